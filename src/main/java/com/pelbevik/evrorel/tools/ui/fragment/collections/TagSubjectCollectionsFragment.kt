/*
 * Sets collection type 4 and caches looked-up views by id, clearing them with the view.
 */
package com.pelbevik.evrorel.tools.ui.fragment.collections

import android.os.Bundle
import android.view.View

/**
 * 功能：收藏专题列表
 */
class TagSubjectCollectionsFragment: MyCollectionsBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setCollectionType(4)
    }

    private var cachedViews: HashMap<Int, View>? = null
    override fun findViewCached(i:Int): View?{
        if (cachedViews==null){
            cachedViews= HashMap()
        }
        // Example: the first call for an id misses and searches the root view; the second returns
        // the stored view.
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
        // The cache is emptied after super.onDestroyView, matching the view's lifetime.
        super.onDestroyView()
        clearViewCache()
    }
}
