package com.dradebex.hailiaosdk.dto;

import com.dradebex.hailiaosdk.constant.FkxxType;
import com.dradebex.hailiaosdk.constant.FkxxType21;

/** Feedback (FKXX) of the handset on a command: its result, and the wait left when the frequency was not reached. */
public class CardFkxxDto {
    private FkxxType fkxxType;
    private FkxxType21 fkxxType21;  // result in the 2.1 protocol
    private String freqTime;  // seconds to wait
    private String content;
    private String descrition;
    private String isFreqSet;

    public FkxxType getFkxxType() {
        return fkxxType;
    }

    public void setFkxxType(FkxxType fkxxType) {
        this.fkxxType = fkxxType;
    }

    public FkxxType21 getFkxxType21() {
        return fkxxType21;
    }

    public void setFkxxType21(FkxxType21 fkxxType21) {
        this.fkxxType21 = fkxxType21;
    }

    public String getFreqTime() {
        return freqTime;
    }

    public void setFreqTime(String freqTime) {
        this.freqTime = freqTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescrition(String descrition) {
        this.descrition = descrition;
    }

    public void setIsFreqSet(String isFreqSet) {
        this.isFreqSet = isFreqSet;
    }
}
