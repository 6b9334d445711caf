/*
 * One filter option that pairs the key sent to the server with its display text, plus a selection
 * flag.
 */
package com.pelbevik.evrorel.tools.business.models.outing;

import java.io.Serializable;

/**
 * 筛选项: key为提交给服务端的值, value为显示文字
 */
public class FilterEntity implements Serializable {
    private long key;
    private String value;
    /**
     * False until setSelected; FilterOneAdapter sets it by comparing keys.
     */
    private boolean selected;

    public FilterEntity(long key, String value) {
        this.key = key;
        this.value = value;
    }

    public long getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
