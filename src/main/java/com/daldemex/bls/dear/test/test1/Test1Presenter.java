/*
 * Adds nothing of its own; requestPostNetData is inherited from BasePresenterImpl.
 */
package com.daldemex.bls.dear.test.test1;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class Test1Presenter extends BasePresenterImpl<Test1Contract.View> implements Test1Contract.Presenter {
}
