package com.pelbevik.evrorel.domain.events

/**
 * 需要检查网络情况
 */
class EvenNeedCheckNetState
