package com.pelbevik.android.entity.output;

/**
 * 设备信息
 */
public class DeviceData {
    /**
     * Fixed to 2, which marks an Android device.
     */
    public byte type = 2;//2表示安卓设备

    public String Imsi;// IMSI

    public String Imei;// IMEI

    public String sdkLevel;// 手机型号

    public String deviceName;// 设备名称

    public String netType;// 网络类型

    public byte isOpenSimulate = 0;//是否打开模拟定位(经纬度)
    public byte posType = 0;//定位方式(0:表示GPS,1:表电信基站定位)
    public double longitude = 0;// 经度
    public double latitude = 0;// 纬度

    public String mac = "";//mac地址

    public String version;// 版本号
    public String channel;// 渠道名称号
    /**
     * Boxed, so it can stay null when no product type is set.
     */
    public Byte productType;//产品类型 1-飞行者 2-智宝 3-智盔 4-智鲜生 5-眼镜 6-手环    '

}
