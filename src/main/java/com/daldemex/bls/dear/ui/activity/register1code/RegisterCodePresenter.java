/*
 * Presenter adding nothing to BasePresenterImpl; the activity calls its inherited
 * requestPostNetData.
 */
package com.daldemex.bls.dear.ui.activity.register1code;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class RegisterCodePresenter extends BasePresenterImpl<RegisterCodeContract.View> implements RegisterCodeContract.Presenter {

}
