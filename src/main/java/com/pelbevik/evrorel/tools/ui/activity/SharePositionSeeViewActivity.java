/*
 * Shows the last known positions of one team's members as map markers, together with that team's
 * command overlay, and lets the user make the team the one watched on the home page. The team id
 * and a command-mode flag come from the launch intent. The first resume and the refresh icon fetch
 * positions from the server and drop invalid coordinates. handleMemberPositions then fills a
 * member-name cache from the local database or the server before showMemberPositions redraws the
 * markers. Event-bus handlers show or hide the load-to-homepage label and reload the command
 * overlay.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.core.config.map.overlay.TeamCommandOverlay;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.NetworkUtils;
import app.toast.ToastManager;
import app.map.cluster.marker.BaseMemberMapController;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventCaptaionCommandChanged;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.domain.events.EventMapLongClick;
import com.pelbevik.evrorel.domain.events.EventMapSeeInterestOrHisPoint;
import com.pelbevik.evrorel.domain.events.EventWatchTeamChanged;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MemberClusterDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharePositionSeeViewActivity extends BaseMapActivity {

    /**
     * Intent extra keys: start writes them and onCreate reads them back, falling back to 0 and
     * false when they are absent.
     */
    public static final String EXTRA_TEAM_ID_KEY = "EXTRA_TEAM_ID";
    public static final String EXTRA_IS_TEAM_COMMAND_KEY = "EXTRA_IS_TEAM_COMMAND";
    /**
     * refreshData treats any team id of zero or below as no team, and this value is one of them.
     */
    public final static long NO_TEAM_ID = -2L;
    private MapViewWithButton mapView4;
    /**
     * Stays 0 when the extra is missing; refreshData and startTrack act only on ids above zero.
     */
    private long teamId = 0L;
    private TitleBar titleBar;
    /**
     * In command mode the map uses the command-track center type, and showMemberPositions skips
     * fitting the map to the members.
     */
    private boolean isTeamCommand = false;
    private MapViewWithButtonAndLongPress longPressMapView;
    /**
     * Set only when this screen switched the preference on, so that onDestroy switches it back off
     * and leaves the preference as it found it.
     */
    private boolean posUpTimeTipShown = false;
    private boolean memberNameTipShown = false;
    private TeamCommandOverlay trackTask = null;
    private TextView loadToHomepageText;
    /**
     * One marker per member, keyed by user id; clearMemberMarkers empties it at each redraw and
     * updateMemberMarkers fills it again.
     */
    private Map<Long, AbstractMarkerItem> memberMarkers = new HashMap<>();
    /**
     * Last accepted position per member. It is never cleared, so it outlives redraws; the
     * newer-or-equal check and the marker click listener both read it.
     */
    private HashMap<Long, MemberPosInfo> memberPosById = new HashMap<>();
    /**
     * Member-name cache keyed by user id. It is filled from a background task or a server
     * callback, so reads and writes go through synchronized blocks.
     */
    private HashMap<Long, ZTeamMemberSimpleInfo> memberSimpleInfos = new HashMap<>();
    /**
     * Only ever appended to, so across refreshes it keeps every id it has seen, repeats included;
     * its size feeds the cache-size check in handleMemberPositions.
     */
    List<Long> memberIds = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // When the top map status is 2 or 8, back closes the long-press point view, shows the
        // label again and resets the status to 0 instead of leaving the screen.
        if (mapView4.getmTopMapStatus() == 2 || mapView4.getmTopMapStatus() == 8) {
            longPressMapView.hidePointInfo();
            longPressMapView.clearAll();
            loadToHomepageText.setVisibility(View.VISIBLE);
            mapView4.dispatchMapStatus(0);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_position_see_view);
        longPressMapView = findViewById(R.id.mapView);
        teamId = getIntentLong(EXTRA_TEAM_ID_KEY, 0);
        isTeamCommand = getIntentBoolean(EXTRA_IS_TEAM_COMMAND_KEY, false);
        mapView4 = (MapViewWithButton) getMapView();
        mapView4.getFloatContent().setEnabled(false);
        mapView4.addCompassView();
        mapView4.addScaleView();
        mapView4.addMyLocationButton(6);
        mapView4.addHisPointButton(6);
        mapView4.addZoomButtons(true);
        mapView4.createButtonGroup(1);
        mapView4.addTopDataView(false);
        mapView4.addTopTipView(false);
        // The center type chosen here is checked again later, so showMemberPositions only refits
        // the map while it is still TypeTeam.
        mapView4.setMapAutoCenterType(isTeamCommand ? ArcgisMapView.MapAutoCenterType.TypeTeamCommandTrack : ArcgisMapView.MapAutoCenterType.TypeTeam);
        titleBar = getViewById(R.id.titleBar);
        loadToHomepageText = (TextView) findViewById(R.id.tvLoadToHomepage);
        // The label starts as "unload" when this team is already the watched team; the
        // watch-team-changed event keeps it current afterwards.
        if (teamId == SpUtils.getWatchTeamId()) {
            loadToHomepageText.setText(R.string.unload_to_homepage);
        } else {
            loadToHomepageText.setText(R.string.load_to_homepage);
        }
        titleBar.setTitle(getString(R.string.team_member_position));
        titleBar.addBackButton(this);
        titleBar.addRightIcon(R.mipmap.icon_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        loadToHomepageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                // Read before branching because both confirmation prompts put this team's name in
                // place of {b}.
                final ZTeamInfoApp  teamInfo = ZTeamInfoAppDB.getInstance().query(teamId);
                long curWatchTeamId = SpUtils.getWatchTeamId();
                // Tapping the label on the already-watched team clears the watch to 0. If another
                // positive id is watched, the user must confirm the replacement first; otherwise
                // this team becomes watched at once.
                if (curWatchTeamId == teamId) {
                    unloadHomepageTeam();
                } else if (curWatchTeamId > 0) {
                    // For this id the prompt's {a} is the temp-team string rather than a name
                    // looked up in the database.
                    if (curWatchTeamId == Long.MAX_VALUE) {
                        MessageDialog dialogReplaceTip=new MessageDialog(mActivity, getString(R.string.team_load_prompt),getString(R.string.team_load_to_map_prompt).replace("{a}",getString(R.string.temp_zteam)).replace("{b}",teamInfo.name),new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                // Confirming makes this team the watched one; cancel leaves the
                                // current watch unchanged.
                                unloadTeam();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        dialogReplaceTip.setButtons(App.app.getString(R.string.replace), App.app.getString(R.string.cancel));
                        dialogReplaceTip.show();
                    } else {
                        final ZTeamInfoApp oriTeamInfo=ZTeamInfoAppDB.getInstance().query(curWatchTeamId);
                        MessageDialog dialogReplaceTip=new MessageDialog(mActivity, getString(R.string.team_load_prompt),getString(R.string.team_load_to_map_prompt).replace("{a}",oriTeamInfo.name).replace("{b}",teamInfo.name),new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                unloadTeam();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        dialogReplaceTip.setButtons(App.app.getString(R.string.replace), App.app.getString(R.string.cancel));
                        dialogReplaceTip.show();
                    }
                } else {
                    unloadTeam();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each preference is reset only if this screen was the one that turned it on in
        // updateMemberMarkers.
        if (posUpTimeTipShown) {
            SpUtils.setBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", false);
        }
        if (memberNameTipShown) {
            SpUtils.setBoolean("KEY_SHOW_MEMBER_NAME", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWatchTeamChanged eventWatchTeamChanged) {
        // Fires after any watch change. The label flips to "unload" and a join-team dialog appears
        // only when the new watched id is this team.
        if (eventWatchTeamChanged.watchTeamId == teamId) {
            loadToHomepageText.setText(R.string.unload_to_homepage);
            MessageDialog.showJoinTeamDialog(SharePositionSeeViewActivity.this);
        } else {
            loadToHomepageText.setText(R.string.load_to_homepage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading and overlay setup happen once per screen; later resumes keep what is shown, and
        // the refresh icon reloads it.
        if (isFirstResume()) {
            refreshData();
            startTrack(teamId);
        }
    }

    private void refreshMemberPositions(long teamId) {
        showLoading(getString(R.string.being_refreshed) + "......");
        ZTeamProxy.queryTeamMemberPositions(mActivity, teamId, new HttpCallback<List<MemberPosInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable List<MemberPosInfo> memberPositions, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                dismissLoading();
                // A success with a null or empty list changes nothing, so the markers already on
                // the map stay.
                if (errorCode == 0) {
                    if (memberPositions != null && !memberPositions.isEmpty()) {
                        // Invalid coordinates are removed from the returned list in place. If all
                        // of them are dropped, the empty list is stored and handleMemberPositions
                        // does nothing.
                        Iterator<MemberPosInfo> positionIterator = memberPositions.iterator();
                        while (positionIterator.hasNext()) {
                            if (!GeoUtils.isValidLatLng(positionIterator.next().getLatLng())) {
                                positionIterator.remove();
                            }
                        }
                        // Kept so that the member-sync callback in loadTeamMemberInfos can redraw
                        // the same filtered list once names arrive.
                        memberPosList = memberPositions;
                        handleMemberPositions(memberPositions);
                    }
                } else if (!NetworkUtils.isUseable()) {
                    ToastManager.showText(getString(R.string.network_text_1), true);
                    finish();
                } else {
                    ToastManager.showText(getString(R.string.network_text_refresh), true);
                }
            }
        });
    }

    List<MemberPosInfo> memberPosList = new ArrayList<>();

    /**
     * 清除已有的成员标记
     */
    private void clearMemberMarkers() {
        // Each marker is taken off the map before the map itself is emptied, so no marker stays
        // drawn without an entry here.
        synchronized (memberMarkers) {
            for (Map.Entry<Long, AbstractMarkerItem> entry : memberMarkers.entrySet()) {
                entry.getValue().remove();
            }
            memberMarkers.clear();
        }
    }

    private void unloadTeam() {
        // Makes teamId the watched team; the resulting watch-team-changed event updates the label.
        TeamNoticeManager.setWatchedTeam(teamId, true);
    }

    private void refreshData() {
        // Teams with an id of zero or below cannot be queried, so the screen closes.
        if (teamId > 0) {
            refreshMemberPositions(teamId);
        } else {
            finish();
        }
    }

    private void loadTeamMemberInfos() {
        ZTeamProxy.syncTeamMembers(mActivity, teamId, new HttpCallback<List<ZTeamMemberSimpleInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable List<ZTeamMemberSimpleInfo> infos, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                // The returned members are merged into the cache without clearing it, then the
                // stored position list is redrawn so that labels show the new names.
                if (errorCode == 0 && infos != null) {
                    for (ZTeamMemberSimpleInfo info : infos) {
                        synchronized (memberSimpleInfos) {
                            memberSimpleInfos.put(info.userId, info);
                        }
                    }
                    showMemberPositions(memberPosList);
                }
            }

        });

    }

    private void unloadHomepageTeam() {
        // Watched id 0 means no team is watched, and the label returns to "load".
        TeamNoticeManager.setWatchedTeam(0L, true);
    }

    @Override
    protected ArcgisMapView createMapView() {
        return (ArcgisMapView) findViewById(2131296444);
    }

    /**
     * Launches this screen with the team id and the command-mode flag that onCreate reads back.
     */
    public static void start(Context context, long teamId, boolean istrack) {
        Intent intent = new Intent();
        intent.setClass(context, SharePositionSeeViewActivity.class);
        intent.putExtra(EXTRA_TEAM_ID_KEY, teamId);
        intent.putExtra(EXTRA_IS_TEAM_COMMAND_KEY, istrack);
        IntentUtil.startActivity(context, intent);
    }

    private void showMemberPositions(List<MemberPosInfo> memberPositions) {
        // 成员地图上的标记移除
        if (memberMarkers != null && memberMarkers.size() > 0) {
            clearMemberMarkers();
        }
        // When not in command mode, the map is fitted to every member position plus the user's own
        // best location, if one is known.
        if (memberPositions != null && !memberPositions.isEmpty() && !isTeamCommand) {
            final List<LatLng> latLngs = new ArrayList<>(memberPositions.size());
            for (MemberPosInfo pos : memberPositions) {
                latLngs.add(pos.getLatLng());
            }
            Location myLocation = LocationManager2.getInstance().getBestLocation();
            if (myLocation != null) {
                latLngs.add(new LatLng(myLocation.getLatitude(), myLocation.getLongitude(), false));
            }
            try {
                mapView4.post(new Runnable() {
                    @Override
                    public void run() {
                        // The center type is read when the posted task runs rather than when it
                        // was posted, since it may have changed in between.
                        if (mapView4.getMapAutoCenterType() == ArcgisMapView.MapAutoCenterType.TypeTeam) {
                            mapView4.setTrackPoints(latLngs);
                            mapView4.resetCenterType();
                        }
                    }
                });

            } catch (Exception e) {
            }
        }
        // Markers are drawn even in command mode; only the fitting step above is skipped.
        updateMemberMarkers(memberPositions);
    }

    private long lastPosTime = 0L;

    /**
     * Each entry is compared with the last accepted position of the same member. An entry is
     * skipped when its time is earlier than that position's time; equal times are accepted, so a
     * redraw keeps every member's marker. lastPosTime ends at the last accepted entry's time.
     */
    private void updateMemberMarkers(List<MemberPosInfo> memberPositions) {
        for (final MemberPosInfo posInfo : memberPositions) {
            // 判断posInfo的时间是不是过期的
            MemberPosInfo lastPosInfo = memberPosById.get(posInfo.userId);
            boolean isPassedByInfo = lastPosInfo != null && lastPosInfo.time > posInfo.time;
            if (isPassedByInfo) {
                continue;
            }
            lastPosTime = posInfo.time;
            memberPosById.put(posInfo.userId, posInfo);

            // Both preferences are switched on the first time a marker is drawn, and this screen
            // records that it switched them on.
            synchronized (memberMarkers) {
                final LatLng latLng = posInfo.getLatLng();
                String memberName = getMemberName(posInfo.userId);
                if (!SpUtils.getBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", false)) {
                    SpUtils.setBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", true);
                    posUpTimeTipShown = true;
                }
                if (!SpUtils.getBoolean("KEY_SHOW_MEMBER_NAME", false)) {
                    SpUtils.setBoolean("KEY_SHOW_MEMBER_NAME", true);
                    memberNameTipShown = true;
                }
                // A member keeps at most one marker: an existing one is moved and relabeled,
                // otherwise a new one is created, attached and registered under the user id.
                AbstractMarkerItem marker = memberMarkers.get(posInfo.userId);
                if (marker == null) {
                    marker = new AbstractMarkerItem(latLng, new MarkerIconInfo(R.drawable.ic_member_pos, (int) DensityUtils.dpToPx(20), 0), "", BaseMemberMapController.buildMemberLabel(memberName, posInfo.time)) {
                        @Override
                        public MarkerClickListener createInfoAdapter() {
                            return new MarkerClickListener() {
                                @Override
                                public void onMarkerClick(Marker marker) {
                                    // The click reads the member's latest accepted position rather
                                    // than the one captured when the marker was built, so a moved
                                    // marker opens at its current place.
                                    MemberPosInfo memeberPosInfo = memberPosById.get(posInfo.userId);
                                    if (memeberPosInfo == null) {
                                        return;
                                    }
                                    LinkedList<ZTeamMemberSimpleInfo> infos = new LinkedList<ZTeamMemberSimpleInfo>();
                                    LatLng latLng = new LatLng(memeberPosInfo.latitude, memeberPosInfo.longtitude, false);
                                    Point point = mapView4.toScreenPoint(latLng);
                                    // A 50 dp square around the clicked marker finds members drawn
                                    // close to it; at 2 px per dp the half side is 50 px, giving a
                                    // 100 by 100 px box.
                                    int value = (int) DensityUtils.dpToPx(50) / 2;
                                    Rect rect = new Rect(point.x - value, point.y - value, point.x + value, point.y + value);

                                    // The clicked marker falls inside its own box, so it is
                                    // included. Members with no cached info are left out.
                                    for (Map.Entry<Long, AbstractMarkerItem> memberMarkerEntry : memberMarkers.entrySet()) {
                                        AbstractMarkerItem memberMarker = memberMarkerEntry.getValue();
                                        Point tempPoint = getMapView().toScreenPoint(memberMarker.getPosition());
                                        if (rect.contains(tempPoint.x, tempPoint.y)) {
                                            ZTeamMemberSimpleInfo info;
                                            synchronized (memberSimpleInfos) {
                                                info = memberSimpleInfos.get(memberMarkerEntry.getKey());
                                            }
                                            if (info != null) {
                                                infos.add(info);
                                            }
                                        }
                                    }
                                    // A single nearby member opens that user's profile; two or
                                    // more open a cluster dialog centered on the clicked position.
                                    if (!infos.isEmpty()) {
                                        if (infos.size() < 2) {
                                            OtherUserInfoActivity.start(mActivity, infos.getFirst().userId);
                                        } else {
                                            MemberClusterDialog dialog = new MemberClusterDialog(SharePositionSeeViewActivity.this);
                                            dialog.setMembers(latLng, infos, -2L, mapView4);
                                            dialog.show();
                                        }
                                    }

                                }
                            };
                        }


                    };
                    marker.attachToMapView(getMapView());
                    memberMarkers.put(posInfo.userId, marker);
                } else {
                    // The icon and the label are rebuilt so the shown time matches the newly
                    // accepted position.
                    marker.setPosition(latLng);
                    marker.setIconInfo(new MarkerIconInfo(R.drawable.ic_member_pos, (int) DensityUtils.dpToPx(20), 0));
                    marker.setInfoWindow("", BaseMemberMapController.buildMemberLabel(memberName, posInfo.time));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCaptaionCommandChanged eventCaptaionCommandChanged) {
        // This reacts only when the event's team is the team shown here, whether or not it is
        // the currently watched team.
        if (eventCaptaionCommandChanged.teamId == teamId) {
            startTrack(eventCaptaionCommandChanged.teamId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick eventMapClick) {
        // Clicks on other map views are ignored; a click on this map brings the label back after a
        // long-press view hid it.
        if (eventMapClick.mapView == getMapView()) {
            loadToHomepageText.setVisibility(View.VISIBLE);
        }
    }

    private void startTrack(long teamId) {
        // The overlay is created and attached on the first call only; later calls, such as those
        // from captain-command events, reload its commands.
        if (teamId > 0) {
            if (trackTask == null) {
                trackTask = new TeamCommandOverlay(teamId);
                trackTask.addToMap(getMapView());
            } else {
                trackTask.loadTeamCommands();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapLongClick eventMapLongClick) {
        if (eventMapLongClick.mapView == getMapView()) {
            // A long press on this map hides the label while the point view is open.
            loadToHomepageText.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapSeeInterestOrHisPoint eventInterestAndHisPoint) {
        if (eventInterestAndHisPoint.getMapView() == getMapView()) {
            loadToHomepageText.setVisibility(View.GONE);
        }
    }

    /**
     * 轨迹分享数据处理
     */
    private void handleMemberPositions(final List<MemberPosInfo> memberPositions) {
        if (memberPositions != null && !memberPositions.isEmpty()) {
            // The title shows the local time of the refresh, not the time of any position.
            titleBar.setTitle(getString(R.string.team_member_position) + "(" + DateUtil.formatTime(System.currentTimeMillis()) + ")");
            for (MemberPosInfo memberPosInfo : memberPositions) {
                memberIds.add(memberPosInfo.userId);
            }

            BoltsUtil.excuteInBackground(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The cached share-location members are used only if there are at least as
                    // many as ids seen; for example, 3 cached against 5 ids means syncing from the
                    // server.
                    List<ZTeamMemberSimpleInfo> lastMembers = ZTeamMemberSimpleInfoDB.getInstance().queryShareLocationMembers(teamId);
                    if (lastMembers.isEmpty() || lastMembers.size() < memberIds.size()) {
                        // When syncing, the screen is drawn twice: once by the continuation below,
                        // where members without cached info show as ids, then again from the sync
                        // callback with names.
                        loadTeamMemberInfos();
                    } else {
                        synchronized (memberSimpleInfos) {
                            for (ZTeamMemberSimpleInfo info : lastMembers) {
                                memberSimpleInfos.put(info.userId, info);
                            }
                        }
                    }
                    return null;
                }
            }, new bolts.Continuation<Boolean, Object>() {
                @Override
                public Object then(bolts.Task<Boolean> task) {
                    // Runs after the background step, redrawing with whatever names the cache
                    // holds at that moment.
                    showMemberPositions(memberPositions);
                    return null;
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHideMapLongView eventMapLongClick) {
        if (eventMapLongClick.mapView == getMapView()) {
            loadToHomepageText.setVisibility(View.VISIBLE);
        }
    }

    private String getMemberName(long userId) {
        ZTeamMemberSimpleInfo memberInfo;
        synchronized (memberSimpleInfos) {
            memberInfo = memberSimpleInfos.get(userId);
        }
        String memberName;
        // The current user is labeled with the my-position string even when cached info exists.
        // Otherwise the cached nickname is used, falling back to the id as text, for example
        // "1234".
        if (userId == AuthManager.getInstance().getUserId()) {
            memberName = getString(R.string.my_position);
        } else if (memberInfo != null) {
            memberName = memberInfo.getUserNickName();
        } else {
            memberName = userId + "";
        }
        return memberName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestOrHisPointChanged event) {
        // The label comes back when the changed interest point is the one open in the long-press
        // view, with data type 0, or when any history point changed.
        if ((event.getDataType() == 0 && event.getDataId() == longPressMapView.getInterestPointId()) || event.isHisPoint()) {
            loadToHomepageText.setVisibility(View.VISIBLE);
        }
    }

}
