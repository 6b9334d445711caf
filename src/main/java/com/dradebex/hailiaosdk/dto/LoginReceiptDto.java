/*
 * Collects the fields of a login or registration reply in one object. The parser sets them, and
 * callers read the success flag, the account name, the first SOS contact, the service card, the
 * SOS interval and the balance. Several fields have setters only: the message, the second and
 * third SOS contacts and the location interval. Once stored, they cannot be read back through this
 * class.
 */
package com.dradebex.hailiaosdk.dto;

/** The service's reply to a login or registration: account name, SOS contacts, frequencies, balance and service card. */
public class LoginReceiptDto {
    /**
     * This flag defaults to false, so an object the parser never marked reads as a failed login.
     */
    private boolean success;
    private String message;
    private String name;
    /**
     * There are three contact slots, each a phone-and-name pair of Strings. Only slot 1 has
     * getters.
     */
    private String sosMob1;
    private String sosName1;
    private String sosMob2;
    private String sosName2;
    private String sosMob3;
    private String sosName3;
    private String serverCardNumber;
    /**
     * These two intervals are primitive ints and read 0 when the reply left them unset.
     */
    private int sosFreq;
    private int locationFreq;
    /**
     * The balance is a float here, while MassReceiptDto keeps its balance as a String.
     */
    private float balance;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSosMob1() {
        return sosMob1;
    }

    public void setSosMob1(String sosMob1) {
        this.sosMob1 = sosMob1;
    }

    public String getSosName1() {
        return sosName1;
    }

    public void setSosName1(String sosName1) {
        this.sosName1 = sosName1;
    }

    public void setSosMob2(String sosMob2) {
        this.sosMob2 = sosMob2;
    }

    public void setSosName2(String sosName2) {
        this.sosName2 = sosName2;
    }

    public void setSosMob3(String sosMob3) {
        this.sosMob3 = sosMob3;
    }

    public void setSosName3(String sosName3) {
        this.sosName3 = sosName3;
    }

    public String getServerCardNumber() {
        return serverCardNumber;
    }

    public void setServerCardNumber(String serverCardNumber) {
        this.serverCardNumber = serverCardNumber;
    }

    public int getSosFreq() {
        return sosFreq;
    }

    public void setSosFreq(int sosFreq) {
        this.sosFreq = sosFreq;
    }

    public void setLocationFreq(int locationFreq) {
        this.locationFreq = locationFreq;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }
}
