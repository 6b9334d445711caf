/*
 * Stores a chat summary row in SQLite through the afinal library, keyed by the id field. The
 * message type is held as a string column, so the typed getter and setter convert on every call.
 */
package com.dradebex.hailiaosdk.entity;

import com.dradebex.hailiaosdk.constant.MsgType;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 最近会话: one row per contact of the signed-in user (admin), with the last message, its time,
 * the unread count and an unsent draft (script). As in UserMessage, the message type is stored
 * as its string.
 */
public class RecentChat implements Serializable {
    /**
     * The id has no setter, so no method in this class ever assigns it.
     */
    @Id
    private long id;
    private String admin;
    private String chatTo;
    private String name;
    private String lastContent;
    private String lastUpdateTime;
    /**
     * The message type is kept as a String so the column stores text. Callers use the MsgType
     * accessors below rather than this raw value.
     */
    private String msgType;
    private String script;
    /**
     * The unread count is a primitive int and reads 0 for a new row until it is set.
     */
    private int unReadCount;

    public long getId() {
        return id;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getChatTo() {
        return chatTo;
    }

    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * A new MsgType is parsed from the stored string on each call. Its value for a null or unknown
     * string depends on getFromString.
     */
    public MsgType getMsgType() {
        return MsgType.getFromString(msgType);
    }

    public void setMsgType(MsgType msgType) {
        // A null type is stored as null rather than "null". Reading it back works only if
        // getFromString accepts what toString produced.
        this.msgType = msgType == null ? null : msgType.toString();
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
