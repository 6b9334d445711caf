/*
 * Shows a dialog confirming a received give-goods item, built entirely in the constructor from the
 * passed GiveGoods. The value text is split after its last digit, and the remainder goes on a new
 * line in smaller type. The name and expiry date are also shown. Two buttons open web pages (the
 * insurance index and the insurance URL) and close the dialog, and the close icon just dismisses
 * it.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import android.widget.TextView
import app.config.AppWebUrls
import app.util.DateUtil
import com.pelbevik.android.entity.input.GiveGoods
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog

/**
 * The layout is inflated first because every findViewById below needs the content view to be set.
 */
class FetchGiveGoodSuccessDialog(context: Context, mGiveGoods: GiveGoods) : PositionedDialog(context, R.style.Base_Theme_AppCompat_Light_Dialog) {
    private val giveGoods: GiveGoods = mGiveGoods

    init {
        setContentView(R.layout.dialog_fetch_give_goods_success)
        val otherExplain = giveGoods.otherExplain
        // Index of the last digit; the text after it is shown on a new, smaller line
        val indexLast = (otherExplain.length - 1 downTo 0)
                .firstOrNull { Character.isDigit(otherExplain[it]) } ?: -1
        // If otherExplain has no digit, the text is shown unchanged without spans.
        findViewById<TextView>(R.id.tvParValue).text = if (indexLast >= 0) {
            // The digit-ending prefix gets a newline appended, e.g. "500元保额" has its last digit at
            // index 2 and becomes "500\n元保额".
            SpannableString(giveGoods.otherExplain.replace(giveGoods.otherExplain.substring(0, indexLast + 1), giveGoods.otherExplain.substring(0, indexLast + 1) + "\n", false)).apply {
                // The span starts at indexLast + 2 to skip the digits and the inserted newline, so
                // in "500\n元保额" only "元保额" (index 4 to the end) is shrunk to about 0.57 of the
                // size.
                setSpan(RelativeSizeSpan(0.57142857142857140f), indexLast + 2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            giveGoods.otherExplain
        }

        findViewById<TextView>(R.id.tvType).text = giveGoods.name
        // The expiry milliseconds come from GiveGoods and are formatted by DateUtil after the
        // fixed prefix.
        findViewById<TextView>(R.id.tvExpiration).text = "有效期至${DateUtil.formatDate(giveGoods.expirationTimeInMs())}"
        findViewById<TextView>(R.id.tvApply).setOnClickListener {
            CommonWebviewActivity.start(context, AppWebUrls.insuranceIndexUrl(), "保险商城")
            dismiss()
        }
        findViewById<TextView>(R.id.tvCheck).setOnClickListener {
            CommonWebviewActivity.start(context, AppWebUrls.INSURANCE_URL, "我的保险券")
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }


}
