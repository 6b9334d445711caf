/*
 * Draws the user's own position on an AMap-backed map view. It uses four direction icons, a
 * compass marker, an accuracy circle and an optional text label. A new fix enters through
 * setLocationWithText. Fixes that match the last one to six decimals are ignored. While a track is
 * recording, a jump of 10 to 1000 m is split into small steps by a background SmoothMoveTask. Each
 * point reaches updateLocation, which stores it and queues map work: attachMapView lazily builds
 * the markers, then they are moved and updateLocationOverlay picks and rotates one icon. The
 * compass listener and a main-thread Handler also trigger refreshes, and destroy tears everything
 * down.
 */
package app.map.location.overlay;

import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.ViewDrawUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pelbevik.evrorel.domain.events.EventMyLocationClick;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.dialog.GpsTipDialog;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.CompassSensorManager;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.model.interfaces.CoordinateTypeListener;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 地图上的我
 */
public class MyLocationOverlay {

    /**
     * Set by attachMapView and cleared by destroy; almost every method and background loop checks
     * it for null and stops, which is how teardown halts pending work.
     */
    protected BaseMapView mapView;

    /**
     * Each updateLocationOverlay call shows exactly one of movingArrow, movingDot, compassArrow
     * and compassDot and hides the other three.
     */
    private AbstractMarkerItem movingArrow;//普通模式，运动状态下的箭头
    private AbstractMarkerItem movingDot;//跟随模式，运动状态下的点

    private AbstractMarkerItem compassMarker;//指南针图标
    private AbstractMarkerItem compassArrow;//普通模式，静止时候的箭头
    private AbstractMarkerItem compassDot;//跟随模式，静止时候的点

    private Circle accuracyCircle;//精度圈

    /**
     * What the handler handles: a delayed re-run of updateLocationOverlay, posted 5 s after a
     * refresh made while moving.
     */
    public static final int MSG_UPDATE_LOCATION = 1;


    /**
     * Latest smoothing task; it is cancelled and replaced when a newer qualifying fix arrives.
     */
    private SmoothMoveTask pathTask;

    /**
     * Volatile because SmoothMoveTask writes it through updateLocation from a background thread
     * while map-thread code reads it; it is kept in gps coordinates and converted when the circle
     * and label are placed.
     */
    protected volatile LatLng location;

    /**
     * Held softly, so the garbage collector may clear the callback under memory pressure, after
     * which notifications stop without error.
     */
    private SoftReference<LocationCallback> listener;

    /**
     * Master visibility flag, changed only in setOverlayVisible and combined with the compass
     * preference in isCompassOverlayEnabled.
     */
    protected boolean visible = true;

    /**
     * Base size for all icons: moving icons use arrowSize / 7 * 5 and stationary ones arrowSize /
     * 2, so 210 px gives 150 px and 105 px.
     */
    private final int arrowSize = (int) DensityUtils.dpToPx(70);


