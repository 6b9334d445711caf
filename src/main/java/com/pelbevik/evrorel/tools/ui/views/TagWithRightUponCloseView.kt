package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * 带右上角关闭图片的标签控件
 */
class TagWithRightUponCloseView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs)
