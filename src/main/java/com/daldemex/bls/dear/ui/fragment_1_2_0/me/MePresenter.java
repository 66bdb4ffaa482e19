/*
 * Profile-screen presenter; all its behaviour comes from BasePresenterImpl.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.me;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class MePresenter
        extends BasePresenterImpl<MeContract.View> implements MeContract.Presenter {

}
