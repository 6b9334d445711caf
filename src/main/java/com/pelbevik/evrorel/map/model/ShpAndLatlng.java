/*
 * Pairs a shapefile path with its latitude and longitude bounds. Equality and hash code use only
 * the path, so two entries for the same file match in sets and maps even when their bounds differ.
 */
package com.pelbevik.evrorel.map.model;

import com.amap.api.maps.model.LatLng;

public class ShpAndLatlng {
    public String shpFile;
    public double minLat;
    public double maxLat;
    public double minLon;
    public double maxLon;

    public ShpAndLatlng(String shpFile, double minLat, double maxLat, double minLon, double maxLon) {
        this.shpFile = shpFile;
        this.minLat = minLat;
        this.maxLat = maxLat;
        this.minLon = minLon;
        this.maxLon = maxLon;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ShpAndLatlng)) {
            return false;
        }
        return shpFile.equals((((ShpAndLatlng) object).shpFile));
    }

    @Override
    public int hashCode() {
        return shpFile.hashCode();
    }

    /**
     * The centre is the midpoint of each range; for example, latitudes 30 to 32 and longitudes 120
     * to 122 give (31, 121).
     */
    public LatLng getCenter() {
        return new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2, false);
    }
}
