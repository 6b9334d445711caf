/*
 * Shows a paged list of appraisals for one user in a RecyclerView, with a summary header above the
 * rows. onCreate checks the user id taken from the intent and starts the first page load before
 * the layout is set. It then wires an adapter wrapped with the header, plus a scroll listener that
 * fetches further pages near the end of the list and shows or hides a return-to-top button.
 * loadAppraises and its callback share pageInfo, appraiseInfos and the loading and hasMore flags,
 * which keep page requests one at a time and in sequence. bindData fills each row with score
 * lines, an impression tag layout and up to three picture thumbnails, and the top-level
 * refreshTags switches the tags between a trimmed and a fully expanded list.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.util.DateUtil
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.ReqAppraisedInfoListRes
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.extensions.formatNumberTwoDecimals
import com.pelbevik.evrorel.tools.extensions.loadPic
import com.pelbevik.evrorel.tools.extensions.nullToEmpty
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.views.LeaderAppraiseInfoHeaderView
import com.pelbevik.evrorel.tools.ui.views.UserPictureView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.view.flowlayout.LimitLinesFlowLayout
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper as HeaderWrapperAdapter
import kotlinx.android.synthetic.main.activity_leader_appraise_info.*
import android.view.LayoutInflater
import com.pelbevik.android.entity.input.Impression

/**
 * 领队评价信息列表
 */
class LeaderAppraiseInfoListActivity : TemplateActivity() {
    ///////////////////////////////////////////////////////////////////////////
    // attribute
    ///////////////////////////////////////////////////////////////////////////
    private val leaderId: Long by lazy { intent.getLongExtra(userIdExtraKey, 0) }
    /**
     * Defaults to 1 when the extra is missing; the value 2 switches the title to the club label,
     * and the value is also passed to the proxy and to the header binding.
     */
    private val userType: Int by lazy { intent.getIntExtra(typeExtraKey, 1) }
    /**
     * Inflated with no parent, added once as the wrapper's header in onCreate, and rebound with
     * the response summary after every successful load.
     */
    private val headerView: LeaderAppraiseInfoHeaderView by lazy {
        View.inflate(mActivity, R.layout.header_leader_appraise_info, null) as LeaderAppraiseInfoHeaderView
    }
    /**
     * CurrPageIndex is advanced or reset by loadAppraises, and PageSize decides whether another
     * page is expected.
     */
    private val pageInfo: PageInfo by lazy { PageInfo.DEFAULT() }
    /**
     * The same list instance is handed to the inner adapter, so loads mutate it in place and then
     * notify the wrapper; it must never be replaced by a new list.
     */
    private val appraiseInfos = ArrayList<AppraiseInfo>()
    /**
     * Colour applied only to the score digits in the two score lines.
     */
    private val colorRed by lazy { resources.getColor(R.color.gold_F49526) }

    private lateinit var headerAndFooterWrapper: HeaderWrapperAdapter<AppraiseInfo>

    /**
     * Running sum of vertical scroll deltas since the last return-to-top, used only to decide
     * whether the button is visible.
     */
    private var scrollOffset = 0
    private var lastLoadSucceeded = false
    /**
     * True while a request is in flight, so that repeated scroll events cannot start overlapping
     * page loads; both callback branches clear it.
     */
    private var loading = false
    /**
     * Cleared when a page comes back short or a refresh fails, which stops the scroll listener
     * from requesting more pages.
     */
    private var hasMore = true

    ///////////////////////////////////////////////////////////////////////////
    // function
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as 0, so it lands here too; the screen closes before any layout or
        // request is made.
        if (leaderId <= 0) {
            shortToast("用户id不正确")
            finish()
            return
        }
        // The first page is requested before setContentView, with a blocking loading indicator.
        loadAppraises(false)

        // The button appears after scrolling more than three screen heights, e.g. more than 5760
        // px on a 1920 px screen.
        val minHeight = resources.displayMetrics.heightPixels

        setContentView(R.layout.activity_leader_appraise_info)
        val user = if (userType == 2) "俱乐部" else "领队"
        titleBar.setTitle("${user}评价")
        titleBar.addBackButton(this)

