/*
 * A first-level option of a two-level filter, carrying its own entity, its optional second-level
 * list and a selected flag.
 */
package com.pelbevik.evrorel.tools.business.models.outing;

import java.io.Serializable;
import java.util.List;

/**
 * 两级筛选的一级项: type为一级项本身, list为其二级列表(可为null)
 */
public class FilterTwoEntity implements Serializable {
    private FilterEntity type;
    private List<FilterEntity> list;
    /**
     * Separate from the selected flag of type, which is not changed here.
     */
    private boolean selected;

    public FilterTwoEntity(FilterEntity type, List<FilterEntity> list) {
        this.type = type;
        this.list = list;
    }

    public FilterEntity getType() {
        return type;
    }

    public List<FilterEntity> getList() {
        return list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
