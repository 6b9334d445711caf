package com.pelbevik.evrorel.tools.ui.activity.forum

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.toast.ToastManager
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.extensions.loadVideoThumb
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.BitmapUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.evrorel.common.region.Region
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.io.File
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PostEditActivity : TemplateActivity() {

    private var postId: Long = 0L
    private var articleType: Int = 2

    inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(mActivity, getContents()) {
        init {
            addItemViewDelegate(0, RichTextEditorHost())
            addItemViewDelegate(1, ItemDelegateParagraph())
            addItemViewDelegate(2, ItemDelegateImage())
            addItemViewDelegate(3, ItemDelegateVideo())
        }

        override fun getItemType(item: TravelContent?, position: Int): Int {
            // A null item or null type falls back to Int.MAX_VALUE, which matches none of the keys
            // 0–3 registered above.
            return item?.type?.toInt() ?: Int.MAX_VALUE
        }
    }

    inner class ItemDelegateImage : ItemViewDelegate<TravelContent> {
        override fun getItemViewLayoutId() = R.layout.itemview_post_content_image

        override fun isForViewType(item: TravelContent?, position: Int): Boolean {
            return item != null && item.type == 2
        }

        override fun convert(holder: ViewHolder?, content: TravelContent, position: Int) {
            val fileLocalPath: Uri? = content.fileInfo.fileLocalPathOrUrl
            holder?.getView<ImageView>(R.id.image)?.let { ivImage ->
                val path = if (content.fileInfo.fileId > 0L) {
                    content.fileInfo.fileLoadUrl(92.toByte())
                } else {
                    fileLocalPath.toString()
                }
                val bmp = decodeBitmap(path)
                val lp = ivImage.layoutParams
                var screenWidth = ivImage.width
                if (screenWidth < 1) {
                    // Before first layout the view width is 0, so the width is taken as the screen
                    // width minus the padding on both sides.
                    screenWidth = App.app.screenWidth - resources.getDimensionPixelSize(R.dimen.com_padding_medium_small) * 2
                }
                content.fileInfo.let { fileInfo ->
                    if (fileInfo.width > 0 && fileInfo.height > 0) {
                        // Keeps the image's aspect ratio at the display width, e.g. 1000 px wide
                        // and 800x600 gives a height of 750.
                        lp.height = screenWidth * fileInfo.height / fileInfo.width
                    } else if (bmp != null) {
                        lp.height = screenWidth * bmp.height / bmp.width
                    } else {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                // Clears any bitmap left from the previous item bound to this recycled view before
                // the new one is known.
                ivImage.setImageBitmap(null)
                ivImage.layoutParams = lp
                // Tags the view with the path so the async load below can tell whether this row
                // was rebound before it finished.
                ivImage.tag = path
                if (bmp != null) {
                    ivImage.setImageBitmap(bmp)
                } else {
                    doAsync {
                        val fullBmp = BitmapUtil.readBitmap(path, screenWidth, screenWidth)
                        uiThread {
                            // The tag still equals this path only if the recycled view has not
                            // been rebound to another item meanwhile, so a late result never lands
                            // on the wrong row.
                            if (ivImage.tag == path) {
                                if (fullBmp != null) {
                                    ivImage.setImageBitmap(fullBmp)
                                    // Caches the decoded bitmap under its path, so the next bind
                                    // of this row is served by decodeBitmap without reading again.
                                    decodedBitmaps[path] = fullBmp
                                } else {
                                    ivImage.setImageResource(R.drawable.ic_default_pic)
                                }
                            }
                        }
                    }
                }
                ivImage.setOnClickListener {
                    ImagePreviewActivity.startPreview(mActivity, content.fileInfo.let { arrayListOf(FileIdPath(it.fileId, it.pathOrUrl, it.fileType, it.width, it.height)) }, 0, 0)
                }
            }
            holder?.getView<ImageView>(R.id.ivClose)?.setOnClickListener {
                MessageDialog.showTextDialog(mActivity, "删除", "确定删除此图片？", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        // Removal and the refresh happen under a lock on the content list so no
                        // other holder of that lock sees it half changed.
                        synchronized(getContents()) {
                            getContents().remove(content)
                            setContents(getContents())
                            getContentAdapter()?.notifyDataSetChanged()
                        }
                    }

                    override fun cancel() {

                    }
                })
            }

            //添加景点标签
            val tvAddPos: TextView? = holder?.getView<TextView>(R.id.tvAddPos)
            val tvPosName: TextView? = holder?.getView<TextView>(R.id.tvPosName)
            if (content.scenicName != null) {
                tvAddPos?.visibility = View.GONE
                tvPosName?.visibility = View.VISIBLE
                tvPosName?.text = content.scenicName.name
            } else {
                tvAddPos?.visibility = View.VISIBLE
                tvPosName?.visibility = View.GONE
                tvPosName?.text = null
            }
            tvAddPos?.setOnClickListener {
                content.scenicName = null
                tvAddPos.visibility = View.GONE
                tvPosName?.visibility = View.VISIBLE
            }
            tvPosName?.setOnClickListener {
                tvAddPos?.visibility = View.GONE
            }

            //封面处理
            holder?.getView<TextView>(R.id.tvSetCover)?.setOnClickListener {
                content.fileInfo?.apply {
                    // Only file type 0 can become the cover; other types are ignored.
                    when (fileType) {
                        0.toByte() -> {
                            if (fileId > 0L) {//已经上传完成的
                                getArticleBaseInfo()?.cover = content.fileInfo
                                getPostEditHeadView().setCover(UriUtil.parseDataUri(content.fileInfo.fileLoadUrl(121.toByte())))
                                ToastManager.showText("设置封面成功", false)
                            } else if (fileLocalPath != null && "file" == fileLocalPath.scheme) {//已经选择的未上传的
                                val path = fileLocalPath.path
                                if (path != null && path.isNotEmpty() && File(path).exists()) {
                                    getArticleBaseInfo()?.cover = content.fileInfo
                                    addMedia(path, typePhoto)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    inner class ItemDelegateVideo : ItemViewDelegate<TravelContent> {
        override fun getItemViewLayoutId() = R.layout.itemview_post_content_video

        override fun isForViewType(item: TravelContent?, position: Int): Boolean {
            return item != null && item.type == 3
        }

        override fun convert(holder: ViewHolder?, content: TravelContent, position: Int) {
            holder?.getView<ImageView>(R.id.ivThumb)?.let { imageView ->
                val lp = imageView.layoutParams
                var screenWidth = imageView.width
                if (screenWidth < 1) {
                    screenWidth = App.app.screenWidth - resources.getDimensionPixelSize(R.dimen.com_padding_medium_small) * 2
                }
                content.fileInfo.let { fileInfo ->
                    if (fileInfo.width > 0 && fileInfo.height > 0) {
                        lp.height = screenWidth * fileInfo.height / fileInfo.width
                        // Tall videos are capped at half the screen; on a 1920 screen a 1000 px
                        // wide 1080x1920 video would get 1777 and is cut to 960.
                        if (lp.height > App.app.screenHeight / 2) {
                            lp.height = App.app.screenHeight / 2
                        }
                    } else {
                        // With no known size, the thumbnail takes 60% of the screen width, e.g.
                        // 648 px on a 1080 px screen.
                        lp.height = App.app.screenWidth * 6 / 10
                    }
                }
                imageView.setImageBitmap(null)
                imageView.layoutParams = lp
                imageView.tag = position
                // The cache key combines fileId and local path or URL, so an unuploaded video
                // (fileId 0) still gets a distinct key per file.
                val videoKey = "video-${content.fileInfo.fileId}-${content.fileInfo.fileLocalPathOrUrl}"

                decodeBitmap(videoKey)?.let {
                    imageView.setImageBitmap(it)
                } ?: content.fileInfo.loadVideoThumb(mActivity) { bitmap ->
                    if (bitmap != null) {
                        decodedBitmaps[videoKey] = bitmap
                        // Tag is the adapter position here; a callback for a position the view no
                        // longer shows still fills the cache but leaves the image alone.
                        if (imageView.tag == position) {
                            imageView.setImageBitmap(bitmap)
                        }
                    }
                }

                imageView.setOnClickListener {
                    ImagePreviewActivity.startPreview(mActivity, content.fileInfo.let { arrayListOf(FileIdPath(it.fileId, it.pathOrUrl, it.fileType, it.width, it.height)) }, 0, 0)
                }
            }
            holder?.getView<View>(R.id.ivClose)?.setOnClickListener {
                MessageDialog.showTextDialog(mActivity, "删除", "确定删除此视频？", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        synchronized(getContents()) {
                            getContents().remove(content)
                            setContents(getContents())
                            getContentAdapter()?.notifyDataSetChanged()
                        }
                    }

                    override fun cancel() {
                    }
                })
            }
        }
    }

    data class EventScenicSpotCreateCity(val city: Region)
}
