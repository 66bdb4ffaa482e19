/*
 * Presenter for the ride details screen with no behavior beyond its base class.
 */
package com.daldemex.bls.dear.ui.activity.riding_record_details;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class RidingRecordDetailsPresenter extends BasePresenterImpl<RidingRecordDetailsContract.View> implements RidingRecordDetailsContract.Presenter {

}
