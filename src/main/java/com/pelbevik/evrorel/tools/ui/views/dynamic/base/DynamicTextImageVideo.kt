/*
 * Binds post content (text plus a media area holding either one video or an image grid) into one
 * reusable vertical layout. Each of the three bind entry points (setData, setDynamicInfo,
 * setDraft) resets videoUrl, decides whether the input is a single video, sets the media padding,
 * then shows exactly one of the grid, the inline video view or the list player, and finally fills
 * or hides the text. The media child views are created lazily inside flMedia on first need and
 * reused across later binds, being shown or hidden rather than removed. Video setup that needs
 * background work captures videoUrl as a token and drops its result on the UI thread if a later
 * bind changed it, so a recycled view never shows a stale video. releaseVideo can be called at any
 * time to stop playback.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.util.DensityUtils
import bolts.Continuation
import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerStandard
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity
import com.pelbevik.evrorel.tools.ui.views.NineGridView
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import java.util.concurrent.Callable
import kotlinx.android.synthetic.main.dynamic_text_image_video.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.uiThread

/**
 * 动态组合视图（文本、照片、视频）
 */
class DynamicTextImageVideo(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Code-only constructor; passing null attrs lets the primary constructor inflate the same
     * layout.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Lazily created by createNineGridView on the first non-video bind, then reused; stays null if
     * only videos are ever bound.
     */
    private var nineGridView: NineGridView? = null
    /**
     * Inline video used only for detail binds (isDetail true); lazily created and kept in flMedia
     * alongside the player.
     */
    private var videoView: VideoAutoPlayView? = null
    /**
     * Player used only for non-detail binds; at most one of videoView and videoPlayer is visible
     * after any bind.
     */
    private var videoPlayer: JZVideoPlayerStandard? = null

    private var dataTag = ""
    /**
     * Current video source, reset to empty at the start of every bind; background callbacks
     * compare their captured copy to it to detect a rebind.
     */
    private var videoUrl = ""

    /**
     * Same 0.56 × screen-width factor that fitLayoutParams uses for the video height, e.g. a 1080
     * px screen gives 604.8f.
     */
    val videoHeight = EvrorelApplication.getInstance().screenWidth * 0.56f

    init {
        // Attaching to this makes flMedia, mTextView and ivFirstFrame available through the
        // synthetic accessors used below, so inflation must run before any bind.
        LayoutInflater.from(context).inflate(R.layout.dynamic_text_image_video, this, true)
        orientation = VERTICAL
    }

    /**
     * Adds a hidden full-width grid to flMedia with 8 dp horizontal and 5 dp vertical padding;
     * callers reveal it after binding data.
     */
    private fun createNineGridView(): NineGridView {
        val nineGridView = NineGridView(context)
        nineGridView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        nineGridView.visibility = View.GONE
        val px8 = DensityUtils.dpToPxInt(8f)
        val px5 = DensityUtils.dpToPxInt(5f)
        nineGridView.setPadding(px8, px5, px8, px5)
        flMedia.addView(nineGridView)
        return nineGridView
    }

    /**
     * Adds a hidden full-width player with a fixed dp_163 height; that height stays if
     * fitLayoutParams later gets a non-positive source size.
     */
    private fun createVideoPlayer(): JZVideoPlayerStandard {
        val jzvdStd = JZVideoPlayerStandard(context)
        val height = resources.getDimensionPixelSize(R.dimen.dp_163)
        jzvdStd.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height
        ).apply { gravity = Gravity.CENTER_HORIZONTAL }
        jzvdStd.visibility = View.GONE
        flMedia.addView(jzvdStd)
        return jzvdStd
    }

    /**
     * Same sizing as createVideoPlayer, but for the inline detail video view.
     */
    private fun createVideoView(): VideoAutoPlayView {
        val videoView = VideoAutoPlayView(context)
        val height = resources.getDimensionPixelSize(R.dimen.dp_163)
        videoView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height
        ).apply { gravity = Gravity.CENTER_HORIZONTAL }
        videoView.visibility = View.GONE
        flMedia.addView(videoView)
        return videoView
    }

    /**
     * 释放视频
     */
    fun releaseVideo() {
        // Static call on the player library, so it is not limited to this view's videoPlayer.
        JZVideoPlayer.releaseAllVideos()
    }

    /**
     * 设置动态文字最大行数
     */
    private fun updateTextMaxLines(expanded: Boolean) {
        // Binds pass !isDetail, so a detail bind gets 3 lines and a list bind gets 1000.
        if (expanded) {
            mTextView.setMaxLines(1000)
        } else {
            mTextView.setMaxLines(3)
        }
    }


    /**
     * Convenience overload that always lets grid taps go to the detail page (clickPagerToDetail
     * true).
     */
    fun setData(
        files: ArrayList<FileDto>,
        dynamicServerId: Long,
        text: String?,
        highlightText: String?,
        isDetail: Boolean
    ) {
        setData(files, dynamicServerId, text, highlightText, isDetail, true)
    }

    fun setData(
        files: List<FileDto>,
        dynamicServerId: Long,
        text: String?,
        highlightText: String?,
        isDetail: Boolean,
        clickPagerToDetail: Boolean
    ) {
        // Clearing videoUrl first invalidates any proxy lookup still pending from the previous
        // bind.
        dataTag = ""
        videoUrl = ""
        if (files.isNotEmpty()) {
            val single = files.first()
            // Only a list of exactly one file whose fileType is 2 takes the video path; two files,
            // even if one has type 2, go to the grid.
            val hasVideo = files.size == 1 && single.fileType == 2.toByte()
            // Padding is applied before branching so both the video and the grid paths start from
            // the right insets.
            setMediaPadding(hasVideo)
            if (hasVideo) {
                // Set before the async work below so the captured tag can be compared with it
                // later.
                videoUrl = single.fileLoadUrl(0)
                nineGridView?.visibility = View.GONE
                // 有视频
                if (isDetail) {
                    videoPlayer?.visibility = View.GONE
                    if (videoView == null) {
                        videoView = createVideoView()
                    }
                    val layoutParams = videoView!!.layoutParams
                    // Resizes the view in place from the source dimensions; its layoutParams
                    // object is then reused for the first-frame height.
                    fitLayoutParams(layoutParams, single.width, single.height)
                    val picUrl = single.firstPicUrl(120)
                    // The blurred cover spans the full screen width at the fitted video height.
                    loadFirstFrame(picUrl, EvrorelApplication.getInstance().screenWidth, layoutParams.height)
                    videoView?.visibility = View.VISIBLE
                    // Duration is multiplied by 1000 before being handed to setSource.
                    videoView?.setSource(videoUrl, single.firstPicUrl(92), single.duration * 1000)
                } else {
                    videoView?.visibility = View.GONE
                    if (videoPlayer == null) {
                        videoPlayer = createVideoPlayer()
                    }
                    val layoutParams = videoPlayer!!.layoutParams
                    fitLayoutParams(layoutParams, single.width, single.height)
                    val picUrl = single.firstPicUrl(120)
                    loadFirstFrame(picUrl, EvrorelApplication.getInstance().screenWidth, layoutParams.height)
                    videoPlayer?.visibility = View.VISIBLE
                    // Uses this layout's own measured width and height, not the video's; before
                    // the first layout both are 0, so this yields 0.
                    val orientation = if (width <= height) 0 else 1
                    // The listener is handed the post id and opens the video list page with the id
                    // it is called back with.
                    videoPlayer?.setOnDynamicClickListener(dynamicServerId, object : JZVideoPlayerStandard.OnDynamicClickListener {
                        override fun onDynamicClick(id: Long) {
                            VideoListActivity.launchById(context, id)
                        }
                    })
                    val tag = videoUrl
                    // Proxy lookup runs off the UI thread; only http and https URIs are rewritten,
                    // while other schemes or an unparseable string fall back to videoUrl
                    // unchanged.
                    doAsync {
                        val url = UriUtil.parseDataUri(videoUrl)?.let {
                            // http/https 地址走本地代理
                            if (it.scheme == "http" || it.scheme == "https") {
                                EvrorelApplication.getProxy().getProxyUrl(videoUrl)
                            } else null
                        } ?: videoUrl
                        uiThread {
                            // If another bind changed videoUrl while the lookup ran, the player is
                            // left untouched.
                            if (tag == videoUrl) {
                                videoPlayer?.setUpVideo(
                                    dynamicServerId,
                                    url,
                                    1,
                                    orientation,
                                    single.firstPicUrl(92),
                                    true
                                )
                            }
                        }
                    }
                }
            } else {
                // Grid path: the cover and both video widgets are hidden, though they stay in
                // flMedia for reuse.
                ivFirstFrame.visibility = View.GONE
                videoView?.visibility = View.GONE
                videoPlayer?.visibility = View.GONE
                if (nineGridView == null) {
                    nineGridView = createNineGridView()
                }
                // Kept hidden until bindData succeeds, so an empty list never shows a blank grid.
                nineGridView?.visibility = View.GONE
                val list = ArrayList<FileIdPath>()
                if (isDetail) {
                    // Detail binds cap the grid at 6 items, list binds at 9.
                    nineGridView?.setMaxSize(6)
                } else {
                    nineGridView?.setMaxSize(9)
                }
                // Copies each FileDto into the grid's FileIdPath model, narrowing fileType from
                // Byte to Int.
                for (fileDto in files) {
                    list.add(
                        FileIdPath().apply {
                            fileId = fileDto.fileId
                            fileType = fileDto.fileType.toInt()
                            width = fileDto.width
                            height = fileDto.height
                            latitude = fileDto.latitude
                            longtitude = fileDto.longtitude
                            positionId = fileDto.positionId
                        }
                    )
                }
                if (list.isNotEmpty()) {
                    // This path uses bindData with the click flag, while setDynamicInfo calls
                    // setData without one.
                    nineGridView?.bindData(list, clickPagerToDetail)
                    nineGridView?.visibility = View.VISIBLE
                } else {
                    nineGridView?.visibility = View.GONE
                }
            }
        } else {
            // No files at all: every media widget is hidden and only the text below can show.
            ivFirstFrame.visibility = View.GONE
            nineGridView?.visibility = View.GONE
            videoView?.visibility = View.GONE
            videoPlayer?.visibility = View.GONE
        }
        // Null and empty text both hide the text view.
        if (!TextUtils.isEmpty(text)) {
            mTextView.visibility = View.VISIBLE
            updateTextMaxLines(!isDetail)
            mTextView.spanTitle(text!!, true, highlightText)
        } else {
            mTextView.visibility = View.GONE
        }
    }

    /**
     * Loads the blurred cover, then overwrites the cover's layout size with the given values.
     */
    private fun loadFirstFrame(uri: String, width: Int, height: Int) {
        ivFirstFrame.visibility = View.VISIBLE
        ivFirstFrame.loadBlurImage(uri, width, height)
        ivFirstFrame.layoutParams.width = width
        ivFirstFrame.layoutParams.height = height
    }

    /**
     * Mirrors setData but reads files, text and id from baseInfo, which may be null; a null
     * baseInfo behaves like an empty file list.
     */
    fun setDynamicInfo(dynamicInfo: DynamicInfo, highlightText: String?, isDetail: Boolean) {
        val baseInfo = dynamicInfo.baseInfo
        dataTag = ""
        videoUrl = ""
        // A null files list is treated the same as an empty one.
        val files = baseInfo?.files
        if (files != null && files.isNotEmpty()) {
            val single = files[0]
            val hasVideo = files.size == 1 && single.fileType == 2.toByte()
            setMediaPadding(hasVideo)
            if (hasVideo) {
                videoUrl = single.fileLoadUrl(0)
                nineGridView?.visibility = View.GONE
                // 有视频
                if (isDetail) {
                    videoPlayer?.visibility = View.GONE
                    if (videoView == null) {
                        videoView = createVideoView()
                    }
                    val layoutParams = videoView!!.layoutParams
                    fitLayoutParams(layoutParams, single.width, single.height)
                    val picUrl = single.firstPicUrl(120)
                    loadFirstFrame(picUrl, EvrorelApplication.getInstance().screenWidth, layoutParams.height)
                    videoView?.visibility = View.VISIBLE
                    videoView?.setSource(videoUrl, single.firstPicUrl(92), single.duration * 1000)
                } else {
                    videoView?.visibility = View.GONE
                    if (videoPlayer == null) {
                        videoPlayer = createVideoPlayer()
                    }
                    val layoutParams = videoPlayer!!.layoutParams
                    fitLayoutParams(layoutParams, single.width, single.height)
                    val picUrl = single.firstPicUrl(120)
                    // Unlike setData, width -1 (MATCH_PARENT) lets the cover fill the parent
                    // instead of a fixed screen width.
                    loadFirstFrame(picUrl, -1, layoutParams.height)
                    videoPlayer?.visibility = View.VISIBLE
                    val orientation = if (width <= height) 0 else 1
                    // Safe to dereference here because a non-null files list implies baseInfo was
                    // non-null.
                    val dynamicId = dynamicInfo.baseInfo.dynamicId
                    videoPlayer?.setOnDynamicClickListener(dynamicId, object : JZVideoPlayerStandard.OnDynamicClickListener {
                        override fun onDynamicClick(id: Long) {
                            VideoListActivity.launchById(context, id)
                        }
                    })
                    val tag = videoUrl
                    doAsync {
                        // Same proxy rule as setData: only http and https go through the local
                        // proxy.
                        val url = UriUtil.parseDataUri(videoUrl)?.let {
                            // http/https 地址走本地代理
                            if (it.scheme == "http" || it.scheme == "https") {
                                EvrorelApplication.getProxy().getProxyUrl(videoUrl)
                            } else null
                        } ?: videoUrl
                        uiThread {
                            // Drops the result if the view was rebound to another video meanwhile.
                            if (tag == videoUrl) {
                                videoPlayer?.setUpVideo(
                                    dynamicId,
                                    url,
                                    1,
                                    orientation,
                                    single.firstPicUrl(92),
                                    true
                                )
                            }
                        }
                    }
                }
            } else {
                // 九宫格
                ivFirstFrame.visibility = View.GONE
                videoView?.visibility = View.GONE
                videoPlayer?.visibility = View.GONE
                if (nineGridView == null) {
                    nineGridView = createNineGridView()
                }
                nineGridView?.visibility = View.GONE
                val list = ArrayList<FileIdPath>()
                if (isDetail) {
                    nineGridView?.setMaxSize(6)
                } else {
                    nineGridView?.setMaxSize(9)
                }
                for (fileDto in files) {
                    list.add(
                        FileIdPath().apply {
                            fileId = fileDto.fileId
                            fileType = fileDto.fileType.toInt()
                            width = fileDto.width
                            height = fileDto.height
                            latitude = fileDto.latitude
                            longtitude = fileDto.longtitude
                            positionId = fileDto.positionId
                        }
                    )
                }
                if (list.isNotEmpty()) {
                    // Binds through setData, so no click-to-detail flag is passed on this path.
                    nineGridView?.setData(list)
                    nineGridView?.visibility = View.VISIBLE
                } else {
                    nineGridView?.visibility = View.GONE
                }
            }
        } else {
            ivFirstFrame.visibility = View.GONE
            nineGridView?.visibility = View.GONE
            videoView?.visibility = View.GONE
            videoPlayer?.visibility = View.GONE
        }

        // Text is read only when baseInfo exists, since it holds both files and text.
        if (baseInfo != null && !TextUtils.isEmpty(baseInfo.text)) {
            mTextView.visibility = View.VISIBLE
            updateTextMaxLines(!isDetail)
            mTextView.spanTitle(baseInfo.text, true, highlightText)
        } else {
            mTextView.visibility = View.GONE
        }
    }

    /**
     * Binds a local draft, whose positions are already FileIdPath items; the video cover and
     * duration come from extracting a thumbnail on a background task rather than from server URLs.
     */
    fun setDraft(dynamicDraft: DynamicDraft, positions: List<FileIdPath>?, isDetail: Boolean) {
        dataTag = ""
        videoUrl = ""
        if (positions != null && positions.isNotEmpty()) {
            val single = positions[0]
            // Same single-file, type-2 rule as the server paths, comparing as Int here.
            val hasVideo = positions.size == 1 && single.fileType.toInt() == 2
            setMediaPadding(hasVideo)
            if (hasVideo) {
                // url is a stable local copy for the continuation, while videoUrl may change if
                // the view is rebound.
                val url = single.fileLoadUrl(0).also { videoUrl = it }
                nineGridView?.visibility = View.GONE
                // 有视频
                if (isDetail) {
                    videoPlayer?.visibility = View.GONE
                    if (videoView == null) {
                        videoView = createVideoView()
                    }
                    val layoutParams = videoView!!.layoutParams
                    fitLayoutParams(layoutParams, single.width, single.height)
                    videoView?.visibility = View.VISIBLE
                    // Thumbnail extraction runs in the background and the continuation touches
                    // views only if this bind is still current and a thumbnail was produced.
                    BoltsUtil.excuteInBackground(Callable {
                        VideoThumbnailUtil.getVideoThumbnail(videoUrl)
                    }, Continuation<VideoThumbnailUtil.VideoThumbnail, Any?> {
                        if (url == videoUrl && it.result != null) {
                            val thumbnail = it.result
                            val uri = UriUtil.parseDataUri(thumbnail.videoUri)
                            val thumbnailPath = UriUtil.parseDataUri(thumbnail.thumbnailPath)
                            // The source is set only when the video URI parses; the cover is still
                            // loaded from the thumbnail path either way.
                            if (uri != null) {
                                videoView?.setSource(
                                    uri.toString(),
                                    thumbnailPath?.toString(),
                                    thumbnail.duration.toInt()
                                )
                            }
                            // Cover height follows the fitted video height; width -1 fills the
                            // parent.
                            loadFirstFrame(thumbnailPath?.toString() ?: "", -1, layoutParams.height)
                        }
                        // The continuation's return value is not used.
                        null
                    })
                } else {
                    videoView?.visibility = View.GONE
                    if (videoPlayer == null) {
                        videoPlayer = createVideoPlayer()
                    }
                    val layoutParams = videoPlayer!!.layoutParams
                    fitLayoutParams(layoutParams, single.width, single.height)
                    videoPlayer?.visibility = View.VISIBLE
                    val orientation = if (width <= height) 0 else 1
                    // Written by the background callable with the proxied or original URL and read
                    // in the continuation.
                    var playUrl = videoUrl
                    val tag = videoUrl
                    BoltsUtil.excuteInBackground(Callable {
                        playUrl = UriUtil.parseDataUri(videoUrl)?.let {
                            // http/https 地址走本地代理
                            if (it.scheme == "http" || it.scheme == "https") {
                                EvrorelApplication.getProxy().getProxyUrl(videoUrl)
                            } else null
                        } ?: videoUrl
                        // Extraction uses the captured tag, so it targets the URL from this bind.
                        VideoThumbnailUtil.getVideoThumbnail(tag)
                    }, Continuation<VideoThumbnailUtil.VideoThumbnail, Any?> {
                        // Ignores the result if the view was rebound meanwhile. If extraction
                        // returned null, the player still gets the URL but no first frame is shown.
                        if (tag == videoUrl) {
                            val thumbnail = it.result
                            val dynamicServerId = dynamicDraft.dynamicServerId
                            // In the draft path the click listener is attached only once the
                            // background work finishes and the bind is still current.
                            videoPlayer?.setOnDynamicClickListener(dynamicServerId, object : JZVideoPlayerStandard.OnDynamicClickListener {
                                override fun onDynamicClick(id: Long) {
                                    VideoListActivity.launchById(context, id)
                                }
                            })
                            videoPlayer?.setUpVideo(
                                dynamicServerId,
                                playUrl,
                                1,
                                orientation,
                                thumbnail?.thumbnailPath ?: "",
                                true
                            )
                            if (thumbnail != null) {
                                loadFirstFrame(thumbnail.thumbnailPath, -1, layoutParams.height)
                            } else {
                                // Without a thumbnail the blurred cover is hidden rather than left
                                // showing a previous image.
                                ivFirstFrame.visibility = View.GONE
                            }
                        }
                        null
                    })
                }
            } else {
                ivFirstFrame.visibility = View.GONE
                videoView?.visibility = View.GONE
                videoPlayer?.visibility = View.GONE
                if (nineGridView == null) {
                    nineGridView = createNineGridView()
                }
                // Draft grid is shown straight away with the positions list, with no max size or
                // empty check applied here.
                nineGridView?.visibility = View.VISIBLE
                nineGridView?.setData(positions)
            }
        } else {
            ivFirstFrame.visibility = View.GONE
            nineGridView?.visibility = View.GONE
            videoView?.visibility = View.GONE
            videoPlayer?.visibility = View.GONE
        }
        // Drafts never highlight, so an empty highlight string is passed.
        if (!TextUtils.isEmpty(dynamicDraft.text)) {
            mTextView.visibility = View.VISIBLE
            updateTextMaxLines(!isDetail)
            mTextView.spanTitle(dynamicDraft.text, true, "")
        } else {
            mTextView.visibility = View.GONE
        }
    }

    /**
     * @param width 是源视频的width
     * @param height 是源视频的height
     */
    private fun fitLayoutParams(params: ViewGroup.LayoutParams, width: Int, height: Int) {
        // A zero or negative source size leaves the view at its created size (full width, dp_163
        // high).
        if (width > 0 && height > 0) {
            // Height is 0.56 × screen width; on a 1080 px screen that is 604 px after truncation.
            params.height = (EvrorelApplication.getInstance().screenWidth * 0.56f).toInt()
            // Width keeps the source aspect ratio with integer division, e.g. 1920×1080 gives 604
            // × 1920 / 1080 = 1073, and 720×1280 gives 339.
            params.width = params.height * width / height
        }
    }

    /**
     * 设置媒体控件左右填充
     */
    private fun setMediaPadding(hasVideo: Boolean) {
        // Only the single-video layout gets small side padding; the grid supplies its own padding,
        // so flMedia gets none then.
        flMedia.leftPadding = if (hasVideo) context.resources.getDimensionPixelSize(R.dimen.com_padding_small) else 0
        flMedia.rightPadding = if (hasVideo) context.resources.getDimensionPixelSize(R.dimen.com_padding_small) else 0
    }
}
