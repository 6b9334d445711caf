/*
 * Holds one snapshot of a card terminal's self-check report. It is filled by one of two
 * constructors, and each stamps protocalType with the protocol version it handles. The "4.0"
 * constructor takes every per-module status flag, icType, charge level, power state, the Bluetooth
 * and RD switches and the nested CardGlzkDto, and leaves deviceId and dwMode null. The "2.1"
 * constructor instead takes deviceId and a positioning-mode code, which it turns into a readable
 * label. Neither constructor sets beamStatus or msgCache, so they stay null and 0 until their
 * setters run; every field has a plain getter and setter.
 */
package com.dradebex.hailiaosdk.dto;

import com.dradebex.hailiaosdk.constant.BdSignalType;
import com.dradebex.hailiaosdk.constant.PowerStatusType;

import java.io.Serializable;

public class CardZdxxDto implements Serializable {



    /**
     * Set to "4.0" or "2.1" by whichever constructor ran, so readers can tell which group of
     * fields the constructor actually filled.
     */
    private String protocalType;
    private String cardNumber;
    private String deviceId;
    private String dwMode;//定位方式

    private boolean icCardClStatusNormal;//IC卡CL通信状况
    private boolean idNumberStatusNormal;//ID卡号通信状况
    private boolean crcStatusNormal;//CRC通信状况
    private boolean serialNumberStatusNormal;//序列号检测状况
    /**
     * Stored as given by the 4.0 constructor; after the 2.1 constructor it stays 0.
     */
    private int icType;
    private boolean icCardDataStatusNormal;//IC卡数据模块状况
    private boolean icCardStatusNormal;//IC卡模块状况
    private boolean antStatusNormal;//ANT状态状况
    private boolean channelStatuNormal;//通道检测状况
    private boolean msiStatusNormal;//MSI状况
    private boolean silent;//静默状态
    private boolean restrain;//受控状态
    /**
     * Charge level passed through unchanged by both constructors; no range check is made on it.
     */
    private int kWh;
    private PowerStatusType powerStatusType;
    private boolean isBlueToothOpen ;
    /**
     * Neither constructor checks this argument, so it is null whenever the caller passes null.
     */
    private CardGlzkDto cardGlzkDto;
    private  boolean isRdOpen ;
    /**
     * Written only by setBeamStatus, so it is null right after either constructor.
     */
    private BdSignalType beamStatus; //北斗信号源状态
    /**
     * Written only by setMsgCache, so it is 0 right after construction.
     */
    private int msgCache;//信息缓存个数

    /**
     * Copies each argument into the field of the same name. Note the argument order kWh,
     * cardGlzkDto, powerStatusType, which differs from the 2.1 constructor's order of
     * powerStatusType, isBlueToothOpen, cardGlzkDto.
     */
    public CardZdxxDto( String cardNumber, boolean icCardClStatusNormal, boolean idNumberStatusNormal, boolean crcStatusNormal,
                        boolean serialNumberStatusNormal, int icType, boolean icCardDataStatusNormal, boolean icCardStatusNormal,
                        boolean antStatusNormal, boolean channelStatuNormal, boolean msiStatusNormal, boolean silent,
                        boolean restrain,  int kWh, CardGlzkDto cardGlzkDto, PowerStatusType powerStatusType, boolean isBlueToothOpen,boolean isRdOpen) {
        this.protocalType="4.0";
        this.cardNumber = cardNumber;
        this.icCardClStatusNormal = icCardClStatusNormal;//IC卡CL通信状况
        this.idNumberStatusNormal = idNumberStatusNormal;//ID卡号通信状况
        this.crcStatusNormal = crcStatusNormal;//CRC通信状况
        this.serialNumberStatusNormal = serialNumberStatusNormal;//序列号检测状况
        this.icType = icType;//"IC类型号"
        this.icCardDataStatusNormal = icCardDataStatusNormal;//IC卡数据模块状况
        this.icCardStatusNormal = icCardStatusNormal;//IC卡模块状况
        this.antStatusNormal = antStatusNormal;//ANT状态状况
        this.channelStatuNormal = channelStatuNormal;//通道检测状况
        this.msiStatusNormal = msiStatusNormal;//MSI状况
        this.silent = silent;//静默状态
        this.restrain = restrain;//受控状态
        this.kWh = kWh;
        this.cardGlzkDto = cardGlzkDto;
        this.powerStatusType = powerStatusType;
        this.isBlueToothOpen= isBlueToothOpen;
        this.isRdOpen = isRdOpen;
    }

