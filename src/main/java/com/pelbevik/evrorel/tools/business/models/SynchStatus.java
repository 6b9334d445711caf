/*
 * Lists the data sync states, each holding a fixed number from 0 to 4 that getValue returns.
 */
package com.pelbevik.evrorel.tools.business.models;

/**
 * 数据同步状态
 */

public enum SynchStatus {
    UNSync(0),SyncIng(1),SyncPause(2),SyncFinish(3),SyncFail(4);

    private final int value;

    SynchStatus(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }
}
