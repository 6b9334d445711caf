/*
 * Carries the card details parsed from an ICXX reply through three plain fields with getters and
 * setters.
 */
package com.dradebex.hailiaosdk.dto;

import com.dradebex.hailiaosdk.constant.CardType;

/** The Beidou card (ICXX): number, type and sending frequency in seconds. */
public class CardInfoDto {
    private String cardNumber;
    private CardType cardType;
    /**
     * The field is boxed, so it stays null until a reply sets it. Unboxing it into an int before
     * then throws NullPointerException.
     */
    private Integer sendFreq;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public Integer getSendFreq() {
        return sendFreq;
    }

    public void setSendFreq(Integer sendFreq) {
        this.sendFreq = sendFreq;
    }
}
