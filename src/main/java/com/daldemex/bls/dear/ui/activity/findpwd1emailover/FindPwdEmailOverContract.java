/*
 * Empty view and presenter interfaces that plug this screen into the MVP base types.
 */
package com.daldemex.bls.dear.ui.activity.findpwd1emailover;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class FindPwdEmailOverContract {
    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

    }
}