    /**
     * Chooses which position icon to show and its angle; calls arriving within 100 ms of the last
     * accepted one (lastUpdateTime) are dropped.
     */
    public void updateLocationOverlay() {
        long thisTime = System.currentTimeMillis();
        if (mapView == null || mapView.isMapLoaded() || location == null || (thisTime - lastUpdateTime < 100)) {
            return;
        }
        lastUpdateTime = thisTime;
        // The GPS bearing is truncated to whole degrees.
        int locationAngle = (int) LocationManager2.getInstance().bearing;//根据GPS方位角计算指向
        float speed = 0;
        if (MapSettingsPrefs.isMotionModeArrowSwitch()) {//开启运动模式箭头开关后，才判断静止还是运动
            // Speed is taken only from a fix younger than 5 s; otherwise it stays 0 and the user
            // is treated as stationary.
            Location l = LocationManager2.getInstance().getAccurateLocation();
            if (l != null && System.currentTimeMillis() - l.getTime() < 5000) {
                speed = l.getSpeed();
            }
        }
        ArcgisMapView.MapLocateMode mapLocateMode = ((ArcgisMapView) mapView).getMapLocateMode();
        // The compass heading is offset by the activity's rotation so it follows the screen
        // orientation.
        float compassDegree = CompassSensorManager.getInstace().getLastDegree() + AppUtil.getActivitysRotation(mapView.getContext());
        // Negated map rotation makes icon angles relative to the rotated map: bearing 90 with the
        // map rotated 30 gives 90 + (-30) = 60.
        float mapDegree = -mapView.getRotateDegree();
        if (compassMarker != null) {
            compassMarker.setIcon((int) (-compassDegree));
        }
        // Location speed is in m/s, so 0.8 m/s counts as stationary and 1.0 m/s as moving.
        boolean isMoving = speed >= 1;
        AbstractMarkerItem tagetIcon;//将要使用的箭头或点
        int iconAngle = 0;//箭头或点的旋转角度
        if (isMoving) {//运动状态，显示方向跟随指针/指向
            compassArrow.setVisible(false);
            compassDot.setVisible(false);
            if (mapLocateMode == ArcgisMapView.MapLocateMode.Normal) {
                tagetIcon = movingArrow;
                iconAngle = (int) (locationAngle + mapDegree);
                movingDot.setVisible(false);
            } else {
                // In follow mode the dot keeps iconAngle 0 and is not rotated.
                tagetIcon = movingDot;
                movingArrow.setVisible(false);
            }
        } else {
            movingDot.setVisible(false);
            movingArrow.setVisible(false);
            if (mapLocateMode == ArcgisMapView.MapLocateMode.Normal) {
                tagetIcon = compassArrow;
                iconAngle = (int) (compassDegree + mapDegree);
                compassDot.setVisible(false);
            } else {
                // Stationary follow mode likewise leaves the dot unrotated.
                tagetIcon = compassDot;
                compassArrow.setVisible(false);
            }
        }
        tagetIcon.setVisible(true);
        tagetIcon.setIcon(iconAngle);//设置旋转角度
        // While moving, a refresh is re-scheduled 5 s later so the icon keeps updating even if no
        // new fix or compass event arrives.
        if (isMoving) {
            //运动状态下5秒后再次刷新
            handler.sendEmptyMessageDelayed(MSG_UPDATE_LOCATION, 5000);
        }
    }

    /**
     * On a coordinate-type switch, the circle centre is recomputed from the stored gps location;
     * the label is dropped and rebuilt on the next fix that carries text.
     */
    private CoordinateTypeListener coordinateListener = new CoordinateTypeListener() {
        @Override
        public void onCoordinateTypeChanged(CoordinateCorrectType old, CoordinateCorrectType newType) {
            if (mapView != null && accuracyCircle != null && location != null) {
                accuracyCircle.setCenter(GeoUtils.convertCoord(location, CoordinateCorrectType.gps, mapView.getCorrectType(location, CoordinateCorrectType.gps)));
            }
            hideTextMarker();//坐标切换时移除文字标记
        }
    };

    /**
     * Has its own 100 ms throttle on top of the one in updateLocationOverlay; once mapView is null
     * it unregisters itself from the compass manager.
     */
    private final CompassSensorManager.CompassListener compassListener = new CompassSensorManager.CompassListener() {
        @Override
        public void changed(float degree) {
            //限制为最多每100ms刷新一次
            if (mapView != null && !mapView.isMapLoaded()) {
                long thisTime = System.currentTimeMillis();
                if (thisTime - lastCompassUpdate > 100) {
                    lastCompassUpdate = thisTime;
                    updateLocationOverlay();
                }
            }
            if (mapView == null)
                stopCompass();
        }

        // Timestamp of the last compass-driven refresh, private to this listener.
        private long lastCompassUpdate = 0;
    };

    /**
     * Bound to the main looper so delayed refreshes touch markers on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_LOCATION://移动状态下刷新角度
                    // Drops any other queued refresh so a burst of delayed messages collapses into
                    // one update.
                    handler.removeMessages(MSG_UPDATE_LOCATION);
                    updateLocationOverlay();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created lazily by showTextMarker and removed only by hideTextMarker.
     */
    private Marker textMarker = null;

    /**
     * Moves the icon from one point to another along a straight line of evenly spaced points. For
     * 600 m there are 10 steps 100 ms apart; at most 500 m there are 5 steps 200 ms apart. The
     * last step lands exactly on the target.
     */
    private class SmoothMoveTask implements Runnable {
        private final LatLng from;
        private final LatLng to;
        private final int distance;
        /**
         * Volatile because cancel is called from the caller's thread while run loops on a
         * background thread.
         */
        private volatile boolean cancelled = false;
        private final String text;
        private final List<LatLng> points = new LinkedList<>();

