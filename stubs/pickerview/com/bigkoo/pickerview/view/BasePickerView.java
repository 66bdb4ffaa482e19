// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind, not served): only the members this app calls, over android.widget.NumberPicker.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * A bottom panel with a header (cancel button tagged "cancel", title, confirm button "确定" tagged
 * "submit") above a row of NumberPickers. Shown in a Dialog, or over the activity's content when
 * isDialog is false.
 */
public abstract class BasePickerView {

    protected final PickerOptions options;
    protected final LinearLayout wheelsLayout;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        TextView btnCancel = new TextView(context);
        btnCancel.setText("取消");
        btnCancel.setTag("cancel");
        btnCancel.setTextColor(options.cancelColor);
        btnCancel.setPadding(padding, padding, padding, padding);
        btnCancel.setOnClickListener(v -> dismiss());

        TextView tvTitle = new TextView(context);
        tvTitle.setText(options.titleText);
        tvTitle.setGravity(Gravity.CENTER);

        TextView btnSubmit = new TextView(context);
        btnSubmit.setText("确定");
        btnSubmit.setTag("submit");
        btnSubmit.setTextColor(options.submitColor);
        btnSubmit.setPadding(padding, padding, padding, padding);
        btnSubmit.setOnClickListener(v -> {
            onSubmit();
            dismiss();
        });

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(btnCancel);
        header.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(btnSubmit);

        wheelsLayout = new LinearLayout(context);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        contentContainer.addView(header);
        contentContainer.addView(wheelsLayout);

        rootView = new FrameLayout(context);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog = null;
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(v -> {
                if (options.outSideCancelable) dismiss();
            });
        }
    }

    /**
     * Called by the confirm button before the picker closes.
     */
    protected abstract void onSubmit();

    protected NumberPicker addWheel(String tag) {
        NumberPicker picker = new NumberPicker(options.context);
        picker.setTag(tag);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheelsLayout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Shows the panel at once; the library slides its content in with an animation, which this
     * stub leaves out.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) options.context).findViewById(android.R.id.content)).addView(rootView);
        }
    }

    /**
     * Private in this stub, while the library's dismiss() is public, so only the cancel and
     * confirm buttons and outside taps close the panel here; there is no exit animation either.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * Null when isDialog is false.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
