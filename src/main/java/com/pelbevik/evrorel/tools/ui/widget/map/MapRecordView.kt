/*
 * A map button that either hands its type to a listener or, when type is 1, opens a record panel
 * that hides itself after 5 seconds unless the user acts. setView reads the saved record type and
 * value from MultiProcessPreferenceUtil and sets the icons; an EventBus event runs setView again
 * while the view is attached. Starting a record checks GPS first, then does nothing unless
 * TrackRecorder reports FINISH, and finally starts a track (recordType 1) or a sport record.
 * Picking a sport in the dialog saves both keys, so the next setView reads the same choice back.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelbevik.evrorel.domain.events.EventSportRecordTypeChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.extensions.isGpsEnabled
import com.pelbevik.evrorel.tools.extensions.showLoginPrompt
import com.pelbevik.evrorel.tools.extensions.startTrack
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.SportSummaryDialog
import com.pelbevik.evrorel.tools.ui.dialog.SportTypeDialog
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import kotlinx.android.synthetic.main.view_map_record.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 记录按钮
 *
 */
class MapRecordView : LinearLayout {

    /**
     * Only set by the listener constructor; when inflated from XML it stays null, so clicks for a
     * type other than 1 do nothing.
     */
    private var recordTypeListener: RecordTypeListener? = null

    /**
     * Layout mode set by setView; 0, 1 and 2 change the icons, and only 1 makes the button open
     * the panel.
     */
    var type: Int = 0
    /**
     * 1 means a track record, any other value means a sport record; reset to 0 when a sport is
     * picked.
     */
    var recordType: Int = 0
    /**
     * Passed to TrackType.getType or SportType.newType depending on recordType.
     */
    var recordTypeValue: Int = 0
    /**
     * Assigned at the end of the constructor; the click listeners read it only when clicked, which
     * is after it is set.
     */
    private val hideRunnable: Runnable

    constructor(context: Context, recordTypeListener: RecordTypeListener) : this(context, null) {
        this.recordTypeListener = recordTypeListener
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_map_record, this, true)
        rlRecord.visibility = View.GONE
        btnRecord.visibility = View.VISIBLE
        rlRecord.visibility = View.GONE

