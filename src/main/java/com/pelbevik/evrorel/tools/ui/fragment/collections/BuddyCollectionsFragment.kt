/*
 * Reuses the base collections screen, fixing its collection type to 9 once the host activity is
 * created.
 */
package com.pelbevik.evrorel.tools.ui.fragment.collections

import android.os.Bundle

class BuddyCollectionsFragment : MyCollectionsBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set after super returns, so the base class's setup runs first.
        setCollectionType(9)
    }
}
