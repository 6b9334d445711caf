package com.pelbevik.evrorel.domain.events

/**
 * 解除绑定一个银行卡
 */
data class EventBankUnBind(
    var cardId: Long,
)
