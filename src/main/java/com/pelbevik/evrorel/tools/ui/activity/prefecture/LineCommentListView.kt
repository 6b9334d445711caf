/*
 * Shows a route's comments as a vertical list, with reply threads, useful and useless voting, and
 * ways into the comment dialog. Callers pass pages of comments to setData, which fills mDatas and
 * then either builds a new DataAdapter or appends to the current one. DataAdapter.convert binds
 * each row and wires its buttons. Tapping the reply counter or the expand button goes through
 * loadReplies, which fetches a page using the shared pageInfo and hands the result to
 * setReplayData to fill that row's nested ReplyAdapter. Vote taps go through toggleUseful, whose
 * callback updates the comment object and redraws both buttons with bindUsefulButtons.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.evrorel.domain.RouteCommentDetailDto
import com.pelbevik.evrorel.domain.RouteCommentDto
import com.pelbevik.evrorel.domain.RouteCommentReplayDto
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.UsefulData
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.dialog.CommentDialog
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.views.FoldableTextNewView
import com.pelbevik.evrorel.tools.ui.views.NineGridView
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import com.pelbevik.android.model.HttpCallback
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 线路评论列表视图
 */
class LineCommentListView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : RecyclerView(context, attributeSet) {
    /**
     * One paging object is reused by every reply request, with a page size of 10; loadReplies
     * overwrites only its page index, so requests for different comments share it.
     */
    private val pageInfo: PageInfo by lazy { PageInfo(1, 10) }
    var onCallback: ((isEmpty: Boolean) -> Unit)? = null
    private var routeId: Long = 0
    /**
     * Running count of replies loaded so far. It is a single field for the whole view, so it
     * follows whichever comment last loaded replies, and loadReplies compares it against that
     * comment's reply total.
     */
    private var loadedReplyCount: Int = 0
    /**
     * Backing list of comments. DataAdapter receives this same instance, so setData edits it in
     * place and then notifies the adapter.
     */
    private val mDatas: ArrayList<RouteCommentDetailDto> by lazy { arrayListOf<RouteCommentDetailDto>() }
    private var adapter: DataAdapter? = null

    init {
        layoutManager = LinearLayoutManager(context)
    }

    /**
     * 1有用 0无用
     */
    private fun toggleUseful(sbUseful: ShapeButton, sbUseless: ShapeButton, comment: RouteCommentDto?, isUseful: Int) {
        // isUseful is the tapped button (1 useful, 0 useless), while comment.isUseful holds the
        // current vote state (0 none, 1 useful, 2 useless); a null comment sends no request.
        if (comment != null) {
            LineExtInfoProxy.addRouteCommentUseful(this@LineCommentListView, routeId, comment.id, isUseful, object : HttpCallback<UsefulData>() {
                // When the response carries UsefulData, the server's counts are used as they are;
                // otherwise the counts are adjusted here from the previous vote state.
                override fun onAfterUIThread(t: UsefulData?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    t?.let {
                        comment.usefulNum = it.usefulNum
                        comment.uselessNum = it.uselessNum
                    } ?: let {
                        // Tapping the active button withdraws that vote, and tapping the other
                        // button moves the vote across. Example: state 2 with 5 useful and 3
                        // useless, then a tap on useful, gives counts 6 and 2, and the state below
                        // becomes 1.
                        when (comment.isUseful) {
                            0//无评论
                            -> {
                                if (isUseful == 1) {
                                    comment.usefulNum++
                                } else {
                                    comment.uselessNum++
                                }
                            }
                            1//有用
                            -> {
                                if (isUseful == 1) {
                                    comment.usefulNum--
                                } else {
                                    comment.usefulNum--
                                    comment.uselessNum++
                                }
                            }
                            2//无用
                            -> {
                                if (isUseful == 1) {
                                    comment.usefulNum++
                                    comment.uselessNum--
                                } else {
                                    comment.uselessNum--
                                }
                            }
                            else -> {
                            }
                        }
                    }
                    // The state flips only after the counts are settled, because the branches
                    // above read the old state; tapping the same button twice brings it back to 0.
                    if (isUseful == 1) {//有用
                        comment.isUseful = if (comment.isUseful == 1) 0 else 1
                    } else {
                        comment.isUseful = if (comment.isUseful == 2) 0 else 2
                    }
                    // Redraws from the updated comment object, so a later rebind of the row shows
                    // the same counts and state.
                    bindUsefulButtons(sbUseful, sbUseless, comment.usefulNum, comment.uselessNum, comment.isUseful)
                }
            })
        }
    }

