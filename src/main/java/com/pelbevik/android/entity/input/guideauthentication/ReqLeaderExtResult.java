/*
 * Serializable result of the leader extension request: the GuideInfo profile, user, appraisal and
 * club data, activity counters, income figures and contact details. contactPhone is stored as one
 * string and split on demand.
 */
package com.pelbevik.android.entity.input.guideauthentication;

import com.pelbevik.android.entity.input.AppraiseBaseInfo;
import com.pelbevik.android.entity.input.ClubInfo;
import com.pelbevik.android.entity.input.SimpleUserInfo;

import java.io.Serializable;

/**
 * 获取领队扩展数据
 */
public class ReqLeaderExtResult implements Serializable {

    public GuideInfo info;

    public SimpleUserInfo userInfo;

    public AppraiseBaseInfo appraise;

    public ClubInfo clubInfo;

    public int leaderCount;

    public int waitCount;

    public int beginCount;

    public int overCount;

    public int cancelCount;//领队取消活动

    public int orderNum;//提现审核次数

    public float totalIncome;//订单总金额

    public float currentIncome;//当前收入

    public float canWithdrawIncome;//可提现金额

    public float freezeIncome;//冻结金额

    public SimpleUserInfo contactUser; //联系人信息

    public String contactPhone;
    public int confirmNum; //	已提交数量
    public int finishedNum; //	已完成数量
    public int unconfirmNum; //	未提交数量

    public ReqLeaderExtResult() {
    }

    /**
     * Null gives an empty array. A comma-separated value is split, so "a,b" gives two entries,
     * while "a," gives one because String.split drops trailing empty strings, and ",a" keeps a
     * leading empty entry. A value with no comma, including "", comes back as a single element.
     */
    public String[] getContactPhone(){
        if(contactPhone == null){
            return new String[0];
        }
        if(contactPhone.contains(",")){
            return contactPhone.split(",");
        }
        return new String[]{contactPhone};
    }

    @Override
    public String toString() {
        // Only the profile, user, appraisal and five activity counters appear; clubInfo, orderNum,
        // the income figures, the contact fields and the submission counts are left out.
        return "ReqLeaderExtResult{" +
                "info=" + info +
                ", userInfo=" + userInfo +
                ", appraise=" + appraise +
                ", leaderCount=" + leaderCount +
                ", waitCount=" + waitCount +
                ", beginCount=" + beginCount +
                ", overCount=" + overCount +
                ", cancelCount=" + cancelCount +
                '}';
    }
}
