/*
 * Declares the MVP contract for the train screen: two callbacks the view receives, and the
 * operations the presenter offers for workout setup, device events and dialogs. Most presenter
 * methods take an Activity or Context from the caller rather than holding one, and the dialog
 * methods return MaterialDialog instances.
 */
package com.daldemex.bls.dear.ui.activity.train;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalmeno.blslib.eventbus.Event;
import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.mvp.BaseView;
import com.daldemex.bls.dear.response.WorkoutRes;

public class TrainContract {

    interface View extends BaseView {
        /**
         * Receives whether the left button was clicked, together with a click type string.
         */
        void view_NoConnectDeviceDialogBtnEvent_type(boolean isLeftClick, String getClickType);

        void view_onFTPSettingSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        //锻炼参数
        MyTrainBean getMyTrainBean(WorkoutRes.DataBean mData);

        //重置锻炼
        void resetActivity(Context context, WorkoutRes.DataBean mData, boolean isHeartMode);

        //设备通知
        void receiveDeviceNotify(Event event, TrainActivity.MyHandler handler);

        //主机提示弹窗
        void showNoConnectMainDialog(Activity self);

        /**
         * The three getCommentDialog variants share one signature: a string resource id plus a
         * device name.
         */
        MaterialDialog getCommentDialog(Context context, @StringRes int stringRes, String deviceName);

        MaterialDialog getCommentDialog2(Context context, @StringRes int stringRes, String deviceName);

        MaterialDialog getCommentDialog3(Context context, @StringRes int stringRes, String deviceName);

        /**
         * connectHeartDialog and connectThreadDialog take explicit Resources and message text
         * rather than a string resource id.
         */
        MaterialDialog connectHeartDialog(Context self, Resources res, String msg);

        MaterialDialog connectThreadDialog(Context self, Resources res, String msg);

        MaterialDialog getConnectTDeviceDialog(Activity self);

        MaterialDialog getConnectHDeviceDialog(Activity self);

        MaterialDialog getConnectMainDeviceDialog(Activity self);

        /**
         * oldFTP carries the previous value, and the presenter to work with is passed in
         * explicitly.
         */
        void onFTPSettingSuccess(Context context, BasePresenterImpl mPresenter, int oldFTP);
    }
}
