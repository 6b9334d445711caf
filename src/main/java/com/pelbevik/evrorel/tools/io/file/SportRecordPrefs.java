/*
 * Persists sport-record screen state in an MMKV store named by SP_NAME: the data panels chosen per
 * SportType and per TrackType, the list filter and statistics period, per-type summaries and a
 * persistent-day record. Panel lists are JSON under keys built from a prefix, "_" and the type's
 * string form. Every panel save or read also replaces the static currentPanelTypes with the list
 * just handled. Summaries go through an SpListCacher, and the persistent day keeps an in-memory
 * copy guarded by synchronized methods so a save and a read do not interleave.
 */
package com.pelbevik.evrorel.tools.io.file;

import android.text.TextUtils;

import com.pelbevik.evrorel.domain.QueryPersistentDay;
import com.pelbevik.evrorel.domain.SportSummary;
import com.pelbevik.evrorel.tools.business.models.DataPanelType;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.SpListCacher;
import app.util.AppContext;
import app.util.MmkvPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * sharepreferences 类
 * 保存运动记录相关信息
 */
public class SportRecordPrefs {
    private static final String SP_NAME = "com.pelbevik.evrorel.tools.record";

    /**
     * {@link TrackType} 字符串为key
     */
    private static final String typeKey = "KEY_TYPE";

    /**
     * 运动界面,用户选择的要显示的数据项,数据项是{@link DataPanelType},g格式为json类型
     */
    private static final String dataPanelTypeKey = "KEY_DATA_PANEL_TYPE";

    /**
     * 列表记录所选的 {@link SportType} 值
     */
    private static final String listRecordTypeKey = "KEY_LIST_RECORD_TYPE";

    /**
     * 运动汇总数据列表
     */
    private static final String sportRecordDataKey = "KEY_SPORT_RECORD_DATA";

    /**
     * {@link QueryPersistentDay} 的json
     */
    private static final String sportPesisDayKey = "KEY_SPORT_PESIS_DAY";

    /**
     * 历史运动数据统计周期的key
     */
    private static final String historicalRecordTypeKey = "KEY_HISTORICAL_SPORT_RECORD_TYPE";

    /**
     * 当前选择的面板类型
     */
    private static List<DataPanelType> currentPanelTypes;

    /**
     * 保存当前选择的面板类型
     */
    public static boolean saveDataPanelTypes(SportType type, List<DataPanelType> dataPanelTypes) {
        // currentPanelTypes is replaced before the null check, so passing null clears the
        // in-memory selection but leaves the stored JSON untouched and returns false.
        currentPanelTypes = dataPanelTypes;
        if (dataPanelTypes == null) {
            return false;
        }
        // The key embeds type's toString(). If that string changes, earlier saved panels become
        // unreachable and getDataPanelTypes falls back to defaults.
        return saveString(dataPanelTypeKey + "_" + type, JsonUtil.getJsonString(dataPanelTypes));
    }

    public static void saveListRecordType(SportType type) {
        saveInt(listRecordTypeKey, type.getValue());
    }

    public static SportType getListRecordType() {
        // An unset value yields the code of SportType.All, and SportType.newType maps the stored
        // int back to a type.
        return SportType.newType(getInt(listRecordTypeKey, SportType.All.getValue()));
    }

    private static SpListCacher<SportSummary> sportSummaryCache = new SpListCacher<>(sportRecordDataKey, SportSummary.class);

    public static List<SportSummary> getSportSummaries() {
        return sportSummaryCache.getList();
    }

    public static boolean saveDataPanelTypes(TrackType type, List<DataPanelType> dataPanelTypes) {
        currentPanelTypes = dataPanelTypes;
        if (dataPanelTypes == null) {
            return false;
        }
        // TrackType selections use the typeKey prefix, so they do not collide with SportType
        // selections even when both types print the same string.
        return saveString(typeKey + "_" + type, JsonUtil.getJsonString(dataPanelTypes));
    }

    /**
     * 获取当前选择的面板类型
     */
    public static List<DataPanelType> getDataPanelTypes(SportType type) {
        String json = getString(dataPanelTypeKey + "_" + type, null);
        if (json != null) {
            currentPanelTypes = JsonUtil.readList(json, DataPanelType.class);
        } else {
            // With nothing stored, the defaults for that type are returned but not written back,
            // so the next call rebuilds them again.
            currentPanelTypes = DataPanelType.getDefaultSportTypePanelDatas(type);
        }
        return currentPanelTypes;
    }

