// Stand-in for the Alibaba network SDK (awcn) (anet.channel.thread.ThreadPoolExecutorFactory): the SDK's worker pool.
package anet.channel.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolExecutorFactory {
    private static final ThreadPoolExecutor NORMAL = new ThreadPoolExecutor(6, 6, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    static {
        NORMAL.allowCoreThreadTimeOut(true);
    }

    private ThreadPoolExecutorFactory() {
    }

    public static void setNormalExecutorPoolSize(int size) {
        if (size > NORMAL.getMaximumPoolSize()) {
            NORMAL.setMaximumPoolSize(size);
            NORMAL.setCorePoolSize(size);
        } else {
            NORMAL.setCorePoolSize(size);
            NORMAL.setMaximumPoolSize(size);
        }
    }
}
