/*
 * Empty View and Presenter interfaces that pair CourseFragment with CoursePresenter through the
 * base MVP types.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.course;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class CourseContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<CourseContract.View> {
    }
}
