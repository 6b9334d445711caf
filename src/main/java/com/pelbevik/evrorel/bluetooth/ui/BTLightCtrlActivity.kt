/*
 * Drives a Bluetooth light's remote-control screen and keeps a scrolling log of messages from the
 * tracker. On creation it shows a loading indicator and asks BTGpsTrackerManager for the current
 * light mode. The event-bus handler for EventGetLightStatus then hides the indicator and copies
 * the device state into the switch and radio groups. User actions on those controls go back out
 * through changeLight, or through setLightFile followed by sendLightPage. The controls and the
 * handlers share the manager's workState object and the updatingFromDevice flag.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.bluetooth.entity.ChunkInfo
import com.pelbevik.evrorel.bluetooth.entity.EventGetLightStatus
import com.pelbevik.evrorel.bluetooth.entity.EventTrackerLog
import com.pelbevik.evrorel.bluetooth.entity.StatusItem
import com.pelbevik.evrorel.bluetooth.entity.StatusList
import com.pelbevik.evrorel.bluetooth.entity.WorkStatus
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import kotlinx.android.synthetic.main.activity_btlight_ctrl.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.append

class BTLightCtrlActivity : TemplateActivity() {

    /**
     * Reads the manager's workState once, when the activity is built. The listeners read and set
     * its light field, and onEvent takes the mode text from it.
     */
    private val lightController = BTGpsTrackerManager.workState

    /**
     * Set and cleared only inside onEvent(EventGetLightStatus), on the main thread. The switch,
     * far and flood listeners return early while it is true.
     */
    private var updatingFromDevice = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_btlight_ctrl)
        titleBar.setTitle("灯具遥控")
        titleBar.addBackButton(this)
        // Lets the log TextView scroll its own text as onEvent(EventTrackerLog) keeps appending
        // lines.
        tvLightStateCmd.movementMethod = ScrollingMovementMethod.getInstance()
        initListeners()
        // The empty-message indicator stays up until onEvent(EventGetLightStatus) calls
        // dismissLoading.
        showLoading("")
        BTGpsTrackerManager.requestLightMode()
    }

    /**
     * 界面信息刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventGetLightStatus) {
        dismissLoading()
        // Setting isChecked from code fires the switch's change listener when the value changes,
        // and so does check() on the radio groups below. The listeners send nothing while
        // updatingFromDevice is set.
        updatingFromDevice = true
        tbLightSwitcher.isChecked = event.isOpened
        if (event.isOpened){
            // Only one of the two groups is checked; the other keeps whatever it had. A mode
            // matching no WorkStatus branch changes neither group, but the state text is still
            // set. For example, a mode equal to REMOTE_HIGH checks rbFarHighMode.
            when(event.mode.toInt()){
                WorkStatus.REMOTE_MEDIUM->{
                    rgFarLightMode.check(R.id.rbFarMiddleMode)
                }
                WorkStatus.REMOTE_HIGH->{
                    rgFarLightMode.check(R.id.rbFarHighMode)
                }
                WorkStatus.REMOTE_FLASH->{
                    rgFarLightMode.check(R.id.rbFarStrobeMode)
                }
                WorkStatus.REMOTE_SOS->{
                    rgFarLightMode.check(R.id.rbFarSOSMode)
                }
                WorkStatus.FLOOD_MEDIUM->{
                    rgFloodlightMode.check(R.id.rbFloodMiddleMode)
                }
                WorkStatus.FLOOD_HIGH->{
                    rgFloodlightMode.check(R.id.rbFloodHighMode)
                }
            }
            // The text comes from the shared work state, not from the event's fields.
            tvLightState.text = lightController.describeLightMode()
        }else{
            tvLightState.text = "关闭"
        }
        updatingFromDevice = false
    }

    /**
     * 打印日志
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventTrackerLog) {
        // Messages flagged secondColor are drawn in red; all others are plain text. Either way
        // each message starts on a new line because of the "\r\n" prefix.
        if(event.secondColor){
            tvLightStateCmd.append(SpannedString(SpannableStringBuilder().apply {
                append("\r\n")
                // The span covers only the message, not the line break before it.
                append(event.msg,ForegroundColorSpan(resources.getColor(R.color.red)))
            }))
        }else{
            tvLightStateCmd.append("\r\n" + event.msg)
        }
    }

    private fun initListeners() {
        tbLightSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
            if (updatingFromDevice) return@setOnCheckedChangeListener
            showLoading("")
            // Turning the light on resends the controller's current lightMode. Turning it off
            // passes null as the mode.
            BTGpsTrackerManager.changeLight(isChecked,if(isChecked) lightController.lightMode else null)
        }
        tbLightState.setOnCheckedChangeListener { buttonView, isChecked ->
            tvLightStateCmd.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
            tvLightState.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        }
        btnClearLog.setOnClickListener {
            tvLightStateCmd.text = ""
        }
        rgFarLightMode.setOnCheckedChangeListener { group, checkedId ->
            if (updatingFromDevice) return@setOnCheckedChangeListener
            // If isLightOn() is false, light is set to 1 first. isLightOn() is then read again for
            // the changeLight call.
            if(!lightController.isLightOn()){
                lightController.light = 1
            }
            // Each button id maps to one WorkStatus constant sent as a byte. An unmatched id shows
            // no loading and sends nothing.
            when (checkedId) {
                R.id.rbFarHighMode -> {
                    showLoading("")
                    BTGpsTrackerManager.changeLight(lightController.isLightOn(), WorkStatus.REMOTE_HIGH.toByte())
                }
                R.id.rbFarMiddleMode -> {
                    showLoading("")
                    BTGpsTrackerManager.changeLight(lightController.isLightOn(), WorkStatus.REMOTE_MEDIUM.toByte())
                }
                R.id.rbFarSOSMode -> {
                    showLoading("")
                    BTGpsTrackerManager.changeLight(lightController.isLightOn(), WorkStatus.REMOTE_SOS.toByte())
                }
                R.id.rbFarStrobeMode -> {
                    showLoading("")
                    BTGpsTrackerManager.changeLight(lightController.isLightOn(), WorkStatus.REMOTE_FLASH.toByte())
                }
            }
        }

        rgFloodlightMode.setOnCheckedChangeListener { group, checkedId ->
            if (updatingFromDevice) return@setOnCheckedChangeListener
            if(!lightController.isLightOn()){
                lightController.light = 1
            }
            when (checkedId) {
                R.id.rbFloodHighMode -> {
                    showLoading("")
                    BTGpsTrackerManager.changeLight(lightController.isLightOn(), WorkStatus.FLOOD_HIGH.toByte())
                }
                R.id.rbFloodMiddleMode -> {
                    showLoading("")
                    BTGpsTrackerManager.changeLight(lightController.isLightOn(), WorkStatus.FLOOD_MEDIUM.toByte())
                }
            }
        }

        // Each choice here builds a list of StatusList groups. It sends them as a light file, with
        // setLightFile always called before sendLightPage.
        rgColorLightMode.setOnCheckedChangeListener { group, checkedId ->
            if(!lightController.isLightOn()){
                lightController.light = 1
            }
            when (checkedId) {
                R.id.rbColorMarqueeMode -> {
                    showLoading("")
                    val list1 = arrayListOf(StatusItem(0x01, 0x01))//定义第一组光效
                    val list2 = arrayListOf(StatusItem(0x05, 0x01))//定义第二组光效
                    val list3 = arrayListOf(StatusItem(0x06, 0x01))//定义第三组光效
                    val list4 = arrayListOf(StatusItem(0x02, 0x01))//定义第四组光效
                    val list5 = arrayListOf(StatusItem(0x03, 0x01))//定义第五组光效
                    val list6 = arrayListOf(StatusItem(0x07, 0x01))//定义第六组光效
                    val list7 = arrayListOf(StatusItem(0x08, 0x01))//定义第七组光效
                    val list8 = arrayListOf(StatusItem(0x04, 0x01))//定义第八组光效
                    // Eight groups, each holding a single StatusItem with second value 0x01. The
                    // indices go in the order 1,5,6,2,3,7,8,4.
                    val lightList = arrayListOf(
                        StatusList(list1, 1),
                        StatusList(list2, 1),
                        StatusList(list3, 1),
                        StatusList(list4, 1),
                        StatusList(list5, 1),
                        StatusList(list6, 1),
                        StatusList(list7, 1),
                        StatusList(list8, 1)
                    )
                    // The header carries the group count as a Short and the summed byteSize of all
                    // groups. Here the count is 8.
                    val chunkInfo = ChunkInfo(lightList.size.toShort(), lightList.sumBy { it.byteSize() })
                    BTGpsTrackerManager.setLightFile(chunkInfo, lightList)//定义灯效列表
                    BTGpsTrackerManager.sendLightPage() //发送开灯命令
                }
                R.id.rbColorTwinklingMode -> {
                    showLoading("")
                    val list1 = arrayListOf(
                        StatusItem(0x01, 0x01),
                        StatusItem(0x02, 0x01),
                        StatusItem(0x03, 0x01),
                        StatusItem(0x04, 0x01)
                    )//第一组大间隔
                    val list2 = arrayListOf(
                        StatusItem(0x01, 0x00),
                        StatusItem(0x02, 0x00),
                        StatusItem(0x03, 0x00),
                        StatusItem(0x04, 0x00)
                    )//第二组大间隔
                    // Two groups, each built with 5: indices 1 to 4 first with 0x01, then the same
                    // four with 0x00. Here the header count is 2.
                    val lightList = arrayListOf(
                        StatusList(list1, 5),
                        StatusList(list2, 5)
                    )
                    val chunkInfo = ChunkInfo(lightList.size.toShort(), lightList.sumBy { it.byteSize() })
                    BTGpsTrackerManager.setLightFile(chunkInfo, lightList)//定义灯效列表
                    BTGpsTrackerManager.sendLightPage()//发送开灯命令
                }
                R.id.rbFullFrameTest -> {
                    showLoading("")
                    val lightList = ArrayList<StatusList>()
                    // Builds 85 groups of four consecutive indices taken mod 8. For example, i=1
                    // gives 1,2,3,4 and i=5 gives 5,6,7,8. As in the modes above, indices here
                    // run 1..8.
                    for (i in 1 .. 85) {
                        // Near the end of each cycle the indices wrap past 8. For example, i=6
                        // gives 6,7,8,1 and i=8 gives 8,1,2,3. The pattern repeats every 8 values
                        // of i, so i=85 gives 5,6,7,8 again.
                        val index1 = (i-1) % 8 + 1
                        val index2 = (i+0) % 8 + 1
                        val index3 = (i+1) % 8 + 1
                        val index4 = (i+2) % 8 + 1
                        val list1 = arrayListOf(
                            StatusItem(index1.toByte(), 0x01),
                            StatusItem(index2.toByte(), 0x01),
                            StatusItem(index3.toByte(), 0x01),
                            StatusItem(index4.toByte(), 0x01)
                        )//第一组大间隔
                        // Every group in this test is built with 2 as its second argument.
                        lightList.add(StatusList(list1, 2))
                    }
                    // The loop runs i from 1 to 85, so the header count here is 85.
                    val chunkInfo = ChunkInfo(lightList.size.toShort(), lightList.sumBy { it.byteSize() })
                    BTGpsTrackerManager.setLightFile(chunkInfo, lightList)
                    BTGpsTrackerManager.sendLightPage()//发送开灯命令
                }
            }
        }
    }
}
