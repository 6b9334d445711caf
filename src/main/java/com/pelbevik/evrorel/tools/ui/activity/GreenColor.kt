/*
 * Supplies the green color resource id as a no-argument function value.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.evrorel.tools.R

internal object GreenColor : () -> Int {
    override fun invoke(): Int {
        return R.color.found_green_nor
    }

}
