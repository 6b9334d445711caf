/*
 * An event record with times, fee, status, type and address, plus display strings derived from
 * them. getTypeName and getStateStr map integer codes to labels and return "" for any unlisted
 * code. getRegFeeString drops a trailing .0 from whole fees. The JsonIgnore getters keep these
 * derived values out of Jackson output.
 */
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

    /**
     * 赛事类型，见 getTypeName(int)
     */
    public int type;

    public String url;

    public Address address;

    @JsonIgnore
    @Nullable
    public String getAddressStr(){
        // Returns "" when there is no address.
        return address!=null?address.getAddressStr():"";
    }

    /**
     * 赛事类型名称：0 越野跑，1 马拉松，2 定向越野，3 其它，4 徒步，5 骑行，6 公路跑，7 铁人三项；其它类型为空字符串
     */
    public static String getTypeName(int type) {
        // Static, so a code can be mapped without an instance: for example 5 gives the cycling
        // label and 8 gives "".
        switch (type) {
            case 0:
                return "越野跑";
            case 1:
                return "马拉松";
            case 2:
                return "定向越野";
            case 3:
                return "其它";
            case 4:
                return "徒步";
            case 5:
                return "骑行";
            case 6:
                return "公路跑";
            case 7:
                return "铁人三项";
            default:
                return "";
        }
    }

    @JsonIgnore
    public String getTypeName() {
        return getTypeName(type);
    }

    public String getRegFeeString(){
        // Keeps the fraction only when there is one: 12.5 minus 12 is 0.5, which is greater than
        // 0, so the result is "12.5"; 30.0 gives "30".
        if(regFee - (int)regFee > 0){
            return "" + regFee;
        }
        return "" + (int)regFee;
    }

    @JsonIgnore
    @Nullable
    public String getStateStr(){
        // Starts as "" so that codes outside -1 to 4 return an empty string, never null.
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
