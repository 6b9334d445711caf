/*
 * Shows the tracks of one scenic spot, decoded from a JSON string that launch passes in. From this
 * list the user can pick a row, start navigating along a track, or share the spot. launch stores
 * the city name, track JSON, spot id and cover id as intent extras and starts the screen for a
 * result. onCreate sets up the title bar, and the list adapter is built later from onFirstResume.
 * Picking a row finishes with RESULT_OK and the row index under RESULT_TRACK_POSITION. A
 * navigation tap checks the navigation state kept in SpUtils and, when another navigation is
 * active, asks first through NavigationConfirmListener.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import AppUrls.AdvancedAnalysisUrl
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.databinding.ActivtyScenicTrackListBinding
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * description：景点轨迹列表
 */
class ScenicTrackListActivity : TemplateActivity() {

    /**
     * Holds the extra key for the track JSON and the result key under which callers read the
     * chosen row index.
     */
    companion object {

        //景点轨迹列表
        private const val scenicTrackListDataKey = "EXTRA_SCENIC_TRACK_LIST_DATA"

        //点击的轨迹位置
        const val RESULT_TRACK_POSITION = "RESULT_TRACK_POSITION"

        /**
         * 去景点轨迹列表页面
         * @param scenicCityName
         * @param scenicTrackListData
         * @param scenicId
         * @param cover 景点封面
         */
        fun launch(
            context: Activity,
            scenicCityName: String?,
            scenicTrackListData: String,
            scenicId: Long,
            cover:Long,
            requestCode: Int
        ) {
            // The caller gets the picked index back in its own onActivityResult for this
            // requestCode. The other extra keys are literals, so getIntentString and getIntentLong
            // below must spell them the same way.
            val intent = Intent()
            intent.setClass(context, ScenicTrackListActivity::class.java)
            intent.putExtra("EXTRA_SCENIC_CITY_NAME", scenicCityName)
            intent.putExtra(scenicTrackListDataKey, scenicTrackListData)
            intent.putExtra("EXTRA_SCENIC_ID", scenicId)
            intent.putExtra("EXTRA_SCENIC_COVER", cover)
            IntentUtil.startActivityForResult(context, intent, requestCode)
        }
    }

    /**
     * Assigned in onCreate before initView runs; setupAdapter also relies on it being set.
     */
    private lateinit var binding: ActivtyScenicTrackListBinding

    /**
     * Read only on first use, in setupAdapter; an absent extra yields the empty-string default.
     */
    private val scenicTrackListData /**获取轨迹列表数据 */
            by lazy { getIntentString(scenicTrackListDataKey, "") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivtyScenicTrackListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView needs only the title bar and intent extras, so it runs here, while the list is
        // left for onFirstResume.
        initView()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        setupAdapter()
    }

