/*
 * Declares what a view gives a presenter: a result callback keyed by urlIndex with a
 * NetRequestType stage, one keyed by requestId with a RequestResultState, and a Context for
 * starting activities.
 */
package com.daldemex.bls.dear.mvp;

import android.content.Context;

import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.network.NetRequestType;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface BaseView {

    void view_onRequestResult(NetRequestType netRequestType, int urlIndex, Request<String, ? extends Request> request, Response<String> response, String body);


    void onRequestNetResult(int requestId, RequestResultState requestResultState,String data,Response response);

    Context getContext();

}
