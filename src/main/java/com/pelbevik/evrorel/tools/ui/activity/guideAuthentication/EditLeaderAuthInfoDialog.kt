/*
 * A full-screen dialog for editing one text field of a GuideInfo's extInfo (experience, style or
 * personal introduction), chosen by type. onCreate inflates the layout, then initViews sets the
 * title, hint, sample text and listeners, and fillContent loads the stored text. A text watcher
 * keeps the input within MAX_LENGTH and updates the counter. Saving writes the text back into the
 * same info object and calls block. The back button and back key only ask before closing when the
 * text differs from the stored value.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.util.StringFormatUtil
import app.toast.ToastManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.android.entity.input.guideauthentication.GuideInfo
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.utils.StringUtils
import kotlinx.android.synthetic.main.dialog_edit_outing_resume.*

class EditLeaderAuthInfoDialog(baseActivity: Activity, val type: Int, val info: GuideInfo, val block: () -> Unit) : FullscreenBaseDialog(baseActivity) {

    private val activity: Activity = baseActivity
    // 按类型确定标题，同时初始化输入提示和示例文案
    private val title by lazy {
        lateinit var title: String
        when (type) {
            TYPE_EXPERIENCE -> {
                title = "领队经验"
                hint = "请填写${title}。（附上至少一条活动链接，限${MAX_LENGTH}字内）"
                othersWords = SAMPLE_EXPERIENCE
            }
            TYPE_STYLE -> {
                title = "领队风格"
                hint = "请填写${title}。(限${MAX_LENGTH}字以内)"
                othersWords = SAMPLE_STYLE
            }
            else -> {
                title = "个人介绍"
                hint = "请填写${title}。(限${MAX_LENGTH}字以内)"
                othersWords = SAMPLE_STYLE_ALT
            }
        }
        return@lazy title
    }
    private lateinit var hint: String
    private lateinit var othersWords: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_outing_resume)

        initViews()
        fillContent()
    }

    private fun initViews() {
        // Reading title first runs the lazy block that assigns hint and othersWords; both are
        // lateinit, so reading either before title would throw.
        titleBar.setTitle("编辑$title")
        etContact.hint = hint
        with(tvOthersWords) {
            text = othersWords
            visibility = View.GONE
        }
        titleBar.addBackButton {
            confirmExit()
        }
        // The right-hand save action writes and closes without the change check that confirmExit
        // does.
        titleBar.addRightText(context.getString(R.string.save1)) {
            saveContent()
            dismiss()
        }

        etContact.addTextChangedListener(textWatcher)
        // The sample text starts hidden and is shown only while this checkbox is checked.
        cbOthersWords.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tvOthersWords.visibility = View.VISIBLE
            } else {
                tvOthersWords.visibility = View.GONE
            }
        }
    }

    private fun fillContent() {
        val text = when (type) {
            TYPE_EXPERIENCE -> {
                // When extInfo is null, text is null and the field starts empty.
                info.extInfo?.guideExperience
            }
            TYPE_STYLE -> {
                info.extInfo?.guideStyle
            }
            else -> {
                info.extInfo?.personInstruction
            }
        }
        etContact.setText(text)
        // Places the cursor after the loaded text.
        etContact.setSelection(etContact.text.length)
        with(tvDescLength) {
            setText("${StringUtils.getChineseCharLength(text)}/$MAX_LENGTH")
        }
    }

    private fun saveContent() {
        when (type) {
            TYPE_EXPERIENCE -> {
                // With a null extInfo the safe call skips the write, yet block is still invoked
                // below.
                info.extInfo?.guideExperience = etContact.text.toString()
            }
            TYPE_STYLE -> {
                info.extInfo?.guideStyle = etContact.text.toString()
            }
            TYPE_PERSON_INTRO -> {
                info.extInfo?.personInstruction = etContact.text.toString()
            }
        }
        // info is changed in place, so the caller's callback reads the new values from its own
        // object.
        block.invoke()
    }

    private fun isContentChanged(): Boolean {
        val text = etContact.text.toString()
        return when (type) {
            TYPE_EXPERIENCE -> {
                StringFormatUtil.isNotEqual(text, info.extInfo?.guideExperience)
            }
            TYPE_STYLE -> {
                StringFormatUtil.isNotEqual(text, info.extInfo?.guideStyle)
            }
            TYPE_PERSON_INTRO -> {
                StringFormatUtil.isNotEqual(text, info.extInfo?.personInstruction)
            }
            else -> false
        }
    }

    private var textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            var charLength = 0
            s?.let {
                // Length is measured by getChineseCharLength, not by character count. If pasted
                // text measures 520, everything from the end of the limited 500-unit prefix onward
                // is deleted and the counter shows 500/500. The delete index comes from that
                // prefix's length because measured length and character count can differ. The
                // deletion re-enters this method, which then recounts the shortened text.
                charLength = if (StringUtils.getChineseCharLength(it.toString()) > MAX_LENGTH) {
                    it.delete(StringUtils.limitedCharLength(it.toString(), MAX_LENGTH).length, it.length)
                    // The {a} placeholder in the string resource is replaced with 500.
                    ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}", MAX_LENGTH.toString()), false)
                    MAX_LENGTH
                } else {
                    StringUtils.getChineseCharLength(it.toString())
                }
            }
            with(tvDescLength) {
                text = "$charLength/$MAX_LENGTH"
            }
        }
    }

    private fun confirmExit() {
        // Cancel discards the edits and closes; ok saves first, then closes.
        if (isContentChanged())
            MessageDialog.showTwoButtonDialog(activity, "保存${title}信息", "是否保存当前编辑的内容？", context.getString(R.string.ok), context.getString(R.string.cancel), object : ButtonDialog.ButtonListener {
                override fun cancel() {
                    dismiss()
                }
                override fun ok() {
                    saveContent()
                    dismiss()
                }
            })
        else
            dismiss()
    }

    // Routes the system back key through the same unsaved-change check as the title-bar back
    // button.
    override fun onBackPressed() {
        confirmExit()
    }

    companion object {

        const val TYPE_EXPERIENCE = 1
        const val TYPE_STYLE = 2
        const val TYPE_PERSON_INTRO = 3
        /**
         * One limit shared by the hint, the counter and the truncation in the text watcher.
         */
        private const val MAX_LENGTH = 500
        /**
         * Sample texts shown under the input when the checkbox is checked, picked by type in the
         * title initializer.
         */
        private const val SAMPLE_EXPERIENCE = "2017年3月 带队狗尾嶂―两天腐败露营穿越环线 负责主领队;\n" +
                "2017年4月 清明节相约武功山看万亩高山 负责协助;\n" +
                "2018年2月 带队武功山徒步活动  负责中领队;\n" +
                "链接：http://www.outdoor.example/event/d-73443.htm"

        private const val SAMPLE_STYLE = "我的个人魅力是青春阳光/风趣幽默/严谨务实/雷厉风行/充满创意的;\n" +
                "我喜欢带领的活动难度是休闲级别/锻炼级别/挑战级别。"

        private const val SAMPLE_STYLE_ALT = "我的个人魅力是青春阳光/风趣幽默/严谨务实/雷厉风行/充满创意的;\n" +
                "我喜欢带领的活动难度是休闲级别/锻炼级别/挑战级别。"

        private const val EMPTY_TEXT = ""
    }
}
