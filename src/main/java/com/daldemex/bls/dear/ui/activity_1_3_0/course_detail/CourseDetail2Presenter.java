/*
 * Presenter for this screen with no behavior beyond what BasePresenterImpl provides.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.course_detail;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class CourseDetail2Presenter extends BasePresenterImpl<CourseDetail2Contract.View> implements
        CourseDetail2Contract.Presenter {
}
