package com.daldemex.bls.dear.ui.fragment_1_2_0.active;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;

import java.util.List;

/**
 * Applies the top-bar selection directly to the views passed in and keeps no state of its own.
 */
public class ActivePresenter extends BasePresenterImpl<ActiveContract.View> implements ActiveContract.Presenter {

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
    @Override
    public void presenter_setTopView_Btn(int i, Resources resources, TextView[] tv_item_top_bar, ImageView[] fl_top_bar_red, List<Integer> list_top_bar_height, ViewPager vp_view) {
        // Everything is reset first and index i is then restyled; for example, i = 2 leaves every
        // label grey 999999 with its red marker gone, except label 2, which turns 333333 with its
        // marker shown.
        for (TextView tv : tv_item_top_bar) {
            tv.setTextColor(resources.getColor(R.color.color_999999));
        }

        for (ImageView fl : fl_top_bar_red) {
            fl.setVisibility(View.GONE);
        }

        // i must be a valid index into both arrays and into list_top_bar_height.
        tv_item_top_bar[i].setTextColor(resources.getColor(R.color.color_333333));
        fl_top_bar_red[i].setVisibility(View.VISIBLE);

        //高度变化
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) vp_view.getLayoutParams();
        // The pager's parent must be a ConstraintLayout, and its height is set to the stored
        // height for tab i.
        lp.height = list_top_bar_height.get(i);
        vp_view.setLayoutParams(lp);
    }
}
