/*
 * Identifies a map cluster by the set of positions it holds plus its top name and description, so
 * equal clusters can be matched in hash-based collections. The constructor reads every member of
 * the cluster group once, packing each position into one long and collecting the ids. equals and
 * hashCode use only the size, the packed positions and the two strings, never the ids or the top
 * data.
 */
package com.pelbevik.evrorel.map.model;

import androidx.annotation.Nullable;

import com.pelbevik.evrorel.map.model.interfaces.IPositionCluster;
import com.pelbevik.evrorel.map.util.O0000oO0.O000000o_2;

import java.util.HashSet;

/**
 * 聚合点id集合
 */

public class ClusterKey <E extends IPositionCluster> {
    public final int size;
    public final HashSet<Long> latlons;
    public final HashSet<Long> ids=new HashSet<>();
    @Nullable
    private E topData;
    public final String topName;
    public final String topDescription;

    public ClusterKey(O000000o_2<E> clusterGroup, String topName, String topDescription) {
        this.size = clusterGroup.getSize();
        latlons = new HashSet<>(size);
        for (E data : clusterGroup.O000000o()) {
            // Packs latitude and longitude in micro-degrees: latitude shifted left 30 bits plus
            // longitude. E.g. 30.5, 120.25 gives (30500000<<30)+120250000; positions that repeat
            // inside the group collapse in the set.
            latlons.add(((long) (data.getLatLng().latitude * 1000000) << 30)
                    + (long) (data.getLatLng().longitude * 1000000));
            ids.add(data.getId());
        }
        this.topData = com.pelbevik.evrorel.map.util.O000000o_2.O000000o(clusterGroup);
        this.topName = topName;
        this.topDescription = topDescription;
    }

    /**
     * Null-safe comparison: both null counts as equal, and exactly one null does not.
     */
    private boolean isStringEqual(String s1,String s2){
        if(s1==s2){
            return true;
        }
        if(s1!=null){
            return s1.equals(s2);
        }
        return false;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null || !(object instanceof ClusterKey)) {
            return false;
        }
        ClusterKey target = (ClusterKey) object;
        if (this.size != target.size) {
            return false;
        }
        if(!isStringEqual(topName,target.topName)){
            return false;
        }
        if(!isStringEqual(topDescription,target.topDescription)){
            return false;
        }

        if (this.latlons.size() != target.latlons.size()) {
            return false;
        }
        boolean isContains=true;
        // With equal sizes, finding every element of this set in the target proves the two sets
        // are equal.
        for (long l : this.latlons) {
            if (!target.latlons.contains(l)) {
                isContains = false;
                break;
            }
        }
        return isContains;
    }

    @Nullable
    public E getTopData() {
        return topData;
    }

    @Override
    public int hashCode() {
        // Adds each packed long to an int, and the compound assignment narrows each sum to int;
        // the sum ignores iteration order, so it agrees with set equality.
        int hashCode = this.size;
        for (long l : this.latlons) {
            hashCode += l;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        return "ClusterKey{" +
                "size=" + size +
                ", latlons=" + latlons +
                ", ids=" + ids +
                ", topName='" + topName +
                ", topDescription='" + (topDescription == null ? null : topDescription.replaceAll("\n", "")) +
                ", hashCode='" + hashCode() +
                '}';
    }
}
