/*
 * Keeps the app's current position in three forms and sends each change to the registered
 * LocationListener2 callbacks. onNewLocation sets the raw fix, setAccurateLocation sets the
 * "better" fix and setRecordLocation sets the record fix. The main-looper handler turns raw fixes
 * into throttled server uploads, auto-pause updates and address lookups, and turns better fixes
 * into alarm and track-navigation updates. The first raw fix starts updateLocateStrategy, which
 * picks the system locate interval from recording, navigation and sharing state. The class also
 * schedules spoken and dialog GPS prompts, plans Baidu walking, driving and biking routes, and
 * holds a search-result list adapter.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.inf.impl.SystemImpl;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.baidutts.TtsManager;
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager;
import com.pelbevik.evrorel.bluetooth.BluetoothGpsProvider;
import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.bluetooth.entity.EventGpsStatusChanged;
import com.pelbevik.evrorel.domain.events.EventAprsPointReceived;
import com.pelbevik.evrorel.domain.events.EventFirstLocate;
import com.pelbevik.evrorel.domain.events.EventNewAccurateLocation;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.interfaces.IBMapManager;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.business.models.Destination;
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.DebugPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.mockgps.NmeaParser;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.GpsWeakDialog;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ExecuteInterval;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;
import com.pelbevik.evrorel.tools.utils.LocationSearchResult;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.SimulateLocationManager;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import app.util.GeoUtils;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import app.filter.smoothing.ExponentialSmoothing;
import bolts.Continuation;
import bolts.Task;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 描述：百度地图服务管理
 */
