/*
 * Shows a horizontal bar made of two tappable regions, an input area and an emoji area, from its
 * own layout. Each region's click goes through a private dispatcher to a listener that can be set
 * later. Listeners can therefore be swapped or cleared at any time without touching the child
 * views.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.evrorel.tools.R

class DynamicCommentInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    //输入区域View
    private val inputArea: View
    //表情区域View
    private val emojiArea: View
    //输入区域点击监听
    private var inputClickListener: OnClickListener? = null
    //表情区域点击监听
    private var emojiClickListener: OnClickListener? = null

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_comment_input, this, true)
        inputArea = findViewById(R.id.vInputArea)
        emojiArea = findViewById(R.id.vEmojiArea)

        // The children are bound once, here, to the dispatchers rather than to the listeners. A
        // tap with no listener set, or after a listener is cleared with null, does nothing.
        inputArea.setOnClickListener(this::dispatchInputClick)
        emojiArea.setOnClickListener(this::dispatchEmojiClick)
    }

    /**
     * 分发表情区域点击事件
     */
    private fun dispatchEmojiClick(v: View) = emojiClickListener?.onClick(v)

    /**
     * 分发输入区域点击事件
     */
    private fun dispatchInputClick(v: View) = inputClickListener?.onClick(v)

    /**
     * 设置表情区域点击监听事件
     */
    fun setOnEmojiClickListener(listener: OnClickListener?) {
        emojiClickListener = listener
    }

    /**
     * 设置输入区域点击事件
     */
    fun setOnInputClickListener(listener: OnClickListener?) {
        inputClickListener = listener
    }
}
