/*
 * Keeps one application context per process in a lazily created singleton, and with stores that
 * context.
 */
package com.zalmeno.blslib.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
*  设置全局context
*
**/
public class Common {
    public Context mContext=null;

    private static class SingleInstance{
        @SuppressLint("StaticFieldLeak")
        private static final Common instance = new Common();
    }

    public static synchronized Common getInstance(){
        return SingleInstance.instance;
    }

    /**
     * Only the first call stores its application; later calls leave the stored context unchanged.
     */
    public void with(Application application){
        if (mContext==null){
            mContext = application;
        }
    }

}
