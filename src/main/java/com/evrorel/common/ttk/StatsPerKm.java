package com.evrorel.common.ttk;

/**
 * km统计信息
 */
public class StatsPerKm {
    /**
     * km数
     */
    public int distance;
    /**
     * 该km用时
     */
    public int time;
    /**
     * 该km平均心率
     */
    public int avgHeartRate;
    /**
     * 该km平均步频
     */
    public int avgCadence;
    /**
     * 该km平均步幅
     */
    public float avgStride;
    /**
     * 该km总爬升
     */
    public float totalUp;
    /**
     * 该km总下降
     */
    public float totalDown;
}
