/*
 * Shows a location's aggregated content: a header with the site name, its region and avatars of
 * nearby visitors, over a pager of five tabbed child lists. Control starts in onCreateView, which
 * inflates the binding, then onActivityCreated, which reads the arguments into siteInfo, areaId
 * and showAddressType before initView and setData use them. initView builds the toolbar, pager and
 * tabs, attaches a scroll listener and requests the visitor avatars; setData fills the header
 * text, reverse-geocoding the position when no city name is known. The scroll listener shares
 * appBarState and transparentToolbar so that each toolbar look is applied once per state change.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.Pos
import com.pelbevik.android.entity.input.SiteInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.AroundVisitorData
import com.pelbevik.evrorel.domain.events.EventDynamicPolymerizationTopping
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.databinding.FragmentAddressPolmerizationBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.safeGet
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.ui.activity.CheckInRecentlyListActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchMapActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.fragment.polymerization.PolymerizationBaseFragment
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.LocationSearchResult
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.regeo.RegeoUtil
import com.evrorel.common.region.RegionManager
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.runOnUiThread
import app.analytics.keys.UmengReporter as EventStatistics

/**
 * 位置动态聚合
 *
 * @property areaId 区Id
 * @property showAddressType 显示哪个动态类型的列表
 * @property isActivityMode 是否在独立的界面
 * @property address 地址
 */
class AddressPolmerizationFragment : BaseFragment() {
    /**
     * Read from the EXTRA_AREA_ID argument; it is sent with the visitor request and passed on to
     * the check-in list.
     */
    var areaId = 0L
    /**
     * Null until the first offset callback, so that first callback always runs one branch;
     * afterwards it holds EXPANDED, COLLAPSED or INTERNEDIATE.
     */
    private var appBarState: Int? = null
    /**
     * True after the collapsed branch has applied its look (white toolbar, or hidden toolbar when
     * embedded). False after the expanded or middle branch has restored the see-through look.
     */
    private var transparentToolbar = false
    private var siteInfo: SiteInfo? = null
    /**
     * These coordinates are only filled when no SiteInfo argument was given; they then seed the
     * Pos of a new SiteInfo.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private lateinit var binding: FragmentAddressPolmerizationBinding
    /**
     * Index of the page the pager opens on, from EXTRA_SHOW_ADDRESS_TYPE.
     */
    private var showAddressType = 0
    /**
     * Updated by the tab listener and handed to CheckInRecentlyListActivity so the list opens for
     * the selected tab.
     */
    private var currentTab = 0
    private var isActivityMode = false
    /**
     * Its size sets the adapter's page count, which makes the pages 0..4.
     */
    private val tabTitles = arrayListOf(
        ResourceUtil.getString(R.string.dynamic_tile),
        ResourceUtil.getString(R.string.video),
        ResourceUtil.getString(R.string.outing),
        ResourceUtil.getString(R.string.about_with),
        ResourceUtil.getString(R.string.track)
    )
    /**
     * Fallback header text from EXTRA_ADDERSS, used when geocoding yields no POI or fails.
     */
    private var address = ""
    private var previousTab = -1

    companion object {
        const val COLLAPSED = 1
        const val EXPANDED = 0
        const val INTERNEDIATE = 2
    }

    /**
     * Returns without adding anything once the fragment has no context. Each avatar is a 20dp
     * circle appended to addUserPic in call order.
     */
    private fun addUserAvatar(picId: Long) {
        val context = context ?: return
        val avatarImageView = CircleAvatarImageView(context)
        avatarImageView.setMargin(
            resources.getDimensionPixelSize(R.dimen.dp_20),
            resources.getDimensionPixelSize(R.dimen.dp_20),
            ImageView.ScaleType.CENTER_CROP, 0, 0, 0, 0
        )
        avatarImageView.loadByUrl(HttpUrlUtil.getDownloadFileUrl(picId, 31.toByte()))
        binding.addUserPic.addView(avatarImageView)
    }

    /**
     * 显示头像
     *
     * @param picIds 最多显示7个
     */
    private fun showAvatars(picIds: List<Long>?) {
        // A null list leaves the avatar row unchanged, but an empty list still shows the row after
        // clearing it.
        picIds ?: return
        // The row is cleared before adding, so repeated loads replace the avatars rather than
        // stacking them.
        HandlerUtil.post {
            binding.addUserPic.visibility = View.VISIBLE
            binding.addUserPic.removeAllViews()
            if (picIds.isNotEmpty()) {
                var i = 0
                while (true) {
                    // Caps the row at seven avatars: with 10 ids only indices 0..6 are added, and
                    // with 3 ids only 0..2; return@post ends the posted block.
                    if (i <= 6 && i < picIds.size) {
                        val picId = picIds[i]
                        addUserAvatar(picId)
                    } else {
                        return@post
                    }
                    i++
                }
            }
        }
    }

