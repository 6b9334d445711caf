// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapStatus): centre, zoom and rotation of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Only centre, zoom and rotation are kept, whereas the SDK's status also carries overlook and a
 * screen target; unset builder values become NaN.
 */
public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float rotate;

    MapStatus(LatLng target, float zoom, float rotate) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
    }

    public static final class Builder {
        private LatLng target;
        private Float zoom;
        private Float rotate;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom == null ? Float.NaN : zoom, rotate == null ? Float.NaN : rotate);
        }
    }
}
