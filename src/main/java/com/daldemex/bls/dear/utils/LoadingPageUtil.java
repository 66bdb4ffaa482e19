/*
 * Modal loading dialog. onCreate inflates the loading layout, builds a CircularProgressDrawable
 * from dimension and color resources, and starts it as the left compound drawable of tv_loading.
 * hide and dismiss forward to Dialog only while the dialog is showing, so calling them on a dialog
 * that was never shown, or is already hidden, does nothing.
 */
package com.daldemex.bls.dear.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.view.CircularProgressDrawable;

public class LoadingPageUtil extends Dialog {
    private Context context;
    private LoadingPageUtil loadingPageUtil = this;
    /**
     * Spinner built in onCreate; null until the dialog is first created.
     */
    private CircularProgressDrawable drawable;

    public LoadingPageUtil(@NonNull Context context) {
        // Themed with dialog_loading_page; the context is kept so onCreate can read resources.
        super(context, R.style.dialog_loading_page);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_page);
        // Touches outside do not close it, but back presses still cancel, since setCancelable is
        // not called.
        setCanceledOnTouchOutside(false);

        Resources resources = context.getResources();
        // Width and height both use dp_40_750, giving a square spinner; setCompoundDrawables uses
        // the drawable's bounds as they are, so setBounds below is required.
        int compoundPadding = (int) resources.getDimension(R.dimen.dp_18_750);
        int drawableWidth = (int) resources.getDimension(R.dimen.dp_40_750);
        int drawableHeight = (int) resources.getDimension(R.dimen.dp_40_750);
        int backData = (int) resources.getDimension(R.dimen.dp_6_750);
        int color333 = resources.getColor(R.color.color333333);
        int colorFF = resources.getColor(R.color.colorFFD123);
        drawable = new CircularProgressDrawable(color333, colorFF, backData);
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        TextView textView = findViewById(R.id.tv_loading);
        textView.setCompoundDrawablePadding(compoundPadding);
        textView.setCompoundDrawables(drawable, null, null, null);
        drawable.start();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        if (loadingPageUtil != null&&loadingPageUtil.isShowing()) {
            super.hide();
        }
    }

    @Override
    public void dismiss() {
        if (loadingPageUtil != null&&loadingPageUtil.isShowing()) {
            super.dismiss();
        }
    }
}
