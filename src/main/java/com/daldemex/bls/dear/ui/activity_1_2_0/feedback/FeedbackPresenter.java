package com.daldemex.bls.dear.ui.activity_1_2_0.feedback;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

/**
 * FeedbackActivity Presenter
 *
 */
public class FeedbackPresenter extends BasePresenterImpl<FeedbackContract.View> implements FeedbackContract.Presenter {

}
