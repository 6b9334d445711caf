package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import app.util.DateUtil
import com.pelbevik.android.entity.input.OutingBriefInfo

/**
 * 活动日期的显示文字
 */
object OutingDateFormatter {

    /** 出发日期-结束日期，按活动所在时区，如 "2024-05-01-2024-05-03" */
    @JvmStatic
    fun formatDates(info: OutingBriefInfo): String =
            DateUtil.formatDateInZone(info.startTime, info.outingTimeZone) + "-" + DateUtil.formatDateInZone(info.endTime, info.outingTimeZone)
}
