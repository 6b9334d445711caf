/*
 * Shows up to nine recommended users for a newbie-guide step and lets the user pick the ones they
 * are interested in. Init inflates the binding, wires the back, select-all, refresh and continue
 * controls, then loads the first page. Each successful load replaces datas, selects every shown
 * user and refreshes the adapter. selectedUserIds is shared by the load callback, the select-all
 * toggle and the inner adapter's row clicks, and each change is followed by
 * refreshInterestedButton so the button matches the selection. Back and continue both pass a copy
 * of the selection to the page-complete listener.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.RecommendInterestedInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewNewbieGuideFourBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.textColor

class NewbieGuideFourView(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    private val binding: ViewNewbieGuideFourBinding
    internal val selectedUserIds: ArrayList<Long> = ArrayList()
    /**
     * Category IDs sent with each recommendation request. setData replaces them, but the first
     * request in init runs while this list is still empty.
     */
    private var types:java.util.ArrayList<Long> = java.util.ArrayList();
    private val datas: ArrayList<SimpleUserInfo> by lazy {
        ArrayList<SimpleUserInfo>()
    }
    /**
     * One-based page number for the request. Each tvRefresh press increments it before reloading.
     */
    private var page: Int = 1
    private var adapter: DataAdapter? = null
    private var pageCompleteListener: ((RecommendInterestedInfo, Boolean) -> Unit)? = null

    init {
        binding = ViewNewbieGuideFourBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ivBack.setOnClickListener {
            // Back reports the current selection with false. The ArrayList copy keeps later
            // toggles from changing the list the listener received.
            pageCompleteListener?.invoke(
                RecommendInterestedInfo(
                    null, null, null, null, null, null, null,
                    ArrayList(selectedUserIds)
                ),false
            )
        }

        adapter = DataAdapter(context)
        binding.rvInterested.adapter = adapter

        binding.sbInterested.setOnClickListener {
            // Toggle rule: with fewer selected than shown users, a press selects every shown user;
            // otherwise it clears the selection. A page never holds more than 9 users.
            if (selectedUserIds.size < datas.size) {
                selectedUserIds.clear()
                datas.map { it.userId }.forEach {
                    selectedUserIds.add(it)
                }
            } else {
                selectedUserIds.clear()
            }
            refreshInterestedButton()
            // Only row holders that are currently attached are restyled here. Other rows pick up
            // the new state when convert rebinds them, because convert reads selectedUserIds.
            for (i in 0 until (adapter?.itemCount ?: 0)) {
                val holder = binding.rvInterested.findViewHolderForAdapterPosition(i)
                if (holder != null) {
                    val ivSelectPic: ImageView = holder.itemView.findViewById(R.id.ivSelectPic)
                    setSelectState(ivSelectPic, selectedUserIds.contains(datas[i].userId))
                }
            }
        }

        binding.tvRefresh.setOnClickListener {
            page += 1
            loadRecommendedUsers()
        }

        binding.srlContinue.setOnClickListener {
            // Continue reports a copy of the selection with true, which lets the listener tell it
            // apart from back.
            pageCompleteListener?.invoke(
                RecommendInterestedInfo(
                    null, null, null, null, null, null, null,
                    ArrayList(selectedUserIds)
                ),true
            )
        }
        // Styles the button before any data arrives. With datas empty, it shows the outlined
        // select-all state.
        refreshInterestedButton()
        loadRecommendedUsers()
    }

    /**
     * 加载推荐的感兴趣的用户
     */
    private fun loadRecommendedUsers() {
        UserAPI.getRecommendInterestedPeopleData(this, page, types, object :HttpCallback<ArrayList<SimpleUserInfo>>(){
            override fun onAfterUIThread(
                t: ArrayList<SimpleUserInfo>?,
                resultCode: Int,
                errorInfo: String?,
                e: Exception?
            ) {
                // Success needs resultCode 0 and a non-empty list. In any other case the current
                // users stay on screen and a toast is shown.
                if (resultCode == 0 && !t.isNullOrEmpty()) {
                    selectedUserIds.clear()
                    refreshInterestedButton()
                    datas.clear()
                    // Example: if 12 users are returned, the first 9 are kept and all 9 are
                    // selected. The count of 9 is not below 9, so the second refresh switches the
                    // button to its unstroked, black-text state.
                    datas.addAll(t.let { if (it.size > 9) it.take(9) else it })
                    selectedUserIds.addAll(datas.map { it.userId })
                    adapter?.notifyDataSetChanged()
                    refreshInterestedButton()
                } else {
                    // Shows errorInfo when it is present, otherwise the newbie_guide_20 string.
                    ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.newbie_guide_20)), true)
                }
            }

        });
    }

    /**
     * 刷新全选按钮状态
     */
    internal fun refreshInterestedButton() {
        val count = selectedUserIds.size
        // Below the number of shown users (or with none shown) the button is outlined green with
        // the select-all text. Otherwise it has no stroke and black text.
        val canSelect = datas.isEmpty() || count < datas.size
        binding.sbInterested.mStrokeWidth =
            if (canSelect) resources.getDimensionPixelOffset(R.dimen.dp_2) else 0
        binding.sbInterested.mStrokeColor =
            if (canSelect) ContextCompat.getColor(context, R.color.g_35cc8b) else ContextCompat.getColor(
                context, R.color.transparent
            )
        binding.sbInterested.text = resources.getString(
            if (canSelect) R.string.newbie_guide_5 else
                R.string.newbie_guide_18
        )
        binding.sbInterested.textColor =
            if (canSelect) ContextCompat.getColor(context, R.color.g_35cc8b) else ContextCompat.getColor(
                context, R.color.text_color_black
            )
        binding.sbInterested.refreshShape()

    }

    /**
     * Inner class, so each row binding reads and changes the outer selectedUserIds. It is given
     * the view's datas list, which the load callback changes in place before calling
     * notifyDataSetChanged.
     */
    inner class DataAdapter(context: Context) : MVCCommonAdapter<SimpleUserInfo>(
        context,
        R.layout.view_newbie_guide_interested,
        datas
    ) {

        override fun convert(holder: ViewHolder?, info: SimpleUserInfo?, position: Int) {
            if (info == null) {
                return
            }
            if (holder != null) {
                val rlData: RelativeLayout = holder.getView(R.id.rlData)
                val ivPic: CircleAvatarImageView = holder.getView(R.id.ivPic)// 用户头像
                val lyLabels: LinearLayout = holder.getView(R.id.lyLabels)// 标签容器
                val tvLabel: TextView = holder.getView(R.id.tvLabel)// 超过两个标签时显示第三个标签
                // Hidden at every bind, so a recycled row does not keep a third label from a
                // previous user. The posted bindLabels shows it again when needed.
                tvLabel.visibility = View.GONE
                ivPic.setDefaultResId(R.drawable.ic_default_avatar)// 设置默认头像
                ivPic.setPlaceholderResId()
                val tvName: TextView = holder.getView(R.id.tvName)// 用户昵称
                val ivSelectPic: ImageView = holder.getView(R.id.ivSelectPic)// 是否选中加入兴趣
                ivPic.loadByPicId(info.picId)// 显示图片
                tvName.text = info.getNickName()
                setSelectState(ivSelectPic, selectedUserIds.contains(info.userId))
                // Posting delays label building until after this bind returns. Users without types
                // get an emptied container, which clears chips left in a recycled row.
                info.types?.let { labels ->
                    lyLabels.post { bindLabels(lyLabels, labels, this, tvLabel) }
                } ?: lyLabels.post { lyLabels.removeAllViews() }
                // Tapping a row adds or removes that user in selectedUserIds. It then restyles the
                // select-all button and rebinds this row so its check icon follows.
                rlData.setOnClickListener {
                    if (selectedUserIds.contains(info.userId)) {
                        selectedUserIds.remove(info.userId)
                    } else {
                        selectedUserIds.add(info.userId)
                    }
                    refreshInterestedButton()
                    notifyItemChanged(position)
                }
            }

        }

        private fun bindLabels(
            lyLabels: LinearLayout,
            labels: List<String>,
            adapter: DataAdapter,
            tvLabel: TextView
        ) {
            lyLabels.removeAllViews()
            // Caps the chips at two. Example: labels a, b, c, d give chips a and b, tvLabel shows
            // c, and d is not shown.
            val maxLabelCount = if (labels.size > 2) 2 else labels.size

            for (i in 0 until maxLabelCount) {
                lyLabels.addView(adapter.createLabelView(labels[i]))
            }
            if (labels.size > 2) {
                tvLabel.visibility = View.VISIBLE
                tvLabel.text = labels[2]
            } else {
                tvLabel.visibility = View.GONE
            }
        }

        private fun createLabelView(type: String): View {
            // Inflated without a parent, so the text gets its own wrap-content LayoutParams
            // carrying the dp_3 right margin.
            val tagView = LayoutInflater.from(context)
                .inflate(R.layout.view_newbie_guide_text, null)
            val tvText: TextView = tagView.findViewById<TextView>(R.id.tvText)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.dp_3)
            tvText.layoutParams = layoutParams
            tvText.text = type
            return tagView
        }
    }

    /**
     * Used both by convert and by the select-all loop, so both places show the same selected and
     * unselected icons.
     */
    private fun setSelectState(ivSelect: ImageView, isSelected: Boolean) {
        if (isSelected) {
            ivSelect.setImageResource(R.mipmap.ic_newbie_guide_8)
        } else {
            ivSelect.setImageResource(R.mipmap.ic_newbie_guide_1)
        }
    }

    /**
     * Only replaces the list used by later requests. It does not start a reload by itself.
     */
    fun setData(types:ArrayList<Long>){
        this.types=types;
    }


    /**
     * Holds a single listener, so each call replaces the one before it.
     */
    fun setOnPageCompleteListener(listener: (RecommendInterestedInfo,Boolean) -> Unit) {
        this.pageCompleteListener = listener
    }
}
