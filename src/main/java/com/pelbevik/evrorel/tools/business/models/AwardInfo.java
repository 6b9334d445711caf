/*
 * Holds one achievement reward with its type, prize picture URL, count, amount and experience, and
 * toString prints all five fields.
 */
package com.pelbevik.evrorel.tools.business.models;

import java.io.Serializable;

/**
 * 成就奖励
 */
public class AwardInfo implements Serializable{
    /**
     * 	成就奖励类型
     */
    public int type;
    /**
     * 奖品图片地址
     */
    public String url;
    /**
     * 	发放数量
     */
    public int num;
    /**
     * 	金额
     */
    public float amount;
    /**
     * 	经验
     */
    public int exp;

    @Override
    public String toString() {
        return "AwardInfo{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", num=" + num +
                ", amount=" + amount +
                ", exp=" + exp +
                '}';
    }
}
