/*
 * A time range with start and end Dates, a count and an enabled flag, all changeable through
 * setters. The Dates are kept as the given references with no ordering check, so a caller that
 * mutates a Date it passed in changes this slot as well.
 */
package com.pelbevik.evrorel.bluetooth.entity;

import java.util.Date;

/**
 * 时间段
 */
public class TimeSlot
{
    private Date startTime, endTime; // 开始时间，结束时间
    private int count;
    private boolean enabled;

    public TimeSlot(Date startTime, Date endTime, int count, boolean enabled)
    {
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
        this.enabled = enabled;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
