/*
 * Lets the user choose which items a camera watermark template shows, for template type 1 or 2
 * passed in through launch. On creation it builds one WatermarkTemplateInfo per entry of the title
 * and description arrays for that type. Entries whose 1-based position is in the list SpUtils
 * stores for the type start checked. The adapter's checkboxes write straight into those info
 * objects. Pressing back saves the checked positions and posts EventWatermarkTemplateChanged,
 * unless nothing is checked, in which case a dialog is shown and the screen stays open.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import com.pelbevik.evrorel.domain.WatermarkTemplateInfo
import com.pelbevik.evrorel.domain.events.EventWatermarkTemplateChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityCameraWatermarkTemplateBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class CameraWatermarkTemplateActivity : TemplateActivity() {

    companion object {

        /**
         * Titles for type 1. Each index lines up with templateDescribeList1, and index + 1 is the
         * id stored for that item, so the second title is saved as 2.
         */
        var templateList1 = arrayOf(
            ResourceUtil.getString(R.string.time),
            ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224711_0)
        )
        var templateDescribeList1 = arrayOf(
            ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224711_1),
            ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224711_2)
        )


        /**
         * Titles for type 2, paired by index with templateDescribeList2; with eight entries, the
         * stored ids run from 1 to 8.
         */
        var templateList2 = arrayOf(
            ResourceUtil.getString(R.string.time),
            ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224711_3),
            ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224711_0),
            ResourceUtil.getString(R.string.main_alt_title),
            ResourceUtil.getString(R.string.label_azimuth),
            ResourceUtil.getString(R.string.main_lat_title),
            ResourceUtil.getString(R.string.main_lon_title),
            ResourceUtil.getString(R.string.position),
        )

        /**
         * Must keep the same length and order as templateList2, because loadTemplateItems reads it
         * with templateList2's index; a shorter array would throw there.
         */
        var templateDescribeList2 = arrayOf(
            ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224711_1),
            ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224712_4),
            ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224712_5),
            ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224712_6),
            ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224712_7),
            "拍摄设备所在的位置，由坐标系+纬度组成。",
            "拍摄设备所在的位置，由坐标系+经度组成。",
            ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224712_8),
        )

        private const val extraTemplateType = "EXTRA_TEMPLATE_TYPE"

        @JvmStatic
        fun launch(context: Context, type: Int) {
            val intent = Intent()
            intent.setClass(context, CameraWatermarkTemplateActivity::class.java)
            intent.putExtra(extraTemplateType, type)
            IntentUtil.startActivity(context, intent)
        }
    }


    private lateinit var binding: ActivityCameraWatermarkTemplateBinding

    /**
     * Falls back to 1 when the extra is absent. Any value other than 1 or 2 leaves mdatas empty,
     * so every back press then shows the dialog.
     */
    private val templateType: Int by lazy {
        intent.getIntExtra(extraTemplateType, 1)
    }
    /**
     * Shared by the adapter and onBackPressed. The checkbox listener changes the checked flags in
     * place, so onBackPressed reads the user's current choices.
     */
    private val mdatas: ArrayList<WatermarkTemplateInfo> by lazy {
        arrayListOf<WatermarkTemplateInfo>()
    }

    private val mAdapter by lazy {
        object : MVCCommonAdapter<WatermarkTemplateInfo>(
            this,
            R.layout.itemview_camera_watermark_template,
            mdatas
        ) {
            override fun convert(holder: ViewHolder?, info: WatermarkTemplateInfo?, position: Int) {
                if (info == null) {
                    return
                }
                holder ?: return
                holder.setText(R.id.tvTitle, info.title)
                holder.setText(R.id.tvDescribe, info.describe)

                val cbSelect = holder.getView<CheckBox>(R.id.cbSelect)
                // The old listener is cleared first so that setting isChecked on a recycled row
                // does not write this row's state into the item the view showed before.
                cbSelect.setOnCheckedChangeListener(null)
                cbSelect.isChecked = info.checked
                cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
                    info.checked = isChecked
                }
            }
        }
    }

    private fun loadTemplateItems() {
        if (templateType == 2) {
            val templateList = SpUtils.getWatermarkTemplateList(templateType)
            templateList2.forEachIndexed { index, s ->
                val describe = templateDescribeList2[index]
                // The stored list holds 1-based positions; for example, a stored [1, 3] for type 2
                // checks the first and third rows.
                val checked = templateList.contains(index + 1)
                val info = WatermarkTemplateInfo(s, describe, checked)
                mdatas.add(info)
            }
        } else if (templateType == 1) {
            val templateList = SpUtils.getWatermarkTemplateList(templateType)
            templateList1.forEachIndexed { index, s ->
                val describe = templateDescribeList1[index]
                val checked = templateList.contains(index + 1)
                val info = WatermarkTemplateInfo(s, describe, checked)
                mdatas.add(info)
            }
        }
        // The adapter is attached only after mdatas is filled, so the list appears complete on
        // first display.
        binding.rvTemplateList.setAdapter(mAdapter)
    }

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224712_10))

        loadTemplateItems()
    }

    /**
     * Turns the checked rows back into 1-based ids; if rows 0 and 2 are checked, the result is [1,
     * 3].
     */
    override fun onBackPressed() {
        val templateList = ArrayList<Int>()
        mdatas.forEachIndexed { index, info ->
            if (info.checked) {
                templateList.add(index + 1)
            }
        }
        // An empty selection is never saved. The dialog keeps the activity open until at least one
        // item is checked.
        if (templateList.isNotEmpty()) {
            SpUtils.saveWatermarkTemplate(templateList, templateType)
            EventUtil.post(EventWatermarkTemplateChanged(templateType))
            super.onBackPressed()
        } else {
            ConfirmDialog2.showKnownButton(
                this,
                getString(R.string.prompt),
                ResourceUtil.getString(R.string.camerawatermarktemplateactivity_1701866224712_9),
                ResourceUtil.getString(R.string.mainactivity_1701866223145_2),
                null
            )
        }
    }

    /**
     * binding has to be assigned before initView, because loadTemplateItems uses
     * binding.rvTemplateList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraWatermarkTemplateBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        initView()
    }



}
