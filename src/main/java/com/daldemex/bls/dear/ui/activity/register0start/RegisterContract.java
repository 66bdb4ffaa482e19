/*
 * Declares the empty view and presenter interfaces that pair the registration screen with its
 * presenter.
 */
package com.daldemex.bls.dear.ui.activity.register0start;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class RegisterContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {

    }
}
