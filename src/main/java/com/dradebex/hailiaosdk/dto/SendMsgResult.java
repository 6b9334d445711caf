/*
 * Holds the outcome of sending one message: a delivery result constant, a text description, the
 * remaining balance and the newest message ID. Every value comes in through a setter after
 * construction, and nothing is derived from anything else.
 */
package com.dradebex.hailiaosdk.dto;

import com.dradebex.hailiaosdk.constant.RdDeliverResult;

public class SendMsgResult {

    /**
     * A boxed Float, so it stays null until setBalance is called, while the int fields start at 0.
     */
    private Float balance;// 消息余额
    private String description;// 发送结果描述
    private int lastestMsgId; // 最新消息ID
    private RdDeliverResult sendResult;
    private int waitTime;

    public Float getBalance() {
        return balance;
    }

    public String getDescription() {
        return description;
    }

    public int getLastestMsgId() {
        return lastestMsgId;
    }

    public RdDeliverResult getSendResult() {
        return sendResult;
    }


    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLastestMsgId(int lastestMsgId) {
        this.lastestMsgId = lastestMsgId;
    }

    public void setSendResult(RdDeliverResult sendResult) {
        this.sendResult = sendResult;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }
}