    /**
     * 2.1 协议
     * @param dwMode 定位方式编号 "1"~"5"
     */
    public CardZdxxDto(String cardNumber, String deviceId, String dwMode, int kWh,
                       PowerStatusType powerStatusType, boolean isBlueToothOpen,CardGlzkDto cardGlzkDto) {
        this.protocalType="2.1";
        this.cardNumber = cardNumber;
        this.deviceId= deviceId;
        // A String switch throws NullPointerException when dwMode is null. Any code outside "1" to
        // "5" matches no case and leaves this.dwMode null. For example, "3" stores "RDSS 定位" and
        // "6" stores nothing.
        switch (dwMode) {
            case "1":
                this.dwMode = "RNSS 单频定位";
                break;
            case "2":
                this.dwMode = "RNSS双频定位";
                break;
            case "3":
                this.dwMode = "RDSS 定位";
                break;
            case "4":
                this.dwMode = "GPS定位";
                break;
            case "5":
                this.dwMode = "兼容定位";
                break;

        }
        // No parameter of this constructor has these names, so each line from here reads and
        // writes the same field. The status flags, isRdOpen and icType keep their initial false
        // and 0. Only kWh, powerStatusType, isBlueToothOpen and cardGlzkDto take argument values.
        this.icCardClStatusNormal = icCardClStatusNormal;//IC卡CL通信状况
        this.idNumberStatusNormal = idNumberStatusNormal;//ID卡号通信状况
        this.crcStatusNormal = crcStatusNormal;//CRC通信状况
        this.serialNumberStatusNormal = serialNumberStatusNormal;//序列号检测状况
        this.icType = icType;//"IC类型号"
        this.icCardDataStatusNormal = icCardDataStatusNormal;//IC卡数据模块状况
        this.icCardStatusNormal = icCardStatusNormal;//IC卡模块状况
        this.antStatusNormal = antStatusNormal;//ANT状态状况
        this.channelStatuNormal = channelStatuNormal;//通道检测状况
        this.msiStatusNormal = msiStatusNormal;//MSI状况
        this.silent = silent;//静默状态
        this.restrain = restrain;//受控状态
        this.kWh = kWh;
        this.powerStatusType = powerStatusType;
        this.isBlueToothOpen= isBlueToothOpen;
        this.cardGlzkDto = cardGlzkDto;
        this.isRdOpen = isRdOpen;

    }

    public String getProtocalType() {
        return protocalType;
    }

    /**
     * Overwriting this can make the stated version disagree with the set of fields the constructor
     * filled.
     */
    public void setProtocalType(String protocalType) {
        this.protocalType = protocalType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDwMode() {
        return dwMode;
    }

    /**
     * Stores the text as given, with no code-to-label mapping. Passing "3" here keeps "3", not the
     * label the 2.1 constructor would store.
     */
    public void setDwMode(String dwMode) {
        this.dwMode = dwMode;
    }

    public boolean isIcCardClStatusNormal() {
        return icCardClStatusNormal;
    }

    public void setIcCardClStatusNormal(boolean icCardClStatusNormal) {
        this.icCardClStatusNormal = icCardClStatusNormal;
    }

    public boolean isIdNumberStatusNormal() {
        return idNumberStatusNormal;
    }

    public void setIdNumberStatusNormal(boolean idNumberStatusNormal) {
        this.idNumberStatusNormal = idNumberStatusNormal;
    }

    public boolean isCrcStatusNormal() {
        return crcStatusNormal;
    }

    public void setCrcStatusNormal(boolean crcStatusNormal) {
        this.crcStatusNormal = crcStatusNormal;
    }

    public boolean isSerialNumberStatusNormal() {
        return serialNumberStatusNormal;
    }

    public void setSerialNumberStatusNormal(boolean serialNumberStatusNormal) {
        this.serialNumberStatusNormal = serialNumberStatusNormal;
    }

    public int getIcType() {
        return icType;
    }

    public void setIcType(int icType) {
        this.icType = icType;
    }

    public boolean isIcCardDataStatusNormal() {
        return icCardDataStatusNormal;
    }

    public void setIcCardDataStatusNormal(boolean icCardDataStatusNormal) {
        this.icCardDataStatusNormal = icCardDataStatusNormal;
    }

    public boolean isIcCardStatusNormal() {
        return icCardStatusNormal;
    }

    public void setIcCardStatusNormal(boolean icCardStatusNormal) {
        this.icCardStatusNormal = icCardStatusNormal;
    }

    public boolean isAntStatusNormal() {
        return antStatusNormal;
    }

    public void setAntStatusNormal(boolean antStatusNormal) {
        this.antStatusNormal = antStatusNormal;
    }

    public boolean isChannelStatuNormal() {
        return channelStatuNormal;
    }

    public void setChannelStatuNormal(boolean channelStatuNormal) {
        this.channelStatuNormal = channelStatuNormal;
    }

    public boolean isMsiStatusNormal() {
        return msiStatusNormal;
    }

    public void setMsiStatusNormal(boolean msiStatusNormal) {
        this.msiStatusNormal = msiStatusNormal;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isRestrain() {
        return restrain;
    }

    public void setRestrain(boolean restrain) {
        this.restrain = restrain;
    }

    public int getkWh() {
        return kWh;
    }

    public void setkWh(int kWh) {
        this.kWh = kWh;
    }

    public PowerStatusType getPowerStatusType() {
        return powerStatusType;
    }

    public void setPowerStatusType(PowerStatusType powerStatusType) {
        this.powerStatusType = powerStatusType;
    }

    /**
     * The boolean field isBlueToothOpen pairs with isBlueToothOpen() and setBlueToothOpen(), so
     * JavaBeans introspection sees a property named blueToothOpen.
     */
    public boolean isBlueToothOpen() {
        return isBlueToothOpen;
    }

    public void setBlueToothOpen(boolean blueToothOpen) {
        isBlueToothOpen = blueToothOpen;
    }

    public CardGlzkDto getCardGlzkDto() {
        return cardGlzkDto;
    }

    public void setCardGlzkDto(CardGlzkDto cardGlzkDto) {
        this.cardGlzkDto = cardGlzkDto;
    }

    public boolean isRdOpen() {
        return isRdOpen;
    }

    public void setRdOpen(boolean rdOpen) {
        isRdOpen = rdOpen;
    }

    public BdSignalType getBeamStatus() {
        return beamStatus;
    }

    public void setBeamStatus(BdSignalType beamStatus) {
        this.beamStatus = beamStatus;
    }

    public int getMsgCache() {
        return msgCache;
    }

    public void setMsgCache(int msgCache) {
        this.msgCache = msgCache;
    }
}
