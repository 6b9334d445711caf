/*
 * One insurance package: its type and name, standard and extra lists of InsureItem, and a picture
 * id.
 */
package com.pelbevik.android.entity.po;

import java.util.ArrayList;

public class InsureCategory {
    // 套餐保险类型
    public int type;
    // 套餐名字
    public String name;
    // 标准险项列表
    public ArrayList<InsureItem> insureItems;
    // 更多险项列表
    public ArrayList<InsureItem> otherItems;
    // 图片id
    public long picId;
}
