/*
 * Builds an advanced-data share card for one recorded sport track and lets the user cycle through
 * five card templates (rlSportShareData1 to rlSportShareData5), save the visible one as a PNG, or
 * unlock the feature. setData stores the TtkTrackInfo and SportRecord in fields and fills header
 * texts, summary numbers and line charts for every template at once. The chart helpers read those
 * fields and SportRecord.sourceName to decide between altitude-oriented and heart-rate-oriented
 * layouts, so setData has to run before any template switching or saving. The shareStyle field
 * holds the current template number: onClick advances it according to the sport type,
 * showShareLayout shows that template, and getSharePath renders it. Template switching and saving
 * are gated on vipLevel being exactly 1. The lock overlay is refreshed through EventBus events
 * received only while the view is attached to a window.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.evrorel.domain.events.EventVipStatusChanged
import com.pelbevik.evrorel.domain.events.ShareBitmapPathEvent
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.databinding.ViewSportShareAdvancedDataBinding
import com.pelbevik.evrorel.tools.extensions.hideLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimal
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartLineData
import com.pelbevik.evrorel.tools.ui.widget.chartview.DatePoint
import com.pelbevik.evrorel.tools.ui.widget.chartview.ValueLabel
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.PaceUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.getWeatherPicId
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.pelbevik.evrorel.tools.common.AppPaths
import com.evrorel.common.DataShowUtil
import com.evrorel.common.ttk.AltitudePoint
import com.evrorel.common.ttk.CadencePoint
import com.evrorel.common.ttk.HeartRatePoint
import com.evrorel.common.ttk.PacePoint
import com.evrorel.common.ttk.StridePoint
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.pelbevik.evrorel.tools.utils.NumUtil as NumberUtil
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil
import app.util.OutingProxy as ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import java.io.File
import java.util.LinkedList

/**
 * 分享高级数据窗口.
 */
