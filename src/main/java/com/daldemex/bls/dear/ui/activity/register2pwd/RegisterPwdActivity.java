/*
 * Collects the password for the last step of sign-up or, when started with the "Is_Found_pwd"
 * extra, for a password reset, and posts it as a lowercase MD5 hex string together with the mobile
 * number and code handed over by the previous screen. Network callbacks arrive in
 * onRequestNetResult, which matches the request tag against Interface.urlList entries, shows or
 * hides a loading indicator, and on success passes the raw response text to MyHandler as message 1
 * (register), 2 (reset) or 3 (login). MyHandler parses that text with Gson and picks the next
 * screen. After registration it saves the tokens and opens RegisterOverActivity. After a reset it
 * offers to log in, and after a login it saves the full profile and opens the profile-completion
 * or home screen. The extras read in initParams decide the title, the endpoint and whether a
 * WeChat code is sent.
 */
package com.daldemex.bls.dear.ui.activity.register2pwd;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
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
import com.daldemex.bls.dear.response.AppRegisterRes;
import com.daldemex.bls.dear.response.CommonRes;
import com.daldemex.bls.dear.response.UserInfoRes;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo0name.PerfectUserInfoActivity;
import com.daldemex.bls.dear.ui.activity.register0start.RegisterActivity;
import com.daldemex.bls.dear.ui.activity.register3over.RegisterOverActivity;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.LoadingTextUtil;

/**
 * Acts as the View of its own presenter; mPresenter, mGson, mTips, mTopTips, mResources and
 * mLoadingPageUtil are not declared here and come from the MVPBaseActivity hierarchy.
 */
public class RegisterPwdActivity extends MVPBaseActivity<RegisterPwdContract.View, RegisterPwdPresenter> implements RegisterPwdContract.View {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * When true, the screen runs in reset mode: a different title and the urlList entry at index 7
     * instead of index 3; it stays false when the extra is absent.
     */
    private boolean isFindPwd = false;
    /**
     * Sent as "mobile" on register and reset, and as "account" (also inside the hash) on the
     * follow-up login.
     */
    private String userName;
    private String code;
    /**
     * Set on every submit with spaces removed; the reset-success dialog reuses it, so the login
     * sends the same password that was just saved.
     */
    private String strPwd;
    /**
     * When true, wxCharCode is sent as "wechatCode" on registration and forwarded to
     * RegisterOverActivity; otherwise wxCharCode stays null.
     */
    private boolean isBindWxChat;
    private String wxCharCode;


    /**
     * Every handlerNEvent receives the activity as a parameter, so the static nested handler
     * reaches the activity's state through that argument, since it has no outer-instance
     * reference.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Messages sent by this activity use what 0 for the keyboard request and 1, 2 and 3 for the
     * registration, reset and login responses; each event below decodes the matching payload type.
     */
    public static class MyHandler extends HandleUtils<RegisterPwdActivity> {

        MyHandler(RegisterPwdActivity activity) {
            super(activity);
        }

        @Override
        public void handler0Event(RegisterPwdActivity activity, Message msg) {
            super.handler0Event(activity, msg);
            //显示输入法
            KeyboardUtils.showSoftInput(activity);
        }

