/*
 * Names the sync schedules: once at app launch, once a day, or once a week.
 */
package com.pelbevik.evrorel.tools.utils

object StateSyncManager {

    enum class SyncType {
        /**
         * app启动时同步
         */
        Launchly,
        /**
         * 每天同步一次
         */
        Daily,
        /**
         * 每周同步一次
         */
        Weekly
    }
}
