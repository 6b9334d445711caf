/*
 * Lists the versions of one route. launch packs the route id and the current version into the
 * intent. The activity reads both lazily and passes them to the list view in its layout once the
 * binding is set up.
 */
package com.pelbevik.evrorel.tools.ui.activity.line

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteSimpleDto
import com.pelbevik.evrorel.tools.databinding.ActivityLineVersionListBinding
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.evrorel.utils.ResourceUtil

class LineVersionListActivity : TemplateActivity() {
    companion object {
        /**
         * Shared key used by launch to write the extra and by curVersionInfo to read it back.
         */
        const val EXTRA_CUR_VERSION_INFO = "EXTRA_CUR_VERSION_INFO"

        fun launch(context: Context, lineId: Long, curVersionInfo: RouteSimpleDto) {
            IntentUtil.startActivity(context,
                Intent(context, LineVersionListActivity::class.java)
                    .apply {
                        // This literal key must match the one read in lineId below.
                        putExtra("lineId", lineId)
                        putExtra(EXTRA_CUR_VERSION_INFO, curVersionInfo)
                    })
        }
    }

    /**
     * Falls back to 0 when the extra is missing.
     */
    private val lineId by lazy { getIntentLong("lineId", 0L) }
    /**
     * The as? cast yields null when the extra is absent or of another type, so the list may
     * receive no current version.
     */
    private val curVersionInfo by lazy { intent.getSerializableExtra(EXTRA_CUR_VERSION_INFO) as? RouteSimpleDto }
    private lateinit var binding: ActivityLineVersionListBinding

    private fun initView() {
        titleBar.setTitle(ResourceUtil.getString(R.string.lineversionlistactivity_1701866223129_0))
        titleBar.addBackButton(this)
        // The first access to lineId and curVersionInfo here triggers their lazy reads of the
        // intent.
        binding.rvLineData.loadData(lineId, curVersionInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLineVersionListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must follow the binding assignment, because initView uses the lateinit binding and would
        // throw before it is set.
        initView()
    }
}
