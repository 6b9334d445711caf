/*
 * Shows a shared line as a tappable item card, or an empty-state message when the line cannot be
 * shown. setData chooses between them from the data and a status byte. On success it stores both
 * for onClick, which opens the line detail for status 0 and shows a toast for other statuses. The
 * type row is hidden from the start.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.LineShareInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.LayoutItemTypeBinding
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineDetailActivity
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class LineItemView(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Written only on the success path of setData, so a later call that fails keeps the previous
     * values.
     */
    private var shareInfo: LineShareInfo? = null
    private var status: Byte = 0

    private var binding = LayoutItemTypeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.llItemTypePart.setOnClickListener(this)
        binding.llType.visibility = View.GONE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.llItemTypePart -> {
                if (shareInfo != null) {
                    when (status) {
                        // A null lineId opens the detail page with id 0.
                        0.toByte() -> LineDetailActivity.launch(context, shareInfo?.lineId.orZero())
                        1.toByte() -> ToastUtil.showToastInfo(ResourceUtil.getString(R.string.lineitemview_1701866221522_0), false)
                        else -> ToastUtil.showToastInfo(ResourceUtil.getString(R.string.lineitemview_1701866221522_1), false)
                    }
                }
            }
        }
    }

    /**
     * Only the disable case is passed on to the inner item; passing true changes nothing here.
     */
    override fun setClickable(isClickable: Boolean) {
        if (!isClickable) {
            binding.llItemTypePart?.isClickable = false
        }
    }

    /**
     * 设置线路数据
     *
     * @return 是否显示了线路内容
     */
    fun setData(data: LineShareInfo?, targetStatus: Byte): Boolean {
        binding.llItemTypePart.visibility = View.VISIBLE
        // Content shows only for non-null data with status 0. With status 1, the status-1 message
        // replaces the content whether or not data is null. Null data with status 0, or any other
        // status, hides the whole item.
        return if (data != null && targetStatus == 0.toByte()) {
            this.shareInfo = data
            this.status = targetStatus
            binding.llTrackContainer.visibility = View.VISIBLE
            binding.tvTrackEmpty.visibility = View.GONE

            binding.ivItemPic.loadImageById(data.coverId.orZero())
            binding.tvItemName.text = "${data.name}"
            binding.tvItemType.text = ResourceUtil.getString(R.string.route)
            binding.tvType1.text = data.describe
            binding.tvType1.setLines(2)
            true
        } else {
            binding.llTrackContainer.visibility = View.GONE
            binding.tvTrackEmpty.visibility = View.VISIBLE
            if (targetStatus == 1.toByte()) {
                binding.tvTrackEmpty.text = ResourceUtil.getString(R.string.lineitemview_1701866221522_0)
            } else {
                binding.llItemTypePart.visibility = View.GONE
            }
            false
        }
    }
}
