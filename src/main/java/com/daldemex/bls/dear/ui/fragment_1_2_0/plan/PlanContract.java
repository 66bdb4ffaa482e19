/*
 * Pairs an empty plan view interface with its presenter through the shared MVP base types.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.plan;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class PlanContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
    }
}
