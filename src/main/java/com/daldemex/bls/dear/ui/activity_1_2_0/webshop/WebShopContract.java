/*
 * Empty MVP interfaces that only serve as type parameters linking WebShopActivity and
 * WebShopPresenter.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.webshop;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class WebShopContract {
    interface View extends BaseView {

    }


    interface Presenter extends BasePresenter<View> {

    }
}
