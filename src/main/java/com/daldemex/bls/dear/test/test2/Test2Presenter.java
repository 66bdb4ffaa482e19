package com.daldemex.bls.dear.test.test2;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

/**
 * Relies wholly on BasePresenterImpl for view attachment and requests.
 */
public class Test2Presenter extends BasePresenterImpl<Test2Contract.View> implements Test2Contract.Presenter {

}
