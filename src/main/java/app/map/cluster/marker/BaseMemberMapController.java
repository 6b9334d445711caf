/*
 * Shows other members' latest positions as a clustered marker layer and draws a track line for one
 * followed member. Data comes from one of two modes: team mode reads share-location members and
 * their latest positions from the member databases, while bluetooth mode reads recent positions
 * from the bluetooth store. Loads run in the background through BoltsUtil, and a continuation
 * copies the results into the shared id set, name maps and position cache. Layer changes are
 * posted through MainHandler. The cluster layer exists only after attachToMapView, and the locked
 * member id stored in settings decides centering and which marker icon is used.
 */
package app.map.cluster.marker;

import app.util.GeoUtils;
import app.util.MainHandler;
import app.util.DensityUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.location.Location;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.bluetooth.db.BluetoothPosDao;
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.MemberPosInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MemberLongtitudeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MemberClusterDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.cluster.ClusterOverlay;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.path.MaxIndexFinder;
import com.evrorel.map.path.cluster.Cluster;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 成员位置地图控制器
 */
public abstract class BaseMemberMapController extends MapOverlay {

    /**
     * Created in attachToMapView and set to null by remove(). Each use in this class checks for
     * null, so calls made before attaching or after removal leave the map untouched.
     */
    private ClusterOverlay<MemberPosInfo> memberPosOverlay;
    /**
     * 团队成员信息
     * userId -> 成员信息
     */
    private HashMap<Long, ZTeamMemberSimpleInfo> teamMemberInfos = new HashMap<>();
    /**
     * Maps a user id to a nickname for use outside team mode. It is filled by loadMemberPositions
     * and setNickName; entries are only added or overwritten here, never cleared.
     */
    private final HashMap<Long, String> nickNames = new HashMap<>();
    /**
     * 位置 缓存
     */
    private HashMap<Long, MemberPosInfo> memberPosMap = new HashMap<>();
    /**
     * 当前共享位置的成员ID集合
     */
    private final HashSet<Long> shareLocationUserIds = new HashSet<>();
    /**
     * Map view used for centering, the track line and as the host passed to the cluster dialogs.
     * It is kept apart from the BaseMapView given to attachToMapView, which only hosts the cluster
     * layer.
     */
    private ArcgisMapView mapView2;
    /**
     * 当前绘制尾迹的用户ID
     */
    private long trackingUserId = -1;
    /**
     * 队员尾迹
     */
    private GraphicLine trackOverlay = null;
    /**
     * 尾迹图层的同步锁
     */
    private final Object trackLock = new Object();

    /**
     * Only stores the view. Markers cannot be shown until attachToMapView has created the cluster
     * layer.
     */
    public BaseMemberMapController(ArcgisMapView arcgisMapView) {
        mapView2 = arcgisMapView;
    }

    /**
     * Evaluated fresh on every call, so the mode can change between a background query and its
     * continuation.
     */
    private boolean isTeamMode() {
        return TeamNoticeManager.hasWatchedTeam();
    }

    /**
     * Checked only after isTeamMode fails in loadMemberPositions. When neither check holds, no ids
     * or positions are collected.
     */
    private boolean isBluetoothMode() {
        return TeamNoticeManager.isWatchedTeamNone();
    }

