/*
 * Sets collection type 1 on the base list once the activity exists and memoizes findViewById
 * results per id.
 */
package com.pelbevik.evrorel.tools.ui.fragment.collections

import android.os.Bundle
import android.view.View

/**
 * 功能：收藏活动列表
 */
class OutingCollectionsFragment: MyCollectionsBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Called after super so the base class finishes its own activity setup first.
        setCollectionType(1)
    }

    private var cachedViews: HashMap<Int, View>? = null
    override fun findViewCached(i:Int): View?{
        // The map is built lazily on the first lookup.
        if (cachedViews==null){
            cachedViews= HashMap()
        }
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
        clearViewCache()
    }
}
