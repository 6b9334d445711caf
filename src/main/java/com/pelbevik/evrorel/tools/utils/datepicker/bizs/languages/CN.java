/*
 * Chinese labels: twelve month titles read by index 0-11, seven weekday titles starting at Sunday
 * to match DPCManager's columns, and the confirm and BC labels.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.bizs.languages;

/**
 * 中文
 */
public class CN extends DPLManager {

    @Override
    public String[] titleMonth() {
        return new String[]{"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    }

    @Override
    public String[] titleWeek() {
        return new String[]{"日", "一", "二", "三", "四", "五", "六"};
    }

    @Override
    public String titleEnsure() {
        return "确定";
    }

    @Override
    public String titleBC() {
        return "公元前";
    }
}
