/*
 * Converts a string to pinyin through PinyinTool. Any exception is printed and the input is
 * returned unchanged.
 */
package com.pelbevik.evrorel.tools.utils.pinyin;

import com.pelbevik.evrorel.tools.ui.activity.friends.tools.PinyinTool;

public class PinyinUtil {

    /**
     * 汉字转为全拼（大写，无声调），英文字符不变；转换失败时返回原字符串
     */
    public static String getPinYin(String chinese) {
        try {
            return new PinyinTool().toPinyin(chinese);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chinese;
    }
}
