/*
 * Summary of one finished sport session: start and end points with addresses, distance, steps,
 * climb and descent, times, calories and the id of its track file. It declares no
 * serialVersionUID, so Java serialization derives one from the class shape, and adding or removing
 * fields changes it.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class SportRecordNew implements Serializable {
    public long id;
    public long trackId;
    /**
     *  0 适用于麦跑平台的运动轨迹
     *  1 大步点亮天空是自定义的轨迹，引用于小盒子跑步
     *  2 充气圈
     *  3 夏日充气泡泡
     */
    public byte sportType;
    public double startPointLat;
    public double startPointLon;
    public String startAddressName;
    public double endPointLat;
    public double endPointLon;
    public String endAddressName;
    /**
     * 总里程(米)
     */
    public double totalDistance;
    /**
     * 步数
     */
    public int steps;
    /**
     * 总上升
     */
    public float totalUp;
    /**
     * 总下降
     */
    public float totalDown;
    /**
     * 运动开始时间
     */
    public long startTime;
    /**
     * 运动结束时间
     */
    public long endTime;
    /**
     * 总用时(毫秒)
     */
    public long totalTime;
    /**
     * 暂停时间(毫秒)
     */
    public long pauseTime;
    /**
     * 卡路里
     */
    public float calorie;
    /**
     * 名称记录
     */
    public String name;
    /**
     * 0 android 台式机上传 ,1 小盒子运动app,2 小盒子单车机,3 小盒子广场,4 小盒子设置,5 小盒子广场,台式机
     */
    public byte source;
    /**
     * 轨迹文件id号
     */
    public long trackFileId;
}
