/*
 * Factory object usable as a () -> GlobalSearchUserFragment function; each invocation returns a
 * new fragment.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchUserFragment

object UserFragmentProvider : () -> GlobalSearchUserFragment{
    override operator fun invoke(): GlobalSearchUserFragment {
        return GlobalSearchUserFragment()
    }
}
