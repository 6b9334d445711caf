/*
 * Lets the user pick a heat map display color from eight color resources shown in a list, and
 * stores the choice through RecordSkinStore. onCreate sets up the layout and title bar, whose
 * right text resets the stored color to 0. The list adapter is only built on first resume, so
 * until then the reset's refresh does nothing because of the safe call. Each row compares its
 * color id with the stored value to decide whether to show the in-effect marker, and every save
 * refreshes the whole list.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityHeatMapShowSetBinding
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class HeatMapShowSetActivity : TemplateActivity() {

    private lateinit var binding: ActivityHeatMapShowSetBinding

    /**
     * The list holds color resource ids, not resolved colors; the ids are what gets saved and
     * compared.
     */
    private fun buildColorList(): ArrayList<Int> {
        return arrayListOf<Int>().apply {
            add(R.color.scrawl1)
            add(R.color.scrawl2)
            add(R.color.scrawl3)
            add(R.color.scrawl4)
            add(R.color.scrawl5)
            add(R.color.scrawl6)
            add(R.color.scrawl7)
            add(R.color.scrawl8)
        }
    }

    private fun setData() {
        val mList = buildColorList()
        val adapter = object : CommonAdapter<Int>(
            this@HeatMapShowSetActivity,
            R.layout.itemview_heat_map_show,
            mList
        ) {
            override fun convert(holder: ViewHolder?, info: Int?, position: Int) {
                if (null == holder || null == info) return
                val vLine = holder.getView<View>(R.id.vLine)
                val tvInEffect = holder.getView<TextView>(R.id.tvInEffect)
                vLine.setBackgroundColor(ContextCompat.getColor(mActivity, info))
                // A stored 0 matches no row, because 0 is never a valid resource id, so after a
                // reset no marker is shown.
                if (RecordSkinStore.getHeatMapShowColor() == info)
                    tvInEffect.visibility = View.VISIBLE
                else
                    tvInEffect.visibility = View.GONE

                holder.setOnClickListener(R.id.rlDatas) {
                    RecordSkinStore.saveHeatMapShowColor(info)
                    ToastUtil.showToastInfo(
                        ResourceUtil.getString(R.string.teamcaptainmanageractivity_1701866223476_1),
                        true
                    )
                    // Rebinds every row so the old marker hides and the tapped row's marker shows.
                    notifyDataSetChanged()
                }
            }
        }
        binding.rvList.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeatMapShowSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.setTitle(getString(R.string.heat_map_overlay_36))

        titleBar.addBackButton(this)
        titleBar.setLineVisible(true)

        titleBar.addRightText(ResourceUtil.getString(R.string.track_display_text_1)) {
            // Saving 0 clears the selection, since no color id in the list equals 0.
            RecordSkinStore.saveHeatMapShowColor(0)
            ToastUtil.showToastInfo(
                ResourceUtil.getString(R.string.teamcaptainmanageractivity_1701866223476_1),
                true
            )
            binding.rvList.adapter?.notifyDataSetChanged()
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The adapter is attached here rather than in onCreate, so rvList has no adapter before
        // the first resume.
        setData()
    }
}
