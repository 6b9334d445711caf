/*
 * Lets the user pick a friend or team to forward a chat message to; the message arrives as an
 * intent extra. Recent chats from ChatDB and keyword matches from the friend and team tables are
 * loaded off the main thread into one shared list, which a multi-type adapter draws as header rows
 * and contact rows. Each load or search takes a new sequence number, and a result is applied only
 * if no newer request has started. Tapping a row opens the forward dialog, and cancelling that
 * dialog closes the activity.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.chat.Chat
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage
import com.pelbevik.evrorel.tools.extensions.setGenderImage
import com.pelbevik.evrorel.tools.io.db.access.ChatDB
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.friends.MyFriendsActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.MyTeamsActivity
import com.pelbevik.evrorel.tools.ui.dialog.ChatMessageForwardDialog
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_chat_forward_select.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 选择聊天消息的转发对象
 */
class ChatForwardSelectActivity : TemplateActivity(), View.OnClickListener {

    /**
     * Null when the extra is missing; the click handlers then do nothing.
     */
    private var chatMessage: ChatMessage? = null
    private var adapter: ChatForwardAdapter? = null
    /**
     * Backs both modes: recent chats, or search results with header rows; refreshAdapter pushes it
     * to the adapter.
     */
    private val mRecentContactsDatas: ArrayList<Chat> by lazy { ArrayList<Chat>() }
    /**
     * The binders call this lambda each time a row is bound, so highlighting follows the current
     * search text.
     */
    private val keywordGetter: () -> String = { getKeyword() }
    /**
     * Each load or search takes the next number; only the latest one's results are shown.
     */
    private var loadSeq = 0

    //加载最近聊天列表
    private fun initDatas() {
        // Brings back the friend and team shortcuts that a search hides.
        showViews(lyChooseTeam, lyChooseFriend)
        // Taken on the main thread before the background query starts, so the check below can spot
        // a newer request.
        val seq = ++loadSeq
        doAsync {
            val chatList = ChatDB.getInstance().queryAll()

            uiThread {
                // For example, recent load 3 starts, then search 4 starts; when load 3 returns,
                // loadSeq is 4, so the search results are kept.
                if (seq != loadSeq) return@uiThread
                mRecentContactsDatas.clear()
                mRecentContactsDatas.addAll(chatList)
                // Both branches refresh, so an empty result also clears the list; only the
                // heading's visibility differs.
                if (mRecentContactsDatas.isNotEmpty()) {
                    showViews(tvRecentContacts)
                    refreshAdapter()
                } else {
                    hideViews(tvRecentContacts)
                    refreshAdapter()
                }
            }
        }
    }

    private fun refreshAdapter() {
        adapter?.notifyDataChanged(mRecentContactsDatas, true)
    }

