/*
 * Maps one stretch of counted steps to a row of the STEP_FRAGMENT SQLite table and back.
 * createTable and dropTable manage the schema, while toContentValues and fromCursor convert a
 * fragment to and from a row through the same column-name constants. toStepInfo hands the values
 * on as the model type. START_TIME is the primary key, and buildSelectionFromKey builds WHERE
 * clauses that find rows by start time with a tolerance of under a second either way. The date is
 * one packed integer that the getters split into year, month and day.
 */
package com.pelbevik.evrorel.tools.stepcounter.db.stepfragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelbevik.evrorel.tools.stepcounter.model.StepInfo;
import com.pelbevik.stepcounter.StepDateUtils;

import java.io.Serializable;

/**
 * 功能：步数片段
 */

public class StepFragment implements Serializable {

    public static final String TABLE_NAME = "STEP_FRAGMENT";

    public static final String COLUMN_START_TIME = "START_TIME";
    public static final String COLUMN_DATE = "DATE";
    public static final String COLUMN_END_TIME = "END_TIME";
    public static final String COLUMN_STEP = "STEP";
    public static final String COLUMN_DISTANCE = "DISTANCE";
    public static final String COLUMN_CALORIE = "CALORIE";
    public static final String COLUMN_TOTAL_TIME = "TOTAL_TIME";
    public static final String COLUMN_SERVER_ID = "SERVER_ID";
    public static final String COLUMN_USER_ID = "USER_ID";

    /**
     * Every column toContentValues writes and fromCursor reads, so using it as a projection gives
     * fromCursor all it needs.
     */
    public static final String[] ALL_COLUMNS = {
            COLUMN_START_TIME, COLUMN_DATE, COLUMN_END_TIME, COLUMN_STEP,
            COLUMN_DISTANCE, COLUMN_CALORIE, COLUMN_TOTAL_TIME, COLUMN_SERVER_ID,
            COLUMN_USER_ID
    };

    public StepFragment()
    {
    }

    /**
     * Sets only the primary key; every other field stays zero.
     */
    public StepFragment(long startTime) {
        this.startTime = startTime;
    }

    public StepFragment(int dateInt, long startTime, long endTime, float step, double distance, double calorie, long totalTime, long serverId, long userId)
    {
        this.date = dateInt;
        this.startTime = startTime;
        this.endTime = endTime;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.totalTime = totalTime;
        this.serverId = serverId;
        this.userId = userId;
    }

    /**
     * The getters below assume the key is year*10000 + month*100 + day.
     */
    public void setDate(int year, int month, int day)
    {
        date = StepDateUtils.toDateKey(year, month, day);
    }

    public int getYear()
    {
        // Integer division drops the month and day digits.
        return date / 10000;
    }

    public int getMonth()
    {
        // % 10000 removes the year, then / 100 drops the day digits.
        return date % 10000 / 100;
    }

    public int getDay()
    {
        // The last two digits are the day.
        return date % 100;
    }

