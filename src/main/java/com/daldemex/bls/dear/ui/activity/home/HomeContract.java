/*
 * Declares the home screen's MVP contract. The presenter builds the bottom-bar styling, switches
 * tabs and then calls the view back with the chosen position, and a plain holder carries the tab
 * icons and colors between those calls.
 */
package com.daldemex.bls.dear.ui.activity.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class HomeContract {

    interface Presenter extends BasePresenter<View> {
        TextView[] getBottomBarTvs(Context context, TextView... tvs);

        HomeBean.BottomBarData presenter_getBottomBarData(Context context);

        void presenter_switchBottomBar(int type, int showPosition, TextView[] tvs, HomeBean.BottomBarData bottomBarData,
                                       FragmentManager fragmentManager,
                                       Fragment[] fragments, int fragmentId
        );
    }

    interface View extends BaseView {

        void view_switchBottomBar(int position);
    }

    public static class HomeBean {

        public static class BottomBarData {

            /**
             * Filled by HomePresenter with eight icons. presenter_switchBottomBar reads index i
             * for the selected tab and i + 4 for every other tab.
             */
            public Drawable[] icons;

            /**
             * Index 0 is the selected text color and index 1 the unselected one.
             */
            public Integer[] colors;

        }


    }
}
