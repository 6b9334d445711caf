/*
 * Identifies a cluster of indexed map items by its size, its top name and description, and the set
 * of its item positions, so that equal clusters can be matched as hash keys. Positions are packed
 * into longs at six decimal places. Item ids are collected but take no part in equality or
 * hashing. The item with the largest index, found by MaxIndexFinder, is kept as the
 * representative.
 */
package com.evrorel.map.overlay;

import androidx.annotation.Nullable;

import com.evrorel.map.model.interfaces.HasIndex;
import com.evrorel.map.path.MaxIndexFinder;
import com.evrorel.map.path.cluster.Cluster;

import java.util.HashSet;
import java.util.Iterator;

public class ClusterKey<E extends HasIndex> {

    public final int size;
    public final HashSet<Long> latLons; // 截取 LatLng 小数点后 6 位
    public final HashSet<Long> ids = new HashSet<>();
    public final String topName;
    public final String topDescription;

    /**
     * Null-aware comparison: two nulls are equal, and a null against a non-null is not.
     */
    private boolean sameText(String t1, String t2) {
        if (t1 == t2) {
            return true;
        } else if (t1 != null) {
            return t1.equals(t2);
        }
        return false;
    }

    @Nullable
    private E item;

    @Nullable
    public E getItem() {
        return item;
    }

    public ClusterKey(Cluster<E> group, String topName, String topDescription) {
        this.size = group.getSize();
        latLons = new HashSet<>(size);
        for (E item : group.getItems()) {
            // Latitude times 1e6 is shifted left by 30 bits, and longitude times 1e6 is added to
            // it, each truncated toward zero; for example, lat 0.000001 and lon 0.000002 give (1
            // << 30) + 2 = 1073741826.
            latLons.add(((long) (item.getLatLng().latitude * 1000000) << 30)
                    + (long) (item.getLatLng().longitude * 1000000));
            ids.add(item.getId());
        }
        this.item = MaxIndexFinder.findMaxIndex(group);
        this.topName = topName;
        this.topDescription = topDescription;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ClusterKey))
            return false;
        // The cast does not check the type argument E.
        ClusterKey<E> key = (ClusterKey<E>) o;
        if (size != key.size) { // 大小必须相等
            return false;
        } else if (!sameText(topName, key.topName)) { // top name必须相同
            return false;
        } else if (!sameText(topDescription, key.topDescription)) { // top desc必须相同
            return false;
        } else {
            // Checks that both position sets have the same size and every position of this key is in the other key's set.
            boolean contains = latLons.size() == key.latLons.size();
            for (long latLon : latLons) {
                if (!key.latLons.contains(latLon)) {
                    contains = false;
                    break;
                }
            }
            return contains;
        }
    }

    @Override
    public int hashCode() {
        // The sum of size and all packed positions, truncated to int, does not depend on iteration
        // order. Keys that are equal have the same size and position set, so they always get the
        // same hash.
        int hash = size;
        Iterator<Long> iterator = latLons.iterator();
        while (iterator.hasNext()) {
            hash += iterator.next();
        }
        return hash;
    }

    @Override
    public String toString() {
        // Newlines are removed from the description so the output stays on one line.
        return "ClusterKey{" +
                "size=" + size +
                ", latlons=" + latLons +
                ", ids=" + ids +
                ", topName='" + topName +
                ", topDescription='" + (topDescription == null ? null : topDescription.replaceAll("\n", "")) +
                ", hashCode='" + hashCode() +
                '}';
    }
}
