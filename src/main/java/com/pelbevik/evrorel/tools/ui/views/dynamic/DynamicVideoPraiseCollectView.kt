/*
 * A RelativeLayout that shows the users linked to one dynamic, fetched page by page through
 * DynamicApi.getDynamicUsers with operateType passed along. loadData either restarts from the
 * first page or requests the next one, and the shared callback appends each page to mDatas, which
 * the inner adapter reads, then updates hasMore, the page cursor and the footer. Scrolling near
 * the end, the footer's reload action, the reload text and a matching EventBus event all lead back
 * to loadData. The view receives events only while it is attached to a window.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic

import app.util.NetworkUtils
import com.zhy.adapter.recyclerview.base.ViewHolder
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.SimpleUserData
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.nullToDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.views.OutingFootView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.fragment_dynamic_video_extend_info.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicVideoPraiseCollectView constructor(context: Context,
                                                attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The wrapper adds the footer row below the adapter's rows, so refreshes go through
     * notifyDataSetChanged on the wrapper.
     */
    private val headerAndFooterWrapper by lazy { MVCHeaderAndFooterWrapper<SimpleUserData>(PraiseUserAdapter(context)) }
    private val pageInfo by lazy { PageInfo.DEFAULT() }
    /**
     * This backing list is shared with PraiseUserAdapter; it is cleared on a refresh and appended
     * to on each non-empty page.
     */
    private val mDatas by lazy { arrayListOf<SimpleUserData>() }
    /**
     * One callback instance serves every request, both first-page and next-page loads.
     */
    private val callback by lazy {
        object : HttpCallback<PageData<SimpleUserData>>() {
            override fun onAfterUIThread(data: PageData<SimpleUserData>?, errorCode: Int, msg: String?, e: Exception?) {
                context.dismissLoading()
                // The flag is cleared before any branch runs, so every outcome, success or
                // failure, allows the next loadData call.
                loading = false
                rvPraiseUserInfo?.visibility = View.VISIBLE
                if (errorCode == 0) {
                    var totalCount = data?.totalCount.orZero()
                    var t: Collection<SimpleUserData>? = data?.pageDatas
                    if (data != null && t != null && !t.isEmpty()) {
                        footView?.hide()
                        rlEmpty.visibility = View.GONE
                        mDatas.addAll(t)
                        // Example with totalCount 25 and pages of 10: after the second page size
                        // 20 < 25, so the cursor advances; after the third, 25 >= 25 ends paging.
                        // A missing totalCount becomes 0, so any non-empty page then ends paging.
                        if (mDatas.size >= totalCount) {
                            footView?.showNoMore("暂时没有更多了")
                            hasMore = false
                        } else {
                            hasMore = true
                            pageInfo.nextPage()
                        }
                    } else {
                        // An empty page ends paging; showState(2) shows the empty tip only while
                        // the cursor is on the first page, otherwise a no-more footer.
                        hasMore = false
                        showState(2)
                    }
                } else {
                    // On failure nextPage is not called and hasMore stays true, so a later scroll
                    // or footer reload requests the same page again.
                    hasMore = true
                    showState(3, msg)
                }
                headerAndFooterWrapper.notifyDataSetChanged()
            }
        }
    }

    private var operateType: Int = 0
    private var loading: Boolean = false
    private var footView: OutingFootView? = null
    var dynamicId: Long = 0
    private var hasMore: Boolean = true
    var rvPraiseUserInfo: RecyclerView? = null

    /**
     * Binding here starts the first-page load while the view is being constructed.
     */
    constructor(context: Context, dynamicId: Long, operateType: Int) : this(context) {
        this.dynamicId = dynamicId
        bindDynamic(dynamicId, operateType)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_dynamic_video_extend_info, this, true)
        // The list must be assigned before initView, which configures it.
        rvPraiseUserInfo = findViewById(R.id.rvPraiseUserInfo) as RecyclerView?
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDynamicPraiseCommentChanged) {
        // Only type 0 events for this same dynamic trigger a refresh, which restarts from the
        // first page.
        if (event.type == 0 && event.dynamicId == dynamicId) {
            loadData()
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

    private fun initView() {
        var context = context
        val layoutManager = LinearLayoutManager(context)
        rvPraiseUserInfo?.layoutManager = layoutManager
        rvPraiseUserInfo?.adapter = headerAndFooterWrapper
        rvPraiseUserInfo?.addItemDecoration(DividerItemDecoration(context))
        footView = OutingFootView(context!!)
        footView?.setOnReloadListener { loadData(true) }
        headerAndFooterWrapper.addFootView(footView)
        rvPraiseUserInfo?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val itemCount = layoutManager.itemCount
                // layoutManager.itemCount counts the wrapper's rows, footer included. With no more
                // rows than one page, scrolling never loads more; otherwise the next page is
                // requested once the last visible position is within 5 of the end, e.g. position
                // 16 or higher with 21 rows.
                val lastItemVisible = if (itemCount <= pageInfo.PageSize) {//当数据项小于分页数时
                    false
                } else {
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    lastVisibleItemPosition >= itemCount - 5
                }
                // Repeated scroll callbacks are absorbed by the loading check in loadData, so only
                // one request is in flight.
                if (lastItemVisible && hasMore) {
                    loadData(true)
                }
            }
        })
        rvPraiseUserInfo?.visibility = View.VISIBLE
        rlEmpty.visibility = View.GONE
        val reloadView = tvReaload
        reloadView.setOnClickListener {
            // This loading indicator is dismissed by the callback, or by the offline branch of
            // loadData.
            reloadView.context?.showLoading("")
            loadData()
        }
    }

    fun loadData(reload: Boolean = false) {
        if (NetworkUtils.isNetworkAvailable()) {
            // A refresh (reload == false) starts over from the first page even when no more pages were left
            if (loading || (reload && !hasMore)) {
                return
            }
            // The flag is set before the request and cleared only in the callback.
            loading = true
            footView?.showLoading()
            // A refresh empties the list and resets the cursor before the request, so the first
            // page replaces the old rows instead of adding to them.
            if (!reload) {
                mDatas.clear()
                pageInfo.firstPage()
            }
            if (hasMore || !reload) {
                DynamicApi.getDynamicUsers(context, dynamicId, pageInfo, operateType, callback)
            }
        } else {
            // Offline, no request is made and the loading flag is left untouched.
            context?.dismissLoading()
            showState(1)
        }
    }

    fun bindDynamic(dynamicId: Long, operateType: Int) {
        this.dynamicId = dynamicId
        this.operateType = operateType
        loadData()
    }


    private fun showState(errorCode: Int, errorMsg: String? = null) {
        // Full-screen states appear only for the first page; for later pages the footer reports
        // the state, so rows already loaded stay visible.
        if (pageInfo.isFirstPage) {
            rvPraiseUserInfo?.visibility = View.GONE
            rlEmpty.visibility = View.VISIBLE
            // Codes: 1 offline, 2 no data, 3 request failure; the reload text is offered for 1 and
            // 3 only.
            tvEmpty.text = when (errorCode) {
                1 -> {
                    tvReaload.visibility = View.VISIBLE
                    resources.getText(R.string.network_anomaly)
                }
                2 -> {
                    tvReaload.visibility = View.GONE
                    emptyTip
                }
                3 -> {
                    tvReaload.visibility = View.VISIBLE
                    resources.getText(R.string.web_load_fail_tip)
                }
                else -> ""
            }
        } else {
            rlEmpty.visibility = View.GONE
            when (errorCode) {
                1 -> footView?.showLoadFail()
                2 -> footView?.showNoMore("暂时没有更多了")
                3 -> {
                    // This toast shows the callback's message, or a fixed default text when that
                    // message is null.
                    shortToast(errorMsg.nullToDefault("加载失败了"))
                    footView?.showLoadFail(resources.getText(R.string.web_load_fail_tip).toString())
                }
                else -> {
                }
            }
        }
    }

    val emptyTip: String
        get() = when (operateType) {
            0 -> "当前视频暂无用户点赞"
            1 -> "当前视频暂无用户收藏"
            else -> "暂无数据！"
        }

    /**
     * It is declared inner so that it can hand the outer view's mDatas to the base adapter as its
     * data list.
     */
    inner class PraiseUserAdapter(context: Context) : BaseListAdapter<SimpleUserData>(context, R.layout.itemview_dynamic_praise_user, mDatas) {

        override fun convert(holder: ViewHolder?, data: SimpleUserData?, position: Int) {
            if (data != null) {
                val view = holder?.getView<android.view.View>(R.id.vDynamicPraiseUser) as DynamicPraiseOrCollectionUserItemView?
                view?.setData(data)
                view?.setOnClickListener {
                    // A click opens the profile only when both nested user objects are present;
                    // otherwise it does nothing.
                    if (data.simpleUserInfoExt != null && data.simpleUserInfoExt?.simpleUserInfo != null) {
                        OtherUserInfoActivity.start(view.context, data.simpleUserInfoExt!!.simpleUserInfo!!.userId)
                    }
                }
            }
        }
    }
}
