/*
 * Declares empty view and presenter interfaces that tie the ride list screen to the shared MVP
 * base types.
 */
package com.daldemex.bls.dear.ui.activity.riding_record;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class RidingRecordContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
