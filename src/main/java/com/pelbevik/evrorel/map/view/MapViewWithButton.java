/*
 * Adds the on-map controls to the floating-view map: a my-location button, a history point button,
 * a compass, zoom buttons, a scale bar, top views and a button group for tools, layers and
 * overlays. It also lazily creates managers for the contour and track network layers. Each add
 * method builds its control, keeps the reference in a field and places it through the superclass's
 * gravity-based layout helpers. setScaleVisible, setLocationButtonVisible, refreshMyLocationIcon
 * and similar methods skip their work while their control is still null. Icons follow settings
 * read from SpUtils, MapSettingsPrefs and MapOverlayPrefs, and EventBus handlers on the main
 * thread update the icons, compass, scale bar and radar when the map moves, zooms or rotates or
 * its overlays change. The overridden mode setters and the location callback keep the my-location
 * icon in step with the locate mode, the centring and the current speed.
 */
package com.pelbevik.evrorel.map.view;

import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import app.map.location.overlay.MyLocationOverlay;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.MapCenterAndZoom;
import com.pelbevik.evrorel.domain.events.EventInterestPointLoadInMapChanged;
import com.pelbevik.evrorel.domain.events.EventMapMove;
import com.pelbevik.evrorel.domain.events.EventMapRotateChanged;
import com.pelbevik.evrorel.domain.events.EventMapRotateEnableChanded;
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged;
import com.pelbevik.evrorel.domain.events.EventMyPositionConfigChanged;
import com.pelbevik.evrorel.domain.events.EventRangeRadarChanged;
import com.pelbevik.evrorel.domain.events.EventTrackLoadInMapChanged;
import com.pelbevik.evrorel.map.model.ShpAndLatlng;
import com.pelbevik.evrorel.map.model.interfaces.MapScrollListener;
import com.pelbevik.evrorel.map.model.interfaces.MapSingleTapListener;
import com.pelbevik.evrorel.map.model.interfaces.MapZoomListener;
import com.evrorel.map.model.interfaces.MapGestureListener;
import com.evrorel.map.model.interfaces.MapPressListener;
import com.evrorel.map.model.interfaces.SlideListener;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.util.MapNetManager;
import com.pelbevik.evrorel.map.util.MapTifManager;
import com.pelbevik.evrorel.map.util.ShpLayerManager;
import com.pelbevik.evrorel.map.util.ShpOverlayManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.HisPointMarkerStatus;
import com.pelbevik.evrorel.tools.business.models.TifInfo;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.ShpUtil;
import com.pelbevik.evrorel.tools.utils.loadnet.NetDownloadManager;
import com.pelbevik.evrorel.tools.ui.dialog.MapLayerSetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MapToolsDialog;
import com.pelbevik.evrorel.tools.ui.widget.MapCompassView;
import com.pelbevik.evrorel.tools.ui.widget.ScaleMapView;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopTipView;
import com.pelbevik.evrorel.tools.ui.widget.map.MapZoomCtrlView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;
import app.analytics.keys.UmengReporter;
import app.toast.ToastManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.httpclient.NameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapViewWithButton extends MapViewWithFloatView {
    /**
     * Set by addMyLocationButton. While it is null, refreshMyLocationIcon and
     * setLocationButtonVisible do nothing.
     */
    private ImageView myLocationButton;
    public ScaleMapView scaleMapView;
    /**
     * Set once by addHisPointButton, which returns this same view on any later call.
     */
    private ImageView hisPointButton;
    /**
     * The "叠加" item of the most recently built button group, found by its tag in
     * createButtonGroupWithMenu. refreshOverlayIcon draws its tinted icon into it.
     */
    private TextView overlayButton;

    /**
     * Tags that updateButtonsVisibility reads from a group's children to choose each child's rule.
     * A child with no tag is read as 0, so it gets the TAG_SCALE rule.
     */
    public static final int TAG_SCALE = 0;
    public static final int TAG_MY_LOCATION = 1;
    public static final int TAG_COMPASS = 2;
    public static final int TAG_HIS_POINT = 3;
    public static final int TAG_ZOOM = 4;
    public static final int TAG_TOP_TIP = 5;
    public static final int TAG_MATCH = 7;
    public static final int TAG_TEAM = 6;

    /**
     * 6 dp and 42 dp converted to pixels once per view. They are used as the margins between
     * controls and as the square size of the icon buttons and the compass.
     */
    public int marginSmall = DensityUtils.dpToPxInt(6.0F);
    public int buttonSize = DensityUtils.dpToPxInt(42.0F);
    /**
     * Set by setMainMap. Only the my-location click reads it, to choose between toggling follow
     * mode and plain locating.
     */
    private boolean isMainMap = false;
    /**
     * Created by addCompassView. The rotate event handler skips the compass while this is still
     * null.
     */
    private MapCompassView compassView2 = null;

    /**
     * Both views are cached. Later add calls reuse the same instance, so the constructor flags
     * given on the first call stay in force.
     */
    public MapTopDataView topDataView = null;
    public MapTopTipView topTipView = null;

    /** Draws me on the map; null on maps that don't show me. */
    public MyLocationOverlay mapLocationCenterer = new MyLocationOverlay();
    /** The range radar drawn over the map, while one is added. */
    protected View rangeRadarView;
    /** The tile source this map is fixed to (e.g. a tile source preview), or null for the user's. */
    private TileSource staticTileSource;
    /** The mark at the map's centre that a long-press page lets the user tap; null on maps without one. */
    protected ImageView centerPointView;
    /** The contour (TIF) layers and the track network layers loaded on this map; made on first use. */
    private ShpLayerManager shpLoader;
    private ShpOverlayManager trackNetworkLoader;
    /** The layer/overlay button group made by initButtons, or null. */
    private LinearLayout layerButtonGroup;
    /** Where addZoomButtons puts the zoom buttons; -1 leaves it to the round/flat style. */
    private int zoomPosition = -1;
    /** Whether the button group offers the tile source (图层) item. */
    private boolean tileSourceVisible = true;

    /**
     * Every constructor registers the map status listener that hides and restores the zoom
     * layouts. The TileSource constructor also fixes the map to that source, which makes the "图层"
     * click open the layer dialog with its first flag false.
     */
    public MapViewWithButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupMapStatusListener(context);
    }

    public MapViewWithButton(Context context, TileSource tileSource) {
        super(context);
        setupMapStatusListener(context);
        setStaticTileSource(tileSource);
    }

    public MapViewWithButton(Context context) {
        super(context);
        setupMapStatusListener(context);
    }

    //设置顶部tip
    public MapTopTipView addTopTipView(boolean isMainMap) {
        // The view is created on the first call only, so isMainMap takes effect only then.
        // removeFromParent detaches it before it is added again, because Android refuses to add a
        // view that still has a parent.
        if (topTipView == null) {
            topTipView = new MapTopTipView(getContext(), this, isMainMap);
        }

        ViewDrawUtils.removeFromParent(topTipView);
        addViewWithMargins(1, topTipView, marginSmall, marginSmall, marginSmall, marginSmall);
        return topTipView;
    }


    /**
     * Gravity comes from setZoomPosition when one was set, otherwise from the style. With
     * zoomPosition -1 and isRound false, gravity is 2, with marginSmall on the left and no top
     * margin. With isRound true, gravity is 5, with no left margin and marginSmall on top. Each
     * call creates a new control and registers it through setZoomButton.
     */
    public MapZoomCtrlView addZoomButtons(boolean isRound) {
        MapZoomCtrlView viewZoomCtrl = new MapZoomCtrlView(getContext(), this);
        this.setZoomButton(viewZoomCtrl);
        viewZoomCtrl.setTag(TAG_ZOOM);
        int gravity = zoomPosition >= 0 ? zoomPosition : isRound ? 5 : 2;
        int leftMargin = isRound ? 0 : marginSmall;
        int bottomMargin = marginSmall;
        int topMargin = isRound ? marginSmall : 0;
        addViewWithMargins(gravity, viewZoomCtrl, 0, leftMargin, bottomMargin, topMargin);
        return viewZoomCtrl;
    }

    public void setZoomVisible(boolean isVisible) {
        // Position layouts 2 and 8 always get the same visibility. The map status listener hides
        // them for statuses 3 and 7.
        getPositionLayout(2).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        getPositionLayout(8).setVisibility(!isVisible ? View.GONE : View.VISIBLE);
    }

    public LinearLayout createButtonGroup(int mode) {
        // No click overrides are passed, so every item runs its default action from
        // createButtonGroupWithMenu.
        return createButtonGroupWithMenu(mode, null);
    }

    /** The buttons every map page starts with: the scale bar and the layer/overlay group. */
    public void initButtons() {
        // Type 1 gives only the "图层" and "叠加" items. The group is kept so that
        // setLayerButtonVisible and setTileSourceVisible can reach it later.
        addScaleView();
        layerButtonGroup = createButtonGroup(1);
    }

    /** Sets the position the zoom buttons are added at by addZoomButtons. */
    public void setZoomPosition(int position) {
        // Read only when addZoomButtons runs, so set it before that call. Any negative value
        // brings back the style-based default.
        zoomPosition = position;
    }

    public void setScaleVisible(boolean visible) {
        // Does nothing before addScaleView has run.
        if (scaleMapView != null) {
            scaleMapView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLayerButtonVisible(boolean visible) {
        // Does nothing before initButtons has run. Groups made by a direct createButtonGroup call
        // are not stored here.
        if (layerButtonGroup != null) {
            layerButtonGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether the button group offers switching the tile source; for maps fixed to their source. */
    public void setTileSourceVisible(boolean visible) {
        // The flag is stored as well as applied, so a group built later by
        // createButtonGroupWithMenu also gets it. Before initButtons has run, only the flag is
        // stored.
        tileSourceVisible = visible;
        applyTileSourceVisible(layerButtonGroup);
    }

    private void applyTileSourceVisible(LinearLayout group) {
        // Items are looked up by the tag "map+" followed by their label. For a null group, or a
        // group without "图层" (any type other than 0 or 1), the lookup yields null and nothing
        // changes.
        View item = group == null ? null : group.findViewWithTag("map+图层");
        if (item != null) {
            item.setVisibility(tileSourceVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLocationButtonVisible(boolean visible) {
        if (myLocationButton != null) {
            myLocationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the scale bar's shown value in step with every new scale type.
     */
    @Override
    public void setShowScaleType(int type) {
        super.setShowScaleType(type);
        updateScale(type);
    }

    /** The contour layers loaded on this map. */
    public ShpLayerManager getShpLoader() {
        // Created lazily and kept for the life of this view, so all contour calls share one
        // manager.
        if (shpLoader == null) {
            shpLoader = new ShpLayerManager(this);
        }
        return shpLoader;
    }

    /** The track network layers loaded on this map. */
    public ShpOverlayManager getTrackNetworkLoader() {
        if (trackNetworkLoader == null) {
            trackNetworkLoader = new ShpOverlayManager(this);
        }
        return trackNetworkLoader;
    }

    /**
     * Downloads and parses the contour data covering the point. Unless force, a point whose
     * contours are already shown is left alone.
     */
    public void loadContourAt(LatLng latLng, boolean force) {
        // The load is skipped only when it is not forced and the loaded contour layers already
        // cover the point. The coordinate correction type is chosen for that point, with gps as
        // the fallback.
        if (!force && getShpLoader().containsPoint(latLng)) {
            return;
        }
        MapTifManager.getInstance().selectAtPoint(latLng, getCorrectType(latLng, CoordinateCorrectType.gps));
    }

    /** As loadContourAt, for the track network data covering the point. */
    public void loadTrackNetAt(LatLng latLng, boolean force) {
        // Uses the same skip rule as loadContourAt, but passes no correction type.
        if (!force && getTrackNetworkLoader().containsPoint(latLng)) {
            return;
        }
        MapNetManager.getInstance().selectAtPoint(latLng);
    }

    public void setContourAlpha(int alpha) {
        // Goes through getShpLoader, so the first call creates the manager if none exists yet.
        getShpLoader().setAlpha(alpha);
    }

    public void setTrackNetAlpha(int alpha) {
        getTrackNetworkLoader().setAlpha(alpha);
    }

    /** A new contour colour for the tile source with the id; redrawn when it is this map's source. */
    public void setContourColorById(int tileSourceId, int color) {
        // Changes only the tile attribute of this map's own source; for any other id nothing
        // happens. The colour is written to the same lineColor field that setTrackNetColorById
        // writes.
        if (getTileAttribute() != null && getTileAttribute().sourceId == tileSourceId) {
            getTileAttribute().lineColor = color;
            getShpLoader().refreshColor();
        }
    }

    /** A new track network colour for the tile source with the id; redrawn when it is this map's source. */
    public void setTrackNetColorById(int tileSourceId, int color) {
        if (getTileAttribute() != null && getTileAttribute().sourceId == tileSourceId) {
            getTileAttribute().lineColor = color;
            getTrackNetworkLoader().refreshColor();
        }
    }

    /**
     * Shows the contours of the given TIF areas (e.g. an offline package being previewed), for
     * those already parsed on this device.
     */
    public void setStaticTifInfos(List<TifInfo> infos) {
        // A null list does nothing. Areas whose shp directory ShpUtil.isShpFull does not report as
        // complete are skipped without starting a download. Each added layer covers the area's
        // latitude and longitude bounds.
        if (infos == null) {
            return;
        }
        for (TifInfo info : infos) {
            String shpDir = FilePaths.getContourShpDirFor(new File(info.getCacheFilePath()));
            if (ShpUtil.isShpFull(shpDir)) {
                getShpLoader().addLayer(new ShpAndLatlng(shpDir, info.minLat, info.maxLat, info.minLon, info.maxLon));
            }
        }
    }

    /** As setStaticTifInfos, for the track networks already downloaded to this device. */
    public void setStaticNetInfos(List<TrackNetInfo> infos) {
        if (infos == null) {
            return;
        }
        for (TrackNetInfo info : infos) {
            // isNetDownloaded returns the zip path of a downloaded network. TextUtils.isEmpty
            // treats a null and an empty result alike, and in both cases the network is skipped.
            String zipPath = NetDownloadManager.isNetDownloaded(info);
            if (!TextUtils.isEmpty(zipPath)) {
                getTrackNetworkLoader().addLayer(new ShpAndLatlng(zipPath, info.minLat, info.maxLat, info.minLon, info.maxLon));
            }
        }
    }

    /** Shows or hides the bar a page put on top of the map with setTopView. */
    public void setTitleBarVisible(boolean visible) {
        findCachedView(R.id.lyTop).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Hides the views a page put below the map with setBottomView. */
    public void hideBottomBar() {
        ViewGroup bottom = getBottomView();
        // When no bottom view was set, this is null and nothing happens.
        if (bottom != null) {
            bottom.setVisibility(View.GONE);
        }
    }

    /** Puts the map at its default place before the page's own point is known. */
    public void initMapPosition() {
        MapCenterAndZoom camera = getDefaultMapCenterAndZoom();
        // With no accurate fix yet, the camera stays where it is.
        if (camera != null) {
            setCenterAndZoom(camera.getCenter(), camera.getZoom());
        }
    }

    /** Whether the user may move, zoom and rotate the map by gestures. */
    public void setControlsEnabled(boolean enabled) {
        // Does nothing before the AMap exists. When it does exist, every gesture is switched on or
        // off at once.
        if (getAMap() != null) {
            getAMap().getUiSettings().setAllGesturesEnabled(enabled);
        }
    }

    /** Brings the overlay button and the history point markers in line with the display settings. */
    public void applyDisplayMode() {
        // The overlay icon is rebuilt in the background, while the history point markers are
        // redrawn by the superclass.
        refreshOverlayIcon();
        refreshPositionPicOverlay();
    }

    /** The map entered or left full screen: the history point markers are redrawn for its new size. */
    public void onFullScreenChanged() {
        refreshPositionPicOverlay();
    }

    /** Where the map starts when a page gives no point: my latest accurate location, or null. */
    public MapCenterAndZoom getDefaultMapCenterAndZoom() {
        LatLng latLng = LocationManager2.getInstance().getAccurateLatLng();
        // Keeps the current zoom level, so only the centre changes from the present view.
        return latLng == null ? null : new MapCenterAndZoom(latLng, getZoomLevel(), false);
    }

    /**
     * 添加定位按钮
     */
    public ImageView addMyLocationButton(int gravity) {
        myLocationButton = addIconButton(gravity, R.mipmap.map_to_my_loc, new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengReporter.onEventNumAdd("TabMapBtnMyLocation");
                // When the map already auto-centres on me, a click first zooms to level 16 before
                // the mode logic below runs.
                if (isMyLocationAutoCenter()) {
                    getAMap().moveCamera(CameraUpdateFactory.zoomTo(16));
                }
                if (isMainMap) {
                    // On the main map, with auto-centring and the rotation setting both on, each
                    // click toggles between Follow and Normal, and leaving Follow also turns the
                    // map back to rotation 0. In every other case the click centres the map on me.
                    if (isMyLocationAutoCenter() && SpUtils.getBoolean("KEY_MAP_ROTATE_ENABLE", false)) {
                        if (SpUtils.getBoolean("KEY_MAP_ROTATE_ENABLE", false)) {
                            if (getMapLocateMode() == MapLocateMode.Follow) {
                                setMapLocateMode(MapLocateMode.Normal);
                                setRotateDegree(0);
                            } else {
                                setMapLocateMode(MapLocateMode.Follow);
                            }
                        } else {
                            setMapLocateMode(MapLocateMode.Normal);
                            setRotateDegree(0);
                        }
                    } else {
                        locateToMyLocation();
                    }
                } else {
                    // Other maps start centring on me only when they are not already doing so.
                    // Otherwise the click just performs the zoom above.
                    if (!isMyLocationAutoCenter()) {
                        locateToMyLocation();
                    }
                }
            }
        }, "我的位置");
        // The tag lets updateButtonsVisibility apply the TAG_MY_LOCATION rule when this button
        // sits in a group passed to it.
        myLocationButton.setTag(TAG_MY_LOCATION);
        return myLocationButton;
    }

    public void updateScale(int type) {
        // Any type other than 0 sets shown value 1, and type 0 sets 0. For example, updateScale(2)
        // refreshes the bar and shows value 1. Nothing happens before addScaleView has run.
        if (scaleMapView != null) {
            scaleMapView.refresh();
            if (type != 0) {
                scaleMapView.setShowVaule(1);
            } else {
                scaleMapView.setShowVaule(0);
            }
        }
    }

    /**
     * 添加比例尺视图
     */
    public View addScaleView() {
        // The bar wraps its content in width and is dp_17 high. Each call makes a new bar and
        // points scaleMapView at it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getContext().getResources().getDimensionPixelSize(com.pelbevik.globallib.R.dimen.dp_17));
        scaleMapView = new ScaleMapView(getContext(), MapViewWithButton.this);
        setBottomScaleView(scaleMapView, layoutParams);
        return scaleMapView;
    }

    /**
     * 添加指南针
     */
    public MapCompassView addCompassView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        compassView2 = new MapCompassView(getContext());
        compassView2.setImageResource(R.mipmap.btn_tab_map_compass);
        compassView2.setBackgroundResource(R.drawable.btn_bg_map_light);
        // The same dp_5 padding is applied on all four sides inside the 42 dp square.
        compassView2.setPadding(getContext().getResources().getDimensionPixelSize(com.pelbevik.globallib.R.dimen.dp_5), getContext().getResources().getDimensionPixelSize(com.pelbevik.globallib.R.dimen.dp_5), getContext().getResources().getDimensionPixelSize(com.pelbevik.globallib.R.dimen.dp_5), getContext().getResources().getDimensionPixelSize(com.pelbevik.globallib.R.dimen.dp_5));
        compassView2.setLayoutParams(layoutParams);
        addViewWithMargins(0, compassView2, marginSmall, marginSmall, 0, 0);
        // Shown only when the rotation setting is on and the map is actually turned; with rotation
        // 0 it starts hidden.
        compassView2.setVisibility(SpUtils.getBoolean("KEY_MAP_ROTATE_ENABLE", false) && getRotateDegree() != 0 ? VISIBLE : GONE);
        compassView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click leaves Follow mode, turns the map back to rotation 0 and hides the
                // compass. The compass shows again only when a rotate event reports a non-zero
                // degree.
                if (getMapLocateMode() == MapLocateMode.Follow) {
                    setMapLocateMode(MapLocateMode.Normal);
                }
                setRotateDegree(0);
                compassView2.setVisibility(GONE);
            }
        });

        compassView2.setTag(TAG_COMPASS);
        return compassView2;
    }


    /**
     * Plain flags. This class only stores them and returns them through their getters and setters.
     */
    private boolean showLongPressIcon = true;
    private boolean measureDistanceMod = false;


    public boolean isShowLongPressIcon() {
        return showLongPressIcon;
    }

    /**
     * 刷新标注点按钮图标
     */
    public void refreshHisPointIcon() {
        // Does nothing before addHisPointButton has run.
        if (hisPointButton != null) {

            //根据SharedPreferences里面标注点显示状态设置图标颜色
            Drawable draw = getResources().getDrawable(R.mipmap.btn_tab_map_hispoint_visible).mutate();

            // Each of the three statuses gets its own tint: green for WithTitle, gray for NoTitle
            // and z_color for Hide. Any other value leaves the icon as it is.
            HisPointMarkerStatus statue = SpUtils.getHisPointMarkerStatus();
            if (statue == HisPointMarkerStatus.WithTitle) {
                hisPointButton.setImageDrawable(TintDrawableUtil.tintDrawable(draw, ColorUtil.getColorStateList(getContext(), com.pelbevik.globallib.R.color.green_19ba1d)));
            } else if (statue == HisPointMarkerStatus.NoTitle) {
                hisPointButton.setImageDrawable(TintDrawableUtil.tintDrawable(draw, ColorUtil.getColorStateList(getContext(), R.color.gray_444444)));
            } else if (statue == HisPointMarkerStatus.Hide) {
                hisPointButton.setImageDrawable(TintDrawableUtil.tintDrawable(draw, ColorUtil.getColorStateList(getContext(), com.pelbevik.globallib.R.color.z_color)));
            }
        }
    }


    /**
     * 返回是否处于测距模式
     * true ：处于测距模式中
     * false :未处于测距模式
     */
    public boolean getMeasureDistanceMod() {
        return measureDistanceMod;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Brings the my-location icon up to date with the locate state at the moment the view is
        // attached.
        refreshMyLocationIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventInterestPointLoadInMapChanged event) {
        // The superclass handles the event first, and then the overlay icon is recomputed from the
        // overlay settings.
        super.onEventMainThread(event);
        refreshOverlayIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventTrackLoadInMapChanged event) {
        super.onEventMainThread(event);
        refreshOverlayIcon();
    }

    public void setFloatTopLayout(int resid) {
        // The resource is inflated into a new frame, and that frame is added to the float content.
        // Each call adds another frame.
        FrameLayout frameLayout = new FrameLayout(getContext());
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        LayoutInflater.from(getContext()).inflate(resid, frameLayout, true);
        getFloatContent().addView(frameLayout);
    }

    public void setMainMap(boolean isMainMap) {
        this.isMainMap = isMainMap;
    }

    @Override
    public void setMapLocateMode(MapLocateMode mapLocateMode) {
        // Every locate mode change also redraws the my-location icon, because the icon depends on
        // the mode.
        super.setMapLocateMode(mapLocateMode);
        refreshMyLocationIcon();
    }


    public void setMeasureDistanceMod(boolean isOn) {
        measureDistanceMod = isOn;
    }

    /** Centres the map on my latest accurate location and keeps it there. */
    public void locateToMyLocation() {
        // Without an accurate fix the map does not move, but centring is still turned on. The
        // overridden setMyLocationNeedCenter also refreshes the icon.
        LatLng latLng = LocationManager2.getInstance().getAccurateLatLng();
        if (latLng != null) {
            setCenter(latLng);
        }
        setMyLocationNeedCenter(true);
    }

    public ImageView getCenterPointView() {
        return centerPointView;
    }

    public void setStaticTileSource(TileSource tileSource) {
        this.staticTileSource = tileSource;
    }

    public TileSource getStaticTileSource() {
        return staticTileSource;
    }

    public MyLocationOverlay getMyLocationOverlay() {
        return mapLocationCenterer;
    }

    @Override
    public void setMyLocationNeedCenter(boolean needLocation) {
        // The my-location icon also depends on whether the map auto-centres, so it is redrawn here
        // too.
        super.setMyLocationNeedCenter(needLocation);
        refreshMyLocationIcon();
    }

    public void setShowLongPressIcon(boolean show) {
        showLongPressIcon = show;
    }


    /**
     * 为地图设置状态监听器，在地图状态为3或7时隐藏缩放按钮
     *
     * @param context
     */
    public void setupMapStatusListener(Context context) {
        addMapStatusListener(new MapStatusListener() {
            @Override
            public void onMapStatusChanged(int mapStatus) {
                // Statuses 3 and 7 hide the zoom layouts. Any other status shows them again only
                // while getmTopMapStatus() returns 3 or 7, and otherwise leaves their visibility
                // unchanged.
                if (mapStatus == 3 || mapStatus == 7) {//传进来mapstatus类型
                    setZoomVisible(false);
                } else {
                    if (getmTopMapStatus() == 3 || getmTopMapStatus() == 7) {
                        setZoomVisible(true);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapMove event) {
        // Only events for this map with type 2 reset the scale bar's shown value to 0. Events for
        // other maps are ignored.
        if (event.mapView == this && event.type == 2) {
            scaleMapView.setShowVaule(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapRotateEnableChanded event) {
        // Turning rotation off leaves Follow mode, turns the map back to 0 and disables the rotate
        // gesture. Turning it on only enables the gesture. The icon is redrawn in both cases.
        if (!event.isRotate) {
            if (getMapLocateMode() == MapLocateMode.Follow) {
                setMapLocateMode(MapLocateMode.Normal);
            }
            setRotateDegree(0);
            getAMap().getUiSettings().setRotateGesturesEnabled(false);
        } else {
            getAMap().getUiSettings().setRotateGesturesEnabled(true);
        }
        refreshMyLocationIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapRotateChanged event) {
        // The compass turns by the negative of the map's rotation, so a map rotation of 30 sets
        // -30. It is hidden while the degree is 0, and any non-zero degree resets the scale's
        // shown value to 0.
        if (event.mapView == this && compassView2 != null) {
            compassView2.setRotata(-event.rotate);
            compassView2.setVisibility(getRotateDegree() == 0 ? GONE : VISIBLE);
            if (getRotateDegree() != 0) {
                scaleMapView.setShowVaule(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMyPositionConfigChanged event) {
        super.onEventMainThread(event);
        // When a map has no location overlay, only the icon is refreshed.
        if (mapLocationCenterer != null) {
            mapLocationCenterer.refreshOnMap();
        }
        refreshMyLocationIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapZoomChanged event) {
        // A zoom change goes through updateScale(0), so the bar is refreshed and shows value 0.
        if (scaleMapView != null) {
            updateScale(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRangeRadarChanged event) {
        // The scale value is reset on every radar change. The radar view follows event.isOn only
        // while one has been added.
        if (scaleMapView != null) {
            scaleMapView.setShowVaule(0);
        }
        if (rangeRadarView != null) {
            if (event.isOn) {
                rangeRadarView.setVisibility(View.VISIBLE);
            } else {
                rangeRadarView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onMyLocationChanged(Location location) {
        super.onMyLocationChanged(location);
        if (mapLocationCenterer != null) {
            // attachMapView builds the markers once a location is known; setLocation moves them.
            mapLocationCenterer.attachMapView(this);
            mapLocationCenterer.setLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        // The icon is redrawn after each fix, because the speed-based icon reads the newest
        // accurate location.
        refreshMyLocationIcon();
    }

    public void updateButtonsVisibility(LinearLayout buttonGroup, boolean is3D, boolean showAllHisPointBtn, boolean showSenseMap) {
        // Visibility is set child by child from the child's tag. A null group does nothing, and
        // children with tags not listed below are left as they are.
        if (buttonGroup != null) {
            int total = buttonGroup.getChildCount();
            for (int i = 0; i < total; i++) {
                View child = buttonGroup.getChildAt(i);
                // A child without a tag counts as 0 and so gets the TAG_SCALE rule.
                int tag = buttonGroup.getChildAt(i).getTag() != null ? (Integer) (buttonGroup.getChildAt(i).getTag()) : 0;

                if (tag == TAG_SCALE) {
                    // The scale and zoom rules are the same: hidden in 3D, shown otherwise.
                    child.setVisibility(is3D ? View.GONE : View.VISIBLE);
                } else if (tag == TAG_MY_LOCATION) {
                    //非3D时显示，否则根据showAllHisPointBtn决定
                    child.setVisibility(showAllHisPointBtn ? View.VISIBLE : View.GONE);
                    // In effect the button is visible whenever the map is not 3D. In 3D it is
                    // visible only when showAllHisPointBtn is true.
                    if (!is3D) {
                        child.setVisibility(View.VISIBLE);
                    }
                } else if (tag == TAG_HIS_POINT) {
                    // Hidden while there are no history point markers. With at least one marker,
                    // it follows the same 3D rule as the my-location button.
                    if (getHisPointMarkerNum() > 0) {
                        //非3D时，如果显示所有标注点按钮，则显示，否则隐藏
                        child.setVisibility(showAllHisPointBtn ? View.VISIBLE : View.GONE);
                        if (!is3D) {
                            child.setVisibility(View.VISIBLE);
                        }
                    } else {
                        child.setVisibility(View.GONE);
                    }
                } else if (tag == TAG_ZOOM) {
                    child.setVisibility(is3D ? View.GONE : View.VISIBLE);
                } else if (tag == TAG_TOP_TIP) {
                    // Hidden whenever showSenseMap is true. Otherwise it is hidden only in 3D.
                    if (showSenseMap) {
                        child.setVisibility(View.GONE);
                    } else {
                        child.setVisibility(is3D ? View.GONE : View.VISIBLE);
                    }
                } else if (tag == TAG_TEAM) {
                    // With showSenseMap, the team button is shown outside 3D only when no track is
                    // recording and a team is set. Without showSenseMap, it is shown outside 3D
                    // when no track is recording or no team is set, and in the remaining case its
                    // visibility is left unchanged.
                    if (showSenseMap) {
                        if (!TrackRecorder.getInstance().hasCurrentTrack() && SpUtils.getCurrentTeam() != null) {
                            child.setVisibility(is3D ? View.GONE : View.VISIBLE);
                        } else {
                            child.setVisibility(View.GONE);
                        }
                    } else {
                        if (!TrackRecorder.getInstance().hasCurrentTrack() || SpUtils.getCurrentTeam() == null) {
                            child.setVisibility(is3D ? View.GONE : View.VISIBLE);
                        }
                    }
                } else if (tag == TAG_MATCH) {
                    // Hidden when there is no match. When there is one, it follows the same 3D
                    // rule as the history point button.
                    if (MatchInfoDB.isHaveMatch()) {
                        //非3D时，如果显示所有标注点按钮，则显示，否则隐藏
                        child.setVisibility(showAllHisPointBtn ? View.VISIBLE : View.GONE);
                        if (!is3D) {
                            child.setVisibility(View.VISIBLE);
                        }
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public LinearLayout createButtonGroupWithMenu(int type, Map<String, OnClickListener> clicks) {
        //工具、图层、叠加、队伍
        Map<String, Integer> datas = new LinkedHashMap<>();
        Integer layersIcon = R.mipmap.btn_tab_satellite_to_map;
        Integer overlayIcon = R.mipmap.btn_tab_superposition;
        if (type == 0) {
            datas.put("工具", R.mipmap.btn_tab_toolbox);
            datas.put("图层", layersIcon);
            datas.put("叠加", overlayIcon);
            datas.put("队伍", R.mipmap.btn_tab_team_off);
        } else if (type == 1) {
            datas.put("图层", layersIcon);
            datas.put("叠加", overlayIcon);
        } else {
            datas.put("叠加", overlayIcon);
        }
        LayoutBuilder builder = new LayoutBuilder(getContext()).withBackgroundRes(R.drawable.bg_map_btn);
        builder.setItemWidth(getContext().getResources().getDimensionPixelSize(com.pelbevik.globallib.R.dimen.dp_35));
        builder.setTextSize(DensityUtils.dpToPxInt(9.0F));
        for (final Map.Entry<String, Integer> entry : datas.entrySet()) {
            System.out.println("Key: " + entry.getKey() + " Value: "
                    + entry.getValue());
            builder.addItem(new ListItem(entry.getKey(), getResources().getDrawable(entry.getValue()), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated clicks, as judged by AppUtil.isFastClick, are dropped before
                    // any action runs.
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    // An override registered in clicks under the item's label replaces the default
                    // action. Labels without an override fall through to the defaults below.
                    if (clicks != null && !clicks.isEmpty()) {
                        OnClickListener li = clicks.get(entry.getKey());
                        if (li != null) {
                            li.onClick(v);
                            return;
                        }
                    }
                    if ("工具".equals(entry.getKey())) {
                        ToastManager.showText("工具", false);
                    } else if ("图层".equals(entry.getKey())) {
                        UmengReporter.onEventNumAdd("TabMapBtnOverlays");
                        // The first flag is true only when the map has no static tile source. The
                        // zoom level is truncated to an int, so 14.7 becomes 14.
                        MapLayerSetDialog dlg = new MapLayerSetDialog(getContext(), getStaticTileSource() != null ? false : true , true, 0, (int) getZoomLevel());
                        dlg.show();
                    } else if ("队伍".equals(entry.getKey())) {
                        ToastManager.showText("队伍", false);
                    } else {
                        // The final branch covers "叠加", the only label left. When the tools dialog
                        // closes, the overlay icon is recomputed.
                        new MapToolsDialog(getContext(), MapViewWithButton.this, new MapToolsDialog.ToolsDialogListener() {
                            @Override
                            public void onClose() {
                                refreshOverlayIcon();
                            }
                        }).show();
                    }
                }
            }));
        }
        // The group is placed at gravity 2, with marginSmall in three of the four margin
        // arguments.
        LinearLayout layout = addLayout(2, builder, marginSmall, marginSmall, marginSmall, 0);
        // Each call replaces overlayButton, so only the newest group's overlay item gets icon
        // updates.
        overlayButton = (TextView) layout.findViewWithTag("map+叠加");
        refreshOverlayIcon();
        // Applies a stored setTileSourceVisible(false) to the new group as soon as it is built.
        applyTileSourceVisible(layout);
        return layout;
    }

    private void refreshOverlayIcon() {
        // The drawable is built in the callable passed to BoltsUtil.excuteInBackground, and the
        // continuation puts the result on the button.
        BoltsUtil.excuteInBackground(new Callable<Drawable>() {
            @Override
            public Drawable call() throws Exception {
                Drawable draw = getContext().getResources().getDrawable(R.mipmap.btn_tab_superposition).mutate();
                int iconSize = DensityUtils.dpToPxInt(18.0F);
                // The icon is tinted green when any overlay is both switched on in the settings
                // and enabled for this map. For example, contour loading on in MapOverlayPrefs
                // with contourEnabled true tints the icon, while the setting alone with
                // contourEnabled false does not.
                if ((MapOverlayPrefs.isTifEnabledKeyOn() && tifEnabled)
                        || (MapOverlayPrefs.isTifOverlayKeyOn() && tifOverlayEnabled)
                        || (MapOverlayPrefs.isTrackNetworkLoadEnabled() && trackNetEnabled)
                        || (MapOverlayPrefs.isContourLoadEnabled() && contourEnabled)
                        || (MapOverlayPrefs.isRangeRadarEnabled() && rangeRadarEnabled)
                        || (SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.compassIndex) == 0 && compassEnabled)
                        || (MapOverlayPrefs.isLocationPicLoadEnabled() && positionPicEnabled)) {
                    draw = TintDrawableUtil.tintDrawable(draw, ColorUtil.getColorStateList(getContext(), com.pelbevik.globallib.R.color.green_19ba1d));
                }
                // setCompoundDrawables uses the drawable's bounds as given, so the bounds must be
                // set to show the icon at 18 dp.
                draw.setBounds(0, 0, iconSize, iconSize);
                return draw;
            }
        }, new Continuation<Drawable, Object>() {
            @Override
            public Object then(Task<Drawable> task) throws Exception {
                Drawable drawable = task.getResult();
                // Skipped when no button group has set overlayButton yet.
                if (drawable != null && overlayButton != null) {
                    overlayButton.setCompoundDrawables(null, drawable, null, null);
                }
                return null;
            }
        });
    }

    public void refreshMyLocationIcon() {
        if (myLocationButton == null) {
            return;
        }
        // When the map is not auto-centring, the plain button image is shown. When it is
        // auto-centring, the image is chosen from four arrays by mode and speed. If
        // mapLocationCenterer is null, the icon stays as it was.
        if (!isMyLocationAutoCenter()) {
            myLocationButton.setImageResource(R.mipmap.map_to_my_loc);
        } else {
            if (mapLocationCenterer != null) {
                Location gpsLocation = null;
                float speed = 0.0f;
                //车辆式开关打开才支持车辆式样定位显示
                if (MapSettingsPrefs.isMotionModeArrowSwitch()) {
                    gpsLocation = LocationManager2.getInstance().getAccurateLocation();
                    //当前gps位置的有效性，以及是否有速度
                    if (gpsLocation != null && System.currentTimeMillis() - gpsLocation.getTime() < 5 * 1000
                            && gpsLocation.getSpeed() > 0) {
                        speed = gpsLocation.getSpeed();
                    }
                }

                //移动的速度，如果大于0说明在速度模式
                if (speed > 0) {
                    // The stored arrow style is the index into all four arrays. Normal mode uses
                    // the button arrays, and any other mode uses the follow icon arrays.
                    if (getMapLocateMode() == MapLocateMode.Normal) {
                        int index = MapSettingsPrefs.getInt("KEY_MY_POSITION_ARROW_COMMON", MapSettingsPrefs.currentLocateMode);
                        myLocationButton.setImageResource(MapSettingsPrefs.normalHaveSpeedButtons[index]);
                    } else {
                        int index = MapSettingsPrefs.getInt("KEY_MY_POSITION_ARROW_COMMON", MapSettingsPrefs.currentLocateMode);
                        myLocationButton.setImageResource(MapSettingsPrefs.followHaveSpeedIcons[index]);
                    }
                } else {
                    if (getMapLocateMode() == MapLocateMode.Normal) {
                        int index = MapSettingsPrefs.getInt("KEY_MY_POSITION_ARROW_COMMON", MapSettingsPrefs.currentLocateMode);
                        myLocationButton.setImageResource(MapSettingsPrefs.normalNoSpeedButtons[index]);
                    } else {
                        int index = MapSettingsPrefs.getInt("KEY_MY_POSITION_ARROW_COMMON", MapSettingsPrefs.currentLocateMode);
                        myLocationButton.setImageResource(MapSettingsPrefs.followNoSpeedIcons[index]);
                    }

                }
            }

        }
    }

    /**
     * @param gravity
     * @param btnResId
     * @param listener
     * @param label
     * @return
     */
    @SuppressWarnings("deprecation")
    public ImageView addIconButton(int gravity, int btnResId, OnClickListener listener, String label) {
        // Uses the light map button background. Margins and click handling come from
        // addStyledIconButton.
        return addStyledIconButton(gravity, btnResId, R.drawable.btn_bg_map_light, listener, label);
    }

    /**
     * @param gravity
     * @param btnResId   图标
     * @param titleResId 标题
     * @param listener
     * @return
     */
    public TextView addTextButton(int gravity, int btnResId, String titleResId, OnClickListener listener) {
        // Uses 9 dp text, a 15 dp icon and a buttonSize square. Padding is 0, so the builder's
        // padding is left unchanged.
        return addTextButtonFull(gravity, btnResId, R.drawable.btn_bg_map_light, titleResId, DensityUtils.dpToPxInt(9.0F), DensityUtils.dpToPxInt(15.0F), buttonSize, 0, listener);
    }

    /**
     * @param gravity
     * @param iconId
     * @param bgRes
     * @param title
     * @param textSize
     * @param iconSize
     * @param size
     * @param padding
     * @param listener
     * @return
     */
    public TextView addTextButtonFull(int gravity, int iconId, int bgRes, String title, int textSize, int iconSize, int size, int padding, View.OnClickListener listener) {
        MapViewWithFloatView.TextViewBuilder builder = new MapViewWithFloatView.TextViewBuilder(getContext());
        // A size of 0 or less falls back to a 38 dp square. iconSize and padding are applied only
        // when they are above 0.
        builder.setWidth(size > 0 ? size : DensityUtils.dpToPxInt(38.0F));
        builder.setHeight(size > 0 ? size : DensityUtils.dpToPxInt(38.0F));
        builder.withImageRes(iconId).withBackgroundRes(bgRes);
        if (iconSize > 0) {
            builder.setIconSize(iconSize);
        }
        builder.setText(title);
        builder.setTextSize(textSize);
        builder.setClickListener(listener);
        if (padding > 0) {
            builder.setPadding(padding);
        }
        // Gravity 6 or 8 swaps the right margin for a top margin. All other gravities get
        // marginSmall on the right and no top margin. Every gravity gets marginSmall below.
        int rightMargin = gravity != 6 && gravity != 8 ? marginSmall : 0;
        int bottomMargin = marginSmall;
        int topMargin = gravity != 6 && gravity != 8 ? 0 : marginSmall;
        return addTextView(gravity, builder, 0, rightMargin, bottomMargin, topMargin);
    }

    /**
     * @param gravity
     * @param iconId
     * @param bgRes
     * @param listener
     * @param label
     * @return
     */
    public ImageView addStyledIconButton(int gravity, int iconId, int bgRes, OnClickListener listener, String label) {
        ImageViewBuilder builder = new ImageViewBuilder(getContext());
        builder.withImageRes(iconId);
        builder.withBackgroundRes(bgRes);
        builder.setWidth(buttonSize);
        builder.setHeight(buttonSize);
        final OnClickListener final_listener = listener;
        // Wraps the listener, so a click with a null listener does nothing. After the listener
        // runs, a non-empty label is reported to analytics under "MapViewButtonClick".
        builder.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (final_listener != null) {
                    final_listener.onClick(v);
                    if (!TextUtils.isEmpty(label)) {
                        UmengReporter.onEvent("MapViewButtonClick", new NameValuePair("name", label));
                    }
                }
            }
        });
        int rightMargin = gravity != 6 && gravity != 8 ? marginSmall : 0;
        int bottomMargin = marginSmall;
        int topMargin = gravity != 6 && gravity != 8 ? 0 : marginSmall;
        // The first margin argument is marginSmall here, whereas addTextButtonFull passes 0 in
        // that place.
        return addImageView(gravity, builder, marginSmall, rightMargin, bottomMargin, topMargin);
    }

    /**
     * 显示所有标注点
     */
    public ImageView addHisPointButton(int gravity) {
        // Repeat calls return the same button, without adding a second one or registering the
        // count listener again.
        if (hisPointButton != null) {
            return hisPointButton;
        }
        hisPointButton = addIconButton(gravity, R.mipmap.btn_tab_map_hispoint_visible,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is cycled before both refreshes, so the overlay and the icon
                        // read the new status.
                        EventUtil.post(new EventMapMove(6));// 标注点显隐
                        SpUtils.cycleHisPointMarkerStatus();// 切换标注点显示状态
                        refreshPositionPicOverlay();
                        refreshHisPointIcon();
                    }
                }, "标注点显示隐藏");
        // Hidden at first. It is shown only while the marker count is above 0.
        hisPointButton.setVisibility(View.GONE);
        setHisPointNumChangeListener(new HisPointNumListener() {
            @Override
            public void onHisPointNumChanged(final int num) {
                // post runs the visibility change on the view's UI thread, so the count listener
                // can be called from any thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (num > 0) {
                            hisPointButton.setVisibility(View.VISIBLE);
                        } else {
                            hisPointButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        // Applies the current marker count right away instead of waiting for the listener to fire.
        if (getHisPointMarkerNum() > 0) {
            hisPointButton.setVisibility(View.VISIBLE);
        } else {
            hisPointButton.setVisibility(View.GONE);
        }
        hisPointButton.setTag(TAG_HIS_POINT);
        return hisPointButton;
    }

    /** Tells the listener of the fingers on the map, its scrolling and flinging, and when it comes to rest. */
    public void addScrollListener(final MapScrollListener listener) {
        // Each gesture callback passes its values unchanged to the matching method of the
        // listener.
        addGestureListener(new MapGestureListener() {
            @Override
            public void onDown(float atx, float aty) {
                listener.onFingerDown(atx, aty);
            }

            @Override
            public void onUp(float atx, float aty) {
                listener.onFingerUp(atx, aty);
            }

            @Override
            public void onFling(float vx, float vy) {
                listener.onFling(vx, vy);
            }

            @Override
            public void onMapStable() {
                listener.onMapStable();
            }

            @Override
            public void onScroll(float mvc2X, float mvc2Y) {
                listener.onScroll(mvc2X, mvc2Y);
            }
        });
    }

    /** Tells the listener the zoom before and after each zoom change. */
    public void addZoomListener(final MapZoomListener listener) {
        // Passes the two slide values unchanged to the listener's changed method, as dx and dy.
        addSlideListener(new SlideListener() {
            @Override
            public void onSlide(float dx, float dy) {
                listener.changed(dx, dy);
            }
        });
    }

    /** Tells the listener the point (GPS) of each tap on the map. */
    public void addSingleTapListener(final MapSingleTapListener listener) {
        // Registered through addOnMarkerClickListener. Each pressed point is handed unchanged to
        // onSingleTap.
        addOnMarkerClickListener(new MapPressListener() {
            @Override
            public void onMapPress(LatLng point) {
                listener.onSingleTap(point);
            }
        });
    }

    /**
     * 添加满宽view
     *
     * @param view
     */
    public void addFullWidthView(View view) {
        // The view fills the width, wraps its content in height and is placed through setTopView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setTopView(view, params);
    }

    /**
     * 顶部数据
     *
     * @param isRecord
     */
    public MapTopDataView addTopDataView(boolean isRecord) {
        // Cached like topTipView, so isRecord takes effect only on the first call. setTopView
        // places the view again on every call.
        if (topDataView == null) {
            topDataView = new MapTopDataView(this.getContext(), isRecord, this);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setTopView(topDataView, params);
        return topDataView;
    }


    /**
     * 添加满宽view
     *
     * @param topView
     */
    public void addTopFullWidthView(View topView) {
        // Uses the same full-width, wrap-height placement as addFullWidthView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setTopView(topView, params);
    }

}
