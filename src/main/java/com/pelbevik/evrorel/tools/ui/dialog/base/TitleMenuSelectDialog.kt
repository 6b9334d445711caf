/*
 * Fullscreen picker showing a title, a GridMenuView of MenuItem2 entries and an optional
 * underlined text option. A tap on a menu item, a blank grid area, the text option or the root
 * background closes the dialog. Item and blank taps are first forwarded to the caller's listener
 * when one was given. setTextOption makes the option visible and installs its handler. show
 * expands the grid and fades the option in only when it is visible.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.GridMenuView

/**
 * 标题 + 菜单Dialog
 */
class TitleMenuSelectDialog(
    context: Context,
    title: String,
    datas: List<GridMenuView.MenuItem2>,
    itemClickListener: GridMenuView.OnItemClickListener?
) : FullscreenBaseDialog(context) {

    init {
        setContentView(R.layout.dialog_title_menu_select)
        findViewById<TextView>(R.id.tvTitle).text = title
        // Adds the underline flag to the existing paint flags instead of replacing them.
        findViewById<TextView>(R.id.tvTextOption).paint.run { flags = flags or Paint.UNDERLINE_TEXT_FLAG }
        findViewById<GridMenuView>(R.id.lyMenu).setDatas(datas)
        findViewById<GridMenuView>(R.id.lyMenu).setItemClickListener(object :
            GridMenuView.OnItemClickListener {
            override fun onItemClick(position: Int) {
                itemClickListener?.onItemClick(position)
                dismiss()
            }

            override fun onBlankClick() {
                itemClickListener?.onBlankClick()
                dismiss()
            }

        })
        findViewById<RelativeLayout>(R.id.lyRoot).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }

    /**
     * 配置文字选项
     * @param textOption 文字选项
     */
    fun setTextOption(
        textOption: String,
        clickListener: View.OnClickListener
    ): TitleMenuSelectDialog {
        findViewById<TextView>(R.id.tvTextOption).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTextOption).text = textOption
        findViewById<TextView>(R.id.tvTextOption).setOnClickListener(ClickFunctionListenerC {
            // The caller's listener receives the text view as the clicked view, and then the
            // dialog closes.
            clickListener.onClick(findViewById<TextView>(R.id.tvTextOption))
            dismiss()
        })
        return this
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        super.show()
        findViewById<GridMenuView>(R.id.lyMenu).expand()
        if (findViewById<TextView>(R.id.tvTextOption).visibility == View.VISIBLE) {
            val animation =
                AlphaAnimation(0f, 1f).apply {
                    // Fades from transparent to opaque over 800 ms; fillAfter keeps the view
                    // opaque once the animation ends.
                    duration = 800
                    fillAfter = true
                    fillBefore = true
                }
            findViewById<TextView>(R.id.tvTextOption).startAnimation(animation)
        }
    }
}