    /**
     * 加载回复列表
     */
    private fun loadReplies(rvReplyCommentList: androidx.recyclerview.widget.RecyclerView, btnExpandReplyComment: TextView, replayNum: Int, record: RouteCommentDetailDto, pageNum: Int, onFailed: (() -> Unit)? = null) {
        // Only the page index changes; the page size stays at the 10 set when pageInfo was
        // created.
        pageInfo.CurrPageIndex = pageNum.toShort()
        LineExtInfoProxy.routeCommentReplayList(this@LineCommentListView, routeId, record.routeComment?.id.orZero(), pageInfo, object : HttpCallback<ArrayList<RouteCommentReplayDto>>() {
            override fun onAfterUIThread(t: ArrayList<RouteCommentReplayDto>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // An empty page is handled like a failure: the counter is left alone, onFailed
                // runs and the error text is shown.
                if (resultCode == 0 && !t.isNullOrEmpty()) {
                    if (pageNum == 1) {
                        // Page 1 starts a new count, which also discards any count left over from
                        // another comment's replies.
                        loadedReplyCount = 0
                    }
                    loadedReplyCount += t!!.size
                    this@LineCommentListView.setReplayData(rvReplyCommentList, t, record.routeComment?.id.orZero(), pageNum)
                    // Example: replayNum 23 loaded in pages of 10, 10 and 3 reaches 23 after the
                    // third page, so the expand button is hidden; after the first two pages it
                    // stays visible.
                    if (loadedReplyCount >= replayNum) {
                        btnExpandReplyComment.visibility = View.GONE
                    } else {
                        btnExpandReplyComment.visibility = View.VISIBLE
                    }
                } else {
                    // Lets the caller undo its page increment before the error toast appears.
                    onFailed?.invoke()
                    ToastUtil.showToastInfo(errorInfo, true)
                }
            }
        })
    }

    /**
     * 绑定有用无用按钮状态
     */
    private fun bindUsefulButtons(sbUseful: ShapeButton, sbUseless: ShapeButton, usefulNum: Int, uselessNum: Int, type: Int) {
        // type is the comment's vote state: 1 highlights the useful button's icon, fill and text
        // color, 2 darkens only the useless button's fill, and any other value leaves both
        // neutral.
        val drawable1 = if (type == 1) ContextCompat.getDrawable(context, R.mipmap.ic_line_detail_5) else ContextCompat.getDrawable(context, R.mipmap.ic_line_detail_6)
        val drawable2 = ContextCompat.getDrawable(context, R.mipmap.ic_line_detail_4)
        val useFillColor = ContextCompat.getColor(context, if (type == 1) R.color.o_fff5e5 else R.color.g_f5f5f5)
        val useFillColor2 = ContextCompat.getColor(context, if (type == 2) R.color.g_d6d6d6 else R.color.g_f5f5f5)
        val color = ContextCompat.getColor(context, if (type == 1) R.color.g_e9723b else R.color.text_color_black)
        if (drawable1 != null) {
            // setCompoundDrawables draws a drawable only within bounds set beforehand, so each
            // icon is given its intrinsic size here.
            drawable1.setBounds(0, 0, drawable1.intrinsicWidth * 1, drawable1.intrinsicHeight * 1)
        }
        sbUseful.setCompoundDrawables(drawable1, null, null, null)
        // Counts above 99 are capped in the label: 150 shows as 99+, while 99 shows as 99.
        sbUseful.text = ResourceUtil.format(R.string.line_list_activity_64, if (usefulNum > 99) "99+" else usefulNum.toString())
        sbUseful.mFillColor = useFillColor
        sbUseful.setTextColor(color)

        if (drawable2 != null) {
            drawable2.setBounds(0, 0, drawable2.intrinsicWidth * 1, drawable2.intrinsicHeight * 1)
        }
        sbUseless.setCompoundDrawables(drawable2, null, null, null)
        sbUseless.text = ResourceUtil.format(R.string.line_list_activity_65, if (uselessNum > 99) "99+" else uselessNum.toString())
        sbUseless.mFillColor = useFillColor2
    }

