/*
 * Builds the option lists for an outing search filter: two-level province and city lists from
 * AddressUtil, a category list whose children come from BusiOutingTypeNameMapping, and a fixed
 * departure-time list whose entries all share the same activity-length children. Each builder
 * returns a new list of FilterTwoEntity rows whose first row is an id-0 "全部" entry, and a null
 * child list means the row has no second level. The typeType constants supply the category labels,
 * while the time and day rows repeat their constants' text as literals.
 */
package com.pelbevik.evrorel.tools.business.models.outing;

import com.pelbevik.evrorel.domain.BusiOutingTypeNameMapping;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressUtil;

import java.util.ArrayList;
import java.util.List;

public class BusiSearchModelUtil {

    /**
     * 出发时间
     */
    public static final String timeType1 = "全部";
    public static final String timeType2 = "本周出发";
    public static final String timeType3 = "下周出发";
    public static final String timeType4 = "本月出发";
    public static final String timeType5 = "下月出发";

    /**
     * 活动周期
     */
    public static final String daysType1 = "全部";
    public static final String daysType2 = "1天活动";
    public static final String daysType3 = "2天活动";
    public static final String daysType4 = "3-5天活动";
    public static final String daysType5 = "6-10天活动";
    public static final String daysType6 = "10天以上活动";

    /**
     * 活动类型
     */
    public static final String typeType1 = "全部";
    public static final String typeType2 = "户外";
    public static final String typeType3 = "休闲";
    public static final String typeType4 = "自驾";
    public static final String typeType5 = "亲子";
    public static final String typeType6 = "吃货";


    public static List<FilterTwoEntity> getEndAddressData() {
        AddressUtil ins = AddressUtil.getInstance();
        List<AddressUtil.City> provinces = ins.getProvinces();
        List<FilterTwoEntity> filterTwoEntities = new ArrayList<>();
        // The leading "全部" row has id 0 and no children; each province's children come from
        // getEndAddressSecondData and may be null.
        filterTwoEntities.add(new FilterTwoEntity(new FilterEntity(0, "全部"), null));
        for (AddressUtil.City p : provinces) {
            filterTwoEntities.add(new FilterTwoEntity(new FilterEntity(p.id, p.name), getEndAddressSecondData(p, ins)));
        }
        return filterTwoEntities;
    }

    public static List<FilterEntity> getEndAddressSecondData(AddressUtil.City p, AddressUtil ins) {
        List<AddressUtil.City> cities = ins.getCities(p);
        // Fewer than two cities, or no full name for the first real city, yields null so the
        // province shows no second level.
        if (cities == null || cities.size() < 2) {
            return null;
        }
        // When the first entry is named "全部城市", the check uses the second one; for example,
        // [“全部城市”, X] tests the full name of X.
        AddressUtil.City city = cities.get("全部城市".equals(cities.get(0).name) ? 1 : 0);
        String fullname = ins.getFullName(city.id);
        if (fullname == null || fullname.isEmpty()) {
            return null;
        }
        List<FilterEntity> list = new ArrayList<>();
        // The leading "全部" row carries the province's own id, so picking it selects the whole
        // province; every city from getCities follows in order.
        list.add(new FilterEntity(p.id, "全部"));

        for (AddressUtil.City city1 : cities) {
            list.add(new FilterEntity(city1.id, city1.name));
        }
        return list;
    }

    /**
     * Produces the same rows as getEndAddressData, also taking each province's children from
     * getEndAddressSecondData.
     */
    public static List<FilterTwoEntity> getStartAddressData() {
        AddressUtil ins = AddressUtil.getInstance();
        List<AddressUtil.City> provinces = ins.getProvinces();
        List<FilterTwoEntity> filterTwoEntities = new ArrayList<>();
        filterTwoEntities.add(new FilterTwoEntity(new FilterEntity(0, "全部"), null));
        for (AddressUtil.City p : provinces) {
            filterTwoEntities.add(new FilterTwoEntity(new FilterEntity(p.id, p.name), getEndAddressSecondData(p, ins)));
        }
        return filterTwoEntities;
    }


    /**
     * Ids 0–5 follow typeType1..typeType6; each category's second level starts with a "全部" row
     * (type 0) and lists the types BusiOutingTypeNameMapping keeps under that category id.
     */
    public static List<FilterTwoEntity> getTypeData() {
        String[] names = {typeType1, typeType2, typeType3, typeType4, typeType5, typeType6};
        List<FilterTwoEntity> list = new ArrayList<>();
        list.add(new FilterTwoEntity(new FilterEntity(0, names[0]), null));
        // A category whose lookup gives null or an empty list gets null children rather than a
        // lone "全部" row.
        for (int i = 1; i < names.length; i++) {
            List<Integer> types = BusiOutingTypeNameMapping.INSTANCE.getMCategory().get(i);
            List<FilterEntity> children = null;
            if (types != null && !types.isEmpty()) {
                children = new ArrayList<>();
                children.add(new FilterEntity(0, "全部"));
                for (Integer type : types) {
                    children.add(new FilterEntity(type, BusiOutingTypeNameMapping.INSTANCE.parserType(type)));
                }
            }
            list.add(new FilterTwoEntity(new FilterEntity(i, names[i]), children));
        }
        return list;
    }

    public static List<FilterTwoEntity> getTimeData() {
        List<FilterTwoEntity> list = new ArrayList<>();
        // Ids 0–4 follow the order of timeType1..timeType5, and each row calls getTimeSecondData
        // separately, so no two rows share a child list.
        list.add(new FilterTwoEntity(new FilterEntity(0, "全部"), getTimeSecondData()));
        list.add(new FilterTwoEntity(new FilterEntity(1, "本周出发"), getTimeSecondData()));
        list.add(new FilterTwoEntity(new FilterEntity(2, "下周出发"), getTimeSecondData()));
        list.add(new FilterTwoEntity(new FilterEntity(3, "本月出发"), getTimeSecondData()));
        list.add(new FilterTwoEntity(new FilterEntity(4, "下月出发"), getTimeSecondData()));
        return list;
    }

    public static List<FilterEntity> getTimeSecondData() {
        // Ids 0–5 follow daysType1..daysType6; the labels are literals, so editing those constants
        // does not change these rows.
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity(0, "全部"));
        list.add(new FilterEntity(1, "1天活动"));
        list.add(new FilterEntity(2, "2天活动"));
        list.add(new FilterEntity(3, "3-5天活动"));
        list.add(new FilterEntity(4, "6-10天活动"));
        list.add(new FilterEntity(5, "10天以上活动"));
        return list;
    }
}
