/*
 * Shows a list of HeadWidget items as a three-column grid and lets the user pick one. setData
 * fills the list and records the current id, and the adapter reads that same list. While binding a
 * cell, its picId is compared with the current id and the selected id to show the two marker
 * icons. A tap stores the tapped picId as selected and passes it, with the item's type, to the
 * registered OnSelectedListener.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.evrorel.domain.HeadWidget
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.databinding.FragmentPendantListBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.zhy.adapter.recyclerview.base.ViewHolder

class PendantListFragment: LazyLoadFragment() {

    private lateinit var binding: FragmentPendantListBinding

    /**
     * This instance is handed to the adapter, so items added here appear once the adapter is next
     * notified.
     */
    private val mDatas: ArrayList<HeadWidget> by lazy {
        arrayListOf<HeadWidget>()
    }

    // Item width for three columns separated by 10dp gaps
    internal val width: Float by lazy {
        (App.app.screenWidth - resources.getDimensionPixelSize(R.dimen.dp_10) * 4) / 3f
    }

    private var curPendantId: Long = 0
    private var selectPendantPicId :Long = 0
    private var onSelectedListener: OnSelectedListener? = null

    /**
     * Built on first access with mActivity, so it must not be touched before the fragment has its
     * activity.
     */
    val mAdapter: MVCCommonAdapter<HeadWidget> by lazy {
        object : MVCCommonAdapter<HeadWidget>(mActivity, R.layout.itemview_pendant, mDatas) {
            override fun convert(holder: ViewHolder?, info: HeadWidget?, position: Int) {
                if (info == null) return
                holder?.run {
                    val rlPendantData = getView<RelativeLayout>(R.id.rlPendantData)
                    val ivPendantPic = getView<AutoLoadImageView>(R.id.ivPendantPic)
                    ivPendantPic.setLoadingDrawable(null)
                    val tvPendantName = getView<TextView>(R.id.tvPendantName)
                    val ivSelectPendant = getView<ImageView>(R.id.ivSelectPendant)
                    val ivCurPendant = getView<ImageView>(R.id.ivCurPendant)
                    // Cell width comes from width; e.g. screenWidth 1080 and dp_10 of 30px give
                    // (1080 - 120) / 3 = 320px per cell.
                    val layoutParams = RecyclerView.LayoutParams(((width.toInt())), ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.dp_10), resources.getDimensionPixelSize(R.dimen.dp_10),0,0)
                    rlPendantData.layoutParams = layoutParams
                    ivPendantPic.loadImageById(info.picId)
                    tvPendantName.text = info.name
                    // Both markers match on picId, so one cell can show the current and the
                    // selected icon at once.
                    if (curPendantId == info.picId) {
                        ivCurPendant.visibility = View.VISIBLE
                    } else {
                        ivCurPendant.visibility = View.GONE
                    }
                    if (selectPendantPicId == info.picId) {
                        ivSelectPendant.visibility = View.VISIBLE
                    } else {
                        ivSelectPendant.visibility = View.GONE
                    }
                    // The tap only records the id and calls the listener; the marker icons change
                    // the next time cells are rebound.
                    rlPendantData.setOnClickListener {
                        selectPendantPicId = info.picId
                        onSelectedListener?.itemChecked(info.picId, info.type)
                    }
                }
            }

        }
    }

    /**
     * Needs binding, so it runs from onActivityCreated, after onCreateView has inflated it.
     */
    private fun initView() {
        val layoutManager = GridLayoutManager(context, 3)
        binding.rlList?.layoutManager = layoutManager
        binding.rlList.adapter = mAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPendantListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Redraws all cells, picking up data and ids set before this point.
     */
    override fun onLazyLoad() {
        mAdapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     * Appends rather than replaces; a null list leaves the items as they are, but the current id
     * is still updated.
     */
    fun setData(curPendantId: Long, datas: ArrayList<HeadWidget>?) {
        this.curPendantId = curPendantId
        datas?.run {
            this@PendantListFragment.mDatas.addAll(datas)
        }

    }

    interface OnSelectedListener {
        fun itemChecked(pendantId: Long, type: Int)

    }

    fun setOnSelectedListener(listener: OnSelectedListener) {
        this.onSelectedListener = listener
    }

    /**
     * Like setSelectPendantPicId, this does not redraw; visible cells keep their old markers until
     * rebound.
     */
    fun setPendantPicId(pendantId: Long) {
        this.curPendantId = pendantId

    }

    fun setSelectPendantPicId(selectPendantId: Long) {
        this.selectPendantPicId = selectPendantId
    }
}
