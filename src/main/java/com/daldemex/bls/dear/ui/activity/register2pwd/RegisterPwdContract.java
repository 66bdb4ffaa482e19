/*
 * Pairs this screen's View and Presenter through empty interfaces; every method comes from
 * BaseView and BasePresenter.
 */
package com.daldemex.bls.dear.ui.activity.register2pwd;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class RegisterPwdContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }

}
