/*
 * Shows a location's results page: it takes a SiteInfo extra, or builds one from latitude,
 * longitude and address extras, then fills the header labels and a five-tab pager whose fragments
 * each get their tab index and the site's coordinates. siteInfo is resolved before initView and
 * refreshAddressViews, so both read the final site. When no city name is known, a reverse-geocode
 * request fills the region and address labels later. An app bar offset listener switches the
 * toolbar between a transparent and a white style, acting only when the scroll state changes.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.material.appbar.AppBarLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.core.content.ContextCompat
import android.view.View
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.Pos
import com.pelbevik.android.entity.input.SiteInfo
import com.pelbevik.evrorel.domain.events.EventDynamicPolymerizationTopping
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.extensions.safeGet
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.fragment.polymerization.PolymerizationBaseFragment
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.evrorel.common.region.RegionManager
import app.analytics.keys.UmengReporter
import app.bitmap.PublishHelper
import kotlinx.android.synthetic.main.activity_address_polmerization.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor

/**
 * 功能：地址查询的结果页面
 */
class AddressPolmerizationActivity : BaseActivity() {

    /**
     * Source of the names and coordinates for the header and every tab; when no extra is given,
     * onCreate replaces it with a new SiteInfo holding only a position.
     */
    private var siteInfo: SiteInfo? = null

    /**
     * Set from the intent only when no SiteInfo extra exists; otherwise it stays 0.0 and
     * coordinates are read from siteInfo.pos instead.
     */
    private var longitude = 0.0

    private var latitude = 0.0

    /**
     * Null until the first offset callback, then 0 for expanded, 1 for fully collapsed and 2 for
     * in between, so each branch runs once per change rather than on every offset.
     */
    private var scrollState: Int? = null

    /**
     * True after the collapsed branch has applied the white toolbar and light status bar; the
     * other two branches check it to undo that style once.
     */
    private var transparentStatusBar = false

    /**
     * Used as the pager index in initView, so SHOW_TYPE_NONE opens the first tab and
     * SHOW_TYPE_ADDRESS the third.
     */
    private var showAddressType = SHOW_TYPE_NONE

    /**
     * Only used as fallback label text when geocoding fails or returns no landmark; it stays empty
     * when a SiteInfo extra was supplied.
     */
    private var address: String = ""

