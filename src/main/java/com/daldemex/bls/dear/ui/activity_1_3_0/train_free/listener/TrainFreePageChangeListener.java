/*
 * Keeps two indicator views in step with a ViewPager. On each page selection, page 0 gives view1
 * the first background and view2 the second, and any other page swaps them.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.daldemex.bls.dear.R;

public class TrainFreePageChangeListener implements ViewPager.OnPageChangeListener {

    private View view1, view2;

    public TrainFreePageChangeListener(View view1, View view2) {
        this.view1 = view1;
        this.view2 = view2;
    }

    /**
     * Scroll progress is ignored, so the indicators change only once a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        view1.setBackgroundResource(position == 0 ? R.drawable.shape_bg_7_0 : R.drawable.shape_bg_7_1);
        view2.setBackgroundResource(position != 0 ? R.drawable.shape_bg_7_0 : R.drawable.shape_bg_7_1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
