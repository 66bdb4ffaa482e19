/*
 * Shows one agreement page in a centered dialog sized to 80% of the screen's width and height. The
 * constructor's type picks which page the WebView loads. Tapping agree only notifies the listener;
 * closing the dialog is left to the listener.
 */
package com.daldemex.bls.dear.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.daldemex.bls.dear.R;

/**
 * 单一的 协议dialog 包括 服务协议,和隐私协议 0:服务协议 1:隐私协议
 */
public class ServiceAgreementDialog extends Dialog {

    /**
     * Self-reference used to reach the window in onCreate.
     */
    private ServiceAgreementDialog dialog = this;

    private SADialogListener listener;

    private Context context;

    /**
     * 0 selects the service agreement and 1 the privacy agreement. Any other value loads nothing
     * and leaves the WebView blank.
     */
    private int type;

    public ServiceAgreementDialog(@NonNull Context context, int type, SADialogListener listener) {
        super(context, R.style.dialog_service_agreement);
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_service_agreement_dialog);

        // Sized after setContentView, so the layout is laid out in the reduced window.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);

            // The casts truncate, so a 1080 x 1920 screen gives an 864 x 1536 px window.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.8);

            window.setAttributes(layoutParams);
        }

        TextView btnAgree = findViewById(R.id.btn_agree);
        WebView wvView = findViewById(R.id.wv_view);
        // The page is loaded once per onCreate, so reusing one dialog instance does not reload it.
        if (type == 0) {
            wvView.loadUrl("https://agreements.example/protocol/serverProtocol.html");
        } else if (type == 1) {
            wvView.loadUrl("https://agreements.example/protocol/privacyProtocol.html");
        }
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No dismiss here; the listener must close the dialog after agreement if it should
                // go away.
                listener.onSADialogClick();
            }
        });
    }

    public interface SADialogListener {
        void onSADialogClick();
    }
}
