package com.pelbevik.evrorel.tools.business.models.outing;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由活动筛选数据
 */
public class FreeSearchModelUtil {

    /**
     * An option's key is its index here, so reordering or inserting entries changes the keys. For
     * example, the custom time entry has key 6.
     */
    public static String[] timeContentList = {"全部","本周","下周","下月","半年后","已过期","自定义时间"};
    private static String[] costContentList = {"全部","AA","免费"};

    /**
     * A new list is built on each call, so selection flags set on one list do not reach another.
     */
    public static List<FilterEntity> getCostData() {
        List<FilterEntity> list = new ArrayList<>();
        for (int i=0; i<costContentList.length; i++) {
            FilterEntity headEntity = new FilterEntity(i,costContentList[i]);
            list.add(headEntity);
        }
        return list;
    }

    public static List<FilterEntity> getTimeData() {
        List<FilterEntity> list = new ArrayList<>();
        for (int i=0; i<timeContentList.length; i++) {
            FilterEntity headEntity = new FilterEntity(i,timeContentList[i]);
            list.add(headEntity);
        }
        return list;
    }



}
