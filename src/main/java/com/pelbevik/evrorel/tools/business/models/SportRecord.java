/*
 * SportRecord is an ORMLite-persisted sport record that can be built from a local Track, from
 * server TrackInfo, from a server SportRecordNew, or from a manual start and end time. From its
 * stored totals it derives recording time, calories, average speeds and pace, and it builds the
 * share card entries, the share text and the upload object. Detailed track data is loaded lazily
 * and cached in mTtkTrackInfo. The loader checks memory first, then the local ttk file, then a ttk
 * file cached or downloaded by ttkFileId, and last a legacy KML downloaded by serverId and
 * converted into a TtkTrackInfo. saveToTrack reuses that loaded data to write a local Track with
 * its history points, and the address getters fill empty start and end names by asynchronous
 * reverse geocoding, saving them back to the row.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.DateUtil;
import app.util.NetworkUtils;
import app.util.GeoUtils;
import app.util.NumberUtils;
import app.util.TimeUtils;
import app.util.StringFormatUtil;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.SportRecordNew;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.TtkManager;
import com.pelbevik.evrorel.tools.competition.model.MatchInfo;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;
import com.pelbevik.evrorel.tools.utils.TrackPathUtil;
import com.pelbevik.evrorel.tools.utils.sport.KmlSportInfo;
import com.pelbevik.evrorel.tools.utils.sport.SportKmlUtil;
import com.evrorel.common.TrackBaseInfo;
import com.evrorel.common.ttk.GpsLocation;
import com.evrorel.common.ttk.GpsLocations;
import com.evrorel.common.ttk.MarkPoint;
import com.evrorel.common.ttk.MarkpointAttachement;
import com.evrorel.common.ttk.SportInfo;
import com.evrorel.common.ttk.TrackInfo;
import com.evrorel.common.ttk.TrackInfoAuthor;
import com.evrorel.common.ttk.TtkJsonInfo;
import com.evrorel.model.ResultCallback;

import bolts.Continuation;

import java.io.File;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 运动记录实体类
 *
 */
@DatabaseTable
public class SportRecord implements Serializable{

    private static final long serialVersionUID = 13235743456264l;
    /** id ，主键，自动生成，用于本地建立索引 */
    @DatabaseField(generatedId = true)
    public long id;
    /** 名称 */
    @DatabaseField(defaultValue = "")
    public String name = "";
    /** 运动类型 */
    @DatabaseField(defaultValue = "1")
    public int sportType = 1;
    /**
     * Empty means unknown: getStartPointName then starts a reverse-geocode lookup, and the server
     * constructor overwrites it with the server value.
     */
    @DatabaseField(defaultValue = "")
    public String startAddressName = "";
    @DatabaseField(defaultValue = "")
    public String endAddressName = "";
    /** 开始时间 */
    @DatabaseField(defaultValue = "0")
    public long startTime;
    /** 结束时间 */
    @DatabaseField(defaultValue = "0")
    public long endTime;
    /** 总耗时长 */
    @DatabaseField(defaultValue = "0")
    public long totalTime;
    /** 热量消耗 */
    @DatabaseField(defaultValue = "0")
    public float calorie;
    /** 数据来源 : 0、正常记录 1、日常记录手动 2、计步 3、Garmin*/
    @DatabaseField(defaultValue = "0")
    @SportSource
    public int source = SourceNormal;
    /** 服务端编号 */
    @DatabaseField(defaultValue = "0")
    public long serverId;
    /** 用户编号 */
    @DatabaseField(defaultValue = "0")
    public long userId;
    /** 轨迹文件编号 */
    @DatabaseField(defaultValue = "0")
    public long ttkFileId;
    /** 关联的服务端轨迹ID 冗余字段  */
    @DatabaseField(defaultValue = "0")
    public long serverTrackId;

    /** 开始点纬度 */
    @DatabaseField(defaultValue = "0")
    public double startPointLat;
    /** 开始点经度 */
    @DatabaseField(defaultValue = "0")
    public double startPointLon;
    /** 结束点纬度 */
    @DatabaseField(defaultValue = "0")
    public double endPointLat;
    /** 结束点经度 */
    @DatabaseField(defaultValue = "0")
    public double endPointLon;
    /** 总距离(m) */
    @DatabaseField(defaultValue = "0")
    public double totalDistance;
    /** 暂停时间 */
    @DatabaseField(defaultValue = "0")
    public long pauseTime;
    /** 总上升(m) */
    @DatabaseField(defaultValue = "0")
    public float totalUp;
    /** 总下降(m) */
    @DatabaseField(defaultValue = "0")
    public float totalDown;
    /** 总步数 */
    @DatabaseField(defaultValue = "0")
    public int steps;
    /**
     * Local Track id; the constructors leave it at 0 when isGarmin is true, and saveToTrack
     * rewrites it in the database through SportRecordDB.updateTrackId.
     */
    @DatabaseField(defaultValue = "0")
    public int trackId;

    /** 本地缓存文件路径  */
    @DatabaseField(defaultValue = "")
    public String ttkFilePath;
    /** 是否存在风险 0否 1是 */
    @DatabaseField
    public int warnFlag = 0;

