/*
 * Shows intercom channels as a three-column grid inside a ViewPager, choosing the layout from
 * InterPhoneManager.isBluetoothConnected once per initView: two tabbed pages (the device's channel
 * list and the phone-stored list) when connected, or a single untabbed phone-stored page
 * otherwise. initView registers a command callback that onDestroy removes. EventBus subscribers on
 * the main thread call recreate(), which runs initView again and so re-reads both the connection
 * state and the channel lists. Built pages are kept in pageViews, so that page selection and
 * onResume can refresh an adapter, and tapping a cell opens InterPhoneChannelSetActivity for that
 * channel.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelbevik.evrorel.bluetooth.InterPhoneManager
import com.pelbevik.evrorel.bluetooth.entity.EventDeviceBeanChannelDataChanged
import com.pelbevik.evrorel.bluetooth.entity.EmptyEvent
import com.pelbevik.evrorel.bluetooth.interphone.ChannelData
import com.pelbevik.evrorel.domain.events.EventInterPhoneConnectStateChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import me.eugeniomarletti.extras.ActivityCompanion
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat

@RequiresApi(Build.VERSION_CODES.M)
class InterPhoneChannelListActivity : BtBaseActivity() {


    /**
     * Lazy, so the same instance is handed to addCmdCallback in initView and to removeCmdCallback
     * in onDestroy, and the removal matches the registration.
     */
    private val callback: DefaultCmdCallback by lazy { DefaultCmdCallback(this) }

    /**
     * ListExtras declares no properties, so starting this activity through the companion passes no
     * extras.
     */
    companion object : ActivityCompanion<ListExtras>(ListExtras, InterPhoneChannelListActivity::class)

    object ListExtras

    /**
     * Pads to three integer digits and four decimals, e.g. 145.5 becomes "145.5000" and 7.25
     * becomes "007.2500".
     */
    private val rateFormat = DecimalFormat("000.0000")
    /**
     * Holds the built pages in adapter position order. It is never cleared, but recreate() builds
     * a new activity instance with a new, empty list.
     */
    private val pageViews = ArrayList<RecyclerView>()

    /**
     * Pairs with addCmdCallback in initView. Without it, each recreate() would leave the previous
     * instance's callback registered, because the new instance registers its own.
     */
    override fun onDestroy() {
        super.onDestroy()
        InterPhoneManager.removeCmdCallback(callback)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLocalChannelDataChanged(event: EmptyEvent) {
        // The event carries nothing that is read. Any local channel change rebuilds every page
        // from scratch.
        recreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDeviceBeanChannelDataChanged(event: EventDeviceBeanChannelDataChanged) {
        // Rebuilding is the only way the device page sees a new listChannel or activityChannelId,
        // because both are read only when a page is built.
        recreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterPhoneConnectStateChanged) {
        // 特定的连接状态变化时重新创建页面
        if (event.connectState == 4096
                || event.connectState == 1) {
            // Only these two connectState values rebuild the screen, which can switch it between
            // the one-page and two-page layouts. Every other value is ignored.
            recreate()
        }
    }

    override fun getLayoutId() = R.layout.activity_inter_phone_channel_list

    override fun initView(view: View, bundle: Bundle?) {
        InterPhoneManager.addCmdCallback(callback)

        // Checked only here. A later connection change reaches the UI only through the recreate()
        // in the event handler above.
        if (InterPhoneManager.isBluetoothConnected) {
            setTitle("信道列表")
            setupConnectedPages()
        } else {
            setTitle("手机存储信道列表")
            setupDisconnectedPages()
        }

        // Attached in both layouts, after the adapter is set by the setup call above.
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // getOrNull yields null when no page has been built for this position yet, and in that
            // case nothing is refreshed.
            override fun onPageSelected(position: Int) {
                // 切换页面时，刷新选中页的Adapter列表
                pageViews.getOrNull(position)?.adapter?.notifyDataSetChanged()
            }
        })
    }


    override fun onResume() {
        super.onResume()
        // 在Activity前后台切换时，刷新当前的Adapter列表
        val vp = findViewById<ViewPager>(R.id.vp)
        // focusedChild is the pager child that currently holds focus. If no page has focus, or
        // that child is not a RecyclerView, the safe cast gives null and no adapter is refreshed.
        val focusedChild = vp.focusedChild as? RecyclerView
        focusedChild?.adapter?.notifyDataSetChanged()
    }

    private fun setupDisconnectedPages() {
        // With a single page there is nothing to switch between, so the tab strip is hidden.
        findViewById<TabLayout>(R.id.tab).visibility = View.GONE
        findViewById<ViewPager>(R.id.vp).apply {
            adapter = object : PagerAdapter() {

                // instantiateItem returns the page view itself as its key, so comparing the view
                // with the key is enough.
                override fun isViewFromObject(view: View, any: Any) = view == any
                override fun getCount() = 1

                override fun instantiateItem(container: ViewGroup, pagePosition: Int): Any {

                    // 初始化页面列表
                    val recycleView = RecyclerView(this@InterPhoneChannelListActivity).apply {
                        // Three channel cells per row.
                        layoutManager = GridLayoutManager(this@InterPhoneChannelListActivity, 3)
                        setHasFixedSize(true)
                        // The phone-stored list is read once, when the page is built. The page
                        // only picks up a new list when the activity is recreated.
                        val channelData = InterPhoneManager.localChannelList()
                        adapter = object : BaseListAdapter<ChannelData>(this@InterPhoneChannelListActivity,
                                R.layout.item_inter_phone_channel,
                                channelData) {

                            override fun convert(holder: ViewHolder, data: ChannelData, position: Int) {
                                val tvChannelId = holder.getView<TextView>(R.id.tvChannelId)
                                val tvRx = holder.getView<TextView>(R.id.tvRx)
                                val tvTx = holder.getView<TextView>(R.id.tvTx)
                                val tvFreqRx = holder.getView<TextView>(R.id.tvFreqRx)
                                val tvFreqTx = holder.getView<TextView>(R.id.tvFreqTx)
                                val tvType = holder.getView<TextView>(R.id.tvType)
                                val ivChecked = holder.getView<View>(R.id.btnChecked)
                                val channelId = data.channelId

                                // A nonzero tone value marks the RX/TX label as selected, so the
                                // item layout's selector can style it.
                                tvRx.isSelected = data.analogToneReceive != 0
                                tvTx.isSelected = data.analogToneSend != 0
                                tvChannelId.text = channelId.toString()
                                tvFreqRx.text = rateFormat.format(data.rateReceive)
                                tvFreqTx.text = rateFormat.format(data.rateSend)
                                tvType.text = data.getToneBand2Str(this@InterPhoneChannelListActivity)

                                // Band 0 gets a transparent background with black text. Any other
                                // band gets a gray background with white text.
                                if (data.analogToneBand == 0) {
                                    tvType.setBackgroundColor(getColor(R.color.transparent))
                                    tvType.setTextColor(getColor(com.pelbevik.globallib.R.color.black))
                                } else {
                                    tvType.setBackgroundColor(getColor(com.pelbevik.globallib.R.color.gray89))
                                    tvType.setTextColor(getColor(R.color.white))
                                }

                                // channelId is captured for each bind, so a recycled cell always
                                // opens the channel it currently shows. The same handler serves
                                // both the whole cell and the check view.
                                val onItemClick = { _: View? ->
                                    InterPhoneChannelSetActivity.start(this@InterPhoneChannelListActivity) {
                                        it.channelId = channelId
                                    }
                                }

                                // 点击进入信道设置
                                holder.convertView.setOnClickListener(onItemClick)
                                ivChecked.setOnClickListener(onItemClick)
                            }
                        }
                    }
                    // The single page is at position 0, so appending keeps pageViews in position
                    // order.
                    pageViews.add(recycleView)
                    container.addView(recycleView)
                    return recycleView
                }
            }
        }
    }

    private fun setupConnectedPages() {
        // The "管理" text opens the manage screen for the list that is shown at the time of the
        // click.
        titleBar.addRightText("管理", View.OnClickListener {
            InterPhoneChannelListManageActivity.start(this@InterPhoneChannelListActivity) {
                // currentItem is read when the click happens, not when the click handler is set
                // up, so it gives 0 for the device page and 1 for the phone-stored page.
                it.channelType = findViewById<ViewPager>(R.id.vp).currentItem
            }
        })

        // Tab labels come from getPageTitle of the adapter assigned below.
        findViewById<TabLayout>(R.id.tab).setupWithViewPager(findViewById(R.id.vp))

        findViewById<ViewPager>(R.id.vp).apply {
            adapter = object : PagerAdapter() {
                override fun isViewFromObject(view: View, any: Any) = view == any
                // Page 0 is the device's channel list and page 1 is the phone-stored list.
                override fun getCount() = 2
                override fun getPageTitle(position: Int) = if (position == 0) "当前对讲机信道" else "手机存储信道"
                override fun instantiateItem(container: ViewGroup, pagePosition: Int): Any {

                    // 初始化页面列表
                    val recycleView = RecyclerView(this@InterPhoneChannelListActivity).apply {
                        layoutManager = GridLayoutManager(this@InterPhoneChannelListActivity, 3)
                        setHasFixedSize(true)

                        // The value -1 leaves the phone-stored page with no highlighted cell,
                        // unless some channel's id is itself -1.
                        var activityChannelId = -1
                        val channelData = if (pagePosition == 0) {
                            // Only the device page reads the active channel id, and it does so
                            // once, when the page is built.
                            activityChannelId = InterPhoneManager.mDeviceBean.protertyData.activityChannelId
                            InterPhoneManager.mDeviceBean.listChannel
                        } else {
                            InterPhoneManager.localChannelList()
                        }
                        adapter = object : BaseListAdapter<ChannelData>(this@InterPhoneChannelListActivity,
                                R.layout.item_inter_phone_channel,
                                channelData) {

                            override fun convert(holder: ViewHolder, data: ChannelData, position: Int) {
                                val ivBg = holder.getView<ImageView>(R.id.ivRightTopBg)
                                val tvChannelId = holder.getView<TextView>(R.id.tvChannelId)
                                val tvRx = holder.getView<TextView>(R.id.tvRx)
                                val tvTx = holder.getView<TextView>(R.id.tvTx)
                                val tvFreqRx = holder.getView<TextView>(R.id.tvFreqRx)
                                val tvFreqTx = holder.getView<TextView>(R.id.tvFreqTx)
                                val tvType = holder.getView<TextView>(R.id.tvType)
                                val ivChecked = holder.getView<View>(R.id.btnChecked)
                                val channelId = data.channelId
                                // For example, with activityChannelId 3, the cell for channel 3 is
                                // marked selected and shows the check view, and every other cell
                                // hides it.
                                val isCurrentChannel = activityChannelId == channelId
                                holder.convertView.isSelected = isCurrentChannel
                                ivBg.isSelected = isCurrentChannel

                                tvRx.isSelected = data.analogToneReceive != 0
                                tvTx.isSelected = data.analogToneSend != 0
                                // Both branches set the visibility, so a recycled cell never keeps
                                // the check view from a channel it showed earlier.
                                if (isCurrentChannel) {
                                    ivChecked.visibility = View.VISIBLE
                                } else {
                                    ivChecked.visibility = View.GONE
                                }
                                tvChannelId.text = channelId.toString()
                                tvFreqRx.text = rateFormat.format(data.rateReceive)
                                tvFreqTx.text = rateFormat.format(data.rateSend)
                                tvType.text = data.getToneBand2Str(this@InterPhoneChannelListActivity)

                                if (data.analogToneBand == 0) {
                                    tvType.setBackgroundColor(getColor(R.color.transparent))
                                    tvType.setTextColor(getColor(com.pelbevik.globallib.R.color.black))
                                } else {
                                    tvType.setBackgroundColor(getColor(com.pelbevik.globallib.R.color.gray89))
                                    tvType.setTextColor(getColor(R.color.white))
                                }

                                val onItemClick = { _: View? ->
                                    InterPhoneChannelSetActivity.start(this@InterPhoneChannelListActivity) {
                                        it.channelId = channelId
                                        // The page index tells the settings screen which list the
                                        // channel came from: 0 for the device list, 1 for the
                                        // phone-stored list.
                                        it.channelType = pagePosition
                                    }
                                }

                                // 点击进入信道设置
                                holder.convertView.setOnClickListener(onItemClick)
                                ivChecked.setOnClickListener(onItemClick)
                            }
                        }
                    }
                    // onPageSelected looks pages up by position in pageViews, so each page is
                    // inserted at its own position whatever order the pager builds them in.
                    pageViews.add(minOf(pagePosition, pageViews.size), recycleView)
                    // The pager displays whatever view is added to the container here, and the
                    // returned view is the key that isViewFromObject compares against.
                    container.addView(recycleView)
                    return recycleView
                }
            }
        }
    }

}
