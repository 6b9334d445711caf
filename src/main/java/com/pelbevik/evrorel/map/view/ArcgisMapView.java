package com.pelbevik.evrorel.map.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.util.AttributeSet;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import app.map.cluster.MilepostMarkerProvider;
import com.evrorel.map.overlay.TileSource2;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.domain.MapAutoCenterInfo;
import com.pelbevik.evrorel.domain.events.EventInterestPointLoadInMapChanged;
import com.pelbevik.evrorel.domain.events.EventMyPositionConfigChanged;
import com.pelbevik.evrorel.domain.events.EventNewAccurateLocation;
import com.pelbevik.evrorel.domain.events.EventTrackLoadInMapChanged;
import com.pelbevik.evrorel.map.model.IHisPointMarker;
import com.pelbevik.evrorel.tools.business.models.Milepost;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import app.util.DensityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's map view. It keeps the map's screen state (status, locate mode, auto-centre type),
 * the history-point layers shown on it and the offline-data prompts already given; drawing is
 * done by BaseMapView.
 */
public class ArcgisMapView extends BaseMapView {

    /** What the map centres on by itself. */
    public enum MapAutoCenterType {
        TypeNone,
        TypeMyLocation,
        TypeIntent,
        TypeNavigationTrack,
        TypeTeam,
        TypeTeamCommandTrack
    }

    public enum MapLocateMode {
        //普通模式
        Normal,
        //自动跟随我的位置
        Follow
    }

    /**
     * Map screen states: 0 normal, 1 full screen, 2 long-press menu, 4 cross screen, 6 long-press
     * in cross screen, 8 a point opened for viewing; the views choose their buttons from it.
     */
    public interface MapStatusListener {
        void onMapStatusChanged(int status);
    }

    public interface TileSourceChangeListener {
        void onTileSourceChanged(int type);
    }

    /** Told the new total whenever the history point layers are added, removed or redrawn. */
    public interface HisPointNumListener {
        void onHisPointNumChanged(int num);
    }

    /** 等高线/路网下载提示：每个文件最后一次提示的时间 */
    public static final HashMap<Long, Long> trackNetLoadTimes = new HashMap<>();

    /** 用户已取消下载提示的等高线/路网文件 */
    public static final HashSet<Long> contourLoadedTileIds = new HashSet<>();

    /** Extras of the main map's launch intent (see TabTrackActivity.startAtLatLng / startWithCenterInfo). */
    private static final String EXTRA_LAT_LNG = "EXTRA_LAT_LNG";
    private static final String EXTRA_AUTO_CENTER_INFO = "EXTRA_AUTO_CENTER_INFO";

    /** Whether cancelling a download prompt reminds that a long press also downloads. */
    public boolean showLongPressTip = true;

    /** Set once the centre has been reset by the user; the map is recentred only while false. */
    public boolean isCenterReset = false;

    private final List<MapStatusListener> mapStatusListeners = new LinkedList<>();
    private final List<IHisPointMarker> hisPointMarkers = new LinkedList<>();
    /** The milepost layers on this map, by the key of the track or route they belong to. */
    private final HashMap<String, MilepostMarkerProvider> milepostLoaders = new HashMap<>();
    private int mTopMapStatus = 0;
    private MapLocateMode mapLocateMode = MapLocateMode.Normal;
    private MapAutoCenterType mapAutoCenterType = MapAutoCenterType.TypeMyLocation;
    private TileSourceChangeListener tileSourceChangeListener;
    private boolean moveToMyLocationWhenInit = true;
    private boolean myLocationNeedCenter = false;
    private HisPointNumListener hisPointNumListener;

    /** Which overlays this map takes part in; the overlay button lights only for these. */
    protected boolean tifEnabled = true;
    protected boolean tifOverlayEnabled = true;
    protected boolean trackNetEnabled = true;
    protected boolean contourEnabled = true;
    protected boolean positionPicEnabled = true;
    protected boolean compassEnabled = true;
    protected boolean rangeRadarEnabled = true;
    /** Whether reaching an area with offline data (contours/TIF, track net) may prompt a download. */
    private boolean remindDownloadTif = true;
    /** The scale bar mode set by the page; see setShowScaleType. */
    private int showScaleType = 0;

    /** The point the activity was started to show, or null. */
    public static LatLng getAutoCenterLatLng(Activity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? null : (LatLng) intent.getParcelableExtra(EXTRA_LAT_LNG);
    }

    public static LatLng getIntentCenterInfo(Activity activity) {
        return getAutoCenterLatLng(activity);
    }