    /** 运动记录目录（旧版运动点表 SportPoint 的附件和轨迹点文件所在目录） */
    public String filePath = "";
    /** 历史点数量（旧版运动点表） */
    public int pointNums;
    /** 附件总大小（旧版运动点表） */
    public long attachFileTolalSize;

    /**
     * Cached result of loadDetailInfo; transient, so a deserialized copy starts with null and
     * loads again, and once set it is returned as is by every later load.
     */
    private transient TtkTrackInfo mTtkTrackInfo = null;


    /**
     * Values of the source column; SourceManual and SourceStep get the short share text, while
     * SourceNormal and SourceGarmin count as sources with a normal track.
     */
    public static final int SourceNormal = 0;
    public static final int SourceManual = 1;
    public static final int SourceStep = 2;
    public static final int SourceGarmin = 3;

    /** 与本地数据库对应的字段： */
    public static final String FIELD_ID = "id";
    /**
     * These strings must equal the annotated field names, because ORMLite uses a field's name as
     * its column name unless one is given.
     */
    public static final String FIELD_USER_ID = "userId";
    public static final String FIELD_SERVER_ID = "serverId";
    public static final String FIELD_SPORT_TYPE = "sportType";
    public static final String FIELD_START_TIME = "startTime";
    public static final String FIELD_END_TIME = "endTime";
    public static final String FIELD_SERVER_TRACK_ID = "serverTrackId";
    public static final String FIELD_TTK_FILE_ID = "ttkFileId";
    public static final String FIELD_TTK_FILE_PATH = "ttkFilePath";
    public static final String FIELD_TRACK_ID = "trackId";
    public static final String FIELD_WARN_FLAG = "warnFlag";
    public static final String FIELD_SOURCE = "source";


    /**
     * Built on the first call from sportType and kept in sportTypeEnum, which is not a database
     * column; later calls return that same instance.
     */
    public SportType getSportType() {
        if (sportTypeEnum == null) {
            sportTypeEnum = SportType.newType(sportType);
        }
        return sportTypeEnum;
    }
    /** 运动类型  */
    private SportType sportTypeEnum ;

    /**
     * ORMLite needs this no-argument constructor to create objects for rows it reads; every column
     * then keeps its field default until loaded.
     */
    public SportRecord(){
    }

    /**
     *  当前时长（总时长减去暂停时间）
     */
    public long getRecordingTime() {
        // Example: totalTime 3600 and pauseTime 600 give 3000; if pauseTime exceeds totalTime,
        // such as 200 against 100, the negative result is discarded and 100 is returned.
        long dt = totalTime - pauseTime;
        return dt >= 0 ? dt : totalTime;
    }

    /**
     *  距离(m)
     */
    public int getRecordingDistance() {
        // The cast truncates toward zero, so 1234.9 m becomes 1234.
        return (int) totalDistance;
    }

    public String getKcalsString() {
        // Rounds the stored or estimated calorie value to a whole number for display.
        double cal = getKcal();
        return "" + NumberUtils.roundToInt(cal);
    }
    public String getKcalsStringW() {
        double kcal = getKcal();
        // Same calorie source as getKcalsString, but the text format comes from
        // StringUtils.getNewHeatData.
        return "" + StringUtils.getNewHeatData(kcal);
    }

    /**
     *  消耗大卡数 大于0使用实时记录的数据，否则由系统估算
     */
    public double getKcal() {
        // A positive stored calorie wins; zero or less falls back to the SportType estimate from
        // recording time and distance. The constructors already store that estimate, so the
        // fallback mainly serves rows whose calorie was set to 0, such as server data without
        // calories.
        if (calorie > 0) {
            return calorie;
        } else {
            return SportType.newType(sportType).getKcals((int) getRecordingTime(), totalDistance);
        }
    }

    @Nullable
    public String getWarnInfo() {
        // Only warnFlag equal to 1 yields a message; any other value gives null.
        if (warnFlag == 1) return "存在Garmin数据与此运动记录冲突";
        return null;
    }

    /** 数据来源是否为Garmin */
    public boolean isGarmin() {
        return source == SportRecord.SourceGarmin;
    }

    /** 数据来源是否带有正常轨迹（正常记录或Garmin） */
    public boolean isNormalTrackSource() {
        // True for exactly two sources; manual and step records have no recorded track.
        return source == SourceNormal || source == SourceGarmin;
    }