public class LocationManager2 implements IBMapManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * destory sets it back to null, so the next getInstance call builds a new manager.
     */
    private static volatile LocationManager2 instance = null;

    /**
     * 精确定位发来的位置（可以来自GPS、北斗、基站、WiFi、离线方式）
     */
    private Location accurateLocation;
    /**
     * 上次成功上传的位置
     */
    private Location lastAccurateLocation;
    /**
     * 最新较好的定位
     */
    private Location latestBetterLocation;
    /**
     * 记录中的位置
     */
    public Location recordLocation;
    /**
     * 用于绑定给调用者
     */
    private final List<LocationListener2> listeners = new LinkedList<>();

    /**
     * 用于监听地图中的Aprs信息显示
     */
    private final Map<String, NmeaParser.WaypointSentence> mockLocations = new HashMap<>();

    /**
     * Accuracy in metres of the last raw fix that carried one; a fix without accuracy leaves the
     * previous value, and it stays 0 until the first such fix.
     */
    private float accuracy = 0.0f;

    /**
     * Message codes for the handler below. Each handled message removes any queued copies of its
     * own code, so a burst of fixes collapses into one pass that reads the newest field values.
     */
    private final int MSG_ACCURATE_LOCATION = 6;
    private final int MSG_BETTER_LOCATION = 7;
    private final int MSG_RECORD_LOCATION = 8;

    /**
     * 处理位置更新消息
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_ACCURATE_LOCATION) {
                // Coalescing: if three fixes arrive before the looper gets here, this first
                // message drops the other two, and the pass below uses whatever accurateLocation
                // holds now.
                handler.removeMessages(MSG_ACCURATE_LOCATION);
                boolean hasAuth = AuthManager.getInstance().getAuthInfo() != null;
                boolean hasOldLocation = lastAccurateLocation != null;
                boolean hasTeams = locateSetting.shareTeamCount > 0;
                // The share period is in seconds and is capped at five minutes, e.g. minTimePeriod
                // 600 gives 600000 ms, which is cut to 300000.
                int minTime = locateSetting.minTimePeriod * 1000;
                if (minTime > 5 * 60 * 1000) {
                    minTime = 5 * 60 * 1000;
                }
                int minDistance = locateSetting.minDistancePeriod;
                long timeOffset;
                double distanceOffset;
                // lastAccurateLocation changes only on a successful upload response, so both
                // offsets are measured from the last confirmed upload, not from the previous fix.
                if (hasOldLocation) {
                    timeOffset = accurateLocation.getTime() - lastAccurateLocation.getTime();
                    distanceOffset = GeoUtils.distanceBetween(accurateLocation, lastAccurateLocation);
                } else {
                    // 第一次上传位置
                    timeOffset = accurateLocation.getTime();
                    // With no earlier upload the offsets are set so that the time and distance
                    // tests pass too; the !hasOldLocation test below already lets the upload
                    // through.
                    distanceOffset = minDistance + 1;
                }
                // 首次、超过10分钟，或已登录且有共享团队并满足共享的时间/距离间隔时上传位置
                if (!hasOldLocation || timeOffset >= 10 * 60 * 1000
                        || (hasAuth && hasTeams && (timeOffset >= minTime || distanceOffset >= minDistance))) {
                    // Example: logged in, two share teams, minTime 30000 ms, minDistance 50 m, new
                    // fix 20 s and 60 m from the last upload: the time test fails but the distance
                    // test passes, so the upload is attempted. uploadPosition then applies its own
                    // filters.
                    uploadPosition();
                }
                // Listeners, auto-pause and the address lookup run after the upload decision for
                // every accurate fix; requestAddressInfo limits itself.
                notifyAccurateListeners();
                AutoPauseManager.getInstance().onLocationChanged(accurateLocation);
                requestAddressInfo();
            } else if (msg.what == MSG_BETTER_LOCATION) {
                // Same coalescing as for accurate fixes, so only the newest better fix is acted
                // on.
                handler.removeMessages(MSG_BETTER_LOCATION);
                // 闹铃地图距离轨迹点提醒
                AlarmMonitor.getInstance().onLocationUpdate(recordLocation);
                notifyBetterListeners();
                TrackNavigationManager.getInstance().updateLocation(getLatestBetterLatLng());
            } else if (msg.what == MSG_RECORD_LOCATION) {
                // Record messages only clear the queue; setRecordLocation notifies record
                // listeners itself, on the caller's thread.
                handler.removeMessages(MSG_RECORD_LOCATION);
            }
            return false;
        }
    });

    /**
     * Allows one upload in flight at a time; uploadingFixTime is the time of the fix being sent,
     * used by uploadPosition to drop a stale flag after 20 s.
     */
    private volatile boolean uploading = false;
    private long uploadingFixTime;

    /**
     * Clears the sums that setAccurateLocation builds while a destination is set and that
     * getAverageSpeed falls back on.
     */
    public void resetDistance() {
        totalTime = 0L;
        totalDistance = 0D;
    }

    /**
     * gpsToastRunnable announces that GPS is back 100 ms after locating resumes. gpsToastAllowed
     * is false while one is queued and set true again when it runs or when locating stops.
     */
    private int gpsToastDelay = 100;
    private boolean gpsToastAllowed = true;
    private Runnable gpsToastRunnable = new Runnable() {
        @Override
        public void run() {
            gpsToastAllowed = true;
            // Speaks only when ttsPending is set, which starts true and is set again by the
            // lost-signal prompt; clearing it means one recovery announcement per loss.
            if (isLocating() && SpUtils.isTtsMain() && ttsPending) {
                TtsManager.INSTANCE.speak(StringFormatUtil.getString(R.string.B_gps_toast_text3));
                ttsPending = false;
            }
        }
    };
    private boolean ttsPending = true;
    private boolean gpsPromptAllowed = true;
    /**
     * Delays for the lost-signal prompt chosen in onLocatingChanged: 60 s while ttsPending is
     * true, 15 s once a recovery announcement has been spoken.
     */
    private int staleLocationMillis = 15 * 1000;
    private int slowPromptInterval = 60 * 1000;
    private Runnable gpsPromptRunnable = new Runnable() {
        @Override
        public void run() {
            // Setting the flag first re-arms onLocatingChanged, so a later loss can queue the
            // prompt again.
            gpsPromptAllowed = true;
            // Stale means no fix yet, a fix from neither the "gps" nor the "pelbevik_mock_gps"
            // provider, or a fix older than staleLocationMillis (15 s). The && binds tighter than
            // ||, so the provider test is one clause.
            boolean isLocationStale = accurateLocation == null || !"gps".equals(accurateLocation.getProvider())
                    && !"pelbevik_mock_gps".equals(accurateLocation.getProvider())
                    || System.currentTimeMillis() - accurateLocation.getTime() > staleLocationMillis;
            // Speaks only if isLocating still reports true, TTS is on and the fix is stale.
            // Setting ttsPending makes the next recovery announced again.
            if (isLocating() && SpUtils.isTtsMain() && isLocationStale) {
                TtsManager.INSTANCE.speak(StringFormatUtil.getString(R.string.B_gps_prompt_text_2));
                ttsPending = true;
            }
        }
    };

    /**
     * Heading of the last better fix that was moving with a non-zero bearing; stopping keeps the
     * old value instead of resetting it.
     */
    public volatile float bearing = 0;

    /**
     * Smoother for record fixes; setRecordLocation replaces it after a gap of more than 60 s so
     * old positions do not pull a new one.
     */
    private ExponentialSmoothing coordinateConverter = new ExponentialSmoothing();

    private void notifyAccurateListeners() {
        // Holding the list lock makes add and remove calls on other threads wait until every
        // listener has been called; the same thread can re-enter because the lock is reentrant.
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onAccurateLocationChanged(accurateLocation);
            }
        }
    }

    private void notifyBetterListeners() {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onLatestBetterLocationChanged(latestBetterLocation);
            }
        }
    }

    /**
     * 通知记录位置
     */
    private void notifyRecordListeners() {
        // Called straight from setRecordLocation, so record listeners run on whichever thread
        // supplied the record fix.
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onRecordLocationChanged(recordLocation);
            }
        }
    }

    /**
     * 间隔定时器
     */
    private ExecuteInterval executeInterval = new ExecuteInterval(2);
    /**
     * 定位时间间隔
     */
    private int locateInterval = 2000;
    /**
     * 位置共享设置
     */
    private TeamNoticeManager.ShareStats locateSetting = new TeamNoticeManager.ShareStats();

    /**
     * Synchronized so two callers cannot interleave the startLocation call with the update of
     * locateInterval. It returns early without the storage permission, while a Bluetooth GNSS
     * receiver is connected, or before the locate service exists. If system locating is not wanted
     * it stops locating instead.
     */
    private synchronized void updateLocateStrategy() {
        //判断是否拥有读写权限
        if (!PermissionUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        //获取当前蓝牙定位的情况
        boolean bgcon = BtConnectionManager.getInstance().isGnssConnected();
        if (bgcon) return;
        // 定位服务未启动时不处理
        if (EvrorelApplication.getInstance().getLocateService() == null) return;
        //判断是否允许开启了系统定位
        boolean isNeedGpsLocate = App.app.isNeedGpsLocate();
        if (!isNeedGpsLocate) {
            //关闭系统定位
            stopLocation2();
            return;
        }
        // 先获取轨迹记录的时间间隔
        int interval = SpUtils.getInt("KEY_TRACK_RECORD_MIN_TIME", 2) * 1000;
        // 是否已开始目的地导航
        boolean isNavigate = SpUtils.getDestination() != null && SpUtils.getCurrentTrackInfo() != null
                && SpUtils.getCurrentTrackInfo().trackId > 0;
        // 位置共享设置
        locateSetting = TeamNoticeManager.getInstance().getShareStats();
        // 运动记录、目的地导航或自动暂停时，加快定位
        if (SportRecordManager.getInstance().hasSportType() || isNavigate || AutoPauseManager.getInstance().isAutoPauseEnabled()) {
            // Sport recording, navigation or auto-pause caps the interval at 1500 ms, e.g. a 5000
            // ms track interval becomes 1500.
            if (interval > 1500) {
                interval = 1500;
            }
        } else if (!TrackRecorder.getInstance().hasCurrentTrack()) {// 未记录轨迹
            if (isNeedGpsLocate) {
                // Without a recording track: 1500 ms until the first fix, then 4500 ms unless the
                // user shares with teams at a period under 4.5 s, e.g. a 3 s share period gives
                // 3000 ms.
                if (accurateLocation == null) {// 还没有定位点时加速首次定位
                    interval = 1500;
                } else if (locateSetting.shareTeamCount <= 0 || locateSetting.minTimePeriod * 1000 >= 4500) {
                    interval = 4500;
                } else {
                    // 位置共享的时间间隔较短时按共享间隔定位
                    interval = locateSetting.minTimePeriod * 1000;
                }
            } else {
                // 没有位置共享时至少20秒定位一次，否则按共享间隔定位
                if (locateSetting.shareTeamCount <= 0) {
                    if (interval < 20 * 1000) {
                        interval = 20 * 1000;
                    }
                } else {
                    interval = locateSetting.minTimePeriod * 1000;
                }
            }
        }

        // Restarts system locating with the chosen interval and stores it for getLocateInterval.
        EvrorelApplication.getInstance().startLocation(1, interval);
        locateInterval = interval;
    }

    private Runnable locateRunnable = new Runnable() {
        @Override
        public void run() {
            updateLocateStrategy();
        }
    };

    /**
     * Lazy double-checked singleton; the second null test inside the lock stops two threads from
     * both building an instance.
     */
    public static LocationManager2 getInstance() {
        if (instance == null) {
            synchronized (LocationManager2.class) {
                if (instance == null) {
                    instance = new LocationManager2();
                }
            }
        }
        return instance;
    }

    private LocationManager2() {

    }

    /**
     * Used only by scheduleGpsPrompt to rate-limit the weak-GPS dialog per activity.
     */
    private WeakReference<BaseActivity> activityRef;
    private long lastToastTime;
    private long lastAddressTime = 0;
    /**
     * Last reverse-geocoded address; volatile because the geocode callback writes it and other
     * threads read it through getAddressInfo and getCityName.
     */
    private volatile QuaryLocationDetail.AddressInfo addressInfo;
    private volatile boolean addressQuerying = false;

    /**
     * 获取正常用户所在地
     */
    private void requestAddressInfo() {
        // 查询中或网络不可用时不处理
        if (addressQuerying || !NetworkUtils.isNetworkAvailable()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (addressInfo != null && currentTimeMillis - lastAddressTime < 3 * 60 * 1000) {
            return;
        }
        // The time is stamped before the request, so the three-minute wait counts from when the
        // query was sent.
        lastAddressTime = currentTimeMillis;
        addressQuerying = true;
        ReverseGeocodeManager.INSTANCE.requestCurrentAddress(new GeocodeCallback() {

            @Override
            public void onSuccess(final QuaryLocationDetail.AddressInfo data) {
                if (data != null) {
                    try {
                        // 有时返回信息为 濮阳市 ，需要改为 濮阳
                        if (data.city.endsWith("市")) {
                            data.city = data.city.substring(0, data.city.length() - 1);
                        }
                        // The city is saved only for the first address of this session and only if
                        // none is stored yet, so a stored city is never overwritten here.
                        if (addressInfo == null && SpUtils.getCity() == null) {
                            SpUtils.saveCity(data.city);//获取用户所在城市
                        }
                        addressInfo = data;
                        Region region = RegionManager.getInstance().queryRegion(data.province, data.city, data.area);
                        // Only regions of level 2 or deeper are saved as the user's region link.
                        if (region != null && region.getLevel() >= 2) {//获取用户位置区域信息
                            SpUtils.saveRegionLink(region.getFullIdStringLink(false));
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
                // Reset outside the try, so an exception while parsing the address does not block
                // later queries.
                addressQuerying = false;
            }

            @Override
            public void onError() {
                addressQuerying = false;
            }
        });
    }

    /**
     * 判断Gps设备是否连接成功
     *
     * @return
     */
    public boolean isGpsConnected2() {
        return EvrorelApplication.getInstance().isGpsConnected();
    }

    /**
     * 获取位置刷新间隔
     *
     * @return
     */
    public int getLocateInterval() {
        return locateInterval;
    }

    /**
     * 获取当前最佳位置信息
     *
     * @return 位置
     */
    public Location getBestLocation() {
        // Priority is record fix, then better fix, then raw fix; null only when none of the three
        // has been set.
        if (getRecordLocation() != null) {
            return getRecordLocation();
        } else if (getLatestBetterLocation() != null) {
            return getLatestBetterLocation();
        } else if (getAccurateLocation() != null) {
            return getAccurateLocation();
        }
        return null;
    }

    /**
     * 记录位置的坐标位置
     *
     * @return
     */
    @Nullable
    public LatLng getRecordLatLng() {
        Location loc = getRecordLocation();
        if (loc != null) {
            return GeoUtils.toLatLng(loc);
        }
        return null;
    }


    @Nullable
    public LatLng getLatestLatLng() {
        long time = System.currentTimeMillis();
        LatLng latestLocLatLng = null;
        // A fix is used only if it is at most 100 m accurate and under three minutes old, better
        // fix first. Example: a better fix 4 min old and a raw fix 10 s old at 30 m give the raw
        // fix's position.
        if (latestBetterLocation != null && latestBetterLocation.getAccuracy() <= 100 && time - latestBetterLocation.getTime() < 3 * 60 * 1000) {
            latestLocLatLng = GeoUtils.toLatLng(latestBetterLocation);
        }
        if (latestLocLatLng == null && accurateLocation != null && accurateLocation.getAccuracy() <= 100 && time - accurateLocation.getTime() < 3 * 60 * 1000) {
            latestLocLatLng = GeoUtils.toLatLng(accurateLocation);
        }
        return latestLocLatLng;
    }


    public boolean hasActiveTask() {
        boolean hasCurrentTrack = TrackRecorder.getInstance().hasCurrentTrack();//是否正在记录轨迹
        int allEnableAlarmCount = AlarmDB.getInstace().getAllEnableAlarmCount();//是否有旗子
        Destination destination = SpUtils.getDestination();//获取是否在目的地导航

        // Active when a track is recording, any alarm is enabled, or a destination is set;
        // onLocatingChanged schedules GPS prompts only then.
        return hasCurrentTrack || allEnableAlarmCount > 0 || destination != null;
    }

    public boolean isLocating() {
        // Locate type 0 means not locating; any other value counts as locating.
        return EvrorelApplication.getInstance().getLocateType() != 0;
    }

    /**
     * 开启定位功能
     */
    public void startListenLocation() {
        // Runs updateLocateStrategy through the interval runner instead of calling it directly;
        // onNewLocation calls this on the first fix.
        executeInterval.excute(locateRunnable);
        LogUtil.w("startListenLocation  ");
    }

    /**
     * 停止定位
     */
    public void stopLocation2() {
        EvrorelApplication.getInstance().stopLocation();
    }

    /**
     * 重新开始定位（账号切换后）
     */
    public void restart() {
        // Stops first so startLocation begins again from updateLocateStrategy's current settings.
        stopLocation2();
        startListenLocation();
    }

    /**
     * 上传位置
     */
    public void uploadPosition() {
        // Nothing is sent without a fix, with accuracy worse than 200 m, or while the socket is
        // not ready.
        if (accurateLocation == null || accurateLocation.getAccuracy() > 200 || !SocketManager.getInstance().isReady()) {
            return;
        }
        if (lastAccurateLocation != null) {
            // 限制上报频率
            if (accurateLocation.getTime() - lastAccurateLocation.getTime() < 3000) return; //3000ms
            if (accurateLocation.getLatitude() == lastAccurateLocation.getLatitude() && accurateLocation.getLongitude() == lastAccurateLocation.getLongitude()
                    && accurateLocation.getTime() - lastAccurateLocation.getTime() < 600000) {
                return;
            }
        }
        // A lost response would leave uploading set forever. The flag is dropped once the current
        // fix is more than 20 s newer than the fix whose upload is still pending.
        if (uploading && accurateLocation.getTime() - uploadingFixTime > 20000) {
            uploading = false;
        }
        // Only one request at a time; a fix that arrives while one is pending is not queued and is
        // not sent.
        if (!uploading) {
            uploading = true;
            uploadingFixTime = accurateLocation.getTime();
            SystemImpl.uploadPosition(accurateLocation, new OnResultTListener<Void>() {
                @Override
                public void onResponse(short sessionId, int resultCode, String resultDesc, Void obj) {
                    uploading = false;
                    if (resultCode == 0) {
                        // Only result code 0 moves lastAccurateLocation to the fix current at
                        // response time; on failure the old value stays and the next accurate fix
                        // tries again.
                        lastAccurateLocation = accurateLocation;
                    }
                }
            });
            // Logged whenever a request is started, whatever its later result.
            StorageFiles.writeTeamPosLog("U1上传自己位置：" + accurateLocation.toString());
        }
    }


    /**
     * Copies position, altitude, speed, accuracy and time from the fix, and maps its provider name
     * to TrackPointDB's provider code.
     */
    public static LineLatlng toLineLatlng(Location location) {
        return new LineLatlng(0, new LatLng(location.getLatitude(), location.getLongitude(), false), location.getAltitude(),
                location.getSpeed(), location.getAccuracy(), Long.valueOf(location.getTime()).longValue(), 0, TrackPointDB.getInstace().getLocationProvider(location.getProvider()));
    }

    /**
     * Sums added only while a destination is set; time is in milliseconds and distance is in the
     * units GeoUtils.distanceBetween returns.
     */
    private double totalDistance;
    private long totalTime;

    @Override
    public void addLocationListener(LocationListener2 listener) {
        // Null and already-registered listeners are ignored, so adding twice still means one
        // callback per change.
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        LogUtil.e("******", "MyLocationListener 监听数量 = " + listeners.size() + "  （一直很多的话，可能有没有调用removeLocationListener的地方）");
    }

    @Override
    public void destory() {
        // Dropping the instance makes getInstance build a new manager; callbacks already posted to
        // this handler are not removed here.
        stopLocation2();
        instance = null;
    }

    @Nullable
    @Override
    public Location getAccurateLocation() {
        return accurateLocation;
    }

    /**
     * 获得最新变好的地理位置信息（增量信息，非绝对信息）
     *
     * @return 地理位置
     */
    @Nullable
    @Override
    public Location getLatestBetterLocation() {
        return latestBetterLocation;
    }

    @Nullable
    @Override
    public Location getRecordLocation() {
        return recordLocation;
    }

    @Override
    public void removeLocationListener(LocationListener2 listener) {
        // Unknown or null listeners are ignored; the count is logged outside the lock.
        synchronized (listeners) {
            if (listener != null && listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
        LogUtil.e("******", "MyLocationListener 监听数量 = " + listeners.size() + "  （一直很多的话，可能有没有调用removeLocationListener的地方）");
    }

    /**
     * 当前卫星数量
     *
     * @return
     */
    public int getSatelliteCount() {
        // Source order: Bluetooth GNSS status, then a satellite count above 0 stored in the raw
        // fix while the Bluetooth provider is connected, then the app's own count.
        CustomGnssStatus gs = BtConnectionManager.getInstance().getGnssStatus();
        if (gs != null) {
            return gs.getNbSat();
        } else if (BluetoothGpsProvider.INSTANCE.isConnected()) {//获取蓝牙设备的卫星
            Location loc = LocationManager2.getInstance().getAccurateLocation();
            if (loc != null) {
                // 蓝牙设备解析的Nmea信息会记录卫星数量
                int gpsBTSatNum = GeoUtils.getSatelliteCount(loc);
                if (gpsBTSatNum > 0) {
                    return gpsBTSatNum;
                }
            }
        }
        return EvrorelApplication.getInstance().getSatellitesNum();
    }

    public float getAccuracy() {
        return accuracy;
    }

    /**
     * 平均速度
     *
     * @return
     */
    public double getAverageSpeed() {
        // The navigation manager's average speed wins when positive. Otherwise it is distance over
        // time from setAccurateLocation, e.g. 3000 over 1200000 ms gives 3000*1000/1200000 = 2.5
        // per second.
        double averageSpeed = TrackNavigationManager.getInstance().averageSpeed;
        if (averageSpeed <= 0 && totalTime > 0) {
            averageSpeed = totalDistance * 1000 / totalTime;
        }
        // Floored at 1, so estimateTravelTime always divides by at least 1.
        if (averageSpeed < 1) {
            averageSpeed = 1;
        }
        return averageSpeed;
    }

    @Nullable
    public LatLng getAccurateLatLng() {
        Location loc = getAccurateLocation();
        if (loc != null) {
            return GeoUtils.toLatLng(loc);
        }
        return null;
    }

    public LineLatlng getRecordLineLatlng() {
        Location loc = getRecordLocation();
        if (loc != null) {
            return toLineLatlng(loc);
        }
        return null;
    }

    public TrackPoint getLatestTrackPoint() {
        // Built from the better fix only, so this is null until setAccurateLocation has been
        // called.
        if (latestBetterLocation != null) {
            return toTrackPoint(latestBetterLocation);
        }
        return null;
    }

    @Nullable
    public LatLng getLatestBetterLatLng() {
        Location loc = getLatestBetterLocation();
        if (loc != null) {
            return GeoUtils.toLatLng(loc);
        }
        return null;
    }

    public LatLng getBestLatLng() {
        // Falls back to the last fix saved by onNewLocation, so a position can exist right after
        // restart; null only if neither exists.
        LatLng latLng = getAccurateLatLng();
        if (latLng == null) {
            Location loc = SpUtils.getLastLocation();
            if (loc != null) {
                latLng = GeoUtils.toLatLng(loc);
            }
        }
        return latLng;
    }

    public void setTtsPending(boolean ttsPending) {
        this.ttsPending = ttsPending;
    }

    /**
     * 获取显示在地图上的Aprs点列表
     *
     * @return
     */
    public List<NmeaParser.WaypointSentence> getMockLocations() {
        // Returns a new list each call, one entry per user name, so changing it does not touch the
        // map.
        List<NmeaParser.WaypointSentence> locations = new ArrayList<>(10);
        for (Map.Entry<String, NmeaParser.WaypointSentence> entry : mockLocations.entrySet()) {
            locations.add(entry.getValue());
        }
        return locations;
    }

    public void setRecordLocation(Location loc) {
        SimulateLocationManager sim = SimulateLocationManager.getInstace();
        // While a simulation runs, only its own fixes are taken; real fixes are dropped here, as
        // in onNewLocation and setAccurateLocation.
        if (sim.isStarted() && !sim.isSimulateLocation(loc)) {
            return;
        }
        if (DebugPrefs.isTrackSmoothEnabled()) {
            // Example: record fixes 70 s apart start a new smoother, so the new point is not
            // averaged with the old one.
            if (recordLocation != null && loc.getTime() - recordLocation.getTime() > 60 * 1000) {
                coordinateConverter = new ExponentialSmoothing();
            }
            coordinateConverter.update(loc.getLatitude(), loc.getLongitude(), 1);
            double[] smoothed = coordinateConverter.getSmoothed();
            // The smoothed coordinates are written into the caller's Location object, so the
            // caller sees the changed position too.
            loc.setLatitude(smoothed[0]);
            loc.setLongitude(smoothed[1]);
        }
        recordLocation = loc;
        Message message = handler.obtainMessage();
        message.what = MSG_RECORD_LOCATION;
        handler.sendMessage(message);
        // Listeners are called here, synchronously; the message only clears pending record
        // messages.
        notifyRecordListeners();
    }

    /**
     * Keeps position, altitude, speed, accuracy and time; the provider is not carried over.
     */
    public static TrackPoint toTrackPoint(Location location) {
        return new TrackPoint(location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getSpeed(), location.getAccuracy(), Long.valueOf(location.getTime()).longValue());
    }

    public String getCityName() {
        if (addressInfo != null) {
            // Removes every "市" in the city name; an empty string means no address yet.
            return addressInfo.city.replace("市", "");
        }
        return "";
    }

    /**
     * Last time notifyGpsOff spoke, limiting that speech to once a minute.
     */
    private long lastTtsTime;

    public static abstract class ToastCallback {
        public abstract void showToast(int resId);
    }

    /**
     * After 1.5 s on the main thread, it checks for GPS hardware that is switched off. A recording
     * track gets the first message; with no recording track but stored track info for a track
     * still in the database, it gets the second. Both are skipped while the host view is shown.
     * The toast needs a callback and the app in the foreground.
     */
    public void notifyGpsOff(final ToastCallback callback) {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String tts = "";
                // 硬件是否存在，且没有打开
                if (EvrorelApplication.getInstance().isHasGPSDevice() && !EvrorelApplication.getInstance().isGPSOpen()) {
                    // 是否在记录轨迹
                    if (TrackRecorder.getInstance().hasCurrentTrack()) {
                        if (!SpUtils.isHostViewShown()) {
                            tts = StringFormatUtil.getString(R.string.gps_tts1);
                            if (callback != null && AppUtil.isAppForeground()) {
                                callback.showToast(R.string.gps_toast1);
                            }
                        }
                    } else if (!TrackRecorder.getInstance().hasCurrentTrack() && SpUtils.getCurrentTrackInfo() != null) {
                        int trackId = SpUtils.getCurrentTrackInfo().trackId;
                        Track track = TrackDB.getInstace().getTrack(trackId);
                        if (!SpUtils.isHostViewShown() && track != null) {
                            tts = StringFormatUtil.getString(R.string.gps_tts2);
                            if (callback != null && AppUtil.isAppForeground()) {
                                callback.showToast(R.string.gps_toast2);
                            }
                        }
                    }
                    long time = System.currentTimeMillis();
                    // Speaks only if a message was chosen, TTS is on, and over 60 s have passed
                    // since the last spoken GPS-off warning.
                    if (!TextUtils.isEmpty(tts) && SpUtils.isTtsMain() && time - lastTtsTime > 60 * 1000) {
                        lastTtsTime = time;
                        TtsManager.INSTANCE.speak(tts);
                    }
                }
            }
        }, 1500);
    }

    public void onLocatingChanged(boolean isLocating) {
        // On regain: close the weak-GPS dialog, cancel any queued lost prompt and re-arm it, then
        // queue the recovery announcement if a task is active.
        if (isLocating) {
            GpsWeakDialog.dismissIfShowing();
            gpsPromptAllowed = true;
            handler.removeCallbacks(gpsPromptRunnable);
            if (hasActiveTask() && gpsToastAllowed) {
                gpsToastAllowed = false;
                handler.postDelayed(gpsToastRunnable, gpsToastDelay);
            }
        } else {
            // On loss the roles swap. Example: the first loss waits 60 s because ttsPending starts
            // true; after a spoken recovery clears it, the next loss waits only 15 s.
            gpsToastAllowed = true;
            handler.removeCallbacks(gpsToastRunnable);
            if (hasActiveTask() && gpsPromptAllowed) {
                gpsPromptAllowed = false;
                int delay = ttsPending ? slowPromptInterval : staleLocationMillis;
                handler.postDelayed(gpsPromptRunnable, delay);
            }
            notifyGpsOff(null);
        }
        // The widget and the status event are updated for both gain and loss.
        final EventGpsStatusChanged event = new EventGpsStatusChanged();
        EvrorelAppWidgetProvider.sendGpsState();
        event.setMIsConnected(isLocating);
        EventUtil.post(event);
    }

    /**
     * 位置信息回调
     */
    public interface LocationListener2 {

        /**
         * 记录位置
         *
         * @param location 位置
         */
        public void onRecordLocationChanged(Location location);

        /**
         * 最新较好的位置
         *
         * @param location 位置
         */
        public void onLatestBetterLocationChanged(Location location);

        /**
         * 定位
         *
         * @param location 返回精确定位点
         */
        public void onAccurateLocationChanged(Location location);
    }

    /**
     * 搜索结果列表适配器
     */
    public static class SearchResultAdapter extends FlingStopLoadListView.BaseListAdapter {

        /**
         * 布局加载器
         */
        private LayoutInflater inflater = null;
        /***
         * 搜索数据结果
         */
        private List<LocationSearchResult> results = new LinkedList<>();
        /***
         * 关键搜索词汇
         */
        private String keyword;

        /**
         * keyword is still null when the constructor calls setResults, so nothing is highlighted
         * until setResults is called again with a keyword.
         */
        public SearchResultAdapter(Context context, List<LocationSearchResult> results) {
            super();
            this.inflater = LayoutInflater.from(context);
            setResults(results, keyword);
        }

        public List<LocationSearchResult> getResults() {
            return results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row if there is one, otherwise inflates a new one without a
            // parent.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_map_search_result, null);
            }
            final LocationSearchResult result = (LocationSearchResult) getItem(position);
            SpannableStringTextView tv_name = (SpannableStringTextView) convertView.findViewById(R.id.tv_name);
            TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            // An empty name or address hides its view instead of showing a blank line; the name
            // highlights the keyword.
            if (!TextUtils.isEmpty(result.getName())) {
                tv_name.highlightText(result.getName(), keyword, 0xFFF6A623);
                tv_name.setVisibility(View.VISIBLE);
            } else {
                tv_name.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(result.getAddress())) {
                tv_address.setText(result.getAddress());
                tv_address.setVisibility(View.VISIBLE);
            } else {
                tv_address.setVisibility(View.GONE);
            }
            // Each bind replaces the row's click handler, so clear always removes the item now
            // shown in that row.
            convertView.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes from the stored list, which is the caller's own list object when
                    // setResults received a non-null list.
                    results.remove(result);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * 设置缓存结果
         *
         * @param results
         * @param keyword
         */
        public void setResults(List<LocationSearchResult> results, String keyword) {
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            if (results == null) {
                results = new LinkedList<>();
            }
            this.results = results;
            this.keyword = keyword;
            notifyDataSetChanged();
        }
    }

    /**
     * Before the SDK is ready, this posts SDK start-up to the main thread and answers at once with
     * a null result and empty text; callers must try again later. Every callback uses result code
     * 0, so success shows only as a non-null RoutePlanResult.
     */
    public void planWalkingRoute(final LatLng begin, final LatLng end, final CoordinateCorrectType coordType, final OnResultTListener<RoutePlanResult> callback) {
        if (!LocateBroadcastUtil.BaiDuSDKInitializerState) {//检查百度SDK的准备状态
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EvrorelApplication.getInstance().initBaiDuSdk();//初始化百度SDK
                }
            });
            if (callback != null) {
                callback.onResponse((short) 0, 0, "", null);
            }
            return;
        }
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The listener is set before the search is sent, so the result cannot arrive with
                // no one to receive it.
                RoutePlanSearch search = RoutePlanSearch.newInstance();//创建百度的导航服务类
                // 设置回调再请求
                search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
                    /**
                     * 步行线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetWalkingRouteResult(final WalkingRouteResult result) {
                        final String txt = describeSearchError(result.error);//根据请求的情况，获取请求的错误情况
                        if (result.error == SearchResult.ERRORNO.NO_ERROR) {//请求正确
                            // Parsing into RoutePlanResult runs in the background, and the
                            // callback gets the parsed result in the continuation. On the routing
                            // path the callback is called without a null check, so callers must
                            // pass one here.
                            BoltsUtil.excuteInBackground(new Callable<RoutePlanResult>() {//在后台解析这个请求结果
                                @Override
                                public RoutePlanResult call() throws Exception {
                                    return new RoutePlanResult(result, coordType);
                                }
                            }, new Continuation<RoutePlanResult, Object>() {
                                @Override
                                public Object then(Task<RoutePlanResult> task) throws Exception {
                                    callback.onResponse((short) 0, 0, txt, task.getResult());//返回请求得到的结果给调用者
                                    return null;
                                }
                            });
                        } else {
                            callback.onResponse((short) 0, 0, txt, null);
                        }
                        // Destroyed after the parse is started; the parse keeps its own reference
                        // to the result.
                        search.destroy();
                    }

                    /**
                     * 公交换乘线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetTransitRouteResult(TransitRouteResult result) {

                    }

                    /**
                     * 驾车线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetDrivingRouteResult(DrivingRouteResult result) {

                    }

                    /**
                     * 室内线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetIndoorRouteResult(IndoorRouteResult result) {

                    }

                    /**
                     * 骑行线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetBikingRouteResult(BikingRouteResult result) {

                    }

                    /**
                     * 跨城公共交通线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

                    }
                });

                // Inputs are GPS coordinates and are converted to Baidu coordinates before
                // building the start and end nodes.
                final LatLng newBegin = GeoUtils.gpsToBaidu(begin);//gps坐标系下，转化到百度坐标系下
                final LatLng newEnd = GeoUtils.gpsToBaidu(end);//gps坐标系下，转化到百度坐标系下
                PlanNode stNode = PlanNode.withLocation(new com.baidu.mapapi.model.LatLng(newBegin.latitude, newBegin.longitude));
                PlanNode enNode = PlanNode.withLocation(new com.baidu.mapapi.model.LatLng(newEnd.latitude, newEnd.longitude));
                search.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));//请求百度计算导航情况

                return null;
            }
        });
    }

    /**
     * Same flow and contract as planWalkingRoute; a null result with a message means the search
     * failed.
     */
    public void planDrivingRoute(final LatLng begin, final LatLng end, final CoordinateCorrectType coordType, final OnResultTListener<RoutePlanResult> callback) {
        if (!LocateBroadcastUtil.BaiDuSDKInitializerState) {//检查百度baidusdk的准备状态
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EvrorelApplication.getInstance().initBaiDuSdk();//初始化百度地图的baidusdk
                }
            });
            if (callback != null) {
                callback.onResponse((short) 0, 0, "", null);
            }
            return;
        }
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                RoutePlanSearch search = RoutePlanSearch.newInstance();//创建百度的导航服务类
                // 设置回调再请求
                search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

                    /**
                     * 步行线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetWalkingRouteResult(WalkingRouteResult result) {

                    }

                    /**
                     * 公交换乘路线规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetTransitRouteResult(TransitRouteResult result) {

                    }

                    /**
                     * 驾车线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetDrivingRouteResult(final DrivingRouteResult result) {
                        final String txt = describeSearchError(result.error);
                        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                            BoltsUtil.excuteInBackground(new Callable<RoutePlanResult>() {
                                @Override
                                public RoutePlanResult call() throws Exception {
                                    return new RoutePlanResult(result, coordType);
                                }
                            }, new Continuation<RoutePlanResult, Object>() {
                                @Override
                                public Object then(Task<RoutePlanResult> task) throws Exception {
                                    callback.onResponse((short) 0, 0, txt, task.getResult());
                                    return null;
                                }
                            });
                        } else {
                            callback.onResponse((short) 0, 0, txt, null);
                        }
                        search.destroy();
                    }

                    /**
                     * 室内线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetIndoorRouteResult(IndoorRouteResult result) {

                    }

                    /**
                     * 骑行线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetBikingRouteResult(BikingRouteResult result) {

                    }

                    /**
                     * 跨城公共交通线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

                    }
                });

                final LatLng newBegin = GeoUtils.gpsToBaidu(begin);
                final LatLng newEnd = GeoUtils.gpsToBaidu(end);
                PlanNode stNode = PlanNode.withLocation(new com.baidu.mapapi.model.LatLng(newBegin.latitude, newBegin.longitude));
                PlanNode enNode = PlanNode.withLocation(new com.baidu.mapapi.model.LatLng(newEnd.latitude, newEnd.longitude));
                // Asks for the fastest route by time.
                search.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST));

                return null;
            }
        });
    }

    /**
     * Main entry for raw fixes. It drops non-simulated fixes during a simulation, marks the first
     * fix, and starts the locate strategy on that first fix only.
     */
    public void onNewLocation(Location loc) {//更改位置参数，所有通过这里更新
        SimulateLocationManager sim = SimulateLocationManager.getInstace();
        if (sim.isStarted() && !sim.isSimulateLocation(loc)) {
            return;
        }
        boolean first = accurateLocation == null;
        accurateLocation = loc;
        if (loc.hasAccuracy()) {//获取当前的精确度
            // A fix without accuracy keeps the previous value, so getAccuracy can describe an
            // earlier fix.
            accuracy = loc.getAccuracy();
        }
        if (first) {
            EventUtil.post(new EventFirstLocate());
            // 首次获取到位置，开始按策略定位
            startListenLocation();
        }

        // Reads accurateLocation when it runs, so the saved last location and the share settings
        // can come from a fix newer than loc.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                SpUtils.saveLastLocation(accurateLocation);//保存最后的位置
                // 更新位置共享设置
                locateSetting = TeamNoticeManager.getInstance().getShareStats();
            }
        });
        // 发送消息
        Message message = handler.obtainMessage();
        message.what = MSG_ACCURATE_LOCATION;
        // The upload decision, listeners and address lookup run later on the main looper, not on
        // this thread.
        handler.sendMessage(message);

        // A "?" prefix marks fixes without positive speed in the debug log.
        DebugPrefs.logLocation((loc.getSpeed() > 0 ? "" : "?") + "来源=" + loc.getProvider() + "，精度=" + loc.getAccuracy() + "，海拔="
                + loc.getAltitude() + "，速度=" + loc.getSpeed() + "，经度=" + loc.getLongitude() + "，纬度="
                + loc.getLatitude() + "，卫星数量=" + getSatelliteCount() + "，不记录原因=" + GeoUtils.getNotRecordReason(loc), loc.getTime());

        // 签到点到达检测
        SignInPointReachManager.INSTANCE.update(loc);
        // 蓝牙GPS设备
        BTGpsTrackerManager.INSTANCE.sendAccurateLocation();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventNewAccurateLocation(accurateLocation));
    }

    /**
     * Despite its name this sets latestBetterLocation, not accurateLocation; it applies the same
     * simulation filter as the other setters.
     */
    public void setAccurateLocation(Location location) {
        SimulateLocationManager sim = SimulateLocationManager.getInstace();
        if (sim.isStarted() && !sim.isSimulateLocation(location)) {
            return;
        }
        Location oldAccurate = latestBetterLocation;
        latestBetterLocation = location;
        // 目的地导航平均速度
        if (SpUtils.getDestination() != null && oldAccurate != null) {
            double offset = GeoUtils.distanceBetween(oldAccurate, latestBetterLocation);
            totalDistance += offset;
            totalTime += location.getTime() - oldAccurate.getTime();
        }
        Message message = handler.obtainMessage();
        message.what = MSG_BETTER_LOCATION;
        handler.sendMessage(message);
        // 移动方向
        if (latestBetterLocation.getSpeed() > 0 && latestBetterLocation.hasBearing() && latestBetterLocation.getBearing() != 0) {
            bearing = latestBetterLocation.getBearing();
        }
    }

    /**
     * 添加Aprs系统中所收到的消息地址点
     *
     * @param location
     */
    public void addMockLocation(NmeaParser.WaypointSentence location) {//添加map服务的aprs标签图标
        // Keyed by user name, so a new point from the same user replaces the old one.
        mockLocations.put(location.userName, location);
        EventUtil.post(new EventAprsPointReceived());
    }

    /**
     * 最近一次反查到的地址，未查到时为 null
     */
    public QuaryLocationDetail.AddressInfo getAddressInfo() {
        return addressInfo;
    }

    /**
     * 提示用户当前手机的GPS设备已经关闭且处于软件显示与前台再
     */
    public void scheduleGpsPrompt(final BaseActivity activity) {
        long now = System.currentTimeMillis();
        boolean needPrompt = false;
        // Prompts if over 20 s have passed, or sooner if the activity differs; the weak reference
        // is only compared for identity.
        if (now - lastToastTime > 20000) {
            needPrompt = true;
        } else if (activityRef == null || activityRef.get() != activity) {
            needPrompt = true;
        }
        if (!needPrompt) {
            return;
        }
        lastToastTime = now;
        activityRef = new WeakReference<>(activity);
        // The delayed task keeps the activity for 3 s. It shows the dialog only if GPS is still
        // not connected and the activity has resumed and is not finishing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // GPS未连接且界面可见时提示
                if (isGpsConnected2() || !activity.isHaveResumed() || activity.isFinishing()) {
                    return;
                }
                try {
                    GpsWeakDialog.showWithDefaultInterval(activity);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        }, 3000);
    }

    /**
     * Same flow and contract as planWalkingRoute, using the biking search.
     */
    public void planBikingRoute(final LatLng begin, final LatLng end, final CoordinateCorrectType coordType, final OnResultTListener<RoutePlanResult> callback) {
        if (!LocateBroadcastUtil.BaiDuSDKInitializerState) {//检查百度baidusdk的准备状态
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EvrorelApplication.getInstance().initBaiDuSdk();//初始化百度地图的baidusdk
                }
            });
            if (callback != null) {
                callback.onResponse((short) 0, 0, "", null);
            }
            return;
        }
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                RoutePlanSearch search = RoutePlanSearch.newInstance();//创建百度的导航服务类
                // 设置回调再请求
                search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

                    /**
                     * 步行线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetWalkingRouteResult(WalkingRouteResult result) {

                    }

                    /**
                     * 公交换乘路线规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetTransitRouteResult(TransitRouteResult result) {

                    }

                    /**
                     * 驾车线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetDrivingRouteResult(DrivingRouteResult result) {

                    }

                    /**
                     * 室内线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetIndoorRouteResult(IndoorRouteResult result) {

                    }

                    /**
                     * 骑行线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetBikingRouteResult(final BikingRouteResult result) {
                        final String txt = describeSearchError(result.error);
                        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                            BoltsUtil.excuteInBackground(new Callable<RoutePlanResult>() {
                                @Override
                                public RoutePlanResult call() throws Exception {
                                    return new RoutePlanResult(result, coordType);
                                }
                            }, new Continuation<RoutePlanResult, Object>() {
                                @Override
                                public Object then(Task<RoutePlanResult> task) throws Exception {
                                    callback.onResponse((short) 0, 0, txt, task.getResult());
                                    return null;
                                }
                            });
                        } else {
                            callback.onResponse((short) 0, 0, txt, null);
                        }
                        search.destroy();
                    }

                    /**
                     * 跨城公共交通线路规划算法回调
                     *
                     * @param result 路线规划的结果
                     */
                    @Override
                    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

                    }
                });

                final LatLng newBegin = GeoUtils.gpsToBaidu(begin);
                final LatLng newEnd = GeoUtils.gpsToBaidu(end);
                PlanNode stNode = PlanNode.withLocation(new com.baidu.mapapi.model.LatLng(newBegin.latitude, newBegin.longitude));
                PlanNode enNode = PlanNode.withLocation(new com.baidu.mapapi.model.LatLng(newEnd.latitude, newEnd.longitude));
                search.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));

                return null;
            }
        });
    }

    /**
     * Turns a route-search error into a message for the caller: known codes get fixed texts,
     * NO_ERROR gets a success text, and any other code gets a generic string resource.
     */
    private String describeSearchError(SearchResult.ERRORNO error) {
        String txt;
        if (error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            txt = "检索词有岐义";

        } else if (error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            txt = "检索地址有岐义";

        } else if (error == SearchResult.ERRORNO.INDOOR_ROUTE_NO_IN_BUILDING) {
            txt = "室内路线规划起点、终点不在支持室内路径规划的位置";

        } else if (error == SearchResult.ERRORNO.INDOOR_ROUTE_NO_IN_SAME_BUILDING) {
            txt = "室内路线规划起终点不在同一个室内";

        } else if (error == SearchResult.ERRORNO.KEY_ERROR) {
            txt = "key有误";

        } else if (error == SearchResult.ERRORNO.MASS_TRANSIT_NO_POI_ERROR) {
            txt = "跨城公共交通没有匹配的POI";

        } else if (error == SearchResult.ERRORNO.MASS_TRANSIT_OPTION_ERROR) {
            txt = "跨城公共交通错误码：参数无效";

        } else if (error == SearchResult.ERRORNO.MASS_TRANSIT_SERVER_ERROR) {
            txt = "跨城公共交通服务器内部错误";

        } else if (error == SearchResult.ERRORNO.NETWORK_ERROR) {
            txt = "网络错误";

        } else if (error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
            txt = "网络超时";

        } else if (error == SearchResult.ERRORNO.NOT_SUPPORT_BUS) {
            txt = "不支持跨城市公交";

        } else if (error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
            txt = "百度授权未完成";

        } else if (error == SearchResult.ERRORNO.POIINDOOR_BID_ERROR) {
            txt = "poi室内检索bid错误";

        } else if (error == SearchResult.ERRORNO.POIINDOOR_FLOOR_ERROR) {
            txt = "poi室内检索floor错误";

        } else if (error == SearchResult.ERRORNO.POIINDOOR_SERVER_ERROR) {
            txt = "poi室内检索服务错误";

        } else if (error == SearchResult.ERRORNO.REQUEST_ERROR) {
            txt = "请求错误";

        } else if (error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            txt = "没有找到检索结果";

        } else if (error == SearchResult.ERRORNO.SEARCH_OPTION_ERROR) {
            txt = "参数错误";

        } else if (error == SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR) {
            txt = "百度服务器内部错误";

        } else if (error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
            txt = "起终点太近";

        } else {
            if (error == SearchResult.ERRORNO.NO_ERROR) {
                txt = "线路规划成功";
            } else if (error != SearchResult.ERRORNO.NO_ERROR) {
                txt = StringFormatUtil.getString(R.string.plan_track_text_4);
            } else {
                txt = "";
            }
        }
        return txt;
    }

    public long estimateTravelTime(double distance) {
        double averageSpeed = getAverageSpeed();
        // getAverageSpeed never returns less than 1, so the result is distance*1000 divided by at
        // least 1. Example: distance 2.5 at average speed 2.5 gives 1000.
        if (averageSpeed == 0) {
            return 0;
        }
        return (long) ((distance * 1000) / averageSpeed);
    }
}
