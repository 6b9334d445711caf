/*
 * Custom view showing one dynamic entry's cover thumbnail and text; setData fills it and sets a
 * click that opens VideoListActivity with that entry, then calls onCallback with true.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.evrorel.tools.databinding.ItemviewVideoListBinding
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity

/**
 * 视频缩略图视图
 * onCallback: 回调参数：是否跳转页面，true:跳转页面
 */
class VideoListItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    /**
     * Called with true after each click starts navigation; null means nobody listens.
     */
    var onCallback: ((Boolean) -> Unit)? = null
    private val binding = ItemviewVideoListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * @param relatedId 关联数据的ID
     * @param dataType 关联数据类型
     * @param type 列表类型
     */
    fun setData(relatedId: Long, dataType: Int, type: Int, data: DynamicBaseInfo?) {
        // A null entry returns early, so the view keeps its previous cover, text and click
        // listener.
        data ?: return
        val raw = data.files
        // With null or empty files the cover is left untouched and keeps whatever image it showed
        // before.
        if (!raw.isNullOrEmpty()) {
            //取第一张缩略图
            binding.ivCover.loadImage(raw[0].firstPicUrl(121.toByte()))
        }
        binding.tvName.text = data.text
        this.setOnClickListener {
            VideoListActivity.launchWithBaseInfo(context, data)
            onCallback?.invoke(true)
        }
    }

}
