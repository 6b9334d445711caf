/*
 * A horizontal bar whose return button calls the BackListener passed to the first constructor.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.map_return_and_notice_view.view.*

/**
 * 返回和大喇叭
 *
 */
class MapReturnAndNoticeView : LinearLayout {

	// Stays null when inflated from XML, so in that case the return button does nothing.
	private var backListener: BackListener? = null

	constructor(context: Context, backListener: BackListener) : this(context, null) {
		this.backListener = backListener
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		LayoutInflater.from(context).inflate(R.layout.map_return_and_notice_view, this, true)
		orientation = HORIZONTAL
		// 返回按钮点击
		btnReturn.setOnClickListener { backListener?.onBack() }
	}

	interface BackListener {
		fun onBack()
	}

}
