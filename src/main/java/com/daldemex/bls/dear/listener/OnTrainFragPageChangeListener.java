/*
 * Marks which of two ViewPager pages is showing by swapping two background drawables between a
 * pair of views, then forwards the selected index to an optional callback.
 */
package com.daldemex.bls.dear.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.daldemex.bls.dear.R;

public class OnTrainFragPageChangeListener implements ViewPager.OnPageChangeListener {

    private View firstView;
    private View secondView;
    private OnTrainFragPageChangeCallback onTrainFragPageChangeCallback;

    public OnTrainFragPageChangeListener(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public OnTrainFragPageChangeListener(View firstView, View secondView, OnTrainFragPageChangeCallback onTrainFragPageChangeCallback) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.onTrainFragPageChangeCallback = onTrainFragPageChangeCallback;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 gives firstView shape_bg_7_0; any other index, such as 1, gives that drawable to
        // secondView instead.
        firstView.setBackgroundResource(i == 0 ? R.drawable.shape_bg_7_0 : R.drawable.shape_bg_7_1);
        secondView.setBackgroundResource(i == 0 ? R.drawable.shape_bg_7_1 : R.drawable.shape_bg_7_0);
        // Only the three-argument constructor sets the callback, so it may be null here.
        if (onTrainFragPageChangeCallback != null) {
            onTrainFragPageChangeCallback.onPageSelected(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public interface OnTrainFragPageChangeCallback {
        void onPageSelected(int i);
    }
}