        val layoutManager = LinearLayoutManager(this)
        rvInfos.layoutManager = layoutManager
        rvInfos.addItemDecoration(DividerItemDecoration(this))
        // The inner adapter renders rows from appraiseInfos and skips null items; the wrapper puts
        // headerView in front of them.
        headerAndFooterWrapper = HeaderWrapperAdapter(object : BaseAdapter2<AppraiseInfo>(
                this@LeaderAppraiseInfoListActivity, R.layout.item_leader_appraise, appraiseInfos) {
            override fun convert(holder: ViewHolder?, info: AppraiseInfo?, position: Int) {
                info?.also { bindData(holder, it) }
            }
        })
        headerAndFooterWrapper.addHeaderView(headerView)
        rvInfos.adapter = headerAndFooterWrapper
        rvInfos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Adapter positions include the header row, so with 20 loaded items the last
                // position is 20 and the next page is requested once position 15 or later is
                // visible.
                val position = layoutManager.findLastVisibleItemPosition()
                // This fires on every scroll event while near the end; the loading guard in
                // loadAppraises drops the repeats.
                if (position >= appraiseInfos.size - 5 && hasMore) loadAppraises(true)
                scrollOffset += dy
                ivReturnTop.visibility = (if (scrollOffset > minHeight * 3) View.VISIBLE else View.GONE)
            }
        })
        // Jumping to the top does not add to scrollOffset here, so the offset is reset and the
        // button hidden directly.
        ivReturnTop.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            rvInfos.scrollToPosition(0)
            scrollOffset = 0
            ivReturnTop.visibility = View.GONE
        }
    }

    /**
     * 加载评价信息
     * @param loadMore 是否加载更多
     */
    private fun loadAppraises(loadMore: Boolean) {
        // Any call made while a request is pending is dropped, a refresh included.
        if (loading) return
        // A load-more advances the page before the request and the failure branch rolls it back; a
        // refresh restarts at page 1.
        if (loadMore) pageInfo.CurrPageIndex++
        else {
            showLoading("读取评价信息中")
            pageInfo.CurrPageIndex = 1
        }
        loading = true
        LeaderProxy.getAppraisedInfoList(this, leaderId, userType, pageInfo,
                object : HttpCallback<ReqAppraisedInfoListRes?>() {
                    override fun onAfterUIThread(res: ReqAppraisedInfoListRes?, errorCode: Int, msg: String?, ex: Exception?) {
                        dismissLoading()
                        if (errorCode == 0) {
                            // Set false first so that a null response also ends paging.
                            hasMore = false
                            // On a refresh the old rows are cleared only once the new data has
                            // arrived, so a failed refresh leaves them on screen.
                            if (!loadMore) appraiseInfos.clear()
                            res?.let { response ->
                                hasMore = response.appraiseInfos?.size.orZero() >= pageInfo.PageSize
                                headerView.bindAppraiseInfo(userType, response)
                                response.appraiseInfos?.also { data ->
                                    appraiseInfos.addAll(data)
                                }
                            }
                            headerAndFooterWrapper.notifyDataSetChanged()
                            lastLoadSucceeded = true
                        } else {
                            shortToast(msg)
                            // A failed load-more restores the page index so the next scroll asks
                            // for the same page again; a failed refresh stops paging.
                            if (loadMore) pageInfo.CurrPageIndex-- else hasMore = false
                            lastLoadSucceeded = false
                        }
                        loading = false
                    }
                })
    }

    /**
     * 数据绑定
     * @param info 评价信息
     */
    private fun bindData(holder: ViewHolder?, info: AppraiseInfo) {
        if (holder == null) return
        val appraiseInfo = info.appraiseBaseInfo
        // Defaults are written to the views whenever the base info or the user info is null, so a
        // recycled row never keeps the previous appraisal's values.
        var picId = 0L
        var gender = 0.toByte()
        var nickName = ""
        var createTime = ""
        var outingName = ""
        var schedulingScore = 0f
        var serviceScore = 0f
        var content = ""

        appraiseInfo?.also { baseInfo ->
            baseInfo.userInfo?.let { userInfo ->
                picId = userInfo.picId
                gender = userInfo.gender
                nickName = userInfo.nickName
            }
            createTime = DateUtil.formatDateTime(baseInfo.createTime)
            outingName = baseInfo.outingName.nullToEmpty()
            schedulingScore = baseInfo.scheduleScore.toFloat()
            serviceScore = baseInfo.serviceScore.toFloat()
            content = baseInfo.text.nullToEmpty()
        }
        holder.getView<UserPictureView>(R.id.upvAvatar).also {
            it.setPicId(picId)
            it.setUserSex(gender)
        }
        holder.setText(R.id.tvNickName, nickName)
        holder.setText(R.id.tvDate, createTime)

        val tvSchedulingAppraise = holder.getView<TextView>(R.id.tvSchedulingAppraise)
        val tvServiceAppraise = holder.getView<TextView>(R.id.tvServiceAppraise)
        val rvPics = holder.getView<RecyclerView>(R.id.rvPics)
        val type: String
        // Only this kind of appraisal shows the two score lines and the activity label; all others
        // hide them and use the partner label.
        if (info.shangYe()) {
            tvSchedulingAppraise.visibility = View.VISIBLE
            tvServiceAppraise.visibility = View.VISIBLE
            SpannableStringBuilder("$scheduleLabel${formatNumberTwoDecimals(schedulingScore)}$scoreSuffix").apply {
                // The span starts after the five-character label and stops before the
                // two-character "/5" suffix; for a formatted score "4.50" the text has 11
                // characters and characters 5 to 9 are coloured.
                setSpan(ForegroundColorSpan(colorRed), 5, this.length - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                tvSchedulingAppraise.text = this
            }
            SpannableStringBuilder("$serviceLabel${formatNumberTwoDecimals(serviceScore)}$scoreSuffix").apply {
                setSpan(ForegroundColorSpan(colorRed), 5, this.length - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                tvServiceAppraise.text = this
            }
            type = "$activityLabel"
        } else {
            tvSchedulingAppraise.visibility = View.GONE
            tvServiceAppraise.visibility = View.GONE
            type = "$partnerLabel"
        }
        holder.setText(R.id.tvEvaluateActivityName, "$type：$outingName")
        val llAppraise = holder.getView<View>(R.id.llAppraise)
        llAppraise.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            BusinessOutingDetailActivity.start(llAppraise, appraiseInfo.outingId)
        }

        // Compares the listed user with the logged-in user; in this method the result feeds only
        // the appeal visibility below.
        val isSelf = leaderId == BusinessConst.getUserId()
        // 申诉入口暂不显示
        holder.setVisible(R.id.tvAppeal, false && info.shangYe() && isSelf)
        holder.setText(R.id.tvAppraise, content)
        // The text and the quote icon are both hidden when the content is blank.
        holder.setVisible(R.id.tvAppraise, content.isNotBlank())
        holder.setVisible(R.id.ivQuote, content.isNotBlank())

        val tflTag = holder.getView<LimitLinesFlowLayout>(R.id.tflImpressions)
        val impressions = info.outingImpressions
        val impressionContentList = ArrayList<String>()
        // The contents are copied into a separate list because refreshTags clears and refills the
        // list it is given.
        impressions.mapTo(impressionContentList) { it.content }
        // 标签超出行数限制时截断，并追加“查看更多”
        tflTag.setDoneListener { hasOver, hasDrawLines ->
            if (hasOver) {
                val stringList = ArrayList<String>()
                val lines = if (impressionContentList[hasDrawLines].length <= 4)
                    hasDrawLines - 2
                else
                    hasDrawLines - 1
                impressionContentList.mapIndexed { index, s ->
                    if (index < lines) {
                        stringList.add(s)
                    }
                }
                stringList.add("查看更多")
                refreshTags(stringList, tflTag, impressions)
            }
        }
        tflTag.isClickable = false
        if (impressionContentList.isNotEmpty()) {
            tflTag.visibility = View.VISIBLE
            refreshTags(impressionContentList, tflTag, impressions)
        } else {
            tflTag.visibility = View.GONE
        }

        val files = appraiseInfo?.files
        // With no files the grid is hidden and the method ends; this is the last step, so nothing
        // else is skipped.
        if (files.isNullOrEmpty()) {
            rvPics.visibility = View.GONE
            return
        }
        rvPics.visibility = View.VISIBLE
        rvPics.layoutManager = GridLayoutManager(mActivity, 3)
        val showImages = ArrayList<FileDto>()
        // At most the first three files are shown; with 5 files moreNumber is 2 and the third
        // thumbnail shows "+2", while 3 or fewer files give no mask.
        files.forEachIndexed { index, fileDto -> if (index < 3) showImages.add(fileDto) }
        val moreNumber = files.size - 3
        rvPics.adapter = object : BaseAdapter2<FileDto>(mActivity, R.layout.auto_load_image_view_with_mask_cover, showImages) {
            override fun convert(holder: ViewHolder?, data: FileDto?, position: Int) {
                data ?: return
                holder ?: return
                holder.loadPic(R.id.ivAutoLoad, data.fileLoadUrl(91.toByte()), 0)
                if (position == 2 && moreNumber > 0) {
                    holder.setText(R.id.tvMask, "+$moreNumber")
                    holder.setVisible(R.id.tvMask, true)
                } else {
                    holder.setVisible(R.id.tvMask, false)
                }
                holder.itemView.setOnClickListener {
                    ButtonUtils.avoidClickRepeatly(it)
                    val items = ArrayList<FileIdPath>()
                    // The preview gets every file, not just the three thumbnails, and opens at the
                    // tapped position.
                    files.forEach { items.add(FileIdPath(it.fileId, it.fileType.toInt(), it.width, it.height)) }
                    ImagePreviewActivity.startPreview(this@LeaderAppraiseInfoListActivity, items, position, showImages.size)
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////
    private class AppealClickListener(private val activity: LeaderAppraiseInfoListActivity,
                                      private val info: AppraiseInfo) : View.OnClickListener {
        /**
         * Opens the appeal screen for the appraisal this listener was built with.
         */
        override fun onClick(v: View) {
            ButtonUtils.avoidClickRepeatly(v)
            LeaderAppraiseAppealActivity.start(activity, info)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // companion object
    ///////////////////////////////////////////////////////////////////////////
    companion object Launcher {
        ///////////////////////////////////////////////////////////////////////////
        // constant
        ///////////////////////////////////////////////////////////////////////////
        private const val typeExtraKey = "EXTRA_TYPE"
        private const val userIdExtraKey = "EXTRA_USER_ID"
        private const val scheduleLabel = "行程安排："
        private const val serviceLabel = "领队服务："
        private const val scoreSuffix = "/5"
        private const val activityLabel = "活动"
        private const val partnerLabel = "约伴"
        ///////////////////////////////////////////////////////////////////////////
        // Launcher
        ///////////////////////////////////////////////////////////////////////////
        @JvmStatic
        fun launch(context: Context, userId: Long, type: Int = 1) {
            // Puts the user id and type in the extras that the lazy fields read; the type defaults
            // to 1.
            val intent = Intent(context, LeaderAppraiseInfoListActivity::class.java)
            intent.putExtra(userIdExtraKey, userId)
            intent.putExtra(typeExtraKey, type)
            IntentUtil.startActivity(context, intent)
        }
    }
}


/**
 * Rebuilds every tag view from tags. Only a last tag reading "查看更多" or "收起" gets a click handler.
 * Expanding refills tags in place with all impression contents plus "收起" and lifts the row limit.
 * Collapsing restores three rows and re-renders, leaving any trimming to the layout's done
 * listener set in bindData.
 */
fun refreshTags(tags : ArrayList<String>, tflTag: LimitLinesFlowLayout, impressions: ArrayList<Impression>){
    tflTag.removeAllViews()
    for ((index,tag) in tags.withIndex()) {
        var canClick = false
        val tagView = LayoutInflater.from(tflTag.context).inflate(R.layout.outing_appraise_textview_show2, null) as TextView
        tagView.text = tag
        // A click handler is attached only when the last tag is one of the two control labels;
        // every other tag takes the else branch.
        canClick = if (index == tags.lastIndex && arrayListOf("查看更多","收起") .contains(tag)) {
            tagView.setOnClickListener(FunctionClickListener9({ view ->
                ButtonUtils.avoidClickRepeatly(view)
                if (tag == "查看更多") {
                    tags.clear()
                    impressions.map {
                        tags.add(it.content)
                    }
                    tags.add("收起")
                    // Lifting the row limit lets every impression draw, so the tags no longer
                    // overflow.
                    tflTag.setMaxRows(Integer.MAX_VALUE)
                    refreshTags(tags,tflTag,impressions)
                } else {
                    // Only the row limit changes here; tags still holds the full list ending in
                    // "收起" when it is re-rendered.
                    tflTag.setMaxRows(3)
                    refreshTags(tags,tflTag,impressions)
                }
            }))
            true
        } else {
            // canClick is still false at this point, so ordinary tags are explicitly made
            // non-clickable.
            tagView.isClickable = canClick
            false
        }
        // The selected state is set only on the control tag, since canClick holds the value
        // returned by the branch above.
        tagView.isSelected = canClick
        tflTag.addView(tagView)
    }
}
