/*
 * Shows search results for outings in a refreshable list that has no paging. search() trims and
 * stores the keyword, then asks the list's mvcHelper to refresh. The refresh calls
 * SearchLoader.refreshData, which queries OutingProxy and flattens the reply into header rows,
 * each followed by its items. The adapter reads the current keyword through keywordGetter.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.shizhefei.mvc.IAsyncDataSource
import com.shizhefei.mvc.RequestHandle
import com.shizhefei.mvc.ResponseSender
import com.pelbevik.android.entity.input.OutingSearchData
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.outingmultitype.OutingMultiTypeTitle
import com.pelbevik.evrorel.tools.list.adapter.OutingMultiTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy
import kotlinx.android.synthetic.main.view_search_listview.view.*
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class OutingSearchMultiTypeListView : RelativeLayout {

    private var keyword = ""
    private lateinit var adapter: OutingMultiTypeAdapter
    /**
     * The adapter gets a lambda rather than a string, so it always reads the latest keyword
     * without being rebuilt.
     */
    private val keywordGetter: () -> String = { keyword }
    /**
     * Property initializers run before either constructor body, so this loader exists when
     * initViews hands it to mvcHelper.
     */
    private val searchLoader = SearchLoader()

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_search_listview, this, true)

        rvListView.setLinearLayout(true)
        rvListView.mvcHelper.setDataSource(searchLoader)
        adapter = OutingMultiTypeAdapter(context, keywordGetter)
        rvListView.mvcHelper.setAdapter(adapter)
        rvListView.setKeepHeaderWhenRefresh(false)
    }

    fun search(key: String?) {
        if (rvListView.mvcHelper == null) {
            return
        }
        // A null key becomes "", and "  bike " becomes "bike".
        keyword = key?.trim() ?: ""
        rvListView.mvcHelper.refresh()
    }

    inner class SearchLoader : IAsyncDataSource<List<Any>> {

        /**
         * Set to true only after a successful reply for the current keyword. Nothing resets it to
         * false.
         */
        var loaded = false

        /**
         * With no further pages, loadMore only ever sends an empty list.
         */
        override fun hasMore(): Boolean {
            return false
        }

        override fun refreshData(responseSender: ResponseSender<List<Any>>): RequestHandle {
            // Set by cancle(). A cancelled request's callback returns without sending anything.
            val ab = AtomicBoolean(false)
            val task = object : RequestHandle {
                override fun isRunning(): Boolean {
                    // Reports false even while the network request is still pending.
                    return false
                }

                override fun cancle() {
                    ab.set(true)
                }
            }
            // keyword this request was made for, to drop results of an outdated search
            val searchKey = keyword
            // A blank keyword skips the network call and immediately sends an empty list, which
            // clears the rows.
            if (searchKey.isNotBlank()) {
                OutingProxy.searchActivityList(searchKey
                        , object : HttpCallback<OutingSearchData>() {
                    override fun onBeforeUIThread() {

                    }

                    override fun onAfterUIThread(data: OutingSearchData?, errorCode: Int, errorDesc: String?, exception: Exception?) {
                        if (ab.get()) return
                        val list = arrayListOf<Any>()
                        // On an error, null data or a changed keyword, the empty list is still
                        // sent, so stale rows are cleared instead of kept.
                        if (errorCode == 0 && data != null && searchKey == keyword) {
                            loaded = true
                            // Groups are added in a fixed order: busiOutings, outings, then
                            // events. A null or empty group adds no header.
                            if (!data.busiOutings.isNullOrEmpty()) {
                                // The flag is true when the group has at least three items. For
                                // example, 2 busiOutings gives false and 5 gives true.
                                OutingMultiTypeTitle(R.mipmap.icon_business_outing, "活动", data.busiOutings.size >= 3).apply { list.add(this) }
                                list.addAll(data.busiOutings)
                            }
                            if (!data.outings.isNullOrEmpty()) {
                                OutingMultiTypeTitle(R.mipmap.icon_free_outing, "约伴", data.outings.size >= 3).apply { list.add(this) }
                                list.addAll(data.outings)
                            }
                            if (!data.events.isNullOrEmpty()) {
                                OutingMultiTypeTitle(R.mipmap.icon_outing_event, "赛事", data.events.size >= 3).apply { list.add(this) }
                                list.addAll(data.events)
                            }
                        }
                        responseSender.sendData(list)
                    }
                })
            } else {
                responseSender.sendData(LinkedList<Any>())
            }
            return task
        }

        override fun loadMore(responseSender: ResponseSender<List<Any>>): RequestHandle? {
            responseSender.sendData(LinkedList<Any>())
            return null
        }

        fun isLoaded(): Boolean {
            return loaded
        }

    }
}
