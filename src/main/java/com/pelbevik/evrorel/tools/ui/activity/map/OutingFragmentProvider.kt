/*
 * Factory object usable as a () -> GlobalSearchOutingFragment function; each invocation returns a
 * new fragment.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchOutingFragment

object OutingFragmentProvider : () -> GlobalSearchOutingFragment {
    override operator fun invoke(): GlobalSearchOutingFragment {
        return GlobalSearchOutingFragment()
    }
}
