/*
 * Models one row of the StepFragment SQLite table: a span of activity on one date, with its start
 * and end times, steps, distance, calories, total duration and a fragment type. The static members
 * give the table DDL and the column list. fromCursor builds an object from a query row, and
 * toRecord turns an object into a StepInfo.
 */
package com.pelbevik.evrorel.tools.stepcounter.model;

import android.database.Cursor;
import androidx.annotation.IntDef;

/**
 * 碎片化数据表
 *
 */
public class StepFragment {

    public static final String TAG = "StepFragment";

    // 主键
    public static final String COLUMN_ID = "id";
    // 年
    public static final String COLUMN_YEAR = "year";
    // 月
    public static final String COLUMN_MONTH = "month";
    // 日
    public static final String COLUMN_DAY = "day";
    // 开始时间
    public static final String COLUMN_START_TIME = "startTime";
    // 结束时间
    public static final String COLUMN_END_TIME = "endTime";
    // 步数
    public static final String COLUMN_STEP = "step";
    // 距离
    public static final String COLUMN_DISTANCE = "distance";
    // 热量
    public static final String COLUMN_CALORIE = "calorie";
    // 总时长
    public static final String COLUMN_TOTAL_TIME = "totalTime";

    // 碎片类型
    public static final String COLUMN_FRAGMENT_TYPE = "fragmentType";

    /**
     * The table is named after TAG. Every column except id defaults to 0, so a row inserted with
     * only some values reads back zeros for the rest.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TAG
            + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_YEAR + " INTEGER DEFAULT 0,"
            + COLUMN_MONTH + " INTEGER DEFAULT 0,"
            + COLUMN_DAY + " INTEGER DEFAULT 0,"
            + COLUMN_START_TIME + " LONG DEFAULT 0,"
            + COLUMN_END_TIME + " LONG DEFAULT 0,"
            + COLUMN_STEP + " FLOAT DEFAULT 0,"
            + COLUMN_DISTANCE + " DOUBLE DEFAULT 0,"
            + COLUMN_CALORIE + " DOUBLE DEFAULT 0,"
            + COLUMN_TOTAL_TIME + " LONG DEFAULT 0,"
            + COLUMN_FRAGMENT_TYPE + " INTEGER DEFAULT 0" + ");";

    /**
     * Holds the same eleven column names, in DDL order, so it can serve as a full projection for
     * queries that fromCursor reads.
     */
    public static final String[] COLUMNS = {
            COLUMN_ID,
            COLUMN_YEAR,
            COLUMN_MONTH,
            COLUMN_DAY,
            COLUMN_START_TIME,
            COLUMN_END_TIME,
            COLUMN_STEP,
            COLUMN_DISTANCE,
            COLUMN_CALORIE,
            COLUMN_TOTAL_TIME,
            COLUMN_FRAGMENT_TYPE
    };

    public int id;
    public int year;
    public int month;
    public int day;
    public long startTime;
    public long endTime;
    /**
     * Stored in a FLOAT column, so the step count can hold fractions.
     */
    public float step;
    public double distance;
    public double calorie;
    public long totalTime;

    /**
     * Starts as TYPE_DEFAULT (0), matching the column default.
     */
    @FragmentType
    public int fragmentType = TYPE_DEFAULT;

    /**
     * Sets only the date; id and every measurement stay 0 until assigned.
     */
    public StepFragment(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Reads the cursor's current row by column name and does not move the cursor. The cursor must
     * already sit on a row, and its projection must include every name used here, as COLUMNS does;
     * getColumnIndex returns -1 for a missing column.
     */
    public static StepFragment fromCursor(Cursor cursor) {
        StepFragment item = new StepFragment(cursor.getInt(cursor.getColumnIndex(COLUMN_YEAR)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_MONTH)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_DAY)));
        item.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
        item.startTime = cursor.getLong(cursor.getColumnIndex(COLUMN_START_TIME));
        item.endTime = cursor.getLong(cursor.getColumnIndex(COLUMN_END_TIME));
        item.step = cursor.getFloat(cursor.getColumnIndex(COLUMN_STEP));
        item.distance = cursor.getDouble(cursor.getColumnIndex(COLUMN_DISTANCE));
        item.calorie = cursor.getDouble(cursor.getColumnIndex(COLUMN_CALORIE));
        item.totalTime = cursor.getLong(cursor.getColumnIndex(COLUMN_TOTAL_TIME));
        item.fragmentType = cursor.getInt(cursor.getColumnIndex(COLUMN_FRAGMENT_TYPE));

        return item;
    }

    /**
     * Copies only the measurements and times, in the order step, distance, calorie, totalTime,
     * startTime, endTime; id, the date and fragmentType are dropped.
     */
    public StepInfo toRecord() {
        return new StepInfo(step, distance, calorie, totalTime, startTime, endTime);
    }

    /*********** 定义类型*************/

    public static final int TYPE_DEFAULT = 0;    // 默认类型
    public static final int TYPE_ALTERNATE = 1;  // 交替类型

    /**
     * Lets lint limit fields marked FragmentType to 0 or 1.
     */
    @IntDef({TYPE_DEFAULT, TYPE_ALTERNATE})
    public @interface FragmentType {
    }
}
