/*
 * Factory object usable as a () -> GlobalSearchDynamicFragment function; each invocation returns a
 * new fragment.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchDynamicFragment

object DynamicFragmentProvider : () -> GlobalSearchDynamicFragment{
    override operator fun invoke(): GlobalSearchDynamicFragment {
        return GlobalSearchDynamicFragment()
    }
}
