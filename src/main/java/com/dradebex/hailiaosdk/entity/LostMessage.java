/*
 * A persistable record of one missed message ID, tied to the owner's phone number and keyed by its
 * @Id field for the afinal mapping.
 */
package com.dradebex.hailiaosdk.entity;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 丢失的消息
 *
 * */
public class LostMessage {

    @Id
    private long id;

    private int lostMsgId;
    private String ownerPhone;

    public long getId() {
        return id;
    }

    public int getLostMsgId() {
        return lostMsgId;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLostMsgId(int lostMsgId) {
        this.lostMsgId = lostMsgId;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }
}
