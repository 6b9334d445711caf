/*
 * Shows a three-column grid of intercom channels and lets the user pick a subset to copy, either
 * from the device into phone storage or from phone storage onto the device, depending on the
 * channelType extra. The selectedChannels set is shared by the title-bar toggle, each row's
 * checkbox and the sync button. Every change to the set redraws the grid, and the sync button is
 * disabled whenever a change leaves the set empty. A command callback is registered in onCreate
 * and removed in onDestroy. The list is redrawn on resume and, in device mode only, when channel
 * data changes.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelbevik.evrorel.bluetooth.InterPhoneManager
import com.pelbevik.evrorel.bluetooth.entity.EventDeviceBeanChannelDataChanged
import com.pelbevik.evrorel.bluetooth.interphone.ChannelData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_inter_phone_channel_list_manage.*
import me.eugeniomarletti.extras.ActivityCompanion
import me.eugeniomarletti.extras.intent.IntentExtra
import me.eugeniomarletti.extras.intent.base.Int
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen
import java.text.DecimalFormat

/**
 * The API level M requirement matches the Context.getColor(int) calls made while binding rows.
 */
@RequiresApi(Build.VERSION_CODES.M)
class InterPhoneChannelListManageActivity : BaseActivity() {

    companion object : ActivityCompanion<IntentOptions>(IntentOptions, InterPhoneChannelListManageActivity::class)

    object IntentOptions {
        //0：对机同步到手机,1:手机同步到对机
        var Intent.channelType by IntentExtra.Int()
    }

    /**
     * Lazy creation means onCreate and onDestroy both see the same callback instance, so the
     * removal matches the registration.
     */
    private val callback by lazy {
        DefaultCmdCallback(this)
    }

    private val channelType: Int by lazy {
        // A missing extra falls back to 1, so the screen defaults to copying phone storage onto
        // the device.
        intent.options { it.channelType } ?: 1
    }

    /**
     * Pads to three integer digits and four decimals, so 438.5 prints as 438.5000 and 5.25 as
     * 005.2500.
     */
    private val rateFormat = DecimalFormat("000.0000")
    /**
     * Channels 1 through 16 start out selected, which matches the toggle button's initial label
     * that clears the selection.
     */
    private val selectedChannels = HashSet<Int>().apply {
        addAll((1..16))
    }

