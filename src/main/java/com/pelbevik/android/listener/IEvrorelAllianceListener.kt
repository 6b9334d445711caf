package com.pelbevik.android.listener

import com.pelbevik.android.api.L1Command

/**
 * Callbacks for alliance pushes. Each one receives its command's decoded request.
 */
interface IEvrorelAllianceListener {
    /**
     * 分销佣金结算通知
     * @param req L1Req 对象
     */
    fun promotionCommissionSettlement(req: L1Command.L1Req)
}
