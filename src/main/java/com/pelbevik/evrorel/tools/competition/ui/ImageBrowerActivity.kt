/*
 * Shows a swipeable pager of images passed in through intent extras, opened at a chosen index,
 * with title bar buttons to save or share the image on screen. onCreate reads the file list and
 * start index before calling initViews, because initViews builds the adapter from files and
 * positions the pager at currentIndex. A page-change listener keeps currentIndex in step with the
 * visible page, so both buttons act on what the user sees. Sharing loads a bitmap off the main
 * thread, writes it to a PNG file, and opens the share screen back on the UI thread.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.util.AppContext
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.adapter.PhotoPagerAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import kotlinx.android.synthetic.main.activity_image_browser.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ImageBrowerActivity : BaseActivity() {
    private var files = ArrayList<FileIdPath>()
    private var currentIndex: Int = 0
    private lateinit var adapter: PhotoPagerAdapter

    private fun initViews() {
        titleBar.addBackButton(this)
        titleBar.setTitleBackgroundResource(R.color.dark_translucent)
        titleBar.setLineVisible(false)
        titleBar.setTitle(getIntentString(TITLE_EXTRA, "图片"))
        titleBar.addRightIcon(R.mipmap.ic_save_white) {
            // getOrNull makes the save button do nothing when the list is empty or the index is
            // out of range.
            files.getOrNull(currentIndex)?.apply {
                IntensifyFileUtil.savePictureToGallery(this@ImageBrowerActivity, uri, fileId, null)
            }
        }
        titleBar.addRightIcon(R.mipmap.ic_share_white) {
            val url = files[currentIndex].fileLoadUrl(47.toByte())
            showLoading()
            doAsync {
                // This runs on a background thread, so the bitmap load does not block the UI.
                val bitmap = ImageLoadUtil.loadBitmapScale(this@ImageBrowerActivity, url, 0, 0)//获取分享图片
                // A null path means storage was unavailable, the bitmap failed to load, or the
                // write failed; the share is then silently skipped.
                val filePath = saveBitmapToFile(bitmap)
                uiThread {
                    // The loading indicator is dismissed whether or not a file was produced.
                    dismissLoading()
                    if (filePath != null) {
                        InviterFriendActivity.startShare(this@ImageBrowerActivity, ShareData("", AppContext.get().getString(R.string.app_names), "", filePath, 3006, 1000))
                    }
                }
            }
        }

        // The adapter holds the same list that the button handlers index with currentIndex.
        adapter = PhotoPagerAdapter(this, files)
        hvpPic.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(i: Int) {
                currentIndex = i
            }
        })
        // The adapter is set before setCurrentItem so the requested index exists when the pager
        // moves to it.
        hvpPic.setAdapter(adapter)
        hvpPic.setCurrentItem(currentIndex)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_browser)
        files = intent.getSerializableExtra(FILES_EXTRA) as ArrayList<FileIdPath>
        // A missing index extra opens the first image.
        currentIndex = intent.getIntExtra(CUR_INDEX_EXTRA, 0)
        initViews()
    }

    /**
     * Returns the saved file path, or null when storage is unavailable, the bitmap is null, or the
     * save fails.
     */
    private fun saveBitmapToFile(bitmap: Bitmap?): String? {
        if (!PhotoPickUtil.isStorageOk(this)) {
            return null
        }
        bitmap ?: return null
        val filePath = FilePaths.getNewPicturePath(FilePaths.getOtherPictureDir())
        // For PNG the quality argument has no effect, because Android compresses PNG losslessly.
        return if (BitmapUtils.savePngBitmap(bitmap, filePath, 100)) filePath else null
    }

    companion object {
        const val TITLE_EXTRA = "title"
        const val FILES_EXTRA = "files"
        const val CUR_INDEX_EXTRA = "curIndex"

        /**
         * Writes the extras under the same keys that onCreate reads; a caller can pass curIndex 2
         * to open the third image.
         */
        fun start(context: Context, title: String = "图片", curIndex: Int = 0, files: ArrayList<FileIdPath>) {
            val intent = Intent(context, ImageBrowerActivity::class.java)
            intent.putExtra(TITLE_EXTRA, title)
            intent.putExtra(CUR_INDEX_EXTRA, curIndex)
            intent.putExtra(FILES_EXTRA, files)
            IntentUtil.startActivity(context, intent)
        }
    }
}
