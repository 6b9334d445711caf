/*
 * Supplies the SpeedConversionInfo stored by SpUtils, read again on every invocation.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import com.pelbevik.evrorel.domain.SpeedConversionInfo
import com.pelbevik.evrorel.tools.io.file.SpUtils

internal object SpeedConversionInfoProvider : () -> SpeedConversionInfo {
    override fun invoke(): SpeedConversionInfo {
        return SpUtils.getSpeedConversionInfo()
    }
}
