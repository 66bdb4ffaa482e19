/*
 * Presenter for the sports data screen with no behavior beyond its base class.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.traindatedata;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class TrainDateDataPresenter extends BasePresenterImpl<TrainDateDataContract.View> implements TrainDateDataContract.Presenter {

}
