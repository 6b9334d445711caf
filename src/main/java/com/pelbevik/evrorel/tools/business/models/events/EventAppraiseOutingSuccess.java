/*
 * Building this event also updates stored outing data. For a non-null outing it takes the
 * OutingDetailInfo that SpUtils.f returns for outingId and marks it appraised. It then folds the
 * new score into the existing guide appraisal, or stores the given appraisal if there is none, and
 * saves the result with SpUtils.saveOutingDetailInfo.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.android.entity.input.AppraiseBaseInfo;
import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

/**
 * 活动评价成功<br>
 */
public class EventAppraiseOutingSuccess {
    public final OutingBriefInfo mOutingBriefInfo;
    public final AppraiseBaseInfo mAppraiseBaseInfo;
    public final long orderId;

    public EventAppraiseOutingSuccess(OutingBriefInfo outingBriefInfo, AppraiseBaseInfo appraiseBaseInfo, long orderId) {
        mOutingBriefInfo = outingBriefInfo;
        mAppraiseBaseInfo = appraiseBaseInfo;
        this.orderId = orderId;
        if (outingBriefInfo != null) {
            OutingDetailInfo info = SpUtils.f(outingBriefInfo.outingId);
            if (info != null) {
                info.isAppraise = true;
                if (appraiseBaseInfo != null) {
                    AppraiseBaseInfo appraise = info.guideAppraiseBaseInfo;
                    if (appraise != null) {
                        appraise.addAppraise(appraiseBaseInfo.score);
                        // Only the local parameter is reassigned, so mAppraiseBaseInfo still holds
                        // the caller's object while info keeps the merged one.
                        appraiseBaseInfo = appraise;
                    }
                    info.guideAppraiseBaseInfo = appraiseBaseInfo;
                }
                SpUtils.saveOutingDetailInfo(info);
            }
        }
    }
}
