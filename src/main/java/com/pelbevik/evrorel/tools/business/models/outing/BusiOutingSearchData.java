/*
 * Holds the four filter option lists for business outings: end address, start address, time and
 * type. Each is a list of FilterTwoEntity items, and an item may carry its own second-level list.
 * Each getter returns the stored list itself, so changes made through it show up in this object.
 * The class is Serializable, so serializing it also needs its lists and their entries to be
 * serializable.
 */
package com.pelbevik.evrorel.tools.business.models.outing;

import java.io.Serializable;
import java.util.List;

/**
 * 商业活动筛选数据
 */
public class BusiOutingSearchData implements Serializable {
    /**
     * Each list stays null until its setter is called, so callers must check for null before they
     * iterate.
     */
    private List<FilterTwoEntity> endAddressEntity;
    private List<FilterTwoEntity> startAddressEntity;
    private List<FilterTwoEntity> timeEntity;
    private List<FilterTwoEntity> typeEntity;

    public List<FilterTwoEntity> getEndAddressEntity() {
        return endAddressEntity;
    }

    public List<FilterTwoEntity> getStartAddressEntity() {
        return startAddressEntity;
    }

    public List<FilterTwoEntity> getTimeEntity() {
        return timeEntity;
    }

    public List<FilterTwoEntity> getTypeEntity() {
        return typeEntity;
    }

    public void setEndAddressEntity(List<FilterTwoEntity> endAddressEntity) {
        this.endAddressEntity = endAddressEntity;
    }

    public void setStartAddressEntity(List<FilterTwoEntity> startAddressEntity) {
        this.startAddressEntity = startAddressEntity;
    }

    public void setTimeEntity(List<FilterTwoEntity> timeEntity) {
        this.timeEntity = timeEntity;
    }

    public void setTypeEntity(List<FilterTwoEntity> typeEntity) {
        this.typeEntity = typeEntity;
    }
}
