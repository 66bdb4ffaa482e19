package com.daldemex.bls.dear.ui.activity.findpwd0input;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

/**
 * Empty. The network requests the activity makes come from BasePresenterImpl.
 */
public class FindPwdInputPresenter extends BasePresenterImpl<FindPwdInputContract.View> implements FindPwdInputContract.Presenter {

}
