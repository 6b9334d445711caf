/*
 * Lists the outdoor checklists stored locally. Tapping a row opens its details, and a button
 * starts a new checklist. loadData queries the database on a background thread. Then, on the UI
 * thread, it refills allList, which the lazily built adapter wraps, and toggles the empty-state
 * views. It runs once from onCreate and again from the EventBus handler for
 * EventListingStatusChanged, which is delivered on the main thread.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.os.Bundle
import android.view.View
import app.util.DateUtil
import com.pelbevik.evrorel.domain.OutdoorListingInfo
import com.pelbevik.evrorel.domain.events.EventListingStatusChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityMyOutdoorListingBinding
import com.pelbevik.evrorel.tools.io.db.access.listing.OutdoorListingInfoDB
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 我的户外清单：当前用户保存的清单，点击查看详情，添加按钮新建清单
 */
class MyOutdoorListingActivity : TemplateActivity() {

    private lateinit var binding: ActivityMyOutdoorListingBinding

    /**
     * The adapter holds this list, and loadData changes it in place rather than replacing it, so
     * the adapter keeps reading the same object.
     */
    private val allList = ArrayList<OutdoorListingInfo>()

    /**
     * Built on first access, which is when onCreate assigns it to the RecyclerView.
     */
    private val mAdapter: MVCCommonAdapter<OutdoorListingInfo> by lazy {
        object : MVCCommonAdapter<OutdoorListingInfo>(this, R.layout.itemview_my_outdoor_listing, allList) {
            override fun convert(holder: ViewHolder?, info: OutdoorListingInfo?, position: Int) {
                // A row with a missing holder or item is left unbound.
                if (holder == null || info == null) {
                    return
                }
                holder.setText(R.id.tvListingName, info.name)
                // 已选/总数
                holder.setText(R.id.tvNumber, "${info.selectedNum}/${info.totalNum}")
                holder.setText(R.id.tvTime, DateUtil.getFormatedDateYMD(info.time))
                holder.setOnClickListener(R.id.rlDatas) {
                    // info is captured per bind, so a recycled row opens whichever item it was
                    // last bound to.
                    OutdoorListingActivity.launch(mActivity, OutdoorListingActivity.TYPE_LISTING_DETAILS, info)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyOutdoorListingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.setTitle(ResourceUtil.getString(R.string.my_outdoor_listing))
        titleBar.addBackButton(this)
        binding.rvListing.setLinearLayout(true)
        binding.rvListing.recyclerView.adapter = mAdapter
        binding.btnAddOutdoorListing.setOnClickListener {
            // A fresh, empty OutdoorListingInfo goes with the create mode.
            OutdoorListingActivity.launch(mActivity, OutdoorListingActivity.TYPE_LISTING_CREATE, OutdoorListingInfo())
        }
        loadData()
    }

    /**
     * 读取本地清单，没有清单时显示提示
     */
    private fun loadData() {
        doAsync {
            // The query runs off the main thread, and allList is only changed inside uiThread, so
            // the adapter never sees it change from a background thread.
            val list = OutdoorListingInfoDB.queryListing()
            uiThread {
                allList.clear()
                allList.addAll(list)
                // The whole list is notified because all its contents were replaced. An empty
                // result shows both the cover and the tip.
                mAdapter.notifyDataSetChanged()
                val empty = allList.isEmpty()
                binding.rlCover.visibility = if (empty) View.VISIBLE else View.GONE
                binding.tvTip.visibility = if (empty) View.VISIBLE else View.GONE
            }
        }
    }

    /** 清单新建、修改或删除后刷新列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventListingStatusChanged) {
        // Reloads the whole list instead of patching the changed entry.
        loadData()
    }
}
