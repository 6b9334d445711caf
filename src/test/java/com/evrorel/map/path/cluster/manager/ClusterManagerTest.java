/*
 * Checks ClusterManager with a minimal HasLatLng item. Items are added together, then
 * computeClusters groups them for a zoom level, with 512 as the second argument. Close points
 * merge into one cluster centred on the first point and distant ones stay apart. A higher zoom
 * splits a pair that a lower zoom merges, and clear empties the manager.
 */
package com.evrorel.map.path.cluster.manager;

import static org.junit.Assert.assertEquals;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.model.interfaces.HasLatLng;
import com.evrorel.map.path.cluster.Cluster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ClusterManagerTest {

    private static class Item implements HasLatLng {
        private LatLng latLng;

        Item(double lat, double lng) {
            latLng = new LatLng(lat, lng, false);
        }

        @Override
        public LatLng getLatLng() {
            return latLng;
        }

        @Override
        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }
    }

    /** Two points a few metres apart share a marker; a point in another city gets its own. */
    @Test
    public void nearItemsShareACluster() {
        ClusterManager<Item> manager = new ClusterManager<>(100);
        Item a = new Item(39.9042, 116.4074);
        // b is 0.0001 degrees from a in both axes, roughly 14 m, while c is hundreds of kilometres
        // away.
        Item b = new Item(39.9043, 116.4075);
        Item c = new Item(31.2304, 121.4737);
        manager.addItems(Arrays.asList(a, b, c));

        Set<Cluster<Item>> clusters = manager.computeClusters(10, 512);
        assertEquals(2, clusters.size());
        List<Cluster<Item>> list = new ArrayList<>(clusters);
        assertEquals(2, list.get(0).getSize());
        assertEquals(a.getLatLng(), list.get(0).getCenter());
        assertEquals(1, list.get(1).getSize());
    }

    @Test
    public void closerZoomSeparatesTheItems() {
        ClusterManager<Item> manager = new ClusterManager<>(100);
        // These two points are 0.01 degrees apart in both axes, about 1.1 km north and 0.85 km
        // east, roughly 1.4 km. Zoom 8 merges them and zoom 16 keeps them apart.
        manager.addItems(Arrays.asList(new Item(39.9042, 116.4074), new Item(39.9142, 116.4174)));
        assertEquals(1, manager.computeClusters(8, 512).size());
        assertEquals(2, manager.computeClusters(16, 512).size());
        manager.clear();
        assertEquals(0, manager.computeClusters(16, 512).size());
    }
}
