/*
 * Builds a shareable summary of one sport's statistics over a week, month, year or the whole
 * history, then renders it to a PNG for sharing or saving. The companion's launch puts the
 * reference time, sport type and date type into the intent, and the lazy fields read them back
 * with 0 as the default. onCreate fills the header (gradient title, sport background, date range,
 * avatar, name and day count) and marks the statistics view as a share view. onFirstResume then
 * loads the data. generateSharePicture captures the header and the statistics views as bitmaps off
 * the main thread, stacks them into a file, and hands that file's path to sharing or export on the
 * UI thread.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportStatisticsManager
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.databinding.ActivitySportStatisticsShareBinding
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.evrorel.utils.AppContextHolder
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import app.util.OutingProxy as ViewUtils
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.io.File
import kotlin.math.ceil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 运动统计分享界面
 */
class SportStatisticsShareActivity : TemplateActivity(), View.OnClickListener {

    /**
     * Epoch-millisecond moment that selects which week, month or year is shown; a missing extra
     * gives 0.
     */
    private val referTime: Long by lazy { intent.getLongExtra(KEY_REFER_TIME, 0) }
    /**
     * -1 means all sports and takes the record label in the title; any other value selects a type
     * name and a background.
     */
    private val sportType: Int by lazy { intent.getIntExtra(KEY_SPORT_TYPE, 0) }
    /**
     * 1 is month, 2 is year, 3 is the whole history, and anything else, including the default 0,
     * is treated as a week by the when blocks below.
     */
    private val dateType: Int by lazy { intent.getIntExtra(KEY_DATE_TYPE, 0) }

    companion object {
        private const val KEY_REFER_TIME = "EXTRA_REFER_TIME"
        private const val KEY_SPORT_TYPE = "EXTRA_SPORT_TYPE"
        private const val KEY_DATE_TYPE = "EXTRA_DATE_TYPE"

        /**
         * Only place shown that sets the three extras this screen reads back.
         */
        fun launch(context: Context, referTime: Long, sportType: Int, dateType: Int) {
            val intent = Intent(context, SportStatisticsShareActivity::class.java)
            intent.putExtra(KEY_REFER_TIME, referTime)
            intent.putExtra(KEY_SPORT_TYPE, sportType)
            intent.putExtra(KEY_DATE_TYPE, dateType)
            IntentUtil.startActivity(context, intent)
        }
    }

    private lateinit var binding: ActivitySportStatisticsShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySportStatisticsShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.setTitle(ResourceUtil.getString(R.string.more_share_text))
        titleBar.addBackButton(mActivity)

        val typeFace = Typeface.createFromAsset(assets, "fonts/premiumtitleblack.ttf")
        binding.tvTitle.typeface = typeFace
        // The title is 我的, then the sport name (or the record label for -1), then a range word
        // chosen by dateType; the week case and dateType 3 both get the else string.
        binding.tvTitle.text = "我的" + (if (sportType == -1) ResourceUtil.getString(R.string.record) else SportType.getTypeName(sportType)) +
                ResourceUtil.getString(when(dateType) {
                    1 -> R.string.sportstatisticsshareactivity_1701866224691_0
                    2 -> R.string.sportstatisticsshareactivity_1701866224691_1
                    else -> R.string.sportstatisticsshareactivity_1701866224691_2
                })

        // The gradient spans roughly four characters at the current text size; with CLAMP, any
        // text past that keeps the end color.
        val textWidth = binding.tvTitle.paint.textSize * 4

        val gradient: Shader =
            LinearGradient(0F, 0F, textWidth, 0F, Color.parseColor("#FF78dc1c"), Color.parseColor("#FF0fab88"), Shader.TileMode.CLAMP);//创建线性渐变LinearGradient对象
        binding.tvTitle.paint.shader = gradient
        // Redraw so the newly set shader is applied.
        binding.tvTitle.invalidate()

        // Unlisted types, including -1 for all sports, fall back to the generic background.
        val bgId = when(sportType) {
            0 -> R.mipmap.bg_share_walk
            1 -> R.mipmap.bg_share_run
            2 -> R.mipmap.bg_share_ride
            3 -> R.mipmap.bg_share_climb
            4 -> R.mipmap.bg_share_skating
            5 -> R.mipmap.bg_share_ski
            7 -> R.mipmap.bg_share_swimming
            13 -> R.mipmap.bg_share_football
            20 -> R.mipmap.bg_share_drive
            21 -> R.mipmap.bg_share_motorcycle
            22 -> R.mipmap.bg_share_flight
            23 -> R.mipmap.bg_share_boat
            26 -> R.mipmap.bg_share_wild_run
            27 -> R.mipmap.bg_share_canyoning
            28 -> R.mipmap.bg_share_water_sports
            else -> R.mipmap.bg_share_other
        }
        binding.rlTitle.setBackgroundResource(bgId)

