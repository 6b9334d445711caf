// Stand-in for hjq Toast's ToastUtils (com.hjq.toast): shows toasts for the app from any thread,
// one at a time.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;
    private static Handler main;
    private static volatile Toast toast;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
        main = new Handler(Looper.getMainLooper());
    }

    /** The toast shown last, or null. */
    public static Toast getToast() {
        return toast;
    }

    /** Shows [text] briefly, replacing the toast before it. */
    public static void show(CharSequence text) {
        if (application == null) throw new IllegalStateException("ToastUtils.init was not called");
        if (text == null || text.length() == 0) return;
        main.post(() -> {
            if (toast != null) toast.cancel();
            toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
