/*
 * Empty View and Presenter interfaces that pair ActiveChild2Fragment with ActiveChild2Presenter
 * through the base MVP types.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild2;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class ActiveChild2Contract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<ActiveChild2Contract.View> {
    }
}
