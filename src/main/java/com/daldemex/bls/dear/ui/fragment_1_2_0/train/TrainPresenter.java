/*
 * Presenter for the Train contract, adding nothing to BasePresenterImpl.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.train;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class TrainPresenter extends BasePresenterImpl<TrainContract.View> implements TrainContract.Presenter {

}
