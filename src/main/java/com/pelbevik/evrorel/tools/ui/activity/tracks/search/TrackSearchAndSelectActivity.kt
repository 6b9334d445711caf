/*
 * Hosts three search tabs (local, cloud and track library), each a fragment, and decides what
 * happens when a track is picked according to the select mode read from the launching intent.
 * Depending on that mode, a pick opens a detail map, returns a TrackSelectResult to the caller, or
 * starts navigation towards an optional destination. A lazily built TrackTypeSelectView overlay,
 * toggled from the title bar icon, filters whichever fragment belongs to currentPage. Callers
 * launch it through the companion's start overloads, which write the mode extras that onCreate
 * reads.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import bolts.Continuation
import com.amap.api.maps.model.LatLng
import app.toast.ToastManager
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.domain.TrackClaudSelectCallback
import com.pelbevik.evrorel.domain.TrackSelectCallback
import com.pelbevik.evrorel.domain.TrackSelectResult
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateTabActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.NavigationStartSetActivity
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager
import com.pelbevik.evrorel.tools.ui.widget.RecordTypeChoiceView
import com.pelbevik.evrorel.tools.ui.widget.TrackTypeSelectView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.TrackNavigationUtil
import java.util.concurrent.Callable

/**
 * @desc 轨迹搜索和选择页面
 * 搜索本地、云端、轨迹库的轨迹，支持选择和直接使用
 */
class TrackSearchAndSelectActivity : TemplateTabActivity() {
    // 当前选中的页面 0.本地 1.云端 2.轨迹库
    private var currentPage = 0
    /**
     * Created only by getTypeSelectView(), so always reach it through that getter rather than this
     * field.
     */
    private var typeSelectView : TrackTypeSelectView?= null
    // 选择模式 0.进入 1.选中后返回 2.选中后导航
    private var selectMode = 0
    // 导航的目标
    private var naviDestination : LatLng ?= null
    // 请求码
    private var requestCode = 0
    private var myTrackFragment : MyTrackClaudSearchFragment? = null
    private var trackLocalFragment : TrackLocalSearchFragment? = null
    private var trackClaudFragment : TrackClaudSearchFragment ?= null

