/*
 * Dialog content for picking a target power as a percent of the user's FTP, from 0 to 300 percent,
 * with the matching watt value shown. When 300 percent of FTP would exceed 1000 W, the percent is
 * capped lower, and onSeeking clamps the seek bar to that cap. onSeeking then updates the watt and
 * percent labels, the buttons and two weighted bar views. The percent is shared through a
 * one-element array. Confirm resets the main page's resistance and reports the watt text and the
 * percent.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.LogUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.listener.TrainFreeListener;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.text.MessageFormat;

@SuppressLint("ViewConstructor")
public class ChangeTargetPowerView extends ConstraintLayout {
    @SuppressLint("SetTextI18n")
    public ChangeTargetPowerView(Context context, TrainFreeListener trainFreeListener, int targetPower,
                                 int powerPercent, VpChild0View vpChild0View) {
        super(context);
        // Held in an array so the listener and lambdas can update it, and as a float because it
        // feeds the weights and the watt maths.
        float[] currentTargetPowerPercent = {Float.valueOf(String.valueOf(powerPercent))};
        float ftp = 1f * AccountUtils.getUserInfo_Ftp();
        int maxPercent = 300;
        // Finds the smallest whole percent i where i * ftp / 100 >= 1000 and uses i + 1 as the
        // cap. For example, FTP 400 gives 1200 W at 300 percent, so the loop stops at i = 250
        // (exactly 1000 W) and the cap becomes 251. An FTP of 333 or less gives at most 999 W, so
        // the cap stays 300.
        if (ftp * 300 / 100 > 1000) {
            for (int i = 0; i < 300; i++) {
                if (i * ftp / 100 >= 1000) {
                    maxPercent = i + 1;
                    break;
                }
            }
        }
        // This effectively final copy is what the anonymous listener captures.
        int finalMaxPercent = maxPercent;
        LayoutInflater.from(context).inflate(R.layout.view_activity_train_free_dialog_power, this, true);
        TextView tvTargetPower = findViewById(R.id.tv_target_power);
        TextView tvPowerPercent = findViewById(R.id.tv_power_percent);
        View tvPowerPercentView1 = findViewById(R.id.tv_power_percent_view1);
        View tvPowerPercentView2 = findViewById(R.id.tv_power_percent_view2);
        LinearLayout.LayoutParams view1Params = (LinearLayout.LayoutParams) tvPowerPercentView1.getLayoutParams();
        LinearLayout.LayoutParams view2Params = (LinearLayout.LayoutParams) tvPowerPercentView2.getLayoutParams();
        IndicatorSeekBar sbPower = findViewById(R.id.sb_power);
        ImageView btnDesc = findViewById(R.id.btn_desc);
        ImageView btnAdd = findViewById(R.id.btn_add);
        TextView tvMyFtp = findViewById(R.id.tv_my_ftp);
        TextView btnCancel = findViewById(R.id.btn_cancel);
        TextView btnConfirm = findViewById(R.id.btn_confirm);
        // The watt label starts from the passed targetPower, and only onSeeking recomputes it from
        // percent and FTP.
        tvTargetPower.setText(String.valueOf(targetPower));
        tvPowerPercent.setText(MessageFormat.format("{0}%", (int) currentTargetPowerPercent[0]));
        tvMyFtp.setText(MessageFormat.format("您的FTP {0}W", ftp));
        sbPower.setMin(0);
        sbPower.setMax(300);
        sbPower.setProgress(currentTargetPowerPercent[0]);
        btnDesc.setEnabled(currentTargetPowerPercent[0] > 0);
        // Plus is enabled only while the watt value is below 1000 and the percent is below 300.
        btnAdd.setEnabled(currentTargetPowerPercent[0] * ftp / 100 < 1000 && currentTargetPowerPercent[0] < 300);
        btnDesc.setOnClickListener(v -> sbPower.setProgress(currentTargetPowerPercent[0] - 1));
        btnAdd.setOnClickListener(v -> sbPower.setProgress(currentTargetPowerPercent[0] + 1));
        LogUtils.i(finalMaxPercent);
        sbPower.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                // Progress past the cap snaps the bar back to it; with a cap of 251, a drag to 280
                // is set back to 251.
                if (progress > finalMaxPercent) {
                    sbPower.setProgress(finalMaxPercent);
                    currentTargetPowerPercent[0] = finalMaxPercent;
                } else {
                    currentTargetPowerPercent[0] = progress;
                }
                // Watts are percent / 100 * ftp truncated to an int and shown as no more than
                // 1000; for example, 251 percent of 400 is 1004, shown as 1000.
                tvTargetPower.setText((int) (currentTargetPowerPercent[0] / 100 * ftp) > 1000 ? "1000" : String.valueOf((int) (currentTargetPowerPercent[0] / 100 * ftp)));
                tvPowerPercent.setText(MessageFormat.format("{0}%", (int) currentTargetPowerPercent[0]));
                btnDesc.setEnabled(currentTargetPowerPercent[0] > 0);
                // With FTP 400 at 250 percent, the product is exactly 1000, so plus becomes
                // disabled there.
                btnAdd.setEnabled((int) (ftp * currentTargetPowerPercent[0] / 100) < 1000 && currentTargetPowerPercent[0] < 300);
                // The bar is split percent : 300 - percent, so it fills up over the full 0 to 300
                // range.
                view1Params.weight = currentTargetPowerPercent[0];
                view2Params.weight = 300 - currentTargetPowerPercent[0];
                tvPowerPercentView1.setLayoutParams(view1Params);
                tvPowerPercentView2.setLayoutParams(view2Params);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        btnCancel.setOnClickListener(v -> trainFreeListener.onCancelTargetPower());
        btnConfirm.setOnClickListener(v -> {
            vpChild0View.resetResistance();
            // The watt figure is read back from the label, so the value reported is the one on
            // screen, capped at 1000.
            trainFreeListener.setCurrentTargetPower(String.valueOf(Integer.parseInt(tvTargetPower.getText().toString())),
                    String.valueOf((int) currentTargetPowerPercent[0]));
        });
    }
}
