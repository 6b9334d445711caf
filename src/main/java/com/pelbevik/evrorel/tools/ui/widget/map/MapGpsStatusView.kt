/*
 * Shows a GPS signal icon and a satellite count, and opens the GPS test screen when either is
 * tapped. The icon and text colour come from two sources: updateGpsState grades a location's
 * accuracy, and three event-bus handlers reset or refresh the count from GPS, GNSS and Bluetooth
 * location events. The count shown in tvSatellitesNum is shared state: below 3 it is written as
 * "0", and a "0" there keeps updateGpsState on the grey icon. The recordMode flag set by
 * updateGpsState picks the icon set for every later redraw.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import android.location.Location
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.analytics.keys.UmengReporter
import app.util.GeoUtils
import com.pelbevik.evrorel.bluetooth.BluetoothGpsProvider as BluetoothUtil
import com.pelbevik.evrorel.bluetooth.entity.EventGnssStatusChanged
import com.pelbevik.evrorel.bluetooth.entity.EventGpsStatusChanged
import com.pelbevik.evrorel.domain.events.EventNewAccurateLocation
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.ui.activity.GpsTestActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.view_map_gps_status.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapGpsStatusView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    /**
     * The last flag passed to updateGpsState. It is false until the first call, so the init and
     * event handlers use the ic_record_gps_state_* icons until then.
     */
    private var recordMode=false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_map_gps_status,this,true)
        orientation = LinearLayout.VERTICAL
        // gps测试
        val gotoGpsTestAct: (View)->Unit = {
            ButtonUtils.avoidClickRepeatly(it)
            UmengReporter.onEventNumAdd("TabMapBtnGPSTool")
            BaseActivity.launchActivity(context, GpsTestActivity::class.java)
        }
        ivGpsState.setOnClickListener(gotoGpsTestAct)
        tvSatellitesNum.setOnClickListener(gotoGpsTestAct)
        // Draws the initial state from LocationManager2's satellite count before any location
        // arrives.
        refreshGpsStatus()
    }

    private fun setSatelliteTextColor(textColor: Int) {
        tvSatellitesNum.setTextColor(ContextCompat.getColor(context, textColor))
    }

    /**
     * A null location, or a "0" satellite count, gives the grey state-0 icon. Otherwise accuracy
     * is graded: above 50 is red state 1, above 20 up to 50 is yellow state 2, and 20 or less is
     * green state 3. For example, accuracy 30 with "5" satellites shown gives state 2 and yellow.
     * The else branch is reached only when accuracy is NaN.
     */
    fun updateGpsState(location: Location?,isRecordMode:Boolean) {
        recordMode=isRecordMode
        if (location == null) {
            //不知精度时
            ivGpsState.setImageResource(if(isRecordMode) R.mipmap.ic_gps_state_0 else R.mipmap.ic_record_gps_state_0)
            setSatelliteTextColor(R.color.gray_a4a4a4)
        } else {
            if(tvSatellitesNum.text!="0") {
                val accuracy = location.accuracy
                //根据精度设置gps图标
                if (accuracy > 50f) {
                    ivGpsState.setImageResource(if(isRecordMode) R.mipmap.ic_gps_state_1 else R.mipmap.ic_record_gps_state_1)
                    setSatelliteTextColor(R.color.red_fb6666)
                } else if (accuracy > 20f && accuracy <= 50f) {
                    ivGpsState.setImageResource(if(isRecordMode) R.mipmap.ic_gps_state_2 else R.mipmap.ic_record_gps_state_2)
                    setSatelliteTextColor(R.color.yellow_ff9600)
                } else if (accuracy <= 20f) {
                    ivGpsState.setImageResource(if(isRecordMode) R.mipmap.ic_gps_state_3 else R.mipmap.ic_record_gps_state_3)
                    setSatelliteTextColor(R.color.green_19ba1d)
                } else {
                    ivGpsState.setImageResource(if(isRecordMode) R.mipmap.ic_gps_state_0 else R.mipmap.ic_record_gps_state_0)
                    setSatelliteTextColor(R.color.gray_a4a4a4)
                }
            }else{
                //卫星连接都没有，视为未连上
                ivGpsState.setImageResource(if(isRecordMode) R.mipmap.ic_gps_state_0 else R.mipmap.ic_record_gps_state_0)
                setSatelliteTextColor(R.color.gray_a4a4a4)
            }
        }
        // The safe call makes a null location hide the Bluetooth marker.
        if("BluetoothGpsProvider"==location?.provider){
            ivBluetoothLocation.visibility= View.VISIBLE
        }else{
            ivBluetoothLocation.visibility=View.GONE
        }
    }

    /**
     * A count under 3 is clamped to 0 and forces the grey icon. For example, 2 shows "0". A count
     * of 3 or more, such as 5, only updates the text and leaves the icon to updateGpsState.
     */
    fun refreshGpsStatus() {
        var count =LocationManager2.getInstance().getSatelliteCount()
        if (count < 3) {
            ivGpsState.setImageResource(if(recordMode) R.mipmap.ic_gps_state_0 else R.mipmap.ic_record_gps_state_0)
            setSatelliteTextColor(R.color.gray_a4a4a4)
            count=0
        }
        setSatelliteNum(count)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregister in onDetachedFromWindow, so the handlers below
        // only fire while the view is attached. ThreadMode.MAIN lets them touch the views
        // directly.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * gps状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: EventGpsStatusChanged) {
        // Either a lost connection or fewer than 3 satellites zeroes the display. Otherwise
        // refreshGpsStatus re-reads the count from LocationManager2.
        if (!e.mIsConnected || LocationManager2.getInstance().getSatelliteCount() < 3) {
            setSatelliteNum(0)
            ivGpsState.setImageResource(if(recordMode) R.mipmap.ic_gps_state_0 else R.mipmap.ic_record_gps_state_0)
            setSatelliteTextColor(R.color.gray_a4a4a4)
        } else {
            refreshGpsStatus()
        }
    }

    /**
     * 设置卫星个数
     */
    private fun setSatelliteNum(satellites: Int) {
        tvSatellitesNum.text = "$satellites"
    }

    /**
     * 接收到精准位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNewAccurateLocation) {
        //蓝牙GPS已连接
        if (BluetoothUtil.isConnected() && GeoUtils.hasSatellites(event.accurateLocation)) {
            // Runs only when Bluetooth GPS is connected and the location carries satellite data.
            // In every other case the event leaves the view unchanged.
            val satellites = GeoUtils.getSatelliteCount(event.accurateLocation)
            if (satellites < 3) {
                setSatelliteNum(0)
                ivGpsState.setImageResource(if(recordMode) R.mipmap.ic_gps_state_0 else R.mipmap.ic_record_gps_state_0)
                setSatelliteTextColor(R.color.gray_a4a4a4)
            } else {
                setSatelliteNum(satellites)
            }
        }
    }

    /**
     * 接收gnss状态改变信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGnssStatusChanged) {
        // A null GNSS status counts as 0 satellites, so it falls into the grey branch.
        val satellites = event.customGnssStatus?.nbSat ?: 0
        if (satellites < 3) {
            ivGpsState.setImageResource(if(recordMode) R.mipmap.ic_gps_state_0 else R.mipmap.ic_record_gps_state_0)
            setSatelliteTextColor(R.color.gray_a4a4a4)
            setSatelliteNum(0)
        } else {
            setSatelliteNum(satellites)
        }
    }

    interface GpsStatusClickListener {

        fun onClick()

    }
}
