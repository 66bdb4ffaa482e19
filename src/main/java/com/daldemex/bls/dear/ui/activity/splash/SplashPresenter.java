/*
 * Splash presenter that adds nothing to the shared base presenter behaviour.
 */
package com.daldemex.bls.dear.ui.activity.splash;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class SplashPresenter extends BasePresenterImpl<SplashContract.View> implements SplashContract.Presenter {
}
