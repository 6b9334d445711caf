/*
 * Shows a user's outings as two tabbed lists in a ViewPager, each an OutingListFragment: page 0
 * for outings joined and page 1 for outings released. The user id and a UserOnOff switch set
 * arrive through newInstance or initData. When the user is someone other than the current user,
 * these switches decide whether each page loads its data and whether its tab shows a count or a
 * lock icon. onViewCreated builds the child fragments, the adapter and the custom tab title views,
 * which are created lazily and later rewritten by updateCounts. Between onStart and onStop the
 * fragment receives refresh and count events from the event bus on the main thread.
 */
package com.pelbevik.evrorel.tools.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelbevik.android.entity.input.UserInfoExt
import com.pelbevik.android.entity.input.UserOnOff
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.events.EventMyOutingListNeedRefresh
import com.pelbevik.evrorel.domain.events.EventReleasePartakeOutingCount
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlin.Lazy
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.wrapContent

/**
 * Desc:主要用于显示我参与的结伴和发布的结伴列表
 */
class CompanionListFragment : LazyLoadFragment() {
    /**
     * Stays 0 until newInstance or initData sets it; isCurrentUser compares it with
     * BusinessConst.getUserId().
     */
    private var userId = 0L
    /**
     * Null means no switches are known, and every check below then treats both lists as visible.
     */
    private var userOnOff: UserOnOff? = null
    /**
     * Either child may still be unassigned, for example before onViewCreated, so each is checked
     * before it is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMyOutingListNeedRefresh) {
        if (::pOutingFragment.isInitialized) {
            pOutingFragment.refreshDatas()
        }
        if (::mOutingFragment.isInitialized) {
            mOutingFragment.refreshDatas()
        }
    }

    private lateinit var viewPager: ViewPager
    private lateinit var tabView: TabLayout
    private lateinit var pOutingFragment: OutingListFragment
    private lateinit var mOutingFragment: OutingListFragment
    /**
     * Behavior flag 1 is FragmentPagerAdapter's resume-only-current-fragment mode; page 0 is the
     * joined list and any other position is the released list.
     */
    private inner class OutingPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {
        private fun getTitle(position: Int): String {
            return when (position) {
                0 -> getString(R.string.o_join_outing)
                else -> getString(R.string.o_released_outing)
            }
        }

        override fun getCount(): Int {
            return 2
        }

        /**
         * The fragment manager may return an existing fragment instead of calling getItem, so the
         * fields are pointed at whatever instance is actually shown, and later calls on them reach
         * that instance.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as OutingListFragment
            if (position == 0) pOutingFragment = fragment else mOutingFragment = fragment
            return fragment
        }

        /**
         * Hands out the instances created in onViewCreated and gives each its list type (0 or 1)
         * and userId, unless the switch hides that list.
         */
        override fun getItem(position: Int): Fragment {
            var fragment = if(position == 0) pOutingFragment else mOutingFragment
            if (position == 0) {
                // A list is loaded unless the viewed user is another user whose switch is exactly
                // 0; null switches or any other value load it.
                if (userOnOff == null || userOnOff?.aaOuting != 0 || isCurrentUser()) {
                    fragment.initData(0, userId)
                }
            } else {
                if (userOnOff == null || userOnOff?.releaseAaOuting != 0 || isCurrentUser()) {
                    fragment.initData(1, userId)
                }
            }
            fragment.pageTitle = getTitle(position)
            return fragment
        }
    }

