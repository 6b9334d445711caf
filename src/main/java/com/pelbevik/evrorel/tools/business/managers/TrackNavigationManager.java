/*
 * Guides the user along either a freshly planned route (a destination with a start point plus a
 * route-plan result) or a stored track, and tracks progress as location fixes arrive. loadRoute
 * builds the route points and alert points on a background task, with an atomic flag allowing one
 * load at a time, then refreshNavigation speaks a start announcement and moves status to
 * navigating. Each fix goes through updateLocation into updateProgress, which checks arrival,
 * finds the nearest route point and off-route distance, triggers a replan or deviation alerts,
 * checks alert points and posts a distance event. All state lives in one shared singleton that
 * background tasks read and write.
 */
package com.pelbevik.evrorel.tools.business.managers;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.baidutts.TtsManager;
import com.pelbevik.evrorel.domain.events.EventDestinationReached;
import com.pelbevik.evrorel.domain.events.EventDeviateMaxTimes;
import com.pelbevik.evrorel.domain.events.EventNavigationDeviateChanged;
import com.pelbevik.evrorel.domain.events.EventNavigationDistanceChanged;
import com.pelbevik.evrorel.domain.events.EventNavigationHisPointReached;
import com.pelbevik.evrorel.domain.events.EventTrackNavigationNearestIndexChanged;
import com.pelbevik.evrorel.map.model.RouteType;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.Destination;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackNavigation;
import com.pelbevik.evrorel.tools.business.models.TrackNavigationTtsConfig;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.AudioPlayer;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.MyVibrator;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.evrorel.map.path.CoordinateCorrector;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.GeoUtils;
import app.util.NetworkUtils;
import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 轨迹导航管理器
 *
 */
public class TrackNavigationManager {
    /**
     * Status values are ordered: getRemainingDistance treats anything below STATUS_READY as having
     * no usable route.
     */
    public static final int STATUS_NONE = 0; //无
    public static final int STATUS_PLANNING = 1; //路线规划中
    public static final int STATUS_READY = 2; //路线规划完成，准备就绪
    public static final int STATUS_NAVIGATING = 3; //导航中

    /**
     * Off-route distance in meters above which updateProgress asks for a new route; this only
     * applies when the destination has a start point.
     */
    private static final int REROUTE_DISTANCE = 200;

    /**
     * Upper limit on spoken deviation alarms per off-route episode; reaching it posts
     * EventDeviateMaxTimes.
     */
    private final int maxDeviateTimes = 3;

    @Nullable
    public List<LatLng> routePoints = null;//导航线路点
    /**
     * Index of the route point nearest the latest fix, set by updateNearestPoint and used to look
     * up how far along the route the user is.
     */
    private int nearestIndex = 0;
    /**
     * Meters from the latest fix to the nearest route segment, or to the only point of a one-point
     * route.
     */
    private double deviateDistance = 0;
    /**
     * Total route length after computeCumulativeDistances; cumulativeDistances maps each point
     * index to its distance from the first point.
     */
    private double cumulativeDistance = 0;
    @Nullable
    private HashMap<Integer, Double> cumulativeDistances = null;
    /**
     * Used by estimateTimeMillis only when above 0.5 m/s.
     */
    public double averageSpeed = 0.0;//骑行或行走速度(m/s)

    @NavStatus
    private volatile int status = STATUS_NONE;
    /**
     * Set while a loadRoute body runs, so a second load waits until the first has finished.
     */
    private final AtomicBoolean routeLoading = new AtomicBoolean(false);

    private boolean deviating = false;
    /**
     * Becomes true after the first fix within the alarm distance, so a user who starts away from
     * the route gets no deviation alarms until they have joined it.
     */
    private boolean wasOnRoute = false;
    /**
     * Time and count of deviation alarms in the current off-route episode; the count is cleared
     * once the user is back on the route.
     */
    private long lastDeviateAlarmTime = 0;
    private int deviateAlarmCount = 0;

    /**
     * 历史点，用来提醒
     */
    @Nullable
    public List<NavigationPoint> hisPoints = null;

