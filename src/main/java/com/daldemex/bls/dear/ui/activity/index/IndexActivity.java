/*
 * Runs the launch screen, which offers registration, password login and WeChat login over a
 * looping background video. On start it plays the video, fades the logo and login buttons in after
 * a short delay, and finishes the other open activities. WeChat login sends an auth request to the
 * WeChat app. The code that comes back as an event is posted to the server with a hash. A 404
 * reply routes to phone binding, and a 200 reply stores the account and opens the next screen.
 */
package com.daldemex.bls.dear.ui.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.utils.HandleUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstVariable;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.UserInfoRes;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.login.LoginActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo0name.PerfectUserInfoActivity;
import com.daldemex.bls.dear.ui.activity.register0start.RegisterActivity;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.List;

public class IndexActivity extends MVPBaseActivity<IndexContract.View, IndexPresenter> implements IndexContract.View {


    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.btn_login_wx)
    TextView btnLoginWx;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.vv_video)
    VideoView vvVideo;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * Progress dialog shown while waiting on the WeChat app. It is dismissed on resume, on the
     * result event, or when the app is not installed.
     */
    private MaterialDialog wxDialog;

    /**
     * Kept from the event so the 404 branch can hand it on to registration for binding.
     */
    private String wxChatCode;

    /**
     * Created with this activity. The message sent from initView reaches handler0Event through it.
     */
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected int initLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Enables receiveEvent, which this class relies on to get the WeChat auth code.
        return true;
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        // The bound fields stay null until this runs, and initView passes vvVideo to the
        // presenter.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        wxDialog = new MaterialDialog.Builder(getContext())
                .progress(true, 100, false)
                .content("微信登录中...")
                .canceledOnTouchOutside(false).build();

        mPresenter.startScreenVideo(getContext(), vvVideo);


        // Delays the fade-in of the logo and buttons by 500 ms; MyHandler performs it.
        myHandler.sendEmptyMessageDelayed(0, 500);

        List<Activity> activityList = ActivityUtils.getActivityList();
        // Finishes every activity whose local class name differs from this one's, so this screen
        // is left alone on the stack. Other instances of this same class are kept because their
        // names match.
        for (int i = 0; i < activityList.size(); i++) {
            if (!activityList.get(i).getLocalClassName().equals(getActivity().getLocalClassName())) {
                activityList.get(i).finish();
            }
        }


    }


    @Override
    protected void initData() {
        super.initData();
        LogUtils.i("11111111111111");
        // Shown only when the stored flag is unset and the app version name contains the given
        // text. The flag is written only in the positive callback, so the notice returns on later
        // launches until the user confirms it.
        if (!SPUtils.getInstance().getBoolean("SP_Show_WX_LOGIN_DIALOG", false) && AppUtils.getAppVersionName().contains("1.3.0")) {
            LogUtils.i("22222222222");
            new MaterialDialog.Builder(getContext()).
                    content("因顽鹿运动账户主体变更，原绑定微信失效，为了你能正常使用相关功能，需在账户管理中，解绑原绑定微信后重新绑定。")
                    .positiveText("确定").positiveColor(mResources.getColor(R.color.color_4E9BF4))
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog1, which) -> SPUtils.getInstance().put("SP_Show_WX_LOGIN_DIALOG", true))
                    .show();
        }

    }


    @OnClick(R.id.btn_register)
    public void onBtnRegisterClicked() {
        ActivityUtils.startActivity(RegisterActivity.class);
    }


    /**
     * wx登录
     */
    @OnClick(R.id.btn_login_wx)
    public void onBtnLoginWxClicked() {
        // When offline, a tip is shown and the progress dialog never opens.
        if (!NetworkUtils.isConnected()) {
            mTopTips.setMessage(TopTipsView.TipsIconType.Error, "网络连接失败,请检查网络后重试！").showTips(false);
            return;
        }
        wxDialog.show();
        // The request is sent only when the shared API object exists and reports the WeChat app
        // installed. Its answer arrives later as an event handled in receiveEvent.
        if (App.iwxapi != null && App.iwxapi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "dear_wx_login";
            App.iwxapi.sendReq(req);
        } else {
            wxDialog.dismiss();
            mTopTips.setMessage(TopTipsView.TipsIconType.Error, "请先安装微信客户端").showTips(false);
        }
    }


    @OnClick(R.id.btn_login)
    public void onBtnLoginClicked() {
        ActivityUtils.startActivity(LoginActivity.class);
    }


    @Override
    protected void onResume() {
        super.onResume();

        KeyboardUtils.hideSoftInput(getActivity());
        // Coming back from the WeChat app resumes this activity, so the progress dialog closes
        // here whether or not a result arrived.
        if (wxDialog != null && wxDialog.isShowing()) {
            wxDialog.dismiss();
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Code 1 carries the WeChat auth code. String concatenation turns a null payload into the
        // text "null" instead of throwing.
        if (event.getCode() == 1) {


            wxChatCode = event.getData() + "";
            wxDialog.dismiss();
            // Posts the code together with a hash: the MD5 of a fixed prefix, the code and a fixed
            // suffix, in lowercase. onRequestNetResult matches the same request index.
            mPresenter.requestPostNetData(Interface.urlList.get(8).index,
                    Interface.urlList.get(8).address,
                    CacheMode.NO_CACHE, new PostBody("wechatCode", wxChatCode),
                    new PostBody("hash", EncryptUtils.encryptMD5ToString("HASH" + wxChatCode + "1230").toLowerCase())
            );

        }
    }

    @Override
    public void onRequestNetResult(int index, RequestResultState resultState, String netDataStr, Response response) {
        super.onRequestNetResult(index, resultState, netDataStr, response);
        // Only the WeChat login request is handled here. Other indexes get only the superclass
        // handling.
        if (index == Interface.urlList.get(8).index) {
            switch (resultState) {
                case onStart:
                    mLoadingPageUtil.show();
                    break;
                case onSuccess:


                    UserInfoRes jsResult = mGson.fromJson(netDataStr, UserInfoRes.class);

                    // A 404 means no phone number is bound. After a tip, registration opens one
                    // second later with a flag and the auth code so it can bind them, and this
                    // activity stays open.
                    if (jsResult.getCode() == 404) {


                        mTopTips.setMessage(TopTipsView.TipsIconType.Error, "请绑定手机号").showTips(false);

                        new Handler().postDelayed(() -> {

                            Intent intent = new Intent(getActivity(), RegisterActivity.class);
                            intent.putExtra("Register_bind_Wxchat", true);
                            intent.putExtra("Register_bind_Wxchat_Code", wxChatCode);
                            getActivity().startActivity(intent);
                        }, 1000);
                        return;
                    } else if (jsResult.getCode() == 200) {

                        // Only a 200 stores tokens and profile through AccountUtils and leaves.
                        // Any other code does nothing beyond hiding the loading page in onFinish.
                        ConstVariable.showAC1FragRTAdapterFootView = false;


                        UserInfoRes.DataBean data = jsResult.getData();
                        UserInfoRes.DataBean.UserinfoBean userinfo = data.getUserinfo();

                        AccountUtils.setLogin(true);
                        AccountUtils.setUserInfo(data.getToken(), data.getRefresh_token(), userinfo.getUid(), userinfo.getMobile(),
                                userinfo.getNickname(), userinfo.getHeight(), userinfo.getWeight(), userinfo.getSex(),
                                userinfo.getFtp(), userinfo.getBirth(), userinfo.getReg_time());

                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent();
                            // A height of zero or less marks an incomplete profile, which goes to
                            // PerfectUserInfoActivity; any other height goes to HomeActivity.
                            // Either way this activity finishes.
                            intent.setClass(getActivity(), userinfo.getHeight() <= 0 ? PerfectUserInfoActivity.class : HomeActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }, 1000);

                    }


                    break;
                case onFinish:
                    mLoadingPageUtil.hide();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes the activity to HandleUtils, which hands it back to handler0Event together with each
     * message.
     */
    private static class MyHandler extends HandleUtils<IndexActivity> {

        public MyHandler(IndexActivity clazz) {
            super(clazz);
        }

        @Override
        public void handler0Event(IndexActivity clazz, Message msg) {
            super.handler0Event(clazz, msg);
            try {

                // The null checks skip the fade when the bound fields are null, as unbind leaves
                // them.
                if (clazz.ivIcon != null && clazz.llLogin != null) {

                    clazz.ivIcon.setVisibility(View.VISIBLE);
                    clazz.llLogin.setVisibility(View.VISIBLE);

                    AlphaAnimation animation = new AlphaAnimation(0, 1);//alpha从0到1，是淡入，1到0是淡出
                    animation.setDuration(1500);//播放动画的时间

                    // Both views share one animation, so they fade in together.
                    clazz.ivIcon.setAnimation(animation);
                    clazz.llLogin.setAnimation(animation);

                    animation.start();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
