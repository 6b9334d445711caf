/*
 * Keeps the app's settings, flags and small JSON caches in key-value storage and exposes them as
 * typed static getters and setters. Nearly every accessor goes through getX/setX, which pass
 * PREFS_NAME to the getXInFile/setXInFile methods; those call MmkvPreferences with the application
 * context. A few values use other MMKV files, MultiProcessPreferenceUtil, plain files or
 * SpListCacher lists. Navigation, coordinate format, marker status, last location, sensitive words
 * and launch version also live in static fields, which are loaded lazily and replaced by their
 * savers. Many setters post an event after writing, so listeners can reread the new value.
 */
package com.pelbevik.evrorel.tools.io.file;

import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfoRsp;
import com.pelbevik.evrorel.tools.business.models.prefecture.ProSpecialIndex;
import com.pelbevik.evrorel.domain.SpeedConversionInfo;
import com.pelbevik.evrorel.domain.BuddyActivityCreateDto;
import com.pelbevik.evrorel.domain.AppRecommendWordsInfo;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.WeatherLive;
import com.pelbevik.evrorel.tools.business.models.FillInInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.CalendarFileBaseInfo;
import com.pelbevik.android.entity.input.CalendarFileInfo;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.IndexModule;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.RankingInfoResult;
import com.pelbevik.android.entity.input.UserRankingInfo;
import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.po.FreeInsureConfiger;
import com.pelbevik.android.entity.po.InsuranceInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.AppSkin;
import com.pelbevik.evrorel.domain.ReqOutingTypeRes;
import com.pelbevik.evrorel.domain.SportTarget;
import com.pelbevik.evrorel.domain.events.EventCustomEmoticonPackInfosChanged;
import com.pelbevik.evrorel.domain.events.EventExitAppChanged;
import com.pelbevik.evrorel.domain.events.EventLatLonFormatChanged;
import com.pelbevik.evrorel.domain.events.EventMainTtsChanged;
import com.pelbevik.evrorel.domain.events.EventMapOnlyDownWifi;
import com.pelbevik.evrorel.domain.events.EventOutingCityChanged;
import com.pelbevik.evrorel.domain.events.EventRankingInfoResult;
import com.pelbevik.evrorel.domain.events.EventRoutePlanDataChanged;
import com.pelbevik.evrorel.domain.events.EventScreenAlwaysSwitchChanged;
import com.pelbevik.evrorel.domain.events.EventShowMemberPosTime;
import com.pelbevik.evrorel.domain.events.EventSportTargetChanged;
import com.pelbevik.evrorel.domain.events.EventStepTargetChanged;
import com.pelbevik.evrorel.domain.events.EventTileSourceChanged;
import com.pelbevik.evrorel.domain.events.EventTrackDestChange;
import com.pelbevik.evrorel.domain.events.EventTrackNavigationChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager;
import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager;
import com.pelbevik.evrorel.tools.business.models.Destination;
import com.pelbevik.evrorel.tools.business.models.EventTrackAndSportTtsChanged;
import com.pelbevik.evrorel.tools.business.models.HisPointMarkerStatus;
import com.pelbevik.evrorel.tools.business.models.InterestType;
import com.pelbevik.evrorel.tools.business.models.LatLonFormat;
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult;
import com.pelbevik.evrorel.tools.business.models.TrackNavigation;
import com.pelbevik.evrorel.tools.business.models.TrackEventConfig;
import com.pelbevik.evrorel.tools.business.models.TrackNavigationTtsConfig;
import com.pelbevik.evrorel.tools.competition.model.MatchInfo;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.push.PushUtil;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.ScreenBrightUtil;
import com.pelbevik.evrorel.tools.utils.SpListCacher;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.upgrade.UpgradeManager;
import com.pelbevik.evrorel.bluetooth.entity.EventGpsTtsChanged;
import com.evrorel.map.tile.CachedTileLayer;
import app.config.AppConfig;
import app.util.AppContext;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.MmkvPreferences;
import app.toast.ToastManager;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;

/**
 * 存取SharedPerferences
 */
public class SpUtils {
    /**
     * 默认身高：男
     */
    private final static int MALE_HEIGHT_DEFAULT = 170;
    /**
     * 默认体重：男
     */
    private final static int MALE_WEIGHT_DEFAULT = 60;
    /**
     * 默认身高：女
     */
    private final static int FEMALE_HEIGHT_DEFAULT = 165;
    /**
     * 默认体重：女
     */
    private final static int FEMALE_WEIGHT_DEFAULT = 45;

    private final static int DEFAULT_ZERO = 0;

    private final static int DEFAULT_ZERO_2 = 0;

    private final static String KEY_SPORT_SHOW = "KEY_SPORT_SHOW";

    public final static String KEY_OTHER_GUIDE_INFO = "KEY_OTHER_GUIDE_INFO";

    /**
     * 锁屏开始时间
     */
    private final static String KEY_LOCK_SCREEN_OFF = "KEY_LOCK_SCREEN_OFF";

    /**
     * 记录应用退至后台时的时间
     */
    private final static String KEY_RUN_BACK = "KEY_RUN_BACK";

    /**
     * 记录语言设置
     */
    public final static String KEY_LANGUAGE = "KEY_LANGUAGE";

    /**
     * 记录观察的团队id号
     */
    private final static String KEY_WATCH_TEAM_ID = "KEY_WATCH_TEAM_ID";

    /**
     * 轨迹记录线宽
     */
    private final static String KEY_LINE_RECORD_WIDTH = "KEY_LINE_RECORD_WIDTH";

    private final static String KEY_LINE_STROKE_WIDTH = "KEY_LINE_STROKE_WIDTH";

    /**
     * 最后一次选择的兴趣类型
     */
    public final static String KEY_LAST_SELECT_INTEREST_TYPE = "KEY_LAST_SELECT_INTEREST_TYPE";

    /**
     * Name of the MMKV file that every unsuffixed getter and setter here reads and writes.
     * getLastLaunchVersion also opens a platform SharedPreferences file of the same name for a
     * value not present in MMKV.
     */
    public static final String PREFS_NAME = "com.pelbevik.evrorel.tools.prefs";

    private final static String KEY_PLAN_NAVIGATION_TYPE = "KEY_PLAN_NAVIGATION_TYPE";

    public final static String KEY_CACHE_OUTING_APPLY_INFO = "KEY_CACHE_OUTING_APPLY_INFO";

    /**
     * 导航线宽
     */
    private static final String KEY_LINE_NAVIGATION_STROKE_WIDTH = "KEY_LINE_NAVIGATION_STROKE_WIDTH";

    /**
     * 记录轨迹颜色
     */
    private final static String KEY_RECORD_TRACK_COLOR = "KEY_RECORD_TRACK_COLOR";

    /**
     * ARGB values with alpha 0xFF, so the default record and navigation lines are fully opaque.
     * HISTORY_TRACK_COLOR_DEFAULT follows the same form.
     */
    public static final int RECORD_TRACK_COLOR_DEFAULT = 0xFFA810E8;

    public static final int NAVIGATION_TRACK_COLOR_DEFAULT = 0xFF55BA5C;

    private final static String KEY_NAVIGATION_TRACK_COLOR = "KEY_NAVIGATION_TRACK_COLOR";

    /**
     * 持久跟踪轨迹id
     */
    private final static String KEY_ENDURANCE_TRACK_ID = "KEY_ENDURANCE_TRACK_ID";

    private final static String KEY_IS_OPEN_TO_SCORE_TIPE = "KEY_IS_OPEN_TO_SCORE_TIPE";

    private final static String KEY_LOGIN_DAY_NUM = "KEY_LOGIN_DAY_NUM";

    /**
     * 行政区ID
     */
    private final static String KEY_ADMINISTRATIVE_AREA = "KEY_ADMINISTRATIVE_AREA";

    private final static String KEY_UPLOAD_USERLOG_FILEID = "KEY_UPLOAD_USERLOG_FILEID";

    /**
     * 性别
     */
    private final static String KEY_SEX = "KEY_SEX";

    /**
     * 身高
     */
    private final static String KEY_HEIGHT = "KEY_HEIGHT";

    /**
     * 体重
     */
    private final static String KEY_WEIGHT = "KEY_WEIGHT";

    private final static String KEY_FIRST_ENTER_TRACK_VIEW = "KEY_FIRST_ENTER_TRACK_VIEW";


    private final static String KEY_SEARCH_TRACK_MAP_TIP_VIEW = "KEY_SEARCH_TRACK_MAP_TIP_VIEW";



    private final static String KEY_HOST_VIEW = "KEY_HOST_VIEW";

    /**
     * Holds the same string as KEY_SEARCH_TRACK_MAP_TIP_VIEW. The "again" getter and hider
     * therefore read and write the one stored flag that isSearchTrackMapTipShown and
     * hideSearchTrackMapTip use.
     */
    private final static String KEY_SEARCH_TRACK_MAP_TIP_VIEW_2 = "KEY_SEARCH_TRACK_MAP_TIP_VIEW";

    private final static String KEY_TRACK_OR_SPORT_DETAIL_VIEW = "KEY_TRACK_OR_SPORT_DETAIL_VIEW";

    /**
     * 最后启动的版本号
     */
    private final static String KEY_LAST_LAUNCH_VERSION = "KEY_LAST_LAUNCH_VERSION";

    /**
     * 小米或魅族用户提示
     */
    private final static String KEY_XIAOMI_OR_MEIZU_CUE_VIEW = "KEY_XIAOMI_OR_MEIZU_CUE_VIEW";

    /**
     * 是否已经上报
     */
    private final static String KEY_REPORTED = "KEY_REPORTED";


    /**
     * 是否已经上报2
     */
    private final static String KEY_REPORTED2 = "KEY_REPORTED2";

    /**
     * 选中的瓦片来源Id
     */
    private final static String KEY_TILE_SOURCE_ID = "KEY_TILE_SOURCE_ID";


    /**
     * 目的地导航轨迹相关信息
     */
    private final static String KEY_DEST_NAVIGATION_TRACK_INFO = "KEY_DEST_NAVIGATION_TRACK_INFO";
    /**
     * 经纬度格式配置
     */
    private final static String LAT_LON_FORMAT = "LAT_LON_FORMAT";

    /**
     * Main voice switch. setTtsMain posts EventMainTtsChanged with the new value, and
     * saveNavigation switches it on whenever a valid destination is saved.
     */
    private final static String KEY_TTS_MAIN = "KEY_TTS_MAIN";


    /**
     * GPS信号
     */
    private final static String KEY_TTS_GPS = "KEY_TTS_GPS";

    /**
     * 轨迹和运动
     */
    private final static String KEY_TTS_TRACK_AND_SPORT = "KEY_TTS_TRACK_AND_SPORT";

    /**
     * 闹钟提醒
     */
    private final static String KEY_TTS_ALARM = "KEY_TTS_ALARM";

    /**
     * 广播震动提醒
     */
    private final static String KEY_TTS_BROADCAST_SHOCK = "KEY_TTS_BROADCAST_SHOCK";

    /**
     * 我的动态列表
     */
    private final static String KEY_MY_DYNAMIC_LIST_DATAS = "KEY_MY_DYNAMIC_LIST_DATAS";

    /**
     * 地图上历史轨迹起始点图标标题显示状态字段
     */
    private final static String KEY_HIS_POINT_MARKER_STATUS = "KEY_HIS_POINT_MARKER_STATUS";

    /**
     * 按距离播报
     */
    private final static String KEY_TTS_BY_DISTANCE = "KEY_TTS_BY_DISTANCE";

    /**
     * 轨迹导航
     */
    private final static String KEY_TTS_TRACK_NAVIGATION = "KEY_TTS_TRACK_NAVIGATION";

    /**
     * 按时间播报
     */
    private final static String KEY_TTS_BY_TIME = "KEY_TTS_BY_TIME";

    /**
     * 是否按距离为播报模式
     */
    private final static String KEY_TTS_IS_BY_DISTANCE = "KEY_TTS_IS_BY_DISTANCE";
    /**
     * 音乐列表
     */
    private final static String KEY_MUSIC_LIST_DATAS = "KEY_MUSIC_LIST_DATAS";
    /**
     * 轨迹导航播报配置
     */
    private final static String KEY_TRACK_NAVIGATION_TTS_CONFIG = "KEY_TRACK_NAVIGATION_TTS_CONFIG";

    /**
     * 热门动态
     */
    private final static String KEY_HOT_DYNAMIC_LIST_DATAS = "KEY_HOT_DYNAMIC_LIST_DATAS";

    /**
     * 推荐动态
     */
    private final static String KEY_RECOMMEND_DYNAMIC_LIST_DATAS = "KEY_RECOMMEND_DYNAMIC_LIST_DATAS";

    /**
     * 最新动态列表
     */
    private final static String KEY_NEW_DYNAMIC_LIST_DATAS = "KEY_NEW_DYNAMIC_LIST_DATAS";

    /**
     * 我的关注用户发布的动态列表
     */
    private final static String KEY_FRIEND_DYNAMIC_LIST_DATAS = "KEY_FRIEND_DYNAMIC_LIST_DATAS";

    private final static String KEY_AROUND_DYNAMIC_LIST_DATAS = "KEY_AROUND_DYNAMIC_LIST_DATAS";

    /**
     * 最后一次定位点
     */
    private final static String KEY_LAST_LOCATION = "KEY_LAST_LOCATION";

    public final static String KEY_DEFAULT_ALBUM_COVER_ID = "KEY_DEFAULT_ALBUM_COVER_ID";

    private final static String KEY_FOUND_INDEX_MODULE_LIST = "KEY_FOUND_INDEX_MODULE_LIST";

    private final static String KEY_LOG_TO_FILE = "KEY_LOG_TO_FILE";

    private final static String KEY_AREA = "KEY_AREA";

    private final static String KEY_MAP_DOWNLOAD_3G = "KEY_MAP_DOWNLOAD_3G";

    private final static String KEY_SPORT_TARGET = "KEY_SPORT_TARGET";

    public final static String KEY_NEWS_SWITCH = "KEY_NEWS_SWITCH";

    public final static String KEY_SAVE_TO_TRACK = "KEY_SAVE_TO_TRACK";

    public final static String KEY_RING_SWITCH = "KEY_RING_SWITCH";

    public final static String KEY_SHAKE_SWITCH = "KEY_SHAKE_SWITCH";

    private final static String KEY_TRACK_AUTO_PAUSE_ON = "KEY_TRACK_AUTO_PAUSE_ON";

    public final static String KEY_TRACK_PAUSED_AUTO = "KEY_TRACK_PAUSED_AUTO";

    private final static String KEY_LAST_ADD_INTEREST_TYPE = "KEY_LAST_ADD_INTEREST_TYPE";

    public final static String KEY_QUERY_DRAW_WEB_RESOURCE_RAFFLEID = "KEY_QUERY_DRAW_WEB_RESOURCE_RAFFLEID";

    public final static String KEY_SHOW_MEMBER_NAME = "KEY_SHOW_MEMBER_NAME";

    public final static String KEY_LOCK_MEMBER_ID = "KEY_LOCK_MEMBER_ID";

    public final static String KEY_SHOW_MEMBER_POS_UP_TIME = "KEY_SHOW_MEMBER_POS_UP_TIME";

    private final static String KEY_SAVE_MEMBER_POS_TIME = "KEY_SAVE_MEMBER_POS_TIME";

    private final static String KEY_LOC_PIC_VIEW_TIP = "KEY_LOC_PIC_VIEW_TIP";

    private final static String KEY_LAST_THIRD_LOGIN_TYPE = "KEY_LAST_THIRD_LOGIN_TYPE";

    private final static String KEY_LAST_ACCOUNT_LOGIN_NAME = "KEY_LAST_ACCOUNT_LOGIN_NAME";

    private final static String KEY_LAST_LOGIN_TYPE_NOT_THIRD = "KEY_LAST_LOGIN_TYPE_NOT_THIRD";

    public final static String KEY_ONE_PICTURE_ONE_WORLD_MORE = "KEY_ONE_PICTURE_ONE_WORLD_MORE";

    private final static String KEY_CUSTOM_EMOTICON_PACK_INFOS = "KEY_CUSTOM_EMOTICON_PACK_INFOS";

    private final static String KEY_LOCATION_SEARCH_RECORD = "KEY_LOCATION_SEARCH_RECORD";

    public final static String KEY_IS_CREATE_OUTING = "KEY_IS_CREATE_OUTING";

    private final static String INTER_PHONE_AUTHED = "INTER_PHONE_AUTHED";

    /**
     * Unlike the constants above, these keys are mutable static strings. The first-claim key gets
     * the user id appended where it is used, so each account has its own flag.
     */
    public static String noCourierInfoPromptKey = "KEY_NO_COURIER_INFO_PROMPT";
    private static String logStatisticsUrlKey = "KEY_LOG_STATISTICS_URL";
    private static String firstClaimOutingSuccessKey = "KEY_FIRST_CLAIM_OUTING_SUCCESS";
    private static String historicalCitiesKey = "KEY_HISTORICAL_CITIES1";
    private static String searchHistoricalKey = "KEY_SEARCH_HISTORICAL";
    public static String openRewardTravelKey = "KEY_IS_OPEN_REWARD_TRAVEL";
    public static String openRewardTopicKey = "KEY_IS_OPEN_REWARD_TOPIC";
    private static String lastCheckEntranceTimeKey = "KEY_LAST_CHECK_ENTRANCE_TIME";
    private static String entranceCacheDataKey = "KEY_ENTRANCE_CACHE_DATA";
    private static String youZanSearchUrlKey = "KEY_YOU_ZAN_SEARCH_URL";


    /**
     * Writes into the PREFS_NAME file. The returned flag is whatever MmkvPreferences reports for
     * the write.
     */
    public static boolean setInt(String key, int value) {
        return setIntInFile(key, value, PREFS_NAME);
    }

    public static boolean setString(String key, String value) {
        return setStringInFile(key, value, PREFS_NAME);
    }

    /**
     * Computed when the class loads, so DensityUtils must already work at that point. It is 5 dp
     * in pixels, capped at 10 by the static block below. Example: on a 3x screen 5 dp gives 15 px,
     * which the cap lowers to 10.
     */
    public static int lineRecordWidthDefault = (int) DensityUtils.dpToPx(5);

    static {
        if (lineRecordWidthDefault > 10)
            lineRecordWidthDefault = 10;
    }

    /**
     * 6 dp in pixels, capped at 12 by the block below. On a 2x screen the 12 px result passes
     * unchanged; on a 3x screen 18 px becomes 12.
     */
    public static int lineStrokeWidthDefault = (int) DensityUtils.dpToPx(6);

    static {
        if (lineStrokeWidthDefault > 12)
            lineStrokeWidthDefault = 12;
    }


    public static void saveIndexModules(List<IndexModule> indexModules) {
        // Replaces the whole cached list of index modules. getIndexModules and
        // getDailyPictureFromIndex read that list back.
        foundIndexModuleCacher.save(indexModules, true);
    }

    /**
     * Static fields initialise in textual order when the class loads, so this cacher exists before
     * any static method can run, including saveIndexModules above.
     */
    private static SpListCacher<IndexModule> foundIndexModuleCacher = new SpListCacher<>("KEY_FOUND_INDEX_MODULE_LIST", IndexModule.class);

    public static void setAreaCode(int areaCode) {
        setInt(KEY_AREA, areaCode);
    }


