// Stand-in for OkGo (com.lzy.okgo, not served): only the members this app calls, over OkHttp 3.11.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** GET sends these as the query string, POST without a JSON body as form fields. */
public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(HttpParams params) {
        if (params != null) urlParamsMap.putAll(params.urlParamsMap);
    }

    @Override
    public String toString() {
        return "HttpParams" + urlParamsMap;
    }
}
