/*
 * Wraps a PositionFile as a HasIndex item, exposing the file's id, its position, and a display
 * zoom level as the index. The position is read from the file on first request and cached.
 * setLatLng does nothing, so the position cannot be replaced from outside.
 */
package com.pelbevik.evrorel.map.model;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.PositionFile;
import com.evrorel.map.model.interfaces.HasIndex;

public class PositionFileCluster implements HasIndex {
    private PositionFile positionFile;
    private LatLng latLng;
    private int showZoomLevel;

    public PositionFileCluster(PositionFile positionFile, int showZoomLevel) {
        this.positionFile = positionFile;
        this.showZoomLevel = showZoomLevel;
    }

    @Override
    public long getId() {
        return positionFile.id;
    }

    @Override
    public LatLng getLatLng() {
        if (latLng == null) {
            latLng = positionFile.latLng();
        }
        return latLng;
    }

    @Override
    public long getIndex() {
        return showZoomLevel;
    }

    @Override
    public void setLatLng(LatLng latLng) {
    }

    public PositionFile getPositionFile() {
        return positionFile;
    }
}
