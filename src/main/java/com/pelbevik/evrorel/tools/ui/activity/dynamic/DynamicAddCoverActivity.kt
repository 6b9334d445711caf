/*
 * Lets the user choose a cover image for a video, either a frame picked with a seek bar or a photo
 * from the gallery, and returns it to the caller as a saved JPEG path plus an orientation flag.
 * launch passes the video path. onCreate opens a MediaMetadataRetriever, sizes the seek bar to the
 * duration in milliseconds and shows the frame at 0. onFirstResume then fills a strip of seven
 * thumbnails. Seek bar moves extract frames on background threads, and a shared request counter
 * discards stale results. onNextClicked saves the image shown in the preview and finishes.
 * onDestroy releases the retriever.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.common.AppPaths as PathConfig
import com.pelbevik.evrorel.tools.databinding.ActivityDynamicAddCoverBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.pelbevik.evrorel.tools.utils.DateUtils
import com.evrorel.utils.ResourceUtil as ResUtils
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 动态添加封面
 */
class DynamicAddCoverActivity : TemplateActivity() {
    /**
     * 是否通过相册筛选图片
     */
    private var isGalleryPicked = false

    /**
     * 视频时长
     */
    private var videoDuration = 0L

    /**
     * 视频获取帧的工具
     */
    private var retriever: MediaMetadataRetriever? = null

    /**
     * 从相册中挑选的图片数据
     */
    private var galleryBitmap: Bitmap? = null

    /**
     * 根据滑竿选中时间获取的帧画面数据
     */
    private var currentFrame: Bitmap? = null

    /**
     * 当前选中的时间
     */
    private var currentTime = 0L

    private lateinit var viewBinding: ActivityDynamicAddCoverBinding

    /**
     * 是否正在提取滑竿选中位置的帧
     */
    private var isFrameLoading = false

    /**
     * 最近一次滑竿取帧请求的序号
     */
    private var frameRequestId = 0

    /**
     * 固定帧数据
     */
    private val frames = arrayListOf<Bitmap>()

    private val mDatas by lazy { arrayListOf<Bitmap>() }

    /**
     * 封面是否为纵向
     */
    private var isVerticalScreen = true

    /**
     * 视频地址
     */
    private val videoPath by lazy { getIntentString(EXTRA_SELECT_TYPE, "") }

    /**
     * 帧图片的适配器
     */
    val mAdapter by lazy {
        // The adapter is bound to the frames list itself, so adding to frames and calling
        // notifyDataSetChanged is enough to show new thumbnails.
        object : MVCCommonAdapter<Bitmap>(mActivity,
            R.layout.itemview_dynamic_add_cover,
            frames) {
            override fun convert(viewHolder: ViewHolder?, info: Bitmap?, position: Int) {
                // A null item leaves the recycled view's previous image in place.
                info ?: return
                viewHolder?.getView<ImageView>(R.id.ivImage)?.setImageBitmap(info)
            }
        }
    }

    /**
     * 从视频中提取帧
     */
    private fun extractFrame(time: Long): Bitmap? {
        // Takes milliseconds, but getFrameAtTime expects microseconds, hence the factor of 1000;
        // for example, 2500 ms becomes 2,500,000 µs. OPTION_CLOSEST returns the nearest frame
        // rather than only a sync frame. The call returns null once the retriever is released, and
        // it records currentTime even when run off the main thread.
        currentTime = time
        return retriever?.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDynamicAddCoverBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        titleBar.addBackButton(this)
        titleBar.addRightText(getString(R.string.next2)) { onNextClicked(it) }

        // 初始化
        retriever = MediaMetadataRetriever().apply { setDataSource(videoPath) }
        // The duration metadata is a millisecond string; when it is missing, orZero turns the
        // result into 0.
        videoDuration =
            retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong().orZero()
        viewBinding.rvVideoImage.adapter = mAdapter

        // With the max set to the duration, seek bar progress is a time position in milliseconds.
        viewBinding.sbSelect.max = videoDuration.toInt()
        viewBinding.sbSelect.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateSelectPicLayout(true, progress)
                // Throttles live extraction so that at most one drag request runs at a time;
                // progress changes during a pending request only move the thumbnail.
                if (!isFrameLoading) {
                    isFrameLoading = true
                    // Each new request raises the counter, which invalidates any request that is
                    // still in flight.
                    val requestId = ++frameRequestId
                    doAsync {
                        // The expression equals progress itself: with a duration of 10000 and
                        // progress 2500, 10000 × 0.25 gives 2500 ms.
                        val frame = extractFrame((videoDuration * (progress.toFloat() / videoDuration)).toLong())
                        uiThread {
                            // A result is applied only if no newer request started meanwhile. The
                            // loading flag is cleared either way so the next drag event can
                            // extract again.
                            if (requestId == frameRequestId) {
                                currentFrame = frame
                                viewBinding.ivVideoImage.setImageBitmap(currentFrame)
                                viewBinding.ivSelectPic.setImageBitmap(currentFrame)
                            }
                            isFrameLoading = false
                        }
                    }
                }
            }

