/*
 * Presenter for the free date-data contract, relying entirely on BasePresenterImpl with no
 * members.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_free;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class TrainDateDataFreePresenter extends BasePresenterImpl<TrainDateDataFreeContract.View> implements TrainDateDataFreeContract.Presenter {
}
