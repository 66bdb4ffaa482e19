/*
 * The view and presenter interfaces for the password lookup screen are empty.
 */
package com.daldemex.bls.dear.ui.activity.findpwd0input;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class FindPwdInputContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
