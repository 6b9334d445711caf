/*
 * Maps each input fraction to itself, so animation progress stays linear.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.animation.TimeInterpolator

internal object IdentityInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float {
        return input
    }
}
