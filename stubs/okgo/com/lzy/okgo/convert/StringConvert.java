// Stand-in for OkGo (com.lzy.okgo, not served): only the members this app calls, over OkHttp 3.11.
package com.lzy.okgo.convert;

public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
