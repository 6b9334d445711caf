/*
 * Shows a paged list of comments for one outing, with a footer that reports load state and doubles
 * as the load-more button. setDatas stores outingId and fetches the first page; each loadComments
 * result is appended to mDatas, the list the wrapped adapter reads. Pagination lives in the shared
 * pageInfo, which loadNextPage advances and loadComments steps back on failure. Long-pressing a
 * comment opens a popup whose actions (delete, copy, report) depend on whether the comment is the
 * user's own. An EventBus subscription, active only while attached, and a successful delete both
 * clear the list and reload from page 1.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.util.NetworkUtils
import app.util.StringFormatUtil
import app.toast.ToastManager
import com.pelbevik.android.entity.input.OutingCommentInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventOutingCommentChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.OutingCommentItemView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingCommentActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.utils.ClipboardUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.prompt.PopupList
import com.pelbevik.evrorel.tools.utils.prompt.PromptUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper
import kotlinx.android.synthetic.main.view_outing_comment_list.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OutingCommentListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * Last raw screen coordinates of a touch on any comment row, written by the touch listener and
     * read by the long-click handler to place the popup menu.
     */
    private var touchRawX = 0f
    private var touchRawY = 0f
    /** 约伴ID */
    var outingId: Long = 0
    private var commentNum = 0
    /**
     * Footer added once when the adapter is created; its reload action fetches the next page only
     * while the network is connected.
     */
    private val footView: OutingFootView by lazy {
        OutingFootView(context).apply {
            //设置加载更多监听
            setOnReloadListener {
                if (NetworkUtils.isConnected()) {
                    loadNextPage()
                }
            }
        }
    }
    private var firstLoad = true
    /**
     * Backing list shared with the inner adapter, so changes here show up only after a
     * notifyDataSetChanged call on mAdapter.
     */
    private val mDatas: ArrayList<OutingCommentInfo> by lazy {
        ArrayList<OutingCommentInfo>()
    }
    //分页信息
    private val pageInfo: PageInfo by lazy {
         PageInfo(1, 20)
    }
    /**
     * Wraps the row adapter so the footer is counted as one extra item after the comments, which
     * matters for the count arithmetic in loadComments.
     */
    private val mAdapter: HeaderAndFooterWrapper<com.pelbevik.android.entity.input.OutingCommentInfo> by lazy {
        HeaderAndFooterWrapper<OutingCommentInfo>(object : BaseListAdapter<com.pelbevik.android.entity.input.OutingCommentInfo>(context, R.layout.itemview_outing_detail_commentlist, mDatas) {

            @SuppressLint("ClickableViewAccessibility")
            override fun convert(helper: ViewHolder, item: com.pelbevik.android.entity.input.OutingCommentInfo?, pos: Int) {
                helper.getView<OutingCommentItemView>(R.id.vCommentItemView).let { vItemView ->
                    vItemView.setData(item)

                    //记录触摸位置，用于长按弹出菜单的定位
                    vItemView.setOnTouchListener { v, event ->
                        touchRawX = event.rawX
                        touchRawY = event.rawY
                        // Returning false leaves the touch unconsumed, so long-press detection
                        // still runs after the coordinates are saved.
                        false
                    }
                    vItemView.setOnLongClickListener {
                        var uid = item?.commentUser?.userId
                        var userId = StringFormatUtil.stringToLong(uid)
                        // The menu entries are chosen from the comment author's id, and the click
                        // handler below assumes the same order the ownership check implies.
                        var lists = PromptUtil.showMenuItemList(userId)
                        PopupList(vItemView.context).showPopupListWindow(vItemView, pos, touchRawX.toInt(), touchRawY.toInt(), lists, object : PopupList.PopupListListener {
                            override fun showPopupList(adapterView: View, contextView: View, contextPosition: Int): Boolean {
                                return true
                            }

                            override fun onPopupListClick(contextView: View, contextPosition: Int, position: Int) {
                                // Own comment: index 0 deletes and index 1 copies. Anyone else's
                                // comment: index 0 copies and index 1 reports.
                                var current = PromptUtil.isMyComment(userId)
                                if (current) {
                                    if (position == 0) {
                                        // A missing comment id is sent as 0 rather than skipping
                                        // the request.
                                        DynamicApi.deleteComment(null, 1, item?.commentinfo?.commentId ?: 0, outingId, object : HttpCallback<Long>() {
                                            override fun onAfterUIThread(data: Long?, errorCode: Int, error: String?, exception: Exception?) {
                                                if (errorCode == 0) {
                                                    // After a successful delete the list restarts from
                                                    // page 1 instead of removing a single row, so the
                                                    // counts and paging stay consistent with the server.
                                                    mDatas.clear()
                                                    mAdapter.notifyDataSetChanged()
                                                    pageInfo.CurrPageIndex = 1
                                                    loadComments()
                                                    ToastManager.showText("删除成功", false)
                                                } else {
                                                    ToastManager.showText("删除评论失败，请检查网络", false)
                                                }
                                            }
                                        })
                                    } else if (position == 1) {
                                        ClipboardUtil.copy(vItemView.getContent())
                                    }
                                } else {
                                    if (position == 0) {
                                        ClipboardUtil.copy(vItemView.getContent())
                                    } else if (position == 1) {
                                        // The report dialog falls back to user id 0 when the
                                        // comment has no author object.
                                        MessageDialog.showReportDialog(context, item?.commentinfo?.commentId ?: 0L,
                                                if (item?.commentUser != null) item.commentUser.userId.toLong() else 0L, 51)
                                    }
                                }
                            }
                        })
                        false
                    }
                }
            }
        }).apply {
            addFootView(footView)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_outing_comment_list, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        isClickable = false
        val layoutManager = LinearLayoutManager(context)
        // The adapter is attached here, which first creates the lazy adapter and its footer.
        rvComment.layoutManager = layoutManager
        rvComment.adapter = mAdapter
        rvComment.isNestedScrollingEnabled = false
        tvWriteComment.setOnClickListener {
            OutingCommentActivity.launch(context, outingId, 0)
        }
        ivWriteComment.setOnClickListener {
            OutingCommentActivity.launch(context, outingId, 0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * Only events for this view's outing trigger a count update and a full reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOutingCommentChanged) {
        if (event.outingId == outingId) {
            setComment(event.num)
            mDatas.clear()
            mAdapter.notifyDataSetChanged()
            pageInfo.CurrPageIndex = 1
            loadComments()
        }
    }

    /**
     * commentNum must be set before a page result arrives, because loadComments compares the
     * loaded count against it to decide whether more pages exist.
     */
    fun setComment(num: Int) {
        commentNum = num
        tvCommentWithCount.text = "评论（$num）"
    }

    /**
     * Must run before any load, since every request uses outingId.
     */
    fun setDatas(outingId: Long) {
        this.outingId = outingId
        firstLoad = false
        loadComments()
    }

    /**
     * Fetches the page currently held in pageInfo and appends it; callers reset CurrPageIndex and
     * clear mDatas first when they want a fresh list.
     */
    fun loadComments() {
        OutingProxy.reqOutingComments(outingId, 0, pageInfo, object : HttpCallback<PageData<com.pelbevik.android.entity.input.OutingCommentInfo>>() {
            override fun onAfterUIThread(data: PageData<com.pelbevik.android.entity.input.OutingCommentInfo>?, errorCode: Int, error: String?, exception: java.lang.Exception?) {
                if (errorCode == 0) {
                    if (data?.pageDatas?.isNotEmpty() == true) {
                        // The item count includes the footer, hence the minus 1. Example: 20 rows
                        // plus the footer gives 21, and 21 - 1 + 20 new = 40; with commentNum 45,
                        // 40 < 45 shows load more, while with commentNum 40 it shows no more.
                        firstLoad = mAdapter.getItemCount() - 1 + (data?.pageDatas?.size ?: 0) < commentNum
                        if (firstLoad) {
                            footView.showClickLoadMore()
                        } else {
                            footView.showNoMore()
                        }
                        // Rows are appended only after the footer state is chosen, because the
                        // check above uses the count from before this page.
                        mDatas.addAll(data?.pageDatas ?: emptyList())
                        mAdapter.notifyDataSetChanged()
                    } else {
                        // An empty page means the end of the list. The footer says there are no
                        // comments if nothing was ever loaded, or no more otherwise.
                        firstLoad = false
                        if (mDatas.isEmpty()) {
                            footView.showNoComments()
                        } else {
                            footView.showNoMore()
                        }
                    }
                } else {
                    // On failure the footer offers a retry, and the page index is stepped back so
                    // the retry requests the same page that failed.
                    firstLoad = true
                    footView.showLoadFail()
                    // Example: a failed request for page 3 leaves CurrPageIndex at 2, and the next
                    // loadNextPage moves it back to 3.
                    if (pageInfo.CurrPageIndex.toShort() > 1) {
                        pageInfo.CurrPageIndex--
                    } else {
                        pageInfo.CurrPageIndex = 1
                    }
                }
            }
        })
    }

    /**
     * Offline, only the failure footer is shown and no request is made.
     */
    fun loadNextPage() {
        if (NetworkUtils.isConnected()) {
            // With no rows loaded the index is not advanced, so the request fetches the current
            // page again, normally page 1.
            if (mDatas.isNotEmpty()) {
                pageInfo.nextPage()
            }
            footView.showLoading()
            loadComments()
        } else {
            footView.showLoadFail()
        }
    }

}
