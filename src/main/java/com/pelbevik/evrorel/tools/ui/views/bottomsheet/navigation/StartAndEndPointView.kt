/*
 * A composite view with two text fields, one for a start location and one for an end location,
 * plus a button that swaps them. Setting startLocation or endLocation notifies the listener at
 * once and posts a write of the location's name into the matching field; flags set during that
 * write mark the resulting text change as not coming from the user. While not editable, a tap on a
 * field is reported as an edit click. While editable, focus, text and search-key events go to the
 * listener. A field can be focused with or without the soft keyboard, which is shown after delays
 * with a fallback and a recheck.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet.navigation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.pelbevik.evrorel.domain.SearchLocation
import com.pelbevik.evrorel.tools.databinding.ViewStartAndEndPointBinding

class StartAndEndPointView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Focus is reported as index 0 for the start field, 1 for the end field and -1 when neither
     * holds focus; isFromUser is false when the text was written by updateStartView or
     * updateEndView.
     */
    interface StartAndEndPointChangedListener {
        fun onStartLocationChanged(startLocation: SearchLocation?)
        fun onEndLocationChanged(endLocation: SearchLocation?)
        fun onEditClicked(isStart:Boolean)
        fun onFocusChanged(index: Int)
        fun onEditTextChanged(isStart: Boolean, text: String, isFromUser: Boolean)
        fun onSearchKeywords(isStart: Boolean, text: String)
    }

    private fun applySoftInputOnFocus(editText: EditText, show: Boolean) {
        editText.showSoftInputOnFocus = show
    }

    /**
     * Inflated with this view as parent; it must be declared above the init block because
     * initializers and init blocks run in declaration order.
     */
    private val binding: ViewStartAndEndPointBinding = ViewStartAndEndPointBinding.inflate(LayoutInflater.from(context),this)
    constructor(context: Context) : this(context,null)
    init {
        binding.ivSwitch.setOnClickListener(SwitchClickListener(binding.ivSwitch,this))
        binding.etStartPoint.bindEditText(true)
        binding.etEndPoint.bindEditText(false)
        // The view starts in display mode, so a tap yields onEditClicked rather than focus.
        setEditable(false)
    }

    /** 起点终点及编辑框变化回调 */
    var startAndEndPointChangedListener: StartAndEndPointChangedListener? = null

    /** 标记是否正在更新起点终点 EditText 的文本 */
    private var startUpdating = false
    private var endUpdating = false

    private fun runUpdateEndView(owner: StartAndEndPointView) { owner.updateEndView() }
    /**
     * setText runs the text watcher synchronously, so endUpdating is true during that call and the
     * change is reported with isFromUser false; the cursor is then moved to the end of the name.
     */
    fun updateEndView() {
        endUpdating = true
        binding.etEndPoint.setText(endLocation?.name ?: "")
        binding.etEndPoint.text?.let {
            binding.etEndPoint.setSelection(it.length)
        }
        endUpdating = false
    }

    private fun runUpdateStartView(owner: StartAndEndPointView) { owner.updateStartView() }
    fun updateStartView() {
        startUpdating = true
        binding.etStartPoint.setText(startLocation?.name ?: "")
        binding.etStartPoint.text?.let {
            binding.etStartPoint.setSelection(it.length)
        }
        startUpdating = false
    }

    /**
     * Assigning an equal value does nothing. Otherwise the listener is called before the posted
     * text update runs, so at callback time the field still shows the old name.
     */
    var startLocation: SearchLocation? = null
        set(value) {
            if (field != value) {
                field = value
                binding.etStartPoint.post(Runnable { runUpdateStartView(this) })
                // 触发起点变化回调
                startAndEndPointChangedListener?.onStartLocationChanged(value)

            }
        }
    var endLocation: SearchLocation? = null
        set(value) {
            if (field != value) {
                field = value
                binding.etEndPoint.post(Runnable { runUpdateEndView(this) })
                // 触发终点变化回调
                startAndEndPointChangedListener?.onEndLocationChanged(value)
            }
        }

    /**
     * 开关交换起点和终点的位置
     */
    class SwitchClickListener(private val ivSwitch: View, private val owner: StartAndEndPointView) : OnClickListener {
        /**
         * With start A and end B, start becomes B (callback and posted update), then end becomes
         * A; if both are equal, neither setter fires.
         */
        override fun onClick(view: View) {
            ivSwitch as ImageView
                val tempStart = owner.startLocation
                val tempEnd = owner.endLocation
                owner.startLocation = tempEnd
                owner.endLocation = tempStart
        }
    }
    /** 设置编辑模式 */
    private var editable = false
    /**
     * Leaving edit mode clears focus from both fields, which can trigger the focus listener, but
     * that listener only acts while editable is true, and editable is already false by then.
     */
    fun setEditable(isEditable: Boolean) {
        editable = isEditable
        binding.etStartPoint.isFocusable = isEditable
        binding.etStartPoint.isFocusableInTouchMode = isEditable
        binding.etStartPoint.isCursorVisible = isEditable
        if (!isEditable) binding.etStartPoint.clearFocus()

        binding.etEndPoint.isFocusable = isEditable
        binding.etEndPoint.isFocusableInTouchMode = isEditable
        binding.etEndPoint.isCursorVisible = isEditable
        if (!isEditable) binding.etEndPoint.clearFocus()
    }

    private fun EditText.bindEditText(isStart: Boolean) {
        // Focus events are ignored outside edit mode. When a field loses focus, -1 is sent only if
        // the other field does not hold focus at that moment.
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (editable) {
                if (hasFocus) {
                    // 哪个 EditText 获得焦点，就回调对应的 index（起点=0，终点=1）
                    startAndEndPointChangedListener?.onFocusChanged(if (isStart) 0 else 1)
                } else {
                    // 只有起点和终点都失去焦点时，才回调 -1
                    if (!(if (isStart) binding.etEndPoint.hasFocus() else binding.etStartPoint.hasFocus())) {
                        startAndEndPointChangedListener?.onFocusChanged(-1)
                    }
                }
            }
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (editable) {
                    // 只要是编辑模式就通知
                    startAndEndPointChangedListener?.onEditTextChanged(
                        isStart,
                        s?.toString() ?: "",
                        if (isStart) !startUpdating else !endUpdating
                    )
                    // Emptying a field in edit mode clears its location. When updateStartView
                    // writes an empty string for an already-null location, this path sets null
                    // again, and the setter ignores the equal value.
                    if ((s?.toString() ?: "").isEmpty()) {
                        if (isStart) {
                            startLocation = null
                        } else {
                            endLocation = null
                        }
                    }
                }
            }
        })
        // 先处理未编辑模式下的点击事件，一次性处理掉
        setOnTouchListener { _, event ->
            if (!editable && event.action == MotionEvent.ACTION_UP) {
                startAndEndPointChangedListener?.onEditClicked(isStart)
                true
            } else false
        }
        setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if ((text?.toString() ?: "").isNotEmpty()) {
                    startAndEndPointChangedListener?.onSearchKeywords(isStart, text?.toString()?:"")
                }
            }
            // Every editor action is consumed, and the search action with empty text reports
            // nothing.
            true
        }
    }

    fun focusAndShowKeyboard(isStart: Boolean) {
        focusInput(isStart, showKeyboard = true)
    }

    /**
     * Does nothing outside edit mode. Without the keyboard, showSoftInputOnFocus is switched off
     * so that requestFocus raises no keyboard, and the earlier setting is restored on the next
     * posted frame.
     */
    fun focusInput(isStart: Boolean, showKeyboard: Boolean = false) {
        if (!editable) return
        val target = if (isStart) binding.etStartPoint else binding.etEndPoint
        if (!showKeyboard) {
            val previous = target.showSoftInputOnFocus
            target.showSoftInputOnFocus = false
            target.requestFocus()
            target.post { applySoftInputOnFocus(target, previous) }
            return
        } else {
            target.requestFocus()
        }

        showKeyboardDelayed(target)
    }

    private fun showKeyboardDelayed(editText: EditText) {
        // The 220 ms delay lets the focus change settle before the show request.
        editText.postDelayed({ showSoftKeyboard(editText) }, 220)
    }

    /**
     * Second attempt, run 120 ms after showSoftKeyboard, using the insets controller if the
     * keyboard is still hidden.
     */
    private fun showImeIfNeeded(editText: EditText) {
        if (editText.isAttachedToWindow && editText.hasFocus() && editText.rootView.hasWindowFocus()) {
            val rootWindowInsets = ViewCompat.getRootWindowInsets(editText)
            val imeVisible = rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime()) == true
            if (!imeVisible) {
                ViewCompat.getWindowInsetsController(editText)?.show(WindowInsetsCompat.Type.ime())
            }
        }
    }

    private fun showSoftKeyboard(editText: EditText) {
        // Skips the request if the field is detached, unfocused, or in a window without focus, or
        // if the keyboard is already visible.
        if (!editText.isAttachedToWindow || !editText.hasFocus() || !editText.rootView.hasWindowFocus()) return
        val rootWindowInsets = ViewCompat.getRootWindowInsets(editText)
        if (rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime()) == true) return

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val success = imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT) ?: false
        // Falls back to the insets controller when the input manager is unavailable or rejects the
        // request.
        if (!success) {
            ViewCompat.getWindowInsetsController(editText)?.show(WindowInsetsCompat.Type.ime())
        }
        editText.postDelayed({ showImeIfNeeded(editText) }, 120)
    }


}
