package com.pelbevik.evrorel.tools.ui.fragment.collections

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.toast.ToastManager
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.evrorel.tools.utils.ContextHolder
import app.util.DateUtil

import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.OutingSourceType
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.FavoriteBriefInfo
import com.pelbevik.evrorel.domain.events.EventCollectionModelChanged
import com.pelbevik.evrorel.domain.events.EventDeleteCollection
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.list.datasource.FavoriteBriefDataSource
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener

import kotlinx.android.synthetic.main.fragment_my_collections.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MyCollectionsBaseFragment : BaseFragment() {
    private var collectionType:Int = 0
    private lateinit var mCollectionsDataSource: FavoriteBriefDataSource
    private var selectMode = false
    var selectedIds = ArrayList<Long>()

    /**
     * Created lazily on the application context from ContextHolder, not on the fragment's context.
     */
    private val mCollectionsListAdapter: CollectionsListAdapter by lazy {
        CollectionsListAdapter(ContextHolder.getContext())
    }

    fun setupViews() {
        rvMyCollections.setLinearLayout(true, "这里暂时还没有收藏记录，愿你的生活中，有更多精彩的户外记忆.")
        rvMyCollections.autoLoadMore(preloadCount = 4)
        rvMyCollections.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(context) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The button only appears once more than 20 items are loaded and the first row has
                // scrolled away. Otherwise it is hidden but keeps its space.
                if (mCollectionsListAdapter.data.size > 20 && rvMyCollections.getFirstVisibleItemPosition() > 0) {
                    if (!ivReturnTop.isShown) {
                        ivReturnTop.visibility = View.VISIBLE
                    }
                } else {
                    if (ivReturnTop.isShown) {
                        ivReturnTop.visibility = View.INVISIBLE
                    }
                }
            }
        })
        ivReturnTop.setOnClickListener {
            if(AppUtil.isFastClick()) return@setOnClickListener
            rvMyCollections.scrollToPosition(rvMyCollections.recyclerView, 0)
            // GONE here, but the scroll listener only switches between VISIBLE and INVISIBLE
            // afterwards.
            ivReturnTop.visibility = View.GONE
        }
        btnDelete.visibility = View.GONE
        btnDelete.setOnClickListener {
            if(AppUtil.isFastClick()) return@setOnClickListener
            if (selectedIds.isEmpty()) {
                ToastManager.showText("请选择您要删除的收藏", false)
                return@setOnClickListener
            }
            // The loading dialog shown here is dismissed in the delete callback whether or not the
            // request succeeds.
            context?.let {
                BaseActivity.fromContext(it).showLoading("正在删除收藏，请稍后")
            }
            deleteSelectedCollections();
        }
    }

    private fun deleteSelectedCollections() {
        FavoriteProxy.deleteFavoriteByIds(selectedIds, object : HttpCallback<HttpResult?>() {
            override fun onAfterUIThread(result: HttpResult?, i: Int, s: String?, e: Exception?) {
                context?.let {
                    BaseActivity.fromContext(it).dismissLoading()
                }
                // A null result counts as failure, and selectedIds is kept so the user can retry.
                if (result?.isSuccess.orFalse()) {
                    // The event is built from selectedIds itself, not from a snapshot taken here,
                    // so the post comes before the clear.
                    EventUtil.post(EventDeleteCollection(selectedIds))
                    selectedIds.clear()
                    // Safe call because the view may already be destroyed when the response
                    // arrives.
                    btnDelete?.setText("删除收藏")
                    ToastManager.showText("删除成功", false)
                } else {
                    ToastManager.showText("删除失败", false)
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_collections, container, false)
    }

    /** Subclasses keep their own view cache; the base looks the id up in the fragment's view. */
    open fun findViewCached(i: Int): View? = view?.findViewById(i)

    open fun clearViewCache() {}

    override fun onDestroy() {
        super.onDestroy()
        // Safe calls because the view may already be gone by onDestroy.
        rvMyCollections?.mvcHelper?.destory()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCollectionModelChanged) {
        // Leaving select mode drops the whole selection.
        this.selectMode = event.isSelectModel
        if (selectMode) {
            btnDelete?.visibility = View.VISIBLE
        } else {
            btnDelete?.visibility = View.GONE
            selectedIds.clear()
        }
        if (selectedIds.size > 0) {
            btnDelete?.setText("删除收藏 (" + selectedIds.size + ") ")
        } else {
            btnDelete?.setText("删除收藏")
        }
        // Redraws every row so the checkboxes follow the new mode and selection.
        mCollectionsListAdapter.notifyDataSetChanged()
    }

    override fun loadLastStatus() {
        super.loadLastStatus()
        // Restoring the last state reloads the list from the data source.
        resumeList()
    }

    fun resumeList() {
        rvMyCollections?.mvcHelper?.refresh();
    }

    /**
     * Uses rvMyCollections without a null check, so this must be called after the view exists.
     * Otherwise the list has no data source or adapter.
     */
    fun setCollectionType(collectionType: Int) {
        this.collectionType = collectionType
        mCollectionsDataSource = FavoriteBriefDataSource(collectionType)
        rvMyCollections.mvcHelper.setDataSource(mCollectionsDataSource)
        rvMyCollections.mvcHelper.setAdapter(mCollectionsListAdapter)
    }

    /**
     * 删除收藏事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDeleteCollection) {
        if (event.result?.size.orZero()> 0) {
            val favoriteBriefInfos = mCollectionsListAdapter.data
            if ( favoriteBriefInfos.isNotEmpty()) {
                val removeFoundationEvrorelSearchRecordInfos = ArrayList<FavoriteBriefInfo>()
                for (info in favoriteBriefInfos) {
                    // A null item id is compared as 0.
                    if (event.result?.contains(info.id.orZero()).orFalse()) {
                        removeFoundationEvrorelSearchRecordInfos.add(info)
                    }
                }
                // Matches are collected first and removed afterwards, because removing from the
                // list while the for loop walks it would break the iteration.
                mCollectionsListAdapter.data.removeAll(removeFoundationEvrorelSearchRecordInfos)
            }
        }
        // Runs even when the event carries no ids, so every delete event refreshes the list.
        mCollectionsListAdapter.updateData(null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Inner class because rows read selectMode, selectedIds and collectionType from the fragment
     * at bind time.
     */
    inner class CollectionsListAdapter : BaseListAdapter<FavoriteBriefInfo> {
        var appContext: Context;

        constructor(context: Context) : this(context, R.layout.itemview_my_collections)
        constructor(context: Context, layoutId: Int) : super(context, layoutId, ArrayList()) {
            appContext = context;
        }

        override fun convert(holder: ViewHolder?, info: FavoriteBriefInfo?, position: Int) {
            holder?.convertView?.run {  ->
                val tvCollectionType=findViewById<TextView>(R.id.tvCollectionType)
                val tvCollectionTime= findViewById<TextView>(R.id.tvCollectionTime)
                val tvTotalFee=findViewById<TextView>(R.id.tvTotalFee)
                val tvActivityName=findViewById<TextView>(R.id.tvActivityName)
                val tvTitle=findViewById<TextView>(R.id.tvTitle)
                val ivPic: AutoLoadImageView = findViewById(R.id.ivPic)

                val ivSelect: ImageView = findViewById(R.id.ivSelect)
                if (selectMode) {
                    ivSelect.visibility = View.VISIBLE
                    if (selectedIds.contains(info?.id)) {
                        ivSelect.setImageResource(R.drawable.icon_checkbox_rectangle_sel)
                    } else {
                        ivSelect.setImageResource(R.drawable.icon_checkbox_rectangle_nor)
                    }
                } else {
                    ivSelect.visibility = View.GONE
                }
                //collections条目点击
                this.setOnClickListener {
                    if (selectMode) {
                        if (selectedIds.contains(info?.id)) {
                            selectedIds.remove(info?.id)
                            ivSelect.setImageResource(R.drawable.icon_checkbox_rectangle_nor)
                        } else if (info?.id.orZero() > 0L) {
                            ivSelect.setImageResource(R.drawable.icon_checkbox_rectangle_sel)
                            selectedIds.add(info?.id.orZero())
                        }
                        // The count is always shown here, even when it drops to 0 after
                        // deselecting the last item.
                        btnDelete?.setText("删除收藏 (" + selectedIds.size + ") ")
                    } else {
                        // A null fileIsDelete counts as 0, which is the only value that opens the
                        // item.
                        if (info?.fileIsDelete.orZero() == 0) {
                            var targetId = info?.targetId
                            when (info?.favoritType) {
                            //动态
                                2 -> if (targetId.orZero() > 0L) {
                                    DynamicDetailActivity.LAUNCHER.startFromView(it, targetId.orZero(), false)
                                } else {
                                    ToastManager.showText("动态详情获取失败", false)
                                }
                             //活动
                                1 ->{
                                    // Only null is rejected here. Type 2 also rejects ids that are
                                    // not positive.
                                    if (targetId != null){
                                        //获取该条目的活动详情
                                        this@MyCollectionsBaseFragment.activity?.showLoading("获取活动详情");
                                        // The loading dialog is dismissed for any outcome, and
                                        // gotoOutingDetail is called even when detailInfo is null.
                                        OutingApi.getOutingDetail(Statistics.fillParamsFromView(rvMyCollections), targetId, OutingSourceType.EVROREL_GATHING, 0L, 0L, 0L, 0, 0, object : HttpCallback<OutingDetailInfo?>() {
                                            override fun onAfterUIThread(detailInfo: OutingDetailInfo?, i: Int, s: String?, e: Exception?) {
                                             //关闭加载框
                                                this@MyCollectionsBaseFragment.activity?.dismissLoading()
                                                //传入获取到的活动详情并设置跳转
                                                detailInfo.gotoOutingDetail(holder.convertView)
                                                }})
                                    } else {
                                        ToastManager.showText("活动详情获取失败", false)
                                        }} 
                                //游记
                                3 -> if (!TextUtils.isEmpty(info?.favoriteDescriptionInfo?.travelUrl)) {
                                    CommonWebviewActivity.start(it.context, info?.favoriteDescriptionInfo?.travelUrl, "")
                                } else {
                                    ToastManager.showText("游记详情获取失败", false)
                                }
                                //话题
                                4 -> if (!TextUtils.isEmpty(info?.favoriteDescriptionInfo?.travelUrl)) {
                                    CommonWebviewActivity.start(it.context, info?.favoriteDescriptionInfo?.travelUrl, "")
                                } else {
                                    ToastManager.showText("话题详情获取失败", false)
                                }
                                else -> {
                                    ToastManager.showText("未知的收藏类型", false)
                                }
                            }
                        } else {
                            ToastManager.showText("该收藏内容已被作者删除", false)
                        }
                    }
                }
                //collections条目长按
                this.setOnLongClickListener {
                    //能取得所在的 BaseActivity 时才弹出确认框
                    BaseActivity.fromContext(context)?.let {
                        // Removal runs from the cancel() callback of this dialog, while ok() does
                        // nothing.
                        ConfirmDialog(BaseActivity.fromContext(context), "是否移除本条收藏？", "确定", getString(R.string.cancel), object : ButtonDialog.ButtonListener {
                            override fun ok() {}
                            override fun cancel() {
                                // The whole selectedIds list is sent, so any items already ticked
                                // in select mode are deleted together with this one. A null id is
                                // added as 0.
                                selectedIds.add(info?.id.orZero())
                                deleteSelectedCollections()
                            }
                        }).show()
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    true
                }
                info?.run {
                    // A null picId is requested as 0.
                    val imgUrl = HttpUrlUtil.getDownloadFileUrl(picId.orZero(), 121.toByte())
                    ivPic.loadScaledImage(imgUrl, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)
                    tvTitle?.setText(favoriteTitle)
                    // Rows are reused, so the fee is hidden by default and only type 1 turns it
                    // back on.
                    tvTotalFee?.setVisibility(View.GONE)
                    tvActivityName?.setText(info?.favoriteDescriptionString)
                    when (info?.favoritType) {
                        1 -> {
                            tvTotalFee?.visibility = View.VISIBLE
                            tvTotalFee?.run {
                                val  sbPrice = SpannableStringBuilder()
                                sbPrice.append(formatMoneyWithPrecision(info?.favoriteDescriptionInfo?.minPrice, "\u00a5 "))
                                sbPrice.append(" 起")
                                // Worked example: if the price call returns "¥ 99", the text is "¥
                                // 99 起" (length 6). The colour covers 0..4 ("¥ 99"), the 0.9 size
                                // covers only the "¥", and the 1.4 size covers 1..5 (" 99 "). That
                                // leaves "起" uncoloured and at normal size.
                                val end1 = sbPrice.length - 2
                                sbPrice.setSpan(ForegroundColorSpan(Color.parseColor("#F84F1B")), 0, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                sbPrice.setSpan(RelativeSizeSpan(0.9f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                val end = sbPrice.length - 1
                                sbPrice.setSpan(RelativeSizeSpan(1.4f), 1, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                this.text = SpannedString(sbPrice)
                            }
                        }
                    }
                    // The type label is shown only when collectionType is 0. Other values hide it.
                    if (collectionType == 0) {
                        tvCollectionType?.visibility = View.VISIBLE
                        tvCollectionType?.setText(favoritTypeName)
                    } else {
                        tvCollectionType?.visibility = View.GONE
                    }

                    // A null favoriteTime is formatted as 0.
                    tvCollectionTime?.setText("收藏于" + DateUtil.formatTime(favoriteTime.orZero()))
                }
            }

        }

    }
}
