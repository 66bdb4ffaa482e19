/*
 * Declares empty view and presenter interfaces; the presenter in this package implements one and
 * is typed on the other.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_run;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class TrainDateDataRunContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }

}
