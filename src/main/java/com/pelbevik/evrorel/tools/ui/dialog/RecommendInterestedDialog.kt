/*
 * Shows recommended interests in a three-column grid, lets the user toggle them, and passes the
 * chosen ids to a follow-up dialog. onCreate sets the content view, wires the grid and buttons,
 * then requests the list. The callback either fills mDatas and refreshes the grid, or closes the
 * dialog. selectedIds is the shared state: item clicks change it, updateNextButton reads it, and
 * the next button hands it on.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.RecommendInterested
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.databinding.DialogRecommendInterestedBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 推荐感兴趣的
 */
class RecommendInterestedDialog(context: Context) : BaseDialog2(context)  {

    /**
     * Cell width is the screen width minus four dp_38 gaps, split over three columns. Each cell
     * takes one gap as its left margin, and the fourth gap is left at the row's end. For example,
     * a 1080 px screen with dp_38 = 100 px gives (1080 - 400) / 3 ≈ 226.7, which is truncated to
     * 226 px when applied.
     */
    private val width:Float by lazy { (App.app.screenWidth - context.resources.getDimensionPixelSize(R.dimen.dp_38) * 4) / 3f }

    /**
     * The adapter holds this same list, so loadData refills it in place instead of replacing it.
     */
    private val mDatas = arrayListOf<RecommendInterested>()

    private val binding:DialogRecommendInterestedBinding = DialogRecommendInterestedBinding.inflate(layoutInflater)

    /**
     * Clicks toggle membership, so an id never appears twice, and ids stay in the order they were
     * picked.
     */
    public val selectedIds = arrayListOf<Long>()

    val mAdapter: MVCCommonAdapter<RecommendInterested> by lazy {
        object : MVCCommonAdapter<RecommendInterested>(context,
                com.pelbevik.evrorel.tools.R.layout.itemview_recommend_interested, mDatas) {
            override fun convert(holder: ViewHolder?, info: RecommendInterested?, position: Int) {
                if (info == null) return
                holder ?: return
                holder.run {
                    val rlData = getView<RelativeLayout>(R.id.rlData)
                    val ivPic = getView<CircleAvatarImageView>(R.id.ivPic)
                    ivPic.defaultResId = R.drawable.ic_default_avatar
                    ivPic.setPlaceholderResId()
                    val tvName = getView<TextView>(R.id.tvName)
                    val ivSelectPic = getView<ImageView>(R.id.ivSelectPic)

                    // Layout params are rebuilt on every bind, so recycled views always get the
                    // computed width and margins.
                    val layoutParams = RecyclerView.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(context.resources.getDimensionPixelSize(R.dimen.dp_38),
                            context.resources.getDimensionPixelSize(R.dimen.dp_15),
                            0,
                            context.resources.getDimensionPixelSize(R.dimen.dp_15))
                    rlData.layoutParams = layoutParams
                    ivPic.loadByPicId(info.icon)
                    tvName.text = info.name
                    // The checked state is read from selectedIds on each bind, so a recycled cell
                    // never keeps another item's state.
                    ivSelectPic.isSelected = selectedIds.contains(info.id)

                    // A click toggles the id, refreshes the next button, and rebinds only this
                    // cell.
                    rlData.setOnClickListener(ViewClickListener {
                        if(selectedIds.contains(info.id)) {
                            selectedIds.remove(info.id)
                        }else {
                            selectedIds.add(info.id)
                        }
                        updateNextButton()
                        notifyItemChanged(position)
                    })
                }
            }
        }
    }

    private fun loadData() {
        UserAPI.getRecommendInterestedData(this, object : HttpCallback<ArrayList<RecommendInterested>>() {
            override fun onAfterUIThread(t: ArrayList<RecommendInterested>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Only a successful, non-empty result replaces the data. An error, a null list or
                // an empty list closes the dialog.
                if (resultCode == 0 && t != null && t.isNotEmpty()) {
                    mDatas.clear()
                    mDatas.addAll(t)
                    mAdapter.notifyDataSetChanged()
                    updateNextButton()
                }else {
                    dismiss()
                }
            }
        })
    }

    /**
     * The button is disabled with a grey fill while nothing is selected and turns green once at
     * least one id is chosen.
     */
    public fun updateNextButton() {
        if(selectedIds.size <= 0) {
            binding.sbNext.isEnabled = false
            binding.sbNext.setMFillColor(ContextCompat.getColor(context, R.color.d1d1d1))
        } else {
            binding.sbNext.isEnabled = true
            binding.sbNext.setMFillColor(ContextCompat.getColor(context, R.color.green_19ba1d))
        }
        // Redraws the button's shape so the new fill colour shows.
        binding.sbNext.refreshShape()
    }

    private fun initView() {
        val gridLayoutManager = GridLayoutManager(context, 3)
        binding.rlList?.layoutManager = gridLayoutManager
        binding.rlList.adapter = mAdapter

        binding.btnSkip.setOnClickListener(FunctionClickListener2 {
            dismiss()
        })

        binding.sbNext.setOnClickListener(FunctionClickListener2 {
            // The same selectedIds list is passed on before this dialog closes.
            RecommendInterestedPeopleDialog(context, selectedIds).show()
            dismiss()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Views are wired before the request starts, so the callback always finds the adapter and
        // button ready.
        initView()
        loadData()
    }

}
