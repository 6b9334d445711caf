/*
 * Event carrying an index, a watermark path and a delete flag; its one constructor overwrites all
 * the field defaults.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 删除水印
 */
public class EventWaterMarkPath {

    public EventWaterMarkPath(int index, String waterMarkPath, boolean isDelete) {
        this.index = index;
        // Assigns the capitalized field without a this. prefix, which works because the parameter
        // name differs in case.
        WaterMarkPath = waterMarkPath;
        this.isDelete = isDelete;
    }

    public int index=0;
    public String WaterMarkPath;
    public boolean isDelete=false;

}
