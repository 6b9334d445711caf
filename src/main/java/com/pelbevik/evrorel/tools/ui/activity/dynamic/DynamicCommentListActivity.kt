/*
 * Shows a paged list of comments on one dynamic, together with a comment input bar that can be
 * pointed at a particular comment's author. setupViews reads the dynamic id and comment type from
 * the intent. It then connects CommentDataSource and CommentAdapter to rvComment's helper and adds
 * handlers for scrolling and keyboard resizing. The first load runs in onFirstResume. Main-thread
 * EventBus handlers refresh the list when a comment on this dynamic is deleted or its comment
 * state changes, and they retarget the input bar when a comment item is picked. dynamicId,
 * commentId and commentType are shared by the input bar, the data source and every list item.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic

import app.util.NetworkUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.EditText
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource
import com.pelbevik.evrorel.tools.list.itemview.DynamicCommentItemView
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_dynamic_comment_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList

/**
 * 动态评论列表
 */

class DynamicCommentListActivity : TemplateActivity() {

    private var adapter: CommentAdapter? = null
    private var dataSource: CommentDataSource? = null
    /**
     * Stays 0 when the intent carries no EXTRA_DYNAMIC_ID.
     */
    private var dynamicId: Long = 0L
    /**
     * Starts at 0 and is changed only by the EventFoundViewHairComment handler.
     */
    private var commentId: Long = 0L
    /**
     * Stays -1 when the intent carries no GETTYPE extra, and is passed unchanged to every item
     * view.
     */
    private var commentType = -1

    companion object {
        const val EXTRA_DYNAMIC_ID = "extra_dynamic_id"
        private const val EXTRA_GET_TYPE = "GETTYPE"

        /**
         * Puts the dynamic id and comment type into extras that setupViews reads back under the
         * same keys.
         */
        fun start(context: Context, dynamicId: Long, commentType : Int){
            val intent = Intent()
            intent.setClass(context, DynamicCommentListActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_ID, dynamicId)
            intent.putExtra(EXTRA_GET_TYPE, commentType)
            IntentUtil.startActivity(context,intent)
        }
    }

