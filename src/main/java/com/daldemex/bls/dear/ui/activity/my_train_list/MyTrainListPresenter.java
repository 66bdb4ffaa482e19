/*
 * Presenter for the train list screen; it adds nothing beyond BasePresenterImpl.
 */
package com.daldemex.bls.dear.ui.activity.my_train_list;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class MyTrainListPresenter extends BasePresenterImpl<MyTrainListContract.View> implements MyTrainListContract.Presenter {
}