    public static void saveSportSummary(SportSummary sportSummary) {
        if (sportSummary != null) {
            // The edit works on a copy of the cached list, which is then saved as a whole.
            List<SportSummary> sportSummaries = new ArrayList<>();
            sportSummaries.addAll(getSportSummaries());
            if (!sportSummaries.isEmpty()) {
                for (SportSummary summary : sportSummaries) {
                    if (summary.getType().equals(sportSummary.getType())) {
                        // The removal inside the for-each is followed at once by break, so the
                        // iterator is not used after the change; only the first entry of that type
                        // is removed.
                        sportSummaries.remove(summary);
                        break;
                    }
                }
            }
            float totalMileage = sportSummary.getTotalMileage() == null ? 0 : sportSummary.getTotalMileage().floatValue();
            // A summary with null or non-positive mileage is not re-added, so saving one deletes
            // its type's entry. For example, an existing summary of 12.5 km replaced by one with 0
            // km leaves no entry for that type.
            if (totalMileage > 0) {
                sportSummaries.add(sportSummary);
            }
            saveSportSummaries(sportSummaries);
        }
    }

    public static void saveSportSummaries(List<SportSummary> sportSummaries) {
        sportSummaryCache.save(sportSummaries, true);

    }

    /**
     * 获取当前选择的面板类型
     */
    public static List<DataPanelType> getDataPanelTypes(TrackType type) {
        String json = getString(typeKey + "_" + type, null);
        if (json != null) {
            currentPanelTypes = JsonUtil.readList(json, DataPanelType.class);
        } else {
            currentPanelTypes = DataPanelType.getDefaultTrackTypePanelDatas(type);
        }
        return currentPanelTypes;
    }
    /**
     * The stored summary of the type, only when it was stored for the same period (dateType, see
     * getHistoricalSportRecordType, and the period's begin time).
     */
    public static SportSummary getSportSummaryByType(int type, long dateBeginTime, int dateType) {
        SportSummary summary = getSportSummaryByType(type);
        // Each field is null-checked before the comparison, so a stored summary lacking dateType
        // or dateBeginTime gives null.
        if (summary != null && summary.getDateType() != null && summary.getDateType() == dateType
                && summary.getDateBeginTime() != null && summary.getDateBeginTime() == dateBeginTime) {
            return summary;
        }
        return null;
    }

    /**
     * 历史运动数据的统计周期：0历史，1今年，2本月，3本周
     */
    public static int getHistoricalSportRecordType() {
        return getInt(historicalRecordTypeKey, 0);
    }

    public static void saveHistoricalSportRecordType(int recordType) {
        saveInt(historicalRecordTypeKey, recordType);
    }

    /**
     * Panels for a sport recorded by Huawei Health: the default panels of a sport of any type.
     */
    public static List<DataPanelType> getHuaweiSportPanel(int huaweiSportType) {
        return DataPanelType.getDefaultSportTypePanelDatas(SportType.All);
    }

    public static SportSummary getSportSummaryByType(int type) {
        List<SportSummary> sportSummaries = getSportSummaries();
        // Scans in stored order and returns the first non-null summary whose type equals the
        // argument; a null or empty list gives null.
        if (sportSummaries != null && sportSummaries.isEmpty() == false) {
            for (SportSummary summary : sportSummaries) {
                if (summary != null && summary.getType() == type) {
                    return summary;
                }
            }
        }
        return null;
    }

    /**
     * getPersistentDay never assigns this, so until a save happens each read parses the stored
     * JSON again.
     */
    private static volatile QueryPersistentDay persistentDayCache = null;

    public static synchronized void savePersistentDay(QueryPersistentDay persistentDay) {
        persistentDayCache = persistentDay;
        // null is stored as an empty string, which getPersistentDay turns back into null.
        saveString(sportPesisDayKey, persistentDayCache != null ? JsonUtil.getJsonString(persistentDayCache) : "");
    }

    public static synchronized QueryPersistentDay getPersistentDay() {
        if (persistentDayCache == null) {
            String json = getString(sportPesisDayKey, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return JsonUtil.readClass(json, QueryPersistentDay.class);
        }
        return persistentDayCache;
    }


    //*************************************************************************************
    // 下面方法别进行修改

    public static boolean saveString(String key, String value) {
        // The two-argument helpers bind SP_NAME; the three-argument string overloads let callers
        // reach another named store.
        return saveString(key, value, SP_NAME);
    }

    public static String getString(String key, String defValue) {
        return getString(key, defValue, SP_NAME);
    }

    public static String getString(String key, String defValue, String name) {
        return MmkvPreferences.getString(AppContext.getContext(), key, defValue, name);
    }

    public static int getInt(String key, int defValue) {
        return MmkvPreferences.getInt(AppContext.getContext(), key, defValue, SP_NAME);
    }

    public static boolean saveInt(String key, int value) {
        return MmkvPreferences.putInt(AppContext.getContext(), key, value, SP_NAME);
    }

    public static boolean saveString(String key, String value, String name) {
        return MmkvPreferences.putString(AppContext.getContext(), key, value, name);
    }
}
