/*
 * Shows the best sport records of one sport type in a two-column grid inside a pull-to-refresh
 * frame. A pull calls loadData, which either rereads the local database (type -1) or fetches
 * records from the server, stores them in SportBestRecordDB in the background and posts
 * EventSportBestRecordUpdate. While the view is attached to a window it listens for that event and
 * for account changes, and reloads its list from the database. The grid is filled only through
 * those database reads, never straight from the server response.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.DateUtil
import app.toast.ToastManager
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventSportBestRecordUpdate
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.db.access.sport.SportBestRecordDB
import com.pelbevik.evrorel.tools.listview.EvrorelListHeader
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.utils.EventUtil
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.view_sport_optimal_record_by_type.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.uiThread

class SportOptimalRecordByTypeView : RelativeLayout {
    /**
     * 运动纪录分类
     */
    private var sportType = -2
    private var adapter: BaseAdapter2<SportBestRecord>? = null

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_sport_optimal_record_by_type, this, true)
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvRecordList.setLayoutManager(layoutManager)
        tplRefresh.setKeepHeaderWhenRefresh(false)
        tplRefresh.setDurationToClose(200)
        tplRefresh.setDurationToCloseHeader(1000)
        tplRefresh.setRatioOfHeaderHeightToRefresh(1.1f)
        tplRefresh.setResistance(2.8f)
        tplRefresh.autoRefresh(false)
        val header = EvrorelListHeader(context)
        tplRefresh.setHeaderView(header)
        tplRefresh.addPtrUIHandler(header)
        // Every pull gesture that reaches the refresh threshold ends up in loadData.
        tplRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                loadData()
            }
        })
    }

    private fun loadData() {
        // Type -1 makes no network call, so the header is closed right after the asynchronous
        // database read is queued.
        if (sportType == -1) {
            loadDataBD()
            tplRefresh.refreshComplete()
        } else {
            UserAPI.querySportBestRecords(context, sportType, object : HttpCallback<List<SportBestRecord>>() {
                override fun onAfterUIThread(records: List<SportBestRecord>?, resultCode: Int, errorInfor: String?, exception: Exception?) {
                    // Called before the result check so the refresh header closes on failure or an
                    // empty response too.
                    tplRefresh.refreshComplete()
                    if (resultCode == 0 && records != null) {
                        // The database write runs off the main thread, and the event is posted
                        // only after it, so subscribers such as this view reread data that is
                        // already saved.
                        doAsync {
                            SportBestRecordDB.updateSportBestRecords(sportType, records)
                            EventUtil.post(EventSportBestRecordUpdate(sportType))
                        }
                    }
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration lasts only while attached, so updates posted while the view is detached are
        // not seen until the next refresh.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportBestRecordUpdate) {
        // A -1 view reloads on an update for any type; other views reload only for their own type.
        if (event.sportType == sportType || sportType == -1) {
            loadDataBD()
        }
    }

    fun loadDataBD() {
        doAsync {
            // Reads on a background thread, then hands the list to the UI thread, where the
            // adapter is changed.
            val records = SportBestRecordDB.queryRecordBySportType(sportType)
            uiThread {
                setRecords(records)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAccountChanged) {
        if (event.isChanged && sportType == -1) {
            loadDataBD()
        }
    }

    private fun setRecords(records: List<SportBestRecord>) {
        // Replaces the adapter's list in place; if adapter is null, as with the single-constructor
        // path, all three calls do nothing.
        adapter?.getDatas()?.clear()
        adapter?.getDatas()?.addAll(records)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Delegates to the primary constructor first, so the layout is inflated before rvRecordList is
     * used.
     */
    constructor(context: Context, sportType: Int) : this(context, null) {
        this.sportType = sportType
        // The same context fills both parameters; the first is kept by RecordAdapter for starting
        // activities.
        adapter = RecordAdapter(context, context, R.layout.itemview_sport_optimal_record_by_type, ArrayList())
        rvRecordList.setAdapter(adapter)
    }

    class RecordAdapter(private val context: Context, context1: Context, layoutId: Int, datas: MutableList<SportBestRecord>) : BaseAdapter2<SportBestRecord>(context1, layoutId, datas) {
        override fun convert(holder: ViewHolder?, item: SportBestRecord?, position: Int) {
            if (item == null) return
            holder?.let {
                val tvRecordValue = it.getView<TextView>(R.id.tvRecordValue)
                val tvRecordValueUnit = it.getView<TextView>(R.id.tvRecordValueUnit)
                val tvRecordType = it.getView<TextView>(R.id.tvRecordType)
                val tvTime = it.getView<TextView>(R.id.tvTime)
                // A record shows as present only if both value and time are positive; otherwise a
                // grey placeholder is shown with the unit hidden.
                if (item.recordValue > 0 && item.time > 0) {
                    // Colors and visibility are set in both branches because recycled holders keep
                    // the state of the item they showed before.
                    tvRecordValue.textColorResource = R.color.white
                    tvRecordType.textColorResource = R.color.text_green
                    tvTime.textColorResource = R.color.gray_a4a4a4
                    tvRecordValueUnit.visibility = View.VISIBLE
                    // recordValueData gives the number at index 0 and its unit at index 1.
                    val values = item.recordValueData()
                    tvRecordValue.text = values[0]
                    tvRecordValueUnit.text = values[1]
                    tvTime.text = DateUtil.formatDate(item.time)
                } else {
                    tvRecordValueUnit.visibility = View.GONE
                    tvRecordValue.text = "--"
                    tvRecordValue.textColorResource = R.color.tips_bg_grey
                    tvRecordType.textColorResource = R.color.tips_bg_grey
                    tvTime.textColorResource = R.color.tips_bg_grey
                    tvTime.text = "暂无纪录"
                }
                tvRecordType.text = item.recordTypeValue()
                val llDatas = it.getView<View>(R.id.llDatas)
                // A new listener is attached at each bind, so clicks act on the item currently
                // shown.
                llDatas.setOnClickListener(RecordClickListener(llDatas, this, item))
            }
        }

        class RecordClickListener(val view: View, val adapter: RecordAdapter, val record: SportBestRecord) : View.OnClickListener {
            override fun onClick(view: View) {
                // Only time is checked here, unlike the display check, which also needs a positive
                // value.
                if (record.time > 0) {
                    // Prefers the locally stored record matched by filePath and fileId; if there
                    // is none, the detail screen is opened with just the fileId.
                    val dbDataBean = SportRecordDB.getInstace().getSportRecordByPath(record.filePath, record.fileId)
                    if (dbDataBean != null) {
                        SportRecordDetailActivity.startWithRecord(adapter.context, dbDataBean)
                    } else {
                        SportRecordDetailActivity.start(adapter.context, record.fileId)
                    }
                } else {
                    ToastManager.showText("暂无纪录", false)
                }
            }
        }
    }
}
