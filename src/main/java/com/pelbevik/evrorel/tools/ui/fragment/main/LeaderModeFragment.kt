/*
 * Shows a leader's home screen: a two-column grid of outings not yet claimed, loaded page by page
 * from the server, under a header with the leader's info and authentication state. onLazyLoad
 * wires the contact buttons and calls loadLeaderExtInfo, which fills the headers from
 * LeaderAuthCache or shows a loading dialog and waits for EventLeaderExtReqed. loadAuthentications
 * stores guideAuthentications, and isAuthRevoked reads it so that fetchPage hands back empty
 * pages. Three paths refresh the list, and all share lastRefreshTime so a refresh runs at most
 * once per 60 seconds. The flags leaderInfoLoaded and dataRefreshed let onVisibilityChanged retry
 * whatever step has not yet succeeded.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.shizhefei.mvc.MVCHelper
import app.util.NetworkUtils
import android.content.Context
import androidx.core.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelbevik.android.entity.input.GuideAuthentications
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventAuthApplyResult
import com.pelbevik.evrorel.domain.events.EventLeaderExtReqed
import com.pelbevik.evrorel.domain.events.EventLeaderInfoChanged
import com.pelbevik.evrorel.domain.events.EventWithdrawsCashSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.account.session.user.LeaderAuthCache
import com.pelbevik.evrorel.tools.business.models.chat.Chat
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.getBriefTimeText
import com.pelbevik.evrorel.tools.extensions.loadPic
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.StatusViewFactory
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GuideAuthenticationDialog
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderAuthApplyActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.fragment_leader_mode.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeaderModeFragment : LazyLoadFragment() {

    /**
     * True once leader info came from the cache or a successful EventLeaderExtReqed; while false,
     * onVisibilityChanged calls loadLeaderExtInfo again.
     */
    private var leaderInfoLoaded = false
    /**
     * Set only when a throttled refresh actually ran; while false, onVisibilityChanged tries one
     * more refresh.
     */
    private var dataRefreshed = false

    /**
     * Set true while waiting for EventLeaderExtReqed after a cache miss, and cleared when that
     * event arrives.
     */
    private var loadingLeaderInfo = false

    /**
     * 空列表视图中的头部
     */
    private var headerView: LeaderModeFragmentHeader? = null

    /**
     * Header placed above the grid items. headerView is a second copy inside the empty view, so
     * every update is sent to both.
     */
    private val header by lazy {
        LeaderModeFragmentHeader(attachedActivity)
    }

    /**
     * First access builds the whole list: a two-column grid with the empty view, a load-more view
     * and the paged data source. ClaimListAdapter is wrapped in a DelegatingListAdapter that
     * carries the header. Because it is lazy, whichever call first touches recyclerView does this
     * setup.
     */
    private val recyclerView by lazy {
        (trv as EvrorelRecyclerView<List<OutingBriefInfo>>).apply {
            setGridLayout(2, EmptyViewProvider(), MVCHelper.loadViewFactory.madeLoadMoreView())
            val listAdapter = ClaimListAdapter(this@LeaderModeFragment.context, datas)
            adapter?.setDataSource(dataSource)
            val dlAdapter = object : DelegatingListAdapter<OutingBriefInfo>(listAdapter) {
                // Emptiness is taken from the item adapter alone, so the added header is not
                // counted as content.
                override fun isEmpty() = listAdapter.isEmpty
            }.apply {
                addHeaderView(this@LeaderModeFragment.header)
            }
            adapter?.setAdapter(dlAdapter)
        }
    }

    private val dataSource by lazy {
        object : HttpPagedDataSource<OutingBriefInfo>() {
            /**
             * Each request asks for 20 outings.
             */
            override fun getPageSize() = 20.toShort()

            /**
             * No caching: this returns null and saveToCache does nothing, so every page comes from
             * the network.
             */
            override fun loadFromCache(): MutableList<OutingBriefInfo>? {
                return null
            }

            override fun fetchPage(pageInfo: PageInfo, listener: HttpCallback<PageData<OutingBriefInfo>>) {
                OutingApi.getNotClaimedBusiOutings(pageInfo, object : HttpCallback<PageData<OutingBriefInfo>?>() {
                    override fun onAfterUIThread(data: PageData<OutingBriefInfo>?, errorCode: Int, msg: String?, extObj: Exception?) {
                        // When the authorization is revoked, an empty PageData replaces the server
                        // data, so the grid falls back to the empty view with the revoked tip. The
                        // error code and message are still passed on unchanged.
                        var rs = if (isAuthRevoked) {
                            PageData<OutingBriefInfo>(arrayListOf())
                        } else {
                            data
                        }
                        listener.onAfterUIThread(rs, errorCode, msg, extObj)
                    }
                })
            }

            override fun saveToCache(datas: MutableList<OutingBriefInfo>?) {

            }

        }
    }

    private val datas by lazy {
        arrayListOf<OutingBriefInfo>()
    }

    var guideAuthentications: GuideAuthentications? = null

    /**
     * Fetches the current user's authentication state and stores it, even when it is null, which
     * clears isAuthRevoked. Both headers are updated only for a non-null result. The list is then
     * refreshed without the 60-second throttle, so a new revoked state empties the grid at once
     * through fetchPage.
     */
    private fun loadAuthentications() {
        LeaderProxy.fetchAuthenticationStatus(BusinessConst.getUserId(), object : HttpCallback<GuideAuthentications?>() {
            override fun onAfterUIThread(authentications: GuideAuthentications?, errorCode: Int, msg: String?, extObj: Exception?) {
                guideAuthentications = authentications

                if (authentications != null) {
                    header.updateModifyAuthInfoView(authentications)
                    headerView?.updateModifyAuthInfoView(authentications)
                }

                recyclerView.adapter?.refresh()
            }
        })
    }

    /**
     * 当前用户的领队认证是否已被撤销
     */
    private val isAuthRevoked get() = guideAuthentications?.guideAuthentication?.stateExt == 5

    /**
     * Starts at 0, so the first throttled check always passes. For example, a refresh at time t
     * blocks another at t+30s, but one at t+61s runs.
     */
    private var lastRefreshTime = 0L


    /**
     * On a cache hit, both headers are filled and the list may be refreshed. On a miss, a loading
     * dialog is shown and the user's basic info is used as a placeholder; that dialog is dismissed
     * in onEventLeaderExtReqed. Authentication state is fetched in either case.
     */
    private fun loadLeaderExtInfo() {
        val result = LeaderAuthCache.fetchResult()
        if (result != null) {
            header.setLeaderExtInfo(result)
            headerView?.setLeaderExtInfo(result)

            // Refreshes only when the network is usable and more than 60 000 ms have passed since
            // the last refresh.
            if (NetworkUtils.isUseable() && System.currentTimeMillis() - lastRefreshTime > 60 * 1000) {
                lastRefreshTime = System.currentTimeMillis()
                recyclerView.adapter?.refresh()
                dataRefreshed = true
            }
            leaderInfoLoaded = true
        } else {
            context?.showLoading("数据读取中")
            loadingLeaderInfo = true
            leaderInfoLoaded = false
            header.setUserInfo(AuthManager.getInstance().authInfo)
            headerView?.setUserInfo(AuthManager.getInstance().authInfo)
        }
        loadAuthentications()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_leader_mode
    }


    override fun onLazyLoad() {
        // Opens a chat with the contact user from the cached leader result, or shows a toast when
        // the cache or its contact is missing.
        btnOnlineConsulting.setOnClickListener {
            LeaderAuthCache
                    .fetchResult()
                    ?.contactUser?.let {
                //跳转聊天
                ChatActivity.start(attachedActivity, Chat(0,
                        it.userId,
                        it.nickName,
                        it.picId
                ))
            } ?: shortToast("未获取到客服信息")
        }

        // The action sheet always lists the first phone number and adds the second when there is
        // more than one. show() is called in each branch, after the last item is added.
        btnContact.setOnClickListener {
            LeaderAuthCache
                    .fetchResult()
                    ?.getContactPhone()?.let { phones ->
                //显示拨打电话对话窗口
                ActionSheetDialog(attachedActivity)
                        .buildView()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(phones[0], ActionSheetDialog.SheetItemColor.Green) {
                            IntentUtil.makePhoneCall(attachedActivity, phones[0])
                        }
                        .apply {
                            if (phones.size > 1) {
                                addSheetItem(phones[1], ActionSheetDialog.SheetItemColor.Green) {
                                    IntentUtil.makePhoneCall(attachedActivity, phones[1])
                                }
                                        .show()
                            } else {
                                show()
                            }
                        }
            } ?: shortToast("未获取到联系电话")
        }
        loadLeaderExtInfo()
    }


    /**
     * Checks that the view was created and loaded first, because reading recyclerView before that
     * would run its lazy setup just to destroy it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isViewCreated() && isDataLoaded()) {
            recyclerView.adapter?.destory()
        }
    }

    /**
     * Shows a loading dialog, then reloads both the authentication state and the cached leader
     * result after an application result.
     */
    @Subscribe
    fun onEventAuthApplyResult(event: EventAuthApplyResult) {
        context?.showLoading("")
        loadAuthentications()
        LeaderAuthCache.reload()
    }

    /**
     * 当前领队扩展信息请求结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLeaderExtReqed(event: EventLeaderExtReqed) {
        // Closes the dialog opened by loadLeaderExtInfo or onEventAuthApplyResult.
        context?.dismissLoading()

        event.info?.let {
            header.setLeaderExtInfo(it)
            headerView?.setLeaderExtInfo(it)
        } ?: let {
            header.setUserInfo(AuthManager.getInstance().authInfo)
            headerView?.setUserInfo(AuthManager.getInstance().authInfo)
        }

        // Follows the request's success, so a failure leaves leaderInfoLoaded false and the next
        // visible call retries.
        leaderInfoLoaded = event.isSuccess()
        loadingLeaderInfo = false

        //加载完信息，再刷新可领活动
        if (NetworkUtils.isUseable() && System.currentTimeMillis() - lastRefreshTime > 60 * 1000) {
            lastRefreshTime = System.currentTimeMillis()
            recyclerView.adapter?.refresh()
            dataRefreshed = true
        }
    }

    @Subscribe
    fun onEventMainThread(event: EventLeaderInfoChanged) {
        // Only after the lazy load, since loadLeaderExtInfo touches the headers and the list.
        if (isDataLoaded()) {
            //领队信息发生变化，重新加载领队信息
            loadLeaderExtInfo()
        }
    }

    @Subscribe
    fun onEventMainThread(event: EventWithdrawsCashSuccess) {
        // Reloads the cached leader result only; no view is updated directly here.
        LeaderAuthCache.reload()
    }

    /**
     * Each time the fragment becomes visible after loading, it either retries the leader info or,
     * if the info is loaded but no refresh has run yet, tries one throttled refresh.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (isDataLoaded() && visible) {
            if (!leaderInfoLoaded) {
                //加载领队信息
                loadLeaderExtInfo()
            } else if (!dataRefreshed) {
                //任然没有自动刷新，再自动刷新一次
                if (NetworkUtils.isUseable() && System.currentTimeMillis() - lastRefreshTime > 60 * 1000) {
                    lastRefreshTime = System.currentTimeMillis()
                    recyclerView.adapter?.refresh()
                    dataRefreshed = true
                }
            }

            // Both headers redraw their leader info on every visible change, whichever branch
            // above ran.
            headerView?.refreshLeaderInfo()
            header.refreshLeaderInfo()
        }
    }

    /**
     * Inflates the empty layout once and reuses it. On every showEmpty it rebinds headerView, its
     * header data and the tip that fits the current state.
     */
    inner class EmptyViewProvider : StatusViewFactory.EmptyStatusView() {

        override fun showEmpty() {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.view_empty_leader_claim_list, null).apply {
                    findViewById<View>(R.id.btnRefresh).setOnClickListener(retryListener)
                }
            }

            // This is where headerView first becomes non-null. Before this, updates to it in other
            // methods are skipped by the safe calls.
            headerView = emptyView.findViewById(R.id.viewHeader)

            val result = LeaderAuthCache.fetchResult()
            result?.let {
                headerView?.setLeaderExtInfo(it)
            } ?: let {
                headerView?.setUserInfo(AuthManager.getInstance().authInfo)
            }
            guideAuthentications?.let {
                header.updateModifyAuthInfoView(it)
                headerView?.updateModifyAuthInfoView(it)
            }

            val tvTip = emptyView.findViewById<TextView>(R.id.tvEmpty)
            val ivEmpty = emptyView.findViewById<ImageView>(R.id.ivEmpty)
            tvTip.movementMethod = LinkMovementMethod.getInstance()

            val extInfo = result?.info?.extInfo
            if (NetworkUtils.isUseable()) {
                //擅长区域是否为空
                val matchRegion = extInfo?.createGoodRegionListIfNeed()?.isEmpty() ?: false
                //擅长类型是否为空
                val matchType = extInfo?.createGoodTypeListIfNeed()?.isEmpty() ?: false

                // The tips are checked in order: a revoked leader comes first, then missing
                // regions or types, and otherwise a plain no-match message. When offline, only the
                // text changes and the image is left as it was.
                if (isAuthRevoked) {
                    ivEmpty.setImageResource(R.mipmap.icon_no_datas_system)
                    val tipStr = "您已被撤销领队资格，暂不能抢活动，如有疑问，请联系客服"
                    val spannableStr = SpannableString(tipStr)
                    spannableStr.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            //显示领队认证对话框
                            GuideAuthenticationDialog.show(context)
                        }

                        override fun updateDrawState(textPaint: TextPaint) {
                            super.updateDrawState(textPaint)
                            textPaint.color = ContextCompat.getColor(context, R.color.text_color_statement_green_1b)
                        }
                    }, spannableStr.length - 4, spannableStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tvTip.text = spannableStr
                } else if (matchRegion || matchType) {
                    ivEmpty.setImageResource(R.mipmap.no_datas_raise_hands)
                    ("完善认证信息" + "“擅长区域”、“擅长类型”即可认领平台活动赚佣金啦~").run {
                        val spannableStr = SpannableString(this)
                        spannableStr.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                //进入领队认证申请页
                                LeaderAuthApplyActivity.start(context, 0)
                            }

                            override fun updateDrawState(textPaint: TextPaint) {
                                super.updateDrawState(textPaint)
                                textPaint.color = ContextCompat.getColor(context, R.color.text_color_statement_green_1b)
                            }
                        }, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        tvTip.text = spannableStr
                    }
                } else {
                    ivEmpty.setImageResource(R.mipmap.icon_no_datas_system)
                    tvTip.text = "没找到与您擅长区域、擅长类型相匹配的活动"
                }
            } else {
                tvTip.text = "加载失败，请检查网络连接"
            }

            // Shows the prepared empty layout in place of the list.
            holder.showLayout(emptyView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class ClaimListAdapter(context: Context?, datas: MutableList<OutingBriefInfo>?)
        : MultiItemTypeAdapter<OutingBriefInfo>(context, datas) {
        init {
            addItemViewDelegate(0, LeftItem())
            addItemViewDelegate(1, RightItem())
        }

        /**
         * A null item gets Int.MAX_VALUE, which neither delegate claims. Otherwise the position's
         * parity picks the delegate: position 4 gives 0 (LeftItem) and position 5 gives 1
         * (RightItem), matching their isForViewType checks.
         */
        override fun getViewType(info: OutingBriefInfo?, position: Int): Int {
            info ?: return Int.MAX_VALUE
            return position % 2
        }
    }

    abstract inner class BaseItem : com.zhy.adapter.recyclerview.base.ItemViewDelegate<OutingBriefInfo> {
        /**
         * Returns early on a null item or holder. It binds the cover, time, title and a
         * "¥"-prefixed commission, then opens the outing detail with type 1 after the repeat-click
         * guard.
         */
        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, info: OutingBriefInfo?, position: Int) {
            info ?: return
            holder ?: return
            holder.loadPic(R.id.ivCover, info.outingCoverUrl(), R.mipmap.bg_outing_cover_small)
            holder.setText(R.id.tvTime, info.getBriefTimeText())
            holder.setText(R.id.tvTitle, info.outingName)
            holder.setText(R.id.tvCommission, "¥" + info.commission)
            holder.getConvertView().setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                BusinessOutingDetailActivity.start(holder.getConvertView(), info.outingId, type = 1)
            }
        }
    }

    inner class LeftItem : BaseItem() {
        override fun isForViewType(info: OutingBriefInfo?, position: Int): Boolean {
            // Even positions use the left-column layout.
            return position % 2 == 0
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_leader_qiang_business_left
        }
    }

    inner class RightItem : BaseItem() {
        override fun isForViewType(info: OutingBriefInfo?, position: Int): Boolean {
            // Odd positions use the right-column layout.
            return position % 2 == 1
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_leader_qiang_business_right
        }

    }

}
