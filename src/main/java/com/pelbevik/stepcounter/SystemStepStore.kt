/*
 * Persists the system-reported total step count under a single key in preferences shared across
 * processes, and reads 0 when nothing has been saved.
 */
package com.pelbevik.stepcounter

import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil

internal object SystemStepStore {
    const val KEY_SYSTEM_TOTAL_STEP = "SystemTotalStep"

    fun saveSystemTotalStep(step: Long) {
        MultiProcessPreferenceUtil.saveLong(KEY_SYSTEM_TOTAL_STEP, step)
    }

    fun getSystemTotalStep(): Long {
        return MultiProcessPreferenceUtil.getLong(KEY_SYSTEM_TOTAL_STEP, 0)
    }
}
