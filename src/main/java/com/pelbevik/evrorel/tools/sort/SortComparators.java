/*
 * Builds one untyped Comparator that picks an ordering from the runtime type of the first
 * argument. Strings compare by character code, integers and times compare with larger values
 * first, and one interest point type compares by its lower-cased pinyin name. A null interest
 * point yields 1, and an unrecognized type logs a debug message and also yields 1.
 */
package com.pelbevik.evrorel.tools.sort;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.Comparator;

public class SortComparators {

    public static Comparator createComparator() {
        return new Comparator() {

            // Compares char by char over the shared length and returns the first code difference;
            // e.g. "ab" against "ac" gives -1. When one string is a prefix of the other, the
            // longer one comes first, so "abc" sorts before "ab".
            public int compareStrings(String str1, String str2) {
                int str1_len = str1.length();
                int str2_len = str2.length();
                int num = Math.min(str1_len, str2_len);
                char[] char1 = str1.toCharArray();
                char[] char2 = str2.toCharArray();
                int index = 0;
                while (num-- != 0) {
                    char c1 = char1[index];
                    char c2 = char2[index];
                    if (c1 != c2) {
                        return c1 - c2;
                    }
                    index++;
                }
                if (str1_len == str2_len) {
                    return 0;
                }
                return str1_len - str2_len > 0 ? -1 : 1;
            }

            @Override
            public int compare(Object o1, Object o2) {
                // Only o1's type is checked; o2 is cast to the same type.
                if (o1 instanceof String) {
                    return compareStrings((String) o1, (String) o2);
                } else if (o1 instanceof Integer) {
                    return compareIntegers((Integer) o1, (Integer) o2);
                } else if (o1 instanceof InterestPoint) {
                    return comparePinyin((InterestPoint) o1, (InterestPoint) o2);
                } else if (o1 instanceof com.pelbevik.android.entity.input.InterestPoint) {
                    return compareTimes((com.pelbevik.android.entity.input.InterestPoint) o1, (com.pelbevik.android.entity.input.InterestPoint) o2);
                } else {
                    LogUtil.d(App.app.getString(R.string.compare_hint_text));
                }
                return 1;
            }

            public int compareIntegers(Integer i1, Integer i2) {
                int value1 = i1;
                int value2 = i2;
                if (value1 == value2) {
                    return 0;
                }
                // Returns -1 when the first value is larger, so sorting puts larger integers
                // first; e.g. 5 against 3 gives -1.
                return value1 - value2 > 0 ? -1 : 1;
            }

            public int comparePinyin(InterestPoint pinyin1, InterestPoint pinyin2) {
                if (pinyin1 == null || pinyin2 == null) {
                    return 1;
                }
                // Lower-casing both names makes the pinyin comparison case-insensitive.
                return compareStrings(pinyin1.getNamePinyin().toLowerCase(), pinyin2.getNamePinyin().toLowerCase());
            }

            public int compareTimes(com.pelbevik.android.entity.input.InterestPoint time1, com.pelbevik.android.entity.input.InterestPoint time2) {
                if (time1 == null || time2 == null) {
                    return 1;
                }
                return compareLongs(time1.time, time2.time);
            }

            public int compareLongs(long l1, long l2) {
                if (l1 == l2) {
                    return 0;
                }
                // Same descending rule as for integers, so a later time sorts first.
                return l1 - l2 > 0 ? -1 : 1;
            }
        };
    }
}
