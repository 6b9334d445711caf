package com.evrorel.map.layer.markers;

import com.evrorel.map.model.interfaces.LocatableItem;

import java.util.List;

/**
 * A map layer of markers, one per item; the items give their positions.
 */
public class MarkerLayer<E extends LocatableItem> {

    private List<E> datas;

    public List<E> getDatas() {
        return datas;
    }

    public void setDatas(List<E> datas) {
        this.datas = datas;
    }
}
