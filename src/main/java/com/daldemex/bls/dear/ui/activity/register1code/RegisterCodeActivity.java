/*
 * Drives the screen where the user enters the verification code sent to the +86 mobile number
 * passed in the Intent, for registration or, when Is_Found_pwd is set, for password recovery.
 * initParams reads the extras, initView focuses the code view, schedules the keyboard and starts
 * the countdown held by App, and initListener tracks whether the code is complete. The send button
 * posts to urlList entry 1 or 5, and the done button posts the code to entry 2. onRequestNetResult
 * shows and hides loading indicators and passes each successful raw body to MyHandler, which
 * parses it and shows tips or opens RegisterPwdActivity. Countdown events 205 and 206 arriving in
 * onStickyEventBusCome lock and unlock the send button.
 */
package com.daldemex.bls.dear.ui.activity.register1code;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.utils.HandleUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.CommonRes;
import com.daldemex.bls.dear.ui.activity.register2pwd.RegisterPwdActivity;
import com.daldemex.bls.dear.ui.view.VerificationCodeView;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.LoadingTextUtil;

public class RegisterCodeActivity extends MVPBaseActivity<RegisterCodeContract.View, RegisterCodePresenter> implements RegisterCodeContract.View {

    /**
     * Set by the code view's completion listener; onBtnOverClicked refuses to submit while it is
     * false.
     */
    private boolean isWriteOverCode = false;

    /**
     * Latest text reported by the code view; it is copied into finalStrCode only when the done
     * button is pressed.
     */
    private String strCode = "";

    private String userName;

    /**
     * Snapshot of the submitted code; handler2Event forwards this value rather than strCode, so
     * edits made after pressing done do not change what is passed on.
     */
    private String finalStrCode = "";

    /**
     * Selects the recovery send endpoint (entry 5) instead of the registration one (entry 1), and
     * is passed on to RegisterPwdActivity.
     */
    private boolean isFoundPwd = false;

    private boolean isBindWxChat;

