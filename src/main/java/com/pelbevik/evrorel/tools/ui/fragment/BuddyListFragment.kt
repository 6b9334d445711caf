/*
 * Shows one user's buddy activities as a paged list: either the ones they created (type 0) or the
 * ones they joined (type 1), chosen by type and ownerId. onCreateView finds the recycler view,
 * onViewCreated wires in BuddyListDataSource and BuddyAdapter, and onLazyLoad triggers the first
 * fetch. Pages of 20 come from BuddyActivityProxy. The adapter shows owner-only controls whose
 * confirm dialog calls closeBuddyActivity or quitBuddyActivity, and those update the rows in
 * place. type and ownerId must be set through newInstance or initData before loading, because both
 * fetchPage and convert read them every time. Outing events received between onStart and onStop
 * reload the whole list.
 */
package com.pelbevik.evrorel.tools.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat

import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.BuddyActivityDto
import com.pelbevik.evrorel.domain.events.EventAppraiseOutingSuccess
import com.pelbevik.evrorel.domain.events.EventOutingChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.gotoFindABuddyDetailActivity
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.activity.outings.FindABuddyMemberListActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.setImageId
import com.evrorel.common.region.RegionManager
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.DensityUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.LinkedList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

class BuddyListFragment : LazyLoadFragment() {
    private lateinit var recyclerView: EvrorelRecyclerView<BuddyActivityDto>
    /**
     * 0 or 1; it picks both the server list and the row controls, and is read at each fetch and
     * bind, so changing it affects the next refresh.
     */
    private var type: Int = 0
    /**
     * Compared with BusinessConst.getUserId() to decide ownership; it stays 0 until newInstance or
     * initData sets it.
     */
    private var ownerId: Long = 0
    /**
     * Null until onViewCreated, so the network callbacks reach it only through safe calls.
     */
    private var adapter: BuddyAdapter? = null

    /**
     * Decides whether the member-list link and the close/quit button appear, and which user id
     * fetchPage sends.
     */
    private fun isOwner(): Boolean {
        return ownerId == BusinessConst.getUserId()
    }

