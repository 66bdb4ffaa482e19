/*
 * Message object for EventBus posts: an int code tells events apart and a generic payload travels
 * with it. The optional msg text is set only by the three-argument constructor.
 */
package com.zalmeno.blslib.eventbus;

/**
 * EventBus 消息：code 区分事件，data 携带数据，msg 为可选的文字说明（只在发送端填写）。
 */
public class Event<T> {
    private int code;
    private String msg;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public Event(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
