/*
 * Shows one emoticon pack as swipeable pages of grids, with an overlay for packs that must be
 * downloaded and unpacked before use. setEmoticonType loads a segmented pack in the background and
 * stores it in packInfo. The pager adapter then builds one GridView page per segment, and the dot
 * indicator is resynced on page selection and after each load. While the view is attached it
 * receives download events on the main thread, keeps only those for its own packId, and swaps
 * overlay states. Callers set a type and a listener, and grid clicks are forwarded as Emoticon
 * objects.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.evrorel.domain.CustomEmoticonPackInfo
import com.pelbevik.evrorel.domain.events.EventEmoticonDownloadProgressChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.managers.EmoticonManager
import com.pelbevik.evrorel.tools.business.models.Emoticon
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import java.util.LinkedList
import kotlinx.android.synthetic.main.itemview_emoticon.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen

/**
 * 自定义表情项
 *
 */
class EmoticonItemView : ConstraintLayout {

    /**
     * Pixel sizes read once: itemSize is the decode size for animated cells, and the paddings
     * inset both cell kinds.
     */
    private val itemSize = context.dimen(R.dimen.dp_72)
    private val smallPadding = context.dimen(R.dimen.dp_4)
    private val largePadding = context.dimen(R.dimen.dp_10)

    private val pageAdapter by lazy {
        EmoticonPagerAdapter(context)
    }


    /**
     * Kept so that a finished download (state 5) can reload the same type.
     */
    private var emoticonType = -2
    private var packInfo: CustomEmoticonPackInfo? = null

    private var itemListener: OnEmoticonClickListener? = null
    /**
     * Once true, progress and download-failure events no longer redraw the overlay, but unpack
     * events still do.
     */
    private var zipDownloaded = false