    /**
     * Built on first use, from onViewCreated or updateCounts; requireContext therefore needs the
     * fragment to be attached at that point.
     */
    private val partakeTitleLazy: Lazy<DefaultTextView> = lazy {
        DefaultTextView(requireContext()).apply {
            // A count is shown only for the current user and only when it is above zero: a count
            // of 5 gives "(5)", while 0 or a missing userInfoExt gives an empty suffix.
            val count =
                if (isCurrentUser() && (userInfoExt?.partakeCompanionCount ?: 0) > 0) "(${userInfoExt?.partakeCompanionCount})" else ""
            text = "${getString(R.string.o_join_outing)}$count"
            layoutParams = ViewGroup.LayoutParams(wrapContent, matchParent)
            compoundDrawablePadding = context.dimen(R.dimen.dp_6)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_115) / 10f)
        }
    }

    /**
     * Read once from AuthManager on first access and cached for the fragment's lifetime.
     */
    private val userInfoExtLazy: Lazy<UserInfoExt?> = lazy { AuthManager.getInstance().authInfo?.userInfoExt }

    private val userInfoExt by userInfoExtLazy
    private fun getPartakeTitle(): DefaultTextView {
        return partakeTitleLazy.value
    }

    private val releaseTitleLazy: Lazy<DefaultTextView> = lazy {
        DefaultTextView(requireContext()).apply {
            val count =
                if (isCurrentUser() && (userInfoExt?.releaseOutingCount ?: 0) > 0) "(${userInfoExt?.releaseOutingCount})" else ""
            text = "${getString(R.string.o_released_outing)}$count"
            layoutParams = ViewGroup.LayoutParams(wrapContent, matchParent)
            compoundDrawablePadding = context.dimen(R.dimen.dp_6)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_115) / 10f)
            gravity = Gravity.CENTER
        }
    }

    private fun getReleaseTitle(): DefaultTextView {
        return releaseTitleLazy.value
    }

    /**
     * True only when userId equals the signed-in id, so an unset userId of 0 matches only if that
     * id is also 0.
     */
    private fun isCurrentUser(): Boolean {
        return userId == BusinessConst.getUserId()
    }

    /**
     * Example: for another user with aaOuting 1 and releaseAaOuting 0, calling updateCounts(3, 7)
     * sets the tabs to "joined(3)" and "released " with the lock icon at the end.
     */
    private fun updateCounts(partakeCompanionCount: Int = 0, releasedCompanionCount: Int = 0) {
        // The lock path applies only to another user with known switches; a switch that is not
        // exactly 1 hides that count.
        if (userOnOff != null && !isCurrentUser()) {
            if (userOnOff?.aaOuting == 1) {
                getPartakeTitle().text = "${getString(R.string.o_join_outing)}($partakeCompanionCount)"
            } else {
                // Compound drawables need explicit bounds, so the intrinsic size is set before the
                // drawable is attached.
                var drawable: Drawable? = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_lock)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                getPartakeTitle().setCompoundDrawables(null, null, drawable, null)
                getPartakeTitle().text = "${getString(R.string.o_join_outing)} "
            }

            if (userOnOff?.releaseAaOuting == 1) {
                getReleaseTitle().text = "${getString(R.string.o_released_outing)}($releasedCompanionCount)"
            } else {
                var drawable: Drawable? = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_lock)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                getReleaseTitle().setCompoundDrawables(null, null, drawable, null)
                getReleaseTitle().text = "${getString(R.string.o_released_outing)} "
            }
        } else {
            // The current user, or a user with null switches, always sees both counts.
            getPartakeTitle().text = "${getString(R.string.o_join_outing)}($partakeCompanionCount)"
            getReleaseTitle().text = "${getString(R.string.o_released_outing)}($releasedCompanionCount)"
        }
    }

    /**
     * If the joined list is hidden, the pager moves to the released page instead of loading page
     * 0.
     */
    private fun loadOutingData() {
        // Here only an exact 0 hides the list, which matches the loading checks in getItem.
        if (userOnOff != null && userOnOff?.aaOuting == 0 && !isCurrentUser()) {
            setCurrentItem(1)
        } else {
            pOutingFragment.initData(0, userId)
        }

        if (userOnOff == null || userOnOff?.releaseAaOuting != 0 || isCurrentUser()) {
            mOutingFragment.initData(1, userId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_companion_list, container, false)
    }

    override fun onLazyLoad() {
        checkDataAndLoad()
    }

    /**
     * 检查数据并加载
     */
    fun checkDataAndLoad() {
        // The block reads lateinit children that exist only after onViewCreated.
        excuteAfterOnCreateViewTask {
            if (userOnOff == null || userOnOff?.aaOuting != 0 || isCurrentUser()) {
                pOutingFragment.checkWeatherHaveDatas()
            }
            if (userOnOff == null || userOnOff?.releaseAaOuting != 0 || isCurrentUser()) {
                mOutingFragment.checkWeatherHaveDatas()
            }
        }
    }

    /**
     * 销毁两个子页面的MvcHelper
     */
    fun destroyMvcHelper() {
        excuteAfterOnCreateViewTask {
            pOutingFragment.destroyMvcHelper()
            mOutingFragment.destroyMvcHelper()
        }
    }

    /**
     * Both values must be set before the adapter first calls getItem to affect which lists load.
     */
    fun initData(userId: Long, userOnOff: UserOnOff?) {
        this.userId = userId
        this.userOnOff = userOnOff
    }

    // 这两个事件在主线程被调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventReleasePartakeOutingCount) {
        // Count events for other users are ignored, so several instances can share the bus.
        if (userId == event.userId) {
            updateCounts(event.partake, event.released)
        }
    }

    /**
     * Bus registration lasts only while the fragment is started, so events sent while it is
     * stopped are not received.
     */
    override fun onStart() {
        super.onStart()
        EventUtil.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventUtil.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabView = view.findViewById(R.id.tabView)
        viewPager = view.findViewById(R.id.viewPager)
        pOutingFragment = OutingListFragment()
        mOutingFragment = OutingListFragment()
        // With only two pages, a limit of 2 keeps both children alive, so the fields keep pointing
        // at live fragments.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = OutingPagerAdapter(childFragmentManager)
        // Keeps the tab indicator in step with swipes; the tab listener below handles the opposite
        // direction.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabView))
        tabView.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.base_green))
        tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.setTextColorResource(R.color.base_green)
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.setTextColorResource(R.color.black_49)
            }
        })
        // The listener is added first so that adding the first tab, which TabLayout selects
        // automatically, already colours it green.
        var tab = tabView.newTab()
        tab.customView = getPartakeTitle()
        tabView.addTab(tab)
        tab = tabView.newTab()
        tab.customView = getReleaseTitle()
        tabView.addTab(tab)
    }

    companion object {
        /**
         * Sets the fields directly, like initData; they are not stored in the arguments Bundle.
         */
        fun newInstance(userId: Long, userOnOff: UserOnOff?): CompanionListFragment {
            val fragment = CompanionListFragment()
            fragment.userId = userId
            fragment.userOnOff = userOnOff
            return fragment
        }
    }

    /**
     * viewPager is lateinit, so the switch is made through excuteAfterOnCreateViewTask and is
     * available to callers.
     */
    fun setCurrentItem(item: Int) {
        excuteAfterOnCreateViewTask {
            viewPager.currentItem = item
        }
    }
}
