/*
 * A footer reuses one TextView to show the loading, empty, no-more, failure and load-more states
 * of a comment list, and makes itself visible in each. Each show method replaces the text's click
 * handler, so only the failure and load-more states run the reload callback. That callback is read
 * at click time, so it may be set before or after those states are shown.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.view_outing_comment_empty.view.*

class OutingFootView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):RelativeLayout(context, attrs){
    private var reloadListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_outing_comment_empty, this, true)
    }

    fun showLoadFail(s: String? = "网络连接失败，请重新加载") {
        visibility = View.VISIBLE
        tvEmptyComment.text = s
        tvEmptyComment.setOnClickListener (  {
            reloadListener?.invoke()
        })
    }

    fun showNoComments(){
        visibility = View.VISIBLE
        tvEmptyComment.text = "暂无评论"
        // An empty handler replaces any earlier reload action, so tapping this state does nothing.
        tvEmptyComment.setOnClickListener ( {
        })
    }

    fun hide() {
        visibility = View.GONE
    }

    fun showLoading(){
        visibility = View.VISIBLE
        tvEmptyComment.text = "加载中，请稍后......"
        tvEmptyComment.setOnClickListener ( {})
    }

    fun setOnReloadListener(litener: () -> Unit) {
        reloadListener = litener
    }

    fun showNoMore(s: String? = "没有更多了"){
        visibility = View.VISIBLE
        tvEmptyComment.text = s
        tvEmptyComment.setOnClickListener ( {})
    }

    fun showClickLoadMore(){
        visibility = View.VISIBLE
        tvEmptyComment.text =  "点击加载更多"
        tvEmptyComment.setOnClickListener ( {
            reloadListener?.invoke()
        })
    }
}
