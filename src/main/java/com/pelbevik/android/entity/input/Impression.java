/*
 * Holds an impression tag and supplies the fixed set of default tag texts used in lists.
 */
package com.pelbevik.android.entity.input;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Impression implements Serializable {

    public String content;
    public byte type = 0;   //印象类型 0 表格的印象  1 自定义的印象   (暂定)
    public int num = 0;


    public final static String DEFAULT_END = "**t&j~y-x%(d#e^f$a!u+l=t|";

    public static void addDefaultTags(@NonNull List<String> list) {
        list.add("线路不错");
        list.add("安排合理");
        list.add("态度好");
        list.add("无隐形消费");
        list.add("导游随和");
        // A marker string goes last, after the five defaults; isDefaultTag does not count it and
        // returns false for it.
        list.add(DEFAULT_END);
    }

    public static boolean isDefaultTag(String tag) {
        // Empty or null tags are never defaults.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        if ("线路不错".equals(tag) || "安排合理".equals(tag)
                || "态度好".equals(tag) || "无隐形消费".equals(tag)
                || "导游随和".equals(tag))
            return true;
        return false;
    }
}
