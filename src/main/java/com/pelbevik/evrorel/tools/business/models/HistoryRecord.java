/*
 * Stores one search-history row with a type code, display name, creation time in milliseconds, and
 * an optional model serialized to JSON. The `FIELD_` constants name the table's columns for
 * queries.
 */
package com.pelbevik.evrorel.tools.business.models;

import androidx.annotation.IntDef;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

@DatabaseTable
public class HistoryRecord {

    public static final int TYPE_TRACK_KEYWORD_SEARCH = 1;
    public static final int TYPE_START_END_LOCATION_SEARCH = 2;


    public static final String FIELD_ID = "id";
    public static final String FIELD_HISTORY_TYPE = "historyType";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_MODEL_JSON_STRING = "modelJsonString";
    public static final String FIELD_TIME = "time";

    @IntDef({TYPE_TRACK_KEYWORD_SEARCH, TYPE_START_END_LOCATION_SEARCH})
    public @interface HistoryType {
    }

    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Restricted by the annotation to the two `TYPE_` constants, although the column itself is a
     * long.
     */
    @DatabaseField
    @HistoryType
    public long historyType;
    @DatabaseField(defaultValue = "")
    public String name = "";
    @DatabaseField(defaultValue = "")
    public String modelJsonString = "";
    @DatabaseField
    public long time;


    /**
     * This is not a database column; it caches the parsed model after the first `getModelData`
     * call.
     */
    private Object modelData;

    public HistoryRecord() {
        // The time is stamped at construction, so rows loaded by ORMLite get it overwritten by the
        // stored value.
        time = System.currentTimeMillis();
    }

    public HistoryRecord(@HistoryType long historyType, String name) {
        this.historyType = historyType;
        this.time = System.currentTimeMillis();
        this.name = name;
    }

    public HistoryRecord(@HistoryType long historyType, String name, Object modelData) {
        this.historyType = historyType;
        this.time = System.currentTimeMillis();
        this.name = name;
        // Only the JSON is kept here; `modelData` stays null until `getModelData` parses it.
        this.modelJsonString = JsonUtil.getJsonString(modelData);
    }

    /**
     * Returns null when no JSON was stored. Otherwise it parses the JSON into `clazz` once and
     * returns the cached object on later calls without parsing again.
     */
    public <T> T getModelData(Class<T> clazz) {
        if (modelData == null) {
            if (TextUtils.isEmpty(modelJsonString))
                return null;
            else
                modelData = JsonUtil.readClass(modelJsonString, clazz);
        }
        return (T) modelData;
    }
}
