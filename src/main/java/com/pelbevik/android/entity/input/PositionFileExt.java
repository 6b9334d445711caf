package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 位置文件的扩展信息(来源内容、点赞用户、与作者的关注关系)
 */
public class PositionFileExt implements Serializable {
    /**
     * 来源内容的JSON,按base.source解析
     */
    public String data;
    /**
     * 点过赞的用户
     */
    public SimpleUserInfo[] zanUsers;
    /**
     * 与作者的关注关系
     */
    public byte fansType;
    /**
     * 图片位置的地址
     */
    public String address;
    /**
     * 该位置的图片数
     */
    public int num;
}
