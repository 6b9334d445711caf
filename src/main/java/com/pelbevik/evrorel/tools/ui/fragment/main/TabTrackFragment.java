/*
 * Runs the map tab: it builds the map screen and its buttons, then keeps overlays in step with app
 * state. These overlays are saved points, the navigation track, a route plan, alarms, a
 * destination line with a distance label, the watched team's track, and team or nearby-device
 * members. Most updates arrive as EventBus events on the main thread, and those that touch the map
 * are wrapped in runnables handed to runWhenMapLoaded so they wait for the map. onCreateView must
 * run before onActivityCreated, which adds the map buttons and calls initAllOverlays; onDestroy
 * tears the overlays down through removeAllOverlays. Visibility changes start and stop the
 * location listener, the member-time timer and the position report callback. Full-screen mode
 * fades or hides the controls with two shared animations, and database reads go to background
 * tasks whose callbacks update the views.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.pelbevik.evrorel.Constants;
import com.pelbevik.evrorel.activitysign.db.access.ActivityTrackDB;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.baidutts.BaiduTtsManager;
import com.pelbevik.evrorel.bluetooth.db.BluetoothPosDB;
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo;
import com.pelbevik.evrorel.map.layer.TeamTrackLayer;
import com.pelbevik.evrorel.map.layer.line.LineLayer;
import app.map.track.layer.RoutePlanLayer;
import com.pelbevik.evrorel.map.layer.line.TrackHisPointLayer;
import com.pelbevik.evrorel.map.layer.markers.MarkerLayer;
import com.pelbevik.evrorel.map.layer.overlays.points.AlarmPointLayer;
import com.pelbevik.evrorel.map.layer.overlays.points.MemberHisPointLayer;
import com.pelbevik.evrorel.map.layer.overlays.points.NavigationHisPointLayer;
import com.pelbevik.evrorel.map.layer.overlays.points.TeamMemberLayer;
import com.pelbevik.evrorel.map.model.MapButtonPosition;
import com.pelbevik.evrorel.map.model.MarkerIconInfo;
import com.pelbevik.evrorel.map.model.interfaces.MapZoomListener;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.meizu.MeizuUtil;
import com.pelbevik.evrorel.outing.publish.OutingPublisher;
import com.pelbevik.evrorel.stat.StatUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationAlarmManager;
import com.pelbevik.evrorel.tools.business.managers.RecordingManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.managers.common.MonitoringManager;
import com.pelbevik.evrorel.tools.business.managers.common.TeamManager;
import com.pelbevik.evrorel.tools.business.models.AttachFile;
import com.pelbevik.evrorel.tools.business.models.Destination;
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackNavigation;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.domain.events.EvenMapZoomButtonClicked;
import com.pelbevik.evrorel.domain.events.EvenNeedCheckNetState;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventAlarmChanged;
import com.pelbevik.evrorel.domain.events.EventAutoPauseSwitchChanged;
import com.pelbevik.evrorel.domain.events.EventBlueToothPosChanged;
import com.pelbevik.evrorel.domain.events.EventCaptaionCommandChanged;
import com.pelbevik.evrorel.domain.events.EventChangeMeasureDistanceMod;
import com.pelbevik.evrorel.domain.events.EventChatMessageAdded;
import com.pelbevik.evrorel.domain.events.EventCheckLocationPicsUpload;
import com.pelbevik.evrorel.domain.events.EventCompassOverlayToMapView;
import com.pelbevik.evrorel.domain.events.EventDeviateMaxTimes;
import com.pelbevik.evrorel.domain.events.EventEditHisPoint;
import com.pelbevik.evrorel.domain.events.EventEnduranceGpsCheck;
import com.pelbevik.evrorel.domain.events.EventFirstLocate;
import com.pelbevik.evrorel.tools.business.models.events.EventGnssStatusChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventGpsStatusChanged;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged;
import com.pelbevik.evrorel.domain.events.EventLoadTrackDialogState;
import com.pelbevik.evrorel.domain.events.EventLocationPicsChange;
import com.pelbevik.evrorel.domain.events.EventLocationPictureUploadProgress;
import com.pelbevik.evrorel.domain.events.EventMainTtsChanged;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.domain.events.EventMapLongClick;
import com.pelbevik.evrorel.domain.events.EventMapMove;
import com.pelbevik.evrorel.domain.events.EventMapRotateChanged;
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged;
import com.pelbevik.evrorel.domain.events.EventMemberPosInfoDb;
import com.pelbevik.evrorel.domain.events.EventMemberPosUpTime;
import com.pelbevik.evrorel.domain.events.EventMemberPostReset;
import com.pelbevik.evrorel.domain.events.EventMyLocationClick;
import com.pelbevik.evrorel.domain.events.EventMyPositionArrowChanged;
import com.pelbevik.evrorel.domain.events.EventNavigationDeviateChanged;
import com.pelbevik.evrorel.domain.events.EventNavigationHisPointReached;
import com.pelbevik.evrorel.domain.events.EventNeedCheckPopUpWindowNext;
import com.pelbevik.evrorel.domain.events.EventNeedTakeLocPic;
import com.pelbevik.evrorel.tools.business.models.events.EventNewStep;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged;
import com.pelbevik.evrorel.domain.events.EventRoutePlanDataChanged;
import com.pelbevik.evrorel.domain.events.EventScreenAlwaysSwitchChanged;
import com.pelbevik.evrorel.domain.events.EventShowBlueToothMemberTrack;
import com.pelbevik.evrorel.domain.events.EventShowMemberPosTime;
import com.pelbevik.evrorel.domain.events.EventShowOrHideMemberTrack;
import com.pelbevik.evrorel.domain.events.EventSimulateLocation;
import com.pelbevik.evrorel.domain.events.EventSportRecordDb;
import com.pelbevik.evrorel.domain.events.EventSportRecordStatusChanged;
import com.pelbevik.evrorel.domain.events.EventTabViewVisibleChanged;
import com.pelbevik.evrorel.domain.events.EventTrackDestChange;
import com.pelbevik.evrorel.domain.events.EventTrackNavigationChange;
import com.pelbevik.evrorel.domain.events.EventTrackPause;
import com.pelbevik.evrorel.domain.events.EventTrackResume;
import com.pelbevik.evrorel.domain.events.EventTrackStart;
import com.pelbevik.evrorel.domain.events.EventTrackStop;
import com.pelbevik.evrorel.domain.events.EventTtsStatusUpdate;
import com.pelbevik.evrorel.domain.events.EventWatchTeamChanged;
import com.pelbevik.evrorel.domain.events.EventZTeamMemberSimpleInfoDb;
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.ui.activity.GpsTestActivity;
import com.pelbevik.evrorel.tools.ui.activity.ShowTipsGuideActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.MapLocationPictureProgressView;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportTrackRecordingActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsLoadActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialogs;
import com.pelbevik.evrorel.tools.ui.dialog.FeedbackDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MapTipDialog;
import com.pelbevik.evrorel.tools.ui.dialog.RecordStartTipDialog;
import com.pelbevik.evrorel.tools.ui.dialog.ReverseNavigationDialog;
import com.pelbevik.evrorel.tools.ui.dialog.ToolboxDialog;
import com.pelbevik.evrorel.tools.ui.dialog.TrackGuideDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog;
import com.pelbevik.evrorel.tools.ui.drawable.BaseDrawable;
import com.pelbevik.evrorel.tools.ui.fragment.BaseMapFragment;
import com.pelbevik.evrorel.tools.ui.views.AnnouncementTextView;
import com.pelbevik.evrorel.tools.ui.views.BluetoothTeamDialog;
import com.pelbevik.evrorel.tools.ui.views.LucencyCompassView;
import com.pelbevik.evrorel.tools.ui.views.MapMainDialog;
import com.pelbevik.evrorel.tools.ui.views.SportTipView;
import com.pelbevik.evrorel.tools.ui.views.TeamInfoDialog;
import com.pelbevik.evrorel.tools.ui.views.TrackMapFloatView;
import com.pelbevik.evrorel.tools.ui.widget.MapCompassView;
import com.pelbevik.evrorel.tools.ui.widget.MeasureDistanceTitleView;
import com.pelbevik.evrorel.tools.ui.widget.RedDotGuideView;
import com.pelbevik.evrorel.tools.ui.widget.TrackCtrlView;
import com.pelbevik.evrorel.tools.ui.widget.maintab.TabView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BitmapCacher;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.DelayUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtils;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MilepostUtils;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.PopAdvUtil;
import com.pelbevik.evrorel.tools.utils.PxUtil;
import com.pelbevik.evrorel.tools.utils.SimulateLocationManager;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.ViewUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks for the satellite count, location pictures, compass, toolbox and search views
 * wired in onCreateView. Many fields are package-private, and each helper listener, task and
 * runnable class is built with this fragment as its argument, so those helpers can reach this
 * state.
 */
public class TabTrackFragment extends BaseMapFragment implements View.OnClickListener {
    public MapViewWithButtonAndLongPress mapViewWithLongPress;
    MapViewWithButton mapButtonView;
    ImageView locationPicturesButton;
    TrackRecorder trackManager;
    public LinearLayout topLayout;
    ImageView teamButton;
    TextView scaleText;
    AnnouncementTextView announcementView;
    private MeasureDistanceTitleView measureTitleView;
    /**
     * Line layers of the navigation track. clearNavigationOverlays removes every entry from the
     * map and then empties the list, so entries stay owned here until that call.
     */
    final List<LineLayer> trackLines = new LinkedList<>();
    /**
     * Changed only through setFullScreen. The padding, margin, click and back handlers read it to
     * choose between the full-screen and the normal layout.
     */
    public boolean fullScreen = false;
    /**
     * Whether the floating controls should show. setFullScreenLayout writes it, and the track
     * start handler and refreshControlsVisibility read it to pick the fade-in or fade-out state.
     */
    public boolean controlsVisible = true;
    /**
     * Count of enabled alarms cached by refreshAlarmCount. The alarm button is visible only while
     * it is above 0.
     */
    public int alarmCount = 0;
    // 山迹信息
    public TrackMapFloatView trackFloatView;
    private LucencyCompassView lucencyCompassView;
    // 追踪控制
    public TrackCtrlView trackCtrlView;
    boolean pendingUpdate = false;
    /**
     * Today's date as year-month-day, built in onMapVisible and compared with the stored last open
     * date to count the distinct days the map was opened.
     */
    private String currentDate = "";
    /**
     * Each overlay layer below is null until created and is set back to null when removed. The
     * null checks in the methods below rely on that to decide whether to create, refresh or skip a
     * layer.
     */
    NavigationHisPointLayer navigationLayer = null;
    private RoutePlanLayer routePlanLayer = null;
    TrackHisPointLayer hisPointLayer = null;
    MemberHisPointLayer memberHisPointLayer = null;
    TeamTrackLayer trackLayer = null;
    private MarkerLayer destMarkerLayer = null;
    private LineLayer destLineLayer = null;
    AlarmPointLayer alarmLayer = null;
    /**
     * Handler on the main looper whose messages go to TabTrackHandlerCallback. Message 1, the same
     * value as MSG_REFRESH_HIS_POINTS, is sent whenever saved points need reloading.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper(), new TabTrackHandlerCallback(this));
    TeamMemberLayer teamOverlay = null;
    /**
     * Times in epoch milliseconds. onLoadTeamClick compares lastTeamLoadTime with
     * LOAD_TEAM_MIN_INTERVAL of 2000 ms to limit how often the team list opens.
     */
    long lastTeamLoadTime, lastTeamChangeTime = 0;
    public static final int LOAD_TEAM_MIN_INTERVAL = 2 * 1000;
    private static final int MSG_REFRESH_HIS_POINTS = 1;
    /**
     * These fields are static, so they outlive this fragment instance. Each time the tab is
     * hidden, onVisibilityChanged stores the current map centre and zoom here.
     */
    public static LatLng lastCenterPoint = null;
    public static float lastZoomLevel = 0.0F;
    /**
     * Written through setAutoFollow. Opening the toolbox sets it to false.
     */
    private boolean autoFollow = true;
    //导航
    private int milepostNavIndex = 0;
    /**
     * Map text showing the distance to the destination. updateDistanceLabel creates it on first
     * need and removes it, setting it back to null, once the line, the destination or the location
     * is missing.
     */
    private Text distanceLabel = null;
    private View rootView;
    private View titleBarView;
    private MapCompassView compassView;
    /**
     * Registered only while the tab is visible. onVisibilityChanged adds it when shown and removes
     * it when hidden.
     */
    private LocationManager.LocationListener locationListener = new TabTrackLocationListener(this);
    /**
     * Shared by both the track_out and see_now animations built in onCreateView.
     */
    private Animation.AnimationListener animationListener = new ControlsAnimationListener(this);
    MarkerLayer markerLayer;
    private boolean initialized = false;

