/*
 * A progress report for fetching offline messages: how many have arrived out of the total, whether
 * fetching has finished, and a seconds value. All four values are set at construction, and each
 * can be changed later through its setter.
 */
package com.dradebex.hailiaosdk.event;

public class GetOfflineEvent {

    private int sentWaitSec;
    private int msgTotal;
    private boolean complete;
    private int msgGetted;

    /**
     * The arguments run sentWaitSec, msgGetted, msgTotal, complete, which is not the field order.
     * For example, new GetOfflineEvent(5, 3, 10, false) means 3 of 10 messages received.
     */
    public GetOfflineEvent(int sentWaitSec, int msgGetted, int msgTotal, boolean complete) {
        this.sentWaitSec = sentWaitSec;
        this.msgTotal = msgTotal;
        this.complete = complete;
        this.msgGetted = msgGetted;
    }

    public int getMsgGetted() {
        return msgGetted;
    }

    public int getMsgTotal() {
        return msgTotal;
    }

    public int getSentWaitSec() {
        return sentWaitSec;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setMsgGetted(int msgGetted) {
        this.msgGetted = msgGetted;
    }

    public void setMsgTotal(int msgTotal) {
        this.msgTotal = msgTotal;
    }

    public void setSentWaitSec(int sentWaitSec) {
        this.sentWaitSec = sentWaitSec;
    }
}
