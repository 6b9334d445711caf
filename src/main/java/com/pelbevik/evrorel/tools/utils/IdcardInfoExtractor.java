/*
 * Reads gender and birth date from a 15- or 18-digit ID number in the constructor, leaving an
 * empty gender and a null birthday when the format does not match. Only the shape of the number is
 * checked, not its check digit or date range.
 */
package com.pelbevik.evrorel.tools.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 从15位或18位身份证号中取出生日期和性别（数字的读取见IdcardValidator）
 */
public class IdcardInfoExtractor {

    private String gender = "";
    private Date birthday;

    public IdcardInfoExtractor(String idcard) {
        if (idcard == null) {
            return;
        }
        String id = idcard.trim();
        if (!id.matches("\\d{15}") && !id.matches("\\d{17}[\\dXx]")) {
            return;
        }
        gender = "M".equals(IdcardValidator.getGenderByIdCard(id)) ? "男" : "女";
        Calendar c = Calendar.getInstance();
        // Non-lenient, so an impossible date such as month 13 makes getTime throw and birthday
        // stay null while gender is still set.
        c.setLenient(false);
        c.clear();
        c.set(IdcardValidator.getYearByIdCard(id), IdcardValidator.getMonthByIdCard(id) - 1, IdcardValidator.getDateByIdCard(id));
        try {
            birthday = c.getTime();
        } catch (IllegalArgumentException e) {
            birthday = null;
        }
    }

    /** "男"/"女"，号码无法识别时为空字符串 */
    public String getGender() {
        return gender;
    }

    /** 出生日期，号码无法识别时为null */
    public Date getBirthday() {
        return birthday;
    }
}
