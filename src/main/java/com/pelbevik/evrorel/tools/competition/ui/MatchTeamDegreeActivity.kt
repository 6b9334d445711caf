/*
 * Shows a paged list of team completion degrees for one match, group and team, with a separate
 * card for the signed-in user's own entry. start packs the IDs, the target mileage and an optional
 * own degree into the intent, and onCreate reads them back before initView wires up the list,
 * scroll paging and pull-to-refresh. Every load goes through loadSignInList, which either advances
 * or resets the paging and sends a request. Its callback appends the rows to allTeamDegreeList,
 * the list the adapter renders. isLoading and hasMore decide whether another page may be
 * requested.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.util.NetworkUtils
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.competition.model.TeamDegree
import com.pelbevik.evrorel.tools.competition.ui.views.GradeListItemView
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.base.ViewHolder
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import kotlinx.android.synthetic.main.activity_match_team_degree.*

class MatchTeamDegreeActivity : TemplateActivity() {
    private var matchId: String = ""
    private var groupId: String = ""
    private var teamId: String = ""
    // Passed unchanged to every row and to the own-degree card when they bind.
    private var targetMileage = 0f
    // Starts as the intent value and is replaced when a loaded page contains a row whose userId
    // matches the signed-in user.
    private var myTeamDegree: TeamDegree? = null
    // This same instance is handed to the adapter, so rows change by mutating it and then calling
    // notifyDataSetChanged. It is cleared on every first-page load.
    private val allTeamDegreeList by lazy { ArrayList<TeamDegree>() }
    // Starts true so the first scroll may page. Every response resets it to false, and only a
    // non-empty successful response can set it again.
    private var hasMore=true
    // Stays true from sending a request until its callback runs, so repeated scroll events cannot
    // stack requests.
    private var isLoading = false
    private val pageInfo by lazy { PageInfo.DEFAULT() }

    companion object {
        const val EXTRA_MATCH_ID = "EXTRA_MATCH_ID"
        const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"
        const val EXTRA_TEAM_ID = "EXTRA_TEAM_ID"
        const val EXTRA_TARGET_MILEAGE = "EXTRA_TARGET_MILEAGE"
        const val EXTRA_TEAM_DEGREE = "EXTRA_TEAM_DEGREE"
        @JvmStatic
        fun start(
                context: Context,
                eventId: String,
                groupId: String,
                teamId: String,
                targetMileage: Float,
                myTeamDegree: TeamDegree?=null
        ) {
            val intent = Intent()
            intent.setClass(context, MatchTeamDegreeActivity::class.java)
            intent.putExtra(EXTRA_MATCH_ID, eventId)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_TEAM_ID, teamId)
            intent.putExtra(EXTRA_TARGET_MILEAGE, targetMileage)
            intent.putExtra(EXTRA_TEAM_DEGREE, myTeamDegree)
            IntentUtil.startActivity(context, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_team_degree)
        titleBar.addBackButton(this)
        titleBar.setTitle("团队完成度")

        matchId = getIntentString(EXTRA_MATCH_ID, "")
        groupId = getIntentString(EXTRA_GROUP_ID, "")
        teamId = getIntentString(EXTRA_TEAM_ID, "")
        targetMileage = getIntentFloat(EXTRA_TARGET_MILEAGE, 0f)
        myTeamDegree=intent.getSerializableExtra(EXTRA_TEAM_DEGREE) as TeamDegree?

        initView()
    }

    override fun onResume() {
        super.onResume()
        // The loading indicator and the first-page load run only when isFirstResume holds, not on
        // every resume.
        if (isFirstResume) {
            showLoading("")
            loadSignInList(false)
        }
    }

    private fun bindMyDegree(){
        // The card is hidden when there is no own degree, but bindTeamDegree is still called with
        // the null value.
        vMyDegreeData.visibility = if (myTeamDegree == null) View.GONE else View.VISIBLE
        vMyDegreeData.bindTeamDegree(myTeamDegree, true, targetMileage)
    }

    private fun initView() {
        //无数据提醒
        tvNoData.visibility = View.GONE
        val layoutManager = LinearLayoutManager(this)
        rvTeamDegreeData.layoutManager = layoutManager
        rvTeamDegreeData.addItemDecoration(DividerItemDecoration(this))
        //监听RecyclerView滑动到底部
        rvTeamDegreeData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Pages in advance. With 20 rows, reaching position 15 triggers a load. With no
                // rows the threshold is -5, so even a missing position (-1) passes, gated only by
                // hasMore and isLoading.
                if (lastVisibleItemPosition >= allTeamDegreeList.size - 5) {
                    //自动加载下一页数据
                    if (hasMore && !isLoading) loadSignInList(true)
                }
            }
        })
        rvTeamDegreeData.adapter = mAdapter
        ptrLayout.setLastUpdateTimeRelateObject(this)
        ptrLayout.setDurationToCloseHeader(1000)
        // Pull-to-refresh always reloads from the first page. The default check lets a pull start
        // only when the content can be pulled down.
        ptrLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                loadSignInList(false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }
        })
        // Binds the own-degree card from the intent value before any response arrives.
        bindMyDegree()
    }

    /**
     * 加载签到列表
     *
     * @param isLoadMore 是否加载更多
     */
    private fun loadSignInList(isLoadMore: Boolean) {
        // When offline, no request is sent. The indicators are stopped and the network message is
        // shown instead.
        if (!NetworkUtils.isUseable()) {
            dismissLoading()
            updateNoDataView(1)
            ptrLayout.refreshComplete()
            return
        }
        //获取当前页数和即将加载的页数
        val pageInfo = if (isLoadMore) {
            pageInfo.nextPage()
        } else allTeamDegreeList.clear().run {
            //不是加载更多，就清空集合并加载第一页的数据
            pageInfo.firstPage()
        }
        // Set before sending so the scroll listener is blocked until the callback clears it.
        isLoading = true
        MatchRequestProxy.loadSignInList(matchId, groupId, teamId, pageInfo, callback)
    }

    private val callback: HttpCallback<ArrayList<TeamDegree>?> by lazy {
        @Suppress("LocalVariableName", "ObjectLiteralToLambda")
        object : HttpCallback<ArrayList<TeamDegree>?>() {
            override fun onAfterUIThread(list: ArrayList<TeamDegree>?, errorCode: Int, message: String?, ex: Exception?) {
                isLoading = false
                dismissLoading()
                ptrLayout.refreshComplete()
                // Defaults to no more pages, so errors and empty pages stop automatic paging.
                hasMore = false
                if (errorCode == 0) {
                    if (list == null || list.size.orZero() <= 0) {
                        updateNoDataView(3)//数据已经加载完啦
                    } else {
                        // The labelled run lets return@finish stop at the first matching user
                        // while the code below still runs.
                        run finish@{
                            list.forEach {
                                if (it.userId == AuthManager.getInstance().userId) {
                                    myTeamDegree = it
                                    bindMyDegree()
                                    return@finish
                                }
                            }
                        }
                        // Type 0 restores the list view if the empty message was showing.
                        updateNoDataView(0)
                        // A full page means more may follow. With a PageSize of 20, 20 rows keep
                        // paging on and 12 rows end it.
                        hasMore = list.size.orZero() >= pageInfo.PageSize
                        allTeamDegreeList.addAll(list)
                    }
                } else {
                    shortToast(message.orDefault("加载失败了"))
                    updateNoDataView(2, message)
                }
                // Runs on every outcome, so a refresh that cleared the list also redraws when the
                // request fails.
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 更新没有数据布局
     */
    private fun updateNoDataView(type: Int, message: String? = "") {
        // The message is only shown on the first page while the adapter has no rows. Later pages
        // never replace a visible list.
        if (pageInfo.CurrPageIndex.toInt() != 1 || mAdapter.data.isNotEmpty()) {
            return
        }
        tvNoData.visibility = View.VISIBLE
        rvTeamDegreeData.visibility = View.GONE
        // The code 1 means offline, 2 means a request error with its message, and 3 means an empty
        // result. Any other code brings the list back.
        val detail: String = when (type) {
            1 -> {
                resources.getString(R.string.network_error)
            }
            2 -> {
                "$message 下拉重新加载"
            }
            3 -> {
                "暂无此类数据"
            }
            else -> {
                rvTeamDegreeData.visibility = View.VISIBLE
                tvNoData.visibility = View.GONE
                ""
            }
        }
        tvNoData.text = detail
    }

    private val mAdapter: TeamDegreeAdapter by lazy {
        // Shares allTeamDegreeList with the activity, so the callback's additions appear here.
        TeamDegreeAdapter(this, R.layout.item_match_grade_list, allTeamDegreeList)
    }

    private inner class TeamDegreeAdapter(context: Context, layoutId: Int, list: List<TeamDegree>) : BaseListAdapter<TeamDegree>(context, layoutId, list) {
        /**
         * List rows pass false to bindTeamDegree, while the own-degree card passes true.
         */
        override fun convert(holder: ViewHolder?, t: TeamDegree?, position: Int) {
            (holder?.getView<android.view.View>(R.id.gradeListItem) as GradeListItemView?)?.bindTeamDegree(t, false, targetMileage)
        }
    }


}
