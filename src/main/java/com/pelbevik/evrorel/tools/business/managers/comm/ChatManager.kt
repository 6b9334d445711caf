/*
 * Receives chat and recommendation messages through a listener on ListenerManager, filters and
 * de-duplicates them, stores them in ChatMessageDB and decides whether to raise a system
 * notification, a top toast or nothing. Incoming messages flow through handleIncomingMessage,
 * which resolves a display name and picture, then saveAndNotify, which throttles and picks a
 * notify mode in the background, then showNotification. The object also holds at most one
 * ChatMessageLoader, created by loadMessages and paged by loadNextMessages, which reads history
 * backwards in time and marks it read. shutdown installs the listener and initialize removes it.
 */
package com.pelbevik.evrorel.tools.business.managers.comm

import app.config.AppConfig
import app.util.AppContext
import app.util.DateUtil
import app.util.TimeUtils
import android.app.PendingIntent
import android.util.SparseArray
import bolts.Continuation
import com.pelbevik.android.ListenerManager
import com.pelbevik.android.entity.input.FileMessage
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.ZTeamInfo
import com.pelbevik.android.entity.output.BaseMessage
import com.pelbevik.android.entity.output.M25Req
import com.pelbevik.android.entity.output.M3Req
import com.pelbevik.android.listener.IMessageListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.business.models.NoticeMessage
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage
import com.pelbevik.evrorel.tools.business.models.zteam.ZteamMuteConfigUtil
import com.pelbevik.evrorel.tools.extensions.checkNotifyMode
import com.pelbevik.evrorel.tools.extensions.copyFrom
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.NotificationUtil
import com.pelbevik.evrorel.tools.utils.TopToastUtils
import java.util.ArrayList
import java.util.concurrent.Callable
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 聊天消息管理器
 *
 * <p>该类是单例模式，统一管理接收到的所有聊天消息，统一存库统一发送通知</p>
 */
object ChatManager : SystemEventManager() {

    /**
     * 聊天消息类型
     */
    private var chatType: Int = 0
    /**
     * 聊天消息UID
     */
    private var chatUid: Long = 0
    /**
     * 聊天对象的头像ID
     */
    private var chatPicId = 0L
    /**
     * 记录最后一次通知时间
     */
    private var lastNotifyTime: Long = 0

    /**
     * 当前所在聊天界面的UID
     */
    var currentChatUid: Long = -1
    /**
     * 最近收到消息的用户名或队伍名
     */
    private var chatName: String = ""

    /**
     * Every chat notification is posted on this channel, which showNotification deletes before
     * each post.
     */
    private var channelId: String = "ChannalIdChat"//通知渠道id

    /**
     * Time of the last ring/shake preference read; showNotification allows sound and vibration
     * only once this is more than 10000 ms old.
     */
    private var lastSettingsReadTime = 0L

    /**
     * 注册消息监听（SystemEventManager.registerSystemListener 以 shutdown 注册各管理器的监听，initialize 注销）
     */
    override fun shutdown() {
        // 通知ID
        notifyId = 7
        // Registering fills the single listener slot, so initialize can later clear it by setting
        // null.
        val listenerManager = ListenerManager.getInstance()
        listenerManager.setMessageListener(object : IMessageListener {
            override fun onReceiveMsg(info: M3Req) {
                val msgObj = info.baseMessage
                // File messages are forwarded only when they carry a positive file id; other
                // message kinds go straight through.
                if (msgObj is FileMessage) {
                    if (msgObj.fileInfo.fileId > 0) {
                        handleIncomingMessage(msgObj, info.userInfo)
                    }
                } else {
                    handleIncomingMessage(msgObj, info.userInfo)
                }
            }

            /**
             * 接收到推荐的消息
             */
            override fun onReceiveRecommendMsg(info: M25Req) {
                val title = info.title
                // The title fills both text fields, and the notice goes to postNotice instead of
                // the chat pipeline, so it is not stored in ChatMessageDB here.
                val msg = NoticeMessage(100, title, title, info.text,
                        0, info.targetId, info.picId, info.url, info.time)
                postNotice(msg)
            }

        })
    }

