/*
 * Shows a list of attachments as a three-column grid in a full-screen dialog, with an optional
 * edit mode for picking and deleting several at once. The adapter reads editMode and
 * selectedAttaches each time a cell is bound, so every mode change or bulk selection is followed
 * by notifyDataSetChanged. Deleting removes items from the same pointAttaches list passed to the
 * constructor, then updates the title and calls the callback. Tapping a cell opens a
 * FileDetailDialog whose check result is written back to the cell's checkbox. Video thumbnails are
 * built in the background by ThumbnailCallable and ThumbnailCallback.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import app.util.TimeUtils
import com.zhy.adapter.recyclerview.base.ViewHolder
import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.livinglifetechway.k4kotlin.addIfNew
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.extensions.showConfirm
import com.pelbevik.evrorel.tools.extensions.toPathString
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.model.AbstractFile
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.MediaUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.dialog_abstract_file_list_preview.*

/**
 * 附件预览对话框
 */
class AbstractFileListPreviewDialog(
        val activity: Activity,
        val pointAttaches: ArrayList<out AbstractFile>,
        val canEdite: Boolean)
    : FullscreenBaseDialog(activity) {
    //选中项
    private val selectedAttaches = ArrayList<AbstractFile>()
    //编辑模式
    private var editMode = false
    //回调
    private var callback: (() -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must come before any synthetic view such as tvTitle is touched.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_abstract_file_list_preview)
        tvTitle.text = "兴趣点附件(共${pointAttaches.size}个)"
        btnDelete.setOnClickListener {
            launchOnUiThread  {
                // With nothing selected, a toast is shown and no confirm prompt appears.
                if (selectedAttaches.isEmpty()) {
                    "还没有选择附件呢".shortToast()
                    return@launchOnUiThread
                }
                if (activity.showConfirm(getContext().getString(R.string.prompt), "确定删除选中的附件吗?", "删除", getContext().getString(R.string.cancel))){
                    //删除
                    pointAttaches.removeAll(selectedAttaches)
                    // The title count is recomputed from the list after removal.
                    tvTitle.text = "兴趣点附件(共${pointAttaches.size}个)"
                    rvPics.adapter?.notifyDataSetChanged()
                    // Runs only after a confirmed deletion, and does nothing if setCallback was
                    // never called.
                    callback?.invoke()
                }
            }
        }
        ivClose.setOnClickListener {
            this.dismiss()
        }
        tvSelectAll.setOnClickListener {
            // addIfNew keeps the selection free of duplicates when select-all is pressed more than
            // once.
            pointAttaches.forEach { selectedAttaches.addIfNew(it) }
            rvPics.adapter?.notifyDataSetChanged()
        }
        tvCancel.setOnClickListener {
            // Leaving edit mode only hides the checkboxes, because selectedAttaches is not
            // cleared.
            editMode = false
            showViews(tvEdit, ivClose)
            hideViews(tvCancel, tvSelectAll, btnDelete)
            rvPics.adapter?.notifyDataSetChanged()
        }
        // When canEdite is false the edit button is never shown, so editMode stays false.
        if (canEdite){
            tvEdit.visibility = View.VISIBLE
            tvEdit.setOnClickListener {
                editMode = true
                hideViews(tvEdit, ivClose)
                showViews(tvCancel, tvSelectAll, btnDelete)
                rvPics.adapter?.notifyDataSetChanged()
            }
        } else {
            tvEdit.visibility = View.GONE
        }
        with(rvPics) {
            layoutManager = GridLayoutManager(activity, 3)
            adapter = object :BaseListAdapter<AbstractFile>(activity, R.layout.item_interest_point_attache, pointAttaches) {
                override fun convert(holder: ViewHolder?, item: AbstractFile?, position: Int) {
                    if (holder == null) return
                    val tvMore = holder.getView<android.view.View>(R.id.tvMore) as TextView
                    val ivPic = holder.getView<android.view.View>(R.id.ivThumbnail) as AutoLoadImageView
                    val vMaskBg: View = holder.getView<android.view.View>(R.id.vMask)
                    val cbChecked = holder.getView<android.view.View>(R.id.ckbSelected) as CheckBox
                    // Visibility is fixed at bind time, which is why each mode change rebinds all
                    // cells.
                    cbChecked.visibility = if (editMode) View.VISIBLE else View.GONE
                    // The old listener is detached first because this holder may be recycled, and
                    // setting isChecked would otherwise add or remove the previously bound item.
                    cbChecked.setOnCheckedChangeListener(null)
                    cbChecked.isChecked = selectedAttaches.contains(item)
                    cbChecked.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            item?.run { selectedAttaches.addIfNew(this) }
                        } else {
                            //取消选中
                            selectedAttaches.remove(item)
                        }
                    }
                    val ivType = holder.getView<android.view.View>(R.id.ivType) as ImageView
                    val tvDuration = holder.getView<android.view.View>(R.id.tvVideoTime) as TextView
                    // Other branches rely on CENTER_CROP being restored here, because the audio
                    // branch changes it.
                    ivPic.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Every overlay is reset to hidden on each bind, and the type branches below
                    // show only the ones they need.
                    hideViews(vMaskBg, ivType, tvDuration, tvMore)
                    // Each bind creates its own dlg. While it is non-null, repeated taps cannot
                    // open a second detail dialog, and the dismiss listener resets it after
                    // releasing the player.
                    var dlg:FileDetailDialog<*>? = null
                    holder.convertView.setOnClickListener {
                        if (item !=null && dlg == null) {
                            // The detail dialog receives the current mode and check state. Its
                            // result sets cbChecked, and that fires the listener above, which
                            // updates selectedAttaches.
                            dlg = FileDetailDialog(activity, item, editMode, cbChecked.isChecked){ isChecked ->
                                cbChecked.isChecked = isChecked
                            }.apply {
                                setOnDismissListener {
                                    dlg?.releasePlayer()
                                    dlg = null
                                }
                            }
                            dlg?.show()
                        }
                    }
                    val resource = item?.fileLocalPathOrUrl
                    when (item?.fileType) {
                        2 -> { //视频
                            showViews(vMaskBg, ivType, tvDuration)
                            ivType.setImageResource(R.mipmap.ic_white_play_with_circle)
                            val path = resource?.toString().toPathString()
                            // The tag holds the last path requested for this view, so rebinding
                            // the same file skips regenerating the thumbnail.
                            if (ivPic.tag != path) {
                                ivPic.tag = path
                                BoltsUtil.excuteInBackground(ThumbnailCallable(path), ThumbnailCallback(ivPic))
                            }
                            // If fileSize is 0, the size is read from the file at path instead. If
                            // that also gives 0 or less, the unknown-size text is shown. Otherwise
                            // a value such as 2048 is formatted by getSizeStr.
                            tvDuration.text = run {
                                val size = item.fileSize.toLong()
                                val time = if (size > 0) {
                                    size
                                } else {
                                    FileUtil.getFileSize(path)
                                }
                                if (time > 0) FileUtil.getSizeStr(time) else "大小未知"
                            }
                        }
                        1 -> { //音频
                            showViews(vMaskBg, ivType, tvDuration)
                            ivType.setImageResource(R.mipmap.ic_white_mic_phone)
                            ivPic.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            ivPic.setImageResource(R.mipmap.ic_match_point_voice)
                            // The duration is read from the media file on every bind, and the
                            // milliseconds are passed to getFormatedTimeMS.
                            tvDuration.text = TimeUtils.getFormatedTimeMS(MediaUtil.getMediaDuration(resource?.toString().toPathString()).toLong())
                        }
                        else -> {
                            val path = resource?.toString().toPathString()
                            // Images use the same tag check, so loadImage runs only when the path
                            // differs from the one last set.
                            if (ivPic.tag != path) {
                                ivPic.tag = path
                                ivPic.loadImage(path)
                            }
                        }
                    }
                }
            }
        }
    }

    // A new call replaces any earlier callback, since only one is stored.
    fun setCallback(function:() -> Unit) {
        this.callback = function
    }
}
