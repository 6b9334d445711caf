/*
 * Abstract RelativeLayout base for dynamic item views: subclasses bind info, drafts and data,
 * while the base wires clicks and caches child lookups. A click opens the video list when the item
 * holds exactly one file of fileType 2, otherwise the detail screen with the given index.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity

/**
 * 动态的子view的基类
 */
abstract class DynamicBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * Maps view ids to found children; it stays null until the first findCachedView call.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * 绑定信息
     *
     * @param info 动态信息
     * @param addText 附加显示的文字
     */
    abstract fun bindInfo(info: DynamicInfo?, addText: String?)

    /**
     * 绑定草稿
     */
    abstract fun bindDraft(draft: DynamicDraft?, fileIds: ArrayList<FileIdPath>?)

    /**
     * 设置数据
     */
    abstract fun setData(data: DynamicInfo?)


    abstract fun setViewType(viewType: Int)


    fun setOnClick(view: View?, info: DynamicInfo, index:Int = 0) {
        view?.setOnClickListener(DynamicClickListener(info, view, index))
    }

    private class DynamicClickListener(private val info: DynamicInfo, private val view: View, val i: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            val files = info.baseInfo.files
            // Null files, several files or another fileType fall through to the detail screen.
            if (files != null && files.size == 1 && files[0].fileType.toInt() == 2){
                VideoListActivity.launch(view.context, info)
            }else{
                DynamicDetailActivity.startFromViewWithInfo(view, info, i)
            }
        }
    }

    open fun findCachedView(rid: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Each id is looked up once and later calls reuse the stored view, so call clearCache
        // after the children change.
        return viewCache!!.getOrPut(rid) {
            findViewById(rid)
        }
    }

    open fun clearCache() {
        viewCache?.clear()
    }
}
