/*
 * Presenter for the total-training-data screen; it adds nothing to its base class.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.train_data_all;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class TrainDataAllPresenter extends BasePresenterImpl<TrainDataAllContract.View> implements TrainDataAllContract.Presenter {

}
