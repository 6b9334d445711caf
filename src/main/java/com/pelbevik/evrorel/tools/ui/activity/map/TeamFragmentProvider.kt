package com.pelbevik.evrorel.tools.ui.activity.map

import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchTeamFragment

/**
 * Factory object usable as a () -> GlobalSearchTeamFragment function; each invocation returns a
 * new fragment.
 */
object TeamFragmentProvider : () -> GlobalSearchTeamFragment{
    override operator fun invoke(): GlobalSearchTeamFragment {
        return GlobalSearchTeamFragment()
    }
}
