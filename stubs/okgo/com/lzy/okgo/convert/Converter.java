// Stand-in for OkGo (com.lzy.okgo, not served): only the members this app calls, over OkHttp 3.11.
package com.lzy.okgo.convert;

/** Turns a raw OkHttp response into the body type; runs on the OkHttp thread. */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
