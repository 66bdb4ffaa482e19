/*
 * A presenter with no behaviour of its own; everything comes from BasePresenterImpl.
 */
package com.daldemex.bls.dear.ui.activity.findpwd1emailover;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class FindPwdEmailOverPresenter extends BasePresenterImpl<FindPwdEmailOverContract.View> implements FindPwdEmailOverContract.Presenter {

}
