package com.pelbevik.evrorel.tools.business.models;

import java.io.Serializable;

/**
 * 手机通讯录联系人类
 */
public class Contact implements Serializable {

    /**
     * 电话号码
     */
    public String phoneNumber;
    /**
     * 联系人名字
     */
    public String contactName;
    /**
     * 联系人图像id
     */
    public long picId;

    /**
     * 联系人专属拼音
     */
    public String sort_key;

    /**
     * 是否选中
     */
    public byte isCheck = 1;
    // 联系人汉字拼音
    public String pinYin;

    public long evrorelId;

    public String evrorelName;

    public int state;

    public Contact(String phoneNumber, String contactName) {
        this.phoneNumber = phoneNumber;
        this.contactName = contactName;
        this.isCheck = 1;
    }

    /**
     * Only name and number count for equality. picId, evrorelId, isCheck and state are ignored, so
     * such entries collapse to one in sets.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Contact)) return false;

        Contact contact = (Contact) o;

        if (contactName != null ? !contactName.equals(contact.contactName) : contact.contactName != null) return false;
        if (phoneNumber != null ? !phoneNumber.equals(contact.phoneNumber) : contact.phoneNumber != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with null counting as 0, so equal contacts hash
        // alike.
        int result = contactName != null ? contactName.hashCode() : 0;
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        return result;
    }

}