    /**
     * Read only when isBindWxChat is true, and forwarded to RegisterPwdActivity under the same
     * extra key.
     */
    private String wxCharCode;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.et_code)
    VerificationCodeView etCode;

    @BindView(R.id.btn_send_code)
    TextView btnSendCode;

    @BindView(R.id.tv_btn_over_text)
    TextView tvBtnOverText;

    @BindView(R.id.btn_over)
    RelativeLayout btnOver;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_register_code;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // May be null if the extra is absent; initView then leaves the username label unset.
        userName = getIntent().getStringExtra("UserName");
        isFoundPwd = getIntent().getBooleanExtra("Is_Found_pwd",false);
        isBindWxChat = getIntent().getBooleanExtra("Register_bind_Wxchat",false);
        if (isBindWxChat){
            wxCharCode = getIntent().getStringExtra("Register_bind_Wxchat_Code");
        }
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        etCode.setFocusable(true);
        etCode.setFocusableInTouchMode(true);
        etCode.requestFocus();
        // Posts message 0 after 500 ms; handler0Event then shows the soft keyboard for the code
        // view that was just focused.
        myHandler.postDelayed(() -> myHandler.sendMessage(Message.obtain(myHandler, 0, null)), 500);

        if (userName != null)
            tvUsername.setText(String.format("已发送验证码至+86 %s", userName));

        // Starts the shared countdown as soon as the screen opens, matching the label saying the
        // code was already sent; the send button is locked and relabelled by events 205 and 206 in
        // onStickyEventBusCome.
        App.getInstance().runCodeCountDownTimer();
    }

    @Override
    protected void initListener() {
        super.initListener();
        Resources resources = getContext().getResources();
        // b reports whether the code is complete. When it is true the done button switches to
        // shape_btn1_2 with dark text; when it is false it goes back to shape_btn1_1 with white
        // text.
        etCode.setOnCompleteListener(new VerificationCodeView.Listener() {
            @Override
            public void onComplete(boolean b, String s) {
                isWriteOverCode = b;
                strCode = s;
                if (isWriteOverCode) {
                    btnOver.setBackgroundResource(R.drawable.shape_btn1_2);
                    tvBtnOverText.setTextColor(resources.getColor(R.color.color333333));
                } else {
                    btnOver.setBackgroundResource(R.drawable.shape_btn1_1);
                    tvBtnOverText.setTextColor(resources.getColor(R.color.colorWhite));
                }
            }
        });
    }

    @Override
    protected void initOnResume() {
        super.initOnResume();
    }

    @Override
    protected void initOnPause() {
        super.initOnPause();
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.btn_send_code)
    public void onBtnSendCodeClicked() {
        // The branches are exclusive. False posts to entry 1 with a null cache mode, and true
        // posts to entry 5 with CacheMode.NO_CACHE. Both send the +86 prefix, the mobile number
        // and the lowercase MD5 hex of "HASH" + userName + "1230". For example, user 13800000000
        // is hashed from "HASH138000000001230".
        if (!isFoundPwd){ // 注册
            mPresenter.requestPostNetData(Interface.urlList.get(1).index, Interface.urlList.get(1).address, null
                    , new PostBody("tac", "+86")
                    , new PostBody("mobile", userName)
                    , new PostBody("hash", EncryptUtils.encryptMD5ToString("HASH".concat(userName).concat("1230")).toLowerCase()));
        }

        if (isFoundPwd){ // 找回密码
            mPresenter.requestPostNetData(Interface.urlList.get(5).index, Interface.urlList.get(5).address,CacheMode.NO_CACHE,
                    new PostBody("tac", "+86"),
                    new PostBody("mobile", userName),
                    new PostBody("hash",EncryptUtils.encryptMD5ToString("HASH".concat(userName).concat("1230")).toLowerCase()));
        }
    }

    @OnClick(R.id.btn_over)
    public void onBtnOverClicked() {
        // The code is copied before the completeness check, so finalStrCode is overwritten even
        // when the submission is refused.
        finalStrCode = strCode;
        if (!isWriteOverCode) {
            mTips.setTitles(0, "请填写验证码", null).showTipsPopupWindow();
            return;
        }

        // The server's verdict on this code returns through onRequestNetResult as message 2.
        mPresenter.requestPostNetData(Interface.urlList.get(2).index, Interface.urlList.get(2).address, null
                , new PostBody("tac", "+86")
                , new PostBody("mobile", userName)
                , new PostBody("code", finalStrCode));
    }

    @Override
    public void onRequestNetResult(int getWhoWhat, RequestResultState requestResult, String s, Response response) {
        super.onRequestNetResult(getWhoWhat, requestResult, s, response);
        if (getWhoWhat == Interface.urlList.get(1).index) {
            switch (requestResult) {
                case onStart:
                    LoadingTextUtil.showTextViewLoading(btnSendCode
                            , 0
                            , 0
                            , R.dimen.dp_30_750
                            , R.dimen.dp_30_750
                            , 0
                            , 0
                            , 0);
                    break;
                case onSuccess:
                    myHandler.sendMessage(Message.obtain(myHandler, 1, s));
                    break;
                case onFinish:
                    LoadingTextUtil.hideTextViewLoading(btnSendCode);
                    break;
            }
        } else if (getWhoWhat == Interface.urlList.get(2).index) {
            switch (requestResult) {
                case onStart:
                    LoadingTextUtil.showTextViewLoading(tvBtnOverText
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0);
                    break;
                case onSuccess:
                    myHandler.sendMessage(Message.obtain(myHandler, 2, s));
                    break;
                case onFinish:
                    LoadingTextUtil.hideTextViewLoading(tvBtnOverText);
                    break;
            }
        }else if (getWhoWhat == Interface.urlList.get(5).index) {
            switch (requestResult){
                case onStart:
                    LoadingTextUtil.showTextViewLoading(btnSendCode
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0);
                    break;
                case onSuccess:
                    myHandler.sendMessage(Message.obtain(myHandler,3,s));
                    break;
                case onFinish:
                    LoadingTextUtil.hideTextViewLoading(btnSendCode);
            }
        }

    }

    /**
     * Static nested handler built on HandleUtils with this activity. Messages with what 0 to 3 are
     * posted to it and handled by handler0Event to handler3Event, each of which receives the
     * activity as t.
     */
    private MyHandler myHandler = new MyHandler(this);
    public static class MyHandler extends HandleUtils<RegisterCodeActivity> {

        MyHandler(RegisterCodeActivity t) {
            super(t);
        }

        @Override
        public void handler0Event(RegisterCodeActivity t, Message msg) {
            super.handler0Event(t, msg);
            KeyboardUtils.showSoftInput(t);
        }

        @Override
        public void handler1Event(RegisterCodeActivity t, Message msg) {
            super.handler1Event(t, msg);
            // Only the code field of CommonRes is read. 200 restarts the countdown and shows a
            // success tip, 403 asks the user to wait, and any other code asks them to resend.
            CommonRes res = t.mGson.fromJson(String.valueOf(msg.obj), CommonRes.class);
            int code = res.getCode();
            if (code == 200) {
                App.getInstance().runCodeCountDownTimer();
                t.mTips.setTitles(1, "发送成功！", null).showTipsPopupWindow();
            } else if (code == 403) {
                t.mTips.setTitles(0, "请稍后", null).showTipsPopupWindow();
            } else {
                t.mTips.setTitles(0, "请重新发送", null).showTipsPopupWindow();
            }
        }

        @Override
        public void handler2Event(RegisterCodeActivity t, Message msg) {
            super.handler2Event(t, msg);
            CommonRes res = t.mGson.fromJson(String.valueOf(msg.obj), CommonRes.class);
            int code = res.getCode();
            // On 200 the mobile number is stored, and RegisterPwdActivity is started one second
            // later through a new Handler, which leaves the success tip on screen first. The
            // Intent carries the user name, the submitted code, the recovery flag and, when set,
            // the bind flag with wxCharCode; this activity itself is not finished.
            if (code == 200) {
                t.mTips.setTitles(1, "验证成功！", null).showTipsPopupWindow();
                AccountUtils.setUserInfo_Mobile(t.userName);
                Intent intent = new Intent(t, RegisterPwdActivity.class);
                intent.putExtra("UserName", t.userName);
                intent.putExtra("Code", t.finalStrCode);
                intent.putExtra("Is_Found_pwd",t.isFoundPwd);
                if (t.isBindWxChat){
                    intent.putExtra("Register_bind_Wxchat",true);
                    intent.putExtra("Register_bind_Wxchat_Code",t.wxCharCode);
                }
                new Handler().postDelayed(() -> t.startActivity(intent), 1000);
            } else if (code == 403) {
                // 403 means the entered code was rejected, while any other non-200 code prompts
                // the user to request a new one.
                t.mTips.setTitles(0, "验证码有误，请重新输入！", null).showTipsPopupWindow();
            } else {
                t.mTips.setTitles(0, "请重新发送验证码", null).showTipsPopupWindow();
            }
        }


        @Override
        public void handler3Event(RegisterCodeActivity t, Message msg) {
            super.handler3Event(t, msg);
            CommonRes res = t.mGson.fromJson(String.valueOf(msg.obj), CommonRes.class);
            int code = res.getCode();
            // Unlike handler1Event, both 400 and 403 map to the wait tip and 404 reports that the
            // account does not exist; any other code shows no tip.
            if (code == 200){
                App.getInstance().runCodeCountDownTimer();
                t.mTips.setTitles(1, "发送成功！", null).showTipsPopupWindow();
            } else if (code == 400){
                t.mTips.setTitles(0,"请稍后...",null).showTipsPopupWindow();
            } else if (code == 403){
                t.mTips.setTitles(0,"请稍后...",null).showTipsPopupWindow();
            } else if (code == 404){
                t.mTips.setTitles(0,"账号不存在",null).showTipsPopupWindow();
            }
        }
    }

    @Override
    public void onStickyEventBusCome(Event event) {
        super.onStickyEventBusCome(event);
        // unbind sets btnSendCode to null, so this check stops events from touching the button
        // when the views are not bound.
        if (btnSendCode == null) {
            return;
        }
        try {
            // 205: countdown tick, 206: countdown finished
            if (event.getCode() == 205) {
                // While counting, setClickable(false) stops onBtnSendCodeClicked from firing, so
                // no new code can be requested until 206 makes the button clickable again.
                btnSendCode.setClickable(false);
                btnSendCode.setText(String.valueOf(event.getData()));
                btnSendCode.setTextColor(mResources.getColor(R.color.color888888));
            } else if (event.getCode() == 206) {
                btnSendCode.setText("重新发送");
                btnSendCode.setClickable(true);
                btnSendCode.setTextColor(mResources.getColor(R.color.color3086FF));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
