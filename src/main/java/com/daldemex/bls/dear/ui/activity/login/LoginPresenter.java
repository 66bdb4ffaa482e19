/*
 * Adds nothing to the base presenter; the login request goes through the inherited
 * requestPostNetData.
 */
package com.daldemex.bls.dear.ui.activity.login;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {

}
