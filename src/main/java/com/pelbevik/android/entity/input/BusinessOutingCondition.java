/*
 * Collects optional filter and sort criteria for listing outings. Every field is a nullable box,
 * so an unset criterion can be told apart from a zero value. reset clears the filter fields back
 * to null so a new search can start. toString prints every field, including the ones reset leaves
 * alone.
 */
package com.pelbevik.android.entity.input;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 描述：商业约跑添加条件实体类
 */
public class BusinessOutingCondition implements Serializable {
    //筛选条件-----------------------------------
    public @Nullable String keyword;//关键字
    public @Nullable Long startTime;//开始时间
    public @Nullable Long endTime;//结束时间
    public @Nullable String address;
    public @Nullable Byte type;//类型 1玩乐约吧，2商业约跑
    public @Nullable Long startProvinceId;//出发省份id
    public @Nullable Long gatherCityId;//集合地城市id
    public @Nullable Long endProvinceId;//目的地省份id
    public @Nullable Long startCityId;
    public @Nullable Long endCityId;

    public @Nullable Byte bigType;// 大分类 2，2-3日序 5，3-5日短途  7，长途 8
    public @Nullable Integer minDays;//天数 范围
    public @Nullable Integer maxDays;
    public @Nullable Long minPrice;//价格 范围
    public @Nullable Long maxPrice;

    //排序条件---------------------------------------
    public @Nullable Integer sortFlag;//0默认，按综合排序 1按开始时间排序 2按销量 3按星级 4按价格 5按始发地距离范围 6目的地距离范围

    /**
     * Defaults to 2. reset does not touch it, so the choice of data source survives a reset.
     */
    public @Nullable Integer outingListFlag = 2;//0 自有数据（站内）;1 第三方数据;2 全部;4 高德

    /**
     * Only the fields assigned below become null. address, sortFlag and outingListFlag keep their
     * values, so a caller that wants those cleared must clear them separately.
     */
    public void reset() {
        keyword=null;//关键字
        startTime=null;
        endTime=null;
        type=null;
        startProvinceId=null;//出发省份id
        gatherCityId=null;//集合地城市id
        endProvinceId=null;//目的地省份id
        startCityId=null;
        endCityId=null;
        bigType = null;
        maxDays = null;
        minDays = null;
        minPrice = null;
        maxPrice = null;
    }

    @Override
    public String toString() {
        return "BusinessOutingCondition{" +
                "keyword='" + keyword + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", address='" + address + '\'' +
                ", type=" + type +
                ", startProvinceId=" + startProvinceId +
                ", endProvinceId=" + endProvinceId +
                ", startCityId=" + startCityId +
                ", gatherCityId=" + gatherCityId +
                ", endCityId=" + endCityId +
                ", bigType=" + bigType +
                ", minDays=" + minDays +
                ", maxDays=" + maxDays +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", sortFlag=" + sortFlag +
                ", outingListFlag=" + outingListFlag +
                '}';
    }
}
