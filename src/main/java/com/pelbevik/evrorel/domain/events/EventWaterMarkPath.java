/*
 * Carries a watermark index, a path and a delete flag.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * Description:水印切换的监听事件
 */
public class EventWaterMarkPath {
    public int index;//水印位置，如果从网络来就是 0，如果自己拍照就不为0
    public String WaterMarkPath;//水印路径
    public boolean isDelete;

    public EventWaterMarkPath(int index, String waterMarkPath, boolean isDelete) {
        this.index = index;
        // No this prefix is needed here, because the field WaterMarkPath differs in case from the
        // parameter waterMarkPath.
        WaterMarkPath = waterMarkPath;
        this.isDelete = isDelete;
    }
}
