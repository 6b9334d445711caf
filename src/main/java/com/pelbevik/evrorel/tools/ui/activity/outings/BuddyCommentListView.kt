/*
 * Shows the comments of one route as a vertical list, and each row holds its own nested list of
 * replies that can grow on demand. setData supplies top-level comments: page 1 replaces the list,
 * later pages append, and a call with a commentId swaps in one refreshed comment. Each bound row
 * builds a fresh ReplyAdapter filled from the comment's replayList. Tapping the expand button
 * calls loadReplies, and its CommentListCallback passes the results back through setReplayData.
 * routeId, currentUserId, pageInfo and loadedReplyCount belong to the view and are shared by every
 * row, so loadedReplyCount holds the count for whichever comment loaded last.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.BuddyActivityCommentDto
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.dialog.CommentDialog
import com.pelbevik.evrorel.tools.ui.views.FoldableTextNewView
import com.pelbevik.evrorel.tools.ui.views.NineGridView
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder as RowHolder

/**
 * Description: 活动评论列表
 */
class BuddyCommentListView(context: Context, attributeSet: AttributeSet? = null) : RecyclerView(context, attributeSet) {

    /**
     * Created on first use and shared by every reply request; loadReplies resets its page index to
     * 1 before each call.
     */
    private val pageInfo: PageInfo by lazy {
        PageInfo(1, 10)
    }
    /**
     * Backing list handed to DataAdapter; setData changes it in place, so the adapter sees new
     * items without being given a new list.
     */
    private val mDatas: ArrayList<BuddyActivityCommentDto> by lazy { arrayListOf<BuddyActivityCommentDto>() }
    /**
     * Set by setData and sent with every reply request and every comment dialog.
     */
    private var routeId = 0L
    private var adapter: DataAdapter? = null
    /**
     * 回调
     */
    private var callback: ((Boolean) -> Unit)? = null
    //已加载的回复数(加载更多使用)
    private var loadedReplyCount = 0
    //作者用户id,用于显示作者标识
    private var currentUserId: Long? = 0L

    /**
     * The vertical linear layout is fixed at construction, so callers only supply data.
     */
    init {
        layoutManager = LinearLayoutManager(context)
    }

