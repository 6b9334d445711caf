package com.pelbevik.evrorel.tools.competition.model

/**
 * 签到状态
 */
annotation class SignInStatus
