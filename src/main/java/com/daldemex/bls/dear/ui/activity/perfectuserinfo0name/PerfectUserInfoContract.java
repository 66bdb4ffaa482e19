/*
 * Empty View and Presenter contracts tying the nickname step screen to the shared MVP base types.
 */
package com.daldemex.bls.dear.ui.activity.perfectuserinfo0name;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class PerfectUserInfoContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
