/*
 * Serializable task bean with title, text, picture, reward amount, state and target. condition is
 * private and read through getCondition, which falls back to a default.
 */
package com.pelbevik.android.entity.input.platformwelfare;

import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.util.HttpUrlUtil;

import java.io.Serializable;

/**
 * 绿豆任务信息类
 */

public class GreenPeaTask implements Serializable, DataId {

    public long taskId;


    public int type;


    public String title;



    public String text;


    public long picId;


    public String url;

    public int amount; // 奖励绿豆量

    public int state;


    public Integer target;


    private Integer condition;
    /**
     * Null or non-positive values fall back to 5000; for example null, 0 or -3 all yield 5000,
     * while 200 yields 200.
     */
    public int getCondition() {
        if(condition != null && condition > 0)
            return condition;
        return 5000 ;
    }
    /**
     * Positive ids build a URL with file type 91; otherwise an empty string is returned.
     */
    public String getPicUrl() {
        if (0 < picId)
            return HttpUrlUtil.getDownloadFileUrl(picId, (byte) 91);
        return "";
    }

    @Override
    public String getId() {
        // Always returns null here.
        return null;
    }

    /**
     * Stores the raw value, including null or non-positive numbers; the default is applied only
     * when reading.
     */
    public void setCondition(Integer condition) {
        this.condition = condition;
    }
}
