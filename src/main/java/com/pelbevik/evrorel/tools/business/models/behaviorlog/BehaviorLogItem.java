/*
 * Stores behaviour log entries in an ORMLite table whose primary key is a millisecond timestamp.
 * Every constructor takes its key from the synchronized getTime. getTime shares lastTime across
 * all instances, so keys rise strictly within the process. Entries built from a string keep type 0
 * or take the type given. The four view constructors set type 1 and describe the view by its host
 * class, the resource type and entry name of its id, and its class. They fall back to a TextView's
 * text when the view has no id, and to UnKnownCode otherwise.
 */
package com.pelbevik.evrorel.tools.business.models.behaviorlog;

import app.util.AppContextHolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

import java.io.Serializable;

/**
 * 行为日志item
 */
@DatabaseTable(tableName = BehaviorLogItem.TABLE_NAME)
public class BehaviorLogItem implements Serializable {

    public static final String TABLE_NAME = "BehaviorLogItem";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_TIME = "time";
    /**
     * The record field is stored under this column name, not under "record".
     */
    private static final String FIELD_CODE = "code";
    /**
     * Last key handed out; read and written only inside getTime.
     */
    private static long lastTime;
    public static final String UnKnownCode = "UnKnown";

    /**
     * Excluded from Jackson serialization but still stored in the database.
     */
    @JsonIgnore
    @DatabaseField(columnName = FIELD_TYPE)
    public byte type = 0;

    /**
     * Primary key, so two entries must never share a time, which getTime guarantees within one
     * process.
     */
    @DatabaseField(columnName = FIELD_TIME, id = true)
    public long time;

    @DatabaseField(columnName = FIELD_CODE)
    public String record;

    public BehaviorLogItem() {
    }

    /**
     * 时间作为主键，保证每次返回的时间戳递增不重复
     */
    public synchronized static long getTime() {
        long time = System.currentTimeMillis();
        // If the clock has not advanced or has gone back, the previous key plus one is used. Two
        // calls within millisecond 1000 return 1000 and 1001, and a following call that reads 999
        // returns 1002.
        if (time <= lastTime) {
            time = lastTime + 1;
        }
        lastTime = time;
        return time;
    }

    @Override
    public String toString() {
        return "BehaviorLogItem{" +
                "type=" + type +
                ", time=" + time +
                ", record='" + record + '\'' +
                '}';
    }

    /**
     * type stays at its default of 0.
     */
    public BehaviorLogItem(String stackTrace) {
        record = stackTrace;
        time = getTime();
    }

    public BehaviorLogItem(byte type, String stackTraceBytes) {
        this.type = type;
        record = stackTraceBytes;
        time = getTime();
    }

    /**
     * 无效的页面ID，返回unknowcode
     */
    public BehaviorLogItem(@NonNull Activity context, @NonNull View view) {
        // Type 1 marks entries built from a view.
        type = 1;
        if (view.getId() != View.NO_ID) {
            try {
                Resources r = context.getResources();
                // With an id this gives, for example, LoginActivity_id_btn_submit_Button. A
                // failure such as an id with no resource entry is caught and recorded as
                // UnKnownCode.
                record = context.getClass().getSimpleName() + "_" + r.getResourceTypeName(view.getId()) + "_" + r.getResourceEntryName(view.getId()) + "_" + view.getClass().getSimpleName();
            } catch (Exception e) {
                record = UnKnownCode;
                e.printStackTrace();
            }
        } else if (view instanceof TextView) {
            // Views without an id are identified by their text instead, e.g.
            // LoginActivity_Submit_Button; empty text leaves UnKnownCode.
            String content = TextViewUtil.getContent((TextView) view);
            if (!TextUtils.isEmpty(content)) {
                record = context.getClass().getSimpleName() + "_" + content + "_" + view.getClass().getSimpleName();
            } else
                record = UnKnownCode;
        } else
            record = UnKnownCode;
        time = getTime();
    }

    /**
     * 无效的页面ID，返回unknowcode
     */
    public BehaviorLogItem(@NonNull Fragment context, @NonNull View view) {
        type = 1;
        if (view.getId() != View.NO_ID) {
            try {
                // Fragment resources need the fragment to be attached to a context; the
                // surrounding catch turns a failure here into UnKnownCode as well.
                Resources r = context.getResources();
                record = context.getClass().getSimpleName() + "_" + r.getResourceTypeName(view.getId()) + "_" + r.getResourceEntryName(view.getId()) + "_" + view.getClass().getSimpleName();
            } catch (Exception e) {
                record = UnKnownCode;
                e.printStackTrace();
            }
        } else if (view instanceof TextView) {
            String content = TextViewUtil.getContent((TextView) view);
            if (!TextUtils.isEmpty(content)) {
                record = context.getClass().getSimpleName() + "_" + content + "_" + view.getClass().getSimpleName();
            } else
                record = UnKnownCode;
        } else
            record = UnKnownCode;
        time = getTime();
    }

    /**
     * 无效的页面ID，返回unknowcode
     */
    public BehaviorLogItem(@NonNull Dialog context, @NonNull View view) {
        type = 1;
        if (view.getId() != View.NO_ID) {
            try {
                // A Dialog's resources are reached through its context.
                Resources r = context.getContext().getResources();
                record = context.getClass().getSimpleName() + "_" + r.getResourceTypeName(view.getId()) + "_" + r.getResourceEntryName(view.getId()) + "_" + view.getClass().getSimpleName();
            } catch (Exception e) {
                record = UnKnownCode;
                e.printStackTrace();
            }
        } else if (view instanceof TextView) {
            String content = TextViewUtil.getContent((TextView) view);
            if (!TextUtils.isEmpty(content)) {
                record = context.getClass().getSimpleName() + "_" + content + "_" + view.getClass().getSimpleName();
            } else
                record = UnKnownCode;
        } else
            record = UnKnownCode;
        time = getTime();
    }

    /**
     * 无效的页面ID，返回unknowcode
     */
    public BehaviorLogItem(@NonNull View parent, @NonNull View view) {
        type = 1;
        if (view.getId() != View.NO_ID) {
            try {
                Context context = parent.getContext();
                Resources r = context.getResources();
                // Adds the parent view's class after the activity class resolved by
                // AppContextHolder, giving five parts instead of four.
                record = AppContextHolder.getActivity(context).getClass().getSimpleName() + "_" + parent.getClass().getSimpleName() + "_" + r.getResourceTypeName(view.getId()) + "_" + r.getResourceEntryName(view.getId()) + "_" + view.getClass().getSimpleName();
            } catch (Exception e) {
                record = UnKnownCode;
                e.printStackTrace();
            }
        } else if (view instanceof TextView) {
            String content = TextViewUtil.getContent((TextView) view);
            if (!TextUtils.isEmpty(content)) {
                record = AppContextHolder.getActivity(parent.getContext()).getClass().getSimpleName() + "_" + parent.getClass().getSimpleName() + "_" + content + "_" + view.getClass().getSimpleName();
            } else
                record = UnKnownCode;
        } else
            record = UnKnownCode;
        time = getTime();
    }

}
