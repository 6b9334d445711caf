/*
 * Maps each track origin to a user-facing label for track lists. getSourceName picks a string
 * resource through StringFormatUtil, and null input shares one fallback label with every constant
 * that has no branch of its own.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.StringFormatUtil;

import com.pelbevik.evrorel.tools.R;

/**
 * 给录制或者本地轨迹加一个标签标明其来源，因为用户看到轨迹列表不知道轨迹是什么地方来的
 */
public enum TrackSource {

    /**
     * 未知来源
     */
    Unknown,
    /**
     * app手机本地录制的轨迹
     */
    Local,
    /**
     * 从APP下载过来的历史轨迹
     */
    Downlod,
    /**
     * 从APP导入的KML文件
     */
    FromKml,
    /**
     * 从群组分享得到的轨迹
     */
    FromEvrorelGroup,
    /**
     * 合并的轨迹
     */
    Merge,
    /**
     * 绘制的轨迹
     */
    DrawTrack,
    /**
     * 蓝牙轨迹仪录制的轨迹
     */
    BTLocator;

    /**
     * Checks the constants one at a time with equals. Unknown has no branch, so it and null both
     * reach the fallback at the end. A new constant added without a branch here also gets that
     * fallback label.
     */
    public static String getSourceName(TrackSource trackSource){
        if(trackSource!=null){
            if(trackSource.equals(Local)){
                return StringFormatUtil.getString(R.string.track_source_1);
            }else if(trackSource.equals(Downlod)){
                return StringFormatUtil.getString(R.string.track_source_2);
            }else if(trackSource.equals(FromKml)){
                return StringFormatUtil.getString(R.string.track_source_3);
            }else if(trackSource.equals(FromEvrorelGroup)){
                return StringFormatUtil.getString(R.string.track_source_4);
            }else if(trackSource.equals(DrawTrack)){
                return StringFormatUtil.getString(R.string.track_source_5);
            }else if (trackSource.equals(Merge)) {
                return StringFormatUtil.getString(R.string.track_source_6);
            }else if (trackSource.equals(BTLocator)) {
                return StringFormatUtil.getString(R.string.bluetooth_tracker);
            }
        }
        return StringFormatUtil.getString(R.string.track_source_7);
    }
}
