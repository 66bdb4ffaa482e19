/*
 * Presenter for the training details screen with no behavior beyond its base class.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class TrainDataDetailsPresenter extends BasePresenterImpl<TrainDataDetailsContract.View> implements TrainDataDetailsContract.Presenter {

}
