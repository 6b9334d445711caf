/*
 * Builds the parameters for the match endpoints on top of HttpParamsUtil's common parameters and
 * hands them to shared posting helpers, which report through the given callback. Page lists go
 * through postPageTyped with the page info, and single results go through postTargetWithCount with
 * the "data" key. Joined events are passed to MatchRequestProxy after state and year are narrowed
 * with toInt, which keeps only the low 32 bits.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.competition.model.EventChallengeListDto
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchNfcInfo

/**
 * 赛事列表
 */
object MatchProxy {

    /** 一页赛事，可按关键字与城市（0 为不限）筛选；type -1 为全部 */
    @JvmStatic
    fun reqMatchList(tag: Any?, keyword: String?, pageInfo: PageInfo?, type: Int, cityId: Long?, listener: HttpCallback<PageData<EventInfo>>?) {
        val params = HttpParamsUtil.getCommonParams()
        // The keyword key is left out entirely when it is null or empty, rather than sent blank.
        if (!keyword.isNullOrEmpty()) params.put("keyword", keyword)
        params.put("type", type)
        // A null cityId is sent as 0, the value that means no city filter.
        params.put("cityId", cityId ?: 0L)
        postPageTyped(tag, "event/reqMatchList", params, pageInfo, listener)
    }

    /** 用户参加的赛事 */
    @JvmStatic
    fun getJoinEvents(tag: Any?, userId: Long, state: Long, year: Long, entryType: Int, pageInfo: PageInfo?, listener: HttpCallback<PageData<MatchInfo>>) =
        MatchRequestProxy.fetchMatchList(tag, userId, state.toInt(), year.toInt(), entryType, pageInfo, listener)

    /** 用户在赛事某组别中的挑战记录 */
    @JvmStatic
    fun getEventChallengeList(tag: Any?, eventId: String, groupId: String, listener: HttpCallback<EventChallengeListDto>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("eventId", eventId)
        params.put("groupId", groupId)
        postTargetWithCount(tag, "event/getEventChallengeList", params, listener, "data")
    }

    /** 核验在赛事中读到的 NFC 标签文本；state 为 1 即核验通过 */
    @JvmStatic
    fun getMatchNfc(tag: Any?, eventId: String, nfcText: String, listener: HttpCallback<MatchNfcInfo>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("eventId", eventId)
        params.put("nfcText", nfcText)
        postTargetWithCount(tag, "event/getMatchNfc", params, listener, "data")
    }
}
