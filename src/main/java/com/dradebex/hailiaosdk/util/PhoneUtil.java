/*
 * Filters contacts against a query typed by the user. search picks a mode from the query's first
 * character and its GBK byte length; the pinyin mode converts the query with CharacterParser and
 * then asks contains, which tests converted forms of each name.
 */
package com.dradebex.hailiaosdk.util;

import android.text.TextUtils;

import com.dradebex.hailiaosdk.entity.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PhoneUtil {

    /**
     * Empty name or query gives false. Queries under six characters are first tried as a
     * case-insensitive prefix of the UnicodeGBK2Alpha.getSimpleCharsOfString form of the name;
     * failing that, the query is sought anywhere in the CharacterParser form. Pattern.quote keeps
     * query characters literal.
     */
    public static boolean contains(Contact contact, String chars) {
        if (TextUtils.isEmpty(contact.getName()) || TextUtils.isEmpty(chars))
            return false;
        boolean contains = false;
        if (chars.length() < 6) {
            String simpleString = UnicodeGBK2Alpha.getSimpleCharsOfString(contact.getName());
            contains = Pattern.compile("^" + Pattern.quote(chars), Pattern.CASE_INSENSITIVE).matcher(simpleString).find();
            if (contains) {
                return true;
            }
        }
        String fullString = CharacterParser.getInstance().getSelling(contact.getName());
        return Pattern.compile(Pattern.quote(chars),Pattern.CASE_INSENSITIVE).matcher(fullString).find();
    }

    public static ArrayList<Contact> search(String str, List<Contact> contactsList) {
        ArrayList<Contact> list = new ArrayList<Contact>();
        // Queries starting with 0, 1 or + are plain substrings of phone or name, and contacts
        // missing either are skipped.
        if (str.startsWith("0") || str.startsWith("1") || str.startsWith("+")) {
            for (Contact contact : contactsList) {
                if ( contact.getPhone() != null && contact.getName() != null && (contact.getPhone().contains(str) || contact.getName().contains(str))) {
                    list.add(contact);
                }
            }
            return list;
        }
        try {
            // Counts match when each character takes two GBK bytes, as "张三" (2 characters, 4
            // bytes); "ab张" gives 4 against 6 and takes the pinyin branch. An empty query matches
            // every named contact.
            if (str.getBytes("GBK").length == str.length() * 2) {//中文
                for (Contact contact : contactsList) {
                    if (contact.getName() != null && contact.getName().contains(str))
                        list.add(contact);
                }
            } else { // 拼音
                str = CharacterParser.getInstance().getSelling(str);
                for (Contact contact : contactsList) {
                    if (!PhoneUtil.contains(contact, str))
                        continue;
                    list.add(contact);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }
}
