/*
 * Factory object usable as a () -> GlobalSearchAllFragment function; each invocation returns a new
 * fragment.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchAllFragment

object AllFragmentProvider : () -> GlobalSearchAllFragment{
    override operator fun invoke(): GlobalSearchAllFragment {
        return GlobalSearchAllFragment()
    }
}
