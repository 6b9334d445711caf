/*
 * Shows and edits one channel's receive and send frequencies, sub-tones and band width. The
 * channel comes either from the connected device (channelType 0) or from the phone's local channel
 * list. Edits live only in the text views until saveAndExit reads them back, compares them with
 * the channel data and then either writes to the device or saves locally. A device write keeps the
 * screen open; the command callback registered in initView later finishes it, and onDestroy
 * unregisters that callback. Dialogs use wheel views: six digit wheels for a frequency, and one
 * wheel over a string array for a tone or band.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import android.view.View
import com.livinglifetechway.k4kotlin.shortToast
import com.pelbevik.evrorel.bluetooth.InterPhoneManager
import com.pelbevik.evrorel.bluetooth.entity.EventDeviceBeanChannelDataChanged
import com.pelbevik.evrorel.bluetooth.interphone.ChannelData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.extensions.showConfirm
import com.pelbevik.evrorel.tools.ui.widget.wheelview.OnWheelChangedListener
import com.pelbevik.evrorel.tools.ui.widget.wheelview.WheelView
import com.pelbevik.evrorel.tools.ui.widget.wheelview.WheelViewAdapter
import com.pelbevik.evrorel.tools.utils.shortToast as contextShortToast
import kotlinx.android.synthetic.main.activity_inter_phone_channel_set.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * desc   : 讲机某个信道的详细配置
 */
@RequiresApi(Build.VERSION_CODES.M)
class InterPhoneChannelSetActivity : BtBaseActivity() {

    /**
     * The companion ties IntentOptions to this activity, so with(intentOptions) exposes the typed
     * extras below on the activity's intent.
     */
    companion object : me.eugeniomarletti.extras.ActivityCompanion<IntentOptions>(IntentOptions, InterPhoneChannelSetActivity::class)

    /**
     * One-based channel number, or 1 when the extra is absent.
     */
    private val channelId by lazy { with(Companion.intentOptions) { intent.channelId } ?: 1 }

    /**
     * 0 selects the device's channel and any other value the local list; an absent extra gives 1,
     * so the local list is the default.
     */
    private val channelType by lazy { with(Companion.intentOptions) { intent.channelType } ?: 1 }

    /**
     * Editing is allowed unless the intent says otherwise.
     */
    private val canEdit by lazy { with(Companion.intentOptions) { intent.canEdit } ?: true }

    /**
     * Resolved once. Later edits mutate this same object, and the event handler re-reads it.
     */
    private val channelData by lazy {
        if (channelType == 0) {
            InterPhoneManager.mDeviceBean.getChannelDataById(channelId)
        } else {
            // The local list is indexed from zero, so channel 1 is element 0.
            InterPhoneManager.localChannelList()[channelId - 1]
        }
    }

    /**
     * The US locale forces '.' as the separator, which the rate getters and showRateSetDialog rely
     * on. Example: 435.125 becomes "435.1250".
     */
    private val rateFormat = DecimalFormat("000.0000", DecimalFormatSymbols(Locale.US))


    /**
     * Reads the rate back from the label by keeping only digits and dots. "接收频率: \t\t435.1250 MHz"
     * gives "435.1250", which parses to 435.125.
     */
    private val receiveRate: Double
        get() {
            val rateStr = tvReceiveRate.text.toString().filter { it.isDigit() || it == '.' }
            return java.lang.Double.parseDouble(rateStr)
        }

    private val sendRate: Double
        get() {
            val rateStr = tvSendRate.text.toString().filter { it.isDigit() || it == '.' }
            return java.lang.Double.parseDouble(rateStr)
        }

    /**
     * Maps the tone label shown on screen back to its index, so the screen text is the only copy
     * of unsaved edits.
     */
    private val receiveSubSonicIndex: Int
        get() = ChannelData.getAnalogToneIndexByValue(activity, tvReceiveSubSonic.text.toString())

    private val sendSubSonicIndex: Int
        get() = ChannelData.getAnalogToneIndexByValue(activity, tvSendSubSonic.text.toString())

    private val toneBandIndex: Int
        get() = ChannelData.getToneBandByValue(tvToneBand.text.toString())

    override fun getLayoutId(): Int = R.layout.activity_inter_phone_channel_set
    /**
     * Overwrites every field from channelData, so any unsaved edit on screen is lost.
     */
    private fun refreshViews() {
        setReceiveRateText(channelData.rateReceive)
        setSendRateText(channelData.rateSend)
        tvReceiveSubSonic.text = channelData.getAnalogToneReceive2Str(mActivity)
        tvSendSubSonic.text = channelData.getAnalogToneSend2Str(mActivity)
        tvToneBand.text = channelData.getToneBand2Str(mActivity)
    }

