/*
 * Shows a test screen for a shape-drawn button: each tap fills the button with the next color from
 * a fixed list of eight and reapplies its shape, starting over after the last color.
 */
package com.pelbevik.evrorel.unittest

import android.os.Bundle
import android.view.View

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import kotlinx.android.synthetic.main.activity_shape_test.*

class ShapelessTestActivty : TemplateActivity(), View.OnClickListener {
    var index = 0 // 当前颜色索引
    // Built on first access, the first tap, so resources is read only after the activity exists.
    val colors by lazy {
        val list = ArrayList<Int>()
        list.add(resources.getColor(R.color.base_green))
        list.add(resources.getColor(com.pelbevik.globallib.R.color.gray))
        list.add(resources.getColor(R.color.base_green_gray_a4_2))
        list.add(resources.getColor(com.pelbevik.globallib.R.color.black_4a))
        list.add(resources.getColor(R.color.base_green_gray_a4))
        list.add(resources.getColor(R.color.white))
        list.add(resources.getColor(R.color.red))
        list.add(resources.getColor(com.pelbevik.globallib.R.color.gold_F49526))
        list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shape_test)
        titleBar.addBackButton(this as android.app.Activity)
        setTitle("按钮效果展示")

        // 改变颜色
        btnChangeColor.setOnClickListener {
            // 点击改变颜色
            btnChangeColor.setMFillColor(colors[index++ % (colors.size)])
            // The line above reads index and then increments it, and the modulo wraps the choice:
            // the ninth tap uses 8 % 8 = 0, the first color again.
            btnChangeColor.applyShape()
        }
    }

    override fun onClick(v: View?) {

    }
}
