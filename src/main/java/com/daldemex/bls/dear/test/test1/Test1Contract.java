/*
 * Empty view and presenter contracts tying this screen to the base MVP types.
 */
package com.daldemex.bls.dear.test.test1;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class Test1Contract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