    /**
     * Back asks for confirmation only when something has changed; see saveAndExit.
     */
    override fun onBackPressed() {
        saveAndExit(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        InterPhoneManager.removeCmdCallback(callback)
    }

    /**
     * Only a device channel follows device data updates, and the refresh replaces whatever is on
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDeviceBeanChannelDataChanged(event: EventDeviceBeanChannelDataChanged) {
        if (channelType == 0) {
            refreshViews()
        }
    }

    /**
     * Any status change from a command closes the screen. This is how a successful device write
     * ends.
     */
    private val callback by lazy {
        object : DefaultCmdCallback(this@InterPhoneChannelSetActivity) {
            override fun onStatusChanged(type: Int, msg: String?) {
                super.onStatusChanged(type, msg)
                finish()
            }
        }
    }

    private fun setSendRateText(r: Double) {
        tvSendRate.text = "发射频率: \t\t${rateFormat.format(r)} MHz"
    }

    private fun setReceiveRateText(r: Double) {
        tvReceiveRate.text = "接收频率: \t\t${rateFormat.format(r)} MHz"
    }

    /**
     * The callback is registered before anything else so that the result of a later write is
     * received.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        InterPhoneManager.addCmdCallback(callback)
        title = "${if (channelType == 0) "对讲机" else "手机存储"}信道${channelId}设置"
        refreshViews()
        if (canEdit) {
            buttonBar.addRightText("保存") {
                saveAndExit(false)
            }
            tvReceiveRate.setOnClickListener {
                showRateSetDialog(receiveRate, "接收频率") { wheelIndexArray ->
                    val rate = parseRateFromWheels(wheelIndexArray)
                    setReceiveRateText(rate)
                }
            }
            // Choosing a send rate also sets the receive label to the same value.
            tvSendRate.setOnClickListener {
                showRateSetDialog(sendRate, "发射频率") { wheelIndexArray ->
                    val rate = parseRateFromWheels(wheelIndexArray)
                    setSendRateText(rate)
                    setReceiveRateText(rate)
                }
            }
            clReceiveSubSonic.setOnClickListener {
                alertWheelView("接收亚音", R.array.Tone, receiveSubSonicIndex) {
                    tvReceiveSubSonic.text = ChannelData.getAnalogToneByIndex(mActivity, it)
                }
            }
            clSendSubSonic.setOnClickListener {
                alertWheelView("发射亚音", R.array.Tone, sendSubSonicIndex) {
                    tvSendSubSonic.text = ChannelData.getAnalogToneByIndex(mActivity, it)
                }
            }
            clToneBand.setOnClickListener {
                alertWheelView("宽窄带", R.array.ChannelAnalogToneBand, toneBandIndex) {
                    tvToneBand.text = ChannelData.getToneBandByIndex(mActivity, it)
                }
            }
            // The arrow drawable needs explicit bounds because setCompoundDrawables does not size
            // it. It is attached only when editing is allowed.
            val iconRight = ContextCompat.getDrawable(mActivity, R.mipmap.commom_arrow_right_grey)?.also {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
            tvSendSubSonic.setCompoundDrawables(null, null, iconRight, null)
            tvReceiveSubSonic.setCompoundDrawables(null, null, iconRight, null)
        }
    }

    /**
     * All values are read from the views before the UI-thread block, so the block works on one
     * snapshot.
     */
    private fun saveAndExit(showConfirm: Boolean) {

        val lRateReceive = receiveRate
        val lRateSend = sendRate
        val lReceiveSubSonicIndex = receiveSubSonicIndex
        val lSendSubSonicIndex = sendSubSonicIndex
        val lToneBandIndex = toneBandIndex

        val isDataChanged = isDataChanged(lReceiveSubSonicIndex, lSendSubSonicIndex, lRateReceive, lRateSend, lToneBandIndex)

        // Three outcomes: nothing changed, so the screen closes; the change is accepted (no
        // confirm asked, or the user picks save), so it is written; the user declines, so the
        // screen closes without saving.
        launchOnUiThread {
            if (!isDataChanged) {
                finish()
            } else if (!showConfirm || this@InterPhoneChannelSetActivity.showConfirm("配置有改动", "是否保存?", "保存", "不了")) {

                // The old values are kept so that a failed device write can put them back.
                val oldRateReceive = channelData.rateReceive
                val oldRateSend = channelData.rateSend
                val oldAnalogToneReceive = channelData.analogToneReceive
                val oldAnalogToneSend = channelData.analogToneSend
                val oldAnalogToneBand = channelData.analogToneBand
                channelData.run {
                    rateReceive = lRateReceive
                    rateSend = lRateSend
                    analogToneReceive = lReceiveSubSonicIndex
                    analogToneSend = lSendSubSonicIndex
                    analogToneBand = lToneBandIndex
                }
                // For a device channel the screen stays open. On success it shows loading, and the
                // command callback later finishes it. On failure the previous values are put back
                // and a toast is shown.
                if (channelType == 0) {
                    // For a device channel the screen stays open. On success it shows loading, and
                    // the command callback later finishes it. On failure the previous values are
                    // put back and a toast is shown.
                    InterPhoneManager.writeToDevice { success, error ->
                        if (success) {
                            forceShowLoading("写入配置到对讲机")
                        } else {
                            channelData.run {
                                rateReceive = oldRateReceive
                                rateSend = oldRateSend
                                analogToneReceive = oldAnalogToneReceive
                                analogToneSend = oldAnalogToneSend
                                analogToneBand = oldAnalogToneBand
                            }
                            contextShortToast(error)
                        }
                    }
                } else {
                    // A local channel was already mutated in place, so saving the list persists
                    // it, and the screen closes at once.
                    InterPhoneManager.saveLocalChannelData()
                    finish()
                }

            } else {
                finish()
            }
        }
    }


    /**
     * Thin wrapper; the comparison itself is done by ChannelData.dataChanged.
     */
    private fun isDataChanged(lReceiveSubSonicIndex: Int, lSendSubSonicIndex: Int, lRateReceive: Double, lRateSend: Double, lToneBandIndex: Int): Boolean {

        return channelData.dataChanged(lReceiveSubSonicIndex, lSendSubSonicIndex, lRateReceive, lRateSend, lToneBandIndex)
    }

    /**
     * rateArray holds one digit per slot. Slot 0 is unused, slot 1 is the hundreds digit, and
     * slots 2–7 are the digits driven by the six wheels. The same array is passed to next when OK
     * is pressed.
     */
    private fun showRateSetDialog(rate: Double, title: String, next: (wheelIndexArray: IntArray) -> Unit) {
        val rateSetView = View.inflate(mActivity, R.layout.view_rate_set_wheel, null)
        val wvDate2 = rateSetView.findViewById<WheelView>(R.id.wvDate2)
        val wvDate3 = rateSetView.findViewById<WheelView>(R.id.wvDate3)
        val wvDate4 = rateSetView.findViewById<WheelView>(R.id.wvDate4)
        val wvDate5 = rateSetView.findViewById<WheelView>(R.id.wvDate5)
        val wvDate6 = rateSetView.findViewById<WheelView>(R.id.wvDate6)
        val wvDate7 = rateSetView.findViewById<WheelView>(R.id.wvDate7)

        // Eight slots for seven digits. Example: 435.1250 gives digits 4,3,5,1,2,5,0 in slots 1 to
        // 7.
        val rateArray = IntArray(8)
        val rateStr = rateFormat.format(rate)
        val rateStrNoPoint = rateStr.filter { it.isDigit() }
        // Assumes exactly seven digits, which the "000.0000" pattern yields for rates below 1000.
        rateStrNoPoint.forEachIndexed { index, c ->
            rateArray[index + 1] = Integer.parseInt(c.toString())
        }

        val range0to8 = (0..8).toList()

        // The wheel for slot 2 (the tens digit) gets an explicit list from 0 to 8.
        setupWheelView(wvDate2, 2, rateArray, ArrayList(range0to8))
        setupWheelView(wvDate3, 3, rateArray)
        setupWheelView(wvDate4, 4, rateArray)
        setupWheelView(wvDate5, 5, rateArray)
        setupWheelView(wvDate6, 6, rateArray)
        setupWheelView(wvDate7, 7, rateArray)
        alertCommon(title, rateSetView) {
            next(rateArray)
        }
    }

    /**
     * The hundreds digit is always 4, and slots 2–7 supply the rest. Example: slots 2..7 =
     * 3,5,1,2,5,0 give "435.1250" and so 435.125.
     */
    private fun parseRateFromWheels(wheelIndexArray: IntArray): Double {
        val rateStrWith400 = "4${wheelIndexArray[2]}${wheelIndexArray[3]}.${wheelIndexArray[4]}${wheelIndexArray[5]}${wheelIndexArray[6]}${wheelIndexArray[7]}"
        var rate = java.lang.Double.parseDouble(rateStrWith400)
        // Results outside 400–480 are clamped with a toast. Example: tens 8 and units 5 give
        // 485.0000, which becomes 480.0.
        if (rate < 400) {
            shortToast("不能低于400.0000")
            rate = 400.0
        } else if (rate > 480) {
            shortToast("不能超过480.0000")
            rate = 480.0
        }
        return rate
    }

    /**
     * The selection lives in the local index, which the change listener updates. OK passes its
     * latest value to next, and cancel leaves the caller untouched.
     */
    private fun alertWheelView(title: String, arrayId: Int, selectIndex: Int, next: (index: Int) -> Unit) {
        var index = selectIndex
        val wvDate2 = WheelView(mActivity)
        val resources = wvDate2.resources
        val datas = resources.getStringArray(arrayId)
        wvDate2.adapter = StringArrayWheelAdapter(datas)

        // Arrays of four or fewer items do not wrap.
        wvDate2.isCyclic = datas.size > 4//滚轮居中时不能循环

        // Shows five rows when there are more than three items, otherwise three.
        wvDate2.visibleItems = if (datas.size > 3) 5 else 3//可见条目数量
        wvDate2.addChangingListener(WheelValueChangeListener(arrayId) {
            index = it
        })
        // Set after the listener is added, so the listener may fire and reassign the same index.
        wvDate2.currentItem = index
        alertCommon(title, wvDate2) {
            next(index)
        }
    }

    /**
     * Shared dialog frame. Only the positive button runs next; the negative button and cancelling
     * do nothing.
     */
    private fun alertCommon(title: String, contentView: View, next: (Unit) -> Unit) {
        alert {
            setTitle(title)
            setCustomView(contentView)
            positiveButton("确定") { next(Unit) }
            negativeButton(getString(com.pelbevik.globallib.R.string.cancel)) {}
            onCancelled { }
        }.show()
    }

    /**
     * Wheel adapter over a fixed string array, with a fixed maximum item length of 20.
     */
    class StringArrayWheelAdapter(private val datas: Array<String>) : WheelViewAdapter {
        override fun getItemsCount() = datas.size

        override fun getItem(index: Int): String = datas[index]

        override fun getMaximumLength() = 20
    }

    /**
     * Forwards only the new position to onChanged.
     */
    class WheelValueChangeListener(private val arrayId: Int, val onChanged: (index: Int) -> Unit) : OnWheelChangedListener {
        override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
            onChanged(newValue)
        }
    }

