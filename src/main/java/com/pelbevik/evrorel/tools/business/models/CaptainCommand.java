/*
 * Persists one team command with ORMLite: its id, data id, team id, type, end time in milliseconds
 * and the current user's id. startTimer schedules a repeating check that runs first at once and
 * then every 10 * 1000 of the scheduler's delay units. Each run cancels the check once the end
 * time has passed, the context has been collected or its activity has finished. Each run after the
 * end time also posts a change event for the team with false. Calls to startTimer and stopTimer
 * synchronize on the command, so they share one timer and at most one check is scheduled at a
 * time.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.TaskScheduler;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.events.EventCaptaionCommandChanged;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledFuture;

/**
 * 指令
 */
@DatabaseTable
public class CaptainCommand implements Serializable {
    /**
     * 任务id
     */
    @DatabaseField(id = true)
    public long id;
    /**
     * 数据id
     */
    @DatabaseField
    public long dataId;
    /**
     * 团队id
     */
    @DatabaseField
    public long teamId;
    /**
     * 指令类型
     */
    @DatabaseField
    public @CommandTypes
    int type;
    /**
     * 结束时间，毫秒数
     */
    @DatabaseField
    public long endTime;
    @DatabaseField
    public String extraInfo;

    @DatabaseField
    public String name;

    @DatabaseField
    public long myUserId;

    /**
     * Null when no check is scheduled; startTimer uses this to refuse a second schedule, and
     * stopTimer resets it so a later startTimer can schedule again.
     */
    private ScheduledFuture<?> timer = null;

    private WeakReference<Context> mContext = null;

    public synchronized void startTimer(Context context) {
        // 如果在倒计时中，不再重复启动倒计时
        if (timer != null) {
            return;
        }
        // The context is held weakly so the repeating task does not keep a finished activity in
        // memory; once it is collected, get() returns null and the next run stops the timer.
        mContext = new WeakReference<>(context);
        timer = TaskScheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Context context = mContext == null ? null : mContext.get();
                // 已经到了截止时间，或者所属Activity已经不存在了，取消倒计时
                if (System.currentTimeMillis() >= endTime || context == null || BaseActivity.isFinished(context)) {
                    // Stopping here does not skip the expiry check below, so the run that finds
                    // the end time passed both cancels the timer and posts the event once.
                    stopTimer();
                }
                // 如果本地认为该指令已经结束的话，及时通知界面更新
                if (System.currentTimeMillis() >= endTime) {
                    EventUtil.post(new EventCaptaionCommandChanged(teamId, false));
                }
            }
        }, 0, 10 * 1000);
    }

    /**
     * Idempotent: calling it with no active timer does nothing. cancel(true) may interrupt a run
     * in progress.
     */
    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel(true);
            timer = null;
        }
    }

    public CaptainCommand() {
    }

    public CaptainCommand(long id, long dataId, long teamId, byte type, long endTime, String name, String extraInfo) {
        this.id = id;
        this.dataId = dataId;
        this.teamId = teamId;
        this.type = type;
        this.endTime = endTime;
        this.name = name;
        this.extraInfo = extraInfo;
        // The owning user is stamped at construction from the current login, so it reflects
        // whoever is logged in when the command is built.
        this.myUserId = BusinessConst.getUserId();
    }

    /**
     * These strings match the field names, which ORMLite uses as column names by default, so they
     * can be used in queries.
     */
    public static final String FIELD_ID = "id";
    /**
     * 团队Id
     */
    public static final String FIELD_TEAM_ID = "teamId";
    public static final String FIELD_TYPE = "type";

    /**
     * 指令结束时间
     */
    public static final String FIELD_END_TIME = "endTime";

    public static final String FIELD_MY_USER_ID = "myUserId";

    public static final int COMMAND_TYPE_TRACK = 1;
    public static final int COMMAND_TYPE_INTEREST_POINT = 2;
    public static final int COMMAND_TYPE_POINT = 3;

    public static final int[] AllCommandTypes = new int[]{COMMAND_TYPE_TRACK, COMMAND_TYPE_INTEREST_POINT, COMMAND_TYPE_POINT};

    public @interface CommandTypes {
    }
}
