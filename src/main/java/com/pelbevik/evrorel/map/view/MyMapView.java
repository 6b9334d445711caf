/*
 * Detects single taps on the AMap view without consuming touches: while interception is on, each
 * touch sequence is watched in onInterceptTouchEvent, and the superclass result is always returned
 * so map gestures keep working. A one-finger press that lifts having moved less than the slop
 * schedules a check 500 ms later. A new press in that window, or a tap within 500 ms of the last
 * one, drops the single tap so double taps are not reported as taps. Confirmed taps are projected
 * to a LatLng and passed to each registered listener.
 */
package com.pelbevik.evrorel.map.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.interfaces.MapInterceptSingleTapListener;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import com.pelbevik.evrorel.tools.utils.PxUtil;

import java.util.LinkedList;
import java.util.List;

public class MyMapView extends TextureMapView {
    /**
     * Add, remove and dispatch all lock this list itself, so a listener change cannot interleave
     * with a delivery loop.
     */
    private final List<MapInterceptSingleTapListener> interceptTapListeners = new LinkedList<>();
    private boolean interceptSingleTap = false;
    private float touchDownX;
    private float touchDownY;
    private float touchUpX;
    private float touchUpY;
    private boolean multiTouch = false;
    /**
     * Slop is 5 dp converted to pixels; movement must be strictly below it on both axes.
     */
    private int tapSlop = PxUtil.dip2pxInt(5.0F);//允许的操作误差

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMapView(Context context, AttributeSet attrs, int id) {
        super(context, attrs, id);
    }

    public MyMapView(Context context, AMapOptions aMapOptions) {
        super(context, aMapOptions);
    }

    private long lastTapTime = 0;
    /**
     * pendingTapTime is the time of the latest press; a delayed check fires only if no press came
     * after the release it was scheduled for.
     */
    private long pendingTapTime = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        if (interceptSingleTap) {
            // getAction() suffices for down and up, but a second finger's ACTION_POINTER_DOWN
            // carries pointer index bits, so that case compares getActionMasked().
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {//按下事件
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                touchUpX = touchDownX;
                touchUpY = touchDownY;
                pendingTapTime = System.currentTimeMillis();
                multiTouch = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                multiTouch = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                touchUpX = ev.getX();
                touchUpY = ev.getY();
                final float dis_x = Math.abs(touchUpX - touchDownX);
                final float dis_y = Math.abs(touchUpY - touchDownY);

                // With a slop of 10 px, down (100,100) and up (106,103) count as a tap, while up
                // (112,100) fails on x.
                if (!multiTouch && dis_x < tapSlop && dis_y < tapSlop) {
                    //触摸精度判断OK了，开始判断操作
                    //如果地图不是正在拖拽 ,或者放缩，旋转等操作，那么判定为短点击吧
                    final long time = System.currentTimeMillis();
                    // A qualifying release 500 ms or less after the previous one is taken as the
                    // second tap of a double tap and schedules nothing.
                    if (time - lastTapTime > 500) {
                        HandlerUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //期间没有新的按下事件时才触发短点击事件
                                if (pendingTapTime <= time) {
                                    // touchUpX/Y are read when the check runs, not when it was
                                    // posted; with no newer press they still hold this release
                                    // point.
                                    LatLng latLng = getMap().getProjection().fromScreenLocation(new Point((int) touchUpX, (int) touchUpY));
                                    //确认为短点击
                                    synchronized (interceptTapListeners) {
                                        for (int i = 0; i < interceptTapListeners.size(); i++) {
                                            interceptTapListeners.get(i).onSingleTap(latLng);
                                        }
                                    }
                                }
                            }
                        }, 500);//这个判断双击的间隔
                    }
                    // Updated on every qualifying release, including ones that scheduled nothing,
                    // so a run of quick taps keeps suppressing itself.
                    lastTapTime = System.currentTimeMillis();//获取当前时间
                }
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        return result;
    }


    /**
     * Turning this off stops tracking new touches, but checks already posted still run and deliver
     * their tap.
     */
    public void setInterceptSingleTap(boolean interceptSingleTap) {
        this.interceptSingleTap = interceptSingleTap;
    }

    public boolean isInterceptSingleTap() {
        return interceptSingleTap;
    }

    public void removeInterceptSingleTapListener(MapInterceptSingleTapListener listener) {
        synchronized (interceptTapListeners) {
            interceptTapListeners.remove(listener);
        }
    }

    public void addInterceptSingleTapListener(MapInterceptSingleTapListener listener) {
        synchronized (interceptTapListeners) {
            interceptTapListeners.add(listener);
        }
    }
}