    /**
     * There are three modes: a positive commentId replaces just that comment, pageNum 1 replaces
     * the whole list, and any other page appends. routeId is stored on every call because votes,
     * replies and the comment dialog all read it.
     */
    fun setData(routeId: Long, data: List<RouteCommentDetailDto>, pageNum: Int = 1, commentId: Long? = 0) {
        this.routeId = routeId
        if(commentId.orZero()>0){
            //只更新一条
           val updateData= data.find { it.routeComment?.id == commentId }?:return
            val index = mDatas.indexOfFirst { it.routeComment?.id == commentId }
            if(index>=0) {
                mDatas[index] = updateData
                adapter?.notifyItemChanged(index)
            }
            return
        }
        if (pageNum == 1) {
            mDatas.clear()
            mDatas.addAll(data)
            // Page 1 installs a fresh adapter, so any row state held by the old one, such as its
            // expand map, is dropped.
            adapter = DataAdapter()
            setAdapter(adapter)
            adapter?.clearCache()
            adapter?.notifyDataSetChanged()
        } else {
            // Example: with 10 comments held, page 2 brings 10 more, so rows 10 to 19 are reported
            // as inserted.
            val fristPostion = mDatas.size
            mDatas.addAll(data)
            adapter?.notifyItemRangeInserted(fristPostion, data.size)
        }
    }

    /**
     * Chooses the row style in convert: true gives rounded cards with padding and spacing, false
     * gives flat rows separated by a divider. Set it before rows are bound.
     */
    private var listView: Boolean = false
    fun isListView(): Boolean {
        return listView
    }

    /**
     * 是否列表
     */
    fun setListView(canEdit: Boolean) {
        this.listView = canEdit
    }