    /**
     * Fetches the TrackRecorder singleton early because loadHisPoints and removeHisLayers read
     * trackManager. The report callback is built once here and later switched on or off by
     * refreshPositionReport.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("执行了TabTrackFragment的onCreate()");
        trackManager = TrackRecorder.getInstance();
        positionReportCallback = new TabTrackReportCallback(this);
    }

    /**
     * The cast means the host must be a BaseActivity; any other activity throws ClassCastException
     * here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    /**
     * Kept so dismissDialogs can close them. mainDialog also decides canShowPopup.
     */
    public MapMainDialog mainDialog;
    public ToolboxDialog toolsDialog;

    /**
     * Only inflates and wires views here. The map buttons, team overlay and other overlays wait
     * for onActivityCreated, which takes the map view from getMapView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.tab_map, container, false);

        mapViewWithLongPress = rootView.findViewById(R.id.vTabMapLongPress);
        mapViewWithLongPress.getMapView().setFloatTopLayout(R.layout.tab_map_top);

        titleBarView = rootView.findViewById(R.id.lyAllTopFloat);
        measureTitleView = rootView.findViewById(R.id.vMeasureDistanceTitle);
        announcementView = rootView.findViewById(R.id.tvAnnouncement);
        scaleText = rootView.findViewById(R.id.tvScale);
        compassView = rootView.findViewById(R.id.ivCompass);
        trackFloatView = rootView.findViewById(R.id.vTabTrackFloat);

        compassView.setOnClickListener(this);
        compassView.setVisibility(View.INVISIBLE);

        satelliteNumText = (TextView) rootView.findViewById(R.id.tvSatelliteNum);
        topLayout = (LinearLayout) rootView.findViewById(R.id.lyTop);
        // topOffset holds the tab bar height when the activity shows its tab view, and 0
        // otherwise. It is later used as the bottom padding of the track controls and in the map
        // button margins.
        if (MainActivity.currentInstance != null && !MainActivity.currentInstance.hideTabView) {
            topOffset = TabView.TAB_HEIGHT;
        } else {
            topOffset = 0;
        }
        mediumPadding = getResources().getDimensionPixelSize(R.dimen.com_padding_medium_large);
        // The satellite icon is sized to the medium text size so it lines up with the count.
        // setCompoundDrawables uses the bounds set here, unlike the intrinsic-bounds variant.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_satellite_connected_small);
        int iconSize = (int) getResources().getDimension(R.dimen.com_textsize_medium);
        drawable.setBounds(0, 0, iconSize, iconSize);
        satelliteNumText.setCompoundDrawables(drawable, null, null, null);
        satelliteNumText.setOnClickListener(this);

        toolboxButton = rootView.findViewById(R.id.btnToolbox);
        toolboxButton.setOnClickListener(this);

        locationSearchButton = rootView.findViewById(R.id.btnLocationSearch);
        locationSearchButton.setOnClickListener(this);
        alarmButton = rootView.findViewById(R.id.btnToolboxLocAlarm);
        locationPicturesButton = rootView.findViewById(R.id.btnLocationPictures);
        locationPicturesButton.setOnClickListener(this);
        deviateWarnView = rootView.findViewById(R.id.vDeviateWarn);
        autoPausedText = rootView.findViewById(R.id.tvAutoPaused);
        trackCtrlView = rootView.findViewById(R.id.lyTrackCtrl);
        trackCtrlView.setPadding(0, 0, 0, topOffset);
        sportTipView = rootView.findViewById(R.id.sportTipView);
        sportTipView.setClickable(true);//必须设置为true 才会响应 事件
        sportTipView.setOnClickListener(new SportTipClickListener(this));

        // The stub inflates its layout only when refreshSimulateLocation first makes it visible.
        simulateLocationStub = (ViewStub) rootView.findViewById(R.id.vsSimulateLocation);

        // The location-picture progress view is inflated on its own and added below the map's
        // title area. It starts GONE, and upload progress events reveal it.
        LinearLayout mapLayerGroup = mapViewWithLongPress.getMapView().getBelowTitleView();

        View root = inflater.inflate(R.layout.view_parent_location_pic, null);
        locationPictureProgress = root.findViewById(R.id.rlLocationPicture);
        locationPictureProgress.setVisibility(View.GONE);
        mapLayerGroup.addView(root);

        // Two shared animations: track_out runs over 5000 ms and see_now over 100 ms. Both report
        // to animationListener, and callers pick see_now to show controls and track_out to hide
        // them.
        trackOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.track_out);
        trackOutAnimation.setDuration(5000);
        trackOutAnimation.setAnimationListener(animationListener);
        seeNowAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.see_now);
        seeNowAnimation.setDuration(100);
        seeNowAnimation.setAnimationListener(animationListener);
        // Registers LongPressPreDrawListener on the long-press panel's view tree, so it runs
        // before each draw of that panel.
        mapViewWithLongPress.getMapLongPress().getViewTreeObserver().addOnPreDrawListener(new LongPressPreDrawListener(this));
        return rootView;
    }

    /**
     * Starts the location picture publisher only after checkLogin passes. Called from the picture
     * button and from EventNeedTakeLocPic.
     */
    private void checkLocationPictureUpload() {
        if (AuthManager.getInstance().checkLogin(getActivity())) {
            OutingPublisher.start(getActivity(), 3000, 3002);
        }
    }

    private ImageView toolboxButton;
    private ImageView modeButton;
    private ImageView locationSearchButton;
    private ImageView alarmButton;
    private ImageView mapModeButton;
    private ImageView zoomOutButton;
    private ImageView zoomInButton;
    private ImageView layerButton;
    private View deviateWarnView;
    private TextView autoPausedText;
    private Animation trackOutAnimation;
    private Animation seeNowAnimation;
    /**
     * Both values are computed in onCreateView and reused for the padding and margin math.
     */
    private int topOffset, mediumPadding;

    /**
     * Builds the red-dot guide on first call and anchors it to layerButton, so the first call must
     * come after onActivityCreated creates that button. Later calls return the same instance.
     */
    private RedDotGuideView getLocationPictureGuide() {
        if (locationPictureGuide == null) {
            locationPictureGuide = new RedDotGuideView(getContext(), "5.3.0", "KEY_RED_DOT_ALERT_LOCATION_PICTURE");
            locationPictureGuide.setTargetView(layerButton);
            locationPictureGuide.setShowType(0);
        }
        return locationPictureGuide;
    }