        public SmoothMoveTask(LatLng from, LatLng to, int distance, String text) {
            this.from = from;
            this.to = to;
            this.distance = distance;
            this.text = text;
        }


        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            double latDiff = to.latitude - from.latitude;
            double lonDiff = to.longitude - from.longitude;
            // Worked example: from latitude 30.0 to 30.001 over 600 m gives count 10 and latAdd
            // 0.0001, so the points run 30.0001 … 30.001.
            int count = distance > 500 ? 10 : 5;
            double latAdd = latDiff / count;
            double lonAdd = lonDiff / count;
            for (int i = 1; i <= count; i++) {
                points.add(new LatLng(from.latitude + i * latAdd, from.longitude + i * lonAdd, false));
            }
            // Splitting 1000 ms by the step count keeps the whole glide near one second.
            long sleep = 1000 / count;
            // The loop ends on cancel, on destroy (mapView null) or when every point has been
            // applied.
            while (mapView != null && !cancelled && !points.isEmpty()) {
                updateLocation(points.remove(0), text);
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置位置
     */
    public void setLocation(LatLng location) {
        // Passing null text makes showTextMarker remove any existing label.
        setLocationWithText(location, null);
    }

    /**
     * 设置位置并将一个标签与设置的位置进行绑定
     */
    public void setLocationWithText(LatLng location, String text) {
        if (mapView == null)
            return;
        if (this.location != null && location != null) {
            // Scaling by 1e6 and truncating to int compares six decimals: 30.1234567 and
            // 30.1234569 both give 30123456, so the second fix is ignored. Since 180e6 is below
            // Integer.MAX_VALUE, every valid coordinate fits.
            if ((int) (this.location.latitude * 1000000) == (int) (location.latitude * 1000000)
                    && (int) (this.location.longitude * 1000000) == (int) (location.longitude * 1000000)) {
                //坐标在小数点后六位内相同时忽略
                return;
            }
        }
        //如果正在记录就将位置点平滑过渡
        if (TrackRecorder.getInstance().isRecording() && this.location != null) {
            // Distance in whole metres between the new fix and the current one; only 10 to 1000 m
            // is animated, and anything else jumps directly.
            int dis = (int) GeoUtils.distanceBetween(location, this.location);
            if (dis <= 1000 && dis >= 10) {
                if (pathTask != null) {
                    // The old task is cancelled first so two glides never move the icon at once;
                    // this.location is then the last step reached, which becomes the new start.
                    pathTask.cancel();
                    pathTask = null;
                }
                pathTask = new SmoothMoveTask(this.location, location, dis, text);
                BoltsUtil.excuteInBackground(pathTask);
                // The task sets the location itself step by step, so the field is not updated
                // here.
                return;
            }
        }
        updateLocation(location, text);


    }

    /**
     * Stores the point, then hands marker work to mapView.runOrQueue; newLocation and text are
     * captured so each queued run applies its own point.
     */
    private void updateLocation(final LatLng newLocation, final String text) {
        if (mapView == null)
            return;
        if (location != null && mapView.isMapLoaded()) {
            return;
        }
        this.location = newLocation;
        mapView.runOrQueue(new Runnable() {
            @Override
            public void run() {
                // Reads the field once so the null check and later calls see the same map even if
                // destroy runs meanwhile.
                BaseMapView m = mapView;
                if (m == null)
                    return;
                // Builds any marker still missing; markers that already exist are left as they
                // are.
                attachMapView(m);
                if (compassMarker != null)
                    compassMarker.setPosition(newLocation);
                if (movingArrow != null)
                    movingArrow.setPosition(newLocation);
                if (movingDot != null)
                    movingDot.setPosition(newLocation);
                if (compassArrow != null)
                    compassArrow.setPosition(newLocation);
                if (compassDot != null)
                    compassDot.setPosition(newLocation);
                // updateAccuracyCircle reads the location field when it runs, so it can reflect a
                // newer point than newLocation.
                updateAccuracyCircle();
                showTextMarker(newLocation, text);
                updateLocationOverlay();
                if (listener != null && listener.get() != null)
                    listener.get().onLocationChanged(newLocation);

            }
        });
    }

    /**
     * Stores the map even before a fix exists, but builds markers only once location is set. Each
     * item is built only while its field is null, so recycleArrows can null some and call this
     * again to rebuild them.
     */
    public void attachMapView(final BaseMapView m) {
        mapView = m;
        if (m == null)
            return;
        final LatLng loc = location;
        if (loc == null) {
            return;
        }
        if (compassMarker == null) {
            // Z-index 59 keeps the compass above the other items at 58; anchors 0.5/0.5 centre
            // every icon on the point.
            compassMarker = new AbstractMarkerItem(loc, new MarkerIconInfo(R.mipmap.icon_myloc_compass, arrowSize, 0), "", "", 59, 0.5f, 0.5f) {

                @Override
                public MarkerClickListener createInfoAdapter() {
                    return new MarkerClickListener() {
                        @Override
                        public void onMarkerClick(Marker marker) {
                            EventUtil.post(new EventMyLocationClick((ArcgisMapView) m));
                        }
                    };
                }
            };

            // Registering coordinateListener inside this null-guarded block means it is added once
            // per compassMarker; destroy removes it.
            compassMarker.setVisible(isCompassOverlayEnabled());
            compassMarker.attachToMapView(m);
            m.addCoordinateListener(coordinateListener);
        }
        if (movingArrow == null) {
            // All four icon arrays are indexed by the same preference value (default
            // currentLocateMode), so the four icons come from one matching style.
            movingArrow = new AbstractMarkerItem(loc, new MarkerIconInfo(MapSettingsPrefs.normalHaveSpeedIcons[MapSettingsPrefs.getInt("KEY_MY_POSITION_ARROW_COMMON", MapSettingsPrefs.currentLocateMode)], arrowSize / 7 * 5, 0), "", "", 58, 0.5f, 0.5f) {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return new MarkerClickListener() {
                        @Override
                        public void onMarkerClick(Marker marker) {
                            EventUtil.post(new EventMyLocationClick((ArcgisMapView) m));
                        }
                    };
                }
            };
            // New direction icons start hidden; updateLocationOverlay reveals the one that
            // applies.
            movingArrow.setVisible(false);
            movingArrow.attachToMapView(m);
        }
        if (movingDot == null) {
            movingDot = new AbstractMarkerItem(loc, new MarkerIconInfo(MapSettingsPrefs.followHaveSpeedIcons[MapSettingsPrefs.getInt("KEY_MY_POSITION_ARROW_COMMON", MapSettingsPrefs.currentLocateMode)], arrowSize / 7 * 5, 0), "", "", 58, 0.5f, 0.5f) {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return new MarkerClickListener() {
                        @Override
                        public void onMarkerClick(Marker marker) {
                            EventUtil.post(new EventMyLocationClick((ArcgisMapView) m));
                        }
                    };
                }
            };
            movingDot.setVisible(false);
            movingDot.attachToMapView(m);
        }
        if (compassArrow == null) {
            compassArrow = new AbstractMarkerItem(loc, new MarkerIconInfo(MapSettingsPrefs.normalNoSpeedIcons[MapSettingsPrefs.getInt("KEY_MY_POSITION_ARROW_COMMON", MapSettingsPrefs.currentLocateMode)], arrowSize / 2, 0), "", "", 58, 0.5f, 0.5f) {

                @Override
                public MarkerClickListener createInfoAdapter() {
                    return new MarkerClickListener() {
                        @Override
                        public void onMarkerClick(Marker marker) {
                            EventUtil.post(new EventMyLocationClick((ArcgisMapView) m));
                        }
                    };
                }
            };
            compassArrow.setVisible(false);
            compassArrow.attachToMapView(m);
        }
        if (compassDot == null) {
            compassDot = new AbstractMarkerItem(loc, new MarkerIconInfo(MapSettingsPrefs.followNoSpeedIcons[MapSettingsPrefs.getInt("KEY_MY_POSITION_ARROW_COMMON", MapSettingsPrefs.currentLocateMode)], arrowSize / 2, 0), "", "", 58, 0.5f, 0.5f) {

                @Override
                public MarkerClickListener createInfoAdapter() {
                    return new MarkerClickListener() {
                        @Override
                        public void onMarkerClick(Marker marker) {
                            EventUtil.post(new EventMyLocationClick((ArcgisMapView) m));
                        }
                    };
                }
            };
            compassDot.setVisible(false);
            compassDot.attachToMapView(m);
        }
        if (accuracyCircle == null) {
            CircleOptions cs = new CircleOptions();
            Location location = LocationManager2.getInstance().getAccurateLocation();
            // Radius 0 hides the circle for no fix or accuracy of 10 m or less: 25 m accuracy
            // draws 25 m, 8 m draws nothing.
            cs.radius(location == null || location.getAccuracy() <= 10 ? 0 : location.getAccuracy());//只显示误差10米以上的
            // Alpha 0x26 of 0xff, about 15%, keeps the fill translucent over the map.
            cs.fillColor(Color.parseColor("#2608b6ff"));
            cs.strokeWidth(0);
            cs.center(GeoUtils.convertCoord(loc, CoordinateCorrectType.gps, m.getCorrectType(loc, CoordinateCorrectType.gps)));
            cs.visible(true);
            cs.zIndex(58);
            // mapView equals m here because it was assigned at the top of this method.
            accuracyCircle = mapView.getAMap().addCircle(cs);
        }
    }