    /**
     * 评论适配器
     */
    inner class DataAdapter : MVCCommonAdapter<RouteCommentDetailDto>(context, com.pelbevik.evrorel.tools.R.layout.itemview_line_comment, this@LineCommentListView.mDatas) {
        /**
         * Comment ids whose reply list has been filled by setReplayData; cleared by clearCache.
         */
        private val expandStates = HashMap<Long, Boolean>()

        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, record: RouteCommentDetailDto?, position: Int) {
            if (record == null) return
            holder?.apply {
                val lineView = this@LineCommentListView
                val ivRecommend: ImageView = getView<ImageView>(R.id.ivRecommend)
                val sbAccomplish: TextView = getView<TextView>(R.id.sbAccomplish)
                val tvContent: FoldableTextNewView = getView<FoldableTextNewView>(R.id.tvContent)
                val ngvImage: NineGridView = getView<NineGridView>(R.id.ngvImage)
                val trackItemView: LineEvaluationTrackView = getView<LineEvaluationTrackView>(R.id.trackItemView)
                val sbUseful: ShapeButton = getView<ShapeButton>(R.id.sbUseful)
                val sbUseless: ShapeButton = getView<ShapeButton>(R.id.sbUseless)
                val tvComment: TextView = getView<TextView>(R.id.tvComment)
                val rvReplyCommentList: androidx.recyclerview.widget.RecyclerView = getView<androidx.recyclerview.widget.RecyclerView>(R.id.rvReplyCommentList)
                val btnExpandReplyComment: TextView = getView<TextView>(R.id.btnExpandReplyComment)
                val vLine: View = getView<View>(R.id.vLine)
                val rlComment: RelativeLayout = getView<RelativeLayout>(R.id.rlComment)
                // The cast relies on rlComment being the item's root view. Both branches write the
                // margin back so that a recycled row does not keep the other style's margin.
                val llp: RecyclerView.LayoutParams = rlComment.layoutParams as RecyclerView.LayoutParams
                if (lineView.isListView()) {//列表展示样式
                    rlComment.setBackgroundResource(R.drawable.bg_gray_circle_14dp)
                    val padding = lineView.resources.getDimensionPixelSize(R.dimen.dp_8)
                    rlComment.setPadding(padding, padding, padding, padding)
                    llp.bottomMargin = lineView.resources.getDimensionPixelSize(R.dimen.dp_10)
                    rlComment.layoutParams = llp
                    vLine.visibility = View.GONE
                } else {
                    // Background and padding are reset explicitly, because a recycled holder may
                    // still carry the card style.
                    rlComment.setBackgroundResource(0)
                    rlComment.setPadding(0, 0, 0, 0)
                    // The last row hides its divider so that the list does not end on a line.
                    if (mDatas.size - 1 == position) {
                        vLine.visibility = View.GONE
                    } else {
                        vLine.visibility = View.VISIBLE
                    }
                    llp.bottomMargin = 0
                    rlComment.layoutParams = llp
                }
                // A missing comment or completion flag becomes 0, which hides the badge.
                if (record.routeComment?.isCompleted.orZero() == 1) {//是否完成
                    sbAccomplish.visibility = View.VISIBLE
                } else {
                    sbAccomplish.visibility = View.GONE
                }
                when (record.routeComment?.recommend) {//是否推荐
                    1 -> ivRecommend.setImageResource(R.mipmap.ic_line_detail_2)
                    else -> ivRecommend.setImageResource(R.mipmap.ic_line_detail_3)
                }

                val ivCreatorPic: CircleAvatarImageView = getView<CircleAvatarImageView>(R.id.ivCreatorPic)
                ivCreatorPic.loadByPicId(record.routeComment?.simpleUserInfo?.picId)//头像
                setText(R.id.tvCreatorName, record.routeComment?.simpleUserInfo?.nickName)//昵称
                setText(R.id.tvTime, TimeUtilExt.formatCreateTime(record.routeComment?.createTime.orZero()))//时间
                tvContent.setData(record.routeComment?.content ?: "", 3)
                // Picture ids are converted to FileIdPath entries with toLong, and the grid
                // appears only when at least one entry results.
                if (!record.routeComment?.picIds.isNullOrEmpty()) {
                    val fids = arrayListOf<FileIdPath>()
                    record.routeComment?.picIds?.forEach {
                        val fid = FileIdPath().apply {
                            fileId = it.toLong()
                        }
                        fids.add(fid)
                    }
                    if (fids.isNotEmpty()) {
                        ngvImage.setData(fids)
                        ngvImage.visibility = View.VISIBLE
                    } else {
                        ngvImage.visibility = View.GONE
                    }
                } else {
                    ngvImage.visibility = View.GONE
                }
                if (record.trackSimpleInfo != null) {
                    trackItemView.visibility = View.VISIBLE
                    // Track fields are copied into a DynamicTrackInfo for the track view;
                    // sportTimeUsed is multiplied by 1000 on the way, while timeUsed is copied as
                    // is.
                    val trackInfo = DynamicTrackInfo().apply {
                        record.trackSimpleInfo?.let { simpleInfo ->
                            trackId = simpleInfo.trackid
                            name = simpleInfo.name
                            trackTypeId = simpleInfo.trackTypeId
                            mileage = simpleInfo.totalMileage
                            hisPoints = simpleInfo.markPoints
                            beginTime = simpleInfo.beginTime
                            endTime = simpleInfo.endTime
                            thumbnailId = simpleInfo.thumbnail
                            timeUsed = simpleInfo.timeUsed
                            sportTimeUsed = simpleInfo.sportTimeUsed * 1000
                            userId = simpleInfo.creater
                            userPicId = simpleInfo.icon
                            userName = simpleInfo.createrName
                        }
                    }
                    trackItemView.setData(trackInfo)
                } else {
                    trackItemView.visibility = View.GONE
                }

                // Listeners are set again on every bind so that they capture the current record
                // rather than one from a recycled row.
                sbUseful.setOnClickListener {
                    toggleUseful(sbUseful,sbUseless, record.routeComment, 1)
                }
                sbUseless.setOnClickListener {
                    toggleUseful(sbUseful,sbUseless, record.routeComment, 0)
                }
                // The initial button state comes from the record; missing counts or a missing
                // state become 0.
                bindUsefulButtons(sbUseful, sbUseless, record.routeComment?.usefulNum.orZero(), record.routeComment?.uselessNum.orZero(), record.routeComment?.isUseful.orZero())
                tvComment.text = ResourceUtil.format(R.string.line_list_activity_66, record.routeComment?.replayNum)
                // Reply page for this row, captured by both listeners below. It lives only as long
                // as this bind, so a rebind starts it again at 1.
                var replyPage = 1
                tvComment.setOnClickListener {
                    // When the comment has replies, the tap reloads their first page; when it has
                    // none, the tap opens the comment dialog for this comment.
                    if (record.routeComment?.replayNum.orZero() > 0) {
                        replyPage = 1
                        lineView.loadReplies(rvReplyCommentList, btnExpandReplyComment, record.routeComment?.replayNum.orZero(), record, 1)
                    } else {
                        CommentDialog(lineView.context, 0, lineView.routeId, record.routeComment?.id).show()
                    }
                }
                btnExpandReplyComment.setOnClickListener {
                    replyPage++
                    // A failed or empty page puts the counter back, so the next tap asks for it again.
                    lineView.loadReplies(rvReplyCommentList, btnExpandReplyComment, record.routeComment?.replayNum.orZero(), record, replyPage) {
                        replyPage--
                    }

                }
                // A new, empty reply adapter is attached on every bind, so replies loaded earlier
                // do not show after the row is recycled or rebound until they are requested again.
                rvReplyCommentList.adapter = ReplyAdapter()
                // Tapping the comment body opens the dialog aimed at this comment.
                rlComment.setOnClickListener {
                    CommentDialog(lineView.context, 0, lineView.routeId, record.routeComment?.id).show()
                }
            }
        }

