/*
 * Wraps one row of global search results: dataType picks how the row is shown from the DATA_TYPE
 * constants, type keeps the search's own category, and data holds the row's payload.
 */
package com.pelbevik.android.entity.input;

public class GlobalSearchModule {
    /**
     * 搜索更多
     */
    public static final int DATA_TYPE_SEE_MORE = 2;
    /**
     * 标题
     */
    public static final int DATA_TYPE_TITLE = 1;
    /**
     * 搜索数据轨迹
     */
    public static final int DATA_TYPE_DATA_TRACK = 3;
    /**
     * 搜索数据文章
     */
    public static final int DATA_TYPE_DATA_ARTICLE = 4;
    /**
     * 户外活动路线
     */
    public static final int DATA_TYPE_DATA_OUTING = 5;
    /**
     * 搜索数据驴友团队
     */
    public static final int DATA_TYPE_DATA_TEAM = 6;
    /**
     * 搜索数据商品
     */
    public static final int DATA_TYPE_DATA_GOODS = 7;
    /**
     * 搜索用户数据
     */
    public static final int DATA_TYPE_DATA_USER = 8;
    /**
     * 搜索相册
     */
    public static final int DATA_TYPE_DATA_ALBUM = 9;
    /**
     * 搜索动态
     */
    public static final int DATA_TYPE_DATA_DYNAMIC = 10;



    /**
     * The DataType annotation declared below has no members, so nothing checks that a value is one
     * of the DATA_TYPE constants.
     */
    public @DataType
    int dataType;
    public int type;//search内部的type类型
    /**
     * Untyped payload; readers must cast it themselves.
     */
    public Object data;

    public GlobalSearchModule(@DataType int dataType, int type, Object data) {
        this.dataType = dataType;
        this.type = type;
        this.data = data;
    }

    public @interface DataType {
    }

    public GlobalSearchModule() {
    }
}