    /**
     * Typed intent extras. Each delegate returns null when its extra is missing and ignores a null
     * assignment, so the fallbacks in the activity apply only when the extra was never set.
     */
    object IntentOptions {

        /**
         * getIntExtra's default of 0 is never seen, because hasExtra is checked first.
         */
        var Intent.channelId: Int? by object : kotlin.properties.ReadWriteProperty<Intent, Int?> {
            private lateinit var name: String

            override fun getValue(thisRef: Intent, property: KProperty<*>): Int? =
                if (thisRef.hasExtra(name)) thisRef.getIntExtra(name, 0) else null

            override fun setValue(thisRef: Intent, property: KProperty<*>, value: Int?) {
                if (value != null) {
                    if (value != null) thisRef.putExtra(name, value) else thisRef.removeExtra(name)
                }
            }

            // the extra key is the owner's canonical class name joined with the property name
            operator fun provideDelegate(thisRef: Any?, property: KProperty<*>) = apply {
                // When the owner class can be found, the key becomes "<canonical class
                // name>::channelId"; otherwise it falls back to just the property name.
                val ownerName = ((property as? CallableReference)?.owner as? KClass<*>)?.java?.canonicalName
                name = if (ownerName != null) "$ownerName::${property.name}" else property.name
            }
        }

