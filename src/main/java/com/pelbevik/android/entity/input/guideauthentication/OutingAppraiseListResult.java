/*
 * Carries one page of outing reviews, the current user's own review data and the guide's
 * authentication detail, held together as one Serializable result.
 */
package com.pelbevik.android.entity.input.guideauthentication;

import com.pelbevik.android.entity.input.AppraiseBaseInfo;
import com.pelbevik.android.entity.input.AppraiseInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class OutingAppraiseListResult implements Serializable {
    public ArrayList<AppraiseInfo> appraiseInfos;// 所有点评信息。当前请求页面的点评信息
    public AppraiseBaseInfo userAppraiseInfo;// 跟当前用户有关的点评信息
    public AuthenticateGuideDetail guideDetail;// 导游认证详情
}
