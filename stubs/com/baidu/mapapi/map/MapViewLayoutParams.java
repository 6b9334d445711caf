// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapViewLayoutParams): layout parameters of a view
// placed on the map at a position; the stand-in map lays such views out as plain FrameLayout children.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Position and layout mode are only stored here. Views are placed by FrameLayout gravity, bottom
 * centre by default, so a mapMode view does not sit at its LatLng as it would in the SDK.
 */
public final class MapViewLayoutParams extends FrameLayout.LayoutParams {
    public static final int WRAP_CONTENT = FrameLayout.LayoutParams.WRAP_CONTENT;
    public static final int ALIGN_LEFT = Gravity.LEFT;
    public static final int ALIGN_RIGHT = Gravity.RIGHT;
    public static final int ALIGN_CENTER_HORIZONTAL = Gravity.CENTER_HORIZONTAL;
    public static final int ALIGN_TOP = Gravity.TOP;
    public static final int ALIGN_CENTER_VERTICAL = Gravity.CENTER_VERTICAL;
    public static final int ALIGN_BOTTOM = Gravity.BOTTOM;

    public enum ELayoutMode {
        mapMode, absoluteMode
    }

    public final LatLng position;
    public final ELayoutMode layoutMode;

    MapViewLayoutParams(int width, int height, int gravity, LatLng position, ELayoutMode layoutMode) {
        super(width, height, gravity);
        this.position = position;
        this.layoutMode = layoutMode;
    }

    public static final class Builder {
        private int width = WRAP_CONTENT;
        private int height = WRAP_CONTENT;
        private int gravity = ALIGN_CENTER_HORIZONTAL | ALIGN_BOTTOM;
        private LatLng position;
        private ELayoutMode layoutMode = ELayoutMode.absoluteMode;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder layoutMode(ELayoutMode mode) {
            this.layoutMode = mode;
            return this;
        }

        public Builder align(int horizontal, int vertical) {
            this.gravity = horizontal | vertical;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(width, height, gravity, position, layoutMode);
        }
    }
}
