/*
 * A RecyclerView that lists one chat's messages, newest at position 0, drawn at the bottom by a
 * reversed LinearLayoutManager. Call setChatTypeAndUid first: it stores the chat id and type,
 * builds the adapter over the shared mDatas list, loads the first page through ChatManager and
 * sets up load-more paging. Loaded pages come back through the MessageLoadListener. It makes each
 * sender's nickname and picture match, marks time-split headers, and then fills mDatas and
 * messageIndexes on the UI thread. While the view is attached, EventBus events insert, update or
 * delete rows, update upload progress text, reload on a nickname change and open an image preview.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.util.LongSparseArray
import android.util.SparseArray
import android.view.View
import android.widget.TextView

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener as OnItemListener
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.BaseMessage
import com.pelbevik.android.entity.output.FileInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.evrorel.domain.events.EventChatListPicViewClicked
import com.pelbevik.evrorel.domain.events.EventChatMessageAdded
import com.pelbevik.evrorel.domain.events.EventChatMessageDelete
import com.pelbevik.evrorel.domain.events.EventChatMessageProgress
import com.pelbevik.evrorel.domain.events.EventChatMessageUpdate
import com.pelbevik.evrorel.domain.events.EventTeamMenberModifyNickName
import com.pelbevik.evrorel.tools.business.managers.comm.ChatManager
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.copyFrom
import com.pelbevik.evrorel.tools.extensions.findActivity
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB
import com.pelbevik.evrorel.tools.list.multitype.CaptainCommandMsgType
import com.pelbevik.evrorel.tools.list.multitype.ChatOutingMsgType
import com.pelbevik.evrorel.tools.list.multitype.ChatPicMsgType
import com.pelbevik.evrorel.tools.list.multitype.ChatShareItemMsgType
import com.pelbevik.evrorel.tools.list.multitype.ChatShareMsgType
import com.pelbevik.evrorel.tools.list.multitype.ChatShareUrlMsgType
import com.pelbevik.evrorel.tools.list.multitype.ChatSoundMsgType
import com.pelbevik.evrorel.tools.list.multitype.ChatTextMsgType
import com.pelbevik.evrorel.tools.list.multitype.ChatTipMsgType
import com.pelbevik.evrorel.tools.list.multitype.DynamicMsgType
import com.pelbevik.evrorel.tools.list.multitype.EmoticonMsgType
import com.pelbevik.evrorel.tools.list.multitype.LocationMsgType
import com.pelbevik.evrorel.tools.list.multitype.ShareMsgType
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.runOnUiThread

/**
 * 聊天消息列表
 */
