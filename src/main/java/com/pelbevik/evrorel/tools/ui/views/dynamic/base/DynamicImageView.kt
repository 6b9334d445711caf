/*
 * Shows a swipeable row of images with an "n/total" counter and a page-dot indicator, and opens a
 * full preview when an image is tapped. Each public setter rebuilds the shared filePaths list from
 * cloud DTOs, a local FileIdPath list or picked ImageBeans. It then sizes this view from the
 * tallest image and refreshes the adapter, the dots and the counter. The inner adapter reads
 * filePaths directly, so the list and the pager always move together. The counter shows while
 * dragging and hides three seconds after the pager settles.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.BuddyActivityDto
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.databinding.ViewDynamicImageBinding
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.HorizontalIntercepter
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.pelbevik.evrorel.tools.utils.HandlerUtil

/**
 * 分享图片展示和点击预览
 */
class DynamicImageView : LinearLayout {
    private lateinit var binding: ViewDynamicImageBinding
    private var adapter: DynamicImageAdapter? = null
    /**
     * Single source for the adapter, counter, dots and preview launch; entries are force-unwrapped
     * when bound and measured, so every element added must be non-null.
     */
    private val filePaths = ArrayList<FileIdPath?>()
    /**
     * Lazy so the HorizontalIntercepter is built on first touch, after the constructor body has
     * inflated binding; building it during property initialization would read the uninitialized
     * lateinit binding.
     */
    private val horizontalIntercepterLazy = lazy {
        HorizontalIntercepter(binding.viewPager)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewDynamicImageBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = VERTICAL
        adapter = DynamicImageAdapter()
        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Position is zero-based, so the third of five pages shows "3/5".
                binding.tvCount.text = "${position+1}/${filePaths.size}"
                val size = filePaths.size
                // Skips the dot indicator when the list is empty.
                if (size > 0) {
                    binding.pageIndex.onScreenChanged(size, position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // Each settle schedules a hide three seconds later.
                        HandlerUtil.postDelayed(hideCountRunnable, 3_000)
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        // A new drag cancels any pending hide before showing the counter, so it
                        // cannot vanish mid-swipe.
                        HandlerUtil.removeCallbacks(hideCountRunnable)
                        binding.tvCount.visibility = View.VISIBLE
                    }
                }
            }
        })
        binding.viewPager.setCurrentItem(0)
        binding.pageIndex.focusDotColor = ContextCompat.getColor(context, R.color.base_green)
        binding.pageIndex.otherDotColor = ContextCompat.getColor(context, R.color.gray_d8d8d8)
        binding.pageIndex.isDrawBorder = false
    }

    /**
     * One shared instance, so removeCallbacks can cancel exactly the runnable that postDelayed
     * queued.
     */
    private val hideCountRunnable = Runnable {
        binding.tvCount.visibility = View.GONE
    }


    /**
     * 刷新显示高度
     */
    private fun updateLayoutHeight(imageBeans: ArrayList<ImageBean>?,
                                   fileIdPaths: ArrayList<FileIdPath?>?,
                                   fileDtos: ArrayList<FileDto>?,
                                   isLinearLayout: Boolean = false) {
        // Takes the tallest entry of the first non-empty list, checking fileIdPaths, then
        // imageBeans, then fileDtos; if all are null or empty it returns and the current height
        // stays.
        var height = 0
        var width = 0
        when {
            !fileIdPaths.isNullOrEmpty() -> {
                val fileIdPath = fileIdPaths.maxByOrNull { it!!.height }
                height = fileIdPath?.height ?: fileIdPaths[0]!!.height
                width = fileIdPath?.width ?: fileIdPaths[0]!!.width
            }
            !imageBeans.isNullOrEmpty() -> {
                val imageBean = imageBeans.maxByOrNull { it.height }
                height = imageBean?.height ?: imageBeans[0].height
                width = imageBean?.width ?: imageBeans[0].width
            }
            !fileDtos.isNullOrEmpty() -> {
                val fileDto = fileDtos.maxByOrNull { it.height }
                height = fileDto?.height ?: fileDtos[0].height
                width = fileDto?.width ?: fileDtos[0].width
            }
            else -> {
                return
            }
        }

        // The casts only check that the parent supplied params of the expected kind, LinearLayout
        // when isLinearLayout is true and RelativeLayout otherwise; a mismatch throws
        // ClassCastException.
        val layoutParams = layoutParams
        if (isLinearLayout) {
            layoutParams as LayoutParams
        } else {
            layoutParams as RelativeLayout.LayoutParams
        }
        val screenWidth = ScreenSizeUtil.getScreenSize(null).first.toInt()
        // Usable height is the screen height minus dp_90; both bounds below derive from it.
        val screenHeight = ScreenSizeUtil.getScreenSize(null).second.toInt() - resources.getDimensionPixelSize(R.dimen.dp_90)
        // Unknown or zero image size falls back to a third of the usable height plus the dp_15
        // allowance.
        if (height <= 0 || width <= 0) {
            layoutParams.height = screenHeight / 3 + resources.getDimensionPixelSize(R.dimen.dp_15)
        } else {
            // Scales the tallest image to full screen width, then clamps it between a quarter and
            // two-thirds of the usable height. Example: width 1080 and an image of 1000x2000 give
            // 2160; with a usable height of 2100 the cap is 2100/3*2 = 1400, so 1400 plus dp_15 is
            // applied.
            var mHeight = (screenWidth / (width * 1F) * height).toInt()
            when {
                mHeight > screenHeight / 3 * 2 -> {
                    mHeight = screenHeight / 3 * 2
                }
                mHeight < screenHeight / 4 -> {
                    mHeight = screenHeight / 4
                }
            }
            layoutParams.height = mHeight + resources.getDimensionPixelSize(R.dimen.dp_15)
        }
        setLayoutParams(layoutParams)
    }

    private val horizontalIntercepter:HorizontalIntercepter by horizontalIntercepterLazy

    /**
     * Hands each event to HorizontalIntercepter, but the return value still comes only from the
     * default LinearLayout handling.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        horizontalIntercepter.onInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 设置云端资料
     */
    fun setClaudData(dynamicInfo: DynamicInfo) {
        val baseInfo = dynamicInfo.baseInfo
        val files = baseInfo.files

        // Null or empty files return early, leaving the previously shown images in place.
        if (!files.isNullOrEmpty()) {
            filePaths.clear()
            files.forEach { fileDto ->
                val path = FileIdPath()
                path.fileId = fileDto.fileId
                path.fileType = fileDto.fileType.toInt()
                path.width = fileDto.width
                path.height = fileDto.height
                path.latitude = fileDto.latitude
                path.longtitude = fileDto.longtitude
                path.positionId = fileDto.positionId
                path.fileSize = fileDto.fileSize
                // Marks the entry as an original image only when a positive originId is present.
                path.originalImage = fileDto.originId > 0L
                path.originId = fileDto.originId
                path.originSize = fileDto.originSize
                filePaths.add(path)
            }
        } else return

        // Passes true because this overload expects LinearLayout params from the parent, unlike
        // the other setters.
        updateLayoutHeight(null, filePaths, null, true)
        binding.pageIndex.onScreenChanged(filePaths.size, 0)
        adapter?.notifyDataSetChanged()
        binding.tvCount.text = "1/${filePaths.size}"
    }

    /**
     * 设置本地资料
     */
    fun setLocalData(files: List<FileIdPath>?) {
        // Clears even for null input. An empty list then leaves the height unchanged, shows no
        // pages and sets the counter to "1/0".
        filePaths.clear()
        filePaths.addAll(files ?: arrayListOf())
        updateLayoutHeight(null, filePaths, null, true)
        adapter?.notifyDataSetChanged()
        binding.pageIndex.onScreenChanged(filePaths.size, 0)
        binding.tvCount.text = "1/${filePaths.size}"
    }

    /**
     * 预览本地图片
     */
    fun setPreviewData(fileList: List<ImageBean>?) {
        // Empty or null input returns early and keeps the current images.
        if (!fileList.isNullOrEmpty()) {
            filePaths.clear()
            fileList.forEach {
                val fileIdPath = FileIdPath()
                fileIdPath.fileType = it.fileType
                fileIdPath.width = it.width
                fileIdPath.height = it.height
                fileIdPath.latitude = it.latitude
                fileIdPath.longtitude = it.longitude
                // Setting uri makes the view holder load the local path instead of building a URL
                // from fileId.
                fileIdPath.uri = it.path
                fileIdPath.fileId = it.fileId
                filePaths.add(fileIdPath)
            }
        } else return
        updateLayoutHeight(null, filePaths, null)
        binding.pageIndex.onScreenChanged(filePaths.size, 0)
        adapter?.notifyDataSetChanged()
        binding.tvCount.text = "1/${filePaths.size}"
    }

    /**
     * 设置云端资料
     */
    fun setClaudData(info: BuddyActivityDto) {
        // Returns without changes when files is null or empty; otherwise each DTO is copied like
        // the DynamicInfo overload, with originalImage set from a positive originId.
        info.files?.let {
            if (it.isNotEmpty()) {
                filePaths.clear()
                it.forEach { fileDto ->
                    val path = FileIdPath()
                    path.fileId = fileDto.fileId
                    path.fileType = fileDto.fileType.toInt()
                    path.width = fileDto.width
                    path.height = fileDto.height
                    path.latitude = fileDto.latitude
                    path.longtitude = fileDto.longtitude
                    path.positionId = fileDto.positionId
                    path.fileSize = fileDto.fileSize
                    path.originalImage = fileDto.originId > 0L
                    path.originId = fileDto.originId
                    path.originSize = fileDto.originSize
                    filePaths.add(path)
                }
            } else return
        } ?: return

        // Uses RelativeLayout params, unlike the DynamicInfo overload.
        updateLayoutHeight(null, filePaths, null)
        binding.pageIndex.onScreenChanged(filePaths.size, 0)
        adapter?.notifyDataSetChanged()
        binding.tvCount.text = "1/${filePaths.size}"
    }

    /**
     * Inner so it can read the enclosing filePaths and binding; it holds no data of its own, and
     * notifyDataSetChanged must follow every change to filePaths.
     */
    private inner class DynamicImageAdapter : RecyclerView.Adapter<DynamicImageAdapter.DynamicImageViewHolder>() {
        override fun getItemCount(): Int {
            return filePaths.size
        }

        override fun onBindViewHolder(holder: DynamicImageViewHolder, position: Int) {
            holder.bind(filePaths[position]!!)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicImageViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_dynamic_image_page, parent, false)
            return DynamicImageViewHolder(itemView)
        }

        inner class DynamicImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val imageView: AutoLoadImageView = itemView.findViewById(R.id.ivImage)
            fun bind(fileIdPath: FileIdPath) {
                // A non-empty uri is loaded as is; otherwise the image address is built from
                // fileId through HttpUrlUtil.
                val imagePath = if (fileIdPath.uri.isNullOrEmpty()) {
                    HttpUrlUtil.getUrlFromIdOrUrl(
                            fileIdPath.fileId.toString(),
                            125.toByte()
                    )
                } else {
                    fileIdPath.uri
                }
                ImageLoader2
                        .with(context)
                        .load(imagePath)
                        .into(imageView)
                // Opens the preview with the whole list and the pager's current item, so the
                // preview starts on the page being shown.
                imageView.setOnClickListener {
                    ImagePreviewActivity.startPreview(
                        BaseActivity.fromContext(itemView.context),
                        filePaths,
                        binding.viewPager.currentItem,
                        filePaths.size
                    )
                }
            }
        }
    }

}
