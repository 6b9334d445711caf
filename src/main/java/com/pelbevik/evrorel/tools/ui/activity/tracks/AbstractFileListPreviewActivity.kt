/*
 * Shows a shared list of attachment files in a full-screen ViewPager, one page per file, building
 * an audio, video or image page from each file's fileType. The list lives in the companion object
 * and is read directly in onCreate, so it must be filled through the companion setters before the
 * activity is created. Intent extras in PreviewExtras pick the start page and which download,
 * delete and graffiti buttons appear. Deleting edits that same list, so getDatas afterwards
 * returns the reduced list, and refreshPages rebuilds the pages, updates the counter and closes
 * the screen once the list is empty.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import bolts.Continuation
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.InterestPointFile
import com.pelbevik.evrorel.tools.extensions.bottomIn
import com.pelbevik.evrorel.tools.extensions.bottomOut
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.extensions.showConfirm
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.topIn
import com.pelbevik.evrorel.tools.extensions.topOut
import com.pelbevik.evrorel.tools.extensions.uriToPath
import com.pelbevik.evrorel.tools.imageview.LargeImageView
import com.pelbevik.evrorel.tools.model.AbstractFile
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.AbstractFileListPreviewDialog
import com.pelbevik.evrorel.tools.ui.dialog.FileDetailDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.MediaDataUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import app.toast.ToastManager
import me.eugeniomarletti.extras.ActivityCompanion
import me.eugeniomarletti.extras.intent.IntentExtra
import me.eugeniomarletti.extras.intent.base.Boolean
import me.eugeniomarletti.extras.intent.base.Int
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * 抽象附件列表浏览页面，主要是大图浏览器
 *  自动加载图片
 *  查看附件详情
 *
 */
class AbstractFileListPreviewActivity<T : AbstractFile> : BaseActivity() {

    /**
     * The list is held statically, so every instance of this activity and the grid dialog it opens
     * work on one list, and its contents remain after the activity finishes until a setter
     * replaces them.
     */
    companion object : ActivityCompanion<PreviewExtras>(PreviewExtras, AbstractFileListPreviewActivity::class) {
        /** 文件列表数据 */
        val files = ArrayList<AbstractFile>()

        /**
         * Clears first so entries from an earlier preview do not remain in front of the new ones.
         */
        fun setAttachFiles(files: Collection<AttachFile>) {
            this.files.clear()
            this.files += files
        }

        /** 当前的文件列表（预览页里删除后的结果） */
        fun getDatas(): ArrayList<AbstractFile> = files

        /** 追加到现有列表之后 */
        fun addAttachFiles(files: Collection<AttachFile>) {
            // Appends without clearing or checking, so a file passed twice appears as two pages.
            this.files += files
        }

        /**
         * Works like setAttachFiles; both file types end up mixed in the one AbstractFile list.
         */
        fun setInterestPointFiles(files: Collection<InterestPointFile>) {
            this.files.clear()
            this.files += files
        }
    }

    /** 文件的详情小窗 */
    private var detailDialog: FileDetailDialog<T>? = null

    /** 初始浏览页码 */
    private val curIndex by lazy { with(PreviewExtras) { intent.curIndex.orZero() } }
    /** 是否可以编辑 */
    private val canGraffiti by lazy { with(PreviewExtras) { intent.canGraffiti.orFalse() } }
    /** 是否可以删除 */
    private val canDelete by lazy { with(PreviewExtras) { intent.canDelete.orFalse() } }
    /** 是否可以下载 */
    private val canDownload by lazy { with(PreviewExtras) { intent.canDownload.orFalse() } }

    object PreviewExtras {
        /** 初始浏览页码 */
        var Intent.curIndex by IntentExtra.Int()
        /** 是否可以编辑 */
        var Intent.canGraffiti by IntentExtra.Boolean()
        /** 是否可以删除 */
        var Intent.canDelete by IntentExtra.Boolean()
        /** 是否可以下载 */
        var Intent.canDownload by IntentExtra.Boolean()
        /** 是否显示更多操作 */
        var Intent.canMore by IntentExtra.Boolean()
    }

