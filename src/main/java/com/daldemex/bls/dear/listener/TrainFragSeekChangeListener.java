/*
 * Handles dragging on IndicatorSeekBar controls of the training screens, with one instance per
 * bar, selected by the flag string. onSeeking updates the bar's label and companion views, then
 * reports the flag and the new integer progress to an OnSeekChangeListener. Each constructor sets
 * the views that one flag reads: the first for "child1SbResistance", the second for
 * "dialogPowerSbPower" and the third for "dialogGradientSbGradient".
 */
package com.daldemex.bls.dear.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldemex.bls.dear.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.SeekParams;

import java.text.MessageFormat;

public class TrainFragSeekChangeListener implements com.warkiz.widget.OnSeekChangeListener {

    private String flag;
    private int progress;
    /**
     * Full-scale value for the power bar; the displayed absolute value is this value times the
     * percentage.
     */
    private int maxValue;
    private TextView textView1;
    private TextView textView2;
    private ImageView imageView1;
    private ImageView imageView2;
    private View view1;
    private View view2;
    private OnSeekChangeListener onSeekChangeListener;

    public TrainFragSeekChangeListener(String flag, int progress, TextView textView1, ImageView imageView1, ImageView imageView2,OnSeekChangeListener onSeekChangeListener) {
        this.flag = flag;
        this.progress = progress;
        this.textView1 = textView1;
        this.onSeekChangeListener = onSeekChangeListener;
        this.imageView1=imageView1;
        this.imageView2=imageView2;
    }


    public TrainFragSeekChangeListener(String flag, int progress, int maxValue, TextView textView1, TextView textView2, View view1, View view2, OnSeekChangeListener onSeekChangeListener) {
        this.flag = flag;
        this.progress = progress;
        this.maxValue = maxValue;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.view1 = view1;
        this.view2 = view2;
        this.onSeekChangeListener = onSeekChangeListener;
    }

    public TrainFragSeekChangeListener(String flag, int progress, TextView textView1, View view1, View view2, OnSeekChangeListener onSeekChangeListener) {
        this.flag = flag;
        this.progress = progress;
        this.textView1 = textView1;
        this.view1 = view1;
        this.view2 = view2;
        this.onSeekChangeListener = onSeekChangeListener;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // A flag that matches none of the cases does nothing, and the callback is not notified.
        switch (flag) {
            case "child1SbResistance":
                progress = seekParams.progress;
                textView1.setText(MessageFormat.format("{0}%", progress));
                // At either end of the range, the image on the blocked side switches and is
                // disabled: imageView1 at 0 and imageView2 at 100. Between the ends, both images
                // are enabled.
                if(progress==0){
                    imageView1.setImageResource(R.mipmap.seek_bar_1_1);
                    imageView2.setImageResource(R.mipmap.seek_bar_2_2);
                    imageView1.setEnabled(false);
                }else if(progress==100){
                    imageView1.setImageResource(R.mipmap.seek_bar_1_2);
                    imageView2.setImageResource(R.mipmap.seek_bar_2_1);
                    imageView2.setEnabled(false);
                }else {
                    imageView1.setImageResource(R.mipmap.seek_bar_1_2);
                    imageView2.setImageResource(R.mipmap.seek_bar_2_2);
                    imageView2.setEnabled(true);
                    imageView1.setEnabled(true);
                }
                onSeekChangeListener.onValueChange("child1SbResistance", progress);
                break;
            case "dialogPowerSbPower":
                progress = seekParams.progress;
                textView2.setText(MessageFormat.format("{0}%", progress));
                // Converts the percentage to an absolute value, truncated toward zero. For
                // example, maxValue 250 at 40% gives 100, and at 33% gives 82.5, truncated to 82.
                textView1.setText(String.valueOf((int) (maxValue * seekParams.progress * 0.01)));
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) view1.getLayoutParams();
                // view1 and view2 share a fixed total weight of 300, so view1's share of the row
                // follows progressFloat. For example, progressFloat 75 gives weights 75 and 225, a
                // quarter of the space.
                linearLayoutParams.weight = seekParams.progressFloat;
                view1.setLayoutParams(linearLayoutParams);
                LinearLayout.LayoutParams linearLayoutParams1 = (LinearLayout.LayoutParams) view2.getLayoutParams();
                linearLayoutParams1.weight = 300 - seekParams.progressFloat;
                view2.setLayoutParams(linearLayoutParams1);
                onSeekChangeListener.onValueChange("dialogPowerSbPower", progress);
                break;
            case "dialogGradientSbGradient":
                progress = seekParams.progress;
                textView1.setText(MessageFormat.format("{0}%", progress));
                LinearLayout.LayoutParams linearLayoutParams2 = (LinearLayout.LayoutParams) view1.getLayoutParams();
                // Same split with a total weight of 15: progressFloat 5 gives weights 5 and 10, so
                // view1 takes a third of the space.
                linearLayoutParams2.weight = seekParams.progressFloat;
                view1.setLayoutParams(linearLayoutParams2);
                LinearLayout.LayoutParams linearLayoutParams3 = (LinearLayout.LayoutParams) view2.getLayoutParams();
                linearLayoutParams3.weight = 15 - seekParams.progressFloat;
                view2.setLayoutParams(linearLayoutParams3);
                onSeekChangeListener.onValueChange("dialogGradientSbGradient", progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }

    /**
     * Receives the flag of the bar that moved and its integer progress, after the views have been
     * updated.
     */
    public interface OnSeekChangeListener {
        void onValueChange(String flag, int value);
    }
}
