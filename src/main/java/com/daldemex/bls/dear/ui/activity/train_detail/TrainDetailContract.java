package com.daldemex.bls.dear.ui.activity.train_detail;

import android.app.Activity;
import android.content.res.Resources;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

/**
 * MVP contract for the train detail screen: the presenter shows the quit flow and calls back to
 * the view.
 */
public class TrainDetailContract {

    interface View extends BaseView {
        /**
         * Called only after the user confirms quitting, with the id passed to the presenter.
         */
        void view_logOfMyTrain(String id);
    }

    interface Presenter extends BasePresenter<TrainDetailContract.View> {

        /**
         * 退出训练弹窗
         *
         * @param mActivity 弹窗所在的 Activity
         * @param resources 资源
         * @param id        确认退出时回传给 View 的训练id
         */
        void presenter_showTrainLogoffPopupWindow(Activity mActivity, Resources resources, String id);

    }
}
