/*
 * Serializable channel entry holding its id, name, icon id and one featured Goods item.
 */
package com.pelbevik.android.entity.input.equipment;

import java.io.Serializable;

public class Subject implements Serializable{

    /**
     * 频道ID
     */
    public long id;

    /**
     * 频道名称
     */
    public String name;

    /**
     * 频道图标id
     */
    public long iconId;

    /**
     * 频道商品，全部频道的第一项固定为，销量最高的商品
     */
    public Goods goods;

}
