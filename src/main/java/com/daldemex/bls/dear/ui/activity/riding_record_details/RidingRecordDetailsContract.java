/*
 * Empty MVP contract pairing the ride details view and presenter; neither interface adds methods
 * to its base type.
 */
package com.daldemex.bls.dear.ui.activity.riding_record_details;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class RidingRecordDetailsContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }

}
