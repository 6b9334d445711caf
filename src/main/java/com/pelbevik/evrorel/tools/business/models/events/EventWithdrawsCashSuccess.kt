package com.pelbevik.evrorel.tools.business.models.events

/**
 * 提现成功事件
 */
class EventWithdrawsCashSuccess
