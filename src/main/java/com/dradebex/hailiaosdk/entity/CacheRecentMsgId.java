/*
 * A persistable record that pairs a message ID and a send time, both kept as hex text, with the
 * chat partner and the admin it belongs to. The afinal mapping keys it by the @Id field.
 */
package com.dradebex.hailiaosdk.entity;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 缓存最近的消息ID及发送时间（HEX）
 * */
public class CacheRecentMsgId implements Serializable {
    @Id
    private long id;
    /**
     * This is a hex string, not a number, so callers must format and parse it themselves.
     */
    private String msgIdHex;
    private String sendTimeHex;
    private String chatTo;
    private String admin;

    public String getAdmin() {
        return admin;
    }

    public long getId() {
        return id;
    }

    public String getMsgIdHex() {
        return msgIdHex;
    }

    public String getSendTimeHex() {
        return sendTimeHex;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgIdHex(String msgIdHex) {
        this.msgIdHex = msgIdHex;
    }

    public void setSendTimeHex(String sendTimeHex) {
        this.sendTimeHex = sendTimeHex;
    }
}
