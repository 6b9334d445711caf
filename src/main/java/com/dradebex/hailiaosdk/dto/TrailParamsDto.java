/*
 * Carries location-upload, trail-recording and SOS settings and flags as a plain serializable
 * bean. With no explicit constructor, a new instance starts with every int at 0, every flag false
 * and serverCardNumber null until setters fill it. Nothing here checks the values or their ranges.
 */
package com.dradebex.hailiaosdk.dto;

import java.io.Serializable;

public class TrailParamsDto implements Serializable {
    private int locationUploadFreq;
    private int locationUploadPoins;
    private int sosFreq;
    /**
     * Boolean fields named isX pair with getters isX() and setters setX(). Bean-based tools
     * therefore expose them as properties without the is prefix, for example locationUploading.
     */
    private boolean isLocationUploading;
    private boolean isUploadLowpower;
    private boolean isTrailRecording;
    private int trailFreq;
    private boolean isTrailLowpower;
    /**
     * Stored and returned as given; this class never uses it itself, so callers decide its unit
     * and meaning.
     */
    private int waitFreqTime;
    private boolean isSosing;
    /**
     * This is the only reference-typed field, so it is the only one that can be null, which it is
     * on a fresh instance. Callers that read it must handle that case.
     */
    private String serverCardNumber;
    private boolean isSafeIng;

    public int getLocationUploadFreq() {
        return locationUploadFreq;
    }

    public void setLocationUploadFreq(int locationUploadFreq) {
        this.locationUploadFreq = locationUploadFreq;
    }

    public int getLocationUploadPoins() {
        return locationUploadPoins;
    }

    public void setLocationUploadPoins(int locationUploadPoins) {
        this.locationUploadPoins = locationUploadPoins;
    }

    public int getSosFreq() {
        return sosFreq;
    }

    public void setSosFreq(int sosFreq) {
        this.sosFreq = sosFreq;
    }

    public boolean isLocationUploading() {
        return isLocationUploading;
    }

    public void setLocationUploading(boolean locationUploading) {
        isLocationUploading = locationUploading;
    }

    public boolean isUploadLowpower() {
        return isUploadLowpower;
    }

    public void setUploadLowpower(boolean uploadLowpower) {
        isUploadLowpower = uploadLowpower;
    }

    public boolean isTrailRecording() {
        return isTrailRecording;
    }

    public void setTrailRecording(boolean trailRecording) {
        isTrailRecording = trailRecording;
    }

    public int getTrailFreq() {
        return trailFreq;
    }

    public void setTrailFreq(int trailFreq) {
        this.trailFreq = trailFreq;
    }

    public boolean isTrailLowpower() {
        return isTrailLowpower;
    }

    public void setTrailLowpower(boolean trailLowpower) {
        isTrailLowpower = trailLowpower;
    }

    public int getWaitFreqTime() {
        return waitFreqTime;
    }

    public void setWaitFreqTime(int waitFreqTime) {
        this.waitFreqTime = waitFreqTime;
    }

    public boolean isSosing() {
        return isSosing;
    }

    public void setSosing(boolean sosing) {
        isSosing = sosing;
    }

    public String getServerCardNumber() {
        return serverCardNumber;
    }

    public void setServerCardNumber(String serverCardNumber) {
        this.serverCardNumber = serverCardNumber;
    }

    public boolean isSafeIng() {
        return isSafeIng;
    }

    public void setSafeIng(boolean safeIng) {
        isSafeIng = safeIng;
    }
}
