/*
 * Holds identity verification data (three picture ids, name, card number, phone, area code and
 * status) and builds masked forms of the name, card number and phone for display.
 */
package com.pelbevik.android.entity.output;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 身份实名信息
 */
public class RealNameInfo implements Serializable {
    public long picture_handler;//手持证件
    public long picture_front;//正面
    public long picture_back;//反面
    public String name;
    public String cardNumber;
    public String phone;
    /**
     * Stays "86" unless set after construction, because no constructor assigns it.
     */
    public String areaCode="86";
    /**
     * 实名认证状态，1 为已通过
     */
    public int identityAuthStatus;


    public RealNameInfo() {
    }

    /**
     * Arguments come as name, phone, card number, then the three picture ids, which differs from
     * the order the fields are declared in.
     */
    public RealNameInfo( String name, String phone,String cardNumber,long picture_handler, long picture_front, long picture_back) {
        this.picture_handler = picture_handler;
        this.picture_front = picture_front;
        this.picture_back = picture_back;
        this.name = name;
        this.cardNumber = cardNumber;
        this.phone = phone;
    }

    /**
     * 首字替换为*
     */
    @JsonIgnore
    public String getEncryptedName() {

        if (!TextUtils.isEmpty(name) && name.length() > 1) {
            // Replaces only the first character, so "ABC" becomes "*BC". A one-character name
            // falls through and is returned as is.
            return "*" + name.substring(1, name.length());
        }
        return name == null ? "" : name;
    }

    /**
     * 显示前三位和后三位
     */
    @JsonIgnore
    public String getEncryptedCardNumber() {

        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() > 6) {
            // Always inserts nine stars whatever the length, so "1234567" becomes
            // "123*********567". Values of six or fewer characters are returned unchanged.
            return cardNumber.substring(0, 3) + "*********" + cardNumber.substring(cardNumber.length() - 3, cardNumber.length());
        }
        return cardNumber == null ? "" : cardNumber;
    }

    /**
     * 显示前三位和后三位
     */
    @JsonIgnore
    public String getEncryptedPhone() {

        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            // Uses five stars, so "12345678901" becomes "123*****901".
            return phone.substring(0, 3) + "*****" + phone.substring(phone.length() - 3, phone.length());
        }
        return phone == null ? "" : phone;
    }

}
