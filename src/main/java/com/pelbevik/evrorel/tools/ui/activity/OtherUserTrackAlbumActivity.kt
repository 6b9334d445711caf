/*
 * Shows the signed-in user's own tracks and albums, or another user's, as two tabs of a ViewPager
 * linked to a tab view. The user id and both counts come from intent extras that start writes
 * under the companion's keys. Whenever a swipe or tab tap settles, the listener finds the fragment
 * the pager actually shows and asks it to load only if its list is still empty.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import kotlinx.android.synthetic.main.activity_other_user_track_album.*
import org.jetbrains.anko.startActivity

/**
 *     desc   : 用户轨迹与轨迹专辑界面
 */
class OtherUserTrackAlbumActivity : BaseActivity() {


    /**
     * Read once, on first access, and 0L when the extra is absent. OtherUserTrackFragment reads it
     * through its host to build its data source.
     */
    val userId by lazy { getIntentLong(getUserIdKey(), 0L) }

    /**
     * The adapter hands these instances out, and the settle listener falls back to them when no
     * tagged fragment is found.
     */
    private val trackFragment = OtherUserTrackFragment()
    private val albumFragment = OtherUserAlbumFragment()
    private val pageTitles = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_user_track_album)
        initView()
    }

    private fun initView() {
        ivBack.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            finish()
        }
        val trackNum = getIntentInteger(getTrackNumKey(), 0)
        val albumNum = getIntentInteger(getAlbumNumKey(), 0)
        val myTrackName: String
        val myAlbumName: String
        // Your own profile gets 我的 titles and anyone else gets Ta的; the counts are appended the
        // same way in both cases.
        if (userId == AuthManager.getInstance().userId) {
            myTrackName = "我的轨迹"
            myAlbumName = "我的专辑"
        } else {
            myTrackName = "Ta的轨迹"
            myAlbumName = "Ta的专辑"
        }

        // These must be filled before the adapter is set, because getCount and getPageTitle read
        // this list. For example, another user with trackNum 5 gets "Ta的轨迹（5）".
        pageTitles.add("$myTrackName（$trackNum）")
        pageTitles.add("$myAlbumName（$albumNum）")

        // With two pages and a limit of 2, neither page is torn down while switching.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = TabPagerAdapter()
        tabView.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                // 0 is ViewPager.SCROLL_STATE_IDLE, so this runs once per settled page change, not
                // on every scroll frame.
                if (state == 0) {
                    // FragmentPagerAdapter tags its fragments as android:switcher:<pager
                    // id>:<position>. After recreation this finds the restored instance rather
                    // than the unattached field.
                    val shown = supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:${viewPager.currentItem}")
                    if (viewPager.currentItem == 1) {
                        ((shown as? OtherUserAlbumFragment) ?: albumFragment).refreshIfEmpty()
                    } else {
                        ((shown as? OtherUserTrackFragment) ?: trackFragment).loadIfEmpty()
                    }
                }
            }
        })
    }

    /**
     * getItem always returns the same two instances; after recreation the pager restores its own
     * fragments instead, so the activity looks the shown one up by its pager tag.
     */
    private inner class TabPagerAdapter() : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return if (position == 0) trackFragment else albumFragment
        }

        override fun getCount(): Int {
            return pageTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return pageTitles[position]
        }
    }

    companion object {
        private var extraUserId = "extra_user_id"
        fun getUserIdKey(): String {
            return extraUserId
        }

        private var extraTrackNum = "EXTRA_TRACK_NUM"
        fun getTrackNumKey(): String {
            return extraTrackNum
        }

        private var extraAlbumNum = "EXTRA_ALBUM_NUM"
        fun getAlbumNumKey(): String {
            return extraAlbumNum
        }

        @JvmStatic
        fun start(context: Context, userId: Long, trackNum: Int, albumNum: Int) {
            // Nothing is launched when fromContext yields null. The three pairs become the intent
            // extras that userId and initView read back.
            BaseActivity.fromContext(context)?.startActivity<OtherUserTrackAlbumActivity>(
                OtherUserTrackAlbumActivity.getUserIdKey() to userId,
                OtherUserTrackAlbumActivity.getTrackNumKey() to trackNum,
                OtherUserTrackAlbumActivity.getAlbumNumKey() to albumNum)
        }
    }
}
