/*
 * Empty view and presenter interfaces for the free date-data screen; each only extends its base.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_free;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class TrainDateDataFreeContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
