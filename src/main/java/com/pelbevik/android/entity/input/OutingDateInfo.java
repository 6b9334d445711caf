/*
 * Describes one departure date of an outing, with status and claim codes as byte constants. Its
 * helpers turn the status into apply rules and labels and compute a profit figure. equals and
 * hashCode use only id, startTime and fee. Two dates that share those values but differ in status
 * or counts are therefore equal and replace each other in sets or maps.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 具体出行日期信息类
 */
public class OutingDateInfo implements Serializable{

    // 认领状态
    public static final byte OUTINGDATE_CLAIM_STATUS_OFF = 0;
    public static final byte OUTINGDATE_CLAIM_STATUS_ON = 1;

    // 活动日期状态
    // 正常可报名
    public static final byte OUTINGDATE_STATUS_NORMAL = 0;
    // 报名成功
    public static final byte OUTINGDATE_STATUS_JOINED = 1;
    // 已报满
    public static final byte OUTINGDATE_STATUS_FULLY = 2;
    // 关闭
    public static final byte OUTINGDATE_STATUS_CLOSED = 3;
    // 延期
    public static final byte OUTINGDATE_STATUS_POSTPONE = 4;
    // 迁移
    public static final byte OUTINGDATE_STATUS_MOVED = 5;
    // 已过期
    public static final byte OUTINGDATE_STATUS_PAST = 6;

    /**
     * id
     */
    public long id;
    /**
     * 出发时间
     */
    public long startTime;
    /**
     * 费用
     */
    public float fee;
    /**
     * 已经参与人数
     */
    public int joinCount;
    /**
     * 是否认领 0-否 1-是
     */
    public byte isClaim;
    /**
     * 状态,用来判断活动是否结束
     */
    public byte status;
    /**
     * 是否火爆 0-否 1-是
     */
    public int isFarious;
    /**
     * 队长id
     */
    public long leaderUserId;

    /**
     * 是否有优惠活动,1表示有
     */
    public int isHavePromotion;
    /**
    * 是否确定成行，1表示有
    */
    public int isCluste;
    /**
     * 线下已报名人数
     */
    public int offLineSignUpNum;

    /**
     * 发队长的分成
     */
    public float settlementPrice;

    /**
     * 是不是可以报名
     */
    public boolean canApply() {
    	
		// Joined (1) and full (2) count as open for applying alongside normal (0); closed,
		// postponed, moved, past and unknown codes return false.
		if (status == OUTINGDATE_STATUS_NORMAL
                || status == OUTINGDATE_STATUS_JOINED
                || status == OUTINGDATE_STATUS_FULLY) {
			return true;
		}
    	
    	return false;
    }

    public boolean isFarious() {
        return isFarious == 1;
    }

    /**
     * 是否是普通状态或者延期
     */
    public boolean normalOrPostpone() {
        if (status == OUTINGDATE_STATUS_NORMAL || status == OUTINGDATE_STATUS_POSTPONE) {
            return true;
        }
        return false;
    }

    /**
     * 利润
     */
    public float profit() {
        // Fee minus the leader's settlement share, e.g. 100 - 80 gives 20; the result is negative
        // when the share exceeds the fee.
        return fee - settlementPrice;
    }

    /**
     * 获取活动日期状态
     */
    public String getStatusStr() {
    	
    	String allStatus;
    	
        // Each constant has its own label; any other byte, including a negative one, falls to the
        // unknown label.
        switch (status) {
        case OUTINGDATE_STATUS_NORMAL:
        	allStatus = "正常可报名";
            break;
        case OUTINGDATE_STATUS_JOINED:
        	allStatus = "已报名";
            break;
        case OUTINGDATE_STATUS_FULLY:
        	allStatus = "已满员";
            break;
        case OUTINGDATE_STATUS_CLOSED:
        	allStatus = "已关闭";
            break;
        case OUTINGDATE_STATUS_POSTPONE:
        	allStatus = "已延期";
            break;
        case OUTINGDATE_STATUS_MOVED:
        	allStatus = "已迁移";
            break;
        case OUTINGDATE_STATUS_PAST:
            allStatus = "已过期";
            break;
        default:
        	allStatus = "未知状态";
			break;
        }
        
        return allStatus;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id and startTime into ints by xoring their halves, then adds the fee
        // bits. E.g. id 1, startTime 0 and fee 0 give 1, then 31, then 961.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        // Both +0.0f and -0.0f compare equal to +0.0f here and hash to 0, while equals tells them
        // apart through Float.compare; unequal objects may share a hash, so the contract holds.
        result = 31 * result + (fee != +0.0f ? Float.floatToIntBits(fee) : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires the exact class, so a subclass instance never equals an OutingDateInfo.
        if (o == null || OutingDateInfo.class != o.getClass())
            return false;

        OutingDateInfo outingDateInfo = (OutingDateInfo) o;

        if (id != outingDateInfo.id)
            return false;
        if (startTime != outingDateInfo.startTime)
            return false;
        if (Float.compare(outingDateInfo.fee, fee) != 0)
            return false;

        return true;
    }
}
