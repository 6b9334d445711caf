/*
 * Configuration command types whose constant names are three-letter command codes, each paired
 * with a Chinese description returned by str().
 */
package com.dradebex.hailiaosdk.constant;

/**
 * BPA开启报平安
 * BPS设置报平安内容
 * RDS设置rd灯信号强弱门槛
 * LPM设置省电模式
 * GJB中断轨迹读取
 * GJD清空轨迹
 * MZS设置联系人
 * FSS设置短报文发送门槛
 */
public enum YDIType {
    LPM("设置省电模式"),
    BPA("开启报平安"),
    BPS("设置报平安内容"),
    RDS("设置rd灯信号强弱门槛"),
    GJB("中断轨迹读取"),
    GJD("清空轨迹"),
    FSS("设置短报文发送门槛"),
    MZS("设置联系人"),
    ;

    private String _str;

    YDIType(String str) {
        _str = str;
    }

    public String str() {
        return _str;
    }
}