    /** The points the activity was started to fit the map to, or null. */
    public static MapAutoCenterInfo getAutoCenterInfo(Activity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? null : (MapAutoCenterInfo) intent.getParcelableExtra(EXTRA_AUTO_CENTER_INFO);
    }

    /** An activity started with a point or points to show makes the map centre on them. */
    public static void applyAutoCenter(Activity activity, ArcgisMapView mapView) {
        if (mapView != null && (getAutoCenterLatLng(activity) != null || getAutoCenterInfo(activity) != null)) {
            mapView.setMapAutoCenterType(MapAutoCenterType.TypeIntent);
        }
    }

    public ArcgisMapView(Context context) {
        super(context);
        showUserTileSource();
    }

    public ArcgisMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showUserTileSource();
    }

    /** A new map shows the tile source the user chose (TileSourceDB falls back to the standard map). */
    private void showUserTileSource() {
        setTileAttribute(TileSourceDB.getInstace().getCurrentTileSource().getTileAttribute());
    }

    public void addMapStatusListener(MapStatusListener listener) {
        synchronized (mapStatusListeners) {
            mapStatusListeners.add(listener);
        }
    }

    public void removeMapStatusListener(MapStatusListener listener) {
        synchronized (mapStatusListeners) {
            mapStatusListeners.remove(listener);
        }
    }

    /** Makes status the current one and tells every listener, in the order they were added. */
    public void dispatchMapStatus(int status) {
        mTopMapStatus = status;
        synchronized (mapStatusListeners) {
            for (MapStatusListener listener : new LinkedList<>(mapStatusListeners)) {
                listener.onMapStatusChanged(status);
            }
        }
    }

    public void changeMapStatus(int status) {
        dispatchMapStatus(status);
    }

    /** The status last dispatched (0 before any). */
    public int getmTopMapStatus() {
        return mTopMapStatus;
    }

    public MapLocateMode getMapLocateMode() {
        return mapLocateMode;
    }

    public void setMapLocateMode(MapLocateMode mapLocateMode) {
        this.mapLocateMode = mapLocateMode;
    }

    public MapAutoCenterType getMapAutoCenterType() {
        return mapAutoCenterType;
    }

    public void setMapAutoCenterType(MapAutoCenterType mapAutoCenterType) {
        this.mapAutoCenterType = mapAutoCenterType;
    }

    /** Ends a one-time centring (intent, team fit): the map no longer centres by itself. */
    public void resetCenterType() {
        mapAutoCenterType = MapAutoCenterType.TypeNone;
    }

    /**
     * The bottom maskHeight px of the map are covered (by a bottom sheet): the float views end above
     * them, and with moveCenter the map centre goes to the middle of the part left visible.
     */
    public void setMaskBottom(int maskHeight, boolean moveCenter) {
        LayoutParams layoutParams = (LayoutParams) floatView.getLayoutParams();
        layoutParams.bottomMargin = maskHeight;
        floatView.setLayoutParams(layoutParams);
        if (moveCenter && getAMap() != null) {
            getAMap().setPointToCenter(getWidth() / 2, (getHeight() - maskHeight) / 2);
        }
    }

    public void setMoveToMyLocationWhenInit(boolean moveToMyLocationWhenInit) {
        this.moveToMyLocationWhenInit = moveToMyLocationWhenInit;
    }

    public void setShowLongPressTip(boolean showLongPressTip) {
        this.showLongPressTip = showLongPressTip;
    }

    public void setTileSourceChangeListener(TileSourceChangeListener listener) {
        this.tileSourceChangeListener = listener;
    }

    /** A new tile source is announced to the listener with the source's id. */
    @Override
    public synchronized void setTileAttribute(TileSource2 tileAttr) {
        super.setTileAttribute(tileAttr);
        if (tileSourceChangeListener != null && tileAttr != null) {
            tileSourceChangeListener.onTileSourceChanged(tileAttr.sourceId);
        }
    }

    public void setMapScreenShotListener(AMap.OnMapScreenShotListener listener) {
        setOnMapScreenShotListener(listener);
    }

    public void addHisPointMarker(IHisPointMarker marker) {
        synchronized (hisPointMarkers) {
            if (!hisPointMarkers.contains(marker)) {
                hisPointMarkers.add(marker);
            }
        }
        notifyHisPointNum();
    }

    public void removeHisPointMarker(IHisPointMarker marker) {
        synchronized (hisPointMarkers) {
            hisPointMarkers.remove(marker);
        }
        notifyHisPointNum();
    }

    public void setHisPointNumChangeListener(HisPointNumListener listener) {
        this.hisPointNumListener = listener;
    }

    private void notifyHisPointNum() {
        if (hisPointNumListener != null) {
            hisPointNumListener.onHisPointNumChanged(getHisPointMarkerNum());
        }
    }

    /** Whether this map shows the offline TIF overlay (e.g. not on share pictures or while measuring). */
    public void setTifOverlayVisible(boolean visible) {
        tifOverlayEnabled = visible;
    }

    public boolean isTifOverlayVisible() {
        return tifOverlayEnabled;
    }

    public void setRemindDownloadTif(boolean remind) {
        remindDownloadTif = remind;
    }

    /**
     * Records the screen state (see MapStatusListener) the page has put the map in, without telling
     * the listeners: for pages that change it from inside their own status handling.
     */
    public void setPanelState(int status) {
        mTopMapStatus = status;
    }

    /** How the scale bar shows (0 only while zooming, other values keep it shown). */
    public void setShowScaleType(int type) {
        showScaleType = type;
    }

    public int getShowScaleType() {
        return showScaleType;
    }

    /** Whether tapping the map may open the position pictures shown on it. */
    public void setPositionPictureLoadEnable(boolean enable) {
        positionPicEnabled = enable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventUtil.unregister(this);
        super.onDetachedFromWindow();
    }

    /** Keeps my new location centred while the map follows me; views draw me themselves. */
    protected void onMyLocationChanged(Location location) {
        if (myLocationNeedCenter) {
            setCenter(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewAccurateLocation event) {
        onMyLocationChanged(event.getAccurateLocation());
    }

    /** The icons of me changed in the settings; views that draw me redraw. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMyPositionConfigChanged event) {
    }

    /** The interest points shown changed; their layers reload themselves, views refresh their buttons. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointLoadInMapChanged event) {
    }

    /** The tracks shown changed; their layers reload themselves, views refresh their buttons. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackLoadInMapChanged event) {
    }

    /** Whether the map keeps my location in its centre. */
    public void setMyLocationNeedCenter(boolean needCenter) {
        myLocationNeedCenter = needCenter;
    }

    public boolean isMyLocationAutoCenter() {
        return myLocationNeedCenter;
    }

    /** Shows the mileposts under key (made on first use), replacing those it showed before. */
    public void loadMileposts(String key, List<Milepost> mileposts, boolean visible) {
        MilepostMarkerProvider loader = milepostLoaders.get(key);
        if (loader == null) {
            loader = new MilepostMarkerProvider();
            loader.attachToMapView(this);
            milepostLoaders.put(key, loader);
        }
        loader.setItems(mileposts);
        loader.setVisible(visible);
    }

    /** Shows or hides the mileposts loaded under key, without reloading them. */
    public void setMilepostsVisible(String key, boolean visible) {
        MilepostMarkerProvider loader = milepostLoaders.get(key);
        if (loader != null) {
            loader.setVisible(visible);
        }
    }

    /** Removes the mileposts loaded under key from the map. */
    public void releaseMilepostLoader(String key) {
        MilepostMarkerProvider loader = milepostLoaders.remove(key);
        if (loader != null) {
            loader.remove();
        }
    }

    /** Total of the markers the history point layers show. */
    public int getHisPointMarkerNum() {
        int num = 0;
        synchronized (hisPointMarkers) {
            for (IHisPointMarker marker : hisPointMarkers) {
                num += marker.getMarkerNum();
            }
        }
        return num;
    }

    /** Lets each history point layer redraw its markers for the current zoom. */
    public void refreshPositionPicOverlay() {
        synchronized (hisPointMarkers) {
            for (IHisPointMarker marker : hisPointMarkers) {
                marker.updateMarkerStatus();
            }
        }
        notifyHisPointNum();
    }

    /** Removes the overlays drawn on the map, keeping the my-location dot. */
    public void clearOverlays() {
        if (getAMap() != null) {
            getAMap().clear(true);
        }
    }

    /** Fits the map to the points (GPS); nothing happens for none. */
    public void setTrackPoints(List<LatLng> points) {
        if (points != null && !points.isEmpty()) {
            setSpan(new GeoSpan(points));
        }
    }

    public void zoomToSpan(GeoSpan span) {
        setSpan(span);
    }

    /**
     * Whether the point (GPS) shows within 15 dp of the view's centre on both axes. False while the
     * map has no projection or size.
     */
    public boolean isLatLngNearCenter(LatLng latLng) {
        Point point = toScreenPoint(latLng);
        if (point == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int tolerance = (int) DensityUtils.dpToPx(15.0F);
        return Math.abs(point.x - getWidth() / 2) <= tolerance && Math.abs(point.y - getHeight() / 2) <= tolerance;
    }
}
