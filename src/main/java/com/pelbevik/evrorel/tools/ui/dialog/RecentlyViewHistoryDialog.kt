/*
 * Shows the user's recently viewed records in a paged RecyclerView inside a dialog that enters
 * from the left, and inserts a date header whenever the viewing day changes. loadPage sets the
 * page index and asks FavoriteProxy for records. loadCallback then merges the result into the
 * adapter's list, and refreshList switches between the list, the empty or failed text, and the
 * clear button. Each record's viewType picks its delegate: 0 is a date header, 1 and 2 are
 * outings, 3 events, 4 dynamics, 5 articles and 6 tracks. The flags loadMore and hasNextPage,
 * together with previousCalendar, are shared state between loadPage and the callback.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import android.content.Context
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.RecentlyViewRecordTrack
import com.pelbevik.evrorel.domain.RecentlyViewedRecord
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.applyTextStyle
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.getBriefTimeText
import com.pelbevik.evrorel.tools.extensions.getEventPrice
import com.pelbevik.evrorel.tools.extensions.getPriceSpanned
import com.pelbevik.evrorel.tools.extensions.getRegionName
import com.pelbevik.evrorel.tools.extensions.getTimeGapText
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.LeftEnterExitDialog
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.CalendarHelper
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import org.jetbrains.anko.backgroundResource
import java.util.Calendar

/**
 * 最近浏览记录弹框
 */
class RecentlyViewHistoryDialog(context: Context) : LeftEnterExitDialog(context) {
    /**
     * Holds the confirmation dialog while it is shown, so a second tap on the clear button does
     * not open another one; the dismiss listener sets it back to null.
     */
    var confirmDialog: MessageDialog? = null

    /**
     * Shared request state: loadPage moves CurrPageIndex, the failure branch rolls it back, and
     * the callback compares the result size against PageSize.
     */
    val pageInfo = PageInfo.DEFAULT()
    /**
     * Remembers whether the request in flight appends a page or reloads, so the callback knows
     * whether to clear the list first.
     */
    private var loadMore = false
    /**
     * For example, with a PageSize of 20, a page of 20 records keeps this true, while a page of 13
     * sets it false and stops further appends.
     */
    var hasNextPage = true
    /**
     * Holds the day of the last record appended. A reload resets it to time 0, so the first record
     * is compared against the epoch and not against a stale day.
     */
    private val previousCalendar = Calendar.getInstance()
    /**
     * Appending does nothing once hasNextPage is false; otherwise it requests the next page.
     * Reloading starts again at page 1 and shows the progress bar, which the callback hides in
     * every outcome.
     */
    private fun loadPage(loadMore: Boolean) {
        if (loadMore) {
            if (!hasNextPage) {
                return
            }
            // The index is incremented before the request, and a failed append decrements it, so
            // the next attempt asks for the same page again.
            ++pageInfo.CurrPageIndex
        } else {
            pageInfo.CurrPageIndex = 1
            findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        }
        this.loadMore = loadMore
        FavoriteProxy.getRecentlyViewedRecords(pageInfo, loadCallback)
    }

    /**
     * Shared wrapper for the content rows: every row uses the base layout with a type label, and
     * each subclass supplies the inner layout and how its data is bound into it.
     */
    abstract inner class ItemBase<T> constructor(val viewType: Int) : ItemViewDelegate<RecentlyViewedRecord> {
        @LayoutRes
        abstract fun getLayoutId(): Int

        abstract fun bindContent(view: View, data: T?, position: Int)

        override fun isForViewType(data: RecentlyViewedRecord?, position: Int): Boolean {
            return data != null && data.viewType == viewType
        }

        final override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_recently_viewed_base
        }

