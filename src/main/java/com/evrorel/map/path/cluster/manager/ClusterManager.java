package com.evrorel.map.path.cluster.manager;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.model.interfaces.HasLatLng;
import com.evrorel.map.path.TileMath;
import com.evrorel.map.path.cluster.Cluster;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups items by screen distance: at a zoom level, every item within radius pixels (on both axes)
 * of a cluster's first item joins that cluster; an item near no cluster starts a new one. Items
 * are visited in the order they were added.
 */
public class ClusterManager<E extends HasLatLng> {
    private final List<E> items = new ArrayList<>();
    private int radius;

    public ClusterManager(int radius) {
        this.radius = radius;
    }

    public synchronized void setRadius(int radius) {
        this.radius = radius;
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized void addItems(Collection<? extends E> newItems) {
        items.addAll(newItems);
    }

    public synchronized Set<Cluster<E>> computeClusters(int zoom, int tileSize) {
        Set<Cluster<E>> clusters = new LinkedHashSet<>();
        List<Cluster<E>> seeds = new ArrayList<>();
        List<Point> seedPixels = new ArrayList<>();
        for (E item : items) {
            LatLng latLng = item.getLatLng();
            if (latLng == null) {
                continue;
            }
            Point pixel = TileMath.latLngToPixel(tileSize, latLng.latitude, latLng.longitude, zoom, null);
            Cluster<E> target = null;
            for (int i = 0; i < seeds.size(); i++) {
                Point seed = seedPixels.get(i);
                if (Math.abs(seed.x - pixel.x) <= radius && Math.abs(seed.y - pixel.y) <= radius) {
                    target = seeds.get(i);
                    break;
                }
            }
            if (target == null) {
                target = new Cluster<>(latLng);
                seeds.add(target);
                seedPixels.add(pixel);
                clusters.add(target);
            }
            target.add(item);
        }
        return clusters;
    }

    public Set<Cluster<E>> getClusters(int zoom, int tileSize) {
        return computeClusters(zoom, tileSize);
    }
}