    /**
     * Picks one of three paths. A known site name with a city id uses the stored region. A blank
     * city name reverse-geocodes the position. Otherwise the city name set just below stays as is.
     */
    private fun setData() {
        binding.tvAdderss.text = siteInfo?.siteName
        binding.tvTitleAdderss.text = siteInfo?.siteName
        binding.tvPositionName.text = siteInfo?.cityName
        binding.tvTitleAdderss.visibility = View.GONE

        // With a site name and cityId > 0 the region tree gives the label: a parent "A" and region
        // "B" show "A-B". A missing parent, or one with the same name, shows only "B". The method
        // then returns without geocoding.
        if (!siteInfo?.siteName.isNullOrBlank() && siteInfo?.cityId.orZero() > 0) {//区域ID存在的情况下
            val region = RegionManager.getInstance().queryRegion(siteInfo!!.cityId)
            if (region != null) {
                binding.tvPositionName.visibility = View.VISIBLE
                if (region.parent == null || region.parent.name == region.name) {
                    binding.tvPositionName.text = region.name
                } else {
                    binding.tvPositionName.text = region.parent.name + "-" + region.name
                }
            }
            return//end: 区域ID存在的情况下
        }

        // Only here is the position label hidden until the geocoder finds a region; geocoding uses
        // siteInfo's pos, which is 0,0 when absent.
        if (siteInfo?.cityName.isNullOrBlank()) {
            binding.tvPositionName.visibility = View.GONE
            val latitude = siteInfo?.pos?.latitude.orZero()
            val longitude = siteInfo?.pos?.longitude.orZero()
            val latLng = com.amap.api.maps.model.LatLng(latitude, longitude, false)
            RegeoUtil.getAddressDetailQueue(latLng, object : Result<RegeoAddress> {
                override fun onFailed(throwable: Throwable?, message: String?) {
                    // The callback may arrive off the main thread, so the UI work is moved onto
                    // it, and it is skipped when the fragment has lost its context.
                    context?.runOnUiThread {
                        // A site name from the arguments always wins; only without one does the
                        // passed-in address replace it.
                        if (siteInfo?.siteName.isNullOrBlank()) {
                            binding.tvAdderss.text = address
                            binding.tvTitleAdderss.text = address
                        }
                    }
                }

                override fun onSuccess(result: RegeoAddress) {
                    context?.runOnUiThread {
                        // The region is matched by province and city name rather than by id, with
                        // an empty third argument.
                        val region = RegionManager.getInstance()
                            .queryRegion(result.province, result.city, "")
                        if (region != null) {
                            binding.tvPositionName.visibility = View.VISIBLE
                            if (region.parent == null || region.parent.name == region.name) {
                                binding.tvPositionName.text = region.name
                            } else {
                                binding.tvPositionName.text = region.parent.name + "-" + region.name
                            }
                        }
                        // Without a site name, the geocoded POI is preferred, and the passed-in
                        // address is used when the POI is blank.
                        if (siteInfo?.siteName.isNullOrBlank()) {
                            if (result.poi.isNullOrBlank()) {
                                binding.tvAdderss.text = address
                                binding.tvTitleAdderss.text = address
                            } else {
                                binding.tvAdderss.text = result.poi
                                binding.tvTitleAdderss.text = result.poi
                            }
                        }
                    }
                }
            })
        }

        //end: 位置为空，地址拿开始进来页面的地址
    }

