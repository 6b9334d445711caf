package com.pelbevik.android.listener

import com.pelbevik.android.api.P11Command
import com.pelbevik.android.api.P13Command
import com.pelbevik.android.api.P15Command
import com.pelbevik.android.api.P17Command
import com.pelbevik.android.api.P1Command
import com.pelbevik.android.api.P3Command
import com.pelbevik.android.api.P5Command
import com.pelbevik.android.api.P7Command
import com.pelbevik.android.api.P9Command

/**
 * 运动圈相关的推送监听
 */
interface ISportsGroupListener {
    /**
     * 收到组织解散通知（P11）
     */
    fun onDismissed(req: P11Command.P11Req?)

    /**
     * 收到被禁言通知（P5）
     */
    fun onBanned(req: P5Command.P5Req?)

    /**
     * 收到被移除出组织通知（P9）
     */
    fun onRemoved(req: P9Command.P9Req?)

    /**
     * 收到邀请用户通知（P7）
     */
    fun onInvited(req: P7Command.P7Req?)

    /**
     * 收到申请处理结果通知（P13）
     */
    fun onApplyResult(req: P13Command.P13Req?)

    /**
     * 收到成员退出通知（P3）
     */
    fun onMemberQuit(req: P3Command.P3Req?)

    /**
     * 收到有用户申请加入通知（P1）
     */
    fun onApplyJoin(req: P1Command.P1Req?)

    /**
     * 修改运动圈信息未通过审核通知（P15）
     */
    fun onModifyFailed(req: P15Command.P15Req?)

    /**
     * 创建运动圈审核未通过通知（P17）
     */
    fun onAuditFailed(req: P17Command.P17Req?)
}
