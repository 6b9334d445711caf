/*
 * Holds one achievement's progress, rewards and texts, and builds its picture URL from picId.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.pelbevik.android.util.HttpUrlUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 成就
 */
public class AchievementExt implements Serializable {
    public long id;//成就ID
    public long time;//完成时间
    public int status;//完成状态
    public float per;//完成百分比
    public float degreeOfDifficulty = 1.0f;//成就难度
    public List<AwardInfo> awards;//成就奖励
    public String desc;//描述
    public String name;//名称
    public long picId;//配图
    /**分享用的网页链接*/
    public String url;
    /**成就分值*/
    public int score;

    public String getPicUrl(){
       // A picId of 0 or less yields an empty string rather than a URL; otherwise the download URL
       // is built with the byte argument 92.
       return picId>0? HttpUrlUtil.getDownloadFileUrl(picId, (byte) 92):"";
    }
}
