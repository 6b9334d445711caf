/*
 * Persists per-year calendar file lists and a map of position file details as JSON strings in one
 * MMKV-backed store named by SP_NAME, read and written through the generic helpers at the bottom.
 * Year-scoped entries use keys built as base key + "_" + year, so each year has its own list and
 * its own last-save timestamp. saveCalendarFileInfos checks that timestamp before writing. The
 * getters rebuild objects through JsonUtil and return empty collections when nothing has been
 * stored.
 */
package com.pelbevik.evrorel.tools.io.file;

import com.pelbevik.android.entity.input.CalendarFileBaseInfo;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import app.util.AppContext;
import app.util.DateUtil;
import app.util.MmkvPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationPictureCache {

    private static final String SP_NAME = "com.pelbevik.evrorel.tools.locationpicture";
    /**
     * 年日历本
     */
    private static final String calendarInfoListKey = "KEY_CALENDAR_FILE_BASE_INFO_LIST_BY_YEAR";
    /**
     *  年时间戳
     */
    private static final String timeByYearKey = "KEY_TIME_BY_YEAR";
    /**
     * 日历详情
     */
    private static final String positionFileDetailsKey = "KEY_POSITION_FILE_DETAILS";
    /**
     * 保存日历日记列表
     */
    public static void saveCalendarFileInfos(int year, List<CalendarFileBaseInfo> lists) {
        // The list is written only when the date value of now is greater than that of the year's
        // last save. On the first call the stored time defaults to 0, so the write goes through.
        // Repeated calls with the same date value keep the first list saved for that value.
        if (DateUtil.toDateValue(System.currentTimeMillis()) > DateUtil.toDateValue(getTimeByYear(year))) {
            saveString(calendarInfoListKey + "_" + year, JsonUtil.getJsonString(lists));
        }
        // The timestamp is refreshed even when the write was skipped.
        setTimeByYear(year);
    }

    public static long getTimeByYear(int year) {
        return getLong(timeByYearKey+ "_" + year, 0);
    }

    public static void setTimeByYear(int year) {
        saveLong(timeByYearKey+ "_" + year, System.currentTimeMillis());
    }

    /**
     * 获取日历日记列表
     */
    public static ArrayList<CalendarFileBaseInfo> getCalendarFileInfos(int year) {
        // A missing key yields null here, and the method then returns an empty list rather than
        // null; the list is a new ArrayList the caller may modify.
        String json = getString(calendarInfoListKey + "_" + year, null);
        ArrayList<CalendarFileBaseInfo> list = new ArrayList<>();
        if (json != null) {
            list.addAll(JsonUtil.readList(json, CalendarFileBaseInfo.class));
        }
        return list;
    }
    /**
     * 保存照片大头针详情
     */
    public static void savePositionFileDetails(HashMap<Long, PositionFileDetail> positionFileDetails) {
        getPositionFileDetails().clear();
        saveString(positionFileDetailsKey, JsonUtil.getJsonString(positionFileDetails));
    }
    /**
     * 获取照片大头针详情
     */
    public static HashMap<Long, PositionFileDetail> getPositionFileDetails() {
        // With nothing stored this returns a new empty map; otherwise it returns the map
        // JsonUtil.readMap builds from the saved JSON.
        String json = getString(positionFileDetailsKey,null);
        HashMap<Long, PositionFileDetail> maps;
        if (json != null) {
            maps =JsonUtil.readMap(json, Long.class, PositionFileDetail.class);
        }else{
            maps = new HashMap<>();
        }
        return maps;
    }




    //*****************************************************************************************************************************
    //*************************************************************************************
    // 下面方法别进行修改

    public static boolean saveString(String key, String value) {
        return saveString(key, value, SP_NAME);
    }

    public static String getString(String key, String defValue) {
        return getString(key, defValue, SP_NAME);
    }

    public static String getString(String key, String defValue, String name) {
        return MmkvPreferences.getString(AppContext.getContext(), key, defValue, name);
    }

    public static long getLong(String key, long defValue) {
        return getLong(key, defValue, SP_NAME);
    }

    public static boolean saveLong(String key, long value) {
        return saveLong(key, value, SP_NAME);
    }

    public static long getLong(String key, long defValue, String name) {
        return MmkvPreferences.getLong(AppContext.getContext(), key, defValue, name);
    }

    public static boolean saveLong(String key, long value, String name) {
        return MmkvPreferences.putLong(AppContext.getContext(), key, value, name);
    }

    public static boolean saveString(String key, String value, String name) {
        return MmkvPreferences.putString(AppContext.getContext(), key, value, name);
    }
}