        /**
         * The type label takes its background from the first element of getTypeBgDrawableSrc and
         * its text from the second; a null pair gives background 0.
         */
        final override fun convert(holder: ViewHolder?, data: RecentlyViewedRecord?, position: Int) {
            holder?.run {
                getView<TextView>(R.id.tvDesc).apply {
                    val typeBgDrawableSrc = data?.getTypeBgDrawableSrc()
                    backgroundResource = typeBgDrawableSrc?.first.orZero()
                    text = typeBgDrawableSrc?.second
                }
                getView<ConstraintLayout>(R.id.clContent).run {
                    // Without clearing, every rebind of a recycled holder would add another copy
                    // of the inner layout.
                    removeAllViews()
                    View.inflate(context, getLayoutId(), this)
                    // the holder's convertView
                    bindContent(convertView, data?.getRealData() as T?, position)
                }

                // Tapping a row opens the record's page through gotoPage and then closes this
                // dialog.
                convertView.setOnClickListener {
                    ButtonUtils.avoidClickRepeatly(it)
                    data?.gotoPage(convertView)
                    dismiss()
                }
            }
        }
    }

    /**
     * Events reuse the outing layout; tvDiscountInfo is only styled here and keeps whatever text
     * the layout gives it.
     */
    inner class EventItem : ItemBase<EventInfo>(3) {
        override fun bindContent(view: View, data: EventInfo?, position: Int) {
            with(view) {
                findViewById<TextView>(R.id.tvTitle).text = orDefault(data?.name, "(无标题赛事)")
                findViewById<TextView>(R.id.tvTime).text = data?.getTimeGapText() ?: ""
                findViewById<TextView>(R.id.tvPrice).text = data?.getEventPrice()
                findViewById<TextView>(R.id.tvDiscountInfo).run {
                    applyTextStyle()
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.itemview_recently_viewed_outing
        }
    }

    /**
     * One class serves both outing view types: type 1 shows the spanned price from
     * getPriceSpanned, and any other type shows the raw cost.
     */
    inner class OutingItem constructor(viewType: Int) : ItemBase<OutingBriefInfo>(viewType) {
        override fun bindContent(view: View, data: OutingBriefInfo?, position: Int) {
            with(view) {
                findViewById<TextView>(R.id.tvTitle).text = orDefault(data?.outingName, "(无标题活动)")
                findViewById<TextView>(R.id.tvTime).text = data?.getBriefTimeText() ?: ""
                findViewById<TextView>(R.id.tvPrice).text = (when (viewType) {
                    1 -> data.getPriceSpanned()
                    else -> data?.cost
                })
                findViewById<TextView>(R.id.tvDiscountInfo).run {
                    text = data?.promotionalTips
                    applyTextStyle()
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.itemview_recently_viewed_outing
        }
    }

    /**
     * A missing type becomes 0 before parsing, and a missing view count becomes 0 before
     * StringUtils formats it with its unit.
     */
    inner class DynamicItem : ItemBase<DynamicInfo>(4) {
        override fun bindContent(view: View, data: DynamicInfo?, position: Int) {
            with(view) {
                val base = data?.baseInfo
                val ext = data?.extInfo
                TextSpanUtil.spanText(findViewById(R.id.tvTitle), orDefault(base?.text, "(无标题动态)"))
                findViewById<TextView>(R.id.tvArea).text = base?.site?.siteName
                findViewById<TextView>(R.id.tvTrackType).text = DynamicBaseInfo.parserType(base?.type ?: 0)
                findViewById<TextView>(R.id.tvViewCounts).text = StringUtils.getFormatValueUnitWanRoundUp(ext?.viewNum ?: 0, 1).toString()
                findViewById<TextView>(R.id.tvCommentCounts).text = (ext?.commentNum ?: 0).toString()
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.itemview_recently_viewed_dynamic
        }
    }

    /**
     * Tracks share the article layout but hide tvArea.
     */
    inner class TrackItem : ItemBase<RecentlyViewRecordTrack>(6) {
        override fun bindContent(view: View, data: RecentlyViewRecordTrack?, position: Int) {
            with(view) {
                findViewById<TextView>(R.id.tvTitle).text = orDefault(data?.name, "(无标题轨迹)")
                findViewById<TextView>(R.id.tvArea).visibility = View.GONE
                findViewById<TextView>(R.id.tvTrackType).text = data?.typeName
                findViewById<TextView>(R.id.tvViewCounts).run {
                    text = data?.downloads.toString()
                    applyTextStyle()
                }
                findViewById<TextView>(R.id.tvCommentCounts).run {
                    text = data?.commentCount.toString()
                    applyTextStyle()
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.itemview_recently_viewed_article_track
        }
    }

    /**
     * tvArea is set to visible explicitly, and a missing cityId becomes 0 before it is turned into
     * a region name.
     */
    inner class ArticleItem : ItemBase<TravelArticleInfo>(5) {
        override fun bindContent(view: View, data: TravelArticleInfo?, position: Int) {
            with(view) {
                val brief = data?.baseInfo
                findViewById<TextView>(R.id.tvTitle).text = orDefault(brief?.title, "(无标题帖子)")
                findViewById<TextView>(R.id.tvArea).text = (brief?.cityId ?: 0).getRegionName()
                findViewById<TextView>(R.id.tvArea).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTrackType).text = brief?.typeStr ?: ""
                findViewById<TextView>(R.id.tvViewCounts).text = (brief?.viewCount ?: 0).toString()
                findViewById<TextView>(R.id.tvCommentCounts).text = (brief?.replyCount ?: 0).toString()
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.itemview_recently_viewed_article_track
        }

    }

    /**
     * The header delegate needs nothing from the dialog, so it is a nested class rather than
     * inner; its records come from generateDateItem in the callback.
     */
    class DateItem : ItemViewDelegate<RecentlyViewedRecord> {
        override fun isForViewType(data: RecentlyViewedRecord?, position: Int): Boolean {
            return data != null && data.viewType == 0
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_recently_viewed_date
        }

        override fun convert(holder: ViewHolder?, data: RecentlyViewedRecord?, position: Int) {
            holder?.setText(R.id.tvDate, data?.date() ?: "")
        }

    }

    /**
     * The delegates are registered under keys 0 to 6, matching each record's viewType. A null
     * record maps to Int.MAX_VALUE, which has no delegate registered.
     */
    private val mAdapter by lazy {
        object : MultiItemTypeAdapter<RecentlyViewedRecord>(context, mutableListOf()) {
            init {
                addItemViewDelegate(0, DateItem())
                addItemViewDelegate(1, OutingItem(1))
                addItemViewDelegate(2, OutingItem(2))
                addItemViewDelegate(3, EventItem())
                addItemViewDelegate(4, DynamicItem())
                addItemViewDelegate(5, ArticleItem())
                addItemViewDelegate(6, TrackItem())
            }

            override fun getViewType(data: RecentlyViewedRecord?, position: Int): Int {
                return data?.viewType ?: Int.MAX_VALUE
            }
        }
    }

    /**
     * Runs on the UI thread once a page request finishes, whether it succeeded or failed.
     */
    private val loadCallback = object : HttpCallback<ArrayList<RecentlyViewedRecord?>?>() {
        override fun onAfterUIThread(data: ArrayList<RecentlyViewedRecord?>?, errorCode: Int, errorMsg: String?, exception: Exception?) {
            if (errorCode == 0) {
                // Records are added directly to the adapter's own list, and notifyDataSetChanged
                // is then triggered through refreshList.
                val oldData = mAdapter.datas
                if (!loadMore) {
                    oldData.clear()
                    previousCalendar.timeInMillis = 0
                }
                hasNextPage = (data?.size ?: 0) >= pageInfo.PageSize

                val tmp =  Calendar.getInstance()
                data?.run {
                    // Grouping example: records viewed on days A, A and B produce header A, r1,
                    // r2, header B, r3. Because previousCalendar persists across pages, a new page
                    // whose first record falls on the same day as the previous page's last record
                    // gets no new header.
                    for (item in data.filterNotNull()) {
                        tmp.timeInMillis = item.viewTime
                        if (!CalendarHelper.isSameDay(previousCalendar, tmp)) {
                            oldData.add(item.generateDateItem())
                        }
                        oldData.add(item)
                        previousCalendar.timeInMillis = item.viewTime
                    }
                }
                // A list that holds anything, even from earlier pages, is shown; an empty list
                // shows the empty text.
                refreshList(!oldData.isEmpty(), false)
            } else {
                // A failed append keeps the rows already shown; a failed reload switches to the
                // retry state.
                if (loadMore) {
                    --pageInfo.CurrPageIndex
                } else {
                    refreshList(false, true)
                }
                shortToast(orDefault(errorMsg, "错误码:${errorCode}"))
            }
            // The progress bar is hidden after both success and failure.
            findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        }
    }

    init {
        // The content must be inflated before any findViewById call in this block.
        inflateContent(R.layout.dialog_recently_view_history)
        findViewById<RecyclerView>(R.id.rvRecords).adapter = mAdapter
        // The lambdas read hasNextPage and call loadPage when they are invoked, not at setup, so
        // they always see the current state.
        findViewById<RecyclerView>(R.id.rvRecords).autoLoadMore(true, 5, { hasNextPage }, { loadPage(true) })

        loadPage(false)


        //清空按钮事件
        findViewById<TextView>(R.id.tvClear).setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // The guard relies on the dismiss listener below to allow the dialog to be opened
            // again.
            if (confirmDialog == null) {
                confirmDialog = MessageDialog.showTwoButtonDialog(context, "清空浏览记录", "将要清空所有的历史浏览记录,继续吗?", "不清空", "确定清空", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                    }

                    // The deletion runs from cancel(), while ok() is empty. The loading indicator
                    // shown here is dismissed in the callback whatever the outcome, and on success
                    // the local list is cleared and the empty state shown.
                    override fun cancel() {
                        context.showLoading("")
                        FavoriteProxy.deleteRecentlyViewed(object : HttpCallback<Int?>() {
                            override fun onAfterUIThread(integer: Int?, errorCode: Int, errorMsg: String?, exception: Exception?) {
                                dismissLoading(context)
                                if (errorCode == 0) {
                                    shortToast("清空完成")
                                    mAdapter.datas.clear()
                                    refreshList(false, false)
                                } else {
                                    shortToast(errorMsg)
                                }
                            }

                        })
                    }
                }).apply {
                    // Resetting the field on dismiss lets the next tap create a fresh dialog.
                    setOnDismissListener {
                        confirmDialog = null
                    }
                }
            }
        }
    }

    /**
     * Chooses one of three states: the list is shown (shouldDataDisplay), the failed text acts as
     * a retry button, or a plain empty message is shown. The click listener is replaced on every
     * call, so a retry handler does not stay on the plain empty message.
     */
    private fun refreshList(shouldDataDisplay: Boolean, isLoadFailed: Boolean) {
        if (shouldDataDisplay) {
            findViewById<TextView>(R.id.tvEmpty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvRecords).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvClear).visibility = View.VISIBLE
            mAdapter.notifyDataSetChanged()
        } else {
            if (isLoadFailed) {
                findViewById<TextView>(R.id.tvEmpty).run {
                    text = "数据加载失败,请点击重试!"
                    setOnClickListener {
                        ButtonUtils.avoidClickRepeatly(it)
                        // Retry performs a full reload from page 1, which also shows the progress
                        // bar again.
                        loadPage(false)
                    }
                }
            } else {
                findViewById<TextView>(R.id.tvEmpty).run {
                    text = "暂时还没有浏览记录哦"
                    setOnClickListener { shortToast(this@RecentlyViewHistoryDialog.findViewById<TextView>(R.id.tvEmpty).text.toString()) }
                }
            }
            findViewById<TextView>(R.id.tvEmpty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvRecords).visibility = View.GONE
            findViewById<TextView>(R.id.tvClear).visibility = View.GONE
        }
    }
}
