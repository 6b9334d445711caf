/*
 * Shows a two-page screen of the user's sport records: a tab bar drives a ViewPager whose first
 * page is a SportRecordListView and whose second is a SportOptimalRecordView. onCreate must call
 * setViews before initRecordViews, because the adapter is attached while the views list is still
 * empty and only the notifyDataSetChanged in initRecordViews fills it. The sport type chosen in
 * vSportTypeSelect is read from and written back to SportRecordPrefs, and it updates both the
 * first tab title and the list view. Paging to the second tab depends on login, and an
 * account-change event unlocks the pager once the user logs in.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.managers.SportRecordSyncManager
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView
import com.pelbevik.evrorel.tools.ui.widget.RecordTypeChoiceView
import com.pelbevik.evrorel.tools.utils.StatusBarUtil

import app.util.DateUtil
import app.util.DelayedRunner
import app.util.NetworkUtils
import app.toast.ToastManager

import kotlinx.android.synthetic.main.activity_sport_record_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.dimen
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.wrapContent

/**
 * 功能：我的记录页面
 */
class SportRecordListActivity : BaseActivity() {

    /**
     * Kept apart from views so the sync button and the type picker can reach the list page; it
     * stays null until initRecordViews runs.
     */
    private var recordListView: SportRecordListView? = null

