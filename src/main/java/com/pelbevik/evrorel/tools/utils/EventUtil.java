/*
 * Thin wrapper over the default EventBus instance that makes register and unregister safe to
 * repeat and exposes post and postSticky.
 */
package com.pelbevik.evrorel.tools.utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Description: EventBus 工具类
 */
public class EventUtil {

    /**
     * 注册订阅者；已注册的不再重复注册。BaseActivity和BaseFragment注册每个页面，没有@Subscribe方法的页面不接收事件
     */
    public static void register(Object subscriber) {
        // EventBus throws on a second registration of the same subscriber, so this check keeps
        // repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException e) {
                // 没有订阅方法
            }
        }
    }

    /**
     * 取消注册
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            // Guarded so unregistering an object that was never registered does nothing.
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
        // A sticky event stays stored per event class and is also delivered to subscribers that
        // register later.
        EventBus.getDefault().postSticky(event);
    }
}
