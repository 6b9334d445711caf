/*
 * Turns an outing type code into its display name by delegating to
 * BusiOutingTypeNameMapping.parserType.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import com.pelbevik.evrorel.domain.BusiOutingTypeNameMapping

internal object OutingTypeNameFunction : Function1<Int, CharSequence> {
    override fun invoke(type: Int): CharSequence {
        return BusiOutingTypeNameMapping.parserType(type)
    }
}
