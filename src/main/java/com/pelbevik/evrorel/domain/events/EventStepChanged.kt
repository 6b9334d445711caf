package com.pelbevik.evrorel.domain.events

/**
 * @param date 起始天
 * @param daySteps 对应天数的步数（包含当天）
 */
data class EventStepChanged(val date:Int, val daySteps:Int) {
}
