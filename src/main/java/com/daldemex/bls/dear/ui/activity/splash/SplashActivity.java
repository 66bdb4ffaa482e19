/*
 * Shows an animated splash screen, reports a boot log to the server, and after fixed delays
 * decides which screen opens next. initView starts the animation and posts the boot log without
 * waiting for its reply. It then schedules a check after 2000 ms that either refreshes the access
 * token with the stored refresh token or goes straight to gotoNext. gotoNext waits a further 3000
 * ms, then routes by login state, refresh-token expiry and stored weight, and finishes the splash.
 * The isOpen flag makes the routing run at most once per instance.
 */
package com.daldemex.bls.dear.ui.activity.splash;

import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.zalmeno.blslib.utils.Base64Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.TokenAnalysisBean;
import com.daldemex.bls.dear.constant.Const;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.response.AppTokenRefreshRes;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo0name.PerfectUserInfoActivity;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.SplashAnimUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends MVPBaseActivity<SplashContract.View, SplashPresenter> implements SplashContract.View {

    @BindView(R.id.rl_root)
    ConstraintLayout rlRoot;
    @BindView(R.id.iv_splash)
    ImageView splashIv;
    /**
     * Set by the first gotoNext call; any later call returns at once, so the routing delay is
     * scheduled only once.
     */
    boolean isOpen = false;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        // Fills rlRoot and splashIv from the layout; initView reads splashIv, so this binding has
        // to be in place before it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        //设置启动页动画
        SplashAnimUtil.create().animateRawManuallyFromXML(R.drawable.splash_anim, splashIv);
        //开机日志上报
        int userInfo_Uid = AccountUtils.getUserInfo_Uid();
        // ANDROID_ID from the secure settings is sent as the device_id field of the boot log.
        String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        JSONObject jsonObject = new JSONObject();
        try {
            // Milliseconds divided by 1000 gives whole seconds, e.g. 1700000000999 ms is sent as
            // 1700000000.
            jsonObject.put("boot_at", System.currentTimeMillis() / 1000);
            jsonObject.put("version", AppUtils.getAppVersionName());
            jsonObject.put("platform", 22);
            jsonObject.put("sys_version", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
            // A uid of -1 from AccountUtils is sent as 0; any other value is sent unchanged.
            jsonObject.put("uid", userInfo_Uid == -1 ? 0 : userInfo_Uid);
            jsonObject.put("device_id", device_id);
        } catch (JSONException e) {
            // If a put fails the exception is only printed, and the partly filled object is still
            // posted below.
            e.printStackTrace();
        }
        // Posts the log as a JSON body and ignores the reply: onSuccess is empty and errors fall
        // to StringCallback's default handling, so startup never waits on it.
        OkGo.<String>post(ConstUrl.URL_BOOT_LOG.urlAddress)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
        //刷新Token
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only a logged-in user on a connected network triggers a refresh; otherwise
                // routing starts right after the 2000 ms delay.
                if (AccountUtils.isLogin() && NetworkUtils.isConnected()) {
                    // The refresh token, not the access token, goes in the Authorization header.
                    OkGo.<String>get(ConstUrl.URL_APP_Token_Refresh.urlAddress)
                            .headers("Authorization", AccountUtils.getUserInfo_Refresh_Token())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    AppTokenRefreshRes res = new Gson().fromJson(response.body(), AppTokenRefreshRes.class);
                                    // Any code other than 200 logs the user out and opens
                                    // IndexActivity directly, without going through gotoNext.
                                    if (res.getCode() != 200) {
                                        AccountUtils.setLoginOut();
                                        ActivityUtils.startActivity(IndexActivity.class);
                                    } else {
                                        // Stores the new access token before routing, so the next
                                        // screen uses it.
                                        AccountUtils.setUserInfo_Token(res.getData().getToken());
                                        gotoNext();
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    // A network or HTTP failure keeps the stored tokens and
                                    // continues routing anyway.
                                    gotoNext();
                                }
                            });
                } else {
                    gotoNext();
                }
            }
        }, 2000);
    }

    /**
     * Timeline example: with no login the splash shows for the 2000 ms before the check plus the
     * 3000 ms here, 5000 ms in total; a refresh adds its request time between the two delays.
     */
    private void gotoNext() {
        if (isOpen) return;
        isOpen = true;
        SplashActivity activity = this;
        //延时3000毫秒
        new Handler().postDelayed(() -> {
            if (!AccountUtils.isLogin()) {
                SplashAnimUtil.create().stopAnimation(true);
                ActivityUtils.startActivity(IndexActivity.class);
            } else {
                SplashAnimUtil.create().stopAnimation(true);
                // Decodes the first dot-separated segment of the refresh token from Base64 and
                // parses it as JSON into TokenAnalysisBean to read exp; a token with no dot yields
                // the whole string as segment 0.
                TokenAnalysisBean tokenAnalysisBean = mGson.fromJson(Base64Utils.base64ToStr(AccountUtils.getUserInfo_Refresh_Token().split("\\.")[0]), TokenAnalysisBean.class);
                // exp is compared in seconds against now plus Const.DayOfTimeStamp, converted from
                // milliseconds by integer division, so a token expiring within that margin counts
                // as expired; e.g. a sum of 1700000000500 ms gives a limit of 1700000000, so exp
                // 1700000000 logs out and 1700000001 does not.
                if (tokenAnalysisBean.getExp() <= (System.currentTimeMillis() + Const.DayOfTimeStamp) / 1000) {
                    AccountUtils.setLoginOut();
                    ActivityUtils.startActivity(IndexActivity.class);
                } else if (AccountUtils.getUserInfo_Weight() > 0) {
                    ActivityUtils.startActivity(HomeActivity.class);
                } else {
                    ActivityUtils.startActivity(PerfectUserInfoActivity.class);
                }
            }
            // Runs on every branch after the next activity is started, finishing the activity
            // returned by getActivity().
            activity.getActivity().finish();
        }, 3000);
    }
}