    /**
     * Returns exactly four DataInfo entries for the share image: distance and moving time always
     * come first, and the last two depend on sportType. Speeds are taken in m/s and multiplied by
     * 3.6 for km/h, so a maxSpeed of 5 shows as 18 km/h.
     */
    public List<TrackPathUtil.DataInfo> getShareDataInfoList(float maxSpeed, float maxAltitude){

        List<TrackPathUtil.DataInfo> values = new ArrayList<>(4);

        //里程
        String[] distance = StringUtils.getFormatDistanceArray(getRecordingDistance(), 9999);
        // getFormatDistanceArray returns the value text at index 0 and its unit at index 1.
        TrackPathUtil.DataInfo infoDis = new TrackPathUtil.DataInfo("里程", distance[0], distance[1]);
        //运动耗时
        TrackPathUtil.DataInfo infoTotalTime = new TrackPathUtil.DataInfo("运动耗时", TimeUtils.getFormatedTimeHMS(getRecordingTime()), "");
        //全程均速
        TrackPathUtil.DataInfo infoAvgSpeedQ = new TrackPathUtil.DataInfo("全程均速", "" + NumberUtils.roundToInt(getAvgSpeedQ() * 3.6f), "km/h");
        //最快速度
        TrackPathUtil.DataInfo infoMaxSpeed = new TrackPathUtil.DataInfo("最快速度", "" + NumberUtils.roundToInt(maxSpeed * 3.6f), "km/h");
        //累计下降
        TrackPathUtil.DataInfo infoDown = new TrackPathUtil.DataInfo("累计下降", "" + NumberUtils.roundToInt(totalDown), "m");
        //累计爬升
        TrackPathUtil.DataInfo infoUp = new TrackPathUtil.DataInfo("累计爬升", "" + NumberUtils.roundToInt(totalUp), "m");
        //最高海拔
        TrackPathUtil.DataInfo infoMaxAlt = new TrackPathUtil.DataInfo("最高海拔", "" + NumberUtils.roundToInt(maxAltitude), "m");
        values.clear();
        // Riding shows average and top speed in place of calories.
        if (sportType == SportType.RIDE.getValue()) {

            values.add(infoDis);
            values.add(infoTotalTime);
            values.add(infoAvgSpeedQ);
            values.add(infoMaxSpeed);
        } else if (sportType == SportType.SKATING.getValue()) {

            values.add(infoDis);
            values.add(infoTotalTime);
            values.add(new TrackPathUtil.DataInfo("热量消耗",
                    getKcalsStringW(), StringFormatUtil.getString(R.string.unit_kcal)));
            values.add(infoMaxSpeed);
        } else if (sportType == SportType.SKI.getValue()) {

            // Skiing shows total descent and top speed.
            values.add(infoDis);
            values.add(infoTotalTime);
            values.add(infoDown);
            values.add(infoMaxSpeed);
        } else if (sportType == SportType.ON_FOOT.getValue()) {

            // This type shows calories and highest altitude, taken from the maxAltitude argument.
            values.add(infoDis);
            values.add(infoTotalTime);
            values.add(new TrackPathUtil.DataInfo("热量消耗",
                    getKcalsStringW(), StringFormatUtil.getString(R.string.unit_kcal)));
            values.add(infoMaxAlt);
        } else if (sportType == SportType.RUN.getValue()) {

            values.add(infoDis);
            values.add(infoTotalTime);
            values.add(new TrackPathUtil.DataInfo("热量消耗",
                    getKcalsStringW(), StringFormatUtil.getString(R.string.unit_kcal)));
            values.add(infoMaxSpeed);
        } else if (sportType == SportType.CLIMB.getValue()) {

            // Climbing shows calories and total ascent.
            values.add(infoDis);
            values.add(infoTotalTime);
            values.add(new TrackPathUtil.DataInfo("热量消耗",
                    getKcalsStringW(), StringFormatUtil.getString(R.string.unit_kcal)));
            values.add(infoUp);
        } else if (sportType == SportType.WALK.getValue()) {

            // Walking shows calories and the step count from getTotalSteps.
            values.add(infoDis);
            values.add(infoTotalTime);
            values.add(new TrackPathUtil.DataInfo("热量消耗",
                    getKcalsStringW(), StringFormatUtil.getString(R.string.unit_kcal)));
            values.add(new TrackPathUtil.DataInfo("步数",
                    getTotalSteps() + "", ""));
        } else if (sportType == SportType.SWIMMING.getValue()) {

            values.add(infoDis);
            values.add(infoTotalTime);
            values.add(new TrackPathUtil.DataInfo("热量消耗",
                    getKcalsStringW(), StringFormatUtil.getString(R.string.unit_kcal)));
            values.add(infoMaxSpeed);
        } else {
            // Any type not matched above shows calories and the whole-trip average speed.
            values.add(infoDis);
            values.add(infoTotalTime);
            values.add(new TrackPathUtil.DataInfo("热量消耗",
                    getKcalsStringW(), StringFormatUtil.getString(R.string.unit_kcal)));
            values.add(infoAvgSpeedQ);
        }
        return values;
    }

    /** 分享文案，手动记录和计步使用简短文案 */
    public String getShareMsg() {
        // Normal and SourceGarmin records fill placeholders {a} to {e} of the long template with
        // type, type plus distance, duration without seconds, average speed in km/h to one
        // decimal, and rounded kcal; manual and step records fill only duration and kcal.
        if (source != SourceManual && source != SourceStep) {
            return StringFormatUtil.getString(R.string.sport_share_text_2)
                    .replace("{a}", SportType.newType(sportType).getTypeName())
                    .replace("{b}", SportType.newType(sportType).getTypeName()
                            + StringUtils.getFormatDistanceCH(getRecordingDistance()))
                    .replace("{c}", TimeUtilExt.getFormatedTimeNotContainSecond(getRecordingTime()))
                    .replace("{d}", StringUtils.getFormatDecimal(getAvgSpeed() * 3.6f, 1))
                    .replace("{e}", "" + NumberUtils.roundToInt(getKcal()));
        }
        return StringFormatUtil.getString(R.string.sport_share_text_3)
                .replace("{a}", TimeUtilExt.getFormatedTimeHMChinese(getRecordingTime()))
                .replace("{b}", "" + NumberUtils.roundToInt(getKcal()));
    }

