// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg). The native FFmpeg library is
// not part of this build, so every execution ends with a failure return code (1), reported on
// the main thread; cancel turns the pending ones into RETURN_CODE_CANCEL.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong NEXT_ID = new AtomicLong(3000);
    private static final Map<Long, ExecuteCallback> PENDING = new ConcurrentHashMap<>();
    private static Handler main;

    private static synchronized Handler main() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }

    /** Starts the command; returns its execution id. */
    public static long executeAsync(String command, ExecuteCallback callback) {
        final long id = NEXT_ID.incrementAndGet();
        PENDING.put(id, callback);
        Log.w("mobile-ffmpeg", "FFmpeg is not available in this build: " + command);
        main().post(() -> finish(id, 1));
        return id;
    }

    /** The same, with the command given as its arguments. */
    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        return executeAsync(String.join(" ", arguments), callback);
    }

    private static void finish(long id, int returnCode) {
        ExecuteCallback callback = PENDING.remove(id);
        if (callback != null) callback.apply(id, returnCode);
    }

    /** Cancels every pending execution. */
    public static void cancel() {
        for (Long id : PENDING.keySet()) {
            main().post(() -> finish(id, Config.RETURN_CODE_CANCEL));
        }
    }
}
