package com.pelbevik.evrorel.tools.ui.activity.forum

import android.graphics.Rect
import android.net.Uri
import android.view.View
import app.bitmap.BitmapHelper
import app.util.DateUtil
import app.util.MainHandler
import app.toast.ToastManager
import bolts.Continuation
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.TrackInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.android.model.MusicInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.FileDownloadManager
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.progresss.LoadingDialog
import com.pelbevik.evrorel.tools.service.PostEditService
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ThumbnailUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import com.pelbevik.evrorel.tools.utils.video.VideoCompressConfig
import com.pelbevik.evrorel.tools.utils.video.VideoCompressListener
import com.pelbevik.evrorel.tools.utils.video.VideoCompressManager
import com.evrorel.model.ResultCallback
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import melvenix.RichTextEditor
import java.io.File
import java.util.concurrent.Callable

class PostEditActivity : TemplateActivity() {
    private var trackInfos: Array<TrackInfo>? = null
    private var outingInfo: OutingBriefInfo? = null
    private var baseInfo: TravelArticleBaseInfo? = null

    /**
     * 文章id
     */
    private var postId: Long = 0
    private var richEditor: RichTextEditor? = null
    private lateinit var mPostEditHeadView: PostEditHeadView
    private var bgMusic: MusicInfo? = null
    private var postEditService: PostEditService? = null
    private var articleType = 2
    private var articleIds = ArrayList<Long>()
    private var editable = true
    private var articleTypeName = "游记"

    /**
     * The delegate keys 0 to 3 must equal the TravelContent.type values they render.
     */
    inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(mActivity, contents) {
        init {
            addItemViewDelegate(0, RichTextEditorHost())
            addItemViewDelegate(1, ItemDelegateParagraph())
            addItemViewDelegate(2, ItemDelegateImage())
            addItemViewDelegate(3, ItemDelegateVideo())
        }

        /**
         * The content type is used directly as the delegate key, so types must stay within 0 to 3.
         * A null item maps to Int.MAX_VALUE, which no delegate is registered for.
         */
        override fun getItemType(content: TravelContent?, position: Int): Int {
            return content?.type ?: Int.MAX_VALUE
        }
    }

    private var contentAdapter: DelegatingListAdapter<TravelContent>? = null

    private fun setData(articleInfo: TravelArticleInfo) {
        // The loading dialog stays up until the UI-thread part has loaded the music.
        showLoading("")
        doAsync {
            baseInfo = articleInfo.baseInfo
            uiThread {
                loadBgMusic(articleInfo)
                dismissLoading()
            }
        }
    }

    /**
     * 更新文章id列表
     */
    private fun deleteMediaIds(articleIds: ArrayList<Long>) {
        // Keeps the field and baseInfo.articleIds in step. When baseInfo is null, only the field
        // is updated.
        this.articleIds = articleIds
        baseInfo?.articleIds = articleIds
    }

    /**
     * 设置封面
     */
    private fun setArticleTitle(filePath: String) {
        // An unparseable path or one that cannot be resolved to a file leaves the cover unchanged,
        // with no message.
        val uri = UriUtil.parseDataUri(filePath)
        if (uri == null) {
            return
        }
        var file = UriUtil.uriToFile(uri)
        if (file == null) {
            return
        }
        val fileDto = FileDto()
        // The cover is stored with fileId 0 and the absolute local path. Type 0 is the same type
        // used for pictures elsewhere.
        fileDto.fileId = 0
        fileDto.pathOrUrl = file.absolutePath
        fileDto.fileType = 0
        baseInfo?.cover = fileDto
        mPostEditHeadView.setCover(Uri.fromFile(file))
    }

    /**
     * 压缩视频
     */
    private fun compressVideo(content: TravelContent) {
        val uri = content.fileInfo.getFileLocalPathOrUrl()
        // A URI that cannot be resolved to a file is reported as an import failure before any
        // dialog is shown.
        val file = UriUtil.uriToFile(uri)
        if (file == null) {
            ToastManager.showText("视频导入失败", false)
            return
        }
        val config = VideoCompressConfig(file).buildVideoOriginalSound(true)
        val dialog = LoadingDialog.create(this)
        // The dialog and every listener callback go through runOnUiThread before touching the
        // dialog.
        runOnUiThread(Runnable {
            dialog.setMessage("视频压缩中 0 %")
            dialog.show()
        })
        VideoCompressManager.compressAsync(config, object : VideoCompressListener {
            override fun onExecFail() {
                runOnUiThread(Runnable {
                    dialog.dismiss()
                    ToastManager.showText("视频导入失败", false)
                })
            }

            override fun onExecProgress(progress: Int, progressType: Int) {
                runOnUiThread(Runnable {
                    dialog.setMessage("视频压缩中 $progress %")
                })
            }

            override fun onExecSuccess(destVideoPath: String) {
                runOnUiThread(Runnable {
                    dialog.dismiss()
                    val list = ArrayList<TravelContent>()
                    list.add(content)
                    // The content is passed on as a one-item list.
                    setContents(list)
                })
            }
        })
    }

