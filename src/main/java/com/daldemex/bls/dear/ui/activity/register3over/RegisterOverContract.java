/*
 * Declares empty view and presenter interfaces that tie this screen to the shared MVP base types.
 */
package com.daldemex.bls.dear.ui.activity.register3over;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class RegisterOverContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
