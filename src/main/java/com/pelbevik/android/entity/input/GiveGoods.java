/*
 * Describes a reward item and turns its validity setting into an expiry time in milliseconds;
 * shiGiveLeader reports whether the item targets team leaders.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class GiveGoods implements Serializable {

    public long id; // 奖励物品id
    public String name; // 奖励物品名称
    public byte type; // 物品类型
    public byte fromType; // 物品作用类型
    public byte targetType; // 作用对象
    public int num; // 数量
    public long validityPeriod; // 有效期
    public byte validityPeriodUnit; // 有效期单位
    public String useExplain; // 使用说明
    public String getExplain; // 获取说明
    public String otherExplain; // 其他说明
    public byte page_type; // 链接类型
    public String getUrl; // 获取链接

    public long expirationTimeInMs()
    {
        long r = 0;
        // Converts validityPeriod to milliseconds by unit, counting a year as 365 days and a month
        // as 30. Any other unit value means the period is already a timestamp. Because
        // validityPeriod is a long, each product is computed in long arithmetic.
        switch (validityPeriodUnit) {
            case 1://年
                r = validityPeriod * 24 * 3600 * 1000 * 365;
                break;
            case 2://月
                r = validityPeriod * 24 * 3600 * 1000 * 30;
                break;
            case 3://日
                r = validityPeriod * 24 * 3600 * 1000;
                break;
            case 4://小时
                r = validityPeriod * 3600 * 1000;
                break;
            case 5://分钟
                r = validityPeriod * 60 * 1000;
                break;
            case 6://秒
                r = validityPeriod * 1000;
                break;
            default://时间戳
                r = validityPeriod;
                break;
        }
        //小于参照时间点则视为相对时长，加上当前时间
        long base = 943488000000L;
        // Results below the fixed reference point count as durations and get the current time
        // added. For example, 7 with unit 3 gives 604800000 ms, which becomes now plus seven days,
        // while a timestamp above the reference is returned as it is.
        if (r < base)
        {
            r += System.currentTimeMillis();
        }
        return r;
    }

    @Override
    public String toString() {
        return "GiveGoods{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", fromType=" + fromType +
                ", targetType=" + targetType +
                ", num=" + num +
                ", validityPeriod=" + validityPeriod +
                ", validityPeriodUnit=" + validityPeriodUnit +
                ", useExplain='" + useExplain + '\'' +
                ", getExplain='" + getExplain + '\'' +
                ", otherExplain='" + otherExplain + '\'' +
                ", page_type=" + page_type +
                ", getUrl" + getUrl +
                '}';
    }

    /**
     * 是否可以领取队长身份
     *
     * @return true可以领取，false不可以领取
     */
    public boolean shiGiveLeader() {
        if (targetType == 2) {  //0 不做处理 1队员 2队长 3全部
            return true;
        }
        return false;
    }
}
