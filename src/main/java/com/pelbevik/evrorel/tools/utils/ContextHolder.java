/*
 * Holds a static context set by init, preferring the application context. getActivity walks a
 * wrapped context back to its Activity.
 */
package com.pelbevik.evrorel.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Description: 全局ApplicationContext持有者，由Application启动时调用init设置
 */
public class ContextHolder {

    public static Context context;

    public static void init(Context ctx) {
        // Storing the application context keeps the holder from pinning an Activity. The given
        // context is stored only when getApplicationContext returns null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 从View等的Context中取出所属的Activity，取不到时返回null
     */
    public static Activity getActivity(Context ctx) {
        // Unwrapping continues while the context is a wrapper. A base that is neither a wrapper
        // nor an Activity ends the walk with null.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }
}
