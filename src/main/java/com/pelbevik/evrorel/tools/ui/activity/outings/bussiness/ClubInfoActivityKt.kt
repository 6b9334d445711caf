package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import app.util.DateUtil
import com.pelbevik.android.entity.input.OutingBriefInfo

private fun Long.formatMonthDayChinese():String{
    return DateUtil.getFormatedDateMDChinese(this)
}

/**
 * Start dates of all outing dates, joined with "、"; null when there is no info or date list.
 */
fun OutingBriefInfo?.dateInfosStr():String?{
    // An empty list returns an empty string, not null.
    return this?.outingDateSimpleInfos?.joinToString("、") {
        // A null entry or start time leaves an empty segment between separators.
        it?.startTime?.formatMonthDayChinese() ?:""
    }
}
