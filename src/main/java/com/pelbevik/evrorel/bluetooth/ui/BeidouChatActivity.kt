/*
 * Shows a chat screen for messages sent through a Beidou device, for one Chat taken from the
 * Intent extras or from ChatDB. initView loads the chat, binds the views and wires the send view.
 * Each send path checks the device state, builds a BeidouMessage through createSendMessage and
 * stores it with BeidouMessageDB.createBeidouMsg. The device state lives in beidouState, seeded
 * from LocateBroadcastUtil and replaced by each EventBeidouStateChanged; the send paths and the
 * signal label treat 4096 as connected. While the screen is resumed, ChatManager.currentChatUid
 * holds this chat's uid, and it is set back to -1 on pause and on destroy.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.StringFormatUtil
import app.toast.ToastManager
import com.pelbevik.android.entity.output.BaseMessage
import com.pelbevik.globallib.R as GlobalR
import com.pelbevik.evrorel.bluetooth.BeidouFriendHelper
import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendBean
import com.pelbevik.evrorel.domain.events.EventBeidouStateChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.ChatManager
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage
import com.pelbevik.evrorel.tools.business.models.chat.Chat
import com.pelbevik.evrorel.tools.extensions.startActivityForResult
import com.pelbevik.evrorel.tools.io.db.access.BeidouMessageDB
import com.pelbevik.evrorel.tools.io.db.access.ChatDB
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.ChatSendInterestPointActivity
import com.pelbevik.evrorel.tools.ui.activity.map.SelectLocationActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity
import com.pelbevik.evrorel.tools.ui.views.BeidouChatListView
import com.pelbevik.evrorel.tools.ui.views.BeidouMessageSendView
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.SoundPlayer
import com.pelbevik.evrorel.tools.utils.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 北斗聊天界面 */
class BeidouChatActivity : BtBaseActivity() {

    /**
     * Fetched again in every onResume and used only there, to cancel notification id 100.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Gets a negative top padding of the keyboard height when the resize listener reports show =
     * false, and zero padding otherwise.
     */
    private lateinit var rlContains: RelativeLayout
    /** 右上角图标 */
    private var titleActionView: View? = null
    /**
     * Message list bound to chat.chatUid in initView; tapping an item or empty space closes the
     * send view's panels and keyboard.
     */
    private lateinit var lvChat: BeidouChatListView
    private lateinit var messageSendView: BeidouMessageSendView
    private lateinit var rlContainer: ResizeLayout
    private lateinit var mTvBeidouSignalIndicator: TextView
    /**
     * Display name from friendBean, set in initView and put on the title bar in onFirstResume.
     */
    private var title: String? = null
    /**
     * Set only by loadChatFromIntent; initView returns before binding any view while it is still
     * unset.
     */
    private lateinit var chat: Chat
    /**
     * Looked up by chat uid; a null result makes loadChatFromIntent call finish().
     */
    private var friendBean: BeidouFriendBean? = null
    private var chatUid: Long = 0
    /**
     * Copy of chat.chatType, passed to the send view as its chat mode.
     */
    @BaseMessage.ChatType
    private var chatType = 0
    /**
     * Starts from the latest broadcast state and is replaced by each EventBeidouStateChanged, so a
     * check always sees the last known device state.
     */
    private var beidouState: EventBeidouStateChanged = LocateBroadcastUtil.getLatestBeidouState()

    /**
     * Order matters: the chat must be loaded before the list and the send view, which take its uid
     * and type, and the refresh starts only after both are set up.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        loadChatFromIntent()
        // When neither the extras nor the database gave a chat, finish() has already been called
        // and the lateinit views are left unbound.
        if (!::chat.isInitialized) return

        lvChat = getViewById<BeidouChatListView>(R.id.lvChat)
        messageSendView = view.findViewById(R.id.messageSendView)
        mTvBeidouSignalIndicator = view.findViewById(R.id.tvBeidouSignalIndicator)
        // Only a state other than 4096 opens the device list; in the connected state a tap does
        // nothing.
        mTvBeidouSignalIndicator.setOnClickListener {
            // 未连接 -> 显示可选连接的设备列表。
            if (beidouState.beidouDeviceConnectState != 4096) {
                BaseActivity.launchActivity(activity, BeidouDeviceActivity::class.java)
            }
        }
        rlContains = view.findViewById(R.id.rlContains)

        rlContainer = view.findViewById(R.id.rlContainer)
        title = BeidouFriendHelper.getDisplayName(friendBean)

        lvChat.init(chat.chatUid, activity)

        rlContainer.setOnResizeListener(object : ResizeLayout.OnResizeListener {
            /** 软键盘是否显示 */
            private var sofkeyboardViewShow = true

