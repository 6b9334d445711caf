/*
 * Shows emoticon packs as a row of tabs above a swipeable pager, one page per pack, and keeps the
 * tabs, packInfos and the pager's pages at matching indexes. Four built-in packs with negative ids
 * get drawable-icon tabs at construction. Once custom packs are enabled, packs from
 * EmoticonManager are inserted before the last two entries, and their tabs go at the same index.
 * Selecting a tab moves the pager, and swiping the pager moves the tab. Clicks on any page are
 * forwarded to the listener set from outside, and pack-change events are only received while the
 * view is attached to a window.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.PagerAdapter
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.pelbevik.evrorel.domain.CustomEmoticonPackInfo
import com.pelbevik.evrorel.domain.events.EventCustomEmoticonPackInfosChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.EmoticonManager
import com.pelbevik.evrorel.tools.business.models.Emoticon
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.EventUtil

import kotlinx.android.synthetic.main.view_emoticon_detail.view.*

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.dimen
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.setBackgroundColorResource

import kotlin.math.max

/**
 * 聊天表情View
 */
class EmoticonView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs){
    /**item点击监听器*/
    private var itemListener: EmoticonItemView.OnEmoticonClickListener? = null
    /**是否启用自定义表情包*/
    private var customEmoticonEnable = false
    /**分页适配器*/
    private val pageAdapter by lazy {
        // Lazy, but the adapter reads packInfos each time it counts or builds pages, so later
        // insertions are picked up after notifyDataSetChanged.
        EmoticonPageAdapter(context)
    }
    /**已经添加的表情包类型id列表*/
    private val addedPackIds = hashSetOf(-2L, -4L, -5L, -6L)
    /**表情包信息列表*/
    private val packInfos = arrayListOf(
            CustomEmoticonPackInfo(-2, "emoji表情"),
            CustomEmoticonPackInfo(-4, "吉祥物表情"),
            CustomEmoticonPackInfo(-5, "户外活动表情"),
            CustomEmoticonPackInfo(-6, "户外装备表情")
    )
    init {
        View.inflate(context, R.layout.view_emoticon_detail, this)
        //初始化4个tab：emoji表情、吉祥物表情、户外活动表情、户外装备表情
        for (info in packInfos) {
            // With isCustom false every tab is appended, so tab index i matches packInfos[i].
            addPackTab(info, false)
        }
        // Swiping updates the selected tab, and the listener below moves the pager when a tab is
        // picked, so the two stay in step in both directions.
        vpEmoticons.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tlEmoticons))
        tlEmoticons.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The unselected tab goes back to white, so only the current tab shows the
                // highlight colour.
                tab.customView?.setBackgroundColorResource(R.color.white)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.setBackgroundColorResource(R.color.bg_activity)
                vpEmoticons.currentItem = tab.position
            }
        })
        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby packs does not rebuild their pages.
        vpEmoticons.offscreenPageLimit = 5
        vpEmoticons.adapter = pageAdapter
        // Opens on index 1, which is pack -4 at construction time.
        vpEmoticons.currentItem = 1
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //附加到窗口时注册事件
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //从窗口移除时取消事件注册
        EventUtil.unregister(this)
    }

    /**
     * 自定义表情包信息变化事件
     */
    @Subscribe
    fun onEventCustomEmoticonPackInfosChanged(event: EventCustomEmoticonPackInfosChanged) {
        // Posting moves the refresh onto the view's UI thread, because it changes tabs and the
        // pager.
        post {
            //刷新自定义表情
            if (customEmoticonEnable) {
                addCustomPacks()
            }
        }
    }

    /**
     * 设置自定义表情包是否可用
     * @param enable true可用
     */
    fun setCustomEmoticonEnable(enable : Boolean = true){
        this.customEmoticonEnable = enable
        if (customEmoticonEnable) {
            // Enabling adds the packs at once, while disabling only stops future event refreshes
            // and leaves tabs that are already added.
            addCustomPacks()
        }
    }

    /**
     * 设置item点击监听器
     */
    fun setItemListener(itemListener: EmoticonItemView.OnEmoticonClickListener) {
        this.itemListener = itemListener
    }

    /**
     * 添加自定义表情包
     */
    private fun addCustomPacks(){
        //添加尚未添加的自定义表情包
        EmoticonManager.getCustomPacks()?.forEach {
            // addedPackIds stops repeated events or calls from inserting the same pack twice.
            if (!addedPackIds.contains(it.packId)) {
                // Inserts before the last two packs. With 4 entries the pack lands at index 2;
                // packInfos must grow first, because addPackTab computes the tab index from the
                // new size.
                packInfos.add(packInfos.size - 2, it)
                addPackTab(it, true)
                addedPackIds += it.packId
            }
        }
        // getItemPosition returns POSITION_NONE, so every page is rebuilt for the shifted indexes.
        pageAdapter.notifyDataSetChanged()
        // Insertions can shift indexes, so the pager is snapped back to whichever tab is now
        // selected.
        vpEmoticons.setCurrentItem(tlEmoticons.selectedTabPosition, false)
    }

    /**
     * 添加表情包tab
     * @param info 表情包信息
     * @param isCustom true是自定义表情包
     */
    private fun addPackTab(info : CustomEmoticonPackInfo, isCustom : Boolean){
        val tab = tlEmoticons.newTab()
        // Only ids -4, -5 and -6 have their own icon, and every other id (including -2) uses the
        // smiley drawable.
        val resId = when(info.packId.toInt()){
            -6->{
                R.drawable.emoji_08
            }
            -5->{
                R.drawable.omoji_04
            }
            -4->{
                R.drawable.tmoji_02
            }
            else->{
                R.drawable.smiley_0_
            }
        }
        // Negative ids get a fixed drawable icon and are appended. Other ids load their
        // typicalPicId picture through AutoLoadImageView.
        if (info.packId.toInt() < 0) {
            tab.customView = linearLayout {
                layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
                gravity = Gravity.CENTER
                imageView {
                    isFocusable = true
                    layoutParams = ViewGroup.LayoutParams(dimen(R.dimen.dp_24), dimen(R.dimen.dp_24))
                    imageResource = resId
                }
            }
            tlEmoticons.addTab(tab)
        } else {
            tab.customView = AutoLoadImageView(context).apply {
                isFocusable = true
                setBackgroundColorResource(R.color.white)
                layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
                setPadding(dimen(R.dimen.dp_5), dimen(R.dimen.dp_5), dimen(R.dimen.dp_5), dimen(R.dimen.dp_5))
                setDefaultResId(R.drawable.smiley_0_)
                this.loadFileImage(info.typicalPicId)
            }
            if (isCustom) {
                // Mirrors the insert in addCustomPacks: after growing from 4 to 5 entries, 5 - 3 =
                // 2 is the same index the pack was given in packInfos.
                tlEmoticons.addTab(tab, max(0, packInfos.size - 3))
            } else {
                tlEmoticons.addTab(tab)
            }
        }
    }

    /**
     * 分页适配器
     * @param context 上下文
     */
    private inner class EmoticonPageAdapter(private val context: Context) : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as? View)
        }

        override fun getItemPosition(obj: Any): Int {
            // Treats every existing page as gone, so after a data change every page is rebuilt at
            // its new index.
            return POSITION_NONE
        }

        override fun getCount(): Int {
            return packInfos.size
        }

        /**
         * Each page is built fresh and its content is chosen from the pack id at this position.
         * Its clicks are relayed to the outer itemListener, which is read at click time, so a
         * listener set later still applies.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return EmoticonItemView(context).apply {
                container.addView(this)
                setItemListener(object : EmoticonItemView.OnEmoticonClickListener{
                    override fun onEmoticonClick(emoticon: Emoticon) {
                        this@EmoticonView.itemListener?.onEmoticonClick(emoticon)
                    }
                })
                setEmoticonType(packInfos[position].packId.toInt())
            }
        }
    }

}
