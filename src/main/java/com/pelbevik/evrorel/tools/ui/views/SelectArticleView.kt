/*
 * Shows up to three featured article rows from a fixed layout, binding the entries of
 * communityInfos to the rows in order and hiding the whole view when there is nothing to show.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R

/**
 * 精选文章
 */
class SelectArticleView(context: Context,attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * 子View
     */
    private val itemViews = ArrayList<SelectArticleItemView>(3)

    init {
        initViews(context)
    }

    /**
     * Adds the three rows in layout order; setDatas indexes 0 to 2 and relies on all three being
     * present.
     */
    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_select_article, this, true)
        itemViews.add(findViewById(R.id.selectArticle1))
        itemViews.add(findViewById(R.id.selectArticle2))
        itemViews.add(findViewById(R.id.selectArticle3))
    }

    fun setDatas(datas:FoundNewListInfo?){
        val communityInfos = datas?.communityInfos
        if (datas == null || communityInfos.isNullOrEmpty()){
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // With two entries, rows 0 and 1 are bound and row 2 is hidden; entries past the third are
        // ignored.
        for (index in 0..2){
            if (index < communityInfos.size){
                itemViews[index].visibility = View.VISIBLE
                itemViews[index].setData(communityInfos[index])
            }else{
                itemViews[index].visibility = View.GONE
            }
        }
    }
}
