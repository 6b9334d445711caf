package com.pelbevik.evrorel.domain.events

/**
 * 提现申请成功更新收益余额等
 */
class EventWithdrawsCashSuccess
