/*
 * Shows two tabbed lists of matches for one user: matches the user took part in and matches the
 * user served in. Each list is a MatchListFragment inside a ViewPager that is kept in step with a
 * TabLayout. The user id and an optional JSON visibility setting arrive as intent extras set by
 * the companion's launch helpers. onCreate builds the tabs and fragments and registers for events.
 * The first onResume loads both fragments and requests user info; its counts, and those from
 * EventPartakeServerMatchCount events, pass through updateMatchCounts to relabel the tabs, adding
 * lock icons for another user's hidden lists.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.livinglifetechway.k4kotlin.core.orFalse
import com.pelbevik.android.entity.input.UserInfoExt
import com.pelbevik.android.entity.input.UserOnOff
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.ConfigUrlRes
import com.pelbevik.evrorel.domain.events.EventPartakeServerMatchCount
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.MatchCacheManager
import com.pelbevik.evrorel.tools.databinding.ActivityMatchListBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.AppConfigStorage
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.evrorel.utils.ResourceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.wrapContent

/**
 * 用户参加的赛事与服务的赛事列表
 */
class MyMatchListActivity : TemplateActivity() {
    companion object {

        private const val extraUserIdKey = "extra_user_id"
        private const val extraOnOffKey = "extra_on_off"

        /**
         * Callback for fetchConfigUrlRes. It hides the loading indicator first, then decides only
         * by whether res is null: it opens the join URL in the web view, or it shows a toast with
         * the error text.
         */
        private fun showJoinEventResult(act: Activity, resultCode: Int, errorInfo: String, res: ConfigUrlRes?) {
            act.dismissLoading()
            if (res != null) {
                CommonWebviewActivity.launch(act, res.joinEventUrl, ResourceUtil.getString(R.string.home_head_grid_match))
            } else {
                shortToast("未获取到赛事信息,$errorInfo")
            }
        }

        /**
         * Opens the join-event page with the cached config when that config has a non-empty
         * joinEventUrl. Otherwise it fetches the config behind a loading indicator, which
         * showJoinEventResult dismisses.
         */
        fun goToEventPage(act: Activity) {
            val configUrlRes = AppConfigStorage.getConfigUrlRes()
            if (configUrlRes == null || configUrlRes.joinEventUrl.isNullOrEmpty()) {
                act.showLoading("")
                EvrorelApiProxy.fetchConfigUrlRes { resultCode, errorInfo, res ->
                    showJoinEventResult(act, resultCode, errorInfo, res)
                }
            } else {
                CommonWebviewActivity.launch(act, configUrlRes.joinEventUrl, ResourceUtil.getString(R.string.home_head_grid_match))
            }
        }

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, userId: Long = BusinessConst.getUserId()) {
            BaseActivity.fromContext(context)?.startActivity<MyMatchListActivity>(extraUserIdKey to userId)
        }

