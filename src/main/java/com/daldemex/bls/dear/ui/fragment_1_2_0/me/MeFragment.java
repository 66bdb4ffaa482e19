/*
 * Shows the user's profile page: name, height, weight, ftp, avatar and total training minutes,
 * plus taps into settings, profile editing, device management and the full training data screen.
 * initData asks the presenter for the user-info URL. view_onRequestResult shows the loading page
 * on START, hides it on FINISH, and on SUCCESS hands the raw response string to MyHandler. The
 * handler parses it, writes the minutes label, stores the user data through AccountUtils and
 * redraws the other labels from that store with initView. The request runs again on resume and on
 * each hidden-state change while isInitData is true.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.zalmeno.blslib.network.NetRequestType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.MVPBaseFragment;
import com.daldemex.bls.dear.response.AppUserInfoRes;
import com.daldemex.bls.dear.ui.activity.personinfo.PersonInfoActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.setting.SettingActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.train_data_all.TrainDataAllActivity;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.ConvertUtil;

import java.util.concurrent.TimeUnit;

public class MeFragment extends MVPBaseFragment<MeContract.View, MePresenter>
        implements MeContract.View {

    /**
     * Message code for the user-info result; it is the only case MyHandler acts on.
     */
    private static final int Msg_URL_APP_USER_INFO = 0;

    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;
    @BindView(R.id.btn_setting_user_info)
    ImageView btnSettingUserInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_ftp)
    TextView tvFtp;
    @BindView(R.id.tv_train_time_m)
    TextView tvTrainTimeM;
    @BindView(R.id.btn_all_train_data)
    ConstraintLayout btnAllTrainData;
    @BindView(R.id.btn_device_manage)
    RelativeLayout btnDeviceManage;
    @BindView(R.id.btn_setting)
    RelativeLayout btnSetting;


    Unbinder unbinder;
    private MyHandler myHandler = new MyHandler(Looper.getMainLooper());

    /**
     * view_onRequestResult calls handleMessage directly rather than sending a message, so parsing
     * and label updates run inside that callback.
     */
    private final class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case Msg_URL_APP_USER_INFO: {
                    // msg.obj carries the response body string, and String.valueOf turns a null
                    // into the text "null".
                    AppUserInfoRes res = mGson.fromJson(String.valueOf(msg.obj), AppUserInfoRes.class);
                    // Any code other than 200 leaves the labels and the stored user info as they
                    // were.
                    if (res.getCode() != 200) {
                        return;
                    }

                    // Training time is in seconds; anything under a minute is shown as 1 minute
                    if (res.getData().getData().getAll().getTime() > 0
                            && res.getData().getData().getAll().getTime() < 60) {
                        tvTrainTimeM.setText("1");
                    }

                    // Whole minutes come from the seconds divided by 60, formatted by
                    // convertNumWithK with 0 and the round mode. For example, 150 seconds becomes
                    // 150/60. A time of 0 matches neither branch, so the label keeps its earlier
                    // text.
                    if (res.getData().getData().getAll().getTime() >= 60) {
                        tvTrainTimeM.setText(ConvertUtil.convertNumWithK(res.getData().getData().getAll().getTime()/60,0,ConvertUtil.ChildConvertUtil.ConvertNumType.round));
                    }


                    // Stored before initView, because initView reads every label back from
                    // AccountUtils rather than from res.
                    AccountUtils.setUserInfo(res.getData());
                    initView();


                    // Opens TrainDataAllActivity with this response's nested data under the
                    // "AllTrainData" extra. throttleFirst drops further taps within one second,
                    // and the subscription ends at onDestroy.
                    RxView.clicks(btnAllTrainData)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .as(MeFragment.this.bindLifecycleOnDestroy())
                            .subscribe(o -> {
                                Intent intent = new Intent();
                                intent.putExtra("AllTrainData", res.getData().getData());
                                intent.setClass(getFragment().mActivity, TrainDataAllActivity.class);
                                getFragment().mActivity.startActivity(intent);
                            });


                }

                break;
            }
        }

        /**
         * Lets the click lambda reach the outer fragment's mActivity.
         */
        private MeFragment getFragment() {
            return MeFragment.this;
        }
    }


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_me;
    }


    @Override
    protected void initParams() {
    }

    /**
     * Packs the two strings into the argument bundle under "param1" and "param2".
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initFvb(View view) {
        BarUtils.setStatusBarLightMode(mActivity, true);
        // Fills the @BindView fields from the inflated view; they stay null until this runs, and
        // the returned Unbinder is released in initOnDestroyView.
        unbinder = ButterKnife.bind(this, view);
    }


    @Override
    protected void initTitle() {
        // The cast assumes tvName sits in a ConstraintLayout. The top margin is set to the status
        // bar height so the name clears the light-mode bar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvName.getLayoutParams();
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        tvName.setLayoutParams(layoutParams);

    }

    @Override
    protected void initView() {
        tvName.setText(AccountUtils.getUserInfo_Nickname());
        tvHeight.setText(String.valueOf(AccountUtils.getUserInfo_Height()));
        tvWeight.setText(String.valueOf(AccountUtils.getUserInfo_Weight()));
        tvFtp.setText(String.valueOf(AccountUtils.getUserInfo_Ftp()));

        RequestOptions options = new RequestOptions().centerInside().priority(Priority.HIGH)
                .placeholder(R.mipmap.icon_74).error(R.mipmap.icon_74).circleCrop();

        // Uses the bundled icon_74 when no thumb is stored. The options also show that icon while
        // loading and on error, and crop the image to a circle.
        Glide.with(mContext).load(AccountUtils.getUserInfo_Thumb() == null ? (Object) Integer.valueOf(R.mipmap.icon_74) : (Object) AccountUtils.getUserInfo_Thumb()).apply(options).into(ivHeader);
    }

    @Override
    protected void initListener() {
        // Each button ignores repeat taps within one second and stops listening when the fragment
        // is destroyed.
        RxView.clicks(btnSetting)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(this.bindLifecycleOnDestroy())
                .subscribe(o -> ActivityUtils.startActivity(SettingActivity.class));

        RxView.clicks(btnSettingUserInfo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(this.bindLifecycleOnDestroy())
                .subscribe(o -> ActivityUtils.startActivity(PersonInfoActivity.class));

        RxView.clicks(btnDeviceManage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(this.bindLifecycleOnDestroy())
                .subscribe(o -> ActivityUtils.startActivity(BleDeviceManageActivity.class));
    }


    @Override
    protected void initData() {
        // GET on the user-info URL with NO_CACHE and no extra arguments; START, FINISH and SUCCESS
        // come back through view_onRequestResult.
        mPresenter.presenter_requestNetUrl(NetRequestType.GET,
                ConstUrl.URL_APP_USER_INFO, CacheMode.NO_CACHE,
                null, null, null, null);
    }

    @Override
    protected void initOnDestroyView() {
        super.initOnDestroyView();
        // Nulls the bound view fields; calling it a second time throws.
        unbinder.unbind();
    }

    @Override
    protected void initOnHiddenChanged(boolean hidden) {
        super.initOnHiddenChanged(hidden);
        // Reloads user info whenever the fragment is shown or hidden, once isInitData is true.
        if (isInitData) {
            initData();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isInitData) {
            initData();
        }
    }

    @Override
    public void view_onRequestResult(NetRequestType type, int urlIndex, Request<String, ? extends Request> request, Response<String> response, String strResponse) {
        super.view_onRequestResult(type, urlIndex, request, response, strResponse);
        // Results for other URLs get only the base-class handling above.
        if (urlIndex == ConstUrl.URL_APP_USER_INFO.urlIndex) {
            switch (type) {
                case START://开始
                    mLoadingPageUtil.show();
                    break;
                case FINISH://结束
                    mLoadingPageUtil.dismiss();
                    break;
                case SUCCESS://成功返回
                    // Wraps the raw body in a message for the handler and processes it within this
                    // same call.
                    myHandler.handleMessage(Message.obtain(myHandler,
                            Msg_URL_APP_USER_INFO,
                            strResponse));
                    break;
                default:
                    break;
            }
        }
    }
}
