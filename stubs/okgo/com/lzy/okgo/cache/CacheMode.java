// Stand-in for OkGo (com.lzy.okgo, not served): only the members this app calls, over OkHttp 3.11.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Never reads or writes the cache. */
    NO_CACHE,
    /** A plain request (the HTTP cache headers are not followed here). */
    DEFAULT,
    /** Delivers the stored body through onCacheSuccess first, then requests and stores the fresh body. */
    FIRST_CACHE_THEN_REQUEST
}
