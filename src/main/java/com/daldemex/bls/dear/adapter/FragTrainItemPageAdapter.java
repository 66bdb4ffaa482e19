/*
 * Shows a fixed list of prebuilt views as pager pages. Each page object is the view itself, so the
 * pager matches pages by reference identity.
 */
package com.daldemex.bls.dear.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class FragTrainItemPageAdapter extends PagerAdapter {

    private List<View> views;

    public FragTrainItemPageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Looks the view up again by position, so the list must not change between adding and
        // removing a page.
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
