/*
 * Supplies the home screen's bottom-bar styling and tab switching. presenter_getBottomBarData
 * loads two text colors and eight fixed-size icons. presenter_switchBottomBar then uses them to
 * restyle every tab, shows the chosen fragment in the container while hiding the others in one
 * transaction, and finally tells the view which position is active.
 */
package com.daldemex.bls.dear.ui.activity.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class HomePresenter extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {

    @Override
    public TextView[] getBottomBarTvs(Context context, TextView... tvs) {

        Resources resources = context.getResources();

        for (TextView tv : tvs) {
            // Applied to every passed view, with the dimension truncated to whole pixels by the
            // cast. The same array is returned, not a copy.
            tv.setCompoundDrawablePadding((int) resources.getDimension(R.dimen.dp_2_720p));
        }

        return tvs;

    }

    /**
     * 获取底部ICON
     *
     * @param context
     * @return
     */
    @Override
    public HomeContract.HomeBean.BottomBarData presenter_getBottomBarData(Context context) {

        Resources resources = context.getResources();

        HomeContract.HomeBean.BottomBarData bottomBarData = new HomeContract.HomeBean.BottomBarData();

        // Order matters: presenter_switchBottomBar uses index 0 for the selected tab and index 1
        // for all others.
        bottomBarData.colors = new Integer[]{
                resources.getColor(R.color.colorBottomBarSelectText),
                resources.getColor(R.color.colorBottomBarUnSelectText)
        };


        // The first four are the selected-state icons and the last four the unselected ones, one
        // per tab in the same order, so the bar supports at most four tabs.
        bottomBarData.icons = new Drawable[]{
                resources.getDrawable(R.mipmap.icon_22),
                resources.getDrawable(R.mipmap.icon_91),
                resources.getDrawable(R.mipmap.icon_20),
                resources.getDrawable(R.mipmap.icon_24),
                resources.getDrawable(R.mipmap.icon_23),
                resources.getDrawable(R.mipmap.icon_92),
                resources.getDrawable(R.mipmap.icon_21),
                resources.getDrawable(R.mipmap.icon_25)
        };

        for (Drawable drawable : bottomBarData.icons) {
            // setCompoundDrawables draws each drawable with its current bounds, so every icon gets
            // an explicit square size here. Without bounds the icons would have zero size.
            drawable.setBounds(0, 0, (int) resources.getDimension(R.dimen.dp_48_720p), (int) resources.getDimension(R.dimen.dp_48_720p));
        }


        return bottomBarData;

    }


    /**
     * 底部导航 Fragment切换
     *
     * @param type              点击的按钮, 也是要显示的Fragment
     * @param showPosition
     * @param tvs
     * @param bottomBarData     底部 Tabs ICON 数据
     * @param fragmentManager
     * @param fragments         Fragments 数组
     * @param fragmentContentId 装载Fragment的View
     */
    @Override
    public void presenter_switchBottomBar(int type, int showPosition, TextView[] tvs,
                                          HomeContract.HomeBean.BottomBarData bottomBarData,
                                          FragmentManager fragmentManager,
                                          Fragment[] fragments, int fragmentContentId) {

        /*动态更换Fragment 之前颜色*/

        if (type < tvs.length) {
            // Example with four tabs and type 2: tab 2 gets colors[0] and icons[2], while tabs 0,
            // 1 and 3 get colors[1] and icons[4], icons[5] and icons[7]. A type outside the tab
            // range skips this restyling entirely.
            for (int i = 0; i < tvs.length; i++) {
                if (type == i) {
                    tvs[i].setTextColor(bottomBarData.colors[0]);
                    tvs[i].setCompoundDrawables(null, bottomBarData.icons[i], null, null);
                } else {
                    tvs[i].setTextColor(bottomBarData.colors[1]);
                    tvs[i].setCompoundDrawables(null, bottomBarData.icons[i + 4], null, null);
                }
            }


        }

        /*动态更换Fragment*/

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the fragment at type is shown, and it is added first if needed. The others are
        // hidden only when they are added and visible, so fragments never opened stay unadded. If
        // type matches no index, every fragment ends up hidden.
        for (int i = 0, Length = fragments.length; i < Length; i++) {
            if (i == type) {
                if (!fragments[i].isAdded()) {
                    transaction.add(fragmentContentId, fragments[i]);
                    transaction.show(fragments[i]);
                } else {
                    transaction.show(fragments[i]);
                }
            } else {
                if (fragments[i].isAdded() && !fragments[i].isHidden()) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        // commit schedules the transaction rather than running it at once, so the fragment change
        // applies after this method returns.
        transaction.commit();

        // The view is notified with type even when type lies outside the tab range.
        mView.view_switchBottomBar(type);
    }

}
