/*
 * Builds and sends the step module's broadcasts: a changed fragment with its start time, change
 * type and the fragment itself; a bare signal that a new fragment exists; and threshold-detection
 * progress. Each sets only an action and extras, so every receiver registered for that action gets
 * it.
 */
package com.pelbevik.evrorel.tools.stepcounter.util;

import android.content.Context;
import android.content.Intent;

import com.pelbevik.evrorel.tools.stepcounter.db.stepfragment.StepFragment;
import com.pelbevik.evrorel.tools.utils.LogUtil;

/**
 * 计步常用广播发送
 */
public class StepBroadcast {
    /**
     * 监听计步片段变化
     */
    public static final String ACTION_STEP_FRAGMENT_CHANGED = "com.pelbevik.evrorel.tools.stepcounter.broadcast.stepfragment.changed";
    public static final String EXTRA_FRAGMENT_START_TIME = "EXTRA_FRAGMENT_START_TIME";
    public static final String EXTRA_FRAGMENT_CHANGED_TYPE = "EXTRA_FRAGMENT_CHANGED_TYPE";
    public static final int CHANGE_TYPE_FIRST = 0;
    public static final int CHANGE_TYPE_SECOND = 1;
    public static final int CHANGE_TYPE_THIRD = 2;
    public static final String EXTRA_STEP_FRAGMENT = "EXTRA_STEP_FRAGMENT";
    /**
     * 监听是否生成了新的步行片段
     */
    public static final String ACTION_NEW_STEP_FRAGMENT = "com.pelbevik.evrorel.tools.stepcounter.broadcast.newstepfragment";
    /**
     * 监听计步阈值检测进度
     */
    public static final String ACTION_STEP_THRESHOLD_DETECT = "com.pelbevik.evrorel.tools.stepcounter.broadcast.stepthresholddetect";
    public static final String EXTRA_DETECT_PROGRESS = "EXTRA_DETECT_PROGRESS";

    /**
     * 广播片段变化
     */
    public static void sendStepFragmentChanged(Context context, @StepFragmentChangedType int changedType, StepFragment stepFragment) {
        Intent intent = new Intent();
        intent.setAction(ACTION_STEP_FRAGMENT_CHANGED);
        // The start time goes in its own extra as well as inside the fragment object, and
        // stepFragment must not be null.
        intent.putExtra(EXTRA_FRAGMENT_START_TIME, stepFragment.startTime);
        intent.putExtra(EXTRA_FRAGMENT_CHANGED_TYPE, changedType);
        intent.putExtra(EXTRA_STEP_FRAGMENT, stepFragment);
        context.sendBroadcast(intent);
        LogUtil.d("step", "notifyNewStep");
    }

    /**
     * 广播生成了新的步行片段
     */
    public static void sendNewStepFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_NEW_STEP_FRAGMENT);
        context.sendBroadcast(intent);
        LogUtil.d("step", "notifyNewSportFragment");
    }

    /**
     * 广播计步阈值进度
     */
    public static void sendStepThresholdDetect(Context context, int progress) {
        Intent intent = new Intent();
        intent.setAction(ACTION_STEP_THRESHOLD_DETECT);
        // progress is passed through as given, with no range check.
        intent.putExtra(EXTRA_DETECT_PROGRESS, progress);
        context.sendBroadcast(intent);
        LogUtil.d("step", "notifyStepThresholdDetect progress = " + progress);
    }

    /**
     * Marks the changedType parameter. It has no members, so any int compiles.
     */
    public @interface StepFragmentChangedType{}
}
