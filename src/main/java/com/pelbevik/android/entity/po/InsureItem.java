/*
 * One insurance option within a package: its name, type code and description.
 */
package com.pelbevik.android.entity.po;

public class InsureItem {
    // 险项名字
    public String optionName;
    // 险项类型
    public int optionType;
    // 险项描述
    public String description;
}
