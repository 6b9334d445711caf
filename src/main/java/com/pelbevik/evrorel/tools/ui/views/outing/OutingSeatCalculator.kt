/*
 * Computes remaining seats as maxJoinNum minus currentJoinNum, e.g. 20 and 15 give 5; null info
 * gives 0.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import com.pelbevik.android.entity.input.OutingBriefInfo

object OutingSeatCalculator {

    /** 计算剩余座位数 */
    private fun remainingSeats(info: OutingBriefInfo?): Int {
        info ?: return 0

        return info.maxJoinNum - info.currentJoinNum
    }
}
