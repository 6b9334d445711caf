/*
 * Keeps one AMap marker in step with its settings: its icon is a bitmap that draws the style's
 * image together with the title and snippet. Each setter writes to markerOptions and also to the
 * live marker once one exists. The live marker is only added in onMapReady, and only once the map
 * is loaded, a position and a style are set, and no marker exists yet. Positions are held in GPS
 * coordinates and converted to the map view's coordinate type, and a listener registered at
 * creation converts them again when that type changes. An optional accuracy circle follows the
 * marker, and animations run either once or as a repeating sequence.
 */
package com.evrorel.map.marker.base;

import app.util.GeoUtils;

import android.graphics.Rect;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.evrorel.map.overlay.CircleStyle;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.model.interfaces.CoordinateTypeListener;
import com.evrorel.map.model.interfaces.MapMarker;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.view.BaseMapView;
import com.evrorel.map.view.MapLabelBuilder;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractMarkerItem extends MapMarker {
    /**
     * Held as given, in GPS coordinates; markerOptions holds the converted position that is
     * actually shown.
     */
    protected LatLng position;
    private String title;
    private String snippet;

    private MarkerIconInfo style;
    private CircleStyle circleStyle;
    /**
     * Created only in onMapReady when a circle style was set by then; it follows the marker's
     * center and visibility and is dropped in remove.
     */
    private Circle accuracyCircle;

    private Object tag;
    /**
     * Set through setClickable; when false, the composed icon leaves out the title and snippet.
     */
    private boolean showText = true;

    public AbstractMarkerItem(LatLng position, MarkerIconInfo style, String title,
                              String snippet) {
        // Defaults to z-index 60, and through the next constructor to an anchor at bottom-center
        // (0.5, 1).
        this(position, style, title, snippet, 60);
    }

    public AbstractMarkerItem(LatLng position, MarkerIconInfo style, String title,
                              String snippet, float ax, float ay) {
        this(position, style, title, snippet, 60, ax, ay);
    }

    public AbstractMarkerItem(LatLng position,
                              MarkerIconInfo style, String title,
                              String snippet, int zIndex) {
        this(position, style, title, snippet, zIndex, 0.5f, 1f);
    }

    public AbstractMarkerItem(LatLng position,
                              MarkerIconInfo style, String title,
                              String snippet, int zIndex, float ax, float ay) {
        setDraggable(false);
        setZIndex(zIndex);
        setAnchor(ax, ay);
        setClickable(true);

        // Text and style are stored before the position, because setIconInfo and setPosition may
        // already try to create the marker, and the icon is built from all three.
        setInfoWindow(title, snippet);
        setIconInfo(style);
        setPosition(position);

        markerOptions.infoWindowEnable(false);
    }

    public abstract MarkerClickListener createInfoAdapter();

    private MapLabelBuilder.BuildResult buildIcon() {
        // Without a style there is no bitmap, so no marker is ever added, even if the title or
        // snippet has text.
        if (style == null) return null;
        return new MapLabelBuilder().setIcon(style.getBitmap(), 0)
                .setTexts(showText ? title : "", showText ? snippet : "")
                .setBadgeStyle(style.anchor, style.textColor, style.shadowColor).build();
    }

    // Anchor is placed relative to the icon's rectangle inside the composed bitmap
    private float[] computeAnchor(MapLabelBuilder.BuildResult result) {
        // Falls back to bottom-center when nothing has been built yet.
        float[] out = new float[]{0.5f, 1f};
        if (result == null || markerOptions == null) return out;
        int w = result.bitmap.getWidth();
        int h = result.bitmap.getHeight();
        Rect textRect = result.rect;
        out[0] = (textRect.left + textRect.width() * anchorX) / w;
        // The icon is taken as vertically centered, so its top is (h - height) / 2 in integer
        // division. Example: a 200x100 bitmap with rect left 20, width 60, height 80 and anchor
        // (0.5, 1) gives x = (20 + 30) / 200 = 0.25 and y = (10 + 80) / 100 = 0.9.
        out[1] = ((h - result.rect.height()) / 2 + anchorY * result.rect.height()) / h;
        return out;
    }

    private void refreshIcon() {
        // Only changes a live marker; before creation, onMapReady builds the icon itself. The
        // anchor is written to both the options and the marker so they agree.
        if (marker != null) {
            MapLabelBuilder.BuildResult result = buildIcon();
            if (result != null) {
                float[] anchors = computeAnchor(result);
                markerOptions.anchor(anchors[0], anchors[1]);
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(result.bitmap));
                marker.setAnchor(anchors[0], anchors[1]);
            }
        }
    }

    private void refreshPosition() {
        if (mapView != null && position != null) {
            // GPS is passed as the source type; when the view needs another type, the converted
            // point is stored. With no map view or no position, the raw value, possibly null, is
            // stored.
            CoordinateCorrectType correctType = mapView.getCorrectType(position, CoordinateCorrectType.gps);
            if (CoordinateCorrectType.gps.ordinal() != correctType.ordinal()) {
                LatLng p = GeoUtils.convertCoord(position, CoordinateCorrectType.gps, correctType);
                markerOptions.position(p);
                return;
            }
        }

        markerOptions.position(position);
    }

    /**
     * Registered once the marker is added; it re-converts the stored GPS position and moves the
     * marker and circle to the new result.
     */
    private CoordinateTypeListener coordListener = new CoordinateTypeListener() {
        @Override
        public void onCoordinateTypeChanged(CoordinateCorrectType oldType, CoordinateCorrectType newType) {
            if (marker != null) {
                refreshPosition();
                if (marker != null) {
                    marker.setPosition(markerOptions.getPosition());
                    if (accuracyCircle != null) {
                        accuracyCircle.setCenter(markerOptions.getPosition());
                    }
                }
            }
        }
    };
    /**
     * Fractions relative to the icon's own rectangle, not the whole composed bitmap; computeAnchor
     * maps them onto the bitmap.
     */
    private float anchorX = .5f, anchorY = 1f;

    private boolean hasContent() {
        return style != null || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(snippet);
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        markerOptions.zIndex(zIndex);
        if (marker != null) marker.setZIndex(zIndex);
        return this;
    }

    @Override
    public MapOverlay setVisible(boolean visible) {
        markerOptions.visible(visible);
        // The circle is shown or hidden together with the marker only when the marker's visibility
        // actually changes.
        if (marker != null && marker.isVisible() != visible) {
            marker.setVisible(visible);
            if (accuracyCircle != null) accuracyCircle.setVisible(visible);
        }
        return this;
    }

    /**
     * @param x 图片x锚点比例
     * @param y 图片y锚点比例
     */
    @Override
    public MapMarker setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
        // The raw fractions go into the options until an icon exists; refreshIcon then replaces
        // them with bitmap-relative values.
        markerOptions.anchor(anchorX, anchorY);
        refreshIcon();
        return this;
    }

    @Override
    public MapMarker setPosition(LatLng position) {
        this.position = position;
        // With no map view attached, the position is only stored. With one attached, it either
        // moves the live marker and circle or tries to create the marker now.
        if (mapView != null) {
            refreshPosition();
            if (marker != null) {
                marker.setPosition(markerOptions.getPosition());
                if (accuracyCircle != null) {
                    accuracyCircle.setCenter(markerOptions.getPosition());
                }
            } else {
                onMapReady();
            }
        }
        return this;
    }

    @Override
    public MapMarker setIconInfo(MarkerIconInfo info) {
        // Passing null keeps the live marker's current icon, because buildIcon returns nothing to
        // apply.
        this.style = info;
        if (marker != null) {
            refreshIcon();
        } else {
            onMapReady();
        }
        return this;
    }

    public MapMarker setCircleStyle(CircleStyle circleStyle) {
        // Read only when the marker is created; it does not change a circle that already exists.
        this.circleStyle = circleStyle;
        return this;
    }

    @Override
    public MapMarker setTag(Object tag) {
        this.tag = tag;
        if (marker != null) {
            // The info window is enabled only while a tag is set; a null tag disables it but does
            // not replace the object already on the marker.
            if (tag != null) {
                marker.setInfoWindowEnable(true);
                marker.setObject(tag);
            } else {
                marker.setInfoWindowEnable(false);
            }
        }

        return this;
    }

    @Override
    public MapMarker setInfoWindow(String title, String snippet) {
        // These strings are drawn into the icon bitmap, so changing them redraws the icon.
        this.title = title;
        this.snippet = snippet;
        refreshIcon();
        return this;
    }

    @Override
    protected void onMapReady() {
        // The guards make repeated calls harmless: once a marker exists, nothing happens.
        if (mapView != null && mapView.isMapLoaded2()
                && position != null && hasContent() && marker == null) {
            MapLabelBuilder.BuildResult result = buildIcon();
            if (result != null) {
                refreshPosition();
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(result.bitmap));
                float[] anchors = computeAnchor(result);
                markerOptions.anchor(anchors[0], anchors[1]);
                marker = mapView.addMarker2(markerOptions);
                if (circleStyle != null)
                    accuracyCircle = mapView.addCircle2(circleStyle.toCircleOptions(markerOptions.getPosition()));
                // Once the marker has been added, the options no longer hold the bitmap; later
                // icon changes go straight to the marker.
                markerOptions.icon(null);
                if (tag != null) {
                    marker.setInfoWindowEnable(true);
                    marker.setObject(tag);
                } else {
                    marker.setInfoWindowEnable(false);
                }
                // The click adapter from the subclass is bound to this marker, and the binding is
                // removed again in remove.
                MarkerClickListener infoAdapter = createInfoAdapter();
                if (infoAdapter != null)
                    mapView.putMarkerBinding(marker, infoAdapter);
                mapView.addCoordinateListener(coordListener);
            }
        }
    }

    public void playAnimation(Animation animation) {
        // Clearing the sequence and removing the listener means this animation plays once and
        // onAnimationEnd does not move on to a sequence.
        animations.clear();
        if (mapView != null && marker != null && animation != null) {
            marker.setAnimation(animation);
            marker.startAnimation();
            marker.setAnimationListener(null);
        }
    }

    @Override
    public void attachToMapView(BaseMapView mapView) {
        super.attachToMapView(mapView);
    }

    /**
     * Not reset by clearAnimations or playAnimation, so a new sequence continues from the running
     * count.
     */
    private AtomicInteger animIndex = new AtomicInteger(0);

    private List<Animation> animations = new LinkedList<>();

    public void setAnimations(List<Animation> animations) {
        this.animations.clear();
        if (animations != null)
            this.animations.addAll(animations);
        if (mapView != null && marker != null && !this.animations.isEmpty()) {

            // Example: with 3 animations and animIndex at 4, playback starts at 4 % 3 = 1. If the
            // marker does not exist yet, the list is only stored.
            marker.setAnimation(this.animations.get(animIndex.get() % this.animations.size()));
            marker.startAnimation();
            marker.setAnimationListener(animationListener);
        }
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart() {

        }

        @Override
        public void onAnimationEnd() {
            if (mapView != null && marker != null && !animations.isEmpty()) {
                // Moves to the next animation and wraps around. Example: count 4 becomes 5, and 5
                // % 3 = 2.
                marker.setAnimation(animations.get(animIndex.addAndGet(1) % animations.size()));
                marker.startAnimation();
                marker.setAnimationListener(this);
            }
        }
    };

    @Override
    public int getZIndex() {
        // The options store the z-index as a float, and this cast cuts off any fraction.
        return (int) markerOptions.getZIndex();
    }

    @Override
    public MapMarker setIcon(int icon) {
        // The int is used as a rotation angle and applied negated, to both the options and the
        // live marker.
        markerOptions.rotateAngle(-icon);
        if (marker != null)
            marker.setRotateAngle(-icon);
        return this;
    }

    @Override
    public MapMarker setDraggable(boolean draggable) {
        // This flag is passed to setFlat on the options and the live marker.
        markerOptions.setFlat(draggable);
        if (marker != null) marker.setFlat(draggable);
        return this;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public MapMarker setClickable(boolean clickable) {
        // The clickable flag decides only whether text is drawn into the icon.
        showText = clickable;
        refreshIcon();
        return this;
    }

    @Override
    public void remove() {
        // Animations stop and the coordinate listener is removed before the marker and circle are
        // taken off the map.
        clearAnimations();
        if (mapView != null)
            mapView.removeCoordinateListener(coordListener);
        if (marker != null) {
            mapView.removeMarkerBinding(marker);
            marker.remove();
            marker = null;
        }
        if (accuracyCircle != null) {
            accuracyCircle.remove();
            accuracyCircle = null;
        }
        // Once detached, setPosition and setIconInfo only store values until a map view is
        // attached again.
        mapView = null;
    }

    public Marker getMarker() {
        return marker;
    }

    public void bringToFront() {
        // Has no effect before the marker has been created.
        if (marker != null)
            marker.setToTop();
    }

    public void clearAnimations() {
        // Also stops the running animation and removes the listener, so the cycle in
        // onAnimationEnd ends.
        animations.clear();
        if (marker != null) {
            marker.setAnimation(null);
            marker.setAnimationListener(null);
        }
    }
}
