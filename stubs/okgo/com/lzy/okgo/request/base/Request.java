// Stand-in for OkGo (com.lzy.okgo, not served): only the members this app calls, over OkHttp 3.11.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builder shared by GET and POST. The common headers of OkGo are copied in when the request is
 * created; headers given later override them.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    // In-process cache for FIRST_CACHE_THEN_REQUEST: cache key -> last successful body.
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private Converter<T> converter;

    public Request(String url) {
        this.url = url;
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** For a blocking call off the main thread: execute() never throws, failures come back in the Response. */
    public Call<T> adapt() {
        return () -> {
            try {
                return convert(converter, newCall().execute());
            } catch (Throwable e) {
                return new Response<>(null, e, null);
            }
        };
    }

    /** Asynchronous; generic in the callback's type, so an untyped get(url) takes a FileCallback. */
    public <X> void execute(Callback<X> callback) {
        HttpUtils.runOnUiThread(() -> {
            callback.onStart((Request) this);
            okhttp3.Call call;
            try {
                call = newCall();
            } catch (Throwable e) {
                deliver(callback, new Response<>(null, e, null));
                return;
            }
            Object cached = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST ? CACHE.get(key()) : null;
            if (cached != null) callback.onCacheSuccess(new Response<>((X) cached, null, null));
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    deliver(callback, new Response<>(null, e, null));
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    deliver(callback, convert(callback, response));
                }
            });
        });
    }

    /** The method, url (with query) and body; headers and tag are added here. */
    protected abstract okhttp3.Request.Builder generateRequest();

    private okhttp3.Call newCall() {
        okhttp3.Request.Builder builder = generateRequest().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    private String key() {
        // Without cacheKey the key is the bare url, so different params share an entry; OkGo's
        // default key adds the params.
        return cacheKey != null ? cacheKey : url;
    }

    // As in OkGo, 404 and 5xx are errors; any other status is converted and counts as success.
    private <X> Response<X> convert(Converter<X> converter, okhttp3.Response raw) {
        try {
            if (raw.code() == 404 || raw.code() >= 500) {
                return new Response<>(null, new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
            }
            X body = converter.convertResponse(raw);
            // Kept in memory only; OkGo stores cached bodies in its database, so they survive a
            // restart.
            if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && body != null) CACHE.put(key(), body);
            return new Response<>(body, null, raw);
        } catch (Throwable e) {
            return new Response<>(null, e, raw);
        } finally {
            raw.close();
        }
    }

    private static <X> void deliver(Callback<X> callback, Response<X> response) {
        HttpUtils.runOnUiThread(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }

    /** What adapt() returns. */
    public interface Call<T> {
        Response<T> execute();
    }
}
