package com.daldemex.bls.dear.ui.fragment.train;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalmeno.blslib.eventbus.Event;
import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for the training page, pairing the presenter operations with the view callbacks.
 */
public class TrainContract {
    /**
     * The presenter handles device notifications, the FTP setup prompt, the connection dialogs,
     * and the styling of the child page buttons.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 接收到数据，通知页面更新数据
         *
         * @param event
         * @param myHandler
         */
        void receiveDeviceNotify(Event event, TrainFragment.MyHandler myHandler);

        /**
         * 页面初始化时根据数据库FTP判断是否需要设置FTP
         *
         * @param mActivity
         * @param trainPresenter
         * @param resources
         */
        void onSettingFTP(Context mActivity, BasePresenterImpl trainPresenter, Resources resources);

        /**
         * 未连接人体阻力设备提醒弹框
         *
         * @param mActivity
         */
        void showNoConnectMainDialog(Activity mActivity);

        /**
         * 子布局，子子布局按钮阴影和颜色调整
         *
         * @param color
         * @param colorAlpha
         * @param radius
         * @param view1
         * @param view2
         */
        void onSettingAddDescBtnShape(int color, int colorAlpha, int radius, ImageView view1, ImageView view2);

        /**
         * ForBind 连接阻力设备弹框
         *
         * @param mActivity
         * @return
         */
        MaterialDialog getConnectMainDeviceDialog(Activity mActivity);

        /**
         * ForBind 心率设备连接弹框
         *
         * @param mActivity
         * @return
         */
        MaterialDialog getConnectHDeviceDialog(Activity mActivity);

        /**
         * ForBind 踏频设备连接弹框
         *
         * @param mActivity
         * @return
         */
        MaterialDialog getConnectTDeviceDialog(Activity mActivity);

        /**
         * ForBind 启动Fragment之后获得所有的子条目
         *
         * @param mActivity
         */
        List<android.view.View> getChildViews(Context mActivity);
    }

    interface View extends BaseView {
        /**
         * The view is asked to fetch the FTP over the network, e.g. when the presenter finds it
         * must be set.
         */
        void view_requestFTPNetwork();
    }
}