    /** 转换为上传服务端的运动记录数据 */
    public SportRecordNew getSportRecordNew() {
        // serverId is sent as id, ttkFileId as trackFileId and serverTrackId as trackId;
        // local-only fields such as id, userId, trackId, warnFlag and ttkFilePath are not sent,
        // and sportType and source are narrowed to byte.
        SportRecordNew serverData = new SportRecordNew();
        serverData.id = serverId;
        serverData.name = name;
        serverData.sportType = (byte) sportType;
        serverData.totalDistance = totalDistance;
        serverData.totalTime = totalTime;
        serverData.pauseTime = pauseTime;
        serverData.startTime = startTime;
        serverData.endTime = endTime;
        serverData.startAddressName = startAddressName;
        serverData.endAddressName = endAddressName;
        serverData.startPointLat = startPointLat;
        serverData.startPointLon = startPointLon;
        serverData.endPointLat = endPointLat;
        serverData.endPointLon = endPointLon;
        serverData.calorie = calorie;
        serverData.steps = steps;
        serverData.totalUp = totalUp;
        serverData.totalDown = totalDown;
        serverData.trackFileId = ttkFileId;
        serverData.source = (byte) source;
        serverData.trackId = serverTrackId;
        return serverData;
    }

    /** 运动记录是否与今日在线比赛有关，有关时返回删除提示  */
    public String matchRelatedTip(){
        // Only matches returned by queryTodayMatchs are checked, and an empty list gives an empty
        // tip at once.
        List<MatchInfo> matchInfos = MatchInfoDB.INSTANCE.queryTodayMatchs();
        if (matchInfos.isEmpty()){
            return "";
        }
        for (MatchInfo matchInfo : matchInfos) {
            // A match counts only when isOnline() is 1 and its sport type equals this record's
            // sportType.
            if (matchInfo.isOnline() == 1 && matchInfo.getSportType() == this.sportType) {
                // The record must lie wholly inside the match window, both ends inclusive: a match
                // from 900 to 1200 covers a record from 930 to 1100, but not one starting at 850.
                if (this.startTime >= matchInfo.getBeginTime() && this.endTime <= matchInfo.getEndTime()) {
                    return "删除后赛事数据将丢失\n";
                }
            }
        }
        return "";
    }

    /** 从轨迹中创建运动记录 */
    public SportRecord(Track track, List<LineLatlng> points, String ttkFilePath,
                       SportType sportType) {
        // The start time falls back to the first point time when beginTime is not positive, and
        // the name joins the type name with that formatted time. Coordinates are passed as zero
        // and filled below from the points, and the Track id is kept because isGarmin is false.
        this(sportType.getTypeName() + " " + DateUtil.formatDateTime(track.beginTime > 0 ? track.beginTime : track.getFirstPointTime()),
                track.totalDistance, (int) (track.getTotalTime()), (int) track.pauseTime,
                track.beginTime > 0 ? track.beginTime : track.getFirstPointTime(),
                track.getEndTime(), sportType, (float) track.totalUp, (float) track.totalDown,
                0, 0, 0, 0, (int) track.totalSteps, SourceNormal, track.id, ttkFilePath, false);
        // With null or empty points the four coordinates stay 0, which GeoUtils.isValidCoordinate
        // can then reject before any geocoding.
        if (points != null && !points.isEmpty()) {
            this.startPointLat = points.get(0).gpsLatlng.latitude;
            this.startPointLon = points.get(0).gpsLatlng.longitude;
            this.endPointLat = points.get(points.size() - 1).gpsLatlng.latitude;
            this.endPointLon = points.get(points.size() - 1).gpsLatlng.longitude;
        }
    }

    /** 从服务端数据创建运动记录，先找到2tk轨迹文件，用于加载详细信息 */
    public SportRecord(TrackInfo info,int trackId, List<LineLatlng> points, String ttkFilePath,
                       SportType sportType, @SportSource int source, boolean isGarmin) {
        // Same pattern for server TrackInfo; when isGarmin is true the base constructor skips
        // trackId, leaving it 0.
        this(sportType.getTypeName() + " " + DateUtil.formatDateTime(info.starttime),
                info.totaldistance, (int) info.totaltime, (int) info.pausetime,
                info.starttime, info.endtime, sportType, (float) info.totalup, (float) info.totaldown,
                0, 0, 0, 0, info.steps, source, trackId, ttkFilePath, isGarmin);
        if (points != null && !points.isEmpty()) {
            this.startPointLat = points.get(0).gpsLatlng.latitude;
            this.startPointLon = points.get(0).gpsLatlng.longitude;
            this.endPointLat = points.get(points.size() - 1).gpsLatlng.latitude;
            this.endPointLon = points.get(points.size() - 1).gpsLatlng.longitude;
        }
    }

