/*
 * Third profile step: collects height and weight, sends the whole profile to the server and, after
 * a 200 reply, saves the returned user info and opens HomeActivity. Picker choices come back as
 * list indexes through viewGetHeightWeight, which maps them onto the lists built in initParams.
 * The finish button calls requestPerfectUserInfo, which reads the sex, birthday and nickname
 * stored in AccountUtils. Request progress arrives in onRequestNetResult, which hands the success
 * body to MyHandler for parsing.
 */
package com.daldemex.bls.dear.ui.activity.perfectuserinfo2height;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.utils.HandleUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.ProfileRes;
import com.daldemex.bls.dear.response.UserInfoRes;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.LoadingTextUtil;

import java.util.ArrayList;
import java.util.List;

public class PerfectUserInfoHeightActivity extends MVPBaseActivity<PerfectUserInfoHeightContract.View, PerfectUserInfoHeightPresenter>
        implements PerfectUserInfoHeightContract.View{
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_select_height)
    TextView btnSelectHeight;
    @BindView(R.id.btn_select_weight)
    TextView btnSelectWeight;
    @BindView(R.id.tv_btn_over_text)
    TextView tvBtnOverText;
    @BindView(R.id.btn_over)
    RelativeLayout btnOver;

    /**
     * Receives the success response body posted from onRequestNetResult.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Set when the picker reports a value; isSelectWeight is also set as soon as the weight picker
     * is opened. While either flag is false, the finish button asks for confirmation.
     */
    boolean isSelectHeight = false;
    boolean isSelectWeight = false;

    /**
     * Picker contents: heights as ints, and the weight's whole part and tenths as strings.
     */
    List<Integer> heightList = new ArrayList<>();
    List<String> weightList1 = new ArrayList<>();
    List<String> weightList2 = new ArrayList<>();

    /**
     * These stay 0 until initView picks a default by sex or the picker sets a value. A stored sex
     * other than 0 or 1 leaves both at 0.
     */
    int height = 0;
    double weight = 0;

    @Override
    protected void initParams() {
        super.initParams();

        // 50 to 230 inclusive, 181 entries, so index 0 is 50 cm and index 120 is 170 cm.
        for (int i = 50; i <= 230; i++) {
            heightList.add(i);
        }

        // 30 to 200 inclusive, 171 entries, so index 0 is 30 kg.
        for (int i = 30; i <= 200; i++) {
            weightList1.add(String.valueOf(i));
        }

        // ".0" to ".9". Each is appended to the whole part for display and parsed as a fraction
        // for the value.
        for (int i = 0; i < 10; i++) {
            weightList2.add("." + i);
        }

    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();

        SpanUtils tvSpan = new SpanUtils()
                .append("完善资料 ")
                .append("3")
                .setForegroundColor(mResources.getColor(R.color.colorFFD123))
                .append("/3")
                .setForegroundColor(mResources.getColor(R.color.colorB2B2B2));
        tvTitle.setText(tvSpan.create());

        // The default height and weight depend on the sex saved in the previous step.
        if (AccountUtils.getUserInfo_Sex() == 0) {
            btnSelectHeight.setText("165cm");
            btnSelectWeight.setText("50.0kg");
            height = 165;
            weight = 50.0;
        } else if (AccountUtils.getUserInfo_Sex() == 1) {
            btnSelectHeight.setText("175cm");
            btnSelectWeight.setText("75.0kg");
            height = 175;
            weight = 75.0;
        }


    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_perfect_user_info_height;
    }

    //*****************************************************************************************
    //调用 API
    //*****************************************************************************************


    /**
     * 填写用户信息
     */
    private void requestPerfectUserInfo() {

        // Multiplier for FTP: 1.5 when the stored sex is 0, and 2.5 for any other value.
        double sex = 1.5;

        if (AccountUtils.getUserInfo_Sex() == 0) {
            sex = 1.5;
        } else {
            sex = 2.5;
        }

        // For example, 50.0 kg times 1.5 gives 75, and 75.0 kg times 2.5 gives 187.5, which rounds
        // to 188. The result is sent as an int.
        long ftp = Math.round(weight * sex);

        HttpHeaders headers = new HttpHeaders();
        // The stored token is sent as the Authorization header.
        headers.put("Authorization", AccountUtils.getUserInfo_Token());

        // Entry 4 of Interface.urlList supplies both the request index and the address.
        // onRequestNetResult matches on the same index, and caching is disabled.
        mPresenter.requestPostNetData(Interface.urlList.get(4).index, Interface.urlList.get(4).address,CacheMode.NO_CACHE, headers,
                new PostBody("height", height),
                new PostBody("weight", weight),
                new PostBody("sex", AccountUtils.getUserInfo_Sex()),
                new PostBody("birth", AccountUtils.getUserInfo_Birth()),
                new PostBody("nickname", AccountUtils.getUserInfo_Nickname()),
                new PostBody("FTP", (int) ftp)
        );
    }

    @Override
    public void onRequestNetResult(int resultIndex, RequestResultState state, String result, Response response) {
        super.onRequestNetResult(resultIndex, state, result, response);

        // Only results of the profile request are handled, and only the start, success and finish
        // states.
        if (resultIndex == Interface.urlList.get(4).index) {
            switch (state) {
                case onStart:
                    // Shows a loading indicator in the finish button's text; the onFinish case
                    // removes it.
                    LoadingTextUtil.showTextViewLoading(tvBtnOverText, 0,0,0,0,0,0,0);
                    break;
                case onSuccess:
                    // The raw JSON string is passed as the message object so that MyHandler can
                    // parse it.
                    Message msg = Message.obtain(myHandler, 0, result);
                    myHandler.sendMessage(msg);
                    break;
                case onFinish:
                    LoadingTextUtil.hideTextViewLoading(tvBtnOverText);
                    break;
            }
        }
    }

    //*****************************************************************************************
    //退出界面
    //*****************************************************************************************
    @OnClick({R.id.btn_back})
    public void onBtnBackClicked() {
        getActivity().finish();
    }


    @OnClick({R.id.btn_select_height, R.id.btn_select_weight})
    public void onBtnSelectHeightWeightClicked(View view) {
        // 0 selects the height picker and 1 the weight picker; any other view id keeps 0.
        int pickerType = 0;

        switch (view.getId()) {
            case R.id.btn_select_height:
                pickerType = 0;
                break;
            case R.id.btn_select_weight:
                isSelectWeight = true;
                pickerType = 1;
                break;
        }
        // Passes all three lists along with the current height and weight values.
        mPresenter.showHeightWeightPicker(getActivity(), pickerType, heightList, weightList1, weightList2, height, weight);

    }

    @OnClick({R.id.btn_over})
    public void onBtnOverClicked() {
        // Asks for confirmation unless both height and weight were picked. Only the positive
        // button sends the request.
        if (!isSelectHeight || !isSelectWeight) {
            new MaterialDialog.Builder(getContext())
                    .content("以上信息将作为计算某些重要数据的依据，确认信息无误吗？")
                    .positiveText("确认")
                    .negativeText("修改")
                    .positiveColor(mResources.getColor(R.color.color333333))
                    .negativeColor(mResources.getColor(R.color.color3086FF))
                    .onPositive((dialog, which) -> {
                        onNext();
                    })
                    .show();

        } else {
            onNext();
        }
    }

    /**
     * Only sends the request; navigation happens after a 200 reply in MyHandler.
     */
    private void onNext() {
        requestPerfectUserInfo();
    }



    @Override
    public void viewGetHeightWeight(int pickerType, int options1, int options2) {

        // options1 indexes heightList or weightList1, and options2 indexes weightList2 for weight
        // only. Example: height index 120 gives 170 cm; weight indexes 40 and 5 give 70 + 0.5 =
        // 70.5 and the text "70.5kg".
        switch (pickerType) {
            case 0:
                isSelectHeight = true;
                height = heightList.get(options1);
                btnSelectHeight.setText(String.format("%scm", String.valueOf(heightList.get(options1))));
                break;
            case 1:
                isSelectWeight = true;
                weight = Double.parseDouble(weightList1.get(options1)) + Double.parseDouble(weightList2.get(options2));
                btnSelectWeight.setText(String.format("%s%skg", weightList1.get(options1), weightList2.get(options2)));
                break;
        }

    }

    //*****************************************************************************************
    //自定义Handler
    //*****************************************************************************************
    private static class MyHandler extends HandleUtils<PerfectUserInfoHeightActivity> {

        MyHandler(PerfectUserInfoHeightActivity activity) {
            super(activity);
        }

        @Override
        public void handler0Event(PerfectUserInfoHeightActivity mActivity, Message msg) {
            super.handler0Event(mActivity, msg);

            UserInfoRes res1 = mActivity.mGson.fromJson((String) msg.obj, UserInfoRes.class);
            // The body is parsed as ProfileRes, and its code decides the outcome. Codes other than
            // 404, 403 and 200 show nothing.
            ProfileRes res = mActivity.mGson.fromJson(String.valueOf(msg.obj), ProfileRes.class);

            int code = res.getCode();

            if (code == 404) {
                mActivity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "账户不存在").showTips();
            } else if (code == 403) {
                mActivity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "禁止访问").showTips();
            } else if (code == 200) {
                ProfileRes.DataBean.UserinfoBean data = res.getData().getUserinfo();
                // The server's returned values replace the locally stored profile, with true as
                // the first argument.
                AccountUtils.setUserInfo(
                        true,
                        data.getUid(),
                        data.getNickname(),
                        data.getHeight(),
                        data.getWeight(),
                        data.getSex(),
                        data.getFtp(),
                        data.getBirth()
                );

                mActivity.mTopTips.setMessage(TopTipsView.TipsIconType.Right, "设置成功").showTips();

                // The 1000 ms delay lets the success tip stay visible before HomeActivity opens.
                // This activity is not finished.
                new Handler().postDelayed(() -> {
                    Intent intent;
                    intent = new Intent(mActivity, HomeActivity.class);
                    mActivity.startActivity(intent);
                }, 1000);
            }
        }
    }

}