    /**
     * Refreshes only when an adapter exists and holds no rows, so returning to an already loaded
     * page keeps its data; a null adapter makes orFalse yield false and skips the refresh.
     */
    override fun onLazyLoad() {
        if (adapter?.isEmpty.orFalse()) {
            recyclerView.mvcHelper.refresh()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.setLinearLayout(true)
        recyclerView.autoLoadMore()
        adapter = BuddyAdapter(
            requireContext()
        )
        // The data source and adapter are attached here rather than in onCreateView, after
        // recyclerView was assigned there.
        recyclerView.mvcHelper.setDataSource(BuddyListDataSource())
        recyclerView.mvcHelper.setAdapter(adapter)
    }

    inner class BuddyAdapter(context: Context) :
        MVCCommonAdapter<BuddyActivityDto>(context, R.layout.view_buddy_brief_info, LinkedList()) {
        /**
         * Pixel size of dp_17, passed as the first two setMargin arguments for every member
         * avatar.
         */
        private val avatarMargin =
            resources.getDimensionPixelSize(R.dimen.dp_17) // 同好活动成员列表头像


        /**
         * Rows are recycled, so every branch below sets visibility, text, color and listeners
         * explicitly instead of relying on the previous binding.
         */
        override fun convert(holder: ViewHolder?, info: BuddyActivityDto?, position: Int) {
            if (info == null || holder == null) return
            val ivCover = holder.getView<ImageFilterView>(R.id.ivCover)
            val tvTime = holder.getView<TextView>(R.id.tvTime)
            val tvState = holder.getView<TextView>(R.id.tvState)
            val tvAddress = holder.getView<TextView>(R.id.tvAddress)
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val tvBriefInfo = holder.getView<TextView>(R.id.tvBriefInfo)
            val allSigned = holder.getView<LinearLayout>(R.id.allSigned)
            val tvSignedCounts = holder.getView<TextView>(R.id.tvSignedCounts)
            val sbStatus = holder.getView<ShapeButton>(R.id.sbStatus)
            val context = requireContext()

            //加载封面
            val coverFile = info.files?.firstOrNull()
            if (coverFile != null) {
                // Uses only the first attached file as the cover; with no files the placeholder
                // mipmap is set directly.
                ivCover.setImageId(coverFile.picId(), 121.toByte(), R.mipmap.bg_outing_cover_small)

            } else {
                ivCover.setImageResource(R.mipmap.bg_outing_cover_small)
            }

            //活动标题
            tvTitle.text = info.name
            //活动状态值
            val isStop = info.state != 0 // 是否已经结束
            tvState.text = if (isStop) ResourceUtil.getString(R.string.o_stop_end) else ResourceUtil.getString(R.string.calendarview_1701866226787_2)
            tvState.backgroundTintList = ContextCompat.getColorStateList(
                requireContext(), if (isStop) R.color.text_color_gray else R.color.y_ffe345
            )
            tvState.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isStop) R.color.white else R.color.text_color_black
                )
            )
            // 活动地点判断
            if (info.destinationCityId.orZero() > 0) {
                tvAddress.visibility = View.VISIBLE
                ContextCompat.getDrawable(requireContext(), R.mipmap.ic_companion_outing_4)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }.let { tvAddress.setCompoundDrawables(it, null, null, null) }
                tvAddress.compoundDrawablePadding = DensityUtil.dip2pxInt(3f)
                tvAddress.text = ""
                RegionManager.getInstance().queryRegion(info.destinationCityId.orZero())?.let {
                    tvAddress.text = it.name
                }
            } else {
                tvAddress.visibility = View.GONE
            }
            //简介信息
            tvBriefInfo.text = info.intro
            // 时间判断
            if (isOwner() && type == 0) {
                tvTime.text = ResourceUtil.getString(R.string.companion_outing_31)
                if (info.state != 1) {
                    tvTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.g_00b06d))
                    tvTime.isEnabled = true
                } else {
                    tvTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.btn_light_grey_normal))
                    tvTime.isEnabled = false
                }

            } else {
                tvTime.text = DateFormatUtil.getFormatedDateYMD1(info.createTime.orZero())
                tvTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_gray))
                tvTime.isEnabled = false
            }
            tvTime.setOnClickListener {
                FindABuddyMemberListActivity.launch(context, info.id.orZero())
            }
            //参加人数（即报名人数）
            tvSignedCounts.text = ResourceUtil.format(R.string.companion_outing_26, info.signUpNum.orZero())
            // 操作按钮判断
            if (info.state == 0 && isOwner()) {
                sbStatus.visibility = View.VISIBLE
                if (type == 0) {
                    sbStatus.text = ResourceUtil.getString(R.string.companion_outing_32)
                    sbStatus.mStrokeColor = ContextCompat.getColor(requireContext(), R.color.g_00b06d)
                    sbStatus.textColor = ContextCompat.getColor(requireContext(), R.color.g_00b06d)
                } else {
                    sbStatus.text = ResourceUtil.getString(R.string.companion_outing_33)
                    sbStatus.mStrokeColor = ContextCompat.getColor(requireContext(), R.color.text_color_black_c1)
                    sbStatus.textColor = ContextCompat.getColor(requireContext(), R.color.text_color_black)
                }
            } else {
                sbStatus.visibility = View.GONE
            }
            // Applies the stroke color just assigned to mStrokeColor.
            sbStatus.refreshShape()
            sbStatus.setOnClickListener {
                if (isOwner()) {
                    // The dialog message follows type, and ok runs close for type 0 or quit
                    // otherwise, passing the position captured at bind time.
                    ConfirmDialog2.show(
                        context,
                        R.string.prompt,
                        if (type == 1) R.string.companion_outing_63 else R.string.companion_outing_64,
                        object : ConfirmDialog.ConfirmListener {
                            override fun cancel() {
                            }

                            override fun ok() {
                                if (type == 0) {
                                    closeBuddyActivity(info, position)
                                } else {
                                    quitBuddyActivity(info.id.orZero(), position)
                                }

                            }
                        })
                }
            }

            // picIds may be null and are passed to loadByPicId as they are.
            val listSignedHeadPic = info.memberList?.map {
                it.simpleUserInfo?.picId
            }
            // Clears avatars left from an earlier binding before adding new ones.
            allSigned.removeAllViews()
            //报名的成员
            listSignedHeadPic?.forEachIndexed { indexH, url ->
                if (indexH < 4) {  //add 4个头像
                    val textview = CircleAvatarImageView(requireContext())
                    textview.setMargin(
                        avatarMargin,
                        avatarMargin,
                        ImageView.ScaleType.CENTER_CROP,
                        if (indexH == 0) 0 else -20,
                        0,
                        0,
                        0
                    )
                    textview.loadByPicId(url)
                    allSigned.addView(textview)
                }
            }

            holder.setOnClickListener(R.id.rlData) {
                // ButtonUtils.avoidClickRepeatly runs before the detail page opens.
                ButtonUtils.avoidClickRepeatly(it)
                info.gotoFindABuddyDetailActivity(recyclerView)
            }

        }
    }
    /**
     * Leaving an activity drops its row locally instead of reloading, except when the list becomes
     * empty.
     */
    private fun quitBuddyActivity(id: Long, position: Int) {
        BuddyActivityProxy.buddyActivityQuit(
            null,
            id,
            object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(
                    t: HttpResult?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    if (resultCode == 0) {
                        // Order matters: the range count uses the size before removeAt, e.g. 5
                        // items with position 2 gives a count of 3, and only then is the item
                        // removed from datas.
                        adapter?.notifyItemRemoved(position)
                        adapter?.apply {
                            notifyItemRangeChanged(position, adapter?.datas?.size.orZero() - position)
                        }
                        adapter?.datas?.removeAt(position)
                        if (adapter?.datas?.size.orZero() == 0) {
                            // With the last row gone the list is reloaded from the server rather
                            // than left empty.
                            recyclerView.mvcHelper.refresh()
                        }
                    } else {
                        // Any non-zero resultCode only shows the server's errorInfo and leaves the
                        // row untouched.
                        ToastUtil.showToastInfo(errorInfo, true)
                    }
                }
            })
    }
    /**
     * Closing marks the local item as state 1 and rebinds just that row, which hides the button,
     * grays the status and disables the member link without a refetch.
     */
    private fun closeBuddyActivity(info: BuddyActivityDto, position: Int) {
        BuddyActivityProxy.buddyActivityClose(
            null,
            info.id.orZero(),
            object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(
                    t: HttpResult?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    if (resultCode == 0) {
                        info.state = 1
                        adapter?.notifyItemChanged(position)
                    } else {
                        ToastUtil.showToastInfo(errorInfo, true)
                    }
                }
            })
    }


    companion object {
        /**
         * Sets type and ownerId directly on the new instance; these must exist before the first
         * lazy load.
         */
        fun newInstance(type: Int, userId: Long): BuddyListFragment {
            return BuddyListFragment().apply {
                this.type = type// 0,创建的同好活动，1 参加的
                this.ownerId = userId // ownerId 参加和创建都是所属人

            }
        }
    }

    /**
     * recyclerView is lateinit and assigned only here, so onViewCreated, onLazyLoad and the
     * adapter all depend on this running first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val contentView = inflater.inflate(R.layout.fragment_buddy_list, container, false)
        recyclerView = contentView.findViewById(R.id.vBuddyList)
        return contentView
    }
    private inner class BuddyListDataSource : HttpPagedDataSource<BuddyActivityDto>() {
        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<BuddyActivityDto>>) {
            // The owner is requested as 0L and anyone else by ownerId, paged by pageInfo.
            BuddyActivityProxy.getBuddyActivityMy(
                null,
                type,
                if (isOwner()) 0L else ownerId,
                pageInfo,
                listener
            )
        }

        /**
         * No caching: loading always returns null and saving discards the list.
         */
        override fun loadFromCache(): MutableList<BuddyActivityDto>? {
            return null
        }

        override fun saveToCache(datas: MutableList<BuddyActivityDto>?) {
        }

        override fun getPageSize(): Short {
            return 20
        }

    }

    /**
     * Subscribed only while started, so outing events posted while the fragment is stopped are not
     * received.
     */
    override fun onStart() {
        super.onStart()
        EventUtil.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventUtil.unregister(this)
    }

    /**
     * Any outing change reloads the whole list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOutingChanged?) {
        refreshDataList()
    }
    /**
     * A successful appraisal also reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAppraiseOutingSuccess?) {
        refreshDataList()
    }
    /** ViewPager中本页的标题 */
    private var pageTitle: String? = null

    fun setPageTitle(title: String) {
        pageTitle = title
    }

    /**
     * Same fields as newInstance; the new values take effect on the next fetch or bind.
     */
    fun initData(type: Int, userId: Long) {
        this.type = type
        this.ownerId = userId
    }

    fun refreshDataList() {
        // recyclerView is only assigned in onCreateView, so the refresh goes through
        // excuteAfterOnCreateViewTask instead of touching it directly.
        excuteAfterOnCreateViewTask { recyclerView.mvcHelper.refresh() }
    }

    /**
     * 视图创建完成后再销毁列表的MVC助手
     */
    fun destroyMvcHelper() {
        // Goes through excuteAfterOnCreateViewTask for the same lateinit reason as
        // refreshDataList.
        excuteAfterOnCreateViewTask { recyclerView.mvcHelper.destory() }
    }
}
