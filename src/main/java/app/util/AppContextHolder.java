/*
 * Every getter hands off to AppContext, so it returns the context stored by AppContext.init and
 * the Activity found by the same wrapper walk.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

/**
 * 应用上下文持有者：与 {@link AppContext} 读的是同一个应用
 */
public class AppContextHolder {

    public static volatile Context appContext;

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }

    public static Activity getActivity(Context context) {
        return AppContext.getActivity(context);
    }
}
