/*
 * Shows a dialog that reports a training duration, passed in as ready-made text, with a single
 * confirm button. A tap on that button runs the caller's onConfirm first and then dismisses the
 * dialog.
 */
package com.daldemex.bls.dear.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldemex.bls.dear.R;

/**
 * @description: 异常结束对话框
 */
public class UnFinishTrainDialog extends Dialog {

    public interface UnFinishTrainCallback {
        void onConfirm();
    }

    private String strTime;
    private UnFinishTrainCallback callback;

    public UnFinishTrainDialog(@NonNull Context context, String strTime, UnFinishTrainCallback callback) {
        super(context, R.style.dialog_ftp_success);
        this.strTime = strTime;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unfinish_train);
        TextView tvTime = findViewById(R.id.tv_time);
        TextView btnConfirm = findViewById(R.id.btn_confirm);
        // Touches outside do not close the dialog. The back key is not blocked, so a back press
        // still closes it without onConfirm running.
        setCanceledOnTouchOutside(false);
        // strTime is inserted as given, so "12:30" is shown as 训练时长：12:30, and a null value prints
        // as null.
        tvTime.setText(String.format("训练时长：%s", strTime));
        btnConfirm.setOnClickListener(v -> {
            callback.onConfirm();
            dismiss();
        });
    }
}
