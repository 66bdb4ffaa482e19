/*
 * Settings screen with buttons for account management, feedback and logout. Each click stream
 * keeps the first tap per second and passes through the base class's bindLifecycleOnDestroy
 * converter. initParams builds the logout confirm dialog once, and the logout click reuses it.
 * Confirming signs off the UMeng profile and marks the account logged out. It then opens
 * IndexActivity and finishes every other activity.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.setting;

import android.annotation.SuppressLint;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.accountmanager.AccountManagerActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.feedback.FeedbackActivity;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.UMengUtil;

import java.util.concurrent.TimeUnit;

/**
 * 设置界面
 *
 */
public class SettingActivity extends MVPBaseActivity<SettingContract.View, SettingPresenter> implements SettingContract.View {

    //region 布局声明

    @BindView(R.id.view_title_bar_bg)
    ImageView viewTitleBarBg;
    @BindView(R.id.btn_iv_back)
    ImageButton btnIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_account_manager)
    TextView btnAccountManager;
    @BindView(R.id.btn_login_out)
    TextView btnLoginOut;
    @BindView(R.id.btn_feedback)
    TextView btnFeedback;

    //endregion

    //region 变量声明

    // 退出登陆Dialog
    private MaterialDialog loginOutDialog;

    //endregion

    @SuppressLint("CheckResult")
    @Override
    protected void initParams() {
        super.initParams();
        // The dialog is built once and must exist before initListener's logout subscriber calls
        // show().
        loginOutDialog = new MaterialDialog.Builder(getContext())
                .content("您确定要退出登录？")
                .positiveText("确定")
                .negativeText("取消")
                .positiveColor(mResources.getColor(R.color.color_333333))
                .negativeColor(mResources.getColor(R.color.blue_1))
                .onPositive((materialDialog, dialogAction) -> {
                    UMengUtil.uMengProfileSignOff();
                    AccountUtils.setLoginOut();
                    // IndexActivity is started before the others are finished, so it survives
                    // finishOtherActivities while this screen and the rest close.
                    ActivityUtils.startActivity(IndexActivity.class);
                    ActivityUtils.finishOtherActivities(IndexActivity.class);
                }).build();
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitle.setText("设置");
        // throttleFirst passes the first click and drops the rest for one second: taps at 0 ms,
        // 400 ms and 1200 ms open at 0 and 1200 only.
        RxView.clicks(btnIvBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(bindLifecycleOnDestroy())
                .subscribe(o -> getActivity().finish());
    }

    /**
     * Adds nothing beyond the base setup.
     */
    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * The subscriptions' return values are not kept, which CheckResult would otherwise warn about.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initListener() {
        super.initListener();
        RxView.clicks(btnAccountManager)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(bindLifecycleOnDestroy())
                .subscribe(o -> ActivityUtils.startActivity(AccountManagerActivity.class));

        RxView.clicks(btnFeedback)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(bindLifecycleOnDestroy())
                .subscribe(o -> ActivityUtils.startActivity(FeedbackActivity.class));

        RxView.clicks(btnLoginOut)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(bindLifecycleOnDestroy())
                .subscribe(o -> loginOutDialog.show());

    }

    /**
     * Adds nothing beyond the base data setup.
     */
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int initLayoutId() {
        // This layout must hold all six ids bound in SettingActivity_ViewBinding, or binding
        // throws.
        return R.layout.activity_setting;
    }

}
