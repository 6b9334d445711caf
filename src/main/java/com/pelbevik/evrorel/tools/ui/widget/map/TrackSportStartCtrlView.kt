/*
 * Shows a horizontal bar with controls to pick a sport type, start a recording and open
 * navigation. The chosen mode (type, where 1 means a track record and anything else a sport
 * record) and its typeValue are read from multi-process preferences at construction. They are read
 * again whenever an EventSportRecordTypeChanged event arrives while the view is attached. Picking
 * a sport in SportTypeDialog saves mode 0 and the chosen value, then calls startRecord.
 * startRecord requires GPS and a FINISH track status, then branches to a track start, a
 * SportSummaryDialog or a direct SportRecordManager start. EventBus registration follows window
 * attach and detach.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.StringFormatUtil
import app.toast.ToastManager
import com.pelbevik.evrorel.domain.events.EventSportRecordTypeChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.extensions.isGpsEnabled
import com.pelbevik.evrorel.tools.extensions.showLoginPrompt
import com.pelbevik.evrorel.tools.extensions.startTrack
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.NavigationTypeDialog as NavigationDialog
import com.pelbevik.evrorel.tools.ui.dialog.SportSummaryDialog
import com.pelbevik.evrorel.tools.ui.dialog.SportTypeDialog
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 意图：开始记录轨迹按钮
 */
class TrackSportStartCtrlView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet){
    /**
     * This delegates to the primary constructor with no attributes, so the layout is inflated and
     * the saved type is loaded before the listener is stored.
     */
    constructor(context: Context, mVisibilityListener: VisibilityListener) : this(context,null){
        this.visibilityListener = mVisibilityListener
    }

    interface VisibilityListener{
        fun onVisibilityChanged(visible:Boolean)
    }

    private var visibilityListener : VisibilityListener ?= null
    /**
     * type selects the meaning of typeValue: 1 sends it to TrackType.getType, and any other value
     * sends it to SportType.newType.
     */
    var type = 0
    var typeValue = 0

    init{
        LayoutInflater.from(context).inflate(R.layout.view_track_start_ctrl, this, true)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
        // This must run after inflation, because it sets the image on ivRecordType.
        loadRecordType()

        // 设置事件监听回调
        findViewById<ImageView>(R.id.ivRecordType).setOnClickListener {
            SportTypeDialog(context,typeValue,object:SportTypeDialog.SportTypeSelectListener{
                override fun onSportTypeSelected(sportType: SportType) {
                    //noinspection RestrictedApi
                    val drawable = ContextCompat.getDrawable(context, sportType.sportTypeImg)?.mutate()
                    findViewById<ImageView>(R.id.ivRecordType).setImageDrawable(TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(context, R.color.titlebar_button_icon_color)))
                    // Any dialog choice switches to sport-record mode in both the fields and the
                    // preferences. For example, picking a sport with value 5 saves type 0 and
                    // value 5, so loadRecordType later restores the same icon.
                    type = 0
                    MultiProcessPreferenceUtil.saveInt("KEY_TOP_RECORD_TYPE", 0)
                    typeValue = sportType.value
                    MultiProcessPreferenceUtil.saveInt("KEY_TOP_RECORD_TYPE_VALUE", sportType.value)
                    startRecord()
                }
                override fun dismiss() {
                }
            }).show()
        }

        // 设置事件监听回调
        findViewById<TextView>(R.id.btnStartRecord).setOnClickListener {
            startRecord()
        }

        // 导航
        findViewById<RelativeLayout>(R.id.rlNavigation).setOnClickListener(NavigationClickListener(context))
    }

    private fun startRecord() {
        // Without GPS only a tip dialog is shown, and nothing starts.
        if (!isGpsEnabled()) {
            MessageDialog.showGpsTipDialog(BaseActivity.fromContext(context))
            return
        }
        val recorder = TrackRecorder.getInstance()
        // Any status other than FINISH makes the click do nothing.
        if (recorder.trackStatus === TrackStatus.FINISH) {
            if (type == 1) {
                val trackType = TrackType.getType(typeValue)
                startTrack(context, trackType)
                showLoginPrompt(context)
            } else {
                val sportType = SportType.newType(typeValue)
                // Health sports go through SportSummaryDialog first. The listener given here only
                // shows the login prompt when the dialog reports a start.
                if (sportType.isSportHealth) {

                    val onStartRecordListener = object:SportSummaryDialog.OnStartRecordListener{
                        override fun onStartRecord() {
                            showLoginPrompt(context)
                        }
                    }
                    val sportManager = SportSummaryDialog(context, sportType,onStartRecordListener)
                    sportManager.show()
                } else {
                    // Other sports show the login prompt and then start recording at once with the
                    // chosen SportType.
                    showLoginPrompt(context)
                    SportRecordManager.getInstance().startRecord(sportType)
                }
            }
        }
    }

    /**
     * 加载上次保存的记录类型
     */
    private fun loadRecordType() {
        // When nothing has been saved, the defaults are type 0 (sport record) and value 3.
        type = MultiProcessPreferenceUtil.getInt("KEY_TOP_RECORD_TYPE", 0)
        typeValue = MultiProcessPreferenceUtil.getInt("KEY_TOP_RECORD_TYPE_VALUE", 3)
        val typeResId: Int
        if (type == 1) {//轨迹记录
            typeResId = TrackType.getType(typeValue).trackTypeImg
        } else
        //运动记录
        {
            typeResId = SportType.newType(typeValue).sportTypeImg
        }
        // The saved icon is set from the plain resource, while a dialog selection sets a tinted
        // copy.
        findViewById<ImageView>(R.id.ivRecordType).setImageResource(typeResId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration on attach and removal on detach mean type-change events reach this view
        // only while it is in a window.
        EventBus.getDefault().register(this)//注册EventBus
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)//取消注册EventBus
    }

    /*----------------------Eventbus-------------------------*/

    //运动记录切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportRecordTypeChanged) {
        // The event carries nothing that is used here. The type and icon are simply reloaded from
        // the preferences.
        loadRecordType()
    }

    //导航的点击事件处理类
    private class NavigationClickListener(private val context: Context) : View.OnClickListener {

        override fun onClick(view: View?) {
            // The navigation dialog opens only when LocationManager2 has an accurate position;
            // otherwise a location toast is shown.
            if (LocationManager2.getInstance().accurateLatLng != null) {
                NavigationDialog(context).show()
            } else {
                ToastManager.showText(StringFormatUtil.getString(R.string.location_toast_text), false)
            }
        }
    }
}
