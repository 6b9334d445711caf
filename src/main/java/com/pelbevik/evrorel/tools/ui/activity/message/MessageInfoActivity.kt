/*
 * Shows one category of stored notice messages, chosen by the MessageListType extra, and lets the
 * user answer comment notices inline. loadMessages reads the category from NoticeMessageDB in a
 * background callable, cancels its status-bar notification and marks the messages read. For the
 * dynamic category it also moves follow messages into a header view, and then MessageAdapter
 * redraws. The adapter picks a row holder from the list type. The dynamic holder's reply button
 * sets selectedMessage, the reply targets and the prompt text, and the send button later hands
 * these to sendComment. The keyboard listener, the emoticon panel and the back, scroll and send
 * handlers share the visibility of lyComment and lyEmoticon, and each of them resets the reply
 * state.
 */
package com.pelbevik.evrorel.tools.ui.activity.message

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import bolts.Continuation
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.shortToast
import com.livinglifetechway.k4kotlin.value
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.entity.input.OutingCommentInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.OutingMemberBriefInfo
import com.pelbevik.android.entity.input.OutingSourceType
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.android.util.ErrorCodeUtil
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.AppraiseByOrderIdRes
import com.pelbevik.evrorel.domain.events.EventLeaderExtReqed
import com.pelbevik.evrorel.domain.events.EventMessageUpdate
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.account.session.user.LeaderAuthCache
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.business.models.Emoticon
import com.pelbevik.evrorel.tools.business.models.NoticeMessage
import com.pelbevik.evrorel.tools.extensions.animHide
import com.pelbevik.evrorel.tools.extensions.animShow
import com.pelbevik.evrorel.tools.extensions.hideIme
import com.pelbevik.evrorel.tools.extensions.openOutingDetail
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showIme
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy
import com.pelbevik.evrorel.tools.ui.activity.CommentListActivity
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderAuthApplyActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.PositionPicDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingCommentActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingAppraiseActivity
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity
import com.pelbevik.evrorel.tools.ui.views.EmoticonItemView
import com.pelbevik.evrorel.tools.ui.views.FollowMessageView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.NotificationUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.pelbevik.evrorel.tools.utils.SoftKeyBroadManager
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.utils.DelayUtil
import app.util.DensityUtils as DimenUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import app.util.MainHandler
import app.config.AppWebUrls as WebUrls
import kotlinx.android.synthetic.main.activity_message_info.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import java.util.concurrent.Callable

/**
 * 消息详情
 */
class MessageInfoActivity : TemplateActivity() {

    /**
     * Created on first use with no items; loadMessages fills it through updateItems. Its holders
     * are inner classes, so they read messageListType and write the activity's reply fields
     * directly.
     */
    val adapter by lazy { MessageAdapter(this, null) }
    /**
     * 消息类型
     */
    private var messageListType: MessageListType? = null
    /**
     * 消息列表数据
     */
    var messages: MutableList<NoticeMessage>? = null
    /**
     * 当前选择的消息
     */
    private var selectedMessage: NoticeMessage? = null
    /**
     * 回复的动态评论
     */
    private var replyDynamicComment: DynamicCommentInfo? = null

    /**
     * Outing comment being answered. Only the reply button sets it, and only for message type
     * 5002. Only the 5002 branch of sendComment reads it, where a null value gives comment id 0
     * through orZero.
     */
    private var replyOutingComment: OutingCommentInfo? = null
    /**
     * 评论提示
     */
    private var replyText: String? = null
    /**
     * 回复条目分割线在屏幕上的纵坐标
     */
    private var commentBoxOffset: Int = 0

    /**
     * Guards addHeaderView, so repeated loadMessages calls, for example after each
     * EventMessageUpdate, attach mFollowMessageView to the list once while still refreshing its
     * data.
     */
    private var followHeaderAdded: Boolean = false
    /**
     * 软键盘关闭时评论框的光标位置
     */
    private var lastSelectionEnd: Int = 0

    /**
     * Back first closes the reply UI. When either the comment bar or the emoticon panel is
     * showing, both are hidden, the draft and reply targets are dropped and the press is consumed,
     * so a second press is needed to leave the screen.
     */
    override fun onBackPressed() {
        if (lyEmoticon.visibility == View.VISIBLE || lyComment.visibility == View.VISIBLE) {
            lyEmoticon.visibility = View.GONE
            lyComment.visibility = View.GONE
            etCommentContent.setText("")
            selectedMessage = null
            replyDynamicComment = null
            return
        }
        super.onBackPressed()
    }

