/*
 * Declares empty view and presenter interfaces for this screen on top of the base MVP types.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.course_detail;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class CourseDetail2Contract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
