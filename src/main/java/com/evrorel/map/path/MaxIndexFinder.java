/*
 * Returns the cluster item with the largest getIndex, or null when the cluster has no items; with
 * the strict comparison the first of equal maxima wins.
 */
package com.evrorel.map.path;

import com.evrorel.map.model.interfaces.HasIndex;
import com.evrorel.map.path.cluster.Cluster;

import java.util.Collection;

public class MaxIndexFinder {

    public static <E extends HasIndex> E findMaxIndex(Cluster<E> aCluster) {
        E ret = null;
        Collection<E> datas = aCluster.getItems();
        if (datas != null) {
            for (E data : aCluster.getItems()) {
                if (ret == null || data.getIndex() > ret.getIndex()) {
                    ret = data;
                }
            }
        }

        return ret;
    }

}
