/*
 * Empty View and Presenter contracts tying the train list screen to the shared MVP base types.
 */
package com.daldemex.bls.dear.ui.activity.my_train_list;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class MyTrainListContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
