/*
 * Declares the view and presenter pair for the first activity child page. The presenter fills the
 * header from weekly data and shows the class-record popup and the FTP dialog. The view receives
 * callbacks when a class record or the FTP test is clicked.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild1;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;
import com.daldemex.bls.dear.response.AppMainRidingRes;

public class ActiveChild1Contract {
    /**
     * Click callbacks that the presenter's popups and dialogs can send back to the page.
     */
    interface View extends BaseView {
        /**
         * 上课记录点击回调
         *
         * @param myWorkoutsBean
         */
        void view_logOfMyTrain(AppMainRidingRes.DataBean.MyWorkoutsBean myWorkoutsBean);

        /**
         * FTP测试点击回调
         */
        void view_goingFTPTest();
    }

    /**
     * Each method receives the context, resources or views it needs from the caller instead of
     * holding references to them.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 设置头部
         *
         * @param weekDataBean
         * @param fragment
         */
        void presenter_viewSetDataTop(AppMainRidingRes.DataBean.WeekDataBean weekDataBean, ActiveChild1Fragment fragment);

        /**
         * 显示上课记录弹窗
         *
         * @param mContext
         * @param resources
         * @param myWorkoutsBean
         */
        void presenter_showTrainLogoffPopupWindow(Context mContext, Resources resources, AppMainRidingRes.DataBean.MyWorkoutsBean myWorkoutsBean);

        /**
         * 显示FTP对话框
         *
         * @param mContext
         * @param resources
         * @param activeChild1Presenter
         * @param icba_main_test
         */
        void presenter_showFtpDialog(Context mContext, Resources resources, ActiveChild1Presenter activeChild1Presenter, TextView icba_main_test);
    }
}
