/*
 * The final screen of the email password-reset flow. It reads the "UserName" intent extra and
 * shows it in a message saying a verification email was sent to that address. The back button
 * closes only this screen. The finish button starts LoginActivity in a cleared task, then finishes
 * this screen and FindPwdInputActivity.
 */
package com.daldemex.bls.dear.ui.activity.findpwd1emailover;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.ui.activity.findpwd0input.FindPwdInputActivity;
import com.daldemex.bls.dear.ui.activity.login.LoginActivity;

public class FindPwdEmailOverActivity extends MVPBaseActivity<FindPwdEmailOverContract.View, FindPwdEmailOverPresenter> implements FindPwdEmailOverContract.View {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.temp_1)
    TextView temp1;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_over)
    TextView btnOver;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private String intentUserName;

    @Override
    protected void initParams() {
        super.initParams();
        // This is null when the caller passed no extra. initView formats it into the message, so
        // it must be read before the view is filled.
        intentUserName = getIntent().getStringExtra("UserName");
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        // Binding has to happen here, before initView writes into tvMessage.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        tvMessage.setText(String.format("我们已经向您的邮箱 %s 发送了一封验证邮件，请根据邮件指示操作完成密码重置", intentUserName));

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_find_pwd_email_over;
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        // This finishes only this activity; earlier steps of the flow stay on the back stack.
        getActivity().finish();
    }

    @OnClick(R.id.btn_over)
    public void onBtnOverClicked() {
        Intent intent = new Intent();
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so LoginActivity becomes
        // the task's root. The finishActivity calls after it close these two screens if they are
        // still alive.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(getContext(), LoginActivity.class);
        getActivity().startActivity(intent);
        ActivityUtils.finishActivity(FindPwdEmailOverActivity.class);
        ActivityUtils.finishActivity(FindPwdInputActivity.class);
    }
}
