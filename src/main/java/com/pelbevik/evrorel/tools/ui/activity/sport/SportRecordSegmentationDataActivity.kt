/*
 * Shows a sport record's detailed segment data, loading its track either from a passed record or
 * from a track file id. launch packs the record, file id and selected position into the intent.
 * onCreate reads them, shows a loading dialog and fetches the track through a callback, either
 * from the record or by file id. Both callbacks dismiss the loading dialog and pass the track and
 * selected position to the segmentation view. When neither source yields data, a toast is shown
 * and the activity finishes.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.databinding.ActivitySportRecordSegmentationDataBinding
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.evrorel.utils.ResourceUtil

/**
 * 运动后详细分段数据
 */
class SportRecordSegmentationDataActivity : TemplateActivity() {

    private lateinit var binding: ActivitySportRecordSegmentationDataBinding

    companion object {

        const val EXTRA_CUR_POSITION = "EXTRA_CUR_POSITION"

        @JvmStatic
        fun launch(context: Context, sportRecord: SportRecord?, ttkFileId: Long, curPosition: Int) {
            val intent = Intent(context, SportRecordSegmentationDataActivity::class.java)
            intent.putExtra("extra_sport_record", sportRecord)
            intent.putExtra("EXTRA_TTK_FILE_ID", ttkFileId)
            intent.putExtra(EXTRA_CUR_POSITION, curPosition)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * onCreate()初始化界面时调用
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySportRecordSegmentationDataBinding.inflate(layoutInflater)

        setContentView(binding.root)

        titleBar.addLeftIcon(R.mipmap.title_back) { onBackClick(it) }
        titleBar.setTitle(R.string.pacespeedview_1701866222483_1)
        // 选中的下标
        val curPosition = getIntentInteger(EXTRA_CUR_POSITION, 0)
        // The type check makes a missing or differently typed extra count as no record.
        val attachObj = intent.getSerializableExtra("extra_sport_record")
        var sportRecord: SportRecord? = null
        if (attachObj is SportRecord) {
            sportRecord = attachObj
        }
        showLoading(getString(R.string.data_down_text))
        if (sportRecord == null) {
            val ttkFileId = getIntentLong("EXTRA_TTK_FILE_ID" , 0)
            // A file id of zero, which is also the default when the extra is absent, counts as no
            // data.
            if (ttkFileId > 0) {
                SportRecord.getTtkTrackInfoByTtkFileId(ttkFileId) {
                    applySegmentationDataFromId(curPosition, it)
                }
            } else {
                showToastInfo(ResourceUtil.getString(R.string.sportrecorddetailactivity_1701866223343_15), true)
                finish()
            }
        } else {

            // A record with a positive id is reloaded from the database. If that reload returns
            // null, a toast is shown and the activity finishes.
            if (sportRecord.id.orZero() > 0) {
                sportRecord = SportRecordDB.getInstace().getSportRecord(sportRecord.id.orZero())
                if (sportRecord == null) {
                    showToastInfo(ResourceUtil.getString(R.string.sportrecorddetailactivity_1701866223343_15), true)
                    finish()
                    return
                }
            }
            // sportRecord is non-null here: it was passed in with a non-positive id, or it was
            // reloaded successfully, since a failed reload returned above.
            sportRecord?.loadDetailInfo {
                applySegmentationData(curPosition, it)
            }
        }
    }

    /**
     * 应用数据
     */
    private fun applySegmentationData(curPosition: Int, ttkTrack: TtkTrackInfo) {
        dismissLoading()
        // curPosition falls back to 0 when the caller supplied no position.
        binding.svSegmentationShow.setSegmentationData(ttkTrack, false, curPosition)
    }
    /**
     * 应用Ttk文件id数据
     */
    private fun applySegmentationDataFromId(curPosition: Int, ttkTrack: TtkTrackInfo) {
        // Does the same work as applySegmentationData for a track found by file id.
        dismissLoading()
        binding.svSegmentationShow.setSegmentationData(ttkTrack, false, curPosition)
    }

    /**
     * 返回
     */
    private fun onBackClick(v: View) {
        finish()
    }
}
