/*
 * Empty View and Presenter interfaces that pair ActiveChild3Fragment with ActiveChild3Presenter
 * through the base MVP types.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild3;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class ActiveChild3Contract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<ActiveChild3Contract.View> {
    }
}
