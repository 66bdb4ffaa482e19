/*
 * Account screen presenter; all behaviour, including network requests, comes from
 * BasePresenterImpl.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.accountmanager;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class AccountManagerPresenter extends BasePresenterImpl<AccountManagerContract.View> implements AccountManagerContract.Presenter {
}
