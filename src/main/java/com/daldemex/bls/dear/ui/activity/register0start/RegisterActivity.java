/*
 * Collects a mobile number as the first registration step, checks it locally, asks the server to
 * send a verification code and reacts to the reply. Launch extras prefill the number field and may
 * turn on a chat-binding mode. The continue button validates the number and posts the request.
 * onRequestNetResult hands the JSON of a successful request to MyHandler, which opens the code
 * screen or the login screen, or shows a tip, depending on the returned code. The agreement flag
 * is shared with MyTextWatcher so that both keep the continue button's style in step.
 */
package com.daldemex.bls.dear.ui.activity.register0start;

import android.content.Intent;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.listener.MyTextWatcher;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.CommonRes;
import com.daldemex.bls.dear.ui.activity.login.LoginActivity;
import com.daldemex.bls.dear.ui.activity.register1code.RegisterCodeActivity;
import com.daldemex.bls.dear.ui.view.dialog.ServiceAgreementDialog;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.LoadingTextUtil;

public class RegisterActivity extends MVPBaseActivity<RegisterContract.View, RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.btn_del_username)
    ImageView btnDelUsername;
    @BindView(R.id.btn_check_out)
    ImageView btnCheckOut;
    @BindView(R.id.btn_service_agreement)
    TextView btnServiceAgreement;
    @BindView(R.id.btn_service_agreement_2)
    TextView btnServiceAgreement2;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_btn_over_text)
    TextView tvBtnOverText;
    @BindView(R.id.btn_over)
    RelativeLayout btnOver;


    private MyTextWatcher myTextWatcher;
    /**
     * Starts true. The check box flips it and either agreement dialog sets it. Each change is
     * pushed to myTextWatcher through setSelect, so the button style it computes while typing
     * stays in step.
     */
    boolean isSelectServiceAgreement = true;//是否已阅读用户协议

    private ServiceAgreementDialog serviceAgreementDialog;


    @Override
    protected void initParams() {
        super.initParams();
        StatusBarUtil.setTranslucent(this);
        // Optional number to prefill; initListener uses it only when it passes the mobile check.
        intentUserName = getIntent().getStringExtra("StrAccount");

        // Bind mode changes the title and is forwarded to the next screen together with the code
        // read below. The code is read only in that mode, so it stays null otherwise.
        isBindWxChat = getIntent().getBooleanExtra("Register_bind_Wxchat", false);
        if (isBindWxChat) {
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

        etUsername.setFocusable(true);//聚焦点
        etUsername.setFocusableInTouchMode(true);
        etUsername.requestFocus();
        // The what-0 message reaches MyHandler.handler0Event, which opens the soft keyboard; the
        // 500 ms delay lets the focus request above take effect first.
        myHandler.postDelayed(() -> myHandler.sendMessage(Message.obtain(myHandler, 0, null)), 500);

        if (isBindWxChat) {
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText("绑定手机号");
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Built with the current agreement flag; it updates the delete button and the continue
        // button style as the text changes.
        myTextWatcher = new MyTextWatcher(getActivity(), etUsername, btnDelUsername, btnOver, tvBtnOverText, isSelectServiceAgreement);
        etUsername.addTextChangedListener(myTextWatcher);

        // The text is set after the watcher is attached, so the prefilled number also updates
        // those views. For an 11-digit number the two inserts give groups of 4, 4 and 3 digits,
        // because the second index already counts the space added by the first.
        if (RegexUtils.isMobileSimple(intentUserName)) {
            StringBuffer buffer = new StringBuffer(intentUserName);
            buffer.insert(4, " ");
            buffer.insert(9, " ");
            etUsername.setText(buffer);
        }

    }

    @Override
    protected void initOnPause() {
        super.initOnPause();
        // Hides the keyboard opened in initView whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.btn_del_username)
    public void onBtnDelUsernameClicked() {
        etUsername.setText(null);

    }

    @OnClick(R.id.btn_over)
    public void onBtnOverClicked() {

        // Spaces from the grouped display are removed. The result is kept in a field because
        // MyHandler reads it later to save the mobile number and to fill the next screen's extras.
        strUsername = etUsername.getText().toString().replaceAll(" ", "");


        // Checks run in the order empty, format, agreement, and only the first one that fails
        // shows a tip.
        if (strUsername.length() == 0) {

            mTips.setTitles(0, "请填写手机号", null).showTipsPopupWindow();

        } else if (!RegexUtils.isMobileSimple(strUsername)) {

            mTips.setTitles(0, "手机号格式错误", null).showTipsPopupWindow();

        } else if (!isSelectServiceAgreement) {
            mTips.setTitles(0, "请同意用户服务协议和隐私政策", null).setTitle2Click(0, index -> {

            }).showTipsPopupWindow();

        } else {
            // Posts to the second configured endpoint with a fixed area code, the bare number, and
            // a lowercase hex MD5 of the number wrapped in fixed text. The reply arrives through
            // onRequestNetResult.
            mPresenter.requestPostNetData(Interface.urlList.get(1).index, Interface.urlList.get(1).address,
                    null,
                    new PostBody("tac", "+86"),//手机区号，默认“+86”
                    new PostBody("mobile", strUsername),
                    new PostBody("hash", EncryptUtils.encryptMD5ToString("HASH" + strUsername + "1230").toLowerCase()));
        }

    }


    /**
     * Created at field initialization so it exists before initView posts to it.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Static nested class, so it holds no implicit reference to the activity; each event method
     * receives the activity as a parameter instead.
     */
    public static class MyHandler extends HandleUtils<RegisterActivity> {


        MyHandler(RegisterActivity activity) {
            super(activity);
        }

        @Override
        public void handler0Event(RegisterActivity myActivity, Message msg) {
            super.handler0Event(myActivity, msg);
            KeyboardUtils.showSoftInput(myActivity);
        }

        //发送验证码返回值
        @Override
        public void handler1Event(RegisterActivity myActivity, Message msg) {
            super.handler1Event(myActivity, msg);
            // msg.obj is the raw JSON that onRequestNetResult forwards on success. Only its code
            // decides the branch, and codes other than 200, 400, 403 and 409 do nothing.
            String strJson = (String) msg.obj;
            CommonRes testRes = myActivity.mGson.fromJson(strJson, CommonRes.class);
            int code = testRes.getCode();
            if (code == 200) {
                //获取验证码成功
                myActivity.mTips.setTitles(1, "发送成功！", null).showTipsPopupWindow();

                // Stores the number through AccountUtils, then waits one second so the success tip
                // stays visible before the code screen opens with the same extras as the 400
                // branch.
                AccountUtils.setUserInfo_Mobile(myActivity.strUsername);

                myActivity.myHandler.postDelayed(() -> {

                    Intent intent = new Intent(myActivity, RegisterCodeActivity.class);
                    intent.putExtra("UserName", myActivity.strUsername);

                    if (myActivity.isBindWxChat) {
                        intent.putExtra("Register_bind_Wxchat", true);
                        intent.putExtra("Register_bind_Wxchat_Code", myActivity.wxCharCode);
                    }
                    myActivity.startActivity(intent);

                }, 1000);


            } else if (code == 400) {//手机号无效或已停机，
                //界面已经过onResume时，跳转至验证码界面，否则显示提示
                if (myActivity.isResume) {

                    // isResume is set in initOnResume and never cleared in this class, so once the
                    // screen has resumed, this branch opens the code screen directly instead of
                    // showing the tip.
                    Intent intent = new Intent(myActivity, RegisterCodeActivity.class);
                    intent.putExtra("UserName", myActivity.strUsername);

                    if (myActivity.isBindWxChat) {
                        intent.putExtra("Register_bind_Wxchat", true);
                        intent.putExtra("Register_bind_Wxchat_Code", myActivity.wxCharCode);
                    }

                    myActivity.startActivity(intent);

                } else {
                    myActivity.mTips.setTitles(0, "手机号无效或已停机", null).showTipsPopupWindow();
                }


            } else if (code == 403) {
                // 403 only shows a wait message; no retry is scheduled.
                myActivity.mTips.setTitles(0, "请稍后", null).showTipsPopupWindow();

            } else if (code == 409) {
                //该手机号已经注册，是否去登录~
                myActivity.mTips.setTitles(0, "该手机号已经注册，", "去登陆").setTitle2Click(1, index -> {
                    //设置第二个按钮点击事件
                    if (index == 1) {
                        // Runs only for the tip's second button. The number is handed to the login
                        // screen, and this screen closes so that back does not return here.
                        Intent intent = new Intent(myActivity, LoginActivity.class);
                        intent.putExtra("UserName", myActivity.strUsername);
                        myActivity.startActivity(intent);
                        myActivity.finish();
                    }
                }).showTipsPopupWindow();


            }
        }


    }


    @OnClick(R.id.btn_check_out)
    public void onBtnCheckOutClicked() {

        // Toggles the agreement, then refreshes the icon, the watcher and the button style. The
        // button looks active only when the space-stripped text is a valid number and the
        // agreement is checked.
        isSelectServiceAgreement = !isSelectServiceAgreement;
        btnCheckOut.setImageResource(isSelectServiceAgreement ? R.mipmap.icon_8 : R.mipmap.icon_7);
        myTextWatcher.setSelect(isSelectServiceAgreement);

        String strPhone = etUsername.getText().toString().replaceAll(" ", "");

        //按钮背景
        if (RegexUtils.isMobileSimple(strPhone) & isSelectServiceAgreement) {
            btnOver.setBackgroundResource(R.drawable.shape_btn1_2);
            tvBtnOverText.setTextColor(getActivity().getResources().getColor(R.color.color333333));
        } else {
            btnOver.setBackgroundResource(R.drawable.shape_btn1_1);
            tvBtnOverText.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
        }


    }

    @OnClick(R.id.btn_service_agreement)
    public void onBtnServiceAgreementClicked() {

        // Opens the dialog with type 0. Confirming marks the agreement accepted and applies the
        // checked icon and the active button style directly.
        serviceAgreementDialog = new ServiceAgreementDialog(getContext(), 0, () -> {

            serviceAgreementDialog.dismiss();

            isSelectServiceAgreement = true;
            myTextWatcher.setSelect(true);
            btnCheckOut.setImageResource(R.mipmap.icon_8);
            btnOver.setBackgroundResource(R.drawable.shape_btn1_2);
            tvBtnOverText.setTextColor(getActivity().getResources().getColor(R.color.color333333));


        });
        serviceAgreementDialog.show();


    }

    @OnClick(R.id.btn_service_agreement_2)
    public void onBtnServiceAgreement2Clicked() {

        // Same as onBtnServiceAgreementClicked, except that the dialog opens with type 1.
        serviceAgreementDialog = new ServiceAgreementDialog(getContext(), 1, () -> {

            serviceAgreementDialog.dismiss();

            isSelectServiceAgreement = true;
            myTextWatcher.setSelect(true);
            btnCheckOut.setImageResource(R.mipmap.icon_8);
            btnOver.setBackgroundResource(R.drawable.shape_btn1_2);
            tvBtnOverText.setTextColor(getActivity().getResources().getColor(R.color.color333333));

        });
        serviceAgreementDialog.show();

    }

    /**
     * Null until the continue button is first clicked; after that it holds the last number
     * entered, which MyHandler reads when the reply arrives.
     */
    private String strUsername;

    @Override
    public void onRequestNetResult(int index, RequestResultState state, String strJson, Response response) {
        super.onRequestNetResult(index, state, strJson, response);
        // Only the send-code request is handled; onStart and onFinish bracket the loading text on
        // the continue button.
        if (index == Interface.urlList.get(1).index) {
            switch (state) {
                case onStart:
                    LoadingTextUtil.showTextViewLoading(tvBtnOverText, 0, 0, 0, 0, 0, 0,0);
                    break;

                case onSuccess:
                    // Forwarded as a what-1 message, so parsing and navigation run in
                    // MyHandler.handler1Event.
                    myHandler.sendMessage(Message.obtain(myHandler, 1, strJson));

                    break;

                case onError:

                    break;
                case onFinish:
                    LoadingTextUtil.hideTextViewLoading(tvBtnOverText);
                    break;
            }

        }
    }


    /**
     * Filled in initParams from the launch extras and passed on to the code screen.
     */
    private boolean isBindWxChat;
    private String wxCharCode;

    private boolean isResume;//标志是否已经过onResume

    @Override
    protected void initOnResume() {
        super.initOnResume();
        isResume = true;
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_register;
    }


    private String intentUserName;


}
