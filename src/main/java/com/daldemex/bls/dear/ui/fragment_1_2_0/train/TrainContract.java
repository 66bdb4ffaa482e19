/*
 * Empty view and presenter interfaces linking TrainFragment to TrainPresenter; neither adds
 * methods.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.train;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class TrainContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
