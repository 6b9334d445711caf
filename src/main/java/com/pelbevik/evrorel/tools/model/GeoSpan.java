/*
 * Holds an axis-aligned latitude/longitude bounding box that can be grown from points and then
 * queried. The box can be built from a point array or list, fixed bounds, or repeated add calls.
 * It answers overlap and containment tests, gives the center and extents, and can be shifted.
 * Bounds that are all zero are treated as an empty box.
 */
package com.pelbevik.evrorel.tools.model;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class GeoSpan implements Serializable {

	private static final long serialVersionUID = 1L;

	public double	maxLat;
	public double	maxLon;
	public double	minLat;
	public double	minLon;

	private GeoSpan() {
	}

	/**
	 * Parameters run west, north, east, south (minLon, maxLat, maxLon, minLat), not min-then-max
	 * per axis; set takes the same order.
	 */
	public GeoSpan(double minLon, double maxLat, double maxLon, double minLat) {
		super();
		this.maxLat = maxLat;
		this.minLat = minLat;
		this.maxLon = maxLon;
		this.minLon = minLon;
	}

	/**
	 * A null or empty array leaves all four bounds at zero. Otherwise the first point seeds the
	 * box and every later point widens it.
	 */
	public GeoSpan(LatLng ... latLngs) {
		super();
		if (latLngs == null || latLngs.length < 1) {
			return;
		}

		this.maxLat = latLngs[0].latitude;
		this.minLat  = latLngs[0].latitude;
		this.maxLon = latLngs[0].longitude;
		this.minLon  = latLngs[0].longitude;

		int i = 0;
		for (LatLng gp : latLngs) {
			// The counter skips the first element, which already seeded the bounds.
			if (i++ < 1) {
				continue;
			}
			if (gp.latitude > this.maxLat) {
				this.maxLat = gp.latitude;
			}
			if (gp.latitude < this.minLat) {
				this.minLat = gp.latitude;
			}

			if (gp.longitude > this.maxLon) {
				this.maxLon = gp.longitude;
			}
			if (gp.longitude < this.minLon) {
				this.minLon = gp.longitude;
			}
		}
	}

	/**
	 * Works the same way as the array constructor, so both yield equal boxes for the same points.
	 */
	public GeoSpan(List<LatLng> latLngs) {
		super();
		if (latLngs == null || latLngs.isEmpty()) {
			return;
		}

		LatLng gp0 = latLngs.get(0);
		this.maxLat = gp0.latitude;
		this.minLat  = gp0.latitude;
		this.maxLon = gp0.longitude;
		this.minLon  = gp0.longitude;

		int i = 0;
		for (LatLng gp : latLngs) {
			if (i++ < 1) {
				continue;
			}
			if (gp.latitude > this.maxLat) {
				this.maxLat = gp.latitude;
			}
			if (gp.latitude < this.minLat) {
				this.minLat = gp.latitude;
			}

			if (gp.longitude > this.maxLon) {
				this.maxLon = gp.longitude;
			}
			if (gp.longitude < this.minLon) {
				this.minLon = gp.longitude;
			}
		}
	}

	/**
	 * The comparisons are strict, so boxes that only share an edge still count as intersecting.
	 */
	public boolean intersects(GeoSpan other) {
		if (other.minLat > maxLat) {
			return false;
		}
		if (other.minLon > maxLon) {
			return false;
		}
		if (other.maxLat < minLat) {
			return false;
		}
		if (other.maxLon < minLon) {
			return false;
		}
		return true;
	}

	public void add(LatLng latLng) {
		// All-zero bounds are taken as empty, so the first added point seeds the box. For example,
		// an empty box plus (30, 120) becomes exactly that point. A box whose real bounds are all
		// zero is re-seeded the same way.
		if (this.maxLat == 0 && this.minLat  == 0 && this.maxLon == 0 && this.minLon  == 0) {
			this.maxLat = latLng.latitude;
			this.minLat  = latLng.latitude;
			this.maxLon = latLng.longitude;
			this.minLon  = latLng.longitude;
		} else {
			if (latLng.latitude > this.maxLat) {
				this.maxLat = latLng.latitude;
			}
			if (latLng.latitude < this.minLat) {
				this.minLat = latLng.latitude;
			}

			if (latLng.longitude > this.maxLon) {
				this.maxLon = latLng.longitude;
			}
			if (latLng.longitude < this.minLon) {
				this.minLon = latLng.longitude;
			}
		}
	}

	public void set(double minLon, double maxLat, double maxLon, double minLat) {
		this.maxLat = maxLat;
		this.minLat = minLat;
		this.maxLon = maxLon;
		this.minLon = minLon;
	}

	public final double centerLat() {
		return (maxLat + minLat) * 0.5;
	}

	public final double centerLon() {
		return (maxLon + minLon) * 0.5;
	}

	/**
	 * dx shifts longitudes and dy shifts latitudes.
	 */
	public void offset(double dx, double dy) {
		minLon += dx;
		maxLat += dy;
		maxLon += dx;
		minLat += dy;
	}

	public boolean contains(double lon, double lat) {
		// The test is half-open: with minLon 0 and maxLon 10, lon 0 is inside and lon 10 is not. A
		// box with zero width or height contains nothing.
		if (minLon < maxLon &&  minLat < maxLat && lon >= minLon && lon < maxLon && lat  >= minLat && lat < maxLat) {
			return true;
		}
		return false;
	}


    /**
     * Containment is inclusive on every edge, so a box contains itself. This box must have
     * positive width and height.
     */
    public boolean contains(double minLon, double maxLat, double maxLon, double minLat) {
        if (this.minLon < this.maxLon 
        		&& this.minLat < this.maxLat
        		&& this.minLon  <= minLon 
        		&& this.maxLat  >= maxLat 
        		&& this.minLat  <= minLat
        		&& this.maxLon  >= maxLon) {
            return true;
        }
        return false;
    }

    public boolean contains(GeoSpan gs) {
        return contains(gs.minLon,  gs.maxLat,  gs.maxLon,  gs.minLat);
    }

	public final double latSpan() {
		// Math.abs keeps the span positive even if set was given swapped bounds.
		return Math.abs(maxLat - minLat);
	}

	public final double lonSpan() {
		return Math.abs(maxLon - minLon);
	}

	public final LatLng getCenterLatLng(){
		return new LatLng(this.centerLat(),this.centerLon(),false);
	}
    @Override
    public java.lang.String toString() {
        return "GeoSpan{" +
                "maxLat=" + maxLat +
                ", minLat=" + minLat +
                ", maxLon=" + maxLon +
                ", minLon=" + minLon +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals a GeoSpan.
        if (o == null || GeoSpan.class != o.getClass()) return false;

        GeoSpan geoSpan = (GeoSpan) o;

        if (geoSpan.maxLat != maxLat) return false;
        if (geoSpan.maxLon != maxLon) return false;
        if (geoSpan.minLat != minLat) return false;
        return geoSpan.minLon == minLon;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields as equals, in constructor order, with the usual
        // multiply-by-31 scheme.
        int result = 0;
        long temp;
        temp = Double.doubleToLongBits(minLon);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(maxLat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(maxLon);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(minLat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