    /**
     * Last run of checkHisPoints, used to skip checks less than 500 ms apart.
     */
    private long lastHisPointCheckTime = 0;
    /**
     * Starts at the current time, so replanRoute stays silent for 30 seconds after creation or
     * reset unless loadRoute sets it to 0 first.
     */
    private long lastPromptTime = System.currentTimeMillis();
    /**
     * Latches once the arrival prompt has been given; only reset clears it.
     */
    private boolean arrived = false;
    /**
     * End point the start announcement was last made for; refreshNavigation compares it with the
     * stored destination so that an unchanged destination is not announced again.
     */
    private LatLng destinationEnd;

    private static volatile TrackNavigationManager instance;

    private TrackNavigationManager() {
    }

    /**
     * Creates the singleton lazily under the class lock; every call takes the lock, even after
     * creation.
     */
    public static TrackNavigationManager getInstance() {
        synchronized (TrackNavigationManager.class) {
            if (instance == null) {
                instance = new TrackNavigationManager();
            }
            return instance;
        }

    }

    /**
     * With no stored destination, status falls to NONE. With the same end point as before, it goes
     * straight back to NAVIGATING. Otherwise a new announcement is built in the background.
     */
    private void refreshNavigation() {
        Destination destination = SpUtils.getDestination();
        if (destination == null) {
            status = STATUS_NONE;
            return;
        } else if (destinationEnd != null && destinationEnd.latitude == destination.endLat && destinationEnd.longitude == destination.endLon) {
            status = STATUS_NAVIGATING;
            return;
        }
        destinationEnd = destination.getEnd();
        // Background step: it updates progress with the latest fix, then builds the spoken text
        // from the remaining distance and the estimated arrival clock time; either part is left
        // out when its value is not positive.
        BoltsUtil.excuteInBackground(new Callable<String>() {
            @Override
            public String call() {
                LatLng location = LocationManager2.getInstance().getLatestBetterLatLng();
                if (location != null) {
                    updateProgress(location);
                }
                // getInstance returns this same object, so these use the state that updateProgress
                // has just refreshed.
                double distance = TrackNavigationManager.getInstance().getRemainingDistance();
                long time = TrackNavigationManager.getInstance().estimateTimeMillis(distance);
                StringBuffer text = new StringBuffer();
                text.append(AppContext.getContext().getString(R.string.B_navigation_start_1));
                if (distance > 0) {
                    text.append(AppContext.getContext().getString(R.string.B_navigation_text_5).replace("{a}", StringUtils.getFormatDistanceCH((int) distance)));
                }
                if (time > 0) {
                    // Arrival clock time is now plus the estimated milliseconds; its hour and
                    // minute fill the {a} and {b} placeholders.
                    DateUtil.DateParts dateParts = DateUtil.getDateParts(System.currentTimeMillis() + (long) time);
                    text.append(AppContext.getContext().getString(R.string.B_navigation_text_6).replace("{a}",
                            AppContext.getContext().getString(R.string.B_estimated_arrival_time).replace("{a}", "" + dateParts.hour).replace("{b}", "" + dateParts.minute)));
                }
                return text.toString();
            }
        }, new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) {
                // Status becomes NAVIGATING even when building the text failed; only the speech is
                // skipped.
                status = STATUS_NAVIGATING;
                if (!task.isFaulted()) {
                    String text = task.getResult();
                    TtsManager.INSTANCE.speak(text);
                }
                // updateLocation needs NAVIGATING, which was just set; without a fix, the bare
                // event still lets listeners refresh their distance display.
                LatLng latLng = LocationManager2.getInstance().getLatestBetterLatLng();
                if (latLng != null) {
                    updateLocation(latLng);
                } else {
                    EventUtil.post(new EventNavigationDistanceChanged());
                }
                return null;
            }
        });
    }

    public boolean isArrived() {
        return arrived;
    }

    /**
     * One alert point on the route. alarmDistances holds the thresholds in meters, and
     * alarmDistance is the smallest threshold already announced. Because alarmDistance starts at
     * Integer.MAX_VALUE, no threshold counts as announced at first.
     */
    public static class NavigationPoint {
        public LatLng latLng;
        @Nullable
        public String text;
        @Nullable
        public File soundFile;
        public LinkedList<Integer> alarmDistances;
        public boolean forceAlarm = false;
        public PointAttachType attachType;

        public int alarmDistance = Integer.MAX_VALUE;
        /**
         * Latest distance from the fix, written by checkHisPoints and used to choose the nearest
         * point.
         */
        public double distanceToPoint = 0.0;

        public NavigationPoint(LatLng latLng, String text, LinkedList<Integer> alarmDistances, boolean forceAlarm) {
            this.latLng = latLng;
            this.text = text;
            this.alarmDistances = alarmDistances;
            this.forceAlarm = forceAlarm;
            this.attachType = PointAttachType.NONE;
        }

        public NavigationPoint(LatLng latLng, File soundFile, LinkedList<Integer> alarmDistances, boolean forceAlarm) {
            this.latLng = latLng;
            this.soundFile = soundFile;
            this.alarmDistances = alarmDistances;
            this.forceAlarm = forceAlarm;
            this.attachType = PointAttachType.SOUND;
        }

        public NavigationPoint(LatLng latLng, String text, LinkedList<Integer> alarmDistances, boolean forceAlarm, PointAttachType attachType) {
            this.latLng = latLng;
            this.text = text;
            this.alarmDistances = alarmDistances;
            this.forceAlarm = forceAlarm;
            this.attachType = attachType;
        }

        /**
         * The first entry is the smallest threshold, because the lists are sorted or have one
         * entry. With thresholds [50,100,200], alarmDistance 100 still qualifies because 100 > 50,
         * but 50 does not. A point with neither text nor an existing sound file never qualifies.
         */
        public boolean isInAlarmRange() {
            if (this.latLng != null && this.alarmDistances != null && !this.alarmDistances.isEmpty() && this.alarmDistance > this.alarmDistances.get(0)) {
                if (TextUtils.isEmpty(text) && (this.soundFile == null || !this.soundFile.exists())) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * 音频播放器
     */
    private AudioPlayer audioPlayer;

    private String lastPlayedPath;

    /**
     * Clearing lastPlayedPath lets the same file play again the next time playAudio is called.
     */
    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
            lastPlayedPath = null;
        }
    }

    /**
     * Order per fix: arrival check, nearest-point and deviation handling, possible replan, alert
     * points, then the distance event.
     */
    private void updateProgress(LatLng location) {
        Destination destination = SpUtils.getDestination();
        if (destination == null) {
            return;
        }
        // Runs before the route check, so arrival is still detected when there are no route
        // points.
        checkDestinationReached();
        List<LatLng> route = routePoints;
        if (route != null && !route.isEmpty()) {
            updateNearestPoint(route, location);
            // Only planned routes have a start point, so stored-track navigation never replans;
            // replanRoute also applies its own 30-second limit.
            if (deviateDistance > REROUTE_DISTANCE && destination.getStart() != null) {
                replanRoute("您已偏离导航线路，即将为您重新规划");
                // Returning here skips alerts and the distance event for this fix.
                return;
            }
            TrackNavigationTtsConfig config = SpUtils.getTrackNavigationTtsConfig();
            if (config != null) {
                if (deviateDistance > config.deviateAlarmDistance) {
                    // The first alarm fires at once; each later one needs count × 30 s since the
                    // previous one. After alarm 1 the wait is 30 s, after alarm 2 it is 60 s, and
                    // no alarms come after the third.
                    if (wasOnRoute && (deviateAlarmCount == 0 || (deviateAlarmCount < maxDeviateTimes && System.currentTimeMillis() - lastDeviateAlarmTime >= deviateAlarmCount * 30 * 1000))) {
                        lastDeviateAlarmTime = System.currentTimeMillis();
                        deviateAlarmCount++;
                        // Counting and the deviating flag change even when voice alarms are
                        // switched off; only the speech depends on isDeviateAlarm.
                        if (config != null && config.isDeviateAlarm) {
                            TtsManager.INSTANCE.speak(App.app.getString(R.string.B_track_navigation_2).replace("{a}", "" + config.deviateAlarmDistance));
                        }
                        if (deviateAlarmCount >= maxDeviateTimes) {
                            EventUtil.post(new EventDeviateMaxTimes());
                        }
                        setDeviating(true);
                    }
                } else {
                    // Being within the alarm distance clears the count, arms the alarms through
                    // wasOnRoute and ends deviation, which speaks the back-on-route prompt.
                    deviateAlarmCount = 0;
                    wasOnRoute = true;
                    setDeviating(false);
                }
            }
        }
        // Only decides whether to call checkHisPoints; that method reads the field again itself.
        List<NavigationPoint> hisPoints = this.hisPoints;
        if (hisPoints != null && !hisPoints.isEmpty()) {
            checkHisPoints(location);
        }

        EventUtil.post(new EventNavigationDistanceChanged());
    }

    /**
     * Returns the straight-line distance from the latest fix to the end unless a ready,
     * single-section route with cumulative distances exists and the user is reasonably on it. It
     * returns 0 when there is no destination or no fix.
     */
    public double getRemainingDistance() {
        List<LatLng> routePoints = this.routePoints;
        Destination destination = SpUtils.getDestination();
        LatLng location = LocationManager2.getInstance().getLatestBetterLatLng();
        if (destination == null || location == null) {
            return 0;
        }
        TrackNavigation navigation = SpUtils.getTrackNavigation();
        double distance = GeoUtils.distanceBetween(location, destination.getEnd());//最短距离，大约直线
        if (destination.getStart() == null && (navigation == null || !navigation.isValid())) {
            return distance;
        }

        // Before loading finishes, or with no route points, only the straight line is available.
        if (status < STATUS_READY || routePoints == null || routePoints.isEmpty()) {
            return distance;
        }
        // Multi-section tracks leave this map empty, so they always get the straight-line value.
        if (cumulativeDistances == null || cumulativeDistances.isEmpty()) {
            return distance;
        }

        //如果离终点3个点以内
        if (nearestIndex > routePoints.size() - 1 - 3) {
            return distance;
        }

        //如果偏离距离超过3公里
        if (deviateDistance > 3000) {
            return distance;
        }

        // When the user is farther from the route than from the end, following the route would
        // overstate the distance.
        if (deviateDistance > distance) {
            return distance;
        }

        // Index 0 with zero deviation is the state left by reset, before any fix has been matched.
        if (nearestIndex == 0 && deviateDistance == 0) {
            return distance;
        }

        // Remaining = off-route distance + (total length − distance to the nearest point) + gap
        // from the last route point to the end. Example: 20 + (5000 − 1200) + 10 = 3830 m.
        double remaining = 0;
        // Guards against the -1 index that updateNearestPoint can leave.
        if (nearestIndex >= 0 && nearestIndex < routePoints.size()) {
            remaining = deviateDistance;
            Double nearestDistance = cumulativeDistances.get(nearestIndex);
            if (nearestDistance != null) {
                remaining += (cumulativeDistance - nearestDistance);
            }
        }
        remaining += GeoUtils.distanceBetween(routePoints.get(routePoints.size() - 1), destination.getEnd());
        return remaining;
    }

    /**
     * 加载导航线路
     */
    public void loadRoute(Destination destination, RoutePlanResult routePlanResult) {
        // A planned destination without a result triggers a replan. Setting lastPromptTime to 0
        // gets past the 30-second limit, and the replan response calls loadRoute again with a
        // result.
        if ((destination != null && destination.getStart() != null && routePlanResult == null)) {
            lastPromptTime = 0;
            replanRoute((String) null);
            return;
        }
        BoltsUtil.excuteInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                // Waits for an earlier load to finish, checking once a second.
                while (!routeLoading.compareAndSet(false, true)) {
                    // An interrupt is only printed, so the wait continues until the flag is free.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Held as PLANNING while building. reset sets NONE, but the finally block always
                // ends at READY.
                status = STATUS_PLANNING;
                try {
                    if (destination != null && destination.getEnd() != null) {
                        if (destination.getStart() != null) {
                            // reset clears averageSpeed and the route, so the new speed and route
                            // are set after it.
                            reset();
                            averageSpeed = routePlanResult.speed;
                            // Converts the planned points to the gps coordinate type used here, so
                            // distances to location fixes are comparable.
                            setRoute(CoordinateCorrector.correctPoints(routePlanResult.allPoints, routePlanResult.resultCoordinateCorrectType, CoordinateCorrectType.gps), false);
                            List<NavigationPoint> hisPoints = new LinkedList<NavigationPoint>();
                            // Alert distance depends on the first step's mode: 60 m by default,
                            // 150 m for driving, 100 m for riding. An empty step list throws here
                            // and ends in the catch block's reset.
                            int distance = 60;
                            if (routePlanResult.ttsSteps.get(0).routeType == RouteType.Drive) {
                                distance = 150;
                            } else if (routePlanResult.ttsSteps.get(0).routeType == RouteType.Ride) {
                                distance = 100;
                            }
                            LinkedList<Integer> alarmDistances = new LinkedList<Integer>();
                            // Every step shares this single-element threshold list.
                            alarmDistances.add(distance);
                            for (RoutePlanResult.RoutePlanStep routePlanStep : routePlanResult.ttsSteps) {
                                // forceAlarm is true, so step instructions are spoken even when
                                // alert-point alarms are switched off.
                                hisPoints.add(new NavigationPoint(routePlanStep.getLatLng(), routePlanStep.info, alarmDistances, true));
                            }
                            setHisPoints(hisPoints);
                        } else {
                            final TrackNavigation navigation = SpUtils.getTrackNavigation();
                            if (navigation != null && navigation.isValid()) {
                                Track track = TrackDB.getInstace().getTrack(navigation.trackId);
                                if (track != null) {
                                    // Converts km/h to m/s: 18 km/h becomes 5 m/s.
                                    averageSpeed = track.getAvgSpeedKm() / 3.6;
                                    List<LineLatlng> trackPoints = TrackPointDB.getInstace().getTrackPointsByLocalId(track.id, track.getLinePointsFilePath());
                                    List<LatLng> route = new LinkedList<LatLng>();
                                    for (LineLatlng lineLatlng : trackPoints) {
                                        // Inserting each point at the front builds the route in
                                        // reverse order for the negative direction.
                                        if (navigation.isDirectPositive) {
                                            route.add(lineLatlng.gpsLatlng);
                                        } else {
                                            route.add(0, lineLatlng.gpsLatlng);
                                        }
                                    }

                                    //历史点
                                    List<NavigationPoint> hisPoints = new LinkedList<NavigationPoint>();
                                    List<TrackPoint> trackHisPoints = null;
                                    trackHisPoints = TrackPointDB.getInstace().getHisPointsByLocalId(track.id);
                                    LinkedList<Integer> alarmDistances = new LinkedList<Integer>();
                                    // Sorted ascending because isInAlarmRange treats the first
                                    // entry as the smallest, and checkHisPoints stops at the first
                                    // threshold above the distance.
                                    alarmDistances.addAll(SpUtils.getTrackNavigationTtsConfig().hisPointAlarmDistances);
                                    Collections.sort(alarmDistances);
                                    for (TrackPoint trackPoint : trackHisPoints) {
                                        // Sound points keep their attached file. Other points need
                                        // a non-empty name, so unnamed non-sound points are
                                        // dropped.
                                        if (trackPoint.attachType == PointAttachType.SOUND) {
                                            hisPoints.add(new NavigationPoint(trackPoint.getLatLng(), new File(trackPoint.attachPath), alarmDistances, false));
                                        } else if (!TextUtils.isEmpty(trackPoint.name)) {
                                            hisPoints.add(new NavigationPoint(trackPoint.getLatLng(), trackPoint.name, alarmDistances, false, trackPoint.attachType));
                                        }
                                    }
                                    // Old state is cleared only after the track data has been
                                    // read.
                                    reset();
                                    setRoute(route, navigation.isMultiSection);
                                    setHisPoints(hisPoints);
                                } else {
                                    reset();
                                }
                            } else {
                                reset();
                            }
                        }
                    } else {
                        reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reset();
                } finally {
                    // Releasing the flag before refreshNavigation lets a waiting load start.
                    // refreshNavigation then sets NAVIGATING or NONE depending on the stored
                    // destination.
                    status = STATUS_READY;
                    routeLoading.set(false);
                    refreshNavigation();
                }
                return null;
            }
        });

    }

    /**
     * 重新规划路线
     *
     * @param tts 语音提示
     */
    public void replanRoute(final String tts) {
        final Destination destination = SpUtils.getDestination();
        if (destination != null && destination.getStart() != null && NetworkUtils.isUseable()) {
            final long time = System.currentTimeMillis();
            if ((time - lastPromptTime) <= 30000) {
                return;
            }
            lastPromptTime = time;
            if (!TextUtils.isEmpty(tts)) {
                TtsManager.INSTANCE.speak(tts);
            }

            // Starts from the latest fix, falling back to the destination's start point.
            LatLng start = LocationManager2.getInstance().getLatestBetterLatLng();
            if (start == null) {
                start = destination.getStart();
            }
            CoordinateCorrectType correctType = CoordinateCorrectType.gps;
            // Plan type 0 plans a walking route, 1 a driving route, and any other value a biking
            // route.
            if (SpUtils.getRoutePlanType() == 0) {
                LocationManager2.getInstance().planWalkingRoute(start, destination.getEnd(), correctType, new OnResultTListener<RoutePlanResult>() {
                    @Override
                    public void onResponse(short cmd, int i, String err, RoutePlanResult routePlanResult) {
                        if (routePlanResult != null) {
                            // An empty result is ignored and keeps the full 30-second wait; a null
                            // result shortens it.
                            if (!routePlanResult.allPoints.isEmpty()) {
                                // The destination is read again when the response arrives, not
                                // reused from the request.
                                loadRoute(SpUtils.getDestination(), routePlanResult);
                                SpUtils.saveRoutePlanResult(routePlanResult);
                            }
                        } else {
                            // Moving the last prompt back 27 s leaves about 3 s before a retry. A
                            // prompt at time t that fails becomes t − 27000, so a call at t + 3001
                            // passes the check.
                            lastPromptTime -= 27000;
                        }

                    }
                });
            } else if (SpUtils.getRoutePlanType() == 1) {
                LocationManager2.getInstance().planDrivingRoute(start, destination.getEnd(), correctType, new OnResultTListener<RoutePlanResult>() {
                    @Override
                    public void onResponse(short cmd, int i, String err, RoutePlanResult routePlanResult) {
                        if (routePlanResult != null) {
                            if (!routePlanResult.allPoints.isEmpty()) {
                                loadRoute(SpUtils.getDestination(), routePlanResult);
                                SpUtils.saveRoutePlanResult(routePlanResult);
                            }
                        } else {
                            lastPromptTime -= 27000;
                        }
                    }
                });
            } else {
                LocationManager2.getInstance().planBikingRoute(start, destination.getEnd(), correctType, new OnResultTListener<RoutePlanResult>() {
                    @Override
                    public void onResponse(short cmd, int i, String err, RoutePlanResult routePlanResult) {
                        if (routePlanResult != null) {
                            if (!routePlanResult.allPoints.isEmpty()) {
                                loadRoute(SpUtils.getDestination(), routePlanResult);
                                SpUtils.saveRoutePlanResult(routePlanResult);
                            }
                        } else {
                            lastPromptTime -= 27000;
                        }

                    }
                });
            }
        }
    }

    private void setHisPoints(List<NavigationPoint> hisPoints1) {
        this.hisPoints = hisPoints1;
    }

    /**
     * At most one point is announced per check: the nearest one that has crossed a threshold
     * smaller than any it announced before. Each threshold of a point is announced at most once.
     */
    private void checkHisPoints(LatLng location) {
        List<NavigationPoint> hisPoints = this.hisPoints;
        if (status != STATUS_NAVIGATING || location == null || this.hisPoints == null || this.hisPoints.isEmpty()) {
            return;
        }
        //控制频率
        long cTime = System.currentTimeMillis();
        // At most one check every 500 ms.
        if ((cTime - lastHisPointCheckTime) < 500) return;
        lastHisPointCheckTime = cTime;
        NavigationPoint nearestPoint = null;
        for (NavigationPoint di : hisPoints) {
            if (!di.isInAlarmRange()) {
                continue;
            }
            double distance = GeoUtils.distanceBetween(location, di.latLng);
            di.distanceToPoint = distance;
            // Thresholds are ascending, so the loop stops at the smallest threshold above the
            // distance. With [50,100,200] and 80 m the threshold is 100; if 100 was already
            // announced nothing happens, and at 40 m the threshold becomes 50.
            for (int alarmDistance : di.alarmDistances) {
                if (distance < alarmDistance) {
                    if (alarmDistance < di.alarmDistance) {
                        di.alarmDistance = alarmDistance;
                        // Every point that crosses a threshold records it, even if another point
                        // is chosen, so it will not announce that threshold later.
                        if (nearestPoint == null || di.distanceToPoint < nearestPoint.distanceToPoint) {
                            nearestPoint = di;
                        }
                    }
                    break;
                }
            }
        }
        if (nearestPoint != null) {
            TrackNavigationTtsConfig config = SpUtils.getTrackNavigationTtsConfig();
            boolean alarm = false;
            // Step points with forceAlarm are announced regardless of config; other points need
            // isHisPointAlarm.
            if (nearestPoint.forceAlarm || (config != null && config.isHisPointAlarm)) {
                alarm = true;
            }
            if (alarm) {
                // An existing sound file is played when sound is among the enabled types.
                // Otherwise the text is spoken with the threshold and the point's text.
                if (nearestPoint.soundFile != null && nearestPoint.soundFile.exists() && config.hisTypes.contains(PointAttachType.SOUND)) {
                    playAudio(nearestPoint.soundFile.getAbsolutePath());
                } else {
                    if (nearestPoint.forceAlarm || config.needPlay(nearestPoint.attachType)) {
                        TtsManager.INSTANCE.speak(App.app.getString(R.string.B_track_navigation_3).replace("{a}", "" + nearestPoint.alarmDistance).replace("{b}", nearestPoint.text));
                    }
                }
            }

            // Listeners are notified whether or not anything was played or spoken.
            EventUtil.post(new EventNavigationHisPointReached(nearestPoint, nearestPoint.alarmDistance));
        }
    }

    /**
     * Fires once, under 50 m. The distance > 0 check skips the 0 returned when there is no
     * destination or no fix.
     */
    private void checkDestinationReached() {
        double distance = getRemainingDistance();
        if (!arrived && distance > 0 && distance < 50) {
            MyVibrator.getInstance().vibrate(2000);
            TtsManager.INSTANCE.speak(AppContext.getContext().getString(R.string.B_distance_hint_text));
            arrived = true;
            EventUtil.post(new EventDestinationReached());
        }
    }

    public boolean isDeviating() {
        return deviating;
    }

    /**
     * Milliseconds = 1000 × distance / speed, so 1500 m at 5 m/s gives 300000 ms. At 0.5 m/s or
     * slower the estimate is left to LocationManager2.
     */
    public long estimateTimeMillis(double keepDistance) {
        if (averageSpeed > 0.5) {
            return (long) (1000f * keepDistance / averageSpeed);
        } else {
            return LocationManager2.getInstance().estimateTravelTime(keepDistance);
        }
    }

    /**
     * A multi-section route gets an empty cumulative map, which makes getRemainingDistance fall
     * back to the straight-line distance.
     */
    private void setRoute(@Nullable List<LatLng> points, boolean isMultiSection) {
        routePoints = points;
        computeCumulativeDistances(isMultiSection ? null : points);
    }

    /**
     * Index i holds the distance along the route from the first point. The first loop pass adds 0
     * for the first point against itself. Segments of 100 m and 50 m give {0:0, 1:100, 2:150} and
     * a total of 150.
     */
    private void computeCumulativeDistances(@Nullable List<LatLng> points) {
        cumulativeDistances = new HashMap<>();
        cumulativeDistance = 0;
        if (points == null || points.isEmpty()) return;
        LatLng lastLng = points.get(0);
        cumulativeDistances.put(0, cumulativeDistance);
        int index = 0;
        for (LatLng latLng : points) {
            cumulativeDistance += GeoUtils.distanceBetween(lastLng, latLng);
            cumulativeDistances.put(index++, cumulativeDistance);
            lastLng = latLng;
        }
    }


    /**
     * Replaying the same path is skipped until stopAudio clears lastPlayedPath; an empty path
     * stops playback.
     */
    private void playAudio(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (!path.equals(lastPlayedPath)) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer();
                }
                audioPlayer.setFilePath(path);
                audioPlayer.play(false, 1.0f);
                lastPlayedPath = path;
            }
        } else {
            stopAudio();
        }
    }

    /**
     * Work moves to a background task, and fixes are ignored unless navigation is active.
     */
    public void updateLocation(final LatLng location) {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_NAVIGATING) {
                    updateProgress(location);
                }
            }
        });
    }

    /**
     * 更新最近点
     *
     * @param routePoints 路线点
     * @param point       当前点
     */
    private void updateNearestPoint(List<LatLng> routePoints, LatLng point) {
        //变量
        int minIndex = -1;
        LatLng nearestPoint = null;
        // Starting at Integer.MAX_VALUE lets the first real distance replace it.
        double minDistance = Integer.MAX_VALUE;

        if (routePoints != null && routePoints.size() > 0) {
            int size = routePoints.size();
            // A one-point route measures to that point, since it has no segments.
            if (size == 1) {
                double distance = GeoUtils.distanceBetween(routePoints.get(0), point);
                if (minDistance > distance) {
                    nearestPoint = routePoints.get(0);
                    minIndex = 0;
                    minDistance = distance;
                }
            } else {
                // Each index i is the segment from point i to point i+1; the last index has no
                // following point, so the loop stops there.
                for (int i = 0; i < size; ++i) {
                    if (i == size - 1) break;

                    LatLng start = routePoints.get(i);
                    LatLng end = routePoints.get(i + 1);

                    //计算当前点到当前线段的距离
                    double distance = GeoUtils.pointToLineDistance(point, start, end);
                    // The strict comparison keeps the earlier segment when two segments are
                    // equally close.
                    if (minDistance > distance) {
                        minDistance = distance;
                        //取线段两端中离当前点较近的点
                        double distanceToStart = GeoUtils.distanceBetween(point, start);
                        double distanceToEnd = GeoUtils.distanceBetween(point, end);

                        // The closer endpoint of the best segment becomes the nearest index, with
                        // ties going to the end point. A fix 30 m from point 4 and 70 m from point
                        // 5 gives index 4.
                        if (distanceToStart < distanceToEnd) {
                            minIndex = i;
                        } else {
                            minIndex = i + 1;
                        }

                        if (minIndex == i) {
                            nearestPoint = start;
                        } else {
                            nearestPoint = end;
                        }
                    }
                }
            }
        }

        // Stores the results for deviation checks and remaining distance, and posts them with the
        // route size for listeners.
        nearestIndex = minIndex;
        deviateDistance = minDistance;
        EventUtil.post(new EventTrackNavigationNearestIndexChanged(nearestIndex, routePoints == null ? 0 : routePoints.size(), deviateDistance, nearestPoint));
    }

    /**
     * Acts only on a real change; the back-on-route prompt is spoken only when switching to not
     * deviating.
     */
    private void setDeviating(boolean deviating) {
        if (this.deviating != deviating) {
            this.deviating = deviating;
            if (!deviating) TtsManager.INSTANCE.speak(App.app.getString(R.string.B_track_navigation_4));
            EventUtil.post(new EventNavigationDeviateChanged(this.deviating));
        }
    }

    /**
     * Clears all route and alert state and stops audio. It also sets lastPromptTime to now, so
     * replanRoute stays silent for 30 s unless loadRoute sets it to 0 first.
     */
    public void reset() {
        routePoints = null;
        nearestIndex = 0;
        deviateDistance = 0;
        cumulativeDistance = 0;
        cumulativeDistances = null;
        averageSpeed = 0.0;
        status = STATUS_NONE;
        hisPoints = null;
        deviating = false;
        wasOnRoute = false;
        deviateAlarmCount = 0;
        lastHisPointCheckTime = 0;
        lastPromptTime = System.currentTimeMillis();
        arrived = false;
        destinationEnd = null;
        stopAudio();
    }

    /**
     * Annotation used on the status field; it declares no members.
     */
    protected @interface NavStatus {
    }
}