        btnRecord.setOnClickListener {
            // Type 1 opens the panel; types 0 and 2 report the type to the listener instead.
            if (type == 1) {
                //出现记录区域，并开始5s定时器
                scheduleHideRecordPanel()
                btnRecord.visibility = View.GONE
                rlRecord.visibility = View.VISIBLE
            } else {
                recordTypeListener?.onRecordTypeSelected(type)
            }
        }
        btnStartRecord.setOnClickListener {
            //取消定时消失
            cancelHideTimer()
            btnRecord.visibility = View.VISIBLE
            rlRecord.visibility = View.GONE
            handleRecordStart()
        }
        ivRecordType1.setOnClickListener {
            //弹出类型选择,取消定时消失
            cancelHideTimer()
            // The dialog gets the current value as its starting choice.
            val sportTypeDialog = SportTypeDialog(context, recordTypeValue, object : SportTypeDialog.SportTypeSelectListener {
                override fun onSportTypeSelected(sportType: SportType) {
                    //重新开始计时
                    MapRecordView@ this@MapRecordView.scheduleHideRecordPanel()
                    ivRecordType.setImageResource(sportType.sportTypeImg)
                    val drawable: Drawable? = ContextCompat.getDrawable(context, sportType.sportTypeImg)?.mutate()
                    ivRecordType1.setImageDrawable(TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(context, R.color.white)))
                    // Choosing a sport always switches to sport mode and saves both keys.
                    MapRecordView@ this@MapRecordView.recordType = 0
                    MultiProcessPreferenceUtil.saveInt("KEY_TOP_RECORD_TYPE", 0)
                    MapRecordView@ this@MapRecordView.recordTypeValue = sportType.value
                    MultiProcessPreferenceUtil.saveInt("KEY_TOP_RECORD_TYPE_VALUE", sportType.value)
                    // A pick starts recording at once, without pressing the start button.
                    MapRecordView@ this@MapRecordView.handleRecordStart()
                }

                // The timer was cancelled when the dialog opened, so closing the dialog starts it
                // again.
                override fun dismiss() {
                    //弹窗关闭后重新开始计时
                    MapRecordView@ this@MapRecordView.scheduleHideRecordPanel()
                }
            })
            sportTypeDialog.show()
        }

        // Restores the collapsed state: the button is shown and the panel is hidden.
        hideRunnable = Runnable {
            btnRecord.visibility = View.VISIBLE
            rlRecord.visibility = View.GONE
        }
    }

    /**
     * 开始记录
     */
    private fun handleRecordStart() {
        if (!isGpsEnabled()) {
            // Without GPS the user only gets a tip dialog, and nothing is started.
            MessageDialog.showGpsTipDialog(BaseActivity.fromContext(context))
        } else {
            val trackManager = TrackRecorder.getInstance()
            // Any status other than FINISH means a record is already under way, so the press is
            // ignored.
            if (trackManager.trackStatus == TrackStatus.FINISH) {
                if (recordType == 1) {
                    val trackType = TrackType.getType(recordTypeValue)
                    context.startTrack(trackType)
                    context.showLoginPrompt()
                } else {
                    val sportType = SportType.newType(recordTypeValue)
                    // Health sports open a summary dialog, which shows the login prompt through
                    // its listener; this branch does not call SportRecordManager itself.
                    if (sportType.isSportHealth) {
                        val startRecord1 = object : SportSummaryDialog.OnStartRecordListener {
                            override fun onStartRecord() {
                                context.showLoginPrompt()
                            }
                        }
                        sportType.let { SportSummaryDialog(context, it, startRecord1).show() }
                    } else {
                        context.showLoginPrompt()
                        SportRecordManager.getInstance().startRecord(sportType)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so events never reach a detached view.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 切换记录运动类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportRecordTypeChanged) {
        // Keeps the current type and only reloads the saved record choice and icons.
        setView(type)
    }

    /**
     * 按类型切换布局
     */
     fun setView(type: Int) {
        this.type = type
        recordType = MultiProcessPreferenceUtil.getInt("KEY_TOP_RECORD_TYPE", 0)
        // With nothing saved, the value is 3 in sport mode, because recordType defaults to 0.
        recordTypeValue = MultiProcessPreferenceUtil.getInt("KEY_TOP_RECORD_TYPE_VALUE", 3)
        val trackIconId :Int = if (recordType == 1) {
            val trackType = TrackType.getType(recordTypeValue)
            trackType.trackTypeImg
        } else {
             val sportType = SportType.newType(recordTypeValue)
             sportType.sportTypeImg
         }
        ivRecordType.setImageResource(trackIconId)
        // mutate() keeps the white tint from changing the drawable state shared with ivRecordType.
        val drawable: Drawable? = ContextCompat.getDrawable(context, trackIconId)?.mutate()
        ivRecordType1.setImageDrawable(TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(context, R.color.white)))
        // Any other type leaves the icon size and navigation visibility as they were.
        when (type) {
            1 -> {
                setRecordIconSize(ivRecordType,0)
                ivNavigation.visibility = View.GONE
            }
            2 -> {
                //导航图标
                setRecordIconSize(ivRecordType,0)
                ivNavigation.visibility = View.GONE
                // Replaces the record icon set above with the navigation icon.
                ivRecordType.setImageResource(R.mipmap.ic_btn_navigation_green)
            }
            0 -> {
                setRecordIconSize(ivRecordType,1)
                ivNavigation.visibility = View.VISIBLE
            }
        }
    }

    private fun setRecordIconSize(view: ImageView, iconType: Int) {
        view.run {
            this.visibility = View.VISIBLE
            val params = layoutParams
            // iconType 1 gives a dp_16 square, and any other value gives dp_21.
            params.height = resources.getDimensionPixelSize(if (iconType == 1) R.dimen.dp_16 else R.dimen.dp_21)
            params.width = resources.getDimensionPixelSize(if (iconType == 1) R.dimen.dp_16 else R.dimen.dp_21)
            layoutParams = params
        }
    }

    /**
     * 取消定时隐藏
     */
    private fun cancelHideTimer() {
        removeCallbacks(hideRunnable)
    }

    /**
     * 5秒后隐藏记录区域
     */
    fun scheduleHideRecordPanel() {
        // Removing the old callback first means only one hide is ever pending, and each call moves
        // the hide to 5 seconds after the latest call.
        removeCallbacks(hideRunnable)//取消掉旧的
        postDelayed(hideRunnable, 5000)
    }

    interface RecordTypeListener {
        fun onRecordTypeSelected(type: Int)
    }

}
