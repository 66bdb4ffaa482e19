/*
 * Runs the password login screen: it checks the account and password, posts them with hashed
 * values, and handles the reply on a handler. onBtnOverClicked sends the request, and
 * onRequestNetResult forwards a successful body to MyHandler as message 1. MyHandler parses it as
 * UserInfoRes, stores the session and opens the next screen, or shows a tip for 403, 404 and any
 * other code. strAccount is set on each submit and read later by the 404 register link. Message 0,
 * sent after a delay at start, shows the keyboard.
 */
package com.daldemex.bls.dear.ui.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.utils.HandleUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstVariable;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.listener.MyTextWatcher;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.UserInfoRes;
import com.daldemex.bls.dear.ui.activity.findpwd0input.FindPwdInputActivity;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo0name.PerfectUserInfoActivity;
import com.daldemex.bls.dear.ui.activity.register0start.RegisterActivity;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.utils.AccountUtils;

/**
 * 界面：账号密码登录
 */
public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.btn_del)
    ImageView btnDel;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_del_pwd)
    ImageView btnDelPwd;
    @BindView(R.id.btn_show_pwd)
    ImageView btnShowPwd;
    @BindView(R.id.tv_btn_over_text)
    TextView tvBtnOverText;
    @BindView(R.id.btn_over)
    RelativeLayout btnOver;
    @BindView(R.id.btn_forget_pwd)
    TextView btnForgetPwd;

    /**
     * Account passed in by the caller under UserName; when it is non-empty it prefills the account
     * field and moves focus to the password.
     */
    private String userName;
    /**
     * Last submitted account with spaces removed; the 404 register link reads it when tapped, so
     * it holds the value from that submit, not the current text.
     */
    private String strAccount;
    private String strPwd;

    /**
     * Receives message 0 to show the keyboard and message 1 carrying the login reply;
     * handler0Event and handler1Event handle them.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Being static, it keeps no implicit reference to the activity; each event method receives the
     * activity as an argument instead.
     */
    public static class MyHandler extends HandleUtils<LoginActivity> {

        MyHandler(LoginActivity activity) {
            super(activity);
        }

        /**
         * Reached about 500 ms after initListener requests focus, so the keyboard opens for
         * whichever field got focus.
         */
        @Override
        public void handler0Event(LoginActivity activity, Message msg) {
            super.handler0Event(activity, msg);
            //显示输入法
            KeyboardUtils.showSoftInput(activity);
        }

        @Override
        public void handler1Event(LoginActivity activity, Message msg) {
            super.handler1Event(activity, msg);
            // msg.obj is the desc text passed on success by onRequestNetResult; String.valueOf
            // turns it into a String for Gson.
            UserInfoRes res = activity.mGson.fromJson(String.valueOf(msg.obj), UserInfoRes.class);
            switch (res.getCode()) {
                case 200:
                    // Resets the shared static flag in ConstVariable to false before the session
                    // is stored.
                    ConstVariable.showAC1FragRTAdapterFootView = false;
                    activity.mTopTips.setMessage(TopTipsView.TipsIconType.Right, "登录成功").showTips();
                    UserInfoRes.DataBean data = res.getData();
                    UserInfoRes.DataBean.UserinfoBean userinfo = data.getUserinfo();
                    // Marks the session as logged in, then stores both tokens and every profile
                    // field from the reply in a single call.
                    AccountUtils.setLogin(true);
                    AccountUtils.setUserInfo(
                            data.getToken(),
                            data.getRefresh_token(),
                            userinfo.getUid(),
                            userinfo.getMobile(),
                            userinfo.getNickname(),
                            userinfo.getHeight(),
                            userinfo.getWeight(),
                            userinfo.getSex(),
                            userinfo.getFtp(),
                            userinfo.getBirth(),
                            userinfo.getReg_time()
                    );
                    // Navigation waits 1000 ms, so the success tip stays visible for that long
                    // before this activity finishes.
                    new Handler().postDelayed(() -> {
                        //身高等于零，完善个人信息，否则，HOME
                        Intent intent = new Intent(activity, (userinfo.getHeight() <= 0 ? PerfectUserInfoActivity.class : HomeActivity.class));
                        // CLEAR_TASK together with NEW_TASK removes every activity already in the
                        // task, including this one, so Back cannot return to the login screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }, 1000L);
                    break;
                case 404:
                    // Error tip with a register link; its click handler opens RegisterActivity.
                    activity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "该账号未注册,", "去注册")
                            .setTextColor(2, activity.mResources.getColor(R.color.colorFFD123))
                            .setClickMessage2(() -> {
                                Intent intent = new Intent();
                                intent.putExtra("StrAccount", RegexUtils.isMobileSimple(activity.strAccount) ? activity.strAccount : "");
                                intent.setClass(activity, RegisterActivity.class);
                                activity.startActivity(intent);
                            })
                            .showTips();
                    break;
                case 403:
                    // 403 means a wrong password; any code other than 200, 403 and 404 falls to
                    // the retry warning.
                    activity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "登录失败,密码错误").showTips();
                    break;
                default:
                    activity.mTopTips.setMessage(TopTipsView.TipsIconType.Warning, "请稍后重试").showTips();
                    break;
            }
        }
    }


    @Override
    protected void initParams() {
        super.initParams();
        userName = getIntent().getStringExtra("UserName");
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts with the password hidden; the toggle treats any type other than the exact
        // visible-password flags as hidden.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // One watcher instance is registered on both fields and receives the clear, show-password
        // and submit views.
        MyTextWatcher textWatcher = new MyTextWatcher(getActivity(), etAccount, etPwd, btnDel, btnDelPwd, btnShowPwd, btnOver, tvBtnOverText);
        etAccount.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);

        // 带入账号时，直接输入密码
        EditText etFocus = etAccount;
        // Prefills the account and puts the cursor at its end, then moves focus to the password
        // field.
        if (userName != null && userName.length() > 0) {
            etAccount.setText(userName);
            etAccount.setSelection(etAccount.getText().toString().length());
            etFocus = etPwd;
        }
        etFocus.setFocusable(true);
        etFocus.setFocusableInTouchMode(true);
        etFocus.requestFocus();
        // Waits 500 ms, then sends message 0 so MyHandler shows the soft keyboard.
        myHandler.postDelayed(() -> myHandler.sendMessage(Message.obtain(myHandler, 0, null)), 500);
    }

    @Override
    protected void initOnPause() {
        super.initOnPause();
        // Hides the keyboard each time the screen pauses.
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onRequestNetResult(int tag, RequestResultState requestResultState, String desc, Response response) {
        super.onRequestNetResult(tag, requestResultState, desc, response);
        // Entry 0 of Interface.urlList is the login request; results with any other tag are
        // ignored here.
        if (tag == Interface.urlList.get(0).index) {//登录
            switch (requestResultState) {
                case onStart:
                    mLoadingPageUtil.show();
                    break;
                case onSuccess:
                    // desc carries the response body; it is parsed in the handler, not here.
                    myHandler.sendMessage(Message.obtain(myHandler, 1, desc));
                    break;
                case onFinish:
                    // Hides the loader that onStart showed.
                    mLoadingPageUtil.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.btn_del)
    public void onBtnDelClicked() {
        etAccount.setText(null);
    }

    @OnClick(R.id.btn_del_pwd)
    public void onBtnDelPwdClicked() {
        etPwd.setText(null);
    }

    /**
     * Only the exact visible-password flag combination counts as shown; any other input type
     * switches to visible.
     */
    @OnClick(R.id.btn_show_pwd)
    public void onBtnShowPwdClicked() {
        //密码显示隐藏
        if (etPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            //隐藏
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            btnShowPwd.setImageResource(R.mipmap.icon_4);
        } else {
            //显示
            etPwd.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
            btnShowPwd.setImageResource(R.mipmap.icon_3);
        }
        // Places the cursor at the trimmed length, so for text "abc  " it lands at 3, before the
        // trailing spaces.
        etPwd.setSelection(etPwd.getText().toString().trim().length());
    }

    @OnClick(R.id.btn_forget_pwd)
    public void onBtnForgetPwdClicked() {
        Intent intent = new Intent(getActivity(), FindPwdInputActivity.class);
        // Passes the current field text with all spaces removed, not the last submitted account.
        intent.putExtra("Account", etAccount.getText().toString().replaceAll(" ", ""));
        startActivity(intent);
    }

    @OnClick(R.id.btn_over)
    public void onBtnOverClicked() {
        // Removes every space, not only those at the ends, from both inputs, so "12 34" is checked
        // as "1234".
        strAccount = etAccount.getText().toString().replaceAll(" ", "");
        strPwd = etPwd.getText().toString().replaceAll(" ", "");
        // The account passes if it is a simple mobile number or an email; if it is neither, the
        // tip is shown and nothing is sent.
        if (!RegexUtils.isMobileSimple(strAccount) && !RegexUtils.isEmail(strAccount)) {
            mTopTips.setMessage(TopTipsView.TipsIconType.Error, "请填写手机号或邮箱").showTips();
            return;
        }
        // Once spaces are removed, a password typed as spaces alone is empty and rejected here.
        if (strPwd.length() < 1) {
            mTopTips.setMessage(TopTipsView.TipsIconType.Error, "请填写密码").showTips();
            return;
        }
        // Posts with no caching: the account with spaces removed, the password as its lowercase
        // hex MD5, and a hash field that is the lowercase hex MD5 of the account wrapped in fixed
        // text.
        mPresenter.requestPostNetData(Interface.urlList.get(0).index, Interface.urlList.get(0).address, CacheMode.NO_CACHE,
                new PostBody("account", strAccount),
                new PostBody("password", EncryptUtils.encryptMD5ToString(strPwd).toLowerCase()),
                new PostBody("hash", EncryptUtils.encryptMD5ToString("HASH".concat(strAccount).concat("1230")).toLowerCase())
        );
    }
}