    private fun setupAdapter() {
        // The rows follow the order of this decoded list, so the position returned on click
        // indexes the same JSON array the caller passed in.
        val list = JsonUtil.readList(scenicTrackListData,TrackSimpleInfo::class.java)
        binding.rvScenicTrackList.adapter = object :
            CommonAdapter<TrackSimpleInfo>(
                this@ScenicTrackListActivity,
                R.layout.itemview_scenic_track_list,
                list
            ) {
            // Binds one row. Rows are reused, so every view touched here is set in both branches
            // of each condition, which clears values left from a previous item.
            override fun convert(
                holder: ViewHolder?,
                trackSimpleInfo: TrackSimpleInfo?,
                position: Int
            ) {
                if (trackSimpleInfo != null) {
                    holder?.let {
                        val picIv=holder.getView<AutoLoadImageView>(R.id.ivPic)
                        // A thumbnail id of 0 or less means no picture; setImageResource(0) then
                        // clears the image left by a recycled row.
                        if (trackSimpleInfo.thumbnail > 0) {
                            val url = HttpUrlUtil.getDownloadFileUrl(trackSimpleInfo.thumbnail, 34)
                            val imgSize = ImageLoadUtil.ImageSize4ofScreen
                            picIv.loadScaledImage(url, imgSize, imgSize)
                        } else {
                            picIv.setImageResource(0)
                        }
                        it.setText(R.id.tvTrackName, trackSimpleInfo.name)
                        val distanceHisNumNav =
                            holder.getView<TextView>(R.id.tvDistanceTimeHisNum)

                        // 距离+时间
                        val formatDistance =
                            if (trackSimpleInfo.timeUsed > 0) {
                                // timeUsed is multiplied by 1000 before formatting, so 90 becomes
                                // 90000 for getFormatedTimeHMS. When timeUsed is 0 or less, only
                                // the distance is shown.
                                val timeString =
                                    StringUtils.getFormatDistance(trackSimpleInfo.totalMileage) +
                                            "，" + TimeFormatUtil.getFormatedTimeHMS(
                                        trackSimpleInfo.timeUsed * 1000L
                                    )
                                timeString
                            } else {
                                StringUtils.getFormatDistance(trackSimpleInfo.totalMileage)
                            }
                        // 兴趣点
                        val hisPointString =
                            getString(R.string.his_point)

                        // With 0 mark points the suffix is empty, which also drops the separator
                        // and the colored span below.
                        val formatHisPoint = if (trackSimpleInfo.markPoints > 0) {
                            trackSimpleInfo.markPoints.toString() + hisPointString
                        } else {
                            ""
                        }

                        // 距离+兴趣点
                        val formatDistanceHisPoint =
                            if (formatHisPoint.isNotEmpty()) {
                                "$formatDistance，$formatHisPoint"
                            } else {
                                formatDistance
                            }

                        // The span colors only the count digits. start skips the distance and the
                        // one-character full-width comma, and end stops before the point label.
                        // Example: a 10-character distance, 12 points and a 3-character label give
                        // a 16-character string, with start 11 and end 13, covering "12".
                        distanceHisNumNav.text = if (formatHisPoint.isNotEmpty()) {
                            val start = formatDistance.length + 1
                            val end = formatDistanceHisPoint.length - (hisPointString.length)
                            TextViewUtil.getForegroundColorSpan(
                                formatDistanceHisPoint,
                                start,
                                end,
                                ContextCompat.getColor(mActivity, R.color.green_19ba1d)
                            )
                        } else {
                            formatDistanceHisPoint
                        }

                        it.setOnClickListener(R.id.ivNavigation) {
                            // The list item carries a server track id, which is used to look up
                            // the local copy. A missing local track or a null trackid gives an id
                            // of 0.
                            val trackNative =
                                TrackDB.getInstace().getTrackByServerId(trackSimpleInfo.trackid.orZero())
                            // 导航的轨迹是当前需要导航的轨迹
                            if ((trackNative?.id.orZero() > 0 && (SpUtils.getTrackNavigation().trackId == (trackNative?.id.orZero())))) {
                                // Reached when the local track exists and is the one already being
                                // navigated. The > 0 check keeps a missing local track (0) from
                                // matching a stored navigation id of 0. In this case the tracking
                                // tab is opened instead of restarting navigation.
                                ToastUtil.showToastInfo(
                                    ResourceUtil.getString(
                                        R.string.track_navigation_ok
                                    ), true
                                )
                                TabTrackActivity.startWithRecordState(
                                    this@ScenicTrackListActivity.mActivity,
                                    2
                                )
                            } else if (SpUtils.getTrackNavigation().trackId > 0 || SpUtils.getDestination() != null) {
                                //正在进行导航，切换轨迹至另一条
                                ConfirmDialog2(
                                    mActivity,
                                    getString(R.string.prompt),
                                    getString(R.string.navigation_cancel_text_1),
                                    NavigationConfirmListener(
                                        this@ScenicTrackListActivity,
                                        trackSimpleInfo
                                    )
                                )
                                    .setOkButtonWarnColor()
                                    .show()
                            } else {
                                // The branch above covers any other active track or destination
                                // and hands the choice to NavigationConfirmListener. Here neither
                                // a track nor a destination is active, so navigation starts at
                                // once without a prompt.
                                TrackMapLoader.trackNavigation(
                                    this@ScenicTrackListActivity.mActivity,
                                    trackSimpleInfo.trackid.orZero(),
                                    trackSimpleInfo
                                )
                            }
                        }

                        val view = holder.getView<View>(R.id.vLine)
                        val tvDesc = holder.getView<TextView>(R.id.tvDesc)

                        // The divider and the text are hidden together for a null or empty
                        // description and shown together otherwise, since a reused row may be in
                        // the other state.
                        if (trackSimpleInfo.description == null || trackSimpleInfo.description.length == 0) {
                            hideViews(view,tvDesc)
                        } else {
                            showViews(view,tvDesc)
                            tvDesc.text = trackSimpleInfo.description
                        }
                        // Tapping the row's data area returns this row's index and closes the
                        // screen. position is the adapter index captured when the row was bound.
                        holder.setOnClickListener(R.id.rlDatas) {
                            //返回该轨迹控制索引位置
                            val intent = Intent()
                            intent.putExtra(RESULT_TRACK_POSITION, position)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * A nested rather than inner class, so it holds the activity explicitly. cancel leaves the
     * current navigation untouched, and ok switches to the chosen track.
     */
    class NavigationConfirmListener(
        private val activity: ScenicTrackListActivity,
        private val trackSimpleInfo: TrackSimpleInfo
    ) :
        ConfirmDialog.ConfirmListener {
        override fun cancel() {
        }

        /**
         * The previous destination is cleared before trackNavigation starts the new track; that is
         * the same call the no-navigation branch makes directly.
         */
        override fun ok() {
            // 取消之前路线的导航
            SpUtils.cancelDestination()
            TrackMapLoader.trackNavigation(
                activity.mActivity,
                trackSimpleInfo.trackid.orZero(),
                trackSimpleInfo
            )
        }
    }

    /**
     * 分享景点轨迹
     */
    private fun shareScenicTrack(
        activity: ScenicTrackListActivity,
        scenicCityName: String,
        view: View?
    ) {
        // The cover and spot id come from launch's extras and default to 0. A cover of 0 or less
        // shares an empty image URL, while the share link still receives the raw cover value.
        val scenicCover = activity.getIntentLong("EXTRA_SCENIC_COVER", 0)
        InviterFriendActivity.startShare(
            activity.mActivity,
            ShareData(
                AdvancedAnalysisUrl.getScenicTrackShareUrl(
                    activity.getIntentLong("EXTRA_SCENIC_ID", 0),
                    scenicCityName,
                    scenicCover
                ),
                scenicCityName,
                ResourceUtil.getString(R.string.scenictrackmapactivity_1701866223021_2),
                if (scenicCover > 0) {
                    HttpUrlUtil.getUrlFromIdOrUrl(scenicCover.toString(), 91)
                } else {
                    ""
                },
                -1,
                1006
            )
        )
    }

    // 初始化View
    private fun initView() {
        // The city name extra falls back to a string resource. The same name becomes the title and
        // is passed to the share handler.
        titleBar.addBackButton(this)
        val scenicCityName = getIntentString(
            "EXTRA_SCENIC_CITY_NAME",
            ResourceUtil.getString(R.string.scenictrackmapactivity_1701866223021_0)
        )
        titleBar.setTitle(scenicCityName)
        //添加分享
        titleBar.addRightIcon(
            R.mipmap.title_new_share
        ) { view: View? -> shareScenicTrack( this@ScenicTrackListActivity, scenicCityName, view) }
    }
}
