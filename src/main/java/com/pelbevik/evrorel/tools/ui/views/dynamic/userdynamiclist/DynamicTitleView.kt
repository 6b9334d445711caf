/*
 * Shows a dynamic's title in a single inflated TextView, tvText, which every setter either fills
 * through TextSpanUtil.spanText or clears to an empty string. Callers pass a draft, a DynamicInfo
 * or raw strings, and bindTitle also hides the whole view when there is nothing to show.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist

import android.content.Context
import androidx.annotation.Dimension
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import kotlinx.android.synthetic.main.view_dynamic_title.view.*

/**
 * 动态标题文本视图
 */
class DynamicTitleView constructor(context: Context, attrs: AttributeSet? =  null): LinearLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.view_dynamic_title, this)
    }

    // Drafts are checked first and go to renderDraft. A DynamicInfo goes to the typed setData
    // overload through the smart cast, so this call is not recursion. Any other value leaves the
    // text unchanged.
    fun setData(d: Any){
        if (d is DynamicDraft) {
            renderDraft(d)
        }else if (d is DynamicInfo) {
            setData(d)
        }
    }

    fun setMaxLines(maxLines: Int){
        tvText.maxLines = maxLines
    }

    fun setTextSize(@Dimension textSizeSp: Float){
        tvText.textSize = textSizeSp
    }

    // When calculatePotion is true, true is passed as spanText's extra argument; empty or null
    // draft text clears the view.
    fun renderDraft(draft: DynamicDraft, calculatePotion: Boolean = false){
        if (!TextUtils.isEmpty(draft.text)){
            if (calculatePotion){
                TextSpanUtil.spanText(tvText, draft.text, true)
            }else{
                TextSpanUtil.spanText(tvText, draft.text)
            }
        }else{
            tvText.text = ""
        }
    }

    fun setData(d: DynamicInfo){
        val text = d.baseInfo?.text
        if (!TextUtils.isEmpty(text)){
            TextSpanUtil.spanText(tvText, text)
        }else{
            tvText.text = ""
        }
    }

    fun spanTitle(oldText: String?, isSetEmoji: Boolean, newText: String?) {
        TextSpanUtil.spanText(tvText, oldText, isSetEmoji, newText)
    }

    // Falls back to the address when the title is empty, e.g. text "" and adressStr "Park" shows
    // "Park"; when both are empty the view is hidden.
    fun bindTitle(text: String?, adressStr: String?){
        val isTextEmpty = TextUtils.isEmpty(text)
        if (isTextEmpty && TextUtils.isEmpty(adressStr)){
            visibility = View.GONE
            tvText.text = ""
        }else{
            visibility = View.VISIBLE
            TextSpanUtil.spanText(tvText, if (isTextEmpty) adressStr else text)
        }
    }
}
