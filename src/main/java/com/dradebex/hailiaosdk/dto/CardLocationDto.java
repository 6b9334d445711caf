/*
 * Carries one position in two forms. Longitude and latitude exist as Doubles and as 2.1-protocol
 * text with separate hemisphere letters. Alongside them are speed, heading, accuracy, the sender
 * and receiver cards, and the message id and time. No method converts between the two forms or
 * checks ranges. The parser fills whichever fields its sentence provides, so a reader must know
 * which kind of position it has.
 */
package com.dradebex.hailiaosdk.dto;

import java.util.Calendar;

/** A position from the handset: a fix, a trail point or a Beidou position report. */
public class CardLocationDto {
    /**
     * Both card numbers apply only when the position arrived as a Beidou report from another card.
     * A local fix can leave them null.
     */
    private String fromCardNumber;
    private String toCardNumber;
    /**
     * The five numeric readings are boxed Doubles and stay null when a sentence leaves them out.
     * Unboxing one of them without a null check throws.
     */
    private Double longitude;
    private Double latitude;
    private Double altitude;
    private Double speed;
    private Double direction;
    /**
     * This text sits beside the Double longitude and is not derived from it. Setting one leaves
     * the other unchanged.
     */
    private String longitude_21;  // longitude text of the 2.1 protocol
    private String latitude_21;
    private String directionLo;  // E or W
    private String directionLa;  // N or S
    /**
     * The two accuracy values are primitive ints. Unlike the Doubles above, they read 0 rather
     * than null when no value was set.
     */
    private int horizonAccracy;  // metres
    private int verticalAccracy;
    private String timeHex;  // time as sent (trail points)
    /**
     * The message id is boxed and is null for positions that did not come from a message.
     */
    private Integer msgId;
    private String content;
    /**
     * The getter returns the stored Calendar itself. A caller that changes it also changes the
     * time held by this object.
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

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Double getDirection() {
        return direction;
    }

    public void setDirection(Double direction) {
        this.direction = direction;
    }

    public String getLongitude_21() {
        return longitude_21;
    }

    public void setLongitude_21(String longitude_21) {
        this.longitude_21 = longitude_21;
    }

    public String getLatitude_21() {
        return latitude_21;
    }

    public void setLatitude_21(String latitude_21) {
        this.latitude_21 = latitude_21;
    }

    public String getDirectionLo() {
        return directionLo;
    }

    public void setDirectionLo(String directionLo) {
        this.directionLo = directionLo;
    }

    public String getDirectionLa() {
        return directionLa;
    }

    public void setDirectionLa(String directionLa) {
        this.directionLa = directionLa;
    }

    public int getHorizonAccracy() {
        return horizonAccracy;
    }

    public void setHorizonAccracy(int horizonAccracy) {
        this.horizonAccracy = horizonAccracy;
    }

    public int getVerticalAccracy() {
        return verticalAccracy;
    }

    public void setVerticalAccracy(int verticalAccracy) {
        this.verticalAccracy = verticalAccracy;
    }

    public String getTimeHex() {
        return timeHex;
    }

    public void setTimeHex(String timeHex) {
        this.timeHex = timeHex;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Calendar getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Calendar createdTime) {
        this.createdTime = createdTime;
    }
}
