/*
 * Shows the marked points of a track one per page in a swipeable pager, with a header strip for
 * the current point. The strip shows the point's name, description and position counter, plus
 * thumbnails of its neighbours and their distances. Points and track coordinates arrive through
 * the companion's static extraPoints, which start sets and onCreate clears; the title travels in
 * the Intent. initPageIndex is the shared cursor: showPage, the title-bar actions and
 * removeCurPage all read it, and it follows the pager only after a swipe settles and a delayed
 * refresh runs. Each page shows a picture, sound or video attachment, or else the point's name,
 * and downloads a missing attachment through the shared MarkerPicDownloadManager. When the
 * download succeeds, the page and the header are redrawn.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.managers.MarkerPicDownloadManager
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.imageview.LargeImageView
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.adapter.HackyViewPager
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel
import com.pelbevik.evrorel.tools.ui.widget.SoundClickView
import com.pelbevik.evrorel.tools.ui.widget.VideoClickView
import com.pelbevik.evrorel.tools.utils.ExecuteInterval
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.MediaDataUtil
import com.pelbevik.evrorel.tools.utils.Rotate3dAnimation
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.VideoUtil
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.pelbevik.evrorel.tools.utils.picture.ExifUtils
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools.AlbumBitmapCacheHelper
import app.toast.ToastManager
import app.util.DateUtil
import app.util.DelayedRunner
import app.util.GeoUtils
import app.util.NetworkUtils
import app.bitmap.PublishHelper
import kotlinx.android.synthetic.main.activity_track_his_point_view.*
import org.jetbrains.anko.doAsync
import mehdi.sakout.fancybuttons.FancyButton
import java.io.File
import java.sql.SQLException

/**
 * Keeps hisPoints and allTrackPoints as its own lists, filled in onCreate. Everything that reads a
 * point goes through initPageIndex, so that index must stay within hisPoints after any removal.
 */