    /** 根据必须字段创建运动记录，一般用于从服务端数据创建 */
    public SportRecord(String name, double totalDistance, long totalTime, long pauseTime,
                       long startTime, long endTime, SportType sportType,
                       float totalUp, float totalDown,
                       double startPointLat, double startPointLon, double endPointLat, double endPointLon,
                       int steps, int source, int trackId, String ttkFilePath, boolean isGarmin) {
        // Base constructor that every other constructor except the manual one delegates to;
        // calorie is always set here to an estimate, and callers may overwrite it afterwards.
        this.name = name;
        this.totalDistance = totalDistance;
        this.totalTime = totalTime;
        this.pauseTime = pauseTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sportType = sportType.getValue();
        this.totalUp = totalUp;
        this.totalDown = totalDown;
        this.startPointLat = startPointLat;
        this.startPointLon = startPointLon;
        this.endPointLat = endPointLat;
        this.endPointLon = endPointLon;
        this.steps = steps;
        this.source = source;
        // The estimate uses getRecordingTime, which reads totalTime and pauseTime, so those fields
        // must be assigned before this line.
        this.calorie = (float) sportType.getKcals((int) getRecordingTime(), totalDistance);
        // trackId is only stored for records that are not marked isGarmin.
        if (!isGarmin) {
            this.trackId = trackId;
        }
        this.ttkFilePath = ttkFilePath;
    }

    /** 从服务端运动记录数据创建  */
    public SportRecord(SportRecordNew serverData, long userId) {
        // totalTime is passed as 0 and set below depending on source, and the calorie estimate
        // made by the base constructor is replaced below by serverData.calorie.
        this("", serverData.totalDistance, 0, serverData.pauseTime,
                serverData.startTime, serverData.endTime,
                SportType.newType(serverData.sportType),
                serverData.totalUp, serverData.totalDown,
                serverData.startPointLat, serverData.startPointLon,
                serverData.endPointLat, serverData.endPointLon,
                serverData.steps, serverData.source, 0, null, false);
        // Manual records take their name from the sport type and rebuild totalTime from the time
        // span; for example, start 1000 and end 4600 give 3600. Other sources keep the server name
        // and totalTime.
        if (source == SportRecord.SourceManual) {
            this.name = SportType.getTypeName(sportType);
            this.totalTime = (int) ((endTime - startTime));
        } else {
            this.name = serverData.name;
            this.totalTime = serverData.totalTime;
        }
        this.userId = userId;
        this.serverId = serverData.id;
        this.startAddressName = serverData.startAddressName;
        this.endAddressName = serverData.endAddressName;
        this.calorie = serverData.calorie;
        this.ttkFileId = serverData.trackFileId;
        this.serverTrackId = serverData.trackId;
    }

    /**
     * Manual record over a time span: distance and pauseTime stay 0, so recording time equals
     * endTime minus startTime and the calorie estimate uses duration only.
     */
    public SportRecord(long startTime, long endTime, int newSportType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sportType = newSportType;
        this.name = SportType.getTypeName(newSportType);
        this.totalTime = (int) ((endTime - startTime));
        this.source = SourceManual;
        this.calorie = (float) SportType.newType(newSportType).getKcals((int) getRecordingTime(), totalDistance);
    }

    /** 读取转换后的详细信息信息，用于加载到地图 */
    public void loadDetailInfo(final ResultCallback<TtkTrackInfo> listener) {
        // Runs the blocking loadDetailInfo off the calling thread through BoltsUtil and passes its
        // result, which may be null, to the listener.
        BoltsUtil.excuteInBackground(new Callable<TtkTrackInfo>() {
            @Override
            public TtkTrackInfo call() throws Exception {
                return loadDetailInfo();
            }
        }, new Continuation<TtkTrackInfo, Object>() {
            @Override
            public Object then(Task<TtkTrackInfo> task) throws Exception {
                listener.onResult(task.getResult());
                return null;
            }
        });
    }