    private lateinit var leftTextButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InterPhoneManager.addCmdCallback(callback)
        setContentView(R.layout.activity_inter_phone_channel_list_manage)
        val tvTitle = DefaultTextView(this).apply {
            textColorResource = R.color.titlebar_middle_title_color
            gravity = Gravity.CENTER
            textSizeDimen = com.pelbevik.globallib.R.dimen.com_textsize_medium
        }
        if (channelType == 0) {
            tvSynchTo.text = "同步到手机"
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is given
            // its intrinsic size first.
            tvSynchTo.setCompoundDrawables(null, ContextCompat.getDrawable(mActivity, R.drawable.selector_interphone_to_phone)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }, null, null)
            tvTitle.text = "对讲机信道管理"
        } else {
            tvSynchTo.text = "同步到对讲"
            tvSynchTo.setCompoundDrawables(null, ContextCompat.getDrawable(mActivity, R.drawable.selector_phone_to_interphone)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }, null, null)
            tvTitle.text = "手机存储信道管理"
        }
        titleBar.setMidContainView(tvTitle)
        titleBar.addRightText(this.getString(com.pelbevik.globallib.R.string.cancel), ContextCompat.getColor(this, R.color.gray_444444), View.OnClickListener {
            finish()
        })
        leftTextButton = titleBar.addLeftText("清空", View.OnClickListener {
            // The button's current label decides the action: one label reselects all 16 channels,
            // the other empties the set. Each branch then swaps the label and the sync button's
            // enabled state to match.
            if ("全选" == leftTextButton.text) {
                selectedChannels.addAll((1..16))
                tvSynchTo.isEnabled = true
                leftTextButton.text = "清空"
            } else {
                selectedChannels.clear()
                tvSynchTo.isEnabled = false
                leftTextButton.text = "全选"
            }
            rvChannels.adapter?.notifyDataSetChanged()
        })
        tvSynchTo.setOnClickListener(View.OnClickListener {
            if (channelType == 0) {
                // Copying from the device to local storage is called without any result callback.
                InterPhoneManager.copyCurToLocal(selectedChannels)
            } else {
                InterPhoneManager.copyLocalToDevice(selectedChannels) { isSuccess, errStr ->
                    if (isSuccess) {
                        // Shows a loading indicator when the write starts successfully; on failure
                        // the error text is shown as a toast instead.
                        forceShowLoading("写入配置到对讲机")
                    } else {
                        shortToast(errStr)
                    }
                }
            }
        })
        rvChannels.layoutManager = GridLayoutManager(mActivity, 3)
        rvChannels.setHasFixedSize(true)
        // Device mode binds the current device bean's channel list, and the other mode binds the
        // locally stored list.
        val list = if (channelType == 0) {
            InterPhoneManager.mDeviceBean.listChannel
        } else {
            InterPhoneManager.localChannelList()
        }
        rvChannels.adapter = object : BaseListAdapter<ChannelData>(mActivity, R.layout.item_inter_phone_channel_manage, list) {
            override fun convert(holder: ViewHolder, data: ChannelData, position: Int) {
                val tvChannelId = holder.getView<TextView>(R.id.tvChannelId)
                val tvSubsonicReceive = holder.getView<TextView>(R.id.tvSubsonicReceive)
                val tvSubsonicSend = holder.getView<TextView>(R.id.tvSubsonicSend)
                val tvFreqReceive = holder.getView<TextView>(R.id.tvFreqReceive)
                val tvFreqSend = holder.getView<TextView>(R.id.tvFreqSend)
                val tvToneBand = holder.getView<TextView>(R.id.tvToneBand)
                val cbSelected = holder.getView<ImageView>(R.id.cbSelected)
                val channelId = data.channelId
                // Row highlight and checkbox both mirror membership in selectedChannels, so they
                // stay consistent after any redraw.
                val selected = selectedChannels.contains(channelId)
                holder.convertView.isSelected = selected
                // A subsonic indicator is marked selected whenever its tone value is nonzero.
                tvSubsonicReceive.isSelected = data.analogToneReceive != 0
                tvSubsonicSend.isSelected = data.analogToneSend != 0
                cbSelected.isSelected = selected
                tvChannelId.text = channelId.toString()
                tvFreqReceive.text = rateFormat.format(data.rateReceive)
                tvFreqSend.text = rateFormat.format(data.rateSend)
                val clickSelect = View.OnClickListener {
                    if (selectedChannels.contains(channelId)) {
                        selectedChannels.remove(channelId)
                    } else {
                        selectedChannels.add(channelId)
                    }
                    tvSynchTo.isEnabled = selectedChannels.isNotEmpty()
                    // The row position is the channel id minus one, so channel 3 refreshes
                    // position 2; this relies on the list being ordered by id starting at 1.
                    notifyItemChanged(channelId - 1)
                }
                tvToneBand.text = data.getToneBand2Str(this@InterPhoneChannelListManageActivity)
                // A tone band of 0 is drawn on a transparent background in black; any other value
                // is drawn in white on gray.
                if (data.analogToneBand == 0) {
                    tvToneBand.backgroundColor = getColor(R.color.transparent)
                    tvToneBand.textColor = getColor(com.pelbevik.globallib.R.color.black)
                } else {
                    tvToneBand.backgroundColor = getColor(com.pelbevik.globallib.R.color.gray89)
                    tvToneBand.textColor = getColor(R.color.white)
                }
                // Tapping the row opens the channel detail screen read-only with the same channel
                // type; only the checkbox changes the selection.
                holder.convertView.setOnClickListener(View.OnClickListener {
                    InterPhoneChannelSetActivity.start(mActivity) {
                        it.channelId = channelId
                        it.channelType = this@InterPhoneChannelListManageActivity.channelType
                        it.canEdit = false
                    }
                })
                cbSelected.setOnClickListener(clickSelect)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        InterPhoneManager.removeCmdCallback(callback)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDeviceBeanChannelDataChanged(event: EventDeviceBeanChannelDataChanged) {
        // Only device mode refreshes here, because only its list comes from the device bean.
        if (channelType == 0) {
            rvChannels.adapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // The grid is redrawn on every resume so it reflects the bound list after returning from
        // the detail screen.
        rvChannels?.adapter?.notifyDataSetChanged()
    }
}
