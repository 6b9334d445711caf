/*
 * Shows a leader's appraisals in a paged RecyclerView. onCreate reads the user id and wires the
 * adapter and scroll listener, and onFirstStart requests page one. loadData sets the page index
 * and sends the request through LeaderProxy with an AppraiseListCallback, which AppraiseLoadAsync
 * then uses to fill appraiseList and refresh mAdapter.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.widget.TextView

import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.inf.impl.HttpOutingImpl
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.activity_leader_appraise.*
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

@Deprecated(message = "约伴活动 6.0.0后不再有评价,废弃")
class LeaderOutingAppraiseListActivity : TemplateActivity() {

    internal val appraiseList = arrayListOf<AppraiseInfo>()

    internal lateinit var mAdapter: RecyclerView.Adapter<ViewHolder>
    /**
     * While true, loadData returns at once, so a second request cannot start.
     */
    internal var loading = false

    private var userId = -1L

    private val pageSize = 50.toShort()

    internal var hasMore = true

    /**
     * Shared page cursor. loadData rewrites CurrPageIndex before each request.
     */
    private val pageInfo = PageInfo(1, pageSize)

    private val tvNoMore: TextView by lazy {
        TextView(context)
                .apply {
                    textSize = 15f
                    width = dimen(R.dimen.dp_320)
                    setTextColor(Color.DKGRAY)
                    setPadding(0, context.dip(16f), 0, context.dip(16f))
                    gravity = Gravity.CENTER
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = getIntentLong("extra_user_id", -1L)
        // An id below 1, including the -1 default when the extra is missing, closes the screen.
        // finish does not return, so the setup below still runs.
        if (userId < 1) {
            finish()
        }
        setContentView(R.layout.activity_leader_appraise)
        title = "领队评价"
        titleBar.addBackButton(this)
        val layoutManager = LinearLayoutManager(context)
        rvAppraise.layoutManager = layoutManager
        mAdapter = AppraiseListAdapter(this)
        rvAppraise.addOnScrollListener(AppraiseScrollListener(this, layoutManager))
        rvAppraise.adapter = mAdapter
    }

    override fun onFirstStart() {
        loadData(true, false)
    }

    /**
     * Requests the first page or, when [isLoadMore] is set, the next page of appraisals.
     */
    @Synchronized
    internal fun loadData(showLoading: Boolean = false, isLoadMore: Boolean = true) {
        if (loading) return
        loading = true
        if (showLoading) {
            showLoading("")
        }
        // For example, after page 2 a load-more asks for page 3, while a refresh goes back to 1.
        // The page size stays 50.
        pageInfo.CurrPageIndex = if (isLoadMore) (pageInfo.CurrPageIndex + 1).toShort() else 1
        // The callback records isLoadMore so AppraiseLoadAsync knows whether to clear appraiseList
        // first.
        LeaderProxy.getAppraisedInfoList(this, userId, 1, pageInfo, AppraiseListCallback(this, isLoadMore))
    }

    companion object {

        /**
         * Passes userId under the same extra key that onCreate reads.
         */
        @JvmStatic
        fun start(context: Context, userId: Long) =
                context.startActivity<LeaderOutingAppraiseListActivity>("extra_user_id" to userId)

    }
}
