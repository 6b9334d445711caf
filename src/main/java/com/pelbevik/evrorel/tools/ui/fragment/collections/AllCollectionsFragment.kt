/*
 * Sets collection type 0 on the base list and caches views by id while its view exists.
 */
package com.pelbevik.evrorel.tools.ui.fragment.collections

import android.os.Bundle
import android.view.View

class AllCollectionsFragment: MyCollectionsBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setCollectionType(0)
    }

    private var cachedViews: HashMap<Int, View>? = null
    override fun findViewCached(i:Int): View?{
        if (cachedViews==null){
            cachedViews= HashMap()
        }
        // A stored null reads as a miss, so an absent id is searched again.
        var v=cachedViews!![i]
        if (v==null){
            val root=view?:return null
            v=root.findViewById(i)
            cachedViews!![i]=v
        }
        return v
    }

    override fun clearViewCache() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing stops a recreated view getting views from the old hierarchy.
        clearViewCache()
    }
}
