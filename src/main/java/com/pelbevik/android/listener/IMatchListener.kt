package com.pelbevik.android.listener

import com.pelbevik.android.api.E11Command
import com.pelbevik.android.api.E13Command
import com.pelbevik.android.api.E15Command
import com.pelbevik.android.api.E1Command
import com.pelbevik.android.api.E5Command
import com.pelbevik.android.api.E7Command
import com.pelbevik.android.api.E9Command

/**
 * 组队赛相关监听器
 */
interface IMatchListener {
    /**
     * 组队赛加入，用户信息刷新下通知
     */
    fun joinExistMatch(req: E1Command.E1Req)

    /**
     * 组队赛结束推送
     */
    fun matchFinish(req: E7Command.E7Req)

    /**
     * 组队赛开始推送
     */
    fun matchStart(req: E5Command.E5Req)

    /**
     * 赛事编辑推送到用户
     */
    fun matchEdited(req: E11Command.E11Req)

    /**
     * 报名审核成功推送到用户
     */
    fun matchReview(req: E9Command.E9Req)


    /**
     * 组队赛同城推送
     */
    fun matchSameCityPush(req: E13Command.E13Req)

    /**
     * 撤销领取装备通知
     */
    fun matchSuppliesReceiveRevoke(req: E15Command.E15Req)
}
