/*
 * A kilometre marker on a route: a LatLng paired with its kilometre number. It exposes both
 * through HasId and HasIndex so map code can place and order markers.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.model.interfaces.HasIndex;
import com.evrorel.map.model.interfaces.HasId;

import java.io.Serializable;

/**
 * 里程碑
 */

public class Milepost implements Serializable, HasId, HasIndex {

    /**
     * 里程碑经纬度
     */
    public LatLng latLng;
    /**
     * 里程碑公里数
     */
    public int milepostNum;

    public Milepost(){

    }

    public Milepost(LatLng latLng, int milepostNum) {
        this.latLng = latLng;
        this.milepostNum = milepostNum;
    }

    @Override
    public long getId() {
        // Every milepost reports id 0, so callers cannot tell mileposts apart by id; they are told
        // apart by index.
        return 0;
    }

    @Override
    public long getIndex() {
        // The index is the kilometre number, so sorting by index puts markers in distance order.
        return milepostNum;
    }

    @Override
    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
