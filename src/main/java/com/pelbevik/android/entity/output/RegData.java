/*
 * Plain holder of registration data: account credentials, device identifiers, product and channel,
 * third-party login fields, phone verification and coordinates.
 */
package com.pelbevik.android.entity.output;

public class RegData {
    public String userName;
    public String passWord;
    /**
     * Boxed Byte, so null means the value was not set. The primitive float coordinates, by
     * contrast, default to 0.
     */
    public Byte accountType;
    public String imsi;
    public String imei;
    public Byte productType;
    public String thirdpartyAccount;
    public String unionId;
    public String version;
    public String channel;
    public String thirdpartyNickname;
    public String openApiToken;
    public String phone;
    public String validateCode;
    public String areaCode;

    public float longtitude;
    public float latitude;

    @Override
    public String toString() {
        // Lists the account, device, third-party and token fields plus the coordinates. Phone,
        // validateCode and areaCode are not included.
        return "RegData{" +
                "userName='" + userName + '\'' +
                ", passWord='" + passWord + '\'' +
                ", accountType=" + accountType +
                ", imsi='" + imsi + '\'' +
                ", imei='" + imei + '\'' +
                ", productType=" + productType +
                ", thirdpartyAccount='" + thirdpartyAccount + '\'' +
                ", unionId='" + unionId + '\'' +
                ", version='" + version + '\'' +
                ", channel='" + channel + '\'' +
                ", thirdpartyNickname='" + thirdpartyNickname + '\'' +
                ", openApiToken='" + openApiToken + '\'' +
                ", longtitude=" + longtitude +
                ", latitude=" + latitude +
                '}';
    }
}
