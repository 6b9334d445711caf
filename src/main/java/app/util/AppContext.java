/*
 * Keeps one process-wide application Context in four volatile fields that init fills together,
 * while every Context getter reads the context field alone. The other methods find the Activity
 * behind a given Context and the root view of its window.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * 全局应用上下文
 * <p>
 * Filled by EvrorelApplication when the process starts; every field and getter returns the same
 * application Context and stays null before that.
 */
public class AppContext {

    public static volatile Context instance;

    public static volatile Context app;

    public static volatile Context context;

    public static volatile Context appContext;

    /**
     * Called once by EvrorelApplication with the Android application.
     */
    public static void init(Context applicationContext) {
        // Writing all four fields keeps anyone who reads a field directly in step with the
        // getters.
        instance = applicationContext;
        app = applicationContext;
        context = applicationContext;
        appContext = applicationContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    public static Context getApp() {
        return context;
    }

    /**
     * 日志输出使用的上下文
     */
    public static Context getLogTag() {
        return context;
    }

    public static Context getTag() {
        return context;
    }

    /**
     * 当前存储所在的上下文
     */
    public static Context getCurrentStorageId() {
        return context;
    }

    /**
     * 从上下文中找到所在的 Activity，找不到返回 null
     */
    public static Activity getActivity(Context context) {
        // Walks down the wrapper chain through getBaseContext and stops at the first Activity. It
        // returns null on reaching a Context that is not a wrapper, and at once for null input,
        // since null fails instanceof. An application Context, for example, unwraps to its base
        // and ends in null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    /**
     * 上下文所在 Activity 的根视图，没有 Activity 时返回 null
     */
    public static View getRootView(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return null;
        }
        // The decor view is the top view of the Activity's window and holds its content.
        return activity.getWindow().getDecorView();
    }

    public static View from(Context context) {
        return getRootView(context);
    }

    public static View fromContext(Context context) {
        return getRootView(context);
    }
}
