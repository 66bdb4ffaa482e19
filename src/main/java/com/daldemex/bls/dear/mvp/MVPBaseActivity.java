/*
 * Base activity that pairs each screen with a presenter built by reflection from its second
 * generic type argument, and gives subclasses shared helpers: tip popups, a loading page, Gson and
 * resources. initRoot creates and attaches the presenter, registers a connectivity receiver and
 * adjusts the status and navigation bars. initParams uses that presenter, so it must run after
 * initRoot; it may then request the user profile. onRequestNetResult handles offline and error
 * states, expired authorization and the profile reply. initOnDestroy detaches the presenter and
 * unregisters the receiver, and EventBus subscriptions forward events to overridable hooks.
 */
package com.daldemex.bls.dear.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;
import com.zalmeno.blslib.mvp_plugin.BaseActivity;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.network.NetRequestType;
import com.zalmeno.blslib.utils.AndroidWorkaround;
import com.zalmeno.blslib.utils.RxLifecycleUtils;
import com.zalmeno.blslib.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.receiver.ConnectionChangeReceiver;
import com.daldemex.bls.dear.response.AppUserInfoRes;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.view.popup.TipsPopupWindow;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.LoadingPageUtil;
import com.daldemex.bls.dear.utils.UMengUtil;
import com.uber.autodispose.AutoDisposeConverter;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseActivity implements BaseView {

    /**
     * Set in initBaseRoot from the base class's getActivity().
     */
    protected Activity mActivity;

    /**
     * Created and attached in initRoot, detached in initOnDestroy.
     */
    public T mPresenter;
    protected LoadingPageUtil mLoadingPageUtil;

    protected Gson mGson;
    protected boolean mBleServiceIsConnect = false;
    protected Resources mResources;
    protected TipsPopupWindow mTips;
    protected TopTipsView mTopTips;
    /**
     * Created in initParams and shared by both buttons of every account-expired dialog.
     */
    private MaterialDialogBtnCallback materialDialogBtnCallback;

    /**
     * Subclasses set this to true before initParams runs to fetch and store the user profile; the
     * default false skips the request.
     */
    protected boolean isNeedRequestUserInfo = false;
    /**
     * Registered in initRoot and unregistered in initOnDestroy, so both calls use the same
     * instance.
     */
    private ConnectionChangeReceiver mConnectionChangeReceiver;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initBaseRoot() {
        mActivity = getActivity();
    }

    @Override
    protected int initLayoutId() {
        return 0;
    }

    @Override
    protected void initRoot() {
        // Index 1 picks T from the type arguments of the direct superclass. For example,
        // FooActivity extends MVPBaseActivity<FooView, FooPresenter> yields new FooPresenter()
        // through its no-arg constructor, so subclasses must extend this class directly with
        // concrete type arguments.
        mPresenter = getInstance(this, 1);
        // Unchecked cast; the concrete activity must implement V for the presenter's view calls to
        // work.
        mPresenter.attachView((V) this);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mGson = new Gson();
        mTips = new TipsPopupWindow(getContext(), getWindow().getDecorView());
        mTopTips = new TopTipsView(getContext(), getWindow().getDecorView());
        mLoadingPageUtil = new LoadingPageUtil(getContext());
        mResources = getContext().getResources();

        // The three actions cover wifi being switched on or off, wifi connection changes and
        // switches between mobile data and wifi.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);   // wifi关闭与打开
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);// wifi连接状态变化
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);   // 移动数据与wifi切换

        mConnectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(mConnectionChangeReceiver, filter);

        StatusBarUtil.setTranslucent(this);

        // Pads the content view only on devices that report a navigation bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        // Status bar transparency for one specific device model only.
        if (android.os.Build.MODEL.equals("SM-G950U")) {
            //状态栏全透明（透明度0）
            BarUtils.transparentStatusBar(this);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initParams() {
        materialDialogBtnCallback = new MaterialDialogBtnCallback();
        // Runs only with a stored token and when the subclass opted in. The request uses entry 16
        // of Interface.urlList, sends the token as the Authorization header and bypasses the
        // cache. Its reply returns through onRequestNetResult with that entry's index.
        if (AccountUtils.getUserInfo_Token() != null && isNeedRequestUserInfo) {
            // 获取用户信息
            mPresenter.requestGetNetDataUrl(Interface.urlList.get(16).index,
                    Interface.urlList.get(16).address,
                    CacheMode.NO_CACHE,
                    new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()));
        }
    }


    @Override
    protected void initFvb() {
        if (Build.MODEL.equals("MI 4LTE")) {
            BarUtils.setStatusBarLightMode(getActivity(), true);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnPause() {
        UMengUtil.uMengStatisticsPageEnd(this);
        UMengUtil.uMengStatisticsTimeEnd(this, this);
        if (mTopTips != null) {
            if (mTopTips.isShowing()) {
                mTopTips.dismiss();
            }
        }
    }

    @Override
    protected void initOnResume() {
        UMengUtil.uMengStatisticsPageStart(this);
        UMengUtil.uMengStatisticsTimeStart(this, this);
    }

    @Override
    protected void initTitle() {

    }

    /**
     * Reads the i-th actual type argument of o's generic superclass and instantiates it with
     * newInstance. It returns null when instantiation fails or when the superclass or argument is
     * not a plain Class (ClassCastException). The method's own T shadows the class's T.
     */
    public <T> T getInstance(Object o, int i) {
        try {
            return ((Class<T>) ((ParameterizedType) o.getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[i])
                    .newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void onRequestNetResult(int index, RequestResultState state, String response_string, Response response) {
        // Connectivity is checked first, so while offline only the warning appears and the reply
        // is never inspected, whatever the state.
        if (!NetworkUtils.isConnected()) {
            mTopTips.setMessage(TopTipsView.TipsIconType.Warning, "网络连接失败,请检查网络后重试！").showTips();

            return;
        }
        if (state == RequestResultState.onError) {
            mTopTips.setMessage(TopTipsView.TipsIconType.Warning, "网络连接失败,请检查网络后重试！").showTips();
            return;
        }

        // The body must contain both markers, and the dialog appears only for a successful state.
        // Otherwise control falls through to the per-request handling below.
        if (response_string != null) {
            if (response_string.contains("403") && response_string.contains("Authorization onConnectFail!")) {
                if (state == RequestResultState.onSuccess) {
                    new MaterialDialog.Builder(getContext())
                            .content("您的帐号已过期，请重新登录")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(materialDialogBtnCallback)
                            .onNegative(materialDialogBtnCallback)
                            .show();
                    return;
                }
            }
        }

        // Handles only the profile request sent from initParams.
        if (index == Interface.urlList.get(16).index) {
            if (state == RequestResultState.onSuccess) {
                // A JSON code of 403 in an otherwise successful reply is treated as an expired
                // account, before any parsing.
                if (response_string != null && response_string.contains("\"code\":403")) {
                    new MaterialDialog.Builder(getContext())
                            .content("您的帐号已过期，请重新登录")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(materialDialogBtnCallback)
                            .onNegative(materialDialogBtnCallback)
                            .show();
                    return;
                }
                // Gson maps the body onto AppUserInfoRes. Fields are stored only when both the
                // object and its data are non-null; otherwise nothing is saved and no event is
                // sent.
                AppUserInfoRes userInfoRes = mGson.fromJson(response_string, AppUserInfoRes.class);
                if (userInfoRes != null && userInfoRes.getData() != null) {
                    AppUserInfoRes.DataBeanX dataBeanX = userInfoRes.getData();
                    AccountUtils.setUserInfo(
                            dataBeanX.getMobile(),
                            dataBeanX.getNick_name(),
                            (int) dataBeanX.getHeight(),
                            dataBeanX.getWeight(),
                            dataBeanX.getSex(),
                            dataBeanX.getFtp(),
                            dataBeanX.getBirth(),
                            dataBeanX.isIs_bind_wechat(),
                            dataBeanX.getWechat_nick(),
                            dataBeanX.getThumb());
                    // Posted as sticky, so subscribers that register later still receive the
                    // latest one.
                    EventBusUtils.sendStickyEvent(new Event<>(207));
                    return;
                }
            }
        }
    }


    @Override
    public void view_onRequestResult(NetRequestType netRequestType, int i, Request<String, ? extends Request> request, Response<String> response, String result) {
        // Both no-network and failed requests show the error tip; every other request type is
        // ignored here.
        if (netRequestType == NetRequestType.NO_NETWORK || netRequestType == NetRequestType.FAIL) {
            mTopTips.setMessage(TopTipsView.TipsIconType.Error, "网络连接失败,请检查网络后重试！").showTips();
            return;
        }
    }

    @Override
    protected void onPause() {
        // Dismisses the top tip before the base pause runs; initOnPause does the same with a null
        // check.
        if (mTopTips.isShowing()) {
            mTopTips.dismiss();
        }
        super.onPause();
    }

    /**
     * The positive button restarts at IndexActivity in a fresh task, and the negative button exits
     * the app.
     */
    private class MaterialDialogBtnCallback implements MaterialDialog.SingleButtonCallback {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            switch (which) {
                case POSITIVE:
                    Intent intent = new Intent(getContext(), IndexActivity.class);
                    // setFlags replaces any existing flags, and FLAG_ACTIVITY_CLEAR_TASK is
                    // applied together with FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getContext().startActivity(intent);
                    break;
                case NEGATIVE:
                    AppUtils.exitApp();
                    break;
            }
        }
    }

    /**
     * Defaults to true.
     */
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initOnDestroy() {
        // Closes a loading page that is still showing before the activity goes away.
        if (null != mLoadingPageUtil && mLoadingPageUtil.isShowing()) {
            mLoadingPageUtil.dismiss();
        }

        if (mPresenter != null) {
            mPresenter.detachView();
        }

        // The null check covers destruction before initRoot registered the receiver.
        if (mConnectionChangeReceiver != null) {
            unregisterReceiver(mConnectionChangeReceiver);
        }
    }

    /**
     * Runs on the main thread and passes non-null events to receiveEvent, which subclasses
     * override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (null != event) {
            receiveEvent(event);
        }
    }

    /**
     * Because it is sticky, registering also delivers the last sticky Event already posted, such
     * as the one sent after the profile is saved.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(Event event) {
        if (null != event) {
            receiveStickyEvent(event);
        }
    }

    protected void receiveStickyEvent(Event event) {

    }

    protected void receiveEvent(Event event) {
        // The short-circuit means data is cast to int only when the code is 3, so for that code
        // the data must be an Integer.
        if (event.getCode() == 3 && (int) event.getData() == 4) {
            mTopTips.setMessage(TopTipsView.TipsIconType.Warning, "网络连接失败,请检查网络后重试！").showTips();
        }
    }

    /**
     * 提供结束RxLifecycle生命周期的工具。
     *
     * @param <T> T
     * @return AutoDisposeConverter<T>
     */
    protected <T> AutoDisposeConverter<T> bindLifecycleOnDestroy() {
        // Typical use is observable.as(bindLifecycleOnDestroy()), which disposes the subscription
        // when this activity reaches ON_DESTROY.
        return RxLifecycleUtils.bindLifecycle(this, Lifecycle.Event.ON_DESTROY);
    }
}
