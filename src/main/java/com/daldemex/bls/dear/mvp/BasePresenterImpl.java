/*
 * Sends HTTP GET and POST requests through OkGo for an attached view and reports each request's
 * lifecycle back to it. There are two reporting styles. The requestXxx methods report through
 * onRequestNetResult, keyed by a requestId the caller chooses. presenter_requestNetUrl reports
 * through view_onRequestResult, keyed by the UrlBean's urlIndex. attachView must run first,
 * because the POST methods and presenter_requestNetUrl do nothing while mView is null. Every
 * callback checks mView again, so responses that arrive after detachView are dropped.
 * presenter_requestNetUrl may refresh an expired token first, then hands off to
 * child_presenter_requestNetUrl, which builds the URL, cache key and headers.
 */
package com.daldemex.bls.dear.mvp;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.network.NetRequestType;
import com.zalmeno.blslib.network.UrlBean;
import com.zalmeno.blslib.utils.Base64Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.bean.TokenAnalysisBean;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.response.AppTokenRefreshRes;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    /**
     * The only state the callbacks share. Each callback reads it when it runs rather than
     * capturing it, so a detach between sending and responding silences that callback.
     */
    protected V mView;

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // Pending requests are not cancelled; their callbacks still run but find mView null and
        // report nothing.
        this.mView = null;
    }

    /**
     * Sends the GET even when no view is attached; only the reporting is skipped. The tag is the
     * bare url, so cancelling by that url cancels every such request to it, whatever its
     * parameters.
     */
    @Override
    public void requestGetNetData(int requestId, String url, CacheMode mode, HttpHeaders headers, HttpParams... paramss) {
        HttpParams httpParams = new HttpParams();
        // All varargs are merged into one HttpParams; with none given, the GET goes out with empty
        // params.
        for (HttpParams p : paramss) {
            httpParams.put(p);
        }
        // The params' string form is in the key, so the same url with different params gets
        // separate cache entries.
        String key = url + httpParams.toString();
        GetRequest request =  OkGo.<String>get(url).tag(url);
                request.headers(headers)
                .cacheKey(key)
                .cacheMode(mode)
                .params(httpParams)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            // onStart and onFinish pass null data and response; only onSuccess and
                            // onError carry the body.
                            mView.onRequestNetResult(requestId, RequestResultState.onStart,null,null);
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onSuccess,response.body(),response);
                        }
                    }

                    // Cached responses are reported as onSuccess, so the view cannot tell cache
                    // from network; in a mode that serves the cache and then the network, one
                    // requestId can receive onSuccess twice.
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onError,response.body(),response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after success or error, so the view gets it once per
                        // request either way.
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onFinish,null,null);
                        }
                    }
                });
    }

    /**
     * Each string becomes a path segment: url "/user" with "7" and "x" requests "/user/7/x". The
     * cache key is that full path, but the tag stays the bare url, so different segments get
     * separate cache entries yet share one cancel tag.
     */
    @Override
    public void requestGetNetDataUrl(int requestId, String url, CacheMode mode, HttpHeaders headers, String... paramss) {
        StringBuilder utlParams = new StringBuilder();
        for (String p : paramss) {
            utlParams.append("/").append(p);
        }
        String key = url + utlParams;
        GetRequest request = OkGo.<String>get(url + utlParams).tag(url);
        request
                .headers(headers)
                .cacheKey(key)
                .cacheMode(mode)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onStart,null,  null);
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onSuccess,response.body(), response);
                        }
                    }

                    // Same cache-to-success routing as in requestGetNetData.
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onError,response.body(), response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onFinish,null, null);
                        }
                    }
                });
    }

    /**
     * Unlike the other GET methods, both tag and cache key are url plus params.toString().
     * Cancelling therefore needs that exact combined string, and params must be non-null because
     * toString is called on it.
     */
    @Override
    public void requestGetNetDataParams(int requestId, String url, CacheMode mode, HttpHeaders headers, HttpParams params) {

        OkGo.<String>get(url).tag(url + params.toString()).headers(headers).cacheKey(url + params.toString()).params(params).cacheMode(mode)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onStart,null, null);
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onSuccess,response.body(), response);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onError,response.body(), response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onFinish,null, null);
                        }
                    }
                });
    }


    /**
     * Returns silently when no view is attached, so no callbacks fire at all. A null mode becomes
     * NO_CACHE here, not the DEFAULT used by child_presenter_requestNetUrl.
     */
    @Override
    public void requestPostNetData(int requestId, String url, CacheMode mode, PostBody... bodys) {
        if (mView == null) return;


        if (mode == null) mode = CacheMode.NO_CACHE;

        // The cache key joins url, then each key and value with no separator: url "u" with bodies
        // (a,1) and (b,2) gives "ua1b2".
        String key = url;
        JSONObject param = new JSONObject();
        try {
            // If put throws, the loop ends early; the request below is still sent with the bodies
            // added before the failure.
            for (PostBody body : bodys) {
                key = key.concat(body.getKey()).concat(String.valueOf(body.getValue()));
                param.put(body.getKey(), body.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag is the bare url, like the GET methods; the body is the JSON object built above.
        OkGo.<String>post(url).tag(url)
                .cacheKey(key)
                .cacheMode(mode)
                .isMultipart(true)
                .upJson(param)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onStart,null, null);
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onSuccess,response.body(), response);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onError,response.body(), response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onFinish,null, null);
                        }
                    }

                });
    }

    /**
     * Same flow as the header-less overload, with the caller's headers added to the request.
     */
    @Override
    public void requestPostNetData(int requestId, String url, CacheMode mode, HttpHeaders headers, PostBody... paramss) {
        if (mView == null) return;

        if (mode == null) mode = CacheMode.NO_CACHE;

        String key = url;
        JSONObject param = new JSONObject();
        try {
            for (PostBody body : paramss) {
                key = key.concat(body.getKey()).concat(String.valueOf(body.getValue()));
                param.put(body.getKey(), body.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<String>post(url)
                .headers(headers)
                .tag(url)
                .cacheMode(mode)
                .cacheKey(key)
                .isMultipart(true)
                .upJson(param)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onStart,null, null);
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onSuccess,response.body(), response);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onError,response.body(), response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mView != null) {
                            mView.onRequestNetResult(requestId, RequestResultState.onFinish,null, null);
                        }
                    }
                });
    }


    /**
     * Entry point for UrlBean-based requests. Nothing is reported when no view is attached.
     * Without a network connection the view gets a single NO_NETWORK event and no START or FINISH.
     */
    @Override
    public void presenter_requestNetUrl(NetRequestType type,
                                        @NonNull UrlBean mUrlBean,
                                        CacheMode cacheMode,
                                        ArrayList<String> addParam,
                                        HttpHeaders headers,
                                        HttpParams params,
                                        HashMap<String, Object> postBodyMap) {

        if (mView == null) return;

        if (!NetworkUtils.isConnected()) {
            mView.view_onRequestResult(NetRequestType.NO_NETWORK, mUrlBean.getUrlIndex(), null, null, null);
            return;
        }

        // The try covers only the synchronous part. A missing or malformed token makes the split,
        // decode or parse throw, and the request is then neither sent nor reported. Exceptions
        // inside the refresh callbacks run later and are not caught here.
        try {
            if (mUrlBean.isNeedToken) {
                Gson gson = new Gson();
                // Takes the first dot-separated segment of the stored token, Base64-decodes it and
                // parses that JSON into TokenAnalysisBean to read exp.
                TokenAnalysisBean bean = gson.fromJson(Base64Utils.base64ToStr(AccountUtils.getUserInfo_Token().split("\\.")[0]), TokenAnalysisBean.class);
                long tokenTime = bean.getExp();
                // exp is compared in seconds, and equality already counts as expired: exp 500 with
                // now 500 triggers a refresh.
                long now = System.currentTimeMillis() / 1000;
                // expired token: refresh it first, then send the actual request
                if (tokenTime <= now) {
                    ((GetRequest) OkGo.get(ConstUrl.URL_APP_Token_Refresh.urlAddress)
                            .headers("Authorization", AccountUtils.getUserInfo_Refresh_Token()))
                            .execute(new StringCallback() {
                                // The refresh call sends the refresh token as Authorization and is
                                // given no tag of its own.
                                @Override
                                public void onSuccess(Response<String> response) {
                                    AppTokenRefreshRes callBack = new Gson().fromJson(response.body(), AppTokenRefreshRes.class);
                                    // Any code other than 200 opens IndexActivity; the original
                                    // request is dropped and the view gets no FAIL or FINISH for
                                    // it.
                                    if (callBack.getCode() != 200) {
                                        // mView is checked for null here; the view may have
                                        // been detached while the refresh was running.
                                        if (mView != null)
                                            mView.getContext().startActivity(new Intent(mView.getContext(), IndexActivity.class));

                                    } else {
                                        // The new token must be stored before the retry, because
                                        // child_presenter_requestNetUrl reads Authorization from
                                        // AccountUtils, not from a parameter.
                                        AccountUtils.setUserInfo_Token(callBack.getData().getToken());
                                        child_presenter_requestNetUrl(type, mUrlBean, cacheMode, addParam, headers, params, postBodyMap);

                                    }
                                }

                                // A failed refresh reports FAIL and FINISH for the original
                                // request to the view.
                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    if (mView != null) {
                                        mView.view_onRequestResult(NetRequestType.FAIL, mUrlBean.getUrlIndex(), null, response, null);
                                        mView.view_onRequestResult(NetRequestType.FINISH, mUrlBean.getUrlIndex(), null, null, null);
                                    }
                                }
                            });
                } else {
                    // Token still valid, so the request is sent at once.
                    child_presenter_requestNetUrl(type, mUrlBean, cacheMode, addParam, headers, params, postBodyMap);

                }
            } else {
                // Requests without isNeedToken skip token decoding entirely.
                child_presenter_requestNetUrl(type, mUrlBean, cacheMode, addParam, headers, params, postBodyMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels calls on OkGo's shared client tagged with the given value. The requestXxx methods
     * tag by url (or url plus params), while child_presenter_requestNetUrl tags by the int
     * urlIndex.
     */
    @Override
    public void presenter_cancelRequestByTag(String tag) {
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), tag);
    }

    /**
     * Builds and sends the real request and reports through a MyStringCallback bound to urlIndex.
     * A null cacheMode becomes DEFAULT.
     */
    private void child_presenter_requestNetUrl(NetRequestType type,
                                               @NonNull UrlBean mUrlBean,
                                               CacheMode cacheMode,
                                               ArrayList<String> addParam,
                                               HttpHeaders headers,
                                               HttpParams params,
                                               HashMap<String, Object> postBodyMap) {
        MyStringCallback myStringCallback = new MyStringCallback(mUrlBean.getUrlIndex());
        if (cacheMode == null) cacheMode = CacheMode.DEFAULT;
        StringBuilder url = new StringBuilder(mUrlBean.urlAddress);
        // Each addParam entry becomes a path segment: urlAddress "/order" with ["5","items"] gives
        // "/order/5/items". A null or empty list leaves urlAddress unchanged.
        if (addParam != null && addParam.size() > 0) {
            for (String s : addParam) {
                url.append("/").append(s);
            }
        }

        // The cache key is the full url followed by the string forms of headers, params and
        // postBodyMap, in that order, for whichever are non-null. The Authorization token added
        // below is not part of the key.
        String key = url + "";
        if (headers != null) key = key + headers.toString();
        if (params != null) key = key + params.toString();
        if (postBodyMap != null) key = key + postBodyMap.toString();

        // These headers belong to this request only; OkGo still adds its shared common headers
        // to each request itself.
        HttpHeaders commonHeaders = new HttpHeaders();
        commonHeaders.put(headers);
        // Authorization is put after the caller's headers, so a non-empty stored token replaces
        // any Authorization the caller passed. With no token, the caller's value stays if there is
        // one.
        if (!ObjectUtils.isEmpty(AccountUtils.getUserInfo_Token()))
            commonHeaders.put("Authorization", AccountUtils.getUserInfo_Token());
        // Only POST is sent as POST; every other NetRequestType value falls through to GET.
        if (type == NetRequestType.POST) {
            if (postBodyMap != null) {
                JSONObject jsonParam = new JSONObject();
                // Each entry has its own try, so a failing entry is skipped while the rest still
                // reach the JSON body.
                for (Map.Entry<String, Object> m : postBodyMap.entrySet()) {
                    try {
                        jsonParam.put(String.valueOf(m.getKey()), m.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Sends params together with the JSON body; the tag is urlIndex, boxed to an
                // Integer.
                OkGo.<String>post(url.toString())
                        .tag(mUrlBean.getUrlIndex())
                        .headers(commonHeaders)
                        .cacheMode(cacheMode)
                        .cacheKey(key)
                        .params(params)
                        .upJson(jsonParam)
                        .execute(myStringCallback);
            } else {

                // With no map, the POST carries only params.
                OkGo.<String>post(url.toString())
                        .tag(mUrlBean.getUrlIndex())
                        .headers(commonHeaders)
                        .cacheMode(cacheMode)
                        .cacheKey(key)
                        .params(params)
                        .execute(myStringCallback);
            }


        } else {
            // GET path: same tag, headers, cache settings and params as the POST branches, with no
            // body.
            OkGo.<String>get(url.toString())
                    .tag(mUrlBean.getUrlIndex())
                    .headers(commonHeaders)
                    .cacheMode(cacheMode)
                    .cacheKey(key)
                    .params(params)
                    .execute(myStringCallback);
        }


    }


    /**
     * Turns OkGo callbacks into view_onRequestResult events for one urlIndex: START carries the
     * request, SUCCESS the response and body, FAIL the response, and FINISH nothing.
     */
    private class MyStringCallback extends StringCallback {
        /**
         * Set once in the constructor; tells the view which UrlBean each event belongs to.
         */
        private int urlIndex;

        MyStringCallback(int urlIndex) {
            this.urlIndex = urlIndex;
        }

        @Override
        public void onStart(Request<String, ? extends Request> request) {
            super.onStart(request);

            if (mView != null) {
                mView.view_onRequestResult(NetRequestType.START, urlIndex, request, null, null);
            }
        }

        @Override
        public void onSuccess(Response<String> response) {
            if (mView != null) {
                mView.view_onRequestResult(NetRequestType.SUCCESS, urlIndex, null, response, response.body());
            }
        }

        /**
         * Cached responses are reported as SUCCESS and look the same as network ones to the view.
         */
        @Override
        public void onCacheSuccess(Response<String> response) {
            super.onCacheSuccess(response);
            onSuccess(response);

        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            if (mView != null) {
                mView.view_onRequestResult(NetRequestType.FAIL, urlIndex, null, response, null);
            }
        }

        /**
         * Comes after SUCCESS or FAIL, so the view can rely on it to end a loading state for this
         * urlIndex.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            if (mView != null) {
                mView.view_onRequestResult(NetRequestType.FINISH, urlIndex, null, null, null);
            }
        }

    }

}
