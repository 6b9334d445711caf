/*
 * Implementers receive the index of the tab whose fragment to show.
 */
package com.pelbevik.evrorel.tools.ui.widget.maintab

/**
 * 底部tab切换监听
 */
interface TabChangeListener {

    fun changeFragment(tabIndex: Int)
}
