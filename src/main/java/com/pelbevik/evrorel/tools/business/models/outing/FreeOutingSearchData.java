/*
 * Holds the three option lists for the free-outing filter: cost, time and type.
 * FreeSearchModelUtil can build each list. The class is Serializable, and the getters return the
 * stored lists themselves.
 */
package com.pelbevik.evrorel.tools.business.models.outing;

import java.io.Serializable;
import java.util.List;

/**
 * 自由活动筛选数据
 */
public class FreeOutingSearchData implements Serializable {
    private List<FilterEntity> costFreeEntity;
    private List<FilterEntity> timeFreeEntity;
    private List<FilterEntity> typeFreeEntity;

    /**
     * The accessor names leave out the "Free" that the field names carry, so getCostEntity reads
     * costFreeEntity.
     */
    public List<FilterEntity> getCostEntity() {
        return costFreeEntity;
    }

    public List<FilterEntity> getTimeEntity() {
        return timeFreeEntity;
    }

    public List<FilterEntity> getTypeEntity() {
        return typeFreeEntity;
    }

    public void setCostEntity(List<FilterEntity> costFreeEntity) {
        this.costFreeEntity = costFreeEntity;
    }

    public void setTimeEntity(List<FilterEntity> timeFreeEntity) {
        this.timeFreeEntity = timeFreeEntity;
    }

    public void setTypeEntity(List<FilterEntity> typeFreeEntity) {
        this.typeFreeEntity = typeFreeEntity;
    }
}