        /**
         * Same delegate shape as channelId, keyed by the channelType property name.
         */
        var Intent.channelType: Int? by object : kotlin.properties.ReadWriteProperty<Intent, Int?> {
            private lateinit var name: String

            override fun getValue(thisRef: Intent, property: KProperty<*>): Int? =
                if (thisRef.hasExtra(name)) thisRef.getIntExtra(name, 0) else null

            override fun setValue(thisRef: Intent, property: KProperty<*>, value: Int?) {
                if (value != null) {
                    if (value != null) thisRef.putExtra(name, value) else thisRef.removeExtra(name)
                }
            }

            operator fun provideDelegate(thisRef: Any?, property: KProperty<*>) = apply {
                val ownerName = ((property as? CallableReference)?.owner as? KClass<*>)?.java?.canonicalName
                name = if (ownerName != null) "$ownerName::${property.name}" else property.name
            }
        }

        /**
         * Boolean variant of the same delegate; a missing extra gives null rather than false.
         */
        var Intent.canEdit: Boolean? by object : kotlin.properties.ReadWriteProperty<Intent, Boolean?> {
            private lateinit var name: String

            override fun getValue(thisRef: Intent, property: KProperty<*>): Boolean? =
                if (thisRef.hasExtra(name)) thisRef.getBooleanExtra(name, false) else null

            override fun setValue(thisRef: Intent, property: KProperty<*>, value: Boolean?) {
                if (value != null) {
                    if (value != null) thisRef.putExtra(name, value) else thisRef.removeExtra(name)
                }
            }

            operator fun provideDelegate(thisRef: Any?, property: KProperty<*>) = apply {
                val ownerName = ((property as? CallableReference)?.owner as? KClass<*>)?.java?.canonicalName
                name = if (ownerName != null) "$ownerName::${property.name}" else property.name
            }
        }
    }
}