    private var titleIcon : ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.addBackButton(this)
        titleBar.setTitle("选择轨迹")
        // The field's initial value 0 (MODE_LOCAL) is passed as the fallback when the extra is
        // absent.
        selectMode = getIntentInteger(EXTRA_SELECT_MODE, selectMode)
        // The destination is read only in MODE_LIBRARY; in other modes it stays null, and only the
        // navigation branches of the two callbacks use it.
        if (selectMode == MODE_LIBRARY) {
            naviDestination = intent.getParcelableExtra(EXTRA_NAVI_DESTINATION)
        }
        requestCode = getIntentInteger(EXTRA_REQUEST_CODE, requestCode)
        titleIcon = titleBar.addRightIcon(R.mipmap.ic_screen_drop_down, View.OnClickListener {
            toggleTypeView()
        })
        findViewById<TabLayout>(R.id.tabView).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    showTabPage(it.position)
                }
            }

        })
        // A tap on the full-screen overlay itself closes it, so it also works as a dismiss
        // backdrop.
        getTypeSelectView().setOnClickListener({
            toggleTypeView()
        })
        // Picking a type first hides the overlay, then passes the type to the fragment behind
        // currentPage; a fragment not yet created is skipped through ?., and a value that is not a
        // TrackType makes the cast throw.
        getTypeSelectView().setTrackTypeChangeListener(object : RecordTypeChoiceView.OnRecordTypeChangeListener {
            override fun onRecordTypeChanged(type: Any) {
                toggleTypeView()
                when(currentPage) {
                    0 -> {
                        trackLocalFragment?.setTrackType(type as TrackType)
                    }
                    1 -> {
                        myTrackFragment?.setTrackType(type as TrackType)
                    }
                    2 -> {
                        trackClaudFragment?.setTrackType(type as TrackType)
                    }
                }
            }
        })
        // currentPage is still 0 here, so the pager opens on the local tab.
        findViewById<DecoratorViewPager>(R.id.viewPager).setCurrentItem(currentPage)
        findViewById<DecoratorViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }

        })
    }

    /**
     * The icon is swapped to match the new state and then re-tinted with the title bar colour,
     * since the new resource arrives untinted.
     */
    @SuppressLint("WrongConstant")
    private fun toggleTypeView() {
        if (getTypeSelectView().visibility == View.VISIBLE) {
            // 关闭
            getTypeSelectView().visibility = View.GONE
            titleIcon?.setImageResource(R.mipmap.ic_screen_drop_down)
        } else {
            // 显示
            getTypeSelectView().visibility = View.VISIBLE
            titleIcon?.setImageResource(R.mipmap.ic_screen_pull)
        }
        titleIcon?.drawable?.let {
            titleIcon?.setImageDrawable(TintDrawableUtil.tintDrawable(it, ColorUtil.getColorStateList(this, R.color.titlebar_button_icon_color)))
        }
    }

    /**
     * Back first closes an open type overlay and leaves the screen only when the overlay is
     * already hidden.
     */
    override fun onBackPressed() {
        if (getTypeSelectView().visibility == View.VISIBLE) {
            toggleTypeView()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Switching tabs syncs the overlay's checked type with that page's fragment, so the overlay
     * reflects the filter of the visible list; repeat selections of the same page return early.
     */
    private fun showTabPage(page : Int) {
        if (currentPage == page) return
        currentPage = page
        when(currentPage) {
            0 -> {
                getTypeSelectView().setChoiceType(trackLocalFragment?.getTrackType())
            }
            1 -> {
                getTypeSelectView().setChoiceType(myTrackFragment?.getTrackType())
                // Only the cloud tab hands the current activity to AuthManager.
                AuthManager.getInstance().setActivity(mActivity)
            }
            2 -> {
                getTypeSelectView().setChoiceType(trackClaudFragment?.getTrackType())
            }
        }
    }
    
    /**
     * Built once, hidden, and added to the root at MATCH_PARENT size so that, when shown, it
     * covers the tab content.
     */
    private fun getTypeSelectView() : TrackTypeSelectView {
        if (typeSelectView == null) {
            typeSelectView = TrackTypeSelectView(this, null)
            typeSelectView!!.visibility = View.GONE
            addToRoot(typeSelectView!!, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        }
        return typeSelectView!!
    }
    
    /**
     * Must match the branches of createTab: indices 0 and 1 have their own tabs and every other
     * index builds the library tab.
     */
    override fun getTabCount() : Int{
        return 3
    }
    
    /**
     * Each fragment is created once and cached, so repeated calls for an index return the same
     * instance that the type filter and showTabPage talk to. Both cloud-side fragments share
     * claudSelectCallback; only the local one uses localSelectCallback.
     */
    override fun createTab(index : Int) : TabInfo {
        when(index) {
            0 -> {
                if (trackLocalFragment == null) {
                    trackLocalFragment = TrackLocalSearchFragment()
                    trackLocalFragment!!.setMyTracks(true)
                    trackLocalFragment!!.setSelectCallback(localSelectCallback)
                    trackLocalFragment?.setSearchVisible(true)
                }
                return TabInfo("本地", trackLocalFragment!!)
            }
            1 -> {
                if (myTrackFragment == null) {
                    myTrackFragment = MyTrackClaudSearchFragment()
                    myTrackFragment!!.setSelectable(true)
                    myTrackFragment!!.setTrackSelectCallback(claudSelectCallback)
                }
                return TabInfo("云端", myTrackFragment!!)
            }
            else -> {
                if (trackClaudFragment == null) {
                    trackClaudFragment = TrackClaudSearchFragment()
                    trackClaudFragment!!.setTrackSelectEnabled(true)
                    trackClaudFragment!!.setTrackSelectCallback(claudSelectCallback)
                }
                return TabInfo("轨迹库", trackClaudFragment!!)
            }
        }
    }

    // 本地回调
    private val localSelectCallback = object : TrackSelectCallback {
        // Handles picks from the local tab: MODE_LOCAL opens the local detail map, MODE_CLOUD
        // returns the id and closes, and any other mode value falls through to navigation.
        override fun select(result: Track) {
            when(selectMode) {
                MODE_LOCAL -> {
                    TrackLocalDetailMapActivity.start(mActivity, result.id)
                }
                MODE_CLOUD -> {
                    val intent = Intent()
                    // The second TrackSelectResult argument is true here and false in the cloud
                    // callback, so the caller can tell which callback produced the id.
                    intent.putExtra(EXTRA_RESULT_TRACK, TrackSelectResult(result.id.toLong(), true))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                else -> {
                    // naviDestination may be null here, for example when start(context, null) was
                    // used.
                    TrackNavigationUtil.startNavigation(this@TrackSearchAndSelectActivity, result, naviDestination)
                }
            }
        }
    }

    // 轨迹库和云端回调
    private val claudSelectCallback = object : TrackClaudSelectCallback {
        // Handles picks from both the cloud tab and the library tab, with the same three-way split
        // on selectMode as the local callback.
        override fun select(result: TrackSimpleInfo) {
            when(selectMode) {
                MODE_LOCAL -> {
                    TrackDownDetailMapActivity.start(mActivity, result.trackid, result.icon, result.createrName, result.thumbnail, false, result.privacy, result)
                }
                MODE_CLOUD -> {
                    val intent = Intent()
                    // The returned id here is result.trackid as a Long, the same id the other
                    // branches use.
                    intent.putExtra(EXTRA_RESULT_TRACK, TrackSelectResult(result.trackid.toLong(), false))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                else -> {
                    // The "already navigating" check runs off the main thread; the continuation
                    // then either opens the navigation setup screen or shows a toast, and it
                    // returns null to satisfy the Void? type.
                    BoltsUtil.excuteInBackground(
                            Callable<Boolean> {
                                TrackNavigationUtil.isServerTrackNavigating(result.trackid)
                            },
                            Continuation<Boolean, Void?> {
                                if (!it.result) {
                                    // A missing destination is passed on as latitude and longitude
                                    // 0.0.
                                    NavigationStartSetActivity.startByServerId(this@TrackSearchAndSelectActivity, result.trackid, result, naviDestination?.latitude
                                            ?: 0.0, naviDestination?.longitude
                                            ?: 0.0)
                                } else {
                                    ToastManager.showText("此轨迹已经在导航中", false)
                                }
                                null
                            }
                    )
                }
            }
        }
    }

    /**
     * Because the companion is named, callers can reach these members either through the class
     * name or through TrackSearchLauncher.
     */
    companion object TrackSearchLauncher {

        // 选择模式
        const val EXTRA_SELECT_MODE = "EXTRE_SELECT_MODE"
        // 导航目的地
        const val EXTRA_NAVI_DESTINATION = "EXTRE_NAVI_DESTINATION"
        // 请求码
        const val EXTRA_REQUEST_CODE = "EXTRE_REQUEST_CODE"

        // 选中后进入详情
        const val MODE_LOCAL = 0
        // 选中后返回结果
        const val MODE_CLOUD = 1
        // 选中后导航
        const val MODE_LIBRARY = 2

        // 选择轨迹信息
        const val EXTRA_RESULT_TRACK = "RESULT_TRACK_SELECT_RESULT"
        /**
         * 轨迹搜索，选中后进入详情
         */
        fun start(context : Activity) {
            // Fire-and-forget launch: picks open detail maps and nothing is returned.
            val intent = Intent(context, TrackSearchAndSelectActivity::class.java)
            intent.putExtra(EXTRA_SELECT_MODE, MODE_LOCAL)
            context.startActivity(intent)
        }

        /**
         * 轨迹选择，选中后返回结果
         */
        fun start(context : Activity, requestCode : Int) {
            // Launches for a result; the request code is also put in the intent, which is where
            // onCreate's requestCode comes from.
            val intent = Intent(context, TrackSearchAndSelectActivity::class.java)
            intent.putExtra(EXTRA_SELECT_MODE, MODE_CLOUD)
            intent.putExtra(EXTRA_REQUEST_CODE, requestCode)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * 导航轨迹选择
         */
        fun start(context : Activity, latLng: LatLng ?) {
            // Navigation launch; with a null latLng the extra is left out, and onCreate then reads
            // naviDestination as null.
            val intent = Intent(context, TrackSearchAndSelectActivity::class.java)
            intent.putExtra(EXTRA_SELECT_MODE, MODE_LIBRARY)
            latLng?.let {
                intent.putExtra(EXTRA_NAVI_DESTINATION, it)
            }
            context.startActivity(intent)
        }
    }
}
