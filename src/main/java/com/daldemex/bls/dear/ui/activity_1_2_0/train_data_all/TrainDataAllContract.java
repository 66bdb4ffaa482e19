/*
 * Empty MVP contract for the total-training-data screen; View and Presenter only inherit their
 * base types.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.train_data_all;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class TrainDataAllContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }

}
