/*
 * Shows a title and a long text body on a scrollable screen. start packs both into the launching
 * intent under the keys "content" and "title", and onCreate reads them back.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil

/**
 * 多行文本页面（对显示多行文本---文本内容过长、行数多时、可滚动进行文本内容查看）
 */
class MultipleLinesTxtActivity : TemplateActivity() {
    public companion object {
        fun start(context: Context, title: String, content: String) {
            val intent = Intent(context, MultipleLinesTxtActivity::class.java)
            intent.putExtra("content", content)
            intent.putExtra("title", title)
            IntentUtil.startActivity(context, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multiple_lines_txt)
        // A missing title extra falls back to the default label. A missing content extra shows
        // empty text.
        title = getIntentString("title", "多行文本")
        titleBar.addBackButton(this)

        findViewById<TextView>(R.id.tvContent).text = getIntentString("content", "")

        // ScrollingMovementMethod lets the TextView itself scroll through lines beyond its height.
        findViewById<TextView>(R.id.tvContent).movementMethod = ScrollingMovementMethod()
    }
}