    /**
     * Drops the loader, so loadNextMessages does nothing until loadMessages runs again.
     */
    fun clearLoader() {
        loader = null
    }

    /**
     * 处理接收到的聊天消息
     */
    private fun handleIncomingMessage(msgObj: BaseMessage, info: SimpleUserInfo) {
        // Unsupported message types and disallowed file type codes are dropped before anything is
        // stored.
        if (!AppConfig.isSupportedType(msgObj.messageHeader.msgType.toInt()))
            return
        if (msgObj is FileMessage && !AppConfig.isAllowedCode(msgObj.fileInfo.fileType.toInt()))
            return
        val chatMessage = ChatMessage(msgObj, info, null)
        // A message already in the database is ignored, so a redelivered message neither
        // duplicates the row nor notifies twice.
        if (ChatMessageDB.getInstance().isAlreadyHave(chatMessage)) {
            return
        }
        // Type 0 is a one-to-one chat, so the sender's nickname and picture are used directly.
        if (chatMessage.chatType == 0) {
            chatName = info.nickName
            chatPicId = info.picId
            saveAndNotify(chatMessage, chatName, chatPicId)
            return
        }
        // Team messages use the locally cached team record when one exists for chatUid.
        val obj = ZTeamInfoAppDB.getInstance().query(chatMessage.chatUid)
        if (obj != null) {
            chatName = obj.name
            chatPicId = obj.pic_id
            saveAndNotify(chatMessage, chatName, chatPicId)
            return
        }
        val ids = ArrayList<Long>()
        ids.add(chatMessage.chatUid)
        // For an unknown team the info is fetched remotely, and the message is saved only when the
        // callback runs, so it may be stored after later messages.
        ZTeamProxy.queryTeamInfos(null, ids, object : HttpCallback<List<ZTeamInfo>>() {
            override fun onAfterUIThread(list: List<ZTeamInfo>?, total: Int, message: String?, e: Exception?) {
                chatPicId = 0L
                // Only a zero total with a non-empty list yields the first team's name and
                // picture; every other outcome uses the fallback name with picture 0.
                if (total == 0) {
                    if (list != null && list.size > 0) {
                        chatName = list[0].name
                        chatPicId = list[0].pic_id
                    } else {
                        chatName = "队伍消息"
                    }
                } else {
                    chatName = "队伍消息"
                }
                saveAndNotify(chatMessage, chatName, chatPicId)
            }
        })
    }

    private fun saveAndNotify(message: ChatMessage, showName: String, picid: Long) {
        // Storing happens before throttling, so a message inside the quiet window is still saved
        // even though it raises no notification.
        ChatMessageDB.getInstance().create(message, showName, picid)
        // With lastNotifyTime 10000, a message at 11500 (difference 1500) is only saved, while one
        // at 12100 (difference 2100) goes on to notify and moves lastNotifyTime to 12100.
        if (TimeUtils.getCurrentUtcTime() - lastNotifyTime <= 2000) {
            return
        }
        lastNotifyTime = TimeUtils.getCurrentUtcTime()
        var isHaveAtMe = false//群聊消息是否有@我
        // The background step yields a mode byte: 2 when the news switch is off, 0 for private
        // chats or team messages mentioning me, otherwise the team's own isMsgNoAwake value, which
        // is null if the team is not cached.
        BoltsUtil.excuteInBackground(Callable<Byte?> {
            if (SpUtils.getBoolean("KEY_NEWS_SWITCH", true)) {//若消息开关已打开
                if (message.chatType == 1) {//若为队伍消息
                    val zteamInfoApp = ZTeamInfoAppDB.getInstance().query(message.toUid)
                    if (message.isHaveAtMe) {//群聊消息中是否有@我
                        // Written on the background thread and read by the continuation, which
                        // runs only after this callable completes.
                        isHaveAtMe = true//群聊消息中有@我
                        0//处于通知模式，设置通知音
                    } else {
                        zteamInfoApp?.isMsgNoAwake//用户自己设置的队伍消息通知模式
                    }
                } else 0//处于通知模式，设置通知音
            } else 2//处于静音模式
        }, Continuation<Byte?, Any> {
            // Modes other than 0 and 2 produce neither a notification nor a toast.
            val checkResult = checkNotifyMode(it.result)
            if (checkResult == 0) {//处于通知模式，设置通知音和通知栏
                showNotification(message, showName, isHaveAtMe)
            } else if (checkResult == 2) {//处于静音模式
                if (AppUtil.isAppForeground()) {
                    TopToastUtils.showToastInfo()
                }
            }
            null
        })
    }

