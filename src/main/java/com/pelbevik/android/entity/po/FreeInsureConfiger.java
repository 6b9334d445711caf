/*
 * Holds the member's and the leader's insurance packages, plus how many free policies remain.
 */
package com.pelbevik.android.entity.po;

public class FreeInsureConfiger {
    // 我的保险保单信息
    public InsureCategory memberInsure;
    // 领袖保险保单信息
    public InsureCategory leaderInsure;
    // 剩余免费保险数量
    public int overPlusCount;
}
