package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ViewDrawUtils
import com.pelbevik.evrorel.tools.R
import java.util.HashMap

/**
 * 地图标注的信息窗口布局
 */
class MapMarkerInfoWindowView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Filled lazily by findCachedView, keyed by view id.
     */
    private var viewCache: HashMap<((Int)), View>? = null

    /**
     * 获取视图为位图
     */
    val bitmap: Bitmap
        get() = ViewDrawUtils.getBitmapFromView(this)

    /**
     * Runs before any secondary constructor body, so both constructors get the inflated layout.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.map_marker_info_window_view, this, true)
        orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context) : this(context, null) {}

    /**
     * 设置数据
     */
    fun setInfo(title: String, content1: String, content2: String) {
        (findCachedView(R.id.tvTitle) as TextView).text = title
        (findCachedView(R.id.tvContent1) as TextView).text = content1
        (findCachedView(R.id.tvContent1) as TextView).visibility = if (content1.isEmpty()) View.GONE else View.VISIBLE
        (findCachedView(R.id.tvContent2) as TextView).text = content2
        (findCachedView(R.id.tvContent2) as TextView).visibility = if (content2.isEmpty()) View.GONE else View.VISIBLE
    }


    /**
     * The indicator keeps width twice its height: size 40 gives 40x20, and 41 gives 41x20 by
     * integer division. Throws if it has no layout params yet.
     */
    fun setIconSize(size: Int) {
        findCachedView(R.id.vIndicate).layoutParams!!.width = size
        findCachedView(R.id.vIndicate).layoutParams!!.height = size / 2
    }

    fun findCachedView(id: Int): View {
        val cache = if(viewCache == null) HashMap<(Int), View>().also{viewCache = it} else viewCache as HashMap<(Int), View>
        return cache[id] ?: findViewById<View>(id).also{cache[id] = it}
    }

    fun clearViewCache() {
        if(viewCache != null) {
            viewCache!!.clear()
        }
    }

}
