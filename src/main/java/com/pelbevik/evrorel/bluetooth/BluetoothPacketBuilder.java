/*
 * Builds the binary packets sent to a connected hand microphone over Bluetooth, and gathers the
 * positions that go into them. Every builder starts from newPacketBuffer, which writes the "**BLU"
 * marker and an 8-byte sender id in big-endian order. The builder then appends a type byte,
 * fixed-size records, team ids and a 12-byte name from encodeName12, ends with CRLF and cuts the
 * buffer with toTrimmedBytes. Own positions come from pending track points, the recording track or
 * the current location; shared member positions come from local databases. Team id Long.MAX_VALUE
 * stands for the broadcast group, both in the team-id set and in the share-position setting.
 */
package com.pelbevik.evrorel.bluetooth;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import app.toast.ToastManager;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.android.entity.input.UserPosInfo;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.db.BluetoothPosDao;
import com.pelbevik.evrorel.bluetooth.entity.BleSendDataBean;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothPos;
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;
import com.pelbevik.evrorel.tools.business.models.UserCallInfo;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.MemberPosInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.io.file.ShareLocationPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.mockgps.NmeaParser;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.DeviceUtil;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class BluetoothPacketBuilder {
    /**
     * Terminator appended as the last two bytes of every packet built here.
     */
    public static final byte[] LINE_BREAK_BYTES = "\r\n".getBytes();
    /**
     * Upper bound on own positions per packet; longer point lists are thinned by downsamplePoints
     * to this count.
     */
    private static final int MAX_POINTS_PER_PACKET = 5;
    /**
     * Matches one whole sentence: "$", a body without "*" or "$", "*", an optional two-digit
     * uppercase hex checksum, then CRLF.
     */
    private static Pattern NMEA_SENTENCE_PATTERN;
    private static final String LAST_BROADCAST_TIME_KEY = "KEY_BLUE_TOOTH_LAST_BROADCAST_TIME";

    /**
     * Returns 0 when no broadcast time has been stored yet.
     */
    public static long getLastBroadcastTime() {
        return SpUtils.getLong(LAST_BROADCAST_TIME_KEY, (long) 0);
    }

    public static void setLastBroadcastTime(long time) {
        SpUtils.setLong(LAST_BROADCAST_TIME_KEY, time);
    }

    static {
        NMEA_SENTENCE_PATTERN = Pattern.compile("\\$([^*$]*)\\*([0-9A-F][0-9A-F])?\r\n");
    }

    /**
     * 收集所有可以推送给手麦的位置
     */
    public static ArrayList<BluetoothPos> collectBluetoothPositions() {
        ArrayList<BluetoothPos> positions = new ArrayList<>();

        // Without a connected device nothing is collected, so callers get an empty list rather
        // than null.
        if (!isBluetoothConnected()) {
            return positions;
        }

        // While a track is recording, the pending track points are preferred; the current location
        // is only a fallback when none are pending.
        if (TrackRecorder.getInstance().hasCurrentTrack()) {
            ArrayList<LineLatlng> points = getTrackPointsForSend();
            if (!points.isEmpty()) {
                for (LineLatlng point : points) {
                    positions.add(new BluetoothPos(
                            (float) point.gpsLatlng.longitude,
                            (float) point.gpsLatlng.latitude,
                            (short) point.altitude,
                            point.time));
                }
            } else {
                addCurrentLocation(positions);
            }
        } else {
            addCurrentLocation(positions);
        }
        return positions;
    }

    /**
     * 获取当前位置
     */
    public static Location getCurrentLocation() {
        return LocationManager2.getInstance().getAccurateLocation();
    }

    private static byte[] getSenderNameBytes() {
        return encodeName12(getSenderName());
    }

    /**
     * Falls back to "BRAND:MODEL" of the device when no one is logged in.
     */
    private static String getSenderName() {
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        //昵称按照UTF-8编码，最多占用12个字节，不足12字节右侧补零（0x00），超过12字节则截取
        return authInfo == null ? (android.os.Build.BRAND + ":" + android.os.Build.MODEL) : authInfo.getNikeName();
    }

    @NonNull
    private static ArrayList<LineLatlng> getTrackPointsForSend() {
        // Reads the points queued for sending, thins them to at most five, then clears the queue.
        // Each queued point is therefore handed out once, and points dropped by thinning are
        // discarded with the rest.
        ArrayList<LineLatlng> points = TrackPointDB.getInstace().getForSendPoints();
        if (points == null || points.isEmpty()) {
            return new ArrayList<>();
        }
        if (points.size() > MAX_POINTS_PER_PACKET) {
            points = downsamplePoints(points, MAX_POINTS_PER_PACKET);
        }
        TrackPointDB.getInstace().clearForSendPoints();
        return points;
    }

    /**
     * Also shows a "not connected" toast when no device is connected, and returns an empty set so
     * buildPosPacket yields an empty packet.
     */
    public static HashSet<Long> getShareLocationTeamIds() {
        HashSet<Long> teamIds = new HashSet<>();
        if (!isBluetoothConnected()) {
            ToastManager.showResource(R.string.handmic_not_connected, false);
            return teamIds;
        }
        List<ZTeamInfoApp> queryedTeams = ZTeamInfoAppDB.getInstance().queryShareLocations();
        if (queryedTeams != null && !queryedTeams.isEmpty()) {
            for (ZTeamInfoApp queryed : queryedTeams) {
                teamIds.add(queryed.zTeamId);//所有对讲组要分享位置的id
            }
        }
        // Long.MAX_VALUE is the id of the broadcast group, matched again in
        // getSharedMemberPositions.
        if (ShareLocationPrefs.isShareLocation()) {//自己需要分享需要添加上广播团队id
            teamIds.add(Long.MAX_VALUE);
        }
        return teamIds;
    }

    private static boolean isBluetoothConnected() {
        return BtConnectionManager.getInstance().isAnyConnected();
    }

    /**
     * 获取需要推送给手麦的共享组队成员位置
     */
    public static LinkedList<UserPosInfo> getSharedMemberPositions() {
        LinkedList<UserPosInfo> sharedPosInfos = new LinkedList<>();
        // A stored id of zero or less means no team is chosen, so an empty list is returned.
        long teamIdForSharePos = SpUtils.getTeamIdForSharePos();
        if (teamIdForSharePos <= 0) {
            return sharedPosInfos;
        }
        if (teamIdForSharePos == Long.MAX_VALUE) {// 广播位置
            // In broadcast mode the positions come from those received over Bluetooth. Accuracy
            // and speed are not available there and are sent as 0.
            Map<Long, BluetoothPosInfo> onlineMembers = BluetoothPosDao.getInstance().getRecentPositionByUser(60);
            if (!onlineMembers.isEmpty()) {
                Iterator<Map.Entry<Long, BluetoothPosInfo>> iterator = onlineMembers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, BluetoothPosInfo> member = iterator.next();
                    BluetoothPosInfo posInfo = member.getValue();
                    sharedPosInfos.add(new UserPosInfo(member.getKey(),
                            new PosInfo((byte) 0, (byte) 1,
                                    posInfo.longitude, posInfo.latitude, posInfo.altitude,
                                    0, 0, posInfo.gmtTime),
                            posInfo.nickName));
                }
            }
        } else {
            List<ZTeamMemberSimpleInfo> zTeamMembers = ZTeamMemberSimpleInfoDB.getInstance().queryShareLocationMembers(teamIdForSharePos);
            if (!zTeamMembers.isEmpty()) {
                Set<Long> userIds = new HashSet<>();
                Map<Long, ZTeamMemberSimpleInfo> queryedSimpleInfos = new HashMap<>();
                for (ZTeamMemberSimpleInfo queryedZTeamSimpleInfo : zTeamMembers) {
                    userIds.add(queryedZTeamSimpleInfo.userId);
                    queryedSimpleInfos.put(queryedZTeamSimpleInfo.userId, queryedZTeamSimpleInfo);
                }
                // In team mode the latest stored position of each sharing member is read, and
                // positions at least one hour old (60 * 60 * 1000 = 3,600,000 ms) are skipped. The
                // user's own position is skipped too.
                List<MemberPosInfo> listPosition = MemberPosInfoDB.getInstance().queryLatestList(userIds, 0);
                if (!listPosition.isEmpty()) {
                    long validTime = System.currentTimeMillis() - (60 * 60) * 1000;
                    long myUserId = AuthManager.getInstance().getUserId();
                    for (MemberPosInfo queryedMemberPosInfo : listPosition) {
                        if (queryedMemberPosInfo.time <= validTime || queryedMemberPosInfo.userId == myUserId) {
                            continue;
                        }
                        sharedPosInfos.add(new UserPosInfo(queryedMemberPosInfo.userId,
                                new PosInfo((byte) 0, (byte) 1,
                                        queryedMemberPosInfo.longtitude, queryedMemberPosInfo.latitude, queryedMemberPosInfo.altitude,
                                        queryedMemberPosInfo.accuracy, queryedMemberPosInfo.speed, queryedMemberPosInfo.time),
                                queryedSimpleInfos.get(queryedMemberPosInfo.userId).teamNickName));
                    }
                }
            }
        }
        // Sorting newest first matters because sendSharedPositions trims from the end, so the
        // oldest positions are the ones dropped.
        Collections.sort(sharedPosInfos, new Comparator<UserPosInfo>() {
            @Override
            public int compare(UserPosInfo o1, UserPosInfo o2) {
                //倒序排列
                return (int) (o2.posInfo.time - o1.posInfo.time);
            }
        });
        return sharedPosInfos;
    }

    /**
     * 添加当前位置到List中。当没有位置信息时，不添加
     */
    public static void addCurrentLocation(ArrayList<BluetoothPos> sharedPosInfos) {
        BluetoothPos selfInfo = getCurrentBluetoothPos();
        if (selfInfo != null) {
            sharedPosInfos.add(selfInfo);
        }
    }

    /**
     * 获取当前位置信息
     */
    public static BluetoothPos getCurrentBluetoothPos() {
        // Returns null when no location is known; otherwise the longitude, latitude and altitude
        // are narrowed to float and short.
        Location location = getCurrentLocation();
        if (location == null) {
            return null;
        }
        BluetoothPos selfInfo = new BluetoothPos((float) location.getLongitude(),
                (float) location.getLatitude(), (short) location.getAltitude(),
                location.getTime());
        return selfInfo;
    }

    /**
     * 构建位置信息数据包
     */
    public static byte[] buildPosPacket(List<BluetoothPos> sharedPosInfos, HashSet<Long> teamIds) {
        // Empty team ids or empty positions give a zero-length array. A null result means only
        // that newPacketBuffer could not find a sender id.
        if (teamIds == null || teamIds.isEmpty()) {
            return new byte[0];
        }
        if (sharedPosInfos == null || sharedPosInfos.isEmpty()) {
            return new byte[0];
        }
        ByteBuffer buf = newPacketBuffer(1024);
        if (buf == null) {
            return null;
        }

        // Layout: 13-byte header, type, count, 14 bytes per point, flag 2, team count, 8 bytes per
        // team, 12-byte name and CRLF. Five points and two teams come to 13+2+70+2+16+12+2 = 117
        // bytes, well inside 1024.
        buf.put((byte) 0);// type=0位置信息
        // The count is a single byte, so callers keep the list short; the track paths cap it at
        // five.
        buf.put((byte) sharedPosInfos.size());// 发送的点数
        for (BluetoothPos posInfo : sharedPosInfos) {
            writePos(buf, posInfo);
        }

        buf.put((byte) 2);// 共享位置广播标志，后面有发送给那些teamID的位置
        buf.put((byte) teamIds.size());//广播的团队数量
        // 广播的团队id列表
        for (Long teamId : teamIds) {
            buf.putLong(teamId.longValue());
        }

        buf.put(getSenderNameBytes());

        //结束符
        buf.put(LINE_BREAK_BYTES);
        return toTrimmedBytes(buf);
    }


    public static List<LineLatlng> getRecordingTrackPoints(long firstPointTime, long lastPointTime) {
        // Same thinning rule as the pending-point path, applied to the recorded points between the
        // two times. The query result is assumed non-null here.
        List<LineLatlng> points = TrackPointDB.getInstace().getRecordingTrackPoint(firstPointTime, lastPointTime);
        if (points.size() > MAX_POINTS_PER_PACKET) {
            points = downsamplePoints(points, MAX_POINTS_PER_PACKET);
        }
        return points;
    }

    /**
     * 解析导航数据
     *
     * @param wpl 数据行
     * @return 导航数据
     */
    public static NmeaParser.WaypointSentence parseGpwplSentence(String wpl) {
        // Returns null for empty input, for text that NmeaParser does not see as a waypoint
        // sentence, for text that fails the sentence pattern, or for text that parses to another
        // sentence type.
        if (!TextUtils.isEmpty(wpl)) {
            if (!NmeaParser.isWaypointSentence(wpl)) {
                return null;
            }
            String nmeaSentence;
            // Only the part from "$GPWPL" up to and including the first CRLF after it is parsed,
            // so any leading bytes are ignored.
            int startIndex = wpl.indexOf("$GPWPL");
            if (startIndex >= 0) {
                int end = wpl.indexOf("\r\n", startIndex);
                // indexOf returned -1 (so end + 2 is 1): no CRLF follows. One is appended so the
                // substring can still end with CRLF as the pattern requires. For "$GPWPL,...*1F",
                // end becomes length - 2 and then, after += 2, the full length.
                if (end + 2 == 1) {
                    wpl = wpl + "\r\n";
                    end = wpl.length() - 2;
                }
                end += 2;
                if (end > startIndex) {
                    nmeaSentence = wpl.substring(startIndex, end);
                    if (NMEA_SENTENCE_PATTERN.matcher(nmeaSentence).matches()) {
                        Object parsedSentence = NmeaParser.parseSentence(nmeaSentence);
                        if (parsedSentence != null && parsedSentence instanceof NmeaParser.WaypointSentence) {
                            return (NmeaParser.WaypointSentence) parsedSentence;
                        }
                    } else {
                        LogUtil.w("获得的数据：" + nmeaSentence + " ，不是定位数据");
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes one 14-byte point record: float longitude, float latitude, short altitude and int
     * time in seconds.
     */
    public static void writePos(ByteBuffer buf, BluetoothPos bluetoothPos) {
        buf.putFloat(bluetoothPos.longitude);
        buf.putFloat(bluetoothPos.latitude);
        buf.putShort(bluetoothPos.altitude);
        buf.putInt(bluetoothPos.timeSec);
    }

    //发送共享位置
    public static void sendSharedPositions(LinkedList<UserPosInfo> sharedPosInfos) {
        if (sharedPosInfos == null || sharedPosInfos.isEmpty()) {
            return;
        }
        //最多发送6个
        while (sharedPosInfos.size() > 6) {
            sharedPosInfos.removeLast();
        }
        byte[] positionsPacket = buildSharedPositionsPacket(sharedPosInfos);
        if (positionsPacket == null) {
            return;
        }
        BtConnectionManager.getInstance().sendData(positionsPacket, sharedPosInfos.size(), 3);
        FloatLogUtil.e(AppContext.getContext(), "手麦<--发送" + sharedPosInfos.size() + "个共享队伍成员位置");
    }

    /**
     * Returns null for an empty list or when no sender id is available.
     */
    public static byte[] buildSharedPositionsPacket(@NonNull List<UserPosInfo> sharedPosInfos) {
        if (sharedPosInfos.isEmpty()) {
            return null;
        }
        ByteBuffer buf = newPacketBuffer(1024);
        if (buf == null) {
            return null;
        }

        buf.put((byte) 3);// type=3共享组队成员位置
        buf.put((byte) sharedPosInfos.size());// 点数
        // Each record is 34 bytes: 8-byte user id, 12-byte name, float longitude, float latitude,
        // short altitude and int seconds since DateUtil.TIME_BASE_MILLIS.
        for (UserPosInfo posInfo : sharedPosInfos) {
            buf.putLong(posInfo.userId.longValue());
            buf.put(encodeName12(posInfo.nickName));
            buf.putFloat((float) posInfo.posInfo.longtitude);
            buf.putFloat((float) posInfo.posInfo.latitude);
            buf.putShort((short) posInfo.posInfo.altitude);
            buf.putInt((int) ((posInfo.posInfo.time - DateUtil.TIME_BASE_MILLIS) / 1000));
        }

        buf.put((byte) 1);// 1个对讲组ID，指定本次定位发送给哪个对讲组
        // The target group is the stored share-position team id, which may be Long.MAX_VALUE for
        // broadcast.
        buf.putLong(SpUtils.getTeamIdForSharePos());
        buf.put(getSenderNameBytes());

        buf.put(LINE_BREAK_BYTES);
        return toTrimmedBytes(buf);
    }

    /**
     * 构建SOS或者Call包
     *
     * @param userId 用户ID
     * @return 包
     */
    public static byte[] buildCallPacket(long userId) {
        // Returns null when no device is connected, when no sender id is available, or when no
        // current location is known. In the last case the buffer is already partly filled and is
        // discarded.
        if (!isBluetoothConnected()) {
            return null;
        }

        ByteBuffer buf = newPacketBuffer(512);
        if (buf == null) {
            return null;
        }
        buf.put((byte) 2);// 2表示SOS/Call信息
        // 用户ID
        buf.putLong(userId);
        //type：0=Call，1=SOS
        UserCallInfo userCallInfo = UserCallInfo.get();
        //若没有呼叫信息，或者有网络，使用Call
        if (userCallInfo == null) {
            // The packet is an SOS only when call info exists and no usable network is available;
            // every other case sends a Call. Layout: header 13, type 2, user id 8, call kind 1,
            // count 1, point 14, stop byte 1, name 12 and CRLF 2, which is 53 bytes.
            buf.put((byte) 0);//Call请求
        } else {
            if (NetworkUtils.isUseable()) {//若有网络就Call
                buf.put((byte) 0);
            } else {
                buf.put((byte) 1);//Sos请求
            }
        }
        //1个位置信息
        BluetoothPos bluetoothPos = getCurrentBluetoothPos();
        if (bluetoothPos == null) {
            // 没有位置信息时，不允许发送
            return null;
        }

        buf.put((byte) 1);
        writePos(buf, bluetoothPos);

        //最后一个停止标志
        buf.put((byte) 0);
        // name 发送给name12
        buf.put(userCallInfo != null && !TextUtils.isEmpty(userCallInfo.fullName) ? encodeName12(userCallInfo.fullName) :
                getSenderNameBytes());
        //结束符
        buf.put(LINE_BREAK_BYTES);
        return toTrimmedBytes(buf);
    }

    public static BleSendDataBean buildTrackPacket(long firstPointTime, long lastPointTime) {
        // No packet is built without a GPS connection.
        if (!EvrorelApplication.getInstance().isGpsConnected()) {
            return null;
        }
        // Shows a toast and yields an empty set when no device is connected. buildPosPacket then
        // returns a zero-length packet, which is still wrapped below.
        HashSet<Long> shareLocationTeamIds = getShareLocationTeamIds();
        ArrayList<BluetoothPos> bluetoothPositions = new ArrayList<>();
        List<LineLatlng> pointList = getRecordingTrackPoints(firstPointTime, lastPointTime);
        if (!pointList.isEmpty()) {
            int pointSize = pointList.size();
            for (int i = 0; i < pointSize; i++) {
                LineLatlng point = pointList.get(i);
                bluetoothPositions.add(new BluetoothPos(
                        (float) point.gpsLatlng.longitude,
                        (float) point.gpsLatlng.latitude,
                        (short) point.altitude,
                        point.time));
            }
        } else {
            // With no recorded points in the range, the single current location is sent; if that
            // is also unknown, the list stays empty and the packet is zero-length.
            addCurrentLocation(bluetoothPositions);
        }
        byte[] packet = BluetoothPacketBuilder.buildPosPacket(bluetoothPositions, shareLocationTeamIds);
        // The packet may be empty or null here; the bean carries it together with the number of
        // points.
        return new BleSendDataBean(packet, bluetoothPositions.size(), 2);
    }

    @SuppressLint("MissingPermission")
    public static ByteBuffer newPacketBuffer(int capacity) {
        ByteBuffer buf = ByteBuffer.allocate(capacity);
        buf.order(ByteOrder.BIG_ENDIAN);

        //char[6] 固定值 "**BLU"
        try {
            // The header is the five UTF-8 bytes of "**BLU" followed by the 8-byte id, 13 bytes in
            // all, so toTrimmedBytes never sees an empty buffer from here.
            buf.put("**BLU".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        //长整型4字构成   识别码/用户ID
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        long flag = 0;
        // A logged-in user is identified by user id; otherwise the device id string is converted
        // to a long.
        if (authInfo == null){//用户未登录，使用设备ID
            String deviceId = DeviceUtil.getDeviceId();
            if (deviceId != null) {
                flag = StringFormatUtil.stringToLong(deviceId);
            }
        }else {
            flag = authInfo.userId;
        }
        // An id below 1 (no login and no usable device id) makes every builder return null instead
        // of sending.
        if (flag < 1){
            return null;
        }
        buf.putLong(flag);
        return buf;
    }

    /**
     * 降低点数
     */
    private static ArrayList<LineLatlng> downsamplePoints(List<LineLatlng> points, int maxCount) {
        //保留第一个和最后一个点
        ArrayList<LineLatlng> newPoints = new ArrayList<LineLatlng>();
        // The returned list holds the first point, then the last point, then the chosen inner
        // points, so it is not in time order. The passed list loses its first and last elements.
        newPoints.add(points.get(0));
        newPoints.add(points.get(points.size() - 1));
        points.remove(0);
        points.remove(points.size() - 1);
        // Example: 12 points leave 10 inner points, so step = 10 / 3 ≈ 3.33; positions 3.33, 6.67, 10
        // round to 3, 7, 10 and give inner indices 2, 6, 9.
        double i = (double) points.size() / (maxCount - 2);
        // The "#" pattern rounds to a whole number (half-even by default), turning each fractional
        // step position into a 1-based inner position.
        DecimalFormat df = new DecimalFormat("#");
        double pos = i;
        for (int j = 0; j < maxCount - 2; j++) {
            String p = df.format(pos);
            int position = (int) Double.parseDouble(p);
            int index = position - 1;
            // With more than five input points the step is at least 4/3, so the rounded position
            // is at least 1 and the index never goes below 0. The bound check guards the upper
            // end.
            if (index < points.size()) {
                newPoints.add(points.get(index));
                pos += i;
            }
        }
        return newPoints;
    }

    /**
     * NICKNAME limit size to [maxLength] and encode by UTF-8. The bytes's length is 12 bytes,
     * will right-fill with 0x00 if size less than 12 and cut with maxLength.
     *
     * @param str raw string.
     * @return encoded bytes.
     */
    @NonNull
    public static byte[] encodeName12(@NonNull String str) {
        // A null or failing input is caught and yields twelve zero bytes instead of an exception.
        // "Bob" gives three bytes followed by nine zeros.
        final int maxLength = 12;
        try {
            // Arrays.copyOf pads with zeros or cuts to exactly twelve bytes, whatever length the
            // limited string encodes to.
            return Arrays.copyOf(
                    StringFormatUtil.limitedString(str.trim(), "UTF-8", maxLength)
                            .getBytes("UTF-8"), maxLength);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return new byte[maxLength]; // all filled with 0s
    }

    @Nullable
    public static byte[] toTrimmedBytes(@NonNull ByteBuffer buf) {
        // Only the bytes written so far, up to the position, belong to the packet; the rest of the
        // backing array is unused capacity.
        int size = buf.position();
        if (size < 1) {
            return new byte[0];
        }
        return Arrays.copyOfRange(buf.array(), 0, size);
    }
}
