package com.pelbevik.android.entity.input;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * 活动信息
 */
public class EventInfo  implements Serializable {

    public String id;
    public String name;
    public long beginTime;
    public long endTime;
    /**
     * 报名开始时间
     */
    public long regBeginTime;
    /**
     * 报名截至时间
     */
    public long regEndTime;
    public double regFee;

    /**
     * 活动状态 -1:未开始 0:报名中 1:进行中 2:已结束 3:已关闭 4:报名结束
     */
    public int statusEvent;
    /**
     * 早鸟标识：50是早鸟，其他是非早鸟。创建活动时此字段为0
     */
    public int earlyBirdFlag;

    public long picId;

    public String url;

    public Address address;

    @JsonIgnore
    @Nullable
    public String getAddressStr(){
        // Returns an empty string, not null, when there is no address.
        return address!=null?address.getAddressStr():"";
    }

    public String getRegFeeString(){
        // Whole fees print without decimals: 50.0 gives "50", while 50.5 gives "50.5".
        if(regFee - (int)regFee > 0){
            return "" + regFee;
        }
        return "" + (int)regFee;
    }

    @JsonIgnore
    @Nullable
    public String getStateStr(){
        // Any status outside -1 to 4 gives an empty string.
        String stateStr = "";
        switch (statusEvent) {
            case -1:
                stateStr = "未开始";
                break;
            case 0:
                stateStr = "报名中";
                break;
            case 1:
                stateStr = "进行中";
                break;
            case 2:
                stateStr = "已结束";
                break;
            case 3:
                stateStr = "已关闭";
                break;
            case 4:
                stateStr = "报名结束";
                break;
        }
        return stateStr;
    }

}
