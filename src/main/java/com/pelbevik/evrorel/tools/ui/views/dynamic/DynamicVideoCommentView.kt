/*
 * A RelativeLayout that shows a paged list of comments for one dynamic item, together with a
 * comment input box. setData stores the item id and starts a refresh. loadPage requests a page
 * through DynamicApi using the shared pageInfo and callback. The callback appends the results to
 * mDatas, which CommentAdapter reads, and updates the footer or empty view through showStatus. The
 * loading and pendingRefresh flags allow only one request at a time, and a refresh asked for
 * during a load runs after that load's response. EventBus events, received only while the view is
 * attached, either reload the list or bind the input to reply to a tapped comment.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.NetworkUtils
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.textOrDefault
import com.pelbevik.evrorel.tools.list.itemview.DynamicCommentItemView
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.ui.views.CommentInputView
import com.pelbevik.evrorel.tools.ui.views.OutingFootView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.fragment_dynamic_video_extend_comment_info.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <视频扩展评论列表集合>
 */
class DynamicVideoCommentView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Wraps CommentAdapter so that footView can be appended. It is first created in initView,
     * which runs from init.
     */
    private val headerAndFooterWrapper: MVCHeaderAndFooterWrapper<DynamicCommentInfo> by lazy {
        MVCHeaderAndFooterWrapper(
            CommentAdapter(
                context
            )
        )
    }
    /**
     * The same list instance is handed to CommentAdapter, so changing it and then notifying the
     * wrapper is how the displayed rows change.
     */
    private val mDatas: ArrayList<DynamicCommentInfo> by lazy { ArrayList<DynamicCommentInfo>() }
    /**
     * Page cursor. firstPage is called on each refresh, and nextPage only after a page arrives
     * with more comments left. showStatus checks isFirstPage to choose between the full-screen
     * empty view and the footer.
     */
    private val pageInfo: PageInfo by lazy { PageInfo.DEFAULT() }
    private var canLoadMore = true
    private var loading = false
    private var pendingRefresh = false
    private var footView: OutingFootView? = null
    var rvComment: RecyclerView? = null
    private var dynamicId: Long = 0
    private var lastCommentId: Long = 0
    /**
     * One callback instance serves every request. It runs on the UI thread, so it can touch views
     * and the flags directly.
     */
    private val callback by lazy {
        object : HttpCallback<PageData<DynamicCommentInfo>>() {
            override fun onAfterUIThread(data: PageData<DynamicCommentInfo>?, errorCode: Int, msg: String?, e: Exception?) {
                context.dismissLoading()
                loading = false
                // A refresh was requested while this request was running, so this response is
                // dropped. loading was cleared just above, which lets this loadPage call actually
                // send the request instead of deferring again.
                if (pendingRefresh) {
                    pendingRefresh = false
                    loadPage(false)
                    return
                }
                rvComment?.visibility = View.VISIBLE
                if (errorCode == 0) {
                    val total = data?.totalCount.orZero()
                    val listData = data?.pageDatas
                    if (null != data && null != listData && !listData.isEmpty()) {
                        footView?.hide()
                        rlEmpty.visibility = View.GONE
                        mDatas.addAll(listData)
                        // For example, with total 25, pages of 10 and 10 leave 20 < 25, so the
                        // cursor advances and paging continues. A further page of 5 makes 25 >= 25
                        // and paging stops.
                        canLoadMore = if (mDatas.size >= total) {
                            footView?.showNoMore("暂时没有更多了")
                            false
                        } else {
                            pageInfo.nextPage()
                            true
                        }
                    } else {
                        // A null or empty page ends paging. On the first page this shows the "no
                        // comments" panel; on later pages it shows the "no more" footer.
                        canLoadMore = false
                        showStatus(2, null)
                    }
                } else {
                    // After an error, paging stays enabled and the cursor is not advanced, so
                    // scrolling or the footer reload retries the same page.
                    canLoadMore = true
                    showStatus(3, msg)
                }
                headerAndFooterWrapper.notifyDataSetChanged()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to attachment, so a detached view receives no events.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCommentDelete) {
        if (event.dataId == dynamicId) {
            loadPage(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventFoundViewHairComment) {
        // Only events tagged with view type 5 are handled. That is the type CommentAdapter assigns
        // to its item views.
        if (event.currentViewType != 5) {
            return
        }
        if (event.info != null) {
            // lastCommentId must be set before showReplyTo, which passes it to the input.
            lastCommentId = (event.info!!.commentInfo.commentId)
            showReplyTo(event.info!!)
        }
    }

    fun setData(dynamicId: Long) {
        this.dynamicId = dynamicId
        vCommentInput.setDynamicId(dynamicId)
        // Called with no argument, so this is a refresh from the first page.
        loadPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDynamicPraiseCommentChanged) {
        if (event.type == 1) {
            if (event.dynamicId == dynamicId) {
                loadPage(false)
            }
        }
    }

    init {
        // The layout is inflated with attachToRoot true before initView, because initView uses the
        // inflated children rlEmpty, tvReaload and vCommentInput.
        LayoutInflater.from(context).inflate(R.layout.fragment_dynamic_video_extend_comment_info, this, true)
        rvComment = findViewById(R.id.rvComment)
        initView()
    }

    /**
     * 初始化页面信息
     */
    private fun initView() {
        val layoutManager = LinearLayoutManager(context)
        rvComment?.layoutManager = layoutManager
        rvComment?.adapter = headerAndFooterWrapper
        rvComment?.addItemDecoration(DividerItemDecoration(context))
        footView = OutingFootView(context!!)
        footView?.setOnReloadListener {
            loadPage(true)
        }
        headerAndFooterWrapper.addFootView(footView)
        rvComment?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val totalItemCount = layoutManager.itemCount
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // Loads ahead when the last visible position is within 5 of the end. itemCount
                // includes the footer. For example, 20 comments plus the footer give 21 items, so
                // loading triggers once position 16 is visible. Repeated scroll calls are absorbed
                // by the loading check in loadPage.
                if (lastVisiblePosition >= totalItemCount - 5 && canLoadMore) {
                    loadPage(true)
                }

            }
        })

        rvComment?.visibility = View.VISIBLE
        rlEmpty.visibility = View.GONE
        tvReaload.setOnClickListener(ReloadClickListener(tvReaload, this))
        vCommentInput.clickHide = false
    }

    /**
     * loadMore false clears the list and reloads from the first page. loadMore true fetches the
     * page pageInfo currently points at.
     */
    fun loadPage(loadMore: Boolean = false) {
        if (NetworkUtils.isUseable()) {
            // While a request is running, a load-more is dropped and a refresh is deferred through
            // pendingRefresh.
            if (loading) {
                if (!loadMore) {
                    pendingRefresh = true
                }
                return
            }
            loading = true
            footView?.showLoading()
            // The list is cleared before the request, so the callback's addAll starts from an
            // empty list.
            if (!loadMore) {
                mDatas.clear()
                headerAndFooterWrapper.notifyDataSetChanged()
                pageInfo.firstPage()
            }
            // A refresh always sends a request. A load-more sends one only while canLoadMore is
            // true.
            if (canLoadMore || !loadMore) {
                DynamicApi.getDynamicComments(this, dynamicId, pageInfo, callback)
            }
        } else {
            // With no usable network, any loading dialog is dismissed and status 1 is shown.
            context?.dismissLoading()
            showStatus(1, null)
        }
    }

    /**
     * 页面展示异常状态
     * @param status 状态值：1网络异常，2加载完毕，3加载失败
     * @param msg 提示信息
     */
    private fun showStatus(status: Int, msg: String?) {
        // On the first page the whole list is replaced by the empty panel. On later pages only the
        // footer changes, so comments already loaded stay visible.
        if (pageInfo.isFirstPage()) {
            rvComment?.visibility = View.GONE
            rlEmpty.visibility = View.VISIBLE
            when (status) {
                1 -> {
                    tvReaload.visibility = View.VISIBLE
                    tvEmpty.text = resources.getText(R.string.network_anomaly)
                }
                2 -> {
                    tvReaload.visibility = View.GONE
                    tvEmpty.text = "当前视频暂无评论信息"
                }
                3 -> {
                    tvReaload.visibility = View.VISIBLE
                    tvEmpty.text = resources.getText(R.string.web_load_fail_tip)
                }
                else -> {
                    // Any other status value leaves tvEmpty blank.
                    tvEmpty.text = ""
                }
            }
        } else {
            rlEmpty.visibility = View.GONE
            when (status) {
                1 -> {
                    footView?.showLoadFail()
                }
                2 -> {
                    footView?.showNoMore("暂时没有更多了")
                }
                3 -> {
                    // Shows a toast built from msg, with "加载失败了" passed to textOrDefault as the
                    // fallback, and sets the footer to its failure state.
                    shortToast((msg.textOrDefault("加载失败了")))
                    footView?.showLoadFail(resources.getText(R.string.web_load_fail_tip).toString())
                }
            }
        }
    }

    /**
     * 显示评论视图
     * @param clickItemInfo item条目信息
     */
    private fun showReplyTo(clickItemInfo: DynamicCommentInfo) {
        var commentUser = clickItemInfo.commentUser
        // Binds the input to the item, the tapped comment's id, and that comment author's id and
        // nickname.
        vCommentInput.bind(dynamicId, lastCommentId, commentUser.userId, 0, commentUser.nickName)
    }

    /**
     * Shows a loading dialog and then runs a refresh. The dialog is dismissed either in the
     * callback or in the no-network branch of loadPage.
     */
    class ReloadClickListener(private val reloadView: View, private val owner: DynamicVideoCommentView) : View.OnClickListener {
        override fun onClick(v: View?) {
            reloadView.context?.showLoading("")
            owner.loadPage()
        }

    }

    /**
     * 帖子评论列表适配器
     */
    private inner class CommentAdapter(context: Context) : BaseListAdapter<DynamicCommentInfo>(context, R.layout.itemview_dynamic_comment, mDatas) {

        /**
         * Each row receives dynamicId and view type 5, the same type the EventFoundViewHairComment
         * handler accepts.
         */
        override fun convert(holder: ViewHolder?, info: DynamicCommentInfo?, position: Int) {
            if (info != null) {
                val vDynamicComment = holder?.getView(R.id.vDynamicComment) as DynamicCommentItemView?
                vDynamicComment?.setData(info, 0, dynamicId)
                vDynamicComment?.setCurrentViewType(5)
            }
        }
    }

}
