/*
 * Serializable summary of one track: identity, totals for distance, climb, time and steps, display
 * style, endpoints, titles, author and tags.
 */
package com.evrorel.common.ttk;

import java.io.Serializable;

public class TrackInfo implements Serializable {
    /**
     * Sets the counters to zero explicitly; the strings, author and tags stay null.
     */
    public TrackInfo()
    {
        steps = 0;
        calorie = 0;
        typeFlag = 0;
    }

    public long trackid;//轨迹ID
    public String tracktype;//轨迹类型
    public int steps; //步数
    public float calorie; //消耗卡路里
    public double totaldistance;//总距离，米
    public double totalup;//总上升，米
    public double totaldown;//总下降，米
    public long totaltime;//总时间，毫秒
    public long pausetime;//暂停时间，毫秒
    public float strokewidth;//轨迹宽度
    public String strokecolor;//轨迹颜色

    public long starttime;//开始时间戳,毫秒
    public long endtime;//结束时间戳,毫秒

    public String startPosName;
    public String endPosName;

    public String title;
    public String subtitle;

    public int typeFlag;

    public TrackInfoAuthor author;
    public String[] tags;//轨迹标签

    public String application;//轨迹来自于什么应用
}
