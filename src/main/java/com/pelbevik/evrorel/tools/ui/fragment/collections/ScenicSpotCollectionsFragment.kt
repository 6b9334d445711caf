/*
 * Scenic-spot collections page: once its activity is created, it sets the inherited collection
 * type to 8.
 */
package com.pelbevik.evrorel.tools.ui.fragment.collections

import android.os.Bundle

/**
 * 景点
 */
class ScenicSpotCollectionsFragment : MyCollectionsBaseFragment(){


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
       setCollectionType(8)
    }
}
