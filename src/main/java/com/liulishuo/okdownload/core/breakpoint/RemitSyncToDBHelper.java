package com.liulishuo.okdownload.core.breakpoint;

import androidx.annotation.NonNull;

/**
 * Wraps one RemitSyncExecutor and forwards per-id calls to it; each id-based method calls the
 * executor's removePostWithId(id) first, before posting anything.
 */
@SuppressWarnings("WeakerAccess") class RemitSyncToDBHelper {
    private final RemitSyncExecutor executor;

    // delay in milliseconds used when posting a delayed sync
    long delayMillis;

    RemitSyncToDBHelper(@NonNull RemitSyncExecutor.RemitAgent agent) {
        this(new RemitSyncExecutor(agent));
    }

    void discard(final int id) {
        executor.removePostWithId(id);
        executor.postRemoveInfo(id);
    }

    /**
     * postRemoveFreeId runs on every path, including the early return and any exception from
     * postSync.
     */
    void endAndEnsureToDB(final int id) {
        executor.removePostWithId(id);
        try {
            if (executor.isFreeToDatabase(id)) return;
            executor.postSync(id);
        } finally {
            executor.postRemoveFreeId(id);
        }
    }

    boolean isNotFreeToDatabase(final int id) {
        return !executor.isFreeToDatabase(id);
    }

    void onTaskStart(final int id) {
        executor.removePostWithId(id);
        executor.postSyncInfoDelay(id, delayMillis);
    }

    void shutdown() {
        executor.shutdown();
    }

    RemitSyncToDBHelper(@NonNull RemitSyncExecutor executor) {
        this.executor = executor;
        // Defaults to 1500 ms for delayed syncs.
        this.delayMillis = 1500L;
    }
}
