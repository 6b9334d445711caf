/*
 * Shows one leader's appraisals as a paged list, with a header view above the rows. onCreate reads
 * the leader id from the intent and closes with a toast if it is not positive. It then starts the
 * first page load and builds a RecyclerView whose adapter is wrapped so it can carry the header.
 * loadPage sends a request unless one is already in flight, and AppraiseLoadCallback fills the
 * shared appraiseInfos list and the header before refreshing the wrapper. Each row is filled by
 * fillAppraiseItem through AppraiseAdapter, and when the viewer is the leader an edit control
 * opens the appeal screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.RatingBar

import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.safeText
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration as ListDividerDecoration
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ReqAppraisedInfoListRes
import com.zhy.adapter.recyclerview.CommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.LeaderAppraiseInfoHeaderView
import com.pelbevik.evrorel.tools.ui.views.UserPictureView
import com.pelbevik.evrorel.tools.utils.DateUtils
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper
import com.zhy.view.flowlayout.LimitLinesFlowLayout

import kotlinx.android.synthetic.main.activity_leader_appraise_info.*
import org.jetbrains.anko.startActivity

/**
 * 领队评价列表页
 */
class LeaderAppraiseInfoActivity : TemplateActivity() {
    /**
     * Stays zero until onCreate reads the extra; any value at or below zero closes the screen
     * before a request is sent.
     */
    private var leaderId: Long = 0
    /**
     * The same list object is handed to AppraiseAdapter, so the callback changes it in place and
     * then notifies the wrapper rather than building a new adapter.
     */
    private val appraiseInfos: ArrayList<AppraiseInfo> = ArrayList<AppraiseInfo>()
    /**
     * Inflated once on first use; the same instance is added as the list header and rebound with
     * each successful page.
     */
    private val headerView by lazy { View.inflate(context, R.layout.header_leader_appraise_info, null) as LeaderAppraiseInfoHeaderView }
    /**
     * Set in onCreate; the load callback notifies it, so it must be assigned before any response
     * is handled.
     */
    private lateinit var headerAndFooterWrapper: HeaderAndFooterWrapper<AppraiseInfo>
    private val pageInfo: PageInfo by lazy {PageInfo.DEFAULT()}
    /**
     * Becomes true after the first successful page and is never reset.
     */
    private var loaded:Boolean = false
    /**
     * True while a request is in flight; loadPage ignores calls while it is set.
     */
    private var loading:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        leaderId = intent.getLongExtra(leaderIdKey, 0)
        if(leaderId <= 0){
            shortToast("用户id不正确")
            finish()
            return
        }

