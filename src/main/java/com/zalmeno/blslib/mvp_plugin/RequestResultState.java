package com.zalmeno.blslib.mvp_plugin;

/**
 * The network request status
 *
 */
public enum RequestResultState {
    /**
     * Request lifecycle states; onCacheSuccess is the result served from cache, separate from
     * onSuccess.
     */
    onStart,        // start the
    onSuccess,      // responding to a success
    onCacheSuccess, // in response to the success of the cache
    onError,        // response failed
    onFinish,       // end of the
}
