/*
 * Lets callers decide whether a throwable, possibly null, becomes a crash event.
 */
package com.youzan.mobile.growinganalytics

/**
 * 判断是否生成Crash事件
 */
interface CrashFilter {
    fun accept(ex: Throwable?): Boolean
}
