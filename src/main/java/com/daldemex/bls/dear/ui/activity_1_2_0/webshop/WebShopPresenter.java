/*
 * Presenter for WebShopActivity that adds nothing to BasePresenterImpl.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.webshop;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class WebShopPresenter extends BasePresenterImpl<WebShopContract.View> implements WebShopContract.Presenter {
}
