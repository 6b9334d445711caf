/*
 * Serializable goods entry from the equipment channel. Besides its plain fields, it derives a
 * picture URL from picId and a payable price that prefers the promotional price.
 */
package com.pelbevik.android.entity.input.equipment;

import com.pelbevik.android.util.HttpUrlUtil;

import java.io.Serializable;

public class Goods implements Serializable{


    /**
     * 商品ID(主键)
     */
    public long id;

    /**
     * 商品名称
     */
    public String name;

    /**
     * 商品图片ID
     */
    public long picId;

    /**
     * 活动价格
     */
    public float promotionalPrice;

    /**
     * 原始价格
     */
    public float originPrice;

    /**
     * 当前价格
     */
    public float price;

    /**
     * 商品详情url
     */
    public String url;

    /**
     * 标签，值为1时，在购买商品点进去后，弹出一个dialog，只有一个提示语  仅限商品赠送，请至淘宝，京东查找并购买该商品
     */
    public int tag = 0;

    /**
     * 获得商品图url
     * @return
     */
    public String getPicUrl(){
        // A picId of zero or less yields an empty string; otherwise the URL is built with the
        // fixed byte 91.
        if(picId>0){
            return HttpUrlUtil.getDownloadFileUrl(picId, (byte) 91);
        }
        return "";
    }

    /**
     * 获得实际价格（有活动价时取活动价）
     * @return
     */
    public float getRealPrice(){
        // The promotion wins only when it is above zero: promotionalPrice 39 with price 59 gives
        // 39, and promotionalPrice 0 falls back to 59. originPrice is never consulted.
        if(promotionalPrice>0){
            return promotionalPrice;
        }
        return price;
    }

}
