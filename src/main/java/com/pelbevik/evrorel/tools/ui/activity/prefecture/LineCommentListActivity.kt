/*
 * Shows a paged list of comments for one route line, chosen by the id passed in through launch,
 * with two sort tabs and two buttons that filter by recommend or bad review. Each user action
 * (pull to refresh, tab or filter click, expand) first sets selectedTab, filterType and pageIndex,
 * then calls loadComments. loadComments sends those values with pageInfo to LineExtInfoProxy and
 * hands the returned page to the list view. The first request is made when onFirstResume runs.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.RouteCommentDetailDto
import com.pelbevik.evrorel.domain.events.EventLineEvaluationCommentSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityLineCommentListBinding
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LineCommentListActivity : TemplateActivity() {

    private lateinit var binding: ActivityLineCommentListBinding

    /**
     * 线路id
     */
    private val lineId by lazy { intent.getLongExtra(EXTRA_LINE_ID, 0) }

    /**
     * 当前选项卡类型
     */
    private var selectedTab: Int = 0

    /**
     * 推荐人数
     */
    private val recommendNum by lazy { intent.getIntExtra(EXTRA_RECOMMEND_NUM, 0) }

    /**
     * 差评数
     */
    private val badReviewNum by lazy { intent.getIntExtra(EXTRA_BAD_REVIEW_NUM, 0) }

    /**
     * 0表示差评，1表示推荐，-1表示全部
     */
    private var filterType = -1
    /**
     * One-based page number shared by every load. It is reset to 1 whenever sort or filter
     * changes, and moved back by one when an expand request brings nothing.
     */
    private var pageIndex = 1

    /**
     * 推荐数与差评数之和
     */
    private var recommendNum2 = 0

    /**
     * 当前加载的评论数
     */
    private var loadedCount = 0
    /**
     * Created on first use, so it starts at page 1, and loadComments overwrites CurrPageIndex
     * before each request. Its page size of 10 must match the 10 used to rebuild loadedCount.
     */
    private val pageInfo by lazy {
        PageInfo(pageIndex.toShort(), 10)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLineCommentListBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Computed once, after the lazy extras are read. This total hides the expand button when
        // no filter is set.
        recommendNum2 = recommendNum + badReviewNum
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLineEvaluationCommentSuccess) {
        // Only events for this line cause a reload. The current page is fetched again and
        // commentId is passed through to the list.
        if (event.lineId == lineId) {
            loadComments(event.commentId)
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The loading indicator is dismissed in the callback of loadComments, whether the request
        // succeeded or failed.
        showLoading("")
        loadComments()
    }

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(R.string.linedetailactivity_1701866224158_9)
        binding.swipeLayout.setKeepHeaderWhenRefresh(true)
        binding.swipeLayout.setDurationToClose(200)
        binding.swipeLayout.setDurationToCloseHeader(1000)
        binding.swipeLayout.setRatioOfHeaderHeightToRefresh(1f)
        binding.swipeLayout.setResistance(2.5f)
        binding.swipeLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // With no network the header is closed at once, so the pull indicator does not
                // stay open.
                if (NetworkUtil.isNetworkUseable()) {
                    pageIndex = 1
                    loadComments()
                    updateView()
                } else {
                    ToastUtil.showToastInfo(resources.getString(R.string.network_text_1), false)
                    binding.swipeLayout.refreshComplete()
                }
            }
        })
        binding.swipeLayout.refreshComplete()
        binding.lineCommentListView.setListView(true)

        // Changing sort keeps filterType, and changing filter keeps selectedTab. Both restart at
        // page 1, so setData receives page 1.
        binding.sbHotComment.setOnClickListener {
            selectedTab = 0
            pageIndex = 1
            loadComments()
            updateView()
        }
        binding.sbNewComment.setOnClickListener {
            selectedTab = 1
            pageIndex = 1
            loadComments()
            updateView()
        }
        binding.sbRecommend.text = ResourceUtil.format(R.string.line_list_activity_70, recommendNum)
        binding.sbRecommend.setOnClickListener {
            filterType = 1
            pageIndex = 1
            loadComments()
            updateView()
        }
        binding.sbBadReview.text = ResourceUtil.format(R.string.line_list_activity_71, badReviewNum)
        binding.sbBadReview.setOnClickListener {
            filterType = 0
            pageIndex = 1
            loadComments()
            updateView()
        }
        // The page number is advanced before the request. If the page comes back empty or failed,
        // the callback steps it back.
        binding.btnExpandComment.setOnClickListener {
            pageIndex++
            loadComments()
        }
    }

    /**
     * commentId defaults to 0L, which marks an ordinary load. The event path passes the id from
     * the posted event instead.
     */
    private fun loadComments(commentId: Long? = 0L) {
        pageInfo.CurrPageIndex = pageIndex.toShort()
        LineExtInfoProxy.routeCommentList(
            mActivity,
            lineId, selectedTab, filterType,
            pageInfo, object :
                HttpCallback<ArrayList<RouteCommentDetailDto>>() {
                override fun onAfterUIThread(t: ArrayList<RouteCommentDetailDto>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    // A failed result, or an empty page after the first, only shows errorInfo.
                    // loadedCount, the list and the expand button stay as they were.
                    if (resultCode == 0 && t != null && (t.isNotEmpty() || pageIndex == 1)) {
                        // The count is rebuilt from the full pages before this one, so a refresh,
                        // a filter change or a reload of the current page does not add twice.
                        loadedCount = (pageIndex - 1) * 10
                        // Example: pageIndex 3 with 7 comments gives 20 + 7 = 27.
                        loadedCount += t.size.orZero()
                        binding.lineCommentListView.setData(lineId, t, pageIndex, commentId)
                        // The button is hidden when the page is empty or the loaded count reaches
                        // the total for the active filter. With no filter and 15 recommends plus
                        // 12 bad reviews, 27 loaded hides it; 26 keeps it visible.
                        if (t.isEmpty() || filterType == 1 && loadedCount >= recommendNum
                            || filterType == 0 && loadedCount >= badReviewNum
                            || filterType == -1 && loadedCount >= recommendNum2
                        ) {
                            binding.btnExpandComment.visibility = View.GONE
                        } else {
                            binding.btnExpandComment.visibility = View.VISIBLE
                        }
                    } else {
                        // Rolls back the increment made by the expand button, so the next expand
                        // asks for the same page again.
                        if (pageIndex > 1 && commentId == 0L) {
                            pageIndex--
                        }
                        ToastUtil.showToastInfo(errorInfo, true)
                    }
                    dismissLoading()
                    // Closes the pull to refresh header in every outcome, including loads that a
                    // pull did not start.
                    binding.swipeLayout.refreshComplete()
                }
            })
    }

    private fun updateView() {
        // Selected buttons get the fixed fill value -5933, and the others get the g_f5f5f5 color
        // resource.
        binding.sbHotComment.setMFillColor(if (selectedTab == 0) -5933 else ContextCompat.getColor(this, R.color.g_f5f5f5))
        binding.sbNewComment.setMFillColor(if (selectedTab == 1) -5933 else ContextCompat.getColor(this, R.color.g_f5f5f5))
        binding.sbRecommend.setMFillColor(if (filterType == 1) -5933 else ContextCompat.getColor(this, R.color.g_f5f5f5))
        binding.sbBadReview.setMFillColor(if (filterType == 0) -5933 else ContextCompat.getColor(this, R.color.g_f5f5f5))
    }

    companion object {
        const val EXTRA_LINE_ID = "lineId"
        const val EXTRA_RECOMMEND_NUM = "EXTRA_RECOMMEND_NUM"
        const val EXTRA_BAD_REVIEW_NUM = "EXTRA_BAD_REVIEW_NUM"

        /**
         * Counts default to 0, and onCreate also reads missing extras as 0. With zero counts,
         * loadedCount is always at least the total, so the expand button is hidden after any
         * successful first page.
         */
        fun launch(context: Context, lineId: Long, recommendNum: Int = 0, badReviewNum: Int = 0) {
            val intent = Intent(context, LineCommentListActivity::class.java)
            intent.putExtra(EXTRA_LINE_ID, lineId)
            intent.putExtra(EXTRA_RECOMMEND_NUM, recommendNum)
            intent.putExtra(EXTRA_BAD_REVIEW_NUM, badReviewNum)
            IntentUtil.startActivity(context, intent)
        }
    }
}
