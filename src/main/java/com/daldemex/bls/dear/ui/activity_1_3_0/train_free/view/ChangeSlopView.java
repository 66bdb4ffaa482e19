/*
 * Dialog content for picking a slope from 0 to 10 percent. A one-element array holds the current
 * value so the seek bar listener and the button lambdas can share and change it. The minus and
 * plus buttons only move the seek bar, and onSeeking is the one place that updates the label, the
 * button states and the two weighted bar views. Confirm resets the main page's resistance and then
 * reports the slope, while cancel just reports the cancel.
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

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.listener.TrainFreeListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.text.MessageFormat;

@SuppressLint("ViewConstructor")
public class ChangeSlopView extends ConstraintLayout {
    @SuppressLint("SetTextI18n")
    public ChangeSlopView(Context context, TrainFreeListener trainFreeListener, int slop, VpChild0View vpChild0View) {
        super(context);
        // An array is used because lambdas and the anonymous listener need to write this value,
        // which a captured plain local does not allow.
        int[] currentSlop = {slop};
        LayoutInflater.from(context).inflate(R.layout.view_activity_train_free_dialog_slop, this, true);
        TextView tvSlop = findViewById(R.id.dialog_gradient_tv_gradient);
        View tvView1 = findViewById(R.id.dialog_gradient_ll_tv_gradient_view_1);
        View tvView2 = findViewById(R.id.dialog_gradient_ll_tv_gradient_view_2);
        IndicatorSeekBar bar = findViewById(R.id.dialog_gradient_sb_gradient);
        ImageView btnDesc = findViewById(R.id.dialog_gradient_btn_desc);
        ImageView btnAdd = findViewById(R.id.dialog_gradient_btn_add);
        TextView cancelButton = findViewById(R.id.dialog_gradient_btn_cancel);
        TextView confirmButton = findViewById(R.id.dialog_gradient_btn_confirm);
        // The weights of these two LinearLayout children split a bar in the ratio slope : 10 -
        // slope; for example, a slope of 3 gives 3:7.
        LinearLayout.LayoutParams view1LayoutParams = (LinearLayout.LayoutParams) tvView1.getLayoutParams();
        LinearLayout.LayoutParams view2LayoutParams = (LinearLayout.LayoutParams) tvView2.getLayoutParams();
        tvSlop.setText(String.valueOf(currentSlop[0]) + "%");
        bar.setMin(0);
        bar.setMax(10);
        bar.setProgress(currentSlop[0]);
        // Minus is disabled at 0 and plus at 10, which match the seek bar's min and max.
        btnDesc.setEnabled(currentSlop[0] > 0);
        btnAdd.setEnabled(currentSlop[0] < 10);
        // Each button only sets the seek bar progress one step away, and the label, buttons and
        // bar views change in onSeeking.
        btnDesc.setOnClickListener(v -> bar.setProgress(currentSlop[0] - 1));
        btnAdd.setOnClickListener(v -> bar.setProgress(currentSlop[0] + 1));
        bar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                currentSlop[0] = seekParams.progress;
                tvSlop.setText(MessageFormat.format("{0}%", currentSlop[0]));
                btnDesc.setEnabled(currentSlop[0] > 0);
                btnAdd.setEnabled(currentSlop[0] < 10);
                // The weights always add up to 10, so the filled part grows by one tenth of the
                // bar per percent.
                view1LayoutParams.weight = currentSlop[0];
                view2LayoutParams.weight = 10 - currentSlop[0];
                tvView1.setLayoutParams(view1LayoutParams);
                tvView2.setLayoutParams(view2LayoutParams);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        cancelButton.setOnClickListener(v -> trainFreeListener.onCancelSlop());
        // Resistance is reset before the slope is reported, so the main page's resistance control
        // reads 0 when the new slope is passed on.
        confirmButton.setOnClickListener(v -> {
            vpChild0View.resetResistance();
            trainFreeListener.setCurrentSlop(String.valueOf(currentSlop[0]));
        });
    }
}
