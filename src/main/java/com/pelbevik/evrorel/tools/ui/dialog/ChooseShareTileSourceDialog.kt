/*
 * Shows a dialog listing the tile sources that have the manual-add flag set, so the user can pick
 * one to share. onCreate sets the content view, then initView attaches the adapter, then loadData
 * reads the database on a background thread. On the UI thread, loadData refills mDatas, the list
 * the adapter renders. Tapping a row passes that row's TileSource to the optional listener and
 * closes the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.databinding.DialogChooseShareTileSourceBinding
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 选择地图分享的地图数据
 */
class ChooseShareTileSourceDialog(context: Context, val listener: ItemCheckedListener? = null) : BaseDialog2(context) {
    /**
     * The adapter holds this same list, so loadData must change it in place with clear and addAll
     * rather than assign a new list.
     */
    private val mDatas by lazy { ArrayList<TileSource>() }
    private val binding:DialogChooseShareTileSourceBinding= DialogChooseShareTileSourceBinding.inflate(layoutInflater)
    val mAdapter by lazy {
        object : MVCCommonAdapter<TileSource>(context, R.layout.listitem_tile_source1, mDatas) {
            override fun convert(holder: ViewHolder?, info: TileSource?, position: Int) {
                val info = info ?: return
                holder?.run {
                    val tvDescription = getView<TextView>(R.id.tvDescription)
                    getView<View>(R.id.vLoadColor).visibility=View.GONE
                    getView<View>(R.id.tvBaiduFontWarn).visibility=View.GONE
                    tvDescription.text = info.descriptionOrName
                    // Inside run, this call resolves to the adapter's own item-click listener, so
                    // it is set again each time a row is bound.
                    setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                        override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                            // position indexes mDatas directly. With a null listener the tap only
                            // closes the dialog.
                            listener?.itemChecked(mDatas[position])
                            dismiss()
                        }

                        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                            // Returning false leaves the long press unconsumed.
                            return false
                        }

                    })
                }
            }
        }
    }

    private fun loadData() {
        doAsync {
            // Only sources with isUseAddManually set are kept. If none match, the list stays
            // empty.
            val datas = TileSourceDB.getInstace().allTileSources.filter { it.isUseAddManually }
            // mDatas is changed only here on the UI thread, because the adapter reads it while
            // drawing.
            uiThread {
                mDatas.clear()
                mDatas.addAll(datas)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun initView() {
        binding.titleBar.setTitle(ResourceUtil.getString(R.string.choosesharetilesourcedialog_1701866222246_0))
        binding.titleBar.addBackButton(this)
        val layoutManager = LinearLayoutManager(context)
        binding.rlList.layoutManager = layoutManager
        val color = ContextCompat.getColor(context, R.color.bg_activity)
        // The divider is 0.5dp, converted to pixels, and drawn in the activity background color.
        binding.rlList.addItemDecoration(DividerItemDecoration(context, 1, context.resources.getDimensionPixelSize(R.dimen.dp_0_5), color))
        binding.rlList.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        loadData()
    }

    interface ItemCheckedListener {
        fun itemChecked(info: TileSource)
    }
}
