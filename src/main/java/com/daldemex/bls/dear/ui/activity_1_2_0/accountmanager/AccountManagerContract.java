/*
 * Pairs the account screen's view and presenter interfaces; neither adds members.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.accountmanager;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class AccountManagerContract {
    interface Presenter extends BasePresenter<View> {
    }

    interface  View extends BaseView {
    }
}
