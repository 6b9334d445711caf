/*
 * Shows the user's new best sport records as a swipeable set of share cards, one card per best
 * record, each bound to the same sport record taken from the launching intent. The title bar and
 * an empty pager are set up in onCreate. The cards are built on the first resume and handed to the
 * adapter as ready-made views. Whichever card currentPage points at is the one that the share,
 * save and camera-photo actions work on. Share and save draw that card into a PNG on a background
 * thread, then open the share screen or export the file.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.views.SportRecordOptimumShareView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import app.toast.ToastManager
import app.util.AppContext
import app.util.DateUtil
import app.util.ViewDrawUtils
import kotlinx.android.synthetic.main.activity_sport_record_optimum_share.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

/**
 * 最佳运动分享卡页面
 */
class SportRecordOptimumShareActivity : BaseActivity(), View.OnClickListener {

    /**
     * Index into views of the card on screen, kept in step by onPageSelected and the arrow
     * buttons; currentShareView reads it.
     */
    private var currentPage = 0

    /**
     * Non-null cast; the same record is bound into every card and reopened on back press.
     */
    private val sportRecord by lazy { intent.getSerializableExtra(EXTRA_SPORT_RECORD) as SportRecord }

    /**
     * This cast is nullable, so the list extra may be absent when this is first read.
     */
    private val recordList: ArrayList<SportBestRecord>? by lazy { intent.getSerializableExtra(EXTRA_RECORD_LIST) as ArrayList<SportBestRecord>? }

    /**
     * Filled once by createPageViews; the adapter serves these same View instances as its page
     * keys.
     */
    private val views = ArrayList<View>()

    /**
     * Holds a colour resource id, not a resolved colour, because the title bar calls here take
     * resource ids.
     */
    private val white by lazy { R.color.white }

