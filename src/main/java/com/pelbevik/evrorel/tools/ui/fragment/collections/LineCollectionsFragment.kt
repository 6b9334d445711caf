/*
 * Works like the buddy fragment, but fixes the base collections screen to collection type 5 once
 * the host activity is created.
 */
package com.pelbevik.evrorel.tools.ui.fragment.collections

import android.os.Bundle

class LineCollectionsFragment : MyCollectionsBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set after super returns, in the same order as the buddy fragment.
        setCollectionType(5)
    }

}
