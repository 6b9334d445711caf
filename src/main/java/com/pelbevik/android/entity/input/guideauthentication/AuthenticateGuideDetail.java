package com.pelbevik.android.entity.input.guideauthentication;

import com.pelbevik.android.entity.input.AppraiseInfo;

import java.io.Serializable;

/**
 * Description:认证向导/领队详细信息
 * <p/>可以查看向导/领队的认证信息，向导/领队的简单信息，向导/领队的工作经验，工作评价概览，向导/领队的评价列表（非客户端接口）。
 */
public class AuthenticateGuideDetail implements Serializable {

    /**
     * 领队／向导的认证信息，详见GuideAuthentication结构
     */
    public GuideAuthentication authentication;

    /**
     * 参加户外活动的情况，是详见OutingResumeDataDto的结构
     */
    public OutingResumeDataDto resume;

    /**
     * 向导／领队被评价的情况，其结构是AppraiseInfo
     */
    public AppraiseInfo appraiseInfo;

    /**
     * 向导／领队的信息，详见GuideSimpleInfo结构
     */
    public GuideSimpleInfo guideSimpleInfo;

    /**
     * 向导/领队的扩展信息
     */
    public GuideExtInfo extInfo;
}
