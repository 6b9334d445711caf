/*
 * Builds a fixed set of channel check boxes in an auto-wrapping layout, then reads or writes their
 * checked state by channel ID. Each box keeps its channel ID as its tag, separate from its visible
 * label. Both accessors walk every child and cast it, so the layout must contain only these
 * CheckBoxes with String tags.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.children
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout
import com.evrorel.utils.ResourceUtil
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

/**
 * 所有渠道渠道选择
 */
class AllChannelsSelectView(context: Context, attrs: AttributeSet?) : AutoLineLayout(context, attrs) {
    /**
     * Read once in pixels and applied with COMPLEX_UNIT_PX, so the dimension is not scaled a
     * second time.
     */
    private val textSize = resources.getDimensionPixelSize(R.dimen.com_textsize_medium_small)

    constructor(context: Context) : this(context, null)

    init {
        // The first argument is only the label and the second is the ID that selectChannelIds
        // reports; they may differ, so the box labelled 360 reports 36012.
        addView(createCheckBox(ResourceUtil.getString(R.string.allchannelsselectview_1701866221793_0), "huawei"))
        addView(createCheckBox("honor", "honor"))
        addView(createCheckBox(ResourceUtil.getString(R.string.allchannelsselectview_1701866221793_1), "xiaomi14"))
        addView(createCheckBox("oppo", "oppo1"))
        addView(createCheckBox("vivo", "vivo"))
        addView(createCheckBox(ResourceUtil.getString(R.string.allchannelsselectview_1701866221793_2), "yyb13"))
        addView(createCheckBox(ResourceUtil.getString(R.string.allchannelsselectview_1701866221793_3), "baidu7"))
        addView(createCheckBox(ResourceUtil.getString(R.string.allchannelsselectview_1701866221793_4), "samsung"))
        addView(createCheckBox(ResourceUtil.getString(R.string.allchannelsselectview_1701866221793_5), "meizu"))
        addView(createCheckBox("360", "36012"))
        addView(createCheckBox(ResourceUtil.getString(R.string.allchannelsselectview_1701866221793_6), "aliyingyong"))
    }

    private fun createCheckBox(channelName: String, channelId: String): CheckBox {
        val mCheckBox = CheckBox(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Only bottom padding is added, which spaces the rows when boxes wrap.
            setPadding(0, 0, 0, dip(10))
            textColorResource = R.color.text_color_gray_nor
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@AllChannelsSelectView.textSize.toFloat())
            text = channelName
            gravity = Gravity.CENTER_VERTICAL
            tag = channelId
        }
        return mCheckBox
    }

    /**
     * 获取选中的渠道ID
     */
    val selectChannelIds: ArrayList<String>
        get() {
            // IDs come out in child order; the capacity of 8 is only an initial size and the list
            // grows if more boxes are checked.
            val channels = ArrayList<String>(8)
            children.forEach {
                val checkBox = it as CheckBox
                val channelId = checkBox.tag as String
                if (checkBox.isChecked) {
                    channels.add(channelId)
                }
            }
            return channels
        }

    /**
     * 设置选中的渠道ID
     */
    fun setSelectChannelIds(channels: Collection<String>?) {
        children.forEach {
            val checkBox = it as CheckBox
            val channelId = checkBox.tag as String
            // A null collection unchecks every box, and IDs with no matching box are ignored.
            checkBox.isChecked = channels?.contains(channelId) ?: false
        }
    }
}
