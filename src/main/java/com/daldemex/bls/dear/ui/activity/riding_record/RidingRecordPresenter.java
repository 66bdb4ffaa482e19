/*
 * Presenter for the ride list screen, relying entirely on BasePresenterImpl with nothing added.
 */
package com.daldemex.bls.dear.ui.activity.riding_record;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class RidingRecordPresenter extends BasePresenterImpl<RidingRecordContract.View> implements RidingRecordContract.Presenter{

}
