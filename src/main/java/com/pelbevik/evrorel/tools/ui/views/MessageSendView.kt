/*
 * Builds a chat input bar: a text editor with emoticon and command panels, a hold-to-talk voice
 * button and a send button, all driven by a single sendStatus value. setSendStatus is the one path
 * that changes mode: it stores the new status, sets focus and keyboard, opens or closes panels
 * based on both the new and the previous status, and then refreshSendButtons chooses between the
 * send and more buttons. initTarget has to run before the first text change, because the lazily
 * loaded draft reads chatType and targetId once, on first access, and every later edit is written
 * back to that draft. Holding the voice button starts MediaRecordUtil and a one-second Timer whose
 * ticks are reposted through a Handler to count down. Releasing, cancelling or reaching zero stops
 * the recorder and reports a file path or null through OnRecordListener, while button presses go
 * out through OnSendClickListener.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import androidx.annotation.IntDef
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.ClosureManager
import com.pelbevik.evrorel.tools.business.models.Emoticon
import com.pelbevik.evrorel.tools.extensions.findActivity
import com.pelbevik.evrorel.tools.extensions.requestPermissionThenView
import com.pelbevik.evrorel.tools.io.db.access.InputDraftDao
import com.pelbevik.evrorel.tools.io.db.entity.InputDraft
import com.pelbevik.evrorel.tools.storage.StorageFiles
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamMemberActivity
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.utils.sound.MediaRecordUtil
import com.pelbevik.evrorel.tools.utils.sound.VoiceManager
import com.pelbevik.evrorel.tools.utils.sound.VoicePopDialog
import app.util.DelayedRunner
import app.util.DensityUtils
import app.util.MainHandler
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.view_message_send.view.*

class MessageSendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), View.OnClickListener {

    // Queried once, on first access, with the chatType and targetId current at that moment, and
    // never reloaded. Later initTarget calls therefore keep the first draft. A chatType of 1
    // selects the first query key, and any other value selects the second.
    private val mDraft: InputDraft by lazy { InputDraftDao.instance.queryById(if (chatType == 1) 8 else 7, targetId) }
    private var teamConsultation: Boolean = false
    // True from the start of a recording in ACTION_DOWN until a release, a timeout or a detach
    // stops it. A press that finds it already true does not start a second recording.
    private var recording: Boolean = false
    // Set on release and read by a pending timer tick, which then stops the recorder.
    private var recordFinished: Boolean = false
    // Reset to 0 at each start and raised by one on each timer tick.
    private var recordSeconds: Int = 0//已录制秒数
    var MAX_CHAT_VOICE_SECONDS: Int = 0
    var MAX_CHAT_VOICE_LENGTH: Int = 0
    var MIN_CHAT_VOICE_SECONDS: Int = 0
    private var teamChat: Boolean = false
    private var teamCaptain: Boolean = false
    // Null until initTarget sets it from the chat type and target. Voice file paths are built
    // under it.
    private var recordDirectory: String? = null

    companion object {
        const val STATUS_TEXT = 0
        const val STATUS_VOICE = 1
        /**
         * STATUS_TEAM_COMMAND is 3 and STATUS_EMOTICON is 2. setSendStatus compares preStatus with
         * the raw numbers 0 and 3, which match STATUS_TEXT and STATUS_TEAM_COMMAND.
         */
        const val STATUS_TEAM_COMMAND = 3
        const val STATUS_EMOTICON = 2
        /** 请求代码*/
        val requestCode = RequestCodeGenerator.generate()
    }

    @SendStatus
    private var sendStatus = STATUS_TEXT
    private var chatType = 0
    private var targetId: Long = 0
    private var onSendClickListener: OnSendClickListener? = null
    private var onRecordListener: OnRecordListener? = null

    // Timer tasks run on the Timer's own thread. Each tick is reposted through this handler, so
    // the recording state and views are changed from the handler's thread rather than the timer's.
    private val handler: Handler = MainHandler.createHandler()

    private val emoticonItemListener = object : EmoticonItemView.OnEmoticonClickListener {
        @SuppressLint("SwitchIntDef")
        override fun onEmoticonClick(emoticon: Emoticon) {
            // Type -3 forwards the emoticon to the send listener. Type -1 calls
            // TextSpanUtil.animDelDown on the editor. Any other type is inserted into the editor
            // by its resource id.
            when (emoticon.type) {
                -3 -> {
                    onSendClickListener?.onEmoticonSelected(emoticon)
                }
                -1 -> TextSpanUtil.animDelDown(editor)
                else -> TextSpanUtil.insertSystemEmoticon(editor, emoticon.resId)
            }
        }
    }
    // Inflated from its ViewStub only on first use, hidden, and wired to the shared item listener.
    // Any access, including from hideExpandPanels, triggers the inflation.
    private val emoticonView: EmoticonView by lazy {
        (findViewById<ViewStub>(R.id.lyEmoticon).inflate() as EmoticonView).apply {
            visibility = View.GONE
            setItemListener(emoticonItemListener)
            setCustomEmoticonEnable()
        }
    }
    private val voiceManager = VoiceManager.getInstace()

    val editText: String
        get() = editor.text.toString()

    // Computed anew on every read, so each read gives a fresh name based on the current
    // milliseconds. For example, directory D read at time t gives D/t.amr. Read it once per
    // recording.
    val filePath: String
        get() = recordDirectory + File.separator + System.currentTimeMillis() + ".amr"

    init {
        // Inflation must come first, because initViews looks up children of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_message_send, this)
        initViews(context, attrs)
        MIN_CHAT_VOICE_SECONDS = 1
        MAX_CHAT_VOICE_SECONDS = 61
        // The 61-second limit becomes 61 * 1000 + 500 = 61500 ms.
        MAX_CHAT_VOICE_LENGTH = MAX_CHAT_VOICE_SECONDS * 1000 + 500
    }

    val textEditor: EditText?
        get() = editor

    //  生命周期的事件
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach resets the bar to text mode with the keyboard hidden.
        setSendStatus(STATUS_TEXT, false)

    }


    override fun onClick(v: View) {
        // Every click is logged before it is dispatched.
        BehaviorLogManager.getInstance().trackActivityClick(context.findActivity(), v)
        when (v.id) {
            R.id.ll_send_pic ->
                onSendClickListener?.onSendPicture()
            // The emoticon button toggles. A second press returns to text mode without the
            // keyboard. Passing true when opening only focuses the editor, because
            // setEditTextFocus shows the keyboard only in STATUS_TEXT.
            R.id.send_emotion -> if (sendStatus == STATUS_EMOTICON) {
                setSendStatus(STATUS_TEXT, false)
            } else {
                setSendStatus(STATUS_EMOTICON, true)
            }
            R.id.ll_send_captain_command -> {
                val captain = findViewById<View>(R.id.send_captain_command) as ImageView
                // The enabled state is copied from teamCaptain each time the command panel opens.
                // The click lands on the surrounding container, so a disabled icon still arrives
                // here and shows a toast instead of sending.
                if (captain.isEnabled) {
                    onSendClickListener?.onSendCaptainCommand()
                } else {
                    shortToast("只有队长才能发布指令")
                }
            }
            R.id.editor_switch_mode ->
                if (editor.visibility == View.VISIBLE) {
                    setSendStatus(STATUS_VOICE, false)
                } else {
                    setSendStatus(STATUS_TEXT, true)
                }
            R.id.send_more -> {
                // The more button toggles the command panel. Closing it returns to text or voice,
                // depending on whether the editor is showing.
                if (sendStatus == STATUS_TEAM_COMMAND) {
                    if (editor.visibility == View.VISIBLE) {
                        setSendStatus(STATUS_TEXT, false)
                    } else {
                        setSendStatus(STATUS_VOICE, false)
                    }
                } else
                    setSendStatus(STATUS_TEAM_COMMAND, false)
            }
            R.id.ll_send_point ->
                onSendClickListener?.onSendPoint()
            R.id.ll_send_track ->
                onSendClickListener?.onSendTrack()
            R.id.ll_send_pos -> //定位
                onSendClickListener?.onSendLocation()
            R.id.editor_send -> {
                // Leading and trailing characters up to ' ' are trimmed, so blank input sends
                // nothing. Length is measured by StringUtils.getChineseCharLength, and anything
                // over 1000 is refused with a toast. The listener receives this view and reads
                // editText itself.
                if (editor.text != null) {
                    val editorText = editor.text.toString().trim { it <= ' ' }
                    if (!TextUtils.isEmpty(editorText)) {
                        var chLength = StringUtils.getChineseCharLength(editor.text.toString().trim { it <= ' ' })
                        if (chLength > 1000) {
                            shortToast("超出字数限制！")
                            return
                        }
                        onSendClickListener?.onEditorSend(this)
                    }
                }
            }
        }
    }

    //  生命周期的事件
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // When the view is detached mid-recording, a synthetic ACTION_CANCEL goes through the
        // button's touch listener. This stops the recorder and reports the result as cancelled,
        // the same path a real cancel takes.
        if (recording) {
            val cancelEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
            voice_record_button.dispatchTouchEvent(cancelEvent)
            // The event came from obtain, so it is recycled back to the pool after dispatch.
            cancelEvent.recycle()
        }
        val activity = BaseActivity.fromContext(context)
        // Clears the keep-screen-on flag that a recording start adds.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    // With focus, the keyboard appears only in STATUS_TEXT, and every other status keeps it
    // hidden. Callers must therefore store sendStatus before calling, as setSendStatus does.
    fun setEditTextFocus(focus: Boolean) {
        if (focus) {
            editor.requestFocus()
            if (sendStatus == STATUS_TEXT) {
                showKeyboard()
            } else {
                hideKeyboard()
            }
        } else {
            editor.clearFocus()
            hideKeyboard()
        }
    }

    /**
     * 显示发送指令按钮
     *
     * @param isShowSendCaptainCommand
     */
    fun setIsTeamChat(isShowSendCaptainCommand: Boolean) {
        // The stored flag decides whether send_more_container2 shows in STATUS_TEAM_COMMAND. It
        // takes effect the next time that panel opens.
        this.teamChat = isShowSendCaptainCommand
    }


    /**
     * 语音录制结果监听
     *
     * @param l
     */
    fun setOnRecordListener(l: OnRecordListener) {
        onRecordListener = l
    }

    fun setOnSendClickListener(l: OnSendClickListener) {
        onSendClickListener = l
    }

    fun setTeamCaptain(teamCaptain: Boolean) {
        // Read only when the command panel opens, so a change applies from the next opening.
        this.teamCaptain = teamCaptain
    }

    fun setTeamConsultation(teamConsultation: Boolean) {
        // initTarget also sets this flag. When true, refreshSendButtons keeps send_more hidden
        // whenever the send button is not shown.
        this.teamConsultation = teamConsultation
    }

    private fun refreshSendButtons() {
        // In text or emoticon mode with non-blank text, send replaces more and the editor grows
        // with its content up to 4 lines. For example, 6 wrapped lines gives 4 and 2 gives 2.
        if (sendStatus == STATUS_TEXT || sendStatus == STATUS_EMOTICON) {
            val text = editor.text
            if (text != null && !TextUtils.isEmpty(text.toString().trim { it <= ' ' })) {
                findViewById<View>(R.id.editor_send).visibility = View.VISIBLE
                findViewById<View>(R.id.send_more).visibility = View.GONE
                val lines = editor.lineCount
                if (lines > 4) {
                    editor.setLines(4)
                } else {
                    editor.setLines(lines)
                }
                return
            }
        }
        // In every other case send is hidden, more depends on teamConsultation, and a text or
        // emoticon editor shrinks back to one line.
        findViewById<View>(R.id.editor_send).visibility = View.GONE
        if (teamConsultation) {
            findViewById<View>(R.id.send_more).visibility = View.GONE
        } else {
            findViewById<View>(R.id.send_more).visibility = View.VISIBLE
        }
        if (sendStatus == STATUS_TEXT || sendStatus == STATUS_EMOTICON) {
            editor.setLines(1)
        }
    }

    fun hideKeyboard() {
        InputMethodUtil.hideSoftInput(context, editor.windowToken)
    }

    fun hideExpandPanels() {
        // Closes all three panels and derives the status from editor visibility without calling
        // setSendStatus. The buttons are not refreshed and focus stays where it was.
        emoticonView.visibility = View.GONE
        findViewById<View>(R.id.editor_expand_container).visibility = View.GONE
        findViewById<View>(R.id.send_more_container).visibility = View.GONE
        sendStatus = if (editor.visibility == View.VISIBLE) STATUS_TEXT else STATUS_VOICE
    }

    fun dismissExpandPanel(): Boolean {
        // Only the emoticon view and the expand container count here, so the send_more_container
        // alone makes this return false. The result tells the caller whether anything was closed.
        val overlap = emoticonView.visibility == View.VISIBLE || findViewById<View>(R.id.editor_expand_container).visibility == View.VISIBLE
        if (overlap) {
            hideExpandPanels()
        }
        return overlap
    }

    fun showKeyboard() {
        //弹出键盘
        InputMethodUtil.showSoftInput(context, editor)
        // The expand container is hidden whenever the keyboard is requested.
        findViewById<View>(R.id.editor_expand_container).visibility = View.GONE
    }

    fun clearEditor() {
        // The span tag is cleared first so that showSpanText no longer treats old text as already
        // styled. setText then fires the watcher, which saves the empty draft.
        editor.setTag(R.id.key_edt_span, null)
        editor.setText("")
    }

    private fun setEditorEnabled(enabled: Boolean) {
        // Enabling also shows and focuses the editor. Disabling hides it with GONE, which onClick
        // and hideExpandPanels later read as voice mode.
        editor.isEnabled = enabled
        editor.isFocusable = enabled
        editor.isFocusableInTouchMode = enabled
        if (enabled) {
            editor.requestFocus()
            editor.visibility = View.VISIBLE
        } else {
            editor.clearFocus()
            editor.visibility = View.GONE
        }
    }

    /** Team chat: the editor is off for a secret team still in consultation. */
    fun setInputEnabled(enabled: Boolean) {
        setEditorEnabled(enabled)
    }

    fun setInputMode(@SendStatus status: Int) {
        // Switches mode without ever showing the keyboard.
        setSendStatus(status, false)
    }

    /**
     * 设置编辑框旁边的按钮
     *
     * @param isShow
     */
    fun setSendMoreVisible(isShow: Boolean) {
        // Any later refreshSendButtons call sets send_more again and overrides this.
        if (isShow) {
            findViewById<View>(R.id.send_more).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.send_more).visibility = View.GONE
        }
    }

    // Sets the target and chat type, picks the voice file directory, and loads the saved draft
    // into the editor through showSpanText with count -1. As the first read of mDraft, this call
    // fixes which draft the view uses.
    fun initTarget(targetId: Long, chatType: Int, teamConsultation: Boolean) {
        this.targetId = targetId
        this.chatType = chatType
        this.teamConsultation = teamConsultation
        recordDirectory = StorageFiles.getChatMessageDir(chatType, targetId)
        showSpanText(mDraft.content, -1)
    }

    /** 删除光标前的若干字符 */
    fun deleteBeforeCursor(count: Int) {
        val selectionStart = editor.selectionStart
        // Does nothing when fewer than count characters precede the cursor, for example cursor 2
        // with count 3. Cursor 5 with count 3 removes indices 2 to 4.
        if (selectionStart >= count) {
            editor.editableText.delete(selectionStart - count, selectionStart)
        }
    }

    private fun showSpanText(txt: String, count: Int) {
        // The editor tag holds the last text that was styled, and styling is skipped when that
        // text already contains txt. The work is posted to the editor, so it runs after the
        // current callback, such as onTextChanged, returns.
        val value = editor.getTag(R.id.key_edt_span) as? String
        if (value == null || !value.contains(txt)) {
            editor.post {
                editor.setTag(R.id.key_edt_span, txt)
                TextSpanUtil.spanText(editor, txt, count)
            }
        }
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        val sendObj = findViewById<View>(R.id.send_more)
        val sendEmojiImg = findViewById<ImageView>(R.id.send_emotion)
        val sendPicObj = findViewById<View>(R.id.ll_send_pic)
        val sendTrackObj = findViewById<View>(R.id.ll_send_track)
        val sendPointObj = findViewById<View>(R.id.ll_send_point)
        val sendPosObj = findViewById<View>(R.id.ll_send_pos)
        val sendTeamCaptain = findViewById<View>(R.id.ll_send_captain_command)
        val sendObj2 = findViewById<View>(R.id.editor_send)

        //监听
        sendObj.setOnClickListener(this)
        sendEmojiImg.setOnClickListener(this)
        sendPicObj.setOnClickListener(this)
        sendTrackObj.setOnClickListener(this)
        sendPointObj.setOnClickListener(this)
        sendPosObj.setOnClickListener(this)
        sendTeamCaptain.setOnClickListener(this)
        sendObj2.setOnClickListener(this)
        //属性
        val typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MessageSendView)
        val hint: String?
        val maxLimitSize: Int
        if (typedArray != null) {
            hint = typedArray.getString(0)
            maxLimitSize = typedArray.getInt(1, 4)
            val textMaxLimit = typedArray.getInt(2, 1000)
            editor.hint = hint
            editor.setMaxLines(maxLimitSize)
            editor.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(textMaxLimit))
            typedArray.recycle()
        }
        editor.setSingleLine(false)
        // The watcher saves drafts and refreshes buttons on every edit, while the touch listener
        // drives the whole recording.
        editor.addTextChangedListener(EditorTextWatcher())
        voice_record_button.setBackgroundResource(R.drawable.btn_voice_record_nor)
        voice_record_button.setOnTouchListener(RecordTouchListener())

        //切换录音、键盘输入
        findViewById<View>(R.id.editor_switch_mode).setOnClickListener(this)
        // Tapping the editor always returns to text mode with the keyboard and closes the expand
        // container.
        findViewById<EditText>(R.id.editor).setOnClickListener {
            setSendStatus(STATUS_TEXT, true)
        }

        // Sets the initial send and more buttons for the empty editor.
        refreshSendButtons()

    }

    private fun setSendStatus(@SendStatus status: Int, showKeyboard: Boolean) {
        // The previous status is kept so the emoticon and command branches can choose how their
        // panel opens. setEditTextFocus runs after the new status is stored, so its keyboard
        // decision uses that new status.
        val preStatus = sendStatus
        sendStatus = status
        setEditTextFocus(showKeyboard)
        when (status) {
            STATUS_TEXT -> {
                (findViewById<View>(R.id.editor_switch_mode) as ImageView).setImageResource(R.mipmap.ic_editor_voice_nor)
                setEditorEnabled(true)
                findViewById<TextView>(R.id.voice_record_button).visibility = View.GONE
                findViewById<View>(R.id.editor_expand_container).visibility = View.GONE
            }
            STATUS_VOICE -> {
                (findViewById<View>(R.id.editor_switch_mode) as ImageView).setImageResource(R.mipmap.btn_message_input_nor)
                setEditorEnabled(false)
                findViewById<TextView>(R.id.voice_record_button).visibility = View.VISIBLE
                findViewById<View>(R.id.editor_expand_container).visibility = View.GONE
            }
            STATUS_EMOTICON -> {
                (findViewById<View>(R.id.editor_switch_mode) as ImageView).setImageResource(R.mipmap.ic_editor_voice_nor)
                setEditorEnabled(true)
                findViewById<TextView>(R.id.voice_record_button).visibility = View.GONE
                findViewById<View>(R.id.send_more_container).visibility = View.GONE
                findViewById<View>(R.id.send_more_container2).visibility = View.GONE
                // Coming from text mode (0), the emoticon view shows at once, but the expand
                // container appears only 100 ms later through DelayedRunner, after
                // setEditTextFocus has hidden the keyboard. From 3 or any other status, it appears
                // at once.
                when (preStatus) {
                    0 -> {
                        emoticonView.visibility = View.VISIBLE
                        DelayedRunner.runDelayed(100L, true, Runnable {
                            findViewById<View>(R.id.editor_expand_container).visibility = View.VISIBLE
                        })
                    }
                    3 -> {
                        emoticonView.visibility = View.VISIBLE
                        findViewById<View>(R.id.editor_expand_container).visibility = View.VISIBLE
                    }
                    else -> {
                        emoticonView.visibility = View.VISIBLE
                        findViewById<View>(R.id.editor_expand_container).visibility = View.VISIBLE
                    }
                }

            }
            STATUS_TEAM_COMMAND -> {
                // The editor loses focus, the emoticon view is hidden, and the captain command
                // icon is enabled from teamCaptain.
                editor.clearFocus()
                emoticonView.visibility = View.GONE
                findViewById<ImageView>(R.id.send_captain_command).isEnabled = teamCaptain
                when (preStatus) {
                    0 -> {
                        // send_more_container2 appears only when setIsTeamChat stored true. The
                        // same 100 ms container delay as the emoticon branch applies when coming
                        // from text mode.
                        findViewById<View>(R.id.send_more_container2).visibility = if (teamChat) View.VISIBLE else View.GONE
                        findViewById<View>(R.id.send_more_container).visibility = View.VISIBLE
                        DelayedRunner.runDelayed(100L, true, Runnable {
                            findViewById<View>(R.id.editor_expand_container).visibility = View.VISIBLE
                        })
                    }
                    3 -> {
                        findViewById<View>(R.id.send_more_container2).visibility = if (teamChat) View.VISIBLE else View.GONE
                        findViewById<View>(R.id.send_more_container).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.editor_expand_container).visibility = View.VISIBLE
                    }
                    else -> {
                        findViewById<View>(R.id.send_more_container2).visibility = if (teamChat) View.VISIBLE else View.GONE
                        findViewById<View>(R.id.send_more_container).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.editor_expand_container).visibility = View.VISIBLE
                    }
                }

            }
        }
        // Every mode change ends with a button refresh, so send and more reflect the new status.
        refreshSendButtons()
    }

    fun insertAtUser(userId: Long, nickName: String) {
        if (editor != null) {
            //每次粘贴一个@别人 都要移出上一个@别人 暂定是任一输入框 最多只能@一个
            val removeNum = TextSpanUtil.deleteAt(editor.editableText)
            if (removeNum > 0) {
                shortToast(R.string.msg_tips_only_one_can_at_remove_earlier)
            }
            val text = editor.text.toString().trim { it <= ' ' }
            val atUserText = TextSpanUtil.getAtUserString(userId, nickName)
            TextSpanUtil.spanText(editor, atUserText + text)
            editor.setSelection(editor.length())
            setSendStatus(STATUS_TEXT, true)
        }//显示键盘
    }

    // Lint uses this annotation to check that only the four status constants are passed where
    // @SendStatus is declared.
    @IntDef(STATUS_TEXT, STATUS_VOICE, STATUS_EMOTICON, STATUS_TEAM_COMMAND)
    annotation class SendStatus


    interface OnSendClickListener {
        /** 表情发送*/
        fun onEmoticonSelected(emoticon: Emoticon)

        /** 发送位置 */
        fun onSendLocation()

        fun onSendPoint()

        /** [编辑框输入发送按钮] */
        fun onEditorSend(view: MessageSendView)

        fun onSendTrack()

        fun onSendPicture()

        fun onSendCaptainCommand()
    }

    /**
     * 语音录入回调,
     */
    interface OnRecordListener {

        /** 开始录音*/
        fun onRecordStart(messageSendView: MessageSendView)

        /** 上滑是否处于取消录音的状态 */
        fun onRecordCancelPreview(cancel: Boolean)

        /** 录音结束 */
        fun onRecordFinished(messageSendView: MessageSendView, filePath: String?, cancel: Boolean)

        /** 倒计时变化 */
        fun onRecordTimeChanged(messageSendView: MessageSendView, countdown: Int)
    }

    // State for one press: countdown starts at MAX_CHAT_VOICE_SECONDS, and startY is the press
    // position in dp. finished becomes true once a timeout or release has handled the result, and
    // the next press resets it.
    inner class RecordTouchListener : View.OnTouchListener {
        /** 倒计时 */
        private var countdown: Int = 0
        private var startY: Float = 0.toFloat()
        /** 录音定时器 */
        private var countdownTimer: Timer? = null
        private var finished: Boolean = false
        /**
         * 滑动到这个高度，判断为取消录音
         */
        private val slideThreshold = 100f

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // While checkBanned(3) returns true, the press is consumed and nothing is
                    // recorded.
                    if (ClosureManager.getInstance().checkBanned(3)) {
                        return true
                    }
                    //申请录音权限
                    this@MessageSendView.requestPermissionThenView("android.permission.RECORD_AUDIO", "录音") {
                        if (VoicePopDialog.builder(context as Activity).initializeAudio()) {
                            return@requestPermissionThenView
                        }
                        voice_record_button.setBackgroundResource(R.drawable.btn_voice_record_down)
                        // A press while already recording only changes the button background.
                        if (recording) {
                            return@requestPermissionThenView
                        }
                        val activity = BaseActivity.fromContext(context)
                        // Keeps the screen on during recording. The flag is cleared on release, on
                        // timeout and on detach.
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        recording = true
                        recordFinished = false
                        recordSeconds = 0
                        voice_record_button.text = resources.getString(R.string.string_send)
                        startY = DensityUtils.pxToDp(v.context, event.y)
                        onRecordListener?.onRecordStart(this@MessageSendView)
                        // The recorder gets the path, the values 61 and 250000, and a listener
                        // that ignores every event, so progress comes only from the timer below.
                        mediaRecordUtil.startRecord(filePath, 61, 250000, EmptyMediaRecordListener())
                        countdown = MAX_CHAT_VOICE_SECONDS
                        countdownTimer = Timer()
                        // The first tick fires after 1000 ms and then one every 1000 ms, each
                        // reposted through the handler with no delay.
                        countdownTimer?.schedule(object : TimerTask() {
                            override fun run() {
                                handler.postDelayed({
                                    recordSeconds += 1
                                    // 松手后停止录音
                                    if (recordFinished && recordSeconds >= 1) {
                                        mediaRecordUtil.stop()
                                        mediaRecordUtil.release()
                                        voiceManager.stopRecord()
                                        recording = false
                                        countdownTimer?.cancel()
                                        if (recordSeconds < 2) {
                                            return@postDelayed
                                        }
                                    }
                                    // The countdown is clamped at 0. Starting from 61, it reaches
                                    // 0 on the 61st tick, about 61 s after the press.
                                    countdown -= 1
                                    if (countdown < 0) {
                                        countdown = 0
                                    }
                                    // Reaching 0 ends the recording as a release would. Setting
                                    // recording to false makes the later ACTION_UP return early,
                                    // and the result is reported with cancel false. A null valid
                                    // path reports null and shows a toast instead.
                                    if (countdown == 0) {
                                        // 达到最长录音时间
                                        val timeoutActivity = BaseActivity.fromContext(context)
                                        timeoutActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                                        countdownTimer?.cancel()
                                        finished = true
                                        recording = false
                                        mediaRecordUtil.stop()
                                        mediaRecordUtil.release()
                                        voice_record_button.isEnabled = true
                                        editor.setLines(1)
                                        voice_record_button.text = resources.getString(R.string.press_voice)
                                        onRecordListener?.onRecordTimeChanged(this@MessageSendView, countdown)
                                        if (mediaRecordUtil.getValidRecordFilePath(context) != null) {
                                            onRecordListener?.onRecordFinished(this@MessageSendView, mediaRecordUtil.filePath, false)
                                        } else {
                                            onRecordListener?.onRecordFinished(this@MessageSendView, null, false)
                                            shortToast("本次语音录制时间过短,将取消本次发送。")
                                        }
                                        return@postDelayed
                                    }
                                    // Regular ticks report the remaining seconds, for example 60
                                    // after the first tick.
                                    if (!finished && countdown != 0) {
                                        onRecordListener?.onRecordTimeChanged(this@MessageSendView, countdown)
                                    }
                                }, 0L)
                            }
                        }, 1000L, 1000L)
                        finished = false
                        // The full countdown, 61, is reported right away, before the first tick.
                        onRecordListener?.onRecordTimeChanged(this@MessageSendView, countdown)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val y = DensityUtils.pxToDp(v.context, event.y)
                    // Upward travel over 100 dp previews a cancel. For example, a press at 300 dp
                    // that is now at 180 dp gives 120 > 100, so true is sent. The preview is sent
                    // on every move event, not only when it changes.
                    if (startY - y > slideThreshold) {
                        if (onRecordListener != null) {
                            onRecordListener!!.onRecordCancelPreview(true)
                        }
                    } else {
                        if (onRecordListener != null) {
                            onRecordListener!!.onRecordCancelPreview(false)
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // The button and screen flag are reset on every release, even when the press
                    // never started a recording. Those presses stop at the recording check below.
                    voice_record_button.setBackgroundResource(R.drawable.btn_voice_record_nor)
                    val activity = BaseActivity.fromContext(context)
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    voice_record_button.isEnabled = true
                    voice_record_button.text = resources.getString(R.string.press_voice)
                    if (!recording) {
                        return true
                    }
                    recording = false
                    // recordFinished tells an already posted tick that the press has ended.
                    // Cancelling the timer stops any further ticks.
                    recordFinished = true
                    countdownTimer?.cancel()

                    val y = DensityUtils.pxToDp(v.context, event.y)
                    val cancel = event.action == MotionEvent.ACTION_CANCEL || startY - y > slideThreshold
                    if (!finished) {
                        // 正常录制结束
                        mediaRecordUtil.stop()
                        mediaRecordUtil.release()
                        editor.setLines(1)
                        // getValidRecordFilePath decides whether the file is reported. A null
                        // result sends null with the same cancel flag and shows a toast.
                        val filePath = mediaRecordUtil.getValidRecordFilePath(context)
                        if (filePath != null) {
                            // A cancelled gesture is always reported as cancelled. Otherwise the
                            // cancel flag uses the finger position at release, not the last
                            // preview sent during ACTION_MOVE. For example, startY 300 dp and
                            // release at 150 dp gives 150 > 100, so the recording is cancelled.
                            onRecordListener?.onRecordFinished(this@MessageSendView, mediaRecordUtil.filePath, cancel)
                        } else {
                            onRecordListener?.onRecordFinished(this@MessageSendView, null, cancel)
                            shortToast("本次语音录制时间过短,将取消本次发送。")
                        }
                    }
                    // Stays true until the next press resets it after scheduling its timer.
                    finished = true
                }
            }
            return true
        }
    }


    // One recorder is reused across presses. Each finish calls stop and release, and the next
    // press calls startRecord again.
    private val mediaRecordUtil: MediaRecordUtil = MediaRecordUtil()

    private inner class EditorTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}


        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            //群聊 @人
            if (chatType == 1 && i2 == 1 && '@' == s[i]) {
                val activity = context.findActivity()
                if (activity != null) {
                    TeamMemberActivity.startForResult(activity, targetId, true, requestCode)
                }
            } else if (i2 > 0) {
                // Any other insertion is checked against TextSpanUtil.imgP. On a match, the whole
                // text is restyled with the end of the inserted range as count, so inserting 4
                // characters at 10 passes 14.
                val txt = s.subSequence(i, i + i2)
                val m = TextSpanUtil.imgP.matcher(txt)
                if (m.find()) {
                    val str = s.toString()
                    showSpanText(str, i + i2)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            // Runs after every change, including setText from clearEditor and mention insertion.
            refreshSendButtons()
            val txt = s.toString()
            // The draft is written only when the text differs from the stored content, and it is
            // stamped with the current time.
            if (mDraft.content != txt) {
                mDraft.content = txt
                mDraft.time = System.currentTimeMillis()
                InputDraftDao.instance.createOrUpdate(mDraft)
            }
        }

    }

}
