/*
 * Presenter with no logic of its own; all behavior comes from BasePresenterImpl, typed to the
 * contract's view.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_run;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class TrainDateDataRunPresenter extends BasePresenterImpl<TrainDateDataRunContract.View> implements TrainDateDataRunContract.Presenter{

}
