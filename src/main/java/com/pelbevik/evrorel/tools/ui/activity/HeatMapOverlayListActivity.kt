/*
 * Shows a two-page pager of heat map overlay lists: page 0 holds the "me" fragment and page 1 the
 * "all" fragment. A custom title view with two buttons sits in the title bar and mirrors the
 * selected page. The shared currentPage field is read from the launch intent, written by both the
 * pager's page listener and the title buttons, and read by the title view to pick which button is
 * bold and larger. A description overlay is shown from a title bar icon or on the first visit, and
 * it is hidden by a tap or by Back.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityHeatMapOverlayListBinding
import com.pelbevik.evrorel.tools.databinding.ViewHeatMapTitleBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.fragment.heatmap.HeatMapOverlayAllFragment
import com.pelbevik.evrorel.tools.ui.fragment.heatmap.HeatMapOverlayMeFragment
import com.pelbevik.evrorel.tools.utils.IntentUtil
import org.jetbrains.anko.dimen

/**
 * 适用于: 热力图图层列表
 */
class HeatMapOverlayListActivity :TemplateActivity(){

    private lateinit var binding: ActivityHeatMapOverlayListBinding

    private var currentPage = 0
    private val meFragment by lazy { HeatMapOverlayMeFragment() }
    private val allFragment by lazy { HeatMapOverlayAllFragment() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeatMapOverlayListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read the page before initView, because the TitleView init and the pager's initial
        // currentItem both use currentPage.
        currentPage = getIntentInteger(EXTRA_PAGE,0)
        initView()
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        val titleView = TitleView(this)
        titleBar.addLeftIcon(R.mipmap.title_back,R.color.text_color_black) {
            finish()
        }
        titleBar.addRightIcon(R.mipmap.ic_heat_map_overlay_1,R.color.text_color_black){
            binding.flDescribe.visibility = View.VISIBLE
        }
        binding.sbAware.setOnClickListener {
            binding.flDescribe.visibility = View.GONE
        }
        binding.flDescribe.setOnClickListener {
            binding.flDescribe.visibility = View.GONE
        }
        titleView.updateView()
        titleBar.setMidContainView(titleView)
        // The adapter has only two pages, so a limit of 2 keeps both fragments alive while
        // swiping.
        binding.viewPagerCollections.offscreenPageLimit = 2
        binding.viewPagerCollections.adapter = PageAdapter()
        // ViewPager clamps this to 0..1. The title styling treats any value except 1 as the "me"
        // page.
        binding.viewPagerCollections.currentItem = currentPage
        binding.viewPagerCollections.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Swipes keep currentPage in step so that the title buttons restyle to match the
                // visible page.
                currentPage = position
                titleView.updateView()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The stored flag makes the tutorial overlay appear on only one resume. The flag is saved
        // right after the overlay is shown.
        if (!SpUtils.hasIsEnteredBeforeHeatMapList()) {
            //首次进入时弹出教程
            binding.flDescribe.visibility = View.VISIBLE
            SpUtils.saveIsEnteredBeforeHeatMapList(true)
        }
    }



    /**
     * fragment适配器
     */
    private inner class PageAdapter : FragmentStatePagerAdapter(supportFragmentManager) {
        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            // Every position other than 1 maps to the "me" fragment. Because of the lazy
            // delegates, the same two fragment instances are returned on each call.
            return if (position == 1) allFragment else meFragment
        }

        override fun getItemPosition(any: Any): Int {
            // Reporting POSITION_NONE makes the pager treat every item as changed whenever
            // notifyDataSetChanged is called.
            return PagerAdapter.POSITION_NONE
        }
    }

    override fun onBackPressed() {
        // Back closes an open description overlay first and only leaves the screen when the
        // overlay is already hidden.
        if (binding.flDescribe.visibility == View.VISIBLE) {
            binding.flDescribe.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    /**
     * 中间标题
     */
    private inner class TitleView constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
        private var viewBinding:ViewHeatMapTitleBinding
        init {
            // Passing this as the parent attaches the inflated title layout to this
            // RelativeLayout.
            viewBinding = ViewHeatMapTitleBinding.inflate(layoutInflater,this)
            viewBinding.btnMe.setOnClickListener {
                // currentPage is set and the title restyled before the pager moves, so the title
                // updates at once. onPageSelected then repeats the same update.
                currentPage = 0
                updateView()
                binding.viewPagerCollections.currentItem = currentPage
            }
            viewBinding.btnAll.setOnClickListener {
                currentPage = 1
                updateView()
                binding.viewPagerCollections.currentItem = currentPage
            }
            updateView()
        }

        /**
         * 更新View显示
         */
        fun updateView() {
            // Text sizes come from Anko's dimen as pixel values, which is why COMPLEX_UNIT_PX is
            // used. The selected button gets bold dp_17 text and the other gets normal dp_12 text.
            if (currentPage == 1) {
                viewBinding.btnMe.typeface = Typeface.DEFAULT
                viewBinding.btnMe.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimen(R.dimen.dp_12).toFloat())
                viewBinding.btnAll.typeface = Typeface.DEFAULT_BOLD
                viewBinding.btnAll.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimen(R.dimen.dp_17).toFloat())
            } else {
                viewBinding.btnMe.typeface = Typeface.DEFAULT_BOLD
                viewBinding.btnMe.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimen(R.dimen.dp_17).toFloat())
                viewBinding.btnAll.typeface = Typeface.DEFAULT
                viewBinding.btnAll.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimen(R.dimen.dp_12).toFloat())
            }
        }
    }

    companion object {
        const val EXTRA_PAGE = "EXTRA_PAGE"
        /**
         * 显示热力图图层列表
         * @param context Context 界面
         * @param page  0表示关于我的，其他表示所有人的
         */
        @JvmStatic
        fun launchActivity(context: Context, page: Int = 0) {
            val intent = Intent()
            intent.setClass(context, HeatMapOverlayListActivity::class.java)
            intent.putExtra(EXTRA_PAGE, page)
            IntentUtil.startActivity(context, intent)
        }
    }

}