    /**
     * 加载背景音乐，本地没有缓存时开始下载
     */
    private fun loadBgMusic(articleInfo: TravelArticleInfo) {
        val bgMusic = articleInfo.baseInfo.bgMusic
        if (bgMusic != null) {
            // The cache name uses both id and fileId, so a new file for the same music id gets its
            // own name, e.g. id 12, fileId 345 gives "<musicDir>/12_345.mp3".
            val musicPath = FilePaths.getMusicDir() + File.separator + bgMusic.id + "_" + bgMusic.fileId + ".mp3"
            if (File(musicPath).exists()) {
                bgMusic.musicPath = musicPath
                bgMusic.isBuffer = false
            } else {
                // isBuffer is true whenever the file is not yet on disk.
                bgMusic.isBuffer = true
                if (FileDownloadManager.getInstance().isDownloading(bgMusic.fileId)) {
                    val task = FileDownloadManager.getInstance().getTask(bgMusic.fileId)
                    // Only a download already running for this fileId exists, so its current
                    // percentage is shown in place of the music name.
                    if (task != null) {
                        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView)
                                .setMusicName("${task.getProgress()}%")
                    }
                } else {
                    // A new task downloads straight to musicPath, the same name the cache check
                    // above looks for.
                    val task = FileDownloadManager.DownloadTask(bgMusic.fileId, 1, 0L, musicPath)
                    task.setListener(BgMusicDownloadCallback(musicPath, articleInfo))
                    FileDownloadManager.getInstance().addTask(task)
                    mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).setMusicName("0%")
                    // The music view stays disabled until BgMusicDownloadCallback.onFinally
                    // re-enables it.
                    mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).setEnable(false)
                }
            }
        }
    }

    private fun applyBgMusic(info: MusicInfo?) {
        bgMusic = info
        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).setMusicInfo(info)
        // Playback starts after 1000 ms, and only if the music has a local path and is not already
        // playing. It uses the info captured at call time, not the current bgMusic.
        MainHandler.postDelayed2(Runnable {
            if (info != null && info.musicPath != null
                    && !mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).isPlaying()) {
                mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).play()
            }
        }, 1000)
        cacheArticle(false)
    }

    /**
     * 控件在屏幕上的区域
     */
    private fun getScreenRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // For example, a view at (10, 20) of size 100x50 gives Rect(10, 20, 110, 70).
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /**
     * 从轨迹的图片、视频标注点生成内容项：本地有的轨迹读数据库，其余向服务器查询
     */
    private fun loadTravelContents(trackIds: List<Long>, callback: ResultCallback<List<TravelContent>>) {
        BoltsUtil.excuteInBackground(Callable<ArrayList<TravelContent>> {
            val items = ArrayList<TravelContent>()
            // Tracks with no local copy are collected here and sent to the server in one query
            // after the loop.
            val remoteTrackIds = ArrayList<Long>(8)
            for (trackId in trackIds) {
                val localId = TrackDB.getInstace().getLocalIdByServerTrackId(trackId)
                // A positive local id means the track's points are read from the database instead
                // of the server.
                if (localId > 0) {
                    val attachTypes = HashSet<PointAttachType>()
                    attachTypes.add(PointAttachType.PICTURE)
                    attachTypes.add(PointAttachType.VIDEO)
                    val points = TrackPointDB.getInstace().getHisPointsByLocalId(localId, attachTypes)
                    if (points != null) {
                        for (point in points) {
                            val attachType = point.attachType
                            if (attachType == PointAttachType.PICTURE) {
                                // The server file wins over the local attachment. The local path
                                // is used only if the file still exists, and points with neither
                                // are skipped.
                                if (point.serverFileId > 0) {
                                    val content = TravelContent()
                                    // File type 0 is used for pictures and 2 for videos, the same
                                    // values requested in fileTypes below.
                                    val dto = FileDto(point.serverFileId.toLong(), 0.toByte(), point.latitude, point.longitude)
                                    // Dimensions come from the image header. If no options are
                                    // returned, width and height stay unset.
                                    val options = BitmapHelper.getOptionsFromUrl(
                                            HttpUrlUtil.getDownloadFileUrl(point.serverFileId.toLong(), 0.toByte()))
                                    if (options != null) {
                                        dto.width = options.outWidth
                                        dto.height = options.outHeight
                                    }
                                    content.fileInfo = dto
                                    items.add(content)
                                    // Every media item is followed by a caption paragraph: the
                                    // name (empty when null), two spaces, then the formatted time,
                                    // e.g. "Peak  " plus the time.
                                    items.add(TravelContent("${point.name ?: ""}  ${DateUtil.formatDateTime(point.time)}"))
                                } else if (File(point.attachPath).exists()) {
                                    val content = TravelContent()
                                    val dto = FileDto(point.attachPath, 0.toByte(), point.latitude, point.longitude)
                                    val options = BitmapHelper.getOptionsFromFile(point.attachPath)
                                    if (options != null) {
                                        dto.width = options.outWidth
                                        dto.height = options.outHeight
                                    }
                                    content.fileInfo = dto
                                    items.add(content)
                                    items.add(TravelContent("${point.name ?: ""}  ${DateUtil.formatDateTime(point.time)}"))
                                }
                            } else if (attachType == PointAttachType.VIDEO) {
                                if (point.serverFileId > 0) {
                                    val content = TravelContent()
                                    val dto = FileDto(point.serverFileId.toLong(), 2.toByte(), point.latitude, point.longitude)
                                    val videoThumbnail = ThumbnailUtil.getVideoThumbnailByFileId(point.serverFileId.toLong())
                                    if (videoThumbnail != null) {
                                        dto.width = videoThumbnail.width
                                        dto.height = videoThumbnail.height
                                    }
                                    content.fileInfo = dto
                                    items.add(content)
                                    items.add(TravelContent("${point.name ?: ""}  ${DateUtil.formatDateTime(point.time)}"))
                                } else if (File(point.attachPath).exists()) {
                                    val content = TravelContent()
                                    val dto = FileDto(point.attachPath, 2.toByte(), point.latitude, point.longitude)
                                    val thumbnail = VideoThumbnailUtil.getVideoThumbnail(point.attachPath)
                                    if (thumbnail?.thumbnail != null) {
                                        dto.width = thumbnail.thumbnail.width
                                        dto.height = thumbnail.thumbnail.height
                                    }
                                    content.fileInfo = dto
                                    items.add(content)
                                    items.add(TravelContent("${point.name ?: ""}  ${DateUtil.formatDateTime(point.time)}"))
                                }
                            }
                        }
                    }
                } else {
                    remoteTrackIds.add(trackId)
                }
            }
            // The server is queried only when at least one track was not found locally.
            if (!remoteTrackIds.isEmpty()) {
                val fileTypes = ArrayList<Int>()
                fileTypes.add(0)
                fileTypes.add(2)
                val marks = UserAPI.queryTrackMarks(mActivity, remoteTrackIds, fileTypes)
                if (marks != null) {
                    for (mark in marks) {
                        // Marks without a server file are skipped, and file types other than 0 and
                        // 2 are ignored.
                        if (mark.fileId > 0L) {
                            val fileType = mark.fileType
                            if (fileType == 0) {
                                val content = TravelContent()
                                val dto = FileDto(mark.fileId, 0.toByte(), mark.latitude, mark.longitude)
                                val options = BitmapHelper.getOptionsFromUrl(
                                        HttpUrlUtil.getDownloadFileUrl(mark.fileId, 0.toByte()))
                                if (options != null) {
                                    dto.width = options.outWidth
                                    dto.height = options.outHeight
                                }
                                content.fileInfo = dto
                                items.add(content)
                                items.add(TravelContent("${mark.name ?: ""}  ${DateUtil.formatDateTime(mark.time)}"))
                            } else if (fileType == 2) {
                                val content = TravelContent()
                                val dto = FileDto(mark.fileId, 2.toByte(), mark.latitude, mark.longitude)
                                val videoThumbnail = ThumbnailUtil.getVideoThumbnailByFileId(mark.fileId)
                                if (videoThumbnail != null) {
                                    dto.width = videoThumbnail.width
                                    dto.height = videoThumbnail.height
                                }
                                content.fileInfo = dto
                                items.add(content)
                                items.add(TravelContent("${mark.name ?: ""}  ${DateUtil.formatDateTime(mark.time)}"))
                            }
                        }
                    }
                }
            }
            // Items from local tracks come first in trackIds order, followed by all server marks
            // in the order returned, so local and remote tracks are not interleaved.
            items
        }, Continuation<ArrayList<TravelContent>, Unit> { task ->
            callback.onResult(task.result)
        })
    }

    private inner class BgMusicDownloadCallback(private val musicPath: String, private val articleInfo: TravelArticleInfo) : FileDownloadManager.DownloadListener {
        override fun onFinally(fileId: Long, runNumber: Int) {
            // Only the callback with runNumber 1 is handled; any other value changes nothing.
            if (runNumber == 1) {
                val bgMusicView = mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView)
                bgMusicView.setEnable(true)
                val bgMusic = articleInfo.baseInfo.bgMusic
                // A positive fileId with bgMusic still set counts as success. Otherwise the file
                // at musicPath is deleted, so that loadBgMusic's exists() check never treats a
                // partial download as cached.
                if (fileId > 0 && bgMusic != null) {
                    bgMusic.musicPath = musicPath
                    bgMusic.isBuffer = false
                    bgMusicView.setMusicInfo(bgMusic)
                } else {
                    bgMusicView.setEnable(false)
                    ToastManager.showText("下载失败", false)
                    bgMusicView.setMusicName("未设置")
                    File(musicPath).delete()
                }
            }
        }

        /**
         * Progress appears in the music name slot as "N%", the same format used when an existing
         * download is found.
         */
        override fun onProgress(downloadTask: FileDownloadManager.DownloadTask, progress: Int, bytesPerSecond: Int) {
            mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).setMusicName("$progress%")
        }
    }

}
