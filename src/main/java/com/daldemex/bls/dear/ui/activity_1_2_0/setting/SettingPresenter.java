package com.daldemex.bls.dear.ui.activity_1_2_0.setting;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

/**
 * SettingActivity Presenter
 *
 */
public class SettingPresenter extends BasePresenterImpl<SettingContract.View> implements SettingContract.Presenter {

}