    fun getKeyword(): String {
        // Delegates reading the search box to EditTextUtil.
        return EditTextUtil.isHaveContentForSearch(etSearchEdit)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lyChooseFriend -> {
                // Friend and team pickers get the same message to forward.
                chatMessage?.let { MyFriendsActivity.start(mActivity, it) }
            }
            R.id.lyChooseTeam -> {
                chatMessage?.let { MyTeamsActivity.startWithChatMessage(mActivity, it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_forward_select)
        // The nullable cast gives null instead of throwing when the extra is absent.
        chatMessage = intent.getSerializableExtra(EXTRA_CHAT_MESSAGE_KEY) as ChatMessage?

        adapter = ChatForwardAdapter(mActivity, keywordGetter)
        rvDatas.layoutManager = LinearLayoutManager(mActivity)
        rvDatas.adapter = adapter
        titleBar.addBackButton(mActivity)
        titleBar.setTitle("选择")

        // Shows recent chats before any search runs.
        initDatas()

        // The search key runs a search and hides the keyboard.
        etSearchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //关键字搜索
                search(getKeyword())
                InputMethodUtil.hideSoftInput(mActivity, etSearchEdit.windowToken)
            }
            // Returning false leaves the event unconsumed, so the default editor handling still
            // runs.
            false
        }

        // Searches on every change, so clearing the box brings the recent chats back through
        // initDatas.
        etSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var str = s?.toString() ?: ""
                // Strips spaces and control characters at both ends, e.g. "  ab " becomes "ab".
                str = str.trim { it <= ' ' }
                search(str)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun search(keyword: String?) {
        // A null, empty or all-whitespace keyword means recent-chat mode.
        if (keyword.isNullOrBlank()) {
            initDatas()
        } else {
            val seq = ++loadSeq
            doAsync {
                // Both queries run on the background thread.
                val friendInfoApps = FriendInfoDB.getInstance().getFriendInfoAppByKey(keyword)
                val teamInfoAdds = ZTeamInfoAppDB.getInstance().getTeamInfoAppByKey(keyword)
                // The same list backs both modes. Search results replace the recent chats and are
                // rebuilt on every keystroke, in a new list swapped in on the main thread.
                val datas = ArrayList<Chat>()
                // Teams come before friends, and a header appears only for a non-empty group: 2
                // teams and no friends give [队伍 header, team, team].
                if (teamInfoAdds.isNotEmpty()) {
                    // HEADER_CHAT_TYPE sends this row to HeaderItemBinder, which shows its name as
                    // the group label.
                    datas.add(Chat(HEADER_CHAT_TYPE, 0L, "队伍", 0L))
                    // 队伍的聊天类型为1
                    datas.addAll(teamInfoAdds.map {
                        // Teams carry their member count and sex -1.
                        Chat(1, it.zTeamId, it.name, it.pic_id,
                                it.memberCount, -1)
                    })
                }
                if (friendInfoApps.isNotEmpty()) {
                    datas.add(Chat(HEADER_CHAT_TYPE, 0L, "好友", 0L))
                    // 好友的聊天类型为0
                    datas.addAll(friendInfoApps.map {
                        // Friends carry member count 0 and their own sex.
                        Chat(0, it.friendId, it.getShowName(keyword),
                                it.pic_id, 0, it.sex)
                    })
                }
                uiThread {
                    // Drops results if another load or search started meanwhile.
                    if (seq != loadSeq) return@uiThread
                    mRecentContactsDatas.clear()
                    mRecentContactsDatas.addAll(datas)
                    //完全屏蔽掉标题头
                    hideViews(lyChooseTeam, lyChooseFriend, tvRecentContacts)
                    refreshAdapter()
                }
            }
        }
    }

    companion object {
        /**
         * Key shared by launch and onCreate.
         */
        const val EXTRA_CHAT_MESSAGE_KEY = "EXTRA_CHAT_MESSAGE"
        /**
         * Kept apart from the contact chat types 0 and 1.
         */
        const val HEADER_CHAT_TYPE = 100

        fun launch(mContext: Context, chatMessage: ChatMessage) {
            Intent().apply {
                setClass(mContext, ChatForwardSelectActivity::class.java)
                putExtra(EXTRA_CHAT_MESSAGE_KEY, chatMessage)
                IntentUtil.startActivity(mContext, this)
            }
        }
    }

    inner class ChatForwardAdapter(context: Context, keyword: () -> String)
        : MultiItemTypeAdapter<Chat>(context, ArrayList()) {

        init {
            // Types 0 and 1 each get their own FriendTeamItemBinder instance sharing one keyword
            // source.
            addItemViewDelegate(0, FriendTeamItemBinder(keyword))
            addItemViewDelegate(1, FriendTeamItemBinder(keyword))
            addItemViewDelegate(HEADER_CHAT_TYPE, HeaderItemBinder())
        }

        override fun getViewType(item: Chat?, position: Int): Int {
            // A null item maps to Int.MAX_VALUE, which has no delegate registered here.
            return item?.chatType ?: Int.MAX_VALUE
        }

    }

    inner class FriendTeamItemBinder(val keyword: () -> String) : ItemViewDelegate<Chat> {

        override fun isForViewType(chat: Chat?, position: Int): Boolean {
            // A null chat makes this false.
            return chat?.chatType == 0 || chat?.chatType == 1
        }

        override fun convert(holder: ViewHolder?, chat: Chat?, position: Int) {
            if (chat == null)
                return

            holder?.apply {
                // The name gets a count suffix only when the count is positive: name "A" with 5
                // members shows "A（5）".
                val tvName = getView<View>(R.id.tvName) as SpannableStringTextView
                var memberCount = chat.memberCount
                // A team row with no count falls back to the local team table.
                if (memberCount <= 0 && chat.chatType == 1) {
                    //尝试去本地查找队伍人数
                    var local = ZTeamInfoAppDB.getInstance().query(chat.chatUid)
                    if (local != null) {
                        memberCount = local.memberCount
                    }
                }
                var sex = chat.sex
                // Sex -1 on a friend row means unknown, so the local friend table is asked.
                if (sex == -1 && chat.chatType == 0) {
                    //尝试去本地查找好友性别
                    var local = FriendInfoDB.getInstance().query(chat.chatUid)
                    if (local != null) {
                        sex = local.sex
                    }
                }
                //名字高亮显示匹配的关键字
                tvName.highlightText(chat.getChatName() + if (memberCount > 0) "（$memberCount" + "）" else "",
                        keyword(),
                        ContextCompat.getColor(mActivity, R.color.green_19ba1d))
                val civPic = getView<View>(R.id.civPic) as CircleAvatarImageView
                // Teams and friends get different placeholder images until the avatar loads.
                civPic.setDefaultResId(if (chat.chatType == 1) R.mipmap.ic_team_head else R.drawable.ic_default_avatar)
                civPic.loadAvatar(chat.chatPicId)

                val ivSex = getView<View>(R.id.ivSex) as ImageView
                ivSex.setGenderImage(sex)

                // Nothing happens on tap when no message was passed in.
                setOnClickListener(R.id.flRoot, View.OnClickListener {
                    this@ChatForwardSelectActivity.chatMessage?.let {
                        val forwardDialog = ChatMessageForwardDialog(mActivity, chat, it)
                        // Cancelling the dialog closes the whole picker, not only the dialog.
                        forwardDialog.setOnCancelListener {
                            finish()
                        }
                        forwardDialog.show()
                    }

                })
            }

        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_chat_forward_select
        }
    }

    inner class HeaderItemBinder : ItemViewDelegate<Chat> {
        override fun isForViewType(item: Chat, position: Int): Boolean {
            return item.chatType == HEADER_CHAT_TYPE
        }

        override fun convert(holder: ViewHolder?, chat: Chat?, position: Int) {
            if (chat == null)
                return

            holder?.apply {
                // Reuses the generic text_view layout, restyled as a transparent gray label.
                val tvValue = getView<View>(R.id.tvBloodType) as TextView
                tvValue.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent))
                tvValue.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_a5a5a5))
                // Holds the group label, "队伍" or "好友".
                tvValue.text = chat.chatName
            }
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.text_view
        }
    }

}