            // The flag starts as true, so only a change of the reported value is acted on, and a
            // first event with show = true does nothing. The padding is applied in post so it runs
            // after the current layout pass. Example: keyboardHeight 600 gives rlContains a top
            // padding of -600 and lvChat a top padding of 600, then the list scrolls to its last
            // item.
            override fun onResizeChanged(show: Boolean, ev: MotionEvent) {
                if (sofkeyboardViewShow != show) {
                    sofkeyboardViewShow = show
                    rlContainer.post {
                        if (show) {
                            rlContains.setPadding(0, 0, 0, 0)
                            lvChat.setPadding(0, 0, 0, 0)
                        } else {
                            rlContains.setPadding(0, -rlContainer.keyboardHeight, 0, 0)
                            lvChat.setPadding(0, rlContainer.keyboardHeight, 0, 0)
                            lvChat.scrollToBottom()
                        }
                    }
                }
            }
        })

        lvChat.setOnItemClickListener(object : BeidouChatListView.ItemClickListener {
            override fun onItemClick2() {
                messageSendView.hidePanels()
                messageSendView.hideKeyboard()
            }
        })

        lvChat.setOnSpaceClickListener(object : BeidouChatListView.SpaceClickListener {
            override fun onSpaceClick() {
                messageSendView.hidePanels()
                messageSendView.hideKeyboard()
            }
        })

        setBeidouMessageSendView()

        lvChat.startRefresh()
    }

    /**
     * ADJUST_RESIZE makes the window shrink when the soft keyboard opens, which is what lets
     * ResizeLayout report size changes; STATE_HIDDEN keeps the keyboard closed on entry.
     */
    override fun getLayoutId(): Int {
        activity.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return R.layout.fragment_beidou_chat
    }

    /**
     * A serialized Chat in the extras wins. Otherwise both the type and uid extras must be present
     * and non-negative, and the pair must match a ChatDB row; any miss finishes the activity.
     */
    private fun loadChatFromIntent() {
        val intent = intent
        val arguments = intent.extras
        val serializableChat = arguments?.getSerializable(extraChat) as Chat?
        if (serializableChat != null) {
            chat = serializableChat
        } else {
            // A missing key, or missing extras, gives -1, which fails the check below.
            val chatType: Int = arguments?.getInt(extraChatType, -1) ?: -1
            val chatUid: Long = arguments?.getLong(extraChatUid, -1.toLong()) ?: -1
            if (chatType < 0 || chatUid < 0) {
                finish()
                return
            } else {
                restoredFromDb = true
                // Example: startWithUid(context, 0, 42) leads to ChatDB query(0, 42); a null
                // result finishes the activity.
                val query = ChatDB.getInstance().query(chatType, chatUid)
                if (query == null) {
                    finish()
                    return
                }
                chat = query
            }
        }

        chatUid = chat.chatUid
        chatType = chat.chatType//chatType表示的是对话类型：私人聊天或群聊
        // Reached by both branches, so a chat without a known friend finishes even when it was
        // passed in whole.
        friendBean = BeidouFriendHelper.getBeidouFriend(chatUid)
        if (friendBean == null) {
            finish()
        }
    }

    /**
     * Runs on the main thread, so the TextView can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventBeidouStateChanged) {
        beidouState = event
        updateSignalIndicator()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        titleBar.setTitle(title)
        // Type 1 gets the team info icon; every other type gets the friend detail icon.
        if (chat.chatType == 1) {
            setupTeamAction()
        } else {
            refreshTitleAction()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SoundPlayer.getInstance().stop()
        ChatManager.currentChatUid = -1
    }

    override fun onResume() {
        super.onResume()
        notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Runs on every resume, not only the first.
        notificationManager?.cancel(100)
        // Paired with the resets in onPause and onDestroy, so the uid is set only while this
        // screen is in the foreground.
        ChatManager.currentChatUid = chat.chatUid
        updateSignalIndicator()
        afterResume()
    }

    override fun onPause() {
        super.onPause()
        ChatManager.currentChatUid = -1
    }

    /**
     * Keeps at most the first 10 chars, e.g. "abcdefghijkl" becomes "abcdefghij"; a shorter text
     * is returned whole.
     */
    private fun truncate(text: String): String {
        return text.substring(0, Math.min(10, text.length))
    }

    private fun showToast(msg: Int) {
        ToastManager.showResource(msg, false)
    }

    private fun showToast(msg: String) {
        ToastManager.showText(msg, false)
    }

    /**
     * The message type is read before clearText, and the stored message marks the chat name and
     * picture id with true; the device and length checks are done by the caller.
     */
    private fun sendMessage(messageSendView: BeidouMessageSendView, text: String) {
        val type = messageSendView.msgType
        messageSendView.clearText()
        // 创建发送消息
        val data = createSendMessage(text, type.toString())
        BeidouMessageDB.getInstance().createBeidouMsg(data, chat.chatName, chat.chatPicId, true)
        this.messageSendView.hidePanels()
    }

    private fun logDebug(message: String) {
        LogUtil.d(BeidouChatActivity::class.java.simpleName + ":" + message)
    }

    /**
     * Gives the send view the chat mode, uid and type, then handles its three actions: point, text
     * send and map position.
     */
    private fun setBeidouMessageSendView() {
        messageSendView.setChatMode(chatType)
        messageSendView.setChatInfo(chat.chatUid, chat.chatType, false)
        messageSendView.setOnSendClickListener(object : BeidouMessageSendView.OnSendClickListener {
            override fun onPointClick() {
                // The picked point comes back in the callback under "point"; a null point or a
                // state other than 4096 sends nothing.
                startActivityForResult(Intent().apply { setClass(activity, ChatSendInterestPointActivity::class.java) }) { data ->
                    // 接收发送兴趣点数据
                    val point = data.getSerializableExtra("point") as InterestPoint?
                    if (point != null) {
                        if (beidouState.beidouDeviceConnectState != 4096) {
                            ToastManager.showResource(GlobalR.string.msg_tips_device_not_connected, false)
                            return@startActivityForResult
                        }
                        // 发送兴趣点消息
                        val text = messageSendView.editText
                        val messageType = messageSendView.msgType
                        // 清空编辑提示
                        messageSendView.clearText()
                        // 创建发送消息
                        createSendMessage(text, messageType.toString())?.apply {
                            contentType = 2
                            // 目标点的纬度
                            latitude = point.latitude
                            longitude = point.longitude
                            posName = point.name
                            posAddress = point.address
                            BeidouMessageDB.getInstance().createBeidouMsg(this, chat.chatName, chat.chatPicId, true)
                        }
                    }
                }
                // Runs right after the launch, not after the result arrives.
                messageSendView.hidePanels()
            }

            // Checks in order: device state, empty text, then length. Example: a counted length of
            // 31 shows the too-long toast, while 30 is sent. Returns false on every path.
            override fun onSendClick(view: BeidouMessageSendView): Boolean {
                if (beidouState.beidouDeviceConnectState != 4096) {
                    ToastManager.showResource(GlobalR.string.msg_tips_device_not_connected, false)
                    return false
                }
                val text = view.editText
                if (text == null || text.isEmpty()) {
                    return false
                }
                val length = StringUtils.getChineseCharLength(text)
                if (length > 30) {
                    showToast(GlobalR.string.tips_beidou_msg_too_long)
                    return false
                }
                this@BeidouChatActivity.sendMessage(view, text)
                return false
            }

            // The chosen position comes back through onActivityResult under pointRequestCode.
            override fun onPosClick() {
                SelectLocationActivity.start(activity, 0.0, 0.0, R.drawable.point_interest,
                        getString(GlobalR.string.select_location),
                        getString(GlobalR.string.search_map_text_1),
                        getString(GlobalR.string.location_present_select), true, pointRequestCode)
                messageSendView.hidePanels()
            }
        })
    }

    /** 更新北斗信号提示 */
    private fun updateSignalIndicator() {
        // 4096 shows the signal state from the event; any other state shows the not-connected tip.
        when (beidouState.beidouDeviceConnectState) {
            4096 -> updateSignalText(beidouState)
            else -> mTvBeidouSignalIndicator.setText(GlobalR.string.tips_msg_beidou_device_not_connected)
        }
    }

    private fun updateSignalText(e: EventBeidouStateChanged) {
        mTvBeidouSignalIndicator.text = StringFormatUtil.format(GlobalR.string.beidou_signal_indicator, e.signalState)
    }

    private fun formatCoordinate(coord: Double): String {
        return java.lang.String.format("%.7f", coord)
    }

    /**
     * Wraps BeidouMessage.createSend with this chat's uid and type; msgType is passed as a String.
     */
    private fun createSendMessage(text: String, @BeidouMessage.MsgType msgType: String): BeidouMessage? {
        return BeidouMessage.createSend(msgType, text, chat.chatUid, chat.chatType)
    }

    /**
     * 右上角好友详情图标
     */
    private fun refreshTitleAction() {
        // The old icon is removed first, so repeated calls keep a single right-hand icon.
        if (titleActionView != null) titleBar.removeRightView(titleActionView)
        titleActionView = titleBar.addRightIcon(R.mipmap.icon_friend) {
            BeidouFriendDetailActivity.start(activity, chat.chatUid)
        }
    }

    /**
     * Handles only a RESULT_OK result with data for pointRequestCode, and again requires state
     * 4096 before sending.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == pointRequestCode) {
                if (beidouState.beidouDeviceConnectState != 4096) {
                    ToastManager.showResource(GlobalR.string.msg_tips_device_not_connected, false)
                    return
                }
                val text = messageSendView.editText
                val messageType = messageSendView.msgType
                // 清空编辑提示
                messageSendView.clearText()

                createSendMessage(text, messageType.toString())?.apply {
                    // 创建发送消息
                    contentType = 2
                    // 目标点的纬度
                    latitude = data.getDoubleExtra("result_lat", 0.0)
                    longitude = data.getDoubleExtra("result_lon", 0.0)
                    posName = data.getStringExtra("result_lating_address_name")
                    posAddress = data.getStringExtra("result_lating_address")
                    BeidouMessageDB.getInstance().createBeidouMsg(this, chat.chatName, chat.chatPicId, true)
                }
            }
        }

    }

    /**
     * 队伍信息图标
     */
    private fun setupTeamAction() {
        // With no team row, any existing icon is removed and none is added; with a row, the icon
        // is replaced by one that opens the team data screen.
        val teamInfo = ZTeamInfoAppDB.getInstance().query(chat.chatUid)
        if (teamInfo == null) {
            // 删除信息按钮
            if (titleActionView != null) {
                titleBar.removeRightView(titleActionView)
            }
        } else {
            // 删除信息按钮
            if (titleActionView != null) {
                titleBar.removeRightView(titleActionView)
            }
            titleActionView = titleBar.addRightIcon(
                    R.mipmap.icon_team_info_nor
            ) {
                TeamsDataActivity.start(activity, chat.chatUid)
            }
        }
    }

    /**
     * The extra keys are shared by the two starters below and by loadChatFromIntent, so they must
     * stay in step.
     */
    companion object {

        val pointRequestCode = 1
        val chatRequestCode = 11
        val extraChatType = "EXTRA_CHAT_TYPE"
        val extraChatUid = "EXTRA_CHAT_UID"
        val extraChat = "EXTRA_CHAT"
        private val extraMsg = "EXTRA_MSG"
        private var restoredFromDb = false

        @JvmStatic
        fun start(context: Context, chat: Chat) {
            val intent = Intent()
            intent.setClass(context, BeidouChatActivity::class.java)
            intent.putExtra(extraChat, chat)
            IntentUtil.startActivity(context, intent)
        }


        @JvmStatic
        fun startWithUid(context: Context, chatType: Int, chatUid: Long) {
            val intent = Intent()
            intent.setClass(context, BeidouChatActivity::class.java)
            intent.putExtra(extraChatType, chatType)
            intent.putExtra(extraChatUid, chatUid)
            IntentUtil.startActivity(context, intent)
        }

    }

}
