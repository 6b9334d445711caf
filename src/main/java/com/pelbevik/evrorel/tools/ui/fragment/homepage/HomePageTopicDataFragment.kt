/*
 * Sets tab index 4 on the base home page data fragment, names its statistics section "Topics", and
 * keeps an id-to-view cache that onDestroyView clears.
 */
package com.pelbevik.evrorel.tools.ui.fragment.homepage

import android.os.Bundle
import android.view.View

class HomePageTopicDataFragment : HomePageDataBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTabIndex(4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getStatisticsSection(): String {
        return "Topics"
    }

    /**
     * Created on the first lookup rather than at construction.
     */
    private var cachedViews: HashMap<Int, View>? = null
    override fun findViewCached(i:Int): View?{
        if (cachedViews==null){
            cachedViews= HashMap()
        }
        // Example: an id absent from the layout stores null, so each call repeats findViewById.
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
