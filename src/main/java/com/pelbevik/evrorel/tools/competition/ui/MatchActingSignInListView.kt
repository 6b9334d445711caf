/*
 * Shows a list of match sign-in records for one event and the current user. setDatas stores the
 * event id and calls updateDatas, which queries the records in the background and refills mDatas
 * on the UI thread. The header and footer wrapper then redraws the list.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper

class MatchActingSignInListView : RecyclerView  {

    private var eventId:String = ""

    /**
     * The inner adapter reads this same list object, so refilling it and notifying the wrapper is
     * enough to refresh the rows.
     */
    private val mDatas by lazy {
        ArrayList<MatchSignInRecord>()
    }
    private val mAdapter by lazy {
        HeaderAndFooterWrapper<MatchSignInRecord>(object:BaseListAdapter<MatchSignInRecord>(context,R.layout.view_match_sign_in_record, mDatas){

            override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, item: MatchSignInRecord?, position: Int) {
                // Null items bind nothing and leave the row's views as they are.
                if (item == null) return
                (holder?.getView<MatchSignInRecordItemView>(R.id.vMatchSignInRecord) as MatchSignInRecordItemView).setDatas(item)
            }

        })
    }

    constructor(context: Context): this(context, null){
        // Only this constructor attaches the layout manager and adapter.
        layoutManager =  LinearLayoutManager(context)
        adapter = mAdapter
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    fun setDatas(eventId:String) {
        // Set before updateDatas, because the background query reads eventId.
        this.eventId = eventId
        updateDatas()
    }

    // Loads the current user's proxy sign-in records for the event off the main thread, then refreshes the list
    fun updateDatas() {
        doAsync {
            val allProxyRecords = MatchSignInRecordDB.queryMatchAllProxyRecords(eventId, AuthManager.getInstance().getUserId())

            uiThread {
                // Clearing and refilling on the UI thread keeps the adapter's list from changing
                // while it draws.
                mDatas.clear()
                mDatas.addAll(allProxyRecords)
                mAdapter.notifyDataSetChanged()
            }
        }
    }
}