    private fun setupViews(){
        dynamicId = getIntentLong(EXTRA_DYNAMIC_ID, 0L)
        commentType = getIntentInteger(EXTRA_GET_TYPE, -1)

        titleBar.addBackButton(this)
        titleBar.setTitle(getString(R.string.pinglun))

        rvComment.setLinearLayout(true)
        adapter = CommentAdapter(mActivity)
        val color = ContextCompat.getColor(mActivity, R.color.line_color_grey)
        rvComment.recyclerView.addItemDecoration(DividerItemDecoration(this, 1, 1, color))
        dataSource = CommentDataSource()
        rvComment.mvcHelper.setDataSource(dataSource)
        rvComment.mvcHelper.setAdapter(adapter)
        rvComment.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(this@DynamicCommentListActivity){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll steps of a single pixel are ignored, so small jitter does not close the
                // keyboard.
                if(dy > 1 || dy < -1) vCommentInput.hideKeyboard()
                val lastVisibleItemPosition = rvComment.linearLayoutManager.findLastVisibleItemPosition()
                val itemCount = rvComment.linearLayoutManager.itemCount
                dataSource?.let {
                    // Loads the next page only while scrolling down within five items of the end.
                    // For example, with 20 items it loads once the last visible position reaches
                    // 15, provided more pages exist and the network is usable.
                    if(it.hasMore() && itemCount - 5 <= lastVisibleItemPosition && dy > 0 && NetworkUtils.isUseable()){
                        rvComment.mvcHelper.loadMore()
                    }
                }
            }
        })
        rlContainer.setOnResizeListener(object : ResizeLayout.OnResizeListener {
            // Starts as true, so a first callback with resizing true does nothing; only changes of
            // state adjust the padding.
            private var lastState = true
            override fun onResizeChanged(resizing: Boolean, event: MotionEvent) {
                if (lastState == resizing)return
                lastState = resizing
                // Posting applies the padding change later, from the UI thread's queue, rather
                // than inside the resize callback.
                rlContainer.post {
                    if (resizing) {
                        rvComment.setPadding(0, 0, 0, 0)
                        rlContains.setPadding(0, 0, 0, 0)
                    } else {
                        // Pads the list down by the keyboard height and pulls rlContains up by the
                        // same amount; a height of 300 gives 300 and -300.
                        rvComment.setPadding(0, rlContainer.getKeyboardHeight(), 0, 0)
                        rlContains.setPadding(0, -rlContainer.getKeyboardHeight(), 0, 0)
                    }
                }
            }
        })
        vCommentInput.clickHide = false
        // The initial binding targets the dynamic itself, with commentId still 0, user id 0 and an
        // empty nickname.
        vCommentInput.bind(dynamicId, commentId, 0L, 0, "")
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE makes the window resize for the keyboard, and that resizing is what the
        // ResizeLayout listener reacts to.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContentView(R.layout.activity_dynamic_comment_list)

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        rvComment?.mvcHelper?.destory()
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCommentDelete) {
        // Refreshes only when the deleted comment belongs to the dynamic shown here.
        if (event.dataId == dynamicId) {
            rvComment.mvcHelper.refresh()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDynamicPraiseCommentChanged) {
        //动态点赞/评论状态改变
        val type: Int = event.type
        // Only type 1 changes are handled; every other type is ignored.
        if (type != 1) return
        if (event.dynamicId == dynamicId) rvComment.mvcHelper.refresh()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The first page is requested here rather than in onCreate.
        rvComment?.mvcHelper?.refresh()
    }

    /**
     * 更改评论对象
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventFoundViewHairComment) {
        // Reacts only to events from views with type 5, the value that CommentAdapter gives each
        // item.
        if (event.currentViewType != 5) return
        event.info?.let {
            setReplyTarget(it)
            // This runs after setReplyTarget, so that bind call received the commentId held before
            // this event.
            commentId = event.info.commentInfo.commentId
        }
    }

    private fun setReplyTarget(info: DynamicCommentInfo) {
        val comment = info.commentUser
        // Points the input bar at the comment author's user id and nickname.
        vCommentInput.bind(dynamicId, commentId, comment.userId, 0, comment.nickName)
    }

    private fun removeAtSpans(text: EditText) {
        // Deletes the text under each AtUserSpan. Start and end are read again for each span, so
        // earlier deletions are taken into account.
        var ts: Array<out TextSpanUtil.AtUserSpan>? = text.editableText.getSpans(0, text.length(), TextSpanUtil.AtUserSpan::class.java)
        if (ts != null && ts.isNotEmpty())
            for (span in ts) {
                val start = text.editableText.getSpanStart(span)
                val end = text.editableText.getSpanEnd(span)
                text.editableText.delete(start, end)
            }
    }




    /**
     * Fetches pages of 20 comments for dynamicId, with no caching.
     */
    inner class CommentDataSource : PagedDataSource<DynamicCommentInfo>() {
        override fun fetchPage(page: PageInfo, listener: OnResultTListener<PageData<DynamicCommentInfo>>?) {
            DynamicApi.getDynamicComments(this, dynamicId, page, object : HttpCallback<PageData<DynamicCommentInfo>>(){
                override fun onAfterUIThread(pageData : PageData<DynamicCommentInfo>?,resultCode: Int, isSuccess: String?, exception: Exception?) {
                    // Forwards the page, result code and status to the paging listener, always
                    // with 0 as the first argument.
                    listener?.onResponse(0,resultCode,isSuccess,pageData)
                }
            })
        }

        override fun getPageSize(): Short {
            return 20
        }

        /**
         * Caching is disabled: saving does nothing, and loading returns null.
         */
        override fun saveToCache(newDatas: MutableList<DynamicCommentInfo>) {}

        override fun loadFromCache(): MutableList<DynamicCommentInfo>? = null
    }
    private inner class CommentAdapter(context: Context) : BaseListAdapter<DynamicCommentInfo>(context, R.layout.itemview_dynamic_comment, LinkedList()) {
        override fun convert(holder: ViewHolder, item: DynamicCommentInfo, position: Int) {
            val vComment = holder.getView<DynamicCommentItemView>(R.id.vDynamicComment)
            vComment.setData(item,commentType,dynamicId)
            // Type 5 is the value that the EventFoundViewHairComment handler checks for.
            vComment.setCurrentViewType(5)
        }
    }
}