    /**
     * START_TIME is included, so two fragments with the same start time collide on the primary key
     * when inserted.
     */
    public ContentValues toContentValues()
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(COLUMN_START_TIME, Long.valueOf(startTime));
        contentvalues.put(COLUMN_DATE, Integer.valueOf(date));
        contentvalues.put(COLUMN_END_TIME, Long.valueOf(endTime));
        contentvalues.put(COLUMN_STEP, Float.valueOf(step));
        contentvalues.put(COLUMN_DISTANCE, Double.valueOf(distance));
        contentvalues.put(COLUMN_CALORIE, Double.valueOf(calorie));
        contentvalues.put(COLUMN_TOTAL_TIME, Long.valueOf(totalTime));
        contentvalues.put(COLUMN_SERVER_ID, Long.valueOf(serverId));
        contentvalues.put(COLUMN_USER_ID, Long.valueOf(userId));
        return contentvalues;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // DATE is the only nullable column. START_TIME is an INTEGER PRIMARY KEY, which SQLite
        // treats as the rowid, so the id an insert returns is the start time itself. With
        // ifNotExists false, an existing table makes execSQL throw.
        db.execSQL((new StringBuilder()).append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append("\"STEP_FRAGMENT\" (").append("\"DATE\" INTEGER,").append("\"START_TIME\" INTEGER PRIMARY KEY NOT NULL,").append("\"END_TIME\" INTEGER NOT NULL ,").append("\"STEP\" REAL NOT NULL ,").append("\"DISTANCE\" REAL NOT NULL ,").append("\"CALORIE\" REAL NOT NULL ,").append("\"TOTAL_TIME\" INTEGER NOT NULL ,").append("\"SERVER_ID\" INTEGER NOT NULL ,").append("\"USER_ID\" INTEGER NOT NULL );").toString());
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists)
    {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        db.execSQL((new StringBuilder()).append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"STEP_FRAGMENT\"").toString());
    }

    public static StepFragment fromCursor(Cursor cursor)
    {
        // Reads only the current row, looking each column up by name, so the cursor must be
        // positioned on a row and contain every column in ALL_COLUMNS.
        StepFragment stepfragment = new StepFragment();
        stepfragment.date = cursor.getInt(cursor.getColumnIndex(COLUMN_DATE));
        stepfragment.startTime = cursor.getLong(cursor.getColumnIndex(COLUMN_START_TIME));
        stepfragment.endTime = cursor.getLong(cursor.getColumnIndex(COLUMN_END_TIME));
        stepfragment.step = cursor.getFloat(cursor.getColumnIndex(COLUMN_STEP));
        stepfragment.distance = cursor.getDouble(cursor.getColumnIndex(COLUMN_DISTANCE));
        stepfragment.calorie = cursor.getDouble(cursor.getColumnIndex(COLUMN_CALORIE));
        stepfragment.totalTime = cursor.getLong(cursor.getColumnIndex(COLUMN_TOTAL_TIME));
        stepfragment.serverId = cursor.getLong(cursor.getColumnIndex(COLUMN_SERVER_ID));
        stepfragment.userId = cursor.getLong(cursor.getColumnIndex(COLUMN_USER_ID));
        return stepfragment;
    }

    public StepInfo toStepInfo()
    {
        // date, serverId and userId are dropped; only step values and time bounds reach StepInfo.
        return new StepInfo(step, distance, calorie, totalTime, startTime, endTime);
    }

    public static String buildTimeRangeSelection(long key)
    {
        // Both bounds are strict, so start times from key-999 to key+999 match; key 5000 gives
        // "START_TIME > 4000 and START_TIME < 6000".
        return (new StringBuilder()).append("START_TIME > ").append(key - 1000L).append(" and START_TIME < ").append(key + 1000L).toString();
    }

    public static String buildSelectionFromKey(String key)
    {
        Long key1 = null;
        try
        {
            // Long.valueOf throws for text that is not a decimal long, including digit strings too
            // long for a long; key1 then stays null.
            key1 = Long.valueOf(key);
        }
        catch (Exception exception)
        {
            // not a number: fall back to an exact match below
        }
        // After a failed parse the raw key text is compared for equality instead of using the time
        // window.
        if (key1 == null)
            return (new StringBuilder()).append("START_TIME = ").append(key).toString();
        else
            return buildTimeRangeSelection(key1.longValue());
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("StepFragment{startTime=").append(startTime).append(", date=").append(date).append(", endTime=").append(endTime).append(", step=").append(step).append(", distance=").append(distance).append(", calorie=").append(calorie).append(", totalTime=").append(totalTime).append(", serverId=").append(serverId).append(", userId=").append(userId).append('}').toString();
    }

    public long startTime;
    public int date;
    public long endTime;
    public float step;
    public double distance;
    public double calorie;
    public long totalTime;
    public long serverId;
    public long userId;
}
