package com.pelbevik.evrorel.tools.ui.fragment.main

import android.content.ContentResolver
import android.database.ContentObserver
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.config.map.overlay.TeamCommandOverlay
import app.map.cluster.SignInOverlay
import app.map.cluster.marker.AlarmLayer
import app.map.cluster.marker.BaseMemberMapController
import app.map.cluster.marker.HisPointLayer
import app.map.cluster.marker.TrackPointMarkerLayer
import app.map.track.layer.CurrentTrackLine
import app.map.track.layer.RoutePlanLayer
import app.util.GeoUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Text
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.competition.ui.views.SeeMapPointInfoView
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.MapDownloadWarnDialog
import com.pelbevik.evrorel.tools.ui.dialog.MapToolsDialog3
import com.pelbevik.evrorel.tools.ui.views.TeamLoadSetupDialog
import com.pelbevik.evrorel.tools.ui.views.TeamsLoadSetupDialog
import com.pelbevik.evrorel.tools.ui.widget.MapCompassView
import com.pelbevik.evrorel.tools.ui.widget.MeasureDistanceTitleView
import com.pelbevik.evrorel.tools.ui.widget.map.MapRecordView
import com.pelbevik.evrorel.tools.ui.widget.map.MapReturnAndNoticeView
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView
import com.pelbevik.evrorel.tools.ui.widget.map.RecordAndNavigationDataView
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordAbnormalImageView
import com.pelbevik.evrorel.tools.ui.widget.map.TrackSportRecordingView
import com.pelbevik.evrorel.tools.ui.widget.map.TrackSportStartCtrlView
import com.pelbevik.evrorel.tools.utils.MatchSignInStatusUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.evrorel.map.graphic.line.GraphicLine
import com.evrorel.map.marker.base.AbstractMarkerItem
import com.evrorel.map.tile.CachedTileLayer.DownloadListener2 as StateChangeListener
import com.evrorel.map.model.interfaces.SlideListener
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Timer
import androidx.core.content.ContextCompat
import app.analytics.keys.UmengReporter
import app.util.DensityUtils
import app.util.MainHandler
import app.util.NumberUtils
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.SimulateLocation
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import java.util.TimerTask
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.extensions.toGroupIdString
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB
import com.pelbevik.evrorel.tools.ui.dialog.SimulateLocationDialog
import com.pelbevik.evrorel.tools.utils.SimulateLocationManager
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import app.bitmap.PublishHelper
import app.toast.ToastManager
import app.util.NetworkUtils
import com.amap.api.maps.model.TextOptions
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.business.managers.SportCheatManager
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder as TrackManager
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.extensions.requestPermissionThen
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy
import com.pelbevik.evrorel.tools.storage.LocationCache
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.DestRouteGuideSetActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.CreateHisPointActivity
import com.pelbevik.evrorel.tools.ui.dialog.NavigationTypeDialog
import com.pelbevik.evrorel.tools.ui.widget.MapToolsView
import com.pelbevik.evrorel.tools.ui.widget.map.TrackSportRecordDataView
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import android.content.res.Configuration
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Bundle
import android.view.WindowManager
import android.widget.RelativeLayout
import app.util.DateUtil
import app.util.DelayedRunner
import com.pelbevik.evrorel.domain.events.EventCompassOverlayToMapView
import com.pelbevik.evrorel.domain.events.EventMagneticSensor
import com.pelbevik.evrorel.domain.events.EventMatchSignInRecordCreateOrUpdate
import com.pelbevik.evrorel.domain.events.EventWatchTeamChanged
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.ParentTouchableMapView
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.MatchCacheManager
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.ui.dialog.GradeDialog
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.config.AppConfig
import bolts.Continuation
import com.pelbevik.evrorel.tools.business.managers.AlarmMonitor
import com.pelbevik.evrorel.tools.business.models.Alarm
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ScreenBrightUtil
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener
import com.evrorel.map.tile.CachedTileLayer
import com.evrorel.map.model.interfaces.MarkerClickListener
import com.evrorel.map.overlay.MarkerIconInfo
import java.util.concurrent.Callable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsLoadActivity
import com.pelbevik.evrorel.tools.ui.dialog.GuideDialog
import com.pelbevik.evrorel.tools.ui.widget.slidingup.SlidingUpPanelLayout
import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import app.util.StringFormatUtil
import app.map.cluster.marker.BaseMemberMapController as MemberTrackPresenter
import com.pelbevik.evrorel.tools.ui.activity.StepActivity
import com.pelbevik.evrorel.tools.ui.dialog.MapSeeMatchDialog
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager
import android.os.Build
import com.pelbevik.evrorel.meizu.MeizuUtil
import com.pelbevik.evrorel.tools.io.db.access.match.MatchTrackInfoDB
import com.pelbevik.evrorel.tools.ui.activity.ShowTipsGuideActivity
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.MilepostUtils
import com.pelbevik.evrorel.tools.utils.PopAdvUtil
import com.pelbevik.evrorel.tools.utils.TextViewUtil

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.pelbevik.evrorel.domain.events.EventSignInPointReach
import com.pelbevik.evrorel.domain.events.EventTrackStart
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.utils.StatusBarUtil

import com.amap.api.maps.model.Marker
import com.pelbevik.evrorel.bluetooth.EmergencyCallManager
import com.pelbevik.evrorel.bluetooth.db.BluetoothPosDao
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo
import com.pelbevik.evrorel.domain.events.EventEditHisPoint
import com.pelbevik.evrorel.domain.events.EventEnduranceGpsCheck
import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint
import com.pelbevik.evrorel.domain.events.EventRoutePlanDataChanged
import com.pelbevik.evrorel.domain.events.EventTrackResume
import com.pelbevik.evrorel.domain.events.EventTrackStop
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.ui.dialog.GpsWeakDialog
import com.pelbevik.evrorel.domain.events.EventAlarmChanged
import com.pelbevik.evrorel.domain.events.EventChangeMeasureDistanceMod
import com.pelbevik.evrorel.domain.events.EventFirstLocate
import com.pelbevik.evrorel.domain.events.EventHideMapLongView
import com.pelbevik.evrorel.domain.events.EventMapLongClick
import com.pelbevik.evrorel.domain.events.EventMapMove
import com.pelbevik.evrorel.domain.events.EventMyLocationClick
import com.pelbevik.evrorel.domain.events.EventNavigationHisPointReached
import com.pelbevik.evrorel.domain.events.EventShowBlueToothMemberTrack
import com.pelbevik.evrorel.domain.events.EventSportRecordStatusChanged
import com.pelbevik.evrorel.domain.events.EventTrackNavigationChange
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.ui.dialog.ReverseWarnDialog
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.pelbevik.evrorel.domain.events.EvenMapZoomButtonClicked
import com.pelbevik.evrorel.domain.events.EvenNeedCheckNetState
import com.pelbevik.evrorel.domain.events.EventBlueToothPosChanged
import com.pelbevik.evrorel.domain.events.EventChatMessageAdded
import com.pelbevik.evrorel.domain.events.EventLoadTrackDialogState
import com.pelbevik.evrorel.domain.events.EventMemberPosInfoDb
import com.pelbevik.evrorel.domain.events.EventMemberPosUpTime
import com.pelbevik.evrorel.domain.events.EventMemberPostReset
import com.pelbevik.evrorel.domain.events.EventShowMemberPosTime
import com.pelbevik.evrorel.domain.events.EventShowOrHideMemberTrack
import com.pelbevik.evrorel.domain.events.EventZTeamMemberSimpleInfoDb
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage
import android.content.Context
import com.pelbevik.stepcounter.getDateKey
import com.pelbevik.evrorel.domain.MapAutoCenterInfo
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventCaptaionCommandChanged
import com.pelbevik.evrorel.domain.events.EventCheckLocationPicsUpload
import com.pelbevik.evrorel.domain.events.EventLocationPicsChange
import com.pelbevik.evrorel.domain.events.EventLocationPictureUploadProgress
import com.pelbevik.evrorel.domain.events.EventMapClick
import com.pelbevik.evrorel.domain.events.EventMatchInfoDBNumChanged
import com.pelbevik.evrorel.domain.events.EventMyPositionArrowChanged
import com.pelbevik.evrorel.domain.events.EventNavigationMilepostChanged
import com.pelbevik.evrorel.domain.events.EventNeedCheckPopUpWindowNext
import com.pelbevik.evrorel.domain.events.EventNeedTakeLocPic
import com.pelbevik.evrorel.domain.events.EventNewAccurateLocation
import com.pelbevik.evrorel.domain.events.EventNewLoadPositionsNeedCenter
import com.pelbevik.evrorel.domain.events.EventScreenAlwaysSwitchChanged
import com.pelbevik.evrorel.domain.events.EventSimulateLocation
import com.pelbevik.evrorel.domain.events.EventSportCheated
import com.pelbevik.evrorel.domain.events.EventStepChanged
import com.pelbevik.evrorel.domain.events.EventTrackDestChange
import com.pelbevik.evrorel.domain.events.EventTrackSetUpChanged
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import app.util.BitmapCache
import app.util.ViewDrawUtils
import com.pelbevik.evrorel.tools.drawable.shape.PaintDrawable
import com.pelbevik.evrorel.tools.utils.IntentUtil
import kotlin.jvm.JvmStatic

/**
 * The activity is its own View.OnClickListener only so that onClick can hand each click to
 * BehaviorLogManager; no other click handling runs through it.
 */
class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    /**
     * Watches the system auto-rotate setting.
     */
    inner class RotationObserver(handler: Handler) : ContentObserver(handler) {
        /**
         * Taken from the outer activity when the observer is built. If it is null, register and
         * unregister both do nothing, so the pair stays balanced.
         */
        private var resolver: ContentResolver? = contentResolver

        fun register() {
            // notifyForDescendants is false, so only this exact auto-rotate setting URI triggers
            // onChange. onResume registers the observer and onPause unregisters it, so it only
            // reacts while the tab is in front.
            resolver?.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, this)
        }

        fun unregister() {
            resolver?.unregisterContentObserver(this)
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Passing true lets updateScreenOrientation choose the sensor orientation when system
            // auto-rotate is on and the cross-screen preference allows it; any other combination
            // falls back to portrait.
            updateScreenOrientation(true)
        }
    }

    /**
     * Match track lines keyed by match eventId. updateMatchTrackLines creates one per event the
     * first time it is needed; clearMatchOverlays removes the lines and empties the map.
     */
    private var trackLineMap = HashMap<String, MyTrackLine>()
    /**
     * Holds the id passed to addNavMilepost, which loadNavigationTrack fills with the navigation
     * track id, so the milepost key is "nav" followed by that id. Zero means no navigation
     * mileposts are on the map; removeNavMilepost resets it to zero after removing them.
     */
    private var lastSegmentIndex = 0
    private var lastSegmentIndexUnused = 0

    /**
     * HisPointLayer per match eventId showing that match track's points; updateTrackLines replaces
     * an event's entry after removing the old layer.
     */
    private var overlayMap2 = HashMap<String, HisPointLayer>()

    /**
     * SignInOverlay per match eventId. bindMatchSignInPoints removes an existing overlay before
     * putting a new one, so each event has at most one overlay drawn.
     */
    private var eventSignInMap = HashMap<String, SignInOverlay>()

    /**
     * One MatchSignInStatusUtil per match eventId. loadMatches clears and refills it; its listener
     * pushes fresh server and sign-in points into the overlay with the same eventId in
     * eventSignInMap.
     */
    private var signInStatusMap = HashMap<String, MatchSignInStatusUtil>()

    /**
     * Created on first use by getRecordingView and added full-size to lyRoot; later calls reuse
     * it, so it is added to the layout only once.
     */
    private var recordingView: TrackSportRecordingView? = null

    /**
     * Slide listener that calls refreshSportState, which the companion maps to
     * updateDistanceLabel; the label is only recomputed when the slide value actually changed.
     */
    private val mapListener = object : SlideListener {
        override fun onSlide(oldValue: Float, newValue: Float) {
            if (oldValue != newValue) {
                refreshSportState(this@TabTrackActivity)
            }
        }
    }

    /**
     * lateinit: assigned in setupMapControls from addCompassView, which runs inside onCreate, so
     * reading it earlier throws.
     */
    private lateinit var compassWidget: MapCompassView
    /**
     * Back and notice view; updateMapControls hides it in full screen and shows it otherwise, and
     * its back callback runs onBackPressed.
     */
    private lateinit var mapReturnAndNoticeView: MapReturnAndNoticeView
    /**
     * Record-type selector at the bottom. refreshSportViews picks its view index (0, 1 or 2) and
     * often hides it again after a short delay.
     */
    private var mapRecordView: MapRecordView? = null
    /**
     * Warning icon for an abnormal sport record; refreshSportCheated decides its visibility and
     * its blinking animation.
     */
    private lateinit var abnormalImageView: SportRecordAbnormalImageView
    /**
     * Top data strip. It is recreated by addTopDataView when measuring ends, so references held
     * from before may point to a view no longer shown.
     */
    private var topDataView: MapTopDataView? = null
    /**
     * Start-control panel placed as the map's bottom view when nothing is recorded or navigated;
     * refreshSportViews creates it once.
     */
    private var startCtrlView: TrackSportStartCtrlView? = null
    /**
     * Recording/navigation data panel, built once by refreshSportViews when a track is recorded or
     * a navigation is active, then reused.
     */
    private var navigationDataView: RecordAndNavigationDataView? = null
    /**
     * Trophy button added to position 6; refreshMatchInfos shows it only while MatchInfoDB holds a
     * match.
     */
    private lateinit var matchIcon: ImageView

    /**
     * Today's matches whose entryType is 1, refilled by loadMatches. The sign-in, track-line and
     * clear methods all loop over this list, so an event dropped from it keeps any overlay not yet
     * cleared.
     */
    private val mMatchInfos by lazy {
        ArrayList<MatchInfo>()
    }

    /**
     * Time of the last low-accuracy compass dialog; the magnetic-sensor handler shows the dialog
     * at most once per 30 minutes.
     */
    private var lastCompassCheckTime: Long = 0
    /**
     * Time the GPS-off callback was last handed over; throttleLocationUpdate passes the dialog
     * callback only when more than 60 seconds have passed.
     */
    private var lastLocationTime: Long = 0
    /**
     * Not read or written by any method in this class.
     */
    private var lastRefreshTime: Long = 0

    /**
     * Set once checkSystemTime has validated the system clock against a GPS fix; after that every
     * later fix skips the check.
     */
    private var isMeasuring = false

    /**
     * True while lyMiddle's top margin includes the status bar height; adjustForStatusBar uses it
     * so the height is added or removed only once.
     */
    private var isCompassShown: Boolean = false
    /**
     * True while lyTop's top margin includes the status bar height; adjustForStatusBar flips it
     * together with that margin change.
     */
    private var isLocationShown: Boolean = false
    /**
     * Set by EvenNeedCheckNetState. initData clears it and, only then, checks the network and may
     * show the network settings dialog.
     */
    private var isPaused = false
    /**
     * Not read or written by any method in this class.
     */
    private var isFirstLocated = false
    private var hasRequestedPermission = false
    private var isFirstResume = true
    /**
     * Not read or written by any method in this class.
     */
    private var needCenterOnLocation = true

    /**
     * Runs on the main looper. Message 1 (MSG_UPDATE_TRACK) redraws the current track line when
     * one exists; several callers send the literal 1, which equals that constant. Returning false
     * lets the Handler still pass the message to its own handleMessage.
     */
    var uiHandler: Handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == MSG_UPDATE_TRACK && trackOverlay != null) {
            // Redraws from the recorder's data, so a burst of new-point events each triggers a
            // full redraw here.
            trackOverlay?.updateTrackLine()
        }
        false
    }

    /**
     * Location callback registered in initData (each resume) and removed in onPause, so fixes only
     * reach the UI while the tab is resumed.
     */
    private val accLocationListener = object : LocationManager2.LocationListener2 {
        override fun onAccurateLocationChanged(accLoc: Location) {
            // Stored on the calling thread; all view work below is posted to the main handler,
            // since the callback's thread is not guaranteed to be the UI thread.
            currentLocation = accLoc
            uiHandler.post {
                // triggerRecordStop maps to updateRouteLine: the straight line from the new fix to
                // the destination and its distance label are redrawn on every accurate fix.
                triggerRecordStop(this@TabTrackActivity)
                topDataView?.setLatlon(accLoc)
                // Looked up on each fix and moved to the new position, so the long-press view
                // follows the user while it is showing.
                findViewById<MapViewWithButtonAndLongPress>(R.id.vTabMapLongPress)
                    .onMapMove(GeoUtils.toLatLng(accLoc))
            }
        }

        // Record and better-location fixes are received but not acted on here; only accurate fixes
        // drive the UI.
        override fun onRecordLocationChanged(recLoc: Location) {
        }

        override fun onLatestBetterLocationChanged(betterLoc: Location) {
        }
    }

    /**
     * Registered as the tile layer's download listener in onResume and cleared in onPause, so
     * download-state dialogs appear only while this tab is in front.
     */
    private val stateChangeListener = object : StateChangeListener {
        override fun onDownloaded(state: Int) {
            if (SpUtils.isAutoShowEnabled()) {
                // Only shown when the auto-show preference is on; showRouteDialog itself also
                // skips the dialog on Wi-Fi.
                showRouteDialog(state)
            }
        }
    }

    /**
     * Last accurate fix from accLocationListener; null until the first fix arrives after a resume.
     */
    private var currentLocation: Location? = null

    /**
     * Time of the last strong-magnetic-field toast; the sensor handler allows one every 10
     * seconds.
     */
    private var lastMagneticWarningTime: Long = 0

    /**
     * True while the landscape layout is applied. onConfigurationChanged sets it from the
     * orientation, and the companion exposes it as isRecordMode and setRecordingFlag.
     */
    private var crossScreen: Boolean = false
    /**
     * Set only through the companion's setStartTime; openTeamsPage measures its 2-second wait from
     * this value, so zero means no wait.
     */
    private var startTime: Long = 0
    /**
     * Read through isPlaybackMode; while true, showPopupOnStart skips the vendor guide and goes
     * straight to the ad popup branch.
     */
    private var isNavigating: Boolean = false
    private lateinit var recordingTextView: TextView
    private var tvTitle: TextView? = null
    private var tvTip: TextView? = null
    private var tvDistance: TextView? = null
    private var tvSpeed: TextView? = null
    /**
     * Not read or written by any method in this class.
     */
    private var sportTrackSegment = 0
    /**
     * Id of the navigation track whose lines are drawn; zero means none. refreshGuideOverlays
     * reloads only when the stored navigation id differs from it.
     */
    private var currentTrackId = 0
    /**
     * Segmented match track points keyed by eventId; loadMatchTracks merges new results with
     * putAll, so entries for events no longer listed stay until replaced.
     */
    private var segmentedPointsMap = HashMap<String, SegmentedTrackPoints>()
    /**
     * Match track history points keyed by eventId, filled by loadMatchTracks and drawn by
     * updateTrackLines.
     */
    private var trackPointsMap = HashMap<String, List<TrackPoint>>()
    /**
     * Match Track records keyed by eventId; updateTrackLines skips events with no entry here.
     */
    private var trackMap = HashMap<String, Track>()

    /**
     * True while the map is full screen. updateMapControls sets it from the map status, and back,
     * click and move handlers branch on it.
     */
    private var isFullScreen = false
    /**
     * Built lazily on first use; its centering callback moves the map and resets the auto-center
     * type so automatic centering does not pull the map back.
     */
    private val mSeeMapPointInfoView by lazy {
        SeeMapPointInfoView(mActivity).apply {
            setCenterListener(object : SeeMapPointInfoView.CenterListener {
                override fun onCenterChanged(latlng: LatLng) {
                    // mapView is the base class's map; mapView16 is the same object cast in
                    // initView, so both calls affect one map.
                    mapView.setCenter(latlng)
                    mapView16?.resetCenterType()
                }

                // Intentionally empty: centering with a name and attach type does nothing extra
                // here.
                override fun onCenterChangedWithType(name: String, latlng: LatLng, attachType: PointAttachType) {

                }
            })
        }
    }

    /**
     * The base map view cast to MapViewWithButton in initView. Almost all map work goes through it
     * with safe calls, so calls made before initView are silently skipped.
     */
    private var mapView16: MapViewWithButton? = null

    /**
     * Not read or written by any method in this class.
     */
    private var markerItemMap: MutableMap<Long, AbstractMarkerItem> = HashMap()
    private val markerItemQueue = LinkedList<AbstractMarkerItem>()
    private val graphicLineMap = HashMap<Long, GraphicLine>()
    private var currentKey = ""

    /**
     * Not read or written by any method in this class.
     */
    private var mapToolsDialog: MapToolsDialog3? = null
    private var downloadWarnDialog: MapDownloadWarnDialog? = null
    /**
     * Used by loadRouteHistory, which returns at once while it is null; no method in this class
     * assigns it.
     */
    private var trackRecorder: TrackRecorder? = null
    private var bottomLayout: LinearLayout? = null
    private var ivLayer: ImageView? = null
    private var ivLocation: ImageView? = null
    private var ivTool: ImageView? = null
    private var ivSearch: ImageView? = null
    private var currentTrackLine: CurrentTrackLine? = null
    /**
     * Not read or written by any method in this class.
     */
    private var rotationObserver: RotationObserver? = null
    private var alarmLayer: AlarmLayer? = null
    private var routePlanLayer: RoutePlanLayer? = null
    private var teamCommandOverlay: TeamCommandOverlay? = null
    private var hisPointLayer: HisPointLayer? = null
    private var navigationLine: GraphicLine? = null
    private var memberMapController: BaseMemberMapController? = null
    private var trackPointMarkerLayer: TrackPointMarkerLayer? = null
    /**
     * Not read or written by any method in this class.
     */
    private var teamLoadSetupDialog: TeamLoadSetupDialog? = null
    private var teamsLoadSetupDialog: TeamsLoadSetupDialog? = null
    private var viewStub: ViewStub? = null
    //private var distanceText: Text? = null
    private var selectedMarkerItem: AbstractMarkerItem? = null
    private var measureLine: GraphicLine? = null
    /**
     * Not read or written by any method in this class.
     */
    private var timer: Timer? = null
    private var floatView: View? = null

    /**
     * Not read or written by any method in this class.
     */
    private val clickListeners = LinkedHashMap<String, View.OnClickListener>()
    /**
     * Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
     */
    private val floatLayoutParams = FrameLayout.LayoutParams(-1, -2)
    /**
     * Preference key; once it holds true, checkBackgroundLocation requests background location
     * straight away without the explanation dialog.
     */
    private val backgroundLocationWarnedKey = "BackgroundLocationWarned"
    /**
     * Hides the floating buttons only while the map is full screen, since isFollowingUser returns
     * isFullScreen.
     */
    private val floatViewHideRunnable = Runnable {
        if (isFollowingUser(this@TabTrackActivity)) {
            setFloatViewVisible(false)
        }
    }


    /**
     * Created in onCreate to show the GPS settings dialog; throttleLocationUpdate hands it to
     * LocationManager2 at most once a minute and passes null otherwise.
     */
    private var dialogListener: LocationManager2.ToastCallback? = null


    // ---- moved from TabTrackActivity.2.kt ----


    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null
    // Same member as above (kept there):
    //private var bottomLayout: LinearLayout? = null
    private var anchorView: View? = null

    // Same member as above (kept there):
    //private var segmentedPointsMap = HashMap<String, SegmentedTrackPoints>()
    // Same member as above (kept there):
    //private var trackLineMap = HashMap<String, MyTrackLine>()

    // Same member as above (kept there):
    //private var crossScreen = false
    // Same member as above (kept there):
    //private var isFullScreen = false
    // Same member as above (kept there):
    //private var isNavigating = false

    private var locationInfoView: TextView? = null
    /**
     * Found by tag in updateViewVisibility; only assigned in the portrait branch, so in landscape
     * it keeps its earlier value.
     */
    private var durationText: TextView? = null
    // The declaration this one replaces is kept as a comment where it stood (its callers need this one).
    private var distanceText: TextView? = null
    /**
     * Bottom button that carries the alarm icon (updateAlarmIcon) and anchors the track-load guide
     * (showTrackLoadGuide).
     */
    private var overlayButton: TextView? = null
    /**
     * Member-position polling timer; startTeamPolling creates it only when null and stopTimer
     * cancels it and nulls it, so at most one runs.
     */
    private var teamTimer: Timer? = null


    // Same member as above (kept there):
    //private var navigationDataView: RecordAndNavigationDataView? = null
    // Same member as above (kept there):
    //private var dialogListener: LocationManager2.ToastCallback? = null
    // Same member as above (kept there):
    //private var lastLocationTime: Long = 0
    private var overlayMap: MutableMap<Long, GraphicLine> = hashMapOf()

    //private lateinit var menuItemMap: LinkedHashMap<String, View.OnClickListener>


    //private lateinit var backgroundRunnable: Runnable

    private fun scheduleRefresh() {
        // Removing first means repeated calls restart the 5-second delay instead of queuing
        // several runs of backgroundRunnable, which calls scheduleGuides.
        MainHandler.removeCallbacks(backgroundRunnable)
        MainHandler.postDelayed2(backgroundRunnable, 5000)
    }

    // Hands over the GPS-off callback at most once a minute.
    private fun throttleLocationUpdate() {
        // Example: with lastLocationTime at 0, the first call passes the listener because the
        // current epoch time is far above 60000; a second call 30 seconds later passes null, and
        // one 61 seconds later passes it again.
        val now = System.currentTimeMillis()
        val shouldNotify = now - lastLocationTime > 60000
        if (shouldNotify) {
            lastLocationTime = now
        }
        // notifyGpsOff is called every time; only the callback argument is throttled, so
        // LocationManager2 still learns about each check.
        LocationManager2.getInstance().notifyGpsOff(
            if (shouldNotify) dialogListener else null
        )
    }

    /**
     * Rebuilds the map buttons for the current orientation; it runs from setupMapControls and on
     * every orientation change in onConfigurationChanged.
     */
    private fun updateViewVisibility() {
        // Position 2's views are removed before the zoom buttons and search button are added, so
        // each rebuild starts from an empty group.
        mapView16?.getPositionLayout(2)?.removeAllViews()
        anchorView = mapView16?.addZoomButtons(false)
        // Landscape uses button group 1 with no menu; portrait uses group 0 with the menuItemMap
        // entries plus the search button.
        if (crossScreen) {
            bottomLayout = mapView16?.createButtonGroupWithMenu(1, null)
        } else {
            bottomLayout = mapView16?.createButtonGroupWithMenu(0, menuItemMap)
            mapView16?.addTextButtonFull(
                2,
                R.mipmap.btn_tab_search,
                R.drawable.bg_line_round_white,
                "搜索",
                DensityUtils.dpToPxInt(9f),
                DensityUtils.dpToPxInt(15.5f),
                0,
                0,
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        UmengReporter.onEventNumAdd("TabMapBtnSearch")
                        BaseActivity.launchActivity(this@TabTrackActivity, LocationSearchActivity::class.java)
                    }
                }
            )?.tag = 5
            // These three views are looked up by tag inside the new bottom group; their field
            // names do not match the buttons they hold.
            durationText = bottomLayout?.findViewWithTag<TextView>("map+工具")
            overlayButton = bottomLayout?.findViewWithTag<TextView>("map+叠加")
            distanceText = bottomLayout?.findViewWithTag<TextView>("map+队伍")
        }
        // Passes the landscape flag down so the data panels switch between compact and full
        // layouts together with the buttons.
        navigationDataView?.setCompactMode(crossScreen)
        navigationDataView?.mTrackSportRecordDataView?.applyDataPanelLayout(crossScreen)
        navigationDataView?.mNavigationDataView?.updateLayoutOrientation(crossScreen)
    }

    /**
     * The dialog cannot be dismissed by tapping outside; its confirm button opens the permission
     * setup web page from AppUtil, and its cancel button does nothing.
     */
    private fun showKeepAliveDialog() {
        MessageDialog.showTwoButtonDialog(
            mActivity,
            "保活提醒",
            "锁屏后程序无缘无故退出？\n解锁后再次打开轨迹拉直线？\n您需要设置程序保活",
            "去设置",
            "知道了",
            object : ButtonDialog.ButtonListener {
                override fun ok() {
                    CommonWebviewActivity.start(this@TabTrackActivity, AppUtil.getPermissionSetupUrl(), "", false)
                }

                override fun cancel() {}
            }
        ).setCanceledOnTouchOutside(false)
    }

    /**
     * For each listed match, creates a green line the first time and then redraws it from
     * segmentedPointsMap; an event whose points have not loaded yet gets a null update.
     */
    private fun updateMatchTrackLines() {
        mMatchInfos.forEach {
            if (trackLineMap[it.eventId] == null) {
                // 0xFF19BA1D is the same opaque green used for the highlighted permission text in
                // checkBackgroundLocation.
                val trackLine = MyTrackLine(0xFF19BA1D.toInt(), SpUtils.getLineStrokeWidth())
                trackLine.attachToMapView(mapView16)
                trackLineMap[it.eventId] = trackLine
            }
            trackLineMap[it.eventId]?.updateTrack(segmentedPointsMap[it.eventId], true, 0)
        }
    }

    /**
     * Shown from the magnetic-sensor handler when sensor accuracy drops below medium.
     */
    private fun showCompassWarningDialog() {
        MessageDialog.showTextResDialog(
            this,
            R.string.msg_title_need_correct_compass,
            R.string.msg_tips_compass_unreliable_sensor_acc_too_low,
            null
        )
    }

    /**
     * Cancels and drops the polling timer; calling it when no timer exists does nothing.
     */
    private fun stopTimer() {
        if (teamTimer != null) {
            teamTimer?.cancel()
            teamTimer = null
        }
    }

    /**
     * Shows the simulated accuracy, altitude and speed; speed is formatted to two decimals, e.g.
     * 12.345 km/h shows as 12.35 or 12.34 depending on StringUtils rounding.
     */
    private fun updateLocationInfo() {
        locationInfoView?.text =
            "精度:" + SimulateLocation.accuracy + "\n海拔:" + SimulateLocation.altitude + "\n速度:" + StringUtils.getFormatDecimal(SimulateLocation.speedKm.toDouble(), 2)
    }

    /**
     * Starts one timer only: first run at once (delay 0), then every 60 000 ms. The refresh runs
     * on the Timer's own thread, not the main thread.
     */
    private fun startTeamPolling() {
        if (teamTimer == null) {
            teamTimer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        emergencyLayer?.refreshMemberPosOverlay()
                    }
                }, 0, 1 * 60 * 1000)
            }
        }
    }

    /**
     * Only refreshes the navigation-track overlays; initData calls it on every resume and
     * EventTrackNavigationChange calls it on navigation changes.
     */
    private fun reloadData() {
        refreshGuideOverlays()
    }

    /**
     * Chooses the team button icon off the main thread: no watched team gives the plain icon,
     * unread messages give the message icon 25dp wide, otherwise the plain icon tinted green. The
     * drawable is set on the UI thread as distanceText's top drawable.
     */
    private fun updateTeamsButton() {
        doAsync {
            var iconRes = ContextCompat.getDrawable(this@TabTrackActivity, R.mipmap.btn_tab_team_off)
            // mutate gives this drawable its own state, so tinting it does not change other users
            // of the same resource.
            var drawable = iconRes?.mutate()
            var width = DensityUtils.dpToPxInt(18f)
            val height = DensityUtils.dpToPxInt(18f)
            if (SpUtils.getWatchTeamId() > 0) {
                // Unread count for the watched team with type argument 1; any count above zero
                // switches to the message icon.
                val count = ChatMessageDB.getInstance().queryUnReadCount(SpUtils.getWatchTeamId(), 1)
                if (count > 0) {
                    drawable = ContextCompat.getDrawable(
                        this@TabTrackActivity,
                        R.mipmap.btn_team_open_hasmsg
                    )
                    width = DensityUtils.dpToPxInt(25f)
                } else {
                    drawable = TintDrawableUtil.tintDrawable(
                        drawable,
                        ColorUtil.getColorStateList(this@TabTrackActivity, R.color.green_19ba1d)
                    )
                }
            }
            // Bounds are 18x18dp, or 25x18dp for the message icon; setCompoundDrawables uses these
            // bounds as given.
            drawable?.setBounds(0, 0, width, height)
            uiThread {
                distanceText?.setCompoundDrawables(null, drawable, null, null)
            }
        }
    }

    // ---- moved from TabTrackActivity.3.kt ----

    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null
    private var imageView: ImageView? = null
    // 设置位置
    private var iconLeft: ImageView? = null
    // 设置位置
    private var centerIcon: ImageView? = null
    private var locationRightButton: ImageView? = null
    private var emergencyLayer: BaseMemberMapController? = null
    // Same member as above (kept there):
    //private var locationInfoView: TextView? = null
    private var locationPanelStub: ViewStub? = null

    // Same member as above (kept there):
    //private var topDataView: MapTopDataView? = null
    // Same member as above (kept there):
    //private var overlayMap: MutableMap<Long, GraphicLine> = HashMap()
    private val matchLinkedList = LinkedList<GraphicLine>()
    // Same member as above (kept there):
    //private var eventSignInMap: HashMap<String, SignInOverlay> = HashMap()

    /**
     * 旋转观察者
     */
    // Same member as above (kept there):
    //internal inner class RotationObserver(handler: Handler) : ContentObserver(handler) {
    //    private val contentResolver: ContentResolver?
