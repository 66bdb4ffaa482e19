/*
 * Feedback screen that checks the trimmed text length, then posts it Base64-encoded through the
 * presenter. The submit click accepts only 10 to 500 characters. Accepted text goes out as one
 * POST whose map holds the encoded text under "content". The shared result callback picks out the
 * feedback request by its URL index and parses the reply into CommonRes. Code 200 swaps container
 * c1 for c2, whose confirm button closes the screen. Any other code shows an error tip and leaves
 * the form in place.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalmeno.blslib.network.NetRequestType;
import com.zalmeno.blslib.utils.Base64Utils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.response.CommonRes;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;

import java.util.HashMap;

/**
 * 意见反馈界面
 *
 */
public class FeedbackActivity extends MVPBaseActivity<FeedbackContract.View, FeedbackPresenter> implements FeedbackContract.View {

    //region 布局声明

    @BindView(R.id.view_title_bar_bg)
    ImageView viewTitleBarBg;
    @BindView(R.id.btn_iv_back)
    ImageButton btnIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.c_1)
    RelativeLayout c1;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.c_2)
    RelativeLayout c2;

    //endregion

    @Override
    protected void initFvb() {
        super.initFvb();
        // Fills every @BindView field from the window's views; until this runs, the title, text
        // field and buttons used by the other init methods are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitle.setText("意见反馈");
        // Finishing closes only this screen.
        btnIvBack.setOnClickListener(v -> getActivity().finish());
    }

    @Override
    protected void initView() {
        super.initView();
        // The app's version name from AppUtils is shown with a "v" prefix.
        tvVersion.setText(String.format("版本号：v%s", AppUtils.getAppVersionName()));
    }

    @Override
    protected void initListener() {
        super.initListener();

        btnSubmit.setOnClickListener(v -> {
            // Length counts characters after stripping leading and trailing whitespace, so "   abc
            // " counts 3 and one CJK character counts 1.
            int strLength = etText.getText().toString().trim().length();
            // Bounds are inclusive: 10 and 500 characters pass, while 9 or 501 only show a toast
            // and send nothing.
            if (strLength < 10) {
                ToastUtils.showLong("反馈内容不得少于10个字！");
            } else if (strLength > 500) {
                ToastUtils.showLong("反馈内容不得超过500字！");
            } else {
                // POST with NO_CACHE, so each accepted submit goes to the server again.
                mPresenter.presenter_requestNetUrl(NetRequestType.POST, ConstUrl.URL_App_Feedback, CacheMode.NO_CACHE,
                        null, null, null, new HashMap<String, Object>() {{
                            // The field is read and trimmed again here, so the server gets the
                            // Base64 of the same trimmed text that was measured.
                            put("content", Base64Utils.strToBase64(etText.getText().toString().trim()));
                        }});
            }
        });

        btnConfirm.setOnClickListener(v -> getActivity().finish());
    }

    @Override
    public void view_onRequestResult(NetRequestType netRequestType, int urlIndex, Request<String, ? extends Request> request, Response<String> response, String reposeObject) {
        // The base handler runs first for every request before this screen filters for its own.
        super.view_onRequestResult(netRequestType, urlIndex, request, response, reposeObject);
        // Results for other URL indexes are ignored here.
        if (urlIndex == ConstUrl.URL_App_Feedback.urlIndex) {
            switch (netRequestType) {
                case SUCCESS:
                    // Only the code of the parsed reply is used.
                    CommonRes feedbackRes = mGson.fromJson(reposeObject, CommonRes.class);
                    if (feedbackRes.getCode() != 200) {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Error, "提交失败,请稍后重试").showTips();
                    } else {
                        // Success hides c1 and shows c2, which holds btnConfirm.
                        c1.setVisibility(View.GONE);
                        c2.setVisibility(View.VISIBLE);
                    }
                    break;
                // Request types other than SUCCESS change nothing on this screen.
                default:
                    break;
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_feedback;
    }

}
