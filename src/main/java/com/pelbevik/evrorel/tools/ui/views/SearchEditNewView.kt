/*
 * A search bar that inflates its layout into itself and reports searches through SearchCallback.
 * Typing drives automatic searches from afterTextChanged, unless button-only mode is on. The
 * search button and the keyboard search action send manual searches and hide the keyboard. The
 * clear button's visibility follows whether the trimmed input is empty, and the filter area calls
 * onCallback(true). Callers configure the bar through its setters, and disableEditAndOnClick turns
 * it into a tappable field.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.pelbevik.evrorel.tools.databinding.SearchEditNewViewBinding
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.evrorel.utils.DensityUtil

/**
 * 功能：搜索框
 */
class SearchEditNewView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout,
     * and every method reaches them through this binding.
     */
    private val binding: SearchEditNewViewBinding = SearchEditNewViewBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * While null, every search trigger is silently dropped.
     */
    private var searchCallback: SearchCallback? = null
    /**
     * 点击筛选
     */
    var onCallback: ((isHasFilter: Boolean) -> Unit)? = null

    /**
     * When true, typing never calls the callback and lastText stops updating, so only the button
     * or the keyboard search action searches.
     */
    private var onlySearchByButtonClick = false

    init {
        //清除输入内容
        binding.ivClear.setOnClickListener {
            clearText(it)
        }
        //软键盘输入事件
        binding.etSearchEdit.setOnEditorActionListener { v, actionId, _ -> onEditorAction(v, actionId) }
        //输入文本改变监听
        binding.etSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trims characters up to and including space from both ends, and a null Editable
                // becomes "". For example, "  abc " becomes "abc", so typing a trailing space does
                // not start a new search.
                val input = s?.toString()?.trim { it <= ' ' } ?: ""
                //仅当内容发生改变时，进行自动搜索
                if (!onlySearchByButtonClick) {
                    // lastText starts as null, so the very first change fires a search even when
                    // the input is "". After that, a search fires only when the trimmed text
                    // actually differs.
                    if (searchCallback != null && input != lastText) {
                        searchCallback!!.search(input, true)
                    }
                    // Updated even when no callback is set, so a callback attached later is
                    // compared against the latest text.
                    lastText = input
                }
                //根据输入框有无内容，控制清空输入按钮的显示和隐藏
                binding.ivClear.visibility = if (TextUtils.isEmpty(input)) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Lives inside the watcher, so each view keeps its own copy.
            private var lastText: String? = null
        })

        //搜索按钮点击事件
        binding.sbSearch.setOnClickListener {
            // isAuto false marks a manual search, and the text comes from EditTextUtil rather than
            // the trimmed watcher value.
            searchCallback?.search(getInputText(), false)
            hideSoftInput()
        }
        //点击筛选按钮
        binding.rlFilter.setOnClickListener {
            onCallback?.invoke(true)
        }
        // Makes the container consume touches itself instead of passing them to its parent.
        isClickable = true
    }

    /**
     * 清除输入内容
     */
    private fun clearText(view: View) {
        // setText triggers afterTextChanged, which hides the clear button and, in auto mode, may
        // fire a search with "".
        binding.etSearchEdit.setText("")
    }

    /**
     * 软键盘输入事件
     */
    private fun onEditorAction(v: TextView, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { //点击键盘回车按钮，即 可直接进行搜索
            searchCallback?.search(getInputText(), false)
            hideSoftInput()
        }
        // Returns true for every action, so other IME actions are consumed without any search.
        return true
    }

    /**
     * 设置输入框不可编辑，只响应点击
     */
    fun disableEditAndOnClick(listener: View.OnClickListener?) {
        binding.etSearchEdit.isCursorVisible = false
        binding.etSearchEdit.isFocusable = false
        binding.etSearchEdit.isFocusableInTouchMode = false
        binding.etSearchEdit.setOnClickListener(listener)
        // Replaces the search button's listener set in init, so that button no longer calls
        // searchCallback.
        binding.sbSearch.setOnClickListener(listener)
        this@SearchEditNewView.setOnClickListener(listener)
    }

    /**
     * 获取输入的文本的提示文字的值
     */
    fun getInputHintText(): CharSequence? {
        return binding.etSearchEdit.hint
    }

    /**
     * 设置输入的文本的提示文字的值
     */
    fun setInputHintText(text: CharSequence?) {
        binding.etSearchEdit.hint = text
    }

    /**
     * 获取输入的文本的值
     */
    fun getInputText(): String? {
        return EditTextUtil.isHaveContentForSearch(binding.etSearchEdit)
    }

    /**
     * 设置输入的文本的值
     */
    fun setInputText(it: String?) {
        // setText runs the watcher, so this can fire an automatic search.
        binding.etSearchEdit.setText(it)
        if (!TextUtils.isEmpty(it)) {
            // isEmpty also covers null, so it is non-null here, and the cursor moves to the end.
            binding.etSearchEdit.setSelection(it!!.length)
        }
    }

    fun hideSoftInput() {
        InputMethodUtil.hideSoftInput(context, binding.etSearchEdit.windowToken)
    }

    fun setBackground(@DrawableRes id: Int) {
        setBackgroundResource(id)
    }

    fun setBackgroundColorValue(@ColorRes color: Int) {
        binding.root.backgroundTintList = ContextCompat.getColorStateList(context, color)
    }

    fun setSearchCallback(searchCallback: SearchCallback?) {
        this.searchCallback = searchCallback
    }

    fun setOnlySearchByButtonClick(onlySearchByButtonClick: Boolean) {
        this.onlySearchByButtonClick = onlySearchByButtonClick
    }

    fun setFilterText(text: String?) {
        binding.tvFilter.text = text
    }

    fun setFilterView(isShow: Boolean) {
        binding.rlFilter.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setHeight(height: Int) {
        // The cast needs llSearch's params to be LinearLayout.LayoutParams.
        binding.llSearch.updateLayoutParams<LayoutParams> {
            this.height = height
        }
    }

    fun setHeight() {
        // Applies a 38 dp default height converted to pixels.
        this.setHeight(DensityUtil.dip2pxInt(38f))
    }

    fun setSearchBtn(isShow: Boolean) {
        binding.sbSearch.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setSearchIcon(isShow: Boolean) {
        binding.ivSearch.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun showSoftInput() {
        // Focus is requested first so the keyboard has a target view.
        binding.etSearchEdit.requestFocus()
        InputMethodUtil.showSoftInput(context, binding.etSearchEdit)
    }

    public interface SearchCallback {
        //搜索
        fun search(searchText: String?, isAuto: Boolean)
    }
}
