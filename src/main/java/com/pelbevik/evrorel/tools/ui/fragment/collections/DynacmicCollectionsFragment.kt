/*
 * Sets collection type 2 after the base activity setup and keeps a per-fragment cache from view id
 * to view.
 */
package com.pelbevik.evrorel.tools.ui.fragment.collections

import android.os.Bundle
import android.view.View

/**
 * 功能：收藏动态
 */
class DynacmicCollectionsFragment: MyCollectionsBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setCollectionType(2)
    }

    private var cachedViews: HashMap<Int, View>? = null
    override fun findViewCached(i:Int): View?{
        if (cachedViews==null){
            cachedViews= HashMap()
        }
        var v=cachedViews!![i]
        if (v==null){
            // With no view yet created or already destroyed, returns null and caches nothing.
            val root=view?:return null
            v=root.findViewById(i)
            cachedViews!![i]=v
        }
        return v
    }

    override fun clearViewCache() {
        // Keeps the map for reuse; only its entries go.
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
