/*
 * Tracks one group of NMEA sentences through START, RECEIVE and COMPLETE, keyed by a timestamp.
 * begin records the fix flag and stamp and enters RECEIVE. finish completes the group only if its
 * time equals that stamp, and otherwise drops back to START. cancel keeps isComplete and isValid
 * false until the next begin clears it. started and checked are only ever set to true, so reset
 * moves just the state back.
 */
package com.pelbevik.evrorel.tools.mockgps;

/**
 * NMEA消息序列状态跟踪类。
 */
public class NmeaState {

    /**
     * 消息序列状态枚举类
     */
    private enum Step { START, RECEIVE, COMPLETE };

    //定位状态
    private boolean fixed = false;
    //消息序列状态标识
    private Step state = Step.START;
    //消息序列组取消标识
    private boolean cancelled = false;
    //消息序列组开始标识
    private boolean started = false;
    //是否已检查过消息序列组的结束
    private boolean checked = false;
    //是否已查询过时间戳
    private boolean queried = false;

    //当前消息序列组的时间戳
    private long stamp;

    /**
     * 如果已定位、消息序列组完成且未取消，则返回 true。
     */
    public boolean isValid() {
        return (this.fixed && this.state == Step.COMPLETE && !this.cancelled);
    }

    /**
     * 如果消息序列组完成且没有取消，则返回true。
     */
    public boolean isComplete() {
        return (this.state == Step.COMPLETE && !this.cancelled);
    }

    /**
     * 如果已经开始收集消息序列组，则返回true。
     */
    public boolean isStarted() {
        return this.started;
    }

    /**
     * 返回当前消息序列组的时间戳。
     */
    public long getStamp() {
        return this.stamp;
    }

    /**
     * 如果已经检查过消息序列组的结束，则返回 true。
     */
    public boolean isChecked() {
        return this.checked;
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * 查看是否当前消息序列组处于正在接收的状态。
     * @return ture 表示正在接收数据，否则反之。
     */
    public boolean isReceiving() {
        return this.state == Step.RECEIVE;
    }

    public void reset() {
        this.state = Step.START;
    }

    public boolean isPending() {
        return this.state == Step.RECEIVE;
    }

    /**
     * True only before the first begin and the first finish.
     */
    public boolean isIdle() {
        return (!this.started && !this.checked);
    }

    /**
     * 开始收集一个消息序列组，记录其时间戳并进入接收状态。
     * @param fix   是否定位。
     * @param time  当前消息序列组的时间戳。
     * @return true，表示此前处于初始状态。
     */
    public boolean begin(boolean fix, long time) {
        // The return value reports the state before the call. The fields are overwritten in any
        // state, so calling begin while receiving restarts the group with the new stamp.
        boolean retval = (this.state == Step.START);

        this.started = true;
        this.fixed = fix;
        this.stamp = time;
        this.state = Step.RECEIVE;
        this.cancelled = false;

        return retval;
    }

    public boolean finish(boolean fix, long time) {
        this.checked = true;

        // For example, begin(…, 1000) followed by finish(…, 1000) completes the group, while
        // finish(…, 2000) resets to START and returns false. The fix argument is not read.
        if (this.stamp != time) {
            this.state = Step.START;
            return false;
        } else {
            this.state = Step.COMPLETE;
            return true;
        }
    }

    public boolean matchesStamp(long time) {
        return (this.stamp == time && this.state == Step.RECEIVE);
    }

    /**
     * Same test as matchesStamp, but it also records that a stamp query happened.
     */
    public boolean checkStamp(long time) {
        this.queried = true;
        return (this.stamp == time && this.state == Step.RECEIVE);
    }
}
