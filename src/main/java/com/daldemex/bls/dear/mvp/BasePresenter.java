/*
 * Declares the presenter contract for views of type V: attach and detach a view, send GET or POST
 * requests described either by a UrlBean or by a raw url with params, headers, path segments or
 * PostBody values, and cancel requests by tag. In BasePresenterImpl, results go back to the
 * attached view through BaseView callbacks, so attachView is expected before any request.
 */
package com.daldemex.bls.dear.mvp;

import androidx.annotation.NonNull;

import com.zalmeno.blslib.network.NetRequestType;
import com.zalmeno.blslib.network.UrlBean;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;

public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();

    void presenter_requestNetUrl(NetRequestType type,
                                 @NonNull UrlBean mUrlBean,
                                 CacheMode cacheMode,
                                 ArrayList<String> addParam,
                                 HttpHeaders headers,
                                 HttpParams params,
                                 HashMap<String, Object> postBodyMap);

    void presenter_cancelRequestByTag(String tag);


    void requestGetNetData(int requestId, String url, CacheMode mode, HttpHeaders headers,HttpParams... paramss);

    void requestGetNetDataParams(int requestId, String url, CacheMode mode, HttpHeaders headers,HttpParams params);

    void requestPostNetData(int requestId, String url, CacheMode mode,  PostBody... bodys);

    void requestPostNetData(int requestId, String url, CacheMode mode, HttpHeaders headers, PostBody... bodys);

    void requestGetNetDataUrl(int requestId, String url, CacheMode mode, HttpHeaders headers,String... paramss);


}
