/*
 * A persistable chat message recording the admin it belongs to, the chat partner, the text, the
 * avatar, timestamps and an optional position fix with altitude, speed and direction. The three
 * enum-typed properties (status, send-or-receive type and message kind) are stored as their
 * toString text. Each getter turns that text back into an enum through the enum's getFromString on
 * every call, so the fields kept on the object are plain strings.
 */
package com.dradebex.hailiaosdk.entity;

import com.dradebex.hailiaosdk.constant.DataStatusType;
import com.dradebex.hailiaosdk.constant.IOType;
import com.dradebex.hailiaosdk.constant.MsgType;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 消息
 * */
public class UserMessage implements Serializable {

    @Id
    private long id;

    private String admin;
    private String chatTo;
    private String content;
    private String countryCode;
    private String createdTime;
    private String avatar;
    /**
     * Holds DataStatusType.toString(). It is read back through getFromString, so any text written
     * here must be a value that method accepts.
     */
    private String dataStatusType;// 消息的状态

    private String ioType;// 发送或接收
    private String msgType;// 消息类型

    /**
     * A plain int, whereas CacheRecentMsgId keeps message IDs as hex strings.
     */
    private int msgId;// 消息编号
    private String sendLocation;// 地址
    private double latitude;// 纬度
    private double longitude;// 经度
    private double altitude;
    private float speed;
    private float direction;

    private String sendTime;

    private boolean isLaoding;

    public String getAdmin() {
        return admin;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public String getChatTo() {
        return chatTo;
    }

    public String getContent() {
        return this.content;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public DataStatusType getDataStatusType() {
        // The conversion happens on each call, so a value written by setDataStatusType is seen at
        // once. A field that was never set is handed to getFromString as null.
        return DataStatusType.getFromString(dataStatusType);
    }

    public float getDirection() {
        return direction;
    }

    public long getId() {
        return id;
    }

    public IOType getIoType() {
        return IOType.getFromString(ioType);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public int getMsgId() {
        return this.msgId;
    }

    /**
     * This is the same string-to-enum conversion as getDataStatusType, applied to the stored
     * message-type text.
     */
    public MsgType getMsgType() {
        return MsgType.getFromString(msgType);
    }

    public String getSendLocation() {
        return this.sendLocation;
    }

    public String getSendTime() {
        return sendTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDataStatusType(DataStatusType dataStatusType) {
        // toString is called on the argument, so passing null throws NullPointerException.
        // setIoType and setMsgType behave the same way.
        this.dataStatusType = dataStatusType.toString();
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIoType(IOType ioType) {
        this.ioType = ioType.toString();
    }

    public void setIsLaoding(boolean isLaoding) {
        this.isLaoding = isLaoding;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType.toString();
    }

    public void setSendLocation(String sendLocation) {
        this.sendLocation = sendLocation;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
