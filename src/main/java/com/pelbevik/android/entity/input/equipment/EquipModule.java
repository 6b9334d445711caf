/*
 * Holds one serializable section of an equipment page: its id, title, title icon id, display
 * index, a type code taken from the constants below, a "more" link and a map of content data. The
 * icon link is built on demand from titlePicId.
 */
package com.pelbevik.android.entity.input.equipment;

import com.pelbevik.android.util.HttpUrlUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * 装备模块
 * 
 */
public class EquipModule implements Serializable {
    public final static int EQUIP_KNOWLEDGE = 1;
    public final static int EQUIP_EVALUATE = 2;
    public final static int EQUIP_GOODSTYPES = 3;
    public final static int EQUIP_GOODSREPORTS = 4;
    public final static int EQUIP_TIME_PREFERENCE = 5;
    public final static int EQUIP_SELLING = 6;
    public final static int EQUIP_AD = 8;
    public final static int EQUIP_SUBJECT = 9;
    /*
     *欧圈头条器材专题
     */
    public final static int EQUIP_HEADLINE_TOPICOFFER = 12;

    public final static int EQUIP_ALLGOOGS = 10;
    public final static int EQUIP_PICTURE = 11;
    
    /** 户外品牌  **/
    public final static int EQUIP_OUTDOOR_FAMOUS_BRAND =13;

    public final static int EQUIP_SLIDE_ADS = 14;

    
    /**
     * SOURCE retention means the marker is dropped at compile time; it lists no allowed values, so
     * nothing enforces which code type holds.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EquipType {}

    public long id;

    /**项目标题**/
    public String name;

    /**项目标题图标**/
    public long titlePicId;
    public int index;

    /**
     * Unset modules default to EQUIP_KNOWLEDGE (1).
     */
    @EquipType
    public int type = EQUIP_KNOWLEDGE;
    
    // 点击更多地址
    public String moreUrl;

    /** 推荐内容的数据 **/
    public Map<String, Object> data;


    /**
     * Only a positive titlePicId gives a download link; zero or negative returns an empty string,
     * never null.
     */
    public String getTitlePicUrl() {
        if (titlePicId > 0)
            return HttpUrlUtil.getDownloadFileUrl(titlePicId, (byte) 92);
        return "";
    }


}
