package app.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names TaskScheduler's threads "TaskScheduler-1", "TaskScheduler-2", ... so they can be told
 * apart in logs and thread dumps.
 */
class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "TaskScheduler-" + count.incrementAndGet());
    }
}
