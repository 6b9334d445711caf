package com.pelbevik.evrorel.domain.events

/**
 * 赛事资料分发
 */
class EventMatchMaterialDistribution(var scanInfo: String?)
