// Stand-in for OkGo (com.lzy.okgo, not served): only the members this app calls, over OkHttp 3.11.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Every hook runs on the main thread: onStart, then onCacheSuccess (if a cached body exists),
 * then onSuccess or onError, then onFinish. convertResponse runs on the OkHttp thread.
 */
public abstract class Callback<T> implements Converter<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        if (response.getException() != null) response.getException().printStackTrace();
    }

    public void onFinish() {
    }
}
