/*
 * A contract with empty view and presenter interfaces for the course list.
 */
package com.daldemex.bls.dear.ui.activity.course_list;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class CourseListContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
