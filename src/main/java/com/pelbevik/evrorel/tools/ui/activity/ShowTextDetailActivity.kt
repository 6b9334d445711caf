/*
 * Shows a title and a block of text passed in through intent extras. The static start method puts
 * both strings under the companion keys, and onFirstStart reads them back into the title bar and
 * text view.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil

import kotlinx.android.synthetic.main.activity_show_text_detail.*

class ShowTextDetailActivity : TemplateActivity() {

    companion object {
        val titleKey = "title"
        val detailKey = "detail"

        @JvmStatic
        fun start(context: Context, title: String, detail: String) {
            // Builds an explicit intent for this activity. The title and detail are carried under
            // the same keys that onFirstStart looks up.
            val intent = Intent().apply {
                setClass(context, ShowTextDetailActivity::class.java)
                putExtra(titleKey, title)
                putExtra(detailKey, detail)
            }
            IntentUtil.startActivity(context, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_text_detail)
        titleBar.addBackButton(this)
    }

    override fun onFirstStart() {
        super.onFirstStart()
        // A missing extra becomes an empty string, so the screen shows blank text instead of
        // failing.
        titleBar.setTitle(getIntentString(titleKey, ""))
        tvDetail.text = getIntentString(detailKey, "")
    }
}
