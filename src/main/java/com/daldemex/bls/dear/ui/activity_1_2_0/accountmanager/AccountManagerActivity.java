/*
 * Shows the account screen: the stored mobile number and whether a WeChat account is linked, with
 * one button that either unlinks it or starts WeChat authorization. Linking takes two steps: the
 * SDK auth request is sent from the bind dialog, then the auth code comes back as an event in
 * receiveEvent, which posts it to the bind URL through the presenter. Bind and unbind results both
 * return to view_onRequestResult, told apart by URL index; it updates the values in AccountUtils
 * and calls initData to redraw. One progress dialog is shared across these steps.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.accountmanager;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.network.NetRequestType;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.response.AppBindWxRes;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * MVP view whose presenter runs the network calls and reports each request phase back through
 * view_onRequestResult.
 */
public class AccountManagerActivity extends MVPBaseActivity<AccountManagerContract.View, AccountManagerPresenter> implements AccountManagerContract.View {

    @BindView(R.id.view_title_bar_bg)
    ImageView viewTitleBarBg;
    @BindView(R.id.btn_iv_back)
    ImageButton btnIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_account)
    TextView btnAccount;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.btn_bind_wx)
    TextView btnBindWx;
    @BindView(R.id.tv_bind_wx_0)
    TextView tvBindWx0;
    @BindView(R.id.tv_bind_wx_1)
    TextView tvBindWx1;
    @BindView(R.id.tv_bind_wx_2)
    ImageView tvBindWx2;
    @BindView(R.id.tv_bind_wx_3)
    TextView tvBindWx3;
    /**
     * Built once in initParams and reused; shown when the bind prompt is confirmed, closed if
     * WeChat is unavailable, on event code 1 or 2, or when the bind request finishes.
     */
    private MaterialDialog wxBindDialog;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initParams() {


        // Indeterminate spinner (max 100 unused); outside taps cannot dismiss it, so only the code
        // paths above close it.
        wxBindDialog = new MaterialDialog.Builder(getContext()).progress(true, 100, false).content("微信绑定中...").canceledOnTouchOutside(false).build();
    }

    @Override
    protected void initFvb() {
        // Fills every @BindView field; any use of those views before this call finds them null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("账户管理");

        // throttleFirst passes the first tap and drops others within one second, so a double tap
        // finishes once.
        RxView.clicks(btnIvBack).throttleFirst(1, TimeUnit.SECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            getActivity().finish();
        });
    }

    @Override
    protected void initView() {
        tvAccount.setText(AccountUtils.getUserInfo_Mobile());
    }

    @Override
    protected void initListener() {
        RxView.clicks(btnBindWx).throttleFirst(1, TimeUnit.SECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            // The stored bind flag picks the branch: linked opens the unbind confirmation,
            // unlinked opens the bind prompt.
            if (AccountUtils.getUserInfo_Is_Bind_Wechat()) {
                new MaterialDialog.Builder(mActivity).title("解绑微信").titleGravity(GravityEnum.CENTER)
                        .content("解绑微信账户后，将无法继续使用它登录该顽鹿运动账户，你可以重新绑定微信账户。").contentGravity(GravityEnum.CENTER)
                        .positiveText("确定解绑").negativeText("暂不解绑").positiveColor(mResources.getColor(R.color.color_4E9BF4)).negativeColor(mResources.getColor(R.color.color_000000_30))
                        .canceledOnTouchOutside(false)
                        .onPositive((dialog, which) -> {
                            // No cache mode or parameters are sent; the reply is handled under the
                            // URL_APP_UNBIND_WECHART tag below.
                            mPresenter.presenter_requestNetUrl(NetRequestType.POST, ConstUrl.URL_APP_UNBIND_WECHART, null, null, null, null, null);
                        }).show();
            } else {
                new MaterialDialog.Builder(mActivity).title(mResources.getString(R.string.tv_12)).positiveText("确定").negativeText("取消")
                        .positiveColor(mResources.getColor(R.color.color007AFF))
                        .negativeColor(mResources.getColor(R.color.color_333333))
                        .titleColor(mResources.getColor(R.color.color_333333))
                        .onPositive((dialog, which) -> {
                            wxBindDialog.show();
                            // With no SDK instance or no WeChat app installed, the spinner is
                            // closed and a tip shown, and no request is sent.
                            if (App.iwxapi == null || !App.iwxapi.isWXAppInstalled()) {
                                wxBindDialog.dismiss();
                                mTips.setTitles(0, "请先安装微信客户端", null).showTipsPopupWindow();
                                return;
                            }
                            SendAuth.Req req = new SendAuth.Req();
                            // snsapi_userinfo asks for user-info permission; the SDK returns the
                            // state value with the auth response.
                            req.scope = "snsapi_userinfo";
                            req.state = "dear_wx_login";
                            App.iwxapi.sendReq(req);
                        }).build().show();
            }

        });
    }

    @Override
    protected void initData() {
        tvAccount.setText(AccountUtils.getUserInfo_Mobile());
        // Exactly one of tvBindWx1 (unlinked) and tvBindWx3 (nickname, linked) is visible;
        // tvBindWx2 always shows.
        tvBindWx1.setVisibility(AccountUtils.getUserInfo_Is_Bind_Wechat() ? View.GONE : View.VISIBLE);
        tvBindWx2.setVisibility(View.VISIBLE);
        tvBindWx3.setVisibility(AccountUtils.getUserInfo_Is_Bind_Wechat() ? View.VISIBLE : View.GONE);
        tvBindWx3.setTextColor(mResources.getColor(AccountUtils.getUserInfo_Is_Bind_Wechat() ? R.color.color_666666 : R.color.color_b2b2b2));
        tvBindWx3.setText(AccountUtils.getUserInfo_Wechat_Nick());
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Code 2 only closes the spinner; code 1 also carries the auth code to send.
        if (event.getCode() == 1 || event.getCode() == 2) {
            wxBindDialog.dismiss();
        }
        if (event.getCode() == 1) {
            // A null payload becomes the text "null", which is then sent as the code.
            String code = String.valueOf(event.getData());
            // Anonymous HashMap subclass filled in its instance initializer; it needs a
            // serialVersionUID because HashMap is Serializable.
            mPresenter.presenter_requestNetUrl(NetRequestType.POST, ConstUrl.URL_APP_BIND_WECHAR, CacheMode.NO_CACHE, null, null, null, new HashMap<String, Object>() {
                private static final long serialVersionUID = 6934235513838043999L;

                {
                    put("wechatCode", code);
                }
            });
        }

    }

    @Override
    public void view_onRequestResult(NetRequestType requestType, int tag, Request<String, ? extends Request> request, Response<String> response, String result) {
        super.view_onRequestResult(requestType, tag, request, response, result);

        // The tag is the URL index of the request; tags for other URLs fall through untouched.
        if (tag == ConstUrl.URL_APP_BIND_WECHAR.urlIndex) {
            switch (requestType) {
                // No START case here because the spinner is already up from the bind prompt.
                case FINISH:
                    wxBindDialog.dismiss();
                    break;
                case SUCCESS:
                    AppBindWxRes bindWxRes = mGson.fromJson(result, AppBindWxRes.class);
                    // 200 is success, 409 means this WeChat account is already linked elsewhere,
                    // 408 means its user info could not be fetched; any other code is a generic
                    // failure.
                    if (bindWxRes.getCode() == 200) {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Right, "绑定成功").showTips();
                        // Nickname and avatar are saved before initData so the redraw shows them.
                        AccountUtils.setUserInfo_Is_Bind_Wechat(true);
                        AccountUtils.setUserInfo_Wechat_Nick(bindWxRes.getData().getNickname());
                        AccountUtils.setUserInfo_Thumb(bindWxRes.getData().getHeadimgurl());
                        initData();
                    } else if (bindWxRes.getCode() == 409) {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Error, "当前微信已被绑定").showTips();
                    } else if (bindWxRes.getCode() == 408) {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Error, "微信授权用户信息获取失败").showTips();
                    } else {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Error, "绑定失败").showTips();
                    }
                    break;
            }
        } else if (tag == ConstUrl.URL_APP_UNBIND_WECHART.getUrlIndex()) {
            switch (requestType) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    break;
                case SUCCESS:
                    // Success is found by searching the raw body for the compact text "code":200,
                    // not by parsing it.
                    if (result.contains("\"code\":200")) {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Right, "微信解绑成功").showTips();
                        AccountUtils.setUserInfo_Is_Bind_Wechat(false);
                        // Avatar and nickname are cleared to null along with the flag, so initData
                        // shows the unlinked state.
                        AccountUtils.setUserInfo_Thumb(null);
                        AccountUtils.setUserInfo_Wechat_Nick(null);
                        initData();
                    } else {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Error, "网络请求失败，请稍后尝试").showTips();
                    }
                    break;
            }
        }
    }
}
