/*
 * Pairs an empty profile view interface with its presenter through the shared MVP base types.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.me;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class MeContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
    }
}
