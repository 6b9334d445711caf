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
import com.evrorel.map.graphic.tile.listener.StateChangeListener
import com.evrorel.map.model.interfaces.SlideListener
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Timer

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    /**
     * Watches the system auto-rotate setting.
     */
    inner class RotationObserver(handler: Handler) : ContentObserver(handler) {
        /**
         * This takes the activity's resolver when the observer is built. If it is null, register
         * and unregister do nothing.
         */
        private var resolver: ContentResolver? = contentResolver

        fun register() {
            // With notifyForDescendants set to false, only changes to the auto-rotate setting's
            // own URI arrive. They are delivered on the handler given to the constructor.
            resolver?.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, this)
        }

        fun unregister() {
            resolver?.unregisterContentObserver(this)
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // The orientation is re-evaluated on every toggle of the setting, both on and off.
            updateScreenOrientation(true)
        }
    }

    private var trackLineMap = HashMap<String, MyTrackLine>()
    private var lastSegmentIndex = 0
    private var lastSegmentIndexUnused = 0

    private var overlayMap2 = HashMap<String, HisPointLayer>()

    private var eventSignInMap = HashMap<String, SignInOverlay>()

    private var signInStatusMap = HashMap<String, MatchSignInStatusUtil>()

    private lateinit var recordingView: TrackSportRecordingView

    private val mapListener = object : SlideListener {
        // Equal old and new values are skipped, so repeated slide callbacks with no change cause
        // no refresh.
        override fun onSlide(oldValue: Float, newValue: Float) {
            if (oldValue != newValue) {
                refreshSportState()
            }
        }
    }

    private lateinit var compassWidget: MapCompassView
    private lateinit var measureDistanceTitleView: MeasureDistanceTitleView
    private lateinit var mapReturnAndNoticeView: MapReturnAndNoticeView
    private lateinit var mapRecordView: MapRecordView
    private lateinit var abnormalImageView: SportRecordAbnormalImageView
    private var topDataView: MapTopDataView? = null
    private lateinit var startCtrlView: TrackSportStartCtrlView
    private lateinit var navigationDataView: RecordAndNavigationDataView
    private lateinit var matchIcon: ImageView

    /**
     * The list is created on first use and then kept for the activity's lifetime.
     */
    private val mMatchInfos by lazy {
        ArrayList<MatchInfo>()
    }

    private var lastCompassCheckTime: Long = 0
    private var lastLocationTime: Long = 0
    private var lastRefreshTime: Long = 0

    private var isMeasuring = false

    private var isCompassShown: Boolean = false
    private var isLocationShown: Boolean = false
    private var isPaused = false
    private var isFirstLocated = false
    private var hasRequestedPermission = false
    private var isFirstResume = true
    private var needCenterOnLocation = true

    /**
     * Returning false leaves the message unconsumed, so the Handler's own handleMessage still runs
     * after this callback. Only MSG_UPDATE_TRACK refreshes the route plan, and only while
     * routePlanLayer exists.
     */
    var uiHandler: Handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == MSG_UPDATE_TRACK && routePlanLayer != null) {
            routePlanLayer?.refresh()
        }
        false
    }

    private val accLocationListener = object : LocationManager2.LocationListener2 {
        // currentLocation is updated at once on the calling thread. The view updates are posted to
        // the main looper, so they run later and in posting order.
        override fun onAccurateLocationChanged(accLoc: Location) {
            currentLocation = accLoc
            uiHandler.post {
                triggerRecordStop()
                topDataView?.setLatlon(accLoc)
                // This looks up the view on every fix, so the current layout must contain
                // vTabMapLongPress or this call fails.
                findViewById<MapViewWithButtonAndLongPress>(R.id.vTabMapLongPress)
                    .onMapMove(GeoUtils.toLatLng(accLoc))
            }
        }

        override fun onRecordLocationChanged(recLoc: Location) {
        }

        override fun onLatestBetterLocationChanged(betterLoc: Location) {
        }
    }

    private val stateChangeListener = object : StateChangeListener {
        // The route dialog opens only while auto-show is enabled in the saved settings. Otherwise
        // state changes are ignored.
        override fun onStateChanged(state: Int) {
            if (SpUtils.isAutoShowEnabled()) {
                showRouteDialog(state)
            }
        }
    }

    private var currentLocation: Location? = null

    private var lastMagneticWarningTime: Long = 0

    private var crossScreen: Boolean = false
    private var startTime: Long = 0
    private var isNavigating: Boolean = false
    private lateinit var recordingTextView: TextView
    private var tvTitle: TextView? = null
    private var tvTip: TextView? = null
    private var tvDistance: TextView? = null
    private var tvSpeed: TextView? = null
    private var sportTrackSegment = 0
    private var currentTrackId = 0
    private var segmentedPointsMap = HashMap<String, SegmentedTrackPoints>()
    private var trackPointsMap = HashMap<String, MutableList<TrackPoint>>()
    private var trackMap = HashMap<String, Track>()

    private var isFullScreen = false
    /**
     * This view is built on first access only. Centering it also resets the center type of
     * mapView16 when that map view exists.
     */
    private val mSeeMapPointInfoView by lazy {
        SeeMapPointInfoView(mActivity).apply {
            setCenterListener(object : SeeMapPointInfoView.CenterListener {
                override fun onCenterChanged(latlng: LatLng) {
                    mapView.setCenter(latlng)
                    mapView16?.resetCenterType()
                }

                override fun onCenterChangedWithType(name: String, latlng: LatLng, attachType: PointAttachType) {

                }
            })
        }
    }

    private var mapView16: MapViewWithButton? = null

    private var markerItemMap: MutableMap<Long, AbstractMarkerItem> = HashMap()
    private val markerItemQueue = LinkedList<AbstractMarkerItem>()
    private val graphicLineMap = HashMap<Long, GraphicLine>()
    private var currentKey = ""

    private var mapToolsDialog: MapToolsDialog3? = null
    private var downloadWarnDialog: MapDownloadWarnDialog? = null
    private var trackRecorder: TrackRecorder? = null
    private var bottomLayout: LinearLayout? = null
    private var ivLayer: ImageView? = null
    private var ivLocation: ImageView? = null
    private var ivTool: ImageView? = null
    private var ivSearch: ImageView? = null
    private var currentTrackLine: CurrentTrackLine? = null
    private var rotationObserver: RotationObserver? = null
    private var alarmLayer: AlarmLayer? = null
    private var routePlanLayer: RoutePlanLayer? = null
    private var teamCommandOverlay: TeamCommandOverlay? = null
    private var hisPointLayer: HisPointLayer? = null
    private var navigationLine: GraphicLine? = null
    private var memberMapController: BaseMemberMapController? = null
    private var trackPointMarkerLayer: TrackPointMarkerLayer? = null
    private var teamLoadSetupDialog: TeamLoadSetupDialog? = null
    private var teamsLoadSetupDialog: TeamsLoadSetupDialog? = null
    private var viewStub: ViewStub? = null
    private var distanceText: Text? = null
    private var selectedMarkerItem: AbstractMarkerItem? = null
    private var measureLine: GraphicLine? = null
    private var timer: Timer? = null
    private var floatView: View? = null

    private val clickListeners = LinkedHashMap<String, View.OnClickListener>()
    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height.
     */
    private val floatLayoutParams = FrameLayout.LayoutParams(-1, -2)
    private val backgroundLocationWarnedKey = "BackgroundLocationWarned"
    /**
     * The float view is hidden only while the map follows the user. Otherwise it stays visible.
     */
    private val floatViewHideRunnable = Runnable {
        if (isFollowingUser()) {
            setFloatViewVisible(false)
        }
    }

    /**
     * These values live for the whole process, not per activity instance. The request codes are
     * generated once, when the class is first loaded, and isBackgroundLocationWarned survives the
     * activity being recreated.
     */
    companion object Launcher {
        private val navigationRequestCode = RequestCodeGenerator.generate()
        private val requestCode = RequestCodeGenerator.generate()
        private var isBackgroundLocationWarned = false
        const val MSG_UPDATE_TRACK = 1
        /**
         * The delay is in milliseconds, so 2000 is two seconds.
         */
        const val DELAY_MILLIS = 2000

        const val MODE_NORMAL = 1
        const val MODE_ALTERNATE = 2
        /**
         * Senders and receivers must use this exact key string, spelling included, or the extra is
         * not found.
         */
        const val EXTRA_RECORD_STATE = "EXTRE_RECORD_STATE"
    }

    private var dialogListener: LocationManager2.ToastCallback? = null

}
