package com.zalmeno.blslib.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类：注册、注销、发送普通与粘性事件，都作用于默认的 EventBus。
 */
public class EventBusUtils {

    private EventBusUtils() {
    }

    public static void register(Object subscriber) {
        // EventBus throws if the subscriber has no @Subscribe method or is already registered.
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        // Every message is an Event, so each Event subscriber receives every code and must filter
        // by getCode().
        EventBus.getDefault().post(event);
    }

    /**
     * The last sticky event of the class is kept and delivered again to every later sticky
     * subscriber on register.
     */
    public static void sendStickyEvent(Event event) {
        EventBus.getDefault().postSticky(event);
    }
}
