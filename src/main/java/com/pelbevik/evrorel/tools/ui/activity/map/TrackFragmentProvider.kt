/*
 * Factory object usable as a () -> GlobalSearchTrackFragment function; each invocation returns a
 * new fragment.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchTrackFragment

object TrackFragmentProvider : () -> GlobalSearchTrackFragment {
    override operator fun invoke(): GlobalSearchTrackFragment {
        return GlobalSearchTrackFragment()
    }
}