    /** 读取转换后的详细信息信息，用于加载到地图，该方法不可在主线程执行，如果缓存中没有会使用网络进行下载 */
    @Nullable
    public TtkTrackInfo loadDetailInfo() {
        // Lookup order: memory cache, local ttk file, ttkFileId download cache, then the legacy
        // KML from serverId; each hit is stored in mTtkTrackInfo.
        if (mTtkTrackInfo != null) {
            return mTtkTrackInfo;
        }
        // A non-empty ttkFilePath that exists on disk is read directly and never triggers network
        // access.
        if (!TextUtils.isEmpty(ttkFilePath) && new File(ttkFilePath).exists()) {
            mTtkTrackInfo = TtkManager.INSTANCE.readTtk(ttkFilePath);
            return mTtkTrackInfo;
        }
        // When ttkFileId is unset, it is reloaded from this row by local id; a SQLException is
        // only printed and ttkFileId stays as it was.
        if (this.ttkFileId < 1) {
            try {
                ttkFileId = SportRecordDB.getInstace().getSportRecord(id).ttkFileId;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // A positive ttkFileId ends the lookup here, even when the download or read yields null;
        // the KML fallback is then not tried.
        if (ttkFileId > 0) {
            mTtkTrackInfo = getTtkTrackInfoByTtkFileId(ttkFileId);
            return mTtkTrackInfo;
        }
        // Without a server id there is no legacy KML to fetch, so the result is null.
        if (this.serverId <= 0) {
            return null;
        }
        String oldKmlPath = getOldKmlCachePath();
        if (oldKmlPath == null) {
            return null;
        }
        // Downloads synchronously only when the file is not already cached.
        if (!new File(oldKmlPath).exists()) {
            OkHttpUtil.downSportZipToKmlFileSync(null, serverId, oldKmlPath);
        }
        // Checked again because the download may not have produced the file.
        if (new File(oldKmlPath).exists()) {
            KmlSportInfo kmlSportInfo = SportKmlUtil.parseKmlSax(oldKmlPath);
            if (kmlSportInfo != null && kmlSportInfo.sport != null) {
                List<GpsLocations> gpsLocations = null;
                // Each segment fragment becomes one GpsLocations with one GpsLocation per point;
                // gpsLocations stays null when there is no segment data.
                if (kmlSportInfo.segPoints != null && kmlSportInfo.segPoints.isHaveDatas()) {
                    gpsLocations = new ArrayList<>(kmlSportInfo.segPoints.getFragmentNum());
                    for (List<LineLatlng> segList : kmlSportInfo.segPoints.trackFragments) {
                        GpsLocations locations = new GpsLocations();
                        locations.pointNum = segList.size();
                        locations.points = new ArrayList<>(segList.size());
                        for (LineLatlng point : segList) {
                            GpsLocation gpsLocation = new GpsLocation();
                            gpsLocation.latitude = point.gpsLatlng.latitude;
                            gpsLocation.longitude = point.gpsLatlng.longitude;
                            // Altitude is truncated to int, horizontal accuracy is narrowed to
                            // short, and vertical accuracy is set to 0 because the KML point has
                            // none.
                            gpsLocation.altitude = (int) point.altitude;
                            gpsLocation.speed = point.speed;
                            gpsLocation.time = point.time;
                            gpsLocation.h_accuracy = (short) point.accuracy;
                            gpsLocation.v_accuracy = 0;
                            locations.points.add(gpsLocation);
                        }
                        gpsLocations.add(locations);
                    }
                }
                TtkJsonInfo ttkJsonInfo = new TtkJsonInfo();
                TrackInfo trackInfo = new TrackInfo();
                trackInfo.trackid = kmlSportInfo.sport.serverId;
                // An empty KML name is replaced by the formatted start time followed by the 2tk
                // type name.
                trackInfo.title = TextUtils.isEmpty(kmlSportInfo.sport.name) ?
                        DateUtil.formatDateTime(kmlSportInfo.sport.startTime) + " "
                                + kmlSportInfo.sport.getSportType().get2tkTypeName() :
                        kmlSportInfo.sport.name;
                trackInfo.subtitle = "";
                trackInfo.typeFlag = 0;
                trackInfo.tracktype = SportType.newType(kmlSportInfo.sport.sportType).get2tkTypeName();
                TrackInfoAuthor author = new TrackInfoAuthor();
                author.userid = kmlSportInfo.sport.userId;
                author.name = "";
                trackInfo.author = author;
                trackInfo.starttime = kmlSportInfo.sport.startTime;
                trackInfo.endtime = kmlSportInfo.sport.endTime;
                trackInfo.calorie = kmlSportInfo.sport.calorie;
                trackInfo.totalup = kmlSportInfo.sport.totalUp;
                trackInfo.totaldown = kmlSportInfo.sport.totalDown;
                trackInfo.totaltime = kmlSportInfo.sport.totalTime;
                trackInfo.pausetime = kmlSportInfo.sport.pauseTime;
                trackInfo.startPosName = kmlSportInfo.sport.startAddressName;
                trackInfo.endPosName = kmlSportInfo.sport.endAddressName;
                trackInfo.totaldistance = kmlSportInfo.sport.totalDistance;
                trackInfo.steps = kmlSportInfo.sport.steps;
                ttkJsonInfo.trackinfo = trackInfo;
                SportInfo sportInfo = new SportInfo();
                sportInfo.totalDistance = kmlSportInfo.sport.totalDistance;
                sportInfo.totalTime = kmlSportInfo.sport.totalTime;
                sportInfo.pauseTime = kmlSportInfo.sport.pauseTime;
                // Split-time statistics are copied only when segment data exists; otherwise the
                // SportInfo fields keep their defaults.
                if (kmlSportInfo.segPoints != null) {
                    TrackBaseInfo stat = kmlSportInfo.segPoints.trackStatistics;
                    sportInfo.minPace = stat.minPace;
                    sportInfo.durationOfFirst400M = stat.durationOfFirst400M;
                    sportInfo.durationOfFirst800M = stat.durationOfFirst800M;
                    sportInfo.durationOfFirst1000M = stat.durationOfFirst1000M;
                    sportInfo.durationOfFirst1500M = stat.durationOfFirst1500M;
                    sportInfo.durationOfFirst2000M = stat.durationOfFirst2000M;
                    sportInfo.durationOfFirst5000M = stat.durationOfFirst5000M;
                    sportInfo.durationOfFirst10KM = stat.durationOfFirst10KM;
                    sportInfo.durationOfFirst20KM = stat.durationOfFirst20KM;
                    sportInfo.durationOfFirstHalfMarathon = stat.durationOfFirstHalfMarathon;
                    sportInfo.durationOfFirst30KM = stat.durationOfFirst30KM;
                    sportInfo.durationOfFirstMarathon = stat.durationOfFirstMarathon;
                    sportInfo.durationOfFirst50KM = stat.durationOfFirst50KM;
                    sportInfo.durationOfFirst100KM = stat.durationOfFirst100KM;
                    sportInfo.durationOfFirst200KM = stat.durationOfFirst200KM;
                }
                ttkJsonInfo.sportinfo = sportInfo;
                // Each history point becomes a MarkPoint with exactly one attachment built from
                // its server file id, file size and attach type.
                if (kmlSportInfo.hisPoints != null && !kmlSportInfo.hisPoints.isEmpty()) {
                    List<MarkPoint> markPoints = new ArrayList<>(kmlSportInfo.hisPoints.size());
                    for (SportPoint point : kmlSportInfo.hisPoints) {
                        MarkPoint markPoint = new MarkPoint();
                        markPoint.latitude = point.latitude;
                        markPoint.longitude = point.longitude;
                        markPoint.altitude = (float) point.altitude;
                        markPoint.speed = point.speed;
                        markPoint.time = point.time;
                        markPoint.title = point.name;
                        markPoint.type = point.attachType.getTtkName();
                        List<MarkpointAttachement> attachements = new ArrayList<>(1);
                        MarkpointAttachement attachement = new MarkpointAttachement();
                        attachement.fileid = point.serverFileId;
                        attachement.filesize = point.serverFileSize;
                        attachement.metatype = point.attachType.getTtkName();
                        attachements.add(attachement);
                        markPoint.attachements = attachements;
                        markPoints.add(markPoint);
                    }
                    ttkJsonInfo.markpoints = markPoints;
                }
                // The first constructor argument is passed as null; the segments and the JSON info
                // built above supply the data.
                mTtkTrackInfo = new TtkTrackInfo(null, gpsLocations, ttkJsonInfo);
                return mTtkTrackInfo;
            }
        }
        return null;
    }

    /** 获取运动开始点 Latlng 对象  */
    @Nullable
    private LatLng getStartLatlng() {
        // Returns null for coordinates that fail GeoUtils.isValidCoordinate, which stops the
        // address lookup.
        if (GeoUtils.isValidCoordinate(startPointLat, startPointLon)) {
            return new LatLng(startPointLat, startPointLon, false);
        } else {
            return null;
        }
    }

    /** 获取运动开始点 名称  */
    public String getStartPointName() {
        // Returns the current name at once, so the first call on an empty name returns empty; the
        // lookup is asynchronous, and every call made while the name is empty and the network is
        // usable sends a new request.
        if (TextUtils.isEmpty(startAddressName) && NetworkUtils.isUseable()) {
            LatLng latLng = getStartLatlng();
            if (latLng != null) {
                ReverseGeocodeManager.INSTANCE.requestAddress(latLng, new GeocodeCallback() {
                    @Override
                    public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                        if (addressInfo.landmarks != null) {
                            startAddressName = addressInfo.landmarks;
                            // Only a row already stored (generated id greater than 0) is updated;
                            // the map key must match the startAddressName column name.
                            if (id > 0) {
                                HashMap<String, Object> values = new HashMap<>(1);
                                values.put("startAddressName", startAddressName);
                                try {
                                    SportRecordDB.getInstace().updateSportRecord(id, values);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
        // The value set by onSuccess is only seen by calls made after the callback has run.
        return startAddressName;
    }

    /** endPoint result may be null */
    @Nullable
    private LatLng getEndLatlng() {
        if (GeoUtils.isValidCoordinate(endPointLat, endPointLon)) {
            return new LatLng(endPointLat, endPointLon, false);
        } else {
            return null;
        }
    }

    /** 获取运动结束点 名称  */
    public String getEndPointName() {
        // Same flow as getStartPointName but for the end point; the result is saved to the
        // endAddressName column.
        if (TextUtils.isEmpty(endAddressName) && NetworkUtils.isUseable()) {
            final LatLng latLng = getEndLatlng();
            if (latLng != null) {
                ReverseGeocodeManager.INSTANCE.requestAddress(latLng, new GeocodeCallback() {
                    @Override
                    public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                        if (addressInfo.landmarks != null) {
                            endAddressName = addressInfo.landmarks;
                            // Unsaved records keep the looked-up name in memory only.
                            if (id > 0) {
                                HashMap<String, Object> values = new HashMap<>(1);
                                values.put("endAddressName", endAddressName);
                                try {
                                    SportRecordDB.getInstace().updateSportRecord(id, values);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
        return endAddressName;
    }

    /**
     * 获取轨迹点存放路径
     */
    public String getLinePointsFilePath() {
        // Path inside the legacy record directory held in filePath; with an empty filePath the
        // result starts at the root slash.
        return filePath + "/LineLatlng.bin";
    }

    public long getStartTime() {
        // Passes the stored value through TimeUtils.getMs; other code in this class, such as
        // matchRelatedTip and the constructors, works on the raw startTime field.
        return TimeUtils.getMs(startTime);
    }

    public long getEndTime() {
        return TimeUtils.getMs(endTime);
    }

    public long getTotalSteps() {
        return steps;
    }

    /** 轨迹文件编号缓存到文件中去的路径 */
    @Nullable
    public String getTtkCachePath() {
        return getTtkCachePath(ttkFileId);
    }

    /** 轨迹文件编号缓存到文件中去的路径 */
    @Nullable
    public static String getTtkCachePath(long ttkFileId) {
        // Example: ttkFileId 42 gives the KML sport directory followed by /sport_2tk_42.2tk; zero
        // or negative ids give null.
        if (ttkFileId > 0) {
            return FilePaths.getKmlSportDir() + "/sport_2tk_" + ttkFileId + ".2tk";
        } else {
            return null;
        }
    }

    /**
     * Blocking: downloads the ttk file only when it is not cached, then reads it. Returns null for
     * a non-positive id or when no file exists after the download attempt.
     */
    @Nullable
    private static TtkTrackInfo getTtkTrackInfoByTtkFileId(long ttkFileId) {
        String ttkCachePath = getTtkCachePath(ttkFileId);
        if (ttkCachePath != null) {
            if (!new File(ttkCachePath).exists()) {
                OkHttpUtil.downloadFileByIdSync(null, ttkFileId, (byte) 0, new File(ttkCachePath), null);
            }
            if (new File(ttkCachePath).exists()) {
                return TtkManager.INSTANCE.readTtk(ttkCachePath);
            }
        }
        return null;
    }

    /** 在后台将 ttkFileId 对应的轨迹文件下载到缓存并读取 */
    public static void getTtkTrackInfoByTtkFileId(final long ttkFileId, final ResultCallback<TtkTrackInfo> listener) {
        // Asynchronous wrapper over the blocking loader above; the listener receives the result,
        // which may be null.
        BoltsUtil.excuteInBackground(new Callable<TtkTrackInfo>() {
            @Override
            public TtkTrackInfo call() throws Exception {
                return getTtkTrackInfoByTtkFileId(ttkFileId);
            }
        }, new Continuation<TtkTrackInfo, Object>() {
            @Override
            public Object then(Task<TtkTrackInfo> task) throws Exception {
                listener.onResult(task.getResult());
                return null;
            }
        });
    }

    /** sport_old_{serverId}.kml 服务端原有Kml轨迹文件转换缓存路径  */
    @Nullable
    private String getOldKmlCachePath() {
        // Example: serverId 7 gives the KML sport directory followed by /sport_old_7.kml; zero or
        // negative ids give null.
        if (serverId > 0) {
            return FilePaths.getKmlSportDir() + "/sport_old_" + serverId + ".kml";
        } else {
            return null;
        }
    }

    /** 保存到轨迹中去 */
    public Track saveToTrack() {
        // Fills mTtkTrackInfo and may download from the network, so saveToTrack must not run on
        // the main thread; null is returned when nothing could be loaded.
        loadDetailInfo();
        if (mTtkTrackInfo == null) {
            return null;
        }
        Track track = new Track(mTtkTrackInfo, getSportType());
        // The transaction covers the track row, the history points and the trackId update. Those
        // inner SQLExceptions are caught and printed, so the transaction is still marked
        // successful; the point file write is a file operation outside the transaction.
        SQLiteDatabase db = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
        db.beginTransaction();
        try {
            track = TrackDB.getInstace().createOrUpdateTrack(track, TrackSource.Local);
            // Points and links are written only when createOrUpdateTrack returned a track with a
            // positive id.
            if (track != null && track.id > 0) {
                LineLatlng.replaceFileDatas(track.getLinePointsFilePath(), mTtkTrackInfo.getAllGpsLocations());
                // Each mark point becomes a history TrackPoint, and only its first attachment, if
                // any, sets the attach type and server file.
                if (!mTtkTrackInfo.markpoints.isEmpty()) {
                    List<TrackPoint> points = new ArrayList<>();
                    for (MarkPoint markPoint : mTtkTrackInfo.markpoints) {
                        MarkpointAttachement attachement = null;
                        if (markPoint.attachements != null && !markPoint.attachements.isEmpty()) {
                            attachement = markPoint.attachements.get(0);
                        }
                        TrackPoint point = new TrackPoint();
                        point.name = markPoint.title;
                        point.time = markPoint.time;
                        point.latitude = markPoint.latitude;
                        point.longitude = markPoint.longitude;
                        point.altitude = markPoint.altitude;
                        if (attachement != null) {
                            point.attachType = PointAttachType.getAttachTypeFromTtkName(attachement.metatype);
                            // The attachment file id is narrowed to int.
                            point.serverFileId = (int) attachement.fileid;
                            point.serverFileSize = attachement.filesize;
                        }
                        point.isHistory = true;
                        points.add(point);
                    }
                    try {
                        TrackPointDB.getInstace().recordSomeHisPoints(points, track);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    SportRecordDB.getInstace().updateTrackId(id, track.id);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return track;
    }

    /** 全程平均速度 */
    private float getAvgSpeedQ() {
        // Whole-trip average including pauses; for example, totalDistance 3000 and totalTime
        // 600000 give 5.0, which callers multiply by 3.6.
        return (float) (1000 * totalDistance / totalTime);
    }

    /** 运动平均速度 */
    private float getAvgSpeed() {
        // Moving average from recording distance and recording time; 1500 and 300000 give 5.0.
        return (float) (1000.0 * getRecordingDistance() / getRecordingTime());
    }

    /** 平均配速 */
    public long getAvgPaceSpeed() {
        // Integer division of recording time times 1000 by distance: 1800000 and 5000 give 360000;
        // zero distance gives 0 instead of dividing.
        return (getRecordingDistance() > 0 ? getRecordingTime() * 1000L / getRecordingDistance() : 0L);
    }


    /**
     * Marker annotation placed on source fields and parameters that hold the Source constants; it
     * declares no members.
     */
    public @interface SportSource {}
}
