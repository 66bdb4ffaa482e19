/*
 * Presenter for the nickname step screen; it adds nothing beyond BasePresenterImpl's shared
 * behaviour.
 */
package com.daldemex.bls.dear.ui.activity.perfectuserinfo0name;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class PerfectUserInfoPresenter extends BasePresenterImpl<PerfectUserInfoContract.View> implements PerfectUserInfoContract.Presenter {
}
