/*
 * While initialized, turns each promotion commission settlement command from ListenerManager into
 * a NoticeMessage and posts it through the inherited postNotice; shutdown unregisters it by
 * passing null.
 */
package com.pelbevik.evrorel.tools.business.managers.comm

import com.pelbevik.android.ListenerManager
import com.pelbevik.android.api.L1Command
import com.pelbevik.android.listener.IEvrorelAllianceListener
import com.pelbevik.evrorel.tools.business.models.NoticeMessage

/**
 *
 * Feature: 处理业务指令
 *
 */
object EvrorelAllianceManager : SystemEventManager() {

    override fun initialize() {
        notifyId = 17
        ListenerManager.getInstance().setEvrorelAllianceListener(PromotionSettlementListener())
    }

    override fun shutdown() {
        ListenerManager.getInstance().setEvrorelAllianceListener(null)
    }

    private class PromotionSettlementListener : IEvrorelAllianceListener {
        override fun promotionCommissionSettlement(req: L1Command.L1Req) {
            val url = req.url
            // The third argument is empty and the three Long fields are zero; only title,
            // description, url and time come from the request.
            val noticeMessage = NoticeMessage(5300, req.title, "", req.description, 0L, 0L, 0L, url, req.time)
            EvrorelAllianceManager.postNotice(noticeMessage)
        }
    }
}
