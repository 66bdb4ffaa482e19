package com.daldemex.bls.dear.ui.activity.course_list;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

/**
 * Adds nothing and takes all behaviour from BasePresenterImpl.
 */
public class CourseListPresenter extends BasePresenterImpl<CourseListContract.View> implements CourseListContract.Presenter {

}
