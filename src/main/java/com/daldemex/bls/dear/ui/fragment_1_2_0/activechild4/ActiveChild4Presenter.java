/*
 * The presenter for ActiveChild4Fragment. It adds no members beyond what BasePresenterImpl
 * provides.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild4;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class ActiveChild4Presenter extends BasePresenterImpl<ActiveChild4Contract.View> implements ActiveChild4Contract.Presenter {
}
