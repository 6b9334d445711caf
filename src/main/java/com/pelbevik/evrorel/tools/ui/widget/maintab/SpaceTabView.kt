/*
 * Wraps a SpaceNavigationView bottom bar and converts between two numberings. Tab indices 0 to 4
 * are used by TabController and the listener, and tab 2 is the large center button. Item indices 0
 * to 3 number the four side items. Every selection, whether tapped or set in code, goes through
 * selectTab. There TabController.interceptClickEvent may veto it; otherwise the TabChangeListener
 * changes fragment and the selected item is remembered.
 */
package com.pelbevik.evrorel.tools.ui.widget.maintab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.pelbevik.evrorel.domain.events.EventHomePageDataRefresh
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.luseen.spacenavigation.SpaceOnClickListener
import com.luseen.spacenavigation.SpaceItem
import com.luseen.spacenavigation.SpaceNavigationView

/**
 * 空格主界面底部tab控件
 *
 */
class SpaceTabView: FrameLayout, TabController {
    constructor(context: Context):super(context){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        initView(context)
    }


    /**
     * Created in initView by every constructor, so the non-null assertions below depend on that
     * call.
     */
    private var navigationView: SpaceNavigationView?=null
    private var tabListener: TabChangeListener?=null
    //当前被选中的数组下标
    private var currentTabIndex = 0

    private fun initView(context: Context){
        navigationView = SpaceNavigationView(context)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        navigationView!!.layoutParams = layoutParams
        addView(navigationView)

        addTabItems()
    }

    /**
     * 添加底部图标
     */
    private fun addTabItems(){
        // Items are added in item-index order, so their positions must agree with
        // tabIndexToItemIndex.
        navigationView!!.addSpaceItem(SpaceItem(TabController.getTabName(0), R.mipmap.ic_tab_main_sel, R.mipmap.ic_tab_main_nor))
        navigationView!!.addSpaceItem(SpaceItem(TabController.getTabName(1), R.mipmap.ic_tab_route_sel, R.mipmap.ic_tab_route_nor))
        // Tab 2 belongs to the center button, so tab 3 becomes item 2 and tab 4 becomes item 3.
        navigationView!!.addSpaceItem(SpaceItem(TabController.getTabName(3), R.mipmap.ic_tab_shop_sel, R.mipmap.ic_tab_shop_nor))
        navigationView!!.addSpaceItem(SpaceItem(TabController.getTabName(4), R.mipmap.ic_tab_me_sel, R.mipmap.ic_tab_me_nor))
        navigationView!!.centerButtonBackground = R.mipmap.bg_tab_go//设置中间大按钮的图
        navigationView!!.centerButtonIcon = R.mipmap.ic_logo_white_45dp
        navigationView!!.setCenterButtonText(TabController.getTabName(2))
        navigationView!!.spaceBackgroundColor = context.resources.getColor(android.R.color.white)
        navigationView!!.activeSpaceItemColor = 0xff333333.toInt()
        navigationView!!.inActiveSpaceItemColor = 0xff666666.toInt()
        navigationView!!.setSpaceOnClickListener(object : SpaceOnClickListener {
            override fun onCenterButtonClick() {
                selectTab(2,true)
            }

            override fun onItemClick(itemIndex: Int, itemName: String?) {
                val index = itemIndexToTabIndex(itemIndex)
                selectTab(index,true)
            }

            // Reselecting a selected item changes no fragment; only for tab 0 does it post a data
            // refresh event.
            override fun onItemReselected(itemIndex: Int, itemName: String?) {
                val index = itemIndexToTabIndex(itemIndex)
                postHomeRefreshForTab(index)
            }

            /**
             * 双击当前选项卡
             */
            private fun postHomeRefreshForTab(tabIndex: Int){
                if (tabIndex == 0)
                    EventUtil.post(EventHomePageDataRefresh())
            }
        })
    }

    private fun selectTab(tabIndex: Int,fromUserClick: Boolean){
        // fromUserClick lets the interceptor tell taps apart from changeCurrentItem calls.
        if (TabController.interceptClickEvent(tabIndex,fromUserClick)){//事件已拦截
            //位置复原
            val itemIndex = tabIndexToItemIndex(tabIndex)
            // A vetoed switch moves the bar back to the stored item; this is skipped for the
            // center tab, which has no item (-1).
            if (itemIndex != -1)
                navigationView!!.changeCurrentItem(currentTabIndex,false)
            return
        }
        // The listener gets the tab index, but the field stores the item index: tab 3 stores 2,
        // and tab 2 stores -1.
        tabListener?.changeFragment(tabIndex)
        //存储底部选中位置
        currentTabIndex = tabIndexToItemIndex(tabIndex)
    }

    /**
     * For example, item 2 gives tab 3, and any index outside 0 to 3 falls back to tab 0.
     */
    private fun itemIndexToTabIndex(itemIndex: Int): Int{
        return when(itemIndex){
            0->0
            1->1
            2->3
            3->4
            else->0
        }
    }

    /**
     * Inverse of itemIndexToTabIndex; tab 2 and unknown tabs give -1, which callers treat as
     * having no item.
     */
    private fun tabIndexToItemIndex(tabIndex: Int): Int{
        return when(tabIndex){
            0->0
            1->1
            3->2
            4->3
            else->-1
        }
    }

    /**
     * Tab 2 and unknown tabs are ignored. Otherwise the highlight moves first, then selectTab runs
     * with fromUserClick false.
     */
    override fun changeCurrentItem(curIndex: Int) {
        val itemIndex = tabIndexToItemIndex(curIndex)
        if (itemIndex < 0)
            return
        navigationView!!.changeCurrentItem(itemIndex,false)
        selectTab(curIndex,false)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        navigationView?.isEnabled = enabled
    }

    fun getSpaceNavigationView(): SpaceNavigationView?{
        return navigationView
    }

    fun getView(): View?{
        return this
    }

    override fun hideBadge(tabIndex: Int) {
        val itemIndex = tabIndexToItemIndex(tabIndex)
        if (itemIndex < 0)
            return
        navigationView!!.hideBadgeAtIndex(itemIndex)
    }

    override fun refresh() {
        navigationView?.invalidate()
    }

    override fun setTabListener(tabListener: TabChangeListener?) {
        this.tabListener = tabListener
    }

    /**
     * Badges exist only on side items, so a badge request for tab 2 is dropped.
     */
    override fun showBadge(tabIndex: Int, count: Int, color: Int) {
        val itemIndex = tabIndexToItemIndex(tabIndex)
        if (itemIndex < 0)
            return
        navigationView!!.showBadgeAtIndex(itemIndex, count, color)
    }
}
