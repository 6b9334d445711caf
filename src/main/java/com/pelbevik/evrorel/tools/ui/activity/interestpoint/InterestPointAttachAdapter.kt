/*
 * Binds each cell of an interest point's attachment grid. An AttachFile gets a preview: a picture,
 * a video thumbnail with its size, or a sound icon with its duration. Clicking it opens the
 * preview screen at that file's index. Any other item becomes an add button that opens the
 * attachment selector. The item is stored as a view tag at the start of each bind, and the
 * thumbnail and download callbacks compare that tag by identity before touching the view, so a
 * recycled holder never shows a stale item. When a file still needs downloading, the bind either
 * joins the running download or starts one, and rebinds the cell on success.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.TimeUtils
import bolts.Continuation
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.interfaces.FileSyncListener
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.MediaUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import java.util.concurrent.Callable
import org.jetbrains.anko.doAsync

/**
 * 兴趣点附件列表的适配器
 */
class InterestPointAttachAdapter(private val activity : EditInterestPointActivity,context: Context, layoutId: Int, list: List<Any>) : BaseListAdapter<Any>(context, layoutId, list) {
    /**
     * A null holder is ignored, so nothing is bound.
     */
    override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
        if (holder == null)
            return
        val tvMore = holder.getView<TextView>(R.id.tvMore)
        val ivPic = holder.getView<AutoLoadImageView>(R.id.ivPic)
        val vMaskBg = holder.getView<View>(R.id.vMaskBg)
        val ivType = holder.getView<ImageView>(R.id.ivType)
        val tvDuration = holder.getView<TextView>(R.id.tvDuration)
        ivPic.scaleType = ImageView.ScaleType.CENTER_CROP

        // Holders are reused, so every overlay is hidden first; only the VIDEO and SOUND branches
        // show them again.
        hideViews(vMaskBg, ivType, tvDuration, tvMore)
        // The tag marks which item this view currently shows. Async callbacks check it with ===
        // and drop their result if the view has since been rebound to another item.
        holder.itemView.setTag(R.id.ivPic, item)

        if (item is AttachFile) {

            holder.itemView.setOnClickListener {

                // The click work runs through anko doAsync, and the activity launch is posted back
                // with runOnUiThread because Android views and activity starts belong on the main
                // thread.
                holder.doAsync {
                    BehaviorLogManager.getInstance().trackActivityClick(EditInterestPointActivity.getMActivity(activity), holder.itemView)

                    // The whole attachment list goes to the preview screen through a static setter
                    // before the intent is built; only the index and the delete flag travel in the
                    // intent.
                    AbstractFileListPreviewActivity.setAttachFiles(EditInterestPointActivity.getAttachFiles(activity))
                    EditInterestPointActivity.setLoading(activity,true)
                    activity.runOnUiThread(Runnable {

                        val intent = Intent(EditInterestPointActivity.getMActivity(activity), AbstractFileListPreviewActivity.kclass.java)

                        with(AbstractFileListPreviewActivity.intentOptions) {
                            // indexOf matches by equals and gives -1 if the item is no longer in
                            // the current list.
                            intent.curIndex = EditInterestPointActivity.getAttachFiles(activity).indexOf(item)
                            intent.canDelete = true
                        }
                        EditInterestPointActivity.getMActivity(activity).startActivity(intent)
                    })
                }

            }

            val attachFile = item as AttachFile
            val fileLocalPath = attachFile.fileLocalPathOrUrl
            when (attachFile.attachType) {
                PointAttachType.PICTURE -> {
                    fileLocalPath?.let { ivPic.loadImage(it.toString()) }
                }
                PointAttachType.VIDEO -> {
                    showViews(vMaskBg, ivType, tvDuration)
                    ivType.setImageResource(R.mipmap.ic_white_play_with_circle)
                    // The thumbnail is extracted off the bind call and delivered to the
                    // Continuation later, by which time the holder may show another item.
                    BoltsUtil.excuteInBackground(Callable {
                        VideoThumbnailUtil.getVideoThumbnail(fileLocalPath.toString())
                    }, Continuation<VideoThumbnailUtil.VideoThumbnail, Void?> {
                        val videoThumbnail = it.result
                        if (holder.itemView.getTag(R.id.ivPic) === item) videoThumbnail?.let {
                            if (videoThumbnail.thumbnail != null) {
                                ivPic.setImageBitmap(videoThumbnail.thumbnail)
                            }
                        }
                        null
                    })

                    // A fileSize of 0 or less counts as unknown. For example, 0 falls back to the
                    // URI content length, and if that is also 0 or less the unknown-size text is
                    // shown.
                    val fileSize1 = attachFile.fileSize.takeIf { it > 0 }

                    val size = fileSize1 ?: UriUtil.getUriContentLength(fileLocalPath)

                    tvDuration.text = if (size > 0) FileUtil.getSizeStr(size) else "大小未知"

                }
                PointAttachType.SOUND -> {
                    showViews(vMaskBg, ivType, tvDuration)
                    ivType.setImageResource(R.mipmap.ic_white_mic_phone)
                    // This cell draws a fixed icon with CENTER_INSIDE; the CENTER_CROP reset at
                    // the top of each bind keeps a recycled sound cell from passing this mode on.
                    ivPic.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    ivPic.setImageResource(R.mipmap.ic_match_point_voice)
                    fileLocalPath?.let {
                        val duration = MediaUtil.getMediaDuration(fileLocalPath)
                        tvDuration.text = TimeUtils.getFormatedTimeMS(duration.toLong())
                    }

                }
                else -> {
                    fileLocalPath?.let {
                        ivPic.loadImage(fileLocalPath.toString())
                    }

                }
            }

            // 文件下载完成后重新绑定该项
            if (attachFile.isNeedDownload()) {
                // While the file is not local, this text replaces the size or duration set above.
                tvDuration.text = "未知"
                // A download that is already running only gets a listener attached, so a second
                // download is not started for the same file.
                if (attachFile.isDowning()) {
                    attachFile.setFileSyncListener(object : FileSyncListener {
                        override fun syncSuccess() {
                            // On success the whole bind runs again for this position, but only if
                            // the holder still shows this item.
                            if (holder.itemView.getTag(R.id.ivPic) === item) convert(holder, item, position)
                        }

                        override fun syncFail() {

                        }

                        override fun progressChanged(progress: Int) {

                        }
                    })
                } else {
                    attachFile.downloadFile(object : FileSyncListener {
                        override fun progressChanged(progress: Int) {
                        }

                        override fun syncSuccess() {
                            if (holder.itemView.getTag(R.id.ivPic) === item) convert(holder, item, position)
                        }

                        override fun syncFail() {

                        }
                    })
                }
            }
        } else {
            // Any item that is not an AttachFile is drawn as the add button.
            ivPic.setImageResource(R.drawable.btn_add_accessory)
            holder.itemView.setOnClickListener {
                // 展示附件选择器
                EditInterestPointActivity.showAttachSelector(activity)
            }
        }

    }
}
