/*
 * Pages come from a fixed list of ready-made views: a page's view is added to the container when
 * the pager asks for it and removed when the page is dropped.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * PagerAdapter over prebuilt page views; each page is the view itself.
 */
public class VpAdapter extends PagerAdapter {
    private List<View> views;

    public VpAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // The list is read live, so after changing it the adapter must be notified.
        return views.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        // Returning the view itself as the page key is what lets isViewFromObject use an identity
        // comparison.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
