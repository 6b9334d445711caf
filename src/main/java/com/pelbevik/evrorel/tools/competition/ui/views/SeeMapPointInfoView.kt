/*
 * Shows a swipeable strip of cards for one list of map points of a single kind (server, sign-in,
 * interest, track or sport), along with the action buttons for that kind. setPoints must run
 * first: it stores the list, the map view and the kind, picks which buttons are visible, and
 * attaches PointPagerAdapter to the ViewPager. Every action uses the shared selected index,
 * currentIndex. The fetch helpers cast the entry at that index to the model that matches
 * pointType, and the name, position and altitude getters build on them. Page changes refresh the
 * arrow buttons and report the new position to the CenterListener so the map can follow. While
 * attached to a window, the view also listens on the event bus for edits to interest and track
 * points and redraws itself.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.evrorel.domain.events.EventEditHisPoint
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged
import com.pelbevik.evrorel.domain.events.EventInterestPointUpdated
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.Alarm
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.SportPoint
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.toActivity
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.ui.activity.alarm.AlarmAddOrEditActivity
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.EditInterestPointActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.SaveHisPointActivity
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog.SheetItemColor
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import app.toast.ToastManager
import kotlinx.android.synthetic.main.view_match_point_info.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import java.lang.ref.WeakReference
import java.sql.SQLException
import java.util.LinkedList

class SeeMapPointInfoView(
        context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnClickListener {
    /**
     * Values for pointType; each one fixes which model class the fetch helpers cast pointInfos
     * entries to, and which buttons setPoints shows.
     */
    companion object {
        const val TYPE_SERVER = 0 //服务器点位
        const val TYPE_SIGN_IN = 1 //签到点
        const val TYPE_INTEREST = 2 //兴趣点
        const val TYPE_TRACK = 3 //轨迹点
        const val TYPE_SPORT = 4 //运动点
    }

    /**
     * Set only by setPoints; because it is lateinit, reading it earlier (from the share button or
     * an interest point update event) throws.
     */
    private lateinit var mapView: ArcgisMapView
    /**
     * Receives the map position of the selected point; when null, page changes are not reported.
     */
    private var centerListener: CenterListener? = null
    /**
     * Index into pointInfos of the page being shown; it is read through clampCurrentIndex, which
     * lowers it to the last index when the list shrinks.
     */
    private var currentIndex: Int = 0
    private var pointType: Int = 0
    private var pointName: String? = null
    /**
     * Passed to every page view; when true, it also hides the edit and delete actions for track
     * points.
     */
    private var isLoaded: Boolean = false
    private var pointTimestamp: Long = 0
    /**
     * Tint applied to the previous or next arrow when there is no page in that direction.
     */
    private val colorsGreen by lazy { ColorUtil.getColorStateList(context, R.color.btn_unable) }
    private var pagerAdapter: PointPagerAdapter? = null
    /**
     * Point models of the kind given by pointType, in page order; the adapter's count and
     * positions come straight from this list.
     */
    private val pointInfos = ArrayList<Any>()
    /**
     * Pages currently attached, keyed by position, so destroyItem can find the view to remove.
     */
    private val itemViews = HashMap<Int, SeeMapPointInfoItemView>()
    /**
     * Detached page views kept for reuse; weak references let the garbage collector drop them, and
     * instantiateItem then skips the cleared entry.
     */
    private val recycledViews = LinkedList<WeakReference<SeeMapPointInfoItemView>>()

    /**
     * Implemented by the host to move the map; the typed variant is used for track and sport
     * points and also carries the point's name and attach type.
     */
    interface CenterListener {
        fun onCenterChanged(point: LatLng)
        fun onCenterChangedWithType(name: String, point: LatLng, pointType: PointAttachType)
    }

    /**
     * Inflates the layout into this view, so the synthetic view properties used below refer to its
     * children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_match_point_info, this, true)
        rlHide.setOnClickListener(this)
        rlAlarm.setOnClickListener(this)
        rlInterestPoint.setOnClickListener(this)
        rlPrevious.setOnClickListener(this)
        rlSharePosition.setOnClickListener(this)
        rlNext.setOnClickListener(this)
        rlMore.setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlHide -> {
                // After confirmation, only the current interest point's stored id is removed from
                // MapOverlayPrefs; the list shown here stays as it is.
                MessageDialog.showTextDialog(context, "隐藏", "确定取消加载该兴趣点到地图上", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        MapOverlayPrefs.removeInterestPointId(fetchCurrentInterestPoint().id.toLong())
                    }

                    override fun cancel() {

                    }
                })
            }
            R.id.rlAlarm -> {
                createAlarm()
            }
            R.id.rlInterestPoint -> {
                openEditInterestPoint()
            }
            R.id.rlPrevious -> {
                // ViewPager clamps an out-of-range item, so on the first page 0 - 1 = -1 leaves
                // page 0 selected; a real move goes through onPageSelected, which updates
                // currentIndex.
                viewPager.currentItem = clampCurrentIndex() - 1
            }
            R.id.rlSharePosition -> {
                // Needs mapView, so setPoints must have run; for interest points, a change event
                // carrying the point id is also posted after sharing.
                ShareUtil.shareMapPosition(context, getCurrentLatLng(), getCurrentName(), mapView, rlDatas)
                if (pointType == TYPE_INTEREST) EventUtil.post(EventInterestOrHisPointChanged(0, fetchCurrentInterestPoint().getId(), 1))
            }
            R.id.rlNext -> {
                // On the last of 3 pages, 2 + 1 = 3 is clamped back to 2 by ViewPager.
                viewPager.currentItem = clampCurrentIndex() + 1
            }
            R.id.rlMore -> {
                // Builds the action sheet from the current pointType, adding items in this order:
                // edit, alarm, save as interest point, delete; each group is added only when its
                // condition holds.
                ActionSheetDialog(context).buildView().setCancelable(false).setCanceledOnTouchOutside(true).apply {
                    // && binds tighter than ||, so this reads "interest point, or track point that
                    // is not loaded and has trackId > 0"; the delete group below uses the same
                    // test.
                    if (pointType == TYPE_INTEREST ||
                            pointType == TYPE_TRACK && isLoaded.orFalse() != true && fetchTrackPoint().trackId > 0) {
                        addSheetItem("编辑", SheetItemColor.ash, object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onItemClick(which: Int) {
                                context.toActivity()?.apply {
                                    // Track points still go through checkOperationBlocked at tap
                                    // time, which can refuse with a toast even though the item was
                                    // offered.
                                    if (pointType == TYPE_INTEREST) {
                                        EditInterestPointActivity.RequestCodes.launchEdit(this, fetchCurrentInterestPoint())
                                    } else if (pointType == TYPE_TRACK && !checkOperationBlocked()) {
                                        SaveHisPointActivity.startWithPoint(this, fetchTrackPoint())
                                    }
                                }
                            }
                        })
                    }
                    // Sign-in, track and sport points get the alarm and save-as-interest-point
                    // items, which reuse the handlers of the rlAlarm and rlInterestPoint buttons
                    // hidden for those kinds.
                    if (pointType == TYPE_SIGN_IN ||
                            pointType == TYPE_TRACK ||
                            pointType == TYPE_SPORT) {
                        addSheetItem("设为位置闹钟", SheetItemColor.ash, object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onItemClick(which: Int) {
                                createAlarm()
                            }
                        })
                        addSheetItem("保存为兴趣点", SheetItemColor.ash, object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onItemClick(which: Int) {
                                openEditInterestPoint()
                            }
                        })
                    }
                    if (pointType == TYPE_INTEREST ||
                            pointType == TYPE_TRACK && isLoaded.orFalse() != true && fetchTrackPoint().trackId > 0) {
                        addSheetItem("删除", SheetItemColor.ash, object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onItemClick(which: Int) {
                                if (pointType == TYPE_INTEREST) {
                                    // Interest points are deleted through
                                    // InterestPointDeleteListener, which works on the database
                                    // only; pointInfos here is not changed.
                                    MessageDialog(context,
                                            context.getString(R.string.interest_point_tip3),
                                            context.getString(R.string.interest_delete_text),
                                            InterestPointDeleteListener(fetchCurrentInterestPoint())).show()
                                } else if (pointType == TYPE_TRACK && !checkOperationBlocked()) {
                                    MessageDialog(context,
                                            context.getString(R.string.prompt),
                                            context.getString(R.string.lable_point_delete_text_0),
                                            object : ButtonDialog.ButtonListener {
                                                override fun ok() {
                                                    // The list is updated on the main thread before the
                                                    // background database delete, so the pager redraws
                                                    // without waiting for the database.
                                                    if (pointInfos.size > clampCurrentIndex()) {
                                                        val removed = pointInfos.removeAt(clampCurrentIndex())
                                                        // Example: removing index 2 of 3 leaves 2 entries
                                                        // and index 1; removing index 0 gives -1, which is
                                                        // reset to 0 below.
                                                        currentIndex--
                                                        pagerAdapter?.notifyDataSetChanged()
                                                        // Only points with id > 0 are deleted from
                                                        // TrackPointDB; an SQLException is only printed, and
                                                        // the point stays out of the list either way.
                                                        doAsync {
                                                            val point = removed as TrackPoint
                                                            if (point.id > 0) {
                                                                try {
                                                                    TrackPointDB.getInstace().deleteAHisTrackPoint(point)
                                                                } catch (e: SQLException) {
                                                                    e.printStackTrace()
                                                                }
                                                            }
                                                        }
                                                        // clampCurrentIndex only lowers a too-large index,
                                                        // so the -1 left after removing the first page is
                                                        // raised to 0 here.
                                                        if (clampCurrentIndex() < 0) {
                                                            currentIndex = 0
                                                        }
                                                        // If entries remain, the pager moves to the new
                                                        // index; once the list is empty, a change event is
                                                        // posted instead and no page is selected.
                                                        if (pointInfos.size > 0) {
                                                            viewPager.currentItem = clampCurrentIndex()
                                                        } else {
                                                            EventUtil.post(EventInterestOrHisPointChanged(1, 0L, 1))
                                                        }
                                                    }
                                                }

                                                override fun cancel() {
                                                }
                                            }).show()
                                }
                            }
                        })
                    }
                }.show()
            }
        }
    }

    /**
     * Returns true, after a toast, when the current track point's track may not be changed: it is
     * the navigated track, a track loaded on the map, or it has no positive trackId. Example:
     * trackId 7 while navigating track 7 is blocked even if it is also loaded, because navigation
     * is checked first.
     */
    private fun checkOperationBlocked(): Boolean {
        val trackId = fetchTrackPoint().trackId
        if (trackId > 0) {
            if (SpUtils.getNavigationTrackInfo().trackId == trackId) {
                ToastManager.showText("导航轨迹，取消导航才能进行其他操作", false)
            } else if (TrackLoadManager.containsTrackId(trackId)) {
                ToastManager.showText("此轨迹已加载到地图，取消加载才能进行其他操作", false)
            } else {
                // Only a positive trackId that is neither navigated nor loaded lets the operation
                // go ahead.
                return false
            }
        } else {
            ToastManager.showText("非本地轨迹，不能能进行其他操作", false)
        }
        return true
    }

    /**
     * Opens the alarm editor prefilled with the current point; a null position falls back to 0.0
     * latitude and longitude through orZero.
     */
    private fun createAlarm() {
        AlarmAddOrEditActivity.startWithAlarm(context, Alarm().apply {
            name = getCurrentName()
            latitude = getCurrentLatLng()?.latitude.orZero()
            longitude = getCurrentLatLng()?.longitude.orZero()
            distance = 200
            address = ""
            isAutoDelete = true
            isEnabled = true
            isRunning = false
        })
    }

    /**
     * Opens the interest point editor at the current point's position, altitude and name; nothing
     * happens when the context does not resolve to an activity.
     */
    private fun openEditInterestPoint() {
        context.toActivity()?.let { activity ->
            EditInterestPointActivity.RequestCodes.launch(activity,
                    getCurrentLatLng()?.latitude.orZero(), getCurrentLatLng()?.longitude.orZero(),
                    getCurrentAltitude().toFloat(), getCurrentName().orDefault(), 0, false)
        }
    }

    /**
     * The fetch helpers cast the entry at the clamped index without checking its type, so
     * pointType must match the list given to setPoints or a ClassCastException is thrown; with an
     * empty list the index is -1 and the lookup throws.
     */
    private fun fetchCurrentInterestPoint(): InterestPoint = pointInfos[clampCurrentIndex()] as InterestPoint

    private fun fetchTrackPoint(): TrackPoint = pointInfos[clampCurrentIndex()] as TrackPoint

    private fun fetchSportPoint(): SportPoint = pointInfos[clampCurrentIndex()] as SportPoint

    private fun fetchServerPoint(): ServerPointInfo = pointInfos[clampCurrentIndex()] as ServerPointInfo

    private fun fetchSignInPoint(): SignInPointInfo = pointInfos[clampCurrentIndex()] as SignInPointInfo

    fun setCenterListener(listener: CenterListener?) {
        centerListener = listener
    }

    /**
     * Caps currentIndex at the last valid index and stores the result, e.g. size 3 with index 5
     * becomes 2; an empty list yields -1, and negative values are left as they are.
     */
    private fun clampCurrentIndex(): Int {
        if (pointInfos.size <= currentIndex) {
            currentIndex = pointInfos.size - 1
        }
        return currentIndex
    }

    /**
     * Disables and tints the arrow at each end of the list, so a single page has both arrows
     * disabled. The drawables are mutated so that tinting them does not change other users of the
     * same resource.
     */
    private fun updateNavButtons() {
        btnPrevious.isEnabled = clampCurrentIndex() != 0
        btnNext.isEnabled = pointInfos.size - 1 != clampCurrentIndex()
        var previousDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_previous_point)?.mutate()
        var nextDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_next_point)?.mutate()

        if (clampCurrentIndex() == 0) {
            previousDrawable = TintDrawableUtil.tintDrawable(previousDrawable, colorsGreen)
        }
        // setCompoundDrawables uses the bounds as given, so the intrinsic size is set first or the
        // icon would not be drawn at its size.
        previousDrawable?.setBounds(0, 0, previousDrawable.intrinsicWidth, previousDrawable.intrinsicHeight)
        btnPrevious.setCompoundDrawables(previousDrawable, null, null, null)

        if (pointInfos.size - 1 == clampCurrentIndex()) {
            nextDrawable = TintDrawableUtil.tintDrawable(nextDrawable, colorsGreen)
        }
        nextDrawable?.setBounds(0, 0, nextDrawable.intrinsicWidth, nextDrawable.intrinsicHeight)
        btnNext.setCompoundDrawables(nextDrawable, null, null, null)
    }

    /**
     * Server and sign-in names may be null and become empty strings; the else branch covers
     * TYPE_SPORT and any other pointType value.
     */
    private fun getCurrentName(): String = when (pointType) {
        TYPE_SERVER -> {
            val point = fetchServerPoint()
            point.name.orEmpty()
        }
        TYPE_SIGN_IN -> {
            val point = fetchSignInPoint()
            point.name.orEmpty()
        }
        TYPE_INTEREST -> {
            val interestPoint = fetchCurrentInterestPoint()
            interestPoint.name
        }
        TYPE_TRACK -> {
            val trackPoint = fetchTrackPoint()
            trackPoint.name
        }
        else -> {
            val sportPoint = fetchSportPoint()
            sportPoint.name
        }
    }

    /**
     * Can be null for every kind: onPageSelected and setPoints then skip centering, while
     * createAlarm and openEditInterestPoint fall back to 0.0.
     */
    private fun getCurrentLatLng(): LatLng? = when (pointType) {
        TYPE_SERVER -> {
            val point = fetchServerPoint()
            point.latLng
        }
        TYPE_SIGN_IN -> {
            val point = fetchSignInPoint()
            point.latLng
        }
        TYPE_INTEREST -> {
            val interestPoint = fetchCurrentInterestPoint()
            interestPoint.latLng
        }
        TYPE_TRACK -> {
            val trackPoint = fetchTrackPoint()
            trackPoint.latLng
        }
        else -> {
            val sportPoint = fetchSportPoint()
            sportPoint.latLng
        }
    }

    /**
     * Server and sign-in points give 0.0 here; an interest point's elevation is converted to
     * Double.
     */
    private fun getCurrentAltitude(): Double = when (pointType) {
        TYPE_INTEREST -> fetchCurrentInterestPoint().elevation.toDouble()
        TYPE_TRACK -> fetchTrackPoint().altitude
        TYPE_SPORT -> fetchSportPoint().altitude
        else -> 0.0
    }

    /**
     * Held in a field so setPoints can remove and re-add the same instance, keeping one
     * registration of it on the pager.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // Keeps currentIndex in step with the pager, then refreshes the arrows and reports the new
        // position: track and sport points go through the typed callback with their attach type,
        // other kinds through onCenterChanged.
        override fun onPageSelected(position: Int) {
            currentIndex = position
            updateNavButtons()
            getCurrentLatLng()?.apply {
                if (pointType == TYPE_TRACK || pointType == TYPE_SPORT) {
                    centerListener?.onCenterChangedWithType(getCurrentName().orDefault(),
                            this,
                            if (pointType == TYPE_TRACK) fetchTrackPoint().attachType else fetchSportPoint().attachType)
                } else {
                    centerListener?.onCenterChanged(this)
                }
            }
        }
    }

    /**
     * Replaces everything the view shows, while a null list leaves all state unchanged. Earlier
     * page views are forgotten before the adapter, created once and reused, is set on the pager
     * again. current is clamped to the list, e.g. current 4 with 2 entries shows page 1, and a
     * null isLoaded counts as false.
     */
    fun setPoints(pointType: Int, list: List<Any>?, current: Int, mapView: ArcgisMapView, title: String? = "", isLoaded: Boolean? = false, pointTimestamp: Long = 0) {
        if (list != null) {
            this.pointType = pointType
            currentIndex = current
            this.mapView = mapView
            pointName = title
            this.isLoaded = isLoaded ?: false
            this.pointTimestamp = pointTimestamp
            itemViews.clear()
            recycledViews.clear()
            if (pagerAdapter == null) {
                pagerAdapter = PointPagerAdapter()
            }
            pointInfos.clear()
            pointInfos.addAll(list)
            // Button sets per kind: server points get share, alarm and save-as-interest-point;
            // list kinds get arrows, share and the action sheet; interest points get hide, share,
            // alarm and the action sheet.
            when (pointType) {
                TYPE_SERVER -> {
                    hideViews(rlHide, rlPrevious, rlNext, rlMore)
                    showViews(rlSharePosition, rlAlarm, rlInterestPoint)
                }
                TYPE_SIGN_IN, TYPE_TRACK, TYPE_SPORT -> {
                    hideViews(rlHide, rlAlarm, rlInterestPoint)
                    showViews(rlPrevious, rlNext, rlSharePosition, rlMore)
                }
                TYPE_INTEREST -> {
                    hideViews(rlPrevious, rlNext, rlInterestPoint)
                    showViews(rlHide, rlSharePosition, rlAlarm, rlMore)
                }
            }
            // List kinds give the pager a fixed height from R.dimen.dp_120; other kinds keep the
            // height from the layout.
            if (pointType == TYPE_SIGN_IN || pointType == TYPE_TRACK || pointType == TYPE_SPORT) {
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_120))
                viewPager.layoutParams = params
            }
            viewPager.apply {
                // Keeps up to 3 pages on each side of the current one attached, so neighbouring
                // cards are not rebuilt on every swipe.
                offscreenPageLimit = 3
                adapter = pagerAdapter
                removeOnPageChangeListener(pageChangeListener)
                addOnPageChangeListener(pageChangeListener)
                currentItem = clampCurrentIndex()
            }
            // Centers the map directly when the first page is shown or the list has one entry;
            // other starting pages are left to pageChangeListener. Here track points are reported
            // through both callbacks, sport points only through onCenterChanged.
            if (list.size == 1 || clampCurrentIndex() == 0) {
                getCurrentLatLng()?.apply {
                    centerListener?.onCenterChanged(this)
                    if (pointType == TYPE_TRACK) {
                        centerListener?.onCenterChangedWithType(getCurrentName().orDefault(),
                                this,
                                if (pointType == TYPE_TRACK) fetchTrackPoint().attachType else fetchSportPoint().attachType)
                    }
                }
            }
            // Runs last so the arrows reflect the new list and the clamped index.
            updateNavButtons()
        }
    }

    /**
     * For interest point edits, delivered on the main thread: if the edited point has the same id
     * as the one shown, the view is rebuilt around that single point at index 0, with the title,
     * isLoaded and timestamp back at the setPoints defaults.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterestPointUpdated) {
        if (pointType == TYPE_INTEREST
                && event.data != null
                && event.data!!.id == fetchCurrentInterestPoint().id) {
            setPoints(pointType, arrayListOf<Any>().apply { add(event.data!!) }, 0, mapView)
        }
    }

    /**
     * After a track point edit, every page is rebuilt from pointInfos as it stands
     * (getItemPosition returns POSITION_NONE), and the map is re-centered on the current point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventEditHisPoint) {
        if (pointType == TYPE_TRACK && event.point != null) {
            pagerAdapter?.notifyDataSetChanged()
            getCurrentLatLng()?.apply {
                centerListener?.onCenterChangedWithType(getCurrentName().orDefault(),
                        this,
                        fetchTrackPoint().attachType)
            }
        }
    }

    /**
     * Pages are SeeMapPointInfoItemView instances bound to pointInfos; views removed by
     * destroyItem go to recycledViews, and instantiateItem reuses them.
     */
    inner class PointPagerAdapter : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself as the key object, so comparing
            // identity is enough.
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view: SeeMapPointInfoItemView? = null
            // Takes entries from the end of recycledViews, discarding cleared references, until a
            // live view is found; if none is left, a new view is created.
            for (i in recycledViews.size - 1 downTo 0) {
                val weakReference = recycledViews.removeAt(i)
                val v = weakReference.get()
                if (v != null) {
                    view = v
                    break
                }
            }
            if (view == null) {
                view = SeeMapPointInfoItemView(context)
            }
            view.setWrapContentHeightViewPager(viewPager)
            container.addView(view)

            val info = pointInfos[position]
            // Each page is bound with its own entry plus the full list and the title, isLoaded and
            // timestamp stored by setPoints.
            view.bind(pointType, info, pointInfos, pointName, isLoaded, pointTimestamp)
            itemViews.put(position, view)
            return view
        }

        override fun getCount(): Int {
            return pointInfos.size
        }

        /**
         * Finds the view through itemViews rather than the object argument; a position with no
         * entry is ignored.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = itemViews[position]
            if (view != null) {
                container.removeView(view)
                itemViews.remove(position)
                recycledViews.add(WeakReference(view))
            }
        }

        /**
         * Always POSITION_NONE, so every notifyDataSetChanged destroys and re-creates all attached
         * pages; this is how deletions and edits reach the screen.
         */
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE
    }
}
