/*
 * Void return, so implementers cannot report whether the press was consumed.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

/**
 * 地图页上的面板处理返回键。
 */
interface MapBackPressListener {
    fun onBackPressed()
}
