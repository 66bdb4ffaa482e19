/*
 * Adds no members to BasePresenterImpl, so the presenter for RegisterPwdActivity relies entirely
 * on inherited behaviour.
 */
package com.daldemex.bls.dear.ui.activity.register2pwd;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class RegisterPwdPresenter extends BasePresenterImpl<RegisterPwdContract.View> implements RegisterPwdContract.Presenter {


}
