/*
 * The presenter for ActiveChild3Fragment. It adds no members beyond what BasePresenterImpl
 * provides.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild3;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class ActiveChild3Presenter extends BasePresenterImpl<ActiveChild3Contract.View> implements ActiveChild3Contract.Presenter {
}
