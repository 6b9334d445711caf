package com.pelbevik.evrorel.tools.ui.widget.maintab

import app.util.StringFormatUtil
import com.pelbevik.evrorel.tools.R

/**
 * 主界面底部tab控件
 * Tab indexes: 0 发现, 1 外出, 2 中间按钮(地图/记录), 3 装备, 4 我的 (as TabView.TAB_*).
 */
interface TabController {

    fun changeCurrentItem(curIndex: Int)

    fun hideBadge(tabIndex: Int)

    fun showBadge(tabIndex: Int, count: Int, color: Int)

    fun refresh()

    fun setTabListener(tabListener: TabChangeListener?)

    companion object {

        /**
         * Tab title, in the order TabView uses.
         */
        @JvmStatic
        fun getTabName(tabIndex: Int): String {
            return when (tabIndex) {
                0 -> StringFormatUtil.getString(R.string.discovery)
                1 -> StringFormatUtil.getString(R.string.outing)
                2 -> StringFormatUtil.getString(R.string.map_name)
                3 -> StringFormatUtil.getString(R.string.equipment)
                4 -> StringFormatUtil.getString(R.string.me)
                else -> ""
            }
        }

        /**
         * Whether a tab switch is taken over before the tab changes. Nothing is taken over: every
         * tab switches its fragment.
         */
        @JvmStatic
        fun interceptClickEvent(tabIndex: Int, fromUserClick: Boolean): Boolean {
            return false
        }
    }
}
