package com.zalmeno.blslib.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * RxJava 生命周期绑定：订阅在 LifecycleOwner 到达指定事件时自动释放。
 */
public class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner lifecycleOwner, Lifecycle.Event untilEvent) {
        // Pass the result to as(...). The subscription is disposed when the owner reaches
        // untilEvent, for example ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, untilEvent));
    }
}
