/*
 * Presenter for the bicycle date-data contract, relying entirely on BasePresenterImpl with no
 * members of its own.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_bicycle;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class TrainDateDataBicyclePresenter extends BasePresenterImpl<TrainDateDataBicycleContract.View> implements TrainDateDataBicycleContract.Presenter {
}
