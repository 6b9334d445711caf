/*
 * Builds the Chinese spoken prompts for a sport session from fixed text and from string resources
 * whose {a} and {b} placeholders are replaced with formatted distances and times.
 */
package com.pelbevik.evrorel.tts

import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.domain.SportTarget
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TimeUtilExt

/**
 * 运动记录中的语音播报文字
 */
object TtsTexts {

    /** 记录恢复 */
    val sportResumedTts: String
        get() = "记录已恢复"

    /** 记录暂停 */
    val sportPausedTts: String
        get() = "记录已暂停"

    /**
     * 运动目标播报：type 10 完成目标，11 完成一半
     */
    fun getSportGoalAchievedTts(target: SportTarget, type: Int): String {
        // Any type other than 11 gets the completed wording, not only type 10.
        val content = if (type == 11) "加油，您已完成本次运动目标的一半——" else "真棒，您已完成本次运动目标——"
        // Record types other than 1 and 2 are spoken as on foot.
        val sport = when (target.recordType) {
            1 -> ResourceUtil.getString(R.string.sport_type_1)
            2 -> ResourceUtil.getString(R.string.sport_type_2)
            else -> ResourceUtil.getString(R.string.onfoot)
        }
        // A targetType of 2 inserts an extra resource text before the value, and a null
        // targetValue adds nothing.
        return content + sport + (if (target.targetType == 2) ResourceUtil.getString(R.string.trackrecorder_1701866227707_2) else "") +
                (target.targetValue ?: "")
    }

    /**
     * 打破个人最佳记录的播报：4 最长距离，5 最长时间，6 最高速度，7 最快配速，8 半程马拉松，9 全程马拉松
     */
    fun getSportRecordBrokenTtsInfo(type: Int): String {
        // An unknown type returns an empty string directly from the function.
        val record = when (type) {
            4 -> "最长距离"
            5 -> "最长时间"
            6 -> "最高速度"
            7 -> "最快配速"
            8 -> "半程马拉松最佳成绩"
            9 -> "全程马拉松最佳成绩"
            else -> return ""
        }
        return "恭喜您，打破了个人${record}记录"
    }

    /**
     * 按距离播报：每 kms 米一次，distance 为已运动距离（米），splitTime 为最近 kms 米用时（毫秒，0 不播），
     * sportTime 为运动总时间（毫秒），totalUp 为累计爬升（米）
     */
    fun getSportingTtsByDistanceChange(kms: Int, distance: Int, splitTime: Int, sportTime: Long, totalUp: Double): String {
        val tts = StringBuilder()
        // sportTime is converted from milliseconds to seconds before formatting.
        tts.append(ResourceUtil.getString(R.string.B_sport_total_distance).replace("{a}", StringUtils.getFormatDistanceCH(distance)))
                .append("，")
                .append(ResourceUtil.getString(R.string.B_altogether_time_a)
                        .replace("{a}", TimeUtilExt.getFormatedTimeTwoValueChinese(sportTime / 1000, false)))
        // The split is spoken only after the first interval. With kms 1000, distance 3000 and
        // splitTime 300000, the prompt adds that the last 1000 meters took 300 seconds; at a
        // distance of exactly 1000 the split is left out.
        if (splitTime > 0 && distance > kms) {
            tts.append("，最近").append(ResourceUtil.getString(R.string.B_a_ET_b)
                    .replace("{a}", StringUtils.getFormatDistanceCH(kms))
                    .replace("{b}", TimeUtilExt.getFormatedTimeTwoValueChinese(splitTime / 1000L, false)))
        }
        if (totalUp >= 1) {
            // A climb under one meter is omitted, and larger values are truncated, so 12.7 is
            // spoken as 12.
            tts.append("，累计爬升").append(StringUtils.getFormatDistanceCH(totalUp.toInt()))
        }
        return tts.toString()
    }

    /**
     * 按时间播报：每 minuteMs 毫秒一次，timeMs 为已运动时间（毫秒），splitDis 为最近一段的距离（米，0 不播），
     * totalDis 为总距离（米）
     */
    fun getSportingTtsByTimeChange(minuteMs: Long, timeMs: Int, splitDis: Int, totalDis: Double): String {
        val tts = StringBuilder()
        // Milliseconds are converted to seconds for the hour-and-minute formatting, and the total
        // distance is truncated to whole meters.
        tts.append(ResourceUtil.getString(R.string.B_altogether_time_a).replace("{a}", TimeUtilExt.getFormatedTimeHMChinese(timeMs / 1000L)))
                .append("，")
                .append(ResourceUtil.getString(R.string.B_altogether_oneway_a).replace("{a}", StringUtils.getFormatDistanceCH(totalDis.toInt())))
        // As in the distance prompt, there is no recent split until more than one interval has
        // passed.
        if (splitDis > 0 && timeMs > minuteMs) {
            tts.append("，最近").append(ResourceUtil.getString(R.string.B_a_sport_b)
                    .replace("{a}", TimeUtilExt.getFormatedTimeHMChinese(minuteMs / 1000))
                    .replace("{b}", StringUtils.getFormatDistanceCH(splitDis)))
        }
        return tts.toString()
    }
}