    /**
     * Longitude is passed before latitude here. A result with picIds becomes the avatar row; nulls
     * are dropped by mapNotNull.
     */
    private fun loadAroundVisitors() {
        DynamicApi.reqAroundVisitorList(
            mActivity,
            siteInfo?.pos?.longitude.orZero(),
            siteInfo?.pos?.latitude.orZero(),
            siteInfo?.cityId.orZero(),
            areaId, siteInfo?.siteName, 0,
            object : HttpCallback<List<AroundVisitorData>>() {
                override fun onAfterUIThread(
                    t: List<AroundVisitorData>?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    // Only resultCode 0 with a non-null list counts as success; any other outcome
                    // shows the server message or a default string.
                    if (resultCode == 0 && t != null) {
                        showAvatars(t.mapNotNull { it.userInfo?.picId })
                    } else {
                        ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.locationpicturesingleview_1701866221948_2)), true)
                    }
                }
            })
    }

    private fun initView() {
        // In its own screen the toolbar gets a white back arrow that finishes the activity and a
        // top margin below the status bar.
        if (isActivityMode) {
            val drawable =
                ContextCompat.getDrawable(mActivity, R.mipmap.title_back)?.mutate()
            val whiteDrawable = TintDrawableUtil.tintDrawable(
                drawable,
                ColorUtil.getColorStateList(mActivity, R.color.white)
            )
            binding.toolbar.navigationIcon = whiteDrawable
            binding.toolbar.setNavigationOnClickListener { mActivity.finish() }
            StatusBarUtil.setViewTopMargin(mActivity, binding.toolbar)
        } else {
            // When embedded, the toolbar keeps its place in the collapsing layout but with zero
            // height; the cast expects that parent.
            val params = binding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
            //非独立界面时把toolbar高度设为0
            params.height = 0
            binding.toolbar.layoutParams = params
        }
        // A limit of 5 with five pages keeps every tab's fragment alive while switching.
        binding.vpPolmerization.offscreenPageLimit = 5
        binding.vpPolmerization.adapter = TitlePagerAdapter()
        // The tab labels come from the adapter's getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.vpPolmerization)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // currentTab starts at 0 and follows each selection; reselecting a tab changes
            // nothing.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                previousTab = currentTab
                currentTab = tab?.position.orZero()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        // Offset 0 means fully expanded. An offset whose absolute value reaches totalScrollRange
        // means collapsed. Anything between is the middle state. The back arrow is fetched and
        // mutated on each callback so tinting it does not alter the shared drawable.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val backDrawable =
                ContextCompat.getDrawable(mActivity, R.mipmap.title_back)?.mutate()
            when {
                verticalOffset == 0 -> { //完全展示状态
                    // Runs once per arrival at the expanded state; the toolbar is restored only if
                    // the collapsed look is currently applied.
                    if (appBarState != EXPANDED) {
                        appBarState = EXPANDED
                        //仅在变换为透明时处理
                         if (transparentToolbar) {
                            if (isActivityMode) {
                                StatusBarUtil.setTransparentForWindow(mActivity)
                                binding.toolbar.setBackgroundColor(
                                    ContextCompat.getColor(
                                        mActivity, R.color.transparent
                                    )
                                )
                                binding.tvTitleAdderss.visibility = View.GONE
                                val drawable = TintDrawableUtil.tintDrawable(
                                    backDrawable,
                                    ColorUtil.getColorStateList(mActivity, R.color.white)
                                )
                                binding.toolbar.navigationIcon = drawable
                            } else {
                                binding.toolbar.visibility = View.VISIBLE
                            }
                            transparentToolbar = false
                        }
                        // The divider under the title is hidden on every arrival at full
                        // expansion, whether or not the toolbar changed.
                        binding.vTitleLine.visibility = View.GONE
                    }
                }
                // Collapsing with the toolbar still see-through turns it white with the title
                // shown and a dark arrow. When embedded, the toolbar is hidden instead.
                Math.abs(verticalOffset) >= binding.appBarLayout.totalScrollRange -> {//折叠状态
                    if (appBarState != COLLAPSED) {
                        appBarState = COLLAPSED
                        //仅在变换为不透明时处理
                        if (!transparentToolbar) {
                            if (isActivityMode) {
                                // The status bar is set to white and switched to light mode to
                                // match the white toolbar.
                                StatusBarUtil.setColor(mActivity, 0xFFFFFF, 1)
                                StatusBarUtil.setLightMode(mActivity, true)
                                binding.toolbar.setBackgroundColor(
                                    ContextCompat.getColor(
                                        mActivity, R.color.white
                                    )
                                )
                                binding.tvTitleAdderss.visibility = View.VISIBLE
                                val drawable = TintDrawableUtil.tintDrawable(
                                    backDrawable,
                                    ColorUtil.getColorStateList(mActivity, R.color.black_44)
                                )
                                binding.toolbar.navigationIcon = drawable
                            } else {
                                binding.toolbar.visibility = View.GONE
                            }
                            transparentToolbar = true
                        }
                        // The divider is shown on every arrival at the collapsed state.
                        binding.vTitleLine.visibility = View.VISIBLE
                    }
                }
                else -> {//中间状态
                    // Scrolling from collapsed to the middle undoes the collapsed look, as full
                    // expansion does, and also sets status bar dark mode. Scrolling from expanded
                    // to the middle does nothing, because transparentToolbar is already false.
                    if (appBarState != INTERNEDIATE) {
                        appBarState = INTERNEDIATE
                        //仅在变换为透明时处理
                        if (transparentToolbar) {
                            if (isActivityMode) {
                                StatusBarUtil.setTransparentForWindow(mActivity)
                                StatusBarUtil.setDarkMode(mActivity)
                                binding.toolbar.setBackgroundColor(
                                    ContextCompat.getColor(
                                        mActivity, R.color.transparent
                                    )
                                )
                                val drawable = TintDrawableUtil.tintDrawable(
                                    backDrawable,
                                    ColorUtil.getColorStateList(mActivity, R.color.white)
                                )
                                binding.toolbar.navigationIcon = drawable
                                binding.tvTitleAdderss.visibility = View.GONE
                            } else {
                                binding.toolbar.visibility = View.VISIBLE
                            }
                            transparentToolbar = false
                        }
                    }
                }
            }
        })

        // The location icon is tinted white and given explicit bounds, which setCompoundDrawables
        // needs to draw it, then placed left of the region label.
        val drawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_dynamic_location)?.mutate()
        val tintDrawable = TintDrawableUtil.tintDrawable(
            drawable,
            ColorUtil.getColorStateList(mActivity, R.color.white)
        )
        tintDrawable.setBounds(0, 0, tintDrawable.intrinsicWidth, tintDrawable.intrinsicHeight)
        binding.tvPositionName.setCompoundDrawables(tintDrawable, null, null, null)
        binding.tvPositionName.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_5)

        // Set after the adapter exists so the pager opens on the requested tab.
        binding.vpPolmerization.currentItem = showAddressType

        // Opens the check-in list for this site and area, using the tab selected at click time.
        binding.rlCheckInRecently.setOnClickListener {
            CheckInRecentlyListActivity.launch(mActivity, siteInfo, areaId, currentTab)
        }

        // The visitor avatars are requested once per call of initView.
        loadAroundVisitors()
    }

    /**
     * Arguments must be read before initView and setData, because the adapter, visitor request and
     * header all read siteInfo, areaId, showAddressType and isActivityMode; binding is already set
     * by onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isActivityMode = arguments?.getBoolean("EXTRA_IS_ACTIVITY", false) ?: false
        siteInfo = (arguments?.getSerializable("EXTRA_SITE_INFO") as? SiteInfo)
        // Without a SiteInfo argument, one is built here that carries only the given coordinates,
        // so the later code can always read siteInfo.
        if (siteInfo == null) {
            longitude = arguments?.getDouble("EXTRA_LONGITUDE", 0.0).orZero()
            latitude = arguments?.getDouble("EXTRA_LATITUDE", 0.0).orZero()
            address = arguments?.getString("EXTRA_ADDERSS", "").orEmpty()
            siteInfo = SiteInfo().apply {
                pos = Pos(latitude, longitude, 0f)
            }
        }
        areaId = arguments?.getLong("EXTRA_AREA_ID", 0L).orZero()
        showAddressType = arguments?.getInt("EXTRA_SHOW_ADDRESS_TYPE", 0).orZero()

        initView()
        setData()


        // Opens the map with a single result built from the site name and position; a missing name
        // becomes an empty string.
        binding.btnToMap.setOnClickListener {
            //跳到查看位置隐射的界面
            LocationSearchMapActivity.start(
                mActivity, arrayListOf(
                    LocationSearchResult(
                        siteInfo?.siteName.orEmpty(), "",
                        LatLng(
                            siteInfo?.pos?.latitude.orZero(),
                            siteInfo?.pos?.longitude.orZero()
                        )
                    )
                ), siteInfo?.siteName, 0
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment manager adds the returned root to the container.
        binding = FragmentAddressPolmerizationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The statistics counter is bumped only on the first resume, not on later returns to this
        // screen.
        if (isFirstResume()) {
            EventStatistics.onEventNumAdd("DynamicAddressButton")
        }
    }

    /**
     * Child pages use childFragmentManager, so they belong to this fragment rather than to the
     * activity.
     */
    private inner class TitlePagerAdapter :
        FragmentPagerAdapter(childFragmentManager) {
        override fun getItem(position: Int): Fragment =
            when (position) {
                in 0..4 -> {
                    PolymerizationBaseFragment().apply {
                        // Each page gets its tab index plus the site coordinates, with 0 for
                        // missing values.
                        setParams(position,siteInfo?.pos?.latitude.orZero(),siteInfo?.pos?.longitude.orZero())
                    }
                }
                else -> BaseFragment()
            }

        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles.safeGet(position)
        }
    }

    /**
     * Expands the header bar whenever an EventDynamicPolymerizationTopping event is delivered, on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventDynamicPolymerizationTopping: EventDynamicPolymerizationTopping) {
        //展开顶部栏
        binding.appBarLayout.setExpanded(true)
    }
}
