/*
 * Builds the fixed option lists for the free-outing filter from three string arrays. Each call
 * returns a new list of new FilterEntity objects, so the selected flags in one list never affect
 * another list. Each key is the index of its string in the array.
 */
package com.pelbevik.evrorel.tools.business.models.outing;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由活动筛选数据
 */
public class FreeSearchModelUtil {

    /**
     * Unlike the other two arrays, this one is public, so other code can read it by index. The key
     * of each time entity is the same index.
     */
    public static String[] timeContentList = {"全部","本周","下周","下月","半年后","已过期","自定义时间"};
    private static String[] typeContentList = {"全部", "休闲户外", "山野", "旅行", "骑行", "潜水", "自驾", "跑步", "水上运动", "技术攀登", "日常锻炼", "极限运动", "滑雪", "公益"};
    private static String[] costContentList = {"全部","AA","免费"};

    /**
     * The key is the array index: the first entry gets key 0 and "AA" gets key 1. Changing the
     * order of the array changes what each key means.
     */
    public static List<FilterEntity> getCostData() {
        List<FilterEntity> list = new ArrayList<>();
        for (int i=0; i<costContentList.length; i++) {
            FilterEntity headEntity = new FilterEntity(i,costContentList[i]);
            list.add(headEntity);
        }
        return list;
    }

    /**
     * A type's key is its index, which FreeSearchView writes into the condition as the outing type.
     */
    public static List<FilterEntity> getTypeData() {
        List<FilterEntity> list = new ArrayList<>();
        for (int i=0; i<typeContentList.length; i++) {
            FilterEntity headEntity = new FilterEntity(i,typeContentList[i]);
            list.add(headEntity);
        }
        return list;
    }

    /**
     * Built the same way as the other two: a new list whose keys are the positions in
     * timeContentList.
     */
    public static List<FilterEntity> getTimeData() {
        List<FilterEntity> list = new ArrayList<>();
        for (int i=0; i<timeContentList.length; i++) {
            FilterEntity headEntity = new FilterEntity(i,timeContentList[i]);
            list.add(headEntity);
        }
        return list;
    }



}
