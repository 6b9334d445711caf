/*
 * Lets the user collect up to nine images in a grid, replace or remove them, then upload each
 * picked path before handing the list back to the caller. The grid adapter reads the activity's
 * imageList directly and adds an extra add tile while fewer than MAX_IMAGE_COUNT images are held.
 * Tapping a tile opens the picker, and onActivityResult merges what comes back, using
 * selectedIndex to choose between replacing and appending. The confirm action calls uploadFiles,
 * which starts one background upload per path in uploadPics and finishes with RESULT_OK once the
 * counted completions reach the map size.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import app.toast.ToastManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.widget.CustomGridView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.LinkedList

class SupplementFilesActivity : TemplateActivity() {
    /**
     * Position of the tile being replaced; -1 means the picker was opened from the add tile, so
     * results are appended instead.
     */
    private var selectedIndex: Int = -1
    private val imageList = arrayListOf<ImageBean>()
    private lateinit var gridAdapter: GridAdapter
    /**
     * Maps a file path to the upload result and an in-progress flag, seeded as 0L to false, so a
     * positive first value marks a finished upload; background tasks write to it, hence the
     * synchronized blocks.
     */
    private val uploadPics: HashMap<String, Pair<Long, Boolean>> by lazy {
        HashMap<String, Pair<Long, Boolean>>()
    }

    /**
     * Paths already in the map from an earlier confirm are reset to 0L to false before uploading
     * starts.
     */
    private fun uploadFiles() {
        for (image in imageList) {
            uploadPics[image.path] = 0L to false
        }
        // With no images there is nothing to upload, so the empty list is returned at once and no
        // loading dialog is shown.
        if (imageList.isEmpty()) {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_FILES_LIST_KEY, imageList))
            finish()
            return
        }
        showLoading("\u6b63\u5728\u4e0a\u4f20\u56fe\u7247...")
        var index = 0
        for (item in uploadPics) {
            val file: Long = item.value.first
            val uploading: Boolean = item.value.second
            // Skip files that are already uploaded or being uploaded
            if (file > 0 || uploading) continue
            // Marks the entry as in progress before its task is queued.
            synchronized(uploadPics) { uploadPics[item.key] = file to true }
            doAsync {
                val result = SyncFileUploader.getInstance().uploadFile(item.key, 0)
                // Stores the result and counts the completion under the lock; the task whose
                // increment makes index equal uploadPics.size closes the screen, e.g. with three
                // paths the third finishing task sees 3 == 3.
                val done = synchronized(uploadPics) {
                    uploadPics[item.key] = result to false
                    index++
                    index == uploadPics.size
                }
                if (done) {
                    // Dismissing the dialog and finishing must run on the main thread, so they go
                    // through uiThread.
                    uiThread {
                        dismissLoading()
                        var intent = Intent()
                        intent.putExtra(EXTRA_FILES_LIST_KEY, imageList)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_PICK -> {
                val medias = RecordPictureOrVideoActivity.parseResult(resultCode, data)
                if (medias.isEmpty()) return
                // Only a result whose first media has fileType 0 is handled; other results are
                // ignored, and entries whose toImageBean returns null are dropped.
                if (medias[0].fileType == 0) {
                    val list = LinkedList<ImageBean>()
                    for (mediaInfo in medias) {
                        val imageBean = mediaInfo.toImageBean()
                        if (imageBean != null) {
                            list.add(imageBean)
                        }
                    }
                    if (!list.isEmpty()) {
                        // Replacing a tile uses only the first converted image, matching the limit
                        // of 1 passed when an image tile opens the picker.
                        if (selectedIndex >= 0) {
                            imageList[selectedIndex] = list[0]
                            gridAdapter.refresh()
                        } else {
                            // Appending is all or nothing: with 7 images held and 3 picked, 10
                            // exceeds 9, so nothing is added and a toast is shown.
                            if (imageList.size + list.size <= MAX_IMAGE_COUNT) {
                                imageList.addAll(list)
                                runOnUiThread { gridAdapter.refresh() }
                            } else {
                                ToastManager.showText("只能选择${MAX_IMAGE_COUNT}张照片", false)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supplement_files)
        titleBar.setTitle(R.string.upload_supplement_files)
        titleBar.addBackButton(this)
        titleBar.addRightText(resources.getString(R.string.confirm)
        ) { uploadFiles() }
        gridAdapter = GridAdapter(this)
        val gvSupplementFiles: CustomGridView = findViewById(R.id.gvSupplementFiles)
        gvSupplementFiles.adapter = gridAdapter
    }

    inner class GridAdapter(context: Context) : BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        fun refresh() {
            notifyDataSetChanged()
        }

        /**
         * One extra cell holds the add tile while below the limit: 4 images give 5 cells, 9 images
         * give 9.
         */
        override fun getCount(): Int {
            return if (imageList.size < MAX_IMAGE_COUNT) imageList.size + 1 else imageList.size
        }

        override fun getItem(position: Int): Any {
            return imageList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        @SuppressLint("WrongConstant")
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val convertView: View
            val holder: ViewHolder
            if (view == null) {
                // New cells get a ViewHolder stored in the view's tag so later reuse skips the
                // findViewById lookups.
                convertView = inflater.inflate(R.layout.itemview_supplement_files, null, false)
                holder = ViewHolder(convertView)
                convertView.tag = holder
            } else {
                convertView = view
                holder = view.tag as ViewHolder
            }
            // A cell is bound only when the parent holds exactly i children; otherwise the view is
            // returned as it was.
            if (viewGroup.childCount == i) {
                if (i == imageList.size) {
                    //加号
                    holder.imageView?.setImageResource(R.drawable.btn_add_accessory)
                    holder.deleteButton?.visibility = View.GONE
                    if (i == MAX_IMAGE_COUNT) {
                        holder.imageView?.visibility = View.GONE
                    }
                    holder.imageView?.setOnClickListener {
                        selectedIndex = -1
                        // The picker may return as many images as there are free slots, e.g. 9 - 6
                        // = 3.
                        RecordPictureOrVideoActivity.launchTackPhoto(mActivity, false,
                                MAX_IMAGE_COUNT - imageList.size, REQUEST_CODE_PICK)
                    }
                } else {
                    // A reused view may have been the add tile, so both views are made visible
                    // again for an image cell.
                    holder.imageView?.visibility = View.VISIBLE
                    holder.deleteButton?.visibility = View.VISIBLE
                    val item = imageList[i]
                    val path = item.path
                    holder.imageView?.loadScaledImage(path, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)
                    holder.deleteButton?.setOnClickListener {
                        // Removes by item rather than by position, then refresh recounts the cells
                        // and redraws the grid.
                        imageList.remove(item)
                        refresh()
                    }
                    holder.imageView?.setOnClickListener {
                        // Remembers this tile so onActivityResult overwrites it instead of
                        // appending.
                        selectedIndex = i
                        RecordPictureOrVideoActivity.launchTackPhoto(mActivity, false, 1, REQUEST_CODE_PICK)
                    }
                }
            }
            return convertView
        }

    }

    /**
     * Holds the looked-up child views of one cell; either may be null if the layout lacks that id,
     * hence the safe calls.
     */
    class ViewHolder(val itemView: View) {
        val imageView: AutoLoadImageView? = itemView.findViewById(R.id.imageview)
        val deleteButton: ImageButton? = itemView.findViewById(R.id.ibDelete)

    }

    companion object {

        const val MAX_IMAGE_COUNT = 9
        private val REQUEST_CODE_PICK = RequestCodeGenerator.generate()

        const val EXTRA_FILES_LIST_KEY = "EXTRA_FILES_LIST"

        const val DEFAULT_REQUEST_CODE = 0

        /**
         * Starts the screen for a result with DEFAULT_REQUEST_CODE, passing the given list under
         * the same key the result uses.
         */
        fun start(context: Activity, list: ArrayList<Long>?) {
            val intent = Intent(context, SupplementFilesActivity::class.java)
            intent.putExtra(EXTRA_FILES_LIST_KEY, list)
            IntentUtil.startActivityForResult(context, intent, DEFAULT_REQUEST_CODE)
        }
    }
}