        binding.tvTime.text = when(dateType) {
            1 -> DateFormatUtil.getFormatedDateYMChinese(referTime)
            2 -> DateFormatUtil.getYear(referTime).toString() + "年"
            3 -> {
                // For the whole-history range, the start year comes from the first time with data.
                // If the manager or that time is null, the current time is used instead, so the
                // label collapses to a single year.
                val beginTimeDateInfo = DateFormatUtil.getDateDetail(SportStatisticsManager.getInstance()?.getHaveDataBeginTime(sportType) ?: System.currentTimeMillis())
                val endTimeDateInfo = DateFormatUtil.getDateDetail(System.currentTimeMillis())
                // The same start and end year shows one year; an earlier start year shows
                // start~end.
                if (beginTimeDateInfo.year == endTimeDateInfo.year) {
                    endTimeDateInfo.year.toString() + "年"
                } else {
                    beginTimeDateInfo.year.toString() + "~" + endTimeDateInfo.year.toString() + "年"
                }
            }
            else -> {
                // The week runs from Monday to Sunday around referTime. The end date omits its
                // year unless the week crosses into another year.
                val beginTime = DateFormatUtil.getMondayBeginTime(referTime)
                val endTime = DateFormatUtil.getSundayEndTime(referTime)
                val beginTimeDateInfo = DateFormatUtil.getDateDetail(beginTime)
                val endTimeDateInfo = DateFormatUtil.getDateDetail(endTime)
                DateFormatUtil.getFormatedDateYMDChinese(beginTime) + "~" + if (beginTimeDateInfo.year == endTimeDateInfo.year) {
                    DateFormatUtil.getFormatedDateMDChinese(endTime)
                } else {
                    DateFormatUtil.getFormatedDateYMDChinese(endTime)
                }
            }
        }

        val authInfo = AuthManager.getInstance().authInfo
        binding.ivAvatar.loadByPicId(authInfo?.picId)
        binding.tvName.text = authInfo?.nikeName

        // Counts days since account creation; a null creation time counts as 0. ceil turns a
        // partly elapsed day into a whole one, so 1.2 days shows as 2.
        val day = (System.currentTimeMillis() - authInfo?.createTime.orZero()).toDouble() / (DateFormatUtil.getOneDayTime())
        val dayStr = (ceil(day)).toInt().toString()
        binding.tvDay.text = "这是我在足迹本的第${dayStr}天"

        // Set here in onCreate, before setData runs in onFirstResume.
        binding.vStatisticsData.beShareView = true
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Statistics are filled on the first resume rather than in onCreate.
        binding.vStatisticsData.setData(referTime, sportType, dateType)
        // Uses the same dateType mapping as the title. The list is fetched only to decide whether
        // the unit label shows.
        val hasData = when(dateType) {
            1 -> SportStatisticsManager.getInstance()?.getMonthList(referTime, sportType)
            2 -> SportStatisticsManager.getInstance()?.getYearList(referTime, sportType)
            3 -> SportStatisticsManager.getInstance()?.getTotalList(sportType)
            else -> SportStatisticsManager.getInstance()?.getWeekList(referTime, sportType)
        }
        // A null manager or an empty list hides the unit label.
        binding.tvUnit.isGone = hasData.isNullOrEmpty()
    }

    override fun onClick(v: View?) {
        // Both buttons build the same image; only the follow-up action differs.
        when (v?.id) {
            R.id.btnShare -> {
                //生成分享图片
                generateSharePicture(1)
            }
            R.id.btnSave -> {
                //生成分享图片
                generateSharePicture(2)
            }
        }
    }

    /**
     * 生成分享图片
     * @param type 1-分享，2-保存图片
     */
    private fun generateSharePicture(type: Int) {
        // The loading indicator stays until the UI-thread callback dismisses it, whether or not
        // the file was written.
        showLoading()
        doAsync {
            // The file name is a timestamp formatted down to seconds, so two captures within the
            // same second target the same path.
            val sharePath = AppPaths.getPicCacheOtherPath() + "/" + DateFormatUtil.getFormatedDateYMDHMSFile(System.currentTimeMillis()) + ".png"
            // The header bitmap is listed first, so it sits above the statistics bitmap in the
            // vertical splice, and white fills any gaps.
            val headInfo = ViewUtils.getBitmapFromView(binding.rlTitle)
            val statisticsData = ViewUtils.getBitmapFromView(binding.vStatisticsData.getShareDataView())
            val shareBitmap = BitmapUtils.spliceBitmapVertical(arrayListOf(headInfo, statisticsData), Color.WHITE)
            BitmapUtils.savePngBitmap(shareBitmap, sharePath, 100)
            uiThread {
                dismissLoading()
                // The file's existence is the only success check; if it is missing, an error toast
                // is shown instead.
                if (File(sharePath).exists()) {
                    when(type) {
                        1 -> {
                            // Share: passes the image path and the app name string to the share
                            // screen.
                            InviterFriendActivity.startShare(mActivity, ShareData("", AppContextHolder.getContext().getString(R.string.app_names), "", sharePath, 1015,1000))
                        }
                        2 -> {
                            // Save: exports the cached PNG at the given path.
                            IntensifyFileUtil.exportPicture(sharePath, null, true)
                        }
                    }
                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.sportpunchorgrandtotalshareview_1701866221996_2), false)
                }
            }
        }
    }
}
