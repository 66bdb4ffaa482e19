/*
 * Presenter for the registration screen; all of its behavior comes from BasePresenterImpl.
 */
package com.daldemex.bls.dear.ui.activity.register0start;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class RegisterPresenter extends BasePresenterImpl<RegisterContract.View> implements RegisterContract.Presenter {


}