    /**
     * setItems(null) empties the markers but keeps the layer attached, unlike remove().
     */
    private void clearMemberPosOverlay() {
        if (memberPosOverlay != null) {
            memberPosOverlay.setItems(null);
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // The layer stays attached, so later loads can fill it again. The track clear is posted
        // and happens later on the main thread.
        clearMemberPosOverlay();
        clearTrack();
    }

    /**
     * 在释放的时候移除
     */
    @Override
    public void remove() {
        // Runs synchronously on the caller's thread. Afterwards, marker updates are skipped until
        // attachToMapView builds a new layer, although drawTrack can still create a new track
        // line.
        if (memberPosOverlay != null) {
            memberPosOverlay.remove();
            memberPosOverlay = null;
        }
        if (trackOverlay != null) {
            trackOverlay.remove();
            trackOverlay = null;
        }
    }

    /**
     * 清除队员尾迹
     */
    public void clearTrack() {
        // trackOverlay is swapped under trackLock, the same lock drawTrack uses when it creates or
        // updates the line.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (trackLock) {
                    if (trackOverlay != null) {
                        trackOverlay.remove();
                        trackOverlay = null;
                    }
                }
                // With -1 stored, refreshTrack ignores incoming positions until drawTrack records
                // a new tracked user.
                trackingUserId = -1;
            }
        });
    }

    /**
     * 是否存在共享位置的队员
     */
    public boolean hasShareLocationMembers() {
        // Reflects the id set replaced by loadMemberPositions and adjusted by updateTeamMembers,
        // not what the layer currently shows.
        return !shareLocationUserIds.isEmpty();
    }

    /**
     * 队员图层是否显示
     */
    public boolean isMemberLayerVisible() {
        // False when the layer is not attached.
        return memberPosOverlay != null && memberPosOverlay.isVisible();
    }

    public void centerOnLockedMember() {
        // The default -1 means no member is locked. The map only moves when the locked id is in
        // the sharing set, the layer has a position for it, and that position is not already near
        // the center.
        long lockMemberId = SpUtils.getLong("KEY_LOCK_MEMBER_ID", -1);
        if (shareLocationUserIds.contains(lockMemberId)) {
            LatLng latLng = getMemberLatLng(lockMemberId);
            if(latLng != null && !mapView2.isLatLngNearCenter(latLng)){
                mapView2.moveToLatLng(latLng);
            }
        }
    }

    /**
     * Gives the layer a fresh list of the same positions. getSnippet and getIcon read settings
     * such as KEY_LOCK_MEMBER_ID on each call, so they see the current values. The null check is
     * repeated inside the runnable because remove() may run before it executes.
     */
    public void refreshMemberPosOverlay() {
        if (null != memberPosOverlay) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (memberPosOverlay != null) {
                        List<MemberPosInfo> itemList = memberPosOverlay.getItems();
                        if (itemList != null) {
                            try {
                                // Clears the items, then sets a deep copy instead of the same list
                                // objects. If copying throws, only the stack trace is printed and
                                // the layer keeps its old items.
                                List<MemberPosInfo> newItemList = ListUtil.deepCopy(itemList);
                                memberPosOverlay.setItems(null);
                                memberPosOverlay.setItems(newItemList);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Supplied by subclasses. A null return stops loadMemberPositions and clicks, and drawTrack
     * casts the result to BaseActivity.
     */
    public abstract Activity getActivity();

    /**
     * 加载所有成员的位置
     */
    public void loadMemberPositions() {
        // Without an activity nothing is queried and the layer keeps its current markers.
        if (getActivity() == null) {
            return;
        }
        // These four collections are filled in the background callable and read only in the
        // continuation, which runs after the callable finishes.
        final HashSet<Long> userIds = new HashSet<>();
        final HashMap<Long, ZTeamMemberSimpleInfo> teamInfoMap = new HashMap<>();
        final HashMap<Long, String> nickNameMap = new HashMap<>();
        final List<MemberPosInfo> latestPosList = new LinkedList<>();
        // The background step collects user ids, names and latest positions for whichever mode is
        // active.
        BoltsUtil.excuteInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                //团队模式
                if (isTeamMode()) {
                    //查询当前共享位置的队员
                    List<ZTeamMemberSimpleInfo> members = ZTeamMemberSimpleInfoDB.getInstance().queryShareLocationMembers(SpUtils.getWatchTeamId());
                    // Only share-location members of the watched team are used. Their positions
                    // are limited to the time window returned by getSaveMemberPosTimeMillis.
                    if (!members.isEmpty()) {
                        for (ZTeamMemberSimpleInfo memberSimpleInfoApp : members) {
                            userIds.add(memberSimpleInfoApp.userId);
                            teamInfoMap.put(memberSimpleInfoApp.userId, memberSimpleInfoApp);
                        }
                        //查询最新的位置
                        List<MemberPosInfo> latestPos = MemberPosInfoDB.getInstance().queryLatestList(userIds, SpUtils.getSaveMemberPosTimeMillis());
                        latestPosList.addAll(latestPos);
                    }
                }
                //蓝牙模式
                else if (isBluetoothMode()) {
                    //查询保存位置的时长
                    int seconds = SpUtils.getSaveMemberPosTimeSeconds();
                    // One recent position per user within the window in seconds. The user id is
                    // taken from the value, and the map key is not read.
                    Map<Long, BluetoothPosInfo> map = BluetoothPosDao.getInstance().getRecentPositionByUser(seconds);
                    if (map != null && !map.isEmpty()) {
                        for (Map.Entry<Long, BluetoothPosInfo> entry : map.entrySet()) {
                            BluetoothPosInfo posInfo = entry.getValue();
                            MemberPosInfo memberPosInfo = posInfo.getMemberPosInfo();
                            latestPosList.add(memberPosInfo);
                            long userId = posInfo.userId;
                            String nickName = posInfo.getNickName();
                            userIds.add(userId);
                            nickNameMap.put(userId, nickName);
                        }
                    }
                }
                //过滤自己的位置和无效的坐标
                if (!latestPosList.isEmpty()) {
                    // Drops the signed-in user's own position and invalid coordinates, using the
                    // iterator so removal is legal while traversing. The ids of dropped positions
                    // stay in userIds, so the sharing set can hold ids that have no marker.
                    Iterator<MemberPosInfo> iterator = latestPosList.iterator();
                    while (iterator.hasNext()) {
                        MemberPosInfo posInfo = iterator.next();
                        if (posInfo.userId == AuthManager.getInstance().getUserId() || !GeoUtils.isValidLatLng(posInfo.getLatLng())) {
                            iterator.remove();
                        }
                    }
                }
                // The Boolean result is not read. The continuation works from the captured
                // collections instead.
                return null;
            }
        }, new Continuation<Boolean, Object>() {
            // The layer is always emptied first. The track is cleared only when the tracked user
            // is missing from the sharing set as it was before this load, because the set is
            // replaced later in this method.
            @Override
            public Object then(Task<Boolean> task) {
                //清除上一次的位置
                clearMemberPosOverlay();
                if (!shareLocationUserIds.contains(trackingUserId)) {
                    clearTrack();
                }
                // With a watch team id below 1 the method stops here. The layer is already empty,
                // but the sharing ids, position cache and names keep their previous contents.
                if (SpUtils.getWatchTeamId() < 1) {
                    return null;
                }
                // The sharing set and position cache are replaced, while teamMemberInfos and
                // nickNames are only merged, so old names stay available for lookup.
                shareLocationUserIds.clear();
                memberPosMap.clear();
                shareLocationUserIds.addAll(userIds);
                if (isTeamMode()) {
                    teamMemberInfos.putAll(teamInfoMap);
                }
                if (isBluetoothMode()) {
                    nickNames.putAll(nickNameMap);
                }
                // An empty list resets the layer and track. Otherwise applyMemberPositions
                // replaces every item and re-centers in a posted runnable. The centerMapOnTeam
                // call right after it runs immediately with the unfiltered-by-age list.
                updateMemberPositions(latestPosList);
                centerMapOnTeam(latestPosList);
                return null;
            }
        });
    }

    /**
     * 格式化成员上一次的位置上报时间
     *
     * @param posTimeMillis 位置上报时间（毫秒）
     */
    private static String formatTimeAgo(long posTimeMillis) {
        // Counts whole seconds by integer division. For example, 150000 ms ago gives 150 s and
        // "(2分钟前）", and 7200000 ms gives "(2小时前）". From 360000 s (100 h) on, the text stays at 99
        // hours. A posTimeMillis in the future gives a negative difference, which takes the first
        // branch.
        String timeAgo;
        long secondDiff = (System.currentTimeMillis() - posTimeMillis) / 1000;
        if (secondDiff < 60) {
            timeAgo = "（刚刚）";
        } else if (secondDiff < 3600) {//一小时内
            timeAgo = "(" + (secondDiff / 60) + "分钟前）";
        } else {
            long hours = secondDiff / 3600;
            //最多显示到99小时前
            if (hours > 99) {
                timeAgo = "(99小时前）";
            } else {
                timeAgo = "(" + hours + "小时前）";
            }
        }
        return timeAgo;
    }

    /**
     * Scans the layer's current items and returns the first match. Returns null when the layer is
     * detached, has no items, or does not contain the member.
     */
    public LatLng getMemberLatLng(long memberId) {
        if (null != memberPosOverlay && null != memberPosOverlay.getItems()) {
            for (MemberPosInfo item : memberPosOverlay.getItems()) {
                if (item.userId == memberId) {
                    return item.getLatLng();
                }
            }
        }
        return null;
    }

    @Override
    public void attachToMapView(BaseMapView mapView) {
        // Builds a new cluster layer on the given view each time it is called. Positions can only
        // appear after this has run.
        super.attachToMapView(mapView);
        memberPosOverlay = new MemberOverlayLayer();
        memberPosOverlay.attachToMapView(mapView);
    }

    /**
     * 成员标记图层
     */
    private class MemberOverlayLayer extends ClusterOverlay<MemberPosInfo> {

        /**
         * Picks one representative for the label: the locked member if the cluster contains it,
         * otherwise the item with the highest getIndex, where the earliest item wins ties. An
         * empty cluster leaves userId 0 and time 0, so the label is built from the name "0".
         */
        @Override
        protected String getSnippet(Cluster<MemberPosInfo> cluster) {
            long userId = 0, time = 0;
            MemberPosInfo temp = null;
            long lockMemberId = SpUtils.getLong("KEY_LOCK_MEMBER_ID", -1);
            for (MemberPosInfo item : cluster.getItems()) {
                if (lockMemberId == item.userId) {
                    temp = item;
                    break;
                }
                if (temp == null || temp.getIndex() < item.getIndex()) {
                    temp = item;
                }
            }
            if (temp != null) {
                userId = temp.userId;
                time = temp.time;
            }
            return buildMemberLabel(resolveNickName(userId), time);
        }

        /**
         * Uses the same selection as getSnippet. The lock icon appears when the locked member is
         * in the cluster, because the loop stops at that member. The cluster size is passed with
         * the 20 dp icon size.
         */
        @Override
        protected MarkerIconInfo getIcon(Cluster<MemberPosInfo> cluster) {
            MemberPosInfo maxIndexItem = null;
            long lockMemberId = SpUtils.getLong("KEY_LOCK_MEMBER_ID", -1);
            for (MemberPosInfo item : cluster.getItems()) {
                if (lockMemberId == item.userId) {
                    maxIndexItem = item;
                    break;
                }
                if (maxIndexItem == null || maxIndexItem.getIndex() < item.getIndex()) {
                    maxIndexItem = item;
                }
            }
            //跟随某一个成员
            int iconArrayId;
            if (lockMemberId == (maxIndexItem != null ? maxIndexItem.userId : 0)) {
                iconArrayId = R.drawable.ic_member_lock_pos;
            } else {
                iconArrayId = R.drawable.ic_member_pos;
            }
            return new MarkerIconInfo(iconArrayId, (int) DensityUtils.dpToPx(20), cluster.getSize());
        }

        @Override
        protected String getTitle(Cluster<MemberPosInfo> cluster) {
            return null;
        }

        /**
         * Opens a detail dialog for one member or a cluster dialog for several. Any mode other
         * than team mode takes the bluetooth branch.
         */
        @Override
        protected void onItemClick(Cluster<MemberPosInfo> cluster) {
            if (cluster == null || cluster.getSize() < 1 || getActivity() == null) {
                return;
            }
            //团队模式
            if (isTeamMode()) {
                // Cluster items without a cached team record are skipped, so the dialogs only list
                // members with known info.
                List<ZTeamMemberSimpleInfo> temp = new ArrayList<>(teamMemberInfos.size());
                for (MemberPosInfo item : cluster.getItems()) {
                    ZTeamMemberSimpleInfo info = teamMemberInfos.get(item.userId);
                    if (info != null) {
                        temp.add(info);
                    }
                }
                if (mapView2 != null && getActivity() != null && !temp.isEmpty()) {
                    // Uses the count after filtering, so a multi-member cluster with only one
                    // known member opens the single-member dialog.
                    if (temp.size() < 2) {
                        new MemberLongtitudeDialog(getActivity(), temp.get(0), trackingUserId).show();
                    } else {
                        MemberClusterDialog dialog = new MemberClusterDialog(getActivity());
                        //移到最顶层的那个队员位置
                        MemberPosInfo item = MaxIndexFinder.findMaxIndex(cluster);
                        dialog.setMembers(item.getLatLng(), new LinkedList<>(temp), trackingUserId, mapView2);
                        dialog.show();
                    }
                }
            }
            //蓝牙模式
            else {
                List<BluetoothPosInfo> temp = new ArrayList<>(cluster.getSize());
                for (MemberPosInfo item : cluster.getItems()) {
                    // Queries the store once per cluster item, on the thread that delivers the
                    // click.
                    BluetoothPosInfo posInfo = BluetoothPosDao.getInstance().getLatestPosition(item.userId);
                    if (posInfo != null) {
                        temp.add(posInfo);
                    }
                }
                if (mapView2 != null && getActivity() != null && !temp.isEmpty()) {
                    if (temp.size() < 2) {
                        new MemberLongtitudeDialog(getActivity(), null, temp.get(0), trackingUserId).show();
                    } else {
                        MemberClusterDialog dialog = new MemberClusterDialog(getActivity());
                        //移到最顶层的那个队员位置
                        MemberPosInfo item = MaxIndexFinder.findMaxIndex(cluster);
                        dialog.showBluetoothMembers(item.getLatLng(), temp, trackingUserId, mapView2);
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Falls back to the decimal user id when no name is found or the name is empty, e.g. 1024
     * gives "1024".
     */
    private String resolveNickName(long userId) {
        String name;
        if (isTeamMode()) {
            ZTeamMemberSimpleInfo info = teamMemberInfos.get(userId);
            name = info != null ? info.getUserNickName() : null;
        } else {
            name = nickNames.get(userId);
        }
        return TextUtils.isEmpty(name) ? (userId + "") : name;
    }

    /**
     * Same query and time window as the team branch of loadMemberPositions. It is also used by
     * refreshMembers whatever the current mode is.
     */
    private List<MemberPosInfo> queryLatestPositions(HashSet<Long> userIds) {
        return MemberPosInfoDB.getInstance().queryLatestList(userIds, SpUtils.getSaveMemberPosTimeMillis());
    }

    /**
     * KEY_SHOW_MEMBER_POS_UP_TIME defaults to off and KEY_SHOW_MEMBER_NAME to on. formatTimeAgo
     * never returns an empty string, so an empty timeSnippet means the time is switched off. If
     * both settings are off, the label is "".
     */
    public static String buildMemberLabel(String nickName, long time) {
        String snippet = "";
        String timeSnippet = "";
        if (SpUtils.getBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", false)) {
            timeSnippet += formatTimeAgo(time);
        }
        if (SpUtils.getBoolean("KEY_SHOW_MEMBER_NAME", true) || !TextUtils.isEmpty(timeSnippet)) {
            // Name off and time on: the label is the time text alone.
            if (!SpUtils.getBoolean("KEY_SHOW_MEMBER_NAME", true) && !TextUtils.isEmpty(timeSnippet)) {
                snippet += timeSnippet;
            } else {
                // Name on and time off: the name is cut to 13 by limitedCharLength.
                if (SpUtils.getBoolean("KEY_SHOW_MEMBER_NAME", true) && TextUtils.isEmpty(timeSnippet)) {
                    snippet += StringUtils.limitedCharLength(nickName, 13);
                } else {
                    // Both on: the name gets 13 minus the time text's length as measured by
                    // getChineseCharLength, and the time follows it.
                    int maxLength = 13 - StringUtils.getChineseCharLength(timeSnippet);
                    snippet += StringUtils.limitedCharLength(nickName, maxLength);
                    snippet += timeSnippet;
                }
            }
        }
        return snippet;
    }

    /**
     * 刷新某一个队员的尾迹
     *
     * @param userId 用户ID
     */
    public void refreshTrack(long userId, boolean isBluetoothMember, boolean isShowToast) {
        // Reloads the track only for the user currently tracked. After clearTrack the tracked id
        // is -1.
        if (trackingUserId == userId) {
            loadTrack(userId, isBluetoothMember, isShowToast);
        }
    }

    /**
     * 根据传进来的成员列表更新成员控制器的显示
     */
    private void updateMemberPositions(List<MemberPosInfo> memberPosList) {
        // A null or empty list clears both the markers and the track.
        if (memberPosList == null || memberPosList.isEmpty()) {
            reset();
            return;
        }
        applyMemberPositions(memberPosList, true);
    }

    /**
     * 设置成员位置
     *
     * @param memberPosList  位置列表
     * @param moveLockMember 为true时替换全部成员位置并重新居中
     */
    public void applyMemberPositions(List<MemberPosInfo> memberPosList, boolean moveLockMember) {
        // A null or empty list does nothing. Each other entry is skipped if it is the signed-in
        // user, marked for removal if it is at least effectiveMillis old (0 means no limit), or
        // otherwise cached and shown. For example, with a 600000 ms window, a position 660000 ms
        // old is removed. When moveLockMember is true, all items are replaced and the map is
        // re-centered on the team; when false, only the given items are passed to the layer.
        long lockMemberId = SpUtils.getLong("KEY_LOCK_MEMBER_ID", -1);
        //更新位置
        if (memberPosList != null && !memberPosList.isEmpty()) {
            long id;
            //位置有效时长
            int effectiveMillis = SpUtils.getSaveMemberPosTimeMillis();
            long currentTime = System.currentTimeMillis();
            //需要移除的队员
            HashSet<Long> removedMembers = new HashSet<>();
            List<MemberPosInfo> effectiveList = new LinkedList<>();
            for (MemberPosInfo posInfo : memberPosList) {
                if (posInfo.userId == AuthManager.getInstance().getUserId()) {
                    continue;
                }
                long timeMillisDiff = currentTime - posInfo.time;
                //超过有效时长则不显示
                if (effectiveMillis != 0 && timeMillisDiff >= effectiveMillis) {
                    removedMembers.add(posInfo.userId);
                } else {
                    id = posInfo.userId;
                    memberPosMap.put(id, posInfo);
                    LatLng latLng = posInfo.getLatLng();
                    // Keeps the map on the locked member while its position is away from the
                    // center.
                    if (lockMemberId == id && !mapView2.isLatLngNearCenter(latLng)) {
                        //移动的地图中心
                        mapView2.moveToLatLng(latLng);
                    }
                    // The current mode decides which store refreshTrack reloads the tracked user's
                    // track from.
                    refreshTrack(id, isBluetoothMode(), false);
                    effectiveList.add(posInfo);
                }
            }
            if (!effectiveList.isEmpty() && memberPosOverlay != null) {
                // Sorts oldest to newest by comparing the values instead of subtracting, which
                // avoids long overflow. For example, times 100 and 200 give -1.
                Collections.sort(effectiveList, new Comparator<MemberPosInfo>() {
                    @Override
                    public int compare(MemberPosInfo lhs, MemberPosInfo rhs) {
                        return lhs.time < rhs.time ? -1 : (lhs.time == rhs.time ? 0 : 1);
                    }
                });
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (memberPosOverlay != null) {
                            // setItems replaces the whole list, dropping members missing from this
                            // batch, while updateItems is handed only this batch.
                            if (moveLockMember) {
                                memberPosOverlay.setItems(effectiveList);
                            } else {
                                memberPosOverlay.updateItems(effectiveList);
                            }
                        }
                        if (moveLockMember) {
                            centerMapOnTeam(effectiveList);
                        }
                    }
                });
            }
            // Stale members are removed in a runnable of their own, posted after the update
            // runnable above.
            removeMembers(removedMembers);
        }
    }

    /**
     * 如果地图处于居中队员状态，那么重新居中状态
     */
    private void centerMapOnTeam(List<MemberPosInfo> memberPosList) {
        // Acts only when the map is in team auto-center mode and the list is non-empty. Member
        // points plus the device's accurate location, when available, are given to setTrackPoints,
        // and then the center type is reset.
        if (null != mapView2 &&
                mapView2.getMapAutoCenterType() ==
                        ArcgisMapView.MapAutoCenterType.TypeTeam &&
                null != memberPosList &&
                !memberPosList.isEmpty()) {
            List<LatLng> points = new ArrayList<>(memberPosList.size());
            for (MemberPosInfo posInfo : memberPosList) {
                points.add(posInfo.getLatLng());
            }
            Location location = LocationManager2.getInstance().getAccurateLocation();
            if (null != location) {
                points.add(new LatLng(location.getLatitude(), location.getLongitude(), false));
            }
            mapView2.setTrackPoints(points);
            mapView2.resetCenterType();
        }
    }

    /**
     * Wraps a single id for removeMembers.
     */
    public void removeMember(long userId) {
        List<Long> removedMemberIds = new ArrayList<>(1);
        removedMemberIds.add(userId);
        removeMembers(removedMemberIds);
    }

    /**
     * 移除成员位置
     */
    public void removeMembers(final Collection<Long> removedMemberIds) {
        // Removes markers by user id and clears the track if the tracked user is among them. The
        // sharing set and position cache are left unchanged, so callers such as updateTeamMembers
        // adjust the set themselves.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != memberPosOverlay) {
                    memberPosOverlay.removeItems(removedMemberIds);
                }
                //是否移除轨迹
                for (Long id : removedMemberIds) {
                    // Comparing the Long with the long field unboxes it, so a null id in the
                    // collection would throw here.
                    if (id == trackingUserId) {
                        clearTrack();
                        break;
                    }
                }
            }
        });
    }

    /**
     * 根据团队成员更新变化记录修改在地图上的队员位置
     *
     * @param teamId 团队ID
     * @param dbIds  成员记录的数据库ID
     */
    public void updateTeamMembers(long teamId, HashSet<Long> dbIds) {
        // In the background, reloads the changed member records by database id and keeps only rows
        // of teamId, splitting them into sharing and non-sharing users. The continuation merges
        // every kept record into teamMemberInfos. Non-sharing users are taken out of the sharing
        // set and the layer. Sharing users are added and their latest positions are applied
        // without replacing the other markers.
        final HashMap<Long, ZTeamMemberSimpleInfo> updatedInfos = new HashMap<>();
        BoltsUtil.excuteInBackground(new Callable<Pair<HashSet<Long>, HashSet<Long>>>() {
            @Override
            public Pair<HashSet<Long>, HashSet<Long>> call() {
                List<ZTeamMemberSimpleInfo> dbList = ZTeamMemberSimpleInfoDB.getInstance().queryByDbIds(dbIds);
                //共享位置队员
                HashSet<Long> shareLocationIds = new HashSet<>();
                HashSet<Long> removedIds = new HashSet<>();
                if (!dbList.isEmpty()) {
                    for (ZTeamMemberSimpleInfo item : dbList) {
                        //属于该团队
                        if (item.zTeamId == teamId) {
                            if (item.isShareLocation) {
                                shareLocationIds.add(item.userId);
                            } else {
                                removedIds.add(item.userId);
                            }
                            updatedInfos.put(item.userId, item);
                        }
                    }
                }
                return new Pair<>(shareLocationIds, removedIds);
            }
        }, new Continuation<Pair<HashSet<Long>, HashSet<Long>>, Object>() {
            @Override
            public Object then(Task<Pair<HashSet<Long>, HashSet<Long>>> task) {
                teamMemberInfos.putAll(updatedInfos);
                Pair<HashSet<Long>, HashSet<Long>> result = task.getResult();
                //移除队员
                if (!result.second.isEmpty()) {
                    //移除对应的成员位置
                    shareLocationUserIds.removeAll(result.second);
                    removeMembers(result.second);
                }
                //新增的队员
                if (!result.first.isEmpty()) {
                    //新增的共享位置的队员
                    shareLocationUserIds.addAll(result.first);
                    // This query runs in the continuation, not in the background callable.
                    List<MemberPosInfo> positions = queryLatestPositions(result.first);
                    applyMemberPositions(positions, false);
                }
                return null;
            }
        });
    }

    /**
     * 根据队员的用户ID加载尾迹
     */
    public void loadTrack(final long userId, boolean isBluetoothMember, final boolean isShowToast) {
        // A bluetooth member with an activity gets up to 5000 recent points in the background, and
        // the track is drawn only if bluetooth mode still holds and the task did not fault. Every
        // other case reads up to 2000 points from MemberPosInfoDB synchronously on the caller's
        // thread. isShowToast is passed as both the reminder flag and the fit-to-track flag.
        if (isBluetoothMember && getActivity() != null) {
            BoltsUtil.excuteInBackground(new Callable<List<MemberPosInfo>>() {
                @Override
                public List<MemberPosInfo> call() {
                    List<MemberPosInfo> temp = new ArrayList<>();
                    List<BluetoothPosInfo> positions = BluetoothPosDao.getInstance().getRecentPositions(userId, 5000);
                    for (BluetoothPosInfo bluetoothPosInfo : positions) {
                        if (GeoUtils.isValidCoordinate(bluetoothPosInfo.latitude, bluetoothPosInfo.longitude)) {
                            temp.add(bluetoothPosInfo.getMemberPosInfo());
                        }
                    }
                    return temp;
                }
            }, new Continuation<List<MemberPosInfo>, Object>() {
                @Override
                public Object then(Task<List<MemberPosInfo>> task) {
                    if (!task.isFaulted()) {
                        List<MemberPosInfo> data = task.getResult();
                        if (isBluetoothMode()) {
                            drawTrack(userId, data, isShowToast, isShowToast);
                        }
                    }
                    return null;
                }
            });
        } else {
            List<MemberPosInfo> data = MemberPosInfoDB.getInstance().queryMemberTrack(userId, 2000);
            drawTrack(userId, data, isShowToast, isShowToast);
        }
    }

    /**
     * 绘制队员尾迹
     */
    private void drawTrack(long userId, List<MemberPosInfo> memberPosInfos, boolean isRemind, boolean isShowToast) {
        // The check for fewer than two points is made before coordinates are filtered, so the
        // drawn line can still end up with fewer than two points. When there is no data, the track
        // is cleared and, if isRemind is set, a notice is shown for 2000 ms.
        if (memberPosInfos == null || memberPosInfos.size() < 2) {
            clearTrack();
            if (isRemind) {
                ToastManager.showTextForDuration("暂没有尾迹数据", 2000);
            }
        } else {
            ((BaseActivity) getActivity()).showLoading("加载中...");
            final List<LatLng> temp = new ArrayList<>();
            for (MemberPosInfo memberPosInfo : memberPosInfos) {
                if (GeoUtils.isValidCoordinate(memberPosInfo.latitude, memberPosInfo.longtitude)) {
                    temp.add(new LatLng(memberPosInfo.latitude, memberPosInfo.longtitude, false));
                }
            }
            // Reuses the existing line when there is one, otherwise creates it with the ARGB color
            // 0XFF5EBCE8 and the stroke width from settings. The tracked id is set under the same
            // lock.
            synchronized (trackLock) {
                if (trackOverlay != null) {
                    trackOverlay.updatePoints(temp, CoordinateCorrectType.gps);
                } else {
                    trackOverlay = new GraphicLine(0XFF5EBCE8,
                            SpUtils.getLineStrokeWidth());
                    trackOverlay.attachToMapView(mapView2);
                    trackOverlay.updatePoints(temp, CoordinateCorrectType.gps);
                }
                trackingUserId = userId;
            }
            // When set, the map is fitted to the track points and leaves its auto-center mode.
            if (isShowToast) {
                mapView2.setTrackPoints(temp);
                mapView2.resetCenterType();
            }
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    /**
     * 更新选中的成员，重新渲染到地图上
     *
     * @param memberIds 成员ID集合
     */
    public void refreshMembers(@NonNull final HashSet<Long> memberIds) {
        // Only ids in the current sharing set are queried, and this check runs on the background
        // thread. When none match, the result is null.
        BoltsUtil.excuteInBackground(new Callable<List<MemberPosInfo>>() {
            @Override
            public List<MemberPosInfo> call() {
                //需要更新位置的成员id
                HashSet<Long> updateMemberIds = new HashSet<>();
                for (Long id : memberIds) {
                    //只更新共享位置的成员
                    if (shareLocationUserIds.contains(id)) {
                        updateMemberIds.add(id);
                    }
                }
                List<MemberPosInfo> posInfos = null;
                if (!updateMemberIds.isEmpty()) {
                    //查询选中成员最新位置
                    posInfos = queryLatestPositions(updateMemberIds);
                }
                return posInfos;
            }
        }, new Continuation<List<MemberPosInfo>, Object>() {
            @Override
            public Object then(Task<List<MemberPosInfo>> task) {
                if (!task.isFaulted()) {
                    List<MemberPosInfo> posInfos = task.getResult();
                    // A null or empty result leaves the markers unchanged, because
                    // applyMemberPositions checks for it.
                    applyMemberPositions(posInfos, false);
                }
                return null;
            }
        });
    }

    /**
     * Name used outside team mode. A later loadMemberPositions in bluetooth mode can overwrite it
     * through putAll.
     */
    public void setNickName(long userId, String nickName){
        nickNames.put(userId, nickName);
    }

    /**
     * Does not change the layer and returns null. The same holds for setVisible below.
     */
    @Override
    public MapOverlay setZIndex(int zIndex) {
        return null;
    }

    @Override
    public MapOverlay setVisible(boolean visible) {
        return null;
    }

    /**
     * No setup is done here; the marker layer is built in attachToMapView.
     */
    @Override
    protected void onMapReady() {

    }

    /**
     * Always reports 0.
     */
    @Override
    public int getZIndex() {
        return 0;
    }
}
