/*
 * Implements a slide-in panel for writing, drafting and sending a comment on a dynamic post.
 * bind() records the target dynamic, the reply comment id and the business type, loads any stored
 * draft for that dynamic, and prefills the field with an @ prefix when replying. Each edit is
 * written back to the draft row, but only while bind has loaded one. The send button runs
 * validateAndSend, which checks content, network and login before submitComment sends
 * getCommentInfo's result over the socket. A successful send clears the field, posts a change
 * event and slides the panel out.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import app.util.AppContext
import app.util.DelayedRunner
import app.util.MainHandler
import app.util.NetworkUtils
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.Emoticon
import com.pelbevik.evrorel.tools.extensions.bottomIn
import com.pelbevik.evrorel.tools.extensions.bottomOut
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.InputDraftDao
import com.pelbevik.evrorel.tools.io.db.entity.InputDraft
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.view_comment_input.view.*

/**
 * 评论输入框
 */
class CommentInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    // Serves both as the send target and as the draft lookup key; it stays 0 until bind or
    // setDynamicId sets it.
    private var dynamicId: Long = 0//帖子动态Id
    // Copied into CommentInfo only when it is greater than 0, so 0 means a top-level comment.
    private var replyCommentId: Long = 0//为别人评论的评论Id
    // Mapped in getCommentInfo (3 becomes 1, anything else becomes 0) but passed unchanged in the
    // success event.
    private var businessType: Int = 0//评论业务类型

    /**
     * 点击评论输入框外部 隐藏
     */
    var clickHide = true

    // Holds the "@user " text placed before a reply and is empty otherwise; validateAndSend
    // compares its length with the field length.
    private var atPrefix = ""

    private val emoticonListener = object : EmoticonItemView.OnEmoticonClickListener {
        @SuppressLint("SwitchIntDef")
        override fun onEmoticonClick(emoticon: Emoticon) {
            // Type -1 is the delete key and animates a deletion; every other type inserts a system
            // emoticon by its resId.
            when (emoticon.type) {
                -1//删除键
                -> TextSpanUtil.animDelDown(etCommentContent)
                 else//系统表情
                -> TextSpanUtil.insertSystemEmoticon(etCommentContent, emoticon.resId)
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_comment_input, this)
        etCommentContent.addTextChangedListener(object : TextWatcher{
            // Runs on every change, including setText calls. After a successful send the field is
            // cleared while draft is still set, so empty content is stored.
            override fun afterTextChanged(s: Editable) {
                saveDraft(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
        etCommentContent.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Send or Enter only hides the keyboard and does not submit; returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard()
                    return true
                }
                return false
            }
        })
        // Swaps between the emoticon panel and the soft keyboard. Closing the panel waits 10 ms,
        // then shows the keyboard; opening hides the keyboard first and waits 100 ms before
        // sliding the panel in.
        send_emotion.setOnClickListener {
            //显示或隐藏表情键盘
            if (lyEmoticon.visibility == View.VISIBLE) {
                DelayedRunner.runDelayed(10, true){
                    showKeyboard(context)
                    lyEmoticon.bottomOut()
                }
                 } else {
                hideKeyboard()
                DelayedRunner.runDelayed(100, true){
                    lyEmoticon.bottomIn()
                }
            }
        }
        btnSend.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            validateAndSend()
        }
        etCommentContent.setOnClickListener {
            lyEmoticon.bottomOut()
        }
        // Clicks on the panel's own area close everything only while clickHide is true.
        setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            if (clickHide) {
                hideKeyboard()
                lyEmoticon.bottomOut()
                this.bottomOut()
                // Cleared before setText("") so the resulting afterTextChanged has no draft to
                // write, leaving the stored draft intact.
                draft = null
                etCommentContent.setText("")
            }
        }

        // The emoticon panel starts hidden; bind relies on this to decide whether to show the
        // keyboard.
        with(lyEmoticon) {//设置默认不显示表情
            visibility = View.GONE
            setItemListener(emoticonListener)
        }
    }

    // Draft row for the current dynamic; null until bind loads one, or after an outside click, and
    // saveDraft does nothing while it is null.
    private var draft:InputDraft? = null

    // Builds a fresh comment each call: type is always 0, time is now, and content comes straight
    // from the field, so it includes any @ prefix. With businessType 3 and replyCommentId 55, it
    // gives businessType 1 and commentId 55.
    fun getCommentInfo(): CommentInfo {
        var commentInfo = CommentInfo()
        commentInfo.type = 0.toByte()
        commentInfo.businessType = if (businessType == 3) 1.toByte() else 0.toByte()
        commentInfo.commentTime = System.currentTimeMillis()
        var content = EditTextUtil.getText(etCommentContent)
        if (replyCommentId > 0) {
            commentInfo.commentId = replyCommentId
        }
        commentInfo.commentContent = content
        return commentInfo
    }

    // Sets only the id and hint; unlike bind, it loads no draft and leaves the reply fields
    // untouched.
    fun setDynamicId(dynamicId: Long) {
        this.dynamicId = dynamicId
        etCommentContent.setHint("我要说一句...")
    }

    private fun submitComment() {
        val commentInfo = getCommentInfo()
        DynamicApi.sendCommentBySocket(dynamicId, commentInfo, object : OnResultTListener<Any?> {
            override fun onResponse(s: Short, i: Int, s1: String?, data: Any?) {
                // i == 0 is success. data is read as an array: element 0 (Int) goes into the
                // event, and element 1 (Long) becomes the new comment's id.
                if (i == 0) {
                    MainHandler.post {
                        val result = data as Array<Any>
                        etCommentContent.setText("")
                        shortToast("评论成功!")
                        commentInfo.commentId = result[1] as Long
                        EventUtil.post(EventDynamicPraiseCommentChanged(1,
                                dynamicId, result[0] as Int, businessType, commentInfo, true))
                        lyEmoticon.bottomOut()
                        if (clickHide) {
                            bottomOut()
                        }
                    }
                } else {
                    shortToast("评论失败:$s1")
                }
                // Runs on both branches, closing the loading dialog that validateAndSend opened.
                context.dismissLoading()
            }
        })
    }

    /**
     * 校验有效性
     */
    private fun validateAndSend() {
        // Rejects an empty field, and also a reply that has only the prefix; for example, "@Ann "
        // is 5 characters and the field length is also 5.
        if (TextUtils.isEmpty(EditTextUtil.getText(etCommentContent))) {
            shortToast(AppContext.get().getString(R.string.app_comment_0))
            return
        } else if (!TextUtils.isEmpty(atPrefix) && atPrefix.length == etCommentContent.length()) {
            shortToast(AppContext.get().getString(R.string.app_comment_0))
            return
        }
        // Loading is shown and the request sent only when the network is usable and checkLogin
        // passes.
        if (NetworkUtils.isUseable()) {
            if (AuthManager.getInstance().checkLogin(context)) {
                context.showLoading(R.string.message_send_text_1)
                submitComment()
            }
        } else {
            shortToast(AppContext.get().getString(R.string.network_connection_failure))
        }
    }

    /**
     * 仅当view可见时 隐藏
     * @return 是否隐藏
     */
    fun hideIfVisible(): Boolean {
        // Returns true only when it actually hid the view; it sets GONE directly with no slide
        // animation.
        return if (visibility == View.VISIBLE) {
            visibility = View.GONE
            true
        } else false
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        InputMethodUtil.hideSoftInput(context, etCommentContent.windowToken)
    }

    /**
     * 绑定动态
     * @param dynamicId 动态Id
     * @param replyId 回复某人评论的评论Id
     * @param userId 被回复用户Id
     * @param type 评论业务类型
     * @param nickName 回复某人
     */
    fun bind(dynamicId: Long, replyId: Long, userId: Long, type: Int, nickName: String?) {
        this.dynamicId = dynamicId
        this.replyCommentId = replyId
        this.businessType = type
        // Loads the draft saved for this dynamic, or null when there is none, so text from an
        // earlier session is restored.
        draft = InputDraftDao.instance.queryById(1, dynamicId)
        bottomIn()
        etCommentContent.requestFocus()
        val text = TextSpanUtil.getAtHandled(draft?.content)
        // For a reply, @ mentions are removed from the draft text, and the new prefix is prepended
        // to the text after trimming characters up to space.
        if (replyId > 0) {
            atPrefix = TextSpanUtil.getAtUserString(userId, nickName) + " "
            TextSpanUtil.deleteAt(text)
            TextSpanUtil.spanText(etCommentContent, "$atPrefix${text.toString().trim { it <= ' ' }}")
        }else{
            atPrefix = ""
            etCommentContent.setHint("我要说一句...")
            TextSpanUtil.deleteAt(text,true)
            TextSpanUtil.spanText(etCommentContent, text.toString().trim { it <= ' ' })
        }
        // The keyboard opens only when the emoticon panel is not already showing.
        if (lyEmoticon.visibility != View.VISIBLE) {
            showKeyboard(context)
        }
    }

    private fun showKeyboard(context: Context) {
        InputMethodUtil.showSoftInput(context, etCommentContent)
    }

    private fun saveDraft(content:String){
        draft?.run {
            // Writes and timestamps the row only when the text really changed, avoiding repeated
            // saves for identical content.
            if (this.content != content){
                this.content = content
                this.time = System.currentTimeMillis()
                InputDraftDao.instance.createOrUpdate(this)
            }
        }
    }
}
