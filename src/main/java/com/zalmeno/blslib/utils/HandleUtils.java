/*
 * Main-thread Handler that holds its target only through a weak reference and routes each message
 * to one of nine overridable hooks, chosen by msg.what. A subclass overrides only the hooks for
 * the codes it sends, and the rest stay empty. Because the reference is weak, a pending message
 * does not keep an activity or fragment alive.
 */
package com.zalmeno.blslib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler 基类：只弱引用持有 T，按 msg.what (0..8) 分发到 handler{N}Event，子类覆写需要的方法。
 */
public class HandleUtils<T> extends Handler {
    private final WeakReference<T> mReference;

    public HandleUtils(T t) {
        // Bound to the main looper, so every hook runs on the UI thread whichever thread sends the
        // message.
        super(Looper.getMainLooper());
        mReference = new WeakReference<>(t);
    }

    /**
     * Messages arriving after T was collected are dropped, so handlers never see a null T. Other
     * what values are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T t = mReference.get();
        if (t == null) return;
        // For example, what 3 calls handler3Event, while what 9 or -1 reaches default and does
        // nothing.
        switch (msg.what) {
            case 0:
                handler0Event(t, msg);
                break;
            case 1:
                handler1Event(t, msg);
                break;
            case 2:
                handler2Event(t, msg);
                break;
            case 3:
                handler3Event(t, msg);
                break;
            case 4:
                handler4Event(t, msg);
                break;
            case 5:
                handler5Event(t, msg);
                break;
            case 6:
                handler6Event(t, msg);
                break;
            case 7:
                handler7Event(t, msg);
                break;
            case 8:
                handler8Event(t, msg);
                break;
            default:
                break;
        }
    }

    /**
     * The default hooks are empty, so a code in range that no subclass handles is also a no-op.
     */
    public void handler0Event(T t, Message msg) {
    }

    public void handler1Event(T t, Message msg) {
    }

    public void handler2Event(T t, Message msg) {
    }

    public void handler3Event(T t, Message msg) {
    }

    public void handler4Event(T t, Message msg) {
    }

    public void handler5Event(T t, Message msg) {
    }

    public void handler6Event(T t, Message msg) {
    }

    public void handler7Event(T t, Message msg) {
    }

    public void handler8Event(T t, Message msg) {
    }
}