    /**
     * The adapter's page count is this list's size, while getItem maps only positions 0 to 4 to
     * content fragments.
     */
    private val tabTitles  = arrayListOf("动态", "视频", "活动", "约伴", "附近轨迹")

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_polmerization)
        // The safe cast yields null for a missing or wrongly typed extra, which sends control to
        // the coordinate fallback.
        siteInfo = intent.getSerializableExtra(SITE_INFO_KEY) as? SiteInfo
        if (siteInfo == null){
            longitude = getIntentDouble(LONGITUDE_KEY, 0.0)
            latitude = getIntentDouble(LATITUDE_KEY, 0.0)
            address = getIntentString(ADDRESS_KEY, "")
            siteInfo = SiteInfo().also { it.pos = Pos(latitude, longitude, 0f) }
        }
        showAddressType = getIntentInteger(SHOW_ADDRESS_TYPE_KEY, SHOW_TYPE_NONE)
        initView()
        // The page tag is set on the pager before Statistics.saveViewBehavior receives that same
        // view.
        vpPolmerization.setTag(R.id.statistics_page,"LocationAggregationPage")
        refreshAddressViews()
        Statistics.saveViewBehavior(vpPolmerization)

    }

    /**
     * Chooses one of three label paths: a known city id with a site name gives a region lookup; a
     * blank city name triggers reverse geocoding; otherwise the city name set below stays. For
     * example, region "Y" with parent "X" shows "X-Y", while a parent also named "Y" shows just
     * "Y".
     */
    private fun refreshAddressViews() {
        tvAdderss.text = siteInfo?.siteName
        tvTitleAdderss.text = siteInfo?.siteName
        tvPositionName.text = siteInfo?.cityName
        // The toolbar title starts hidden; only the collapsed state of the app bar listener shows
        // it.
        tvTitleAdderss.visibility = View.GONE
        //如果有城市区域编码
        if (!siteInfo?.siteName.isNullOrBlank() && siteInfo?.cityId.orZero() > 0) {
            // siteInfo cannot be null here, since orZero would have given 0 and failed the cityId
            // test.
            val region = RegionManager.getInstance().queryRegion(siteInfo!!.cityId)
            region?.run {
                tvPositionName.visibility = View.VISIBLE
                if (parent == null || parent!!.name == name) {
                    tvPositionName.text = name
                } else {
                    tvPositionName.text = parent!!.name + "-" + name
                }
            }
        }else if(siteInfo?.cityName.isNullOrBlank()){//不存在行政区域名字
            tvPositionName.visibility = View.GONE
            // Both callbacks wrap their view updates in runOnUiThread, so they can be invoked from
            // any thread.
            ReverseGeocodeManager.requestAddress(
                LatLng(
                    siteInfo?.pos?.latitude.orZero(), siteInfo?.pos?.longitude.orZero(),
                    false
                ), object : GeocodeCallback {
                    override fun onSuccess(addressInfo: QuaryLocationDetail.AddressInfo) {
                        runOnUiThread {
                            addressInfo.run {
                                val region =
                                    RegionManager.getInstance().queryRegion(province, city, "")
                                region?.run {
                                    tvPositionName.visibility = View.VISIBLE
                                    if (parent == null || parent!!.name == name) {
                                        tvPositionName.text = name
                                    } else {
                                        tvPositionName.text = parent!!.name + "-" + name
                                    }
                                }
                            }
                            // A landmark or the fallback address only replaces the labels when the
                            // site had no name of its own.
                            if (siteInfo?.siteName.isNullOrBlank()) {
                                if(addressInfo.landmarks.isNullOrBlank()){
                                    tvAdderss.text = address
                                    tvTitleAdderss.text = address
                                }else {
                                    tvAdderss.text = addressInfo.landmarks
                                    tvTitleAdderss.text = addressInfo.landmarks
                                }
                            }

                        }

                    }

                    // On failure the region label stays hidden and only the address text is filled
                    // in.
                    override fun onError() {
                        runOnUiThread {
                            if (siteInfo?.siteName.isNullOrBlank()) {
                                tvAdderss.text = address
                                tvTitleAdderss.text = address
                            }
                        }
                    }
                })
        }
    }

    private fun initView() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // mutate() gives this icon its own drawable state, so tinting it white does not change
        // other users of the same resource.
        var drawable = ContextCompat.getDrawable(this, R.mipmap.title_back)?.mutate()
        drawable = TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(this, R.color.white))
        toolbar.navigationIcon = drawable
        toolbar.setNavigationOnClickListener { finish() }
        StatusBarUtil.setViewTopMargin(this,toolbar)
        // With five pages, a limit of 5 keeps every tab's fragment alive after it is first
        // created.
        vpPolmerization.offscreenPageLimit = 5
        vpPolmerization.adapter = TabPagerAdapter()
        tabLayout.setupWithViewPager(vpPolmerization)
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // A fresh mutated icon is loaded on every offset callback, though it is only
                // tinted and applied when the state changes.
                var drawable = ContextCompat.getDrawable(
                    this@AddressPolmerizationActivity,
                    R.mipmap.title_back
                )?.mutate()
                // Offset 0 means the app bar is fully expanded.
                if (verticalOffset == 0) {
                    if (scrollState == null || scrollState != 0) {
                        scrollState = 0
                        if (transparentStatusBar) {
                            StatusBarUtil.setTransparentForWindow(this@AddressPolmerizationActivity)
                            transparentStatusBar = false
                            toolbar.backgroundColor = ContextCompat.getColor(this@AddressPolmerizationActivity, R.color.transparent)
                            tvTitleAdderss.visibility = View.GONE
                            drawable = TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(this@AddressPolmerizationActivity, R.color.white))
                            toolbar.navigationIcon = drawable
                        }
                        vTitleLine.visibility = View.GONE
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    if (scrollState == null || scrollState != 1) {
                        scrollState = 1
                        if (!transparentStatusBar) {
                            StatusBarUtil.setColor(this@AddressPolmerizationActivity, 0xFFFFFF, 1)
                            StatusBarUtil.setLightMode(this@AddressPolmerizationActivity, true)
                            transparentStatusBar = true
                            toolbar.backgroundColor = ContextCompat.getColor(this@AddressPolmerizationActivity, R.color.white)
                            tvTitleAdderss.visibility = View.VISIBLE
                            drawable = TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(this@AddressPolmerizationActivity, R.color.black_44))
                            toolbar.navigationIcon = drawable
                        }
                        vTitleLine.visibility = View.VISIBLE
                    }
                } else {
                    if (scrollState == null || scrollState != 2) {
                        scrollState = 2
                        if (transparentStatusBar) {
                            StatusBarUtil.setTransparentForWindow(this@AddressPolmerizationActivity)
                            StatusBarUtil.setDarkMode(this@AddressPolmerizationActivity)
                            transparentStatusBar = false
                            toolbar.backgroundColor = ContextCompat.getColor(this@AddressPolmerizationActivity, R.color.transparent)
                            drawable = TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(this@AddressPolmerizationActivity, R.color.white))
                            toolbar.navigationIcon = drawable
                            tvTitleAdderss.visibility = View.GONE
                        }
                    }
                }
            }
        })
        // setCompoundDrawables uses the drawable's bounds, so they are set to its intrinsic size
        // first or the icon would not appear.
        var dPos = ContextCompat.getDrawable(this, R.drawable.ic_dynamic_location)
        dPos = TintDrawableUtil.tintDrawable(dPos?.mutate(), ColorUtil.getColorStateList(this, R.color.white))
        dPos.setBounds(0, 0, dPos.intrinsicWidth, dPos.intrinsicHeight)
        tvPositionName.setCompoundDrawables(dPos, null, null, null)
        tvPositionName.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_5)
        // Applied after the adapter is attached so the index refers to an existing page.
        vpPolmerization.currentItem = showAddressType
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying this screen's generated request code are forwarded to
        // PublishHelper.
        if (requestCode == REQUEST_CODE) {
            PublishHelper.handleDynamicImageResult(this, requestCode, resultCode, data, REQUEST_CODE)
        }
    }


    /**
     * Delivered on the main thread; expanding the app bar makes the offset listener switch back to
     * the expanded style.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDynamicPolymerizationTopping) {
        appBarLayout.setExpanded(true)
    }

    /**
     * Fragments are created lazily per position, and each reads the coordinates from siteInfo at
     * that moment.
     */
    private inner class TabPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getCount() = tabTitles.size

        override fun getPageTitle(position: Int) = tabTitles.safeGet(position)

        override fun getItem(position: Int): Fragment {
            return when (position) {
                in 0..4 -> PolymerizationBaseFragment().apply {
                    setParams(
                        position,
                        siteInfo?.pos?.latitude.orZero(), siteInfo?.pos?.longitude.orZero()
                    )
                }
                else -> BaseFragment()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The counter is only increased when the base class reports a first resume.
        if (isFirstResume()) {
            UmengReporter.onEventNumAdd("DynamicAddressButton")
        }
    }

    companion object {
        private const val ACTIVITY_URI = "evrorel://com.pelbevik.evrorel.tools/AddressPolmerizationActivity"
        private const val ADDRESS_KEY = "EXTRA_ADDERSS"
        private const val LATITUDE_KEY = "EXTRA_LATITUDE"
        private const val LONGITUDE_KEY = "EXTRA_LONGITUDE"
        private const val SHOW_ADDRESS_TYPE_KEY = "EXTRA_SHOW_ADDRESS_TYPE"
        private const val SITE_INFO_KEY = "EXTRA_SITE_INFO"
        /**
         * Generated once when the companion object is initialised and shared by every instance of
         * this screen.
         */
        val REQUEST_CODE = RequestCodeGenerator.generate()
        /**
         * These values are pager indices: 0 is the first tab, 1 the second and 2 the third.
         */
        const val SHOW_TYPE_NONE = 0
        const val SHOW_TYPE_TITLE = 1
        const val SHOW_TYPE_ADDRESS = 2
        /**
         * start puts no coordinate or address extras, so with a null info onCreate reads those
         * keys from an intent that does not contain them.
         */
        @JvmStatic
        fun start(context: Context, info: SiteInfo?, showAddressType:Int? = SHOW_TYPE_NONE) {
            val intent = Intent().apply {
                setClass(context, AddressPolmerizationActivity::class.java)
                putExtra(SITE_INFO_KEY, info)
                putExtra(SHOW_ADDRESS_TYPE_KEY, showAddressType)
            }
            IntentUtil.startActivity(context, intent)
        }

        /**
         * For example, latitude 30.5, longitude 114.3, address "A B" and type 1 give ACTIVITY_URI
         * followed by
         * ?EXTRA_LATITUDE=30.5&EXTRA_LONGITUDE=114.3&EXTRA_ADDERSS=A%20B&EXTRA_SHOW_ADDRESS_TYPE=1.
         */
        @JvmStatic
        fun buildUri(latitude:Double, longitude:Double, address: String, showAddressType:Int): String {
            // These query keys are the same names onCreate reads when no SiteInfo extra is given.
            // The address is URL-encoded; the numeric values are inserted as plain text.
            return "$ACTIVITY_URI?$LATITUDE_KEY=$latitude&$LONGITUDE_KEY=$longitude&$ADDRESS_KEY=${Uri.encode(address)}&$SHOW_ADDRESS_TYPE_KEY=$showAddressType"
        }
    }
}
