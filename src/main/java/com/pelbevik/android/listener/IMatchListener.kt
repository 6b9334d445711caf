package com.pelbevik.android.listener

import com.pelbevik.android.api.E11Command
import com.pelbevik.android.api.E13Command
import com.pelbevik.android.api.E15Command
import com.pelbevik.android.api.E17Command
import com.pelbevik.android.api.E19Command
import com.pelbevik.android.api.E21Command
import com.pelbevik.android.api.E23Command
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

    /**
     * 比赛放弃推送（E17）；不关心的监听者不做处理
     */
    fun matchQuit(req: E17Command.E17Req) {}

    /**
     * 撤销签到推送（E19）
     */
    fun removeCheckins(req: E19Command.E19Req) {}

    /**
     * 赛事勋章推送（E21）
     */
    fun gamesMedal(req: E21Command.E21Req) {}

    /**
     * 免费报名成功推送（E23）
     */
    fun matchFreeSignUpSuccess(req: E23Command.E23Req) {}
}
