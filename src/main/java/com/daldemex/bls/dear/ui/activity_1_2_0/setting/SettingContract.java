/*
 * Pairs empty view and presenter interfaces linking the settings screen to the MVP bases.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.setting;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class SettingContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }

}
