/*
 * Shows a paged list of appraisals for one outing, identified by the id passed through start.
 * onCreate checks the id, issues the first loadPage request and builds a RecyclerView whose
 * adapter is wrapped so headerView sits above the rows. Scrolling near the end calls
 * loadPage(true) for the next page. The loading, hasMore and pageInfo fields keep requests from
 * overlapping and stop paging once a short page arrives. bindData fills each row with the user,
 * scores, impression tags and up to three pictures.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.ui.views.OutingAppraiseInfoHeaderView
import com.pelbevik.evrorel.tools.ui.views.UserPictureView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.view.flowlayout.LimitLinesFlowLayout
import kotlinx.android.synthetic.main.activity_leader_appraise_info.*
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper as HeaderWrapperAdapter
import app.util.DateUtil
import org.jetbrains.anko.startActivity

class OutingAppraiseInfoListActivity : TemplateActivity() {

    /**
     * Reads 0 when the extra is missing, and onCreate treats any value of 0 or below as invalid
     * and finishes.
     */
    private val outingId by lazy {
        intent.getLongExtra(EXTRA_OUTING_ID,0)
    }

    private lateinit var headerAndFooterWrapper: HeaderWrapperAdapter<AppraiseInfo>
    /**
     * Sum of every dy seen in onScrolled since the last jump to the top; it decides when the
     * return-to-top button appears.
     */
    private var scrollOffset = 0
    private var loadSucceeded = false
    /**
     * Set while a request is in flight so that repeated onScrolled calls cannot start a second
     * page load.
     */
    private var loading = false
    private val appraiseInfos = arrayListOf<AppraiseInfo>()
    /**
     * Added as the adapter header, so it occupies position 0; each successful response is passed
     * to its setLeaderExtInfo.
     */
    private val headerView by lazy { View.inflate(mActivity, R.layout.header_outing_appraise_info,null) as OutingAppraiseInfoHeaderView }
    private val pageInfo by lazy { PageInfo.DEFAULT() }
    /**
     * Cleared when a page comes back shorter than PageSize or the first load fails; the scroll
     * listener only pages while it is true.
     */
    private var hasMore = true
    private val colorRed by lazy { resources.getColor(R.color.gold_F49526) }

    companion object {
        private const val EXTRA_OUTING_ID = "EXTRA_OUTING_ID"

        private const val SCHEDULE_PREFIX : String = "行程安排："
        private const val SERVICE_PREFIX : String = "领队服务："

        private const val SCORE_SUFFIX : String = "/5.0"

        private const val ACTIVITY_TYPE_LABEL = "活动"
        private const val PARTNER_TYPE_LABEL = "约伴"

        @JvmStatic fun start(context: Activity, outingId:Long) {
            context.startActivity<OutingAppraiseInfoListActivity>(EXTRA_OUTING_ID to outingId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check runs before setContentView, so an invalid id finishes the activity without
        // building any views.
        if (outingId <= 0) {
            shortToast("没有查到这个活动的数据!")
            this.finish()
            return
        }
        // The request starts before the layout exists. Its result arrives later through
        // onAfterUIThread, which uses headerAndFooterWrapper assigned further down in this method.
        loadPage()
        val screenHeight = resources.displayMetrics.heightPixels
        setContentView(R.layout.activity_leader_appraise_info)
        titleBar.setTitle("活动评价")
        titleBar.addBackButton(this)
        val layoutManager = LinearLayoutManager(this)
        rvInfos.layoutManager = layoutManager
        rvInfos.addItemDecoration(DividerItemDecoration(this))
        val baseAdapter = object : BaseAdapter2<AppraiseInfo>(this, R.layout.item_leader_appraise, appraiseInfos) {
            override fun convert(holder: ViewHolder?, info: AppraiseInfo?, position: Int) {
                info ?: return
                bindData(holder, info)
            }
        }
        headerAndFooterWrapper = HeaderWrapperAdapter(baseAdapter)
        headerAndFooterWrapper.addHeaderView(headerView)
        rvInfos.adapter = headerAndFooterWrapper
        rvInfos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Prefetch threshold: the header shifts rows by one, so with 20 loaded items the
                // positions run 0..20 and a load is requested once position 15 is visible. The
                // loading flag in loadPage absorbs the repeated calls made while scrolling.
                if (lastVisibleItemPosition >= appraiseInfos.size - 5) {
                    if(hasMore)
                        loadPage(true)
                }

                // With a screen height of 1920 px, the button shows once the accumulated offset
                // passes 5760 px and hides again when scrolling back under it.
                scrollOffset += dy
                val ivReturnTop = findViewById<ImageView>(R.id.ivReturnTop)
                ivReturnTop.visibility = if (scrollOffset > screenHeight * 3) View.VISIBLE else View.GONE
            }
        })

        // scrollOffset is reset by hand because the jump back to position 0 is not added up from
        // dy deltas.
        ivReturnTop.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            (rvInfos.scrollToPosition(0))
            scrollOffset = 0
            ivReturnTop.visibility = View.GONE
        }

    }

    /**
     * Missing appraiseBaseInfo or userInfo fall back to id 0, gender 0, empty strings and zero
     * scores, so a row still binds instead of failing.
     */
    private fun bindData(holder: ViewHolder?, info: AppraiseInfo) {
        holder?:return
        val appraiseBaseInfo = info.appraiseBaseInfo
        val ivUserIcon = holder.getView(R.id.ivUserIcon) as UserPictureView
        var picId = 0L
        var gender : Byte = 0
        var nickName = ""
        if (appraiseBaseInfo?.userInfo != null){
            picId = appraiseBaseInfo.userInfo!!.picId
            gender =  appraiseBaseInfo.userInfo!!.gender
            nickName = appraiseBaseInfo.userInfo!!.nickName
        }
        ivUserIcon.setPicId(picId)
        ivUserIcon.setUserSex(gender)
        val appealTime = if (appraiseBaseInfo != null) DateUtil.getFormatedDateYMDHM(appraiseBaseInfo.createTime) else ""
        val outingName = if (appraiseBaseInfo != null) appraiseBaseInfo.outingName.orDefault() else ""
        val scheduleScore = appraiseBaseInfo?.scheduleScore?:0f
        val serviceScore = appraiseBaseInfo?.serviceScore?:0f
        val text = if (appraiseBaseInfo != null) appraiseBaseInfo.text.orDefault() else ""

        holder.setText(R.id.tvUserName, nickName)
        holder.setText(R.id.tvAppealTime, appealTime)

        val tvSchedulingAppraise = holder.getView(R.id.tvSchedulingAppraise) as TextView
        val tvServiceAppraise = holder.getView(R.id.tvServiceAppraise) as TextView
        val rvPics = holder.getView(R.id.rvPics) as RecyclerView
        val outingLabel: String
        // Only when info.shangYe() is true does the row use the activity label and show both score
        // lines; otherwise it uses the partner label and hides them.
        if (info.shangYe()){
            outingLabel = ACTIVITY_TYPE_LABEL
            tvSchedulingAppraise.visibility = View.VISIBLE
            tvServiceAppraise.visibility = View.VISIBLE
            val builder1 = SpannableStringBuilder(SCHEDULE_PREFIX+scheduleScore.formatNumberTwoDecimals()+SCORE_SUFFIX)
            // The colour span covers only the score between prefix and suffix. The prefix "行程安排："
            // has 5 characters and "/5.0" has 4, so if the score formats as 4.50 the span runs
            // from index 5 to length minus 4, which is just "4.50".
            builder1.setSpan(ForegroundColorSpan(colorRed), SCHEDULE_PREFIX.length, builder1.length-SCORE_SUFFIX.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvSchedulingAppraise.text = builder1

            val builder2 = SpannableStringBuilder(SERVICE_PREFIX+serviceScore.formatNumberTwoDecimals()+SCORE_SUFFIX)
            builder2.setSpan(ForegroundColorSpan(colorRed), SERVICE_PREFIX.length, builder2.length-SCORE_SUFFIX.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvServiceAppraise.text = builder2
        }else{
            outingLabel = PARTNER_TYPE_LABEL
            tvSchedulingAppraise.visibility = View.GONE
            tvServiceAppraise.visibility = View.GONE
        }
        holder.setText(R.id.tvAppealActivity, "$outingLabel："+outingName)

        // the values are read, but the finish tag is always hidden
        outingId
        BusinessConst.getUserId()
        holder.setVisible(R.id.ivFinishTag, false)

        holder.setText(R.id.tvBadReviewContent, text)
        // The comment text and its icon show only for non-blank text, so whitespace-only content
        // is hidden as well.
        holder.setVisible(R.id.tvBadReviewContent, text.isNotBlank())
        holder.setVisible(R.id.ivBadReview, text.isNotBlank())

        val flImpressions = holder.getView(R.id.flImpressions) as LimitLinesFlowLayout
        val outingImpressions = info.outingImpressions
        val impressionsTemp = ArrayList<String>()
        for (impression in outingImpressions) {
            impressionsTemp.add(impression.content)
        }

        // The listener is attached before refreshTags so that the layout's onDone report can
        // re-render a shortened list ending in a view-more tag. A new listener is set on every
        // bind because rows are recycled.
        flImpressions.setDoneListener(ImpressionMoreListener(impressionsTemp, flImpressions, outingImpressions))
        flImpressions.isClickable = false
        if (impressionsTemp.isNotEmpty()) {
            flImpressions.visibility = View.VISIBLE
            refreshTags(impressionsTemp, flImpressions, outingImpressions)
        } else {
            flImpressions.visibility = View.GONE
        }

        val picPath = appraiseBaseInfo?.files

        if (picPath != null && picPath.isNotEmpty()) {
            rvPics.visibility = View.VISIBLE
            rvPics.layoutManager = GridLayoutManager(mActivity, 3)
            val dataSource = mutableListOf<FileDto>()

            // Only the first three pictures go into the grid. For example, with 5 files
            // hasMoreCount is 2, and the third cell shows a "+2" mask.
            for ((index, fileDto) in picPath.withIndex()) {
                if (index < 3) {
                    dataSource.add(fileDto)
                }

            }
            val hasMoreCount = picPath.size - 3
            // A new adapter is built on every bind, so a recycled row never keeps the pictures of
            // a previous appraisal.
            rvPics.adapter = object : BaseAdapter2<FileDto>(mActivity, R.layout.auto_load_image_view_with_mask_cover, dataSource) {
                override fun convert(holder: ViewHolder?, item: FileDto?, position: Int) {
                    item ?: return
                    holder?.let {
                        it.loadPic(R.id.ivPic, item.fileLoadUrl(91), 0)
                        if (position == 2 && hasMoreCount > 0) {
                            it.setText(R.id.tvMask, "+$hasMoreCount")
                            it.setVisible(R.id.tvMask, true)
                        } else {
                            it.setVisible(R.id.tvMask, false)
                        }
                        // Inside this lambda `it` is the clicked view, not the holder. The preview
                        // list is built from every file in picPath, not only the three shown, and
                        // opens at the tapped position.
                        it.itemView.setOnClickListener({
                            ButtonUtils.avoidClickRepeatly(it)
                            val src = arrayListOf<FileIdPath>()
                            for (fileDto in picPath) {
                                src.add(FileIdPath(fileDto.fileId, fileDto.fileType.toInt(), fileDto.width, fileDto.height))
                            }
                            ImagePreviewActivity.startPreview(this@OutingAppraiseInfoListActivity, src, position, dataSource.size)
                        })
                    }
                }
            }
        } else {
            rvPics.visibility = View.GONE
        }
    }


    /**
     * A load-more call advances the page index before the request. A fresh load shows the progress
     * dialog and restarts at page 1.
     */
    private fun loadPage(loadMore: Boolean = false) {
        if (loading) return
        if (loadMore) {
            pageInfo.CurrPageIndex++
        } else {
            showLoading("读取评价信息中")
            pageInfo.CurrPageIndex = 1
        }
        loading = true
        LeaderProxy.getAppraiseListByOutingId(outingId, pageInfo, object : HttpCallback<ReqAppraisedInfoListRes?>() {
            override fun onAfterUIThread(response: ReqAppraisedInfoListRes?, code: Int, message: String?, e: Exception?) {
                dismissLoading()
                if (code == 0) {
                    // Cleared up front so a null response stops further paging; a failed
                    // load-more steps the page back and keeps paging on.
                    hasMore = false
                    // A first-page load replaces the list, while a load-more call appends to it.
                    if (!loadMore) {
                        appraiseInfos.clear()
                    }
                    response?.let { r ->
                        hasMore = r.appraiseInfos?.size.orZero() >= pageInfo.PageSize
                        headerView.setLeaderExtInfo(r)
                        r.appraiseInfos?.apply {
                            appraiseInfos.addAll(this)
                        }
                    }
                    // The wrapper is notified rather than the inner adapter so that the header and
                    // the row positions stay in step.
                    headerAndFooterWrapper.notifyDataSetChanged()
                    loadSucceeded = true
                } else {
                    shortToast(message)
                    // Stepping the index back means the next scroll retries the same page instead
                    // of skipping it.
                    if (loadMore) pageInfo.CurrPageIndex-- else hasMore = false
                    loadSucceeded = false
                }
                // Cleared in both branches so that a failed request does not block later loads.
                loading = false
            }
        })

    }
}
