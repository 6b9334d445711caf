/*
 * Adds a server on/off value to an entrance config.
 */
package com.pelbevik.evrorel.tools.business.models

/**
 * 带开关专属的Config
 */
class SwitchEntranceConfig(
        /**
         * 开关，服务器返回值，可能为null
         */
        var isOn :Int? = null
):LimitEntranceConfig(){

    fun getIsOn(): Int? = isOn

    fun setIsOn(isOn: Int?) {
        this.isOn = isOn
    }

    /**
     * 是否开启
     */
    fun isRealOn(defVal: Boolean = false): Boolean {
        // For example, isOn 2 on a valid config gives true and 0 gives false, while a null value
        // or invalid data returns defVal.
        return when {
            isOn == null -> defVal
            !isValidData() -> defVal
            else -> isOn!! > 0
        }
    }
}
