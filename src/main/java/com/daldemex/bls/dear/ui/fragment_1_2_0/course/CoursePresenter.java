/*
 * The presenter for CourseFragment. It adds no members beyond BasePresenterImpl, whose request
 * method the fragment calls.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.course;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class CoursePresenter extends BasePresenterImpl<CourseContract.View> implements CourseContract.Presenter {
}