    /**
     * Base for cell heights, for example 600px with smallPadding 8: an animated cell is 600/2 -
     * 8/2 = 296, and an image cell is 600/3 - 8 = 192.
     */
    private var heightOffset = 0

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.itemview_emoticon, this)
        pageIndex.apply {
            setDrawBorder(false)
            setFocusDotColor(Color.parseColor("#ff282828"))
            setOtherDotColor(Color.parseColor("#ffb3b3b3"))
        }
        // Read before any page exists, because cells built later size themselves from it.
        heightOffset = resources.getDimensionPixelOffset(R.dimen.screen_h_0_3)

        pager.apply {
            adapter = pageAdapter
            offscreenPageLimit = 3

            // packInfo is still null here, so the indicator starts with a count of 0.
            this@EmoticonItemView.pageIndex.setPageInfo(pageAdapter.count, currentItem)
        }
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                pageIndex.setPageInfo(pageAdapter.count, position)
            }
        })

        btnDownload.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // Does nothing until a pack has loaded, because packInfo is null before that.
            packInfo?.downloadAndUnPacked()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventEmoticonDownloadProgressChanged(event: EventEmoticonDownloadProgressChanged) {
        // Ignore events that arrive before a pack is loaded or that belong to another pack.
        val info = this.packInfo ?: return
        if (info.packId != event.info.packId) {
            return
        }
        // 1 shows progress, 2 shows a download failure, 3 shows unpacking, 4 shows an unpack
        // failure and 5 reloads; any other state is ignored.
        when (event.state) {
            1 -> {
                if (!zipDownloaded) {
                    showDownloading(event.progress)
                }
            }
            2 -> {
                if (!zipDownloaded) {
                    showDownloadFailed()
                }
            }
            3 -> {
                showUnpacking()
            }
            4 -> {
                showUnpackFailed()
            }
            5 -> {
                // The reload asks the pack again whether its zip is downloaded, which clears the
                // overlay once it is.
                setEmoticonType(emoticonType)
            }
        }
    }

    fun setEmoticonType(type: Int) {
        this.emoticonType = type

        BoltsUtil.excuteInBackground({
            // Negative types pass a thumb width derived from screen width, for example 1080px /
            // 120px per item = 9 columns, times 3 = 27. Non-negative types pass 10 and hide the
            // delete entry.
            if (type < 0) EmoticonManager.getSegmentedPack(computeThumbWidth(type), type) else EmoticonManager.getSegmentedPack(10, type, showDelete = false)
        }, {
            // A null result leaves the previous pack and views as they were.
            it.result?.also {
                this.packInfo = it

                // Negative types stop at a cleared overlay, and zipDownloaded keeps its old value
                // for them.
                resetViews()

                // 非负类型的表情包需要下载后才能使用
                if (type >= 0) {
                    if (it.isZipFileDownloaded()) {
                        zipDownloaded = true
                    } else {
                        zipDownloaded = false
                        showPackInfo(it)
                    }
                }

                // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the
                // new packInfo.
                pageAdapter.notifyDataSetChanged()

                // Runs after the rebuild so the dot count matches the new segment count.
                this.pageIndex.setPageInfo(pageAdapter.count, this.pager.currentItem)
            }
        })
    }

    fun setItemListener(itemListener: OnEmoticonClickListener) {
        this.itemListener = itemListener
    }

    /**
     * Every show* method starts here, so only one overlay state is visible at a time.
     */
    private fun resetViews() {
        vMaskBg.visibility = View.GONE
        ivBg.visibility = View.GONE
        btnDownload.visibility = View.GONE
        tvPackSize.visibility = View.GONE
        tvDownloadState.visibility = View.GONE
        pbProgress.visibility = View.GONE
        ivDownloadFailed.visibility = View.GONE
        tvFailedTips.visibility = View.GONE
    }

    private fun showDownloading(progress: Int) {
        resetViews()

        vMaskBg.visibility = View.VISIBLE
        tvDownloadState.visibility = View.VISIBLE
        tvDownloadState.text = "下载中，请稍候..."
        pbProgress.visibility = View.VISIBLE
        pbProgress.progress = progress
    }

    private fun showUnpackFailed() {
        resetViews()

        vMaskBg.visibility = View.VISIBLE
        btnDownload.visibility = View.VISIBLE
        btnDownload.text = "解压失败，请重试"
        ivDownloadFailed.visibility = View.VISIBLE
    }

    private fun showUnpacking() {
        resetViews()

        vMaskBg.visibility = View.VISIBLE
        tvDownloadState.visibility = View.VISIBLE
        tvDownloadState.text = "解压缩中，请稍候..."
        pbProgress.visibility = View.VISIBLE
        // The bar is held full while unpacking.
        pbProgress.progress = 100
    }

    private fun showPackInfo(info: CustomEmoticonPackInfo) {
        resetViews()

        vMaskBg.visibility = View.VISIBLE
        ivBg.visibility = View.VISIBLE
        ivBg.loadFileImage(info.thumbPicId)
        btnDownload.visibility = View.VISIBLE
        btnDownload.text = "立即下载"
        tvPackSize.visibility = View.VISIBLE
        // The size text is built from zipFileSize through FileUtil.getSizeStr.
        tvPackSize.text = "该表情包共" + FileUtil.getSizeStr(info.zipFileSize)
    }

    private fun showDownloadFailed() {
        resetViews()

        vMaskBg.visibility = View.VISIBLE
        btnDownload.visibility = View.VISIBLE
        btnDownload.text = "下载失败，请重试"
        ivDownloadFailed.visibility = View.VISIBLE
        tvFailedTips.text = "检查您的网络连接是否正常"
        tvFailedTips.visibility = View.VISIBLE
    }

    /**
     * Three times the column count for the type.
     */
    private fun computeThumbWidth(@Emoticon.EmoticonType type: Int) = computeColumnWidth(type) * 3

    /**
     * Integer division, so any remainder width is dropped: 1080px / 180px gives 6 columns.
     */
    private fun computeColumnWidth(@Emoticon.EmoticonType type: Int) = App.app.getScreenWidth() / getItemSizeForType(type)

    /**
     * Type -3 uses the larger dp_60 item, and every other type uses dp_40.
     */
    private fun getItemSizeForType(@Emoticon.EmoticonType type: Int) = when (type) {
        -3 -> context.dimen(R.dimen.dp_60)
        -6,
        -5,
        -4,
        -2,
        -1 -> context.dimen(R.dimen.dp_40)
        else -> context.dimen(R.dimen.dp_40)
    }

    private inner class EmoticonGridAdapter : BaseAdapter() {

        private var emoticons: List<Emoticon> = LinkedList<Emoticon>()

        fun setEmoticons(list: List<Emoticon>?) {
            // A null list becomes empty, so getCount returns 0 instead of failing.
            this.emoticons = list ?: LinkedList()
            notifyDataSetChanged()
        }

        override fun getCount(): Int = emoticons.size

        override fun getItem(position: Int): Emoticon = emoticons[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getViewTypeCount(): Int = 1

        override fun getItemViewType(position: Int): Int {
            return getItem(position).type
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)
            // Type -3 items get an animated image with a name, and all others get a plain resource
            // image.
            if (item.type == -3) {
                // A recycled view is reused only if it is the needed class; otherwise a new one is
                // built.
                val view = convertView as? EmoticonItemCell ?: EmoticonItemCell(context)
                view.bind(item)
                return view
            } else {
                val view = convertView as? EmoticonImageView ?: EmoticonImageView(context)
                view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                view.setImageResource(item.resId)
                return view
            }
        }
    }

    private inner class EmoticonItemCell(context: Context) : LinearLayout(context) {
        val image: AutoLoadImageView
        val nameText: TextView

        init {
            setPadding(smallPadding, smallPadding, smallPadding, smallPadding)
            orientation = LinearLayout.VERTICAL
            val lp = layoutParams as? AbsListView.LayoutParams
            // A newly built view has no layout params, so the fallback fills the width at half of
            // heightOffset.
            layoutParams = lp ?: AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightOffset / 2 - smallPadding / 2)
            View.inflate(context, R.layout.view_anim_emoticon, this)
            image = findViewById(R.id.alivEmoticon)
            nameText = findViewById(R.id.textView)
        }

        fun bind(data: Emoticon) {
            // The file path is the emoticon directory joined to fileName, decoded at itemSize in
            // both dimensions.
            image.loadScaledImage(FilePaths.getEmoticonDir() + data.fileName, itemSize, itemSize)
            nameText.setText(data.emoticonName)
        }
    }

    private inner class EmoticonImageView(context: Context) : android.widget.ImageView(context) {
        init {
            scaleType = ScaleType.FIT_CENTER
            setPadding(largePadding, largePadding, largePadding, largePadding)
            // Square cell sized from a third of heightOffset, with existing params reused if
            // present.
            val size = heightOffset / 3 - smallPadding
            val lp = layoutParams
            if (lp != null) {
                lp.width = size
                lp.height = size
                layoutParams = lp
            } else {
                layoutParams = AbsListView.LayoutParams(size, size)
            }
        }
    }

    private inner class EmoticonPageView(context: Context) : GridView(context) {
        private val gridAdapter: EmoticonGridAdapter

        init {
            // The real column count comes later from setEmoticons via numColumns.
            setColumnWidth(context.dimen(R.dimen.dp_320))
            setSelector(R.color.transparent)
            stretchMode = GridView.STRETCH_COLUMN_WIDTH
            horizontalSpacing = 0
            verticalSpacing = context.dimen(R.dimen.dp_2)
            gridAdapter = EmoticonGridAdapter()
            adapter = gridAdapter

            // A tap casts the tapped item to Emoticon, and nothing happens while no listener is
            // set.
            onItemClickListener = OnItemClickListener { parent, _, position, _ ->
                itemListener?.onEmoticonClick(parent.getItemAtPosition(position) as Emoticon)
            }
        }

        fun setEmoticons(datas: List<Emoticon>) {
            gridAdapter.setEmoticons(datas)
            if (datas.isNotEmpty()) {
                // Column count follows the first item's type; an empty list keeps the previous
                // count.
                this.numColumns = computeColumnWidth(datas[0].type)
            }
        }
    }

    private inner class EmoticonPagerAdapter(private val context: Context) : PagerAdapter() {

        override fun getItemPosition(any: Any): Int {
            // Forces destroy and re-instantiate of all pages on each notifyDataSetChanged.
            return POSITION_NONE // 每次更新完成ViewPager会刷新界面
        }

        /**
         * One page per segment, and none before a pack is loaded.
         */
        override fun getCount(): Int = this@EmoticonItemView.packInfo?.segmentEmoticons?.size ?: 0

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The page is added to the container before it is filled; if the pack is missing it
            // gets an empty list.
            val pageView = EmoticonPageView(context)
            container.addView(pageView)

            val emoticons = packInfo?.segmentEmoticons?.get(position) ?: emptyList()

            pageView.setEmoticons(emoticons)
            return pageView
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Pages are their own key objects, so identity is a direct comparison.
            return view == obj
        }

    }

    /**
     * Receives the tapped emoticon from any page.
     */
    interface OnEmoticonClickListener {
        fun onEmoticonClick(emoticon: Emoticon)
    }
}
