/*
 * Empty MVP contract for the sports data screen; View and Presenter only inherit their base types.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.traindatedata;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class TrainDateDataContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }

}