    fun showNotification(message: ChatMessage, chatName: String, isHaveAtMe: Boolean) {
        var title = chatName
        // Muted teams and the chat currently open on screen get no notification at all.
        if (ZteamMuteConfigUtil.isMute(message.chatUid)) return//若用户把当前组队设置为消息免打扰则返回
        if (currentChatUid == message.chatUid) {// 当前在该用户的聊天界面，则不发送通知
            return
        }
        try {
            val ring: Boolean
            val shake: Boolean
            // Sound and vibration are enabled at most once per 10000 ms: a notification at 0 ms
            // reads the switches, one at 4000 ms is silent and still, and one at 10500 ms reads
            // them again.
            if (System.currentTimeMillis() - lastSettingsReadTime > 10000) {
                ring = SpUtils.getBoolean("KEY_RING_SWITCH", true)
                shake = SpUtils.getBoolean("KEY_SHAKE_SWITCH", true)
                lastSettingsReadTime = System.currentTimeMillis()
            } else {
                shake = false
                ring = shake
            }
            val intent = ChatActivity.buildIntent(AppContext.getContext(), message.chatType, message.chatUid)
            // Request code 0 with FLAG_UPDATE_CURRENT means every chat notification reuses one
            // PendingIntent whose extras are replaced by the latest chat.
            val pendingIntent = PendingIntent.getActivity(AppContext.getContext(),
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            if (message.chatType == 0) {
                // For private chats a stored remark name for the sender replaces the nickname as
                // the title.
                val name = FriendInfoDB.remarksNames.get(message.fromUserId)
                if (name != null) {
                    title = name
                }
            }
            //移除旧的通道id
            NotificationUtil.deleteNotificationChannel(channelId)
            // Id 7 is reused for every chat, so each new notification replaces the previous one;
            // addMessages cancels this same id.
            NotificationUtil.notifyNotification(title, message.utcTime, title, (if (isHaveAtMe) "[有人@我]" else "") + message.setContent(),
                    false, ring, shake, pendingIntent, 7, channelId)
        } catch (e: Exception) {
            // Any failure while building or posting is logged and swallowed; the message was
            // already saved.
            LogUtil.e(e)
        }

    }

    override fun initialize() {
        // Clears the listener installed by shutdown, which stops all incoming handling.
        val listenerManager = ListenerManager.getInstance()
        listenerManager.setMessageListener(null)
    }

    ////////////////////////////////////////////////////////////////////////////
    /////////////////////////聊天消息加载//////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    private var loader: ChatMessageLoader? = null

    /**
     * 初始化消息加载器
     */
    fun loadMessages(chatType: Int, chatUid: Long, listener: MessageLoadListener, baseTime: Long) {
        this.chatType = chatType
        this.chatUid = chatUid
        // Any previous loader is replaced, so loadNextMessages and clearLoader then act only on
        // this one.
        loader = ChatMessageLoader(this.chatType, this.chatUid, listener, baseTime)
        loader?.reload()
    }

    /**
     * 加载下一页聊天记录
     */
    fun loadNextMessages() {
        // Does nothing when no loader exists.
        loader?.loadNext()
    }

    /**
     * 聊天消息加载器
     */
    private class ChatMessageLoader(private val chatType: Int, private val chatUid: Long,
                                    private var listener: MessageLoadListener?, val baseTime: Long) {

        /**
         * 是否正在加载
         */
        private var loading = false
        /**
         * 查询游标
         */
        private var cursor: Long = computeInitialCursor()
        /**
         * 消息缓存
         */
        private val messages = ArrayList<ChatMessage>()

        /**
         * Maps message id to the cached object, so a message loaded again is merged into the
         * existing entry instead of being added twice.
         */
        private val messageIndex = SparseArray<ChatMessage>()

        /**
         * 查询初始游标
         */
        fun computeInitialCursor(): Long {
            // Current UTC time plus the time zone offset scaled by 360, used as the upper time
            // bound for the first page.
            return TimeUtils.getCurrentUtcTime() + DateUtil.getTimeZoneOffset() * 360
        }

        /**
         * 加载下一页消息
         */
        fun loadNext() {
            // The loading flag rejects overlapping loads and is reset only on the UI thread after
            // results are applied, so calls made during a load are dropped, not queued.
            if (loading) {
                return
            }
            loading = true
            doAsync {
                // Reads the page older than cursor, bounded by baseTime, off the UI thread; the
                // cache and listener are touched only inside uiThread.
                val list = ChatMessageDB.getInstance().queryBeforeTime(chatUid, chatType, cursor, baseTime)
                uiThread {
                    addMessages(list)
                    // The listener receives only this page, not the whole cache.
                    listener?.onMessagesAppended(list)
                    loading = false
                }
            }
        }

        /**
         * 重新加载消息
         */
        fun reload() {
            if (loading) {
                return
            }
            loading = true
            doAsync {
                // Reload queries from a fresh initial cursor, not from the paged one.
                val list = ChatMessageDB.getInstance().queryBeforeTime(chatUid, chatType, computeInitialCursor(), baseTime)
                uiThread {
                    messages.clear()
                    messageIndex.clear()
                    cursor = computeInitialCursor()
                    addMessages(list)
                    listener?.let {
                        it.onMessagesReloaded(messages)
                        // An empty first page is also reported through onError with empty text,
                        // after onMessagesReloaded.
                        if(messages.isEmpty()){
                            it.onError("")
                        }
                    }
                    loading = false
                }
            }
        }

        /**
         * 往消息列表末尾添加消息
         *
         * @param list 消息列表
         */
        private fun addMessages(list: List<ChatMessage>?) {
            // Empty pages leave read status, notifications and cursor untouched.
            if (list == null || list.isEmpty()) {
                return
            }
            // Loading any message marks the whole conversation read in the database, not just the
            // messages in this page.
            doAsync {
                //只要是加载到消息就将该会话设置已读
                ChatMessageDB.getInstance().updateAllReadStatus(chatType, chatUid)
            }
            list.forEach {
                //若消息为未读消息则将消息和通知设置为已读
                if (it.readStatus <= 0) {
                    // Unread means a readStatus of 0 or less; marking one read also cancels chat
                    // notification 7.
                    it.readStatus = 1
                    NotificationUtil.cancel(7)
                }
                val exists = messageIndex.get(it.id)
                if (exists == null) {
                    messages.add(it)
                    messageIndex.put(it.id, it)
                } else {
                    exists.copyFrom(it)
                }
                //更新游标为当前消息的发送时间
                val utcTime = it.utcTime
                // The cursor only moves backwards: with cursor 1000 and a page with times 500, 300
                // and 400 it becomes 300, so the next loadNext asks for messages before 300.
                if (utcTime < cursor) {
                    cursor = utcTime
                }
            }
        }

        /**
         * Returns the live cache list, which later loads keep changing.
         */
        fun getMessages(): List<ChatMessage> {
            return messages
        }
    }

    /**
     * 消息加载监听器
     */
    interface MessageLoadListener {

        /**
         * Called on the UI thread with the whole rebuilt cache after reload.
         */
        fun onMessagesReloaded(messages: List<ChatMessage>?)

        /**
         * Called on the UI thread with one older page after loadNext.
         */
        fun onMessagesAppended(messages: List<ChatMessage>)

        /**
         * Raised by reload with empty text when the first page holds no messages.
         */
        fun onError(message: String?)
    }

}// 负责处理接收到的消息
