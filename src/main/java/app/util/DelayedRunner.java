package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 延时执行
 * <p>
 * runDelayed runs the task after the delay on the main thread or, when onMain is false, on one
 * shared background thread. runDelayedOnMain always runs it on the main thread; with
 * replacePending a not yet run earlier post of the same Runnable is dropped first.
 */
public class DelayedRunner {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Handler backgroundHandler;

    private static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("DelayedRunner");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    public static void runDelayed(Runnable runnable, long delayMillis, boolean onMain) {
        Handler handler = onMain ? mainHandler : getBackgroundHandler();
        handler.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(long delayMillis, boolean onMain, Runnable runnable) {
        runDelayed(runnable, delayMillis, onMain);
    }

    public static void runDelayedOnMain(Runnable runnable, long delayMillis, boolean replacePending) {
        if (replacePending) {
            mainHandler.removeCallbacks(runnable);
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runDelayedOnMain(long delayMillis, boolean replacePending, Runnable runnable) {
        runDelayedOnMain(runnable, delayMillis, replacePending);
    }
}
