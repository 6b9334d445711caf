/*
 * Factory object usable as a () -> GlobalSearchPostFragment function; each invocation returns a
 * new fragment.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchPostFragment

object PostFragmentProvider : () -> GlobalSearchPostFragment{
    override operator fun invoke(): GlobalSearchPostFragment {
        return GlobalSearchPostFragment()
    }
}
