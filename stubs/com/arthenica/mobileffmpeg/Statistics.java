// Stand-in for mobile-ffmpeg's Statistics (com.arthenica.mobileffmpeg): progress of an execution.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final long executionId;
    private final int time;

    public Statistics(long executionId, int time) {
        this.executionId = executionId;
        this.time = time;
    }

    public long getExecutionId() {
        return executionId;
    }

    /** Milliseconds of media processed so far. */
    public int getTime() {
        return time;
    }
}