//
    //    init {
    //        contentResolver = getContentResolver()
    //    }
//
    //    fun registerObserver() {
    //        // With no resolver nothing is registered, and unregistering is then skipped as well.
    //        if (contentResolver != null) {
    //            val rotationUri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
    //            // With notifyForDescendants set to false, only this exact setting triggers a
    //            // callback.
    //            contentResolver.registerContentObserver(rotationUri, false, this)
    //        }
    //    }
//
    //    fun unregisterObserver() {
    //        if (contentResolver != null) contentResolver.unregisterContentObserver(this)
    //    }
//
    //    override fun onChange(selfChange: Boolean) {
    //        super.onChange(selfChange)
    //        // Any change to the auto-rotate setting reapplies the screen orientation.
    //        updateScreenOrientation(true)
    //    }
    //}

    /**
     * 刷新位置图片
     */
    private fun updateLocationPictureProgress() {
        // Logged in: counts drafts not yet uploaded by state (3 failed, 4 paused, all others
        // waiting) and shows one text per non-zero count. Example: 4 drafts with one in state 3
        // give 3 waiting and 1 failed; the failed text ends with a comma, which is then trimmed.
        if (AuthManager.getInstance().isLoggedIn()) {
            doAsync {
                val drafts = LocationFileBaseDraftDB.getInstace().queryUnUploadAll(null)
                uiThread {
                    if (drafts != null && drafts.size > 0) {
                        if (topDataView?.locationPicture   == null || topDataView?.locationPicture  ?.visibility != View.VISIBLE) topDataView?.locationPicture   ?.visibility = View.VISIBLE
                        var failupload = 0//上传失败
                        var stop = 0//草稿箱中暂停上传
                        for (draft in drafts) {
                            if (draft.state == 3) {//上传失败
                                failupload++
                            } else if (draft.state == 4) {//草稿箱中暂停上传
                                stop++
                            }
                        }
                        // Waiting is whatever is neither failed nor paused; it can reach zero when
                        // every draft is failed or paused.
                        val waiting = drafts.size - failupload - stop//等待上传
                        var text = if (waiting > 0) {
                            "${waiting}张等待,"
                        } else {
                            ""
                        }
                        text += if (failupload > 0) {
                            "${failupload}张上传失败,"
                        } else {
                            ""
                        }; text += if (stop > 0) {
                            "${stop}张暂停"
                        } else {
                            ""
                        }
                        // Each of the first two segments ends with a comma for the next one, so
                        // the last segment's trailing comma is removed here.
                        if (text.endsWith(",")) {
                            text = text.substring(0, text.length - 1)
                        }
                        topDataView?.locationPicture   ?.setProgress(0)
                        topDataView?.locationPicture   ?.setProgressText(text)
                        topDataView?.locationPicture   ?.setHide(false)
                    } else {
                        // With nothing pending, a second background query checks for uploaded
                        // drafts: any found shows 100% with the success text, none hides the view.
                        doAsync {
                            // 根据草稿箱中的数据进行显示
                            val locationImages = LocationFileBaseDraftDB.getInstace().queryUploadAll()
                            val showSuccess = locationImages != null && locationImages.size > 0
                            uiThread {
                                //显示草稿箱中所有照片都已经上传成功
                                if (showSuccess) {
                                    if (topDataView?.locationPicture   == null || topDataView?.locationPicture  ?.visibility != View.VISIBLE) topDataView?.locationPicture   ?.visibility = View.VISIBLE
                                    topDataView?.locationPicture   ?.setProgress(100)
                                    topDataView?.locationPicture   ?.setProgressText("全部照片上传成功")
                                    topDataView?.locationPicture   ?.setHide(true)
                                } else {// 如果当前草稿箱为空
                                    topDataView?.locationPicture   ?.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Logged out: the picture progress view is hidden.
            if (topDataView?.locationPicture   != null) {
                topDataView?.locationPicture   ?.visibility = View.GONE
            }
        }
    }

    /**
     * 绑定赛事的签到点数据
     */
    private fun bindMatchSignInPoints() {
        // For each listed match the old overlay is removed and a new one built and stored under
        // the same eventId, so re-binding never leaves a second overlay drawn.
        for (matchInfo in mMatchInfos) {
            if (eventSignInMap[matchInfo.eventId] != null) {
                eventSignInMap[matchInfo.eventId]?.remove()
            }
            // The constructor gets the match's isUseApp flag, which may be null when the match has
            // no sign-in rules.
            val signInPointOverlay = SignInOverlay(matchInfo.signInRules?.isUseApp)
            signInPointOverlay.attachToMapView(mapView16)
            signInPointOverlay.setEventGroup(object : SignInOverlay.MarkerClickListener {
                // Sign-in point taps show the info view with kind 1, the full sign-in list from
                // this event's status util and the tapped index; server point taps show kind 0
                // with a one-item list.
                override fun onSignInPointClick(signInPoint: SignInPointInfo, index: Int) {
                    pointInfoView.visibility = View.VISIBLE
                    pointInfoView.setPoints(1, (signInStatusMap[matchInfo.eventId] as MatchSignInStatusUtil?)?.getSignInPoints(), index, mapView)
                    // Status 9 is one of the point states that the back and click handlers return
                    // to the normal layout.
                    mapView16?.dispatchMapStatus(9)
                }

                override fun onServerPointClick(serverPoint: ServerPointInfo, index: Int) {
                    pointInfoView.visibility = View.VISIBLE
                    val items = ArrayList<ServerPointInfo>()
                    items.add(serverPoint)
                    pointInfoView.setPoints(0, items, 0, mapView)
                    mapView16?.dispatchMapStatus(9)
                }
            }, matchInfo.eventId, toGroupIdString(matchInfo.groupId)  )
            eventSignInMap[matchInfo.eventId] = signInPointOverlay
        }
    }

    /**
     * 更新组队成员位置的状态
     */
    private fun updateMemberPositionState() {
        // Polling runs only when the show-position-time preference is on and a team is watched;
        // otherwise the timer stops and the member overlay is refreshed once.
        if (SpUtils.getBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", false) && SpUtils.getWatchTeamId() > 0) {
            startTeamPolling()
        } else {
            stopTimer()
            emergencyLayer?.refreshMemberPosOverlay()
        }
    }

    /**
     * 刷新模拟状态
     */
    private fun refreshSimulateState() {
        // When simulation is running, showing the ViewStub inflates it, and the arrow and text
        // views are looked up and wired on the first pass only (imageView null check). The info
        // text is refreshed each time.
        val manager = SimulateLocationManager.getInstace()
        if (manager.isStarted) {
            locationPanelStub?.visibility = View.VISIBLE
            if (imageView == null) {
                imageView = findViewById(R.id.ivLocationUp) as ImageView
                iconLeft = findViewById(R.id.ivLocationLeft) as ImageView
                locationRightButton = findViewById(R.id.ivLocationRight) as ImageView
                centerIcon = findViewById(R.id.ivLocationDown) as ImageView
                locationInfoView = findViewById(R.id.tvLocationSetting) as TextView
                imageView?.setOnClickListener {
                    // Each arrow passes a boolean and a step of plus or minus 15.0 to
                    // SimulateLocation, then refreshes the info text.
                    setSimulateLocation(true, 15.0)
                    triggerLocationInfo(this@TabTrackActivity)
                }
                iconLeft?.setOnClickListener {
                    setSimulateLocation(false, -15.0)
                    triggerLocationInfo(this@TabTrackActivity)
                }
                centerIcon?.setOnClickListener {
                    setSimulateLocation(true, -15.0)
                    triggerLocationInfo(this@TabTrackActivity)
                }
                locationRightButton?.setOnClickListener {
                    setSimulateLocation(false, 15.0)
                    triggerLocationInfo(this@TabTrackActivity)
                }
                // The settings dialog refreshes the info text when dismissed, so values changed
                // there show at once.
                locationInfoView?.setOnClickListener {
                    val dialog = SimulateLocationDialog(this)
                    dialog.setOnDismissListener { triggerLocationInfo(this@TabTrackActivity) }
                    dialog.show()
                }
            }
            updateLocationInfo()
        } else {
            // Stopped simulation: the panel is hidden without being inflated.
            locationPanelStub?.visibility = View.GONE
        }
    }

    // ---- moved from TabTrackActivity.4.kt ----

    /** 模拟定位设置Box */
    // Same member as above (kept there):
    //private var locationPanelStub: ViewStub? = null
    /** 当前轨迹层 */
    private var trackOverlay: CurrentTrackLine? = null
    /**当前位置覆盖层  */
    private var locationOverlay: TeamCommandOverlay? = null
    // Same member as above (kept there):
    //private var isFullScreen: Boolean = false
    // Same member as above (kept there):
    //private var isPaused: Boolean = false

    private var alarmCount = 0
    //最近一次检查GPS设置信息时间
    private var lastGpsCheckTime: Long = 0
    /**
     * Team setup dialog opened by showEmergencyDialog; initData refreshes it when it is showing
     * during a resume.
     */
    private var progressDialog2: TeamLoadSetupDialog? = null

    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null
    // Same member as above (kept there):
    //private var abnormalImageView: SportRecordAbnormalImageView? = null
    // Same member as above (kept there):
    //private var recordingTextView: TextView? = null

    private var currentText: Text? = null
    /**
     * Straight line from the current position to the destination; its presence is the condition
     * updateDistanceLabel checks before drawing the distance text.
     */
    private var pathOverlay: GraphicLine? = null
    /**
     * Navigation-track lines, one per thinned segment; refreshGuideOverlays removes each from the
     * map before clearing the list.
     */
    private val pathOverlays = LinkedList<GraphicLine>()
    // Same member as above (kept there):
    //private var matchIcon: ImageView? = null
    // Same member as above (kept there):
    //private var overlayMap: MutableMap<Long, GraphicLine> = HashMap()
    // Same member as above (kept there):
    //private var signInStatusMap: HashMap<String, MatchSignInStatusUtil> = HashMap()

    /**
     * 刷新运动异常提示
     */
    private fun refreshSportCheated() {
        // Shows the warning only when a sport type is set and the current track is flagged as
        // cheated: blinking when not full screen, hidden in full screen. Every other case hides it
        // and cancels the animation.
        if (SportRecordManager.getInstance().hasSportType()) {
            val trackId = TrackManager.getInstance().currentTrackId
            if (SportCheatManager.isCheated(trackId)) {
                abnormalImageView?.apply {
                    if (!isFullScreen) {
                        getAlphaAnimator()?.start()
                        visibility = View.VISIBLE
                    } else {
                        getAlphaAnimator()?.cancel()
                        visibility = View.GONE
                    }
                }
                return
            }
        }
        abnormalImageView?.visibility = View.GONE
        abnormalImageView?.getAlphaAnimator()?.cancel()
    }

    /**
     * Reads today's step total off the main thread and shows it on the UI thread.
     */
    private fun updateSteps() {
        doAsync {
            val totalSteps = TodayTotalStepDB.queryTodaySteps()
            uiThread {
                showStepCountFor(this@TabTrackActivity, totalSteps)
            }
        }
    }

    /**
     * The step button is visible only when not in landscape (isRecordMode returns crossScreen),
     * not full screen (isFollowingUser returns isFullScreen) and the step-record preference is on;
     * the preference is read off the main thread.
     */
    private fun updateStepButtonVisible() {
        doAsync {
            val stepCount = !isRecordMode(this@TabTrackActivity) && !isFollowingUser(this@TabTrackActivity) &&
                    MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false)
            uiThread {
                if (stepCount) {
                    recordingTextView?.visibility = View.VISIBLE
                } else {
                    recordingTextView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Draws the distance to the destination 40dp from the current position on screen, in the
     * direction of the destination. Needs the route line, a destination, an accurate position and
     * the map; any missing removes the label.
     */
    private fun updateDistanceLabel() {
        val destination = SpUtils.getDestination()
        val curPos = LocationManager2.getInstance().accurateLatLng
        if (pathOverlay != null && destination != null && curPos != null && null != mapView16) {
            // 计算距离
            val distance = StringUtils.getFormatDistance(GeoUtils.distanceBetween(destination.end, curPos).toInt())
            // 计算方向
            val bearing = GeoUtils.bearing(curPos.longitude, curPos.latitude, destination.endLon, destination.endLat).toInt()
            // Degrees to radians; e.g. a bearing of 90 gives about 1.5708.
            val bearingRadian = Math.PI * bearing / 180f
            // 跟随自身旋转 距离在当前定位点竖直方向偏上方
            val radius = DensityUtils.dpToPxInt(40f)
            // Screen y grows downward, so adding r·sin and subtracting r·cos places bearing 0
            // straight above the position and bearing 90 40dp to its right.
            val pointScreen = mapView16!!.toScreenPoint(curPos)
            val fx = pointScreen.x + radius * Math.sin(bearingRadian)
            val fy = pointScreen.y - radius * Math.cos(bearingRadian)
            // The screen point is turned back into a map position so the text stays attached to
            // the map.
            val labelPoint = mapView16?.aMap?.projection?.fromScreenLocation(Point(fx.toInt(), fy.toInt()))
            if (this.currentText == null) {
                // Created once with zIndex 60 and a green background; later calls only change its
                // text and position.
                this.currentText = TextOptions()
                        .position(labelPoint)
                        .text(distance)
                        .fontColor(Color.WHITE)
                        .backgroundColor(0xff55ba5c.toInt())
                        .fontSize(DensityUtils.dpToPxInt(10f))
                        .align(4, 32)
                        .zIndex(60f)
                        .let { mapView16?.addText2(it) }
            } else {
                this.currentText?.text = distance
                this.currentText?.position = labelPoint
            }
        } else {
            // Clearing the field lets the next successful call create a fresh text.
            currentText?.remove()
            currentText = null
        }
    }

    /**
     * Redraws the route line as two points, current position then destination end; with either
     * missing the line is updated with an empty list, which clears it. The label is updated in
     * every case.
     */
    private fun updateRouteLine() {
        if (pathOverlay != null) {
            val destination = SpUtils.getDestination()
            val curPos = LocationManager2.getInstance().accurateLatLng
            val points = ArrayList<LatLng>(2)
            if (destination != null && curPos != null) {
                points.add(curPos)
                points.add(destination.end)
            }
            pathOverlay?.updatePoints(points, CoordinateCorrectType.gps)
        }
        updateDistanceLabel()
    }

    /**
     * 刷新比赛图标
     */
    private fun refreshMatchInfos() {
        // The trophy button follows whether MatchInfoDB holds any match.
        if (MatchInfoDB.isHaveMatch()) {
            matchIcon?.visibility = View.VISIBLE
        } else {
            matchIcon?.visibility = View.GONE
        }
    }

    /**
     * 检查是否需要登录,未登录的话，自动登录
     */
    private fun checkNeedLogin() {
        // Position sync is only requested when a team is watched.
        if (TeamNoticeManager.hasWatchedTeam()) {
            ZTeamProxy.syncMyPositions(this)
        }
    }

    /**
     * Runs on every resume from onResume. Steps run in order: network check, start-up popups,
     * location listener, track redraw, GPS-off callback, team and member state, centering, overlay
     * reload, step, cheat and picture views, then a throttled GPS check.
     */
    private fun initData() {
        // The network check happens only once after EvenNeedCheckNetState set the flag.
        if (isPaused) {
            isPaused = false
            //地图不可用 状态判断
            if (!NetworkUtils.isUseable()) {
                MessageDialog.showNetworkSettingsDialog(this)
            }
        }
        showPopupOnStart()
        showRecordGuide()

        // Paired with the removal in onPause, so the listener is registered at most once per
        // resume cycle.
        LocationManager2.getInstance().addLocationListener(accLocationListener)

        trackOverlay?.apply {
            // Message 1 is MSG_UPDATE_TRACK, so the track line is redrawn on resume.
            uiHandler.sendEmptyMessage(1)
        }
        //人员更新位置信息
        throttleLocationUpdate()
        mapView16?.refreshHisPointIcon()
        checkNeedLogin()
        //更新人员位置显示
        updateMemberPositionState()
        //组队按钮显示
        updateTeamsButton()
        //自动居中
        if (TrackManager.getInstance().hasCurrentTrack() && mapView16?.isMyLocationAutoCenter().orFalse()) {
            // Centers only while a track is recorded and the map is in auto-center mode, and only
            // if an accurate position is already known.
            val curLatLng = LocationManager2.getInstance().accurateLatLng
            if (curLatLng != null) {
                mapView16?.setCenter(curLatLng)
            }
        }
        reloadData()
        //刷新集合点信息
        if (progressDialog2?.isShowing.orFalse()) {
            // Refreshes the team setup dialog only if it is currently showing.
            progressDialog2?.refreshUi()
        }
        updateStepButtonVisible()
        // Today's steps are only queried when the step button is showing.
        if (recordingTextView?.visibility == View.VISIBLE) {
            updateSteps()
        }
        //刷新运动异常提示
        refreshSportCheated()
        updateLocationPictureProgress()
        //更新区域/路线标记
        mapView16?.refreshPositionPicOverlay()
        //判断GPS没有打开，提示用户
        if (System.currentTimeMillis() - lastGpsCheckTime > 60000) {
            // At most once a minute (60 000 ms since the last check); when the GPS check returns
            // true, location permission is requested.
            if (AppUtil.checkGpsSwitchAndAlarm(mActivity)) {
                requestPermissionThen(PermissionUtil.getLocationPermission(), "位置")
            }
            // Updated after every check whether or not permission was requested, so the next check
            // waits another minute.
            lastGpsCheckTime = System.currentTimeMillis()
        }
        refreshMatchInfos()
    }

    /**
     * Replaces the default exit animation with none for the entering screen and split_exit for
     * this one.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.split_exit)
    }

    /**
     * Must run after setContentView: mapView comes from the base class via createMapView, and the
     * simulation panel stub is looked up here.
     */
    fun initView() {
        mapView16 = mapView as MapViewWithButton
        locationPanelStub = findViewById(R.id.vsSimulateLocation)
    }


    /**
     * Handles three result groups: location pictures, recorded picture or video for a new point,
     * and a picked location to navigate to.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the picture and navigation request codes go to PublishHelper with the picture
        // request code as the reference.
        if (requestCode == TabTrackActivity.requestCode || requestCode == TabTrackActivity.navigationRequestCode) {
            PublishHelper.handleLocationPictureResult(this, requestCode, resultCode, data, TabTrackActivity.requestCode)
        } else if (requestCode == TrackSportRecordDataView.requestCode) {
            // parseResult returns the picked files; only the first is used.
            val list = RecordPictureOrVideoActivity.parseResult(resultCode, data)
            if (list.isNotEmpty()) {
                // The latest track point is cached so the create-point screen can attach it.
                LocationCache.lastTrackPoint = LocationManager2.getInstance().latestTrackPoint
                //跳转到创建定位点信息页面
                if (!isFinished && !isFinishing) {
                    // File type 0 is treated as a picture, anything else as a video; the screen
                    // opens only if this activity is not finishing.
                    CreateHisPointActivity.start(this,
                            picPath = list[0].filePath,
                            attachtype = (if (list[0].fileType == 0) PointAttachType.PICTURE else PointAttachType.VIDEO).value)
                }
            }
        } else if (requestCode == NavigationTypeDialog.getRequestCode() || requestCode == MapToolsDialog3.getRequestCode() || requestCode == MapToolsView.requestCode) {
            // The result is an InterestPoint or a LatLng; any other type gives a null target.
            val value = LocationSelectMapActivity.parseResult(resultCode, data)
            if (value != null) {
                val latLng = when (value) {
                    is InterestPoint -> value.latLng
                    is LatLng -> value
                    else -> null
                }
                //目的地与当前位置小于50米提示无需导航并且不执行下一步
                val currentLatLng = LocationManager2.getInstance().latestBetterLatLng
                // Targets closer than 50 m to the latest position only show a toast. A null target
                // is passed on with latitude and longitude defaulting to 0.
                if (currentLatLng != null && GeoUtils.distanceBetween(currentLatLng, latLng) < 50) {
                    ToastManager.showText(getString(R.string.navigation_text_0), false)
                } else {
                    DestRouteGuideSetActivity.launch(
                        this,
                        latLng?.latitude.orZero(),
                        latLng?.longitude.orZero()
                    )
                }
            }
        }
    }


    // ---- moved from TabTrackActivity.5.kt ----


    // Same member as above (kept there):
    //private var isFullScreen = false
    // Same member as above (kept there):
    //private var crossScreen = false
    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null
    private var trackManager: TrackManager? = null

    /**
     * Created in onCreate and registered or unregistered in onResume and onPause.
     */
    private var autoRotateObserver: RotationObserver? = null
    // Same member as above (kept there):
    //private var dialogListener: LocationManager2.ToastCallback? = null
    private var isBottomViewHidden = false
    /**
     * Mode for the data panel: events set 1 on track start and new points, 2 on navigation and
     * destination changes; onCreate seeds it from the EXTRE_RECORD_STATE extra.
     */
    private var destinationMode = 0

    // Same member as above (kept there):
    //private var overlayMap: MutableMap<Long, GraphicLine> = HashMap()
    // Same member as above (kept there):
    //private val matchLinkedList = LinkedList<GraphicLine>()

    // Same member as above (kept there):
    //inner class RotationObserver : ContentObserver {
//
    //    private var contentResolver: ContentResolver? = null
//
    //    constructor(handler: Handler) : super(handler) {
    //        this.contentResolver = getContentResolver()
    //    }
//
    //    fun registerObserver() {
    //        contentResolver?.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this)
    //    }
//
    //    fun unregisterObserver() {
    //        contentResolver?.unregisterContentObserver(this)
    //    }
//
    //    override fun onChange(selfChange: Boolean) {
    //        super.onChange(selfChange)
    //        // Any change to the system auto-rotate setting re-applies the screen orientation.
    //        updateScreenOrientation(true)
    //    }
    //}

    override fun onBackPressed() {
        // Back is handled in order: collapse an expanded recording panel, leave distance
        // measuring, leave a point state, leave full screen, and only then exit to the main
        // activity.
        if (getRecordingView()?.isPanelExpanded() == true && (getRecordingView()?.getVisibility() == View.VISIBLE)) {
            getRecordingView()?.collapse()
            return
        } else if (isBottomViewHidden) {
            // isBottomViewHidden is true only while measuring, so toggling ends measuring.
            toggleMeasureDistance()
            return
        } else if (mapView16?.getmTopMapStatus() == 2 || mapView16?.getmTopMapStatus() == 6 || mapView16?.getmTopMapStatus() == 8 || mapView16?.getmTopMapStatus() == 9) {
            // Statuses 2, 6, 8 and 9 return to full screen (1 portrait, 5 landscape) or normal (0
            // portrait, 4 landscape).
            if (isFullScreen) {
                findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(if (crossScreen) 5 else 1)
            } else {
                findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(if (crossScreen) 4 else 0)
            }
            return
        } else {
            // Leaving full screen also slides the top and middle bars down and the bottom bars up
            // into place.
            if (isFullScreen) {
                findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(if (crossScreen) 4 else 0)
                val lyMiddle : RelativeLayout = findViewById(R.id.lyMiddle)
                animateViewInFromTop(lyMiddle)
                val lyTop : FrameLayout = findViewById(R.id.lyTop)
                animateViewInFromTop(lyTop)
                val lyBottom: FrameLayout = findViewById(R.id.lyBottom)
                animateViewInFromBottom(lyBottom)

                val lyBottomScale: FrameLayout = findViewById(R.id.lyBottomScale)
                animateViewInFromBottom(lyBottomScale)
                return
            } else {
                // Outside all special states back opens the main activity and then finishes this
                // one.
                MainActivity.startMainActivity(this)
                super.onBackPressed()
            }
        }
    }

    override fun onClick(v: View) {
        BehaviorLogManager.getInstance().trackActivityClick(this, v)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only when system auto-rotate is on and the cross-screen preference allows it does the
        // layout follow the new orientation; the tools dialog is closed first.
        if (PublishHelper.isAutoRotateOn() && MapSettingsPrefs.getBoolean("KEY_CROSS_SCREEN", true)) {
            closeProgress()
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                crossScreen = true
                updateViewVisibility()
                if (isFullScreen) {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(5)
                } else {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(4)
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                crossScreen = false
                updateViewVisibility()
                if (isFullScreen) {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(1)
                } else {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(0)
                }
            }
        } else {
            // Otherwise an applied landscape layout is undone and portrait forced, and after 5
            // seconds the sensor orientation is allowed again if the settings permit it.
            if (crossScreen) {
                crossScreen = false
                updateViewVisibility()
                if (isFullScreen) {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(1)
                } else {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(0)
                }
                closeProgress()
            }
            updateScreenOrientation(false)
            MainHandler.postDelayed2({ updateScreenOrientation(true) }, 5000)
        }

        // Both the long-press view and the map need the flag to lay out their own controls.
        findViewById<MapViewWithButtonAndLongPress>(R.id.vTabMapLongPress).setCrossScreen(crossScreen)

        mapView16?.setCrossScreen(crossScreen)

        // super is called last, after the views have been rebuilt for the new orientation.
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Setup order matters: the layout must exist before views are found, initView must run before
     * setupMapControls because every map call needs mapView16.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackManager = TrackManager.getInstance()
        setContentView(R.layout.tab_map)
        val lyRoot: RelativeLayout = findViewById(R.id.lyRoot)
        lyRoot.setTag(R.id.statistics_page, "MainMapPage")
        // The extra key matches EXTRA_RECORD_STATE and startWithRecordState; absent, the mode is
        // 0.
        destinationMode = getIntentInteger("EXTRE_RECORD_STATE", 0)
        // Called while isFullScreen is false, so it adds the status bar height to lyTop's top
        // margin and sets a light status bar.
        adjustForStatusBar()
        findViewById<MapViewWithButtonAndLongPress>(R.id.vTabMapLongPress).setMainMap(true)
        initView()
        ArcgisMapView.applyAutoCenter(this, mapView16)
        setupMapControls()
        refreshSportViews()
        // The GPS-off callback; throttleLocationUpdate hands it over at most once a minute.
        dialogListener = object : LocationManager2.ToastCallback() {
            override fun showToast(msgRes: Int) {
                MessageDialog.showGpsSettingDialog(this@TabTrackActivity, msgRes)
            }
        }
        // Volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC)

        mapView16?.setMainMap(true)
        mapView16?.setMainMap(true)

        // Refreshes today's matches in the match cache.
        MatchCacheManager.updateTodayMatchs()
        // Handler() binds to the current thread's looper, which is the main thread in onCreate, so
        // onChange runs on the UI thread.
        autoRotateObserver = RotationObserver(Handler())

        doAsync { }
    }

    /**
     * Removes all overlays and marks the activity as gone in the companion before the
     * keep-screen-on flag is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearAllOverlays()
        // Companion-wide flag, shared by every instance of this activity.
        isActivityAlive = false

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    // Same member as above (kept there):
    //private var eventSignInMap: HashMap<String, SignInOverlay> = HashMap()

    // Same member as above (kept there):
    //private var signInStatusMap: HashMap<String, MatchSignInStatusUtil> = HashMap()
    /**
     * 检测签到结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMatchSignInRecordCreateOrUpdate) {
        // Only events already tracked are updated: the status util stores the new record, then the
        // overlay redraws its markers.
        if (null != signInStatusMap[event.updatedData.eventId]) {
            signInStatusMap[event.updatedData.eventId]!!.updateLocalSignInRecord(event.updatedData)
        }

        if (null != eventSignInMap[event.updatedData.eventId]) {
            eventSignInMap[event.updatedData.eventId]!!.refreshSignInMarkers()
        }
    }

    /**
     * 磁场偏移警告
     */
    // Same member as above (kept there):
    //private var lastMagneticWarningTime: Long = 0
    // Same member as above (kept there):
    //private var lastCompassCheckTime: Long = 0
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMagneticSensor) {
        // Warnings are only given while the compass overlay state is 0.
        if (SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.DEFAULT_COMPASS_OVERLAY_STATE) != 0) {
            return
        }

        val curTime = System.currentTimeMillis()
        // Accuracy below SENSOR_STATUS_ACCURACY_MEDIUM shows the calibration dialog at most every
        // 30 minutes (1 800 000 ms).
        if (event.mMagneticAccuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM
                && curTime - lastCompassCheckTime > 30 * 60 * 1000) {
            lastCompassCheckTime = curTime
            showCompassWarningDialog()
        }
        // Field values above 100 show a toast at most every 10 seconds; each check keeps its own
        // timestamp.
        if (event.mMagneticValue > 100 && curTime - lastMagneticWarningTime > 10 * 1000) {
            lastMagneticWarningTime = curTime
            ToastManager.showResource(R.string.msg_tips_compass_unreliable_mag_too_strong, false)
        }
    }

    /**
     * Runs once per activity: posts the compass state, replays the watched team, counts login
     * days, offers to finish an open recording, and schedules the guides.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        doAsync {
            val state = SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.DEFAULT_COMPASS_OVERLAY_STATE)
            val teamId = SpUtils.getWatchTeamId()
            uiThread {
                EventUtil.post(EventCompassOverlayToMapView(state))
                // Replaying the watched-team event loads that team's overlays as if it had just
                // changed.
                onEventMainThread(EventWatchTeamChanged(teamId))
            }
        }
        // Counts distinct days the tab was opened, by comparing a year-month-day string with the
        // stored one.
        doAsync {
            val toploginTime = SpUtils.getTopLoginTime()
            val time = DateUtil.toDateParts(System.currentTimeMillis())
            val trackName = "${time.year}-${time.month}-${time.day}"
            var mloginDayNum = SpUtils.getLoginDayNum()
            if (trackName != toploginTime) {
                SpUtils.setTopLoginTime(trackName)
                SpUtils.setLoginDayNum(++mloginDayNum)
            }

            // The grade dialog is offered on every third counted day when an earlier date was
            // stored. Example: count 2 yesterday, a new day makes it 3, and 3 % 3 == 0 shows the
            // dialog.
            if (!TextUtil.isEmpty(toploginTime) && mloginDayNum > 0 && mloginDayNum % 3 == 0) {
                uiThread { GradeDialog.showIfNeeded(mActivity) }
            }
        }
        //如果有一条未完成的轨迹,弹出是否结束轨迹dialog
        val hasTrack = TrackManager.getInstance().hasCurrentTrack()

        // A recording still running on start asks whether to continue; cancel stops and saves the
        // track, confirm keeps it and clears the resume flag. Either way the keep-alive dialog
        // follows.
        if (TrackManager.getInstance().isRecording()) {
            if (hasTrack) {
                var text = "轨迹"
                if (SportRecordManager.getInstance().hasSportType()) {
                    text = "运动"
                }
                MessageDialog.showTwoButtonDialog(mActivity,
                        text + "记录", "您记录的" + text + "尚未结束，是否继续记录？", "继续记录", "结束并保存", object : ButtonDialog.ButtonListener {
                    override fun cancel() {
                        //点击取消时，结束当前轨迹
                        TrackManager.getInstance().stopTrackWithUiOptions(this@TabTrackActivity, true, false, null)
                        // Schedules an empty task 5 seconds later; it has no effect on state here.
                        DelayedRunner.runDelayed({ }, 5000L, true)
                        showKeepAlive(this@TabTrackActivity)
                    }

                    override fun ok() {
                        val trackRecorder = TrackManager.getInstance()
                        trackRecorder.setPointsResumeScheduled(false)

                        showKeepAlive(this@TabTrackActivity)
                    }
                }).setCanceledOnTouchOutside(false)
            }
        } else {
            // Not recording but a resume was scheduled: the keep-alive dialog is shown.
            if (TrackManager.getInstance().isPointsResumeScheduled) {
                showKeepAliveDialog()
            }
        }

        // Cleared in every branch, so the flag is only acted on once.
        TrackManager.getInstance().isPointsResumeScheduled = false

        // The simulation panel is shown or hidden to match the simulator's state.
        refreshSimulateState()
        AppUtil.updateStepService()
        scheduleGuides()
        // Background location is only requested while a track is recorded.
        if (TrackManager.getInstance().hasCurrentTrack()) {
            checkBackgroundLocation()
        }
    }

    /**
     * A first start can carry a center location in the intent.
     */
    override fun onFirstStart() {
        super.onFirstStart()
        centerOnIntentLocation()
    }

    // ---- moved from TabTrackActivity.6.kt ----

    private var stateFlag = false

    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null

    // Same member as above (kept there):
    //private var trackRecorder: TrackRecorder? = null

    // Same member as above (kept there):
    //private var trackOverlay: CurrentTrackLine? = null
    private var destinationLayer: AbstractMarkerItem? = null/*目的地*/
    // Same member as above (kept there):
    //private var alarmLayer: AlarmLayer? = null//告警layer
    private var updateFlag = false
    // Same member as above (kept there):
    //private var pathOverlay: GraphicLine? = null //导航目的

    // Same member as above (kept there):
    //private var currentTrackId = 0

    private val mapChangeListener = object : SlideListener {
        // Registered in onResume and removed in onPause; only a real change in value refreshes the
        // distance label.
        override fun onSlide(x: Float, y: Float) {
            if (x != y) {
                refreshSportState(this@TabTrackActivity)
            }
        }
    }

    // Same member as above (kept there):
    //private var signInStatusMap = HashMap<String, MatchSignInStatusUtil>()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent must replace the old one before ArcgisMapView reads the center extras
        // from this activity.
        this.intent = intent
        // Either kind of center information switches the map to intent centering and centers at
        // once.
        if (ArcgisMapView.getIntentCenterInfo(this) != null) {
            mapView.mapAutoCenterType = ArcgisMapView.MapAutoCenterType.TypeIntent
            centerOnIntentLocation()
        } else if (ArcgisMapView.getAutoCenterInfo(this) != null) {
            mapView.mapAutoCenterType = ArcgisMapView.MapAutoCenterType.TypeIntent
            centerOnIntentLocation()
        }
    }

    /**
     * Reverses onResume's registrations so no listener outlives the visible tab; the observer is
     * unregistered before super.
     */
    override fun onPause() {
        autoRotateObserver?.unregister()
        super.onPause()
        mapView16?.removeSlideListener(mapChangeListener)
        LocationManager2.getInstance().removeLocationListener(accLocationListener)
        stopTimer()
        // isTrackTabShowing reads this; it is false while no instance is resumed.
        Launcher.isResumed = false
        CachedTileLayer.setDownloadListener(null)
    }


    /**
     * Registrations happen before initData so the first redraw already has listeners;
     * super.onResume is called last.
     */
    override fun onResume() {
        autoRotateObserver?.register()
        updateScreenOrientation(true)
        mapView16?.addSlideListener(mapChangeListener)

        Launcher.isResumed = true
        initData()
        ScreenBrightUtil.getInstance().update()
        CachedTileLayer.setDownloadListener(stateChangeListener)
        super.onResume()
    }

    /**
     * Draws the stored navigation track. currentTrackId is set at once so refreshGuideOverlays
     * treats this track as loaded while the points load in the background.
     */
    private fun loadNavigationTrack() {
        val nav = SpUtils.getTrackNavigation()
        val trackId = nav.trackId
        if (trackId > 0) {
            currentTrackId = trackId
            // Points load off the main thread; a faulted task draws nothing and adds no mileposts.
            BoltsUtil.excuteInBackground(SegmentedPointsCallable(trackId), Continuation<SegmentedTrackPoints?, Any> { task ->
                if (!task.isFaulted()) {
                    val segmentedTrackPoints = task.result
                    if (segmentedTrackPoints != null && segmentedTrackPoints.isHaveDatas) {
                        val lineColor = SpUtils.getNavigationTrackColor()
                        val width = SpUtils.getLineNavigationStrokeWidth()
                        //添加轨迹线点
                        for (list in segmentedTrackPoints.thinningPoints) {
                            // The map's correction type decides the coordinates: gcj lines use gcj
                            // points, any other type uses gps points and a gps correction.
                            val type = mapView16?.getCorrectType(null, null)
                            val correctType = if (type == CoordinateCorrectType.gcj) type else CoordinateCorrectType.gps

                            // allPointNum is only a capacity hint for the list.
                            val latLngs = ArrayList<LatLng>(segmentedTrackPoints.allPointNum)
                            for (trackPoint in list) {
                                if (type == CoordinateCorrectType.gcj) {
                                    latLngs.add(trackPoint.gcjLatlng)
                                } else {
                                    latLngs.add(trackPoint.gpsLatlng)
                                }
                            }

                            // One line per thinned segment at z-order 42, with arrow type 1 for
                            // forward navigation and 2 for reverse.
                            val line = GraphicLine(lineColor, width, 42)
                            line.attachToMapView(mapView16)
                            line.setArrowType(if (nav.isDirectPositive) 1 else 2)
                            line.updatePoints(latLngs, correctType)
                            pathOverlays.add(line)
                        }
                        // The map centers on the track only when the auto-center type asks for the
                        // navigation track, and the type is reset afterwards.
                        if (mapView16?.mapAutoCenterType == ArcgisMapView.MapAutoCenterType.TypeNavigationTrack) {
                            //自动居中到轨迹
                            segmentedTrackPoints.centerInMap(mapView16)
                            mapView16?.resetCenterType()
                        }
                    }
                    // Called after a successful task even when there are no points; the milepost
                    // key becomes "nav" plus this track id.
                    addNavMilepost(trackId, segmentedTrackPoints)
                }
                null
            })
            // Navigation track points are loaded separately; the marker layer is created once,
            // titled with the track name, and its items replaced on each load.
            TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(trackId, object : TNotifyListener<List<TrackPoint>>(true) {
                override fun onSucceed(trackPoints: List<TrackPoint>) {
                    super.onSucceed(trackPoints)
                    try {
                        val track = TrackDB.getInstace().getTrack(trackId)
                        if (trackPointMarkerLayer == null) {
                            trackPointMarkerLayer = TrackPointMarkerLayer(track?.name)
                            trackPointMarkerLayer?.attachToMapView(mapView16)
                        }

                        trackPointMarkerLayer?.items = trackPoints
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

        }
    }

    /**
     * Draws the track being recorded; without a recorder or a current track nothing happens. The
     * line is created once, and it is redrawn after the points load only if the track still
     * exists.
     */
    private fun loadRouteHistory() {
        val ptManager = trackRecorder
        if (ptManager == null || !ptManager.hasCurrentTrack()) {
            return
        }
        if (trackOverlay == null) {
            trackOverlay = CurrentTrackLine()
            trackOverlay?.attachToMapView(mapView16)
        }
        TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(ptManager.currentTrackId, object : TNotifyListener<List<TrackPoint>>(true) {
            override fun onSucceed(his: List<TrackPoint>?) {
                super.onSucceed(his)
                if (ptManager.hasCurrentTrack()) {
                    trackOverlay?.updateTrackLine()
                }
            }
        })
    }

    /**
     * Alarms are loaded only when no layer exists; refreshAlarmOverlay reloads an existing one
     * instead. mapMode is set to the alarm count, 0 for null.
     */
    private fun loadAlarms() {
        if (alarmLayer == null) {
            alarmLayer = AlarmLayer()
            alarmLayer?.attachToMapView(mapView16)
            AlarmMonitor.getInstance().getAllNotDestEnableAlarms2(object : TNotifyListener<List<Alarm>>(true) {
                override fun onSucceed(alarms: List<Alarm>?) {
                    super.onSucceed(alarms)
                    alarmLayer?.items = alarms
                    // Nothing else in this class reads mapMode.
                    mapMode = alarms?.size ?: 0
                }
            })
        }
    }

    /**
     * Draws the destination marker and straight route line only when a destination is stored; each
     * is created once and kept until clearNavigationOverlays.
     */
    private fun showDestination() {
        val dest = SpUtils.getDestination()
        if (dest != null) {
            if (destinationLayer == null) {
                // The marker icon is 5dp smaller than the small icon size and centered on the
                // destination.
                val iconInfo = MarkerIconInfo(R.mipmap.point_cur_dest, AppConfig.ICON_SIZE_SMALL - DensityUtils.dpToPxInt(5f), 0)
                destinationLayer = object : AbstractMarkerItem(dest.end, iconInfo, "", getString(R.string.navigation_text_4), 0.5f, 0.5f) {
                    override fun createInfoAdapter(): MarkerClickListener? {
                        return null
                    }
                }
                destinationLayer?.attachToMapView(mapView16)
            }
            if (pathOverlay == null) {
                val lineColor = SpUtils.getNavigationTrackColor()

                val width = (SpUtils.getLineNavigationStrokeWidth() * 0.8f).toInt()
                pathOverlay = GraphicLine(lineColor, width)
                pathOverlay?.setVisible2(true)
                pathOverlay?.attachToMapView(mapView16)
                updateRouteLine()
            }
        }
    }

    /**
     * Rebuilds match data: today's matches with entryType 1, their tracks in the background, their
     * sign-in overlays, then one status util per match that fetches sign-in points and records.
     */
    private fun loadMatches() {
        val todayMatchList = MatchInfoDB.queryTodayMatchs()
        mMatchInfos.clear()
        // The list is cleared and refilled before loadMatchTracks copies it.
        mMatchInfos.addAll(todayMatchList.filter { it.entryType == 1 })
        loadMatchTracks()
        bindMatchSignInPoints()
        // Status utils from the previous load are dropped before new ones are made.
        signInStatusMap.clear()

        mMatchInfos.forEach { match ->
            val statusListener = object : MatchSignInStatusUtil.StatusListener {
                override fun newServerPoints(serverPoints: java.util.ArrayList<ServerPointInfo>) {
                    (eventSignInMap[match.eventId] as SignInOverlay?)?.setServerPoints(serverPoints)
                }

                override fun newSignInPoints(serverPoints: java.util.ArrayList<SignInPointInfo>) {
                    (eventSignInMap[match.eventId] as SignInOverlay?)?.setSignInPoints(serverPoints)
                }

                override fun listNotifyDataSetChanged() {
                }
            }
            // The util's listener feeds new points into the overlay with this match's eventId.
            val timer = MatchSignInStatusUtil(this, match, statusListener)
            timer.updateSignInPoints()
            timer.updateSignInRecords()
            signInStatusMap.put(match.eventId, timer)
        }
    }


    /**
     * 自动旋转屏幕监听
     */
    // Same member as above (kept there):
    //private var autoRotateObserver: RotationObserver? = null
    // Same member as above (kept there):
    //inner class RotationObserver(handler: Handler) : ContentObserver(handler) {
//
    //    /**
    //     * Resolver of the outer activity, captured when the observer is created.
    //     */
    //    private val contentResolver: ContentResolver? = this@TabTrackActivity.contentResolver
//
    //    /**
    //     * 开始监听自动旋转设置
    //     */
    //    fun registerObserver() {
    //        // notifyForDescendants is false, so only this exact setting URI triggers onChange.
    //        contentResolver?.registerContentObserver(Settings.System
    //                .getUriFor(Settings.System.ACCELEROMETER_ROTATION),
    //                false, this)
    //    }
//
    //    /**
    //     * 解除监听
    //     */
    //    fun unregisterObserver() {
    //        contentResolver?.unregisterContentObserver(this)
    //    }
//
    //    override fun onChange(selfChange: Boolean) {
    //        super.onChange(selfChange)
    //        updateScreenOrientation(true)
    //    }
    //}

    // ---- moved from TabTrackActivity.7.kt ----

    // 为 true 时地图状态按旋转分发
    // Same member as above (kept there):
    //private var crossScreen = false

    /***地图视图     */
    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null

    // 预警个数，用于展示在视图上
    // Same member as above (kept there):
    //private var alarmCount: Int = 0

    //比赛轨迹数据
    // Same member as above (kept there):
    //private var trackMap: HashMap<String, Track> = HashMap()
    //比赛轨迹点数据
    // Same member as above (kept there):
    //private var trackPointsMap: HashMap<String, MutableList<TrackPoint>> = HashMap()
    // Same member as above (kept there):
    //private var overlayMap2: HashMap<String, HisPointLayer> = HashMap()
    // 我的工具badge
    // Same member as above (kept there):
    //private var overlayButton: TextView? = null
    /**团队视图  */
    private var mapWidget: TeamsLoadSetupDialog? = null
    // Same member as above (kept there):
    //private var startTime: Long = 0

    // Same member as above (kept there):
    //private var isBottomViewHidden = false


    // Same member as above (kept there):
    //private var mapRecordView: MapRecordView? = null /*记录线路视图*/
    // Same member as above (kept there):
    //private var topDataView: MapTopDataView? = null/*地图顶部数据视图*/
    // Same member as above (kept there):
    //private var recordingView: TrackSportRecordingView? = null /*记录视图*/

    // Same member as above (kept there):
    //private var anchorView: View? = null


    private fun updateAlarmIcon() {
        // Toolbox icon: with any enabled alarms the alarm icon 28x18dp, otherwise the plain icon
        // 18x18dp. The bounds are set on the main thread.
        alarmCount = AlarmDB.getInstace().allEnableAlarmCount
        val wh = DensityUtils.dpToPxInt(18f)
        val toolBoxRawIcon: Drawable?
        val w: Int
        val h: Int
        if (alarmCount > 0) {
            toolBoxRawIcon = ContextCompat.getDrawable(mActivity, R.mipmap.btn_tab_toolbox_alarm)
            w = DensityUtils.dpToPxInt(28f)
            h = wh
        } else {
            w = wh
            h = wh
            toolBoxRawIcon = ContextCompat.getDrawable(mActivity, R.mipmap.btn_tab_toolbox)
        }
        // Posted to the main thread, where it is applied to overlayButton's top drawable.
        MainHandler.post(Runnable {
            //利用Drawable控制图片大小，（DrawLeft,DrawRight,DrawTop,DrawBottom）
            toolBoxRawIcon?.setBounds(0, 0, w, h)
            val overlayButton = overlayButton
            overlayButton?.setCompoundDrawables(null, toolBoxRawIcon, null, null);
        })
    }

    /**
     * With a destination, a stored route plan is redrawn; a destination with a start but no plan
     * is replanned. The GPS-off callback is handed over in every case.
     */
    private fun restoreNavigationState() {
        val dest = SpUtils.getDestination()
        if (dest != null) {
            if (SpUtils.getRoutePlanResult() != null) {
                handleRoutePlanResult(SpUtils.getRoutePlanResult())
            } else if (dest.start != null) {
                // 有起点无路线，重新规划
                TrackNavigationManager.getInstance().replanRoute(null)
            }
        }
        throttleLocationUpdate()
    }

    /**
     * Waits until 2 seconds have passed since startTime before opening the team list. Example: 500
     * ms after startTime, a loading message shows and the page opens 1500 ms later.
     */
    private fun openTeamsPage() {
        val limit = 2000L
        val diff = System.currentTimeMillis() - startTime
        // With startTime 0 the difference is far above the limit, so the page opens at once.
        if (diff < limit) {
            showLoading(getString(R.string.msg_tips_load_team_too_fast))
            DelayedRunner.runDelayedOnMain(Runnable {
                dismissLoading()
                TeamsLoadActivity.start(this@TabTrackActivity)
            }, (limit - diff), true)
            return
        }
        TeamsLoadActivity.start(this@TabTrackActivity)
    }


    /**显示团队     */
    private fun showTeamDialog() {
        // A dialog that is already showing is left as is, so only one opens.
        if (mapWidget?.isShowing == true) {
            return
        }
        mapWidget = TeamsLoadSetupDialog(this)
        safeShowDialog(mapWidget)
    }

    /**
     * The picture capture starts only when the login check passes.
     */
    private fun checkPermission() {
        val am = AuthManager.getInstance()
        if (am.checkLogin(this)) {
            PublishHelper.openRecordPicture(this@TabTrackActivity, TabTrackActivity.requestCode)
        }
    }

    /**
     * 加载当前团队
     */
    private fun loadCurrentTeam() {
        // Reports a monitoring event before the team is loaded.
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Track.Track.LoadTeam", "Track.Track"))
        val am = AuthManager.getInstance()
        val account = am.authInfo
        var teamId = SpUtils.getWatchTeamId()
        //如果未登录，则查看团队需要重置
        if (teamId > 0L && teamId != Long.MAX_VALUE && account == null) {
            // Logged out, any normal watched team is cleared; Long.MAX_VALUE is kept.
            TeamNoticeManager.setWatchedTeam(0L, false)
            teamId = 0L
        }
        //查看指定的团队
        if (teamId > 0L) {
            // Long.MAX_VALUE opens the teams dialog; a cached team opens the setup dialog; an
            // unknown team is fetched first. No watched team opens the team list.
            if (teamId == Long.MAX_VALUE) {
                showTeamDialog()
            } else if (ZTeamInfoAppDB.getInstance().query(teamId) != null) {
                // Cached team information avoids a network request.
                showEmergencyDialog(teamId)
            } else {
                // The loading message stays until the request returns.
                showLoading("正在加载队伍信息")
                ZTeamProxy.queryTeamInfoApp(
                        this, teamId,
                        object : HttpCallback<ZTeamInfoApp>() {
                            override fun onAfterUIThread(response: ZTeamInfoApp?,
                                                         errorCode: Int,
                                                         errorDesc: String?,
                                                         e: Exception?) {
                                dismissLoading()
                                // A failed request clears the watched team and redraws the team
                                // button.
                                if (errorCode == 0 && response != null) {
                                    showEmergencyDialog(response.zTeamId)
                                } else {
                                    TeamNoticeManager.setWatchedTeam(0L, true)
                                    updateTeamsButton()
                                }
                            }
                        })
            }
        } else {
            openTeamsPage()
        }
    }

    // 按跳转意图居中地图
    private fun centerOnIntentLocation() {
        // Acts only when the auto-center type is TypeIntent, and resets it afterwards so later
        // updates center normally.
        if (mapView16?.getMapAutoCenterType() == ArcgisMapView.MapAutoCenterType.TypeIntent) {
            val ll = ArcgisMapView.getAutoCenterLatLng(this)
            if (ll != null) {
                // Zoom level 15 on the intent's point, marked as a long-press point, with status 6
                // in landscape or 2 in portrait.
                mapView16?.moveToLatLngZoom(ll, 15f)
                setLongPressPoint(ll, true)
                if (crossScreen) {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(6)
                } else {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(2)
                }
            } else {
                // 缩放到自动居中信息中的点
                val mapAutoCenterInfo = ArcgisMapView.getAutoCenterInfo(this)
                // Without a single point, the center info's points are added to the map instead.
                if (mapAutoCenterInfo != null) {
                    mapView16?.addPoints(mapAutoCenterInfo.points)
                }
            }
            mapView16?.resetCenterType()
        }
    }

    // 测量距离
    private fun toggleMeasureDistance() {
        // Flips measuring on or off; while measuring the long-press tip, the tif overlay and its
        // download reminder are hidden.
        isBottomViewHidden = !isBottomViewHidden
        mapView.setShowLongPressTip(!isBottomViewHidden)
        mapView.setTifOverlayVisible(!isBottomViewHidden)
        mapView.setRemindDownloadTif(!isBottomViewHidden)
        // Status 0 resets the layout before the measuring title is added or removed.
        mapView16?.dispatchMapStatus(0)
        // Measuring hides the compass overlay (state 1); ending it recreates the top data view and
        // restores the saved compass state.
        if (isBottomViewHidden) {
            mapView16?.addFullWidthView(measureDistanceTitleView)
            measureDistanceTitleView.startMeasure(mapView16)
            mapView16?.setMeasureDistanceMod(true)
            EventUtil.post(EventCompassOverlayToMapView(1))
        } else {
            topDataView = mapView16?.addTopDataView(true)

            measureDistanceTitleView.stopMeasure(mapView16)
            mapView16?.setMeasureDistanceMod(false)
            val compassState = SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.compassIndex)
            EventUtil.post(EventCompassOverlayToMapView(compassState))
        }
    }

    /*
    * 移除延迟任务
    * */
    private fun cancelDelayedTask() {
        // Removes the pending scheduleGuides run posted by scheduleRefresh.
        MainHandler.removeCallbacks(backgroundRunnable)
    }

    /*
     * 地图缩放提醒对话框
     * */
    private fun showZoomGuide() {
        // Shown once: the flag is cleared when shown. It sits 95dp above the zoom buttons, and
        // dismissing it reschedules the guides.
        if (SpUtils.getBoolean("KEY_MAP_ZOOM", true)) {
            anchorView?.let {
                val location = IntArray(2)
                it.getLocationOnScreen(location)
                val y = location[1] - DensityUtils.dpToPxInt(95f)
                val d = GuideDialog(mActivity, 8, y)
                // refreshRecordData maps to scheduleGuides, which moves on to the next guide.
                d.setOnDismissListener { dialog -> refreshRecordData(this@TabTrackActivity) }
                safeShowDialog(d)
                SpUtils.setBoolean("KEY_MAP_ZOOM", false)
            }
        }
    }

    /**
     * Creates the sliding recording view on first call, adds it to lyRoot full-size and keeps it;
     * later calls return the same view.
     */
    private fun getRecordingView(): TrackSportRecordingView? {
        return recordingView ?: TrackSportRecordingView(this@TabTrackActivity)
                .also {
                    recordingView = it
                    findViewById<RelativeLayout>(R.id.lyRoot).addView(
                            recordingView, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                }
    }

    /*
    * 记录中提醒开始导航
    * */
    private fun showStartNavGuide() {
        // Shown once while recording without a destination and with the recording panel collapsed,
        // 93dp above the record view.
        if (SpUtils.getBoolean("KEY_RECORD_STARTNAV", true)) {
            val recorder = TrackManager.getInstance()
            // Calling getRecordingView here creates the view if it does not exist yet.
            if (recorder.hasCurrentTrack() && SpUtils.getDestination() == null && mapRecordView != null && getRecordingView() != null && getRecordingView()!!.isPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                val location = IntArray(2)
                mapRecordView!!.getLocationOnScreen(location)
                val y = location[1] - DensityUtils.dpToPxInt(93f)
                safeShowDialog(GuideDialog(mActivity, 9, y))
                SpUtils.setBoolean("KEY_RECORD_STARTNAV", false)
            }
        }
    }

    /*
   * 导航中提醒开始记录
   * */
    private fun showStartRecordGuide() {
        // Shown once while a destination is set and no track is recorded, 88dp above the record
        // view.
        if (SpUtils.getBoolean("KEY_NAV_STARTRECORD", true) && SpUtils.getDestination() != null) {
            val recorder = TrackManager.getInstance()
            if (!recorder.hasCurrentTrack() && mapRecordView != null) {
                val location = IntArray(2)
                mapRecordView!!.getLocationOnScreen(location)
                val y = location[1] - DensityUtils.dpToPxInt(88f)
                safeShowDialog(GuideDialog(mActivity, 10, y))
                SpUtils.setBoolean("KEY_NAV_STARTRECORD", false)
            }
        }
    }

    /**
     * This is held in a field so cancelDelayedTask can remove it by identity. The delayed
     * runnables it posts are separate objects and are not removed there.
     */
    // The declaration this one replaces is kept as a comment where it stood (its callers need this one).
    private val backgroundRunnable = Runnable { scheduleGuides() }

    /**
     * Guides run in a chain: while the track-load flag is set, its guide shows after 1000 ms; its
     * dismissal calls this method again, which then shows the zoom guide because the track-load
     * flag is now cleared.
     */
    private fun scheduleGuides() {
        if (SpUtils.getBoolean("KEY_TRACK_LOAD", true)) {
            MainHandler.postDelayed(Runnable {
                refreshMapTopViews(this@TabTrackActivity)
            }, ZOOM_GUIDE_POSTDEALY_TIME)
        } else if (SpUtils.getBoolean("KEY_MAP_ZOOM", true)) {
            // Only reached once the track-load guide has been shown.
            MainHandler.postDelayed(Runnable {
                showZoomGuide()
            }, ZOOM_GUIDE_POSTDEALY_TIME)
        }
    }

    /*
    * 记录提醒对话框
    * */
    private fun showRecordGuide() {
        // Shown once, only when no track is recorded and an earlier launch version is stored.
        val recorder = TrackManager.getInstance()
        if (!recorder.hasCurrentTrack() && SpUtils.getLastLaunchVersion() > 0 && SpUtils.getBoolean("KEY_RECORD_MIAN_14", true)) {
            GuideDialog(this, 14, 0).show()
            SpUtils.setBoolean("KEY_RECORD_MIAN_14", false)
        }
    }

    /*
    * 加载提醒对话框
    * */
    private fun showTrackLoadGuide() {
        // The flag is cleared before the button check, so the guide is skipped for good if the
        // button does not exist yet.
        if (SpUtils.getBoolean("KEY_TRACK_LOAD", true)) {
            SpUtils.setBoolean("KEY_TRACK_LOAD", false)
            if (overlayButton == null)
                return
            val location = IntArray(2)
            overlayButton!!.getLocationOnScreen(location)

            val y = location[1] - DensityUtils.dpToPxInt(95f)
            val d = GuideDialog(mActivity, 3, y)
            d.setOnDismissListener { dialog -> refreshRecordData(this@TabTrackActivity) }
            safeShowDialog(d)
        }
    }

    /**
     * Reload order: recorded track, navigation track, route plan, alarms, destination, team
     * commands, matches; while recording with auto-center, the map also returns to the user.
     */
    private fun refreshAll() {
        loadRouteHistory()
        loadNavigationTrack()
        restoreNavigationState()
        loadAlarms()
        showDestination()
        updateTrackOverlay(SpUtils.getWatchTeamId())
        loadMatches()
        val trackManager = TrackManager.getInstance()
        // RECODING is the recorder's recording state.
        if (trackManager.trackStatus == TrackStatus.RECODING) { //记录中且自动居中时重新定位
            if (mapView16?.isMyLocationAutoCenter() == true) {
                mapView16?.locateToMyLocation()
            }
        }
    }

    /**
     * 绘制地图上的比赛轨迹
     */
    private fun updateTrackLines() {
        // Runs only when match points exist. Each listed event's old point layer is removed, and a
        // new one is drawn only if that event has a track.
        if (trackPointsMap.isNotEmpty() && mapView16 != null) {
            val list = mMatchInfos
            for (info in list) {
                //清除旧的地图轨迹
                overlayMap2[info.eventId]?.remove()
                // Events with no loaded track keep no layer.
                if (trackMap[info.eventId] != null) {
                    //绘制地图上的轨迹
                    val track = trackMap[info.eventId]
                    // The layer is titled with the track name and uses id 0 when the track is
                    // null.
                    val trackLayerTmp = HisPointLayer(track?.name, track?.id ?: 0, null, false)
                    trackLayerTmp.attachToMapView(mapView16)
                    trackLayerTmp.setItems(trackPointsMap[info.eventId])
                    overlayMap2[info.eventId] = trackLayerTmp
                }else{
                    continue
                }
            }
        }
    }

    // ---- moved from TabTrackActivity.8.kt ----

    /** 地图界面 */
    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null

    // Same member as above (kept there):
    //private var compassWidget: MapCompassView? = null

    private var memberTrackPresenter: MemberTrackPresenter? = null

    // Same member as above (kept there):
    //private var overlayMap: MutableMap<Long, GraphicLine> = HashMap()

    // Same member as above (kept there):
    //private var abnormalImageView: SportRecordAbnormalImageView? = null

    // The declaration this one replaces is kept as a comment where it stood (its callers need this one).
    private val menuItemMap = LinkedHashMap<String, View.OnClickListener>()
    // Same member as above (kept there):
    //private var matchIcon: ImageView? = null

    // Same member as above (kept there):
    //private var mapReturnAndNoticeView:MapReturnAndNoticeView? = null

    // Same member as above (kept there):
    //private var mapRecordView: MapRecordView? = null

    // Same member as above (kept there):
    //private var topDataView: MapTopDataView? = null

    // Same member as above (kept there):
    //private var recordingTextView: TextView? = null


    private fun setupMapControls() {
        //地图视图
        mapView16?.updateScale(1)

        //地图顶部数据视图
        topDataView = mapView16?.addTopDataView(true)
        //隐藏位置图片
        topDataView?.locationPicture?.visibility =  View.GONE

        //异动视图
        abnormalImageView = SportRecordAbnormalImageView(this).apply{
            // The cheat warning opens the sport abnormal screen by class name and sits in position
            // 0 with small margins.
            setViewBackgroundResource(R.drawable.btn_bg_map_light)
            setOnClickListener {
                UmengReporter.onEventNumAdd("TabMapBtnSportabnor")
                // The class is looked up by name at run time, so a missing class fails only on
                // click.
                BaseActivity.launchActivity(this@TabTrackActivity, Class.forName("com.pelbevik.evrorel.tools.ui.activity.SportAbnormalActivity"))
            }
            mapView16?.addViewWithMargins(0, this, mapView16?.marginSmall.orZero(), mapView16?.marginSmall.orZero(), 0, 0)
        }

        //指南针
        compassWidget = mapView16!!.addCompassView()

        //计步按钮
        recordingTextView = DefaultTextView(mActivity).apply {
            // Square step button the same size as other map buttons, with 4dp padding and 11dp
            // text.
            layoutParams = ViewGroup.LayoutParams(mapView16?.buttonSize.orZero(), mapView16?.buttonSize.orZero())
            val pad = DensityUtils.dpToPxInt(4f)
            setPadding(pad, pad, pad, pad)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(11f))
            setBackgroundResource(R.drawable.btn_bg_map_light)
            setTextColor(ContextCompat.getColor(mActivity, R.color.gray_444444))
            gravity = Gravity.CENTER
            setOnClickListener {
                UmengReporter.onEventNumAdd("TabMapBtnSteps")
                BaseActivity.launchActivity(mActivity, StepActivity::class.java)
            }
            // Added to position 0 after the cheat warning.
            mapView16?.addViewWithMargins(0, this, mapView16?.marginSmall.orZero(), mapView16?.marginSmall.orZero(), 0, 0)
        }

        // Adds the top tip view.
        mapView16?.addTopTipView(true)

        //返回和信息按钮
        mapReturnAndNoticeView = MapReturnAndNoticeView(this, object : MapReturnAndNoticeView.BackListener {
            // The back button runs the same path as the system back key.
            override fun onBack() {
                UmengReporter.onEventNumAdd("TabMapBtnBACK")
                onBackPressed()
            }
        })
        mapView16?.addViewWithMargins(0, mapReturnAndNoticeView, mapView16?.marginSmall.orZero(), mapView16?.marginSmall.orZero(), 0, 0)

        //比例尺
        mapView16?.addScaleView()
        //我的位置按钮
        mapView16?.addMyLocationButton(6)
        //目标位置按钮
        mapView16?.addHisPointButton(6)

        //比赛按钮图标
        matchIcon = mapView16!!.addIconButton(6, R.mipmap.ic_map_trophy, View.OnClickListener {
            // Tapping the trophy shows the match dialog.
            showDialog(this@TabTrackActivity, MapSeeMatchDialog(this))
        }, "奖杯")
        // Tag 7 marks this button; the record view uses tag 6 and the location picture button tag
        // 5.
        matchIcon?.tag = 7

        //地图操作按钮
        //工具菜单
        menuItemMap["工具"] = View.OnClickListener {
            // Opening the tools dialog marks the map as not loaded; cancelling it sets the flag
            // back.
            UmengReporter.onEventNumAdd("TabMapBtnTools")
            // The dialog is kept in progressDialog so closeProgress can dismiss it on rotation.
            progressDialog = MapToolsDialog3(this)
            progressDialog?.setOnCancelListener { setTrackingVisibleFor(this@TabTrackActivity, true) }
            setTrackingVisibleFor(this@TabTrackActivity, false)
            showDialog(this@TabTrackActivity, progressDialog!!)
        }
        //队伍
        menuItemMap["队伍"] = View.OnClickListener {
            // Loads the watched team or opens the team list.
            UmengReporter.onEventNumAdd("TabMapBtnTeams")
            loadCurrentTeam()
        }

        // Builds the bottom buttons now that menuItemMap holds its two entries.
        updateViewVisibility()


        //GPS成员分布点
        emergencyLayer = object : MemberTrackPresenter(mapView16) {
            // The member layer needs an activity for its own dialogs, so the anonymous subclass
            // returns this one.
            override fun getActivity(): Activity =
                this@TabTrackActivity
        }
        // clearAllOverlays removes this layer and nulls the field, so once statuses 0, 1, 4 or 5
        // have cleared overlays, member events no longer reach a layer.
        emergencyLayer?.attachToMapView(mapView16)

        // The team button icon is set once the bottom buttons exist.
        updateTeamsButton()

        mapRecordView = MapRecordView(this, object : MapRecordView.RecordTypeListener {
            override fun onRecordTypeSelected(index: Int) {
                // Index 2 opens the navigation choice only after a location is known; index 0
                // hides the selector and puts the start panel at the bottom.
                if (index == 2) {
                    if(LocationManager2.getInstance().bestLocation != null){
                        safeShowDialog(NavigationTypeDialog(mActivity))
                    }else{
                        ToastManager.showText(StringFormatUtil.getString(R.string.location_toast_text), false)
                    }
                } else if (index == 0) {
                    val recordingView = mapRecordView
                    if(recordingView!=null){
                        recordingView.setVisibility(View.GONE)
                    }
                    var floatView =  mapView16
                    if(floatView!=null) {
                        // layoutParams is the class field: full width and wrapped height.
                        floatView.setBottomView(startCtrlView, layoutParams)
                    }
                }
            }

        })

        // Position 8 with small margins on three sides.
        mapView16?.addViewWithMargins(8, mapRecordView, mapView16?.marginSmall.orZero(), 0,
            mapView16?.marginSmall.orZero(), mapView16?.marginSmall.orZero())
        // Tag 6 lets other code find the record view.
        mapRecordView?.tag = 6
        // 位置图片
        mapView16?.addIconButton(8, R.mipmap.btn_location_pictures, View.OnClickListener {
            // The location picture button needs a login before capture.
            UmengReporter.onEventNumAdd("TabMapBtnLocPic")
            checkPermission()
        }, "位置图片")?.tag = 5

        //清除地图覆盖物
        clearAllOverlays()
        //初始刷新
        refreshAll()
        //检查报警
        updateAlarmIcon()

        // With no accurate location yet, the top view gets null coordinates.
        if (LocationManager2.getInstance().accurateLocation == null) {
            // 没有获取到定位
            topDataView?.setLatlon(null)
        } else {
            topDataView?.setLatlon(LocationManager2.getInstance().accurateLocation)
        }

        // One listener maps map statuses to layout: 0 normal portrait, 1 full portrait, 4 normal
        // landscape, 5 full landscape; 2, 6, 8 and 9 show the bottom view and hide the record
        // selector.
        mapView16?.addMapStatusListener(object : ArcgisMapView.MapStatusListener {
            override fun onMapStatusChanged(status: Int) {
                when (status) {
                    // Only status 0 reloads all overlays after clearing; statuses 1, 4 and 5 clear
                    // them without reloading.
                    0 -> {
                        // setTrackingState calls updateMapControls(full screen, cross full,
                        // animate): here not full, not cross, animated.
                        setTrackingState(this@TabTrackActivity, false, false, true)
                        clearAllOverlays()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        refreshSportViews()

                        refreshAll()
                    }
                    // Full screen portrait: overlays and long-press marks are cleared, the layout
                    // hides the bars.
                    1 -> {
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        clearAllOverlays()
                        setTrackingState(this@TabTrackActivity, true, false, true)
                        refreshSportViews()
                    }
                    // A point shown in portrait: the info card closes, the record selector hides
                    // and the bottom view shows.
                    2 -> {
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        val recordingView = mapRecordView
                        if(recordingView!=null){
                            recordingView.setVisibility(View.GONE)
                        }
                        var floatView =  mapView16
                        if(floatView!=null){
                            floatView.bottomView?.setVisibility(View.VISIBLE)
                        }
                    }
                    // Normal landscape: the same as status 0 but without reloading overlays.
                    4 -> {
                        setTrackingState(this@TabTrackActivity, false, true, true)
                        clearAllOverlays()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        refreshSportViews()
                    }
                    // Full screen landscape.
                    5 -> {
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        clearAllOverlays()
                        setTrackingState(this@TabTrackActivity, true, true, true)
                        refreshSportViews()
                    }
                    // A point shown in landscape: the same handling as status 2.
                    6 -> {
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        val recordingView = mapRecordView
                        if(recordingView!=null){
                            recordingView.setVisibility(View.GONE)
                        }
                        var floatView =  mapView16
                        if(floatView!=null){
                            floatView.bottomView?.setVisibility(View.VISIBLE)
                        }
                    }
                    8 -> {
                        val recordingView = mapRecordView
                        if(recordingView!=null){
                            recordingView.setVisibility(View.GONE)
                        }
                        var floatView =  mapView16
                        if(floatView!=null){
                            floatView.bottomView?.setVisibility(View.VISIBLE)
                        }
                    }
                    // Status 9 also clears long-press marks and sets panel state 0.
                    9 -> {
                        val recordingView = mapRecordView
                        if(recordingView!=null){
                            recordingView.setVisibility(View.GONE)
                        }
                        var floatView =  mapView16
                        if(floatView!=null){
                            floatView.bottomView?.setVisibility(View.VISIBLE)
                        }
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        // Only status 9 puts the map back to the normal state after clearing
                        // long-press marks.
                        mapView16?.setPanelState(0)
                    }
                }
            }
        })


        // 绑定录制视图的状态变化回调
        getRecordingView()?.setStatusListener(object : TrackSportRecordingView.StatusListener {
            // Collapsing the panel shows the start-navigation guide after 1 second.
            override fun onPanelStateChanged(newState: SlidingUpPanelLayout.PanelState) {
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    MainHandler.postDelayed2(object :Runnable{
                        override fun run() {
                            showStartNavGuide()
                        }
                    },1000)
                }


                // When not expanded, the data pager may swipe again and rotation follows the
                // settings; expanded locks portrait.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.ANCHORED || newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    navigationDataView?.cancelSwitch()
                    navigationDataView?.setVisibilityView(true)
                    navigationDataView?.findViewById<DecoratorViewPager>(R.id.viewPager)?.setNoScroll(false)
                    this@TabTrackActivity.updateScreenOrientation(true)
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    this@TabTrackActivity.updateScreenOrientation(false)
                }
            }
        })
    }



    // ---- moved from TabTrackActivity.9.kt ----

    private var mapViewWithButton: MapViewWithButton? = null
    /**
     * Route-plan layer; handleRoutePlanResult recreates it and clearRouteOverlay removes it with
     * its mileposts.
     */
    private var hisPointOverlay: RoutePlanLayer? = null
    /**
     * Read by refreshHisPointOverlays only; no method in this class assigns it.
     */
    private var hisPointInfo: TrackPointMarkerLayer? = null
    // Same member as above (kept there):
    //private var trackOverlay: CurrentTrackLine? = null
    private var planOverlay: HisPointLayer? = null
    // Same member as above (kept there):
    //private var alarmLayer: AlarmLayer? = null
    // Same member as above (kept there):
    //private var emergencyLayer: MemberTrackPresenter? = null
    // Same member as above (kept there):
    //private var currentText: Text? = null
    // Same member as above (kept there):
    //private var lastSegmentIndex: Int = 0
    // Same member as above (kept there):
    //private var pathOverlay: GraphicLine? = null
    // Same member as above (kept there):
    //private var currentTrackId: Int = 0                     //	记录当前图层对应的轨迹

    // Same member as above (kept there):
    //private var graphicLineMap: MutableMap<Long, GraphicLine> = HashMap()
    // Same member as above (kept there):
    //private var trackLineMap: HashMap<String, MyTrackLine> = HashMap()
    // Same member as above (kept there):
    //private var overlayMap2: HashMap<String, HisPointLayer> = HashMap()
    // Same member as above (kept there):
    //private var eventSignInMap: HashMap<String, SignInOverlay> = HashMap()
    // Same member as above (kept there):
    //private val backgroundLocationSpKey: String


    /**
     * 首次进入时按机型弹出引导页，否则尝试弹出广告弹窗
     */
    private fun showPopupOnStart() {
        // Runs off the main thread. The first time, it picks a vendor guide (Flyme, MIUI, Huawei,
        // Kupai) and marks the cue shown even when no vendor matched; otherwise it tries the ad
        // popup on the UI thread.
        doAsync {
            // Skipped while isPlaybackMode (isNavigating) is true.
            if (!isPlaybackMode(this@TabTrackActivity) && !SpUtils.isHostViewShown() && !SpUtils.isXiaomiOrMeizuCueShown()) {
                // Set from the background thread; no method in this class reads it.
                isPendingRefresh = true
                var phoneModel: String? = null
                if (MeizuUtil.isFlyme()) {
                    phoneModel = MeizuUtil.PHONE_MODEL_MEIZU
                } else if (MeizuUtil.isMiUi()) {
                    phoneModel = MeizuUtil.PHONE_MODEL_XIAOMI
                } else if (MeizuUtil.isHuaWei()) {
                    phoneModel = MeizuUtil.PHONE_MODEL_HUAWEI
                } else if (MeizuUtil.isKuPai()) {
                    phoneModel = MeizuUtil.PHONE_MODEL_KUPAI
                }
                // Marked shown before launching, so the guide is attempted once.
                SpUtils.showXiaomiOrMeizuCue()
                if (phoneModel != null) {
                    uiThread {
                        ShowTipsGuideActivity.launch(this@TabTrackActivity, phoneModel)
                    }
                }
            } else {
                uiThread {
                    // The ad popup uses slot 1 and the page name MainMapPage.
                    PopAdvUtil.tryPopupAdvDialog(this@TabTrackActivity, 1, "MainMapPage")
                }
            }
        }
    }

    /**
     * 加载赛事轨迹
     */
    private fun loadMatchTracks() {
        // A copy of the list is used in the background so later changes to mMatchInfos do not
        // affect this loop.
        val infos = ArrayList(mMatchInfos)
        val loadedTracks = HashMap<String, Track>()
        val loadedSegments = HashMap<String, SegmentedTrackPoints>()
        val loadedPoints = HashMap<String, List<TrackPoint>>()
        // For each match with a group id, looks up the linked track, its segmented points and its
        // history points; results are merged into the class maps afterwards.
        BoltsUtil.excuteInBackground(Callable {
            for (info in infos) {
                val groupId = info.groupId
                // Null or empty group ids are skipped.
                if (groupId == null || groupId.isEmpty())
                {
                    continue
                }
                // 查找赛事轨迹关联详情
                var matchTrackInfo = MatchTrackInfoDB.query(info.eventId, info.groupId!!)
                // No linked track info means nothing for this event.
                if (matchTrackInfo != null) {
                    // 查找轨迹
                    var track =
                            TrackDB.getInstace().getTrackByServerId(matchTrackInfo.trackId)
                    // The track is found by server id; a missing local track skips the event.
                    if (track != null) {
                        // 查找轨迹文件的分段点集合
                        var segmentedPoints = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(track.id, track.linePointsFilePath)
                        // Loaded synchronously inside the background task.
                        val hisPoints = TrackPointDB.getInstace().getHisPointsByLocalId(track.id)
                        loadedTracks[info.eventId] = track
                        loadedSegments[info.eventId] = segmentedPoints
                        loadedPoints[info.eventId] = hisPoints
                    }
                }
            }
            // The background result is unused; only the filled maps matter.
            false
        }, Continuation {
            // Results are merged, not replaced, so earlier events keep their entries.
            trackMap.putAll(loadedTracks)
            segmentedPointsMap.putAll(loadedSegments)
            trackPointsMap.putAll(loadedPoints)
            // Lines are drawn only for a successful task with listed matches and at least one
            // track.
            if (!it.isFaulted() && mMatchInfos.isNotEmpty() && trackMap.isNotEmpty()) {
                triggerMatchTrackLines(this@TabTrackActivity)
                refreshSportViews()
            }
            null
        })
    }

    /**
     * 刷新目的地添加
     */
    private fun refreshDestinationOverlay() {
        // Clears navigation overlays and redraws the destination; existing navigation mileposts
        // get the current visibility setting.
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByDestChange")
        clearNavigationOverlays()
        showDestination()
        // lastSegmentIndex above 0 means navigation mileposts exist under key "nav" plus that
        // value.
        if (lastSegmentIndex > 0) {
            val config = SpUtils.getTrackNavigationTtsConfig()
            MilepostUtils.updateMilepostMarkers(mapView, "nav$lastSegmentIndex", config.showMilepost)
        }
    }

    /**
     * 刷新告警显示
     */
    private fun refreshAlarmOverlay() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByAlarmChange")
        // A missing layer is created and loaded; an existing one only reloads its alarms.
        if (alarmLayer == null) {
            loadAlarms()
        } else {
            alarmLayer?.loadAlarms()
        }
    }

    /**
     * 刷新航迹的航点标记点
     */
    private fun refreshHisPointOverlays() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByHisPointChanged")
        // Navigation track points reload only when the marker layer exists; a navigation id of 0
        // or less returns before planOverlay is handled.
        if (hisPointInfo != null) {
            val triple = SpUtils.getTrackNavigation()
            val trackId = triple.trackId
            if (trackId <= 0) {
                return
            }
            TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(trackId,
                    object : TNotifyListener<List<TrackPoint>>(true) {
                        override fun onSucceed(his: List<TrackPoint>) {
                            super.onSucceed(his)
                            if (hisPointInfo != null) {
                                hisPointInfo?.setItems(his)
                            }
                        }
                    })
        }
        // Also reloads points for the planned track layer, keyed by its sourceId; a non-positive
        // id returns.
        if (planOverlay != null) {
            val sourceId = planOverlay!!.sourceId
            if (sourceId <= 0) {
                return
            }
            TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(sourceId,
                    object : TNotifyListener<List<TrackPoint>>(true) {
                        override fun onSucceed(his: List<TrackPoint>) {
                            super.onSucceed(his)
                            planOverlay?.setItems(his)
                        }
                    })
        }
    }

    /**
     * 刷新目的地
     */
    private fun updateDestinationOverlay() {
        // A destination with a start restores the route plan; anything else removes the route plan
        // layer.
        val destination = SpUtils.getDestination()
        if (destination?.start != null) {
            restoreNavigationState()
        } else {
            clearRouteOverlay()
        }
    }

    /**
     * 刷新开始轨迹记录后的图层
     */
    private fun refreshTrackStartOverlays() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByTrackStart")
        // Drops the recorded track and plan layers, then redraws the track being recorded.
        clearTrackOverlays()
        loadRouteHistory()
    }

    /**
     * 刷新轨迹导航图层
     */
    private fun refreshGuideOverlays() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByTrackGuideChange")
        // Reloads only when the stored navigation track differs from the drawn one; e.g. switching
        // from 12 to 15 clears track 12's lines and mileposts, then loads 15.
        val guideId = SpUtils.getTrackNavigation().trackId
        if (currentTrackId != guideId) {
            clearNavigationOverlays()
            for (line in pathOverlays) {
                line.remove()
            }
            pathOverlays.clear()
            removeNavMilepost()
            trackPointMarkerLayer?.remove()
            trackPointMarkerLayer = null
            // Reset before loadNavigationTrack sets it again for a valid new id.
            currentTrackId = 0
            // mapViewWithButton is never assigned in this class, so this call has no effect on the
            // map.
            mapViewWithButton?.setMapAutoCenterType(ArcgisMapView.MapAutoCenterType.TypeNavigationTrack)
            loadNavigationTrack()
        }
    }

    /**
     * 刷新停止轨迹记录后的图层
     */
    private fun refreshOverlaysOnTrackStop() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByTrackStop")
        clearTrackOverlays()
    }

    /**
     * Removes the alarm layer; loadAlarms will then build a new one.
     */
    private fun clearAlarmOverlay() {
        alarmLayer?.remove()
        alarmLayer = null
    }


    /**
     * 清除轨迹图层
     */
    private fun clearTrackOverlays() {
        // Both recorded-track layers are removed and nulled.
        trackOverlay?.remove()
        trackOverlay = null
        planOverlay?.remove()
        planOverlay = null
    }

    /**
     * 清除所有图层
     */
    private fun clearAllOverlays() {
        // Clears every overlay group and the member layer. The map's own overlays are cleared as
        // well.
        clearAlarmOverlay()
        clearTrackOverlays()
        clearNavigationOverlays()
        mapView16?.clearOverlays()
        clearRouteOverlay()
        clearMatchOverlays()
        emergencyLayer?.remove()
        emergencyLayer = null
    }

    // Same member as above (kept there):
    //private var destinationLayer: AbstractMarkerItem? = null
    /**
     * 清除导航图层
     */
    private fun clearNavigationOverlays() {
        // Removes the destination marker, its route line and distance text; the navigation track
        // lines are left to refreshGuideOverlays.
        destinationLayer?.remove()
        destinationLayer = null
        pathOverlay?.remove()
        pathOverlay = null
        currentText?.remove()
        currentText = null

    }

    /**
     * 清除赛事轨迹图层
     */
    private fun clearMatchOverlays() {
        // Only events still in mMatchInfos have their overlays removed; the maps are emptied
        // afterwards either way.
        for (info in mMatchInfos) {
            val trackOverlay = trackLineMap[info.eventId]
            trackOverlay?.remove()
            val hisPointInfo = overlayMap2.get(info.eventId)
            hisPointInfo?.remove()
            val eventSignIn = eventSignInMap[info.eventId]
            eventSignIn?.remove()
        }
        trackLineMap.clear()
        overlayMap2.clear()
        eventSignInMap.clear()
    }


	//在安卓10的手机上显示弹窗提示，告诉用户需要开放后台定位权限，提示需要授予权限
    private fun checkBackgroundLocation() {
        // Only Android 10 (Q) and later need the background location permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //尚未显示过说明对话框时先弹出说明，否则直接申请后台定位权限
            if (!SpUtils.getBoolean(backgroundLocationWarnedKey, false)) {
                // The first time, an explanation dialog is shown with part of the text highlighted
                // in green.
                var rinfo =
                        "记录轨迹、轨迹导航等功能需要在锁屏后继续定位，需要您将“位置信息访问权限”设置为“始终允许”"
                // The highlight starts at that phrase and spans 4 characters, its full length.
                val sp = rinfo.indexOf("始终允许")
                val foregroundColorSpan = TextViewUtil.getForegroundColorSpan(rinfo, sp,
                        sp + 4, 0xFF19BA1D.toInt())
                // The title shows the system's Android release.
                MessageDialog.showSingleButtonDialog(this, "您的系统为: android" + Build.VERSION.RELEASE,
                        foregroundColorSpan, "我明白了",
                        object : ButtonDialog.ButtonListener {
                            // The flag is saved and the permission requested in the listener's
                            // cancel callback; ok does nothing.
                            override fun cancel() {
                                //设置为已显示提示框
                                SpUtils.setBoolean(backgroundLocationWarnedKey, true)
                                PermissionUtil.requestBackgroundLocationPermission(this@TabTrackActivity)
                            }

                            override fun ok() {

                            }
                        })
            } else {
                // After the explanation was shown once, the permission is requested directly each
                // time.
                PermissionUtil.requestBackgroundLocationPermission(this)
            }
        }
    }



    // ---- moved from TabTrackActivity.10.kt ----

    /**
     * true:全屏模式，false:正常模式
     */
    // Same member as above (kept there):
    //private var isFullScreen = false

    // Same member as above (kept there):
    //private var crossScreen = false

    private var progressDialog: MapToolsDialog3? = null

    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null

    private var measureTitleView: MeasureDistanceTitleView? = null

    // Same member as above (kept there):
    //private var distanceText: TextView? = null

    private var timeText: TextView? = null
    /**
     * 路线规划图层
     */
    // Same member as above (kept there):
    //private var hisPointOverlay: RoutePlanLayer? = null

    // Same member as above (kept there):
    //private var trackPointMarkerLayer: TrackPointMarkerLayer? = null

    // Same member as above (kept there):
    //private var trackOverlay: CurrentTrackLine? = null

    // Same member as above (kept there):
    //private var planOverlay: HisPointLayer? = null

    // Same member as above (kept there):
    //private var alarmLayer: AlarmLayer? = null

    // Same member as above (kept there):
    //private var startTime: Long = 0

    // Same member as above (kept there):
    //private var lastSegmentIndex: Int = 0

    // Same member as above (kept there):
    //private var destinationMode = 0
    /**lyMiddle是否已为状态栏下移*/
    // Same member as above (kept there):
    //private var isCompassShown = false
    /**lyTop是否已为状态栏下移*/
    // Same member as above (kept there):
    //private var isLocationShown = false

    // Same member as above (kept there):
    //private var recordingTextView: TextView? = null

    // Same member as above (kept there):
    //private var currentTrackId = 0

    private var dialog: MapDownloadWarnDialog? = null

    // Same member as above (kept there):
    //private var overlayMap: MutableMap<Long, GraphicLine> = HashMap()

    // Same member as above (kept there):
    //private val matchLinkedList: LinkedList<GraphicLine> = LinkedList()

    private var isFirstLoad = true

    /**
     * Set only through setTrackingVisibleFor; nothing in this class reads it.
     */
    private var isMapLoaded = true
    /**
     * Set by showPopupOnStart; nothing in this class reads it.
     */
    private var isPendingRefresh = false

    // Same member as above (kept there):
    //private var trackMap: HashMap<String, Track> = HashMap()

    // Same member as above (kept there):
    //private var segmentedPointsMap: HashMap<String, SegmentedTrackPoints> = HashMap()

    // Same member as above (kept there):
    //private var trackPointsMap: HashMap<String, List<TrackPoint>> = HashMap()

    /**赛事签到*/
    // Same member as above (kept there):
    //private var eventSignInMap: HashMap<String, SignInOverlay> = HashMap()

    // Same member as above (kept there):
    //private var signInStatusMap: HashMap<String, MatchSignInStatusUtil> = HashMap()

    /**清除导航相关的轨迹线、里程和轨迹点标记图层*/
    // Same member as above (kept there):
    //private fun clearNavigationOverlays() {
    //    // Each line is removed from the map before the list is cleared. Clearing the list alone
    //    // would leave the lines drawn with no handle left to remove them.
    //    for (line in matchLinkedList) {
    //        line.remove()
    //    }
    //    matchLinkedList.clear()
    //    removeNavMilepost()
    //    if (trackPointMarkerLayer != null) {
    //        trackPointMarkerLayer?.remove()
    //        trackPointMarkerLayer = null
    //    }
    //    // Zero marks that no navigation track is shown.
    //    currentTrackId = 0
    //}

    /**移除导航图层里程*/
    private fun removeNavMilepost() {
        // Removes the navigation mileposts under key "nav" plus the stored id and resets it, so a
        // second call does nothing.
        if (lastSegmentIndex > 0) {
            MilepostUtils.removeTrackMilepost(mapView16, "nav" + lastSegmentIndex)
            lastSegmentIndex = 0
        }
    }

    /**移除规划路线图层里程*/
    private fun removePlanMilepost() {
        // Plan mileposts always use the key "nav_plan".
        MilepostUtils.removeTrackMilepost(mapView16, "nav_plan")
    }

    /**清除规划路线图层*/
    private fun clearRouteOverlay() {
        // Mileposts are removed only together with an existing plan layer.
        if (hisPointOverlay != null) {
            hisPointOverlay?.remove()
            hisPointOverlay = null
            removePlanMilepost()
        }
    }

    /**自适应状态栏，为状态栏预留出空间*/
    private fun adjustForStatusBar() {
        // Only on Android 6 and later. The margin flags make each shift happen once: full screen
        // moves lyMiddle down by the status bar height and lyTop back up; normal reverses both.
        if (PermissionUtil.isOverMarshmallow()) {
            val lyTop = findViewById<RelativeLayout>(R.id.lyMiddle)
            val smtLp = lyTop.layoutParams as ViewGroup.MarginLayoutParams
            val lyBottom = findViewById<FrameLayout>(R.id.lyTop)
            val infoLp = lyBottom.layoutParams as ViewGroup.MarginLayoutParams
            // Example: a 24px status bar in normal mode adds 24 to lyTop's top margin once; later
            // calls leave it.
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
            if (isFullScreen) {
                if (!isCompassShown) {
                    isCompassShown = true
                    smtLp.setMargins(smtLp.leftMargin, smtLp.topMargin + statusBarHeight,
                            smtLp.rightMargin, smtLp.bottomMargin)
                }
                if (isLocationShown) {
                    StatusBarUtil.setTransparentForWindow(this)
                    infoLp.setMargins(infoLp.leftMargin, infoLp.topMargin - statusBarHeight,
                            infoLp.rightMargin, infoLp.bottomMargin)
                    isLocationShown = false
                }
            } else {
                if (isCompassShown) {
                    smtLp.setMargins(smtLp.leftMargin, smtLp.topMargin - statusBarHeight,
                            smtLp.rightMargin, smtLp.bottomMargin)
                    isCompassShown = false
                }
                if (!isLocationShown) {
                    infoLp.setMargins(infoLp.leftMargin, infoLp.topMargin + statusBarHeight,
                            infoLp.rightMargin, infoLp.bottomMargin)
                    // Normal mode gets a white status bar with dark icons.
                    StatusBarUtil.setColor(this, 0xFFFFFF, 1)
                    StatusBarUtil.setLightMode(this, true)
                    isLocationShown = true
                }
            }
        }
    }

    /**
     * Redraws the recorded track only if its layer is missing.
     */
    private fun refreshOverlayOnResume() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByTrackResume")
        if (trackOverlay == null) {
            loadRouteHistory()
        }
    }

    /**
     * Created on first access and reused.
     */
    private val measureDistanceTitleView: MeasureDistanceTitleView
        get() {
            if (measureTitleView == null) {
                measureTitleView = MeasureDistanceTitleView(this)
            }
            return measureTitleView!!
        }

    /**
     * Shown once, after the first upload succeeds.
     */
    private fun showUploadComplete() {
        if (!SpUtils.isFirstUploadSucceed()) {
            SpUtils.setLocationPicturesFirstUploadSucceed(true)
            MessageDialog.showTextDialogWithoutNeutral(this, "位置图片（视频）上传成功", "你可以在“我”—“云端照片”查看已上传的照片哟！", null)
        }
    }

    /**
     * Dismisses the tools dialog if it was ever created.
     */
    private fun closeProgress() {
        if (progressDialog != null)
            progressDialog!!.dismiss()
    }

    /**
     * Base class hook: the map view is the bmapView in the layout.
     */
    override fun createMapView(): ArcgisMapView {
        return findViewById<View>(R.id.bmapView) as ArcgisMapView
    }

    /**
     * Gives outside callers the same main-thread handler used for track redraws.
     */
    fun getMainHandler(): Handler {
        return uiHandler
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSignInPointReach) {
        // Any reached sign-in point refreshes the markers of every listed match.
        for (match in mMatchInfos) {
            val overlay = eventSignInMap[match.eventId]
            overlay?.refreshSignInMarkers()
        }
    }

    /**
     * 设置浮动按钮可见性
     */
    private fun setFloatViewVisible(value: Boolean) {
        // Stored in isFirstLoad; the map-move handler only reshows buttons while this is false.
        isFirstLoad = value
        val positionFloatView = mapView16?.getPositionLayout(6)
        // Only position 6 buttons are shown or hidden here.
        mapView16?.updateButtonsVisibility(positionFloatView, isFullScreen, value, crossScreen)
    }

    private fun showStepCount(stepNumber: Int) {
        // Formats steps with one decimal in ten-thousands where StringUtils applies that unit.
        val text = StringUtils.getFormatValueUnitWanRoundDown(stepNumber, 1)
        val spannable = SpannableString("${text}步")
        val sizeSpan = AbsoluteSizeSpan(DensityUtils.dpToPx(7f).toInt())
        // The last character, the unit, is drawn at 7dp.
        spannable.setSpan(sizeSpan, spannable.length - 1, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        recordingTextView?.text = spannable
        // A hidden step button rechecks its visibility.
        if (recordingTextView?.visibility != View.VISIBLE) {
            updateStepButtonVisible()
        }
    }

    /**处理路线规划结果*/
    private fun handleRoutePlanResult(result: RoutePlanResult?) {
        // Clears any earlier plan; a null result leaves no plan drawn.
        clearRouteOverlay()
        if (result != null) {
            hisPointOverlay = RoutePlanLayer()
            hisPointOverlay?.attachToMapView(mapView16)
            hisPointOverlay?.setRouteResult(result)
            addNavPlanMilepost(result)
        }
    }

    /**
     * A showing dialog is dismissed before a new one; on Wi-Fi no dialog is shown.
     */
    private fun showRouteDialog(dataMode: Int) {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
                dialog = null
            }
        }
        if (NetworkUtils.isWifi()) {
            return
        }
        dialog = MapDownloadWarnDialog(mActivity, dataMode)
        safeShowDialog(dialog!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStart) {
        // Mode 1 makes the data panel show recording data.
        destinationMode = 1
        refreshSportViews(true)
        // runOrQueue defers the redraw until the map can take it.
        mapView16?.runOrQueue {
            refreshTrackStartOverlays()
        }
        mapView16?.locateToMyLocation()
        // One second later, drive and ride tracks hide the data panel, except in landscape, with
        // no track, an endurance track, or a track matching the stored mileage value.
        MainHandler.postDelayed2({
            if (isRecordMode(this) || !TrackManager.getInstance().hasCurrentTrack() || SpUtils.getEnduranceTrackId() > 0 || SpUtils.getSportMileageKm().toInt() == TrackManager.getInstance().currentTrackId) {
                return@postDelayed2
            }
            if (TrackManager.getInstance().trackType == TrackType.DRIVE || SportRecordManager.getInstance().sportType == SportType.RIDE) {
                navigationDataView?.mTrackSportRecordDataView?.hideDataPanel()
            }
        }, 1000)
        // Schedules LocationManager2's GPS prompt for this activity.
        LocationManager2.getInstance().scheduleGpsPrompt(this)
        checkBackgroundLocation()
    }

    /**
     * Slides a view from 400px above to its place in 200 ms.
     */
    private fun animateViewInFromTop(view: View) {
        ObjectAnimator.ofFloat(view, "translationY", -400f, 0f).setDuration(200).start()
    }

    private fun setMapLoaded(value: Boolean) {
        isMapLoaded = value
    }

    /**
     * Slides a view from 400px below to its place in 200 ms.
     */
    private fun animateViewInFromBottom(view: View) {
        ObjectAnimator.ofFloat(view, "translationY", 400f, 0f).setDuration(200).start()
    }

    private fun hideTopView(view: View) {
        // Slides out to 400px above its laid-out position over 200ms.
        ObjectAnimator.ofFloat(view, "translationY", 0f, -400f).setDuration(200).start()
    }

    private fun hideBottomView(view: View) {
        // Slides out to 400px below its laid-out position over 200ms.
        ObjectAnimator.ofFloat(view, "translationY", 0f, 400f).setDuration(200).start()
    }

    /**动态地设置横/竖屏切换*/
    @SuppressLint("WrongConstant")
    fun updateScreenOrientation(isRecording: Boolean) {
        // The sensor orientation needs the argument true, system auto-rotate on and the
        // cross-screen preference; every other case locks portrait. Any exception is printed and
        // ignored.
        try {
            if (isRecording && PublishHelper.isAutoRotateOn() && MapSettingsPrefs.getBoolean("KEY_CROSS_SCREEN", true)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // ---- moved from TabTrackActivity.11.kt ----

    // Same member as above (kept there):
    //private var currentLocation: Location? = null
    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null
    // Same member as above (kept there):
    //private var mapRecordView: MapRecordView? = null
    // Same member as above (kept there):
    //private var topDataView: MapTopDataView? = null
    // Same member as above (kept there):
    //private var startCtrlView: TrackSportStartCtrlView? = null
    // Same member as above (kept there):
    //private var navigationDataView: RecordAndNavigationDataView? = null

    //当前的目标模式，1)跟随轨迹运动 2）导航模式
    // Same member as above (kept there):
    //private var destinationMode = 0

    // Same member as above (kept there):
    //private var hisPointInfo: TrackPointMarkerLayer? = null

    // Same member as above (kept there):
    //private var trackOverlay: TeamCommandOverlay? = null
    private var mTrackManager: TrackRecorder? = null
    /**
     * Not read or written by any method in this class.
     */
    private var currentTrackItem: AbstractMarkerItem? = null

    // Same member as above (kept there):
    //private var emergencyLayer: MemberTrackPresenter? = null

    private var trackLayer: CurrentTrackLine? = null

    /**
     * Emergency track lines keyed by emergency call id.
     */
    private var mOverlayMap: MutableMap<Long, GraphicLine> = HashMap()

    private var routeLayer: RoutePlanLayer? = null

    private var emptyString = ""

    /**
     * Emergency markers keyed by emergency call id; an entry here also means the id has a line and
     * is treated as an emergency, not a member.
     */
    private val mLayerIdMap = HashMap<Long, AbstractMarkerItem>()

    // Same member as above (kept there):
    //private var autoRotateObserver: RotationObserver? = null

    // Same member as above (kept there):
    //private var progressDialog: MapToolsDialog3? = null
    private var mapMode = 0
    /**
     * 画紧急轨迹
     */
    private fun drawEmergencyTrack(emergencyCallId: Long) {
        // Loads the emergency positions in the background. Positions replace the member's marker
        // with a line and an SOS marker at the last point; none remove both.
        BoltsUtil.excuteInBackground(BluetoothPositionsCallable(emergencyCallId), Continuation<List<BluetoothPosInfo>, Any> {
            task ->
            if (!task.isFaulted()) {
                val posInfos = task.getResult()
                // A faulted task changes nothing.
                if (posInfos != null && posInfos.isNotEmpty()) {
                    //移除该成员的marker
                    emergencyLayer?.removeMember(emergencyCallId)
                    val points = ArrayList<LatLng>()
                    for (posInfo in posInfos) {
                        // Positions are stored as floats and widened to doubles here.
                        points.add(LatLng(posInfo.latitude.toDouble(), posInfo.longitude.toDouble(), false))
                    }
                    //划线
                    if (mLayerIdMap.containsKey(emergencyCallId)) {
                        // An id with a marker already has a line, which is updated in place.
                        mOverlayMap[emergencyCallId]?.updatePoints(points, CoordinateCorrectType.gps)
                    } else {
                        // First draw: an orange line with the normal track width, and the map is
                        // fitted to the points once.
                        val routeOverlay = GraphicLine(0xfffe5500.toInt(), SpUtils.getLineStrokeWidth())
                        routeOverlay.attachToMapView(mapView16)
                        mapView16?.setTrackPoints(points)
                        mapView16?.resetCenterType()
                        mOverlayMap[emergencyCallId] = routeOverlay
                    }

                    // The last position is where the person is shown.
                    val lastTrackPoint = points[points.size - 1]
                    // The title uses the nickname from the last position.
                    val title = posInfos[posInfos.size - 1].nickName + "的遇险位置"
                    //移除旧的marker，然后画上新的marker
                    mLayerIdMap[emergencyCallId]?.remove()
                    // Tapping the marker asks whether to clear; confirming records the id, deletes
                    // its positions and removes line and marker.
                    val marker = object : AbstractMarkerItem(lastTrackPoint, MarkerIconInfo(R.drawable.point_sos, AppConfig.ICON_SIZE_SMALL, 0), "", title) {
                        override fun createInfoAdapter(): MarkerClickListener {
                            return object : MarkerClickListener {
                                override fun onMarkerClick(marker: Marker) {
                                    showDialog(this@TabTrackActivity, MessageDialog(this@TabTrackActivity, "清除", "是否确定清除？", object : ButtonDialog.ButtonListener {
                                        override fun ok() {
                                            //把已经清除过的紧急呼叫id放到缓存中
                                            EmergencyCallManager.getInstance().callUserIds.add(posInfos[posInfos.size - 1].emergencyCallId)
                                            // Positions are deleted so the track is not drawn
                                            // again.
                                            BluetoothPosDao.getInstance().deleteEmergencyPositions(emergencyCallId)
                                            mOverlayMap[emergencyCallId]?.remove()
                                            mOverlayMap.remove(emergencyCallId)
                                            mLayerIdMap[emergencyCallId]?.remove()
                                            mLayerIdMap.remove(emergencyCallId)
                                        }

                                        override fun cancel() {

                                        }
                                    }))
                                }

                            }
                        }
                    }
                    // The new marker replaces the old one in the map.
                    marker.attachToMapView(mapView16)
                    mLayerIdMap[emergencyCallId] = marker
                } else {
                    // No positions: line and marker are removed.
                    removeOverlays(emergencyCallId)
                }
            }
            null
        })
    }

    /**
     * Shakes a view 400px up and back within 400 ms.
     */
    private fun shakeView(v: View) {
        val animator = ObjectAnimator.ofFloat(v, "translationY", 0f, -400f, 0f)
        animator.setDuration(400).start()
    }

    /**
     * 清除队员的图层和轨迹
     */
    private fun removeOverlays(userId: Long) {
        // Removes the marker and line for the id when present; unknown ids do nothing.
        if (mLayerIdMap.containsKey(userId)) {
            mLayerIdMap[userId]?.remove()
            mLayerIdMap.remove(userId)
        }
        if (mOverlayMap.containsKey(userId)) {
            mOverlayMap[userId]?.remove()
            mOverlayMap.remove(userId)
        }
    }

    // Same member as above (kept there):
    //private var progressDialog2: TeamLoadSetupDialog? = null

    private fun showEmergencyDialog(emergencyCallId: Long) {
        // Only one setup dialog shows at a time.
        if (progressDialog2?.isShowing != true) {
            progressDialog2 = TeamLoadSetupDialog(this, emergencyCallId)
            safeShowDialog(progressDialog2)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackResume) {
        // Redraws the recorded track after the map is ready, then sends message 1 to redraw its
        // line.
        mapView16?.runOrQueue(Runnable { refreshTrackStartOverlays() })
        if (trackOverlay != null) {
            uiHandler.sendEmptyMessage(MSG_UPDATE_TRACK)
        }
    }

    /**
     * 轨迹停止时触发的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStop) {
        // Resets the panels and reloads navigation track points.
        refreshSportViews(true)
        refreshHisPointOverlays()
    }

    /**
     * 轨迹开启后记录的新的轨迹点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNewTrackPoint) {
        // Sets recording mode and redraws the current track.
        destinationMode = 1
        if (trackOverlay != null) {
            uiHandler.sendEmptyMessage(1)
        }
    }

    /**
     * GPS信号检测
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventEnduranceGpsCheck) {
        // A weak GPS shows its dialog at the default interval.
        if (!EvrorelApplication.getInstance().isGpsConnected) {
            GpsWeakDialog.showWithDefaultInterval(this)
        }
    }

    /**
     * 历史点数量变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHisPointNumChanged) {
        // Point counts changed: the point layers reload when the map is ready.
        mapView16?.runOrQueue(Runnable { refreshHisPointOverlays() })
    }

    /**
     * 编辑了历史点信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventEditHisPoint) {
        mapView16?.runOrQueue(Runnable { refreshHisPointOverlays() })
    }

    /**
     * 线路信息改变的时候需要更新地图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRoutePlanDataChanged) {
        // Navigation mode, map centers on the navigation track, and the plan is redrawn once the
        // map is ready.
        destinationMode = 2
        mapView16?.setMapAutoCenterType(ArcgisMapView.MapAutoCenterType.TypeNavigationTrack)
        mapView16?.runOrQueue(Runnable { restoreNavigationState() })
    }

    // ---- moved from TabTrackActivity.12.kt ----

    // Same member as above (kept there):
    //private var isFullScreen = false

    // Same member as above (kept there):
    //private var isFirstLoad = true

    /**
     * 地图界面
     */
    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null

    private var layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    // Same member as above (kept there):
    //private var crossScreen = false

    // Same member as above (kept there):
    //private var autoRotateObserver: TabTrackActivity.RotationObserver? = null

    // Same member as above (kept there):
    //private var hisPointInfo: TrackPointMarkerLayer? = null

    // Same member as above (kept there):
    //private var emergencyLayer: BaseMemberMapController? = null
    // Same member as above (kept there):
    //private var isBottomViewHidden: Boolean = false

    // Same member as above (kept there):
    //private var destinationMode = 0
    // Same member as above (kept there):
    //private var mapRecordView: MapRecordView? = null
    // Same member as above (kept there):
    //private var startCtrlView: TrackSportStartCtrlView? = null
    // Same member as above (kept there):
    //private var navigationDataView: RecordAndNavigationDataView? = null

    private fun refreshSportViews(isReset: Boolean? = null) {
        // Decides the bottom panel: recording, navigating, both, or neither.
        val isRecording = TrackManager.getInstance().hasCurrentTrack()
        // A valid stored navigation counts as navigating.
        val isReStore = SpUtils.getTrackNavigation().isValid()

        // The start panel is built once.
        if (startCtrlView == null) {
            startCtrlView = TrackSportStartCtrlView(this@TabTrackActivity, EmptyVisibilityListener())
        }

        // Recording or navigating needs the data panel.
        if (isRecording || isReStore) {
            if (navigationDataView == null) {
                val mapViewWithButton = mapView
                val dataClickListener = object : TrackSportRecordDataView.DataClickListener {
                    override fun onDataClick() {
                        // 禁止左右滑动
                        val navigationDataViewCache = navigationDataView?.findViewById(R.id.viewPager) as DecoratorViewPager?
                        navigationDataViewCache?.setNoScroll(true)
                        recordingView?.show2()
                    }
                }
                // Built once with the current mode; later mode changes only apply when isReset is
                // true.
                navigationDataView = RecordAndNavigationDataView(this@TabTrackActivity, destinationMode, mapViewWithButton, crossScreen, dataClickListener)
            } else if (isReset.orFalse()) {
                navigationDataView?.applyDataMode(destinationMode)
            }
            // Landscape switches the data panels to their compact layout.
            if (crossScreen) {
                navigationDataView?.setCompactMode(crossScreen)
                navigationDataView?.getNavigationDataView()?.updateLayoutOrientation(crossScreen)
                navigationDataView?.getTrackSportRecordDataView()?.applyDataPanelLayout(crossScreen)
            }
        }

        // Neither: the selector shows view 1 or 0 and hides 10 ms later; the start panel goes to
        // the bottom and the data sub-views are dropped.
        if (!isRecording && !isReStore) {
            if (crossScreen) {
                mapRecordView?.setView(1)
            } else {
                mapRecordView?.setView(0)
            }
            MainHandler.postDelayed({
                mapRecordView?.visibility = View.GONE
            }, 10)
            mapView16?.setBottomView(startCtrlView, layoutParams)
            navigationDataView?.mNavigationDataView = null
            navigationDataView?.mTrackSportRecordDataView = null
        } else {
            // Recording only: in portrait outside full screen the selector shows view 2 for 3
            // seconds; the navigation sub-view is dropped.
            if (!isReStore && isRecording) {
                if (crossScreen){
                    mapRecordView?.visibility = View.GONE
                } else {
                    if (!isFullScreen) {
                        mapRecordView?.visibility = View.VISIBLE
                        mapRecordView?.setView(2)
                    }
                }
                MainHandler.postDelayed2({ mapRecordView?.visibility = View.GONE }, 3000)
                navigationDataView?.mNavigationDataView = null
            } else if (isReStore && !isRecording) {
                // Navigating only: view 1 shows outside full screen, the start-record guide
                // follows after 2 seconds, and the recording sub-view is dropped.
                if (!isFullScreen) {
                    mapRecordView?.visibility = View.VISIBLE
                    mapRecordView?.setView(1)
                }
                // refreshTrackViews maps to showStartRecordGuide.
                MainHandler.postDelayed2({ refreshTrackViews(this@TabTrackActivity) }, 2000)
                navigationDataView?.mTrackSportRecordDataView = null
            } else {
                // Both: the selector is hidden.
                mapRecordView?.visibility = View.GONE
            }
            navigationDataView?.visibility = View.VISIBLE
            // The data panel becomes the bottom view.
            mapView16?.setBottomView(navigationDataView, layoutParams)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAlarmChanged) {
        mapView16?.runOrQueue {
            refreshAlarmOverlay()
        }
        // The alarm icon updates at once, the layer after the map is ready.
        updateAlarmIcon() //更新告警
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackNavigationChange) {
        // Mode 2; reverse navigation shows a warning.
        destinationMode = 2
        reloadData()
        val pref = SpUtils.getTrackNavigation()
        if (pref.isValid() && SpUtils.getTrackNavigation().isValid() && !pref.isDirectPositive) {
            safeShowDialog(ReverseWarnDialog(this))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventChangeMeasureDistanceMod) {
        toggleMeasureDistance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventFirstLocate) {
        // Skipped while a watched team shares member locations.
        if(SpUtils.getWatchTeamId() > 0 && emergencyLayer != null && emergencyLayer!!.hasShareLocationMembers()){
            return
        }
        val mapViewLower: MapViewWithButton? = mapView16
        // The first fix centers on the user unless the center was reset.
        if (mapViewLower != null && !mapViewLower.isCenterReset) {
            mapViewLower?.locateToMyLocation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNavigationHisPointReached) {
        // A reached point shows a marker with its icon and text for 6 seconds; a forced alarm or
        // null point only removes the old marker.
        mapView16?.runOrQueue {
            val point = event.hisPoint
            if (point != null && !point.forceAlarm) {
                val attach = AttachFile(point.attachType, point.soundFile?.absolutePath)
                // The title fills {a} with the distance and empties {b}, then adds the point text.
                val title = "${getString(R.string.B_alarm_manager_text_1).replace("{a}", "${event.distance}", false).replace("{b}", "", false)}\n${point.text ?: ""}"
                if (hisPointMarker != null) hisPointMarker?.remove()
                hisPointMarker = object : AbstractMarkerItem(
                        point.latLng,
                        MarkerIconInfo(BitmapUtils.getFromDrawable(HisPointDrawable(attach, title)),0)
                        , "", "") {
                    override fun createInfoAdapter(): MarkerClickListener? {
                        return null
                    }
                }
                // The 6-second removal checks the activity is alive.
                hisPointMarker?.attachToMapView(mapView16)
                //6秒后回复默认显示
                DelayedRunner.runDelayedOnMain({
                    if (!isFinished && hisPointMarker != null) {
                        hisPointMarker?.remove()
                        hisPointMarker = null
                    }
                }, 6000, true)
                return@runOrQueue
            }
            if (hisPointMarker != null) {
                hisPointMarker?.remove()
                hisPointMarker = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapMove) {
        // In full screen, type 6 restarts the guide delay.
        if (isFullScreen && event.type == 6) {
            cancelDelayedTask()
            scheduleRefresh()
        }
        if (event.mapView == mapView && isFullScreen) {
            // Type 2 reshows position 6 buttons once they were hidden, cancelling the delay; type
            // 5 reschedules it.
            if (event.type == 2) {
                if (!isFirstLoad) {
                    setFloatViewVisible(true)
                    cancelDelayedTask()
                }
            } else if (event.type == 5) {
                scheduleRefresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMyLocationClick) {
        // Ignored while measuring.
        if (isBottomViewHidden) return
        if (event.mapView == mapView) {
            val accurateLatLng: LatLng? = LocationManager2.getInstance().getAccurateLatLng()
            if (accurateLatLng != null) {
                setLongPressPoint(accurateLatLng, true)
                // Marks the user's position and shows the point state 6 or 2.
                findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(if (crossScreen) 6 else 2)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapLongClick) {
        if (event.mapView == mapView) {
            // Reports the long press before marking.
            PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Track.Track.LongPressMap", "Track.Track"))
            setLongPressPoint(event.clickPoint, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHideMapLongView) {
        if (event.mapView == mapView) {
            // Returns to status 4 or 0.
            findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(if (crossScreen) 4 else 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportRecordStatusChanged) {
        // Any sport record change refreshes the panels.
        refreshSportViews()
    }

    // Same member as above (kept there):
    //private var lastSegmentIndex = 0
    private fun addNavPlanMilepost(result: RoutePlanResult?) {
        // Plan mileposts always use "nav_plan".
        MilepostUtils.addTrackMilepost(mapView16, "nav_plan", result, SpUtils.getTrackNavigationTtsConfig().showMilepost)
    }
    private fun addNavMilepost(segmentIndex: Int, navSegmentedPoints: SegmentedTrackPoints?) {
        MilepostUtils.addTrackMilepost(mapView16, "nav$segmentIndex", navSegmentedPoints, SpUtils.getTrackNavigation().isDirectPositive, SpUtils.getTrackNavigationTtsConfig().showMilepost);
        // Stored so removeNavMilepost removes the same key.
        lastSegmentIndex = segmentIndex
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventShowBlueToothMemberTrack) {
        mapView16?.runOrQueue {
            // Shows the member's track once the map is ready.
            emergencyLayer?.loadTrack(event.userId, true, true)
        }
    }

    // ---- moved from TabTrackActivity.13.kt ----
    /**
     * 主界面 - 地图页
     */
    // Same member as above (kept there):
    //private var isFullScreen = false
    private var isCrossFull = false
    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null
    // Same member as above (kept there):
    //private var isPaused = false
    // Same member as above (kept there):
    //private var locationOverlay: TeamCommandOverlay? = null
    // Same member as above (kept there):
    //private var emergencyLayer: BaseMemberMapController? = null
    private var isBackgroundWarned = false
    // Same member as above (kept there):
    //private var isBottomViewHidden = false
    // Same member as above (kept there):
    //private var mapReturnAndNoticeView: MapReturnAndNoticeView? = null
    private val layerIdMap = HashMap<Long, AbstractMarkerItem>()

    /**
     * 信息加载对话框展示状态发生变化，执行业务处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLoadTrackDialogState) {
        // While the load dialog shows, popups wait; when it closes, the start popup runs.
        isBackgroundWarned = event.showing
        if (!isBackgroundWarned){
            showPopupOnStart()
        }
    }

    /**
     * 更新"指令标记点显示控制类TeamCommandOverlay"
     */
    private fun updateTrackOverlay(id: Long) {
        // Team ids above 0 create the command overlay once; later calls reload its commands.
        if (id > 0) {
            if (locationOverlay == null) {
                locationOverlay = TeamCommandOverlay(id)
                locationOverlay?.attachToMapView(mapView16)
            } else {
                locationOverlay?.loadTeamCommands()
            }
        }
    }

    /**
     * 蓝牙设备位置发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventBlueToothPosChanged) {
        // Emergency calls draw or remove tracks; others only apply when watching Long.MAX_VALUE.
        val watchTeamId = SpUtils.getWatchTeamId()
        val blueToothDBIds = event.changedDbIds
        if (event.isEmergencyCall) {  //绘制或删除紧急呼叫轨迹
            for (blueToothId in blueToothDBIds) {
                // dbType 1 removes; other types draw.
                if (event.dbType == 1)
                    removeOverlays(blueToothId as Long)
                else
                    drawEmergencyTrack(blueToothId as Long)
            }
            return
        }
        // 仅当查看的队伍ID为Long.MAX_VALUE时处理
        if (watchTeamId != Long.MAX_VALUE) {
            return
        }
        when (event.dbType) {
            // Types 0 and 2: ids without an emergency track get their latest position; ids with no
            // position are refreshed.
            0, 2 -> {
                val list = LinkedList<MemberPosInfo>()
                val noPositionList = ArrayList<Long>()
                for (blueToothId in blueToothDBIds) {
                    // Ids already held in mLayerIdMap are left alone so they are not also added as
                    // ordinary members.
                    if (!mLayerIdMap.containsKey(blueToothId)) {
                        val posInfo = BluetoothPosDao.getInstance().getLatestPosition(blueToothId as Long)
                        if (posInfo != null) {
                            emergencyLayer?.setNickName(posInfo.userId, posInfo.nickName)
                            list.add(posInfo.memberPosInfo)
                        } else {
                            noPositionList.add(blueToothId)
                        }
                        emergencyLayer?.refreshTrack(blueToothId, true, false)
                    }
                }
                if (!list.isEmpty())
                    emergencyLayer?.applyMemberPositions(list, false)
                if (!noPositionList.isEmpty())
                    emergencyLayer?.refreshMembers(HashSet(noPositionList))
            }
            // Type 1 removes emergencies or members.
            1 -> for (blueToothId in blueToothDBIds) {
                // Ids held in mLayerIdMap lose their overlays. All other ids are removed from the
                // member layer.
                if (mLayerIdMap.containsKey(blueToothId))
                    removeOverlays(blueToothId as Long)
                else
                    emergencyLayer?.removeMember(blueToothId as Long)
            }
        }
    }

    /**
     * 实现底部的上下跳动动画效果
     *
     * @param view
     */
    private fun bounceView(view: View) {
        // Bounces a view 400px down and back in 400 ms.
        val bounceAnim = ObjectAnimator.ofFloat(
            view, "translationY",
            0f, 400f, 0f
        )
        bounceAnim.duration = 400
        bounceAnim.start()
    }

    /**
     * 设置是否全屏显示地图
     *
     * @param isFullScreen 是否全屏
     * @param crossFull    是否跨页面的全屏
     * @param isAnimation  是否需要动画
     */
    private fun updateMapControls(isFullScreen: Boolean, crossFull: Boolean, isAnimation: Boolean) {
        // Stores both flags before the buttons read them.
        this.isFullScreen = isFullScreen
        this.isCrossFull = crossFull
        if (this.isFullScreen) {
            mapView16?.updateScale(1)
        }
        if (isFullScreen) {
            // Full screen hides the back view.
            mapReturnAndNoticeView?.visibility = View.GONE
        } else {
            mapReturnAndNoticeView?.visibility = View.VISIBLE
        }
        refreshSportCheated()
        updateStepButtonVisible()
        if (!this.isFullScreen) {
            // Position 6 buttons are only restored when leaving full screen.
            mapView16?.updateButtonsVisibility(mapView16?.getPositionLayout(6), this.isFullScreen, isAnimation, crossFull)
        }
        mapView16?.updateButtonsVisibility(mapView16?.getPositionLayout(2), isFullScreen, isAnimation, crossFull)
        mapView16?.updateButtonsVisibility(mapView16?.getPositionLayout(8), isFullScreen, isAnimation, crossFull)
        val llTopView = findViewById<FrameLayout>(R.id.lyTop)
        if (isFullScreen) {
            llTopView.visibility = View.GONE
        } else {
            llTopView.visibility = View.VISIBLE
        }
        // The bottom view shows outside full screen and measuring.
        if (!isFullScreen && !isBottomViewHidden) {
            mapView16?.bottomView?.visibility = View.VISIBLE
        } else {
            mapView16?.bottomView?.visibility = View.GONE
        }
        // Animated changes restart the guide delay.
        if (isAnimation) {
            scheduleRefresh()
        }
    }

    /**
     * 长按地图上的点
     *
     * @param longItude  经纬度
     * @param isMeasure  是否处理长按
     */
    private fun setLongPressPoint(longItude: LatLng, isMeasure: Boolean) {
        // Only a true flag marks the long-press point.
        if (isMeasure)
            findViewById<MapViewWithButtonAndLongPress>(R.id.vTabMapLongPress).onLongPress(longItude)
    }

    /**
     * 模拟定位
     */
    private fun setSimulateLocation(isSimulate: Boolean, delay: Double) {
        // Passes the axis flag and step to the simulator.
        SimulateLocation.simulateLocation(isSimulate, delay)
    }

    /**
     * 是否已根据GPS时间检查过系统时间
     */
    // Same member as above (kept there):
    //private var isMeasuring = false

    /**
     * 需要检查网络状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EvenNeedCheckNetState) {
        // The next resume checks the network.
        isPaused = true
    }

    /**
     * 根据GPS定位时间检查系统时间，检查通过后不再检查
     */
    private fun checkSystemTime(firstLocation: Location?) {
        // Checked once per activity; a valid GPS time stops later checks.
        if (isMeasuring) return
        if (firstLocation != null && firstLocation.time > 0 && AppUtil.checkSystemTimeByGpsTime(
                this,
                firstLocation
            )
        ) {
            // Set only when AppUtil accepts the clock check.
            isMeasuring = true
        }
    }

    /**
     * 地图缩放按钮被点击
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EvenMapZoomButtonClicked) {
        // Only this map's zoom refreshes members.
        if (event.mapView === mapView16) {
            emergencyLayer?.refreshMemberPosOverlay()
        }
    }

    /**
     * 显示或隐藏成员轨迹
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventShowOrHideMemberTrack) {
        // Loads or clears the member track once the map is ready.
        mapView16?.runOrQueue(Runnable {
            if (event.show) {
                emergencyLayer?.loadTrack(event.userId, false, true)
            } else {
                emergencyLayer?.clearTrack()
            }
        })
    }

    /**
     * 显示成员位置时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventShowMemberPosTime) {
        // Reloads positions once the map is ready.
        mapView16?.runOrQueue(Runnable {
            emergencyLayer?.loadMemberPositions()
        })
    }

    /**
     * 重置成员位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMemberPostReset) {
        // Resets and redraws members.
        mapView16?.runOrQueue(Runnable {
            if (emergencyLayer != null) {
                emergencyLayer?.reset()
                emergencyLayer?.refreshMemberPosOverlay()
            }
        })
    }

    /**
     * 成员位置加载成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMemberPosUpTime) {
        // The position time changed: polling updates.
        updateMemberPositionState()
    }

    /**
     * 查看的队伍发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventWatchTeamChanged) {
        // Clears old team state, then sets up the new team or stops polling.
        mapView16?.runOrQueue(Runnable {
            emergencyLayer?.reset()
            if (locationOverlay != null) {
                locationOverlay?.destroy()
                locationOverlay = null
            }
            // A team above 0 centers on the team and loads its commands and positions.
            if (event.watchTeamId > 0) {
                if (event.isShowSetUp) {
                    showEmergencyDialog(event.watchTeamId)
                }
                mapView16?.setMapAutoCenterType(ArcgisMapView.MapAutoCenterType.TypeTeam)
                updateTrackOverlay(event.watchTeamId)
                mapView16?.setMyLocationNeedCenter(false)
                emergencyLayer?.loadMemberPositions()
            } else {
                stopTimer()
            }
            updateTeamsButton()
            updateMemberPositionState()
        })
    }

    /**
     * 成员位置数据库发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMemberPosInfoDb) {
        // Only a watched team with a visible layer and dbType 0 refreshes.
        if (SpUtils.getWatchTeamId() >= 1) {
            if (emergencyLayer?.isMemberLayerVisible().orFalse() && event.dbType == 0) {
                val changedDbIds = event.changedDbIds
                if (!changedDbIds.isEmpty()) {
                    emergencyLayer?.refreshMembers(HashSet(changedDbIds))
                }
            }
        }
    }

    /**
     * 收到新的聊天消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventChatMessageAdded) {
        val newMsgs = event.newMsgs
        // Only the newest message is checked.
        val message: ChatMessage = newMsgs[newMsgs.size - 1]
        // Messages to the watched team update the button.
        if (message.toUid == SpUtils.getWatchTeamId() && message.toUid == SpUtils.getWatchTeamId()) {
            updateTeamsButton()
        }
    }

    /**
     * 队伍成员信息数据库发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventZTeamMemberSimpleInfoDb) {
        val watchTeamId = SpUtils.getWatchTeamId()
        if (watchTeamId < 1) {
            return
        }
        // No changes reload all; changes update only those members.
        val changedDbIds = event.changedDbIds as HashSet<Long>
        if (changedDbIds.isEmpty()) {
            emergencyLayer?.loadMemberPositions()
        } else {
            emergencyLayer?.updateTeamMembers(watchTeamId, changedDbIds)
        }
    }

    // ---- moved from TabTrackActivity.14.kt ----


    /**
     * 是否全屏
     */
    // Same member as above (kept there):
    //private var isFullScreen = false
    // Same member as above (kept there):
    //private var crossScreen = false
    // Same member as above (kept there):
    //private var mapView16: MapViewWithButton? = null
    // Same member as above (kept there):
    //private var trackOverlay: CurrentTrackLine? = null
    // Same member as above (kept there):
    //private var isBottomViewHidden = false
    // Same member as above (kept there):
    //private var destinationMode: Int = 0
    // Same member as above (kept there):
    //private var topDataView: MapTopDataView? = null
    private var hashMapBuffer: HashMap<Int, View?>? = null
    // Same member as above (kept there):
    //private val mMatchInfos by lazy { ArrayList<MatchInfo>() }
    private val pointInfoView: SeeMapPointInfoView by lazy { SeeMapPointInfoView(this) }

    private var hisPointMarker: AbstractMarkerItem? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCaptaionCommandChanged) {
        // Only the current team's commands reload, centering when asked.
        mapView16?.runOrQueue(Runnable {
            if (event.teamId == SpUtils.getCurrentTeamId()) {
                if (event.needCenter) {
                    mapView16?.setMapAutoCenterType(ArcgisMapView.MapAutoCenterType.TypeTeamCommandTrack)
                }
                updateTrackOverlay(event.teamId)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAccountChanged) {
        // The account changed, so picture progress reloads.
        updateLocationPictureProgress()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventStepChanged) {
        // 只显示当天的步数
        if (getDateKey(System.currentTimeMillis()) == event.date) {
            // Only today's steps are shown.
            showStepCount(event.daySteps)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMyPositionArrowChanged) {
        // Redraws the user's arrow.
        mapView16?.myLocationOverlay?.updateLocationOverlay()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSimulateLocation) {
        // Reflects the simulator's state.
        refreshSimulateState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLocationPictureUploadProgress) {
        if (topDataView?.locationPicture != null) {
            // Type 0 shows progress, 1 completes, others reset.
            when (event.uploadType) {
                0 -> {
                    if (topDataView?.locationPicture?.visibility != View.VISIBLE) {
                        topDataView?.locationPicture?.visibility = View.VISIBLE
                    }
                    topDataView?.locationPicture?.setProgress(event.progress)
                }
                1 -> {
                    topDataView?.locationPicture?.setProgress(100)
                    showUploadComplete()
                }
                else -> {
                    if (topDataView?.locationPicture?.visibility != View.VISIBLE) {
                        topDataView?.locationPicture?.visibility = View.VISIBLE
                    }
                    topDataView?.locationPicture?.setProgress(0)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNavigationMilepostChanged) {
        val navigation = SpUtils.getTrackNavigation()
        // The key matches loadNavigationTrack's "nav" plus track id, or the plan key.
        MilepostUtils.updateMilepostMarkers(mapView16,
                if (navigation.trackId > 0) "nav" + navigation.trackId else "nav_plan",
                event.showMilepost)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLocationPicsChange) {
        // Pictures changed, progress reloads.
        updateLocationPictureProgress()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCheckLocationPicsUpload) {
        updateLocationPictureProgress()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackSetUpChanged) {
        // Type 0 redraws the track; others redraw the destination.
        if (event.type == 0) {
            refreshTrackStartOverlays()
            if (trackOverlay != null) {
                uiHandler.sendEmptyMessage(1)
            }
        } else {
            val destination = SpUtils.getDestination()
            if (destination != null) {
                if (destination.start != null) {
                    restoreNavigationState()
                } else {
                    showDestination()
                    mapView16?.setCenter(destination.end)
                }
                updateDistanceLabel()
                refreshSportViews()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNewLoadPositionsNeedCenter) {
        // The map shows and fits the loaded points.
        mapView16?.addPoints(event.poss.points)
        mapView16?.setTrackPoints(event.poss.points)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMatchInfoDBNumChanged) {
        // Reloads today's matches and sign-in points.
        loadMatches()
        bindMatchSignInPoints()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackDestChange) {
        // Mode 2, destination redraw, panel reset.
        destinationMode = 2
        mapView16?.runOrQueue(Runnable {
            refreshDestinationOverlay()
        })
        refreshSportViews(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapClick) {
        // Ignored while measuring.
        if (event.mapView == getMapView() && !isBottomViewHidden) {
            val status = mapView16?.getmTopMapStatus()
            // Point states return to the normal layout.
            if (status == 2 || status == 6 || status == 8 || status == 9) {
                if (isFullScreen) {
                    (findCachedViewById(R.id.bmapView) as ParentTouchableMapView).dispatchMapStatus(if (crossScreen) 5 else 1)
                } else {
                    (findCachedViewById(R.id.bmapView) as ParentTouchableMapView).dispatchMapStatus(if (!crossScreen) 0 else 4)
                }
                return
            }
            if (event.isFullScreen) {
                if (MapSettingsPrefs.getBoolean("KEY_ALLOW_FULL_SCREEN", true)) {
                    // Entering full screen hides the bars, then sets status 1 or 5 after 200 ms.
                    if (!isFullScreen) {
                        // 进入全屏：隐藏上下栏，稍后调整地图按钮布局
                        hideTopView(findCachedViewById(R.id.lyMiddle) as RelativeLayout)
                        hideTopView(findCachedViewById(R.id.lyTop) as FrameLayout)
                        hideBottomView(findCachedViewById(R.id.lyBottom) as FrameLayout)
                        hideBottomView(findCachedViewById(R.id.lyBottomScale) as FrameLayout)
                        MainHandler.postDelayed(Runnable {
                            (findCachedViewById(R.id.bmapView) as ParentTouchableMapView).dispatchMapStatus(if (crossScreen) 5 else 1)
                        }, 200L)
                        return
                    }
                    (findCachedViewById(R.id.bmapView) as ParentTouchableMapView).dispatchMapStatus(if (!crossScreen) 0 else 4)
                    // Leaving full screen slides the bars back.
                    animateViewInFromTop(findCachedViewById(R.id.lyMiddle) as RelativeLayout)
                    animateViewInFromTop(findCachedViewById(R.id.lyTop) as FrameLayout)
                    animateViewInFromBottom(findCachedViewById(R.id.lyBottom) as FrameLayout)
                    animateViewInFromBottom(findCachedViewById(R.id.lyBottomScale) as FrameLayout)
                    return
                }
                if (isFullScreen) {
                    updateMapControls(false, crossScreen, true)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNewAccurateLocation) {
        // Only resumed activities check the time.
        if (isHaveResumed()) {
            checkSystemTime(event.accurateLocation)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventScreenAlwaysSwitchChanged) {
        // Keeps the screen on while the switch is open.
        if (event.open) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportCheated) {
        // Rechecks the cheat warning.
        refreshSportCheated()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNeedCheckPopUpWindowNext) {
        // Retries the start popup.
        showPopupOnStart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNeedTakeLocPic) {
        // Starts a location picture.
        checkPermission()
    }

    /**
     * Caches found views; missing views are searched again on each call.
     */
    fun findCachedViewById(id: Int): View? {
        if (hashMapBuffer == null) {
            hashMapBuffer = HashMap()
        }
        var view = hashMapBuffer!![id]
        if (view == null) {
            view = findViewById(id)
            hashMapBuffer!![id] = view
        }
        return view
    }

    /**
     * Clears the cache.
     */
    fun clearViewCache() {
        hashMapBuffer?.clear()
    }

    // ---- moved from TabTrackActivity.15.kt ----


    // Same member as above (kept there):
    //inner class RotationObserver(handler: Handler) : ContentObserver(handler) {
    //    private var contentResolver: ContentResolver? = this@TabTrackActivity.contentResolver
//
    //    fun registerObserver() {
    //        // Watches only the auto-rotate setting itself (descendant URIs are ignored); each
    //        // registerObserver must be paired with unregisterObserver or the observer stays
    //        // attached to this activity.
    //        contentResolver?.registerContentObserver(
    //                Settings.System.getUriFor("accelerometer_rotation"), false, this)
    //    }
//
    //    fun unregisterObserver() {
    //        contentResolver?.unregisterContentObserver(this)
    //    }
//
    //    override fun onChange(selfChange: Boolean) {
    //        super.onChange(selfChange)
    //        // Re-reads the orientation whenever the user toggles auto-rotate.
    //        updateScreenOrientation(true)
    //    }
    //}

    private inner class HisPointDrawable(private val attachFile: AttachFile, text: String?) : PaintDrawable() {

        /**
         * Icon 50dp, label 99x60dp.
         */
        private val iconSize = DensityUtils.dpToPx(50f).toInt()
        private val labelWidth = DensityUtils.dpToPx(99f).toInt()
        private val labelHeight = DensityUtils.dpToPx(60f).toInt()

        private val intrinsicWidth = labelWidth
        /**
         * Label on top, icon below: 110dp tall.
         */
        private val intrinsicHeight = iconSize + labelHeight
        /**
         * Icon centered: (99 − 50) / 2 = 24.5dp from the left, before rounding.
         */
        private val iconRect = Rect(
                (intrinsicWidth - iconSize) / 2,
                labelHeight,
                (intrinsicWidth - iconSize) / 2 + iconSize,
                intrinsicHeight)
        private val labelRect = Rect(0, 0, labelWidth, labelHeight)

        private val textPadding = DensityUtils.dpToPx(12f).toInt()
        private val text: String = text ?: ""

        init {
            // A missing type draws the text icon.
            if (attachFile.attachType == null) {
                attachFile.attachType = PointAttachType.NONE
            }
            paint.isAntiAlias = true
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
        }

        override fun getIntrinsicWidth() = intrinsicWidth

        override fun getIntrinsicHeight() = intrinsicHeight

        override fun draw(canvas: Canvas) {
            // Smooths bitmap drawing.
            canvas.drawFilter = antiAliasFilter
            // 绘制图标
            val iconRes = when (attachFile.attachType) {
                PointAttachType.PICTURE -> R.drawable.point_navigation_pic
                PointAttachType.SOUND -> R.drawable.point_navigation_sound
                PointAttachType.VIDEO -> R.drawable.point_navigation_video
                else -> R.drawable.point_navigation_text
            }
            // The icon is drawn only when cached.
            val bitmap: Bitmap? = BitmapCache.getBitmap(iconRes)
            if (bitmap != null) {
                ViewDrawUtils.drawBitmapFitCenter(canvas,
                        bitmap, iconRect, paint)
            }

            // 绘出文字
            canvas.drawRect(labelRect, paint)
            // Red centered text on a white label.
            ViewDrawUtils.drawStaticLayoutCenterRect(canvas,
                    labelRect, text, Layout.Alignment.ALIGN_CENTER,
                    textPadding, Color.RED, true, DensityUtils.dpToPx(1f))

        }

    }


    /**
     * Named Launcher so others can read its flags.
     */
    companion object Launcher {
        /**
         * Generated once per process.
         */
        private val navigationRequestCode = RequestCodeGenerator.generate()
        private val requestCode = RequestCodeGenerator.generate()
        private var isBackgroundLocationWarned = false
        /**
         * The message uiHandler redraws on.
         */
        const val MSG_UPDATE_TRACK = 1
        const val DELAY_MILLIS = 2000

        const val MODE_NORMAL = 1
        const val MODE_ALTERNATE = 2
        const val EXTRA_RECORD_STATE = "EXTRE_RECORD_STATE"

        // ---- moved from TabTrackActivity.2.kt ----
        fun refreshDestinationOverlay(activity: TabTrackActivity) = activity.refreshDestinationOverlay()
        fun updateTrackLines(activity: TabTrackActivity) = activity.updateTrackLines()
        fun refreshHisPointOverlays(activity: TabTrackActivity) = activity.refreshHisPointOverlays()
        fun updateDestinationOverlay(activity: TabTrackActivity) = activity.updateDestinationOverlay()
        fun refreshTrackStartOverlays(activity: TabTrackActivity) = activity.refreshTrackStartOverlays()
        fun refreshOverlayOnResume(activity: TabTrackActivity) = activity.refreshOverlayOnResume()
        fun adjustForStatusBar(activity: TabTrackActivity) = activity.adjustForStatusBar()
        fun showKeepAlive(activity: TabTrackActivity) = activity.showKeepAliveDialog()
        /**
         * Updates the distance label.
         */
        fun refreshSportState(activity: TabTrackActivity) = activity.updateDistanceLabel()
        fun triggerMatchTrackLines(activity: TabTrackActivity) = activity.updateMatchTrackLines()
        fun triggerTeamsButtonUpdate(activity: TabTrackActivity) = activity.updateTeamsButton()
        fun triggerLocationInfo(activity: TabTrackActivity) = activity.updateLocationInfo()
        fun triggerStartTeamPolling(activity: TabTrackActivity) = activity.updateMemberPositionState()
        /**
         * Redraws the route line.
         */
        fun triggerRecordStop(activity: TabTrackActivity) = activity.updateRouteLine()
        fun refreshTrackViews(activity: TabTrackActivity) = activity.showStartRecordGuide()
        fun refreshMapTopViews(activity: TabTrackActivity) = activity.showTrackLoadGuide()
        /**
         * Reports the landscape flag.
         */
        fun isRecordMode(activity: TabTrackActivity) = activity.crossScreen
        fun refreshRecordData(activity: TabTrackActivity) = activity.scheduleGuides()
        /**
         * Reports full screen.
         */
        fun isFollowingUser(activity: TabTrackActivity) = activity.isFullScreen
        /**
         * Reports isNavigating.
         */
        fun isPlaybackMode(activity: TabTrackActivity) = activity.isNavigating

        // ---- moved from TabTrackActivity.4.kt ----

        /**
         * Generated once in the companion, so both codes keep the same value for every instance of
         * this activity.
         */
        // Same member as above (kept there):
        //private val requestCode = RequestCodeGenerator.generate()
        // Same member as above (kept there):
        //private val navigationRequestCode = RequestCodeGenerator.generate()

        // ---- moved from TabTrackActivity.5.kt ----
        private var isActivityAlive = false

        // ---- moved from TabTrackActivity.6.kt ----

        private var isResumed = false

        /** Whether the track tab is on screen (resumed); ScreenBrightUtil reads it. */
        @JvmStatic
        fun isTrackTabShowing() = isResumed
        /**
         * Generated once in the companion object, so every instance uses the same codes.
         */
        // Same member as above (kept there):
        //private val requestCode = RequestCodeGenerator.generate()
        // Same member as above (kept there):
        //private val navigationRequestCode = RequestCodeGenerator.generate()

        val navigationRequestCode1: Int
            get() = navigationRequestCode

        /**
         * The picture request code.
         */
        val trackRequestCode: Int
            get() = requestCode


        // ---- moved from TabTrackActivity.7.kt ----
        // Same member as above (kept there):
        //private val requestCode = RequestCodeGenerator.generate()
        private val ZOOM_GUIDE_POSTDEALY_TIME = 1000L

        // ---- moved from TabTrackActivity.10.kt ----
        /**
         * Held in the companion, so it is shared by all instances and outlives a recreated
         * activity within the process.
         */
        // Same member as above (kept there):
        //private var isBackgroundLocationWarned = false

        fun callOnTrackEnded(activity: TabTrackActivity) {
            // Drops recorded-track overlays.
            activity.refreshOverlaysOnTrackStop()
        }

        fun setTimeTextView(activity: TabTrackActivity, timeTextView: TextView) {
            activity.timeText = timeTextView
        }

        fun setStartTime(activity: TabTrackActivity, startTime: Long) {
            activity.startTime = startTime
        }

        fun setFloatViewVisibleFor(activity: TabTrackActivity, value: Boolean) {
            activity.setFloatViewVisible(value)
        }

        fun setTrackMap(activity: TabTrackActivity, trackMap: HashMap<String, Track>) {
            activity.trackMap = trackMap
        }

        fun showDialog(activity: TabTrackActivity, dialog: Dialog) {
            activity.safeShowDialog(dialog)
        }

        fun setRecordingFlag(activity: TabTrackActivity, isRecording: Boolean) {
            // Sets the landscape flag.
            activity.crossScreen = isRecording
        }

        fun setSignInPointMap(activity: TabTrackActivity, signInPointMap: HashMap<String, SignInOverlay>) {
            activity.eventSignInMap = signInPointMap
        }

        fun setSegmentedPointsMap(activity: TabTrackActivity, segmentedPointsMap: HashMap<String, SegmentedTrackPoints>) {
            activity.segmentedPointsMap = segmentedPointsMap
        }

        fun setTrackPointsMap(activity: TabTrackActivity, trackPointsMap: HashMap<String, List<TrackPoint>>) {
            activity.trackPointsMap = trackPointsMap
        }

        fun setSignInStatusMap(activity: TabTrackActivity, signInStatusMap: HashMap<String, MatchSignInStatusUtil>) {
            activity.signInStatusMap = signInStatusMap
        }

        fun setBackgroundLocationWarned(value: Boolean) {
            isBackgroundLocationWarned = value
        }

        fun setDistanceTextView(activity: TabTrackActivity, distanceTextView: TextView) {
            activity.distanceText = distanceTextView
        }

        fun showRouteDialogFor(activity: TabTrackActivity, dataMode: Int) {
            activity.showRouteDialog(dataMode)
        }

        fun setStepCountTextView(activity: TabTrackActivity, stepTextView: TextView) {
            activity.recordingTextView = stepTextView
        }

        fun setTrackingVisibleFor(activity: TabTrackActivity, value: Boolean) {
            // Sets the map-loaded flag.
            activity.setMapLoaded(value)
        }

        fun showStepCountFor(activity: TabTrackActivity, stepNumber: Int) {
            activity.showStepCount(stepNumber)
        }

        fun setOverlayMap(activity: TabTrackActivity, overlayMap: MutableMap<Long, GraphicLine>) {
            activity.overlayMap = overlayMap
        }

        fun setTrackingState(activity: TabTrackActivity, isRecording: Boolean, trackFullScreen: Boolean, crossHorizontal: Boolean) {
            // Applies full-screen layout.
            activity.updateMapControls(isRecording, trackFullScreen, crossHorizontal)
        }

        fun setActivity(activity: TabTrackActivity, mActivity: Activity) {
            activity.mActivity = mActivity
        }

        fun setAlarmLayer(activity: TabTrackActivity, alarmLayer: AlarmLayer) {
            activity.alarmLayer = alarmLayer
        }

        fun setPlanOverlay(activity: TabTrackActivity, planOverlay: HisPointLayer) {
            activity.planOverlay = planOverlay
        }

        fun setTrackOverlay(activity: TabTrackActivity, trackOverlay: CurrentTrackLine) {
            activity.trackOverlay = trackOverlay
        }

        // ---- moved from TabTrackActivity.14.kt ----
        private const val EXTRA_LAT_LNG = "EXTRA_LAT_LNG"
        private const val EXTRA_AUTO_CENTER_INFO = "EXTRA_AUTO_CENTER_INFO"
        private const val EXTRA_TYPE = "EXTRA_TYPE"

        /**
         * Plain start.
         */
        @JvmStatic fun start2(context: Context) {
            context.startActivity(Intent(context, TabTrackActivity::class.java))
        }

        @JvmStatic fun startAtLatLng(context: Context, lng: LatLng) {
            val intent = Intent(context, TabTrackActivity::class.java)
            intent.putExtra(EXTRA_LAT_LNG, lng)
            context.startActivity(intent)
        }

        @JvmStatic fun startWithCenterInfo(context: Context, info: MapAutoCenterInfo) {
            val intent = Intent(context, TabTrackActivity::class.java)
            intent.putExtra(EXTRA_AUTO_CENTER_INFO, info)
            context.startActivity(intent)
        }

        @JvmStatic fun startWithId(context: Context, integer: Int?) {
            val intent = Intent(context, TabTrackActivity::class.java)
            if (integer != null) {
                intent.putExtra(EXTRA_TYPE, integer)
            }
            context.startActivity(intent)
        }

        // ---- moved from TabTrackActivity.15.kt ----

        /**
         * 以默认形式启动
         */
        @JvmStatic
        fun start3(context: Context) {
            val intent = Intent(context, TabTrackActivity::class.java)
            // Reuses an existing instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            IntentUtil.startActivity(context, intent)
        }

        @JvmStatic
        fun startWithRecordState(context: Context, recordState: Int? = 0) {
            val intent = Intent(context, TabTrackActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Read by onCreate.
            intent.putExtra("EXTRE_RECORD_STATE", recordState)
            IntentUtil.startActivity(context, intent)
        }
        @JvmStatic
        fun startWithAutoCenter(context: Context,mMapAutoCenterInfo: MapAutoCenterInfo) {
            val intent = Intent(context, TabTrackActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("IntentExtraAutoCenterInfo", mMapAutoCenterInfo)
            IntentUtil.startActivity(context, intent)
        }
        @JvmStatic
        fun startWithCenter(context: Context,latlng: LatLng) {
            val intent = Intent(context, TabTrackActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("IntentExtraCenterLatlng", latlng)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * Sets the background-location flag.
         */
        fun setAutoRotate(isNoticeShouldShow: Boolean) {
            setBackgroundLocationWarned(isNoticeShouldShow)
        }

        /**
         * Returns the picture code.
         */
        fun getRecordState():Int {
           return trackRequestCode
        }
 
        /**
         * Returns the background-location flag.
         */
        fun isTracking(): Boolean {
            return isBackgroundLocationWarned
        }
        fun getDefaultState(): Int {
           return navigationRequestCode1
        }
    }
}