            // Enlarges the thumbnail at the current position and shows the last extracted frame in
            // it.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                updateSelectPicLayout(true)
                viewBinding.ivSelectPic.setImageBitmap(currentFrame)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Clears the throttle and issues a final request for the release position. Because
                // it raises the counter, it supersedes any pending drag request, so the preview
                // ends on the frame where the finger lifted.
                isFrameLoading = false
                updateSelectPicLayout(false)
                val requestId = ++frameRequestId
                val releasedProgress = viewBinding.sbSelect.progress.toLong()
                doAsync {
                    val frame = extractFrame(releasedProgress)
                    uiThread {
                        if (requestId == frameRequestId) {
                            currentFrame = frame
                            viewBinding.ivVideoImage.setImageBitmap(currentFrame)
                            viewBinding.ivSelectPic.setImageBitmap(currentFrame)
                        }
                    }
                }
            }

        })
        // The picked photo arrives in onActivityResult under this request code.
        viewBinding.btnGallery.setOnClickListener {
            PhotoPickUtil.doPickPhotoFromGallery(mActivity, REQUEST_CODE_APP_GALLERY, 1, false)
        }
        // Leaves gallery mode and puts the last seek bar frame back in the preview.
        viewBinding.btnShutDownGallerySelect.setOnClickListener {
            isGalleryPicked = false
            viewBinding.ivVideoImage.setImageBitmap(currentFrame)
            updateView()
        }
        currentFrame = extractFrame(0)
        // The first frame decides the initial shape: width ≤ height gives vertical 3:4, so square
        // video counts as vertical, as does a missing frame (0 ≤ 0).
        applyAspect(currentFrame?.width.orZero() <= currentFrame?.height.orZero())
        viewBinding.ivVideoImage.setImageBitmap(currentFrame)
        viewBinding.ivSelectPic.setImageBitmap(currentFrame)
        updateView()
        // The Boolean passed by the image view becomes the new orientation.
        viewBinding.ivVideoImage.setListener { onOrientationChanged(it) }
    }

    /**
     * 封面方向切换回调
     */
    private fun onOrientationChanged(isVertical: Boolean) {
        isVerticalScreen = isVertical
        applyAspect(isVertical)
        // Resetting the bitmap redraws it under the new aspect, using the gallery image or the
        // video frame depending on the mode.
        viewBinding.ivVideoImage.setImageBitmap(if (isGalleryPicked) galleryBitmap else currentFrame)
    }

    /**
     * 下一步按钮的点击效果
     */
    private fun onNextClicked(view1: View) {
        // Continuing needs at least one source image; otherwise a toast is shown and the screen
        // stays open.
        if (null == currentFrame && null == galleryBitmap) {
            ToastUtil.showToastInfo(ResUtils.getString(R.string.dynamicaddcoveractivity_1701866223840_1), true)
            return
        }
        // The bitmap returned by the view's clip is what gets saved; a null result ends the method
        // with no message.
        val bitmap = viewBinding.ivVideoImage.clip() ?: return
        // The file name is built from the current time, and the JPEG is saved at quality 100.
        val path = PathConfig.getPicturePath(PathConfig.getPicCacheOtherPath(),
            DateUtils.getFormatedDateYMDHMSFile(System.currentTimeMillis()))
        if (BitmapUtils.saveJpgBitmap(bitmap, path, 100)) {
            val intent = Intent()
            // The caller reads these two keys to get the cover path and its orientation.
            intent.putExtra(RESULT_DYNAMIC_VIDEO_COVER_PATH, path)
            intent.putExtra(RESULT_DYNAMIC_VIDEO_COVER_VERTICAL_SCREEN, isVerticalScreen)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            ToastUtil.showToastInfo(ResUtils.getString(R.string.dynamicaddcoveractivity_1701866223840_0), true)
        }
    }

    /**
     * 根据强制比例刷新图片区界面
     */
    private fun applyAspect(isVertical: Boolean) {
        if (isVertical) {
            // Vertical covers use a 3:4 ratio and horizontal covers use 4:3.
            viewBinding.ivVideoImage.setAspect(3, 4)
        } else {
            viewBinding.ivVideoImage.setAspect(4, 3)
        }
        isVerticalScreen = isVertical
        viewBinding.ivVideoImage.invalidate()
    }

    /**
     * 拖拽和松开滑竿时，修改选中图片的布局参数
     */
    private fun updateSelectPicLayout(isTouchDown: Boolean, progress: Int? = null) {
        val layoutParams = viewBinding.ivSelectPic.layoutParams as RelativeLayout.LayoutParams
        // The left margin is trackWidth × fraction + dp_8 − thumbWidth × fraction, so the
        // thumbnail slides from dp_8 to dp_8 + 230 − its width and stays inside the track. At half
        // progress with a 40 dp thumbnail, this gives 115 + 8 − 20 = 103 dp.
        val scrollLayoutWidth = resources.getDimensionPixelSize(R.dimen.dp_230)
        val selectPicWidth = resources.getDimensionPixelSize(if (isTouchDown) R.dimen.dp_40 else R.dimen.dp_35)
        val selectProgress = progress ?: viewBinding.sbSelect.progress
        // 移动滑竿时，不更新控件宽
        if (null == progress) {
            layoutParams.width = selectPicWidth
            layoutParams.height = resources.getDimensionPixelSize(if (isTouchDown) R.dimen.dp_50 else R.dimen.dp_45)
        }
        layoutParams.setMargins(
            (scrollLayoutWidth * (selectProgress.toFloat() / videoDuration) + resources.getDimensionPixelSize(R.dimen.dp_8)).toInt()
                - (selectPicWidth * (selectProgress.toFloat() / videoDuration)).toInt(),
            resources.getDimensionPixelSize(if (isTouchDown) R.dimen.dp_5 else R.dimen.dp_8),
            0,
            0
        )
        viewBinding.ivSelectPic.layoutParams = layoutParams
    }

    /**
     * 刷新界面
     */
    private fun updateView() {
        // Shows either the gallery panel or the seek bar panel, together with the matching bottom
        // tip.
        if (isGalleryPicked) {
            viewBinding.rlGallerySelect.visibility = View.VISIBLE
            viewBinding.rlSlidingSelect.visibility = View.GONE
            viewBinding.tvBottomTip.text = ResUtils.getString(R.string.dynamicaddcoveractivity_1701866223840_2)
        } else {
            viewBinding.rlGallerySelect.visibility = View.GONE
            viewBinding.rlSlidingSelect.visibility = View.VISIBLE
            viewBinding.tvBottomTip.text = ResUtils.getString(R.string.dynamicaddcoveractivity_1701866223840_3)
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // 提取7帧图片
        frames.clear()
        // Samples seven times, at 0, d/6, …, 5d/6 and then d, using integer division; for d = 6000
        // these are 0, 1000, …, 5000, 6000. Frames that come back null are skipped, so the strip
        // can hold fewer than seven. Each frame is posted to the UI thread separately and appended
        // in order.
        doAsync {
            val frameTimes = arrayListOf<Long>()
            for (i in 0..5) {
                frameTimes.add(i * (videoDuration / 6))
            }
            frameTimes.add(videoDuration)
            for (time in frameTimes) {
                extractFrame(time)?.let { frame ->
                    uiThread {
                        frames.add(frame)
                        mDatas.clear()
                        mDatas.addAll(frames)
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The field is cleared before release so that later extractFrame calls get null instead of
        // using a released retriever.
        val r = retriever
        retriever = null
        r?.release()
        super.onDestroy()
    }

    companion object {
        /**
         * 请求码
         */
        val REQUEST_CODE_APP_GALLERY = RequestCodeGenerator.generate()

        /**
         * 返回值，封面文件路径
         */
        const val RESULT_DYNAMIC_VIDEO_COVER_PATH = "RESULT_DYNAMIC_VIDEO_COVER_PATH"

        /**
         * 返回值，是否为纵向封面
         */
        const val RESULT_DYNAMIC_VIDEO_COVER_VERTICAL_SCREEN = "RESULT_DYNAMIC_VIDEO_COVER_VERTICAL_SCREEN"

        /**
         * This key carries the video path into the screen.
         */
        private const val EXTRA_SELECT_TYPE = "EXTRA_SELECT_TYPE"

        /**
         * 启动页面
         *
         * @param context  当前页面实例
         * @param dynamicVideoPath 待选择封面的视频文件路径
         * @param requestCode      请求码
         */
        fun launch(context: Activity, dynamicVideoPath: String, requestCode: Int) {
            // Started for a result, so the caller receives the cover path in its own
            // onActivityResult under requestCode.
            val intent = Intent(context, DynamicAddCoverActivity::class.java)
            intent.putExtra(EXTRA_SELECT_TYPE, dynamicVideoPath)
            IntentUtil.startActivityForResult(context, intent, requestCode)
        }

    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 从相册选择
            REQUEST_CODE_APP_GALLERY -> {
                // Only the first picked item is used, and it is loaded as a compressed bitmap. An
                // empty list leaves the current mode unchanged.
                val beans = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data)
                if (beans.isNotEmpty()) {
                    isGalleryPicked = true
                    galleryBitmap = BitmapUtils.compressImageFromFile(beans[0].localFilePath)
                    viewBinding.ivVideoImage.setImageBitmap(galleryBitmap)
                    viewBinding.ivGalleryPic.setImageBitmap(galleryBitmap)
                    updateView()
                }
            }
        }
    }
}
