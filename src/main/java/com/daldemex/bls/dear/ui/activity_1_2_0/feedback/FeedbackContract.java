/*
 * Pairs empty view and presenter interfaces linking the feedback screen to the MVP bases.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.feedback;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class FeedbackContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }

}
