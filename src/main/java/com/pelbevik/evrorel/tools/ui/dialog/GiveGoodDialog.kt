/*
 * Shows a dialog that describes one given-goods item and records that it was displayed. The init
 * block splits the usage text into an explanation and a leader tip. It then styles the first run
 * of digits and the face value with spans. It also picks the apply button's behaviour from
 * fromType. show() updates either GiveGoodsManager or SpUtils just before the dialog appears, so
 * building the dialog alone has no side effect.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.DateUtil
import com.pelbevik.android.entity.input.GiveGoods
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog
import com.pelbevik.evrorel.tools.utils.GiveGoodsManager
import com.pelbevik.evrorel.tools.utils.IntentUtil

class GiveGoodDialog(context: Context, private val mGiveGoods: GiveGoods) : PositionedDialog(context, R.style.Base_Theme_AppCompat_Light_Dialog) {
    init {
        setContentView(R.layout.dialog_give_goods)
        var text = mGiveGoods.useExplain
        //换行
        text = text.replaceFirst("，", "，\n", false)
        var red: CharSequence = ""
        var useExplain: CharSequence = text
        // 以第一个“！”分隔使用说明与领队提示
        for (i in text.indices) {
            if (text[i] == '！') {
                if (i > 0) {
                    useExplain = text.subSequence(0, i + 1)
                    red = text.subSequence(i + 1, text.length)
                }
                break
            }
        }
        //使用说明的数字标红处理
        var spannableString = SpannableString(useExplain)
        // Example: for "满100元可用" numDigitIndex is 1, and the tail's first non-digit is at 3, so
        // endIndex is 4 and the spans cover "100".
        val numDigitIndex = spannableString.indexOfFirst{Character.isDigit(it)}
        if(numDigitIndex >= 0){
            val charSequence = spannableString.subSequence(numDigitIndex,spannableString.length)

            val index = charSequence.indexOfFirst { !Character.isDigit(it) }
            // A digit run that reaches the end of the text gets no span, because no non-digit
            // follows it.
            if(index >= 0){
                val endIndex = numDigitIndex + index
                val red_color = context.resources.getColor(R.color.red)
                spannableString.setSpan(ForegroundColorSpan(red_color), numDigitIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(RelativeSizeSpan(1.3f), numDigitIndex, endIndex,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        findViewById<TextView>(R.id.tvUseExplain).text = spannableString
        //商品价值
        val index = mGiveGoods.otherExplain.indexOfLast { Character.isDigit(it) }
        if(index >= 0){
            // Example: "50元" has its last digit at 1, so parVal becomes "50\n元" and the small span
            // starts at 3, just after the inserted newline. replace() changes every occurrence of
            // the prefix, not only the first.
            var parVal = mGiveGoods.otherExplain.substring(0,index+1)
            parVal = mGiveGoods.otherExplain.replace(parVal,parVal + "\n")
            spannableString = SpannableString(parVal)
            spannableString.setSpan(RelativeSizeSpan(0.5714286f), index + 2, spannableString.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tvParValue).setText(spannableString)
        }else {
            findViewById<TextView>(R.id.tvParValue).setText(mGiveGoods.otherExplain)
        }
        findViewById<TextView>(R.id.tvType).text = mGiveGoods.name
        findViewById<TextView>(R.id.tvLeaderTips).let {
            it.text = red
            // INVISIBLE keeps the tip's space in the layout even when it is hidden.
            it.visibility = if (mGiveGoods.shiGiveLeader()) View.VISIBLE else View.INVISIBLE
        }
        findViewById<TextView>(R.id.tvExpiration).text = "有效期至"+ DateUtil.formatDate(mGiveGoods.expirationTimeInMs())
        // A fromType of 3 turns the button into a plain acknowledgement, while every other value
        // offers to claim the goods.
        if(mGiveGoods.fromType.toInt() != 3){
            findViewById<TextView>(R.id.tvApply).text = "立即领取"
            findViewById<TextView>(R.id.tvApply).setOnClickListener {
                // With no URL the goods are claimed through GiveGoodsManager, otherwise the URL is
                // opened; the dialog closes in both cases.
                if(TextUtils.isEmpty(mGiveGoods.getUrl)){
                    GiveGoodsManager.fetchGoods(context, mGiveGoods)
                }else {
                    IntentUtil.launchWebBrowserOrOtherActivity(context, mGiveGoods.getUrl, "")
                }
                dismiss()
            }
        }else {
            findViewById<TextView>(R.id.tvApply).text = "知道了"
            findViewById<TextView>(R.id.tvApply).setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.tvTips).text = mGiveGoods.getExplain
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        // This runs on every call, so a non-3 item shown twice is counted twice.
        if(mGiveGoods.fromType.toInt() == 3){
            GiveGoodsManager.removeGiveGoods(mGiveGoods)
        }else {
            SpUtils.incrementIgnoreGiveGoods(mGiveGoods.id)
        }
        super.show()
    }
}
