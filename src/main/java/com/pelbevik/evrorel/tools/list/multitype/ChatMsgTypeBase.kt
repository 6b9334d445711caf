/*
 * Base delegate for one kind of chat message in a multi-type RecyclerView adapter. The adapter
 * asks isForViewType whether a message's view type equals getContentType, takes the layout from
 * getItemViewLayoutId, and then calls convert. convert reuses the item view object cached in the
 * root view's tag, and only calls createHolder when that tag is still empty. It then sets
 * long-click listeners on views that other code stored under two tag keys, and binds the message
 * last. Subclasses supply the holder, the content type and the two layout choices.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage
import com.pelbevik.evrorel.tools.list.itemview.BaseChatItemView
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 描述：IM消息类型提供者
 */
abstract class ChatMsgTypeBase<T: BaseChatItemView>(
    mActivity: Activity,
    protected val targetId: Long,
    @ViewType protected val viewType: Int,
    val listener: ChatMsgListView.ChatMsgLongClickListener? = null
) : ItemViewDelegate<ChatMessage> {

    /**
     * Mutable copy of the constructor's activity. convert passes it to createHolder when a root
     * view has no cached holder yet.
     */
    protected var activity: Activity = mActivity

    annotation class ViewType

    companion object {

        const val TYPE_ZERO = 0
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        const val TYPE_FIVE = 5
        const val TYPE_FOUR = 4
        const val TYPE_SIX = 6
        const val TYPE_SEVEN = 7
        const val TYPE_TWELVE = 12
        const val TYPE_NINE = 9
        const val TYPE_EIGHT = 8
        const val TYPE_TEN = 10
        const val TYPE_ELEVEN = 11
        const val TYPE_FOURTEEN = 14
        const val TYPE_THIRTEEN = 13
        const val TYPE_FIFTEEN = 15
        const val TYPE_SIXTEEN = 16
        const val TYPE_EIGHTEEN = 18
        const val TYPE_SEVENTEEN = 17
        const val TYPE_NINETEEN = 19
        const val TYPE_TWENTY = 20

        const val TYPE_TWENTY_THREE = 23
        const val TYPE_TWENTY_FOUR = 24
        const val TYPE_TWENTY_FIVE = 25

        const val TYPE_TWENTY_TWO = 22
        const val TYPE_TWENTY_ONE = 21

        const val TYPE_TWENTY_ONE_ALT = 21
        const val TYPE_TWENTY_TWO_ALT = 22

        @MsgType
        @JvmStatic
        fun getMsgType(message: ChatMessage?): Int {
            // A null message gives Int.MAX_VALUE instead of throwing. Any other message is
            // classified by its own getViewType.
            if (message == null)
                return Int.MAX_VALUE
            else
                return message.getViewType()
        }

    }

    annotation class MsgType

    override fun isForViewType(item: ChatMessage, position: Int) = (getMsgType(item) == getContentType())

    /**
     * The alternate layout is used only when this delegate was built with TYPE_TWENTY_TWO. Every
     * other viewType gets the default layout.
     */
    override fun getItemViewLayoutId() = if (viewType == TYPE_TWENTY_TWO) getAltMsgType() else getDefaultMsgType()

    override fun convert(holder: ViewHolder, chatMessage: ChatMessage, position: Int) {
        val rootView = holder.convertView
        val tag = rootView.tag
        // A non-null tag is cast to T without a check. The first bind of a root view stores the
        // new holder in the tag, so later binds of the recycled view skip createHolder.
        val timeUserNameView = if (tag != null) {
            //有ViewHolder，取出来直接用
            tag as T
        } else {
            //还没有ViewHolder，创建一个
            createHolder(activity, rootView, targetId).also {
                rootView.tag = it
            }
        }
        // The long-click wiring is redone on every bind because a recycled view shows different
        // positions. Each listener reports the position of the current bind to the listener, if
        // one was given, and always consumes the click.
        val timeTextTag = rootView.getTag(R.id.view_tag_command)
        if (timeTextTag is View) {
            timeTextTag.setOnLongClickListener {
                listener?.onItemLongClick(it, position)
                true
            }
        }

        (rootView.getTag(R.id.view_long_command) as? View)?.run {
            setOnLongClickListener {
                listener?.onItemLongClick(it, position)
                true
            }
        }

        // Binding comes last, after the holder exists and both listeners are in place.
        timeUserNameView.bind(chatMessage)
    }

    /**
     * Called from convert at most once per root view, while that view's tag is still empty.
     */
    protected abstract fun createHolder(activity: Activity, rootView: View, targetId: Long): T

    @MsgType
    protected abstract fun getContentType(): Int

    protected abstract fun getDefaultMsgType(): Int

    protected abstract fun getAltMsgType(): Int

}
