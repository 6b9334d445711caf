package app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 主线程 Handler
 * <p>
 * Runs work on the main thread, now or later, and keeps timeouts by id: schedule(id) replaces
 * the pending timeout of that id (the replaced one gets onCancel), cancel(id) drops it with
 * onCancel, and a timeout that fires gets onTimeout once.
 */
public class MainHandler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private static final SparseArray<TimeoutTask> timeouts = new SparseArray<>();

    /**
     * 新建一个运行在主线程的 Handler
     */
    public static Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * 进程内唯一的 id，用作 schedule/cancel 的键
     */
    public static int generateId() {
        return nextId.getAndIncrement();
    }

    public static boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public static boolean postDelayed2(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * delayMillis 毫秒后在主线程回调 onTimeout，同一 id 之前未到期的会被取消
     */
    public static void schedule(final int id, long delayMillis, Callback2 callback) {
        TimeoutTask task = new TimeoutTask(id, callback);
        TimeoutTask old;
        synchronized (timeouts) {
            old = timeouts.get(id);
            timeouts.put(id, task);
        }
        if (old != null) {
            handler.removeCallbacks(old);
            old.callback.onCancel();
        }
        handler.postDelayed(task, delayMillis);
    }

    /**
     * 取消 id 对应的超时，回调 onCancel；没有时什么都不做
     */
    public static void cancel(int id) {
        TimeoutTask task;
        synchronized (timeouts) {
            task = timeouts.get(id);
            timeouts.remove(id);
        }
        if (task != null) {
            handler.removeCallbacks(task);
            task.callback.onCancel();
        }
    }

    private static class TimeoutTask implements Runnable {
        final int id;
        final Callback2 callback;

        TimeoutTask(int id, Callback2 callback) {
            this.id = id;
            this.callback = callback;
        }

        @Override
        public void run() {
            synchronized (timeouts) {
                if (timeouts.get(id) != this) {
                    return;
                }
                timeouts.remove(id);
            }
            callback.onTimeout();
        }
    }

    public interface Callback2 {
        void onTimeout();

        void onCancel();
    }

    public interface TimeoutCallback extends Callback2 {
    }
}