    /**
     * Title of the first tab, built once from the saved type: for SportType.All it reads 我的记录,
     * otherwise the type name plus 记录. The drop-down arrow is scaled to 1.5 times its intrinsic
     * size, so a 24 px icon gets 36 px bounds.
     */
    private val sportRecordTitle by lazy {
        DefaultTextView(mActivity).apply {
            val type = SportRecordPrefs.getListRecordType()
            val title = if (type == SportType.All) "我的记录" else "${type.typeName}记录"
            text = title
            layoutParams = ViewGroup.LayoutParams(wrapContent, wrapContent)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_15).toFloat())
            textColorResource = R.color.white
            val ic = ContextCompat.getDrawable(mActivity, R.drawable.ic_arrow_drop_down_green)
            ic?.setBounds(0, 0, (ic.intrinsicWidth * 1.5).toInt(), (ic.intrinsicHeight * 1.5).toInt())
            setCompoundDrawables(null, null, ic, null)
        }
    }

    private val optimalRecordTitle by lazy {
        DefaultTextView(mActivity).apply {
            text = "最佳纪录"
            textColorResource = R.color.white
            layoutParams = ViewGroup.LayoutParams(wrapContent, wrapContent)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_15).toFloat())
            gravity = Gravity.CENTER
        }
    }

    /**
     * Page views in tab order; index 0 must match the first tab and index 1 the second, since both
     * the pager and the tabs are addressed by position.
     */
    private val views = ArrayList<View>(2)

    /**
     * Returns the stored View itself as the page key, which is why isViewFromObject compares by
     * equality and destroyItem only detaches the view rather than discarding it.
     */
    private val mAdapter by lazy {
        object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(views[position])
            }

            override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
                return arg0 == arg1
            }

            override fun getCount(): Int {
                return views.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = views[position]
                container.addView(view)
                return view
            }
        }
    }

    private fun setViews() {
        // With two pages and a limit of 2, paging never destroys either page.
        viewPager.offscreenPageLimit = 2//设置缓存
        viewPager.adapter = mAdapter
        // Keeps the tab indicator in step with swipes; the tab listener below keeps the pager in
        // step with taps.
        viewPager.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(tabView)
        )
        tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Re-tapping the first tab toggles the type picker; orZero treats a null tab as
            // position 0.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab?.position.orZero() == 0) {
                    toggleSportTypeSelectVisibility()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as TextView?)?.apply {
                    textColorResource = R.color.white
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as TextView?)?.apply {
                    textColorResource = R.color.base_green
                }
                viewPager.currentItem = tab?.position.orZero()
                // Sync is offered only on the record list page.
                if (tab?.position.orZero() == 0) {
                    btnSync?.visibility = View.VISIBLE
                } else {
                    // On the best-records page, when checkLogin reports false the pager is sent
                    // back to page 0 after 1000 ms on the main thread.
                    if (AuthManager.getInstance().checkLogin(this@SportRecordListActivity)) {
                        vSportTypeSelect.visibility = View.GONE
                        btnSync?.visibility = View.GONE
                    } else {
                        // 未登录时延迟切回第一页
                        DelayedRunner.runDelayedOnMain({
                            viewPager.currentItem = 0
                        }, 1_000L, true)
                    }
                }
            }
        })
        var tab = tabView.newTab()
        tab.customView = sportRecordTitle
        tabView.addTab(tab)
        tab = tabView.newTab()
        tab.customView = optimalRecordTitle
        tabView.addTab(tab)
        viewPager.currentItem = 0
        // Passes true to setNoScroll when no user is logged in; onEventMainThread later passes
        // false.
        viewPager.setNoScroll(!AuthManager.getInstance().isLoggedIn)
        ivBack.setOnClickListener(BackClickListener(ivBack, this))
        // Requires login and a usable network before syncing; either failure returns before the
        // loading dialog appears.
        btnSync.setOnClickListener {
            if (!AuthManager.getInstance().checkLogin(mActivity)) {
                return@setOnClickListener
            }
            if (!NetworkUtils.isUseable()) {
                ToastManager.showText(App.app.resources.getString(R.string.setup_no_net_tip), false)
                return@setOnClickListener
            }
            showLoading("正在同步中...")
            doAsync {
                // Syncs the whole year shown in the list, falling back to the current year when
                // recordListView is null or gives no year.
                val seletedYear = recordListView?.getCurYear()
                        ?: DateUtil.getYear(System.currentTimeMillis())
                SportRecordSyncManager.getInstance().downloadSportRecords(DateUtil.getYearStartMillis(seletedYear), DateUtil.getYearEndMillis(seletedYear))
                dismissLoading()
            }
        }
        vSportTypeSelect.setChoiceType(SportRecordPrefs.getListRecordType())
        vSportTypeSelect.setOnClickListener {
            toggleSportTypeSelectVisibility()
        }
        vSportTypeSelect.setSportTypeChangeListener(object : RecordTypeChoiceView.OnRecordTypeChangeListener {
            // The cast throws if the picker reports anything other than a SportType. After closing
            // the picker it retitles the first tab by the same rule as sportRecordTitle, reloads
            // the list for its selected year, then persists the choice.
            override fun onRecordTypeChanged(type: Any) {
                toggleSportTypeSelectVisibility()
                type as SportType
                sportRecordTitle.text = if (type == SportType.All) "我的记录" else "${type.typeName}记录"
                recordListView?.curType = type
                recordListView?.loadSelectedYear()
                SportRecordPrefs.saveListRecordType(type)
            }

        })
    }

    private fun initRecordViews() {
        recordListView = SportRecordListView(this)
        // The list view goes first so it sits under the first tab.
        views.add(recordListView!!)
        views.add(SportOptimalRecordView(this))
        mAdapter.notifyDataSetChanged()
    }

    private fun toggleSportTypeSelectVisibility() {
        if (vSportTypeSelect.visibility == View.VISIBLE) {
            vSportTypeSelect.visibility = View.GONE
        } else {
            vSportTypeSelect.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_record_list)
        setViews()
        initRecordViews()
        // Starts a download as soon as the screen is built, separate from the manual sync button.
        SportRecordSyncManager.getInstance().startDownload()
    }

    /**
     * Only unlocks the pager when the account changed and a user is now logged in; nothing here
     * locks it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAccountChanged) {
        if (event.isChanged && AuthManager.getInstance().isLoggedIn) {
            viewPager.setNoScroll(false)
        }
    }

    class BackClickListener(private val view: View, private val activity: SportRecordListActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.finish()
        }
    }

    override fun setStatusBar() {
        // Adds the status bar height to the title bar's existing top margin, so the title bar
        // starts below the status bar.
        val params = titleBar.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
                params.leftMargin,
                params.topMargin + StatusBarUtil.getStatusBarHeight(this),
                params.rightMargin,
                params.bottomMargin
        )
        StatusBarUtil.setColor(this, 0x384366, 1)
        StatusBarUtil.setDarkMode(this)
    }

}
