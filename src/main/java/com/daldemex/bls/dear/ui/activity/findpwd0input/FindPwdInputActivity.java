/*
 * Lets the user ask for a password reset by phone number or email. The account field is filled
 * from the "Account" extra and loses its spaces on every edit, and the submit button changes style
 * when the field holds a valid email or mobile number. Submitting posts through the presenter to
 * entry 6 of Interface.urlList for an email or entry 5 for a mobile number. onRequestNetResult
 * matches the reply by that entry's index, shows a tip, and on success opens the code screen or
 * the email screen after a delay.
 */
package com.daldemex.bls.dear.ui.activity.findpwd0input;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.CommonRes;
import com.daldemex.bls.dear.ui.activity.findpwd1emailover.FindPwdEmailOverActivity;
import com.daldemex.bls.dear.ui.activity.register1code.RegisterCodeActivity;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.utils.LoadingTextUtil;

/**
 * 界面：找回密码
 */
public class FindPwdInputActivity extends MVPBaseActivity<FindPwdInputContract.View, FindPwdInputPresenter>
        implements FindPwdInputContract.View {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.btn_del)
    ImageView btnDel;
    @BindView(R.id.tv_btn_over_text)
    TextView tvBtnOverText;
    @BindView(R.id.btn_over)
    RelativeLayout btnOver;
    /**
     * Cached in initParams and read by the text watcher to colour the button.
     */
    private Resources resources;
    /**
     * Captured on each submit and read in onRequestNetResult. The next screen therefore gets the
     * account that was sent, even if the field has changed since.
     */
    private String strAccount;


    @Override
    protected void initParams() {
        super.initParams();

        // Null when the extra is absent. setText(null) in initView then leaves the field empty.
        intentAccount = getIntent().getStringExtra("Account");
        resources = getContext().getResources();

    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // 账号 文本监听
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // This local shadows the strAccount field, so typing never changes what was sent.
                String strAccount = etAccount.getText().toString();

                // 去除字符串的空格
                if (strAccount.contains(" ")) {
                    // Calling setText from afterTextChanged re-enters this method. The second pass
                    // finds no spaces and stops, so "138 0013" becomes "1380013" after one extra
                    // pass.
                    strAccount = strAccount.replaceAll(" ", "");
                    etAccount.setText(strAccount);
                }

                // 按钮变色
                if (RegexUtils.isEmail(strAccount) || RegexUtils.isMobileSimple(strAccount)) {
                    tvBtnOverText.setTextColor(resources.getColor(R.color.color333333));
                    btnOver.setBackgroundResource(R.drawable.shape_btn1_2);
                } else {
                    tvBtnOverText.setTextColor(resources.getColor(R.color.colorWhite));
                    btnOver.setBackgroundResource(R.drawable.shape_btn1_1);
                }
            }
        });

        // The prefilled value is set after the watcher is added so that it is stripped of spaces
        // and colours the button straight away.
        etAccount.setText(intentAccount);
    }


    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_del)
    public void onBtnDelClicked() {
        // Clearing the field fires the watcher, which sets the button back to its invalid style.
        etAccount.setText(null);
    }

    @OnClick(R.id.btn_over)
    public void onBtnOverClicked() {
        strAccount = etAccount.getText().toString();

        // Empty and invalid input get the same tip. The length test only stops the regex checks
        // from running on an empty string.
        if (strAccount.length() < 1) {
            mTopTips.setMessage(TopTipsView.TipsIconType.Error, "请填写手机号或邮箱").showTips();
            return;
        }
        if (!RegexUtils.isEmail(strAccount) && !RegexUtils.isMobileSimple(strAccount)) {
            mTopTips.setMessage(TopTipsView.TipsIconType.Error, "请填写手机号或邮箱").showTips();
            return;
        }

        // Email is tested before mobile, and each branch returns, so a click sends at most one
        // request.
        if (RegexUtils.isEmail(strAccount)) {
            // email 接口
            mPresenter.requestPostNetData(
                    Interface.urlList.get(6).index,
                    Interface.urlList.get(6).address,
                    CacheMode.NO_CACHE,
                    new PostBody("email", strAccount),
                    new PostBody("hash", EncryptUtils.encryptMD5ToString(
                            "HASH" + strAccount + 1230).toLowerCase()));
            return;
        }

        if (RegexUtils.isMobileSimple(strAccount)) {
            // 手机号 接口
            mPresenter.requestPostNetData(
                    Interface.urlList.get(5).index,
                    Interface.urlList.get(5).address,
                    CacheMode.NO_CACHE,
                    new PostBody("tac", "+86"),
                    new PostBody("mobile", strAccount),
                    new PostBody("hash", EncryptUtils.encryptMD5ToString(
                            "HASH" + strAccount + 1230).toLowerCase()));
            return;
        }

    }


    private String intentAccount;
    /**
     * Set true on the first resume, and nothing in this class sets it back. It decides how a 400
     * reply on the mobile path is handled.
     */
    private boolean isResume;

    @Override
    protected void initOnResume() {
        super.initOnResume();
        isResume = true;
    }

    /**
     * 处理网络请求的返回结果
     */
    @Override
    public void onRequestNetResult(int index, RequestResultState requestResultState, String result, Response response) {
        // The base class handles the reply first, then this method adds its screen-specific
        // handling.
        super.onRequestNetResult(index, requestResultState, result, response);
        switch (requestResultState) {
            case onStart:
                // Replaces the button text with a loading indicator until onFinish hides it.
                LoadingTextUtil.showTextViewLoading(tvBtnOverText, 0, 0, 0, 0, 0, 0, 0);
                break;
            case onSuccess:
                // 手机号 接口
                if (index == Interface.urlList.get(5).index) {
                    // Only the code field of the JSON reply is read here. Other fields are
                    // ignored.
                    int code = mGson.fromJson(result, CommonRes.class).getCode();
                    // 200 操作成功
                    if (code == 200) {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Right, "发送成功！").showTips(true);
                        Intent intentCode = new Intent();
                        intentCode.putExtra("UserName", strAccount);
                        intentCode.putExtra("Is_Found_pwd", true);
                        intentCode.setClass(getActivity(), RegisterCodeActivity.class);
                        // The 2000 ms delay keeps the success tip on screen before the code screen
                        // opens. The Intent passes "Is_Found_pwd" so that screen acts in reset
                        // mode.
                        new Handler().postDelayed(() -> getActivity().startActivity(intentCode), 2000);
                        return;
                    }
                    // 400 手机号码无效或已停机
                    if (code == 400) {
                        // Once the activity has resumed, a 400 reply still opens the code screen.
                        // The error tip shows only when isResume is false.
                        if (isResume) {
                            Intent intentCode = new Intent();
                            intentCode.putExtra("UserName", strAccount);
                            intentCode.putExtra("Is_Found_pwd", true);
                            intentCode.setClass(getActivity(), RegisterCodeActivity.class);
                            getActivity().startActivity(intentCode);
                        } else {
                            mTopTips.setMessage(TopTipsView.TipsIconType.Error, "手机号无效或已停机").showTips(true);
                        }
                        return;
                    }
                    // 403 请稍后重试
                    if (code == 403) {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Warning, "请稍后重试").showTips(true);
                        return;
                    }
                    // 404 账号不存在
                    if (code == 404) {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Error, "账号不存在").showTips(true);
                        return;
                    }
                    // Any other code on the mobile path ends with no tip.
                    return;
                }

                // email 接口
                if (index == Interface.urlList.get(6).index) {
                    int code = mGson.fromJson(result, CommonRes.class).getCode();
                    // 200 操作成功
                    if (code == 200) {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Right, "发送成功！").showTips(true);
                        // 跳转
                        Intent intent = new Intent();
                        intent.putExtra("UserName", strAccount);
                        intent.setClass(getActivity(), FindPwdEmailOverActivity.class);
                        // Waits 2000 ms after the success tip, then opens the email screen with
                        // the account.
                        new Handler().postDelayed(() -> getActivity().startActivity(intent), 2000);
                        return;
                    }
                    // 404 账号不存在
                    if (code == 404) {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Error, "账号不存在").showTips(true);
                        return;
                    }
                    // 其他 请稍后重试
                    mTopTips.setMessage(TopTipsView.TipsIconType.Warning, "请稍后重试").showTips(true);
                    return;
                }
                break;
            case onFinish:
                LoadingTextUtil.hideTextViewLoading(tvBtnOverText);
                break;
            default:
                break;
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_find_pwd_input;
    }
}
