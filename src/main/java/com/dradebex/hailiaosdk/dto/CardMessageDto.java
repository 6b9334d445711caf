/*
 * Holds one received or sent Beidou short message in five plain fields with getters and setters.
 * Only the content's form depends on the protocol.
 */
package com.dradebex.hailiaosdk.dto;

import java.util.Calendar;

/** A Beidou short message (TXXX): sender and receiver card numbers, content as hex (or text in the 2.1 protocol), message id. */
public class CardMessageDto {
    private String fromCardNumber;
    private String toCardNumber;
    private String content;
    /**
     * The id is boxed and stays null until the parser sets it. Unboxing it with no check throws.
     */
    private Integer msgId;
    /**
     * The getter hands back the same Calendar instance. Changing it changes this message's time.
     */
    private Calendar createdTime;

    public String getFromCardNumber() {
        return fromCardNumber;
    }

    public void setFromCardNumber(String fromCardNumber) {
        this.fromCardNumber = fromCardNumber;
    }

    public String getToCardNumber() {
        return toCardNumber;
    }

    public void setToCardNumber(String toCardNumber) {
        this.toCardNumber = toCardNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public Calendar getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Calendar createdTime) {
        this.createdTime = createdTime;
    }
}
