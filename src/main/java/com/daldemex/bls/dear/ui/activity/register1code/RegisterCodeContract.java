/*
 * Empty view and presenter interfaces linking this screen to the shared MVP base types.
 */
package com.daldemex.bls.dear.ui.activity.register1code;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class RegisterCodeContract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

    }

}