class ChatMsgListView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    /**
     * Messages and events are filtered by this id; it stays 0 until setChatTypeAndUid runs.
     */
    private var chatUid: Long = 0
    @BaseMessage.ChatType
    private var chatType: Int = 0
    var mOnLongClickListener: ChatMsgLongClickListener? = null
    /**
     * The !! throws if the context does not lead to an Activity. The init block forces this early,
     * because creating linearLayoutManager reads it.
     */
    private val activity by lazy { context.findActivity()!! }
    /**
     * Page index starts at 1 with 20 messages per page. loadFirstPage resets the index and
     * loadNextPage increments it.
     */
    private val pageInfo by lazy { PageInfo(1, 20) }
    /**
     * Recomputed after every full reload and read by the load-more predicate in setChatTypeAndUid.
     */
    private var canAutoLoadNext = true

    val linearLayoutManager by lazy {
        // reverseLayout is true and stackFromEnd is set, so index 0 sits at the bottom and a short
        // list hugs the bottom edge.
        LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true).also {
            it.stackFromEnd = true
        }
    }

    init {
        layoutManager = linearLayoutManager
    }

    /**
     * The adapter is built over this same list, so every change to it must be followed by a notify
     * call on the UI thread.
     */
    val mDatas = ArrayList<ChatMessage>()
    /**
     * Keyed by message id and kept in step with mDatas on every insert, clear and delete.
     */
    private val messageIndexes = SparseArray<ChatMessage>()

    /**聊天消息加载监听*/
    private val listener by lazy {
        object : ChatManager.MessageLoadListener {
            /**
             * Five minutes in milliseconds (300000). A message at least this far from the last
             * time split starts a new split.
             */
            val interval = 5 * 60 * 1000L
            override fun onError(error: String?) {
            }

            /**
             * Appends a further page to the end of mDatas, away from position 0. An empty list
             * means this is the first load, so it is treated as a full reload instead.
             */
            override fun onMessagesAppended(addedDatas: List<ChatMessage>) {
                if (mDatas.isEmpty()) {
                    //第一次加载就直接替换数据
                    onMessagesReloaded(addedDatas)
                } else {
                    // First pass over the rows already shown. The first nickname and picture met
                    // for each sender, in list order, are recorded, and later rows from that
                    // sender are overwritten with them.
                    val sendNickNameChange = LongSparseArray<String>()
                    val sendPicIdChange = LongSparseArray<Long>()
                    var previousTime: Long = 0
                    val countOri = mDatas.size
                    mDatas.forEach {
                        val nickName = sendNickNameChange.get(it.fromUserId)
                        if (nickName == null) {
                            sendNickNameChange.put(it.fromUserId, it.fromUserNickName)
                        } else {
                            it.fromUserNickName = nickName
                        }
                        val picId = sendPicIdChange.get(it.fromUserId)
                        if (picId == null) {
                            sendPicIdChange.put(it.fromUserId, it.fromUserPicId)
                        } else {
                            it.fromUserPicId = picId
                        }
                        // After the loop, previousTime holds the utcTime of the last split row, so
                        // the new rows keep measuring from it.
                        if (it.isTimeSpilt) {
                            previousTime = it.utcTime
                        }
                    }
                    // countOri was taken before any add. With 20 rows and 20 new ones,
                    // notifyItemRangeInserted(20, 20) covers exactly the new positions 20 to 39.
                    context.runOnUiThread {
                        addedDatas.forEach { msg ->
                            val nickName = sendNickNameChange.get(msg.fromUserId)
                            if (nickName == null) {
                                sendNickNameChange.put(msg.fromUserId, msg.fromUserNickName)
                            } else {
                                msg.fromUserNickName = nickName
                            }
                            val picId = sendPicIdChange.get(msg.fromUserId)
                            if (picId == null) {
                                sendPicIdChange.put(msg.fromUserId, msg.fromUserPicId)
                            } else {
                                msg.fromUserPicId = picId
                            }

                            // abs makes the gap direction-free. Example: last split at 10:00, a
                            // message at 10:03 is 3 minutes away and gets no split; one at 10:06
                            // splits and becomes the new previousTime.
                            if (Math.abs(msg.utcTime - previousTime) >= interval) {
                                msg.isTimeSpilt = true
                                previousTime = msg.utcTime
                            } else {
                                msg.isTimeSpilt = false
                            }
                            messageIndexes.put(msg.id, msg)
                            mDatas.add(msg)
                        }
                        chatAdapter?.notifyItemRangeInserted(countOri, addedDatas.size)
                    }
                }
            }

            /**
             * Replaces all rows. previousTime starts at 0, so the first message always splits for
             * any real timestamp. A null list ends up clearing the view.
             */
            override fun onMessagesReloaded(list: List<ChatMessage>?) {
                val sendNickNameChange = LongSparseArray<String>()
                val sendPicIdChange = LongSparseArray<Long>()
                var previousTime: Long = 0
                list?.forEach {
                    val nickName = sendNickNameChange.get(it.fromUserId)
                    if (nickName == null) {
                        sendNickNameChange.put(it.fromUserId, it.fromUserNickName)
                    } else {
                        it.fromUserNickName = nickName
                    }
                    val picId = sendPicIdChange.get(it.fromUserId)
                    if (picId == null) {
                        sendPicIdChange.put(it.fromUserId, it.fromUserPicId)
                    } else {
                        it.fromUserPicId = picId
                    }

                    if (Math.abs(it.utcTime - previousTime) >= interval) {
                        it.isTimeSpilt = true
                        previousTime = it.utcTime
                    } else {
                        it.isTimeSpilt = false
                    }
                }
                // The normalised list is handed over, and the swap itself runs on the UI thread.
                changeAllDatas(list)
                //如果加载的列表数量小于页数要求，则不能再自动加载更多了
                canAutoLoadNext = list?.size.orZero() >= pageInfo.PageSize * pageInfo.CurrPageIndex
                // Only a first-page reload jumps to the newest message.
                if (pageInfo.CurrPageIndex.toInt() == 1) {//首页刷新滚动列表位置
                    scrollToTop()
                }
            }

        }
    }

    /**
     * Null until setChatTypeAndUid, so the safe-call notify calls elsewhere do nothing before
     * then.
     */
    private var chatAdapter: ChatMessageAdapter? = null

    /**聊天消息列表适配器*/
    inner class ChatMessageAdapter(chatUid: Long = 0, datas: ArrayList<ChatMessage> = ArrayList()) : MultiItemTypeAdapter<ChatMessage>(this@ChatMsgListView.context, datas) {
        override fun getViewType(t: ChatMessage?, position: Int): Int {
            // A null item maps to Int.MAX_VALUE, a key that no delegate below registers.
            return t?.viewType ?: Int.MAX_VALUE
        }

        /**
         * Odd keys 1 to 23 are received variants (21) and even keys 2 to 24 are sent variants
         * (22). Key 0 is the system tip. Each delegate takes mOnLongClickListener as it is now, so
         * setting the listener later does not reach them.
         */
        init {
            //第三个参数：21接收，22发送
            this.addItemViewDelegate(15, CaptainCommandMsgType(activity, chatUid, 21, mOnLongClickListener))//接收集结命令
            this.addItemViewDelegate(16, CaptainCommandMsgType(activity, chatUid, 22, mOnLongClickListener))//发送集结命令

            this.addItemViewDelegate(9, LocationMsgType(activity, chatUid, 21, mOnLongClickListener))//接收位置分享
            this.addItemViewDelegate(10, LocationMsgType(activity, chatUid, 22, mOnLongClickListener))//发送位置分享

            this.addItemViewDelegate(13, ChatOutingMsgType(activity, chatUid, 21, mOnLongClickListener))//接收户外活动
            this.addItemViewDelegate(14, ChatOutingMsgType(activity, chatUid, 22, mOnLongClickListener))//发送户外活动

            this.addItemViewDelegate(5, ChatPicMsgType(activity, chatUid, 21, mOnLongClickListener))//接收图像
            this.addItemViewDelegate(6, ChatPicMsgType(activity, chatUid, 22, mOnLongClickListener))//发送图像

            this.addItemViewDelegate(11, ShareMsgType(activity, chatUid, 21, mOnLongClickListener))//接收分享
            this.addItemViewDelegate(12, ShareMsgType(activity, chatUid, 22, mOnLongClickListener))//发送分享

            this.addItemViewDelegate(7, ChatShareMsgType(activity, chatUid, 21, mOnLongClickListener))//接收文件分享
            this.addItemViewDelegate(8, ChatShareMsgType(activity, chatUid, 22, mOnLongClickListener))//发送文件分享

            this.addItemViewDelegate(3, ChatSoundMsgType(activity, chatUid, 21, mOnLongClickListener))//接收语音/视频消息
            this.addItemViewDelegate(4, ChatSoundMsgType(activity, chatUid, 22, mOnLongClickListener))//发送语音/视频

            this.addItemViewDelegate(1, ChatTextMsgType(activity, chatUid, 21, mOnLongClickListener))//接收文本
            this.addItemViewDelegate(2, ChatTextMsgType(activity, chatUid, 22, mOnLongClickListener))//发送文本

            this.addItemViewDelegate(0, ChatTipMsgType(activity, chatUid, 22, mOnLongClickListener))//聊天系统提示
            this.addItemViewDelegate(17, ChatShareItemMsgType(activity, chatUid, 21, mOnLongClickListener))//接收项目分享

            this.addItemViewDelegate(18, ChatShareItemMsgType(activity, chatUid, 22, mOnLongClickListener))//发送项目分享

            this.addItemViewDelegate(19, DynamicMsgType(activity, chatUid, 21, mOnLongClickListener))//接收动态分享
            this.addItemViewDelegate(20, DynamicMsgType(activity, chatUid, 22, mOnLongClickListener))//发送动态分享
            this.addItemViewDelegate(21, ChatShareUrlMsgType(activity, chatUid, 21, mOnLongClickListener))//接收网页分享
            this.addItemViewDelegate(22, ChatShareUrlMsgType(activity, chatUid, 22, mOnLongClickListener))//发送网页分享

            this.addItemViewDelegate(23, EmoticonMsgType(activity, chatUid, 21, mOnLongClickListener))//接收表情分享
            this.addItemViewDelegate(24, EmoticonMsgType(activity, chatUid, 22, mOnLongClickListener))//发送表情分享
        }
    }

    /**加载首页*/
    private fun loadFirstPage() {
        // Resetting to 1 makes the next onMessagesReloaded compute canAutoLoadNext for one page
        // and scroll to the newest message.
        pageInfo.CurrPageIndex = 1
        // Results arrive through the shared listener.
        ChatManager.loadMessages(chatType, chatUid, listener, pageInfo.PageSize.toLong())
    }

    /**加载下一页*/
    private fun loadNextPage() {
        // Counts requested pages. onMessagesReloaded multiplies it by the page size for the
        // canAutoLoadNext check.
        pageInfo.CurrPageIndex++
        ChatManager.loadNextMessages()
    }

    /**滚动列表到顶部*/
    fun scrollToTop() {
        // Runs 100 ms later on the view's handler, after notify calls queued just before it.
        // Position 0 is the newest message.
        postDelayed({ RecyclerViewUtil.scrollToPosition(this, 0, linearLayoutManager) }, 100)
    }

    /**刷新所有数据*/
    private fun changeAllDatas(collection: Collection<ChatMessage>?) {
        // Any exception thrown while posting the swap is swallowed.
        try {
            context.runOnUiThread {
                // Both structures are cleared and refilled together, then the whole adapter is
                // redrawn.
                mDatas.clear()
                messageIndexes.clear()
                if (collection != null) {
                    for (i in collection) {
                        mDatas.add(i)
                        messageIndexes.put(i.id, i)
                    }
                }
                chatAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events are received only while attached; anything posted while detached is not seen.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Paired with register in onAttachedToWindow so a detached view stops getting events.
        EventUtil.unregister(this)
    }


    /**更新文本进度*/
    private fun updateProgressText(progress: Int, tag: Int) {
        // Zero or negative progress is ignored. The TextView is found by a tag equal to the
        // message db id. Example: 42 is shown as "42 %".
        if (progress > 0) {
            val tv: TextView? = findViewWithTag(tag)
            tv?.text = "$progress %"
        }
    }

    /**消息上传文件跟新进度*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChatMessageProgress(event: EventChatMessageProgress) {
        updateProgressText(event.progress, event.messageDbId)
    }

    /**接收到新消息通知*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChatMessageAdded(event: EventChatMessageAdded) {
        // Counts messages actually inserted, so duplicates do not trigger the read-status update.
        var newMsgCount = 0
        event.newMsgs.forEach { msg ->
            if (chatUid == msg.chatUid) {//属于当前聊天列表的消息
                //查询列表中是否已经存在了
                var index = -1
                // Linear scan by id; if ids repeat, the last match wins.
                mDatas.forEachIndexed { idx, data ->
                    if (data.id == msg.id) {
                        index = idx
                    }
                }
                if (index == -1) {//新消息
                    newMsgCount++
                    context.runOnUiThread {
                        messageIndexes.put(msg.id, msg)
                        // After the insert at 0, every row is rebound, because each one's position
                        // has shifted by one.
                        mDatas.add(0, msg)//添加正序最后一个，相当于倒序第一个
                        chatAdapter?.notifyItemInserted(0)
                        chatAdapter?.notifyItemRangeChanged(0, mDatas.size - 0)
                        // Example: if position 1 is the first visible row, the view scrolls to the
                        // new message; if position 10 is, it stays put.
                        val firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition()
                        //最新收到的消息在这之前的几行，就滚动到消息最顶，如果太远就不滚动了
                        if (firstVisibleItemPos - 0 < 3) {
                            scrollToTop()
                        }
                    }
                }
            }
        }
        //新消息则全部设置为已读
        if (newMsgCount > 0) {
            // Runs once per event, however many messages were new.
            ChatMessageDB.getInstance().updateAllReadStatus(chatType, chatUid)
        }
    }

    /**更新接收到的消息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChatMessageUpdate(event: EventChatMessageUpdate) {
        // An unknown id is inserted like a new message, but without the scroll or the read-status
        // update.
        event.newMsgs.forEach { msg ->
            if (chatUid == msg.chatUid) {//属于当前聊天列表的消息
                //查询列表中是否已经存在了
                var index = -1
                var cmsg: ChatMessage? = null
                mDatas.forEachIndexed { idx, data ->
                    if (data.id == msg.id) {
                        index = idx
                        cmsg = data
                    }
                }
                if (index == -1) {//新消息
                    context.runOnUiThread {
                        messageIndexes.put(msg.id, msg)
                        mDatas.add(0, msg)//添加正序最后一个，相当于倒序第一个
                        chatAdapter?.notifyItemInserted(0)
                        chatAdapter?.notifyItemRangeChanged(0, mDatas.size - 0)
                    }

                } else {//更新
                    // Copies into the existing object, so the instance held by mDatas and
                    // messageIndexes stays the same and only that row is redrawn.
                    cmsg?.copyFrom(msg)
                    context.runOnUiThread {
                        chatAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }


    }

    /**消息删除*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChatMessageDelete(event: EventChatMessageDelete) {
        //查询需要删除的消息
        event.deleteDbIds.forEach { msgId ->
            var index = -1
            // A null id never matches, so it removes nothing.
            var cmsg: ChatMessage? = null
            mDatas.forEachIndexed { idx, data ->
                val mid = data.id
                if (msgId != null && mid == msgId) {
                    index = idx
                    cmsg = data
                }
            }
            if (index != -1) {
                context.runOnUiThread {
                    cmsg?.let {
                        // Removed by identity; the position found in the scan is used for the
                        // notify calls.
                        mDatas.remove(it)
                    }
                    msgId?.let {
                        messageIndexes.remove(it)
                    }

                    chatAdapter?.notifyItemRemoved(index)
                    // Rows from the removed position to the end are rebound because their
                    // positions moved up.
                    chatAdapter?.notifyItemRangeChanged(index, mDatas.size - index)
                }
            }
        }

    }

    /**
     * Runs on a background thread. Only chatType 1 reloads the first page, and the listener posts
     * the list changes to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventTeamMenberModifyNickName(event: EventTeamMenberModifyNickName) {
        if (chatType == 1) {
            loadFirstPage()
        }
    }


    /**列表图片点击后，预览列表中的图片*/
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventChatListPicViewClicked(event: EventChatListPicViewClicked) {
        // Clicks from other chats are ignored.
        val msg = event.chatMsg
        if (msg.chatUid == chatUid) {
            val imgUseFileIds = ArrayList<FileIdPath>()
            val imgMsgs = ArrayList<ChatMessage>()
            mDatas.forEach {
                // Only msgType 4 with fileType 0 is collected. The cast throws if the body is not
                // a FileInfo.
                if (it.msgType == 4) {
                    val fileInfo = it.bodyObject as FileInfo
                    if (fileInfo.fileType.toInt() == 0) {
                        imgMsgs.add(it)
                    }
                }
            }
            var clickFilePos = 0
            // Walked backwards, so the preview runs from the oldest image to the newest. Example:
            // images A (newest), B, C in mDatas give C, B, A, and clicking A opens at index 2.
            for (i in imgMsgs.indices.reversed()) {
                val chatm = imgMsgs[i]
                val fileInfo = chatm.bodyObject as FileInfo
                val fileIdPath = FileIdPath()
                fileIdPath.fileType = 0

                fileIdPath.fileId = fileInfo.fileId
                if (chatm.isSendMessage()) {
                    // Sent messages also carry their local file path as the uri.
                    fileIdPath.uri = chatm.filePath
                }
                imgUseFileIds.add(fileIdPath)
                if (chatm.id == msg.id) {
                    clickFilePos = imgUseFileIds.size - 1
                }
            }
            // Opens the preview on the clicked image's index; clickFilePos stays 0 if the id was
            // not found.
            ImagePreviewActivity.startPreview(activity, imgUseFileIds, clickFilePos, 0)
        }
    }

    /**
     * Callback for a long press on a message row, with the row view and its position.
     */
    interface ChatMsgLongClickListener {
        fun onItemLongClick(view: View, pos: Int)
    }

    /**
     * Must be called before setChatTypeAndUid, because the delegates take the listener when the
     * adapter is built.
     */
    fun setOnLongClickListener(onLongClickListener: ChatMsgLongClickListener) {
        this.mOnLongClickListener = onLongClickListener
    }

    /**开始加载*/
    fun setChatTypeAndUid(chatUid: Long, @BaseMessage.ChatType chatType: Int, itemListener: OnItemListener?) {
        // Calling this again builds a fresh adapter over the same mDatas and reloads the first
        // page.
        this.chatUid = chatUid
        this.chatType = chatType
        chatAdapter = ChatMessageAdapter(chatUid, mDatas).also { it.setOnItemClickListener(itemListener) }
        setAdapter(chatAdapter)
        loadFirstPage()

        // The threshold is max(5, PageSize / 3), which is 6 for a page size of 20. The predicate
        // allows paging only while canAutoLoadNext is true.
        this@ChatMsgListView.autoLoadMore(false, Math.max(5, pageInfo.PageSize / 3), {
            if (canAutoLoadNext) {
                return@autoLoadMore true
            }
            return@autoLoadMore false
        }) {
            loadNextPage()
        }

    }

}