    /**
     * Shows the label only for non-empty text during an unpaused recording with positive total
     * distance; otherwise it removes it. The bitmap is rebuilt on every call.
     */
    private void showTextMarker(final LatLng location, String text) {
        //正在记录并且有距离时才显示
        if (TextUtils.isEmpty(text) || !TrackRecorder.getInstance().isRecording() || TrackRecorder.getInstance().isPaused() || TrackPointDB.getInstace().totalDistance <= 0) {
            hideTextMarker();
            return;
        }
        if (mapView != null) {
            LatLng ll = GeoUtils.convertCoord(location, CoordinateCorrectType.gps, mapView.getCorrectType(location, CoordinateCorrectType.gps));
            if (textMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions();
                // Anchored at bottom centre so the label bitmap sits above the position.
                markerOptions.anchor(0.5f, 1f);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createTextBitmap(text)));
                markerOptions.position(ll);
                markerOptions.zIndex(58);
                markerOptions.visible(visible);
                textMarker = mapView.addMarker2(markerOptions);
            } else {
                textMarker.setPosition(ll);
                textMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createTextBitmap(text)));
            }
            //单独处理GPS弱
            if (text.contains("精度") && text.contains("太大")) {
                mapView.putMarkerBinding(textMarker, new MarkerClickListener() {
                    @Override
                    public void onMarkerClick(Marker marker) {
                        new GpsTipDialog(mapView.getContext(), 0).show();
                    }
                });
            }
        } else {
            hideTextMarker();
        }
    }

    /**
     * Re-runs marker construction and icon selection on the map thread, for example after
     * preferences change.
     */
    public void refreshOnMap() {
        if (mapView != null) {
            mapView.runOrQueue(new Runnable() {
                @Override
                public void run() {
                    if (mapView != null)
                        attachMapView(mapView);
                    updateLocationOverlay();
                }
            });
        }
    }

    /**
     * Re-reads the compass preference and master flag for the compass marker only.
     */
    public void refreshCompassOverlay() {
        if (mapView != null) {
            if (compassMarker != null)
                compassMarker.setVisible(isCompassOverlayEnabled());
        }

    }

    /**
     * Unbinds the click handler before removal; a second call does nothing because textMarker is
     * then null.
     */
    public void hideTextMarker() {
        if (textMarker != null) {
            if (mapView != null) {
                mapView.removeMarkerBinding(textMarker);
            }
            textMarker.remove();
            textMarker = null;
        }
    }

    /**
     * The coordinate listener is removed while mapView is still set. mapView is nulled before the
     * markers are removed, so the compass listener, pending handler messages and smoothing loops
     * stop on their next check.
     */
    public void destroy() {
        if (mapView != null)
            mapView.removeCoordinateListener(coordinateListener);
        hideTextMarker();
        stopCompass();
        mapView = null;
        if (compassMarker != null) {
            compassMarker.remove();
            compassMarker = null;
        }
        if (movingArrow != null) {
            movingArrow.remove();
            movingArrow = null;
        }
        if (movingDot != null) {
            movingDot.remove();
            movingDot = null;
        }
        if (compassArrow != null) {
            compassArrow.remove();
            compassArrow = null;
        }
        if (compassDot != null) {
            compassDot.remove();
            compassDot = null;
        }
        if (accuracyCircle != null) {
            accuracyCircle.remove();
            accuracyCircle = null;
        }
    }

    /**
     * 回收定位箭头
     */
    public void recycleArrows() {
        //回收原来的箭头，更换箭头
        if (movingArrow != null) {
            movingArrow.remove();
            movingArrow = null;
        }
        if (compassArrow != null) {
            compassArrow.remove();
            compassArrow = null;
        }
        if (mapView != null)
            attachMapView(mapView);
    }

    private boolean isCompassOverlayEnabled() {
        // The compass shows only when the overlay is visible and the stored state equals 1.
        return visible && SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.compassIndex) == 1;
    }


    public void stopCompass() {
        // Both compass calls do nothing when the app reports no usable compass; start also
        // refreshes immediately instead of waiting for the first sensor event.
        if (App.app.isCompassCanUse())
            CompassSensorManager.getInstace().stopListen(compassListener);
    }

    public void startCompass() {
        if (App.app.isCompassCanUse()) {
            CompassSensorManager.getInstace().startListen(compassListener);
            updateLocationOverlay();
        }
    }


    /**
     * The bitmap is 0.52 × arrowSize taller than the text, so with a bottom anchor the text clears
     * the icon. For arrowSize 210 px and font 30 px: height = (int)(109.2 + 30) = 139, with a
     * light band over the top 36 px.
     */
    private Bitmap createTextBitmap(String t) {
        int fontHeight = DensityUtils.dpToPxInt(10);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(fontHeight);
        // Width is the measured text width plus 3 dp of padding; the text is centred at width / 2.
        int width = ViewDrawUtils.getDrawTextWidth(mPaint, t) + DensityUtils.dpToPxInt(3);
        int realHeight = (int) (arrowSize * 0.52f + fontHeight);
        // ARGB_4444 stores two bytes per pixel, half the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, realHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99ffffff);
        canvas.drawRect(new Rect(0, 0, width, (int) (fontHeight * 1.2f)), mPaint);
        mPaint.setColor(Color.RED);
        mPaint.setShadowLayer(1f, 1f, 1f, 0xaa000000);
        ViewDrawUtils.drawTextAlignCenter(canvas, mPaint, t, width / 2, fontHeight * 0.6f);
        return bitmap;
    }

    /**
     * With no map, the call returns without storing the flag. The comparison runs inside the
     * queued task, so queued calls compare against the latest applied value.
     */
    public void setOverlayVisible(final boolean isVisible) {
        if(mapView==null)
            return;
        mapView.runOrQueue(new Runnable() {
            @Override
            public void run() {
                if (visible == isVisible)
                    return;
                visible = isVisible;
                if (compassMarker != null)
                    compassMarker.setVisible(isCompassOverlayEnabled());
                if (movingArrow != null)
                    movingArrow.setVisible(isVisible);
                if (movingDot != null)
                    movingDot.setVisible(isVisible);
                if (compassArrow != null)
                    compassArrow.setVisible(isVisible);
                if (compassDot != null)
                    compassDot.setVisible(isVisible);
                if (accuracyCircle != null)
                    accuracyCircle.setVisible(isVisible);
                if (textMarker != null)
                    textMarker.setVisible(isVisible);
            }
        });
    }

    //更新精度圈的半径和位置
    private void updateAccuracyCircle() {
        if (mapView == null)
            return;
        mapView.runOrQueue(new Runnable() {
            @Override
            public void run() {
                // Returns when the circle, location or map is missing at run time, since the task
                // may run well after being queued.
                if (accuracyCircle == null || location == null || mapView == null)
                    return;
                Location location = LocationManager2.getInstance().getAccurateLocation();
                accuracyCircle.setRadius(location == null || location.getAccuracy() <= 10 ? 0 : location.getAccuracy());//只显示误差10米以上的
                accuracyCircle.setCenter(GeoUtils.convertCoord(MyLocationOverlay.this.location, CoordinateCorrectType.gps, mapView.getCorrectType(MyLocationOverlay.this.location, CoordinateCorrectType.gps)));
            }
        });
    }

    /**
     * 设置我的位置图标更新监听器
     */
    public void setListener(LocationCallback listener) {
        // A null listener gives a reference whose get() is null, so no callback is made.
        this.listener = new SoftReference<>(listener);
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * Throttle timestamp used only by updateLocationOverlay.
     */
    private long lastUpdateTime = 0;

    /**
     * Called on the map thread after the markers have moved to the new point.
     */
    public interface LocationCallback {
        void onLocationChanged(LatLng location);
    }

}
