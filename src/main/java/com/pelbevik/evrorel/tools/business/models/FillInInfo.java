/*
 * Holds a user's personal details and three document-number fields, with a card-type switch
 * picking which one is read or written.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.pelbevik.evrorel.tools.ui.activity.outings.FillInApplyOutingInformationActivity;

import java.io.Serializable;

public class FillInInfo implements Serializable {
    /**
     * 用户id
     */
    public long userId;

    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 性别
     */
    public String sex;
    /**
     * 真实姓名
     */
    public String realName;
    /**
     * 电话
     */
    public String tellPhone;

    public String gatherSite;

    public String identityCard;

    public String passport;
    public String exitEntry;
    public int cardType;

    /**
     * 生日
     */
    public long birthday;

    public String extra;

    /**
     * Uses the cardType argument, not the cardType field: the passport type selects passport, the
     * CARD_TYPE_HK_MACAU value selects exitEntry, and any other value falls back to identityCard.
     */
    public String getCardNumber(int cardType) {
        if (cardType == FillInApplyOutingInformationActivity.Companion.getCARD_TYPE_PASSPORT()) {
            return passport;
        } else if (cardType == FillInApplyOutingInformationActivity.Companion.getCARD_TYPE_HK_MACAU()) {
            return exitEntry;
        } else {
            return identityCard;

        }

    }

    /**
     * Writes through the same mapping, so a number stored under an unknown type lands in
     * identityCard.
     */
    public void setCardNumber(int cardType, String cardNumber) {
        if (cardType == FillInApplyOutingInformationActivity.Companion.getCARD_TYPE_PASSPORT()) {
            this.passport = cardNumber;
        } else if (cardType == FillInApplyOutingInformationActivity.Companion.getCARD_TYPE_HK_MACAU()) {
            this.exitEntry = cardNumber;
        } else {
            this.identityCard = cardNumber;
        }
    }

}
