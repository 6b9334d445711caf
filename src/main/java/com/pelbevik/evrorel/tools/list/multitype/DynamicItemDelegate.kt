/*
 * Renders one kind of dynamic feed item per instance. type picks the layout and the
 * DynamicBaseView subclass that the row is cast to, and isForViewType accepts only items whose
 * fetchType() equals it, so the adapter needs one instance per type. convert binds either a local
 * DynamicDraft, with its attachments rebuilt from DynamicDraftFileDB, or a published DynamicInfo.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.DynamicListData
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftFileDB
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicImageTextView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicInterestPointView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicLocPicView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicOutingView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicSportView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicTrackAlbumView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicTrackView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicUrlView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicZTeamView
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Types 1 to 7 and 9 have dedicated layouts and views; 0 and every other value use the image-text
 * ones.
 */
class DynamicItemDelegate(val type: Int  //0:默认动态 1:轨迹动态 2:运动动态
) : ItemViewDelegate<DynamicListData> {
    override fun getItemViewLayoutId(): Int {
        return when (type) {
            1 -> R.layout.itemview_dynamic_track
            2 -> R.layout.itemview_dynamic_type_sport
            3 -> R.layout.itemview_dynamic_type_outing
            4 -> R.layout.itemview_dynamic_type_team
            5 -> R.layout.itemview_dynamic_type_album
            6 -> R.layout.itemview_dynamic_interest
            7 -> R.layout.view_dynamic_loc_pic
            9 -> R.layout.itemview_dynamic_url
            else -> R.layout.itemview_dynamic_type_imagetext
        }
    }

    override fun isForViewType(data: DynamicListData?, position: Int): Boolean = data != null && data.fetchType() == type

    override fun convert(holder: ViewHolder?, data: DynamicListData?, position: Int) {
        if (holder == null || data == null) return
        // Each cast must match the root view of the layout chosen for the same type in
        // getItemViewLayoutId, or it throws ClassCastException.
        val view: DynamicBaseView = when (type) {
            1 -> holder.itemView as DynamicTrackView
            2 -> holder.itemView as DynamicSportView
            3 -> holder.itemView as DynamicOutingView
            4 -> holder.itemView as DynamicZTeamView
            5 -> holder.itemView as DynamicTrackAlbumView
            6 -> holder.itemView as DynamicInterestPointView
            7 -> holder.itemView as DynamicLocPicView
            9 -> holder.itemView as DynamicUrlView
            else -> holder.itemView as DynamicImageTextView
        }
        // A null payload ends binding here, with no data or click handler set.
        val t = data.data ?: return
        // Type 7 never takes the draft branch, so its payload goes to DynamicInfo binding.
        if (type != 7 && t is DynamicDraft) {
            val fileList = ArrayList<FileIdPath>()
            if (type == 0 || type == 6 || type == 2 || type == 1 || type == 9) {//不支持的动态类型不要再去查询数据库
                // Only types 0, 1, 2, 6 and 9 query attachments, keyed by the draft's time; other
                // types bind the draft with an empty file list.
                val fileIdList = DynamicDraftFileDB.getInstace().query(t.time)
                // A null query result counts as size 0.
                if (fileIdList?.size ?: 0 > 0) {
                    fileIdList?.let { fileIdsList ->
                        for (file in fileIdsList) {
                            val fileIdP = FileIdPath()
                            fileIdP.fileId = file.fileId
                            fileIdP.fileType = file.fileType
                            fileIdP.uri = file.listItemFilePathOrUrl
                            fileIdP.width = file.fileWidth
                            fileIdP.height = file.fileHeight
                            // The video music path and original sound are copied only for
                            // image-text drafts, which are type 0.
                            if (type == 0) {//图文类
                                fileIdP.videoMusicPath = file.videoMusicPath
                                fileIdP.videoOriginalSound = file.videoOriginalSound
                            }
                            fileList.add(fileIdP)
                        }
                    }
                }
            }
            view.bindDraft(t, fileList)
            // Tapping a draft opens DynamicDetailActivity with the draft's time and true as its
            // arguments.
            view.setOnClickListener { DynamicDetailActivity.startFromView(view, t.time, true) }
        } else {
            val dynamicInfo = t as DynamicInfo
            view.setData(dynamicInfo)
            // Type 7 rows get data from setData but no setOnClick handling.
            if (type != 7) view.setOnClick(view, dynamicInfo)
        }
    }
}
