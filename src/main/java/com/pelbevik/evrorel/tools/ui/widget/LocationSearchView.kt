/*
 * Combines a search text field with a two-entry popup that picks between searching in China and
 * abroad, and forwards user actions to a SearchListener. Picking a popup entry goes through
 * selectPosition, which stores the choice in value and selectedTitle, tells the listener, and
 * relabels the toggle via refreshSearchText. The keyboard's search key passes the current input to
 * the listener and hides the keyboard, while every text edit is forwarded as afterTextChanged.
 * setType decides whether the popup toggle or a plain search icon is visible.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewLocationSearchBinding
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow as TitleMenu
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.evrorel.utils.ResourceUtil
import kotlin.jvm.JvmOverloads

class LocationSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): LinearLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    private var binding = ViewLocationSearchBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * 0 表示中国  1表示国外
     */
    private var type = 0

    private var titleMenu: TitleMenu? = null
    private var selectedTitle: String = ""
    /**
     * Index of the chosen popup entry; it starts at 0 to match the menu's initial selected index.
     */
    private var value: Int = 0
    private var searchListener: SearchListener? = null

    init {
        orientation = HORIZONTAL
        initTitleMenu()
        refreshSearchText()
        binding.tvSearch.setOnClickListener {
            titleMenu?.setCentered(true)
            titleMenu?.show(binding.tvSearch, true, true, 1)
        }
        // Returns true for every action, so the field consumes all editor actions, not just
        // search.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchListener?.search(inputText)
                close()
            }
            true
        }
        binding.etSearch.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchListener?.afterTextChanged(s)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
    }

    private fun refreshSearchText() {
        // An empty title means nothing has been picked yet, so the label falls back to the
        // in-China text.
        if (!selectedTitle.isNullOrEmpty()) {
            binding.tvSearch.text = selectedTitle
        } else {
            binding.tvSearch.text =
                ResourceUtil.getString(
                    R.string.in_china
                )
        }
    }

    private fun initTitleMenu() {
        val itemWidth = -2
        val mHeight = -2
        titleMenu = TitleMenu(context, itemWidth, mHeight)
        titleMenu?.setOnItemSelectedListener { _, position ->
            selectPosition(position)
        }
        titleMenu?.setMaxLineText(
            ResourceUtil.getString(
                R.string.in_china
            )
        )
        titleMenu?.setSelectedIndex(0)
        titleMenu?.setSelectionEnabled(true)
        // Items are added in the order of the type constants, so popup position 0 is in China and
        // 1 is abroad, matching value.
        titleMenu?.addItem(TitleMenuItem(SEARCH_TYPE_IN_CHINA, context, ResourceUtil.getString(R.string.in_china)))
        titleMenu?.addItem(TitleMenuItem(SEARCH_TYPE_ABROAD, context, ResourceUtil.getString(R.string.abroad)))
    }

    @Synchronized
    private fun selectPosition(position: Int) {
        // Picking the already chosen entry is ignored, so the listener hears only real changes.
        if (position == value)
            return
        selectedTitle = titleMenu?.getItem(position)?.title.toString()
        value = position
        searchListener?.item(position)
        titleMenu?.setSelectedIndex(value)
        refreshSearchText()
    }

    var inputText: String
        get() = EditTextUtil.isHaveContentForSearch(binding.etSearch)
        set(text) {
            // After setting the text, the cursor moves to its end, e.g. "abc" puts it at 3; an
            // empty string skips the selection call.
            binding.etSearch.setText(text)
            if (!TextUtils.isEmpty(text))
                binding.etSearch.setSelection(text.length)
        }


    interface SearchListener {
        fun search(key: String?)
        fun item(position: Int)
        fun afterTextChanged(s: Editable?)
    }

    fun setSearchListener(searchListener: SearchListener?) {
        this.searchListener = searchListener
    }

    fun setType(type: Int) {
        this.type = type
        // Only the abroad type shows the toggle and its divider; any other value, not just
        // in-China, shows the search icon instead.
        if (type == SEARCH_TYPE_ABROAD) {
            binding.tvSearch.visibility = View.VISIBLE
            binding.vLine.visibility = View.VISIBLE
            binding.ivSearch.visibility = View.GONE
        } else {
            binding.tvSearch.visibility = View.GONE
            binding.vLine.visibility = View.GONE
            binding.ivSearch.visibility = View.VISIBLE
        }
    }


    val etSearchEdit: EditText
        get() =  binding.etSearch

    fun getValue(): Int {
        return value
    }

    /**
     * Changes value without touching the menu or the label, but it changes which pick
     * selectPosition treats as a repeat.
     */
    fun setValue(value: Int) {
        this.value = value
    }

    companion object {
        const val SEARCH_TYPE_IN_CHINA = 0
        const val SEARCH_TYPE_ABROAD = 1
    }

    fun close(){
        InputMethodUtil.hideSoftInput(context, binding.etSearch.windowToken)
    }

    fun open(){
        InputMethodUtil.showSoftInput(context, binding.etSearch)
    }
}
