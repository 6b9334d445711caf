/*
 * Shows a paged list of release records for one supplies item in one match, using the match ID,
 * supplies ID, name and picture ID passed in as intent extras. The start helper packs these
 * extras, and onCreate copies the string ones into fields before building the view. The inner data
 * source then sends those IDs to MatchRequestProxy for each page. Each row is bound through
 * SuppliesRecordItemView together with the same IDs. Loading begins only on the first resume,
 * after the adapter and data source are attached.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesRelease
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.competition.ui.views.SuppliesRecordItemView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_match_supplies_release_record.*
import java.util.LinkedList

class MatchSuppliesReleaseRecordActivity : TemplateActivity() {

    companion object {

        const val MATCH_ID_KEY = "EXTRA_MATCH_ID"

        const val SUPPLIES_ID_KEY = "EXTRA_SUPPLIES_ID"

        const val PIC_ID_KEY = "EXTRA_PIC_ID"

        const val SUPPLIES_NAME_KEY = "EXTRA_SUPPLIES_NAME"

        @JvmStatic
        fun start(context: Context, eventId: String, pilgrimageId: Long, suppliesID: String, suppliesName: String) {
            Intent().run {
                setClass(context, MatchSuppliesReleaseRecordActivity::class.java)
                putExtra(MATCH_ID_KEY, eventId)
                putExtra(PIC_ID_KEY, pilgrimageId)
                putExtra(SUPPLIES_ID_KEY, suppliesID)
                putExtra(SUPPLIES_NAME_KEY, suppliesName)
                IntentUtil.startActivity(context, this)
            }
        }
    }

    private var matchId = ""

    private var suppliesId = ""

    private var suppliesName = ""

    /**
     * Built lazily, so it is created when initView first hands it to the list, after the activity
     * context exists.
     */
    private val mAdapter by lazy {
        object : BaseListAdapter<MatchSuppliesRelease>(mActivity, R.layout.itemview_supplies_record, LinkedList()) {
            override fun convert(holder: ViewHolder?, item: MatchSuppliesRelease?, position: Int) {
                // The picture ID is read from the intent again on every bind, defaulting to 0 when
                // absent; the fields hold the values read in onCreate.
                holder?.getView<SuppliesRecordItemView>(R.id.vSuppliesRecord)?.bindRelease(getIntentLong(PIC_ID_KEY, 0L), matchId, suppliesId, suppliesName, item)
            }
        }
    }

    private fun initView() {
        titleBar.addBackButton(mActivity)
        // Relies on suppliesName already being set, which is why onCreate reads the extras before
        // calling initView.
        titleBar.setTitle("${suppliesName}发放记录")
        rvSuppliesRecord.setLinearLayout(true)
        rvSuppliesRecord.mvcHelper.setDataSource(PageDataSource())
        (rvSuppliesRecord as EvrorelRecyclerView<List<MatchSuppliesRelease>>).mvcHelper.setAdapter(mAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_supplies_release_record)
        matchId = getIntentString(MATCH_ID_KEY, "")
        suppliesId = getIntentString(SUPPLIES_ID_KEY, "")
        // A missing name falls back to a fixed default, so the title is never just the suffix
        // alone.
        suppliesName = getIntentString(SUPPLIES_NAME_KEY, "物资")
        initView()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Triggers the first page fetch through PageDataSource.
        rvSuppliesRecord.mvcHelper.refresh()
    }

    private inner class PageDataSource : PagedDataSource<MatchSuppliesRelease>() {

        override fun fetchPage(page: PageInfo?, listener: OnResultTListener<PageData<MatchSuppliesRelease>>?) {
            // A null page requests page 1.
            MatchRequestProxy.getSuppliesReleaseRecords(matchId, suppliesId, page?.CurrPageIndex?.toInt() ?: 1, object : HttpCallback<ArrayList<MatchSuppliesRelease>>() {
                override fun onAfterUIThread(data: ArrayList<MatchSuppliesRelease>?, code: Int, desc: String?, e: java.lang.Exception?) {
                    // Every response, success or failure, is forwarded with the server code and
                    // description, and the possibly null list is wrapped in PageData.
                    listener?.onResponse(0, code, desc, PageData<MatchSuppliesRelease>(data as MutableList<MatchSuppliesRelease>?))
                }
            })
        }

        override fun getPageSize(): Short {
            return 100
        }

        /**
         * Returning null and keeping saveToCache empty means records always come from the network.
         */
        override fun loadFromCache(): MutableList<MatchSuppliesRelease>? {
            return null
        }

        override fun saveToCache(newDatas: MutableList<MatchSuppliesRelease>) {
        }
    }
}
