/*
 * Route detail screen, launched with either a full LineInfo or a bare id plus a version flag.
 * onCreate resolves lineId from those extras, then initView wires three sections (outings, routes
 * and videos) whose more buttons and item callbacks are objects given this activity, and setData
 * fills the titles. saveRecord sends event statistics tied to lineId.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo
import com.pelbevik.evrorel.tools.databinding.ActivityLineDetailBinding
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.evrorel.utils.ResourceUtil

/**
 * 路线详情
 */
class LineDetailActivity : BaseActivity() {

    lateinit var binding: ActivityLineDetailBinding
    /**
     * 0 until onCreate resolves it; saveRecord sends whatever value it holds.
     */
    var lineId: Long = 0
    var lineInfo: LineInfo? = null
    /**
     * Only the id-based launch puts this extra; the LineInfo launch leaves it false.
     */
    private var isLineVersion = false
    /**
     * Guards saveRecord's code 1 for this instance; a recreated activity starts again at false.
     */
    private var browseRecorded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLineDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The lineInfo extra takes priority over EXTRA_LINE_ID.
        lineInfo = intent.getSerializableExtra(EXTRA_LINE_INFO) as LineInfo?
        lineId = lineInfo?.id ?: getIntentLong(EXTRA_LINE_ID, 0)
        isLineVersion = intent.getBooleanExtra(EXTRA_IS_LINE_VERSION, false)
        binding.titleBar.addBackButton(this)
        initView()
        StatusBarUtil.setViewTopMargin(this, binding.titleBar)
    }

    private fun initView() {
        // Each section pairs a title row, whose more action is an object holding this activity,
        // with an item callback of the same kind.
        binding.ttvOuting.setData(
            TabOutingTitleInfo(
                R.drawable.bg_green,
                ResourceUtil.getString(R.string.line_list_activity_35),
                getString(R.string.more),
                onMoreClick = LoadDatasOnAfterUIThread2TitleInfo1(this)
            )
        )
        binding.savOuting.onOutingCallback = LoadDatasOnAfterUIThread2Lambda1(this)
        binding.ttvLine.setData(
            TabOutingTitleInfo(
                R.drawable.bg_green,
                ResourceUtil.getString(R.string.route),
                getString(R.string.more),
                onMoreClick = LoadDatasOnAfterUIThread3TitleInfo1(this)
            )
        )
        binding.lyItemLine.onLineCallback = LoadDatasOnAfterUIThread3Lambda1(this)
        binding.ttvVideo.setData(
            TabOutingTitleInfo(
                R.drawable.bg_green,
                ResourceUtil.getString(R.string.video),
                getString(R.string.more),
                onMoreClick = LoadDatasOnAfterUIThread4TitleInfo1(this)
            )
        )
        binding.lyItemVideo.onVideoCallback = LoadDatasOnAfterUIThread4Lambda1(this)
        // setData runs after all sections are wired.
        setData()
    }

    /**
     * Shows what the caller passed in; a screen started with an id only keeps its title empty.
     */
    private fun setData() {
        lineInfo?.let {
            // A null name shows as empty text in both the title bar and the heading.
            binding.titleBar.setTitle(it.name ?: "")
            binding.tvTitle.text = it.name ?: ""
        }
    }

    /**
     * Code 1 is sent at most once per activity instance; other codes are sent on every call. The
     * record is always tied to lineId.
     */
    fun saveRecord(activity: Int) {
        // E.g. two calls with 1 send one record, while two calls with 2 send two.
        if (activity == 1) {
            if (browseRecorded) return
            browseRecorded = true
        }
        DynamicApi.saveEventStatistics(this, 1, activity, lineId)
    }

    companion object {
        const val EXTRA_LINE_ID = "lineId"
        private const val EXTRA_LINE_INFO = "lineInfo"
        private const val EXTRA_IS_LINE_VERSION = "isLineVersion"

        fun launch(context: Context, lineId: Long) {
            // Defaults to a plain route id rather than a version id.
            launch(context, lineId, false)
        }

        /**
         * @param isLineVersion lineId is the id of a version of the route
         */
        fun launch(context: Context, lineId: Long, isLineVersion: Boolean) {
            val intent = Intent(context, LineDetailActivity::class.java)
            intent.putExtra(EXTRA_LINE_ID, lineId)
            intent.putExtra(EXTRA_IS_LINE_VERSION, isLineVersion)
            IntentUtil.startActivity(context, intent)
        }

        fun launch(context: Context, lineInfo: LineInfo) {
            val intent = Intent(context, LineDetailActivity::class.java)
            // No version flag is put, so isLineVersion reads false, and lineId comes from
            // lineInfo.id.
            intent.putExtra(EXTRA_LINE_INFO, lineInfo)
            IntentUtil.startActivity(context, intent)
        }
    }
}