    /**
     * Adds the map buttons first, then the overlays and initial state. The order matters:
     * refreshTeamButton needs teamButton and refreshTtsButton needs ttsButton, and both are
     * assigned just above their calls.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mapButtonView = (MapViewWithButton) getMapView();
        mapButtonView.setShowScaleType(1);
        mapButtonView.getChildCount();
        mapButtonView.getButtonCount(MapButtonPosition.LeftBottom);

        // 图层
        layerButton = mapButtonView.addButton(MapButtonPosition.LeftBottom, R.drawable.btn_satellite_to_map, new LayerButtonClickListener(this), "图层");
        // A true tag marks a button that setFullScreenLayout hides (GONE) in tracking mode and
        // shows otherwise. Untagged buttons are left alone there.
        layerButton.setTag(true);
        // 当前队伍
        mapButtonView.addSpace(MapButtonPosition.LeftBottom);
        teamButton = mapButtonView.addButton(MapButtonPosition.LeftBottom, R.drawable.btn_team_off, new TeamButtonClickListener(this), "队伍加载");
        teamButton.setTag(true);

        zoomInButton = mapButtonView.addZoomInButton(MapButtonPosition.RightBottom);
        zoomOutButton = mapButtonView.addZoomOutButton(MapButtonPosition.RightBottom);
        mapButtonView.addLocateButton(MapButtonPosition.LeftBottom);

        // The team member overlay is made once here and kept until removeAllOverlays sets it to
        // null. Several team event handlers call it without a null check, so they depend on this
        // having run.
        teamOverlay = new TabTeamMemberLayer(this, mapButtonView);
        teamOverlay.addToMap(mapButtonView);

        // The translucent compass fills the map container and is inserted at child index 2, above
        // the first two children and below later ones. setCompassVisibility shows or hides it.
        lucencyCompassView = new LucencyCompassView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mapButtonView.addView(lucencyCompassView, 2, lp);

        // 当前队伍
        refreshTeamButton();

        mapModeButton = mapButtonView.addMapModeButton(MapButtonPosition.RightBottom);
        ttsButton = mapButtonView.addTtsButton(MapButtonPosition.RightBottom);

        // Bottom margins start at topOffset. refreshMapButtonMargins then replaces them with the
        // value for the current long-press and full-screen state.
        mapButtonView.setBottomMargin(MapButtonPosition.LeftBottom, topOffset);
        mapButtonView.setBottomMargin(MapButtonPosition.RightBottom, topOffset);
        mapButtonView.setFloatViewPaddingTop(fullScreen ? 0 : mediumPadding);
        refreshMapButtonMargins();
        refreshTtsButton();
        initAllOverlays();
        refreshAlarmCount();
        if (LocationManager.getInstance().getAccurateLocation() == null) {
            announcementView.setLatlon(null);
        } else {
            announcementView.setLatlon(LocationManager.getInstance().getAccurateLocation());
        }
        refreshGpsStatusText();
        getLocationPictureGuide().show();

        // A stored state of 0 shows the translucent compass; any other value hides it, as
        // setCompassVisibility maps it.
        setCompassVisibility(SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.DEFAULT_COMPASS_OVERLAY_STATE));

        // Track ids to centre on arrive as a serialized HashSet in the launching intent, and a
        // missing extra passes null. The cast requires the extra to be a HashSet<Long>.
        Serializable tracksSet = getActivity().getIntent().getSerializableExtra("EXTRE_CENTER_TRACK_IDS");
        mapButtonView.showTracks(true, getActivity().getIntent().getBooleanExtra("EXTRE_CENTER_IF_HAVE_NEW_TRACK", false), tracksSet == null ? null : (HashSet<Long>) tracksSet);
    }

    /**
     * The null checks let this run before any dialog was created. The fields are not cleared
     * afterwards, so a later call dismisses the same instances again.
     */
    public void dismissDialogs() {
        if (mainDialog != null) {
            mainDialog.dismiss();
        }
        if (toolsDialog != null) {
            toolsDialog.dismiss();
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    /**
     * The zoom listener is added in onResume and removed in onPause, so zoom callbacks reach only
     * a resumed fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapButtonView.addMapZoomListener(mapZoomListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapButtonView.removeMapZoomListener(mapZoomListener);
    }

    @Override
    protected void onMapVisible() {
        super.onMapVisible();
        loadTeamInfo();
        moveToMyLocation();
        // Calls the watch-team handler directly with the stored id, so the map shows the current
        // team without waiting for a posted event.
        onEventMainThread(new EventWatchTeamChanged(SpUtils.getWatchTeamId()));

        // 已开启罗盘的情况下地图添加
        int type = SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.DEFAULT_COMPASS_OVERLAY_STATE);
        // The stored compass state is posted rather than applied directly, so every subscriber,
        // this fragment included, receives the same value.
        EventUtil.post(new EventCompassOverlayToMapView(type));

        // Counts distinct calendar days the map was opened: the counter grows only when today's
        // date differs from the stored one. The feedback prompt needs a stored earlier date and a
        // count that is a multiple of 3. For example, counts 3 and 6 qualify and 4 does not. On a
        // qualifying day the check repeats on each later onMapVisible call, and the first ever
        // open never prompts.
        String oldDate = SpUtils.getLastOpenDate();
        DateUtils.DateDetail detail = DateUtils.getDateDetail(System.currentTimeMillis());
        currentDate = detail.year + "-" + detail.month + "-" + detail.day;
        int oldCount = SpUtils.getOpenDayCount();
        if (!currentDate.equals(oldDate)) {
            SpUtils.setLastOpenDate(currentDate);
            oldCount += 1;
            SpUtils.setOpenDayCount(oldCount);
        }
        if (!TextUtil.isEmpty(oldDate) && oldCount > 0 && oldCount % 3 == 0) {
            // 每累计打开3天提示一次反馈
            FeedbackDialog.tryShow(getActivity());
        }
        refreshSimulateLocation();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Frame drawing is enabled only while the tab is visible.
        mapButtonView.setDrawFrameEnable(visible);
        if (visible) {
            // A one-shot flag set by EvenNeedCheckNetState. It is cleared before the check, so one
            // request shows the no-network dialog at most once.
            if (needCheckNetState) {
                needCheckNetState = false;
                if (!NetworkUtil.isNetworkUseable()) {
                    ConfirmDialog.showNetworkUnavailable(getActivity());
                }
            }
            showTipsIfNeeded();
            LocationManager.getInstance().addLocationListener(locationListener);

            // Message 1 asks the handler to reload saved points. It is sent only when the
            // saved-point layer already exists.
            if (hisPointLayer != null) {
                uiHandler.sendEmptyMessage(1);
            }
            refreshTeamNum();
            // The inversion in setCompassSelected means the satellite count ends up selected while
            // GPS is still connecting and unselected once it is not.
            setCompassSelected(!isGpsConnecting());
            refreshPositionReport();
            // Deviation events are ignored while the tab is hidden, so the warning is resynced
            // from TrackNavigationManager whenever the tab comes back.
            if (TrackNavigationManager.getInstance().isDeviated()) {
                showDeviateWarn();
            } else {
                hideDeviateWarn();
            }
            ((MapViewWithButton) mapView).refreshTrackInfo();
            checkLoadTeamPlugin();
            announcementView.start();
            refreshMemberPosTime();
            refreshTeamButton();
            // While recording with auto-centre on, the map jumps back to the latest accurate
            // position. Nothing moves if no position is known yet.
            if (TrackRecorder.getInstance().isRecording() && mapButtonView.isAutoCenter()) {
                // 开始即时轨迹后则居中显示
                LatLng centerPoint = LocationManager.getInstance().getAccurateLatLng();
                if (centerPoint != null) {
                    mapButtonView.moveTo(centerPoint);
                }
            }
            // Replays a navigation change that EventTrackNavigationChange deferred while the tab
            // was hidden.
            if (pendingNavigationRefresh) {
                refreshNavigationState();
            }
            if (teamInfoDialog != null && teamInfoDialog.isShowing()) {
                teamInfoDialog.refresh();
            }
            refreshSportRecord();
            refreshLocationPictures();
            mapButtonView.onMapShow();
        } else {
            // The hidden branch stops location updates, saves the map view into the static
            // lastCenterPoint and lastZoomLevel, stops the member-time timer and closes
            // pendingDialog.
            LocationManager.getInstance().removeLocationListener(locationListener);
            lastCenterPoint = getMapView().getCenterGpsPoint();
            lastZoomLevel = getMapView().getZoomLevel();
            announcementView.stop();
            stopRefreshTimer();
            if (pendingDialog != null) {
                pendingDialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNeedCheckPopUpWindowNext event) {
        // Re-runs the tip chain when another popup asks for the next one.
        showTipsIfNeeded();
    }

    /**
     * Picks one branch per call. The branches are: the device-specific settings guide, then the
     * track guide or record start tip on tab 2 once that guide is done, then the delayed
     * location-picture guide, or else an advert attempt. popupShown is static, so the
     * settings-guide branch runs at most once per process, and the shown flag in preferences keeps
     * it from returning on later launches.
     */
    final void showTipsIfNeeded() {
        if (!popupShown && !SpUtils.isPhoneTipsGuideShown()
                && (!SpUtils.isOldUser() || SpUtils.needShowTipsAgain())) {
            // 按手机厂商展示设置引导
            popupShown = true;
            // The MeizuUtil checks are tried in order. On a device that matches none of them no
            // guide is launched, but the guide is still marked as shown.
            if (MeizuUtil.isFlyme()) {
                ShowTipsGuideActivity.launch(getActivity(), MeizuUtil.PHONE_MODEL_MEIZU);
            } else if (MeizuUtil.isMiUi()) {
                ShowTipsGuideActivity.launch(getActivity(), MeizuUtil.PHONE_MODEL_XIAOMI);
            } else if (MeizuUtil.isHuaWei()) {
                ShowTipsGuideActivity.launch(getActivity(), MeizuUtil.PHONE_MODEL_HUAWEI);
            } else if (MeizuUtil.isKuPai()) {
                ShowTipsGuideActivity.launch(getActivity(), MeizuUtil.PHONE_MODEL_KUPAI);
            }
            SpUtils.setPhoneTipsGuideShown();
        } else if (SpUtils.isPhoneTipsGuideShown() && MainActivity.currentInstance != null && MainActivity.currentInstance.currentTab == 2) {
            if (!TrackRecorder.getInstance().isRecording()) {
                // When not recording, the track guide is shown once and marked, and the method
                // returns before the location-picture guide check at the end.
                if (SpUtils.getBoolean("KEY_TRACK_GUIDE_SHOWN", false)) {
                    return;
                }
                popupDialog = new TrackGuideDialog(getActivity());
                popupDialog.setOnDismissListener(new TrackGuideDismissListener(this));
                popupDialog.show();
                SpUtils.setTrackGuideShown();
                return;
            }
            // 记录开始
            if (SpUtils.needShowRecordStartTip()) {
                popupDialog = new RecordStartTipDialog(getActivity());
                popupDialog.setOnDismissListener(new RecordStartTipDismissListener(this));
                popupDialog.show();
                SpUtils.setRecordStartTipShown();
                return;
            }
        } else if (SpUtils.getBoolean("KEY_LOC_PIC_GUIDE_2", true)) {
            // 位置照片提示
            DelayUtil.delay(new LocationPictureGuideTask(this), 1500L, true);
        } else {
            // 不动声响的广告
            PopAdvUtil.tryPopupAdvDialog(activity, 1);
        }
        // Once KEY_LOC_PIC_GUIDE_1 holds false, the red-dot guide is dismissed on every pass.
        // dismissGuide accepts a null guide.
        if (!SpUtils.getBoolean("KEY_LOC_PIC_GUIDE_1", true)) {
            dismissGuide(locationPictureGuide);
        }
    }

    /**
     * Static, so it is shared by all instances and survives the fragment being recreated within
     * the same process.
     */
    private static boolean popupShown = false;

    /**
     * True when the main dialog is absent or not showing and no load-track dialog is open, as last
     * reported by EventLoadTrackDialogState.
     */
    final boolean canShowPopup() {
        return (mainDialog == null || !mainDialog.isShowing()) && !trackDialogShowing;
    }

    /**
     * Last tip dialog shown by showTipsIfNeeded. dismissDialogs closes it.
     */
    Dialog popupDialog;

    public ImageView getLocationPicturesButton() {
        return locationPicturesButton;
    }

    /**
     * A logged-in user gets a background load whose result goes to LocationPicturesLoadedCallback.
     * A logged-out user only has the progress view hidden, guarded against the view not being
     * built yet.
     */
    private void refreshLocationPictures() {
        if (AuthManager.getInstance().isLoggedIn()) {
            BoltsUtil.excuteInBackground(new LoadLocationPicturesTask(this), new LocationPicturesLoadedCallback(this));
        } else {
            if (locationPictureProgress != null) {
                locationPictureProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A fresh AtomicBoolean, starting false, is handed to both the background task and its UI
     * callback. This lets the task pass a flag across threads to the callback for this one
     * refresh.
     */
    private void refreshSportRecord() {
        AtomicBoolean bStartRecord = new AtomicBoolean(false);
        BoltsUtil.excuteInBackground(new LoadSportRecordTask(this, bStartRecord), new SportRecordLoadedCallback(this, bStartRecord));
    }

    // 返回键处理
    public boolean handleBackPressed() {
        if (measureMode) {
            toggleMeasureMode();
            return true;
        } else if (mapViewWithLongPress.getMapLongPress().getVisibility() == View.VISIBLE) {
            // Closing the panel restores the zoom buttons that refreshBottomPadding hid while it
            // was open, except in full screen.
            mapViewWithLongPress.hideLongPressView();
            if (!fullScreen) {
                if (MainActivity.currentInstance != null) {
                    MainActivity.currentInstance.setTabViewVisible(false);
                }
                zoomOutButton.setVisibility(View.VISIBLE);
                zoomInButton.setVisibility(View.VISIBLE);
            }
            return true;
        } else if (fullScreen) {
            if (MainActivity.currentInstance != null) {
                setFullScreen(false, MainActivity.currentInstance.isTrackingMode);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Overlays are removed here so their map layers do not remain after the fragment is
        // destroyed.
        super.onDestroy();
        removeAllOverlays();
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before dispatch. The picture and toolbox buttons ignore rapid
        // repeat taps through AppUtil.isFastClick.
        BehaviorLogManager.getInstance().trackFragmentClick(this, v);
        switch (v.getId()) {
            case R.id.tvSatelliteNum:
                if (getActivity() != null) {
                    BaseActivity.launchActivity(getActivity(), GpsTestActivity.class);
                }
                break;
            case R.id.btnLocationPictures:
                if (!AppUtil.isFastClick()) {
                    StatUtil.onEventNumAdd("TabMapBtnLocPic");
                    checkLocationPictureUpload();
                }
                break;
            case R.id.ivCompass:
                // Tapping the compass leaves Follow mode for Normal before zeroing the rotation.
                // Any other locate mode is kept.
                if (mapView.getMapLocateMode() == ArcgisMapView.MapLocateMode.Follow) {
                    mapView.setMapLocateMode(ArcgisMapView.MapLocateMode.Normal);
                }
                mapView.setRotateDegree(0);
                break;
            case R.id.btnToolbox:
                if (!AppUtil.isFastClick()) {
                    StatUtil.onEventNumAdd("TabMapBtnTools");
                    // A new ToolboxDialog is built on each tap and kept in toolsDialog for
                    // dismissDialogs. Auto follow is turned off as it opens.
                    toolsDialog = new ToolboxDialog(getActivity());
                    toolsDialog.setOnCancelListener(new ToolboxCancelListener(this));
                    setAutoFollow(false);
                    toolsDialog.show();
                }
                break;
            case R.id.btnLocationSearch:
                StatUtil.onEventNumAdd("TabMapBtnSearch");
                BaseActivity.launchActivity(getActivity(), LocationSearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNeedTakeLocPic event) {
        checkLocationPictureUpload();
    }

    public void setAutoFollow(boolean autoFollow) {
        this.autoFollow = autoFollow;
    }

    private void refreshTtsButton() {
        // The icon shows "open" only when voice broadcast is enabled in settings and the TTS
        // engine reports ready.
        setTtsIcon(SpUtils.isTtsMain() && BaiduTtsManager.INSTANCE.isReady());
    }

    /**
     * The button is hidden when there is nothing to announce: not recording, no destination and no
     * enabled alarms. If any one of those holds, it shows with the open or closed icon.
     */
    private void setTtsIcon(boolean isOpened) {
        if (!TrackRecorder.getInstance().isRecording() && SpUtils.getDestination() == null && AlarmDB.getInstace().getAllEnableAlarmCount() <= 0) {
            ttsButton.setVisibility(View.GONE);
        } else {
            ttsButton.setVisibility(View.VISIBLE);
            if (isOpened) {
                ttsButton.setImageResource(R.drawable.btn_tts_open);
            } else {
                ttsButton.setImageResource(R.drawable.btn_tts_close);
            }
        }
    }

    private void checkLoadTeamPlugin() {
        if (TeamManager.needLoadTeamPlugin()) {
            ZTeamProxy.checkTeamPlugin(getActivity());
        }
    }

    /**
     * Acts only while recording. It creates the saved-point layer on first use, then loads the
     * current track's points asynchronously into TrackHisPointsCallback. When not recording, any
     * existing layer is left as it is.
     */
    public void loadHisPoints() {
        if (trackManager.isRecording()) {
            if (hisPointLayer == null) {
                hisPointLayer = new TrackHisPointLayer();
                hisPointLayer.addToMap(mapButtonView);
            }
            TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(trackManager.getCurrentTrackId(), new TrackHisPointsCallback(this, true));
        }
    }

    /**
     * The recording track's layer is kept while recording, so a following loadHisPoints reuses it.
     * The member saved-point layer is always removed.
     */
    public void removeHisLayers() {
        if (!trackManager.isRecording() && hisPointLayer != null) {
            hisPointLayer.removeFromMap();
            hisPointLayer = null;
        }
        if (memberHisPointLayer != null) {
            memberHisPointLayer.removeFromMap();
            memberHisPointLayer = null;
        }
    }

    /**
     * A stored trackId of 0 or less means no navigation track. The track loads on a background
     * thread and continues on the UI thread, while its saved points load through a separate async
     * call, so the two can finish in either order.
     */
    private void loadTrackPoints() {
        int trackId = SpUtils.getTrackNavigation().trackId;
        if (trackId > 0) {
            bolts.Task.callInBackground(new LoadNavigationTrackTask(this, trackId)).continueWith(new NavigationTrackLoadedContinuation(this, trackId), bolts.Task.UI_THREAD_EXECUTOR);
            // 加载普通图标点
            TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(trackId, new NavigationHisPointsCallback(this, true, trackId));
        }
    }

    /**
     * Draws mileposts only when the navigation asks for them, in its stored direction. The id is
     * remembered so removeMilepost can rebuild the same key; for example, track 12 uses "nav12".
     */
    void loadMilepost(int trackId, SegmentedTrackPoints line) {
        if (SpUtils.getTrackNavigation().showMilepost) {
            MilepostUtils.addTrackMilepost(mapButtonView, "nav" + trackId, line, SpUtils.getTrackNavigation().isDirectPositive);
            milepostNavIndex = trackId;
        }
    }

    private void removeMilepost() {
        if (milepostNavIndex > 0) {
            MilepostUtils.removeTrackMilepost(mapButtonView, "nav" + milepostNavIndex);
            milepostNavIndex = 0;
        }
    }

    /**
     * Clears everything the navigation track added: the line layers, the mileposts and the
     * navigation point layer.
     */
    private void clearNavigationOverlays() {
        for (LineLayer item : trackLines) {
            item.removeFromMap();
        }
        trackLines.clear();
        removeMilepost();
        if (navigationLayer != null) {
            // 清图，清HisPoint
            navigationLayer.removeFromMap();
            navigationLayer = null;
        }
    }

    /**
     * With a destination, a stored route plan is drawn at once; otherwise planRoute is asked for
     * one. The position report state is refreshed either way.
     */
    private void refreshNavigation() {
        final Destination destination = SpUtils.getDestination();
        if (destination != null) {
            if (SpUtils.getRoutePlanResult() != null) {
                showRoutePlan(SpUtils.getRoutePlanResult());
            } else {
                TrackNavigationManager.getInstance().planRoute(destination, null);
            }
        }
        refreshPositionReport();
    }

    /**
     * Any old layer is cleared first, so at most one route plan layer exists. A null result leaves
     * the map cleared, and the deviation warning is hidden in both cases.
     */
    private void showRoutePlan(RoutePlanResult routePlanResult) {
        clearRoutePlan();
        if (routePlanResult != null) {
            routePlanLayer = new RoutePlanLayer();
            routePlanLayer.addToMap(mapView);
            routePlanLayer.setRoutePlan(routePlanResult);
        }
        hideDeviateWarn();
    }

    private void clearRoutePlan() {
        if (routePlanLayer != null) {
            routePlanLayer.removeFromMap();
            routePlanLayer = null;
        }
        hideDeviateWarn();
    }

    /**
     * Ids of 0 or less are ignored. The first valid id creates the layer; later calls only refresh
     * it and do not switch to a different id.
     */
    void loadTrackLayer(long trackDbId) {
        if (trackDbId > 0) {
            if (trackLayer == null) {
                trackLayer = new TeamTrackLayer(trackDbId);
                trackLayer.addToMap(mapView);
            } else {
                trackLayer.refresh();
            }
        }
    }

    // 加载地图上的报警点
    private void addAlarmOverlay() {
        // The layer and its async alarm load are created together, only when no layer exists, so
        // repeated calls do not reload. refreshOverlayByAlarmChange refreshes an existing layer
        // instead.
        if (alarmLayer == null) {
            alarmLayer = new AlarmPointLayer();
            alarmLayer.addToMap(mapView);
            LocationAlarmManager.getInstance().loadAlarmsAsync(new AlarmsLoadedCallback(this, true));
        }
    }

    // 移除所有报警图标
    private void removeAlarmOverlay() {
        if (alarmLayer != null) {
            alarmLayer.removeFromMap();
            alarmLayer = null;
        }
    }

    // 目的地overlay
    private void addDestOverlay() {
        // Needs a stored destination. The marker and the dotted line are each created once. The
        // line uses the same green as the distance label and is 80% of the track line width; for
        // example, width 10 gives 8.
        Destination currentDest = SpUtils.getDestination();
        if (currentDest != null) {
            if (destMarkerLayer == null) {
                destMarkerLayer = new DestinationMarkerLayer(this, currentDest.getEnd(), new MarkerIconInfo(R.drawable.point_cur_dest, Constants.MARKER_ICON_SIZE, 0), "", getString(R.string.navigation_text_4));
                destMarkerLayer.addToMap(mapView);
            }
            if (destLineLayer == null) {
                destLineLayer = new LineLayer(0xFF55BA5C, (int) (SpUtils.getTrackLineWidth() * 0.8f));
                destLineLayer.setDotLine(true);
                destLineLayer.addToMap(mapView);
                updateDestLine();
            }
        }
    }

    /**
     * Draws a two-point line from the current position to the destination end. If either is
     * missing, an empty list is passed so the line has no points. The distance label is updated on
     * every call, even without a line layer.
     */
    final void updateDestLine() {
        if (destLineLayer != null) {
            Destination currentDest = SpUtils.getDestination();
            LatLng centerPoint = LocationManager.getInstance().getAccurateLatLng();
            List<LatLng> latLngs = new ArrayList<>(2);
            if (currentDest != null && centerPoint != null) {
                latLngs.add(centerPoint);
                latLngs.add(currentDest.getEnd());
            }
            destLineLayer.setLinePoints(latLngs, CoordinateCorrectType.gps);
        }
        updateDistanceLabel();
    }

    /**
     * The label shows the rounded straight-line distance and sits 40 dp from the current position
     * on screen, in the direction of the destination.
     */
    final void updateDistanceLabel() {
        Destination currentDest = SpUtils.getDestination();
        LatLng centerPoint = LocationManager.getInstance().getAccurateLatLng();
        if (destLineLayer != null && currentDest != null && centerPoint != null) {
            String distance = StringUtils.getFormatDistance((int) LocationUtils.getDistanceData(currentDest.getEnd(), centerPoint), 1);
            // 方位角取整后转为弧度
            double azimuth = (int) LocationUtils.computeAzimuth(centerPoint.latitude, centerPoint.longitude, currentDest.endLat, currentDest.endLon) * 3.141592653589793 / 180.0;
            int offset = PxUtil.dip2pxInt(40.0F);

            Point current = mapButtonView.toScreenLocation(centerPoint);
            // Screen y grows downward, so sine moves right and cosine moves up. For azimuth 90
            // degrees, sin is 1 and cos is 0, and the label lands 40 dp to the right at the same
            // height; for 180 degrees it lands 40 dp below.
            Point target = new Point((int) (current.x + offset * Math.sin(azimuth)), (int) (current.y - Math.cos(azimuth) * offset));
            // The offset screen point is turned back into a map position because the text marker
            // is placed by coordinates.
            LatLng targetPos = mapButtonView.getAMap().getProjection().fromScreenLocation(target);
            // The label is created on first need and afterwards only gets its text and position
            // updated.
            if (distanceLabel == null) {
                TextOptions textOptions = new TextOptions().position(targetPos)
                        .text(distance)
                        .fontColor(Color.WHITE)
                        .backgroundColor(0xFF55BA5C)
                        .fontSize(PxUtil.dip2pxInt(10.0F))
                        .align(4, 32)
                        .zIndex(60f);
                distanceLabel = mapButtonView.addText(textOptions);
            } else {
                distanceLabel.setText(distance);
                distanceLabel.setPosition(targetPos);
            }
        } else {
            if (distanceLabel != null) {
                distanceLabel.remove();
                distanceLabel = null;
            }
        }
    }

    /**
     * Removes the marker, the dotted line and the distance label, nulling each, so addDestOverlay
     * can rebuild them.
     */
    private void removeDestOverlays() {
        if (destMarkerLayer != null) {
            destMarkerLayer.removeFromMap();
            destMarkerLayer = null;
        }
        if (destLineLayer != null) {
            destLineLayer.removeFromMap();
            destLineLayer = null;
        }
        if (distanceLabel != null) {
            distanceLabel.remove();
            distanceLabel = null;
        }
    }

    /**
     * Tears down the overlays that initAllOverlays creates, plus the team overlay. The entries in
     * memberOverlays and memberTrackLayers are not handled here.
     */
    private void removeAllOverlays() {
        LogUtil.d(getClass(), "removeAllOverlays");
        removeAlarmOverlay();
        removeHisLayers();
        removeDestOverlays();
        clearNavigationOverlays();
        clearRoutePlan();
        if (teamOverlay != null) {
            teamOverlay.removeFromMap();
            teamOverlay = null;
        }
    }

    /**
     * Load order: saved points, navigation track, route plan, alarms, destination, then the
     * watched team's track layer. When recording with auto-centre, the map jumps to the user at
     * the end.
     */
    private void initAllOverlays() {
        LogUtil.d(getClass(), "initAllOverlays");
        // 标点
        loadHisPoints();
        // 轨迹点
        loadTrackPoints();
        // 导航
        refreshNavigation();
        // 告警
        addAlarmOverlay();
        // 目的地
        addDestOverlay();
        loadTrackLayer(SpUtils.getWatchTeamId());
        if (TrackRecorder.getInstance().getTrackStatus() == TrackStatus.RECODING && mapView.isAutoCenter()) {
            mapView.locateToMyPosition();
        }
    }

    /**
     * removeHisLayers keeps the recording layer, so at track start it drops the member layer, and
     * loadHisPoints reloads the track's points into a new or kept layer.
     */
    final void refreshOverlayByTrackStart() {
        LogUtil.d(getClass(), "refreshOverlayByTrackStart");
        // 标点
        removeHisLayers();
        loadHisPoints();
    }

    /**
     * On resume, points are loaded only if the layer is missing; an existing layer keeps what it
     * shows.
     */
    final void refreshOverlayByTrackResume() {
        LogUtil.d(getClass(), "refreshOverlayByTrackResume");
        // 标点
        if (hisPointLayer == null) {
            loadHisPoints();
        }
    }

    private void refreshOverlayByTrackStop() {
        LogUtil.d(getClass(), "refreshOverlayByTrackStop");
        // 标点
        this.removeHisLayers();
    }

    /**
     * Creates the alarm layer with its async load if it is missing, or refreshes the existing one.
     */
    final void refreshOverlayByAlarmChange() {
        LogUtil.d(getClass(), "refreshOverlayByAlarmChange");
        if (alarmLayer == null) {
            this.addAlarmOverlay();
        } else {
            alarmLayer.refresh();
        }
    }

    /**
     * Rebuilds the destination marker, line and label from the stored destination. Mileposts are
     * removed when there is no navigation or it shows mileposts.
     */
    final void refreshOverlayByDestChange() {
        LogUtil.d(getClass(), "refreshOverlayByDestChange");
        this.removeDestOverlays();
        this.addDestOverlay();
        TrackNavigation nav = SpUtils.getTrackNavigation();
        if (nav == null || nav.showMilepost) {
            removeMilepost();
        }
    }

    /**
     * Only a destination that has a start point redraws navigation; otherwise the route plan is
     * cleared.
     */
    final void refreshOverlayByDestState() {
        Destination currentDest = SpUtils.getDestination();
        if (currentDest != null && currentDest.getStart() != null) {
            refreshNavigation();
        } else {
            clearRoutePlan();
        }
    }

    private void refreshOverlayByTrackGuideChange() {
        LogUtil.d(getClass(), "refreshOverlayByTrackGuideChange");
        clearNavigationOverlays();
        loadTrackPoints();
    }

    /**
     * Reloads saved points for the navigation layer and the member layer when each exists. A
     * navigation trackId of 0 or less returns early, which also skips the member layer reload
     * below.
     */
    final void refreshOverlayByHisPointChanged() {
        LogUtil.d(getClass(), "refreshOverlayByHisPointChanged");
        if (navigationLayer != null) {
            int trackId = SpUtils.getTrackNavigation().trackId;
            if (trackId <= 0) {
                return;
            }
            TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(trackId, new NavigationHisPointsRefreshCallback(this, true));
        }
        if (memberHisPointLayer != null) {
            int navIndex = memberHisPointLayer.getTrackId();
            if (navIndex > 0) {
                TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(navIndex, new MemberHisPointsRefreshCallback(this, true));
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the alarm button's space in the layout when no alarm is
     * enabled.
     */
    private void refreshAlarmCount() {
        alarmCount = AlarmDB.getInstace().getAllEnableAlarmCount();
        if (alarmCount > 0) {
            alarmButton.setVisibility(View.VISIBLE);
        } else {
            alarmButton.setVisibility(View.INVISIBLE);
        }
    }

    private ImageView ttsButton; // 语音播报

    /**
     * Shows the satellite count currently held by LocationManager.
     */
    private void refreshTeamNum() {
        setSatelliteNum(LocationManager.getInstance().getSatelliteNum());
    }

    private void setSatelliteNum(int num) {
        satelliteNumText.setText("" + num);
    }

    private TextView satelliteNumText;

    private boolean needCheckNetState;

    /**
     * The argument is inverted: true clears the satellite count's selected state and false sets
     * it.
     */
    private void setCompassSelected(boolean selected) {
        satelliteNumText.setSelected(!selected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStart event) {
        if (fullScreen) {
            trackCtrlView.leftButton.clearAnimation();
            trackCtrlView.leftButton.startAnimation(controlsVisible ? seeNowAnimation : trackOutAnimation);
            trackCtrlView.rightButton.clearAnimation();
            trackCtrlView.rightButton.startAnimation(controlsVisible ? seeNowAnimation : trackOutAnimation);
        }
        mapButtonView.runWhenMapLoaded(new TrackStartRunnable(this));
        mapView.locateToMyPosition();
        mapButtonView.refreshKeepScreenOn();
        refreshTtsButton();
        if (TrackRecorder.getInstance().isRecording() && isVisible() && MainActivity.currentInstance != null && !MainActivity.currentInstance.isTrackingMode) {
            // 记录开始
            if (SpUtils.needShowRecordStartTip()) {
                RecordStartTipDialog dialog = new RecordStartTipDialog(getActivity());
                dialog.show();
                SpUtils.setRecordStartTipShown();
            } else if (TrackRecorder.getInstance().getTrackType() == TrackType.RIDE || RecordingManager.getInstance().getSportType() == SportType.RUN) {
                // 跑步 和 骑行 直接进入运动界面
                SportTrackRecordingActivity.launch(getActivity());
            }
        }
        if (getActivity() != null) {
            // The location manager is bound to the host activity on each track start when one is
            // attached.
            LocationManager.getInstance().bindActivity((BaseActivity) getActivity());
        }

        if (MainActivity.currentInstance != null && MainActivity.currentInstance.isTrackingMode) {
            trackFloatView.setVisibility(View.INVISIBLE);
        } else {
            trackFloatView.setVisibility(View.VISIBLE);
        }
        refreshLocationPictureMargin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackResume event) {
        // On resume, overlays refresh once the map is loaded, and the map re-centres only when
        // auto-centre is on.
        mapButtonView.runWhenMapLoaded(new TrackResumeRunnable(this));
        if (mapView.isAutoCenter()) {
            mapView.locateToMyPosition();
        }
        mapButtonView.refreshKeepScreenOn();
        refreshTtsButton();
        refreshGpsStatusText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackPause event) {
        refreshGpsStatusText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMainTtsChanged event) {
        refreshTtsButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStop event) {
        refreshOverlayByTrackStop();
        trackCtrlView.leftButton.clearAnimation();
        trackCtrlView.rightButton.clearAnimation();
        mapButtonView.refreshKeepScreenOn();
        refreshTtsButton();
        refreshGpsStatusText();
        refreshLocationPictureMargin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewTrackPoint event) {
        // Saved points reload only while the tab is visible and the layer exists. Sport records
        // refresh on each new point while sport recording runs.
        if (isFragmentVisible() && hisPointLayer != null) {
            uiHandler.sendEmptyMessage(1);
        }
        if (RecordingManager.getInstance().isSportRecording()) {
            refreshSportRecord();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventEnduranceGpsCheck event) {
        // Shows the GPS-disconnected dialog only when the application reports GPS as not
        // connected.
        if (!EvrorelApplication.getInstance().isGpsConnected()) {
            ConfirmDialogs.showGpsDisconnected(getActivity());
        }
    }

    /**
     * Map-changing work is wrapped in a runnable given to runWhenMapLoaded, so it waits until the
     * map is ready; the other handlers below follow the same pattern.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHisPointNumChanged event) {
        mapButtonView.runWhenMapLoaded(new HisPointNumChangedRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventEditHisPoint event) {
        mapButtonView.runWhenMapLoaded(new HisPointEditedRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRoutePlanDataChanged event) {
        mapButtonView.runWhenMapLoaded(new RoutePlanChangedRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAlarmChanged event) {
        // The alarm overlay waits for the map, but the TTS button and alarm count update at once.
        mapButtonView.runWhenMapLoaded(new AlarmChangedRunnable(this));
        refreshTtsButton();
        refreshAlarmCount();
    }

    /**
     * Set when a navigation change arrives while the tab is hidden. onVisibilityChanged replays
     * it, and refreshNavigationState clears it.
     */
    private boolean pendingNavigationRefresh = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackNavigationChange event) {
        if (isFragmentVisible()) {
            refreshNavigationState();
        } else {
            pendingNavigationRefresh = true;
        }
    }

    /**
     * Does nothing while hidden, leaving the pending flag set. Otherwise it redraws the navigation
     * track. It offers the reverse navigation dialog when a valid navigation with a destination
     * runs against the track direction, and hides the deviation warning when there is no valid
     * navigation or no destination.
     */
    private void refreshNavigationState() {
        if (isFragmentVisible()) {
            refreshOverlayByTrackGuideChange();
            // 加载轨迹导航点
            TrackNavigation curNav = SpUtils.getTrackNavigation();
            if (curNav != null && curNav.isValid() && SpUtils.getDestination() != null) {
                if (!curNav.isDirectPositive) {
                    new ReverseNavigationDialog(getActivity()).show();
                }
            } else {
                hideDeviateWarn();
            }
            pendingNavigationRefresh = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChangeMeasureDistanceMod event) {
        toggleMeasureMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFirstLocate event) {
        // 首次定位居中
        if (SpUtils.getWatchTeamId() <= 0 || teamOverlay == null || !teamOverlay.isTeamShown()) {
            mapView.locateToMyPosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventScreenAlwaysSwitchChanged event) {
        // 调用一次以确认屏幕是否保持常亮
        mapButtonView.refreshKeepScreenOn();
    }

    /**
     * Added in onResume and removed in onPause.
     */
    private MapZoomListener mapZoomListener = new TabTrackMapZoomListener(this);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapZoomChanged event) {
        // Acts only for this tab's map, at zoom 1 or above, once mapView exists.
        if (event.mMapView == getMapView() && event.newZoom >= 1 && mapView != null) {
            // distance is the ground length in metres covered by width pixels: scale per pixel
            // times 100 times width, divided by 100.
            int width = (int) PxUtil.dip2px(100);
            double distance = mapView.getScalePerPixel() * 100f * width;
            distance /= 100;
            // The bar is rebuilt only when that length changed. lastScaleMeters starts at 0, so
            // the first nonzero length always draws.
            if (distance != lastScaleMeters) {
                lastScaleMeters = distance;
                String distanceString = "" + (int) distance;
                // The first digit of the whole metres picks the rounding: 8 or 9 become 10, 4 to 7
                // become 5, 2 or 3 become 2, and 1 stays.
                int firstNumb = Integer.parseInt(distanceString.substring(0, 1));
                // 比例尺首位取整为 10、5 或 2
                if (firstNumb >= 8) {
                    distanceString = distanceString.replaceFirst("" + firstNumb, "10");
                } else if (firstNumb >= 4 && firstNumb <= 7) {
                    distanceString = distanceString.replaceFirst("" + firstNumb, "5");
                } else if (firstNumb >= 2 && firstNumb <= 3) {
                    distanceString = distanceString.replaceFirst("" + firstNumb, "2");
                }
                // The remaining digits are then zeroed. For example, 3456.7 m gives "3456", then
                // "2456", and 2456 minus 2456 % 1000 is 2000; 8500 gives "10500", and subtracting
                // 10500 % 10000 leaves 10000.
                int closestDistanceMeters = Integer.parseInt(distanceString);
                int remind = distanceString.length() - 1;
                closestDistanceMeters -= (int) (closestDistanceMeters % Math.pow(10f, remind));
                // The bar is scaled to the rounded length: with width 100 px and 3456.7 m, 100
                // times 2000 divided by 3456.7 gives 57 px. Below 1 m the string is "0", so both
                // length and width become 0.
                int finalWidth = (int) (width * closestDistanceMeters / distance);
                HandlerUtil.post(new ScaleBarUpdateRunnable(this, finalWidth, closestDistanceMeters));
            }
        }
    }

    private double lastScaleMeters;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapRotateChanged event) {
        if (event.mapView != null && event.mapView == getMapView()) {
            // The compass view shows only while the map is rotated, and it turns opposite to the
            // map.
            compassView.setVisibility(getMapView().getRotateDegree() != 0 ? View.VISIBLE : View.INVISIBLE);
            compassView.setRotata(-event.rotate);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNavigationHisPointReached event) {
        mapButtonView.runWhenMapLoaded(new HisPointReachedRunnable(this, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventGpsStatusChanged eventGpsStatusChanged) {
        LogUtil.e("EventGpsStatusChanged:" + eventGpsStatusChanged.mIsConnected);
        onGpsChanged(eventGpsStatusChanged.mIsConnected);
    }

    private boolean gpsConnected = false;

    /**
     * The selected state follows every report, but the status text refreshes only when the
     * connected flag flips.
     */
    private void onGpsChanged(boolean gpsStatus) {
        setCompassSelected(gpsStatus);
        boolean changed = gpsStatus != gpsConnected;
        gpsConnected = gpsStatus;
        if (changed) {
            refreshGpsStatusText();
        }
    }

    private long lastReportTime = 0;
    private LocationManager.ReportCallback positionReportCallback;

    /**
     * Reporting is switched on for at most one call per minute. A visible call more than 60 s
     * after the last install sets the callback and resets the clock; any other call, including one
     * while hidden, sets it to null. For example, calls at 0 s and 30 s install and then remove
     * it, and the next install comes after 60 s.
     */
    private void refreshPositionReport() {
        boolean report = false;
        if (isFragmentVisible()) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastReportTime > 60 * 1000) {
                lastReportTime = curTime;
                report = true;
            }
        }
        LocationManager.getInstance().setReportCallback(report ? positionReportCallback : null);
    }

    private boolean measureMode = false;

    /**
     * Flips measure mode, turning off long-press, marker taps and the download reminder while
     * measuring. Entering it swaps the title bar for the measure title and posts compass state 1,
     * which hides the translucent compass; leaving it restores the stored compass state.
     */
    public void toggleMeasureMode() {
        measureMode = !measureMode;
        getMapView().setIsLongClickEnable(!measureMode);
        getMapView().setMarkerClickEnable(!measureMode);
        getMapView().setRemindDownloadTif(!measureMode);
        if (measureMode) {
            titleBarView.setVisibility(View.GONE);
            measureTitleView.setVisibility(View.VISIBLE);
            measureTitleView.attach(mapButtonView);
            mapButtonView.setMeasureDistanceMod(true);
            EventUtil.post(new EventCompassOverlayToMapView(1));
        } else {
            titleBarView.setVisibility(View.VISIBLE);
            measureTitleView.detach(mapButtonView);
            measureTitleView.setVisibility(View.GONE);
            mapButtonView.setMeasureDistanceMod(false);
            int type = SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.DEFAULT_COMPASS_OVERLAY_STATE);
            EventUtil.post(new EventCompassOverlayToMapView(type));
        }
    }

    public void showDeviateWarn() {
        // The blink starts only when the warning is not already visible, so repeated deviation
        // events do not restart it.
        if (deviateWarnView.getVisibility() != View.VISIBLE) {
            deviateWarnView.setVisibility(View.VISIBLE);
            deviateWarnView.clearAnimation();
            deviateWarnView.startAnimation(createBlinkAnimation());
        }
    }

    public void hideDeviateWarn() {
        if (deviateWarnView.getVisibility() != View.INVISIBLE) {
            deviateWarnView.setVisibility(View.GONE);
            deviateWarnView.clearAnimation();
        }
    }

    /**
     * Fades from opaque to transparent over 2 s and back, repeating forever, so one full blink
     * lasts 4 s.
     */
    public Animation createBlinkAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(2000);
        return animation;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNavigationDeviateChanged event) {
        // Ignored while hidden; onVisibilityChanged resyncs the warning from
        // TrackNavigationManager.
        if (isFragmentVisible()) {
            if (event.isDeviated) {
                showDeviateWarn();
            } else {
                hideDeviateWarn();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDeviateMaxTimes event) {
        if (deviateWarnView.getVisibility() == View.VISIBLE) {
            hideDeviateWarn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackDestChange event) {
        mapButtonView.runWhenMapLoaded(new DestChangedRunnable(this));
        refreshTtsButton();
        mapButtonView.refreshKeepScreenOn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTtsStatusUpdate event) {
        refreshTtsButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAutoPauseSwitchChanged event) {
        refreshGpsStatusText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick event) {
        // Acts only for this tab's map while visible and outside measure mode. A tap first closes
        // an open long-press panel. Otherwise a full-screen tap toggles full screen when allowed;
        // when full screen is disallowed, the tap can only leave it.
        if (MainActivity.currentInstance != null && isFragmentVisible() && event.mapView == getMapView() && !measureMode) {
            if (mapViewWithLongPress.getMapLongPress().getVisibility() == View.VISIBLE) {
                mapViewWithLongPress.hideLongPressView();
                if (!fullScreen) {
                    MainActivity.currentInstance.setTabViewVisible(false);
                }
            } else {
                if (event.isFullScreen) {
                    if (MapSettingsPrefs.getBoolean("KEY_ALLOW_FULL_SCREEN", true)) {
                        setFullScreen(!fullScreen, MainActivity.currentInstance.isTrackingMode);
                    } else if (fullScreen) {
                        setFullScreen(false, MainActivity.currentInstance.isTrackingMode);
                    }
                }
            }
        }
    }

    /**
     * Applies controlsVisible without animation. In tracking mode only the compass, the two button
     * columns and the track buttons change. The compass changes only when the map is rotated, the
     * alarm button only when alarms are enabled, and the track buttons only while the control
     * panel is gone.
     */
    final void refreshControlsVisibility() {
        boolean isRecording = MainActivity.currentInstance != null && MainActivity.currentInstance.isTrackingMode;
        if (getMapView().getRotateDegree() != 0) {
            compassView.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        }
        if (!isRecording) {
            if (AlarmDB.getInstace().getAllEnableAlarmCount() > 0) {
                alarmButton.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
            }
            toolboxButton.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
            locationSearchButton.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
            if (MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false)) {
                sportTipView.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
            } else {
                sportTipView.setVisibility(View.INVISIBLE);
            }
        }
        mapButtonView.getButtonLayout(MapButtonPosition.RightBottom).setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        mapButtonView.getButtonLayout(MapButtonPosition.LeftBottom).setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        if (trackCtrlView.ctrlPanel.getVisibility() == View.GONE) {
            trackCtrlView.leftButton.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
            trackCtrlView.rightButton.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void refreshTopLayout() {
        topLayout.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * With the long-press panel open, the track controls are padded by its height and, outside
     * full screen, the zoom buttons are hidden. Once it closes, the padding returns to topOffset
     * (0 in full screen) and the zoom buttons come back.
     */
    final void refreshBottomPadding() {
        if (mapViewWithLongPress.getMapLongPress().getVisibility() == View.VISIBLE) {
            trackCtrlView.setPadding(0, 0, 0, mapViewWithLongPress.getMapLongPress().getHeight());
            if (!fullScreen) {
                zoomOutButton.setVisibility(View.GONE);
                zoomInButton.setVisibility(View.GONE);
            }
        } else {
            trackCtrlView.setPadding(0, 0, 0, fullScreen ? 0 : topOffset);
            if (!fullScreen) {
                zoomOutButton.setVisibility(View.VISIBLE);
                zoomInButton.setVisibility(View.VISIBLE);
            }
        }
        refreshMapButtonMargins();
    }

    private void refreshMapButtonMargins() {
        boolean longClickLayerVisible = mapViewWithLongPress.getMapLongPress().getVisibility() == View.VISIBLE;
        // For example, with topOffset 150 px and a small padding of 20 px: the normal layout gives
        // 170 on both sides, an open long-press panel gives 20 left and 0 right, and full screen
        // gives 20 on both.
        int bottomMapButtonMargin = (longClickLayerVisible || fullScreen) ? getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small) : topOffset + getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small);
        mapButtonView.setBottomMargin(MapButtonPosition.LeftBottom, bottomMapButtonMargin);
        int rightbottomButtonMargin = bottomMapButtonMargin;
        if (longClickLayerVisible && !fullScreen) {
            rightbottomButtonMargin -= getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small);
        }
        mapButtonView.setBottomMargin(MapButtonPosition.RightBottom, rightbottomButtonMargin);
        refreshLocationPictureMargin();
    }

    /**
     * 位置图片
     */
    private void refreshLocationPictureMargin() {
        // With the long-press panel open or in full screen, the button's top margin is (map height
        // minus 46 dp) / 2, e.g. (1000 - 92) / 2 = 454 px at 2x density. Otherwise it uses the
        // 0.4-screen-height dimension, raised by 30 dp while recording.
        RelativeLayout.LayoutParams lpLocationPicture = (RelativeLayout.LayoutParams) locationPicturesButton
                .getLayoutParams();
        int locationPictureTopMargin = getResources().getDimensionPixelSize(R.dimen.screen_h_0_4);
        int locationPictureRightMargin = getResources()
                .getDimensionPixelSize(R.dimen.com_padding_small);
        if (mapViewWithLongPress.getMapLongPress().getVisibility() == View.VISIBLE || fullScreen) {
            locationPictureTopMargin = (mapButtonView.getHeight() - getResources()
                    .getDimensionPixelSize(R.dimen.dp_46)) / 2;
        } else {
            if (TrackRecorder.getInstance().isRecording()) {
                locationPictureTopMargin -= getResources()
                        .getDimensionPixelSize(R.dimen.dp_30);
            }
        }
        lpLocationPicture.setMargins(0, locationPictureTopMargin, locationPictureRightMargin, 0);
        locationPicturesButton.setLayoutParams(lpLocationPicture);
    }

    /**
     * Needs MainActivity.currentInstance; without it nothing changes. Entering full screen hides
     * the top layout and posts scheduleMapRefresh's runnable for 1 s later. Leaving it resets the
     * activity's tracking mode and shows the controls at once.
     */
    public void setFullScreen(boolean fullScreen, boolean isTraking) {
        if (MainActivity.currentInstance == null) {
            return;
        }
        this.fullScreen = fullScreen;
        refreshTopLayout();
        refreshBottomPadding();
        mapButtonView.setFloatViewPaddingTop(this.fullScreen ? 0 : mediumPadding);
        MainActivity.currentInstance.setTabViewVisible(fullScreen);
        if (fullScreen) {
            scheduleMapRefresh();
        } else {
            MainActivity.currentInstance.isTrackingMode = false;
            setFullScreenLayout(true);
        }
        // && binds before ||, so the float view hides when nothing is recorded and there is no
        // destination, or whenever isTraking is true.
        if (!TrackRecorder.getInstance().isRecording() && SpUtils.getDestination() == null || isTraking) {
            trackFloatView.setVisibility(View.INVISIBLE);
        } else {
            trackFloatView.setVisibility(View.VISIBLE);
        }
        // Leaving full screen in tracking mode hides the status bar and posts
        // StatusBarRestoreRunnable to run 5 s later.
        if (!this.fullScreen && isTraking) {
            MainActivity.currentInstance.setStatusBarVisible(false);
            HandlerUtil.postDelayed(new StatusBarRestoreRunnable(this), 5000);
        } else {
            MainActivity.currentInstance.setStatusBarVisible(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapMove event) {
        // Only in full screen while visible: type 6 from any map shows the controls and posts the
        // delayed runnable again. For this map, type 2 shows hidden controls and type 5 posts the
        // delayed runnable again.
        if (isFragmentVisible() && fullScreen && event.type == 6) {
            setFullScreenLayout(true);
            scheduleMapRefresh();
        }
        if (isFragmentVisible() && event.mapView == getMapView() && fullScreen) {
            if (event.type == 2) {
                if (!controlsVisible) {
                    setFullScreenLayout(true);
                }
            } else if (event.type == 5) {
                scheduleMapRefresh();
            }
        }
    }

    /**
     * Stores the requested state, then animates each control in with see_now or out with
     * track_out. In tracking mode the side controls are hidden at once instead. In both button
     * columns, children tagged true are set GONE in tracking mode and VISIBLE otherwise before the
     * column is animated; untagged children keep their state.
     */
    final void setFullScreenLayout(boolean show) {
        controlsVisible = show;
        boolean isTracking = MainActivity.currentInstance != null && MainActivity.currentInstance.isTrackingMode;
        if (getMapView().getRotateDegree() != 0) {
            compassView.clearAnimation();
            compassView.startAnimation(show ? seeNowAnimation : trackOutAnimation);
        }
        if (!isTracking) {
            if (AlarmDB.getInstace().getAllEnableAlarmCount() > 0) {
                alarmButton.clearAnimation();
                alarmButton.startAnimation(show ? seeNowAnimation : trackOutAnimation);
            }
            toolboxButton.clearAnimation();
            toolboxButton.startAnimation(show ? seeNowAnimation : trackOutAnimation);
            locationSearchButton.clearAnimation();
            locationSearchButton.startAnimation(show ? seeNowAnimation : trackOutAnimation);
            if (MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false)) {
                sportTipView.clearAnimation();
                sportTipView.startAnimation(show ? seeNowAnimation : trackOutAnimation);
            } else {
                sportTipView.setVisibility(View.INVISIBLE);
            }
            if (!TrackRecorder.getInstance().isRecording() && SpUtils.getDestination() == null) {
                trackFloatView.setVisibility(View.INVISIBLE);
            } else {
                trackFloatView.setVisibility(View.VISIBLE);
            }
        } else {
            if (AlarmDB.getInstace().getAllEnableAlarmCount() > 0) {
                alarmButton.clearAnimation();
                alarmButton.setVisibility(View.INVISIBLE);
            }
            toolboxButton.clearAnimation();
            toolboxButton.setVisibility(View.INVISIBLE);
            locationSearchButton.clearAnimation();
            locationSearchButton.setVisibility(View.INVISIBLE);
            sportTipView.clearAnimation();
            sportTipView.setVisibility(View.INVISIBLE);
            trackFloatView.setVisibility(View.INVISIBLE);
        }
        ViewGroup layout = mapButtonView.getButtonLayout(MapButtonPosition.RightBottom);
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            // A missing tag counts as false.
            boolean canAnimate = layout.getChildAt(i).getTag() != null ? (boolean) layout.getChildAt(i).getTag() : false;
            if (isTracking) {
                if (canAnimate) {
                    child.setVisibility(View.GONE);
                }
            } else {
                if (canAnimate) {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
        layout.clearAnimation();
        layout.startAnimation(show ? seeNowAnimation : trackOutAnimation);

        layout = mapButtonView.getButtonLayout(MapButtonPosition.LeftBottom);
        childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            boolean canAnimate = layout.getChildAt(i).getTag() != null ? (boolean) layout.getChildAt(i).getTag() : false;
            if (isTracking) {
                if (canAnimate) {
                    child.setVisibility(View.GONE);
                }
            } else {
                if (canAnimate) {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
        layout.clearAnimation();
        layout.startAnimation(show ? seeNowAnimation : trackOutAnimation);
        if (trackCtrlView.ctrlPanel.getVisibility() == View.GONE) {
            trackCtrlView.leftButton.clearAnimation();
            trackCtrlView.leftButton.startAnimation(show ? seeNowAnimation : trackOutAnimation);
            trackCtrlView.rightButton.clearAnimation();
            trackCtrlView.rightButton.startAnimation(show ? seeNowAnimation : trackOutAnimation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMyLocationClick event) {
        // Opens the long-press panel at the current position; it is ignored while hidden, in
        // measure mode, or with no fix.
        if (!isHidden() && !measureMode) {
            LatLng curPos = LocationManager.getInstance().getAccurateLatLng();
            if (curPos != null) {
                moveToLatLng(curPos, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapLongClick event) {
        // Reports a monitoring event. Passing false to moveToLatLng only shows the tab view; the
        // panel itself is not opened from here.
        if (event.mapView == getMapView() && !isHidden()) {
            MonitoringManager.getInstance().report(new MonitoringEvent(8, "Track.Track.LongPressMap", "Track.Track"));
            // 展示长按位置信息
            moveToLatLng(event.clickPoint, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHideMapLongView event) {
        // Outside full screen, hiding the long-press view also hides the tab view.
        if (event.mapView == getMapView() && !isHidden() && !fullScreen && MainActivity.currentInstance != null) {
            MainActivity.currentInstance.setTabViewVisible(false);
        }
    }

    /**
     * With scroll true the long-press panel opens at the point. The tab view is shown either way
     * when the activity instance exists.
     */
    private void moveToLatLng(LatLng latLng, boolean scroll) {
        if (scroll) {
            mapViewWithLongPress.showLongPressView(latLng);
        }
        if (MainActivity.currentInstance != null) {
            MainActivity.currentInstance.setTabViewVisible(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportRecordStatusChanged event) {
        // While sport recording runs and the tab is visible, the record start tip shows once;
        // otherwise the sport record reloads.
        if (RecordingManager.getInstance().isSportRecording() && isVisible()) {
            if (SpUtils.needShowRecordStartTip()) {
                RecordStartTipDialog dialog = new RecordStartTipDialog(getActivity());
                dialog.show();
                SpUtils.setRecordStartTipShown();
            }
        } else {
            refreshSportRecord();
        }
    }

    private void loadTeamMembers(long teamId) {
        // Loads the member track on a background thread and hands the result to the continuation
        // on the UI thread.
        bolts.Task.callInBackground(new LoadMemberTrackTask(this, teamId))
                .continueWith(new MemberTrackLoadedContinuation(this, teamId), bolts.Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Removes both the marker and the track layer stored under the id, if present; an id in
     * neither map is ignored.
     */
    void removeMemberLayer(long dbId) {
        if (memberOverlays.containsKey(dbId)) {
            memberOverlays.get(dbId).removeFromMap();
            memberOverlays.remove(dbId);
        }
        if (memberTrackLayers.containsKey(dbId)) {
            memberTrackLayers.get(dbId).removeFromMap();
            memberTrackLayers.remove(dbId);
        }
    }

    /**
     * Static map shared across instances, keyed by member db id. memberOverlays is per instance
     * and uses the same keys.
     */
    public static Map<Long, LineLayer> memberTrackLayers = new HashMap<>();
    Map<Long, MarkerLayer> memberOverlays = new HashMap<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventShowBlueToothMemberTrack event) {
        mapButtonView.runWhenMapLoaded(new ShowBluetoothMemberTrackRunnable(this, event));
    }

    /**
     * Mirrors EventLoadTrackDialogState. When it turns false, the tip chain runs again.
     */
    private boolean trackDialogShowing;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoadTrackDialogState event) {
        trackDialogShowing = event.getShowing();
        if (!trackDialogShowing) {
            showTipsIfNeeded();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBlueToothPosChanged event) {
        long teamId = SpUtils.getWatchTeamId();
        HashSet<Long> changedDbIds = event.changedDbIds;
        // For emergency calls, dbType 1 removes that id's layers and any other dbType passes the
        // id to loadTeamMembers.
        if (event.isEmergencyCall) {
            for (Long dbId : changedDbIds) {
                if (event.dbType == 1) {
                    removeMemberLayer(dbId);
                    continue;
                }
                loadTeamMembers(dbId);
            }
        } else {
            // Otherwise only the Long.MAX_VALUE watch team is handled. For dbType 0 or 2, each id
            // without a member marker is looked up: known ones get their nickname and are added in
            // one batch, and unknown ones are loaded by id afterwards.
            if (teamId == Long.MAX_VALUE) {
                if (event.dbType == 0 || event.dbType == 2) {
                    List<MemberPosInfo> members = new LinkedList<>();
                    ArrayList<Long> macAddressList = new ArrayList<>();
                    for (Long dbId : changedDbIds) {
                        if (!memberOverlays.containsKey(dbId)) {
                            BluetoothPosInfo bluetoothPosInfo = BluetoothPosDB.getInstance().query(dbId);
                            if (bluetoothPosInfo != null) {
                                teamOverlay.setNickName(bluetoothPosInfo.userId, bluetoothPosInfo.getNickName());
                                members.add(bluetoothPosInfo.getMemberPosInfo());
                            } else {
                                macAddressList.add(dbId);
                            }
                            // updateMember runs for each id without a marker, whether or not the
                            // lookup found it.
                            teamOverlay.updateMember(dbId, true, false);
                        }
                    }
                    if (!members.isEmpty()) {
                        teamOverlay.addMembers(members, false);
                    }
                    if (!macAddressList.isEmpty()) {
                        teamOverlay.loadMembersByIds(macAddressList);
                    }
                } else if (event.dbType == 1) {
                    // For dbType 1, an id without a marker is removed from the team overlay;
                    // otherwise its own marker and track layers are removed.
                    for (Long dbId : changedDbIds) {
                        if (!memberOverlays.containsKey(dbId)) {
                            teamOverlay.removeMember(dbId);
                        } else {
                            removeMemberLayer(dbId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the icon: off when no team is watched, open when one is, and open with a message mark
     * when that team has unread chat messages. The chosen id goes to a runnable posted through
     * HandlerUtil.
     */
    final void refreshTeamButton() {
        int imgResId = R.drawable.btn_team_off;
        if (SpUtils.getWatchTeamId() > 0) {
            imgResId = R.drawable.btn_team_open;
            long unreadMsgCount = ChatMessageDB.getInstance().queryUnReadCount(SpUtils.getWatchTeamId(), 1);
            if (unreadMsgCount > 0) {
                imgResId = R.drawable.btn_team_open_hasmsg;
            }
        }
        final int imgResIdFinal = imgResId;
        HandlerUtil.post(new TeamButtonImageRunnable(this, imgResIdFinal));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTabViewVisibleChanged event) {
        // When the tab view becomes visible, full screen is left and an open long-press panel is
        // closed.
        if (event.visible) {
            if (MainActivity.currentInstance != null && fullScreen) {
                setFullScreen(false, MainActivity.currentInstance.isTrackingMode);
            }
            if (mapViewWithLongPress.getMapLongPress().getVisibility() == View.VISIBLE) {
                mapViewWithLongPress.hideLongPressView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenNeedCheckNetState event) {
        needCheckNetState = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenMapZoomButtonClicked event) {
        // Zoom button clicks count only when they come from this tab's map.
        if (event.mapView == mapButtonView) {
            teamOverlay.onZoomButtonClicked();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventShowOrHideMemberTrack event) {
        mapButtonView.runWhenMapLoaded(new ShowOrHideMemberTrackRunnable(this, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventShowMemberPosTime event) {
        mapButtonView.runWhenMapLoaded(new ShowMemberPosTimeRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMemberPostReset event) {
        mapButtonView.runWhenMapLoaded(new MemberPosResetRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMemberPosUpTime event) {
        refreshMemberPosTime();
    }

    /**
     * Runs the timer only when member position times are enabled and a team is watched. Otherwise
     * it stops the timer and hides the times on the team overlay.
     */
    final void refreshMemberPosTime() {
        if (SpUtils.getBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", false) && SpUtils.getWatchTeamId() > 0) {
            startRefreshTimer();
        } else {
            stopRefreshTimer();
            teamOverlay.hideMemberPosTime();
        }
    }

    /**
     * Posts HideControlsRunnable to run 1 s later.
     */
    public void scheduleMapRefresh() {
        HandlerUtil.postDelayed(new HideControlsRunnable(this), 1000);
    }

    /**
     * Creates the timer only if none exists. The task runs at once and then every 60 s on the
     * Timer's own background thread, not the main thread.
     */
    public void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new MemberPosTimeTask(this), 0, 60000);
        }
    }

    /**
     * A cancelled Timer cannot be reused, so the field is nulled and startRefreshTimer builds a
     * new one.
     */
    public void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private Timer refreshTimer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWatchTeamChanged event) {
        mapButtonView.runWhenMapLoaded(new WatchTeamChangedRunnable(this, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMemberPosInfoDb event) {
        // Needs a watched team shown on the map. Only dbType 0 with a non-empty set updates member
        // positions.
        if (SpUtils.getWatchTeamId() >= 1 && teamOverlay.isTeamShown()) {
            if (event.dbType == 0) {
                HashSet<Long> changedDbIds = event.changedDbIds;
                if (!changedDbIds.isEmpty()) {
                    teamOverlay.updateMemberPositions(changedDbIds);
                }
            } else if (event.dbType == 1) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatMessageAdded event) {
        // Only the last message in the batch is checked. The team button refreshes when it is
        // addressed to the watched team.
        ChatMessage msg = event.newMsgs.get(event.newMsgs.size() - 1);
        if (msg.toUid == SpUtils.getWatchTeamId() && msg.toUid == SpUtils.getWatchTeamId()) {
            refreshTeamButton();
        }
    }

    /**
     * Casts the host to MainActivity. It moves the map to the target the activity holds and opens
     * the long-press panel there; a value of 999 or 0 in either coordinate skips the move.
     */
    public void moveToMyLocation() {
        MainActivity main = null;
        if (getActivity() != null) {
            main = (MainActivity) getActivity();
        }
        if (main != null && main.targetLat != 999 && main.targetLon != 999 && main.targetLat != 0 && main.targetLon != 0) {
            mapView.moveTo(new LatLng(main.targetLat, main.targetLon, false));
            moveToLatLng(new LatLng(main.targetLat, main.targetLon, false), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventZTeamMemberSimpleInfoDb event) {
        long teamId = SpUtils.getWatchTeamId();
        if (teamId >= 1) {
            HashSet<Long> changedDbIds = event.changedDbIds;
            // An empty set refreshes all members; otherwise only the changed ids of the watched
            // team are refreshed.
            if (changedDbIds.isEmpty()) {
                teamOverlay.refreshAllMembers();
            } else {
                teamOverlay.refreshMembers(teamId, changedDbIds);
            }
        }
    }

    private void loadTeamInfo() {
        // Activity tracks load in the background, and ActivityTracksLoadedCallback receives them
        // on completion.
        BoltsUtil.excuteInBackground(new LoadActivityTracksTask(this), new ActivityTracksLoadedCallback(this));
    }

    void loadTeamTrackDialog(long teamId, List<ActivityTrackInfo> list) {
        // With one activity group, the user is asked to load its track only when that track exists
        // locally and is not yet loaded. With several, a list of group names is offered instead.
        if (list.size() == 1) {
            try {
                Track team = TrackDB.getInstace().getTrackByServerId(list.get(0).serverTrackId);
                if (team != null && !MapOverlayPrefs.isTrackLoadEnabled(team.id)) {
                    new ConfirmDialog(getActivity(), getString(R.string.prompt), "“" + list.get(0).activityName + "-" + list.get(0).activityGroup + "”正在进行中，是否将活动轨迹加载到地图上？", new LoadActivityTrackListener(this, team)).show();
                    // The prompt is recorded as shown for this activity and group right after the
                    // dialog opens. A SQLException from the lookup is only printed.
                    ActivityTrackDB.getInstance().updateField(list.get(0).activityId, list.get(0).groupId, "isMapLoadDialogShow", Boolean.TRUE);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            List<String> list_groupName = new LinkedList<>();
            for (ActivityTrackInfo activityTrackInfo : list) {
                list_groupName.add(activityTrackInfo.activityGroup);
            }
            new ListSelectDialog(getActivity(), "“" + list.get(0).activityName + "-" + list.get(0).activityGroup + "”正在进行中，是否将活动轨迹加载到地图上？", list_groupName, -1, new ActivityGroupSelectListener(this, list)).show();
        }
    }

    final void loadTeamOrPrompt() {
        MonitoringManager.getInstance().report(new MonitoringEvent(8, "Track.Track.LoadTeam", "Track.Track"));
        // 当前队伍
        AuthInfo info = AuthManager.getInstance().getAuthInfo();
        long teamId;
        teamId = SpUtils.getWatchTeamId();
        // Without login info, a watched ordinary team is cleared to 0 and the call falls through
        // to the team list; the Long.MAX_VALUE team is kept.
        if (teamId > 0 && teamId != Long.MAX_VALUE && info == null) {
            long close = 0;
            TeamManager.setWatchTeam(close, false);
            teamId = close;
        }
        if (teamId > 0) {
            // Long.MAX_VALUE opens the BluetoothTeamDialog. A team cached in the local table opens
            // its info at once; any other team is requested from the server behind a loading
            // message.
            if (teamId == Long.MAX_VALUE) {
                showTeamLoadingDialog();
            } else if (ZTeamInfoAppDB.getInstance().query(teamId) != null) {
                openTeamInfo(teamId);
            } else {
                ((BaseActivity) getActivity()).showLoading("正在加载队伍信息");
                ZTeamProxy.requestTeamInfo(getActivity(), teamId, new TeamInfoLoadedCallback(this));
            }
        } else {
            // 队伍加载要控制频率
            onLoadTeamClick();
        }
    }

    /**
     * Opens the team list at most once per 2000 ms, measured from lastTeamLoadTime. For example, a
     * call 500 ms after the last load shows a too-fast notice and retries after the remaining 1500
     * ms. With no MainActivity instance, an early call is dropped.
     */
    final void onLoadTeamClick() {
        long now = System.currentTimeMillis();
        long delt = now - lastTeamLoadTime;
        if (delt < LOAD_TEAM_MIN_INTERVAL) {
            if (MainActivity.currentInstance != null) {
                MainActivity.currentInstance.showLoading(getString(R.string.msg_tips_load_team_too_fast));
                int remind = (int) (LOAD_TEAM_MIN_INTERVAL - delt);
                DelayUtil.delay(new LoadTeamDelayRunnable(this), remind, true);
            }
        } else {
            TeamsLoadActivity.start(getActivity());
        }
    }

    private BluetoothTeamDialog teamLoadingDialog;
    private TeamInfoDialog teamInfoDialog;

    private void showTeamLoadingDialog() {
        // A new dialog is built only when none is showing, so taps do not stack duplicates.
        if (teamLoadingDialog == null || !teamLoadingDialog.isShowing()) {
            teamLoadingDialog = new BluetoothTeamDialog(getActivity());
            teamLoadingDialog.show();
        }
    }

    void openTeamInfo(long teamId) {
        if (teamInfoDialog == null || !teamInfoDialog.isShowing()) {
            teamInfoDialog = new TeamInfoDialog(getActivity(), teamId);
            teamInfoDialog.show();
        }
    }

    /**
     * Shown only while recording. When paused, it shows the pause tip if auto pause is off;
     * otherwise a GPS reason, or the auto-pausing text once GPS is fine. When running, the text
     * shows only for a GPS problem and is otherwise hidden. GPS problems are checked in order: GPS
     * off, permission denied, still connecting.
     */
    private void refreshGpsStatusText() {
        if (TrackRecorder.getInstance().isRecording()) {
            if (TrackRecorder.getInstance().getTrackStatus() == TrackStatus.PAUSE) {
                autoPausedText.setVisibility(View.VISIBLE);
                if (AutoPauseManager.getInstance().isAutoPauseEnabled()) {
                    int text = R.string.gps_disabled;
                    if (EvrorelApplication.getInstance().isGPSOpen()) {
                        if (ConfirmDialogs.isGpsPermissionDenied()) {
                            text = R.string.gps_permission_denail;
                        } else if (isGpsConnecting()) {
                            text = R.string.gps_connecting;
                        } else {
                            text = R.string.auto_pausing;
                        }
                    }
                    autoPausedText.setText(text);
                } else {
                    autoPausedText.setText(R.string.pause_tip);
                }
            } else {
                int text = R.string.gps_disabled;
                if (EvrorelApplication.getInstance().isGPSOpen()) {
                    if (ConfirmDialogs.isGpsPermissionDenied()) {
                        text = R.string.gps_permission_denail;
                    } else if (isGpsConnecting()) {
                        text = R.string.gps_connecting;
                    } else {
                        // Zero is a marker for "no problem", and it hides the text instead of
                        // setting it.
                        text = 0;
                    }
                }
                autoPausedText.setVisibility(text == 0 ? View.INVISIBLE : View.VISIBLE);
                if (text != 0) {
                    autoPausedText.setText(text);
                }
            }
        } else {
            autoPausedText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Connecting means no connected report and a last location that is missing, not from the "gps"
     * provider, or older than 30 s. For example, a gps fix 10 s old counts as connected.
     */
    private boolean isGpsConnecting() {
        return !gpsConnected && (lastLocation == null || !lastLocation.getProvider().equals("gps") || System.currentTimeMillis() - lastLocation.getTime() > 30000);
    }

    /**
     * Last known location read by isGpsConnecting; null counts as still connecting.
     */
    Location lastLocation;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGnssStatusChanged event) {
        // Ignored while hidden. A null status shows 0 satellites and counts as disconnected.
        if (isFragmentVisible()) {
            CustomGnssStatus status = event.getCustomGnssStatus();
            int satelliteNum = 0;
            boolean connect = false;
            if (status != null) {
                satelliteNum = status.getNbSat();
                connect = status.getConnect();
            }
            setSatelliteNum(satelliteNum);
            onGpsChanged(connect);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCaptaionCommandChanged event) {
        mapButtonView.runWhenMapLoaded(new CaptainCommandChangedRunnable(this, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCompassOverlayToMapView event) {
        setCompassVisibility(event.type);
    }

    /**
     * Only value 0 shows the translucent compass; any other value makes it GONE.
     */
    private void setCompassVisibility(int visibility) {
        lucencyCompassView.setVisibility(visibility == 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportRecordDb event) {
        // Sport records reload only for dbType 0 or 1.
        if (event.dbType == 0 || event.dbType == 1) {
            refreshSportRecord();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        // Sport records reload only on a real account change, but location pictures are refreshed
        // on every account event.
        if (event.isChanged) {
            refreshSportRecord();
        }
        refreshLocationPictures();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewStep event) {
        refreshSportRecord();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMyPositionArrowChanged event) {
        mapButtonView.myLocationOverlay.refreshArrow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSimulateLocation event) {
        refreshSimulateLocation();
    }

    private ViewStub simulateLocationStub;
    private ImageView simulateUpButton;
    private ImageView simulateLeftButton;
    private ImageView simulateRightButton;
    private ImageView simulateDownButton;

    /**
     * Making the stub visible inflates its layout the first time. The four arrow buttons are
     * looked up and wired only once, detected by simulateUpButton still being null.
     */
    private void refreshSimulateLocation() {
        if (SimulateLocationManager.getInstace().isStarted()) {
            simulateLocationStub.setVisibility(View.VISIBLE);
            if (simulateUpButton == null) {
                simulateUpButton = rootView.findViewById(R.id.ivLocationUp);
                simulateLeftButton = rootView.findViewById(R.id.ivLocationLeft);
                simulateRightButton = rootView.findViewById(R.id.ivLocationRight);
                simulateDownButton = rootView.findViewById(R.id.ivLocationDown);
                simulateUpButton.setOnClickListener(new SimulateUpClickListener(this));
                simulateLeftButton.setOnClickListener(new SimulateLeftClickListener(this));
                simulateDownButton.setOnClickListener(new SimulateDownClickListener(this));
                simulateRightButton.setOnClickListener(new SimulateRightClickListener(this));
            }
        } else {
            simulateLocationStub.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing happens without a current fix. Direction 0 changes the latitude and any other value
     * the longitude, each by distanceOffset times getLatPerMeter. The shifted point is copied into
     * a new location with zero accuracy, altitude, bearing and speed and the current time, then
     * pushed as the plain, accurate and GPS location.
     */
    void simulateMove(int direction, double distanceOffset) {

        Location s = LocationManager.getInstance().getAccurateLocation();
        if (s != null) {
            LatLng current = new LatLng(s.getLatitude(), s.getLongitude(), false);
            if (direction == 0) {
                s.setLatitude(s.getLatitude() + (LocationUtils.getLatPerMeter(current) * distanceOffset));
            } else {
                s.setLongitude(s.getLongitude() + (LocationUtils.getLatPerMeter(current) * distanceOffset));
            }
            Location location = new Location("SimulateLocationProvider"); //定位类型
            location.setAccuracy(0.0f);                                         //精准度
            location.setAltitude(0.0);                                          //海拔
            location.setBearing(0.0f);
            location.setLatitude(s.getLatitude());                     //纬度
            location.setLongitude(s.getLongitude());
            location.setSpeed(0.0f);                                            //速度
            location.setTime(System.currentTimeMillis());                       //设置时间

            LocationManager.getInstance().updateLocation(location);
            LocationManager.getInstance().updateAccurateLocation(location);
            LocationManager.getInstance().updateGpsLocation(location);
        }
    }

    /**
     * Its visibility depends on the step record setting in refreshControlsVisibility and
     * setFullScreenLayout.
     */
    SportTipView sportTipView;

    /**
     * Marker image with a white label box on top and an attachment icon centred below it, sized in
     * dp and fixed at construction.
     */
    class AttachMarkerDrawable extends BaseDrawable {
        private final int iconSize;
        private final int totalWidth, labelHeight;
        private final int width;
        private final int height;

        private final Rect iconRect;
        private final Rect labelRect;

        private AttachFile attach;
        private String text;
        private int textPadding;

        /**
         * A null attachType on the passed AttachFile is replaced with NONE on that object itself,
         * and null content becomes an empty label.
         */
        public AttachMarkerDrawable(AttachFile attach, String content) {
            iconSize = (int) PxUtil.dip2px(50);
            totalWidth = (int) PxUtil.dip2px(99);
            labelHeight = (int) PxUtil.dip2px(60);

            width = totalWidth;
            height = iconSize + labelHeight;

            // At 1x density the box is 99 by 110: the label is (0, 0, 99, 60) and the icon is (24,
            // 60, 74, 110), centred because (99 - 50) / 2 is 24.
            iconRect = new Rect((totalWidth - iconSize) / 2, labelHeight, (totalWidth - iconSize) / 2 + iconSize, height);
            labelRect = new Rect(0, 0, totalWidth, labelHeight);

            textPadding = (int) PxUtil.dip2px(12);
            if (attach.attachType == null) {
                attach.attachType = PointAttachType.NONE;
            }
            this.attach = attach;
            if (content == null) {
                content = "";
            }
            this.text = content;
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas) {
            // The icon is the text icon unless the type is picture, sound or video. It is drawn
            // only if the bitmap cache returns it. Then the label box is filled white and the text
            // is centred in red with 12 dp padding.
            canvas.setDrawFilter(drawFilter);

            int iconId = R.drawable.point_navigation_text;
            if (attach.attachType == PointAttachType.PICTURE) {
                iconId = R.drawable.point_navigation_pic;
            } else if (attach.attachType == PointAttachType.SOUND) {
                iconId = R.drawable.point_navigation_sound;
            } else if (attach.attachType == PointAttachType.VIDEO) {
                iconId = R.drawable.point_navigation_video;
            }
            Bitmap bitmap = BitmapCacher.getBitmapById(iconId);
            if (bitmap != null) {
                ViewUtil.drawBitmapFitCenter(canvas, bitmap, iconRect, paint);
            }

            canvas.drawRect(labelRect, paint);
            ViewUtil.drawStaticLayoutCenterRect(canvas, labelRect, text, Layout.Alignment.ALIGN_CENTER, textPadding, Color.RED, true, PxUtil.dip2px(1));
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocationPictureUploadProgress event) {
        // Upload type 0 reveals the view and shows progress, type 1 shows 100 and the success tip,
        // and any other type reveals the view at 0.
        if (locationPictureProgress != null) {
            if (event.uploadType == 0) {
                if (locationPictureProgress.getVisibility() != View.VISIBLE) {
                    locationPictureProgress.setVisibility(View.VISIBLE);
                }
                locationPictureProgress.setProgress(event.progress);
            } else if (event.uploadType == 1) {
                locationPictureProgress.setProgress(100);
                showLocationPictureSuccess();
            } else {
                if (locationPictureProgress.getVisibility() != View.VISIBLE) {
                    locationPictureProgress.setVisibility(View.VISIBLE);
                }
                locationPictureProgress.setProgress(0);
            }
        }
    }

    private void showLocationPictureSuccess() {
        // The upload success tip shows once, guarded by a stored flag that is set before the
        // dialog opens.
        if (!SpUtils.isLocationPicUploadTipShown()) {
            SpUtils.setLocationPicUploadTipShown(true);
            ConfirmDialog.showTip(getContext(), "位置图片上传成功", "你可以在“我”—“云端照片”查看已上传的照片哟！", new ConfirmDialog.ClickListenerAdapter());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRedDotAlertChanged event) {
        // Only the location picture key dismisses the guide; other keys are ignored.
        switch (event.keyName) {
            case "KEY_RED_DOT_ALERT_LOCATION_PICTURE":
                dismissGuide(getLocationPictureGuide());
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses only a guide that exists and is currently shown on screen.
     */
    private void dismissGuide(RedDotGuideView guide) {
        if (guide != null && (guide.isShown())) {
            guide.dismiss(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocationPicsChange event) {
        refreshLocationPictures();
    }

    private RedDotGuideView locationPictureGuide;
    /**
     * Closed when the tab is hidden and by dismissDialogs.
     */
    MapTipDialog pendingDialog;
    /**
     * Built in onCreateView and null before that, hence the null checks in the upload handlers.
     */
    MapLocationPictureProgressView locationPictureProgress;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCheckLocationPicsUpload event) {
        refreshLocationPictures();
    }

    public interface Callback {
        void onCallback();
    }
}
