/*
 * Declares the interfaces for the sex and birthday screen: the presenter shows a birthday picker
 * for an activity, and the view receives the chosen Date.
 */
package com.daldemex.bls.dear.ui.activity.perfectuserinfo1sex;

import android.app.Activity;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

import java.util.Date;

public class PerfectUserInfoSexContract {

    interface View extends BaseView{

        void viewGetSelectBirthday(Date date);
    }

    interface Presenter extends BasePresenter<View> {

        void getSelectBirthday(Activity activity);

        void getSelectBirthday(Activity activity, String selectBirthday);
    }
}
