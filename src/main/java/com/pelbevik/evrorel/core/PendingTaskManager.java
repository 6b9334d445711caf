/*
 * Process-wide singleton whose network-recovered hook hands the resending of unsent messages to
 * UnsentMessageSender; it keeps no state of its own.
 */
package com.pelbevik.evrorel.core;

import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;

/**
 * 待处理任务管理：网络恢复后继续发送未发出的消息
 */
public class PendingTaskManager {

    private static volatile PendingTaskManager instance;

    private PendingTaskManager() {
    }

    public static PendingTaskManager getInstance() {
        // Every call takes the class lock and then returns the one instance.
        synchronized (PendingTaskManager.class) {
            if (instance == null) {
                instance = new PendingTaskManager();
            }
        }
        return instance;
    }

    /**
     * 网络恢复
     */
    public void onNetworkRecovered() {
        UnsentMessageSender.getInstance().syncUnsentMessages();
    }
}
