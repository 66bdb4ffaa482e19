/*
 * Declares the empty View and Presenter interfaces that link LoginActivity to LoginPresenter
 * through the base MVP types.
 */
package com.daldemex.bls.dear.ui.activity.login;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class LoginContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }

}