        /**
         * Called right after setData creates the adapter.
         */
        fun clearCache() {
            expandStates.clear()
        }

        fun setExpandState(id: Long, isExpanded: Boolean) {
            expandStates[id] = isExpanded
        }
    }

    /**
     * Adds a page of replies to a row's nested list by editing the nested adapter's own list in
     * place. If that RecyclerView holds no ReplyAdapter, the data goes into a throwaway list and
     * no notification is sent.
     */
    fun setReplayData(rvReplyCommentList: androidx.recyclerview.widget.RecyclerView, data: List<RouteCommentReplayDto>, commentId: Long, pageNum: Int) {
        val adapter = rvReplyCommentList.adapter as? ReplyAdapter
        val datas = adapter?.getDataList() ?: mutableListOf()
        if (pageNum == 1) {
            datas.clear()
        }
        val fristPostion = datas.size
        datas.addAll(data)
        if (datas.isNotEmpty() || data.isNotEmpty()) {
            rvReplyCommentList.visibility = View.VISIBLE
            // this.adapter is the outer view's DataAdapter, not the local ReplyAdapter of the same
            // name, so the comment is marked expanded there.
            this.adapter?.setExpandState(commentId, true)
        }
        // Later pages report just the inserted range: 10 replies held plus 10 new ones gives rows
        // 10 to 19. Page 1 redraws everything because it replaced the list.
        if (pageNum > 1) {
            adapter?.notifyItemRangeInserted(fristPostion, data.size)
        } else {
            adapter?.notifyDataSetChanged()

        }
    }

    /**
     * 评论回复适配器
     */
    inner class ReplyAdapter : MVCCommonAdapter<RouteCommentReplayDto>(context, com.pelbevik.evrorel.tools.R.layout.itemview_line_replay_comment, mutableListOf()) {
        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, record: RouteCommentReplayDto?, position: Int) {
            if (record == null) return
            holder?.apply {
                val lineView = this@LineCommentListView
                val tvReplayContent: FoldableTextNewView = getView<FoldableTextNewView>(R.id.tvReplayContent)
                val ngvReplayImage: NineGridView = getView<NineGridView>(R.id.ngvReplayImage)
                val ivPic: CircleAvatarImageView = getView<CircleAvatarImageView>(R.id.ivPic)
                ivPic.loadByPicId(record.userInfo?.picId)//头像
                setText(R.id.tvName, record.userInfo?.nickName)
                setText(R.id.tvReplayTime, TimeUtilExt.formatCreateTime(record.createTime.orZero()))

                // A reply to another user is prefixed with a reply label and an @name, and the
                // name part is made tappable to open that user's profile.
                if (record.replayUserInfo != null) {
                    val userName = "@" + record.replayUserInfo!!.nickName
                    val commentContent = SpannableString("回复：" + userName + " " + (record.content ?: ""))
                    val cs = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            OtherUserInfoActivity.start(lineView.context, record.replayUserInfo!!.userId.orZero())
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false //去除下划线
                            // The name is drawn in a fixed color without an underline, instead of
                            // the default link style.
                            ds.color = Color.parseColor("#ff4190DA")  //设置颜色
                        }
                    }
                    // The span starts at 3, the length of the reply label prefix, and covers the @
                    // and the name; a name Ann spans indices 3 to 7.
                    commentContent.setSpan(cs, 3, 3 + userName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    //处理表情
                    TextSpanUtil.handleEmoticonImg(tvReplayContent, commentContent)
                    tvReplayContent.text = commentContent
                    // LinkMovementMethod routes taps to the ClickableSpan; without it the name
                    // would be colored but not clickable.
                    tvReplayContent.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    // Plain replies use the same foldable setter as comments, with 3 passed in the
                    // same way.
                    tvReplayContent.setData(record.content ?: "", 3)
                }
                // A reply carries at most one picture id, shown as a one-item grid when the id is
                // positive.
                if (record.picId.orZero() > 0) {
                    val fids = arrayListOf<FileIdPath>()
                    val fid = FileIdPath().apply {
                        fileId = record.picId.orZero()
                    }
                    fids.add(fid)
                    if (fids.isNotEmpty()) {
                        ngvReplayImage.setData(fids)
                        ngvReplayImage.visibility = View.VISIBLE
                    } else {
                        ngvReplayImage.visibility = View.GONE
                    }
                } else {
                    ngvReplayImage.visibility = View.GONE
                }
                // Tapping a reply opens the dialog aimed at that reply, passing its author's id
                // and nickname.
                setOnClickListener(R.id.rlReplayComment) {
                    CommentDialog(lineView.context, 0, lineView.routeId, record.id, record.userInfo?.userId, record.userInfo?.nickName).show()
                }
            }
        }

        /**
         * Returns the list this adapter binds from, so setReplayData can change it in place before
         * notifying.
         */
        fun getDataList(): MutableList<RouteCommentReplayDto> {
            return mDatas
        }

    }

}
