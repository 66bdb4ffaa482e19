/*
 * Declares the view and presenter pair for the activity screen. The view adds nothing to BaseView,
 * and the presenter takes one call that highlights one top-bar tab by index and resizes the pager
 * to match.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.active;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

import java.util.List;

public class ActiveContract {
    /**
     * Empty, so the presenter can only reach the methods inherited from BaseView.
     */
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 设置上方按钮
         *
         * @param i
         * @param resources
         * @param tv_item_top_bar
         * @param fl_top_bar_red
         * @param list_top_bar_height
         * @param vp_view
         */
        void presenter_setTopView_Btn(int i, Resources resources, TextView[] tv_item_top_bar, ImageView[] fl_top_bar_red, List<Integer> list_top_bar_height, ViewPager vp_view);
    }
}
