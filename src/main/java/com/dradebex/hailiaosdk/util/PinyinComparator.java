/*
 * Orders contacts by sort letter, putting "@" before all others and "#" after all others, with the
 * rest ordered by String.compareTo.
 */
package com.dradebex.hailiaosdk.util;

import com.dradebex.hailiaosdk.entity.Contact;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Contact> {

    @Override
    public int compare(Contact o1, Contact o2) {
        // Testing equality first makes two "@" or two "#" letters compare as 0 rather than -1.
        if (o1.getSortLetter().equals(o2.getSortLetter())) {
            return 0;
        } else if (o1.getSortLetter().equals("@") || o2.getSortLetter().equals("#")) {
            return -1;
        } else if (o1.getSortLetter().equals("#") || o2.getSortLetter().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetter().compareTo(o2.getSortLetter());
        }
    }

}
