package com.pelbevik.evrorel.tools.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: EventBus 工具类
 */
public class EventUtil {

    /**
     * 注册订阅者；已注册的不再重复注册
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 取消注册
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * 发送事件
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 发送粘性事件
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