    /**
     * A commentId above 0 means data holds a refreshed comment. Only the element whose id equals
     * commentId is used, and it replaces the entry with the same id in mDatas; if either lookup
     * misses, nothing changes. userId sets currentUserId, which decides the author badge on
     * comments and replies.
     */
    fun setData(routeId: Long, data: List<BuddyActivityCommentDto>, userId: Long? = 0L, pageNum: Int = 1, commentId: Long? = 0L) {
        this.routeId = routeId
        this.currentUserId = userId
        //表示是回复请求回来的数据，需要特殊处理
        if (commentId.orZero() > 0L) {
            val replyData = data.firstOrNull {
                it.id == commentId
            }
            if (replyData != null) {
                val index = mDatas.indexOfFirst {
                    it.id == commentId
                }
                // Only a comment already in the list is replaced; one not yet loaded is ignored
                // rather than appended.
                if (index >= 0) {
                    mDatas[index] = replyData
                    adapter?.notifyItemChanged(index)
                }
            }
        } else {
            // Page 1 replaces the list and later pages append. A new adapter is set only for page 1,
            // so every expand state is dropped then.
            if (pageNum == 1) {
                mDatas.clear()
            }
            mDatas.addAll(data)
            // Later pages reuse the adapter and so keep its expand states; the null check covers a
            // first call made with a pageNum above 1.
            if (pageNum == 1 || adapter == null) {
                adapter = DataAdapter()
                setAdapter(adapter)
                adapter?.clearCache() // 清除缓存
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 加载回复列表
     */
    fun setReplayData(rvReplyCommentList: RecyclerView, data: List<BuddyActivityCommentDto>, commentId: Long, pageNum: Int) {
        // The reply rows are reached through the row's ReplyAdapter. If the view holds some other
        // adapter, the data goes into a throwaway list and the notify calls below do nothing.
        val localData = (rvReplyCommentList.adapter as? ReplyAdapter)?.dataList ?: arrayListOf<BuddyActivityCommentDto>()
        // Page 0 is the first fill from the comment's embedded replayList and page 1 is the first
        // network load; both replace the current rows, while higher pages append.
        if (pageNum == 0 || pageNum == 1) {
            localData.clear()
        }
        // Size before appending, so the insert notice below covers only the new rows: with 4 rows
        // and 3 arriving, positions 4 to 6 are reported.
        val originSize = localData.size
        localData.addAll(data)
        // When both lists are empty, the visibility is left as it was.
        if (localData.isNotEmpty() || data.isNotEmpty()) {
            rvReplyCommentList.setVisibility(View.VISIBLE)
            adapter?.setExpandState(commentId, true)
        }
        // Appends get a range insert so existing rows are not bound again; replacements need a
        // full refresh.
        if (pageNum > 1) {
            (rvReplyCommentList.adapter as? ReplyAdapter)?.notifyItemRangeInserted(originSize, data.size)
        } else {
            (rvReplyCommentList.adapter as? ReplyAdapter)?.notifyDataSetChanged()
        }
    }

    /**
     * pageNum is the number of taps on this row's expand button, and the callback uses it to
     * decide between replacing and appending. Because the page index is always reset to 1,
     * firstReplayId is the value that changes from one request to the next.
     */
    internal fun loadReplies(rvReplyCommentList: RecyclerView,
                             btnExpandReplyComment: TextView,
                             replayNum: Int,
                             record: BuddyActivityCommentDto,
                             pageNum: Int,
                             firstReplayId: Long) {
        pageInfo.CurrPageIndex = 1
        BuddyActivityProxy.getBuddyActivityCommentList(this, routeId, record.id.orZero(), firstReplayId, pageInfo, CommentListCallback(pageNum, this, record, rvReplyCommentList, replayNum, btnExpandReplyComment))
    }

    var onCallback: ((Boolean) -> Unit)?
        get() = callback
        set(onCallback) {
            callback = onCallback
        }

    /**
     * 默认的adapter
     */
    inner class DataAdapter : MVCCommonAdapter<BuddyActivityCommentDto>(context, R.layout.itemview_buddy_comment, mDatas) {

        //缓存展开状态 key==commentId
        private val expandStates = hashMapOf<Long, Boolean>()

        /**
         * Binds one top-level comment: header, author badge, text, optional picture, reply list
         * and click handlers. Each bind resets everything, including the reply adapter and the tap
         * counter, so a recycled row starts again from the comment's embedded replies.
         */
        override fun convert(holder: RowHolder?, record: BuddyActivityCommentDto?, position: Int) {
            if (record == null) return
            holder?.apply {
                val rlComment = getView<RelativeLayout>(R.id.rlComment)
                val tvContent = getView<FoldableTextNewView>(R.id.tvContent)
                val tvComment = getView<TextView>(R.id.tvComment)
                val ngvImage = getView<NineGridView>(R.id.ngvImage)
                val ivCreatorPic = getView<CircleAvatarImageView>(R.id.ivCreatorPic)
                val rvReplyCommentList = getView<RecyclerView>(R.id.rvReplyCommentList)
                val btnExpandReplyComment = getView<TextView>(R.id.btnExpandReplyComment)
                val vLine = getView<View>(R.id.vLine)
                val tvAuthorSign = getView<TextView>(R.id.tvAuthorSign)

                //加载头像，nickname,评论时间，content, 评论数
                ivCreatorPic.loadByPicId(record.simpleUserInfo?.picId)
                setText(R.id.tvCreatorName, record.simpleUserInfo?.nickName)
                // The badge shows when the commenter's id equals currentUserId. A missing
                // simpleUserInfo gives null, which matches only when currentUserId is also null.
                if (record.simpleUserInfo?.userId == currentUserId) {
                    tvAuthorSign.visibility = View.VISIBLE
                } else {
                    tvAuthorSign.visibility = View.GONE
                }
                setText(R.id.tvTime, TimeUtilExt.formatCreateTime(record.createTime.orZero()))
                tvContent.setData(record.content ?: "", 3)
                tvComment.text = ResourceUtil.format(R.string.line_list_activity_66, record.replayCount)

                //显示评论图片
                if (record.picId.orZero() > 0L) {
                    // A comment carries at most one picture id, so the grid always gets a
                    // single-element list.
                    val files = arrayOf(FileIdPath().apply {
                        this.fileId = record.picId.orZero()
                    }).asList()
                    if (files.isNotEmpty()) {
                        ngvImage.setData(files)
                        ngvImage.visibility = View.VISIBLE
                    } else {
                        ngvImage.visibility = View.GONE
                    }
                } else {
                    ngvImage.visibility = View.GONE
                }

                // A new adapter is created on every bind, so replies loaded earlier for this row
                // are dropped when the row is bound again.
                val replyAdapter = ReplyAdapter(record.id.orZero())
                rvReplyCommentList.adapter = replyAdapter

                //初始化回复列表
                if (record.replayList != null) {
                    // Page 0 makes setReplayData replace the rows with the embedded replies and
                    // mark the comment expanded if any exist.
                    setReplayData(rvReplyCommentList, record.replayList!!, record.id.orZero(), 0)
                }

                // Counts expand taps for this binding. The first tap is sent as page 1, so the
                // callback replaces the list; later taps append.
                var clickCount = 0
                tvComment.setOnClickListener {
                    //显示评论
                    CommentDialog(context, 1, routeId, record.id).show()
                }
                //加载更多评论
                btnExpandReplyComment.setOnClickListener {
                    clickCount++
                    //以已有回复中最大的id为起点加载
                    val firstReplayId = if (clickCount == 1) {
                        // The first tap starts after the embedded replies: with embedded ids 5 and
                        // 9 it sends 9.
                        record.replayList?.maxByOrNull { it.id.orZero() }?.id.orZero()
                    } else {
                        // Later taps use the largest id already shown: if a load left ids 5, 10,
                        // 11 and 12, it sends 12.
                        replyAdapter.dataList.maxByOrNull { it.id.orZero() }?.id.orZero()
                    }
                    loadReplies(rvReplyCommentList, btnExpandReplyComment, record.replayCount.orZero(), record, clickCount, firstReplayId)
                }
                // The button shows only when the comment has more than one reply in total.
                if (record.replayCount.orZero() > 1) {
                    btnExpandReplyComment.visibility = View.VISIBLE
                } else {
                    btnExpandReplyComment.visibility = View.GONE
                }

                //是否显示分割线
                if (mDatas.size - 1 == position) {
                    vLine.visibility = View.GONE
                } else {
                    vLine.visibility = View.VISIBLE
                }

                setOnClickListener(R.id.rlComment) {
                    //评论点击
                    showCommentDialog(this@BuddyCommentListView, record, it)
                }
                rlComment.setOnClickListener {
                    //评论点击
                    CommentDialog(context, 1, routeId, record.id).show()
                }
            }
        }

        //评论点击
        private fun showCommentDialog(listView: BuddyCommentListView, dto: BuddyActivityCommentDto, view: View) {
            // Opens the dialog aimed at the tapped comment itself, with the same arguments as the
            // tvComment handler.
            CommentDialog(listView.context, 1, listView.routeId, dto.id).show()
        }

        fun clearCache() {
            expandStates.clear()
        }

        /**
         * Called by setReplayData whenever a row's reply list gets content; the entries stay until
         * clearCache runs on a new adapter.
         */
        fun setExpandState(id: Long, isExpanded: Boolean) {
            expandStates[id] = isExpanded
        }
    }

    /**
     * 回复列表适配器
     */
    inner class ReplyAdapter(val commentId: Long) : MVCCommonAdapter<BuddyActivityCommentDto>(context, R.layout.itemview_buddy_replay_comment, arrayListOf()) {
        /**
         * Returns mDatas as a mutable list, which setReplayData clears and appends to before
         * notifying this adapter.
         */
        val dataList: MutableList<BuddyActivityCommentDto>
            get() {
                return mDatas
            }

        /**
         * Binds one reply row. A tap on the row targets this adapter's commentId, not the reply's
         * own id.
         */
        override fun convert(holder: RowHolder?, record: BuddyActivityCommentDto?, position: Int) {
            if (record == null) return
            holder?.apply {
                val tvReplayContent = getView<FoldableTextNewView>(R.id.tvReplayContent)
                val ngvReplayImage = getView<NineGridView>(R.id.ngvReplayImage)
                val tvAuthorSign = getView<TextView>(R.id.tvAuthorSign)
                val ivPic = getView<CircleAvatarImageView>(R.id.ivPic)

                //加载头像,nickname,评论时间，content, replayName
                ivPic.loadByPicId(record.simpleUserInfo?.picId)
                setText(R.id.tvName, record.simpleUserInfo?.nickName)
                // Same badge rule as the top-level row.
                if (record.simpleUserInfo?.userId == currentUserId) {
                    tvAuthorSign.visibility = View.VISIBLE
                } else {
                    tvAuthorSign.visibility = View.GONE
                }
                setText(R.id.tvReplayTime, TimeUtilExt.formatCreateTime(record.createTime.orZero()))

                val replayUserInfo = record.replayUserInfo
                if (replayUserInfo != null) {
                    //回复指定人的,需要单独处理，使得名字可以点击进入别人的个人资料
                    val moreFlag = "回复："
                    // The text reads 回复：@nickname content. For the nickname "Ann", moreFlag is 3
                    // characters and namePrefix "@Ann" is 4, so the clickable span covers indexes
                    // 3 to 7, and the space and content after it stay plain.
                    val namePrefix = "@${replayUserInfo.nickName}"
                    val content = record.content ?: ""
                    val sb = StringBuilder().append(moreFlag).append(namePrefix).append(" ").append(content).toString()
                    val spannableString = SpannableString(sb)
                    spannableString.setSpan(ReplyNameSpan(this@BuddyCommentListView, record), moreFlag.length, moreFlag.length + namePrefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Runs on the same spannable before it is assigned, so whatever it adds is
                    // shown together with the name span.
                    TextSpanUtil.handleEmoticonImg(tvReplayContent, spannableString)
                    tvReplayContent.text = spannableString
                    // Without LinkMovementMethod the TextView does not pass taps to a
                    // ClickableSpan, and the name would not open the profile.
                    tvReplayContent.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    // Replies without a target user take the plain folding-text path instead of
                    // the span.
                    tvReplayContent.setData(record.content ?: "", 3)
                }

                //显示评论图片
                if (record.picId.orZero() > 0L) {
                    val files = arrayOf(FileIdPath().apply {
                        this.fileId = record.picId.orZero()
                    }).asList()
                    if (files.isNotEmpty()) {
                        ngvReplayImage.setData(files)
                        ngvReplayImage.visibility = View.VISIBLE
                    } else {
                        ngvReplayImage.visibility = View.GONE
                    }
                } else {
                    ngvReplayImage.visibility = View.GONE
                }

                val outContext = this@BuddyCommentListView
                setOnClickListener(R.id.rlReplayComment) {
                    //显示评论弹框
                    showReplyDialog(outContext, this@ReplyAdapter, record, it)
                }
            }
        }

        //回复点击
        private fun showReplyDialog(listView: BuddyCommentListView, replyAdapter: ReplyAdapter, dto: BuddyActivityCommentDto, view: View) {
            // Sends the reply to the parent comment (commentId) and passes along the tapped
            // reply's author id and nickname.
            CommentDialog(listView.context, 1, listView.routeId, replyAdapter.commentId,
                    dto.simpleUserInfo?.userId, dto.simpleUserInfo?.nickName).show()
        }

        inner class ReplyNameSpan(private val listView: BuddyCommentListView, private val dto: BuddyActivityCommentDto) : ClickableSpan() {

            /**
             * Opens the profile of the user being replied to, not of the reply's author.
             */
            override fun onClick(widget: View) {
                //跳转个人资料
                OtherUserInfoActivity.start(listView.context, dto.replayUserInfo!!.userId)
            }

            /**
             * Keeps the default link styling from super but removes the underline and uses a fixed
             * colour.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#ff4190DA")
            }
        }
    }

    //用于处理加载更多回复的callback
    class CommentListCallback(private val pageNum: Int, private val listView: BuddyCommentListView,
                              private val record: BuddyActivityCommentDto,
                              private val rvReplyCommentList: RecyclerView,
                              private val replayNum: Int,
                              private val btnExpandReplyComment: TextView) : HttpCallback<ArrayList<BuddyActivityCommentDto>>() {

        /**
         * Runs on the UI thread after a reply request. resultCode 0 with a non-empty list adds
         * replies; resultCode 0 with an empty list hides the button; any other case, including a
         * null list, shows errorInfo as a toast.
         */
        override fun onAfterUIThread(t: ArrayList<BuddyActivityCommentDto>?, resultCode: Int, errorInfo: String?, e: Exception?) {
            if (resultCode == 0 && t != null && t.isNotEmpty()) {
                // On the first tap the list is rebuilt, and the comment's first embedded reply
                // goes in front of the fetched ones: with embedded [5] and fetched [6, 7], the row
                // shows 5, 6, 7.
                if (pageNum == 1) {
                    listView.loadedReplyCount = 0
                    //把已有的第一条回复放在首位
                    if (!record.replayList.isNullOrEmpty()) {
                        t.add(0, record.replayList!![0])
                    }
                }
                listView.setReplayData(rvReplyCommentList, t, record.id.orZero(), pageNum)
                // The count is read back from the adapter after the merge, so it includes the
                // reply added at the front.
                listView.loadedReplyCount = (rvReplyCommentList.adapter as? ReplyAdapter)?.dataList?.size ?: 0
                // Compared with the comment's replayCount taken when the button was tapped: with
                // replayCount 5, a list of 4 keeps the button and a list of 5 hides it.
                if (listView.loadedReplyCount >= replayNum) {
                    btnExpandReplyComment.visibility = View.GONE
                } else {
                    btnExpandReplyComment.visibility = View.VISIBLE
                }
            } else if (resultCode == 0 && t != null) {
                // An empty successful page means nothing is left to fetch.
                btnExpandReplyComment.visibility = View.GONE
            } else {
                // A failed request ends here.
                ToastUtil.showToastInfo(errorInfo, true)
            }
        }
    }
}
