/*
 * Serializable board with an id, a name and optional child boards that nest as a tree.
 */
package com.pelbevik.android.entity.input.travelarticl;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelPlate implements Serializable{

    /** 所属板块id，0为全部*/
    public int id = 0;
    /** 板块 名称：热门显示为“热门”，全部显示为“全部 ” */
    public String name = "";
    /**子板块，自定义路线时为null或者字段不存在*/
    @Nullable
    public ArrayList<TravelPlate> childPlates;

    /**
     * Sets id and name; childPlates stays null.
     */
    public TravelPlate(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Keeps the defaults: id 0 and an empty name.
     */
    public TravelPlate() {
    }
}
