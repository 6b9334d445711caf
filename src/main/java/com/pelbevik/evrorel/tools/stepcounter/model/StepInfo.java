/*
 * Holds one walking fragment's totals (steps, distance, calories, duration) and its start and end
 * times in public fields that callers change in place. reset zeroes every field. merge folds
 * another fragment into this one by adding up the totals and widening the time range, and it
 * treats a startTime below 1 as not yet set.
 */
package com.pelbevik.evrorel.tools.stepcounter.model;

import java.io.Serializable;

public class StepInfo implements Serializable {
    public float step;
    public double distance;
    public double calorie;
    public long totalTime;
    public long startTime;
    public long endTime;

    public StepInfo() {
    }

    /**
     * @param step      步数
     * @param distance  距离
     * @param calorie   卡路里
     * @param totalTime 总用时
     */
    public StepInfo(float step, double distance, double calorie, long totalTime) {
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.totalTime = totalTime;
    }

    /**
     * @param step      步数
     * @param distance  距离
     * @param calorie   卡路里
     * @param totalTime 总用时
     */
    public StepInfo(float step, double distance, double calorie, long totalTime, long startTime, long endTime) {
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.totalTime = totalTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "StepInfo{" +
                "step=" + step +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", totalTime=" + totalTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    /**
     * After a reset, startTime is 0, which the step listener and merge both read as "no start
     * recorded yet".
     */
    public void reset() {
        step = 0;
        distance = 0;
        calorie = 0;
        totalTime = 0;
        startTime = 0;
        endTime = 0;
    }

    /**
     * The totals are added. startTime takes the other value when ours is unset (below 1) or later,
     * and endTime keeps the later of the two. Example: ours 5000–9000 merged with 3000–7000 gives
     * 3000–9000.
     */
    public void merge(StepInfo stepInfo) {
        step += stepInfo.step;
        distance += stepInfo.distance;
        calorie += stepInfo.calorie;
        totalTime += stepInfo.totalTime;
        if (startTime < 1 || startTime > stepInfo.startTime)
            startTime = stepInfo.startTime;
        if (endTime < stepInfo.endTime)
            endTime = stepInfo.endTime;
    }
}
