/*
 * Shows a home-page advert item. Its description text is styled through TextSpanUtil and its
 * resource files are handed to a DynamicTextImageVideo, with child views looked up through an
 * id-keyed cache that keeps found views between calls.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicTextImageVideo
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView
import com.pelbevik.evrorel.tools.utils.TextSpanUtil

/**
 * 首页广告
 */
class HomePageAdvertItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {

    private val viewCache = HashMap<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_home_page_advert, this, true)
    }

    fun setData(info: FoundNewListInfo?) {
        // A null info leaves every child untouched, so a reused view keeps showing the previous
        // advert.
        info?.run {
            //广告的资源文件
            val resouceFiles = ArrayList<FileDto>()
            TextSpanUtil.spanText(findCachedView(R.id.mTextView) as AutoLinkTextView, discoryAdvsVo?.displayDescribe)
            // When the advert has no file list, the media view is not rebound, but the description
            // is still set.
            discoryAdvsVo?.fileDtos?.run {
                resouceFiles.addAll(this)
                (findCachedView(R.id.dtivContent) as DynamicTextImageVideo).setData(resouceFiles, 0L, "", "", true, false)
            }
            // Makes the block end in Unit instead of the nullable result of the file-list branch.
            Unit
        }
    }

    // 缓存 findViewById 的结果
    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    fun clearCachedViews() {
        viewCache.clear()
    }
}
