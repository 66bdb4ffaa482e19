/*
 * find searches by id on every call, while hold caches each found child in a SparseArray kept as
 * the parent's tag, so later lookups skip the search.
 */
package com.daldemex.bls.dear.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 根据id找到控件的两种方法 find是简单方法
 * hold方法是一种view绑定的方法，可以将id和view保存在tag内部
 */
public class ViewFindUtils {
    /**
     * 根据id找到控件，同时将id和控件绑定，放入view的一个tag中，
     * 这样其他地方在需要，就可以直接调用而不用再findviewById
     */
    public static <T extends View> T hold(View view, int viewId) {
        // Expects the tag to be unset or this cache; any other tag object makes the cast throw
        // ClassCastException.
        SparseArray viewHolder = (SparseArray) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray();
            view.setTag(viewHolder);
        }
        View childView = (View) viewHolder.get(viewId);
        if (childView == null) {
            childView = view.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T) childView;

    }

    /**
     * 直接根据id找到控件
     */
    public static <T extends View> T find(View view, int viewId) {
        return view.findViewById(viewId);
    }

}
