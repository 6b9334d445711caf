/*
 * Supplies a new empty, mutable SpeedConversionData list each time it is invoked.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import com.pelbevik.evrorel.domain.SpeedConversionData

internal object SpeedConversionDataListFactory : () -> ArrayList<SpeedConversionData> {
    override fun invoke(): ArrayList<SpeedConversionData> = ArrayList()
}
