/*
 * An empty MVP contract: the view and presenter add nothing to their bases.
 */
package com.daldemex.bls.dear.test.test2;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class Test2Contract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
