/*
 * Shows the user's outings in a paged list inside a dialog and reports the one the user taps to a
 * ConfirmListener. Pages come from OutingDataSource, which asks BuddyActivityProxy for 20 records
 * at a time and keeps no cache. The adapter binds each record into a row. A tap either confirms at
 * once or, in edit mode, goes through a warning confirmation dialog first. Every path out of a tap
 * dismisses this dialog; only the direct path and the OK path call onConfirm.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogSpeedinessIssueOutingBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class SpeedinessIssueOutingDialog(
    createOutingActivity: BaseActivity,
    isEdit: Boolean,
    listener: ConfirmListener?
) : BaseDialog2(createOutingActivity) {

    private val listView: EvrorelRecyclerView<OutingBriefInfo>
    private val dataSource: PagedDataSource<OutingBriefInfo>
    /**
     * Read at tap time, so a listener assigned after construction still receives the selection.
     */
    var listener: ConfirmListener? = listener
    var mDatas: ArrayList<OutingBriefInfo> = ArrayList()
    val mAdapter: MVCCommonAdapter<OutingBriefInfo>
    private val binding: DialogSpeedinessIssueOutingBinding

    init {
        binding = DialogSpeedinessIssueOutingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val dialog = this
        binding.titleBar.addBackButton { dialog.dismissFromTitleBar(it) }
        binding.titleBar.setTitle(ResourceUtil.getString(R.string.speedinessissueoutingdialog_1701866222258_0))
        // The binding's list view is cast to the record type so the paging helper and adapter
        // below are typed for OutingBriefInfo.
        this.listView = binding.lvOutingList as EvrorelRecyclerView<OutingBriefInfo>
        binding.lvOutingList.setLinearLayout(true)
        // The data source is attached before the adapter and the first refresh, so the helper
        // knows where to fetch pages from when loading starts.
        this.dataSource = OutingDataSource()
        listView.mvcHelper?.setDataSource(dataSource)
        // The adapter is given mDatas as its backing list; each row is laid out from
        // itemview_speediness_issue_outing.
        this.mAdapter = object : MVCCommonAdapter<OutingBriefInfo>(
            createOutingActivity,
            R.layout.itemview_speediness_issue_outing,
            mDatas
        ) {
            // A null record leaves the recycled row as it was and attaches no click handler.
            override fun convert(holder: ViewHolder?, record: OutingBriefInfo?, position: Int) {
                if (record == null) {
                    return
                }
                holder?.run {
                    setText(R.id.tvOutingName, record.outingName)
                    // The start time is formatted in the outing's own time zone, not the device's,
                    // so every viewer sees the same date.
                    setText(
                        R.id.tvOutingTime,
                        DateFormatUtil.getDateByTimeZoneTimeYMD(
                            record.startTime,
                            record.outingTimeZone
                        )
                    )
                    (getView<AutoLoadImageView>(R.id.ivOutingPic)).setDefaultResId(R.drawable.bg_speediness_issue_outing)
                        .loadScaledImage(record.outingCoverUrl(), 200, 200)
                    // The whole row area rlData is the touch target; the captured record and
                    // isEdit decide what the tap does.
                    setOnClickListener(R.id.rlData) {
                        onItemClick(
                            isEdit,
                            createOutingActivity,
                            this@SpeedinessIssueOutingDialog,
                            record,
                            it
                        )
                    }
                }
            }

            // ui线程
            private fun onItemClick(
                isEdit: Boolean,
                activity: BaseActivity,
                dialog: SpeedinessIssueOutingDialog,
                info: OutingBriefInfo,
                view: View
            ) {
                // In edit mode, picking an outing needs explicit confirmation, shown with the OK
                // button in warning colour.
                if (isEdit) {
                    ConfirmDialog2(
                        activity,
                        ResourceUtil.getString(R.string.speedinessissueoutingdialog_1701866222259_1),
                        ResourceUtil.getString(R.string.speedinessissueoutingdialog_1701866222259_2),
                        object : ConfirmDialog.ConfirmListener {
                            // Cancel closes the outing list as well, without calling onConfirm, so
                            // the user has to reopen it to choose again.
                            override fun cancel() {
                                dialog.dismiss()
                            }

                            // The listener is notified before dismissing, so it runs while this
                            // dialog is still showing.
                            override fun ok() {
                                dialog.listener?.onConfirm(info)
                                dialog.dismiss()
                            }
                        }).setOkButtonWarnColor().show()
                } else {
                    // Outside edit mode, a tap confirms immediately with no second dialog.
                    dialog.listener?.onConfirm(info)
                    dialog.dismiss()
                }
            }
        }
        // Once the adapter is set, autoLoadMore lets scrolling fetch further pages and refresh
        // loads the first page.
        listView.mvcHelper?.adapter = mAdapter
        // Adds a divider between rows.
        listView.recyclerView.addItemDecoration(DividerItemDecoration(createOutingActivity))
        listView.autoLoadMore()
        listView.mvcHelper.refresh()
    }

    private fun dismissFromTitleBar(view: View) {
        dismiss()
    }

    interface ConfirmListener {
        fun onConfirm(outingBriefInfo: OutingBriefInfo)
    }

    /**
     * Paged source for the list; with no cache, each refresh goes back to the network.
     */
    class OutingDataSource : HttpPagedDataSource<OutingBriefInfo>() {
        /**
         * Each request asks for at most 20 outings per page.
         */
        override fun getPageSize(): Short = 20
        /**
         * Returning null means there is never cached data to show before the first fetch.
         */
        override fun loadFromCache(): MutableList<OutingBriefInfo>? {
            return null
        }

        override fun saveToCache(newDatas: MutableList<OutingBriefInfo>?) {
        }

        override fun fetchPage(
            pageInfo: PageInfo?,
            listener: HttpCallback<PageData<OutingBriefInfo>>
        ) {
            // Passes the helper's PageInfo through unchanged; the callback receives the page
            // result that the paged base class handles.
            BuddyActivityProxy.reqMyOutingBriefInfoList(1, pageInfo, listener)
        }
    }
}
