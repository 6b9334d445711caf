// Stand-in for the Alibaba network SDK (awcn) (anet.channel.util.Utils): the application context the SDK works with.
package anet.channel.util;

import android.content.Context;

public final class Utils {
    /** The application's context (the SDK takes it at start; here it is read from the running app). */
    public static Context context = currentApplication();

    private Utils() {
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