class SportShareAdvancedDataView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs),
    View.OnClickListener {

    /**
     * Set by setData. getSportType and hasCadenceOrStrideData read it when the user cycles
     * templates; while it is null the sport type falls back to WALK and no cadence or stride data
     * is reported.
     */
    private var trackInfo: TtkTrackInfo? = null
    /**
     * Its sourceName picks the layout variant: null, empty or "Track" uses the altitude charts in
     * templates 2 and 5, and any other value uses the heart-rate charts there instead.
     */
    private var sportRecord: SportRecord? = null

    /**
     * Inflated in init with attachToParent set to true, so the generated layout becomes this
     * RelativeLayout's child hierarchy.
     */
    private val binding: ViewSportShareAdvancedDataBinding

    //分享额外数据模板
    private var shareStyle = 1


    /**
     * Applies the shared typeface to every large value text view, wires the three clickable views
     * to onClick and sets the first lock state. Later VIP changes arrive through
     * onEventMainThread.
     */
    init {
        binding = ViewSportShareAdvancedDataBinding.inflate(LayoutInflater.from(context), this, true)
        arrayListOf(
            binding.tvData,
            binding.tvData1,
            binding.tvData2,
            binding.tvData3,
            binding.tvData4,
            binding.tvData21,
            binding.tvData22,
            binding.tvData23,
            binding.tvData31,
            binding.tvData32,
            binding.tvData33,
            binding.tvData34,
            binding.tvData41,
            binding.tvData42,
            binding.tvData43,
            binding.tvData51,
            binding.tvData52,
            binding.tvData53,
            binding.tvData54,
            binding.tvData55,
            binding.tvData56
        ).forEach { it.typeface = StringUtils.getTypeface() }
        // This class is the listener for all three views; onClick dispatches on the view id.
        binding.sbChangeOne.setOnClickListener(this)
        binding.sbSaveToPhone.setOnClickListener(this)
        binding.tvUnlock.setOnClickListener(this)
        // Reads the VIP level from AuthManager at construction time, before any track data exists;
        // only the lock views depend on it.
        updateVipLock()
    }

    /**
     * Both arguments are stored before anything is bound, because bindSportData, setHeartRate and
     * setAltitude read the sportRecord field rather than a parameter. When sportInfo is null, only
     * the fields change and all views keep their previous content.
     */
    fun setData(sportInfo: TtkTrackInfo?, sportRecord: SportRecord?) {
        trackInfo = sportInfo
        this.sportRecord = sportRecord
        if (sportInfo != null) {
            // Each list holds the five numbered copies of the same header element, and every copy
            // is filled with the same value.
            val ivPhotoList = arrayListOf(binding.civUserPic1, binding.civUserPic2, binding.civUserPic3, binding.civUserPic4, binding.civUserPic5)
            val tvNikeList = arrayListOf(binding.tvName1, binding.tvName2, binding.tvName3, binding.tvName4, binding.tvName5)
            // A logged-in user gets their avatar and nickname, and these views are forced VISIBLE.
            // Logged out, the views keep their layout visibility and show the default avatar
            // drawable with a fixed resource string.
            if (AuthManager.getInstance().isLoggedIn) {
                val authInfo = AuthManager.getInstance().authInfo
                ivPhotoList.forEach {
                    it.visibility = View.VISIBLE
                    // orZero turns a missing authInfo or a null id into 0 before it is passed to
                    // loadAvatar.
                    it.loadAvatar(authInfo?.picId.orZero(), authInfo?.headWidgetPicId.orZero())
                }
                tvNikeList.forEach {
                    it.visibility = View.VISIBLE
                    it.text = authInfo?.nikeName
                }
            } else {
                ivPhotoList.forEach {
                    // The logged-out path passes 0L to setWidget and sets the default avatar
                    // drawable on the inner civUserPic.
                    it.setWidget(0L)
                    it.civUserPic.setImageResource(R.drawable.ic_default_avatar)
                }
                tvNikeList.forEach {
                    it.text = ResourceUtil.getString(R.string.sportrecordoptimumshareview_1701866221953_0)
                }
            }
            // Uses getSportType, so an unrecognised or null tracktype shows the WALK name.
            arrayListOf(binding.tvType1, binding.tvType2, binding.tvType3, binding.tvType4, binding.tvType5).forEach {
                it.text = getSportType().typeShowName
            }
            // An empty or "Track" source takes the device name from sportinfo; any other source
            // name is shown itself. For example, sourceName "Band" shows "Band" even when
            // sportinfo has a deviceName.
            var deviceName: CharSequence = ""
            if (sportRecord?.sourceName.isNullOrEmpty() || sportRecord?.sourceName == "Track") {
                deviceName = if (sportInfo.sportinfo?.deviceName.isNullOrEmpty()) {
                    ""
                } else {
                    sportInfo.sportinfo?.deviceName ?: ""
                }
            } else {
                deviceName = sportRecord?.sourceName ?: ""
            }
            // An empty name makes the label INVISIBLE rather than GONE, so it still takes up its
            // layout space.
            if (deviceName.isNotEmpty()) {
                binding.tvDevice.visibility = View.VISIBLE
                binding.tvDevice.text = ResourceUtil.format(R.string.sport_share_12, deviceName)
            } else {
                binding.tvDevice.visibility = View.INVISIBLE
            }
            // Fills all numeric fields and charts before the date and weather headers below.
            bindSportData(sportInfo)
            sportInfo.doAsync {
            }
            //时间
            arrayListOf(binding.tvTypeAndTime1, binding.tvTypeAndTime2, binding.tvTypeAndTime3, binding.tvTypeAndTime4, binding.tvTypeAndTime5).forEach {
                // The same formatted start time goes to all five templates.
                it.text = DateFormatUtil.getFormatedDateYMDHM(sportInfo.trackinfo.starttime)
            }
            //天气
            val weatherArray = arrayListOf(binding.ivWeather1, binding.ivWeather2, binding.ivWeather3, binding.ivWeather4, binding.ivWeather5)
            val weatherTvArray = arrayListOf(binding.tvWeather1, binding.tvWeather2, binding.tvWeather3, binding.tvWeather4, binding.tvWeather5)
            // The weather icon is shown only when the weather string is non-empty and
            // getWeatherPicId returns a positive resource id. In both other cases only the icons
            // are hidden, and the weather text views keep whatever text they held.
            if (!sportInfo.sportinfo?.weather.isNullOrEmpty()) {
                val picId = getWeatherPicId(sportInfo.sportinfo?.weather ?: "")
                if (picId > 0) {
                    weatherArray.forEach {
                        it.visibility = View.VISIBLE
                        it.setImageResource(picId)
                    }
                    weatherTvArray.forEach {
                        it.text = sportInfo.sportinfo?.weather
                    }
                } else {
                    // 显示空白
                    weatherArray.forEach {
                        it.visibility = View.INVISIBLE
                    }
                }
            } else {
                // 显示空白
                weatherArray.forEach {
                    it.visibility = View.INVISIBLE
                }
            }

            //气温
            val temperatureTvArray = arrayListOf(binding.tvTemperature1, binding.tvTemperature2, binding.tvTemperature3, binding.tvTemperature4, binding.tvTemperature5)
            // The temperature string is shown as received with "℃" appended; an empty or missing
            // value hides all five labels.
            if (!sportInfo.sportinfo?.temperature.isNullOrEmpty()) {
                temperatureTvArray.forEach {
                    it.visibility = View.VISIBLE
                    it.text = sportInfo.sportinfo?.temperature + "℃"
                }
            } else {
                // 显示空白
                temperatureTvArray.forEach {
                    it.visibility = View.INVISIBLE
                }
            }

            //湿度
            val humidityTvArray = arrayListOf(binding.tvHumidity1, binding.tvHumidity2, binding.tvHumidity3, binding.tvHumidity4, binding.tvHumidity5)
            // Same rule as temperature, with "%" appended to the humidity string.
            if (!sportInfo.sportinfo?.humidity.isNullOrEmpty()) {
                humidityTvArray.forEach {
                    it.visibility = View.VISIBLE
                    it.text = sportInfo.sportinfo?.humidity + "%"
                }
            } else {
                // 显示空白
                humidityTvArray.forEach {
                    it.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Fills the summary numbers shared by the templates, then the cadence and stride charts, then
     * the source-dependent background plus the heart-rate, altitude and pace charts. setHeartRate
     * and setAltitude both toggle the heart-rate and altitude blocks of templates 2 and 5.
     * setAltitude runs later, so whenever it has altitude data its visibility choices are the ones
     * that remain.
     */
    private fun bindSportData(sportInfo: TtkTrackInfo) {
        // Only element 0 of the returned array, the number text, is used; the distance is
        // truncated to Int before formatting.
        val totalDis = StringUtils.getFormatDistanceArray(sportInfo.trackinfo.totaldistance.toInt())
        arrayListOf(binding.tvData, binding.tvData21, binding.tvData31, binding.tvData41, binding.tvData51).forEach {
            it.text = totalDis[0]
        }
        // One hours-minutes string built from recordingTime is reused for all five templates.
        val formatedTimeHM = TimeFormatUtil.getFormatedTimeHM(sportInfo.recordingTime)
        arrayListOf(binding.tvData1, binding.tvData22, binding.tvData32, binding.tvData42, binding.tvData52).forEach {
            it.text = formatedTimeHM
        }

        // The calorie text appears in only two templates.
        val kcalsString = sportInfo.kcalsStringW
        binding.tvData2.text = kcalsString
        binding.tvData33.text = kcalsString

        // Pace priority: first compute it from sportinfo distance and active time (totalTime minus
        // pauseTime) when both totals are positive; otherwise use sportinfo.avgPace if positive;
        // otherwise use the track-level avgPace. For example, totalDistance 5000, totalTime 1800
        // and pauseTime 300 pass 5000 and 1500 to the helper.
        var paceTimeString: String
        if (sportInfo.sportinfo != null && sportInfo.sportinfo.totalDistance > 0 && sportInfo.sportinfo.totalTime > 0) {
            paceTimeString = PaceUtil.getPaceMinuteStringFromDisAndTime(sportInfo.sportinfo.totalDistance, sportInfo.sportinfo.totalTime - sportInfo.sportinfo.pauseTime, null)
        } else {
            if (sportInfo.sportinfo != null && sportInfo.sportinfo.avgPace > 0) {
                paceTimeString = PaceUtil.getPaceMinuteStringFromPace(sportInfo.sportinfo.avgPace.toDouble())
            } else {
                paceTimeString = PaceUtil.getPaceMinuteStringFromPace(sportInfo.avgPace)
            }
        }
        // Element 0 is the speed number without its unit.
        val speedString = DataShowUtil.getSpeedString(sportInfo.avgSpeed)
        // Template 5's third slot shows pace for RUN and WildRun, and average speed for every
        // other type.
        if (isRunType()) {
            binding.tvData53.text = paceTimeString
            binding.tvDataUnit53.text = ResourceUtil.getString(R.string.the_average_pace)
        } else {
            binding.tvData53.text = speedString[0]
            binding.tvDataUnit53.text = ResourceUtil.getString(R.string.average_speed)
        }

        // tvData43 shows pace for every sport type, unlike the other pace or speed slots.
        binding.tvData43.text = paceTimeString
        //步速
        if (isRunType()) {
            // RUN and WildRun show pace in these two slots; every other type shows speed with the
            // km/h title.
            arrayListOf(binding.tvData3, binding.tvData23).forEach {
                it.text = paceTimeString
            }
            arrayListOf(binding.tvDataUnit3, binding.tvDataUnit23).forEach {
                it.text = ResourceUtil.getString(R.string.sport_share_2)
            }
        } else {
            arrayListOf(binding.tvData3, binding.tvData23).forEach {
                it.text = speedString[0]
            }
            arrayListOf(binding.tvDataUnit3, binding.tvDataUnit23).forEach {
                it.text = ResourceUtil.getString(R.string.main_speed_title_km_h)
            }
        }

        // Element 0 of the climb text is shown here and also passed to setAltitude for its "total
        // up" labels.
        val totalUp = DataShowUtil.getAltitudeString(sportInfo.trackinfo.totalup)
        binding.tvData4.text = totalUp[0]
        binding.tvData55.text = totalUp[0]

        binding.tvData34.text = StringUtils.getNewHeatData(sportInfo.trackinfo.steps.toDouble())

        // These values are placeholders. setHeartRate and setCadence overwrite tvData54 and
        // tvData56 with their own averages whenever they chart data. When sportinfo is null, "--"
        // is shown; avgCadence is truncated by toInt.
        binding.tvData54.text = (sportInfo.sportinfo?.avgHeartRate ?: "--").toString()
        binding.tvData56.text = (sportInfo.sportinfo?.avgCadence?.toInt() ?: "--").toString()


        // Cadence and stride charts are filled for every source; only the following three depend
        // on sourceName.
        setCadence(sportInfo)
        setStride(sportInfo)

        // Same source test as in setData: an empty or "Track" source uses the _3_3 and _3_2
        // images, any other source uses _3 and _3_1. Both branches then call the same three
        // helpers, which repeat the source test to choose which blocks to show.
        if (sportRecord?.sourceName.isNullOrEmpty() || sportRecord?.sourceName == "Track") {
            binding.rlSportShareData2.setBackgroundResource(R.mipmap.bg_sport_share_advanced_3_3)
            binding.ivAdvanced2.setImageResource(R.mipmap.bg_sport_share_advanced_3_2)
            //1.心率
            setHeartRate(sportInfo)
            //2.海拔
            setAltitude(sportInfo, totalUp[0])
            //3.配速速度
            setPace(sportInfo)
        } else {
            binding.rlSportShareData2.setBackgroundResource(R.mipmap.bg_sport_share_advanced_3)
            binding.ivAdvanced2.setImageResource(R.mipmap.bg_sport_share_advanced_3_1)

            setHeartRate(sportInfo)
            //2.海拔
            setAltitude(sportInfo, totalUp[0])
            //3.配速速度
            setPace(sportInfo)
        }
    }

    /**
     * 分享样例图片地址
     */
    fun getSharePath(style: Int) {
        // Renders the template chosen by the shareStyle field; the style argument is only
        // forwarded in the posted event. The bitmap is captured and written inside doAsync, and
        // the result is reported on the UI thread after the loading indicator is hidden.
        context.showLoading()
        doAsync {
            // The file lives in the app's picture cache folder and is named from the current time
            // through the date formatter, so each save normally gets a new file.
            val path = "${AppPaths.getPicCacheOtherPath()}/${DateFormatUtil.getFormatedDateYMDHMSFile(System.currentTimeMillis())}.png"
            // Styles 2 to 5 map to their own layouts; 1 and any other value use rlSportShareData1,
            // matching the else case in showShareLayout.
            val bm = when (shareStyle) {
                2 -> ViewUtils.getBitmapFromView(binding.rlSportShareData2)
                3 -> ViewUtils.getBitmapFromView(binding.rlSportShareData3)
                4 -> ViewUtils.getBitmapFromView(binding.rlSportShareData4)
                5 -> ViewUtils.getBitmapFromView(binding.rlSportShareData5)
                else -> ViewUtils.getBitmapFromView(binding.rlSportShareData1)
            }
            // Writes the bitmap as PNG with quality argument 100.
            BitmapUtils.savePngBitmap(bm, path, 100)
            uiThread {
                context.hideLoading()
                // Success is judged by whether the file exists at the path. If it does, a
                // ShareBitmapPathEvent carries the path and style to subscribers; otherwise the
                // user sees the share_fail toast.
                if (File(path).exists()) {
                    EventUtil.post(ShareBitmapPathEvent(path, style))
                } else {
                    context.toast(R.string.share_fail)
                }
            }
        }
    }


    /**
     * 获取轨迹类型，如果类型为null，则默认类型是步行。
     */
    private fun getSportType(): SportType {
        // from2tkTypeName returns null for a null or unknown tracktype, which falls back to WALK.
        return SportType.from2tkTypeName(trackInfo?.trackinfo?.tracktype) ?: SportType.WALK
    }

    /**
     * 是否步行类型
     */
    private fun isWalkingType(): Boolean {
        // RUN and WildRun also count as walking types here. onClick tests this before isRunType in
        // the style-2 case, so running tracks move from template 2 to 3, not straight to 4.
        return when (getSportType()) {
            SportType.ON_FOOT,
            SportType.CLIMB,
            SportType.RUN,
            SportType.WildRun,
            SportType.WALK,
            SportType.Canyoning -> true
            else -> false
        }
    }

    /**
     * 是否跑步类型
     */
    private fun isRunType(): Boolean {
        // Reads trackInfo.sportType instead of getSportType, and a null trackInfo gives false.
        return listOf(SportType.RUN, SportType.WildRun).contains(trackInfo?.sportType)
    }

    /**
     * 是否有步频或步幅数据
     */
    private fun hasCadenceOrStrideData(): Boolean {
        // Returns true at the first source found, in this order: stored cadence list, sportPoints
        // cadence flag, stored stride list, sportPoints stride flag. A null trackInfo gives false.
        return when {
            trackInfo?.cadenceList != null && trackInfo?.cadenceList?.isNotEmpty() == true -> true
            trackInfo?.sportPoints?.isHaveCadence().orFalse() -> true
            trackInfo?.strideList != null && trackInfo?.strideList?.isNotEmpty() == true -> true
            trackInfo?.sportPoints?.isHaveStride().orFalse() -> true
            else -> false
        }
    }

    /**
     * Registered only while attached, so VIP status events reach this view only during that time.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    /**
     * Unregistering here keeps the bus from holding the view after it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * Delivered on the main thread, so the handler can change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventVipStatusChanged) {
        // Only events with updateData false refresh the lock overlay; the others are ignored here.
        if (!event.updateData) {
            updateVipLock()
        }
    }
    
    /**
     * Template switching and saving need VIP access; a non-VIP user gets a dialog instead. The
     * unlock view opens the purchase page.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sbChangeOne -> {
                // Cycle examples: the initial 1 goes through else to 2. A RUN track then goes
                // 2→3→4 (or 5 without cadence or stride data), 4→5 because RUN is a walking type,
                // and 5→1. A walking track that is not a run goes 2→3→5→1, and any other type goes
                // 2→1.
                if (checkVipAccess()) {
                    when (shareStyle) {
                        2 -> {
                            // Walking types, running included, go to 3; only a run type that
                            // isWalkingType rejects can reach 4 or 5 from here; everything else
                            // returns to 1.
                            shareStyle = if (isWalkingType()) {
                                //步行
                                3
                            } else if (isRunType()) {
                                //跑步
                                if (hasCadenceOrStrideData()) {
                                    4
                                } else {
                                    5
                                }
                            } else {
                                1
                            }
                        }
                        3 -> {
                            // From 3, runs go to 4 with cadence or stride data and to 5 without;
                            // other walking types skip 4 and go to 5.
                            shareStyle = if (isRunType()) {
                                //跑步
                                if (hasCadenceOrStrideData()) {
                                    4
                                } else {
                                    5
                                }
                            } else {
                                if (isWalkingType()) {
                                    //步行
                                    5
                                } else {
                                    1
                                }
                            }
                        }
                        // From 4, walking types, runs included, go to 5; other types go back to 1.
                        4 -> {
                            shareStyle = if (isWalkingType()) {
                                //步行
                                5
                            } else {
                                1
                            }
                        }
                        5 -> shareStyle = 1
                        else -> shareStyle += 1
                    }
                    // Visibility is updated only after shareStyle has changed, so a non-VIP click
                    // leaves both unchanged.
                    showShareLayout()
                }
            }
            // Saves the currently visible template; the constant 2 is only passed on in the share
            // event.
            R.id.sbSaveToPhone -> {
                if (checkVipAccess()) {
                    getSharePath(2)
                }
            }
            // Type 1 opens the purchase web page for non-VIP users; the returned Boolean is
            // ignored.
            R.id.tvUnlock -> {
                checkVipAccess(1)
            }
        }
    }


    /**
     * 升级，提醒vip
     * @param type 1-去开通，其他-提示需要vip
     */
    private fun checkVipAccess(type: Int = 0): Boolean {
        // Only vipLevel exactly 1 counts as VIP; a missing authInfo maps to 0, and any other
        // level, such as 2, is treated as non-VIP. For non-VIP users, type 1 launches the purchase
        // page and every other type shows the need-VIP dialog, and the result is false.
        return if ((AuthManager.getInstance().authInfo?.vipLevel ?: 0) == 1) {
            true
        } else {
            if (type == 1) {
                // Opens CommonWebviewActivity with the VIP purchase URL and an empty third
                // argument.
                CommonWebviewActivity.launch(context, AppUrls.AdvancedAnalysisUrl.getVipBuyUrl(), "")
            } else {
                ConfirmDialog2.showNeedVip(context)
            }
            false
        }
    }

    /**
     * 是否显示VIP遮罩
     */
    private fun updateVipLock() {
        // The five summary value texts pair with five image views. VIP shows the values and the
        // track preview and removes the images and unlock button. Non-VIP hides the values with
        // INVISIBLE, which keeps their space, and shows the images and unlock button.
        val array: ArrayList<TextView> = arrayListOf(binding.tvData, binding.tvData1, binding.tvData2, binding.tvData3, binding.tvData4)
        val array1: ArrayList<ImageView> = arrayListOf(binding.ivData, binding.ivData1, binding.ivData2, binding.ivData3, binding.ivData4)
        if ((AuthManager.getInstance().authInfo?.vipLevel ?: 0) == 1) {
            binding.tvUnlock.visibility = View.GONE
            binding.ivTrackPreview.visibility = View.VISIBLE
            array.forEach {
                it.visibility = View.VISIBLE
            }
            array1.forEach {
                it.visibility = View.GONE
            }
        } else {
            binding.tvUnlock.visibility = View.VISIBLE
            binding.ivTrackPreview.visibility = View.GONE
            array.forEach {
                it.visibility = View.INVISIBLE
            }
            array1.forEach {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 显示要用于分享的页面
     */
    private fun showShareLayout() {
        // Exactly one of the five template layouts stays visible. Any shareStyle outside 2 to 5
        // shows layout 1, matching the choice made in getSharePath.
        when (shareStyle) {
            2 -> {
                showViews(binding.rlSportShareData2)
                hideViews(binding.rlSportShareData1, binding.rlSportShareData3, binding.rlSportShareData4,binding.rlSportShareData5)
            }
            3 -> {
                showViews(binding.rlSportShareData3)
                hideViews(binding.rlSportShareData1, binding.rlSportShareData2, binding.rlSportShareData4,binding.rlSportShareData5)
            }
            4 -> {
                showViews(binding.rlSportShareData4)
                hideViews(binding.rlSportShareData1, binding.rlSportShareData2, binding.rlSportShareData3,binding.rlSportShareData5)
            }
            5 -> {
                showViews(binding.rlSportShareData5)
                hideViews(binding.rlSportShareData1, binding.rlSportShareData2, binding.rlSportShareData3,binding.rlSportShareData4)
            }
            else -> {
                showViews(binding.rlSportShareData1)
                hideViews(binding.rlSportShareData2, binding.rlSportShareData3, binding.rlSportShareData4,binding.rlSportShareData5)
            }
        }
    }

    //region chart data
    private fun setPace(sportRecord: TtkTrackInfo) {
        //速度
        val datas = ArrayList<PacePoint>()
        // Data priority: stored paces, then the stored speed list, then every GPS location. In the
        // two fallbacks the value stored in the pace field is speed multiplied by 3.6, which
        // converts m/s to km/h.
        if (sportRecord.paces.isNotEmpty()) {
            datas.addAll(sportRecord.paces)
        } else if (sportRecord.speedList.isNotEmpty()) {//保存speedList
            val points: List<PacePoint> = sportRecord.speedList.map {
                PacePoint(it.time, it.speed * 3.6f)//转化成配速点
            }
            datas.addAll(points)
        } else {//保存 allGpsLocations
            val points: List<PacePoint> = sportRecord.allGpsLocations.map {
                PacePoint(it.time, it.speed * 3.6f)//转化成配速点
            }
            datas.addAll(points)
        }

        // 最小配速
        val avgPaceMin = if (sportRecord.paceList.isEmpty() && sportRecord.paces.isEmpty()) {
            // The GPS statistics minimum is used when neither paceList nor paces has entries.
            // Otherwise a positive sportinfo.minPace wins, and the statistics serve as the last
            // resort.
            sportRecord.allGpsLocationStatistics.minPace
        } else if ((sportRecord.sportinfo?.minPace).orZero() > 0) {
            (sportRecord.sportinfo?.minPace).orZero()
        } else {
            sportRecord.allGpsLocationStatistics.minPace
        }

        val points: ArrayList<DatePoint> = arrayListOf()
        var validNum = 0
        // max and min start one unit outside the first value and widen to one unit outside every
        // value; an empty list leaves them at 1 and -1. Example paces 5, 6, 0: max 7, min -1,
        // validNum 2.
        var max = (datas.firstOrNull()?.pace ?: 0f) + 1
        var min = (datas.firstOrNull()?.pace ?: 0f) - 1
        datas.forEach {
            if (it.pace > 0) {
                validNum++
            }
            max = maxOf(max, it.pace + 1)
            min = minOf(min, it.pace - 1)
        }
        // The lower bound keeps its padding only when every value is positive; any zero or
        // negative value pins it to 0. In the example, 2 ≠ 3, so min becomes 0.
        min = if (datas.size == validNum) {
            min
        } else {
            0f
        }
        // Half the range is the step between the three Y labels. For the example, the step is 3.5
        // and the labels sit at 0, 3.5 and 7.
        val average = (max - min) / 2
        //配速Y坐标数据
        val pacePintLabels = ArrayList<ValueLabel>()
        (0..2).forEach {
            val value = min + average * it
            // The first label always reads "0". The others pass 60 divided by the label value to
            // the pace formatter, for example 60/3.5 and 60/7.
            pacePintLabels.add(ValueLabel(value.toDouble(), if (it == 0) "0" else PaceUtil.getPaceMinuteStringFromPace(60 / value.toDouble())))
        }

        // X labels sit at 0, half and all of totalTime; for example, totalTime 3600 gives 0, 1800
        // and 3600.
        val totalTime: Long = sportRecord.trackinfo.totaltime
        //时间X坐标数据
        val dateLabels = ArrayList<ValueLabel>()
        (0..2).forEach {
            val value = (totalTime / 2f) * it
            dateLabels.add(ValueLabel(value.toDouble(), TimeFormatUtil.getFormatedTimeHM(value.toLong())))
        }
        // The last point alone decides the X basis: if its sportTime is positive, every point uses
        // sportTime; otherwise each point uses its time minus the track start time. An empty list
        // adds no points.
        if (datas.isNotEmpty() && datas[datas.size - 1].sportTime > 0) {
            datas.forEach {
                points.add(DatePoint(it.sportTime.toDouble(), it.pace.toDouble()))
            }
        } else {
            datas.forEach {
                points.add(DatePoint((it.time - sportRecord.trackinfo.starttime).toDouble(), it.pace.toDouble()))
            }
        }

        //速度Y坐标数据
        val speedLabels = ArrayList<ValueLabel>(3)
        //速度折线数据
        val speedPoints: ArrayList<DatePoint> = arrayListOf()

        //速度
        var maxSpeed: Float = 0f
        var minSpeed: Float = 0f //单位：M/S
        // Stored speed samples are copied into LineLatlng objects with only speed and time set,
        // and the maximum comes from sportinfo.maxSpeed. Without stored samples, the GPS locations
        // and their statistics maximum are used.
        val speedList = LinkedList<LineLatlng>()
        // 优先使用存储的速度值
        if (sportRecord.speedList.isNotEmpty()) {
            sportRecord.speedList.forEach {
                speedList.add(LineLatlng().apply {
                    this.speed = it.speed
                    time = it.time
                })
            }
            maxSpeed = sportRecord.sportinfo?.maxSpeed.orZero()
        } else {
            speedList.addAll(sportRecord.allGpsLocations)
            maxSpeed = sportRecord.allGpsLocationStatistics.maxSpeed
            minSpeed = 0f
        }
        // A non-positive maximum is recomputed from the samples. min starts at 0, so only negative
        // speeds can lower it.
        if (maxSpeed <= 0) {
            var max = maxSpeed
            var min = 0f
            speedList.forEach {
                max = maxOf(max, it.speed)
                min = minOf(min, it.speed)
            }
            maxSpeed = max
            minSpeed = min
        }
        // The speed chart is built only when maxSpeed exceeds 0.1; otherwise speedPoints stays
        // empty and the speed charts are hidden below. Example maxSpeed 5, minSpeed 0: value 19,
        // value1 0, step 9.5, labels 0, 9.5 and 19. The labels start from minSpeed as stored.
        if (maxSpeed > 0.1) {
            val value = (maxSpeed * 3.6f).toInt() + 1
            val value1 = (minSpeed * 3.6f).toInt()
            val average2 = (value - value1) / 2f
            (0..2).forEach {
                val value = minSpeed + average2 * it
                LogUtil.e("标签:" + value)
                speedLabels.add(ValueLabel(value.toDouble(), value.toStrWithoutZeroDecimal()))
            }
            speedList.forEach {
                // Speed points always use time minus the track start time for X; the Y value comes
                // from SpeedHelper.getSpeedInKmH.
                speedPoints.add(DatePoint((it.time - sportRecord.trackinfo.starttime).toDouble(), SpeedHelper.getSpeedInKmH(it).toDouble()))
            }
            LogUtil.e("标签:${speedPoints.joinToString()}")
        }
        // Both captions use the sport_share_10 prefix: one with the formatted avgPaceMin, the
        // other with the speed text for maxSpeed.
        val pace普通分享 = "${ResourceUtil.getString(R.string.sport_share_10)} ${PaceUtil.getPaceMinuteStringFromPace(avgPaceMin.toDouble())}"
        val speed普通分享 = "${ResourceUtil.getString(R.string.sport_share_10)} ${DataShowUtil.getSpeedString(maxSpeed)[0]}"

        // First chart block: ON_FOOT, CLIMB, Canyoning and WALK draw the speed chart and hide the
        // pace chart; every other type, RUN included, draws the pace chart and hides the speed
        // chart.
        when (getSportType()) {
            SportType.ON_FOOT, SportType.CLIMB, SportType.Canyoning, SportType.WALK//步行
            -> {
                binding.lcvPaceSpeed.visibility = View.INVISIBLE
                binding.tvPaceSpeed.text = ResourceUtil.getString(R.string.main_speed_title)
                if (speedPoints.isNotEmpty()) {
                    binding.ivPaceSpeed.visibility = View.GONE
                    binding.tvMaxPaceSpeed.text = speed普通分享
                    binding.lcvSpeed.addLine(
                        ChartLineData(
                            xMinData = 0.0,
                            xMaxData = totalTime.toDouble(),
                            yMinData = minSpeed * 3.6f,
                            yMaxData = maxSpeed * 3.6f,
                            xTags = dateLabels,
                            yTags = speedLabels,
                            data = speedPoints
                        ),
                        lineColor = -7417089,
                        backgroundColor = -13925377
                    )
                } else {
                    binding.lcvSpeed.visibility = View.INVISIBLE
                }
            }
            else -> {
                binding.lcvSpeed.visibility = View.INVISIBLE
                binding.tvPaceSpeed.text = ResourceUtil.getString(R.string.pacespeedview_1701866222483_0)
                if (points.isNotEmpty()) {
                    binding.lcvPaceSpeed.visibility = View.VISIBLE
                    binding.ivPaceSpeed.visibility = View.GONE
                    binding.tvMaxPaceSpeed.text = pace普通分享
                    binding.lcvPaceSpeed.addLine(
                        ChartLineData(
                            xMinData = 0.0,
                            xMaxData = totalTime.toDouble(),
                            yMinData = min,
                            yMaxData = max,
                            xTags = dateLabels,
                            yTags = pacePintLabels,
                            data = points
                        ),
                        lineColor = -7417089,
                        backgroundColor = -13925377
                    )
                } else {
                    binding.lcvPaceSpeed.visibility = View.INVISIBLE
                }
            }
        }

        // Template-5 block with the opposite split: only RUN and WildRun draw pace, and every
        // other type draws speed.
        when (getSportType()) {
            SportType.RUN, SportType.WildRun//跑步
            -> {
                binding.tvPaceSpeed5.text = ResourceUtil.getString(R.string.pacespeedview_1701866222483_0)
                if (points.isNotEmpty()) {
                    binding.lcvPaceSpeed5.visibility = View.VISIBLE
                    binding.ivPaceSpeed5.visibility = View.GONE
                    binding.tvMaxPaceSpeed5.text = pace普通分享
                    binding.lcvPaceSpeed5.addLine(
                        ChartLineData(
                            xMinData = 0.0,
                            xMaxData = totalTime.toDouble(),
                            yMinData = min,
                            yMaxData = max,
                            xTags = dateLabels,
                            yTags = pacePintLabels,
                            data = points
                        ),
                        lineColor = -7417089,
                        backgroundColor = -13925377
                    )
                } else {
                    binding.lcvPaceSpeed5.visibility = View.INVISIBLE
                }
                binding.lcvSpeed5.visibility = View.INVISIBLE
            }
            else -> {
                binding.lcvPaceSpeed5.visibility = View.INVISIBLE
                binding.tvPaceSpeed5.text = ResourceUtil.getString(R.string.main_speed_title)
                if (speedPoints.isNotEmpty()) {
                    binding.ivPaceSpeed5.visibility = View.GONE
                    binding.tvMaxPaceSpeed5.text = speed普通分享
                    binding.lcvSpeed5.addLine(
                        ChartLineData(
                            xMinData = 0.0,
                            xMaxData = totalTime.toDouble(),
                            yMinData = minSpeed * 3.6f,
                            yMaxData = maxSpeed * 3.6f,
                            xTags = dateLabels,
                            yTags = speedLabels,
                            data = speedPoints
                        ),
                        lineColor = -7417089,
                        backgroundColor = -13925377
                    )
                } else {
                    binding.lcvSpeed5.visibility = View.INVISIBLE
                }
            }
        }
        // With neither pace nor speed points, both blocks show "--" and their placeholder images,
        // replacing whatever the branches above set.
        if (points.isEmpty() && speedPoints.isEmpty()) {
            binding.tvMaxPaceSpeed.text = "${ResourceUtil.getString(R.string.sport_share_10)} --"
            binding.lcvPaceSpeed.visibility = View.INVISIBLE
            binding.lcvSpeed.visibility = View.INVISIBLE
            binding.ivPaceSpeed.visibility = View.VISIBLE

            binding.tvMaxPaceSpeed5.text = "${ResourceUtil.getString(R.string.sport_share_10)} --"
            binding.lcvPaceSpeed5.visibility = View.INVISIBLE
            binding.lcvSpeed5.visibility = View.INVISIBLE
            binding.ivPaceSpeed5.visibility = View.VISIBLE
        }
    }

    /**
     * Three outcomes. With no stored heart-rate list and no heart-rate flag on sportPoints,
     * placeholders are shown. A source other than empty or "Track" gets the charts. An empty or
     * "Track" source gets placeholders even when data exists.
     */
    private fun setHeartRate(sportInfo: TtkTrackInfo) {
        if (sportInfo.heartRateList.isEmpty() && sportInfo.sportPoints?.isHaveHeartRate().orFalse().not()) {
            val xxxx = ResourceUtil.getString(R.string.sport_share_9) + " --"
            binding.tvAvgHeartRate.text = xxxx
            binding.lcvHeartRate.visibility = View.INVISIBLE
            binding.ivHeartRate.visibility = View.VISIBLE
            val maxHeartRateText = ResourceUtil.getString(R.string.sport_share_8) + " --"
            binding.tvMaxHeartRate.text = maxHeartRateText
            binding.tvMaxHeartRate5.text = maxHeartRateText
            binding.lcvHeartRate5.visibility = View.INVISIBLE
            binding.ivHeartRate5.visibility = View.VISIBLE
        } else if (!sportRecord?.sourceName.isNullOrEmpty() && sportRecord?.sourceName != "Track") {
            showViews(binding.lcvHeartRate, binding.lcvHeartRate5)
            binding.ivHeartRate.visibility = View.GONE
            binding.ivHeartRate5.visibility = View.GONE

            val points = ArrayList<DatePoint>()
            //心跳
            var max = 0
            var min = 0
            var average = 0
            var validNum = 0
            var sum = 0
            //获取最小最大心跳值
            val heartRateList = sportInfo.heartRateList.ifEmpty { ArrayList<HeartRatePoint>() }
            if (heartRateList.isEmpty()) {
                for (point in sportInfo.sportPoints!!.points) {
                    heartRateList.add(HeartRatePoint().apply {
                        time = point.time
                        heartRate = point.heartRate
                    })
                }
            }
            // The padded bounds work as in setPace: one beat per minute outside the extreme
            // values, with only positive samples counted in sum and validNum.
            max = heartRateList[0].heartRate + 1
            min = heartRateList[0].heartRate - 1
            heartRateList.forEach {
                if (it.heartRate > 0) {
                    sum += it.heartRate
                    validNum++
                }
                max = maxOf(max, it.heartRate + 1)
                min = minOf(min, it.heartRate - 1)
            }
            if (validNum > 0) {
                // Taken before the bounds change, so it equals the largest sample.
                val maxHeartRate = max - 1
                // With all samples positive, the range is centred on the integer average and the
                // half-width is rounded down to an even number. Example 100, 120, 140: max 141,
                // min 99, average 120, half-width 21 becomes 20, so the bounds are 100 to 140.
                // With any non-positive sample, min becomes 0 and max keeps its padding.
                if (heartRateList.size == validNum) {
                    average = sum / validNum + maxOf(max - sum / validNum, sum / validNum - min) / 2 * 2
                    min = sum / validNum - maxOf(max - sum / validNum, sum / validNum - min) / 2 * 2
                    max = average
                } else {
                    min = 0
                }
                // The half range is the label step; the example gives labels 100, 120 and 140.
                val average1 = (max - min) / 2f
                //心跳Y坐标数据
                val heartRateLabels = ArrayList<ValueLabel>()
                (0..2).forEach {
                    val value = min + average1 * it
                    heartRateLabels.add(ValueLabel(value, value.toStrWithoutZeroDecimal()))
                }

                val totalTime: Long = sportInfo.trackinfo.totaltime
                //时间X坐标数据
                val dateLabels = ArrayList<ValueLabel>()
                (0..2).forEach {
                    val value = (totalTime / 2f) * it
                    dateLabels.add(ValueLabel(value, TimeFormatUtil.getFormatedTimeHM(value.toLong())))
                }

                //数据过多就删除部分中间数据
                val size = heartRateList.size
                val tempList = arrayListOf<HeartRatePoint>()
                // Thins the series only when step is above 1, which needs at least 4000 samples.
                // For example, 5000 samples give step 2 and keep indices 0, 2, …, 4998 plus the
                // last one, 2501 points in total. Lists of 2000 to 3999 samples are kept whole.
                val step = (size.toDouble() / 2000).toInt()
                if (step > 1) {
                    for (i in 0 until size - 1) {
                        if (i % step == 0) {
                            tempList.add(heartRateList[i])
                        }
                    }
                    tempList.add(heartRateList[size - 1])
                } else {
                    tempList.addAll(heartRateList)
                }
                // As in setPace, the last original sample's sportTime decides whether X uses
                // sportTime or time minus the track start.
                if (heartRateList[size - 1].sportTime > 0) {
                    tempList.forEach {
                        points.add(DatePoint(it.sportTime.toDouble(), it.heartRate.toDouble()))
                    }
                } else {
                    tempList.forEach {
                        points.add(DatePoint((it.time - sportInfo.trackinfo.starttime).toDouble(), it.heartRate.toDouble()))
                    }
                }

                // The same data is drawn in two charts, differing only in colours.
                binding.lcvHeartRate.addLine(
                    ChartLineData(
                        xMinData = 0.0,
                        xMaxData = totalTime.toDouble(),
                        yMinData = min.toFloat(),
                        yMaxData = max.toFloat(),
                        xTags = dateLabels,
                        yTags = heartRateLabels,
                        data = points
                    ),
                    lineColor = -1,
                    backgroundColor = -1
                )

                binding.lcvHeartRate5.addLine(
                    ChartLineData(
                        xMinData = 0.0,
                        xMaxData = totalTime.toDouble(),
                        yMinData = min.toFloat(),
                        yMaxData = max.toFloat(),
                        xTags = dateLabels,
                        yTags = heartRateLabels,
                        data = points
                    ),
                    lineColor = -7405636,
                    backgroundColor = -13893804
                )

                // A positive stored average wins; otherwise the integer average of the positive
                // samples is used. tvData54 is overwritten with this value, replacing what
                // bindSportData set.
                val avgHr = if ((sportInfo.sportinfo?.avgHeartRate.orZero()) > 0) sportInfo.sportinfo?.avgHeartRate else sum / validNum
                val xxxx = "${ResourceUtil.getString(R.string.sport_share_9)} $avgHr"
                binding.tvAvgHeartRate.text = xxxx
                binding.tvData54.text = avgHr.toString()
                // A positive stored maximum wins; otherwise the largest sample is used.
                val maxHeartRateText = "${ResourceUtil.getString(R.string.sport_share_8)} ${if ((sportInfo.sportinfo?.maxHeartRate.orZero()) > 0) sportInfo.sportinfo?.maxHeartRate else maxHeartRate}"
                binding.tvMaxHeartRate.text = maxHeartRateText
                binding.tvMaxHeartRate5.text = maxHeartRateText
            } else {
                val xxxx = ResourceUtil.getString(R.string.sport_share_9) + " --"
                binding.tvAvgHeartRate.text = xxxx
                binding.lcvHeartRate.visibility = View.INVISIBLE
                binding.ivHeartRate.visibility = View.VISIBLE
                val maxHeartRateText = ResourceUtil.getString(R.string.sport_share_8) + " --"
                binding.tvMaxHeartRate.text = maxHeartRateText
                binding.tvMaxHeartRate5.text = maxHeartRateText
                binding.lcvHeartRate5.visibility = View.INVISIBLE
                binding.ivHeartRate5.visibility = View.VISIBLE
            }
            // Hides the altitude blocks of templates 2 and 5 so that heart rate takes their place.
            // setAltitude makes the same choice again for this source when altitude data exists.
            hideViews(binding.vAltitude5, binding.tvAltitude5, binding.tvTotalUp5, binding.lcvAltitude5, binding.ivAltitude5)
            hideViews(binding.vAltitude2, binding.tvAltitude2, binding.tvTotalUp2, binding.lcvAltitude2, binding.ivAltitude2)
        } else {
            val xxxx = ResourceUtil.getString(R.string.sport_share_9) + " --"
            binding.tvAvgHeartRate.text = xxxx
            binding.lcvHeartRate.visibility = View.INVISIBLE
            binding.ivHeartRate.visibility = View.VISIBLE
            val maxHeartRateText = ResourceUtil.getString(R.string.sport_share_8) + " --"
            binding.tvMaxHeartRate.text = maxHeartRateText
            binding.tvMaxHeartRate5.text = maxHeartRateText
            binding.lcvHeartRate5.visibility = View.INVISIBLE
            binding.ivHeartRate5.visibility = View.VISIBLE
        }
    }

    /**
     * Charts altitude against time since the first sample. The main chart is drawn for any source;
     * templates 2 and 5 show altitude only for an empty or "Track" source and show heart rate for
     * other sources.
     */
    private fun setAltitude(sportInfo: TtkTrackInfo, totalUp: String) {

        // Uses the stored altitude list, or else builds points from every GPS location's altitude;
        // when both are empty, the else branch shows placeholders.
        val datas = sportInfo.altitudeList.ifEmpty { ArrayList<AltitudePoint>() }
        if (datas.isEmpty()) {
            datas.addAll(sportInfo.allGpsLocations.map {
                AltitudePoint(it.time, it.altitude.toFloat())
            })
        }
        if (datas.isNotEmpty()) {
            showViews(binding.lcvAltitude)
            binding.ivAltitude.visibility = View.GONE
            // 海拔
            val yMinDataLine = datas[0].time
            //海拔Y坐标数据
            val altitudeLabels = ArrayList<ValueLabel>()
            //最小值
            val yMinData = datas.minOf { it.altitude }
            //最大值
            val yMaxData = datas.maxOf { it.altitude }
            val points: ArrayList<DatePoint> = arrayListOf()
            // Labels start at the truncated minimum and step by half the truncated range. For
            // example, min 12.7 and max 58.2 give 12, 35 and 58.
            val average = (yMaxData.toInt() - yMinData.toInt()) / 2f
            (0..2).forEach {
                altitudeLabels.add(
                    ValueLabel(
                        yMinData.toInt() + average * it,
                        (yMinData.toInt() + average * it).toStrWithoutZeroDecimal()
                    )
                )
            }

            val totalTime: Long = sportInfo.trackinfo.totaltime
            //时间X坐标数据
            val dateLabels = ArrayList<ValueLabel>()
            val xMaxData = totalTime
            (0..2).forEach {
                val value = (totalTime / 2f) * it
                dateLabels.add(ValueLabel(value, TimeFormatUtil.getFormatedTimeHM(value.toLong())))
            }

            for (point in datas) {
                points.add(DatePoint((point.time - yMinDataLine).toDouble(), point.altitude.toDouble()))
            }

            // A source other than empty or "Track" hides the altitude blocks of templates 2 and 5
            // and shows their heart-rate blocks. Otherwise both altitude charts are drawn and the
            // heart-rate blocks are hidden, including their placeholder images.
            if (!sportRecord?.sourceName.isNullOrEmpty() && sportRecord?.sourceName != "Track") {
                hideViews(binding.vAltitude2, binding.tvAltitude2, binding.tvTotalUp2, binding.lcvAltitude2, binding.ivAltitude2)
                showViews(binding.vHeartRate, binding.tvHeartRate, binding.tvMaxHeartRate, binding.tvAvgHeartRate, binding.lcvHeartRate)

                hideViews(binding.vAltitude5, binding.tvAltitude5, binding.tvTotalUp5, binding.lcvAltitude5, binding.ivAltitude5)
                showViews(binding.vHeartRate5, binding.tvHeartRate5, binding.tvMaxHeartRate5, binding.lcvHeartRate5)
            } else {
                showViews(binding.vAltitude2, binding.tvAltitude2, binding.tvTotalUp2, binding.lcvAltitude2)
                binding.ivAltitude2.visibility = View.GONE
                binding.lcvAltitude2.addLine(
                    ChartLineData(
                        xMinData = 0.0,
                        xMaxData = xMaxData.toDouble(),
                        yMinData = yMinData,
                        yMaxData = yMaxData,
                        xTags = dateLabels,
                        yTags = altitudeLabels,
                        data = points
                    ),
                    lineColor = -1,
                    backgroundColor = -1
                )
                binding.tvTotalUp2.text = "${ResourceUtil.getString(R.string.sport_recording_1)} $totalUp"
                hideViews(binding.vHeartRate, binding.tvHeartRate, binding.tvMaxHeartRate, binding.tvAvgHeartRate, binding.lcvHeartRate, binding.ivHeartRate)

                showViews(binding.vAltitude5, binding.tvAltitude5, binding.tvTotalUp5, binding.lcvAltitude5)
                binding.ivAltitude5.visibility = View.GONE
                binding.lcvAltitude5.addLine(
                    ChartLineData(
                        xMinData = 0.0,
                        xMaxData = xMaxData.toDouble(),
                        yMinData = yMinData,
                        yMaxData = yMaxData,
                        xTags = dateLabels,
                        yTags = altitudeLabels,
                        data = points
                    ),
                    lineColor = -21075,
                    backgroundColor = -54444
                )
                binding.tvTotalUp5.text = "${ResourceUtil.getString(R.string.sport_recording_1)} $totalUp"
                hideViews(binding.vHeartRate5, binding.tvHeartRate5, binding.tvMaxHeartRate5, binding.lcvHeartRate5, binding.ivHeartRate5)
            }

            // The main altitude chart is drawn whatever the source.
            binding.lcvAltitude.addLine(
                ChartLineData(
                    xMinData = 0.0,
                    xMaxData = xMaxData.toDouble(),
                    yMinData = yMinData,
                    yMaxData = yMaxData,
                    xTags = dateLabels,
                    yTags = altitudeLabels,
                    data = points
                ),
                lineColor = -21075,
                backgroundColor = -54444
            )
            binding.tvTotalUp.text = "${ResourceUtil.getString(R.string.sport_recording_1)} $totalUp"

        } else {
            // Without any altitude samples, all three templates show "--" with their placeholder
            // images.
            binding.tvTotalUp.text = "${ResourceUtil.getString(R.string.sport_recording_1)} --"
            binding.lcvAltitude.visibility = View.INVISIBLE
            binding.ivAltitude.visibility = View.VISIBLE
            binding.tvTotalUp2.text = "${ResourceUtil.getString(R.string.sport_recording_1)} --"
            binding.lcvAltitude2.visibility = View.INVISIBLE
            binding.ivAltitude2.visibility = View.VISIBLE
            binding.tvTotalUp5.text = "${ResourceUtil.getString(R.string.sport_recording_1)} --"
            binding.lcvAltitude5.visibility = View.INVISIBLE
            binding.ivAltitude5.visibility = View.VISIBLE
        }
    }

    /**
     * Charts cadence from the stored list, or else from sportPoints when they carry cadence;
     * otherwise placeholders are shown.
     */
    private fun setCadence(sportRecord: TtkTrackInfo) {
        if (sportRecord.cadenceList.isNotEmpty() || sportRecord.sportPoints?.isHaveCadence().orFalse()) {
            showViews(binding.lcvCadence)
            binding.ivCadence.visibility = View.GONE
            val points = arrayListOf<DatePoint>()
            val cadenceList = sportRecord.cadenceList.ifEmpty { ArrayList<CadencePoint>() }
            if (cadenceList.isEmpty()) {
                sportRecord.sportPoints?.points?.forEach {
                    val cadencePoint = CadencePoint()
                    cadencePoint.time = it.time
                    cadencePoint.cadence = it.cadence
                    cadenceList.add(cadencePoint)
                }
            }
            //最大值 最小值
            var max = cadenceList[0].cadence
            var min = cadenceList[0].cadence
            var sum = 0f
            var validNum = 0
            // Finds the raw minimum and maximum, and sums only positive samples so that zeros do
            // not lower the average.
            cadenceList.forEach {
                val value = it.cadence
                if (value > 0) {
                    sum += value
                    validNum++
                }
                max = maxOf(max, value)
                min = minOf(min, value)
            }

            if (validNum > 0) {
                // With all samples positive, the bounds sit symmetrically around the float
                // average; for Float, maxResult / 2 * 2 gives back maxResult. Example 160, 170,
                // 180: average 170, bounds 160 to 180. Otherwise max gains 1 and min drops to 0.
                if (cadenceList.size == validNum) {
                    val aver = sum / validNum
                    val maxResult = maxOf(max - aver, aver - min)
                    max = aver + (maxResult / 2 * 2)
                    min = aver - (maxResult / 2 * 2)
                } else {
                    max += 1
                    min = 0f
                }
                // The step uses the integer part of the range, and labels are truncated to Int;
                // 160 to 180 gives 160, 170 and 180.
                val average = (max - min).toInt() / 2f
                //步频Y坐标数据
                val cadenceLabels = ArrayList<ValueLabel>()
                (0..2).forEach {
                    val value = (min + average * it).toInt()
                    cadenceLabels.add(ValueLabel(value.toFloat(), value.toStrWithoutZeroDecimal()))
                }

                val totalTime: Long = sportRecord.trackinfo.totaltime
                //时间X坐标数据
                val dateLabels = ArrayList<ValueLabel>()
                (0..2).forEach {
                    val value = (totalTime / 2f) * it
                    dateLabels.add(ValueLabel(value, TimeFormatUtil.getFormatedTimeHM(value.toLong())))
                }

                //数据过多就删除部分中间数据
                val size = cadenceList.size
                val tempList = arrayListOf<CadencePoint>()
                // Same thinning as for heart rate: only at 4000 samples or more, always keeping
                // the last sample.
                val step = (size.toDouble() / 2000).toInt()
                if (step > 1) {
                    for (i in 0 until size - 1) {
                        if (i % step == 0) {
                            tempList.add(cadenceList[i])
                        }
                    }
                    tempList.add(cadenceList[size - 1])
                } else {
                    tempList.addAll(cadenceList)
                }
                // The last thinned point is always the last original sample, so that sample's
                // sportTime picks the X basis.
                if (tempList[tempList.size - 1].sportTime > 0) {
                    tempList.forEach {
                        points.add(DatePoint(it.sportTime.toDouble(), it.cadence.toDouble()))
                    }
                } else {
                    tempList.forEach {
                        points.add(DatePoint((it.time - sportRecord.trackinfo.starttime).toDouble(), it.cadence.toDouble()))
                    }
                }
                binding.lcvCadence.addLine(
                    ChartLineData(
                        xMinData = 0.0,
                        xMaxData = totalTime.toDouble(),
                        yMinData = min,
                        yMaxData = max,
                        xTags = dateLabels,
                        yTags = cadenceLabels,
                        data = points
                    ),
                    lineColor = -5439501,
                    backgroundColor = -16711717
                )
                // A positive stored average wins, else the average of the positive samples. The
                // value is truncated with toLong for both the caption and tvData56, which replaces
                // the value set in bindSportData.
                val avgCadence = if ((sportRecord.sportinfo?.avgCadence.orZero()) > 0) {
                    sportRecord.sportinfo?.avgCadence.orZero()
                } else {
                    sum / validNum
                }
                binding.tvAvgCadence.text = "${ResourceUtil.getString(R.string.sportrecordcadencedataview_1701866221936_0)}  ${avgCadence.toLong()}${ResourceUtil.getString(R.string.sportrecordcadencedataview_1701866221936_1)}"
                binding.tvData56.text = avgCadence.toLong().toString()
            } else {
                binding.tvAvgCadence.text = ResourceUtil.getString(R.string.sportrecordcadencedataview_1701866221936_0) + "  --"
                binding.lcvCadence.visibility = View.INVISIBLE
                binding.ivCadence.visibility = View.VISIBLE
            }
        } else {
            binding.tvAvgCadence.text = ResourceUtil.getString(R.string.sportrecordcadencedataview_1701866221936_0) + "  --"
            binding.lcvCadence.visibility = View.INVISIBLE
            binding.ivCadence.visibility = View.VISIBLE
        }
    }

    private fun setStride(sportRecord: TtkTrackInfo) {
        // Uses the stored stride list, or else a list built from sportPoints when they carry
        // stride; null otherwise, which leads to placeholders.
        val strideList: MutableList<StridePoint>? = if (sportRecord.strideList.isNotEmpty()) {
            sportRecord.strideList
        } else {
            if (sportRecord.sportPoints?.isHaveStride().orFalse()) {
                val list = ArrayList<StridePoint>()
                sportRecord.sportPoints?.points?.forEach {
                    list.add(StridePoint(it.time, it.stride))
                }
                list
            } else {
                null
            }
        }
        if (strideList.isNullOrEmpty()) {
            binding.tvAvgStride.text = ResourceUtil.getString(R.string.sportrecordstridedataview_1701866221917_0) + "  --"
            binding.lcvStride.visibility = View.INVISIBLE
            binding.ivStride.visibility = View.VISIBLE
        } else {
            showViews(binding.lcvStride)
            binding.ivStride.visibility = View.GONE
            val points = ArrayList<DatePoint>()
            var max = strideList[0].stride
            var min = strideList[0].stride
            var sum = 0f
            var validNum = 0
            strideList.forEach {
                val value = it.stride
                if (value > 0) {
                    sum += value
                    validNum++
                }
                max = maxOf(max, value)
                min = minOf(min, value)
            }
            // With no positive stride at all, placeholders are shown even though the list has
            // entries.
            if (validNum == 0) {
                binding.tvAvgStride.text = ResourceUtil.getString(R.string.sportrecordstridedataview_1701866221917_0) + "  --"
                binding.lcvStride.visibility = View.INVISIBLE
                binding.ivStride.visibility = View.VISIBLE
            } else {
                // All positive: symmetric bounds around the float average, as for cadence.
                // Otherwise max rises to the next even number above it (1.3 gives 2.0, and 2.0
                // gives 4.0) and min drops to 0.
                if (strideList.size == validNum) {
                    val aver = sum / validNum
                    val maxResult = maxOf(max - aver, aver - min)
                    max = aver + (maxResult / 2 * 2)
                    min = aver - (maxResult / 2 * 2)
                } else {
                    max += (2 - max % 2)
                    min = 0f
                }
                // The label step is half of the truncated range; a range of 2 gives labels 0, 1
                // and 2.
                val average = (max - min).toInt() / 2f
                //步幅Y坐标数据
                val strideLabels = ArrayList<ValueLabel>()
                (0..2).forEach {
                    val value = min + average * it
                    strideLabels.add(ValueLabel(value, value.toStrWithoutZeroDecimal()))
                }

                val totalTime: Long = sportRecord.trackinfo.totaltime
                //时间X坐标数据
                val dateLabels = ArrayList<ValueLabel>()
                (0..2).forEach {
                    val value = (totalTime / 2f) * it
                    dateLabels.add(ValueLabel(value, TimeFormatUtil.getFormatedTimeHM(value.toLong())))
                }

                //数据过多就删除部分中间数据
                val size = strideList.size
                val tempList = arrayListOf<StridePoint>()
                val step = (size.toDouble() / 2000).toInt()
                if (step > 1) {
                    for (i in 0 until size - 1) {
                        if (i % step == 0) {
                            tempList.add(strideList[i])
                        }
                    }
                    tempList.add(strideList[size - 1])
                } else {
                    tempList.addAll(strideList)
                }

                // Stride points always use time minus the track start time for X; sportTime is not
                // consulted here.
                tempList.forEach {
                    points.add(DatePoint((it.time - sportRecord.trackinfo.starttime).toDouble(), it.stride.toDouble()))
                }

                binding.lcvStride.addLine(
                    ChartLineData(
                        xMinData = 0.0,
                        xMaxData = totalTime.toDouble(),
                        yMinData = min,
                        yMaxData = max,
                        xTags = dateLabels,
                        yTags = strideLabels,
                        data = points
                    ),
                    lineColor = -3431,
                    backgroundColor = -8438
                )
                // The caption shows the average of the positive strides, rounded half-up to two
                // decimals and followed by the meter unit string.
                binding.tvAvgStride.text = ResourceUtil.getString(R.string.sportrecordstridedataview_1701866221917_0) + "  ${NumberUtil.roundHalfUp(sum / validNum, 2)}" + ResourceUtil.getString(R.string.meter)
            }
        }
    }
    //endregion
}
