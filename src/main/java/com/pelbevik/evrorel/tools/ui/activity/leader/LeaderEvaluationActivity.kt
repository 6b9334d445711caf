/*
 * Shows a paged list of evaluations written about one leader, whose id arrives as an intent extra
 * set by launch. onCreate inflates the binding, and initView wires the list to
 * LeaderEvaluationDataSource, which fetches pages through LeaderProxy, and to mAdapter, which
 * binds each LeaderEvaluationInfo to a row. The first load is triggered in onFirstResume, not in
 * onCreate. mDatas is the list the adapter renders, and the reply-success event handler also
 * searches it. A row offers a reply action only when the signed-in user is this leader and the
 * evaluation has no reply yet.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.LeaderEvaluationInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventLeaderEvaluationReplaySuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityLeaderEvaluationBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.LeaderEvaluationDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeaderEvaluationActivity : TemplateActivity() {

    companion object {
        const val EXTRA_LEADER_ID = "EXTRA_LEADER_ID"

        fun launch(context: Context, leaderId: Long) {
            val intent = Intent(context, LeaderEvaluationActivity::class.java).apply {
                putExtra(EXTRA_LEADER_ID, leaderId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to 0L when the extra is absent. The value goes into every page request and is
     * compared with the signed-in user id to decide whether reply buttons appear.
     */
    private val leaderId by lazy { intent.getLongExtra(EXTRA_LEADER_ID, 0L) }

    private lateinit var binding: ActivityLeaderEvaluationBinding
    //评论列表
    private val mDatas by lazy { arrayListOf<LeaderEvaluationInfo>() }
    private val mAdapter by lazy {
        object : MVCCommonAdapter<LeaderEvaluationInfo>(mActivity, R.layout.itemview_leader_evaluation,mDatas){
            /**
             * Binds one evaluation row and returns without changes if either the holder or the
             * item is null.
             */
            override fun convert(holder: ViewHolder?,
                                 item: LeaderEvaluationInfo?,
                                 position: Int) {
                if (item == null || holder == null) {
                    return
                }
                val avatar: CircleAvatarImageView = holder.getView(R.id.ivCreatorPic)
                val nameText: TextView = holder.getView(R.id.tvName)
                val starsRatingBar: AppCompatRatingBar = holder.getView(R.id.rbAchieveStar)
                val timeText: TextView = holder.getView(R.id.tvTime)
                val contentText: TextView = holder.getView(R.id.tvContent)
                val mReplayContent: TextView = holder.getView(R.id.tvReplayContent)
                val replyCommentText: View = holder.getView<TextView>(R.id.tvReplayComment)
                avatar.loadByPicId(item.userInfo?.picId)
                nameText.text = item.userInfo?.nickName?.toString().orEmpty()
                // Both the star count and the rating use the rating truncated to an int, so all
                // shown stars are filled. For example, 3.7 gives 3 filled stars, and a null rating
                // gives 0.
                starsRatingBar.setNumStars(item.rating.orZero().toInt())
                starsRatingBar.setRating(item.rating.orZero().toInt().toFloat())
                try {
                    // Sizes the rating bar to the pixel height of this star image while the width
                    // wraps its content. Any exception is printed and leaves the layout as it was.
                    val bitmap = BitmapFactory.decodeResource(resources, com.pelbevik.evrorel.tools.R.mipmap.ic_evaluation_3)
                    if (bitmap.height != 0) {
                        val layoutParams: ViewGroup.LayoutParams = starsRatingBar.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.height = (bitmap.height)
                        starsRatingBar.layoutParams = layoutParams
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                timeText.text = (TimeUtilExt.formatCreateTime(item.time.orZero()))
                // The comment text is hidden when it is null or empty.
                if (item.comment.isNullOrEmpty()) {
                    contentText.visibility = View.GONE
                } else {
                    contentText.visibility = View.VISIBLE
                    contentText.text = (item.comment)
                }

                //回复小组leader
                if (item.replayComment != null) {
                    mReplayContent.visibility = View.VISIBLE
                    val getString = ResourceUtil.getString(com.pelbevik.evrorel.tools.R.string.leader_certification_70)
                    TextViewUtil.setTextHighlightKeyWord(mReplayContent, getString + item.replayComment,
                            setOf(getString), ContextCompat.getColor(mActivity, R.color.text_color_gray))
                    replyCommentText.visibility = View.GONE
                } else {
                    mReplayContent.visibility = View.GONE
                    // The reply entry appears only when the leader being viewed is the signed-in
                    // user. The dialog receives 0L and this evaluation's id.
                    if (leaderId == AuthManager.getInstance().userId) {
                        replyCommentText.visibility = View.VISIBLE
                        // The listener is set on every bind, so a recycled row replaces the
                        // listener from its previous item.
                        replyCommentText.setOnClickListener {
                            LeaderEvaluationDialog(mActivity, 0L,item.id).show()
                        }
                    } else {
                        replyCommentText.visibility = View.GONE
                    }
                }
                // A missing user id opens the profile with 0.
                avatar.setOnClickListener {
                    OtherUserInfoActivity.start(mActivity, item.userInfo?.userId.orZero())
                }
                nameText.setOnClickListener {
                    OtherUserInfoActivity.start(mActivity, item.userInfo?.userId.orZero())
                }
            }
        }
    }

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(com.pelbevik.evrorel.tools.R.string.leader_certification_68))
        binding.rvLeaderEvaluation.setLinearLayout(true)
        binding.rvLeaderEvaluation.mvcHelper.setDataSource(LeaderEvaluationDataSource())
        binding.rvLeaderEvaluation.mvcHelper.setAdapter(mAdapter)
        binding.rvLeaderEvaluation.autoLoadMore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeaderEvaluationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * Refreshes the whole list, and only for a positive comment id that belongs to an evaluation
     * currently in mDatas. Replies to other comments are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLeaderEvaluationReplaySuccess) {
        event.commentId?.run {
            if (this > 0L && mDatas.any { this == it.id }) {
                binding.rvLeaderEvaluation.mvcHelper.refresh()
            }
        }
    }

    /**
     * The list is empty until this first refresh runs.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        binding.rvLeaderEvaluation.mvcHelper.refresh()
    }

    /**
     * Supplies the pages: each request takes the current page info and the leaderId from the
     * intent.
     */
    inner class LeaderEvaluationDataSource : HttpPagedDataSource<LeaderEvaluationInfo>() {
        override fun fetchPage(curPageInfo: PageInfo?, listener: HttpCallback<PageData<LeaderEvaluationInfo>>) {
            LeaderProxy.getLeaderEvaluation(mActivity, leaderId, curPageInfo, listener)
        }

        /**
         * Pages are never cached. Nothing is stored here, and loadFromCache always returns null,
         * so every load goes to the network.
         */
        override fun saveToCache(datas: MutableList<LeaderEvaluationInfo>?) {

        }

        override fun loadFromCache(): MutableList<LeaderEvaluationInfo>? {
            return null
        }

        /**
         * Each page request asks for 20 evaluations.
         */
        override fun getPageSize(): Short {
            return 20
        }
    }
}