    /**
     * Pages are pre-built, so each view is its own page key. destroyItem only detaches it and
     * keeps it in views, so it can be re-added when the pager returns to it.
     */
    private val mAdapter by lazy {
        object :PagerAdapter(){
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }

            override fun getCount(): Int {
                return views.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = views[position]
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(views[position])
            }
        }
    }

    /**
     * Needs at least one built page; with views empty, the index lookup throws.
     */
    private val currentShareView: SportRecordOptimumShareView
        get() = views[currentPage] as SportRecordOptimumShareView

    private fun shareCurrentPage() {
        currentShareView.requestBackground()
    }

    override fun setStatusBar() {
        // Moves the title bar down by the status bar height and keeps its other margins, so it
        // sits below the status bar.
        val layoutParams = titleBar.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin + StatusBarUtil.getStatusBarHeight(this),
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
        StatusBarUtil.setColor(this, 0x384366, 1)
        StatusBarUtil.setDarkMode(this)
    }

    private fun initPages() {
        createPageViews()
    }

    private fun createPageViews() {
        // With a null list nothing is built and the pager stays empty. For example, 3 records give
        // 3 cards, and page 0 then hides the left arrow and shows the right one.
        recordList?.let { list ->
            list.forEach {
                val view = SportRecordOptimumShareView(mActivity)
                view.bind(sportRecord, it)
                views.add(view)
            }
            // Needed because the views are added after the adapter was attached in initViews.
            mAdapter.notifyDataSetChanged()
            updateArrows(0)
        }
    }

    private fun initViews() {
        titleBar.setTransparentStyle()
        titleBar.addLeftIcon(R.mipmap.title_back, white) { onBackPressed() }
        titleBar.setTitle("您刷新了${recordList?.size}项记录")
        titleBar.setTitleTextColorResId(white)
        // Share draws the card without its logo, as type 1.
        titleBar.addRightIcon(R.mipmap.title_share, white) {
            obtainSharePath(false, 1)
        }
        // Keeps up to two pages on each side attached, so with three cards none is detached while
        // swiping.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = mAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            override fun onPageSelected(i: Int) {
                currentPage = i
                updateArrows(i)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        viewPager.setCurrentItem(0)
    }

    override fun onBackPressed() {
        SportRecordDetailActivity.startWithRecord(mActivity, sportRecord)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Handles only the code that sbOptionalPhoto passes to the camera. A null or empty
            // path leaves the card unchanged.
            getRequestCode() ->{
                val path = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
                if (path != null && path.isNotEmpty()) {
                    setSharePath(path)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_record_optimum_share)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Building only on the first resume matters because each build appends to views, so a
        // later resume would add duplicate cards.
        if (isFirstResume) {
            initPages()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ibBack -> {
                // Setting currentItem to a different page also fires onPageSelected, which stores
                // the page again and refreshes the arrows.
                currentPage--
                viewPager.currentItem = currentPage
            }
            R.id.ibNext -> {
                currentPage++
                viewPager.currentItem = currentPage
            }
            R.id.sbOptionalPhoto -> {
                // Uses the same request code that onActivityResult matches, so the photo lands on
                // the card shown now.
                ButtonUtils.avoidClickRepeatly(sbOptionalPhoto)
                PhotoPickUtil.doTakePhotoFromCamera(this, getRequestCode())
            }
            R.id.qqShare -> {
                shareCurrentPage();
            }
            R.id.saveImg ->{
                // Save keeps the logo in the image, as type 2.
                obtainSharePath(true, 2)
            }
        }
    }

    /**
     * With 3 cards, pos 1 shows both arrows and pos 2 shows only the left one. One card or none
     * hides both.
     */
    private fun updateArrows(pos:Int) {
        when {
            views.size <=1 -> { // 隐藏箭头
                ivLeft.visibility = View.GONE
                ivRight.visibility = View.GONE
            }
            pos==0 ->{//显示向右箭头
                ivLeft.visibility = View.GONE
                ivRight.visibility = View.VISIBLE
            }
            pos==views.size-1 ->{//显示向左箭头
                ivLeft.visibility = View.VISIBLE
                ivRight.visibility = View.GONE
            }
            else -> { // 显示箭头
                ivLeft.visibility = View.VISIBLE
                ivRight.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置分享图片路径
     */
    private fun setSharePath(path:String) {
        currentShareView.loadPicture(path)
    }

    /**
     * 获取分享路径
     *
     * @param withLogo 图片是否带Logo
     * @param shareType 1-分享 2-保存图片
     */
    private fun obtainSharePath(withLogo: Boolean, shareType: Int) {
        // The logo is hidden only for sharing, before the capture. It is shown again on the UI
        // thread once the PNG is written.
        if (!withLogo) {
            currentShareView.setLogoVisible(false)
        }
        showLoading()
        doAsync {
            // The file name comes from the current time formatted by DateUtil, inside the
            // other-pictures directory.
            val path = "${FilePaths.getOtherPictureDir()}/${DateUtil.formatFileMillis(System.currentTimeMillis())}"
            BitmapUtils.savePngBitmap(ViewDrawUtils.getBitmapFromView(currentShareView), path, 100)
            uiThread {
                dismissLoading()
                if (!withLogo) {
                    currentShareView.setLogoVisible(true)
                }
                // If the PNG was not written, the user gets a retry toast instead of a share or
                // export.
                if (File(path).exists()) {
                    when (shareType) {
                        1 -> {
                            // Passes the app name and the saved file path to the share screen,
                            // with the watermark flag set to true.
                            InviterFriendActivity.startShareWithWatermark(
                                mActivity, ShareData(
                                    "",
                                    AppContext.getContext().getString(R.string.app_names),
                                    "", path, 1015, 1000
                                ), true
                            )
                        }
                        2 -> IntensifyFileUtil.exportPicture(path, null,true)
                    }
                } else {
                    ToastManager.showText("文件不存在，请重试！", false)
                }
            }
        }
    }

    companion object {
        /**
         * Generated once when the companion object is first used, and the same value serves every
         * instance.
         */
        private val PHOTO_REQUEST_CODE = RequestCodeGenerator.generate()

        const val EXTRA_SPORT_RECORD = "EXTRA_SPORT_RECORD"

        const val EXTRA_RECORD_LIST = "EXTRA_RECORD_LIST"

        fun getRequestCode(): Int {
            return PHOTO_REQUEST_CODE
        }

        /**
         * recordList may be null; the activity then shows no cards.
         */
        fun startActivity(context: Context, sportRecord: SportRecord, recordList: ArrayList<SportBestRecord>?) {
            val intent = Intent()
            intent.setClass(context, SportRecordOptimumShareActivity::class.java)
            intent.putExtra(EXTRA_SPORT_RECORD, sportRecord)
            intent.putExtra(EXTRA_RECORD_LIST, recordList)
            IntentUtil.startActivity(context, intent)
        }
    }
}
