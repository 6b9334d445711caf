/*
 * Plain data for one route entry: type, pictures, description and sort index.
 */
package com.pelbevik.android.entity.input;

import java.util.List;

public class OutingLine {

    /**
     * 类型
     */
    public int type;
    /**
     * 路线图片
     */
    public List<String> linePic;
    /**
     * 路线说明
     */
    public String lineDescribe;
    /**
     * 路线排序
     */
    public int index;


}
