/*
 * Validates resident ID numbers and reads birth date and gender from fixed digit positions. A
 * 15-digit number stores a two-digit year read as 19xx and has no check digit; an 18-digit number
 * stores a four-digit year and ends in a weighted mod-11 check character. The getters assume the
 * input already has one of the two lengths.
 */
package com.pelbevik.evrorel.tools.utils;

import java.util.Calendar;

/**
 * 居民身份证号校验（15 位与 18 位），并从号码中取出生日期和性别
 */
public class IdcardValidator {

    /**
     * Weight for each of the first 17 digits; CHECK_CODES maps the weighted sum modulo 11 to the
     * expected last character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 15 位或 18 位身份证号是否有效（出生日期合法，18 位时校验码正确） */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        String id = idcard.trim().toUpperCase();
        if (id.matches("\\d{15}")) {
            // Positions 6-11 hold yyMMdd, e.g. "850312" gives 1985-03-12.
            return isValidDate(1900 + Integer.parseInt(id.substring(6, 8)), Integer.parseInt(id.substring(8, 10)), Integer.parseInt(id.substring(10, 12)));
        }
        // Uppercasing above lets a trailing lowercase x pass here.
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!isValidDate(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)), Integer.parseInt(id.substring(12, 14)))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // e.g. a weighted sum of 255 gives 255 % 11 = 2, so the number must end in 'X'.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean isValidDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setLenient(false);
        c.clear();
        c.set(year, month - 1, day);
        // With leniency off, computing the time throws for an impossible date such as February 30.
        try {
            c.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Also rejects years before 1900 and dates later than now.
        return year >= 1900 && c.getTimeInMillis() <= System.currentTimeMillis();
    }

    /** 出生日期 yyyyMMdd（15 位号码补上 19） */
    private static String birthday(String idcard) {
        String id = idcard.trim();
        // e.g. a 15-digit number with "850312" at positions 6-11 becomes "19850312".
        return id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
    }

    public static int getYearByIdCard(String idcard) {
        return Integer.parseInt(birthday(idcard).substring(0, 4));
    }

    public static int getMonthByIdCard(String idcard) {
        return Integer.parseInt(birthday(idcard).substring(4, 6));
    }

    public static int getDateByIdCard(String idcard) {
        return Integer.parseInt(birthday(idcard).substring(6, 8));
    }

    /** 性别：顺序码末位奇数为男 "M"，偶数为女 "F" */
    public static String getGenderByIdCard(String idcard) {
        String id = idcard.trim();
        // Index 14 is the last digit of a 15-digit number; index 16 is the digit just before the
        // check character of an 18-digit one.
        char c = id.length() == 15 ? id.charAt(14) : id.charAt(16);
        return (c - '0') % 2 == 1 ? "M" : "F";
    }
}
