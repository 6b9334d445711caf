/*
 * Supplies the white color resource id as a no-argument function value.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.evrorel.tools.R

internal object WhiteColor : () -> Int {
    override fun invoke(): Int {
        return R.color.white
    }
}
