/*
 * Presenter for WebActivity that adds nothing to BasePresenterImpl.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.web;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class WebPresenter extends BasePresenterImpl<WebContract.View> implements WebContract.Presenter {
}
