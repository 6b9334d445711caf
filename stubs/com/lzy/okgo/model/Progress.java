// Stand-in for OkGo's Progress (com.lzy.okgo.model): how far a transfer has come.
package com.lzy.okgo.model;

public class Progress {
    /** Bytes moved so far. */
    public long currentSize;
    /** Bytes in all, or -1 when unknown. */
    public long totalSize = -1;
    /** currentSize / totalSize (0 when the total is unknown). */
    public float fraction;
    /** Average bytes per second since the start. */
    public long speed;

    /** Counts [bytes] more, started at [startMillis]. */
    public void update(long bytes, long startMillis) {
        currentSize += bytes;
        fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
        long elapsed = Math.max(1L, System.currentTimeMillis() - startMillis);
        speed = currentSize * 1000L / elapsed;
    }

    public Progress copy() {
        Progress p = new Progress();
        p.currentSize = currentSize;
        p.totalSize = totalSize;
        p.fraction = fraction;
        p.speed = speed;
        return p;
    }
}
