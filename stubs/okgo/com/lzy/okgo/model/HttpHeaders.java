// Stand-in for OkGo (com.lzy.okgo, not served): only the members this app calls, over OkHttp 3.11.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public HttpHeaders(String key, String value) {
        put(key, value);
    }

    /** A null key or value is dropped (OkHttp cannot send it), as in OkGo. */
    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }

    @Override
    public String toString() {
        return "HttpHeaders" + headersMap;
    }
}
