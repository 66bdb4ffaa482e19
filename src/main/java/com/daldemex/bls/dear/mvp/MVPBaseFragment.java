/*
 * Base fragment that pairs each fragment with a presenter built reflectively from its second type
 * argument and sets up shared helpers. onAttach captures the context, the host activity and
 * resources. initRoot relies on those: it creates and attaches the presenter, reads two optional
 * string arguments and builds tip and loading helpers on the host activity's window. Network
 * replies show tips for offline or error states, and any reply carrying the authorization-failure
 * markers opens an account-expired dialog. EventBus events are forwarded to overridable hooks, and
 * initOnDestroy detaches the presenter.
 */
package com.daldemex.bls.dear.mvp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.mvp_plugin.BaseFragment;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.network.NetRequestType;
import com.zalmeno.blslib.utils.RxLifecycleUtils;
import com.zalmeno.blslib.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.view.popup.TipsPopupWindow;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.utils.LoadingPageUtil;
import com.daldemex.bls.dear.utils.UMengUtil;
import com.uber.autodispose.AutoDisposeConverter;

import java.lang.reflect.ParameterizedType;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseFragment implements BaseView {
    /**
     * Argument keys read in initRoot; a creator puts strings under these keys in the fragment's
     * arguments bundle.
     */
    protected static final String ARG_PARAM1 = "param1";
    protected static final String ARG_PARAM2 = "param2";

    protected boolean mBleServiceIsConnect;

    protected String mParam1;
    protected String mParam2;

    protected Activity mActivity;
    /**
     * Assigned to this both in onAttach and in initFvb.
     */
    protected Fragment mFragment;
    protected Context mContext;
    public T mPresenter;
    protected LoadingPageUtil mLoadingPageUtil;
    protected Gson mGson;

    protected TipsPopupWindow mTips;
    private MaterialDialogBtnCallback materialDialogBtnCallback;
    protected Resources mResources;
    protected TopTipsView mTopTips;

    @Override
    protected int initLayoutId() {
        return 0;
    }

    @Override
    protected void initRoot() {
        // Same reflective creation as the activity: FooFragment extends MVPBaseFragment<FooView,
        // FooPresenter> yields a new FooPresenter.
        mPresenter = getInstance(this, 1);
        mPresenter.attachView((V) this);
        // Without arguments, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        mGson = new Gson();
        // mContext and mActivity come from onAttach, which must have run first.
        mLoadingPageUtil = new LoadingPageUtil(mContext);
        // Tips anchor on the host activity's decor view, so they cover the whole window rather
        // than just this fragment.
        mTips = new TipsPopupWindow(getContext(), mActivity.getWindow().getDecorView());
        mTopTips = new TopTipsView(getContext(), mActivity.getWindow().getDecorView());
        materialDialogBtnCallback = new MaterialDialogBtnCallback();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initFvb(View view) {
        mFragment = this;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        // Applies status bar styling to the host activity, with full transparency on one specific
        // device model only.
        StatusBarUtil.setTranslucent(getActivity());
        if (Build.MODEL.equals("SM-G950U")) {
            //状态栏全透明（透明度0）
            BarUtils.transparentStatusBar(Objects.requireNonNull(getActivity()));
        }
    }

    @Override
    protected void initSetUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    protected void initOnHiddenChanged(boolean hidden) {

    }

    @Override
    protected void initOnDestroyView() {

    }

    @Override
    protected void initOnPause() {
        // Dismisses a visible top tip before the analytics page and time end are recorded.
        if (mTopTips != null) {
            if (mTopTips.isShowing()) {
                mTopTips.dismiss();
            }
        }
        UMengUtil.uMengStatisticsPageEnd(this);
        UMengUtil.uMengStatisticsTimeEnd(this,mContext);
    }

    @Override
    protected void initOnResume() {
        UMengUtil.uMengStatisticsPageStart(this);
        UMengUtil.uMengStatisticsTimeStart(this,mContext);
    }

    @Override
    protected void initOnDestroy() {
        // Records the page end again on destroy, in addition to initOnPause, then detaches the
        // presenter.
        UMengUtil.uMengStatisticsPageEnd(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast requires the attaching context to be an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) mContext;
        mFragment = this;
        mResources = mContext.getResources();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    protected void onBLEServiceConnected(ComponentName componentName, IBinder iBinder) {

    }

    /**
     * Same reflection as the activity's getInstance, catching the fragment runtime exception as
     * well. It returns null on any caught failure.
     */
    public <T> T getInstance(Object o, int i) {
        try {
            //noinspection unchecked
            return ((Class<T>) ((ParameterizedType) o.getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[i])
                    .newInstance();
        } catch (Fragment.InstantiationException | IllegalAccessException | ClassCastException | java.lang.InstantiationException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void onRequestNetResult(int i, RequestResultState requestResultState, String s, Response response) {
        // Offline shows the popup with type 0, and an error state shows it with type 2. Either
        // case returns before the body is inspected.
        if (!NetworkUtils.isConnected()) {
            mTips.setTitles(0, "网络连接失败,请检查网络后重试！", null).showTipsPopupWindow();
            return;
        }
        if (requestResultState == RequestResultState.onError) {
            mTips.setTitles(2, "网络连接失败,请检查网络后重试！", null).showTipsPopupWindow();
            return;
        }

        if (s != null) {
            // Unlike the activity, the dialog appears for any non-error state once both markers
            // are found.
            if (s.contains("403") && s.contains("Authorization onConnectFail!")) {
                new MaterialDialog.Builder(mContext)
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

    @Override
    public void view_onRequestResult(NetRequestType netRequestType, int i, Request<String, ? extends Request> request, Response<String> response, String result) {
        // Only NO_NETWORK shows the error tip; other request types, FAIL included, show nothing
        // here.
        if (netRequestType == NetRequestType.NO_NETWORK) {
            mTopTips.setMessage(TopTipsView.TipsIconType.Error, "网络连接失败,请检查网络后重试！").showTips();
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (null != event) {
            receiveEvent(event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(Event event) {
        if (null != event) {
            receiveStickyEvent(event);
        }
    }


    protected void receiveStickyEvent(Event event) {

    }

    protected void receiveEvent(Event event) {
        // The int cast runs only when the code is 3, so that code's data must be an Integer.
        if (event.getCode() == 3 && (int) event.getData() == 4) {
            mTips.setTitles(0, "网络连接失败,请检查网络后重试！", null).showTipsPopupWindow();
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
        // at this fragment's ON_DESTROY.
        return RxLifecycleUtils.bindLifecycle(this, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Positive starts IndexActivity with FLAG_ACTIVITY_CLEAR_TASK as the only flag, and negative
     * exits the app.
     */
    private class MaterialDialogBtnCallback implements MaterialDialog.SingleButtonCallback {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            switch (which) {
                case POSITIVE:
                    Intent intent = new Intent(mContext, IndexActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    break;
                case NEGATIVE:
                    AppUtils.exitApp();
                    break;
            }
        }
    }
}