    /**
     * Every click passed here is logged to BehaviorLogManager before the id is checked; the send
     * button is the only id with a branch.
     */
    fun onClick(v: View) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v.id) {
        //发表一条回复
            R.id.send -> {
                // Nothing happens unless checkLogin returns true; in that case the draft in the
                // box is left untouched.
                if (AuthManager.getInstance().checkLogin(this)) {
                    // The prompt check compares only trimmed lengths. With a five-character
                    // replyText ending in a space (trimmed length 4), any box whose trimmed text
                    // is 4 characters long is rejected as an unchanged prompt, whatever those
                    // characters are. Text that passes hides the comment bar and the emoticon
                    // panel before the network check.
                    val comment = EditTextUtil.getText(etCommentContent)
                    if (!TextUtils.isEmpty(comment)) {
                        //回复的是默认内容
                        if (replyText != null && replyText!!.trim().length == comment.trim().length) {
                            shortToast(R.string.app_comment_0)
                            return
                        } //end if
                        lyComment.visibility = View.GONE
                        lyEmoticon.animHide()
                        checkAndSendComment()
                    } else {
                        shortToast(R.string.app_comment_0)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_info)
        // The box is made focusable but its focus is cleared at start, so the keyboard stays down
        // until the user taps the box or the reply button requests focus. The IME send action only
        // hides the keyboard and consumes the event; sending goes through the send button and
        // onClick.
        etCommentContent.apply {
            //让etCommentContent先不获得焦点
            isFocusable = true
            isFocusableInTouchMode = true
            clearFocus()
            //设置回车监听
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    hideIme()
                    true
                } else {
                    false
                }
            }
            // A tap on the text box hides the emoticon panel, so only one input is showing at a
            // time.
            setOnClickListener { lyEmoticon.visibility = View.GONE }
        }
        // The emoticon button acts only while the panel is hidden. It hides the keyboard first and
        // shows the panel after 100 ms. onSoftKeyboardClosed hides lyComment and stores
        // lastSelectionEnd, and the delayed runnable then makes lyComment visible again and puts
        // the cursor back.
        send_emotion.setOnClickListener {
            //下方切换到表情布局
            if (lyEmoticon.visibility == View.GONE) {
                //先隐藏软键盘
                etCommentContent.hideIme()
                //延迟显示表情布局
                DelayUtil.delay(100L, true, Runnable {
                    lyEmoticon.animShow()
                    lyComment.visibility = View.VISIBLE
                    etCommentContent.requestFocus()
                    // Cursor restore, for example: with lastSelectionEnd 12 and a box now holding
                    // 8 characters, the cursor goes to 8. With lastSelectionEnd 0 it goes to the
                    // end of the text.
                    etCommentContent.setSelection(if (lastSelectionEnd > 0) lastSelectionEnd.coerceAtMost(etCommentContent.length()) else etCommentContent.length())
                })
            }
        }
        // The panel starts hidden; each emoticon tapped in it is routed to emoticonListener, which
        // edits etCommentContent.
        lyEmoticon.apply {
            visibility = View.GONE
            setItemListener(emoticonListener)
        }
        titleBar.addBackButton(this)
        // The list type comes from the EXTRA_TYPE extra that start() writes, and an intent without
        // it makes this non-null cast throw. The type then picks the screen title. Any type
        // without a case, such as SystemNotification or Track types not listed, falls back to the
        // system title.
        messageListType = intent.getSerializableExtra(EXTRA_TYPE) as MessageListType
        titleBar.setTitle(when (messageListType) {
            MessageListType.OutingNotification -> "约伴通知"
            MessageListType.BOutingNotification -> "活动通知"
            MessageListType.DynamicNotification -> "动态通知"
            MessageListType.EmergencyCall -> "呼救通知"
            MessageListType.RecommendNotification -> "活动推荐"
            MessageListType.MatchNotification -> "赛事通知"
            MessageListType.WelfareNotification -> "账户通知"
            MessageListType.Track3DVideoNotification -> "轨迹3D视频通知"
            MessageListType.OrderNotification -> "订单通知"
            MessageListType.LineReviewNotification -> "线路审核通知"
            MessageListType.EvrorelAllianceNotification -> "途友联盟通知"
            else -> "系统通知"
        })

        var pageTag = ""
        // Only the recommendation list gets a non-empty page tag on listView; every other type
        // stores an empty string under R.id.statistics_page.
        if (messageListType === MessageListType.RecommendNotification) {
            pageTag = "PushActivitiesRecommendListPage"
        }
        listView.setTag(R.id.statistics_page, pageTag)
        listView.adapter = adapter
        // Dragging the list while the reply UI is open closes the keyboard, both panels and the
        // reply draft, much like onBackPressed. The listener returns false, so the list still
        // receives the event and scrolls.
        listView.setOnTouchListener { _, event ->
            if (event != null && event.action == MotionEvent.ACTION_MOVE) {
                if (lyComment.visibility == View.VISIBLE || lyEmoticon.visibility == View.VISIBLE) {
                    etCommentContent.hideIme()
                    lyComment.visibility = View.GONE
                    lyEmoticon.visibility = View.GONE
                    etCommentContent.setText("")
                    selectedMessage = null
                    replyDynamicComment = null
                }
            }
            false
        }
        //软键盘监听
        softKeyboardManager = SoftKeyBroadManager(llContains)
        // The keyboard listener is registered here against llContains and removed in onDestroy.
        // softKeyboardManager is assigned on the line before, so the ?. call finds it non-null
        // here.
        softKeyboardManager?.addSoftKeyboardStateListener(softKeyboardListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches softKeyboardListener from the manager built in onCreate, so the manager no
        // longer calls back into this activity.
        softKeyboardManager?.removeSoftKeyboardStateListener(softKeyboardListener)
    }

    /**
     * Second half of the leader-auth wait. When the cache is empty, checkLeaderAuth sets
     * pendingLeaderAuth and shows a loading dialog. This event clears the flag, dismisses the
     * dialog and runs checkLeaderAuth again. Events that arrive while no check is pending are
     * ignored. With no thread mode given, EventBus delivers this on the posting thread.
     */
    @Subscribe
    fun onEventEventLeaderExtReqed(event: EventLeaderExtReqed) {
        if (pendingLeaderAuth) {
            this.pendingLeaderAuth = false
            this.dismissLoading()
            checkLeaderAuth()
        }
    }

    /**
     * Delivered on the main thread. Each EventMessageUpdate reloads the whole list from the
     * database, which also marks the reloaded messages read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMessageUpdate) {
        loadMessages()
    }

    /**
     * The first load waits for the first resume rather than running in onCreate; after that,
     * loadMessages runs again on each EventMessageUpdate.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        loadMessages()
    }

    /**
     * 软键盘监听
     */
    private val softKeyboardListener = object : SoftKeyBroadManager.SoftKeyboardStateListener {

        // Runs when the keyboard appears. commentBoxOffset is the screen y of the tapped row's
        // divider, recorded by the reply button. Example: screen height 1920, keyboard 800 and
        // offset 1500 give smoothScrollBy(380), which moves that divider up to the keyboard's top
        // edge at 1120. The scroll happens only when lyComment was hidden, so re-showing the
        // keyboard with the bar already open does not scroll again.
        override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            //打开时把列表滚动至合适位置
            if (lyComment.visibility == View.GONE) {
                listView.smoothScrollBy(-(App.app.screenHeight - keyboardHeightInPx - commentBoxOffset), 300)
            }
            lyComment.visibility = View.VISIBLE
        }

        // Hiding the keyboard also hides the comment bar, and the cursor end is saved so that the
        // emoticon button can restore it.
        override fun onSoftKeyboardClosed() {
            lyComment.visibility = View.GONE
            lastSelectionEnd = etCommentContent.selectionEnd
        }
    }
    /**
     * 软键盘状态管理器
     */
    private var softKeyboardManager: SoftKeyBroadManager? = null
    /**
     * 表情监听
     */
    private val emoticonListener = object : EmoticonItemView.OnEmoticonClickListener {

        // An emoticon whose type is -1 removes text backward through animDelDown; every other type
        // inserts its resId into the comment box.
        @SuppressLint("SwitchIntDef")
        override fun onEmoticonClick(emoticon: Emoticon) {
            if (emoticon.type != -1) {
                TextSpanUtil.insertSystemEmoticon(etCommentContent, emoticon.resId)
            } else {
                TextSpanUtil.animDelDown(etCommentContent)
            }
        }
    }
    /** 存放关注消息 */
    private val followMessages = ArrayList<NoticeMessage>()

    /**
     * 检查网络后发送评论
     */
    private fun checkAndSendComment() {
        // Sends only when NetworkUtil reports a usable network, and otherwise shows a toast. The
        // loading dialog shown here is dismissed by sendComment when a reply result arrives or
        // when no message is selected.
        if (NetworkUtil.isNetworkUseable()) {
            showLoading(getString(R.string.message_send_text_1))
            sendComment()
        } else {
            shortToast(R.string.network_connection_failure)
        }//end if
    }

    /**
     * Header view that shows the first follow message. It is built lazily, so it is created only
     * once a dynamic list holds at least one follow message.
     */
    private val mFollowMessageView by lazy { FollowMessageView(this) }

    /**
     * The background callable fills messages and followMessages, cancels the notification and
     * marks messages read. The continuation then dismisses the loading dialog, feeds the adapter
     * and updates the follow header.
     */
    private fun loadMessages() {
        showLoading(getString(R.string.track_file_2))
        BoltsUtil.excuteInBackground(Callable<Unit> {
            // The query uses the current messageListType. A null result leaves messages null,
            // which the adapter shows as an empty list.
            messages = NoticeMessageDB.getInstace().getMessages(messageListType)
            //清除该类型的通知且修改为读状态
            val type = when (messageListType) {
                // Maps the list type to the id passed to NotificationUtil.cancel; types without a
                // case, such as EmergencyCall or SystemNotification, use 2. Marking messages read
                // sits in a try block, so a database error there is printed and the list is still
                // shown.
                MessageListType.DynamicNotification -> 8
                MessageListType.OutingNotification -> 4
                MessageListType.BOutingNotification -> 10
                MessageListType.MatchNotification -> 11
                MessageListType.WelfareNotification -> 12
                MessageListType.Track3DVideoNotification -> 13
                MessageListType.OrderNotification -> 15
                MessageListType.LineReviewNotification -> 16
                MessageListType.EvrorelAllianceNotification -> 17
                else -> 2
            }//end when
            //取消通知栏的通知
            NotificationUtil.cancel(type)
            try {
                //修改消息状态
                NoticeMessageDB.getInstace().updateMessageStatus(messages)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Only the dynamic list is split. Messages of type 3002 go to followMessages, and the
            // rest are written back into the same list in their original order. followMessages is
            // cleared first, so a reload does not duplicate entries; other list types leave it as
            // it was.
            if (messageListType == MessageListType.DynamicNotification) {
                followMessages.clear()
                messages?.let { list ->
                    val others = ArrayList<NoticeMessage>()
                    for (message in list) {
                        if (message.msgType == 3002) {
                            followMessages.add(message)
                            continue
                        }
                        others.add(message)
                    }
                    list.clear()
                    list.addAll(others)
                }
            }
        }, Continuation<Unit, Any?> { task ->
            dismissLoading()
            // A failed task only prints its error and leaves the adapter showing its previous
            // items; the loading dialog is dismissed in both cases.
            if (task.isFaulted) {
                task.error.printStackTrace()
                Unit
            } else {
                adapter.updateItems(messages)
                // Only the first follow message reaches the header. With no follow message, the
                // header is left as it is.
                val least = followMessages.firstOrNull()
                least?.let {
                    mFollowMessageView.setData(it)
                    if (!followHeaderAdded) {
                        listView.addHeaderView(mFollowMessageView)
                        followHeaderAdded = true
                    }
                }
                least
            }
        })
    }

    /**
     * 发送评论回复
     */
    private fun sendComment() {
        // Works on the message chosen by the reply button. If none is selected, the dialog from
        // checkAndSendComment is dismissed and nothing is sent. The message type picks the
        // channel: 6002, 7002 and 6004 go through DynamicApi with buildCommentInfo, 5002 through
        // OutingProxy, and every other type through TrackProxy.
        val message = selectedMessage ?: run {
            dismissLoading()
            return
        }
        when {
        //动态评论回复
            message.msgType == 6002
                    || message.msgType == 7002
                    || message.msgType == 6004 -> {
                // On code 0 the draft and the dynamic reply targets are cleared through
                // MainHandler. Any other code shows ErrorCodeUtil's text for that code and
                // message.
                DynamicApi.sendCommentBySocket(message.dataId, buildCommentInfo(), object : OnResultTListener<Any> {
                    override fun onResponse(s: Short, code: Int, msg: String?, data: Any?) {
                        if (code == 0) {
                            MainHandler.post(Runnable {
                                etCommentContent.setText("")
                                selectedMessage = null
                                replyDynamicComment = null
                                this@MessageInfoActivity.shortToast("回复成功!")
                            })
                        } else {
                            this@MessageInfoActivity.shortToast(ErrorCodeUtil.getErrorMessage(msg, code))
                        }
                        dismissLoading()
                    }
                })
            }
        //约伴评论协议评论
            message.msgType == 5002 -> {
                // The outing comment carries type 0 and the box text. Its commentId is the
                // answered comment's id, or 0 when replyOutingComment or its commentinfo is null.
                val commentInfo = CommentInfo(0.toByte(), EditTextUtil.getText(etCommentContent))
                commentInfo.commentId = replyOutingComment?.commentinfo?.commentId.orZero()
                OutingProxy.publishOutingComment(message.dataId, commentInfo, object : OnResultTListener<Any> {
                    override fun onResponse(s: Short, code: Int, msg: String?, data: Any?) {
                        runOnUiThread {
                            if (code != 0) {
                                this@MessageInfoActivity.shortToast("${msg}")
                            } else {
                                etCommentContent.setText("")
                                selectedMessage = null
                                replyOutingComment = null
                                shortToast(R.string.app_comment_1)
                            }
                            dismissLoading()
                        }
                    }
                })
            }
        //轨迹评论协议评论
            else -> {
                // The answered track comment id comes from the message's commentId extend value.
                // java.lang.Long.valueOf throws NumberFormatException when that value is not a
                // decimal number. Any non-zero result code shows the generic failure string.
                TrackProxy.trackComment(message.dataId,
                        EditTextUtil.getText(etCommentContent),
                        java.lang.Long.valueOf(message.getExtendInfo("commentId")), object : OnResultTListener<Any> {
                    override fun onResponse(s: Short, code: Int, msg: String?, data: Any?) {
                        if (code == 0) {
                            MainHandler.post(Runnable {
                                etCommentContent.setText("")
                                selectedMessage = null
                                shortToast(R.string.app_comment_1)
                            })
                        } else {
                            shortToast(R.string.app_comment_2)
                        }
                        dismissLoading()
                    }
                })
            }
        }//end when
    }

    /**
     * 队长认证
     */
    private var pendingLeaderAuth: Boolean = false

    /**
     * Uses the cached leader-auth result when it holds info: it refreshes the guide info and opens
     * LeaderAuthApplyActivity with 2. With no cached info it shows loading and waits for
     * EventLeaderExtReqed to call this again.
     */
    private fun checkLeaderAuth() {
        //缓存
        val info = LeaderAuthCache.fetchResult()?.info
        if (info != null) {
            LeaderAuthCache.updateGuideInfo(info)
            LeaderAuthApplyActivity.start(mActivity, 2)
        } else {
            showLoading("")
            pendingLeaderAuth = true
        }
    }

    /**
     * 构建动态评论体
     */
    fun buildCommentInfo(): CommentInfo {
        val commentInfo = CommentInfo()
        commentInfo.type = 0.toByte()
        // businessType depends on the message type: 6004 gives 2 and 6002 gives 0. Anything else,
        // including 7002 or no selected message, gives 1.
        commentInfo.businessType = (if (selectedMessage?.msgType == 6004) {
            2
        } else {
            if (selectedMessage?.msgType == 6002) {
                0
            } else {
                1
            }
        }).toByte()
        // commentId is the answered dynamic comment's id, or 0 when there is no
        // replyDynamicComment or it has no commentInfo. The content is read from the box at the
        // moment of sending.
        commentInfo.commentId = replyDynamicComment?.commentInfo?.commentId.orZero()
        commentInfo.commentContent = EditTextUtil.getText(etCommentContent)
        return commentInfo
    }
    /**
     * 消息列表适配器
     *
     * @param context  上下文
     * @param messages 通知实体类集合
     */
    inner class MessageAdapter(context: Context, messages: List<NoticeMessage>?) : BaseAdapter() {

        /**
         * items keeps the display order, and itemsById indexes the same messages by id so that
         * updateItemsInternal can drop an earlier copy when an id repeats.
         */
        private val items = arrayListOf<NoticeMessage>()
        private val itemsById = SparseArray<NoticeMessage>()
        private val inflater: LayoutInflater

        /**
         * The constructor's messages are loaded before the inflater is set; updateItemsInternal
         * does not touch the inflater.
         */
        init {
            updateItemsInternal(messages)
            inflater = LayoutInflater.from(context)
        }//end init

        /**
         * Rebuilds both collections from scratch. When an id repeats, only the last message with
         * that id is kept, placed where that last one occurs: ids 5, 7, 5 give items 7 and then
         * the second 5. A null collection leaves the adapter empty.
         */
        private fun updateItemsInternal(newItems: Collection<NoticeMessage>?) {
            items.clear()
            itemsById.clear()
            if (newItems != null) {
                for (msg in newItems) {
                    val oldMsg = itemsById.get(msg.id)
                    if (oldMsg != null) {
                        items.remove(oldMsg)
                    }//end if
                    items.add(msg)
                    itemsById.put(msg.id, msg)
                }//end for
            }//end if
        }//end fun
        /**
         * Synchronized on the adapter, so two updates cannot interleave their clear-and-fill;
         * notifyDataSetChanged then makes the ListView redraw with the new items.
         */
        @Synchronized
        fun updateItems(newItems: Collection<NoticeMessage>?) {
            updateItemsInternal(newItems)
            notifyDataSetChanged()
        }//end fun
        override fun getCount(): Int {
            return items.size
        }
        override fun getItem(position: Int): Any {
            return items[position]
        }
        //获取消息Item类型
        override fun getItemViewType(position: Int): Int {
            // The view type depends only on the list type, so every row on one screen shares it.
            // Dynamic lists use TYPE_TWO, the system list uses TYPE_THREE, welfare and order lists
            // use TYPE_FOUR, and all others use TYPE_ONE.
            when (messageListType) {
                MessageListType.DynamicNotification -> return TYPE_TWO
                MessageListType.SystemNotification -> return TYPE_THREE
                MessageListType.WelfareNotification -> return TYPE_FOUR
                MessageListType.OrderNotification -> return TYPE_FOUR
                else -> {}
            }
            return TYPE_ONE
        }

        /**
         * ListView requires every type returned by getItemViewType to be below this count; the
         * types returned here, 1 to 4, all are.
         */
        override fun getViewTypeCount(): Int {
            return 5
        }

        override fun getItemId(position: Int): Long {
            return 0
        }
        //构建item视图
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The type and the message both come from the position; getItem's Any result is cast
            // back to NoticeMessage.
            val type = getItemViewType(position)
            val message = getItem(position) as NoticeMessage

            // The holder is chosen when a row is inflated; a recycled convertView is reused only
            // when its holder matches the layout this message needs, and is re-bound to whatever
            // message now sits at this position.
            val view = convertView?.takeIf { type != TYPE_TWO || (it.tag is FollowMessageViewHolder) == (message.msgType == 4005) } ?: (when (type) {
                TYPE_ONE -> {
                    inflater.inflate(R.layout.listitem_message_info, null).apply {
                        tag = NoticeViewHolder(this)
                    }
                }
                TYPE_TWO -> {
                    // TYPE_TWO uses two layouts: a 4005 message gets the follow layout, and
                    // anything else gets the dynamic layout. For example, when a recycled dynamic
                    // row is offered for a 4005 message, it fails the takeIf check above and a new
                    // follow row is inflated here.
                    if (message.msgType == 4005) {
                        inflater.inflate(R.layout.listitem_follow_message, null).apply {
                            tag = FollowMessageViewHolder(this)
                        }
                    } else {
                        inflater.inflate(R.layout.listitem_dynaminc_message_info, null).apply {
                            tag = DynamicMessageViewHolder(this)
                        }
                    }
                }
                // Welfare and order lists use OrderItemView. TYPE_THREE from the system list, and
                // any other type, reach the else branch and get SystemMessageViewHolder.
                TYPE_FOUR -> {
                    inflater.inflate(R.layout.listitem_order_message_info, null).apply {
                        tag = OrderItemView(this)
                    }
                }
                else -> {
                    inflater.inflate(R.layout.listitem_system_message_info, null).apply {
                        tag = SystemMessageViewHolder(this)
                    }
                }
            })
            (view.tag as MessageViewHolder).bind(message, position)
            return view
        }

    }

    /**
     * Common base for the row holders. Each holder is stored as the inflated view's tag, and
     * getView calls bind with the message now at that position.
     */
    abstract inner class MessageViewHolder(convertView: View) {
        abstract fun bind(message: NoticeMessage?, position: Int)
    }

    /**
     * Row holder for TYPE_ONE lists. bind splits on message type into a user-style row (avatar
     * from the message or its member info, nickname or title) and an app-style row (fixed icon,
     * app name or title, adjusted content). It then sets the time and decides whether the avatar
     * opens a profile.
     */
    private inner class NoticeViewHolder(convertView: View) : MessageViewHolder(convertView) {

        private var message: NoticeMessage? = null

        private val avatarView = convertView.findViewById<CircleAvatarImageView>(R.id.ivAvatar)
        private val titleView = convertView.findViewById<TextView>(R.id.tvTitle)
        private val contentView = convertView.findViewById<TextView>(R.id.tvContent)
        private val timeView = convertView.findViewById<TextView>(R.id.tvTime)


        init {
            convertView.setOnClickListener { }
        }

        private fun updateApplyStatus(targetId: Long, extraId: Long, status: Byte) {
            val msg = message ?: return
            OutingProxy.handleJoinOutingRequest(status, extraId.toString(), null, object : OnResultTListener<Any> {
                override fun onResponse(s: Short, code: Int, resultMsg: String?, data: Any?) {
                }
            })
        }

        /**
         * 加载活动详情后根据订单的评价状态处理
         */
        private fun showOrderAppraise(outingId: Long, firstId: Long, secondId: Long, orderId: Long) {
            // Chains two requests: the outing detail first, then the appraisal for the order. The
            // loading dialog stays up until the second request answers or the first one fails. An
            // outingId of 0 or below only shows a toast.
            if (outingId > 0L) {
                showLoading("请求活动数据中...")
                OutingApi.getOutingDetail(Statistics.fillParamsFromView(listView), outingId,
                        OutingSourceType.EVROREL_GATHING, 0L, firstId, secondId, 0, 0L,
                        object : HttpCallback<OutingDetailInfo?>() {
                            override fun onAfterUIThread(info: OutingDetailInfo?, errorCode: Int, errorDesc: String?, ex: java.lang.Exception?) {
                                if (errorCode == 0 && info != null) {
                                    LeaderProxy.getAppraiseByOrderId(orderId, object : HttpCallback<AppraiseByOrderIdRes?>() {
                                        override fun onAfterUIThread(res: AppraiseByOrderIdRes?, resultCode: Int, resultDesc: String?, e: java.lang.Exception?) {
                                            dismissLoading()
                                            if (resultCode == 0 && res != null) {
                                                // A null state counts as 0. State 1 opens a new
                                                // appraisal, 2 shows the existing appraisal when the
                                                // server returned one, and 3 and 4 report deletion.
                                                // Any other value is shown as is, for example
                                                // state:7.
                                                val state: Int? = res.state ?: 0
                                                when (state) {
                                                    0 -> this@MessageInfoActivity.shortToast("你不可以评价该活动")
                                                    1 -> BusiOutingAppraiseActivity.start(mActivity, info, orderId)
                                                    2 -> {
                                                        val leaderUserId = info.leaderUserIdCom
                                                        val appraiseInfo = res.appraiseInfo
                                                        if (appraiseInfo != null) {
                                                            BusiOutingAppraiseActivity.start(mActivity, info, appraiseInfo, leaderUserId)
                                                        } else {
                                                            this@MessageInfoActivity.shortToast("服务端没有找到该条评价")
                                                        }
                                                    }
                                                    3, 4 -> this@MessageInfoActivity.shortToast("该条评价已被管理员删除")
                                                    else -> this@MessageInfoActivity.shortToast("state:$state")
                                                }
                                            } else {
                                                shortToast(R.string.load_fail_check_network)
                                            }
                                        }
                                    })
                                } else {
                                    dismissLoading()
                                    val defaultText = resources.getString(R.string.load_fail_check_network)
                                    // A failed detail request shows the server's error text,
                                    // falling back to the load-failure string through orDefault.
                                    this@MessageInfoActivity.shortToast(errorDesc.orDefault(defaultText))
                                }
                            }
                        })
            } else {
                this@MessageInfoActivity.shortToast("获取活动数据失败了！")
            }
        }

        /**
         * message is stored before the null check, so a holder bound to null forgets its previous
         * message.
         */
        override fun bind(message: NoticeMessage?, position: Int) {
            this.message = message
            message ?: return
            val msgType = message.msgType
            // Types outside this exclusion list get the user-style row. 5011 joins the user style
            // only when its type extend value is 2, so a 5011 with type 1 gets the app style.
            // toByte throws NumberFormatException if that extend value is not numeric.
            if (msgType != 1 && msgType != 5008 && msgType != 5023 && msgType != 5004 && msgType != 5009
                    && msgType != 4003 && msgType != 9001 && msgType != 8002 && msgType != 8001 && msgType != 8003
                    && msgType != 5017 && msgType != 5018 && msgType != 5019 && msgType != 5020 && msgType != 5021
                    && (msgType != 5011 || message.getExtendInfo("type").toByte().toInt() == 2)
                    && msgType != 5208 && msgType != 5210 && msgType != 5215
                    && msgType != 5219 && msgType != 5214 && msgType != 5216 && msgType != 5217
                    && msgType != 5218 && msgType != 5220 && msgType != 5221 && msgType != 5222
                    && msgType != 5223 && msgType != 5224 && msgType != 5226 && msgType != 5227
                    && msgType != 4500 && msgType != 4501 && msgType != 4502 && msgType != 1004
                    && msgType != 1005 && msgType != 5300 && msgType != 4504 && msgType != 4505) {
                // Types 5014, 5015, 5010 and 5003 take the avatar from the memberBriefInfo extend
                // object, with an empty URL when it is missing. The rest build the URL from icon
                // through HttpUrlUtil.
                val avatarUrl: String = if (msgType != 5014 && msgType != 5015 && msgType != 5010 && msgType != 5003) {
                    HttpUrlUtil.getUrlFromIdOrUrl("${message.icon}", 34.toByte())
                } else {
                    message.getExtendObject("memberBriefInfo", OutingMemberBriefInfo::class.java)?.outingAvatarUrl() ?: ""
                }
                // 5016 and 4503 show a sized avatar with their own default image and use a fixed
                // title when nickname is empty.
                when (message.msgType) {
                    5016 -> {
                        avatarView.setDefaultResId(R.drawable.bg_speediness_issue_outing)
                        avatarView.loadSizedAvatar(avatarUrl, DimenUtil.dpToPx(100.0f).toInt())
                        if (!TextUtils.isEmpty(message.nickname)) {
                            TextSpanUtil.spanText(titleView, message.nickname)
                        } else {
                            titleView.text = "同城活动推荐"
                        }
                    }
                    4503 -> {
                        avatarView.setDefaultResId(R.mipmap.ic_match_same_city_push)
                        avatarView.loadSizedAvatar(avatarUrl, DimenUtil.dpToPx(100.0f).toInt())
                        if (!TextUtils.isEmpty(message.nickname)) {
                            TextSpanUtil.spanText(titleView, message.nickname)
                        } else {
                            titleView.text = "同城赛事推荐"
                        }
                    }
                    else -> {
                        // In the B outing list, every other type also gets the sized avatar with
                        // the outing default image; other lists load the avatar URL plainly.
                        if (messageListType == MessageListType.BOutingNotification) {
                            avatarView.setDefaultResId(R.drawable.bg_speediness_issue_outing)
                            avatarView.loadSizedAvatar(avatarUrl, DimenUtil.dpToPx(100.0f).toInt())
                        } else {
                            avatarView.loadAvatarUrl(avatarUrl)
                        }
                        val type = message.msgType
                        // The listed 52xx types show their spanned title; all other types show the
                        // nickname as plain text.
                        if (type != 5201 && type != 5203 && type != 5202 && type != 5205
                                && type != 5207 && type != 5209 && type != 5211 && type != 5204
                                && type != 5212 && type != 5206 && type != 5225 && type != 5229
                                && type != 5228) {
                            titleView.text = message.nickname
                        } else {
                            TextSpanUtil.spanText(titleView, message.title)
                        }
                    }
                }
                TextSpanUtil.spanText(contentView, message.detail)
            } else {
                // App-style rows: 4500, 4501, 4502, 4504 and 4505 use the match icon, and all
                // others use the launcher icon. The types in the next check show their own title
                // instead of the app name.
                if (msgType != 4500 && msgType != 4501 && msgType != 4502 && msgType != 4504 && msgType != 4505) {
                    avatarView.setImageResource(R.drawable.ic_launcher)
                } else {
                    avatarView.setImageResource(R.mipmap.ic_match_notification)
                }
                if (msgType != 1 && msgType != 5018 && msgType != 5227 && msgType != 5226 && msgType != 4500
                        && msgType != 4501 && msgType != 4502 && msgType != 1004 && msgType != 1005
                        && msgType != 5300 && msgType != 4504 && msgType != 4505) {
                    titleView.text = resources.getString(R.string.app_names)
                } else {
                    TextSpanUtil.spanText(titleView, message.title)
                }
                // Content choice: 5018 shows the raw extend JSON, while 5023 with accept 1 and
                // 5300 add a details link. 5004 adds the link only for the current user. All
                // others are trimmed of leading and trailing characters up to a space, which
                // includes control characters.
                val contentText = if (msgType == 5018) {
                    message.extendJsonString
                } else if (msgType == 5023 && message.getExtendInfo("accept").toByte().toInt() == 1) {
                    message.content + "<br>点击查看详情 >>"
                } else if (msgType == 5004) {
                    val memberInfo = message.getExtendObject("memberBriefInfo", OutingMemberBriefInfo::class.java)
                    // RegexpUtil is checked first, so toLong runs only on an all-digit userId; a
                    // userId that is not all digits keeps the trimmed content without the link.
                    if (!RegexpUtil.isAllNumber(memberInfo.userId)
                            || memberInfo.userId.toLong() != BusinessConst.getUserId()) {
                        message.content.trim { it <= ' ' }
                    } else {
                        message.content + "<br>点击查看详情 >>"
                    }
                } else if (msgType != 5300) {
                    message.content.trim { it <= ' ' }
                } else {
                    message.content + ",查看详情 >>"
                }
                TextSpanUtil.spanText(contentView, contentText)
            }
            // The time is formatted with false here, while OrderItemView and system rows pass
            // true.
            timeView.text = TimeUtilExt.getFormatTimeStyle(message.time, false)
            // The avatar opens a profile only outside the two outing lists and for types other
            // than 1 and 5009. The early return keeps it enabled; every other path falls through
            // and disables it, which also resets recycled rows.
            if (messageListType != MessageListType.OutingNotification
                    && messageListType != MessageListType.BOutingNotification) {
                if (message.msgType != 1 && message.msgType != 5009) {
                    avatarView.isEnabled = true
                    avatarView.setOnClickListener {
                        var userId = message.userId
                        val type = message.msgType
                        // For the member-info types, the profile id is replaced by the member's
                        // userId when sourceType is 0 and the id is not empty. The profile opens
                        // only for a positive id.
                        if (type == 5014 || type == 5015 || type == 5010 || type == 5003) {
                            val memberInfo = message.getExtendObject("memberBriefInfo", OutingMemberBriefInfo::class.java)
                            if (memberInfo.sourceType.toInt() == 0 && !TextUtils.isEmpty(memberInfo.userId)) {
                                userId = memberInfo.userId.toLong()
                            }
                        }
                        if (userId > 0L) {
                            OtherUserInfoActivity.start(mActivity, userId)
                        }
                    }
                    return
                }
            }
            avatarView.isEnabled = false
        }
    }

    /**
     * Row holder for 4005 messages in the dynamic list. The whole row is clickable and opens the
     * team live web page for the message's dataId.
     */
    inner class FollowMessageViewHolder(convertView: View) : MessageViewHolder(convertView), View.OnClickListener {

        private var message: NoticeMessage? = null

        private val avatarView = convertView.findViewById<CircleAvatarImageView>(R.id.ivAvatar)
        private val titleView = convertView.findViewById<TextView>(R.id.tvTitle)
        private val contentView = convertView.findViewById<TextView>(R.id.tvContent)

        init {
            convertView.setOnClickListener(this)
        }

        /**
         * The content line is the nickname followed directly by the content, with nothing between
         * them.
         */
        override fun bind(message: NoticeMessage?, position: Int) {
            this.message = message
            message?.let {
                avatarView.loadAvatar(it.icon)
                TextSpanUtil.spanText(titleView, it.title)
                TextSpanUtil.spanText(contentView, "${it.nickname}${it.content}")
            }
        }

        /**
         * Nothing opens for a dataId of 0 or below. The web page title is the message title with a
         * fixed suffix.
         */
        override fun onClick(v: View) {
            message?.let {
                if (it.dataId > 0) {
                    CommonWebviewActivity.start(mActivity,
                            WebUrls.teamLiveUrl(it.dataId), "${it.title} - 队伍直播",
                            "实时直播队员位置，尾迹查看更快捷！", it.dataId, false, false,  true)
                }
            }
        }
    }

    /**
     * Row holder for the other dynamic-list messages. bind chooses the avatar and the name, and
     * which of the title, location picture, reply button and praise text show. onClick routes
     * avatar, picture, reply and title taps, and the reply tap is where the inline comment flow
     * starts.
     */
    private inner class DynamicMessageViewHolder(convertView: View) : MessageViewHolder(convertView), View.OnClickListener {

        private var message: NoticeMessage? = null
        private var position: Int = 0

        private val avatarView = convertView.findViewById<CircleAvatarImageView>(R.id.ivAvatar)
        private val nameView = convertView.findViewById<TextView>(R.id.tvName)
        private val replyView = convertView.findViewById<TextView>(R.id.tvReply)
        private val timeView = convertView.findViewById<TextView>(R.id.tvTime)
        private val titleView = convertView.findViewById<TextView>(R.id.tvTitle)
        private val contentView = convertView.findViewById<TextView>(R.id.tvContent)
        private val praiseView = convertView.findViewById<TextView>(R.id.tvPraise)
        private val lineView = convertView.findViewById<View>(com.pelbevik.evrorel.tools.htmledit.R.id.vLine)
        private val locationLayout = convertView.findViewById<LinearLayout>(R.id.llLocationPic)
        private val locationPic = convertView.findViewById<AutoLoadImageView>(R.id.ivLocationPic)

        /**
         * One listener serves four child views; onClick tells them apart by view id.
         */
        init {
            avatarView.setOnClickListener(this)
            replyView.setOnClickListener(this)
            titleView.setOnClickListener(this)
            locationLayout.setOnClickListener(this)

        }

        override fun bind(message: NoticeMessage?, position: Int) {
            this.message = message
            this.position = position
            message ?: return
            // 7003, 6005 and 7004 show the launcher icon. 5002 and 5001 use the commenter's avatar
            // from the commentInfo extend object and leave the avatar unchanged when that object
            // is missing. The rest load the avatar from icon.
            when (message.msgType) {
                7003, 6005, 7004 -> {
                    avatarView.setImageResource(R.drawable.ic_launcher)
                }
                5002, 5001 -> {
                    message.getExtendObject("commentInfo", OutingCommentInfo::class.java)?.apply {
                        avatarView.loadAvatarUrl(commentUser.outingAvatarUrl())
                    }
                }
                else -> {
                    avatarView.loadAvatarUrl(HttpUrlUtil.getUrlFromIdOrUrl("${message.icon}", 34.toByte()))
                }
            }

            if (message.msgType == 6005) {
                nameView.text = message.title
            } else {
                nameView.text = message.nickname
            }
            // 6004, 6003 and 6005 swap the title for a location picture: 6005 takes it from icon,
            // and the others take it from the comment's file. The image is cleared when no URL is
            // found, and other types show a prefixed title.
            when (message.msgType) {
                3002, 4005 -> {
                    titleView.visibility = View.GONE
                    locationLayout.visibility = View.GONE
                }
                6004, 6003, 6005 -> {
                    titleView.visibility = View.GONE
                    locationLayout.visibility = View.VISIBLE
                    val url = if (message.msgType == 6005) {
                        HttpUrlUtil.getUrlFromIdOrUrl("${message.icon}", 34.toByte())
                    } else {
                        message.getExtendObject("commentInfo", DynamicCommentInfo::class.java)?.let {
                            it.commentInfo?.fileLoadUrl(34.toByte())
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        val size = ImageLoadUtil.ImageSize3ofScreen
                        locationPic.loadScaledImage(url, size, size)
                    } else {
                        locationPic.setImageResource(0)
                    }
                }
                else -> {
                    titleView.visibility = View.VISIBLE
                    locationLayout.visibility = View.GONE
                    //标题内容处理
                    val titleText = when (message.msgType) {
                        // The title text comes from the title extend value, the outingName extend
                        // value or the message title. The prefix below is chosen separately, and
                        // types without a case get the track prefix.
                        7002, 7001, 6002, 6001, 6006 -> {
                            message.getExtendInfo("title")
                        }
                        5002, 5001 -> {
                           message.getExtendInfo("outingName")
                        }
                        else -> message.title
                    }
                    //标题前缀处理
                    val title = when (message.msgType) {
                        6002, 6001 -> "动态："
                        7001, 7002, 7003, 7004 -> "帖子："
                        2001 -> "专辑："
                        5002, 5001 -> "活动："
                        6006 -> "游记："
                        else -> "轨迹："
                    }
                    TextSpanUtil.spanText(titleView, title + titleText)
                }
            }
            // The reply button appears only for 7002, 6002, 1002, 5002 and 6004. Of these, the
            // reply branch of onClick records a comment target only for 6002, 7002, 6004 and 5002.
            when (message.msgType) {
                7002, 6002, 1002, 5002, 6004 -> {
                    replyView.visibility = View.VISIBLE
                }
                else -> {
                    replyView.visibility = View.GONE
                }
            }
            //在此处判断消息类型
            when (message.msgType) {
                // Praise-style types show a single praise line in place of the content; all other
                // types show the spanned detail.
                7001, 6001, 5001, 1001, 1003, 2001, 6003, 6006 -> {
                    when (message.msgType) {
                        2001 -> {
                            praiseView.text = "喜欢了我"
                        }
                        1003 -> {
                            praiseView.text = "收藏了我"
                        }
                        6006 -> {
                            // An empty money value counts as 0. parseFloat prints the amount as a
                            // float, so "5" shows as 5.0 and an empty value as 0.0. A non-numeric
                            // value makes parseFloat throw.
                            val money = if (TextUtils.isEmpty(message.getExtendInfo("money"))) "0" else message.getExtendInfo("money")
                            praiseView.text = "赞赏了我${java.lang.Float.parseFloat(money)}元"
                        }
                        else -> praiseView.text = "赞了我"
                    }
                    praiseView.visibility = View.VISIBLE
                    contentView.visibility = View.GONE
                }
                else -> {
                    praiseView.visibility = View.GONE
                    contentView.visibility = View.VISIBLE
                    //动态设置评论内容
                    TextSpanUtil.spanText(contentView, message.detail)
                }
            }//end when
            timeView.text = TimeUtilExt.getFormatTimeStyle(message.time, false)
        }

        /**
         * The message comes from the holder, so a tap acts on whatever message was last bound to
         * this recycled row.
         */
        override fun onClick(v: View) {
            //获取消息选择实体类
            val message = this.message ?: return
            when (v.id) {
                R.id.ivAvatar -> {
                    when (message.msgType) {
                        5002, 5001 -> {
                            val extraInfo = message.getExtendObject("commentInfo", OutingCommentInfo::class.java)
                            if (extraInfo != null) {
                                val commentUser = extraInfo.commentUser
                                // The comment user's profile opens only when sourceType is 0 and
                                // userId is not empty; userId is then parsed with toLong.
                                if (commentUser.sourceType.toInt() == 0 && !TextUtils.isEmpty(commentUser.userId)) {
                                    OtherUserInfoActivity.start(mActivity, extraInfo.commentUser.userId.toLong())
                                }
                            }
                        }
                        else -> {
                            if (message.userId > 0) {
                                //进入他人详细页面
                                OtherUserInfoActivity.start(mActivity, message.userId)
                            }
                        }
                    }
                }
                R.id.llLocationPic -> {
                    if (message.dataId > 0) {
                        PositionPicDetailActivity.start(mActivity, null, message.dataId)
                    }
                }
                // Starts an inline reply to this row.
                R.id.tvReply -> {
                    val location = IntArray(2)
                    lineView.getLocationOnScreen(location)
                    // Records the divider's screen y before the keyboard opens;
                    // onSoftKeyboardOpened uses it to scroll this row to the keyboard's top edge.
                    commentBoxOffset = location[1]
                    // selectedMessage decides the channel in sendComment. It is set even when the
                    // box already holds a draft.
                    selectedMessage = this.message
                    // The mention prefix is written only into an empty box, so an unsent draft is
                    // kept. When the box already holds text, replyText stays as it was and only the
                    // reply target is updated.
                    if (etCommentContent.value.isBlank()) {
                        // Dynamic types build the mention from the comment user and keep the
                        // comment as replyDynamicComment. 5002 builds the <@>id_name</@> form only
                        // when both userId and outingAuthor are non-empty; otherwise replyText
                        // keeps its earlier value. Other types mention the message's sender. The
                        // prompt is then written into the box, with the cursor at its end.
                        when (message.msgType) {
                            6002, 7002, 6004 -> {
                                val commentInfo = message.getExtendObject("commentInfo", DynamicCommentInfo::class.java)
                                if (commentInfo != null) {
                                    val commentUser = commentInfo.commentUser
                                    replyText = TextSpanUtil.getAtUserString(commentUser.userId, commentUser.nickName) + " "
                                }
                                replyDynamicComment = commentInfo
                            }
                            5002 -> {
                                val commentInfo = message.getExtendObject("commentInfo", OutingCommentInfo::class.java)
                                if (commentInfo != null) {
                                    if (!TextUtils.isEmpty(commentInfo.commentUser.userId)
                                            && !TextUtils.isEmpty(commentInfo.commentUser.outingAuthor())) {
                                        replyText = "<@>" + commentInfo.commentUser.userId + "_" +
                                                commentInfo.commentUser.outingAuthor() + "</@>"
                                    }
                                }
                                replyOutingComment = commentInfo
                            }
                            else -> {
                                replyText = TextSpanUtil.getAtUserString(message.userId, message.nickname) + " "
                            }
                        }
                        TextSpanUtil.spanText(etCommentContent, replyText)
                        etCommentContent.setSelection(etCommentContent.length())
                    } else {
                        // With a draft present, only the reply target changes, so an existing
                        // draft is sent to the newly chosen comment. replyText keeps the prompt
                        // that the send check compares against.
                        when (message.msgType) {
                            6002, 7002, 6004 -> replyDynamicComment = message.getExtendObject("commentInfo", DynamicCommentInfo::class.java)
                            5002 -> replyOutingComment = message.getExtendObject("commentInfo", OutingCommentInfo::class.java)
                        }
                    }
                    // Focus always moves to the box. The keyboard is raised only when the emoticon
                    // panel is hidden, so an open panel stays the input.
                    etCommentContent.requestFocus()
                    if (lyEmoticon.visibility != View.VISIBLE) {
                        etCommentContent.showIme()
                    }
                }
                // Title taps open the item the message points to. 5001 first loads the outing
                // detail and opens it from the returned info, and shows errorDesc when no info
                // comes back.
                R.id.tvTitle -> {//跳转预览
                    when (message.msgType) {
                        5002 -> {
                            OutingCommentActivity.launch(mActivity, message.dataId, 0.toByte())
                        }
                        5001 -> {
                            showLoading("正在加载数据")
                            OutingApi.getOutingDetail(Statistics.fillParamsFromView(listView),
                                    message.dataId, OutingSourceType.EVROREL_GATHING, 0L, 0L, 0L, 0, 0L,
                                    object : HttpCallback<OutingDetailInfo?>() {
                                        override fun onAfterUIThread(info: OutingDetailInfo?, errorCode: Int, errorDesc: String?, ex: java.lang.Exception?) {
                                            dismissLoading()
                                            if (info != null) {
                                                info.openOutingDetail(v)
                                            } else {
                                                shortToast(errorDesc)
                                            }
                                        }
                                    })
                        }
                        6002, 6001 -> {
                            DynamicDetailActivity.start(mActivity, message.dataId, false)
                        }
                        7001, 7002 -> {
                            val dynamicCommentInfo = message.getExtendObject("commentInfo", DynamicCommentInfo::class.java)
                            if (dynamicCommentInfo != null) {
                                val commentInfo = dynamicCommentInfo.commentInfo
                                // 7001 and 7002 open the native outing detail only for a positive
                                // dataId with subType 0 or 1; otherwise the web detail page for
                                // the message's dataId opens. Nothing happens when the commentInfo
                                // extend object is missing.
                                if (commentInfo.dataId > 0L
                                        && (commentInfo.subType.toInt() == 1 || commentInfo.subType.toInt() == 0)) {
                                    OutingDetailActivity.start(v.context, commentInfo.dataId, commentInfo.subType)
                                } else {
                                    CommonWebviewActivity.start(mActivity,
                                            WebUrls.DETAIL_URL + message.dataId, "", false)
                                }
                            }
                        }
                        7003, 7004 -> {
                            CommonWebviewActivity.start(mActivity,
                                    WebUrls.DETAIL_URL + message.dataId, "", false)
                        }
                        2001 -> TrackAlbumDetailActivity.startById(mActivity, message.dataId)
                        1002 -> CommentListActivity.start(mActivity, message.dataId)
                        1003, 1001 -> TrackDownDetailMapActivity.start(mActivity, message.dataId, false)
                        6006 -> {
                            CommonWebviewActivity.start(mActivity,
                                    WebUrls.DETAIL_URL + message.dataId, "", false)
                        }
                    }
                }
            }
        }
    }
    /**
     * Row holder for welfare and order lists: a title chosen by message type, the content as plain
     * text and the time.
     */
    inner class OrderItemView(convertView: View) : MessageViewHolder(convertView) {

        val itemView: View
        val contentView: TextView
        val timeView: TextView
        val titleView: TextView
        val activity get() = this@MessageInfoActivity

        init {
            itemView = convertView
            contentView = itemView.findViewById<View>(R.id.tvContent) as TextView
            timeView = itemView.findViewById<View>(R.id.tvTime) as TextView
            titleView = itemView.findViewById<View>(R.id.tvTitle) as TextView
        }

        override fun bind(message: NoticeMessage?, position: Int) {
            message ?: return
            // The long-click listener returns true, so long presses are consumed without any
            // action, and the click listener does nothing.
            itemView.setOnClickListener { }
            itemView.setOnLongClickListener { true }
            var title = ""

            // Only 9100, 9101 and 9102 get a title. 9102 reads the type extend value, where 1 and
            // 2 give titles, and a missing value defaults to 0, which gives none.
            when (message.msgType) {
                9100 -> title = "领取福利提醒"
                9102 -> {
                    val msgType = message.getExtendInfoInt("type", 0)
                    if (msgType == 1) {
                        title = "优惠券过期提醒"
                    } else if (msgType == 2) {
                        title = "特权券过期提醒"
                    }
                }
                9101 -> title = "订单变更提醒"
            }

            // An empty title hides the title view, which also hides a title left visible by an
            // earlier binding of this recycled row.
            if (title.isNotEmpty()) {
                titleView.visibility = View.VISIBLE
                titleView.text = title
            } else {
                titleView.visibility = View.GONE
            }
            contentView.text = message.content
            timeView.text = TimeUtilExt.getFormatTimeStyle(message.time, true)
        }
    }
    companion object {
        private const val TYPE_ONE = 1
        private const val TYPE_TWO = 2
        private const val TYPE_THREE = 3
        private const val TYPE_FOUR = 4
        private const val TYPE_FIVE = 5

        /**
         * Java code reads the extra key through a static getter; the key can only be set inside
         * the companion.
         */
        @JvmStatic
        var EXTRA_TYPE = "EXTRA_TYPE"
            private set

        /**
         * Opens the screen for one list type. The type is stored as a Serializable extra, which
         * onCreate reads back and casts.
         */
        @JvmStatic
        fun start(mContext: Context, type: MessageListType) {
            val intent = Intent()
            intent.setClass(mContext, MessageInfoActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type as Serializable)
            IntentUtil.startActivity(mContext, intent)
        }

        @JvmStatic
        fun warmUp() {
        }
    }

    /** 系统消息类型视图保持者 */
    private inner class SystemMessageViewHolder(convertView: View) : MessageViewHolder(convertView) {

        /**
         * Each view is asserted non-null with !!, so a layout missing any of these ids fails when
         * the holder is created rather than at bind time.
         */
        private val timeView = convertView.findViewById<TextView>(R.id.tvTime)!!
        private val titleView = convertView.findViewById<TextView>(R.id.tvTitle)!!
        private val contentView = convertView.findViewById<TextView>(R.id.tvContent)!!
        private val dataLayout = convertView.findViewById<LinearLayout>(R.id.lyData)!!
        private val openAllLayout = convertView.findViewById<LinearLayout>(R.id.llOpenAll)!!
        private val picImage = convertView.findViewById<AutoLoadImageView>(R.id.ivPic)!!

        private val lineView = convertView.findViewById<View>(com.pelbevik.evrorel.tools.htmledit.R.id.vLine)!!

        override fun bind(message: NoticeMessage?, position: Int) {
            message?.let { msg ->
                timeView.text = TimeUtilExt.getFormatTimeStyle(msg.time, true)
                TextSpanUtil.spanText(titleView, msg.title)
                TextSpanUtil.spanText(contentView, msg.content.trim { it <= ' ' })
                // A positive icon is a file id that is turned into a download URL and loaded at
                // 500 by 500, with the system image as default. An icon of 0 or below shows the
                // system image directly.
                if (msg.icon > 0) {
                    val imageUrl = HttpUrlUtil.getDownloadFileUrl(msg.icon, 92.toByte())
                    picImage.setDefaultResId(R.mipmap.ic_system_message)
                        .loadScaledImage(imageUrl, 500, 500)
                } else {
                    picImage.setImageResource(R.mipmap.ic_system_message)
                }
                // Messages with extend JSON show the divider and the open-all row and clamp the
                // content to two lines; others hide both and allow up to ten lines.
                if (!TextUtils.isEmpty(msg.extendJsonString)) {
                    lineView.visibility = View.VISIBLE
                    openAllLayout.visibility = View.VISIBLE
                    contentView.setLines(2)
                } else {
                    lineView.visibility = View.GONE
                    openAllLayout.visibility = View.GONE
                    contentView.maxLines = 10
                }
                // The listener is set again on every bind and captures this msg. Only types 100
                // and 1 with extend JSON act on a tap, through IntentUtil, which opens a web page
                // or another screen.
                dataLayout.setOnClickListener {
                    if ((msg.msgType == 100 || msg.msgType == 1) && !TextUtils.isEmpty(msg.extendJsonString)) {
                        IntentUtil.launchWebBrowserOrOtherActivity(mActivity, msg.extendJsonString, msg.title)
                    }//end if
                }//end setOnClickListener
            }//end let
        }//end fun
    }//end inner class
}
