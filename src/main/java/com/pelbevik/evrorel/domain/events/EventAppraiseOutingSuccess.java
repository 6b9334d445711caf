/*
 * Carries a successful appraisal and, as a side effect of construction, updates the locally cached
 * outing detail through SpUtils. The constructor loads that detail by outing id, marks it
 * appraised, merges the new score into its guide appraisal and saves it back, so each construction
 * repeats this write.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.entity.input.AppraiseBaseInfo;
import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

/**
 * 评价行程成功
 */
public class EventAppraiseOutingSuccess {
    public final OutingBriefInfo mOutingBriefInfo;
    public final AppraiseBaseInfo mAppraiseBaseInfo;
    public final long orderId;

    public EventAppraiseOutingSuccess(final OutingBriefInfo obInfo, AppraiseBaseInfo abInfo,long orderId) {
        mOutingBriefInfo = obInfo;
        mAppraiseBaseInfo = abInfo;
        this.orderId = orderId;
        // Nothing is loaded or written when the brief info is null or no cached detail exists for
        // its outing id.
        if (mOutingBriefInfo != null) {
            OutingDetailInfo outingDetailInfo = SpUtils.getOutingDetailInfo(mOutingBriefInfo.outingId);
            if (outingDetailInfo != null) {
                outingDetailInfo.isAppraise = true;
                // Without appraisal info the detail is still saved, marked appraised with its
                // guide appraisal left as it was.
                if (mAppraiseBaseInfo != null) {
                    AppraiseBaseInfo appraiseBase = outingDetailInfo.guideAppraiseBaseInfo;
                    // An existing guide appraisal absorbs the new score through addAppraise; with
                    // none, the incoming appraisal object itself becomes the guide appraisal.
                    if (appraiseBase != null) {
                        appraiseBase.addAppraise(mAppraiseBaseInfo.score);
                    } else {
                        appraiseBase = abInfo;
                    }
                    outingDetailInfo.guideAppraiseBaseInfo = appraiseBase;
                }
                SpUtils.saveOutingDetailInfo(outingDetailInfo);
            }
        }
    }
}
