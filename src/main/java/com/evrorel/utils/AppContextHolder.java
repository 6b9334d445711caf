/*
 * Keeps one process-wide Context in a public static field and finds the Activity behind a Context.
 * Both getters return that same field, so they give null until something assigns it.
 */
package com.evrorel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;

/**
 * 全局 Context 持有者，由 Application 启动时设置
 */
public class AppContextHolder {

    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * The Activity that the given context wraps; with none, the top Activity.
     */
    public static Activity getActivity(Context context) {
        Activity activity = findActivity(context);
        return activity != null ? activity : ActivityLifecycleListener.INSTANCE.getTopActivity();
    }

    public static Activity findActivity(Context context) {
        // Peels ContextWrapper layers one at a time and stops at the first Activity; a base
        // context that is no longer a wrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
