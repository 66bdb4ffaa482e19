/*
 * The presenter for ActiveChild2Fragment. It adds no members beyond what BasePresenterImpl
 * provides.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild2;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class ActiveChild2Presenter extends BasePresenterImpl<ActiveChild2Contract.View> implements ActiveChild2Contract.Presenter {
}
