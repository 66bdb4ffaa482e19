/*
 * Declares empty View and Presenter roles linking the splash screen to the shared MVP base types.
 */
package com.daldemex.bls.dear.ui.activity.splash;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class SplashContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {

    }
}
