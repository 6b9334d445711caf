/*
 * AMap TextureMapView that can report single taps as map coordinates to registered listeners
 * without taking touch events away from the map. When enabled, onInterceptTouchEvent watches each
 * gesture, treats it as a tap if only one finger was used and it moved less than 5 dp, and posts a
 * delayed dispatch. The delay lets a later press or a second tap within 500 ms cancel or skip the
 * click, so double taps are not reported. Listener registration and dispatch both lock the
 * listener list.
 */
package com.evrorel.map.view;

import app.util.MainHandler;
import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.evrorel.map.model.interfaces.MapClickListener;

import java.util.LinkedList;
import java.util.List;

public class MyMapView extends TextureMapView {
    private final List<MapClickListener> listeners = new LinkedList<>();
    private boolean interceptSingleTap = false;
    private float downX, downY;
    private float upX, upY;
    /**
     * Pixel tolerance for movement between down and up that still counts as a tap.
     */
    private int tapSlop = DensityUtils.dpToPxInt(5);
    /**
     * Time of the last qualifying tap, used to skip a tap that follows another within 500 ms.
     */
    private long lastTapTime = 0;
    /**
     * Read by the delayed runnable: a press newer than the tap cancels that tap's dispatch.
     */
    private long downTime = 0;
    private boolean multiTouch = false;

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AMapOptions aMapOptions) {
        super(context, aMapOptions);
    }

    public MyMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyMapView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void addListener(MapClickListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public boolean isInterceptSingleTap() {
        return interceptSingleTap;
    }

    public void removeListener(MapClickListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always returns the superclass result, so tap detection only observes events and never
        // steals them from the map's own gestures.
        boolean r = super.onInterceptTouchEvent(ev);
        if (!interceptSingleTap)
            return r;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            upX = downX;
            upY = downY;
            downTime = System.currentTimeMillis();
            multiTouch = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger marks the whole gesture as multi-touch, so a pinch that ends near
            // its start point is not reported as a tap.
            multiTouch = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();
            upY = ev.getY();
            if (!multiTouch && Math.abs(upX - downX) < tapSlop && Math.abs(upY - downY) < tapSlop) {
                final long now = System.currentTimeMillis();
                // A tap within 500 ms of the previous tap is the second tap of a double tap; it is
                // not dispatched, but it still updates lastTapTime below.
                if (now - lastTapTime > 500) {
                    // 延迟分发单击，期间若有新的按下则放弃
                    MainHandler.postDelayed2(new Runnable() {
                        @Override
                        public void run() {
                            // downTime is set on each new press, so any press after this tap drops
                            // the pending click.
                            if (downTime > now)
                                return;
                            Projection projection = getMap().getProjection();
                            // Uses the up position read when the runnable runs and converts it
                            // through the map projection at that moment.
                            LatLng latLng = projection.fromScreenLocation(new Point((int) upX, (int) upY));
                            synchronized (listeners) {
                                for (int i = 0; i < listeners.size(); i++)
                                    listeners.get(i).onMapClick(latLng);
                            }
                        }
                    }, 500L);
                }
                // Updated for every qualifying tap, dispatched or not, so a fast run of taps keeps
                // suppressing dispatch until there is a 500 ms pause.
                lastTapTime = System.currentTimeMillis();
            }
        }
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean r = super.onTouchEvent(ev);
        return r;
    }

    public void setInterceptSingleTap(boolean enable) {
        interceptSingleTap = enable;
    }


}
