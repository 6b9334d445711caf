/*
 * Renders a recorded sport track as a summary panel: total distance, uploader avatar/name/start
 * time, six data cells, a slow/fast or low/high colour legend, and a stack of child chart views.
 * setTrackInfo (for a TtkTrackInfo) and setTrack (for a Track plus its points) each store
 * sportType, statistics and timePerKms, fill the header and cells, then call getDataByRecordType
 * to add the charts that suit the sport type. While attached to a window the view is registered
 * with EventUtil, and each EventTrackRenderChange redraws only the legend. Because the lazily
 * created children are added on every setter call, each instance should receive one setter call.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.evrorel.domain.events.EventTrackRenderChange
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.RecordDataPanelType
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.extensions.formatDateYMDHM
import com.pelbevik.evrorel.tools.extensions.formatNumberTwoDecimals
import com.pelbevik.evrorel.tools.extensions.valueOrDefault
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.evrorel.common.TimePerKm
import com.evrorel.common.TrackFragmentStatistics
import app.util.TimeUtils
import kotlinx.android.synthetic.main.view_sport_record_more_data.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.append

/**
 * @desc 运动记录数据界面
 */
class SportRecordMoreDataView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Latest track statistics, kept so the legend can be redrawn later; stays null until a setter
     * runs.
     */
    private var statistics: TrackFragmentStatistics? = null

    /**
     * Per-kilometre pace entries; updateIndicators takes the slowest kilometre from this list.
     */
    private var timePerKms: List<TimePerKm> = mutableListOf()

    /**
     * Stays OTHER until a setter runs; it selects the cell layout, the legend rules and which
     * charts are added.
     */
    private var sportType = SportType.OTHER

    /**
     * The three chart views are built on first use; both setters give data to all three, even to
     * one that getDataByRecordType does not add.
     */
    private val mSportRecordAltitudeDataView by lazy { SportRecordAltitudeDataView(context) }

    private val mSportRecordSpeedDataView by lazy { SportRecordSpeedDataView(context) }

    private val mSportRecordPaceSpeedDataView by lazy { SportRecordPaceSpeedDataView(context) }

    /**
     * Public so callers can reach it; setAdDatas fills it, and setTrackInfo adds it to the layout
     * only when isShowAd is true.
     */
    val mAdDataView by lazy { SportRecordAdDataView(context) }


    init {
        // Inflating into this view must come first, because the synthetic view properties used
        // below resolve inside the inflated layout.
        View.inflate(context, R.layout.view_sport_record_more_data, this)
        this.findViewById<TextView>(R.id.tvDistanceAll).typeface =
            //创建字体
            Typeface.createFromAsset(context.assets, "fonts/ImpactMTStd.otf")

        //爬升下降隐藏
        hideViews(clClimbDown)
    }

    /**
     * @desc 根据运动类型添加配速、速度、海拔数据视图
     */
    private fun getDataByRecordType() {
        // The addView order sets the order of the charts. RUN adds pace, speed, altitude; CLIMB
        // adds altitude, then speed; SWIMMING adds only speed; unlisted types add nothing.
        when (sportType) {
            SportType.ON_FOOT,
            SportType.RIDE,
            SportType.RUN,
            SportType.WALK,
            SportType.SKATING,
            SportType.OTHER -> {
                llAddDatas.addView(mSportRecordPaceSpeedDataView)
                llAddDatas.addView(mSportRecordSpeedDataView)
                llAddDatas.addView(mSportRecordAltitudeDataView)

            }
            SportType.DRIVE,
            SportType.FLIGHT,
            SportType.MOTORCYCLE -> {
                llAddDatas.addView(mSportRecordSpeedDataView)
                llAddDatas.addView(mSportRecordAltitudeDataView)
            }
            SportType.CLIMB,
            SportType.SKI,
            SportType.BOAT -> {
                llAddDatas.addView(mSportRecordAltitudeDataView)
                llAddDatas.addView(mSportRecordSpeedDataView)
            }
            SportType.SWIMMING -> {
                llAddDatas.addView(mSportRecordSpeedDataView)
            }
            else -> {
            }
        }
    }

    private fun setTotalDistance(totalDistance: Double) {
        // The distance is cut toward zero before formatting (1234.9 becomes 1234), and the
        // returned array must hold at least two parts.
        val distanceArray = StringUtils.getFormatDistanceArray(totalDistance.toInt())
        tvDistanceAll.text = SpannedString(SpannableStringBuilder().apply {
            append(distanceArray.first())
            // The second part is drawn at about 0.42 of the base size, e.g. 38sp text gives 16sp.
            append(distanceArray[1], RelativeSizeSpan(0.421052632f))
        })
    }

    fun setLineVisible(visible: Boolean) {
        // GONE, not INVISIBLE, so the hidden line takes no space.
        vLine.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering only while attached means a detached view receives no render-change events;
        // the unregister in onDetachedFromWindow keeps this balanced.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackRenderChange?) {
        // A null event is ignored. Inside run, the names resolve against the event's members first
        // and then against this view's fields.
        event?.run {
            updateIndicators(sportType, colorType, timePerKms, statistics)
        }
    }

    fun setAdDatas(adInfo: List<AdvertisementInfo>?) {
        // A null or empty list leaves the ad view's data unchanged.
        adInfo?.run {
            if (isNotEmpty())
                mAdDataView.setDatas(adInfo)
        }

    }

    /**
     * @desc 展示 TtkTrackInfo 轨迹数据
     */
    fun setTrackInfo(trackInfo: TtkTrackInfo?, isShowAd: Boolean? = false) {
        // A null track returns before any field or view changes.
        trackInfo ?: return
        showViews(ivAvatar)
        sportType = SportType.from2tkTypeName(trackInfo.trackinfo.tracktype)
        // The stored render type picks the legend mode: 1 colours by speed, 2 by altitude,
        // anything else hides the legend.
        val trackRenderType = SpUtils.getTrackRenderType()

        statistics = trackInfo.allGpsLocationStatistics
        // A missing list becomes empty, so the slowest-kilometre lookup yields null and then shows
        // zero.
        timePerKms = statistics?.timePerKms ?: mutableListOf()

        tvType.text = "行迹通·${sportType.getTypeName()}"
        setTotalDistance(trackInfo.trackinfo.totaldistance)
        // The name and avatar come from the signed-in account, not from the track. With no auth
        // info the id is 0 and the name is "未命名".
        AuthManager.getInstance().getAuthInfo()
            .let { setUserInfo(it?.picId.orZero(), it?.nikeName.valueOrDefault("未命名"), trackInfo.trackinfo.starttime) }


        //更新渐变指示
        updateIndicators(sportType, trackRenderType, timePerKms, statistics)

        // A recording time of zero or less hides all six cells.
        if (trackInfo.recordingTime > 0) {
            showViews(
                tvData1, tvData2, tvData3, tvData4, tvData5, tvData6
            )
            // The list needs at least six entries: entry i feeds cell i+1, with the name as bottom
            // text and the value as top text.
            val typeList = RecordDataPanelType.getDefaultSportTypePanelDatas(sportType)
            tvData1.setBottomText(typeList[0].getName())
            tvData1.setTopText(typeList[0].getShowValue(trackInfo, statistics))
            tvData2.setBottomText(typeList[1].getName())
            tvData2.setTopText(typeList[1].getShowValue(trackInfo, statistics))
            tvData3.setBottomText(typeList[2].getName())
            tvData3.setTopText(typeList[2].getShowValue(trackInfo, statistics))
            tvData4.setBottomText(typeList[3].getName())
            tvData4.setTopText(typeList[3].getShowValue(trackInfo, statistics))
            tvData5.setBottomText(typeList[4].getName())
            tvData5.setTopText(typeList[4].getShowValue(trackInfo, statistics))
            tvData6.setBottomText(typeList[5].getName())
            tvData6.setTopText(typeList[5].getShowValue(trackInfo, statistics))

        } else {
            hideViews(tvData1, tvData2, tvData3, tvData4, tvData5, tvData6)
        }

        //海拔
        mSportRecordAltitudeDataView.setDatas(trackInfo)
        //速度
        mSportRecordSpeedDataView.setDatas(trackInfo)

        // The pace view gets data even for sports whose layout leaves it out.
        mSportRecordPaceSpeedDataView.setPaceSpeedData(trackInfo)

        // A null flag counts as false. The ad view is added before getDataByRecordType, so it
        // comes ahead of the charts.
        if (isShowAd.orFalse())
            llAddDatas.addView(mAdDataView)
        //运动类型
        getDataByRecordType()

        //爬升下降
        val isShowClimbDown = trackInfo.needShowClimbDown(sportType)
        setClimbDownData(
            isShowClimbDown,
            trackInfo.trackinfo.totaldown,
            trackInfo.trackinfo.totalup
        )

    }

    /**
     * 刷新渐变指示（最慢最快/最低最高）
     */
    private fun updateIndicators(
        sportType: SportType,
        colorType: Int,
        timePerKms: List<TimePerKm>,
        statistics: TrackFragmentStatistics?
    ) {
        // Each branch either shows all five legend views or hides them all, so a stale legend
        // never remains after a mode change.
        when (colorType) {
            1//按速度着色
            -> {
                // A null or tiny max speed (0.1 or less) hides the legend, e.g. a track with no
                // movement.
                if (statistics?.maxSpeed.orZero() > 0.1) {
                    showViews(tvGradientIndicator, tvSlowOrLow, tvFastOrHigh, tvSlowOrLowValue, tvFastOrHighValue)
                    tvSlowOrLow.text = "慢"
                    tvFastOrHigh.text = "快"
                    // Numeric pace ends appear only for sports not listed here with more than 1000
                    // of total distance. A RUN of 5200 shows them, a RUN of 800 hides them, and
                    // DRIVE never shows them.
                    if (sportType != SportType.DRIVE
                        && sportType != SportType.CLIMB
                        && sportType != SportType.SWIMMING
                        && sportType != SportType.BOAT
                        && sportType != SportType.FLIGHT
                        && sportType != SportType.MOTORCYCLE
                        && statistics?.totalDistance.orZero() > 1000
                    ) {
                        showViews(tvSlowOrLowValue, tvFastOrHighValue)
                        // The slowest kilometre is the entry with the largest realTime. Its
                        // minutes-per-km pace times 60000 gives milliseconds, e.g. 6.5 becomes
                        // 390000.
                        val slow = timePerKms.maxBy { it.realTime }?.paceMinPerKm?.times(60000)
                        tvSlowOrLowValue.text = TimeUtils.getFormatedTime2(slow?.toLong().orZero())
                        // The fast end comes from statistics.minPace, not from the per-km list, so
                        // the two ends can have different sources.
                        tvFastOrHighValue.text =
                            TimeUtils.getFormatedTime2((statistics?.minPace.orZero() * 60000).toLong())
                    } else {
                        hideViews(tvSlowOrLowValue, tvFastOrHighValue)
                    }

                } else {
                    hideViews(tvGradientIndicator, tvSlowOrLow, tvFastOrHigh, tvSlowOrLowValue, tvFastOrHighValue)
                }

            }
            2 -> {//按海拔着色
                // The altitude range must exceed 0.1; a min of 12.00 and a max of 12.05 hides the
                // legend.
                if (statistics?.maxAltitude.orZero() - statistics?.minAltitude.orZero() > 0.1) {
                    showViews(tvGradientIndicator, tvSlowOrLow, tvFastOrHigh, tvSlowOrLowValue, tvFastOrHighValue)
                    tvSlowOrLow.text = "低"
                    tvFastOrHigh.text = "高"
                    // The values are formatted to two decimals and given an "m" suffix.
                    tvSlowOrLowValue.text = "${statistics?.minAltitude.formatNumberTwoDecimals()}m"
                    tvFastOrHighValue.text = "${statistics?.maxAltitude.formatNumberTwoDecimals()}m"
                } else {
                    hideViews(tvGradientIndicator, tvSlowOrLow, tvFastOrHigh, tvSlowOrLowValue, tvFastOrHighValue)
                }
            }
            else -> {
                hideViews(tvGradientIndicator, tvSlowOrLow, tvFastOrHigh, tvSlowOrLowValue, tvFastOrHighValue)
            }
        }
    }

    /**
     * @desc 展示 Track 轨迹数据
     */
    fun setTrack(track: Track, allPoints: List<LineLatlng>, statistics: TrackFragmentStatistics) {
        sportType = track.fromTrackType()
        showViews(ivAvatar)

        val trackRenderType = SpUtils.getTrackRenderType()

        tvType.text = "行迹通·${track.trackType.getTrackTypeName()}"
        setTotalDistance(track.totalDistance)
        setUserInfo(track.uploaderIcon, track.uploaderName, track.beginTime)

        // The this. qualifier is needed because the parameter has the same name; without it the
        // field would stay unchanged.
        this.statistics = statistics
        // Statistics is non-null here, but its list may be null and is replaced with an empty one.
        timePerKms = statistics.timePerKms ?: mutableListOf()
        //更新渐变指示
        updateIndicators(sportType, trackRenderType, timePerKms, statistics)

        // This path uses realRecordTime; zero or less hides the six cells, the same as in
        // setTrackInfo.
        if (track.realRecordTime > 0) {
            showViews(
                tvData1, tvData2, tvData3, tvData4, tvData5, tvData6
            )
            val typeList = RecordDataPanelType.getDefaultSportTypePanelDatas(sportType)
            tvData1.setBottomText(typeList[0].getName())
            tvData1.setTopText(typeList[0].getShowValue(track, statistics))
            tvData2.setBottomText(typeList[1].getName())
            tvData2.setTopText(typeList[1].getShowValue(track, statistics))
            tvData3.setBottomText(typeList[2].getName())
            tvData3.setTopText(typeList[2].getShowValue(track, statistics))
            tvData4.setBottomText(typeList[3].getName())
            tvData4.setTopText(typeList[3].getShowValue(track, statistics))
            tvData5.setBottomText(typeList[4].getName())
            tvData5.setTopText(typeList[4].getShowValue(track, statistics))
            tvData6.setBottomText(typeList[5].getName())
            tvData6.setTopText(typeList[5].getShowValue(track, statistics))

        } else {
            hideViews(tvData1, tvData2, tvData3, tvData4, tvData5, tvData6)
        }

        //海拔
        mSportRecordAltitudeDataView.setTrackData(allPoints, statistics)
        //速度
        mSportRecordSpeedDataView.updateSpeedData(allPoints, statistics, track.getAvgSpeedQ())

            // Here the track decides whether pace is shown, while setTrackInfo passes the whole
            // TtkTrackInfo.
            mSportRecordPaceSpeedDataView.updatePaceView(track.needShowPaceSpeed(), statistics, track.getAvgPaceSpeed())

        //运动类型
        getDataByRecordType()

        // The flag and totals come from the track, with sportType passed so the track can apply
        // its own per-type rule.
        setClimbDownData(
            track.needShowClimbDown(sportType),
            track.totalDown,
            track.totalUp
        )

    }

    /**
     * @desc 用户信息 时间
     */
    private fun setUserInfo(avatarId: Long, userName: String, time: Long) {
        // The avatar loads by numeric id, which is 0 when setTrackInfo finds no signed-in account.
        ivAvatar.loadAvatar(avatarId)
        tvUserName.text = userName
        // The time is an epoch-style Long formatted by formatDateYMDHM, so both setters must pass
        // the same unit.
        tvTime.text = time.formatDateYMDHM()
    }

    private fun setClimbDownData(isShow: Boolean, totalDown: Double, totalUp: Double) {
        //爬升下降数据不展示
    }
}