class TrackHisPointViewActivity : BaseActivity() {
    private var downloadManager: MarkerPicDownloadManager? = null
    private var shareButton: ImageView? = null
    private var moreButton: ImageView? = null
    private var pointPagerAdapter: PointPagerAdapter? = null
    private var serviceTrackId: Long = 0
    /**
     * Index of the point shown in the header and used by every title-bar action. onCreate resets
     * it to 0 when the passed index is past the end, e.g. 7 with five points.
     */
    private var initPageIndex = 0
    /**
     * Chooses the title-bar menu in onCreate. In updateButtons it decides whether the more button
     * is hidden on pages without a picture or video.
     */
    private var isServerPoints: Boolean = false
    /**
     * Current state of the title-bar and bottom-bar slide toggle. Each tap on a page passes it to
     * PublishHelper.animateViewsSlide and stores the returned value, and all pages share it.
     */
    private var slideEnabled = true
    /**
     * Throttles delayedRefreshRunnable when the pager settles. It is cancelled in onDestroy along
     * with the downloads.
     */
    private val executeInterval = ExecuteInterval(0.2f)
    /**
     * Reads the page the pager actually settled on and redraws the header and buttons for it. This
     * is the path by which swipes move initPageIndex, through showPage.
     */
    private val refreshRunnable = Runnable {
        val pager = findViewById<HackyViewPager>(R.id.hisPointViewPager)
        showPage(pager.currentItem, false)
        updateButtons()
    }
    /**
     * Defers the refresh through DelayedRunner with the argument 300, so the header is redrawn
     * after a delay rather than at the moment settling starts.
     */
    private val delayedRefreshRunnable = Runnable { DelayedRunner.runDelayedOnMain(refreshRunnable, 300, true) }
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
        }

        // Only the settling state triggers a refresh; onPageSelected and onPageScrolled are empty.
        // Until the delayed refresh runs, currentPoint and the title-bar actions still refer to
        // the previous page.
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_SETTLING)
                executeInterval.excute(delayedRefreshRunnable)
        }
    }
    /**
     * Points shown as pages, one per entry, in the given order. removeCurPage mutates it, and the
     * adapter reads its count and pages from it.
     */
    private val hisPoints: ArrayList<TrackPoint> = ArrayList<TrackPoint>()
    /**
     * Track coordinates carried along only to be handed to the picture share screen.
     */
    private val allTrackPoints: ArrayList<LineLatlng> = ArrayList<LineLatlng>()

    /**
     * Handles the header's previous and next arrows by moving the pager one step from
     * initPageIndex. The header is not redrawn here; that is left to the settle handling in
     * pageChangeListener.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ivPointPreviousPage -> {
                val pager = findViewById<HackyViewPager>(R.id.hisPointViewPager)
                pager.currentItem = initPageIndex - 1
            }
            R.id.ivPointNextPage -> {
                val pager = findViewById<HackyViewPager>(R.id.hisPointViewPager)
                pager.currentItem = initPageIndex + 1
            }
        }
    }

    /**
     * Re-applies the requested orientation on every configuration change: sensor-driven when
     * PublishHelper reports auto-rotate on, otherwise portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (PublishHelper.isAutoRotateOn())
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        else
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Reads the static handoff before inflating anything. A launch without extras, or with no
     * points, finishes before setContentView and touches no view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // extraPoints is filled only by start. If it is null here, for example because an earlier
        // onCreate already cleared it, the screen closes at once.
        val extraPoints = Companion.extraPoints
        if (extraPoints == null) {
            finish()
            return
        }
        serviceTrackId = extraPoints.serviceTrackId
        isServerPoints = extraPoints.isServerPoints
        initPageIndex = extraPoints.initPageIndex
        hisPoints.clear()
        if (extraPoints.hisPoints != null) {
            hisPoints.addAll(extraPoints.hisPoints)
        }
        allTrackPoints.clear()
        if (extraPoints.allTrackPoints != null) {
            allTrackPoints.addAll(extraPoints.allTrackPoints)
        }
        // Clamps only an index that is too large: with 5 points, an initial index of 5 or 7
        // becomes 0.
        if (initPageIndex >= hisPoints.size) {
            initPageIndex = 0
        }
        // Clears the handoff so the companion does not keep the lists after their contents were
        // added to this activity's lists.
        Companion.extraPoints = null
        if (hisPoints.isEmpty()) {
            finish()
            return
        }

        // The layout's views (titleBar, hisPointViewPager and the header strip) are reached
        // through synthetic properties and are usable only from here on.
        setContentView(R.layout.activity_track_his_point_view)
        titleBar.setTitle(getIntentString(extraTitleKey, ""))
        titleBar.addBackButton(this@TrackHisPointViewActivity)
        // Share works only for a picture whose file is on disk. A picture whose file is still
        // missing gets a loading toast; anything else gets an error toast. updateButtons hides
        // this button on pages without a picture.
        shareButton = titleBar.addRightIcon(R.mipmap.title_share, View.OnClickListener {
            val p = currentPoint()
            if (p != null) {
                if (p.attachType == PointAttachType.PICTURE && !p.attachPath.isNullOrEmpty() && File(p.attachPath).exists())
                    HisPointPicShareActivity.start(this@TrackHisPointViewActivity, p, hisPoints, allTrackPoints, false)
                else if (p.attachType == PointAttachType.PICTURE) {
                    ToastManager.showText("图片正在加载中", false)
                } else {
                    ToastManager.showResource(R.string.error_try_again, false)
                }
            }
        })
        // Non-server points get the full menu. The sheet is built fresh on each tap, so its
        // picture and video items match the point at initPageIndex at that moment.
        if (!isServerPoints) {
            moreButton = titleBar.addRightIcon(R.mipmap.title_more, View.OnClickListener {
                val ads = ActionSheetDialog(mActivity)
                        .buildView()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true).addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onItemClick(i: Int) {
                                // Edit checks that initPageIndex is in range, then uses
                                // hisPoints[initPageIndex] directly. isTrackOperationBlocked shows
                                // its own toast when it refuses.
                                if (hisPoints.size > initPageIndex && !isTrackOperationBlocked()) {
                                    SaveHisPointActivity.startWithPoint(this@TrackHisPointViewActivity, hisPoints[initPageIndex])
                                }
                            }
                        })
                // Picture points add drawing and saving items and video points add a save item.
                // Sound and text points get only edit and delete.
                if (isCurrentPicture()) {
                    ads.addSheetItem("对照片进行涂鸦", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                        override fun onItemClick(i: Int) {
                            val currentPoint = currentPoint()
                            if (currentPoint != null) {
                                // Drawing and saving check the file again at tap time; a missing
                                // file only shows a toast.
                                if (File(currentPoint.attachPath).exists()) {
                                    ScrawlActivity.launch(this@TrackHisPointViewActivity, currentPoint)
                                } else {
                                    ToastManager.showText("图片不存在", false)
                                }
                            }
                        }
                    }).addSheetItem("保存到相册", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                        override fun onItemClick(i: Int) {
                            val currentPoint = currentPoint()
                            if (currentPoint != null) {
                                if (File(currentPoint.attachPath).exists()) {
                                    // The exported name joins the point name, the track id and the
                                    // point time formatted by DateUtil, separated by underscores.
                                    IntensifyFileUtil.exportPicture(currentPoint.attachPath, "${currentPoint.name}_${currentPoint.trackId}_${DateUtil.formatFileMillis(currentPoint.time)}", true)
                                } else {
                                    ToastManager.showText("图片不存在", false)
                                }
                            } else {
                                ToastManager.showResource(R.string.error_try_again, false)
                            }
                        }
                    })
                } else if (isCurrentVideo()) {
                    ads.addSheetItem("保存到相册", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                        override fun onItemClick(i: Int) {
                            val currentPoint = currentPoint()
                            if (currentPoint != null) {
                                if (File(currentPoint.attachPath).exists()) {
                                    VideoUtil.saveVideoToCamera(currentPoint.attachPath, VideoSaveCallback)
                                } else {
                                    ToastManager.showText("视频不存在", false)
                                }
                            } else {
                                ToastManager.showResource(R.string.error_try_again, false)
                            }
                        }
                    })
                }

                // Delete is guarded twice: isTrackOperationBlocked runs before the dialog, and
                // ok() checks the index range before calling removeCurPage.
                ads.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onItemClick(i: Int) {
                        if (!isTrackOperationBlocked()) {
                            MessageDialog(this@TrackHisPointViewActivity, getString(R.string.prompt), getString(R.string.lable_point_delete_text_0),
                                    object : ButtonDialog.ButtonListener {
                                        override fun ok() {
                                            if (hisPoints.size > initPageIndex) {
                                                removeCurPage()
                                            }
                                        }

                                        override fun cancel() {
                                        }
                                    }).show()
                        }
                    }
                }).show()
            })
        } else {
            // Server points can only be saved. The sheet picks picture or video export from the
            // attach type and shows a loading toast while the file is not yet on disk. Other types
            // do nothing.
            moreButton = titleBar.addRightIcon(R.mipmap.title_more, View.OnClickListener {
                ActionSheetDialog(mActivity)
                        .buildView()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("保存到相册", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onItemClick(i: Int) {
                                val currentPoint = currentPoint()
                                if (currentPoint != null) {
                                    when (currentPoint.attachType) {
                                        PointAttachType.PICTURE -> {
                                            if (File(currentPoint.attachPath).exists()) {
                                                IntensifyFileUtil.exportPicture(currentPoint.attachPath, "${currentPoint.name}_${currentPoint.trackId}_${DateUtil.formatFileMillis(currentPoint.time)}", true)
                                            } else {
                                                ToastManager.showText("照片加载中", false)
                                            }
                                        }
                                        PointAttachType.VIDEO -> {
                                            if (File(currentPoint.attachPath).exists()) {
                                                VideoUtil.saveVideoToCamera(currentPoint.attachPath, VideoSaveCallback)
                                            } else {
                                                ToastManager.showText("视频加载中", false)
                                            }
                                        }
                                        else -> {
                                        }
                                    }
                                } else {
                                    ToastManager.showResource(R.string.error_try_again, false)
                                }
                            }
                        }).show()
            })
        }
        // Created before the adapter is attached. Page views built by the adapter call
        // downloadManager in refreshView and start no download while it is null.
        downloadManager = MarkerPicDownloadManager()
        updateButtons()
        pointPagerAdapter = PointPagerAdapter()
        hisPointViewPager.adapter = pointPagerAdapter
        // Keeps three pages on each side alive, so neighbouring attachments can start loading or
        // downloading before the user swipes to them.
        hisPointViewPager.offscreenPageLimit = 3
        hisPointViewPager.addOnPageChangeListener(pageChangeListener)
        // The header for the start index is drawn directly here rather than waiting for the settle
        // handler.
        hisPointViewPager.currentItem = initPageIndex
        showPage(initPageIndex, false)
    }

    /**
     * Detaches the page listener, cancels all downloads and cancels executeInterval. The pager
     * reference is null-safe because onCreate can finish before the layout is set.
     */
    override fun onDestroy() {
        super.onDestroy()
        hisPointViewPager?.removeOnPageChangeListener(pageChangeListener)
        downloadManager?.cancelAll()
        executeInterval.cancel()
    }

    /**
     * After the first resume, e.g. on return from editing, drawing or sharing, every page is
     * rebuilt through notifyDataSetChanged and the header is redrawn, so changes to the points or
     * their files show up.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            pointPagerAdapter?.notifyDataSetChanged()
            showPage(initPageIndex, false)
        }
        // Each resume resets the requested orientation to the user's setting;
        // onConfigurationChanged may replace it later.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }


    /**
     * Returns null for an empty list or an out-of-range index, e.g. index 3 with three points.
     * Callers treat null as nothing to act on.
     */
    private fun currentPoint(): TrackPoint? {
        return if (initPageIndex in 0..(hisPoints.size - 1)) hisPoints[initPageIndex] else null
    }

    private fun isCurrentPicture(): Boolean {
        val p = currentPoint()
        return p != null && p.attachType == PointAttachType.PICTURE
    }

    private fun isCurrentPictureExists(): Boolean {
        val p = currentPoint()
        return p != null && File(p.attachPath).exists()
    }

    private fun isCurrentVideo(): Boolean {
        val p = currentPoint()
        return p != null && p.attachType == PointAttachType.VIDEO
    }

    /**非本地轨迹、导航中的轨迹或已加载到地图的轨迹不允许进行其他操作，并提示原因*/
    private fun isTrackOperationBlocked(): Boolean {
        // Checks only the first point's track id, and an empty list is never blocked. The checks
        // run in order and stop at the first that applies, showing its toast.
        if (hisPoints.size > 0) {
            val trackId = hisPoints[0].trackId
            if (trackId <= 0) {
                ToastManager.showText("非本地轨迹，不能能进行其他操作", false)
                return true
            } else if (SpUtils.getTrackNavigation().trackId == trackId) {
                ToastManager.showText("导航轨迹，取消导航才能进行其他操作", false)
                return true
            } else if (TrackLoadManager.containsTrackId(trackId)) {
                ToastManager.showText("此轨迹已加载到地图，取消加载才能进行其他操作", false)
                return true
            }
        }
        return false
    }

    /**
     * Share is shown only for picture points. More is hidden only for server points whose current
     * page has neither picture nor video, since their menu would offer nothing that acts.
     */
    private fun updateButtons() {
        shareButton?.let {
            val p = currentPoint()
            if (p != null && p.attachType === PointAttachType.PICTURE) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        moreButton?.let {
            if (isServerPoints && !isCurrentPicture() && !isCurrentVideo()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Removes the point at initPageIndex from the list first and refreshes the adapter. It then
     * deletes the point from the database in the background, but only when its stored id is above
     * 0.
     */
    private fun removeCurPage() {
        val p: TrackPoint = hisPoints.removeAt(initPageIndex)
        pointPagerAdapter?.notifyDataSetChanged()
        // The database delete runs off the main thread on the removed object, so the page list
        // does not wait for it.
        doAsync {
            if (p.id > 0) {
                try {
                    TrackPointDB.getInstace().deleteAHisTrackPoint(p)
                } catch (e: SQLException) {
                    // A database failure is logged and reported to the user. The point stays removed from the list.
                    e.printStackTrace()
                    runOnUiThread { ToastManager.showResource(R.string.error_try_again, false) }
                }
            }
        }
        // Moves back one page. Removing index 2 of five points leaves four and shows index 1 as
        // 2/4. Removing index 0 clamps back to 0 and shows the former second point as 1/4.
        initPageIndex--
        if (initPageIndex < 0) initPageIndex = 0
        // When the last point is removed the screen closes instead of showing an empty pager.
        if (hisPoints.size > 0) {
            hisPointViewPager.currentItem = initPageIndex
            showPage(initPageIndex, false)
        } else {
            finish()
        }
    }

    /**
     * Redraws the header strip for page and makes it the new initPageIndex. Negative pages are
     * ignored, and the caller must pass an index within hisPoints.
     */
    private fun showPage(page: Int, animate: Boolean) {
        if (page < 0) return
        // Computed before initPageIndex is overwritten. Going from page 3 to page 2 gives true, so
        // flipped thumbnails rotate to -90 instead of 90.
        val reverse = initPageIndex > page
        initPageIndex = page
        val p = hisPoints[initPageIndex]
        // Neighbours are null at either end. The arrow layouts are made INVISIBLE rather than
        // GONE, so the strip keeps its spacing on the first and last page.
        val leftPoint = if (initPageIndex > 0) hisPoints[initPageIndex - 1] else null
        val rightPoint = if (initPageIndex < hisPoints.size - 1) hisPoints[initPageIndex + 1] else null
        if (initPageIndex > 0) {
            lyImageLeft.visibility = View.VISIBLE
        } else {
            lyImageLeft.visibility = View.INVISIBLE
        }
        if (initPageIndex < hisPoints.size - 1) {
            lyImageRight.visibility = View.VISIBLE
        } else {
            lyImageRight.visibility = View.INVISIBLE
        }
        val pointAttachType = p.attachType
        // The name is shown only for points with an attachment. Points of tracks with id 0 or
        // below also need a server file id of at least 1. These are the same cases in which
        // PointPageView shows the attachment instead of the name.
        if (p.trackId > 0) {
            if (pointAttachType == null || pointAttachType === PointAttachType.NONE || TextUtils.isEmpty(p.name)) {
                tvName.visibility = View.GONE
                tvName.text = ""
            } else {
                tvName.visibility = View.VISIBLE
                tvName.text = p.name
            }
        } else {
            if (pointAttachType == null || pointAttachType === PointAttachType.NONE || p.serverFileId < 1 || TextUtils.isEmpty(p.name)) {
                tvName.visibility = View.GONE
                tvName.text = ""
            } else {
                tvName.visibility = View.VISIBLE
                tvName.text = p.name ?: ""
            }
        }
        // Blank or null descriptions hide the view.
        if (p.description.isNullOrBlank()) {
            tvDesc.visibility = View.GONE
        } else {
            tvDesc.text = p.description
            tvDesc.visibility = View.VISIBLE
        }
        // One-based counter, e.g. 3/5 for index 2 of five points.
        tvMid.text = "${(initPageIndex + 1)}/${hisPoints.size}"
        loadPointImage(p, R.id.ivMid, animate, reverse, true)
        if (leftPoint == null) {
            tvLeft.text = ""
        } else {
            // Straight-line distance to the neighbour, truncated to an Int before formatting. A
            // neighbour's thumbnail is loaded only when that neighbour exists, so at an end the
            // hidden view keeps its old image.
            val dis = GeoUtils.distanceBetween(leftPoint.latLng, p.latLng).toInt()
            tvLeft.text = getString(R.string.last) + " " + StringUtils.getFormatDistanceCH(dis)
            loadPointImage(leftPoint, R.id.ivLeft, animate, reverse, false)
        }
        if (rightPoint == null) {
            tvRight.text = ""
        } else {
            val dis = GeoUtils.distanceBetween(rightPoint.latLng, p.latLng).toInt()
            tvRight.text = getString(R.string.next) + " " + StringUtils.getFormatDistanceCH(dis)
            loadPointImage(rightPoint, R.id.ivRight, animate, reverse, false)
        }
        lyImages.postInvalidate()
    }

    /**fixExif：非图片时是否通过 post 设置默认图*/
    private fun loadPointImage(p: TrackPoint, ivId: Int, animate: Boolean, reverse: Boolean, fixExif: Boolean) {
        // A picture with an existing file is fetched through AlbumBitmapCacheHelper at 300 by 300,
        // after its path is removed from and re-added to the show list. Any other point, or a
        // picture with no file, gets the default icon of its attach type.
        if (p.attachType == PointAttachType.PICTURE && !TextUtils.isEmpty(p.attachPath) && File(p.attachPath).exists()) {
            AlbumBitmapCacheHelper.getInstance().removePathFromShowlist(p.attachPath)
            AlbumBitmapCacheHelper.getInstance().addPathToShowlist(p.attachPath)
            AlbumBitmapCacheHelper.getInstance().getBitmapWithCallback(p.attachPath, 300, 300, object : AlbumBitmapCacheHelper.ILoadImageCallback {
                override fun onLoadImageCallBack(bitmap: Bitmap?, path: String, vararg objects: Any) {
                    var mBitmap = bitmap
                    // A failed decode falls back to the attach type's default icon, which still
                    // goes through EXIF rotation using the picture's path.
                    if (mBitmap == null) {
                        mBitmap = BitmapFactory.decodeResource(resources, getDefaultBackgroundRes(p.attachType))
                    }
                    if (!TextUtils.isEmpty(p.attachPath)) {
                        val orientation = ExifUtils.getExifOrientation(p.attachPath)
                        // Only a positive EXIF orientation value triggers rotation.
                        if (orientation > 0)
                            mBitmap = BitmapUtils.rotateBitmap(mBitmap, orientation)
                    }
                    val finalBitmap = mBitmap
                    // Animated loads flip the view and set the bitmap when the flip's first piece
                    // ends. Other loads post the bitmap to the view.
                    if (animate) {
                        flipImage(findViewById<ImageView>(ivId), finalBitmap!!, reverse)
                    } else {
                        findViewById<ImageView>(ivId).post {
                            findViewById<ImageView>(ivId).setImageBitmap(finalBitmap)
                        }
                    }
                }
            })
        } else {
            val mBitmap = BitmapFactory.decodeResource(resources, getDefaultBackgroundRes(p.attachType))
            if (animate) {
                flipImage(findViewById<ImageView>(ivId), mBitmap, reverse)
            } else {
                // Here fixExif only chooses between posting the default icon and setting it at
                // once. The middle image posts it; the neighbours set it directly.
                if (fixExif) {
                    findViewById<ImageView>(ivId).post {
                        findViewById<ImageView>(ivId).setImageBitmap(mBitmap)
                    }
                } else {
                    findViewById<ImageView>(ivId).setImageBitmap(mBitmap)
                }
            }
        }
    }

    /**
     * Starts two Rotate3dAnimation pieces of duration 200 together in one set. The first
     * accelerates and the second decelerates, each keeping its own interpolator because the set
     * was built with false. AnimationEndListener swaps in the bitmap when the first piece ends,
     * and fillAfter false drops the set's transform once it is done.
     */
    private fun flipImage(iv: ImageView, bitmap: Bitmap, reverse: Boolean) {
        // The sign follows the paging direction: reverse (moving to a lower page) rotates to -90,
        // otherwise to 90.
        val toDegree = if (reverse) -90.0f else 90.0f
        val animationSet = AnimationSet(false)
        animationSet.fillAfter = false
        val rotateAnimation: Rotate3dAnimation = Rotate3dAnimation(0.0f, toDegree, iv.width / 2.0f, // 中心点X轴坐标为图片中心点X轴坐标
                iv.height / 2.0f, // 中心点Y轴坐标为图片中心点Y轴坐标
                0.0f, false)
        rotateAnimation.duration = 200
        rotateAnimation.interpolator = AccelerateInterpolator()
        rotateAnimation.setAnimationListener(AnimationEndListener(iv, bitmap))
        val rotateAnimation2: Rotate3dAnimation = Rotate3dAnimation(0.0f, toDegree, iv.width / 2.0f, // 中心点X轴坐标为图片中心点X轴坐标
                iv.height / 2.0f, // 中心点Y轴坐标为图片中心点Y轴坐标
                0.0f, false)
        rotateAnimation2.interpolator = DecelerateInterpolator()
        rotateAnimation2.duration = 200
        animationSet.addAnimation(rotateAnimation)
        animationSet.addAnimation(rotateAnimation2)
        iv.startAnimation(animationSet)
    }

    /**
     * Maps picture, sound and video to their own icons. Null and every other type, including NONE,
     * fall back to the text icon.
     */
    private fun getDefaultBackgroundRes(pointAttachType: PointAttachType?): Int {
        if (pointAttachType != null) {
            when {
                pointAttachType === PointAttachType.PICTURE -> return R.mipmap.ic_his_point_index_pic
                pointAttachType === PointAttachType.SOUND -> return R.mipmap.ic_his_point_index_sound
                pointAttachType === PointAttachType.VIDEO -> return R.mipmap.ic_his_point_index_video
                else -> return R.mipmap.ic_his_point_index_text
            }
        } else return R.mipmap.ic_his_point_index_text
    }

    /**
     * Builds one PointPageView per point from hisPoints. Returning POSITION_NONE from
     * getItemPosition makes notifyDataSetChanged destroy and rebuild every page. removeCurPage and
     * onResume rely on this to show removals and changes.
     */
    private inner class PointPagerAdapter : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getCount(): Int {
            return ListUtil.getSize(hisPoints)
        }

        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Binds the point at position when the page is created, which starts showing or
         * downloading its attachment.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val p = hisPoints[position]
            val pointView = PointPageView(this@TrackHisPointViewActivity)
            pointView.bindPoint(p)
            container.addView(pointView)
            return pointView
        }
    }

    /**
     * Page for one point, holding a picture view, sound view, video view, name text, warning text,
     * retry button and progress wheel. refreshView hides all of them, then shows the ones that fit
     * the attachment and its download state.
     */
    private inner class PointPageView : RelativeLayout {
        /**
         * The bound point, read by the download callbacks and the long-press export; bindPoint
         * sets it as soon as the adapter creates the page.
         */
        private var point: TrackPoint? = null
        private val mIivPic: LargeImageView
        private val soundView: SoundClickView
        private val videoView: VideoClickView
        private val topText: TextView
        private val warnText: TextView
        private val midButton: FancyButton
        private val midProgress: ProgressWheel
        private var bitmap: Bitmap? = null

        constructor(context: Context) : super(context) {
            LayoutInflater.from(context).inflate(R.layout.view_his_track_point_page, this, true)
            mIivPic = findViewById<LargeImageView>(R.id.intensify_image)
            soundView = findViewById<SoundClickView>(R.id.soundView)
            videoView = findViewById<VideoClickView>(R.id.videoView)
            topText = findViewById<TextView>(R.id.topText)
            warnText = findViewById<TextView>(R.id.tvWarn)
            midButton = findViewById<FancyButton>(R.id.midButton)
            midProgress = findViewById<ProgressWheel>(R.id.midProgress)
        }

        /**
         * Listeners are installed on attach. A tap on the picture or the page toggles the title
         * bar and the bottom bar. A long press on the picture offers a single item that exports it
         * to the phone.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            mIivPic.sketchImageView.setOnClickListener {
                slideEnabled = PublishHelper.animateViewsSlide(slideEnabled, lyBottom, titleBar)
            }
            mIivPic.sketchImageView.setOnLongClickListener {
                val strings = ArrayList<String>()
                strings.add(App.app.getString(R.string.save_in_phone))
                ListSelectDialog(this@TrackHisPointViewActivity, strings, object : ListSelectDialog.ItemSelectListener {
                    override fun itemSelected(position: Int) {
                        when (position) {
                            0 -> {
                                if (point != null) {
                                    val p = point
                                    if (p != null && p.attachType == PointAttachType.PICTURE) {
                                        val filePath = p.attachPath
                                        if (filePath != null && filePath.length > 0 && File(filePath).exists()) {
                                            val f = File(filePath)
                                            // Exports the file under its own name; a null or empty
                                            // returned path counts as failure.
                                            val path = MediaDataUtil.exportJpgReturnPath(this@TrackHisPointViewActivity, f, f.name)
                                            if (path == null || path.isEmpty()) {
                                                ToastManager.showResource(R.string.pic_path_error, true)
                                            } else {
                                                ToastManager.showText(this@TrackHisPointViewActivity.getString(R.string.picture_save_text_1) + path, true)
                                            }
                                        }
                                    }
                                } else {
                                    ToastManager.showResource(R.string.pic_path_error, true)
                                }
                            }
                        }
                    }
                }).show()
                false
            }
            setOnClickListener {
                slideEnabled = PublishHelper.animateViewsSlide(slideEnabled, lyBottom, titleBar)
            }
        }

        /**
         * Clears the click listeners set in onAttachedToWindow; the long-press listener on the
         * picture view stays set.
         */
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            mIivPic.sketchImageView.setOnClickListener(null)
            if (bitmap != null && !bitmap!!.isRecycled) {
                bitmap!!.recycle()
            }
            bitmap = null
            setOnClickListener(null)
        }

        /**
         * bindPoint, refreshView and requestDownload all synchronize on this page view.
         */
        @Synchronized
        fun bindPoint(tp: TrackPoint) {
            point = tp
            refreshView()
        }

        /**
         * Hides every child first. Points of a track with id above 0 show a local file if present;
         * otherwise they wait for or start a download. Such a download starts automatically only
         * on Wi-Fi, and otherwise a download button appears; without a server file id, a warning
         * shows instead. Points with track id 0 or below need a server file id of at least 1 and
         * start downloading on any network. Points without an attachment show their name.
         */
        @Synchronized
        fun refreshView() {
            LogUtil.d("标注点图片下载更新trackPoint=" + point?.serverFileId)
            soundView.visibility = View.INVISIBLE
            videoView.visibility = View.INVISIBLE
            topText.visibility = View.INVISIBLE
            warnText.visibility = View.INVISIBLE
            midButton.visibility = View.INVISIBLE
            midProgress.visibility = View.INVISIBLE
            mIivPic.visibility = View.INVISIBLE
            val p = point
            if (p != null) {
                if (p.trackId > 0) {
                    if (p.attachType !== PointAttachType.NONE && p.attachType != null) {
                        if (!p.attachPath.isNullOrEmpty() && File(p.attachPath).exists()) {
                            showByAttachType()
                        } else {
                            if (p.serverFileId > 0) {
                                // An already running task for this file id is reused by attaching
                                // a new callback instead of starting a second download.
                                if (downloadManager?.isDownloading(p.serverFileId.toLong()) == true) {
                                    attachDownloadListener()
                                } else {
                                    if (NetworkUtils.isWifi()) {
                                        requestDownload()
                                    } else {
                                        showFileLost(1)
                                    }
                                }
                            } else {
                                warnText.visibility = View.VISIBLE
                                warnText.text = getString(R.string.file_lose_1)
                            }
                        }
                    } else {
                        showNameText()
                    }
                } else {
                    if (p.attachType !== PointAttachType.NONE && p.attachType != null && p.serverFileId >= 1) {
                        if (File(p.attachPath).exists()) {
                            showByAttachType()
                        } else {
                            if (downloadManager?.isDownloading(p.serverFileId.toLong()) == true) {
                                attachDownloadListener()
                            } else {
                                requestDownload()
                            }
                        }
                    } else {
                        showNameText()
                    }
                }
            }
        }


        /**
         * Used for points without an attachment; a null name shows as empty text.
         */
        private fun showNameText() {
            topText.visibility = View.VISIBLE
            topText.text = point?.name ?: ""
        }

        /**
         * Dispatches on the attach type; NONE or any other type leaves every child hidden.
         */
        private fun showByAttachType() {
            val p = point ?: return
            val pointAttachType = p.attachType ?: return
            when {
                pointAttachType === PointAttachType.PICTURE -> loadPictureContent()
                pointAttachType === PointAttachType.SOUND -> {
                    soundView.visibility = View.VISIBLE
                    soundView.setAudioPath(p.attachPath)
                }
                pointAttachType === PointAttachType.VIDEO -> {
                    videoView.visibility = View.VISIBLE
                    videoView.setVideoPath(p.attachPath)
                }
            }
        }

        /**
         * Passes the path to the large image view on the UI thread. A null or empty path does
         * nothing, and a missing file only shows a path-error toast.
         */
        private fun loadPictureContent() {
            val filePath = point?.attachPath
            if (filePath != null && filePath.isNotEmpty()) {
                val f = File(filePath)
                // A zero-length file is deleted and then reported as missing by the check below.
                if (f.exists() && f.length() < 1) {//删除空文件
                    f.delete()
                }
                if (!f.exists()) {
                    ToastManager.showResource(R.string.pic_path_error, true)
                    return
                }
                // The path is removed from and re-added to the cache helper's show list, the same
                // steps loadPointImage takes for the header.
                AlbumBitmapCacheHelper.getInstance().removePathFromShowlist(filePath)
                AlbumBitmapCacheHelper.getInstance().addPathToShowlist(filePath)
                runOnUiThread {
                    mIivPic.visibility = View.VISIBLE
                    mIivPic.setUrlOrPath(f.absolutePath)
                }
            }

        }

        /**
         * Shows the progress wheel and points the running task's listener at this page.
         */
        private fun attachDownloadListener() {
            midProgress.visibility = View.VISIBLE
            downloadManager?.getTask((point?.serverFileId ?: 0).toLong())?.setListener(createDownloadCallback())
        }

        @Synchronized
        private fun requestDownload() {
            val p = point
            if (p != null) {
                // The task takes the point's track id, server file id, attach type ordinal, 0 and
                // the target path. The target folder is created before the download starts.
                val task = MarkerPicDownloadManager.DownloadTask(p.trackId, p.serverFileId.toLong(), p.attachType.ordinal, 0, p.attachPath)
                FilePaths.ensureFolderExists(File(task.filePath).parent)
                // The second startDownload argument is the server file id of the point currently
                // shown in the header, or 0 when there is none. This is not necessarily this
                // page's point.
                val p1 = currentPoint()

                val receivedRequest = if (p1 != null) {
                    downloadManager?.startDownload(task, p1.serverFileId.toLong()) ?: false
                } else {
                    downloadManager?.startDownload(task, 0) ?: false
                }
                // Only an accepted request swaps the button for a reset progress wheel and
                // attaches the callback. A refused request leaves the page as refreshView set it.
                if (receivedRequest) {
                    midButton.visibility = View.INVISIBLE
                    midProgress.visibility = View.VISIBLE
                    midProgress.resetCount()
                    task.setListener(createDownloadCallback())
                }
            }
        }

        /**
         * Each callback moves its work to the main thread through post or runOnUiThread before
         * touching views.
         */
        private fun createDownloadCallback(): MarkerPicDownloadManager.DownloadCallback {
            return object : MarkerPicDownloadManager.DownloadCallback {
                override fun onFailed() {
                    midProgress.post {
                        LogUtil.d("标注点图片下载失败", "trackPoint=" + point?.serverFileId)
                        midProgress.visibility = View.INVISIBLE
                        showFileLost(2)
                    }
                }

                /**
                 * Progress is drawn only when the header's current point has the reported file id,
                 * so downloads for neighbouring pages do not move the wheel. Percent is scaled by
                 * 3.6: 50 gives 180 and 100 gives 360.
                 */
                override fun onProgress(percent: Int, fileId: Long) {
                    runOnUiThread {
                        val p = currentPoint()
                        if (p != null && p.serverFileId.toLong() == fileId) {
                            midProgress.setProgress((percent * 3.6).toInt())
                            midProgress.setText(percent.toString() + "%")
                            LogUtil.d("标注点图片下载进度", "trackPoint=" + point?.serverFileId + "progress=" + percent)
                        }
                    }
                }

                /**
                 * On success the page re-runs refreshView, which now finds the file. The header is
                 * redrawn too, so its thumbnail uses the new file.
                 */
                override fun onSuccess() {
                    midProgress.post {
                        LogUtil.d("标注点图片下载完成", "trackPoint=" + point?.serverFileId)
                        refreshView()
                        showPage(initPageIndex, false)
                    }
                }
            }
        }

        /**
         * Type 2, used after a failed download, shows file_lose_2; any other type shows
         * file_lose_0. The button retries the download through requestDownload.
         */
        private fun showFileLost(type: Int) {
            midButton.visibility = View.VISIBLE
            val strId = if (type == 2) R.string.file_lose_2 else R.string.file_lose_0
            midButton.setText(getString(strId))
            midButton.setOnClickListener { requestDownload() }
        }
    }


    /**
     * Holds the launch handoff used by start. extraTitleKey names the title extra and has a
     * private setter.
     */
    companion object {
        var extraTitleKey = "extra_title"
            private set
        /**
         * Static handoff from start to onCreate. It holds only one pending launch, so a second
         * start before onCreate replaces the first.
         */
        private var extraPoints: ExtraHisPoints? = null

        /**
         * The title travels in the Intent; the lists, start index, server flag and server track id
         * go through extraPoints.
         */
        fun start(context: Context, title: String?, hisPoints: List<TrackPoint>?, allTrackPoints: List<LineLatlng>?, initIndex: Int, isServerPoints: Boolean, serviceTrackId: Long) {
            val i = Intent()
            i.putExtra(extraTitleKey, title)
            extraPoints = ExtraHisPoints(hisPoints, allTrackPoints, initIndex, isServerPoints, serviceTrackId)
            i.setClass(context, TrackHisPointViewActivity::class.java)
            IntentUtil.startActivity(context, i)
        }
    }

    /**
     * Carries start's arguments to onCreate. onCreate treats null lists as empty.
     */
    data class ExtraHisPoints(val hisPoints: List<TrackPoint>?, val allTrackPoints: List<LineLatlng>?, val initPageIndex: Int, val isServerPoints: Boolean, val serviceTrackId: Long)
}

/**
 * Listener for the first piece of flipImage; when that animation ends it posts the new bitmap to
 * the view.
 */
private class AnimationEndListener(private val view: ImageView, private val bitmap: Bitmap) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        view.post { view.setImageBitmap(bitmap) }
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
