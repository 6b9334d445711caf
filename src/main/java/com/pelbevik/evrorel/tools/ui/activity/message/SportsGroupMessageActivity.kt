/*
 * Shows sports-group notice messages from the local NoticeMessageDB and lets the user accept or
 * refuse join requests and invitations, or delete messages. A load runs MessageLoader through
 * ThreadExecuteHelper. The loader reads the messages, updates their status and cancels a
 * notification, then MessagesListener passes the list to TeamMessageAdapter and sets the empty
 * view. A row's action button opens a MoreChoiceDialog, and the choice sends a TeamApi request;
 * the matching callback writes the new isRead value back to the database and redraws the list. The
 * adapter owns the message list and the one open SwipeLayout, which its view holders and swipe
 * listeners share.
 */
package com.pelbevik.evrorel.tools.ui.activity.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.ErrorCodeUtil
import com.pelbevik.evrorel.domain.events.EventMessageUpdate
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.NoticeMessage
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB
import com.pelbevik.evrorel.tools.login.business.proxy.TeamApi
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MoreChoiceDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.NotificationUtil
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Loads data on the first resume and again on every EventMessageUpdate received on the main
 * thread; other screens open it through launch().
 */
class SportsGroupMessageActivity : TemplateActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    /**
     * Created with the activity, so initView can attach it and later callbacks can reach it at any
     * time.
     */
    private val adapter = TeamMessageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_messages)
        initView()
    }

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.team_message_title))

        recyclerView = findViewById(R.id.listView)
        emptyView = findViewById(R.id.tvEmpty)
        // Hidden until a load finishes; MessagesListener then sets it from the size of the result.
        emptyView.visibility = View.GONE

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Later resumes do not reload; after the first one, the list is refreshed only by
        // EventMessageUpdate.
        if (isFirstResume) {
            loadData()
        }
    }

    /**
     * Every update event rereads the whole list from the database, for example after
     * deleteMessageAt posts one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessageUpdate) {
        loadData()
    }

    private fun loadData() {
        // Each call builds a new loader and listener, and every finished load replaces the adapter
        // contents completely.
        ThreadExecuteHelper.execute(MessageLoader(MessagesListener()))
    }

    /**
     * Replaces the adapter data and shows the empty text only for an empty result: zero messages
     * gives VISIBLE, three gives GONE.
     */
    inner class MessagesListener : TNotifyListener<List<NoticeMessage>>(true) {
        override fun onSucceed(result: List<NoticeMessage>) {
            super.onSucceed(result)
            adapter.setMessages(result)
            emptyView.visibility = if (result.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Nested rather than inner, so it holds no implicit activity reference and reaches the UI only
     * through the listener.
     */
    class MessageLoader(listener: MessagesListener) : Executable<List<NoticeMessage>>(listener) {
        override fun execute(): List<NoticeMessage> {
            // Reads only messages of the SportsGroupNotification list type.
            val messages = NoticeMessageDB.getInstace()
                .getMessages(MessageListType.SportsGroupNotification)
            // The status of the loaded messages is updated in the same background pass, before the
            // list reaches the UI.
            NoticeMessageDB.getInstace().updateMessageStatus(messages)
            NotificationUtil.cancel(20)
            return messages
        }
    }

    inner class TeamMessageAdapter : RecyclerView.Adapter<TeamMessageAdapter.TeamMessageViewHolder>() {

        /**
         * Owned by the adapter; setMessages copies the items in, so later changes to the caller's
         * list do not alter rows.
         */
        private val messages = mutableListOf<NoticeMessage>()
        /**
         * The row currently swiped open, or null; SwipeStateListener reads and sets it so that at
         * most one row stays open.
         */
        private var openedLayout: SwipeLayout? = null

        fun setMessages(items: List<NoticeMessage>) {
            messages.clear()
            messages.addAll(items)
            // Full refresh, because the whole list is replaced.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMessageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_sports_group_message, parent, false)
            return TeamMessageViewHolder(view)
        }

        override fun onBindViewHolder(holder: TeamMessageViewHolder, position: Int) {
            // position stays within 0 until messages.size - 1, since getItemCount reports
            // messages.size.
            holder.bind(messages[position])
        }

        override fun getItemCount(): Int = messages.size

        private fun showActionDialog(message: NoticeMessage) {
            // The dialog variant is 5 for msgType 9601 and 6 for every other type. Choice 1
            // agrees, choice 2 refuses, and any other value does nothing.
            MoreChoiceDialog(this@SportsGroupMessageActivity,
                if (message.msgType == 9601) 5 else 6, object : MoreChoiceDialog.ChoiceListener {
                    override fun onChoiceSelected(choice: Byte) {
                        if (choice.toInt() == 1) {
                            handleMessageAction(message, true)
                        } else if (choice.toInt() == 2) {
                            handleMessageAction(message, false)
                        }
                    }
                }).show()
        }

        private fun handleMessageAction(message: NoticeMessage, agree: Boolean) {
            // Other types match no branch and nothing happens; isActionable shows the button only
            // for these two.
            when (message.msgType) {
                // application to join a team
                9601 -> {
                    // A missing or non-numeric "applyId" becomes 0 and is rejected below; for
                    // example "abc" gives null, then 0, then the invalid-ID toast.
                    val applyId = message.getExtendInfo("applyId").toLongOrNull() ?: 0L
                    if (applyId <= 0) {
                        ToastUtil.showToastInfo(
                            ResourceUtil.getString(R.string.team_message_invalid_id),
                            false
                        )
                        return
                    }
                    joinTeamApply(applyId, agree, message)
                }
                // invitation to join a team
                9604 -> {
                    // For invitations the whole extendJsonString is parsed as the ID; null,
                    // non-numeric, zero or negative values all stop here with a toast.
                    val inviteId = message.extendJsonString?.toLongOrNull() ?: 0L
                    if (inviteId <= 0) {
                        ToastUtil.showToastInfo(
                            ResourceUtil.getString(R.string.team_message_invalid_id_1),
                            false
                        )
                        return
                    }
                    inviteJoinTeam(inviteId, agree, message)
                }
            }
        }

        private fun joinTeamApply(applyId: Long, agree: Boolean, message: NoticeMessage) {
            // Shown before the request; the callback's onAfterUIThread dismisses it on success and
            // on failure alike.
            showLoading(ResourceUtil.getString(R.string.team_message_progress_handling))
            // The request sends 1 when the user agrees and 2 when the user refuses; the adapter
            // goes to the callback so it can redraw.
            TeamApi.handleJoinTeamApply(
                this@SportsGroupMessageActivity,
                applyId,
                if (agree) 1 else 2,
                JoinApplyCallback(this@SportsGroupMessageActivity, message, agree, this)
            )
        }

        private fun inviteJoinTeam(inviteId: Long, agree: Boolean, message: NoticeMessage) {
            showLoading(ResourceUtil.getString(R.string.team_message_progress_handling))
            // Same flow as joinTeamApply, but through the invitation endpoint with
            // InviteResultCallback.
            TeamApi.handleInviteJoinTeam(
                this@SportsGroupMessageActivity,
                inviteId,
                if (agree) 1 else 2,
                InviteResultCallback(this@SportsGroupMessageActivity, message, agree, this)
            )
        }

        /**
         * position is the holder's bindingAdapterPosition at click time, so it points at the
         * current list entry even after earlier removals.
         */
        private fun deleteMessageAt(message: NoticeMessage, position: Int) {
            val deletedCount = NoticeMessageDB.getInstace().deleteMessage(message.id)
            // The row is removed only when the database reports at least one deleted record;
            // otherwise the list stays as it was and a failure toast appears.
            if (deletedCount > 0) {
                messages.removeAt(position)
                notifyItemRemoved(position)
                // Rebinds the rows after the removed one at their new positions; removing position
                // 1 of 5 leaves 4 items and refreshes positions 1 to 3 (count 4 - 1 = 3).
                notifyItemRangeChanged(position, messages.size - position)
                ToastUtil.showToastInfo(
                    ResourceUtil.getString(R.string.delete_succeed),
                    false
                )
                emptyView.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
                // Posts an update event; when this screen's onEvent receives it, the list is
                // reread from the database.
                EventUtil.post(EventMessageUpdate())
            } else {
                ToastUtil.showToastInfo(
                    ResourceUtil.getString(R.string.delete_failure),
                    false
                )
            }
        }

        // 2 = agreed, 3 = refused; such messages are already handled
        private fun isActionable(message: NoticeMessage): Boolean {
            if (message.isRead == 2 ||
                message.isRead == 3
            ) {
                return false
            }
            // Only these two types have a handling branch in handleMessageAction.
            return message.msgType == 9601 ||
                    message.msgType == 9604
        }

        private fun getStatusText(message: NoticeMessage): String {
            // Any isRead value other than 2 or 3 gives empty status text.
            return when (message.isRead) {
                2 -> ResourceUtil.getString(R.string.team_message_status_reviewed)
                3 -> ResourceUtil.getString(R.string.applystateview_1701866221580_9)
                else -> ""
            }
        }

        inner class TeamMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val swipeLayout: SwipeLayout = itemView.findViewById(R.id.swipeLayout)
            private val avatarView: CircleAvatarImageView = itemView.findViewById(R.id.ivAvatar)
            private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
            private val messageView: TextView = itemView.findViewById(R.id.tvMessage)
            private val timeView: TextView = itemView.findViewById(R.id.tvTime)
            private val actionButton: TextView = itemView.findViewById(R.id.btnAction)
            private val statusView: TextView = itemView.findViewById(R.id.tvStatus)
            private val deleteView: View = itemView.findViewById(R.id.tvDelete)
            private val reasonView: TextView = itemView.findViewById(R.id.tvReason)

            init {
                // Attached once when the holder is created, not in bind, so a recycled row never
                // collects extra listeners.
                swipeLayout.addSwipeListener(SwipeStateListener(this@TeamMessageAdapter))
            }

            fun bind(message: NoticeMessage) {
                // Closes without animation, so a recycled row left open earlier shows its new
                // message closed.
                swipeLayout.close(false)

                // system-generated message types show the system icon instead of an avatar
                if (message.msgType == 9603 ||
                    message.msgType == 9608 ||
                    message.msgType == 9609
                ) {
                    avatarView.setImageResource(R.mipmap.ic_system_notification)
                } else {
                    // Every other type loads the avatar from the picture ID in message.icon.
                    avatarView.loadByPicId(message.icon)
                }

                TextSpanUtil.spanText(
                    titleView,
                    if (message.nickname.isNullOrEmpty()) message.title else message.nickname
                )

                // Uses detail when it has text, otherwise content.
                val detail = if (!message.detail.isNullOrEmpty()) {
                    message.detail
                } else {
                    message.content
                }
                TextSpanUtil.spanText(messageView, detail)

                timeView.text = DateFormatUtil.getFormatedDateYMDHM(message.time)

                // Actionable rows show the button and hide time and status, and other rows do the
                // opposite; every visibility is set on each bind because holders are reused.
                val actionable = isActionable(message)
                actionButton.visibility = if (actionable) View.VISIBLE else View.GONE
                timeView.visibility = if (actionable) View.GONE else View.VISIBLE
                statusView.visibility = if (actionable) View.GONE else View.VISIBLE
                if (!actionable) {
                    statusView.text = getStatusText(message)
                } else {
                    // The label is the review text for 9601 and the general operation text for
                    // 9604.
                    actionButton.text = if (message.msgType == 9601) {
                        ResourceUtil.getString(R.string.team_message_action_review)
                    } else {
                        ResourceUtil.getString(R.string.operation)
                    }
                }

                // The reason line shows only when the extend info has a non-empty "applyContent".
                val applyContent = message.getExtendInfo("applyContent")
                if (!applyContent.isNullOrEmpty()) {
                    reasonView.visibility = View.VISIBLE
                    reasonView.text = applyContent
                } else {
                    reasonView.visibility = View.GONE
                }

                // Listeners are replaced on each bind so they capture the message now bound, not
                // one from an earlier use of the holder.
                actionButton.setOnClickListener {
                    showActionDialog(message)
                }
                deleteView.setOnClickListener {
                    // Read at click time; NO_POSITION means the holder is no longer tied to an
                    // adapter position, so the click is ignored.
                    val adapterPosition = bindingAdapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        deleteMessageAt(message, adapterPosition)
                    }
                }
            }

            // keeps at most one row swiped open at a time
            private inner class SwipeStateListener(
                private val adapter: TeamMessageAdapter
            ) : SwipeLayout.SwipeListener {
                /**
                 * Only onOpen and onClose act; the other swipe callbacks are left empty.
                 */
                override fun onStartOpen(layout: SwipeLayout?) {
                }

                override fun onOpen(layout: SwipeLayout?) {
                    // Opening a different row closes the recorded one with animation; reopening
                    // the same layout just keeps it recorded.
                    if (adapter.openedLayout != layout) {
                        adapter.openedLayout?.close(true)
                    }
                    adapter.openedLayout = layout
                }

                override fun onStartClose(layout: SwipeLayout?) {
                }

                override fun onClose(layout: SwipeLayout?) {
                    // Clears the record only for the recorded layout. If A is open and B opens, A
                    // closes, and onClose(A) sees B recorded and leaves it.
                    if (adapter.openedLayout == layout) {
                        adapter.openedLayout = null
                    }
                }

                override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {
                }

                override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {
                }
            }
        }

        /**
         * Handles the server reply to an accepted or refused join application.
         */
        inner class JoinApplyCallback(
            private val activity: SportsGroupMessageActivity,
            private val message: NoticeMessage,
            private val agree: Boolean,
            private val adapter: TeamMessageAdapter
        ) : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(
                result: HttpResult?,
                resultCode: Int,
                errorInfo: String?,
                error: Exception?
            ) {
                activity.dismissLoading()
                // A resultCode of 0 counts as success; any other code leaves the message
                // unchanged.
                if (resultCode == 0) {
                    // 2 for agree and 3 for refuse; isActionable and getStatusText read these
                    // values to hide the button and show the status.
                    message.isRead = if (agree) {
                        2
                    } else {
                        3
                    }
                    // The message object came from the adapter's list, so after this write
                    // notifyDataSetChanged shows the new status without a reload.
                    NoticeMessageDB.getInstace().createOrUpdateMessageWithoutPost(message, true)
                    adapter.notifyDataSetChanged()
                    ToastUtil.showToastInfo(
                        ResourceUtil.getString(R.string.validationmessageactivity_1701866223929_9),
                        false
                    )
                    if (agree) {
                        // After acceptance, the user's team list is refreshed, with null passed
                        // for both arguments.
                        ZTeamProxy.refreshMyTeams(null, null)
                    }
                } else {
                    // The error text comes from ErrorCodeUtil using errorInfo and the result code.
                    ToastUtil.showToastInfo(
                        ErrorCodeUtil.getErrorMessage(errorInfo, resultCode),
                        true
                    )
                }
            }
        }

        /**
         * Handles the server reply to an invitation response in the same way as JoinApplyCallback.
         */
        inner class InviteResultCallback(
            private val activity: SportsGroupMessageActivity,
            private val message: NoticeMessage,
            private val agree: Boolean,
            private val adapter: TeamMessageAdapter
        ) : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(
                result: HttpResult?,
                resultCode: Int,
                errorInfo: String?,
                error: Exception?
            ) {
                activity.dismissLoading()
                // Success again means resultCode 0; the stored status follows the same 2 for
                // agree, 3 for refuse rule.
                if (resultCode == 0) {
                    message.isRead = if (agree) {
                        2
                    } else {
                        3
                    }
                    // Same object as in the adapter list, so the redraw below shows the stored
                    // status.
                    NoticeMessageDB.getInstace().createOrUpdateMessageWithoutPost(message, true)
                    adapter.notifyDataSetChanged()
                    ToastUtil.showToastInfo(
                        ResourceUtil.getString(R.string.validationmessageactivity_1701866223929_9),
                        false
                    )
                    if (agree) {
                        // Accepting an invitation also refreshes the user's teams.
                        ZTeamProxy.refreshMyTeams(null, null)
                    }
                } else {
                    ToastUtil.showToastInfo(
                        ErrorCodeUtil.getErrorMessage(errorInfo, resultCode),
                        true
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, SportsGroupMessageActivity::class.java)
            IntentUtil.startActivity(context, intent)
        }
    }
}
