/*
 * Serializable order member record. Its gender, userId and userName helpers read from userBaseInfo
 * and give 0, 0 or an empty string when it is null.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class OutingOrderMembers implements Serializable {
    public SimpleUserInfo userBaseInfo;
    public long userId;// 用户id
    public String name;// 姓名
    public String mobile;// 手机号
    public String specialDescription;// 特殊说明
    public String areaCode;// 地区
    public String insuranceCompany;// 保险公司
    public String insuranceNum;// 保险编号
    public String gatherSite;// 集合点
    public long gatherSiteTime;// 集合时间

    public int gender() {
        return userBaseInfo == null ? 0 : userBaseInfo.gender;
    }

    /**
     * Reads userBaseInfo, not the userId field of this record.
     */
    public long userId() {
        return userBaseInfo == null ? 0L : userBaseInfo.userId;
    }

    public String userName() {
        return userBaseInfo == null ? "" : userBaseInfo.userName;
    }

}
