/*
 * Reads colors, drawables and screen size through the context copied from Common when the instance
 * is built. Common's with must run before getInstance is first called, or every method here fails
 * on a null context.
 */
package com.zalmeno.blslib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
* 常用工具类
*
**/
public class ExtUtils {
    public Context mContext=null;

    private static class SingleInstance {
        @SuppressLint("StaticFieldLeak")
        private static final ExtUtils instance = new ExtUtils();
    }

    public static synchronized ExtUtils getInstance() {
        return ExtUtils.SingleInstance.instance;
    }


    /**
     * The context is copied once, so a later with call does not reach an instance that was built
     * earlier.
     */
    public ExtUtils(){
        mContext=Common.getInstance().mContext;
    }

    public int findColor(@ColorRes int colorId){
        return mContext.getResources().getColor(colorId);
    }

    public Drawable getDrawable(@DrawableRes int drawbleId){
        return mContext.getDrawable(drawbleId);
    }

    /**
     * Pixel size taken from the display metrics of the context's resources.
     */
    public int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }
}
