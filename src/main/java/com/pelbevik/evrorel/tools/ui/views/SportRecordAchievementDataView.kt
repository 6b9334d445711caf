/*
 * Shows a grid or list of best-record tiles for one sport record. setData stores the record
 * together with its track data, then builds a fresh adapter over the given list and installs it on
 * rvAchievement. Each row shows the value with its unit shrunk, plus the record type, and tapping
 * a row opens the best-record share screen with the current record and the list.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordAchievementDataBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.SportRecordOptimumShareActivity
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.append

class SportRecordAchievementDataView(context: Context, attributeSet: AttributeSet? = null) :
        RelativeLayout(context, attributeSet) {

    private val binding = ViewSportRecordAchievementDataBinding.inflate(LayoutInflater.from(context), this, true)

    /***当前运动记录 */
    private var sportRecord: SportRecord? = null

    /***本地轨迹文件 */
    private var ttkFileId = 0L

    /***运动轨迹详情 */
    private var sportDetail: TtkTrackInfo? = null

    init {
        // The background is set here because the inflated layout alone does not supply it.
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_activity))
    }

    private fun setAdapter(formList: ArrayList<SportBestRecord>) {
        // A new adapter is created on every setData call, replacing the previous one.
        val adapter = object : MVCCommonAdapter<SportBestRecord>(context, R.layout.item_sport_record_achievement_data, formList) {
            override fun convert(holder: ViewHolder?, record: SportBestRecord?, position: Int) {
                // A null record leaves the row's views as they were last bound.
                record ?: return
                holder?.let {
                    val tvData = it.getView<TextView>(R.id.tvRecordValue).also { item ->
                        item.typeface = StringUtils.getTypeface(Typeface.BOLD)
                    }
                    val tvType = it.getView<TextView>(R.id.tvRecordType)
                    //降低单位的字体
                    val ss = record.recordValueData()
                    tvData.text = buildSpannedString {
                        append(ss[0])
                        append(ss[1], RelativeSizeSpan(0.6f))
                    }
                    tvType.text = record.recordTypeValue()

                    //点击进入最佳成绩分享页
                    val v = it.getView<LinearLayout>(R.id.lldata)
                    // sportRecord is read when the row is clicked, so it reflects the latest
                    // setData (without one the click does nothing). formList is the list captured
                    // when this adapter was built.
                    v.setOnClickListener { _ ->
                        SportRecordOptimumShareActivity.startActivity(
                                context,
                                sportRecord ?: return@setOnClickListener,
                                formList
                        )
                    }
                }
            }
        }
        // Assigning a new adapter discards the old one, so rows rebind from the new formList.
        binding.rvAchievement.adapter = adapter
    }

    /**
     * The fields are set before setAdapter, so rows built and clicked afterwards see the new
     * record.
     */
    fun setData(ttkFileId: Long, sportRecord: SportRecord?, sportDetail: TtkTrackInfo?, formList: ArrayList<SportBestRecord>) {
        this.sportRecord = sportRecord
        this.sportDetail = sportDetail
        this.ttkFileId = ttkFileId
        setAdapter(formList)
    }
}
