/*
 * Factory object usable as a () -> GlobalSearchAlbumFragment function; each invocation returns a
 * new fragment.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchAlbumFragment

object AlbumFragmentProvider : () -> GlobalSearchAlbumFragment {
    override operator fun invoke(): GlobalSearchAlbumFragment {
        return GlobalSearchAlbumFragment()
    }
}