    /** 刷新视图页 */
    private fun refreshPages() {
        // Calling notifyDataSetChanged rebuilds every page here because getItemPosition always
        // returns POSITION_NONE; with no files left, the close click runs onBackPressed and the
        // screen ends.
        if (files.isNotEmpty()) {
            findViewById<ViewPager>(R.id.vpPics)?.adapter?.notifyDataSetChanged()
        } else {
            findViewById<ImageView>(R.id.ivClose).performClick()
        }
        // The counter is one-based, so current item 2 of 5 files reads "3/5".
        findViewById<TextView>(R.id.tvCounts).text = "${findViewById<ViewPager>(R.id.vpPics).currentItem + 1}/${files.size}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_abstract_file_list_preview)

        findViewById<ImageView>(R.id.ivDownload).visibility = if (canDownload) View.VISIBLE else View.GONE

        //关闭
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        // Held outside the click listener so it stays set while the dialog is open; repeated taps
        // then do nothing, and the dismiss listener clears it so the next tap builds a new dialog.
        var dialog: AbstractFileListPreviewDialog? = null

        //多张图片查看器
        findViewById<ImageView>(R.id.ivViewMode).setOnClickListener {
            if (dialog == null) {
                // The loading indicator shown here is dismissed by the dialog's show listener, not
                // by this click handler.
                showLoading()
                dialog = AbstractFileListPreviewDialog(this@AbstractFileListPreviewActivity, files, canDelete).apply {
                    // The dialog is given the shared list itself, so after it invokes this
                    // callback the pager and counter are redrawn from whatever that list now
                    // holds.
                    setCallback { refreshPages() }
                    setOnDismissListener { dialog = null }
                    setOnShowListener {
                        this@AbstractFileListPreviewActivity.dismissLoading()
                    }
                }
                dialog?.show()
            }
        }

        //涂鸦
        findViewById<ImageView>(R.id.ivGraffiti).setOnClickListener {
        }
        //下载
        findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            // The file is chosen by the pager's current position, which matches its index in the
            // shared list.
            val file = files[findViewById<ViewPager>(R.id.vpPics).currentItem]
            val path = file.fileLocalPathOrUrl
            // With no local path or URL the tap does nothing, and no loading indicator is shown.
            if (path != null) {
                val fileType = file.fileType
                showLoading("文件保存中")
                // The export runs on a background thread; the toasts below are issued from that
                // thread, and only dismissLoading is sent back to the UI thread.
                file.doAsync {
                    try {
                        var filePath: String? = null
                        // 0 图片，2 视频，1 音频
                        when (fileType) {
                            0 -> {
                                // The second argument is the extension passed for the derived
                                // name; an empty name skips the export, which is then reported as
                                // a failure.
                                val fileName = UriUtil.getFileNameFromUri(path, ".jpg")
                                if (!TextUtils.isEmpty(fileName))
                                    filePath = MediaDataUtil.exportJpgReturnPath(this@AbstractFileListPreviewActivity, path, fileName)
                            }
                            2 -> {
                                val fileName = UriUtil.getFileNameFromUri(path, ".mp4")
                                if (!TextUtils.isEmpty(fileName))
                                    filePath = MediaDataUtil.exportMp4ReturnPath(this@AbstractFileListPreviewActivity, path, fileName)
                            }
                            1 -> {
                                val fileName = UriUtil.getFileNameFromUri(path, ".amr")
                                if (!TextUtils.isEmpty(fileName))
                                    filePath = MediaDataUtil.exportAmrReturnPath(this@AbstractFileListPreviewActivity, path, fileName)
                            }
                        }
                        if (!TextUtils.isEmpty(filePath))
                            ToastManager.showText(resources.getString(R.string.save_path) + filePath, true)
                        else
                            ToastManager.showText(resources.getString(R.string.save_failure), true)
                    } catch (e: Exception) {
                        // An exception during export also shows the failure toast, and the loading
                        // indicator is still dismissed because that call sits after the try block.
                        e.printStackTrace()
                        ToastManager.showText(resources.getString(R.string.save_failure), true)
                    }
                    uiThread { this@AbstractFileListPreviewActivity.dismissLoading() }
                }
            }
        }
        //删除
        findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            launchOnUiThread {
                // The confirm result is read inside launchOnUiThread, and only a positive answer
                // removes the file.
                if (showConfirm(getString(R.string.prompt), "确定删除该附件?", "删除", getString(R.string.cancel))) {
                    try {
                        // An exception from removeAt is only logged; the finally block refreshes
                        // the pages in every case, deleted or not.
                        files.removeAt(findViewById<ViewPager>(R.id.vpPics).currentItem)
                    } catch (e: Exception) {
                        LogUtil.e(e)
                    } finally {
                        refreshPages()
                    }
                }
            }
        }
        val pageChants = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.tvCounts).text = "${findViewById<ViewPager>(R.id.vpPics).currentItem + 1}/${files.size}"
                // The graffiti button appears only when canGraffiti is set and the selected file
                // is an image (type 0).
                findViewById<ImageView>(R.id.ivGraffiti).visibility = if (canGraffiti && files[position].fileType == 0) View.VISIBLE else View.GONE
            }
        }
        val vpPic = findViewById<ViewPager>(R.id.vpPics)
        vpPic.addOnPageChangeListener(pageChants)

        // Pages up to 20 positions away on each side stay in the pager instead of being destroyed
        // and inflated again while swiping.
        vpPic.setOffscreenPageLimit(20)

        // The title bar's visibility decides both bars: when it is visible both slide out,
        // otherwise both slide in, so the two bars always move together.
        val showOrHideClick: (View?) -> Unit = {
            if (findViewById<ConstraintLayout>(R.id.clTitle).visibility == View.VISIBLE) {
                findViewById<ConstraintLayout>(R.id.clTitle).topOut()
                findViewById<ConstraintLayout>(R.id.clBtns).bottomOut()
            } else {
                findViewById<ConstraintLayout>(R.id.clTitle).topIn()
                findViewById<ConstraintLayout>(R.id.clBtns).bottomIn()
            }
        }

        // Every method reads the shared list directly, so removing from it and then calling
        // notifyDataSetChanged is enough to change the pages.
        vpPic.adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun getCount(): Int {
                return files.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The unchecked cast only names the element type; it is not checked at runtime
                // here.
                @Suppress("UNCHECKED_CAST")
                val item = files[position] as T
                // 1 音频，2 视频，其他为图片
                val view = when (item.fileType) {
                    // On an audio page a tap on the page toggles the bars, while a tap on the icon
                    // opens the detail dialog; on dismiss that dialog's player is released and the
                    // reference is cleared so a new dialog is built next time.
                    1 -> {
                        View.inflate(this@AbstractFileListPreviewActivity, R.layout.view_sound_type, null).apply {
                            setOnClickListener(showOrHideClick)
                            findViewById<View>(R.id.vIconBg).setOnClickListener {
                                detailDialog = FileDetailDialog(this@AbstractFileListPreviewActivity, item)
                                detailDialog?.setOnDismissListener {
                                    detailDialog?.releasePlayer()
                                    detailDialog = null
                                }
                                detailDialog?.show()
                            }
                        }
                    }
                    // Video pages reuse the photo layout to show a still frame, with the icon
                    // opening the same detail dialog as audio pages.
                    2 -> {
                        View.inflate(this@AbstractFileListPreviewActivity, R.layout.view_photo_type, null).apply {
                            val imgSketchView = findViewById<AutoLoadImageView>(R.id.ivImage)
                            findViewById<View>(R.id.vIconBg).setOnClickListener {
                                detailDialog = FileDetailDialog(this@AbstractFileListPreviewActivity, item)
                                detailDialog?.setOnDismissListener {
                                    detailDialog?.releasePlayer()
                                    detailDialog = null
                                }
                                detailDialog?.show()
                            }
                            // A positive firstPicId loads a stored image; otherwise a frame is
                            // taken from the video file in the background.
                            if (item.firstPicId > 0) {
                                imgSketchView.loadFileImage(item.firstPicId)
                            } else {
                                BoltsUtil.excuteInBackground(Callable { VideoThumbnailUtil.getVideoThumbnail(uriToPath(item.fileLocalPathOrUrl?.toString())) }, Continuation<VideoThumbnailUtil.VideoThumbnail, Void> { task ->
                                    task.result?.thumbnail?.let {
                                        imgSketchView.setImageBitmap(it)
                                    }
                                    null
                                })
                            }

                            setOnClickListener(showOrHideClick)
                        }
                    }
                    else -> {
                        // Every type other than 1 and 2, including image type 0, is shown
                        // zoomable; taps on its inner sketchImageView toggle the bars.
                        LargeImageView(this@AbstractFileListPreviewActivity).apply {
                            urlOrPath = uriToPath(item.fileLocalPathOrUrl?.toString())
                            sketchImageView.setOnClickListener(showOrHideClick)
                        }
                    }
                }
                // The view itself is returned as the page key, and isViewFromObject matches it by
                // equality.
                container.addView(view)
                return view
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun getItemPosition(`object`: Any): Int {
                // 如果调用父类的该方法，默认返回的是POSITION_UNCHANGED，
                // 它表明viewPager的内容没有改变，
                // 故而viewPager不会重新加载
                return PagerAdapter.POSITION_NONE
            }
        }

        // This is set after the adapter so the pager has pages to select; for index 0 the pager
        // does not change page, so onPageSelected would not run, which is why the counter and
        // graffiti button are set by hand below.
        vpPic.setCurrentItem(curIndex)
        findViewById<TextView>(R.id.tvCounts).text = "${findViewById<ViewPager>(R.id.vpPics).currentItem + 1}/${files.size}"
        // files[curIndex] requires curIndex to lie within the list.
        findViewById<ImageView>(R.id.ivGraffiti).visibility = if (canGraffiti && files[curIndex].fileType == 0) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.ivDelete).visibility = if (canDelete) View.VISIBLE else View.GONE
    }

    /** 是否首次resume */
    private var firstResume = true

    /**
     * dismissLoading runs only on the first resume after creation; later resumes leave a running
     * indicator from the grid dialog or a download alone.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            dismissLoading()
        }
    }
}