        // The request is sent before the layout is inflated; views are only touched later, in the
        // callback.
        loadPage()
        setContentView(R.layout.activity_leader_appraise_info)
        titleBar.setTitle("评价")
        titleBar.addBackButton(this)
        rvInfos.layoutManager = LinearLayoutManager(this)
        rvInfos.addItemDecoration(ListDividerDecoration(this, LinearLayoutManager.VERTICAL))
        // Row positions come from the wrapper, which puts the header first, so data changes are
        // announced through the wrapper.
        headerAndFooterWrapper = HeaderAndFooterWrapper(AppraiseAdapter(this, this, R.layout .item_leader_appraise , appraiseInfos))
        headerAndFooterWrapper.addHeaderView(headerView)
        rvInfos.adapter = headerAndFooterWrapper
    }

    /**
     * 加载分页数据
     */
    private fun loadPage(isLoadMore:Boolean = false){
        // A second call while a request is pending is dropped, so a doubled load-more cannot skip
        // a page.
        if(!loading){
            if(isLoadMore){
                // Example: with page 1 shown, a load-more asks for page 2.
                pageInfo.CurrPageIndex++
            }else{
                showLoading("读取评价信息中")
                // A refresh restarts at page 1 and shows a loading dialog; a load-more shows none.
                pageInfo.CurrPageIndex = 1
            }
            loading = true
            LeaderProxy.getAppraisedInfoList(this, leaderId, 1, pageInfo, AppraiseLoadCallback(this, isLoadMore))
        }
    }

    /**
     * 填充单条评价
     */
    private fun fillAppraiseItem(holder: ViewHolder?,info:AppraiseInfo) {
        holder?.let {
            val baseInfo = info.appraiseBaseInfo
            val userpic = holder.getView<UserPictureView>(R.id.ivIcon)
            // Defaults used when base or user info is missing, so a recycled row shows empty text
            // and a zero score rather than the previous item's values.
            var userId: Long = 0
            var gender: Byte = 0
            var nickName = ""
            var createDate = ""
            var name = ""
            var score: Float = 0.0f
            var text = ""
            baseInfo?.let {
                baseInfo.userInfo?.let {
                    userId = baseInfo.userInfo!!.picId
                    gender = baseInfo.userInfo!!.gender
                    nickName = baseInfo.userInfo!!.nickName
                }
                createDate = DateUtils.getFormatedDateYMDHM(baseInfo.createTime)
                name = safeText(baseInfo.outingName)
                score = baseInfo.score
                text = safeText(baseInfo.text)
            }
            userpic.loadPicture(userId)
            userpic.setUserSex(gender)
            holder.setText(R.id.tvUserName, nickName)
            holder.setText(R.id.tvDate, createDate)
            val ratingbar = holder.getView<RatingBar>(R.id.rabRate)
            var title = "约伴"
            // Only when shangYe() returns true are the rating bar and numeric score shown under
            // the "活动" label; for example, a score of 4.5 fills the bar to 4.5 and prints "4.5".
            if(info.shangYe() == true){
                title = "活动"
                ratingbar.visibility = View.VISIBLE
                ratingbar.rating = score
                holder.setVisible(R.id.tvScoreTitle,true)
                holder.setText(R.id.tvScoreTitle,"${score}")
            }else{
                holder.setVisible(R.id.tvScoreTitle,false)
                ratingbar.visibility = View.GONE
            }
            holder.setText(R.id.tvOutingName,"$title："+name)
            // The edit control is shown, and given a listener, only when the listed leader is the
            // signed-in user.
            var isSelf = leaderId == BusinessConst.getUserId()
            holder.setVisible(R.id.tvAppraiseEdit,isSelf)
            if(isSelf){
                holder.setOnClickListener(R.id.tvAppraiseEdit,AppraiseActionListener(this, info))
            }
            holder.setText(R.id.tvOutingAppraise,text)
            // A blank text hides both the text view and its padding view.
            holder.setVisible(R.id.tvOutingAppraise,!text.isNullOrBlank())
            holder.setVisible(R.id.templatePadding2,!text.isNullOrBlank())
            var flowlayout_impression = holder.getView<LimitLinesFlowLayout>(R.id.flowlayout_impression)
            val impressions = info.outingImpressions
            val tags = ArrayList<String>()
            impressions.forEach {
                tags.add(it.content)
            }
            flowlayout_impression.setDoneListener(ImpressionMoreListener(tags,flowlayout_impression,impressions))
            flowlayout_impression.isClickable = false
            // With no impressions the flow layout is hidden and refreshTags is not called.
            if(!tags.isEmpty()){
                flowlayout_impression.visibility = View.VISIBLE
                refreshTags(tags ,flowlayout_impression, impressions)
            }else{
                flowlayout_impression.visibility = View.GONE
            }
        }
    }

    /** 评价列表的条目 */
    private class AppraiseAdapter(private val activity: LeaderAppraiseInfoActivity, context: Context, layoutId: Int, datas: List<AppraiseInfo>)
        : CommonAdapter<AppraiseInfo>(context, layoutId, datas) {
        override fun convert(holder: ViewHolder?, info: AppraiseInfo?, position: Int) {
            // Null items are skipped, leaving the row as it was.
            info?.also { activity.fillAppraiseItem(holder, it) }
        }
    }

    /** 一页评价的结果：首页成功时替换列表，加载更多时追加 */
    private class AppraiseLoadCallback(private val activity: LeaderAppraiseInfoActivity, private val isLoadMore: Boolean)
        : HttpCallback<ReqAppraisedInfoListRes?>() {
        override fun onAfterUIThread(res: ReqAppraisedInfoListRes?, errorCode: Int, msg: String?, ex: Exception?) {
            activity.dismissLoading()
            if (errorCode == 0) {
                // Cleared only after a successful first-page load, so a failed refresh keeps the
                // old rows.
                if (!isLoadMore) activity.appraiseInfos.clear()
                res?.let {
                    activity.headerView.bindAppraiseInfo(1, it)
                    it.appraiseInfos?.also { data -> activity.appraiseInfos.addAll(data) }
                }
                activity.headerAndFooterWrapper.notifyDataSetChanged()
                activity.loaded = true
            } else {
                // On error the list and header stay unchanged and the server message is shown.
                shortToast(msg)
            }
            // Reset on success and on failure alike, so the next loadPage goes ahead.
            activity.loading = false
        }
    }

    /** 领队本人可对评价申诉 */
    private class AppraiseActionListener(private val activity: LeaderAppraiseInfoActivity, private val info: AppraiseInfo) : View.OnClickListener {
        override fun onClick(v: View) {
            LeaderAppraiseAppealActivity.start(activity, info)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context,leaderId:Long){
            // Puts the id under the key that onCreate reads.
            context.startActivity<LeaderAppraiseInfoActivity>(leaderIdKey to leaderId)
        }

        private val leaderIdKey = "EXTRA_LEADER_ID"
    }
}
