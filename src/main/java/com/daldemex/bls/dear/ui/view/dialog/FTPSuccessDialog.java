/*
 * Shows a modal message with the user's FTP value and today's date, plus a confirm button. The
 * button hands the dialog to the caller's callback and never closes it here, so the callback
 * decides whether to dismiss it.
 */
package com.daldemex.bls.dear.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldemex.bls.dear.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FTPSuccessDialog extends Dialog {

    /**
     * Lets the anonymous click listener pass the dialog itself to the callback without a qualified
     * this.
     */
    private FTPSuccessDialog dialog = this;

    private Context context;

    private FTPSuccessCallback callback;

    public interface FTPSuccessCallback {
        void onFTPSuccess(FTPSuccessDialog dialog);
    }

    private String ftpValue;

    public FTPSuccessDialog(@NonNull Context context, String ftpValue, FTPSuccessCallback callback) {
        super(context, R.style.dialog_ftp_success);
        this.context = context;
        this.ftpValue = ftpValue;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_ftp_success);

        TextView tvFtp = findViewById(R.id.tv_ftp);
        TextView tvDay = findViewById(R.id.tv_day);
        TextView btnConfirm = findViewById(R.id.btn_confirm);

        // Taps outside the dialog no longer close it; cancelable is left unchanged, so the back
        // key still can.
        setCanceledOnTouchOutside(false);

        // The value is inserted as given: "250" shows as "你的FTP值是 250W", and a null value shows
        // the text "null".
        tvFtp.setText(String.format("你的FTP值是 %sW", ftpValue));

        Date date = new Date();
        // The date is taken when onCreate runs, that is when the dialog is first shown. It is not
        // passed in by the caller, and is printed as yyyy/MM/dd.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String time = inputFormat.format(date);

        tvDay.setText(String.format("达成日期 %s", time));

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the callback only; with no dismiss here, the dialog stays up unless the
                // callback closes it.
                callback.onFTPSuccess(dialog);
            }
        });

    }
}
