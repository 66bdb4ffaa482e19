package com.daldemex.bls.dear.ui.activity.personinfo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.mvp.BaseView;
import com.daldemex.bls.dear.ui.view.popup.TipsPopupWindow;

import java.util.Date;
import java.util.List;

/**
 * MVP contract for the personal info screen: View gets the picker results, and Presenter builds
 * the dialogs and pickers.
 */
public class PersonInfoContract {

    /**
     * Callbacks the presenter calls once the user confirms a picker or dialog choice.
     */
    interface View extends BaseView {
        /**
         * 处理选择生日结果
         * @param date：返回选择日期
         */
        void viewGetSelectBirthday(Date date);

        /**
         * 处理选择身高体重结果
         * @param whichWeight：选择身高还是体重
         * @param input1：第一个结果
         * @param input2：第二个结果
         */
        void viewGetHeightWeight(int whichWeight,int input1,int input2);

        /**
         * 进入FTP测试
         */
        void view_GoingFTPTest();
    }

    /**
     * Each method takes Android objects from the caller and shows a dialog. Results come back
     * through View, through the handler, or by writing straight to the TextView passed in.
     */
    interface Presenter extends BasePresenter<View> {


        /**
         * 编辑用户昵称
         * @param context：上下文
         * @param tipsPopupWindow：提示框
         * @param resources：资源
         * @param handler：异步处理
         */
        void updateUserName(Context context, TipsPopupWindow tipsPopupWindow, Resources resources, PersonInfoActivity.MyHandler handler);

        /**
         * 时间选择
         * @param mActivity：上下文
         * @param birthday：生日日期
         */
        void getSelectBirthday(Activity mActivity, String birthday);

        /**
         * 设置身高体重
         * @param mActivity
         * @param type：类型：选择身高还是体重
         * @param heightArrayList
         * @param intWeightArrayList
         * @param doubleWeightArrayList
         * @param heightCM
         * @param weightCM
         */
        void showHeightWeightPicker(Activity mActivity, int type, List<Integer> heightArrayList, List<String> intWeightArrayList, List<String> doubleWeightArrayList, double heightCM, double weightCM);

        /**
         * 开启FTP设定框
         * @param context
         * @param mPresenter
         * @param resources
         */
        void setFTPDialog(Context context, BasePresenterImpl mPresenter, Resources resources, TextView tv_ftp);
    }
}
