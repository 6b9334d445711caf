/*
 * Shows two tabbed pages of track-album lists in a ViewPager2, one page per data type index (0 and
 * 1). Each page's selection queries and changes are relayed to a single callback that the host
 * sets. onCreateView inflates the binding. onActivityCreated then builds or reuses the child
 * fragments, attaches the adapter, and attaches a TabLayoutMediator that draws custom text tabs
 * restyled on selection. notifyDataSetChanged refreshes the page for one data type and relies on
 * initView having filled the lateinit fragmentList.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks.search

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelbevik.android.entity.input.TrackAlbum
import com.pelbevik.evrorel.domain.TrackAlbumSelectCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentTrackAlbumSearchBinding
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView
import com.evrorel.utils.ResourceUtil
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dimen
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.wrapContent

class TrackAlbumSearchFragment : BaseFragment() {
    companion object {
        const val DATA_TYPE_SELF = 0
        const val DATA_TYPE_LIKE = 1
        const val EXTRA_DATA_TYPE = "dataType"
    }

    /**
     * Tab order is meaningful: positions 0 and 1 become each page's EXTRA_DATA_TYPE, lining up
     * with DATA_TYPE_SELF and DATA_TYPE_LIKE.
     */
    private val tabTitles = arrayListOf(
        ResourceUtil.getString(R.string.trackalbumsearchfragment_1701866223600_0),
        ResourceUtil.getString(R.string.liker_album)
    )

    private lateinit var fragmentList: MutableList<TrackAlbumSearchBaseFragment>
    private lateinit var binding: FragmentTrackAlbumSearchBinding
    private var selectCallback: TrackAlbumSelectCallback? = null

    /**
     * Selected tabs get white text and unselected ones black. The background side is picked by
     * comparing the tab text with the liker_album string: that tab uses right-rounded drawables,
     * any other uses left-rounded ones. A null tab changes nothing.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, isSelect: Boolean) {
        (tab?.customView as TextView?)?.let {
            it.textColor = ContextCompat.getColor(
                mActivity!!,
                if (isSelect) R.color.white else R.color.text_color_black
            )
        }
        (tab?.customView as TextView?)?.backgroundResource =
            if (ResourceUtil.getString(R.string.liker_album) == (tab?.customView as TextView?)?.text) {
                if (isSelect) R.drawable.bg_green_right_round else R.drawable.bg_green_right_round_circle
            } else {
                if (isSelect) R.drawable.bg_green_left_round else R.drawable.bg_green_left_round_circle
            }
    }

    private fun initFragments() {
        fragmentList = arrayListOf()
        // Reuses a child fragment already held by childFragmentManager whose EXTRA_DATA_TYPE
        // equals this index, otherwise creates a new one. The -1 default stops a fragment without
        // that argument from matching index 0.
        tabTitles.forEachIndexed { index, title ->
            val fragment = childFragmentManager.fragments.filterIsInstance<TrackAlbumSearchBaseFragment>()
                .firstOrNull { it.arguments?.getInt(EXTRA_DATA_TYPE, -1) == index }
                ?: TrackAlbumSearchBaseFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_DATA_TYPE, index)
                }
            }
            // The wrapper reads selectCallback at call time, so a callback set after initView
            // still takes effect. With no callback, the mode is 1 and no album counts as selected.
            fragment.setTrackAlbumSelectCallback(object : TrackAlbumSelectCallback {
                override fun getSelectMode(): Int {
                    return selectCallback?.getSelectMode() ?: 1
                }

                override fun isSelected(albumId: Long): Boolean {
                    return selectCallback?.isSelected(albumId) ?: false
                }

                override fun selectMultiple(result: TrackAlbum, dataType: Int, isAdd: Boolean) {
                    selectCallback?.selectMultiple(result, dataType, isAdd)
                }
            })
            fragmentList.add(fragment)
        }
    }

    private fun createTabView(tab: TabLayout.Tab, position: Int) {
        tab.customView = DefaultTextView(mActivity!!).apply {
            text = tabTitles[position]
            // The starting style assumes tab 0 is selected. Tab 0 begins white with the selected
            // left drawable, and tab 1 begins black with the unselected right drawable, matching
            // setCurrentItem(0) and the rules in updateTabStyle.
            textColorResource = if (position == 1) R.color.text_color_black else R.color.white
            layoutParams = ViewGroup.LayoutParams(
                matchParent,
                wrapContent
            )
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_14).toFloat())
            val padding = resources.getDimensionPixelSize(R.dimen.dp_4)
            setPadding(padding, padding, padding, padding)
            backgroundResource =
                if (position == 1) R.drawable.bg_green_right_round_circle else R.drawable.bg_green_left_round
            gravity = Gravity.CENTER
        }
    }

    private fun initView() {
        initFragments()
        // 将Fragment添加到ViewPager2
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = ViewPagerAdapter(this)
        // 将TabLayout与ViewPager2关联
        TabLayoutMediator(binding.tabLayout, binding.viewPager, false, false) { tab, position ->
            createTabView(tab, position)
        }.attach()
        // Added after the mediator attaches, so the initial tab look from createTabView stays
        // until the first selection change.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        binding.viewPager.setCurrentItem(0)
    }

    fun notifyDataSetChanged(dataType: Int) {
        // dataType indexes fragmentList directly. Only 0 and 1 exist; any other value throws
        // IndexOutOfBoundsException, as does a call made before initView.
        fragmentList[dataType].notifyDataSetChanged()
    }

    /**
     * initView runs here because binding is assigned in onCreateView, which has already run by
     * this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTrackAlbumSearchBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    inner class ViewPagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return fragmentList.size
        }

        /**
         * Hands back the instances prepared in initFragments rather than new ones, so the relaying
         * callbacks stay attached to the pages shown.
         */
        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }

    /**
     * Can be called before or after the view is built, because the pages read this field lazily.
     * Passing null detaches the host.
     */
    fun setTrackAlbumSelectCallback(trackAlbumSelectCallback: TrackAlbumSelectCallback?) {
        this.selectCallback = trackAlbumSelectCallback
    }
}