        @JvmStatic
        fun launch(context: Context, userId: Long = BusinessConst.getUserId(), onOff: String) {
            BaseActivity.fromContext(context)?.startActivity<MyMatchListActivity>(extraUserIdKey to userId, extraOnOffKey to onOff)
        }
    }

    /**
     * Defaults to 0 when the extra is missing; isSelfUser compares this value with the logged-in
     * id.
     */
    private val userId by lazy { getIntentLong(extraUserIdKey, 0) }
    /**
     * Empty when the activity was launched without onOff.
     */
    private val onOffExtra by lazy { getIntentString(extraOnOffKey, "") }
    /**
     * Both tab header views are created once and kept, so updateMatchCounts can rewrite their text
     * and icons after the tabs exist. The text size is dp_115 divided by ten, in pixels.
     */
    private val participateTitleView by lazy {
        DefaultTextView(this).apply {
            text = "参加的赛事"
            layoutParams = ViewGroup.LayoutParams(wrapContent, matchParent)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.dp_115) / 10f)
        }
    }
    private val serviceTitleView by lazy {
        DefaultTextView(this).apply {
            text = "服务的赛事"
            layoutParams = ViewGroup.LayoutParams(wrapContent, matchParent)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.dp_115) / 10f)
        }
    }
    /**
     * Result of parsing onOffExtra in onCreate. While it is null, updateMatchCounts and initData
     * apply no privacy handling.
     */
    private var userOnOff: UserOnOff? = null
    private lateinit var binding: ActivityMatchListBinding
    
    /**
     * Created in onCreate before the adapter is set, because getItem hands out these same
     * instances instead of building new ones.
     */
    private lateinit var pFragment: MatchListFragment
    private lateinit var sFragment: MatchListFragment
    /**
     * Computed again on every read against the current logged-in id.
     */
    private val isSelfUser get() = BusinessConst.getUserId() == userId
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.addBackButton(this)
        // The today-match cache is refreshed only when viewing one's own lists.
        if (isSelfUser) {
            titleBar.setTitle(ResourceUtil.getString(R.string.mymatchlistactivity_1701866228585_0))
            MatchCacheManager.updateTodayMatchs()
        } else {
            titleBar.setTitle(ResourceUtil.getString(R.string.home_head_grid_match))
        }
        // Must run before initData and updateMatchCounts, because both read userOnOff.
        userOnOff = JsonUtil.readClass(onOffExtra, UserOnOff::class.java)
        pFragment = MatchListFragment()
        sFragment = MatchListFragment()

        binding.viewPager.also {
            // Keeps both pages alive, so switching tabs does not rebuild either list.
            it.offscreenPageLimit = 2
            it.adapter = MatchPagerAdapter()
            // Swiping a page moves the tab selection, and the tab listener below moves the pager,
            // so the two stay in step in both directions.
            it.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabView))
        }
        binding.tabView.also { t ->
            t.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.base_green))
            t.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (tab.customView as? TextView)?.textColorResource = R.color.base_green
                    binding.viewPager.currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    (tab.customView as? TextView)?.textColorResource = R.color.black_49
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
            // The tabs are added after the listener, so the first tab, which TabLayout selects on
            // adding, gets its selected color.
            t.addTab(t.newTab().apply { customView = participateTitleView })
            t.addTab(t.newTab().apply { customView = serviceTitleView })
        }

        // Paired with unregister in onDestroy.
        EventUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventUtil.unregister(this)
        // Each fragment's helper is torn down together with the activity.
        pFragment.destroyMvcHelper()
        sFragment.destroyMvcHelper()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventPartakeServerMatchCount) {
        // Events for other users are ignored; for example, a count event for user 7 changes
        // nothing on a page showing user 12.
        if (userId == event.userId)
            updateMatchCounts(event.partake, event.server)
    }
    
    /**
     * When viewing another user with a known setting, a tab shows its count only when its flag is
     * 1. Any other value sets a lock icon and a fixed resource text. For oneself, or when no
     * setting is known, both tabs show counts; for example, partake 3 and service 0 give
     * "参加的赛事(3)" and "服务的赛事(0)".
     */
    private fun updateMatchCounts(partake: Int, service: Int) {
        // 查看他人时，未公开的列表显示锁定图标
        if (userOnOff != null && isSelfUser.not()) {
            if (userOnOff?.event == 1) {
                participateTitleView.text = "参加的赛事($partake)"
            } else {
                val drawable = ContextCompat.getDrawable(this, R.mipmap.ic_lock)
                // setCompoundDrawables draws nothing without bounds, so the drawable's intrinsic
                // size is applied.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                participateTitleView.setCompoundDrawables(null, null, drawable, null)
                participateTitleView.text = ResourceUtil.getString(R.string.matchinfoview_1701866221566_2)
            }
            
            if (userOnOff?.serverEvent == 1) {
                serviceTitleView.text = "服务的赛事($service)"
            } else {
                val drawable = ContextCompat.getDrawable(this, R.mipmap.ic_lock)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                serviceTitleView.setCompoundDrawables(null, null, drawable, null)
                serviceTitleView.text = ResourceUtil.getString(R.string.matchinfoview_1701866221566_3)
            }
        } else {
            participateTitleView.text = "参加的赛事($partake)"
            serviceTitleView.text = "服务的赛事($service)"
        }
    }
    
    /**
     * For another user whose matches are not public, this hides all list content and shows the
     * not-public view. Otherwise it shows the content and loads the fragments with type 1 for
     * participated and 2 for served.
     */
    private fun initData() {
        val canNotPublic = userOnOff?.isNotPublicMatch.orFalse()
        
        if (canNotPublic && !isSelfUser) {
            binding.lyMatchContent.visibility = View.GONE
            binding.vNoPublic.visibility = View.VISIBLE
            return
        }
        
        binding.lyMatchContent.visibility = View.VISIBLE
        binding.vNoPublic.visibility = View.GONE
        // When another user's participated list is hidden (event 0), the pager opens on the served
        // page. A null userOnOff makes this false.
        val useLastPage = userOnOff?.event == 0 && !isSelfUser
        val serviceLocked = userOnOff?.serverEvent == 0 && !isSelfUser
        pFragment.initData(userId, 1, userOnOff)
        sFragment.initData(userId, 2, userOnOff)
        if (useLastPage) {
            binding.viewPager.currentItem = 1
        }
    }
    
    /**
     * Runs only on the first resume, so each activity instance loads the fragments and requests
     * user info once.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstResume()) {
            initData()
            UserAPI.userInfoExt(this, userId, object : HttpCallback<UserInfoExt>() {
                override fun onAfterUIThread(result: UserInfoExt?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    if (resultCode == 0 && result != null) {
                        // For oneself the title always includes matchCount. For others it includes
                        // matchCount only when it is above zero, and otherwise falls back to a
                        // resource string.
                        titleBar.setTitle(if (isSelfUser) "我的赛事(${result.matchCount})" else if (result.matchCount > 0) "赛事(${result.matchCount})" else ResourceUtil.getString(R.string.home_head_grid_match))
                        // Replaces the tab counts with the server's figures. A failed call leaves
                        // the titles unchanged.
                        updateMatchCounts(result.partInEventCount, result.joinEventAsWorkerCount)
                    }
                }
            })
        }
    }


    /**
     * With this behavior, only the page currently shown is moved to the resumed state.
     */
    private inner class MatchPagerAdapter : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val pageTitles = listOf("参加的赛事", "服务的赛事")
        override fun getCount() = 2

        /**
         * Position 0 maps to pFragment and every other position to sFragment, and each is tagged
         * with its title. getCount keeps positions within pageTitles.
         */
        override fun getItem(position: Int): Fragment {
            val item = if (position == 0) pFragment else sFragment
            item.pageTitle = pageTitles[position]
            return item
        }

        override fun getPageTitle(position: Int): CharSequence {
            return pageTitles[position]
        }
    }


}
