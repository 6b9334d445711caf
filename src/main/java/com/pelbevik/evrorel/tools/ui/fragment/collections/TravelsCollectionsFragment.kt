/*
 * Sets collection type 3 on the base list and caches views by id until onDestroyView.
 */
package com.pelbevik.evrorel.tools.ui.fragment.collections

import android.os.Bundle
import android.view.View

/**
 * 功能：收藏游记列表
 */
class TravelsCollectionsFragment: MyCollectionsBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setCollectionType(3)
    }
    private var cachedViews: HashMap<Int, View>? = null
    /**
     * Returns the cached view for i, else finds it under the root and stores it.
     */
    override fun findViewCached(i:Int): View?{
        if (cachedViews==null){
            cachedViews= HashMap()
        }
        var v=cachedViews!![i]
        if (v==null){
            // view is null outside the view lifecycle, so nothing is cached then.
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
        clearViewCache()
    }
}
