/*
 * Shows one Beidou conversation in a RecyclerView, one plain TextView per message. init stores the
 * conversation id, and startRefresh reloads the full list for that id from BeidouMessageDB,
 * redraws it and scrolls to the newest message. A tap on a row goes to the item listener, and a
 * finished tap outside every row goes to the space listener.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage
import com.pelbevik.evrorel.tools.io.db.access.BeidouMessageDB

/**
 * 北斗聊天消息列表：一个会话的消息按时间先后排列，自己发出的靠右，收到的靠左。
 */
class BeidouChatListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    /**
     * This stays 0 until init is called, so startRefresh should only run after init.
     */
    private var chatUid = 0L
    private val messages = ArrayList<BeidouMessage>()
    private var itemClickListener: ItemClickListener? = null
    private var spaceClickListener: SpaceClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = MessageAdapter()
        // A tap that lands on no row counts as a tap on the empty space.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && findChildViewUnder(event.x, event.y) == null) {
                spaceClickListener?.onSpaceClick()
            }
            // Returning false leaves the touch to the normal RecyclerView handling, so scrolling
            // and row clicks still work.
            false
        }
    }

    /**
     * Only the id is stored; nothing is loaded until startRefresh.
     */
    fun init(chatUid: Long, activity: Activity) {
        this.chatUid = chatUid
    }

    /**
     * Reloads the whole conversation from the database and shows the newest message.
     */
    fun startRefresh() {
        messages.clear()
        // The list is replaced as a whole, not merged, so each refresh shows exactly what the
        // query returns.
        messages.addAll(BeidouMessageDB.getInstance().query(chatUid, CHAT_TYPE_PRIVATE))
        adapter?.notifyDataSetChanged()
        scrollToBottom()
    }

    fun scrollToBottom() {
        // The empty check avoids scrolling to position -1.
        if (messages.isNotEmpty()) {
            scrollToPosition(messages.size - 1)
        }
    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    fun setOnSpaceClickListener(listener: SpaceClickListener?) {
        spaceClickListener = listener
    }

    private inner class MessageAdapter : Adapter<MessageHolder>() {
        override fun getItemCount() = messages.size

        /**
         * Each row is a full-width text view whose height follows its text.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
            val textView = TextView(parent.context)
            textView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return MessageHolder(textView)
        }

        override fun onBindViewHolder(holder: MessageHolder, position: Int) {
            val message = messages[position]
            // A time line is shown above messages that start a new time block.
            holder.textView.text = if (message.isTimeSpilt) "${message.chatTime}\n${message.content ?: ""}" else message.content
            // Sent messages are right-aligned (END) and received ones left-aligned (START).
            holder.textView.gravity = if (message.isSend) Gravity.END else Gravity.START
            // The listener is told about a click but not which row was clicked.
            holder.textView.setOnClickListener { itemClickListener?.onItemClick2() }
        }
    }

    private class MessageHolder(val textView: TextView) : ViewHolder(textView)

    interface ItemClickListener {
        fun onItemClick2()
    }

    interface SpaceClickListener {
        fun onSpaceClick()
    }

    companion object {
        /** Beidou chats are one-to-one; BeidouMessage stores them with chatType 0, its default. */
        private const val CHAT_TYPE_PRIVATE = 0
    }
}
