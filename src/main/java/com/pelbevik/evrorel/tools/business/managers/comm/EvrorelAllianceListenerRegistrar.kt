/*
 * Turns promotion commission settlement commands into notices. shutdown installs an
 * EvrorelAllianceListenerImpl and sets notifyId to 17, while initialize passes null to the same
 * setter.
 */
package com.pelbevik.evrorel.tools.business.managers.comm

import com.pelbevik.android.ListenerManager
import com.pelbevik.android.api.L1Command
import com.pelbevik.android.listener.IEvrorelAllianceListener
import com.pelbevik.evrorel.tools.business.models.NoticeMessage

/**
 * 推广联盟命令监听模块
 */
object EvrorelAllianceListenerRegistrar : SystemEventManager() {
    override fun initialize() {
        ListenerManager.getInstance().setEvrorelAllianceListener(null)
    }

    override fun shutdown() {
        notifyId=17
        ListenerManager.getInstance().setEvrorelAllianceListener(EvrorelAllianceListenerImpl())
    }

    class EvrorelAllianceListenerImpl:IEvrorelAllianceListener {

        /**
         * 推广佣金结算通知
         * @param req 佣金结算信息
         */
        override fun promotionCommissionSettlement(req: L1Command.L1Req) {
            val data = req.url
            // The request url goes into the data field unchanged, with category 5300, an empty
            // subtitle and 0 in all three numeric fields.
            postNotice(NoticeMessage(5300, req.title, "", req.description, 0, 0, 0, data, req.time))
        }
    }
}
