package com.evrorel.map.path.cluster;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.model.interfaces.HasLatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Items close to each other at one zoom level, shown as one marker. The centre is the position of
 * the item that started the cluster.
 */
public class Cluster<E extends HasLatLng> {
    private final LatLng center;
    private final List<E> items = new ArrayList<>();

    public Cluster(LatLng center) {
        this.center = center;
    }

    public void add(E item) {
        items.add(item);
    }

    public Collection<E> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }

    public LatLng getCenter() {
        return center;
    }

    public LatLng getLatLng() {
        return center;
    }
}
