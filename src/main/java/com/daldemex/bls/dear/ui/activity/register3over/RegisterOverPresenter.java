/*
 * Presenter for the finished-registration screen, relying entirely on BasePresenterImpl with
 * nothing added.
 */
package com.daldemex.bls.dear.ui.activity.register3over;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class RegisterOverPresenter extends BasePresenterImpl<RegisterOverContract.View> implements RegisterOverContract.Presenter{

}
