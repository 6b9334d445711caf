package com.evrorel.common.ttk;

import java.io.Serializable;

/**
 * Summary of one activity. totalDistance is in metres, and totalTime and pauseTime are in
 * milliseconds. Each duration field is the time taken to cover the named first distance.
 */
public class SportInfo implements Serializable {

    public double totalDistance;//总距离，米
    public long totalTime;//总时间，毫秒
    public long pauseTime;//暂停时间，毫秒
    public float maxSpeed;//最大速度
    public float minPace;//最小配速
    public double maxAltitude;//最大海拔
    public long durationOfFirst100KM;//百公里耗时
    public long durationOfFirst50KM;//50KM耗时
    public long durationOfFirst30KM;//30KM耗时
    public long durationOfFirst20KM;//20KM耗时
    public long durationOfFirstHalfMarathon;//半马耗时
    public long durationOfFirstMarathon;//马拉松耗时
    public long durationOfFirst10KM;//10KM耗时
    public long durationOfFirst5000M;//5公里耗时
    public long durationOfFirst2000M;//2公里耗时
    public long durationOfFirst1500M;//1500M耗时
    public long durationOfFirst1000M;//1公里耗时
    public long durationOfFirst800M;//800M耗时
    public long durationOfFirst400M;//400M耗时
    public long durationOfFirst200KM;//200KM耗时
    public long durationOfFirst35KM;//35KM耗时
    public long durationOfFirst80KM;//80KM耗时
    public float avgPace;//平均配速
    public int avgHeartRate;//平均心率
    public int maxHeartRate;//最大心率
    public float avgCadence;//平均步频
    public float maxCadence;//最大步频
    public String deviceName;//设备名称
    public String weather;//天气
    public String temperature;//气温
    public String humidity;//湿度
    public int version;//数据版本


}
