/*
 * A persistable contact record with a country code, name, phone number and a one-letter bucket
 * used for sorting. Setting the name also derives that bucket. The strange flag and the
 * name-or-phone display choice are marked @Transient, so the afinal mapping leaves them out of
 * storage.
 */
package com.dradebex.hailiaosdk.entity;

import com.dradebex.hailiaosdk.util.CharacterParser;

import java.io.Serializable;
import java.util.Locale;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 联系人
 *
 * */
public class Contact implements Serializable {

    @Id
    private long id;
    private String countryCode;
    private String name;// 联系人名

    private String phone;// 接受者编号

    /**
     * Always one uppercase letter A to Z or "#". setName recomputes it, so a later setName
     * overwrites anything passed to setSortLetter.
     */
    private String sortLetter;// 人名的首字母

    @Transient
    private boolean isStrange = false;// 是否为生疏的用户
    @Transient
    private ShowIndex showIndex;

    private String admin;

    public String getAdmin() {
        return admin;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public ShowIndex getShowIndex() {
        return showIndex;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public boolean isStrange() {
        return isStrange;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
        // Takes the first character of getSelling's result and uppercases it with the English
        // locale, so the A-Z check does not depend on the device locale. The result must be
        // non-empty, or substring throws. For example, "li" gives "L" and "3x" gives "#".
        String age = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase(Locale.ENGLISH);
        if (age.matches("[A-Z]")) {
            this.sortLetter = age;
        } else {
            this.sortLetter = "#";
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShowIndex(ShowIndex showIndex) {
        this.showIndex = showIndex;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public void setStrange(boolean strage) {
        isStrange = strage;
    }

    public enum ShowIndex {
        NAME, PHONE;
    }


}
