/*
 * Sends the step counter's three broadcasts: a step record that was inserted, updated or deleted,
 * a new sport fragment, and threshold-detection progress. Each method builds an Intent with its
 * action and extras, sends it and logs a debug line. Only the step-changed broadcast is limited to
 * this app's package.
 */
package com.pelbevik.evrorel.tools.stepcounter.util;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.IntDef;
import android.util.Log;

import com.pelbevik.evrorel.tools.stepcounter.model.StepInfo;
import com.pelbevik.evrorel.tools.stepcounter.service.StepCountService;

/**
 * 用于发送新的步数广播通知
 *
 */

public class StepBroadcastUtil {

    /** 计步数据变化的 action */
    public static final String ACTION_STEP_CHANGED = "com.pelbevik.evrorel.tools.stepcounter.broadcast.stepchanged";
    /**
     * These extra keys belong to ACTION_STEP_CHANGED and carry the database id, the change type
     * and, optionally, the record.
     */
    public static final String EXTRA_ID = "EXTRA_DB_ID";
    public static final String EXTRA_CHANGED_TYPE = "EXTRA_DB_CHANGED_TYPE";
    public static final String EXTRA_STEPS = "EXTRA_DB_STEPS";


    /**
     * 计步数据变化的类型
     */
    @IntDef( {CHANGED_TYPE_INSERT,CHANGED_TYPE_UPDATE,CHANGED_TYPE_DELETE})
    public @interface StepChangedType {}

    /**
     * Values sent in EXTRA_CHANGED_TYPE. The StepChangedType annotation limits callers to these
     * three.
     */
    public static final int CHANGED_TYPE_INSERT = 0;
    public static final int CHANGED_TYPE_UPDATE = 1;
    public static final int CHANGED_TYPE_DELETE = 2;




    public static final String ACTION_NEW_SPORT_FRAGMENT = "com.pelbevik.evrorel.tools.stepcounter.broadcast.newsportfragment";

    public static final String ACTION_STEP_THRESHOLD_DETECT = "com.pelbevik.evrorel.tools.stepcounter.broadcast.stepthresholddetect";
    public static final String EXTRA_DETECT_PROGRESS = "EXTRA_DETECT_PROGRESS";


    /**
     * 计步数据变化，发送更新广播
     * @param id 数据库中的id
     * @param changedType 操作类型
     * @param record 步数记录，可为空
     */
    public static void notifyStepChanged(Context context, int id, @StepChangedType int changedType, StepInfo record) {
        // The intent is limited to this app's package, so only its own receivers for the action get
        // it.
        Intent intent = new Intent();
        intent.setAction(ACTION_STEP_CHANGED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_CHANGED_TYPE, changedType);

        // With a null record the EXTRA_STEPS extra is left out, so receivers must handle its
        // absence, for example on a delete. putExtra accepts StepInfo only because it is
        // Serializable or Parcelable.
        if (record != null) {
            intent.putExtra(EXTRA_STEPS, record);
        }
        context.sendBroadcast(intent);
        Log.d("step", "notifyNewStep");
    }

    /**
     * 记步服务写入一条新的运动碎片化数据
     */
    public static void notifyNewSportFragment(Context context) {
        // No package is set here, so delivery is not limited to this app's receivers.
        Intent intent = new Intent();
        intent.setAction(ACTION_NEW_SPORT_FRAGMENT);
        context.sendBroadcast(intent);
        Log.d("step", "notifyNewSportFragment");
    }


    /**
     * 发送步数阈值检测进度广播
     */
    public static void notifyStepThresholdDetect(Context context, int progress) {
        // After StepCountService reports the threshold as detected, no more progress broadcasts go
        // out.
        if (StepCountService.isStepThresholdDetected()) return;
        Intent intent = new Intent();
        intent.setAction(ACTION_STEP_THRESHOLD_DETECT);
        intent.putExtra(EXTRA_DETECT_PROGRESS, progress);
        context.sendBroadcast(intent);
        Log.d("step", "notifyStepThresholdDetect progress = " + progress);
    }


}
