/*
 * Serializable record of one balance change: its time, type code, action and amount.
 */
package com.pelbevik.android.entity.input.platformwelfare;

import com.pelbevik.android.entity.input.DataId;

import java.io.Serializable;

/**
 * 绿豆变更明细
 */

public class GreenPeaDetail implements  Serializable,DataId{
    /** 变更日期 */
    public long time;
    /** 变更类型:1-任务豆，2-抽奖豆，3-商家转发减豆，4-商城兑换减豆，5-优惠券兑换减豆 */
    public int type;
    /** 变更行为 */
    public int action;
    /** 变更量 */
    public int amount;


    @Override
    public String getId() {
        // Always returns null, so these records give DataId no usable id.
        return null;
    }
}