        @Override
        public void handler1Event(RegisterPwdActivity activity, Message msg) {
            super.handler1Event(activity, msg);
            // msg.obj holds the desc text passed from onRequestNetResult; it is parsed only to
            // read the status code and the token data.
            AppRegisterRes res = activity.mGson.fromJson(String.valueOf(msg.obj), AppRegisterRes.class);
            // Only 403 (code expired) and 200 are handled; other codes leave the screen as it is.
            switch (res.getCode()) {
                case 403:
                    activity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "验证码已过期").showTips();
                    break;
                case 200:
                    AppRegisterRes.DataBean data = res.getData();
                    // 保存用户信息
                    AccountUtils.setLogin(true);
                    AccountUtils.setUserInfo_Token(data.getToken());
                    AccountUtils.setUserInfo_Refresh_token(data.getRefresh_token());
                    AccountUtils.setUserInfo_Uid(data.getUserinfo().getUid());
                    AccountUtils.setUserInfo_Nickname(data.getUserinfo().getNickname());
                    // Navigation waits one second; unlike the login path, this activity is not
                    // finished and the back stack is not cleared.
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent(activity, RegisterOverActivity.class);
                        // Forwards the binding flag and code under the same extra keys that
                        // initParams reads.
                        if (activity.isBindWxChat) {
                            intent.putExtra("Register_bind_Wxchat", true);
                            intent.putExtra("Register_bind_Wxchat_Code", activity.wxCharCode);
                        }
                        activity.startActivity(intent);
                    }, 1000L);
                    break;
            }
        }

        @Override
        public void handler2Event(RegisterPwdActivity activity, Message msg) {
            super.handler2Event(activity, msg);
            // Parsed as CommonRes: 200 shows the success popup and dialog, 404 reports an unknown
            // account, and any other code is only logged.
            CommonRes res = activity.mGson.fromJson(String.valueOf(msg.obj), CommonRes.class);
            switch (res.getCode()) {
                case 200:
                    activity.mTips.setTitles(1, "修改成功", null).showTipsPopupWindow();
                    // The positive button posts a login to urlList entry 0 with the account, the
                    // lowercase MD5 of strPwd and a lowercase MD5 of the account wrapped between
                    // two fixed strings; its result comes back through tag 0 as message 3.
                    new MaterialDialog.Builder(activity)
                            .content("密码修改成功")
                            .positiveColor(activity.mResources.getColor(R.color.colorFFD123))
                            .negativeColor(activity.mResources.getColor(R.color.colorB2B2B2))
                            .positiveText("立即登录")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> activity.mPresenter.requestPostNetData(Interface.urlList.get(0).index, Interface.urlList.get(0).address, CacheMode.NO_CACHE,
                                    new PostBody("account", activity.userName),
                                    new PostBody("password", EncryptUtils.encryptMD5ToString(activity.strPwd).toLowerCase()),
                                    new PostBody("hash", EncryptUtils.encryptMD5ToString("HASH".concat(activity.userName).concat("HASH_SALT_PLACEHOLDER")).toLowerCase())
                            ))
                            .onNegative((dialog, which) -> {
                                // NEW_TASK together with CLEAR_TASK drops the whole back stack,
                                // including this activity, so IndexActivity becomes the only
                                // screen.
                                Intent intent = new Intent(activity, IndexActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(intent);
                            }).show();
                    break;
                case 404:
                    activity.mTips.setTitles(0, "账号不存在", null).showTipsPopupWindow();
                    break;
                default:
                    LogUtils.i("修改密码", res.getCode());
                    break;
            }
        }

        @Override
        public void handler3Event(RegisterPwdActivity activity, Message msg) {
            super.handler3Event(activity, msg);
            // Handles the login started from the reset-success dialog.
            UserInfoRes res = activity.mGson.fromJson(String.valueOf(msg.obj), UserInfoRes.class);
            switch (res.getCode()) {
                case 200:
                    // Resets this shared static flag on every successful login.
                    ConstVariable.showAC1FragRTAdapterFootView = false;
                    activity.mTopTips.setMessage(TopTipsView.TipsIconType.Right, "登录成功").showTips();
                    UserInfoRes.DataBean data = res.getData();
                    UserInfoRes.DataBean.UserinfoBean userinfo = data.getUserinfo();
                    AccountUtils.setLogin(true);
                    // The account stored is activity.userName, the number entered earlier, not a
                    // value from the response.
                    AccountUtils.setUserInfo(
                            data.getToken(),
                            data.getRefresh_token(),
                            userinfo.getUid(),
                            activity.userName,
                            userinfo.getNickname(),
                            userinfo.getHeight(),
                            userinfo.getWeight(),
                            userinfo.getSex(),
                            userinfo.getFtp(),
                            userinfo.getBirth(),
                            userinfo.getReg_time()
                    );
                    // After one second, a height of 0 or less opens PerfectUserInfoActivity and
                    // any other height opens HomeActivity; for example, height 0 goes to profile
                    // completion and 170 goes home. The task is cleared and this activity is
                    // finished.
                    new Handler().postDelayed(() -> {
                        //身高等于零，完善个人信息，否则，HOME
                        Intent intent = new Intent(activity, (userinfo.getHeight() <= 0 ? PerfectUserInfoActivity.class : HomeActivity.class));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }, 1000L);
                    break;
                case 404:
                    // The second part of the tip is tappable and opens registration.
                    activity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "该账号未注册,", "去注册")
                            .setTextColor(2, activity.mResources.getColor(R.color.colorFFD123))
                            .setClickMessage2(() -> {
                                Intent intent = new Intent();
                                // The number is passed on only if RegexUtils.isMobileSimple
                                // accepts it; otherwise an empty string is sent.
                                intent.putExtra("StrAccount", RegexUtils.isMobileSimple(activity.userName) ? activity.userName : "");
                                intent.setClass(activity, RegisterActivity.class);
                                activity.startActivity(intent);
                            })
                            .showTips();
                    break;
                // A failed login shows an error and restarts from IndexActivity with the task
                // cleared.
                case 403:
                    activity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "登录失败").showTips();
                    //跳转到登录
                    Intent intent = new Intent(activity, IndexActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    break;
            }
        }
    }


    /**
     * Reads the hand-off from the previous step; the WeChat code is read only when the binding
     * flag is set.
     */
    @Override
    protected void initParams() {
        super.initParams();
        userName = getIntent().getStringExtra("UserName");
        code = getIntent().getStringExtra("Code");
        isFindPwd = getIntent().getBooleanExtra("Is_Found_pwd", false);
        isBindWxChat = getIntent().getBooleanExtra("Register_bind_Wxchat", false);
        if (isBindWxChat) {
            wxCharCode = getIntent().getStringExtra("Register_bind_Wxchat_Code");
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_register_pwd;
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        // Fills the @BindView fields and wires the @OnClick methods through
        // RegisterPwdActivity_ViewBinding; the view fields are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Only reset mode replaces the title; otherwise the layout's own text stays.
        if (isFindPwd) tvTitle.setText("设置新密码");
        // Focus is set up before the keyboard request so the keyboard opens for this field.
        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);
        etPwd.requestFocus();
        // After 500 ms, a message with what 0 is sent, which reaches handler0Event.
        myHandler.postDelayed(() -> myHandler.sendMessage(Message.obtain(myHandler, 0, null)), 500);
        // The field starts with visible text; onBtnShowPwdClicked compares against exactly this
        // value, so the first tap hides the password.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    @Override
    protected void initListener() {
        super.initListener();
        MyTextWatcher textWatcher = new MyTextWatcher(getActivity(), btnOver, tvBtnOverText, etPwd, btnDelPwd, btnShowPwd);
        etPwd.addTextChangedListener(textWatcher);
    }

    @Override
    public void onRequestNetResult(int tag, RequestResultState requestResultState, String desc, Response response) {
        // Register and reset show a spinner on the submit label, while login uses the full-page
        // loader; only onSuccess forwards desc to the handler, and other states are ignored.
        super.onRequestNetResult(tag, requestResultState, desc, response);
        if (tag == Interface.urlList.get(3).index) {//注册
            switch (requestResultState) {
                case onStart:
                    LoadingTextUtil.showTextViewLoading(tvBtnOverText, 0, 0, 0, 0, 0, 0, 0);
                    break;
                case onSuccess:
                    // desc is the raw response text; Message.obtain sets it as obj with what 1.
                    myHandler.sendMessage(Message.obtain(myHandler, 1, desc));
                    break;
                case onFinish:
                    LoadingTextUtil.hideTextViewLoading(tvBtnOverText);
                    break;
                default:
                    break;
            }
        } else if (tag == Interface.urlList.get(7).index) {
            switch (requestResultState) {
                case onStart:
                    LoadingTextUtil.showTextViewLoading(tvBtnOverText, 0, 0, 0, 0, 0, 0, 0);
                    break;
                case onSuccess:
                    myHandler.sendMessage(Message.obtain(myHandler, 2, desc));
                    break;
                case onFinish:
                    LoadingTextUtil.hideTextViewLoading(tvBtnOverText);
                    break;
                default:
                    break;
            }
        } else if (tag == Interface.urlList.get(0).index) {//登录
            switch (requestResultState) {
                case onStart:
                    mLoadingPageUtil.show();
                    break;
                case onSuccess:
                    myHandler.sendMessage(Message.obtain(myHandler, 3, desc));
                    break;
                case onFinish:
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


    @OnClick(R.id.btn_del_pwd)
    public void onBtnDelPwdClicked() {
        // setText(null) leaves the field empty.
        etPwd.setText(null);
    }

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
        // Moves the cursor after the change of type, using the trimmed length; for example, "abc
        // " (5 chars) puts the cursor at 3.
        etPwd.setSelection(etPwd.getText().toString().trim().length());
    }

    @OnClick(R.id.btn_over)
    public void onBtnOverClicked() {
        // Every space is removed before the checks, so "ab cd ef" becomes "abcdef" (6 chars) and
        // passes.
        strPwd = etPwd.getText().toString().replaceAll(" ", "");
        if (strPwd.length() < 1) {
            mTips.setTitles(0, "请填写密码", null).showTipsPopupWindow();
        } else {
            // The length must be 6 to 16: 5 characters is rejected, 16 is accepted and 17 is
            // rejected.
            if (strPwd.length() < 6 || strPwd.length() > 16) {
                mTips.setTitles(0, "6-16位英文字母或数字", null).showTipsPopupWindow();
            } else {
                //找回密码或注册
                if (isFindPwd) {
                    // Reset posts to urlList index 7 with a null cache mode; the country code is
                    // always "+86", and the password goes as lowercase MD5 hex.
                    mPresenter.requestPostNetData(Interface.urlList.get(7).index, Interface.urlList.get(7).address, null,
                            new PostBody("tac", "+86"),
                            new PostBody("mobile", userName),
                            new PostBody("password", EncryptUtils.encryptMD5ToString(strPwd).toLowerCase()),
                            new PostBody("code", code)
                    );
                } else {
                    mPresenter.requestPostNetData(Interface.urlList.get(3).index, Interface.urlList.get(3).address, null,
                            new PostBody("tac", "+86"),
                            new PostBody("mobile", userName),
                            new PostBody("password", EncryptUtils.encryptMD5ToString(strPwd).toLowerCase()),
                            new PostBody("code", code),
                            isBindWxChat ? new PostBody("wechatCode", wxCharCode) : null
                    );
                }

            }
        }


    }
}