    /**
     * Keeps a most-recent-first list of province ids and stores it as JSON. A known id moves to
     * the front; a new id goes to the front after the entry at index 2 is dropped. Example with
     * the defaults [50, 18160, 17637]: adding 17637 gives [17637, 50, 18160], and adding 99 gives
     * [99, 50, 18160]. It edits the in-memory list, which holds the defaults until
     * getAdministrativeAreaIds loads stored JSON.
     */
    public static void addAdministrativeArea(int provinceId) {
        // 如果在列表中则需要删除后，插入到首位。如果没在列表中则直接插入到首位，并将末位移除。
        if (administrativeAreaIds.contains(provinceId)) {
            // Removal goes through the iterator so the list can change while it is walked. Every
            // copy of the id is removed, not only the first.
            Iterator<Integer> iterator = administrativeAreaIds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == provinceId) {
                    iterator.remove();
                }
            }
            administrativeAreaIds.add(0, provinceId);
        } else {
            // Index 2 is the last slot of a three-entry list. Removing it before the insert keeps
            // the length at three.
            administrativeAreaIds.remove(2);
            administrativeAreaIds.add(0, provinceId);

        }

        // Saved after every change, so getAdministrativeAreaIds can restore the same order in a
        // later process.
        setString(KEY_ADMINISTRATIVE_AREA, JsonUtil.getJsonString(administrativeAreaIds));
    }

    public static List<Integer> getAdministrativeAreaIds() {
        // When JSON is stored, each call replaces the shared in-memory list. The caller gets that
        // shared list rather than a copy, so any change the caller makes also affects later
        // addAdministrativeArea calls.
        String json = getString(KEY_ADMINISTRATIVE_AREA, null);
        if (json != null) {
            administrativeAreaIds = JsonUtil.readList(json, Integer.class);
        }
        return administrativeAreaIds;
    }

    private static List<Integer> defaultAdministrativeAreaIds() {
        // A LinkedList suits the front insertions and the index removal done by
        // addAdministrativeArea. The three starting ids are fixed here.
        List<Integer> ids = new LinkedList<>();
        ids.add(50);
        ids.add(18160);
        ids.add(17637);
        return ids;
    }

    /**
     * 保存持久跟踪轨迹id
     *
     * @param trackId
     */
    public static void setEnduranceTrackId(long trackId) {
        setLong(KEY_ENDURANCE_TRACK_ID, trackId);
    }

    public static void setHeight(int height) {
        setInt(KEY_HEIGHT, height);
    }

    /**
     * 记录锁屏开始时间
     *
     * @param time
     */
    public static void setLockScreenOff(long time) {
        setLong(KEY_LOCK_SCREEN_OFF, time);
    }

    /**
     * 记录应用退至后台时的时间
     *
     * @param time
     */
    public static void setRunBackTime(long time) {
        setLong(KEY_RUN_BACK, time);
    }

    public static void saveUploadLogFileId(long fid) {
        // Adds one file id to the list kept under KEY_UPLOAD_USERLOG_FILEID. getUploadLogFileIds
        // reads that same list.
        uploadLogFileIdCacher.save(fid);
    }

    public static void setLineNavigationStrokeWidth(int lineStrokeWidth) {
        setInt(KEY_LINE_NAVIGATION_STROKE_WIDTH, lineStrokeWidth);
    }

    public static void setNavigationTrackColor(int trackColor) {
        setInt(KEY_NAVIGATION_TRACK_COLOR, trackColor);
    }

    public static void setLanguage(String language) {
        setString(KEY_LANGUAGE, language);
    }

    public static void setLineRecordWidth(int lineRecordWidth) {
        setInt(KEY_LINE_RECORD_WIDTH, lineRecordWidth);
    }

    public static void setLoginDayNum(int dayNum) {
        setInt(KEY_LOGIN_DAY_NUM, dayNum);
    }

    /**
     * The value is written on every call. Only the EventShowMemberPosTime post depends on the old
     * and new minutes differing, so saving the current value again triggers no map refresh.
     */
    public static void setSaveMemberPosTime(int showMemberPosTimeMinute) {
        // 记录是否改变过
        int value = SpUtils.getSaveMemberPosTime();
        // 记录数据
        setInt(KEY_SAVE_MEMBER_POS_TIME, showMemberPosTimeMinute);
        // 如果有改变过则向地图通知
        if (showMemberPosTimeMinute != value)
            EventUtil.post(new EventShowMemberPosTime());
    }

    public static void setRecordTrackColor(int trackColor) {
        setInt(KEY_RECORD_TRACK_COLOR, trackColor);
    }

    public static int getRecordTrackColor() {
        // Returns RECORD_TRACK_COLOR_DEFAULT until a colour is saved. getTrackLineColor is an
        // alias for this getter.
        return getInt(KEY_RECORD_TRACK_COLOR, RECORD_TRACK_COLOR_DEFAULT);
    }

    public static void setPlanNavigationType(int tag) {
        setInt(KEY_PLAN_NAVIGATION_TYPE, tag);
    }

    public static int getPlanNavigationType() {
        return getInt(KEY_PLAN_NAVIGATION_TYPE, 0);
    }

    public static void setTopLoginTime(String topLoginTime) {
        setString(KEY_TOP_LOGIN_TIME, topLoginTime);
    }

    /**
     * 获取持久跟踪轨迹的轨迹id
     *
     * @return
     */
    public static long getEnduranceTrackId() {
        // A result of 0 means no endurance track id has been stored.
        return getLong(KEY_ENDURANCE_TRACK_ID, 0);
    }

    /**
     * 目标步数
     */
    private final static String KEY_STEP_TARGET_PER_DAY = "KEY_STEP_TARGET_PER_DAY";

    /**
     * The new value is compared with the current one (default 5000) before anything is written. So
     * on a fresh install, setting 5000 neither writes nor posts EventStepTargetChanged.
     */
    public static void setStepTargetPerDay(int stepTargetPerDay) {
        // 如果之前的数据和最新的数据不一样则进行修改
        if (getStepTargetPerDay() != stepTargetPerDay) {
            setInt(KEY_STEP_TARGET_PER_DAY, stepTargetPerDay);
            // 每日步数目标值改变时，发送消息
            EventUtil.post(new EventStepTargetChanged());
        }
    }

    public static int getStepTargetPerDay() {
        return getInt(KEY_STEP_TARGET_PER_DAY, 5000);
    }

    public static void setSportShow(int show) {
        setInt(KEY_SPORT_SHOW, show);
    }

    public static int getSportShow() {
        return getInt(KEY_SPORT_SHOW, 0);
    }


    /**
     * 我计划每天燃烧的卡路里
     */
    private final static String KEY_SPROT_DAY_PLAN_KCAL1 = "KEY_SPROT_DAY_PLAN_KCAL1";

    /**
     * 我计划每天运动的里程（公里）
     */
    private final static String KEY_SPROT_DAY_PLAN_MILEAGE_KM1 = "KEY_SPROT_DAY_PLAN_MILEAGE_KM1";

    /**
     * Both daily plan values default to 0 until setSportMileageKm or setSportKcal store something
     * else.
     */
    public static int getSportMileageKm() {
        return getInt(KEY_SPROT_DAY_PLAN_MILEAGE_KM1, DEFAULT_ZERO_2);
    }

    public static int getSportKcal() {
        return getInt(KEY_SPROT_DAY_PLAN_KCAL1, 0);
    }

    public static void setTrackRenderType(int trackRenderType) {
        setInt(KEY_TRACK_RENDER_TYPE, trackRenderType);
    }

    public static int getTrackRenderType() {
        // Defaults to 1 when unset. Several aliases further down read and write this same key.
        return getInt(KEY_TRACK_RENDER_TYPE, 1);
    }

    public static void setWeight(int weight) {
        setInt(KEY_WEIGHT, weight);
    }

    /**
     * The default depends on the stored sex: 60 for male and 45 otherwise.
     */
    public static int getWeight() {
        int weight = getInt(KEY_WEIGHT, isMale() ? MALE_WEIGHT_DEFAULT : FEMALE_WEIGHT_DEFAULT);
        // The stored value is checked again because a saved 0 or negative number would otherwise
        // be returned. Such values fall back to the sex-based default: a female user with a stored
        // -1 reads 45.
        return weight > 0 ? weight : isMale() ? MALE_WEIGHT_DEFAULT : FEMALE_WEIGHT_DEFAULT;
    }

    public static String getDradeBexAccount() {
        // Reads the KEY_HAI_LIAO_ACCOUNT entry written by setDradeBexAccount. Returns an empty
        // string when nothing was saved.
        return getString(KEY_HAI_LIAO_ACCOUNT, "");
    }

    /**
     * Same scheme as getWeight. The defaults are 170 for male and 165 otherwise, and a stored
     * value of 0 or below also falls back to them.
     */
    public static int getHeight() {
        int height = getInt(KEY_HEIGHT, isMale() ? MALE_HEIGHT_DEFAULT : FEMALE_HEIGHT_DEFAULT);
        return height > 0 ? height : isMale() ? MALE_HEIGHT_DEFAULT : FEMALE_HEIGHT_DEFAULT;
    }

    /**
     * Shared in-memory copy of the marker status. It is volatile so that the unlocked first check
     * in getHisPointMarkerStatus sees a value that was set under the lock.
     */
    private static volatile HisPointMarkerStatus hisPointMarkerStatus;

    /**
     * Double-checked lazy load. Callers read the volatile field without a lock. Only while it is
     * still null does a caller take the class lock and convert the stored ordinal (default 0)
     * through fromOrdinal.
     */
    public static HisPointMarkerStatus getHisPointMarkerStatus() {
        if (hisPointMarkerStatus == null) {
            synchronized (SpUtils.class) {
                if (hisPointMarkerStatus == null)
                    hisPointMarkerStatus = HisPointMarkerStatus.fromOrdinal(getInt(KEY_HIS_POINT_MARKER_STATUS, 0));
            }
        }
        return SpUtils.hisPointMarkerStatus;
    }

    /**
     * 获取热门动态数据
     *
     * @return
     */
    public static List<DynamicInfo> getHotDynamicList() {
        return hotDynamicCacher.getList();
    }

    public static int getHistoryTrackColor() {
        return getInt(KEY_HISTORY_TRACK_COLOR, HISTORY_TRACK_COLOR_DEFAULT);
    }

    public static void setHistoryTrackColor(int trackColor) {
        setInt(KEY_HISTORY_TRACK_COLOR, trackColor);
    }

    public static InsuranceInfo getInsuranceInfo() {
        // Never returns null. An empty stored string, or a null parse result, yields a new
        // InsuranceInfo.
        String tInsureString = getString(INSURANCE_INFO, "");
        InsuranceInfo tmpInfo = null;
        if (!TextUtils.isEmpty(tInsureString)) {
            tmpInfo = JsonUtil.readClass(tInsureString, InsuranceInfo.class);
        }
        return tmpInfo == null ? new InsuranceInfo() : tmpInfo;
    }

    private static String getInterPhoneAuthedList() {
        // The default is a fixed comma-separated address list, returned while nothing is stored.
        // setInterPhoneAuthed appends to whatever this returns, so the first append stores the
        // defaults plus the new address.
        return getString(INTER_PHONE_AUTHED, "0F:07:18:73:02:B3,0F:07:18:73:03:2B,0F:07:18:73:02:56,0F:07:18:73:03:EB,0F:07:18:73:00:55,0F:07:18:73:01:25,0F:07:18:73:00:A5,0F:07:18:73:00:E9,0F:07:18:73:01:A8,0F:07:18:73:00:57,0F:07:18:73:00:6F,0F:07:18:73:02:E2,0F:07:18:73:03:18,0F:07:18:73:03:85,0F:07:18:73:00:C5,0F:07:18:73:02:98,0F:07:18:73:00:C0,0F:07:18:73:03:88,0F:07:18:73:02:AB,0F:07:18:73:01:EF,0F:07:18:73:00:2F,0F:07:18:73:03:0E,0F:07:18:73:00:6D,0F:07:18:73:03:D1,0F:07:18:73:00:95,0F:07:18:73:01:5E,0F:07:18:73:01:6C,0F:07:18:73:02:FF,0F:07:18:73:01:37,0F:07:18:73:01:76,0F:07:18:73:03:22,0F:07:18:73:01:91,0F:07:18:73:02:FB,0F:07:18:73:03:16,0F:07:18:73:02:EA,0F:07:18:73:00:B8,0F:07:18:73:00:72,0F:07:18:73:00:AA,0F:07:18:73:02:1B,0F:07:18:73:03:EE,0F:07:18:73:00:87,0F:07:18:73:03:A5,0F:07:18:73:03:6F,0F:07:18:73:03:8E,0F:07:18:73:00:48,0F:07:18:73:02:B9,0F:07:18:73:00:31,0F:07:18:73:02:4F,0F:07:18:73:02:41,0F:07:18:73:01:D6,0F:07:18:73:01:C2,0F:07:18:73:03:A6,0F:07:18:73:01:B4,0F:07:18:73:00:80,0F:07:18:73:01:E7,0F:07:18:73:03:21,0F:07:18:73:00:62,0F:07:18:73:02:F7,0F:07:18:73:00:CF,0F:07:18:73:02:9C,0F:07:18:73:00:7F,0F:07:18:73:00:03,0F:07:18:73:01:69,0F:07:18:73:01:7E,0F:07:18:73:03:43,0F:07:18:73:01:63,0F:07:18:73:02:FA,0F:07:18:73:00:93,0F:07:18:73:03:B9,0F:07:18:73:01:CA,0F:07:18:73:03:5A,0F:07:18:73:03:1B,0F:07:18:73:01:CC,0F:07:18:73:02:E0,0F:07:18:73:03:2E,0F:07:18:73:00:1D,0F:07:18:73:02:DA,0F:07:18:73:00:33,0F:07:18:73:01:59,0F:07:18:73:01:9A,0F:07:18:73:01:7B,0F:07:18:73:00:92,0F:07:18:73:03:7C,0F:07:18:73:02:21");
    }

    public static InterestType getInterestType() {
        // Returns null when nothing has been saved by saveInterestType.
        String json = getString(KEY_LAST_ADD_INTEREST_TYPE, null);
        if (!TextUtils.isEmpty(json))
            return JsonUtil.readClass(json, InterestType.class);
        return null;
    }

    public static String getLanguage() {
        // When no language has been chosen, the system language from AppUtil is returned but not
        // stored.
        return getString(KEY_LANGUAGE, AppUtil.getSystemLanguage());
    }

    public static String getLastAccountLoginName() {
        return getString(KEY_LAST_ACCOUNT_LOGIN_NAME, "");
    }

    public static long getLastCheckEntranceTime() {
        // Returns 0 when the entrance config has never been checked. saveAppEntranceConfigTime
        // writes this same key.
        return getLong(lastCheckEntranceTimeKey, 0);
    }

    public static int getLastLoginTypeNotThird() {
        return getInt(KEY_LAST_LOGIN_TYPE_NOT_THIRD, 0);
    }

    /**
     * Per-process cache for getLastLaunchVersion; null means it has not been read yet.
     */
    private static Integer lastLaunchVersion = null;

    /**
     * 获取保存最后启动的版本号
     *
     * @return
     */
    public static int getLastLaunchVersion() {
        // Read once per process and then served from the cache. saveLastLaunchVersion writes
        // storage but leaves this cache unchanged, so later calls in the same process keep
        // returning the first value read.
        if (lastLaunchVersion == null) {
            // MMKV is checked first. When the key is absent there, the value comes from the
            // platform SharedPreferences file of the same name, and is 0 when neither store has
            // it.
            if (MMKV.mmkvWithID(PREFS_NAME, 0).contains(KEY_LAST_LAUNCH_VERSION)) {
                lastLaunchVersion = getInt(KEY_LAST_LAUNCH_VERSION, 0);
            } else {
                // 使用旧方式获取
                SharedPreferences sp = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                lastLaunchVersion = sp.getInt(KEY_LAST_LAUNCH_VERSION, 0);
            }
        }
        return lastLaunchVersion;
    }

    @SortType
    public static String getLocationPicturesSortType() {
        return getString(KEY_LOCATION_PICTURES_LAST_SORT_TYPE, SortType.TIME);
    }

    public static int getThirdLoginType() {
        return getInt(KEY_LAST_THIRD_LOGIN_TYPE, 0);
    }

    public static int getLineNavigationStrokeWidth() {
        // Defaults to the capped 6 dp stroke width computed at class load.
        return getInt(KEY_LINE_NAVIGATION_STROKE_WIDTH, lineStrokeWidthDefault);
    }

    private static volatile LatLonFormat latLonFormat = null;

    /**
     * Lazy load that starts from AppConfig.COORD_FORMAT and then reads the stored ordinal. Only
     * the ordinals of BRANCH and DEGREE replace that start value; any other stored number leaves
     * the config format in place. saveLatLonFormat sets this cache directly.
     */
    public static LatLonFormat getLatLonFormat() {
        if (latLonFormat == null) {
            latLonFormat = AppConfig.COORD_FORMAT;
            // The default passed in is the config format's own ordinal. With nothing stored, the
            // value therefore maps back to that same format.
            int value = SpUtils.getInt(LAT_LON_FORMAT, latLonFormat.ordinal());
            if (value == LatLonFormat.BRANCH.ordinal()) {
                latLonFormat = LatLonFormat.BRANCH;
            } else if (value == LatLonFormat.DEGREE.ordinal()) {
                latLonFormat = LatLonFormat.DEGREE;
            }
        }

        return latLonFormat;
    }

    public static int getLineRecordWidth() {
        // Defaults to the capped 5 dp record width.
        return getInt(KEY_LINE_RECORD_WIDTH, lineRecordWidthDefault);
    }

    public static int getLineStrokeWidth() {
        return getInt(KEY_LINE_STROKE_WIDTH, lineRecordWidthDefault);
    }

    public static int getLoginDayNum() {
        return getInt(KEY_LOGIN_DAY_NUM, 0);
    }

    public static boolean isFirstUploadSucceed() {
        // Returns false until setLocationPicturesFirstUploadSucceed(true) is called.
        return getBoolean(KEY_LOCATION_PICTURES_FIRST_UPLOAD_SUCCEED, false);

    }

    public static int getSaveMemberPosTime() {
        // Defaults to 4. setSaveMemberPosTime, the seconds and millis helpers, and the hour-based
        // aliases all work from this one stored number.
        return getInt(KEY_SAVE_MEMBER_POS_TIME, 4);
    }

    /**
     * 获取保持位置时间
     * 单位：秒
     *
     * @return
     */
    public static int getSaveMemberPosTimeSeconds() {
        // 获取保存位置的时间
        int t = SpUtils.getSaveMemberPosTime();
        // 转换为秒
        t = t * 60;
        // 返回
        return t;
    }

    public static List<MusicInfo> getMusicList() {
        // Reads the music list cacher, which saveMusicList replaces and removeMusic edits.
        return musicListCacher.getList();
    }

    /**
     * 获取保持位置时间
     * 单位：毫秒
     *
     * @return
     */
    public static int getSaveMemberPosTimeMillis() {
        // 获取保存位置的时间
        int t = SpUtils.getSaveMemberPosTime();
        // 转换为毫秒
        t = t * 60 * 60 * 1000;
        // 返回
        return t;
    }

    public static List<DynamicInfo> getMyDynamicList() {
        return myDynamicCacher.getList();
    }


    /**
     * 获取今日一图的地址
     *
     * @return
     */
    @Nullable
    public static String getDailyPictureUrl() {
        // With the daily-picture switch on, the URL comes from the cached index modules. Otherwise
        // the saved cover path, which may be an id or a URL, is resolved through HttpUrlUtil.
        // getDailyPictureFromIndex returns an empty string when no module supplies a file.
        String path;
        if (getBoolean(KEY_DAILY_A_PICTURE, false)) {
            path = getDailyPictureFromIndex();
        } else {
            path = getString(KEY_MY_THENE_COVER_PATH, "");
            path = HttpUrlUtil.getUrlFromIdOrUrl(path, (byte) 122);
        }
        return path;
    }


    public static long getRunBackTime() {
        // If no background time was ever stored, the current time is returned. An elapsed-time
        // check against it then gives about zero.
        return getLong(KEY_RUN_BACK, System.currentTimeMillis());
    }

    public static long getLockScreenOff() {
        // Uses the same fallback as getRunBackTime: with nothing stored, the current time is
        // returned.
        return getLong(KEY_LOCK_SCREEN_OFF, System.currentTimeMillis());
    }

    /**
     * 得到出行城市变更提醒的日期
     *
     * @return
     */
    @Nullable
    public static String[] getOutingCityChangedDates() {
        // The value is stored as city and date joined by ':' in setOutingCityChangedDate, so "A:B"
        // splits into {"A", "B"}. A value without ':' gives null. So does "A:", because split
        // drops the trailing empty part and leaves one element.
        String date = getString(KEY_OUTING_CITY_CHANGED_NOTIFY_DATE, "");
        if (date.contains(":")) {
            String dates[] = date.split(":");
            if (dates.length <= 1 || dates[0] == null || dates[1] == null)
                return null;
            return dates;
        }
        return null;
    }

    public static int getNavigationTrackColor() {
        return getInt(KEY_NAVIGATION_TRACK_COLOR, NAVIGATION_TRACK_COLOR_DEFAULT);
    }

    @Nullable
    public static String getMyThemeCoverPath() {
        return getString(KEY_MY_THENE_COVER_PATH, "");
    }

    /**
     * 获取最新动态数据
     *
     * @return
     */
    public static List<DynamicInfo> getNewDynamicList() {
        return newDynamicCacher.getList();
    }

    /**
     * 获取推荐动态数据
     */
    public static List<DynamicInfo> getRecommendDynamicList() {
        return recommendDynamicCacher.getList();
    }

    /**
     * 获取已选出行城市，如不存在则返回定位到的城市
     *
     * @return 如不存在则返回定位到的城市，如定位到的城市也不存在则返回默认
     */
    public static String getOutingCityOrDefault() {
        // Falls back in order: the saved outing city, then the city LocationManager2 located, then
        // a fixed city name. A saved "0" is shown as the country name instead of being used as a
        // city.
        String outingCity = getOutingCityRaw();
        if (TextUtils.isEmpty(outingCity)) {
            outingCity = LocationManager2.getInstance().getCityName();
            if (TextUtils.isEmpty(outingCity)) {
                outingCity = "深圳";
            }
        } else {
            if ("0".equals(outingCity)) {
                outingCity = "中国";
            }
        }
        return outingCity;
    }

    public static OutingDetailInfo getOutingEditInfo() {
        // Returns null when no draft is stored. saveOutingEditInfo writes this key and
        // removeOutingEditInfo clears it.
        String json = SpUtils.getString(KEY_OUTING_EDIT_INFOMATION, "");
        if (TextUtils.isEmpty(json))
            return null;
        return JsonUtil.readClass(json, OutingDetailInfo.class);
    }

    public static String getOutingCityRaw() {
        // Returns null, not an empty string, when nothing is saved. getOutingCityOrDefault uses
        // TextUtils.isEmpty, which covers both cases.
        return getString(KEY_OUTING_CITY, null);
    }


    public static boolean isSavePicture() {
        return getBoolean(KEY_SAVE_PICTURE, true);
    }


    /**
     * Index into ttsDistanceValues that selects the by-distance default. getTtsByDistance reads it
     * on each call, while TtsDistanceIndex copies it only once at class load.
     */
    public static int ttsDistanceIndex = 1;

    /**
     * Held only in memory. saveNavigation and saveRoutePlanResult set it and nothing here stores
     * it, so getRoutePlanResult is null in a new process until a route is set.
     */
    private static RoutePlanResult routePlanResult = null;

    /**
     * 目的地，可以没有值
     */
    private final static String KEY_DESTINATION = "KEY_DESTINATION";

    /**
     * 微信uniondid
     */
    public final static String KEY_WECHAT_UNIONID = "KEY_WECHAT_UNIONID";

    /**
     * 默认我的主题主面图
     */
    public static final int MY_THEME_COVER_DEFAULT_RES = R.mipmap.bg_me_thene_cover;


    private static final String KEY_IS_FIRST_TIME_CLICK_CONTOUR = "KEY_IS_FIRST_TIME_CLICK_CONTOUR";

    /**
     * 指南针浮层显示状态
     */
    public final static String KEY_COMPASS_OVERLAY_STATE = "KEY_COMPASS_OVERLAY_STATE";

    private final static String KEY_IS_FIRST_TIME_CLICK_TRACK_NETWORK = "KEY_IS_FIRST_TIME_CLICK_TRACK_NETWORK";

    private final static String KEY_TRACK_RENDER_TYPE = "KEY_TRACK_RENDER_TYPE";

    /**
     * 今日一图栏目
     */
    public final static String KEY_DAILY_A_PICTURE = "KEY_DAILY_A_PICTURE";

    /**
     * 今日一图 图片地址
     */
    private final static String KEY_MY_THENE_COVER_PATH = "KEY_MY_THENE_COVER_PATH";

    /**
     * 个人消息列表是否需要提示
     */
    public final static String KEY_MY_MESSAGE_LIST_HAS_TIP = "KEY_MY_MESSAGE_LIST_HAS_TIP";

    /**
     * 记录自定义版本号
     */
    private final static String KEY_CUSTOM_VERSION_CODE = "KEY_CUSTOM_VERSION_CODE";

    /**
     * In-memory destination. getDestination loads it once from KEY_DESTINATION, and saveNavigation
     * replaces it.
     */
    private static Destination destination;

    private final static String KEY_MATCH_INFO_LIST_BY_TYPE = "KEY_MATCH_INFO_LIST_BY_TYPE";


    private final static String KEY_OUTING_FREE_INSURE_CONFIGER = "KEY_OUTING_FREE_INSURE_CONFIGER";

    private final static String KEY_OUTING_EDIT_INFOMATION = "KEY_OUTING_EDIT_INFOMATION";

    private final static String KEY_BT_NEED_BLE_SCAN = "KEY_BT_NEED_BLE_SCAN";

    private final static String KEY_BT_AUTO_SET_PIN = "KEY_BT_AUTO_SET_PIN";

    /**
     * 出行城市变化提醒
     */
    private final static String KEY_OUTING_CITY_CHANGED_NOTIFY_DATE = "KEY_OUTING_CITY_CHANGED_NOTIFY_DATE";

    private final static String KEY_COMPANION_OUTING_TYPE_MAPPING = "KEY_COMPANION_OUTING_TYPE_MAPPING";

    private final static String KEY_OUTING_HOME_CACHE = "KEY_OUTING_HOME_CACHE";

    private final static String KEY_BT_NEED_FILTER_SCAN = "KEY_BT_NEED_FILTER_SCAN";

    private final static String KEY_ACCOUNT = "KEY_ACCOUNT";
    /*业务约伴类型映射*/
    private final static String KEY_BUSI_OUTING_TYPE_MAPPING = "KEY_BUSI_OUTING_TYPE_MAPPING";

    /**
     * 敏感词更新时间
     */
    private final static String KEY_SENSITIVE_WORDS_UPDATETIME = "KEY_SENSITIVE_WORDS_UPDATETIME";

    /**
     * 敏感词存储
     */
    private final static String KEY_SENSITIVE_WORDS = "KEY_SENSITIVE_WORDS";

    /**
     * 敏感词存储文件
     */
    private final static String SENSITIVE_PREFS_NAME = "com.pelbevik.evrorel.tools.prefs.sensitive";


    private static final String KEY_SAVE_VIDEO = "KEY_SAVE_VIDEO";


    private static final String KEY_SAVE_PICTURE = "KEY_SAVE_PICTURE";

    private static final String KEY_IS_TRUE_NORTH_VALUE = "KEY_IS_TRUE_NORTH_VALUE";

    private static final String KEY_OUTING_CITY = "KEY_OUTING_CITY";

    private static final String KEY_LOCATION_PICTURES_LAST_SORT_TYPE = "KEY_LOCATION_PICTURES_LAST_SORT_TYPE";

    private static final String INSURANCE_INFO = "INSURANCE_INFO";

    private static final String KEY_ADDRESS_IDS = "KEY_ADDRESS_IDS";

    public final static String KEY_LAST_PUSH_MESSAGE_ID = "KEY_LAST_PUSH_MESSAGE_ID";

    /**
     * 上次上传过的观察团队
     */
    public final static String KEY_LAST_UPLOAD_WATCHED_TEAM_ID = "KEY_LAST_UPLOAD_WATCHED_TEAM_ID";


    private static final String KEY_LOCATION_PICTURES_FIRST_UPLOAD_SUCCEED = "KEY_LOCATION_PICTURES_FIRST_UPLOAD_SUCCEED";

    /**
     * 保存网络获取到的白名单地址
     */
    private final static String KEY_WEB_WHITE_LIST = "KEY_WEB_WHITE_LIST";

    /**
     * 网络获取到的白名单地址更新时间
     */
    private final static String KEY_WEB_WHITE_LIST_CHANGED_TIME = "KEY_WEB_WHITE_LIST_CHANGED_TIME";

    private static final String KEY_APPLY_NAME = "KEY_APPLY_NAME";
    private static final String KEY_APPLY_NICK_NAME = "KEY_APPLY_NICK_NAME";

    /**
     * 海聊帐号
     */
    private final static String KEY_HAI_LIAO_ACCOUNT = "KEY_HAI_LIAO_ACCOUNT";

    /**
     * 是否是第一次启动
     */
    private final static String KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH";


    private final static String KEY_IGNORE_GIVE_GOODS = "KEY_IGNORE_GIVE_GOODS";

    private final static String APP_SKIN = "APP_SKIN";

    private final static String KEY_FORWARD_TO_MAILBOX_ADDRESS = "KEY_FORWARD_TO_MAILBOX_ADDRESS";

    /**
     * app切前台是否保持屏幕常亮
     */
    private final static String KEY_SWITCH_SCREEN_ALWAYS = "KEY_SWITCH_SCREEN_ALWAYS";

    /*轨迹记录时间*/
    public final static String KEY_TRACK_RECORD_MIN_TIME = "KEY_TRACK_RECORD_MIN_TIME";

    private static final String KEY_TOP_LOGIN_TIME = "KEY_TOP_LOGIN_TIME";

    public static final int HISTORY_TRACK_COLOR_DEFAULT = 0xFFE83410;
    private static final String KEY_HISTORY_TRACK_COLOR = "KEY_HISTORY_TRACK_COLOR";
    private final static String KEY_RANKING_LIST_DATA = "KEY_RANKING_LIST_DATA";

    public final static String KEY_FIRST_OPEN_SPORT_DATA_CONVERT_VIEW = "KEY_FIRST_OPEN_SPORT_DATA_CONVERT_VIEW";

    /**
     * Every int write ends here, using the application context from AppContext. prefName selects
     * the MMKV file.
     */
    public static boolean setIntInFile(String key, int value, String preName) {
        return MmkvPreferences.putInt(AppContext.getContext(), key, value, preName);
    }

    /**
     * Starts as the three default ids. It is declared here but still set during class
     * initialisation, before any method can touch it.
     */
    private static List<Integer> administrativeAreaIds = defaultAdministrativeAreaIds();
    /**
     * Each list cacher is bound to the same string as the matching KEY_ constant, so both names
     * refer to one stored list.
     */
    private static SpListCacher<Long> uploadLogFileIdCacher = new SpListCacher<>("KEY_UPLOAD_USERLOG_FILEID", Long.class);
    private static SpListCacher<String> searchRecordCacher = new SpListCacher<>("KEY_LOCATION_SEARCH_RECORD", String.class);
    public static int getAreaCode() {
        return getInt(KEY_AREA, 0);
    }

    public static final String KEY_MAP_ROTATE_ENABLE = "KEY_MAP_ROTATE_ENABLE";


    /**
     * 罗盘角度
     */
    public static String[] compassNames = new String[]{"大指南针", "小指南针", "无叠加"};
    /**
     * Default compass overlay index into compassNames. DEFAULT_COMPASS_OVERLAY_STATE copies it at
     * class load.
     */
    public static int compassIndex = 1;


    /**
     * Each values array pairs by index with the names array after it. For example,
     * kcalTargetValues[2] is 500 and kcalTargetNames[2] is its label.
     */
    public static int[] kcalTargetValues = new int[]{200, 300, 500, 800, 1000, 1500};
    public static String kcalTargetNames[] = new String[]{"200大卡", "300大卡", "500大卡", "800大卡", "1000大卡", "1500大卡"};
    public static int[] kcalTargetValues2 = new int[]{200, 300, 600, 1000, 50, 100};
    public static String kcalTargetNames2[] = new String[]{"200大卡", "300大卡", "600大卡", "1000大卡", "50大卡", "100大卡"};

    /**
     * Time targets are in seconds: 30 * 60 is 1800 for the 30-minute label. The order is not
     * ascending; entries match the names by index.
     */
    public static int[] timeTargetValues = new int[]{30 * 60, 60 * 60, 2 * 60 * 60, 3 * 60 * 60, 20 * 60};
    public static String timeTargetNames[] = new String[]{"30分钟", "1小时", "2小时", "3小时", "20分钟"};
    public static int[] timeTargetValues2 = new int[]{30 * 60, 60 * 60, 2 * 60 * 60, 3 * 60 * 60, 10 * 60, 20 * 60};
    public static String timeTargetNames2[] = new String[]{"30分钟", "1小时", "2小时", "3小时", "10分钟", "20分钟"};

    /**
     * Distance targets are in metres. In the second set, 21.0975f * 1000 gives 21097.5 for the
     * half-marathon label.
     */
    public static float distanceTargetValues[] = new float[]{5 * 1000, 10 * 1000, 20 * 1000, 30 * 1000, 50 * 1000, 100 * 1000};
    public static String distanceTargetNames[] = new String[]{"5公里", "10公里", "20公里", "30公里", "50公里", "100公里"};
    public static float distanceTargetValues2[] = new float[]{5 * 1000f, 10 * 1000f, 21.0975f * 1000, 42.1950f * 1000, 1000, 2000};
    public static String distanceTargetNames2[] = new String[]{"5公里", "10公里", "半马(21.0975公里)", "全马(42.195公里)", "1公里", "2公里"};

    /**
     * Another set in metres, exposed later as distanceTargetValues3 and MileDataList3.
     */
    public static float mileageValues[] = new float[]{5 * 1000f, 10 * 1000f, 1000f, 2000f, 3000f};
    public static String mileageNames[] = new String[]{"5公里", "10公里", "1公里", "2公里", "3公里"};

    /**
     * All sport targets live in one list under KEY_SPORT_TARGET. saveSportTarget keeps at most one
     * entry per non-null record type by replacing older ones.
     */
    private static SpListCacher<SportTarget> sportTargetCacher = new SpListCacher<>("KEY_SPORT_TARGET", SportTarget.class);

    private static void saveSportTargets(List<SportTarget> sportTargets) {
        sportTargetCacher.save(sportTargets, true);
    }

    /**
     * 获取全部运动目标列表
     *
     * @return
     */
    public static List<SportTarget> getSportTargets() {
        return sportTargetCacher.getList();
    }

    /**
     * 获取某运动类型的运动目标，没有时返回null
     */
    public static SportTarget getSportTarget(SportType sportType) {
        // Linear scan that returns the first target whose record type equals the sport type's
        // value. Entries without a record type are skipped, and null means nothing matched.
        for (SportTarget target : getSportTargets()) {
            if (target.getRecordType() != null && target.getRecordType() == sportType.getValue()) {
                return target;
            }
        }
        return null;
    }

    /**
     * 保存运动目标，同一记录类型的旧目标会被替换
     */
    public static void saveSportTarget(SportTarget sportTarget) {
        // Edits a copy of the cached list, which saveSportTargets then stores whole as the new
        // list.
        List<SportTarget> sportTargets = new ArrayList<>(getSportTargets());
        if (!sportTargets.isEmpty()) {
            // At most one old entry with the same record type is removed. The break right after
            // remove ends the loop before the iterator can detect the change. A target with a null
            // record type never matches, so it is appended next to any existing ones.
            for (SportTarget target : sportTargets) {
                if (sportTarget.getRecordType() != null && target.getRecordType() != null
                        && target.getRecordType().equals(sportTarget.getRecordType())) {
                    sportTargets.remove(target);
                    break;
                }
            }
            // The new target is appended at the end, so a replaced target moves to the last
            // position.
            sportTargets.add(sportTarget);
        } else {
            sportTargets.add(sportTarget);
        }
        saveSportTargets(sportTargets);
        // Posted on every save, even when the new target equals the old one.
        EventUtil.post(new EventSportTargetChanged());
    }

    /**
     * Volatile cache filled by getTrackNavigation from KEY_DEST_NAVIGATION_TRACK_INFO and replaced
     * by saveNavigation.
     */
    private static volatile TrackNavigation trackNavigation = null;

    public static void setWatchTeamId(long teamId) {
        setLong(KEY_WATCH_TEAM_ID, teamId);
    }

    public static void setTtsAlarm(boolean ttsAlarm) {
        setBoolean(KEY_TTS_ALARM, ttsAlarm);
    }

    public static void setLineStrokeWidth(int lineStrokeWidth) {
        setInt(KEY_LINE_STROKE_WIDTH, lineStrokeWidth);
    }

    public static String getOutingHomeCache() {
        return getString(KEY_OUTING_HOME_CACHE, "");
    }

    public static boolean setBtNeedBleScan(boolean needFilterScan) {
        return setBoolean(KEY_BT_NEED_BLE_SCAN, needFilterScan);
    }

    /**
     * Set on the first getDestination call, so the stored destination is parsed at most once per
     * process. After that, changes arrive only through saveNavigation.
     */
    private static boolean destinationLoaded = false;

    /**
     * 获取目的地
     */
    public static Destination getDestination() {
        // A destination without an end point is reported as null. saveNavigation applies the same
        // rule when deciding whether a destination is valid.
        if (!destinationLoaded) {
            destinationLoaded = true;

            String destSting = SpUtils.getString(KEY_DESTINATION, null);
            // Parsing happens only for a non-empty string; otherwise the in-memory destination
            // stays as it was.
            if (!TextUtils.isEmpty(destSting)) {
                destination = JsonUtil.readClass(destSting, Destination.class);
            }
        }

        if ((null != destination) && (null == destination.getEnd())) {
            return null;
        }

        return destination;
    }

    /**
     * 自定义的版本号
     *
     * @return
     */
    public static int getCustomVersionCode() {
        return getInt(KEY_CUSTOM_VERSION_CODE, 0);
    }

    /**
     * Writes only when the value differs. Unlike setStepTargetPerDay, it posts no event.
     */
    public static void setSportKcal(int sportKcal) {
        // 如果之前的数据和最新的数据不一样则进行修改
        if (getSportKcal() != sportKcal) {
            setInt(KEY_SPROT_DAY_PLAN_KCAL1, sportKcal);
        }
    }

    /**
     * Uses the same change check as setSportKcal and posts nothing.
     */
    public static void setSportMileageKm(int mileageKm) {
        // 如果之前的数据和最新的数据不一样则进行修改
        if (getSportMileageKm() != mileageKm) {
            setInt(KEY_SPROT_DAY_PLAN_MILEAGE_KM1, mileageKm);
        }
    }

    public static void setTtsTrackAndSport(boolean trackAndSport) {
        // The event is posted after the write, so listeners that call isTtsTrackAndSport see the
        // new value.
        setBoolean(KEY_TTS_TRACK_AND_SPORT, trackAndSport);
        // 发送事件消息
        EventUtil.post(new EventTrackAndSportTtsChanged());
    }

    public static String getForwardMailboxAddress() {
        return getString(KEY_FORWARD_TO_MAILBOX_ADDRESS, "");
    }

    public static List<IndexModule> getIndexModules() {
        return foundIndexModuleCacher.getList();
    }

    public static FreeInsureConfiger getFreeInsureConfiger() {
        // The empty check only normalises the string. Parsing is attempted through
        // JsonUtil.readClass even when the string is empty.
        String configInfo = SpUtils.getString(KEY_OUTING_FREE_INSURE_CONFIGER, "");
        configInfo = TextUtils.isEmpty(configInfo) ? "" : configInfo;
        return JsonUtil.readClass(configInfo, FreeInsureConfiger.class);
    }

    /**
     * 获取我关注的用户发布的动态信息列表
     */
    public static List<DynamicInfo> getDynamicInfoList() {
        return friendDynamicCacher.getList();
    }

    /**
     * 通过key获取sp中int值。
     */
    public static int getInt(String key, int def) {
        // Reads from PREFS_NAME and returns def when the key is absent.
        return getIntInFile(key, def, PREFS_NAME);
    }

    public static boolean setLong(String key, long value) {
        return setLongInFile(key, value, PREFS_NAME);
    }

    /**
     * 保存关注的用户发布的动态信息列表
     */
    public static void saveFriendDynamicList(List<DynamicInfo> dynamicInfos) {
        friendDynamicCacher.save(dynamicInfos, true);
    }

    public static OutingDetailInfo getOutingDetailInfo(long outingId) {
        // Outing details are kept as one JSON file per outing id under FilePaths, not in
        // preferences. saveOutingDetailInfo writes that file in the background, so a read right
        // after a save may still see the older content.
        String json = FileUtil.getStringFromFile(FilePaths.getOutingFilePath(outingId));
        if (!json.isEmpty())
            return JsonUtil.readClass(json, OutingDetailInfo.class);
        return null;
    }

    /**
     * 保存最新动态信息列表
     */
    public static void saveNewDynamicList(List<DynamicInfo> dynamicInfos) {
        newDynamicCacher.save(dynamicInfos, true);
    }


    /**
     * 获取附近动态数据
     */
    public static List<DynamicInfo> getAroundDynamicList() {
        return aroundDynamicCacher.getList();
    }

    public static boolean setBtAutoSetPin(boolean autoSetPin) {
        return setBoolean(KEY_BT_AUTO_SET_PIN, autoSetPin);
    }

    /**
     * Null is ignored, and so is a city equal to the current getOutingCityOrDefault result. That
     * includes the located or fixed fallback city: picking the fallback while nothing is saved
     * stores nothing and posts nothing.
     */
    public static void setOutingCity(String outingCity) {
        // 如果数据有效则通知通过事件通知数据改变
        if (outingCity != null && !outingCity.equals(getOutingCityOrDefault())) {
            setString(KEY_OUTING_CITY, outingCity);
            // 发送出行城市改变消息
            EventUtil.post(new EventOutingCityChanged(outingCity));
        }
    }

    public static void setLogToFile(boolean b) {
        setBoolean(KEY_LOG_TO_FILE, b);
    }

    public static void setTrueNorthValue(boolean isTrueNorth) {
        SpUtils.setBoolean(KEY_IS_TRUE_NORTH_VALUE, isTrueNorth);
    }

    public static void setLastAccountLoginName(String name) {
        setString(KEY_LAST_ACCOUNT_LOGIN_NAME, name);
    }

    public static void setTtsBroadcastShock(boolean ttsBroadcastShock) {
        setBoolean(KEY_TTS_BROADCAST_SHOCK, ttsBroadcastShock);
    }

    /**
     * 通过key获取sp中int值。
     */
    public static int getIntInFile(String key, int def, String prefName) {
        // The only path for int reads. def is returned for missing keys.
        return MmkvPreferences.getInt(AppContext.getContext(), key, def, prefName);
    }

    public static boolean setLongInFile(String key, long value, String prefName) {
        return MmkvPreferences.putLong(AppContext.getContext(), key, value, prefName);
    }


    /**
     * Builds a key per type and per user: type 1 for user 7 gives "1KEY_RANKING_LIST_DATA7".
     */
    @NonNull
    private static String getRankingListKey(int type) {
        return type + KEY_RANKING_LIST_DATA + BusinessConst.getUserId();
    }

    /**
     * 保存我的动态数据
     */
    public static void saveMyDynamicList(List<DynamicInfo> dynamicInfos) {
        myDynamicCacher.save(dynamicInfos, true);
    }

    public static void setLocPicViewTip(boolean locPicViewTip) {
        setBoolean(KEY_LOC_PIC_VIEW_TIP, locPicViewTip);
    }

    public static void setSaveVideo(boolean saved) {
        setBoolean(KEY_SAVE_VIDEO, saved);
    }

    /**
     * 获取业务约伴类型映射
     *
     * @return
     */
    @Nullable
    public static ReqOutingTypeRes getBusiOutingTypeMapping() {
        // An unset mapping is read as an empty string and passed to JsonUtil.readClass. The result
        // is marked @Nullable.
        String json = getString(KEY_BUSI_OUTING_TYPE_MAPPING, "");
        return JsonUtil.readClass(json, ReqOutingTypeRes.class);
    }

    @Nullable
    public static Location getLastLocation() {
        // A location already cached in this process is returned first. Otherwise the stored text
        // is split on commas into latitude, longitude, altitude, accuracy, time and provider, in
        // the order saveLastLocation writes them. Fewer than six parts, a parse error or an
        // invalid coordinate all give null.
        if (lastLocation != null)
            return lastLocation;
        String lastLocStr = getString(KEY_LAST_LOCATION, "");
        if (!TextUtils.isEmpty(lastLocStr)) {
            String[] infos = lastLocStr.split(",");
            if (infos.length >= 6)
                try {
                    double lat = Double.valueOf(infos[0]);
                    double lon = Double.valueOf(infos[1]);
                    double alt = Double.valueOf(infos[2]);
                    float acc = Float.valueOf(infos[3]);
                    long time = Long.parseLong(infos[4]);
                    String p = infos[5];
                    if (GeoUtils.isValidCoordinate(lat, lon)) {
                        // This local shadows the static field of the same name. The parsed
                        // Location is returned without being kept in the field, so the next call
                        // parses storage again unless saveLastLocation has filled the field.
                        Location lastLocation = new Location(p);
                        lastLocation.setLatitude(lat);
                        lastLocation.setLongitude(lon);
                        lastLocation.setAltitude(alt);
                        lastLocation.setAccuracy(acc);
                        lastLocation.setTime(time);
                        return lastLocation;
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
        }
        return null;
    }

    public static void setWebWhiteListChangedTime(long t) {
        // The web white list and its update time live in a separate MMKV file named for the white
        // list.
        setLongInFile(KEY_WEB_WHITE_LIST_CHANGED_TIME, t, "com.pelbevik.evrorel.tools.prefs.whitelist");
    }

    /**
     * 从首页模块中读取图片地址
     *
     * @return 没有时返回空字符串
     */
    public static String getDailyPictureFromIndex() {
        // Scans the cached index modules for those whose type is 6 and parses their data as
        // CalendarFileInfo JSON. Only the first calendar entry of each is used. If that entry
        // lacks baseInfo or a file, the scan moves on to later modules, and an empty string comes
        // back when none supplies a file.
        List<IndexModule> indexModules = SpUtils.getIndexModules();
        for (IndexModule indexModule : indexModules) {
            if (indexModule.type == 6) {
                ArrayList<CalendarFileInfo> calendarInfos = JsonUtil.readList(indexModule.data, CalendarFileInfo.class);
                if (calendarInfos != null && calendarInfos.size() > 0) {
                    CalendarFileInfo calendarInfo = calendarInfos.get(0);
                    if (calendarInfo != null) {
                        CalendarFileBaseInfo baseInfo = calendarInfo.baseInfo;
                        if (baseInfo != null) {
                            FileDto fileDto = baseInfo.file;
                            if (fileDto != null) {
                                // The byte argument is passed unchanged, the same value
                                // getDailyPictureUrl gives HttpUrlUtil.
                                return fileDto.fileLoadUrl((byte) 122);
                            }
                        }

                    }
                }
            }
        }
        return "";
    }

    public static boolean setBtNeedFilterScan(boolean needFilterScan) {
        return setBoolean(KEY_BT_NEED_FILTER_SCAN, needFilterScan);
    }

    public static void setSearchHistorical(String historical) {
        setString(searchHistoricalKey, historical);
    }

    public static String getSearchHistorical() {
        return getString(searchHistoricalKey, "");
    }

    /**
     * 推送相关类
     */
    public static class DeviceTokenInfo {
        /**
         * Serialised as JSON into MultiProcessPreferenceUtil under KEY_DEVICE_TOKEN_TYPE. type is
         * limited by the PushUtil.DeviceTokenType annotation.
         */
        public String token;
        @PushUtil.DeviceTokenType
        public int type;

        public DeviceTokenInfo() {
        }

        public DeviceTokenInfo(String token, @PushUtil.DeviceTokenType int type) {
            this.token = token;
            this.type = type;
        }
    }


    /**
     * 保存厂商返回的Token对象
     * @param deviceTokenInfo
     */
    /** 推送注册成功后得到的 token */
    public static void savePushToken(String token) {
        // Kept in PREFS_NAME, separate from the DeviceTokenInfo stored through
        // MultiProcessPreferenceUtil.
        setString("KEY_PUSH_TOKEN", token);
    }

    /**
     * The old info is read before the write so the two can be compared afterwards. A null argument
     * removes the stored info.
     */
    public static void saveDeviceTokenInfo(@Nullable DeviceTokenInfo deviceTokenInfo) {
        DeviceTokenInfo oldDeviceTokenInfo = getDeviceTokenInfo();
        if (deviceTokenInfo == null) {
            MultiProcessPreferenceUtil.removePreference("KEY_DEVICE_TOKEN_TYPE");
        } else {
            MultiProcessPreferenceUtil.saveString("KEY_DEVICE_TOKEN_TYPE", JsonUtil.getJsonString(deviceTokenInfo));
        }
        // 仅在新增或token变化时同步到服务器
        if (oldDeviceTokenInfo != null || deviceTokenInfo == null) {
            // Server sync happens in two cases: there was no old info and new info is given, or
            // both exist and the non-null old token differs from the new one. Every other case
            // returns first. Example: old "a" and new "b" syncs; old "a" and new "a" does not; new
            // null never syncs.
            if (oldDeviceTokenInfo == null || deviceTokenInfo == null) {
                return;
            }
            String oldToken = oldDeviceTokenInfo.token;
            if (oldToken == null || oldToken.equals(deviceTokenInfo.token)) {
                return;
            }
        }
        saveUpdatePushAccount(deviceTokenInfo);
    }

    /**
     * 提交更新推送账号
     */
    public static void saveUpdatePushAccount(DeviceTokenInfo deviceTokenInfo) {
        // A null argument falls back to the stored token info. The request is sent only when the
        // user is logged in and a non-empty token exists. The callback ignores the result, so a
        // failed update is neither retried nor reported here.
        if (deviceTokenInfo == null)
            deviceTokenInfo = getDeviceTokenInfo();
        if (AuthManager.getInstance().isLoggedIn() && deviceTokenInfo != null && !TextUtils.isEmpty(deviceTokenInfo.token)) {
            UserAPI.updatePushMessageAccount(null, deviceTokenInfo, new HttpCallback<HttpResult>() {
                @Override
                public void onAfterUIThread(@Nullable HttpResult httpResult, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {

                }
            });
        }
    }



    /**
     * 获取厂商返回的Token对象
     * @return
     */
    @Nullable
    public static DeviceTokenInfo getDeviceTokenInfo() {
        // Read through MultiProcessPreferenceUtil rather than MMKV. Returns null when nothing is
        // stored.
        String deviceInfoString = MultiProcessPreferenceUtil.getString("KEY_DEVICE_TOKEN_TYPE", "");
        if (!TextUtils.isEmpty(deviceInfoString)) {
            return JsonUtil.readClass(deviceInfoString, DeviceTokenInfo.class);
        }
        return null;
    }


    public static void setTtsMain(boolean ttsMain) {
        // The event carries the new value, so listeners need not read storage again.
        setBoolean(KEY_TTS_MAIN, ttsMain);
        // 发送事件消息
        EventUtil.post(new EventMainTtsChanged(ttsMain));
    }

    public static void setTtsTrackNavigation(boolean ttsTrackNavigation) {
        setBoolean(KEY_TTS_TRACK_NAVIGATION, ttsTrackNavigation);
    }

    /**
     * 入口缓存数据
     */
    public static String getEntranceCacheData() {
        // Returns null when unset, unlike getAppEntranceConfig, which reads the same key with an
        // empty-string default.
        return getString(entranceCacheDataKey, null);
    }

    /**
     * saveAppEntranceConfig is an alias that writes this same key.
     */
    public static void setEntranceCacheData(String data) {
        setString(entranceCacheDataKey, data);
    }

    public static long getLong(String key, long def) {
        return getLongInFile(key, def, PREFS_NAME);
    }

    public static boolean setBoolean(String key, boolean value) {
        return setBooleanInFile(key, value, PREFS_NAME);
    }

    public static void setLocationPicturesFirstUploadSucceed(boolean isSucceed) {
        setBoolean(KEY_LOCATION_PICTURES_FIRST_UPLOAD_SUCCEED, isSucceed);
    }

    public static void setAddressIds(String ids) {
        // Ids are stored as a '-'-joined string. Any value without a '-', including a single id,
        // clears the key instead. This matches getAddressIds, which needs at least two parts.
        if (TextUtils.isEmpty(ids) || !ids.contains("-")) {
            removeKey(KEY_ADDRESS_IDS);
        } else {
            setString(KEY_ADDRESS_IDS, ids);
        }
    }

    @Nullable
    public static AppSkin getAppSkin() {
        // Returns null when no skin is saved; saveAppSkin(null) removes the key.
        String json = SpUtils.getString(APP_SKIN, "");
        if (!TextUtils.isEmpty(json))
            return JsonUtil.readClass(json, AppSkin.class);
        return null;
    }

    public static String getApplyName() {
        // The key has the user id appended, so each account keeps its own applicant name.
        return getString(KEY_APPLY_NAME + BusinessConst.getUserId(), "");
    }

    public static void setLastThirdLoginType(int lastThirdLoginType) {
        setInt(KEY_LAST_THIRD_LOGIN_TYPE, lastThirdLoginType);
    }

    public static void setHistoricalCities(String cities) {
        setString(historicalCitiesKey, cities);
    }

    public static boolean setInterPhoneAuthed(String address) {
        // Appends ',' plus the address to the current list, which is the built-in default list
        // until something is stored. Duplicates are not checked, so adding one address twice
        // stores it twice.
        return setString(INTER_PHONE_AUTHED, getInterPhoneAuthedList() + "," + address);
    }

    /**
     * 获取约伴类型映射
     *
     * @return
     */
    @Nullable
    public static ReqOutingTypeRes getCompanionOutingTypeMapping() {
        String json = getString(KEY_COMPANION_OUTING_TYPE_MAPPING, "");
        return JsonUtil.readClass(json, ReqOutingTypeRes.class);
    }


    public static void setLocationPicturesSortType(String sortType) {
        setString(KEY_LOCATION_PICTURES_LAST_SORT_TYPE, sortType);
    }

    public static void setYouZanSearchUrl(String url) {
        setString(youZanSearchUrlKey, url);
    }

    public static String getYouZanSearchUrl() {
        return getString(youZanSearchUrlKey, "https://shop.example/wscshop/showcase/feature/search?kdt_id=YOUR_KDT_ID&q=");
    }

    public static long getLongInFile(String key, long def, String prefName) {
        return MmkvPreferences.getLong(AppContext.getContext(), key, def, prefName);
    }

    public static boolean setBooleanInFile(String key, boolean value, String prefName) {
        return MmkvPreferences.putBoolean(AppContext.getContext(), key, value, prefName);
    }

    /**
     * 设置申请昵称
     *
     * @param name
     */
    public static void setApplyName(String name) {
        setString(KEY_APPLY_NAME + BusinessConst.getUserId(), name);
    }

    public static void setMapDownload3g(boolean onOff) {
        // Three steps in order: store the switch, tell CachedTileLayer to use Wi-Fi only when
        // mobile download is off, then post EventMapOnlyDownWifi through the default EventBus
        // rather than EventUtil.
        setBoolean(KEY_MAP_DOWNLOAD_3G, onOff);
        CachedTileLayer.setWifiOnly(!onOff);
        EventBus.getDefault().post(new EventMapOnlyDownWifi(onOff));
    }

    public static boolean isMapDownload3g() {
        // Defaults to true, so mobile-data downloads are allowed until switched off.
        // isMapsDownloadWifiOnly returns the inverse.
        return getBoolean(KEY_MAP_DOWNLOAD_3G, true);
    }

    /**
     * @param versionCode 自定义版本号
     * @return
     */
    public static boolean setCustomVersionCodeAndCheckUpgrade(int versionCode) {
        // 切换版本号，就删除版本升级相关信息
        UpgradeManager.getInstance().clearUpgradeInfo();
        // Upgrade info is cleared before the new version code is stored. The returned flag
        // reflects only the write.
        return setInt(KEY_CUSTOM_VERSION_CODE, versionCode);
    }

    /**
     * 保存推荐动态信息列表
     */
    public static void saveRecommendDynamicList(List<DynamicInfo> dynamicInfos) {
        recommendDynamicCacher.save(dynamicInfos, true);
    }

    public static void setForwardMailboxAddress(String address) {
        // Null or empty addresses are ignored, so this setter cannot clear a saved address.
        if (TextUtils.isEmpty(address))
            return;
        setString(KEY_FORWARD_TO_MAILBOX_ADDRESS, address);
    }

    public static void setDradeBexAccount(String account) {
        setString(KEY_HAI_LIAO_ACCOUNT, account);
    }

    /**
     * 获取自定义表情包信息JSON
     *
     * @return
     */
    public static String getCustomEmoticonPackInfos() {
        return getString(KEY_CUSTOM_EMOTICON_PACK_INFOS, "");
    }

    /**
     * 保存自定义表情包信息JSON
     */
    public static void setCustomEmoticonPackInfos(@NonNull String json) {
        setString(KEY_CUSTOM_EMOTICON_PACK_INFOS, json);
        // The JSON travels with the event, so listeners need not read storage again.
        EventUtil.post(new EventCustomEmoticonPackInfosChanged(json));
    }

    /**
     * 保存我的主题主面图路径
     *
     * @param path
     */
    public static void setMyThemeCoverPath(String path) {
        setString(KEY_MY_THENE_COVER_PATH, path);
    }

    public static void setWebWhiteList(String wl) {
        setStringInFile(KEY_WEB_WHITE_LIST, wl, "com.pelbevik.evrorel.tools.prefs.whitelist");
    }

    /**
     * 当前用户是否已成功认领过活动
     */
    public static boolean isFirstClaimOutingSuccess() {
        // The key is firstClaimOutingSuccessKey with the user id appended.
        return getBoolean(firstClaimOutingSuccessKey + BusinessConst.getUserId(), false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getBooleanInFile(key, def, PREFS_NAME);
    }

    public static boolean setStringInFile(String key, String value, String prefName) {
        return MmkvPreferences.putString(AppContext.getContext(), key, value, prefName);
    }

    @NonNull
    private static String getIgnoreGiveGoodsKey(long outingId) {
        // Builds a key per user and per outing: user 7 and outing 42 give
        // "KEY_IGNORE_GIVE_GOODS-7-42".
        return KEY_IGNORE_GIVE_GOODS + "-" + BusinessConst.getUserId() + "-" + outingId;
    }

    /**
     * 保存免费保险信息
     *
     * @param config
     */
    public static void saveFreeInsureConfiger(String config) {
        setString(KEY_OUTING_FREE_INSURE_CONFIGER, config);
    }

    public static void setTtsGps(boolean ttsGps) {
        setBoolean(KEY_TTS_GPS, ttsGps);
        EventUtil.post(new EventGpsTtsChanged(ttsGps));
    }

    public static boolean getBooleanInFile(String key, boolean def, String prefName) {
        return MmkvPreferences.getBoolean(AppContext.getContext(), key, def, prefName);
    }

    /**
     * Overload that takes a file name and behaves the same as getBooleanInFile.
     */
    public static boolean getBoolean(String key, boolean def, String prefName) {
        return getBooleanInFile(key, def, prefName);
    }

    public static boolean removeKey(String key) {
        return removeKeyInFile(key, PREFS_NAME);
    }

    public static void setOutingCityChangedDate(String outingCity, String date) {
        // Joined with ':' so getOutingCityChangedDates can split the two parts apart again.
        setString(KEY_OUTING_CITY_CHANGED_NOTIFY_DATE, outingCity + ":" + date);
    }

    public static void setSwitchScreenAlways(boolean switchScreenAlways) {
        // Stores the switch, posts EventScreenAlwaysSwitchChanged, then has ScreenBrightUtil apply
        // it immediately.
        setBoolean(KEY_SWITCH_SCREEN_ALWAYS, switchScreenAlways);
        // 通知屏幕常亮设置改变
        EventUtil.post(new EventScreenAlwaysSwitchChanged(switchScreenAlways));
        ScreenBrightUtil.getInstance().update();
    }

    public static void setLastCheckEntranceTime(long lastCheckEntranceTime) {
        setLong(lastCheckEntranceTimeKey, lastCheckEntranceTime);
    }

    public static void setLastLoginTypeNotThird(int lastLoginTypeNotThird) {
        setInt(KEY_LAST_LOGIN_TYPE_NOT_THIRD, lastLoginTypeNotThird);
    }

    public static String getString(String key, String def) {
        return getStringInFile(key, def, PREFS_NAME);
    }

    public static boolean removeKeyInFile(String key, String prefName) {
        return MmkvPreferences.remove(AppContext.getContext(), key, prefName);
    }

    /**
     * Parses the cached RankingInfoResult for this type and user, then sorts its list in place by
     * ascending rank: ranks 3, 1, 2 become 1, 2, 3. If the result holds the caller's own ranking,
     * reading also posts EventRankingInfoResult. Returns null when nothing is cached or the result
     * has no list.
     */
    public static List<UserRankingInfo> getRankingList(int type) {
        RankingInfoResult result = JsonUtil.readClass(getString(getRankingListKey(type), ""), RankingInfoResult.class);
        ArrayList<UserRankingInfo> rankingList = null;
        if (result != null) {
            rankingList = result.rankingList;
            if (rankingList != null && !rankingList.isEmpty()) {
                Collections.sort(rankingList, new Comparator<UserRankingInfo>() {
                    @Override
                    public int compare(UserRankingInfo lhs, UserRankingInfo rhs) {
                        // 按名次升序
                        return lhs.rank - rhs.rank;
                    }
                });
            }
            // 我的排名数据已获取
            if (result.myRanking != null) {
                EventUtil.post(new EventRankingInfoResult(type, result.myRanking));
            }
        }
        return rankingList;
    }

    /**
     * Parses the '-'-joined string from setAddressIds: "3-8" gives [3, 8]. A missing or dash-less
     * value gives an empty list. So does "3-", because split drops the trailing empty part. A part
     * that is not a number makes Integer.valueOf throw NumberFormatException.
     */
    @NonNull
    public static List<Integer> getAddressIds() {
        String strIds = getString(KEY_ADDRESS_IDS, null);
        if (TextUtils.isEmpty(strIds) || !strIds.contains("-")) {
            return new ArrayList<>(0);
        }
        String[] idStrs = strIds.split("-");
        if (idStrs.length <= 1) {
            return new ArrayList<>(0);
        }
        List<Integer> idLst = new ArrayList<>(idStrs.length);
        for (String idStr : idStrs) {
            idLst.add(Integer.valueOf(idStr));
        }
        return idLst;
    }

    public static String getApplyNickName() {
        return getString(KEY_APPLY_NICK_NAME + BusinessConst.getUserId(), "");
    }

    /**
     * Writes only on a real mode switch, and then also clears the recorded broadcast progress in
     * TrackPointDB. Setting the same mode leaves that progress intact.
     */
    public static void setTtsIsByDistance(boolean byDistance) {
        boolean isByDistance = getBoolean(KEY_TTS_IS_BY_DISTANCE, true);

        if (isByDistance != byDistance) {
            setBoolean(KEY_TTS_IS_BY_DISTANCE, byDistance);

            // 清空播报的里程记录
            TrackPointDB.getInstace().clearCheckTtsInfo();
        }
    }

    public static String getStringInFile(String key, String def, String prefName) {
        return MmkvPreferences.getString(AppContext.getContext(), key, def, prefName);
    }

    /**
     * 按类型获取赛事列表
     *
     * @return
     */
    public static List<MatchInfo> getMatchInfoList(int matchInfoType) {
        // One JSON list per match type under a suffixed key; for example, type 2 reads
        // KEY_MATCH_INFO_LIST_BY_TYPE_2. When nothing is stored, null is passed to
        // JsonUtil.readList.
        String json = getString(KEY_MATCH_INFO_LIST_BY_TYPE + "_" + matchInfoType, null);
        return JsonUtil.readList(json, MatchInfo.class);
    }

    /**
     * One cacher per dynamic list, each bound to the key string of its matching KEY_ constant.
     */
    private static SpListCacher<DynamicInfo> hotDynamicCacher = new SpListCacher<>("KEY_HOT_DYNAMIC_LIST_DATAS", DynamicInfo.class);
    private static SpListCacher<DynamicInfo> recommendDynamicCacher = new SpListCacher<>("KEY_RECOMMEND_DYNAMIC_LIST_DATAS", DynamicInfo.class);
    private static SpListCacher<DynamicInfo> newDynamicCacher = new SpListCacher<>("KEY_NEW_DYNAMIC_LIST_DATAS", DynamicInfo.class);
    private static SpListCacher<DynamicInfo> friendDynamicCacher = new SpListCacher<>("KEY_FRIEND_DYNAMIC_LIST_DATAS", DynamicInfo.class);
    private static SpListCacher<DynamicInfo> aroundDynamicCacher = new SpListCacher<>("KEY_AROUND_DYNAMIC_LIST_DATAS", DynamicInfo.class);

    private static SpListCacher<DynamicInfo> myDynamicCacher = new SpListCacher<>("KEY_MY_DYNAMIC_LIST_DATAS", DynamicInfo.class);

    /**
     * 最后一次获取到的手机定位数据
     */
    private static Location lastLocation = null;

    /**
     * 保存热门动态信息列表
     */
    public static void saveDynamicInfoList(List<DynamicInfo> dynamicInfos) {
        // Despite its name, this saves into the hot-dynamics cacher that getHotDynamicList reads.
        hotDynamicCacher.save(dynamicInfos, true);
    }

    /**
     * Settings are added one at a time under "needUploadSetting" and taken out through
     * removePersonalSetting.
     */
    private static SpListCacher<ZTeamPersonalSetting> personalSettingCacher = new SpListCacher<>("needUploadSetting", ZTeamPersonalSetting.class);

    public static void savePersonalSetting(ZTeamPersonalSetting personalSetting) {
        personalSettingCacher.save(personalSetting);
    }

    public static List<ZTeamPersonalSetting> getPersonalSettings() {
        return personalSettingCacher.getList();
    }

    /**
     * Null until loaded. getSensitiveWords and saveSensitiveWords fill it from a background task.
     */
    private static List<String> sensitiveWords = null;

    public static void saveOutingEditInfo(OutingDetailInfo info) {

        String json = JsonUtil.getJsonString(info);
        setString(KEY_OUTING_EDIT_INFOMATION, json);
    }

    /**
     * 设置目的地+路线
     */
    public static void saveNavigation(Destination dest, TrackNavigation naviTrack, RoutePlanResult result) {
        // 数据默认无效的
        boolean isDestValid = false;
        // 目的地非空并且 目的地的结束点非空时，认为目的地有效
        if (dest != null && dest.getEnd() != null) {
            // The start point may be missing; only the end point decides validity.
            isDestValid = true;
        }
        // 将不合理的数据处理为空
        if (!isDestValid) {
            dest = null;
        }

        // 保存
        trackNavigation = naviTrack;
        // The three in-memory values are replaced first, before anything is stored, so the getters
        // already return the new state when the events below are posted. A null naviTrack clears
        // the cache, and getTrackNavigation then rebuilds from the stored value.
        routePlanResult = result;
        destination = dest;

        // 记录到sp
        if (destination != null) {
            if (destination.getStart() == null) {
                if (null != trackNavigation) {
                    trackNavigation.isValid();
                }
            }
            // Storing, starting the foreground service and switching on voice and track-navigation
            // prompts happen only for a valid destination. setTtsMain also posts
            // EventMainTtsChanged.
            String destString = JsonUtil.getJsonString(destination);
            setString(KEY_DESTINATION, destString);
            EvrorelApplication.getInstance().startForeground(AppContext.getContext().getString(R.string.navigation_start));

            setTtsMain(true);
            setTtsTrackNavigation(true);

        } else// 清空参数
        {
            // On the clearing path, the stored destination and track info are removed, the
            // foreground service stops, and TrackNavigationManager and the distance in
            // LocationManager2 are reset.
            SpUtils.removeKey(SpUtils.KEY_DESTINATION);
            EvrorelApplication.getInstance().stopForeground(AppContext.getContext().getString(R.string.navigation_cancel2));
            TrackNavigationManager.getInstance().reset();
            // 清空正在使用的轨迹导航
            SpUtils.removeKey(SpUtils.KEY_DEST_NAVIGATION_TRACK_INFO);
            LocationManager2.getInstance().resetDistance();
        }

        // 只保存结果
        if (trackNavigation != null) {
            // The track navigation is stored separately from the destination, so a track can be
            // navigated without a destination. Its stored entry is removed when naviTrack is null.
            String naviInfo = trackNavigation.toJsonString();
            setString(KEY_DEST_NAVIGATION_TRACK_INFO, naviInfo);
            TrackLoadManager.hideTrack(Integer.valueOf(trackNavigation.trackId));
        } else {
            // 清空正在使用的轨迹导航
            SpUtils.removeKey(SpUtils.KEY_DEST_NAVIGATION_TRACK_INFO);
        }

        // Runs on both paths. Location listening is started and screen brightness rechecked, then
        // the route is loaded from the fields just set, which may be null.
        LocationManager2.getInstance().startListenLocation();

        // 更新屏幕常亮
        ScreenBrightUtil.getInstance().update();

        // 加载路线
        TrackNavigationManager.getInstance().loadRoute(destination, routePlanResult);

        // 广播路径改变事件
        EventUtil.post(new EventTrackDestChange());
        // These four events follow every call, in this order, whether or not anything changed.
        EventUtil.post(new EventRoutePlanDataChanged());
        EventUtil.post(new EventTrackNavigationChange(naviTrack));
        EventUtil.post(new EventExitAppChanged());
    }

    public static void saveCompanionOutingTypeMapping(@NotNull ReqOutingTypeRes typeRes) {
        setString(KEY_COMPANION_OUTING_TYPE_MAPPING, JsonUtil.getJsonString(typeRes));
    }

    /**
     * Sets the counter back to 0, so canIgnoreGiveGoods allows three more skips for this outing.
     */
    public static void resetIgnoreGiveGoods(long outingId) {
        setInt(getIgnoreGiveGoodsKey(outingId), 0);
    }

    public static void setSaveStatisticsLog(boolean logUrl) {
        // The OkHttpUtil flag is set in memory before the write, so the change applies at once.
        // isSaveStatisticsLog later reloads it from storage.
        OkHttpUtil.isSaveStatisticsLog = logUrl;
        setBoolean(logStatisticsUrlKey, logUrl);
    }

    public static void clearDestination() {
        // Clearing is the null path of saveNavigation, so it also stops the foreground service and
        // posts all four navigation events.
        saveNavigation(null, null, null);
    }

    /**
     * 保存路线规划结果
     */
    public static void saveRoutePlanResult(RoutePlanResult result) {
        // Only the in-memory result changes. The destination and track stay as they are, and the
        // value is lost when the process ends.
        routePlanResult = result;
        EventUtil.post(new EventRoutePlanDataChanged());
    }

    public static void saveLatLonFormat(LatLonFormat latLonFormat) {
        // The cache is set before the write, so any listener of EventLatLonFormatChanged that
        // calls getLatLonFormat gets the new format.
        SpUtils.latLonFormat = latLonFormat;
        SpUtils.setInt(LAT_LON_FORMAT, latLonFormat.ordinal());
        // 发送事件消息
        EventUtil.post(new EventLatLonFormatChanged());
    }

    /**
     * 保存选中的瓦片来源Id
     *
     * @param tileSourceId
     */
    public static void saveTileSourceId(int tileSourceId) {
        // 如果修改了就向事件通知
        if (tileSourceId != getTileSourceId()) {
            // Compared against getTileSourceId, whose default is AppConfig.DEFAULT_TILE_SOURCE_ID.
            // Choosing the default on a fresh install therefore stores and posts nothing.
            SpUtils.setInt(KEY_TILE_SOURCE_ID, tileSourceId);
            EventUtil.post(new EventTileSourceChanged(tileSourceId));
        }
    }


    private static volatile TrackNavigationTtsConfig trackNavigationTtsConfig = null;

    /**
     * Synchronized with getTrackNavigationTtsConfig, so a save and a lazy load cannot interleave.
     * A null config is stored as an empty string; because the cache is then null, the next getter
     * call rebuilds from that empty string.
     */
    public static synchronized void saveTrackNavigationTtsConfig(TrackNavigationTtsConfig trackNavigationTtsConfig) {
        SpUtils.trackNavigationTtsConfig = trackNavigationTtsConfig;
        setString(SpUtils.KEY_TRACK_NAVIGATION_TTS_CONFIG, SpUtils.trackNavigationTtsConfig != null ? SpUtils.trackNavigationTtsConfig.toJsonString() : "");
    }

    public static void saveHisPointMarkerStatus(HisPointMarkerStatus status) {
        // Compares with the cached field, not with storage. Before the first
        // getHisPointMarkerStatus call the cache is null, so any non-null status is written.
        if (status != SpUtils.hisPointMarkerStatus) {
            SpUtils.hisPointMarkerStatus = status;
            setInt(KEY_HIS_POINT_MARKER_STATUS, status.ordinal());
        }
    }

    public static boolean saveMatchInfoList(int matchInfoType, List<MatchInfo> matchInfos) {
        // Overwrites the list for that match type and returns the result of the write.
        return setString(KEY_MATCH_INFO_LIST_BY_TYPE + "_" + matchInfoType, (JsonUtil.getJsonString(matchInfos)));
    }


    /**
     * 保存最后一次获取到的手机定位坐标点
     *
     * @param cLocation
     */
    public static void saveLastLocation(@NonNull Location cLocation) {
        // Throttle: while the cached location's own fix time is less than 60,000 ms before now,
        // new locations are dropped. A cached fix 30 s old blocks the save; one 61 s old allows
        // it. Only this method fills the cache, so the first save in a process always goes
        // through.
        if (lastLocation != null) {
            if (System.currentTimeMillis() - lastLocation.getTime() < 60000)// 一分钟内则不处理！
                return;
        }

        // Six comma-separated fields in the order getLastLocation parses them: latitude,
        // longitude, altitude, accuracy, time, provider.
        String lastLoc = (cLocation.getLatitude()) + "," + cLocation.getLongitude() + "," + cLocation.getAltitude() + "," + cLocation.getAccuracy() + "," + cLocation.getTime() + "," + cLocation.getProvider();
        setString(KEY_LAST_LOCATION, lastLoc);
        lastLocation = cLocation;
    }

    public static void removePersonalSetting(ZTeamPersonalSetting persionSetting) {
        personalSettingCacher.remove(persionSetting);
    }

    public static synchronized void saveOutingDetailInfo(final OutingDetailInfo info) {
        // synchronized covers only the scheduling; the JSON is built and written later on a
        // background thread.
        BoltsUtil.excuteInBackground(new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                String json = JsonUtil.getJsonString(info);
                String path = FilePaths.getOutingFilePath(info.outingId);
                File file = new File(path);
                // The existing file is deleted before appendToFile writes, so the new JSON is not
                // added after old content.
                if (file.exists()) {
                    file.delete();
                }
                FileUtil.appendToFile(path, json);
                return null;
            }
        });
    }

    public static void saveAuthInfo(AuthInfo info) {
        // The preference write is synchronous, so getAuthInfo sees the new account at once. A copy
        // goes to the auth-info file in the background; it is skipped when the JSON is empty.
        // FileUtils.write with append set to false replaces that file's content.
        final String json = JsonUtil.getJsonString(info);
        setString(KEY_ACCOUNT, json);
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (!TextUtils.isEmpty(json)) {
                    FileUtils.write(new File(FilePaths.getAuthInfoPath()), json, false);
                }
                return null;
            }
        });
    }

    public static AuthInfo getAuthInfo() {
        // Returns null when nothing is stored, for example after removeAccount.
        String json = getString(KEY_ACCOUNT, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtil.readClass(json, AuthInfo.class);
        }
        return null;
    }

    public static void saveBusiOutingTypeMapping(@NotNull ReqOutingTypeRes typeRes) {
        setString(KEY_BUSI_OUTING_TYPE_MAPPING, JsonUtil.getJsonString(typeRes));
    }

    public static void saveInsuranceInfo(InsuranceInfo insuranceInfo) {
        setString(INSURANCE_INFO, JsonUtil.getJsonString(insuranceInfo));
    }

    // ---- 运动目标的预设值：距离为公里，时间为分钟，热量为千卡；名称、描述与数值按下标对应 ----

    /** 徒步的距离目标 */
    public static final float[] MileDefaultData1 = {3f, 5f, 10f, 15f, 20f};
    /**
     * Labels pair by index with MileDefaultData1 above; units follow the section comment.
     */
    public static final String[] MileDefaultDataValue1 = {"3公里", "5公里", "10公里", "15公里", "20公里"};
    /** 跑步的距离目标 */
    public static final float[] MileDefaultData2 = {3f, 5f, 10f, 21.0975f, 42.195f};
    public static final String[] MileDefaultDataValue2 = {"3公里", "5公里", "10公里", "21.0975公里", "42.195公里"};
    /**
     * Descriptions pair by index with MileDefaultData2; only the last two entries have text.
     */
    public static final String[] MileDesDefaultData2 = {"", "", "", "半程马拉松", "全程马拉松"};
    /** 骑行、越野跑的距离目标 */
    public static final float[] MileDefaultData3 = {10f, 20f, 30f, 50f, 100f};
    public static final String[] MileDefaultDataValue3 = {"10公里", "20公里", "30公里", "50公里", "100公里"};
    /** 时间目标 */
    public static final float[] TimeDefaultData1 = {60f, 120f, 180f, 240f, 360f};
    /**
     * Values are in minutes, so 60f pairs with the one-hour label and 90f with the 1.5-hour label.
     */
    public static final String[] TimeDefaultDataValue1 = {"1小时", "2小时", "3小时", "4小时", "6小时"};
    public static final float[] TimeDefaultData2 = {20f, 30f, 45f, 60f, 90f};
    public static final String[] TimeDefaultDataValue2 = {"20分钟", "30分钟", "45分钟", "1小时", "1.5小时"};
    public static final float[] TimeDefaultData3 = {30f, 60f, 90f, 120f, 180f};
    public static final String[] TimeDefaultDataValue3 = {"30分钟", "1小时", "1.5小时", "2小时", "3小时"};
    /** 热量目标 */
    public static final float[] HeatDefaultData = {100f, 200f, 300f, 500f, 800f};
    public static final String[] HeatDesDefaultData = {"", "", "", "", ""};

    /** 网页地址的前缀（当前服务环境的网页主机） */
    public static String getWebBaseUrl() {
        return CommConst.WEB_PRE_FIX;
    }

    // ---- 页面数据缓存（JSON） ----

    /** 专区线路扩展信息 */
    public static void saveLineExtInfo(LineExtInfoRsp info) {
        // A single slot: each save replaces the previous info. With nothing stored, getLineExtInfo
        // returns whatever JsonUtil.readClass gives for an empty string.
        setString("KEY_LINE_EXT_INFO", JsonUtil.getJsonString(info));
    }

    public static LineExtInfoRsp getLineExtInfo() {
        return JsonUtil.readClass(getString("KEY_LINE_EXT_INFO", ""), LineExtInfoRsp.class);
    }

    /** 约伴草稿，null 清空 */
    public static void saveFindABuddyInfo(BuddyActivityCreateDto info) {
        // The key has the user id appended. A null draft is stored as an empty string rather than
        // removed.
        setString("KEY_FIND_A_BUDDY_INFO" + BusinessConst.getUserId(), info == null ? "" : JsonUtil.getJsonString(info));
    }

    public static BuddyActivityCreateDto getFindABuddyInfo() {
        return JsonUtil.readClass(getString("KEY_FIND_A_BUDDY_INFO" + BusinessConst.getUserId(), ""), BuddyActivityCreateDto.class);
    }

    /** 相机水印模板（type 1、2）选中的项，从 1 开始；没有保存时全部选中 */
    public static List<Integer> getWatermarkTemplateList(int type) {
        // A stored list is returned as parsed. Without one, every template counts as selected.
        String json = getString("KEY_WATERMARK_TEMPLATE_" + type, null);
        if (json != null) {
            return JsonUtil.readList(json, Integer.class);
        }
        List<Integer> list = new ArrayList<>();
        // Type 2 gets eight templates and any other type two. Example: type 1 gives count 2, so
        // the loop returns [1, 2].
        int count = type == 2 ? 8 : 2;
        for (int i = 1; i <= count; i++) {
            list.add(i);
        }
        return list;
    }

    public static void saveWatermarkTemplate(List<Integer> list, int type) {
        setString("KEY_WATERMARK_TEMPLATE_" + type, JsonUtil.getJsonString(list));
    }

    /** 全局搜索的历史记录 */
    public static void saveGlobalSearchRecord(List<AppRecommendWordsInfo> records) {
        setString("KEY_GLOBAL_SEARCH_RECORD", JsonUtil.getJsonString(records));
    }

    public static List<AppRecommendWordsInfo> getGlobalSearchRecord() {
        List<AppRecommendWordsInfo> list = JsonUtil.readList(getString("KEY_GLOBAL_SEARCH_RECORD", ""), AppRecommendWordsInfo.class);
        // Never null: a missing or unreadable record list becomes a new empty list.
        return list == null ? new ArrayList<>() : list;
    }

    /** 上次选择的运动类型，没有时为 null */
    public static void saveLastSportType(SportType sportType) {
        // -1 stands for no sport type, which getLastSportType turns back into null.
        setInt("KEY_LAST_SPORT_TYPE", sportType == null ? -1 : sportType.getValue());
    }

    public static SportType getLastSportType() {
        int type = getInt("KEY_LAST_SPORT_TYPE", -1);
        // Any negative stored value reads as null.
        return type < 0 ? null : SportType.newType(type);
    }

    /** 专区首页的数据 */
    public static void saveProSpecialIndex(long prefectureId, ProSpecialIndex index) {
        // One entry per prefecture id; for example, id 12 uses the key KEY_PRO_SPECIAL_INDEX12.
        setString("KEY_PRO_SPECIAL_INDEX" + prefectureId, JsonUtil.getJsonString(index));
    }

    public static ProSpecialIndex getProSpecialIndex(long prefectureId) {
        return JsonUtil.readClass(getString("KEY_PRO_SPECIAL_INDEX" + prefectureId, ""), ProSpecialIndex.class);
    }

    /** 配速换算的输入，没有时为默认值 */
    public static void saveSpeedConversionInfo(SpeedConversionInfo info) {
        setString("KEY_SPEED_CONVERSION_INFO", JsonUtil.getJsonString(info));
    }

    public static SpeedConversionInfo getSpeedConversionInfo() {
        SpeedConversionInfo info = JsonUtil.readClass(getString("KEY_SPEED_CONVERSION_INFO", ""), SpeedConversionInfo.class);
        // Never null: a default SpeedConversionInfo replaces a missing value.
        return info == null ? new SpeedConversionInfo() : info;
    }

    public static void saveRankingListData(int type, String json) {
        setString(getRankingListKey(type), json);
    }

    public static void saveSensitiveWords(String json) {
        // Words go to their own MMKV file. For non-empty JSON the update time is stamped for
        // isSensitiveWordsExpired, and a background parse replaces the in-memory list. An empty
        // value is still stored but leaves the time and the current in-memory list unchanged.
        MmkvPreferences.putString(AppContext.getContext(), KEY_SENSITIVE_WORDS, json, SENSITIVE_PREFS_NAME);
        if (!TextUtil.isEmpty(json)) {
            MmkvPreferences.putLong(AppContext.getContext(), KEY_SENSITIVE_WORDS_UPDATETIME, System.currentTimeMillis(), SENSITIVE_PREFS_NAME);
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    sensitiveWords = JsonUtil.readList(json, String.class);
                }
            });
        }
    }

    public static void cycleHisPointMarkerStatus() {
        // Cycles WithTitle, NoTitle, Hide and back to WithTitle, with a matching toast each time.
        // It reads the cached field directly, so before getHisPointMarkerStatus has loaded it, the
        // null falls to the last branch and WithTitle is chosen.
        if (hisPointMarkerStatus == HisPointMarkerStatus.WithTitle) {
            saveHisPointMarkerStatus(HisPointMarkerStatus.NoTitle);
            ToastManager.showText(AppContext.getContext().getResources().getString(R.string.hispoint_show_tip_2), false);
        } else if (hisPointMarkerStatus == HisPointMarkerStatus.NoTitle) {
            saveHisPointMarkerStatus(HisPointMarkerStatus.Hide);
            ToastManager.showText(AppContext.getContext().getResources().getString(R.string.hispoint_show_tip_1), false);
        } else {
            saveHisPointMarkerStatus(HisPointMarkerStatus.WithTitle);
            ToastManager.showText(AppContext.getContext().getResources().getString(R.string.hispoint_show_tip_3), false);
        }
    }

    public static void saveSearchRecords(List<String> records) {
        searchRecordCacher.save(records, true);
    }

    public static List<String> getSearchRecords() {
        return searchRecordCacher.getList();
    }

    public static void saveMusicList(List<MusicInfo> infos) {
        musicListCacher.save(infos, true);
    }

    public static void setOutingHomeCache(String json) {
        setString(KEY_OUTING_HOME_CACHE, json);
    }

    public static void setSavePicture(boolean saved) {
        setBoolean(KEY_SAVE_PICTURE, saved);
    }

    private static int getIgnoreGiveGoodsCount(long outingId) {
        return getInt(getIgnoreGiveGoodsKey(outingId), 0);
    }

    public static boolean canIgnoreGiveGoods(long outingId) {
        // Three skips are allowed per user and outing. Counts 0, 1 and 2 return true; after three
        // incrementIgnoreGiveGoods calls this returns false.
        int count = getIgnoreGiveGoodsCount(outingId);
        return count < 3;
    }

    public static void setFirstClaimOutingSuccess(boolean success) {
        setBoolean(firstClaimOutingSuccessKey + BusinessConst.getUserId(), success);
    }

    public static void setApplyNickName(String name) {
        setString(KEY_APPLY_NICK_NAME + BusinessConst.getUserId(), name);
    }

    public static void saveAroundDynamicList(List<DynamicInfo> dynamicInfos) {
        aroundDynamicCacher.save(dynamicInfos, true);
    }

    @Nullable
    public static List<String> getSensitiveWords() {
        // Returns null only when nothing is stored. On the first call with stored JSON, an empty
        // LinkedList is returned at once and replaced when the background parse finishes, so
        // callers may briefly see no words.
        if (sensitiveWords == null) {
            final String json = MmkvPreferences.getString(AppContext.getContext(), KEY_SENSITIVE_WORDS, null, SENSITIVE_PREFS_NAME);
            if (!TextUtil.isEmpty(json)) {
                sensitiveWords = new LinkedList<>();
                BoltsUtil.excuteInBackground(new Runnable() {
                    @Override
                    public void run() {
                        sensitiveWords = JsonUtil.readList(json, String.class);
                    }
                });
            }
        }
        return sensitiveWords;
    }

    /**
     * 0, the default, means male; any other stored number means female. setMale writes 0 or 1.
     */
    public static boolean isMale() {
        int sex = getInt(KEY_SEX, 0);
        return sex == 0;
    }

    public static void setMale(boolean isMale) {
        if (isMale) {
            setInt(KEY_SEX, 0);
        } else {
            setInt(KEY_SEX, 1);
        }
    }

    public static boolean isScoreTipOpen() {
        return getBoolean(KEY_IS_OPEN_TO_SCORE_TIPE, false);
    }

    public static boolean isFirstTimeClickTrackNetwork() {
        return getBoolean(KEY_IS_FIRST_TIME_CLICK_TRACK_NETWORK, true);
    }

    public static void clearFirstTimeClickTrackNetwork() {
        setBoolean(KEY_IS_FIRST_TIME_CLICK_TRACK_NETWORK, false);
    }

    public static boolean isHostViewShown() {
        return getBoolean(KEY_HOST_VIEW, true);
    }

    public static boolean isSearchTrackMapTipShown() {
        return getBoolean(KEY_SEARCH_TRACK_MAP_TIP_VIEW, true);
    }

    public static void hideSearchTrackMapTip() {
        setBoolean(KEY_SEARCH_TRACK_MAP_TIP_VIEW, false);

    }

    public static boolean isXiaomiOrMeizuCueShown() {
        return getBoolean(KEY_XIAOMI_OR_MEIZU_CUE_VIEW, false);
    }

    public static void markXiaomiOrMeizuCueShown() {
        setBoolean(KEY_XIAOMI_OR_MEIZU_CUE_VIEW, true);
    }

    public static boolean isReported() {
        return getBoolean(KEY_REPORTED, false);
    }

    public static boolean isReported2() {
        return getBoolean(KEY_REPORTED2, false);
    }

    public static void markReported2() {
        setBoolean(KEY_REPORTED2, true);
    }

    public static boolean isSearchTrackMapTipShownAgain() {
        return getBoolean(KEY_SEARCH_TRACK_MAP_TIP_VIEW_2, true);
    }

    public static void hideSearchTrackMapTipAgain() {
        setBoolean(KEY_SEARCH_TRACK_MAP_TIP_VIEW_2, false);
    }

    public static long getWatchTeamId() {
        return getLong(KEY_WATCH_TEAM_ID, 0);
    }

    public static boolean isTtsAlarm() {
        return getBoolean(KEY_TTS_ALARM, true);
    }

    public static boolean isTtsBroadcastShock() {
        return getBoolean(KEY_TTS_BROADCAST_SHOCK, false);
    }

    public static boolean isTtsByDistance() {
        return getBoolean(KEY_TTS_IS_BY_DISTANCE, true);
    }

    public static boolean isTtsTrackAndSport() {
        return getBoolean(KEY_TTS_TRACK_AND_SPORT, true);
    }

    public static boolean isTtsTrackNavigation() {
        return getBoolean(KEY_TTS_TRACK_NAVIGATION, true);
    }

    /**
     * 版本号大于上次启动时版本号
     */
    public static boolean isNewVersionAvailable() {
        // Compares against the version cached by getLastLaunchVersion. Once that cache is filled,
        // later calls to saveLastLaunchVersion in the same process do not change the answer.
        int currentVersion = AppUtil.getVerCode();
        int lastVersion = getLastLaunchVersion();
        return currentVersion > lastVersion;
    }

    public static boolean isTtsMain() {
        return getBoolean(KEY_TTS_MAIN, true);
    }

    public static boolean isSaveVideo() {
        return getBoolean(KEY_SAVE_VIDEO, true);
    }

    public static boolean isTrueNorthValue() {
        return SpUtils.getBoolean(KEY_IS_TRUE_NORTH_VALUE, true);
    }

    public static boolean isTtsGps() {
        return getBoolean(KEY_TTS_GPS, true);
    }


    public static boolean isBtAutoSetPin() {
        return getBoolean(KEY_BT_AUTO_SET_PIN, true);
    }

    public static boolean isLogToFile() {
        return getBoolean(KEY_LOG_TO_FILE, true);
    }

    public static boolean isBtNeedFilterScan() {
        return getBoolean(KEY_BT_NEED_FILTER_SCAN, true);
    }

    /**
     * 蓝牙是否需要扫描BLE设备
     *
     * @return
     */
    public static boolean isBtNeedBleScan() {
        return getBoolean(KEY_BT_NEED_BLE_SCAN, true);
    }

    /**
     * 文件中的敏感词是否过期
     */
    public static boolean isSensitiveWordsExpired() {
        //上次更新的时间
        long savedVersionTime = MmkvPreferences.getLong(AppContext.getContext(), KEY_SENSITIVE_WORDS_UPDATETIME, 0L, SENSITIVE_PREFS_NAME);
        // 15 days is 1,296,000,000 ms, which still fits in an int. With no stamp saved the time
        // reads 0, so the words count as expired.
        long daySpase = System.currentTimeMillis() - savedVersionTime;

        //>15天后 更新
        return daySpase > 15 * 24 * 60 * 60 * 1000;
    }

    public static boolean isFirstLaunch() {
        return getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static boolean isFirstTimeClickContourFlag() {
        return getBoolean(KEY_IS_FIRST_TIME_CLICK_CONTOUR, true);
    }

    public static void clearFirstTimeClickContour() {
        setBoolean(KEY_IS_FIRST_TIME_CLICK_CONTOUR, false);
    }


    public static boolean isSaveStatisticsLog() {
        // Reading also resets OkHttpUtil's flag to the stored value, so this getter changes shared
        // state.
        OkHttpUtil.isSaveStatisticsLog = getBoolean(logStatisticsUrlKey, false);
        return OkHttpUtil.isSaveStatisticsLog;
    }

    public static boolean isSwitchScreenAlways() {
        return getBoolean(KEY_SWITCH_SCREEN_ALWAYS, false);
    }

    public static boolean isLocPicViewTip() {
        return getBoolean(KEY_LOC_PIC_VIEW_TIP, false);
    }

    public static boolean isTrackAutoPauseOn() {
        return getBoolean(KEY_TRACK_AUTO_PAUSE_ON, true);
    }

    public static void setTrackAutoPauseOn(boolean autoPauseOn) {
        setBoolean(KEY_TRACK_AUTO_PAUSE_ON, autoPauseOn);
        // Turning auto-pause off while the recorder is paused and AutoPauseManager reports
        // auto-pause enabled resumes recording at once, without a completion listener.
        if (!autoPauseOn && TrackRecorder.getInstance().isPaused() && AutoPauseManager.getInstance().isAutoPauseEnabled()) {
            TrackRecorder.getInstance().resumeTrackAsync((TNotifyListener) null);
        }
    }


    public static void removeAccount() {
        removeKey(KEY_ACCOUNT);
    }

    public static boolean removeOutingEditInfo() {
        return removeKey(KEY_OUTING_EDIT_INFOMATION);
    }

    /**
     * 保存最后启动的版本号
     */
    public static void saveLastLaunchVersion() {
        // Writes the current version code. The cache inside getLastLaunchVersion keeps the older
        // value for the rest of this process.
        setInt(KEY_LAST_LAUNCH_VERSION, AppUtil.getVerCode());
    }


    public static void setFirstLaunchDone() {
        setBoolean(KEY_FIRST_LAUNCH, false);
    }

    /**
     * 主界面首次显示时记下本次启动：首次启动已完成、本次启动的版本号与系统版本
     * (启动页据上次启动的版本做的升级处理读的是进程内缓存的旧值)
     */
    public static void initOnFirstResume() {
        // Order: the first-launch flag, then the launch version, then the platform SDK level,
        // which getLastLaunchSystemVersion reads later.
        setFirstLaunchDone();
        saveLastLaunchVersion();
        setInt("KEY_LAST_LAUNCH_SYSTEM_VERSION", android.os.Build.VERSION.SDK_INT);
    }

    public static void markReported() {
        setBoolean(KEY_REPORTED, true);
    }

    public static String getHistoricalCities() {
        return getString(historicalCitiesKey, "");
    }

    public static void setTtsByDistance(int ttsDistance) {
        SpUtils.setInt(KEY_TTS_BY_DISTANCE, ttsDistance);
    }

    public static int getTtsByDistance() {
        // The default is ttsDistanceValues[ttsDistanceIndex], which is 1000 with index 1.
        return SpUtils.getInt(KEY_TTS_BY_DISTANCE, ttsDistanceValues[ttsDistanceIndex]);
    }

    /**
     * Index into ttsTimeValues; 3 selects 10 as the by-time default in getTtsByTime.
     */
    public static int ttsTimeIndex = 3;

    public static void setTtsByTime(int ttsTime) {
        SpUtils.setInt(KEY_TTS_BY_TIME, ttsTime);
    }

    public static int getTtsByTime() {
        return SpUtils.getInt(KEY_TTS_BY_TIME, ttsTimeValues[ttsTimeIndex]);
    }

    public static void hideHostView() {
        setBoolean(KEY_HOST_VIEW, false);
    }

    public static void setScoreTipOpen(boolean open) {
        setBoolean(KEY_IS_OPEN_TO_SCORE_TIPE, open);
    }

    /**
     * Both arrays are declared before the list copies further down, so toList sees them filled
     * during class initialisation.
     */
    public static int[] ttsDistanceValues = new int[]{500, 1000, 2000, 3000, 5000, 10000};
    public static int[] ttsTimeValues = new int[]{1, 2, 5, 10, 20, 30, 60, 120};

    /**
     * 按时间和按距离的模式信息
     */
    public static String[] ttsModeNames = new String[]{"按里程播报", AppContext.getContext().getString(R.string.broadcast_by_time)};

    /**
     * 获取选中的瓦片来源Id
     *
     * @return
     */
    public static int getTileSourceId() {
        return getInt(KEY_TILE_SOURCE_ID, AppConfig.DEFAULT_TILE_SOURCE_ID);
    }

    /**
     * 获取轨迹导航
     *
     * @return
     */
    @NonNull
    public static synchronized TrackNavigation getTrackNavigation() {
        // Synchronized lazy load. With the cache empty, it is rebuilt from
        // KEY_DEST_NAVIGATION_TRACK_INFO; when that key is absent, an empty string is passed to
        // TrackNavigation.fromJsonString. The @NonNull result relies on that method.
        if (trackNavigation == null) {
            // 从SharedPreference中读取
            String naviInfoString = getString(KEY_DEST_NAVIGATION_TRACK_INFO, "");
            trackNavigation = TrackNavigation.fromJsonString(naviInfoString);
        }
        return trackNavigation;
    }

    /**
     * 得到当前的路线规划结果
     *
     * @return 可能为null
     */
    @Nullable
    public static RoutePlanResult getRoutePlanResult() {
        return routePlanResult;
    }

    public static String getTopLoginTime() {
        return getString(KEY_TOP_LOGIN_TIME, "");
    }

    /**
     * Same lazy pattern as getTrackNavigation, sharing the class lock with
     * saveTrackNavigationTtsConfig.
     */
    @NonNull
    public static synchronized TrackNavigationTtsConfig getTrackNavigationTtsConfig() {
        if (trackNavigationTtsConfig == null) {
            // 从SharedPreference中读取
            String naviInfoString = SpUtils.getString(SpUtils.KEY_TRACK_NAVIGATION_TTS_CONFIG, "");
            trackNavigationTtsConfig = TrackNavigationTtsConfig.fromJsonString(naviInfoString);
        }
        return trackNavigationTtsConfig;
    }

    private static SpListCacher<MusicInfo> musicListCacher = new SpListCacher<>("KEY_MUSIC_LIST_DATAS", MusicInfo.class);

    public static void removeMusic(MusicInfo musicInfo) {
        musicListCacher.remove(musicInfo);
    }

    private static List<Long> getUploadLogFileIds() {
        return uploadLogFileIdCacher.getList();
    }

    public static String getWebWhiteList() {
        return getStringInFile(KEY_WEB_WHITE_LIST, "", "com.pelbevik.evrorel.tools.prefs.whitelist");
    }

    public static long getWebWhiteListChangedTime() {
        return getLongInFile(KEY_WEB_WHITE_LIST_CHANGED_TIME, 0L, "com.pelbevik.evrorel.tools.prefs.whitelist");
    }

    public static void incrementIgnoreGiveGoods(long outingId) {
        // Example: a count of 2 becomes 3, after which canIgnoreGiveGoods returns false for this
        // outing.
        int count = getIgnoreGiveGoodsCount(outingId);
        count++;
        setInt(getIgnoreGiveGoodsKey(outingId), count);
    }

    /**
     * Checks in three stages: seven fixed addresses compared without regard to case, then each
     * comma-separated entry of the stored or default list, then a substring test over the whole
     * list text.
     */
    public static boolean isInterPhoneAuthed(String address) {

        if ("0F:07:17:62:14:B5".equalsIgnoreCase(address)) {
            return true;
        }

        if ("0F:07:18:73:03:03".equalsIgnoreCase(address)) {
            return true;
        }

        if ("0F:07:18:73:01:AA".equalsIgnoreCase(address)) {
            return true;
        }
        if ("0F:07:18:73:02:26".equalsIgnoreCase(address)) {
            return true;
        }
        if ("0F:07:18:73:00:A6".equalsIgnoreCase(address)) {
            return true;
        }
        if ("0F:07:17:B0:61:16".equalsIgnoreCase(address)) {
            return true;
        }
        if ("0F:07:17:B0:61:E1".equalsIgnoreCase(address)) {
            return true;
        }

        String authedList = getInterPhoneAuthedList();
        if (authedList == null)
            return false;
        // Each entry is compared without regard to case, so lower-case and upper-case forms of one
        // address both match.
        String[] lists = authedList.split(",");
        if (lists != null) {
            for (String item : lists) {
                if (item != null && item.equalsIgnoreCase(address)) {
                    return true;
                }
            }
        }
        // The last stage matches when the upper-cased address appears anywhere in the upper-cased
        // list text.
        return authedList.toUpperCase().contains(address.toUpperCase());
    }

    public static void saveAppSkin(@Nullable AppSkin appSkin) {
        // Null removes the key, so getAppSkin returns null afterwards.
        if (appSkin != null) {
            setString(APP_SKIN, JsonUtil.getJsonString(appSkin));
        } else {
            removeKey(APP_SKIN);
        }
    }

    public static void saveInterestType(@NotNull InterestType interestType) {
        SpUtils.setString(KEY_LAST_ADD_INTEREST_TYPE, JsonUtil.getJsonString(interestType));
    }

    /**
     * Annotation that doubles as a holder of the three sort-type strings. The strings themselves
     * are what gets stored, so changing one would stop already-saved values from matching.
     */
    public @interface SortType {
        String TIME = "按时间排序";
        String LOCATION = "按地点排序";
        String SOURCE = "按来源排序";
    }


    /*
     * The names below are the ones the callers use for values kept above under other names, and
     * the settings and flags that only they read and write.
     */

    public static final int LINE_RECORD_WIDTH_DEFAULT = lineRecordWidthDefault;
    /**
     * Final copies taken at class load from the capped defaults above. They do not follow later
     * changes to the mutable fields.
     */
    public static final int LINE_STROKE_WIDTH_DEFAULT = lineStrokeWidthDefault;
    /**
     * Both constants copy compassIndex, which is 1, once during class initialisation.
     */
    public static final int DEFAULT_COMPASS_OVERLAY_STATE = compassIndex;
    public static final int CompassOverlayStateValueIndex = compassIndex;
    public static final String NO_COURIER_PROMPT_TIMES = "KEY_NO_COURIER_PROMPT_TIMES";
    public static final String KEY_OPEN_REWARD_TYPE_ONE = "KEY_OPEN_REWARD_TYPE_ONE";
    public static final String KEY_OPEN_REWARD_OTHER_TYPES = "KEY_OPEN_REWARD_OTHER_TYPES";
    public static final String KEY_OPEN_REWARD_MODE_ONE = "KEY_OPEN_REWARD_MODE_ONE";
    public static final String KEY_OPEN_REWARD_OTHER_MODES = "KEY_OPEN_REWARD_OTHER_MODES";

    /** TTS by-distance (metres) and by-time (minutes) choices, and the recommended ones */
    public static final List<Integer> TtsDistanceValueList = toList(ttsDistanceValues);
    /**
     * Boxed copies of the arrays; later changes to the arrays do not reach these lists.
     */
    public static final List<Integer> TtsTimeValueList = toList(ttsTimeValues);
    /**
     * Snapshots of the mutable indexes at class load. Changing ttsDistanceIndex later affects
     * getTtsByDistance but not these constants.
     */
    public static final int TtsDistanceIndex = ttsDistanceIndex;
    public static final int TtsTimeIndex = ttsTimeIndex;
    public static final int TtsDistanceRecommendValueIndex = ttsDistanceIndex;
    public static final int TtsTimeRecommendValueIndex = ttsTimeIndex;
    /**
     * These expose the two mode names, not distance values. ttsDistanceLabels is the same array
     * object, and the two lists are Arrays.asList views backed by it, so a write to any of them
     * shows in ttsModeNames.
     */
    public static final String[] ttsDistanceLabels = ttsModeNames;
    public static final List<String> TtsDistanceLabels = Arrays.asList(ttsModeNames);
    public static final List<String> TtsBroadcastType = Arrays.asList(ttsModeNames);

    /**
     * These alias the arrays above by reference, so both names always show the same contents.
     */
    public static final int[] heatTargetValues = kcalTargetValues;
    public static final int[] heatTargetValues2 = kcalTargetValues2;
    public static final float[] distanceTargetValues3 = mileageValues;
    public static final String[] HeatDataList1 = kcalTargetNames;
    public static final String[] HeatDataList2 = kcalTargetNames2;
    public static final String[] TimeDataList1 = timeTargetNames;
    public static final String[] TimeDataList2 = timeTargetNames2;
    public static final String[] MileDataList1 = distanceTargetNames;
    public static final String[] MileDataList2 = distanceTargetNames2;
    public static final String[] MileDataList3 = mileageNames;

    private static List<Integer> toList(int[] values) {
        // Boxes each int into a new ArrayList sized to the array.
        List<Integer> list = new ArrayList<>(values.length);
        for (int v : values) {
            list.add(v);
        }
        return list;
    }

    public static String getOutingCity() {
        // getOutingCity, getOutingCityName and getSavedAddress all return the city after the
        // fallbacks are applied, never the raw saved value.
        return getOutingCityOrDefault();
    }

    public static String getOutingCityName() {
        return getOutingCityOrDefault();
    }

    public static boolean saveString(String key, String value) {
        return setString(key, value);
    }

    public static boolean remove(String key) {
        return removeKey(key);
    }

    /**
     * The context argument is ignored; the write always uses AppContext.
     */
    public static boolean putLong(Context context, String key, long value, String prefName) {
        return setLongInFile(key, value, prefName);
    }

    /** 隐私政策：用户同意前为 false */
    public static boolean isAllowEvrorelPrivacyPolicy() {
        // Returns false until consent is stored under KEY_ALLOW_PRIVACY_POLICY; nothing in this
        // class writes that key.
        return getBoolean("KEY_ALLOW_PRIVACY_POLICY", false);
    }

    // ---- navigation: the destination and the navigated track are kept by saveNavigation ----

    public static TrackNavigation getTrackNavigationInfo() {
        // This and the aliases below all return the same cached TrackNavigation from
        // getTrackNavigation.
        return getTrackNavigation();
    }

    public static TrackNavigation getNavigationTrackInfo() {
        return getTrackNavigation();
    }

    public static TrackNavigation getNavigationInfo() {
        return getTrackNavigation();
    }

    public static TrackNavigation getCurrentTrackInfo() {
        return getTrackNavigation();
    }

    public static TrackNavigation getCurrentTrackBrief() {
        return getTrackNavigation();
    }

    public static TrackNavigation getGuideTrackInfo() {
        return getTrackNavigation();
    }

    public static TrackNavigation getGuideConfig() {
        return getTrackNavigation();
    }

    public static Destination getNavigationDest() {
        // These aliases of getDestination return null unless a destination with an end point is
        // set.
        return getDestination();
    }

    public static Destination getNavigationPoint() {
        return getDestination();
    }

    public static Destination getPointNavigation() {
        return getDestination();
    }

    public static Destination getTrackDest() {
        return getDestination();
    }

    public static void saveDestination(Destination dest, TrackNavigation naviTrack, RoutePlanResult result) {
        saveNavigation(dest, naviTrack, result);
    }

    public static void setTrackDest(Destination dest) {
        // A non-null destination is saved with no track and no route, which also removes any
        // stored track navigation.
        if (dest == null) {
            clearDestination();
        } else {
            saveNavigation(dest, null, null);
        }
    }

    public static void clearNavigation() {
        clearDestination();
    }

    public static void clearTrackNavigation() {
        clearDestination();
    }

    public static void clearNavigationTrack() {
        clearDestination();
    }

    public static void cancelDestination() {
        clearDestination();
    }

    public static void cancelNavigationDestination() {
        clearDestination();
    }

    public static int getRoutePlanType() {
        return getPlanNavigationType();
    }

    // ---- sport targets ----

    public static int getStepTarget() {
        return getStepTargetPerDay();
    }

    public static void setStepTarget(int steps) {
        setStepTargetPerDay(steps);
    }

    public static int getMileageTarget() {
        return getSportMileageKm();
    }

    public static int getCalorieTarget() {
        return getSportKcal();
    }

    /** 运动时长目标（秒） */
    public static void setSportTime(int seconds) {
        // Stored in seconds, with no change check and no event.
        setInt("KEY_SPORT_TIME", seconds);
    }

    // ---- teams ----

    public static long getLoadedTeamId() {
        return getWatchTeamId();
    }

    public static long getCurrentTeamId() {
        return getWatchTeamId();
    }

    /** 地图上当前加载的队伍（id），没有时为 null */
    public static Long getCurrentTeam() {
        // Positive ids are boxed; 0 or below, including the unset default, becomes null.
        long teamId = getWatchTeamId();
        return teamId > 0 ? teamId : null;
    }

    public static long getTeamIdForSharePos() {
        return getWatchTeamId();
    }

    /** 队员位置显示时长，以小时存取 */
    public static void saveMemberPosTimeHours(int hours) {
        // Stored in the same minutes-based key: 2 hours becomes 120, and EventShowMemberPosTime is
        // posted if that differs from the old value.
        setSaveMemberPosTime(hours * 60);
    }

    public static int getMemberPosTimeHours() {
        // Integer division: the default 4 reads as 0 hours, and 90 reads as 1.
        return getSaveMemberPosTime() / 60;
    }

    // ---- track lines ----

    public static int getTrackColorType() {
        return getTrackRenderType();
    }

    public static int getTrackShowMode() {
        return getTrackRenderType();
    }

    public static void saveTrackColorType(int colorType) {
        setTrackRenderType(colorType);
    }

    public static void saveTrackRenderColorType(int colorType) {
        setTrackRenderType(colorType);
    }

    public static void setTrackRenderColorType(int colorType) {
        setTrackRenderType(colorType);
    }

    public static int getTrackLineColor() {
        return getRecordTrackColor();
    }

    public static int getLineColor() {
        // getLineColor returns the history track colour, and getAreaCodeColor returns the
        // navigation track colour.
        return getHistoryTrackColor();
    }

    public static int getAreaCodeColor() {
        return getNavigationTrackColor();
    }

    public static int getTrackLineWidth() {
        return getLineRecordWidth();
    }

    public static void setRecordHeight(int width) {
        // These three set line widths, not heights: the record width, the navigation stroke and
        // the general stroke.
        setLineRecordWidth(width);
    }

    public static void setNavigationHeight(int width) {
        setLineNavigationStrokeWidth(width);
    }

    public static void setOtherHeight(int width) {
        setLineStrokeWidth(width);
    }

    public static void changeTileSource(int tileSourceId) {
        // Goes through saveTileSourceId, so an unchanged id posts nothing.
        saveTileSourceId(tileSourceId);
    }

    public static Location getCachedLocation() {
        return getLastLocation();
    }

    // ---- records kept by id ----

    public static long getRecordingTrackId() {
        // Returns 0 when no recording track id is stored; nothing in this class writes this key.
        return getLong("KEY_RECORDING_TRACK_ID", 0);
    }

    public static long getUnsavedTrackId() {
        return getLong("KEY_UNSAVED_TRACK_ID", 0);
    }

    public static void setUnsavedTrackId(long trackId) {
        setLong("KEY_UNSAVED_TRACK_ID", trackId);
    }

    public static int getMatchChallengeNum(String joinId) {
        // Key per join id: join id "a1" reads KEY_MATCH_CHALLENGE_NUM_a1.
        return getInt("KEY_MATCH_CHALLENGE_NUM_" + joinId, 0);
    }

    public static void setCustomVersionCode(int versionCode) {
        // Also clears upgrade info first, through setCustomVersionCodeAndCheckUpgrade.
        setCustomVersionCodeAndCheckUpgrade(versionCode);
    }

    // ---- search records ----

    public static List<String> getLocationSearchRecord() {
        return getSearchRecords();
    }

    public static void saveLocationSearchRecord(List<String> records) {
        saveSearchRecords(records);
    }

    /**
     * Kept apart from the location search records held by searchRecordCacher.
     */
    private static SpListCacher<String> lineSearchRecordCacher = new SpListCacher<>("KEY_LINE_SEARCH_RECORD", String.class);

    public static List<String> getLineSearchRecord() {
        return lineSearchRecordCacher.getList();
    }

    public static void saveLineSearchRecord(List<String> records) {
        lineSearchRecordCacher.save(records, true);
    }

    /**
     * Browsed spot ids are kept as Long values in one list under KEY_BROWSED_SCENIC_SPOTS.
     */
    private static SpListCacher<Long> browsedScenicSpotCacher = new SpListCacher<>("KEY_BROWSED_SCENIC_SPOTS", Long.class);

    /** A copy: the scenic spots list keeps and changes its own list of browsed ids. */
    public static ArrayList<Long> getBrowsedScenicSpots() {
        return new ArrayList<>(browsedScenicSpotCacher.getList());
    }

    public static void saveScenicSpotBrowsed(long spotId) {
        browsedScenicSpotCacher.remove(spotId);
        browsedScenicSpotCacher.save(spotId);
    }

    public static void removeBrowsedScenicSpot(long spotId) {
        browsedScenicSpotCacher.remove(spotId);
    }

    /** 浏览过的景点记录还没有这一个 */
    public static boolean shouldUpdateBrowsedRecord(long spotId) {
        // Builds a full copy of the list for each check, so the cost grows with the number of
        // browsed spots.
        return !getBrowsedScenicSpots().contains(spotId);
    }

    // ---- account and login ----

    public static long getBiometricsLogin() {
        // 0 means no user is registered for biometric login.
        return getLong("KEY_BIOMETRICS_LOGIN_USER", 0);
    }

    public static void saveBiometricsLogin(long userId) {
        setLong("KEY_BIOMETRICS_LOGIN_USER", userId);
    }

    public static String getBiometricsLoginToken() {
        return getString("KEY_BIOMETRICS_LOGIN_TOKEN", "");
    }

    public static void saveBiometricsLoginToken(String token) {
        setString("KEY_BIOMETRICS_LOGIN_TOKEN", token);
    }

    public static int getLastLoginType() {
        // getLastLoginType and saveLoginType use the non-third-party login type key.
        // getThirdPartyAccountType and saveLastAccountType use the third-party one.
        return getLastLoginTypeNotThird();
    }

    public static void saveLoginType(int loginType) {
        setLastLoginTypeNotThird(loginType);
    }

    public static int getThirdPartyAccountType() {
        return getThirdLoginType();
    }

    public static void saveLastAccountType(int accountType) {
        setLastThirdLoginType(accountType);
    }

    public static void saveLoginPhone(String phone) {
        // The phone number is stored as the last account login name.
        setLastAccountLoginName(phone);
    }

    public static long getLastLoginDay() {
        return getLong("KEY_LAST_LOGIN_DAY", 0);
    }

    // ---- versions and opening ----

    public static boolean isUpdated() {
        // Any difference counts, including a lower current version. isNewVersionAvailable, by
        // contrast, needs a higher one.
        return getLastLaunchVersion() != AppUtil.getVerCode();
    }

    public static int getLastLaunchSystemVersion() {
        return getInt("KEY_LAST_LAUNCH_SYSTEM_VERSION", 0);
    }

    public static int getNewServerVersion() {
        return getInt("KEY_NEW_SERVER_VERSION", 0);
    }

    public static void setNewServerVersion(int version) {
        setInt("KEY_NEW_SERVER_VERSION", version);
    }

    public static int getOpenDayCount() {
        return getInt("KEY_OPEN_DAY_COUNT", 0);
    }

    public static void setOpenDayCount(int count) {
        setInt("KEY_OPEN_DAY_COUNT", count);
    }

    public static String getLastOpenDate() {
        return getString("KEY_LAST_OPEN_DATE", "");
    }

    public static void setLastOpenDate(String date) {
        setString("KEY_LAST_OPEN_DATE", date);
    }

    public static boolean isOldUser() {
        // Any stored launch version above 0, from MMKV or the older SharedPreferences file, marks
        // the user as old.
        return getLastLaunchVersion() > 0;
    }

    // ---- tips shown once ----

    public static boolean needShowRecordStartTip() {
        // Inverted flag: returns true until setRecordStartTipShown stores true.
        return !getBoolean("KEY_RECORD_START_TIP_SHOWN", false);
    }

    public static void setRecordStartTipShown() {
        setBoolean("KEY_RECORD_START_TIP_SHOWN", true);
    }

    public static boolean isPhoneTipsGuideShown() {
        return getBoolean("KEY_PHONE_TIPS_GUIDE_SHOWN", false);
    }

    public static void setPhoneTipsGuideShown() {
        setBoolean("KEY_PHONE_TIPS_GUIDE_SHOWN", true);
    }

    public static boolean isShowMapGuide() {
        // Uses the same inverted pattern for the map guide.
        return !getBoolean("KEY_MAP_GUIDE_SHOWN", false);
    }

    public static void setMapGuideShown() {
        setBoolean("KEY_MAP_GUIDE_SHOWN", true);
    }

    public static void setTrackGuideShown() {
        setBoolean("KEY_TRACK_GUIDE_SHOWN", true);
    }

    public static boolean isRecordPauseNewFragmentWarned() {
        return getBoolean("KEY_RECORD_PAUSE_NEW_FRAGMENT_WARNED", false);
    }

    public static void setRecordPauseNewFragmentWarned() {
        setBoolean("KEY_RECORD_PAUSE_NEW_FRAGMENT_WARNED", true);
    }

    public static boolean isLocationPicUploadTipShown() {
        return getBoolean("KEY_LOCATION_PIC_UPLOAD_TIP_SHOWN", false);
    }

    public static void setLocationPicUploadTipShown(boolean shown) {
        setBoolean("KEY_LOCATION_PIC_UPLOAD_TIP_SHOWN", shown);
    }

    public static boolean hasOpenMapChartTip() {
        return getBoolean("KEY_OPEN_MAP_CHART_TIP", false);
    }

    public static void saveOpenMapChartTip(boolean shown) {
        setBoolean("KEY_OPEN_MAP_CHART_TIP", shown);
    }

    public static boolean isNewbieGuideSaved() {
        return getBoolean("KEY_NEWBIE_GUIDE_SAVED", false);
    }

    public static void saveNewbieGuideSaved(boolean saved) {
        setBoolean("KEY_NEWBIE_GUIDE_SAVED", saved);
    }

    public static boolean hasIsEnteredBeforeHeatMapList() {
        return getBoolean("KEY_ENTERED_HEAT_MAP_LIST", false);
    }

    public static void saveIsEnteredBeforeHeatMapList(boolean entered) {
        setBoolean("KEY_ENTERED_HEAT_MAP_LIST", entered);
    }

    public static void setFoundPageVisited(boolean visited) {
        setBoolean("KEY_FOUND_PAGE_VISITED", visited);
    }

    public static void showSearchTrackMapTip() {
        // Writes KEY_SEARCH_TRACK_MAP_TIP_HIDDEN, which is a different key from the one
        // isSearchTrackMapTipShown reads.
        setBoolean("KEY_SEARCH_TRACK_MAP_TIP_HIDDEN", false);
    }

    public static boolean showXiaomiOrMeizuCue() {
        // These return the inverse of a stored flag, so each flips once the matching first-time
        // flag has been set or cleared.
        return !isXiaomiOrMeizuCueShown();
    }

    public static boolean haveClickTrackNetworkData() {
        return !isFirstTimeClickTrackNetwork();
    }

    public static boolean haveClickContourData() {
        return !isFirstTimeClickContourFlag();
    }

    public static boolean isUserFirstTimeClickContour() {
        return isFirstTimeClickContourFlag();
    }

    public static boolean getFirstClaimOutingSuccess() {
        return isFirstClaimOutingSuccess();
    }

    /** 悬浮窗提示：距上次提示满一天才再提示 */
    public static boolean shouldShowFloatingWindowTip() {
        // True when more than one day has passed since the stored tip time. With nothing stored
        // the time is 0, so the tip shows.
        return System.currentTimeMillis() - getLong("KEY_FLOATING_WINDOW_TIP_TIME", 0) > DateUtil.getOneDayMillis();
    }

    public static void saveFloatingWindowTipTime(long time) {
        setLong("KEY_FLOATING_WINDOW_TIP_TIME", time);
    }

    // ---- switches ----

    public static boolean isTtsMainOn() {
        // Several of the aliases below read the main voice switch.
        return isTtsMain();
    }

    public static boolean isTtsBroadcastShockOn() {
        return isTtsBroadcastShock();
    }

    public static boolean isVoiceTipsOn() {
        return isTtsMain();
    }

    public static boolean isGpsVoiceTipsOn() {
        return isTtsGps();
    }

    public static boolean isVoiceBroadcastEnabled() {
        return isTtsMain();
    }

    public static boolean isAlarmVoiceEnabled() {
        return isTtsAlarm();
    }

    public static boolean isTtsRecordVoiceOn() {
        return isTtsTrackAndSport();
    }

    public static void setTtsRecordVoice(boolean on) {
        setTtsTrackAndSport(on);
    }

    public static void setTtsBy(boolean byDistance) {
        // Goes through setTtsIsByDistance, so switching the mode clears the broadcast progress in
        // TrackPointDB.
        setTtsIsByDistance(byDistance);
    }

    public static void setDistanceIsDefault(boolean isDefault) {
        setBoolean("KEY_TTS_DISTANCE_IS_DEFAULT", isDefault);
    }

    public static boolean isTtsSimpleModeOn() {
        return getBoolean("KEY_TTS_SIMPLE_MODE", false);
    }

    public static void setTtsSimpleModeOn(boolean on) {
        setBoolean("KEY_TTS_SIMPLE_MODE", on);
    }

    public static void setUseInnerTts(boolean inner) {
        setBoolean("KEY_USE_INNER_TTS", inner);
    }

    /** 保存调整时区前的照片列表 */
    public static void saveImageBeans(List<ImageBean> imageBeans) {
        // The whole list is written as one JSON string; nothing in this class reads it back.
        setString("KEY_ADJUST_TIME_IMAGE_BEANS", JsonUtil.getJsonString(imageBeans));
    }

    public static boolean isUseInnerTts() {
        return getBoolean("KEY_USE_INNER_TTS", false);
    }

    public static boolean isMapsDownloadWifiOnly() {
        return !isMapDownload3g();
    }

    public static boolean isSaveCameraPicturesToAlbum() {
        return isSavePicture();
    }

    public static boolean isDynamicListShowAll() {
        // Read from MultiProcessPreferenceUtil under the DebugPrefs key, not from PREFS_NAME.
        return MultiProcessPreferenceUtil.getBoolean(DebugPrefs.dynamicListShowAllKey, false);
    }

    public static boolean isReceiveOutingPush() {
        return getBoolean("KEY_RECEIVE_OUTING_PUSH", true);
    }

    public static boolean isReadClipboard() {
        return getBoolean("KEY_READ_CLIPBOARD", true);
    }

    public static void saveReadClipboard(boolean read) {
        setBoolean("KEY_READ_CLIPBOARD", read);
    }

    public static boolean getKeySendMessage() {
        return getBoolean("KEY_SEND_MESSAGE", false);
    }

    public static void saveKeySendMessage(boolean send) {
        setBoolean("KEY_SEND_MESSAGE", send);
    }

    public static boolean isCheckNotifyPermissionBeforeStart() {
        return getBoolean("KEY_CHECK_NOTIFY_PERMISSION_BEFORE_START", true);
    }

    public static void saveCheckNotifyPermissionBeforeStart(boolean check) {
        setBoolean("KEY_CHECK_NOTIFY_PERMISSION_BEFORE_START", check);
    }

    public static void saveOpenLockScreen(boolean open) {
        setBoolean("KEY_OPEN_LOCK_SCREEN", open);
    }

    public static boolean isReTransfer() {
        return getBoolean("KEY_RE_TRANSFER", false);
    }

    public static void setReTransfer(boolean reTransfer) {
        setBoolean("KEY_RE_TRANSFER", reTransfer);
    }

    public static void setMigrationPending(boolean pending) {
        setBoolean("KEY_MIGRATION_PENDING", pending);
    }

    public static int getChangeAppLogoType() {
        return getInt("KEY_CHANGE_APP_LOGO_TYPE", 0);
    }

    public static void saveChangeAppLogoType(int type) {
        setInt("KEY_CHANGE_APP_LOGO_TYPE", type);
    }

    public static void saveSpeedConversionSportType(int type) {
        setInt("KEY_SPEED_CONVERSION_SPORT_TYPE", type);
    }

    public static void saveTravelMode(int travelMode) {
        setInt("KEY_TRAVEL_MODE", travelMode);
    }

    public static void setSportTrendPeriod(int period) {
        setInt("KEY_SPORT_TREND_PERIOD", period);
    }

    /** 激励视频看完后 duration 毫秒内免广告 */
    public static void saveRewardVodAdTime(long duration) {
        // Stores the end time, not the duration. Saving 60,000 at time T stores T + 60,000, and
        // isRewardWithinTime stays true until then.
        setLong("KEY_REWARD_VOD_AD_END", System.currentTimeMillis() + duration);
    }

    public static boolean isRewardWithinTime() {
        return System.currentTimeMillis() < getLong("KEY_REWARD_VOD_AD_END", 0);
    }

    // ---- places ----

    public static String getCity() {
        // Returns null when no located city is saved. This key is separate from the outing city
        // keys.
        return getString("KEY_LOCATED_CITY", null);
    }

    public static void saveCity(String city) {
        setString("KEY_LOCATED_CITY", city);
    }

    public static String getCityName() {
        // Despite its name, this returns the region name saved by saveRegionName.
        return getString("KEY_REGION_NAME", "");
    }

    public static void saveRegionName(String name) {
        setString("KEY_REGION_NAME", name);
    }

    public static void saveRegionLink(String link) {
        setString("KEY_REGION_LINK", link);
    }

    public static String getMyLocationDefault() {
        return getString("KEY_MY_LOCATION_DEFAULT", "");
    }

    public static void setMyLocationDefault(String location) {
        setString("KEY_MY_LOCATION_DEFAULT", location);
    }

    public static String getDailyPicturePath() {
        return getString("KEY_DAILY_PICTURE_PATH", "");
    }

    public static void setDailyPicturePath(String path) {
        setString("KEY_DAILY_PICTURE_PATH", path);
    }

    public static String getLocalCoverPath() {
        return getMyThemeCoverPath();
    }

    public static String getTodayPictureUrl() {
        return getDailyPictureUrl();
    }

    public static long getWhiteListUpdateTime() {
        return getWebWhiteListChangedTime();
    }

    public static void setWhiteListUpdateTime(long time) {
        setWebWhiteListChangedTime(time);
    }

    public static void setWhiteList(String urls) {
        setWebWhiteList(urls);
    }

    public static void saveMainListCache(String json) {
        setOutingHomeCache(json);
    }

    public static void saveOutingModulesJson(String json) {
        setString("KEY_OUTING_MODULES_JSON", json);
    }

    public static String getOutingShowInfoJson() {
        return getString("KEY_OUTING_MODULES_JSON", "");
    }

    public static void saveAppEntranceConfig(String json) {
        setEntranceCacheData(json);
    }

    /** The cached entrance config, "" when none was ever saved (callers parse it as non-null). */
    public static String getAppEntranceConfig() {
        return getString(entranceCacheDataKey, "");
    }

    public static void saveAppEntranceConfigTime(long time) {
        setLastCheckEntranceTime(time);
    }

    public static OutingDetailInfo getOutingInfoFromLocal(long outingId) {
        return getOutingDetailInfo(outingId);
    }

    public static void saveOutingData(OutingDetailInfo info) {
        saveOutingDetailInfo(info);
    }

    /**
     * Reads the outing detail file for the id, the same as getOutingDetailInfo.
     */
    public static OutingDetailInfo f(long outingId) {
        return getOutingDetailInfo(outingId);
    }

    public static AuthInfo getAccount() {
        return getAuthInfo();
    }

    public static void saveAccount(AuthInfo info) {
        saveAuthInfo(info);
    }

    /** 地区搜索的历史（JSON） */
    public static void saveHistoryRegions(String json) {
        setHistoricalCities(json);
    }

    public static String getFirstClaimOutingSuccessKey() {
        // Despite its name, this returns the historical cities JSON, not a key.
        return getHistoricalCities();
    }

    public static String getSavedAddress() {
        return getOutingCityOrDefault();
    }

    public static String getLastNotifyId() {
        return getString(KEY_LAST_PUSH_MESSAGE_ID, "");
    }

    /** 当天提示过切换到哪个城市：{日期, 城市}，没有时为 null */
    public static String[] getCitySwitchPrompt() {
        // Splits at the first '|': "d|c" gives {"d", "c"}, and a city containing '|' stays whole
        // in the second element. Without any '|', including the unset empty string, the result is
        // null.
        String value = getString("KEY_CITY_SWITCH_PROMPT", "");
        int split = value.indexOf('|');
        return split < 0 ? null : new String[]{value.substring(0, split), value.substring(split + 1)};
    }

    public static void saveCitySwitchPrompt(String day, String city) {
        // Joined with '|' so getCitySwitchPrompt can split the day and city apart again.
        setString("KEY_CITY_SWITCH_PROMPT", day + "|" + city);
    }

    public static boolean needShowTipsAgain() {
        return getBoolean("KEY_SHOW_TIPS_AGAIN", false);
    }

    public static boolean isSportDataPlayOn() {
        return getBoolean("KEY_SPORT_DATA_PLAY", true);
    }

    public static boolean isPlayModeOrder() {
        return getBoolean("KEY_PLAY_MODE_ORDER", true);
    }

    public static boolean isLogoutLogEnabled() {
        return getBoolean("KEY_LOGOUT_LOG", false);
    }

    public static boolean isLocationReminderReportOn() {
        return getBoolean("KEY_LOCATION_REMINDER_REPORT", true);
    }

    public static boolean isGpsStatusReportOn() {
        return getBoolean("KEY_GPS_STATUS_REPORT", true);
    }

    public static boolean isAutoShowEnabled() {
        return getBoolean("KEY_AUTO_SHOW", true);
    }

    public static long getLong(Context context, String key, long def, String prefName) {
        // The context is ignored; the read goes through getLongInFile with the given file name.
        return getLongInFile(key, def, prefName);
    }

    public static TrackNavigation trackNavigation() {
        return getTrackNavigation();
    }

    private final static String KEY_TRACK_EVENT_CONFIG = "KEY_TRACK_EVENT_CONFIG";

    /**
     * Limits for rotating the event-tracking file; the defaults when nothing readable is stored.
     */
    public static TrackEventConfig getTrackEventConfig() {
        TrackEventConfig config = JsonUtil.readClass(getString(KEY_TRACK_EVENT_CONFIG, ""), TrackEventConfig.class);
        return config != null ? config : new TrackEventConfig();
    }

    public static TrackNavigationTtsConfig getNavigationConfig() {
        return getTrackNavigationTtsConfig();
    }

    public static void saveNavigationConfig(TrackNavigationTtsConfig config) {
        saveTrackNavigationTtsConfig(config);
    }

    public static void saveSportTrendType(int type) {
        setInt("KEY_SPORT_TREND_TYPE", type);
    }

    /**
     * A separate list under KEY_FROZEN_DYNAMIC_LIST, independent of the other dynamic caches.
     */
    private static SpListCacher<DynamicInfo> frozenDynamicCacher = new SpListCacher<>("KEY_FROZEN_DYNAMIC_LIST", DynamicInfo.class);

    public static List<DynamicInfo> getFrozenDynamicList() {
        return frozenDynamicCacher.getList();
    }

    public static void saveFrozenDynamicList(List<DynamicInfo> dynamicInfos) {
        frozenDynamicCacher.save(dynamicInfos, true);
    }

    private static SpListCacher<DynamicInfo> cachedDynamicCacher = new SpListCacher<>("KEY_CACHED_DYNAMIC_LIST", DynamicInfo.class);

    public static List<DynamicInfo> getCachedDynamicList() {
        // getCachedDynamicList and getCachedDynamics read the same cacher.
        return cachedDynamicCacher.getList();
    }

    public static List<DynamicInfo> getCachedDynamics() {
        return cachedDynamicCacher.getList();
    }

    public static void saveCachedDynamicList(List<DynamicInfo> dynamicInfos) {
        cachedDynamicCacher.save(dynamicInfos, true);
    }

    private final static String KEY_LIVE_WEATHER_INFO = "KEY_LIVE_WEATHER_INFO";

    /**
     * 保存最近一次的实时天气
     */
    public static void saveLiveWeatherInfo(WeatherLive info) {
        // Only written here; no getter in this class reads KEY_LIVE_WEATHER_INFO.
        setString(KEY_LIVE_WEATHER_INFO, JsonUtil.getJsonString(info));
    }

    private final static String KEY_EQUIPMENT_SEARCH_PREFIX = "KEY_EQUIPMENT_SEARCH_PREFIX";

    /**
     * 装备搜索地址前缀，搜索文字拼接在其后
     */
    public static String getEquipmentSearchPrefix() {
        // Empty until a value is stored under KEY_EQUIPMENT_SEARCH_PREFIX.
        return getString(KEY_EQUIPMENT_SEARCH_PREFIX, "");
    }

    private final static String KEY_FILL_IN_INFO = "KEY_FILL_IN_INFO";

    /**
     * 获取上次填写的报名信息
     */
    public static FillInInfo getFillInInfo() {
        String json = getString(KEY_FILL_IN_INFO, null);
        // A missing or empty value returns null without parsing.
        return TextUtils.isEmpty(json) ? null : JsonUtil.readClass(json, FillInInfo.class);
    }

    /**
     * 保存本次填写的报名信息
     */
    public static void saveFillInInfo(FillInInfo info) {
        setString(KEY_FILL_IN_INFO, JsonUtil.getJsonString(info));
    }

    /** 本地记下的有待审核修改的路线 id */
    public static List<Long> getLineAuditList() {
        return JsonUtil.readList(getString("KEY_LINE_AUDIT_LIST", ""), Long.class);
    }

    /** 本地记下的有待审核版本的路线：路线 id → 版本 */
    public static java.util.HashMap<Long, String> getLineVersionAuditList() {
        return JsonUtil.readMap(getString("KEY_LINE_VERSION_AUDIT_LIST", ""), Long.class, String.class);
    }

    /** 清掉一条路线的本地审核记录 */
    public static void deleteLineAuditData(long lineId) {
        // Both collections are read, edited and written back. The long id is boxed to Long, so
        // List.remove removes by value rather than by index, and the map removal matches the Long
        // key.
        List<Long> lines = getLineAuditList();
        lines.remove(lineId);
        setString("KEY_LINE_AUDIT_LIST", JsonUtil.getJsonString(lines));
        java.util.HashMap<Long, String> versions = getLineVersionAuditList();
        versions.remove(lineId);
        setString("KEY_LINE_VERSION_AUDIT_LIST", JsonUtil.getJsonString(versions));
    }
}
