/*
 * Holds one GLZK power reading from the handset: ten int beam values, bs1 to bs10, each with a
 * getter and a setter, plus a card number and two signal values that this class only sets. Nothing
 * here checks or derives a value. The code that parses the GLZK sentence fills the fields, and
 * callers read the beams back one at a time.
 */
package com.dradebex.hailiaosdk.dto;

/** Power state (GLZK) of the ten Beidou beams, and the card it was read from. */
public class CardGlzkDto {
    /**
     * An int field starts at 0. An unset beam therefore reads the same as a beam reported at level
     * 0, and the getters cannot tell the two apart.
     */
    private int bs1;
    private int bs2;
    private int bs3;
    private int bs4;
    private int bs5;
    private int bs6;
    private int bs7;
    private int bs8;
    private int bs9;
    private int bs10;
    /**
     * This field, jetlagSignal and respondSignal have setters only. Once set, their values cannot
     * be read back through this class.
     */
    private String cardNumber;
    private int jetlagSignal;
    private int respondSignal;

    public int getBs1() {
        return bs1;
    }

    public void setBs1(int bs1) {
        this.bs1 = bs1;
    }

    public int getBs2() {
        return bs2;
    }

    public void setBs2(int bs2) {
        this.bs2 = bs2;
    }

    public int getBs3() {
        return bs3;
    }

    public void setBs3(int bs3) {
        this.bs3 = bs3;
    }

    public int getBs4() {
        return bs4;
    }

    public void setBs4(int bs4) {
        this.bs4 = bs4;
    }

    public int getBs5() {
        return bs5;
    }

    public void setBs5(int bs5) {
        this.bs5 = bs5;
    }

    public int getBs6() {
        return bs6;
    }

    public void setBs6(int bs6) {
        this.bs6 = bs6;
    }

    public int getBs7() {
        return bs7;
    }

    public void setBs7(int bs7) {
        this.bs7 = bs7;
    }

    public int getBs8() {
        return bs8;
    }

    public void setBs8(int bs8) {
        this.bs8 = bs8;
    }

    public int getBs9() {
        return bs9;
    }

    public void setBs9(int bs9) {
        this.bs9 = bs9;
    }

    public int getBs10() {
        return bs10;
    }

    public void setBs10(int bs10) {
        this.bs10 = bs10;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setJetlagSignal(int jetlagSignal) {
        this.jetlagSignal = jetlagSignal;
    }

    public void setRespondSignal(int respondSignal) {
        this.respondSignal = respondSignal;
    }
}
