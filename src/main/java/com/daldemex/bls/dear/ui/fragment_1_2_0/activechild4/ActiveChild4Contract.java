/*
 * Empty View and Presenter interfaces that pair ActiveChild4Fragment with ActiveChild4Presenter
 * through the base MVP types.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild4;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class ActiveChild4Contract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<ActiveChild4Contract.View> {
    }
}
