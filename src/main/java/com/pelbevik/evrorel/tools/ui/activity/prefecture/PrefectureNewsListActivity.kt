/*
 * Shows a tabbed news list for one dataId and dataType, with a hot-news view above the tabs. Each
 * news category becomes one PrefectureBaseNewsFragment page in a ViewPager, and the TabLayout is
 * linked to that pager. Categories come from a JSON string extra. If the extra is empty, or it
 * parses to an empty list, one default category with id 0 is used instead. Callers open the screen
 * with launch() or with the link built by generateUrlWithParms. A return-to-top button appears
 * once the app bar is fully collapsed, and tapping it scrolls every page back up.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout.MODE_FIXED
import com.google.android.material.tabs.TabLayout.MODE_SCROLLABLE
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.prefecture.NewsCategory
import com.pelbevik.evrorel.tools.databinding.ActivityPrefectureNewsListBinding
import com.pelbevik.evrorel.tools.extensions.safeGet
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.evrorel.utils.ResourceUtil
import kotlin.math.abs

class PrefectureNewsListActivity : TemplateActivity() {

  companion object {
    const val EXTRA_NEWS_CATEGORYS = "EXTRA_NEWS_CATEGORYS"

    /**
     * 根据给定的数据id、数据类型和新闻分类，生成对应的跳转链接
     * @return 生成的跳转链接
     */
    fun generateUrlWithParms(dataId: Long, dataType: Int, newsCategorys: String): String {
      // The category JSON is passed through Uri.encode, so characters such as '&' or '=' inside it
      // cannot split or break the query string.
      return "evrorel://com.pelbevik.evrorel.tools/PrefectureNewsListActivity?dataId=$dataId&dataType=$dataType&$EXTRA_NEWS_CATEGORYS=${Uri.encode(newsCategorys)}"
    }

    /**
     * @param context 上下文
     */
    fun launch(
      context: Context,
      dataId: Long,
      dataType: Int,
      newsCategorys: String?
    ) {
      val intent = Intent(context, PrefectureNewsListActivity::class.java)
      intent.putExtra("dataId", dataId)
      intent.putExtra("dataType", dataType)
      intent.putExtra(EXTRA_NEWS_CATEGORYS, newsCategorys)
      IntentUtil.startActivity(context, intent)
    }
  }

  /**
   * The lazy reads use the same keys that launch() writes. Missing extras fall back to 0, 0 and
   * "".
   */
  private val dataId by lazy { getIntentLong("dataId", 0L) }
  private val dataType by lazy { getIntentInteger("dataType", 0) }
  private val newsCategorys by lazy { getIntentString(EXTRA_NEWS_CATEGORYS, "") }

  /**
   * This single default category (id 0) is cleared and replaced as a whole when the JSON yields at
   * least one category.
   */
  val categories =
    arrayListOf(NewsCategory(0, ResourceUtil.getString(R.string.report_reason7)))
  /**
   * Fragments are kept index-aligned with categories and are filled once in initView. The pager
   * adapter and the return-top loop both rely on that alignment.
   */
  private val fragments = arrayListOf<PrefectureBaseNewsFragment>()
  lateinit var binding: ActivityPrefectureNewsListBinding


  private fun onSearchClick(activity: PrefectureNewsListActivity, v: View) {
    PrefectureSearchActivity.launch(
      activity.mActivity,
      4,
      activity.dataId,
      activity.dataType
    )
  }

  private fun onAppBarOffsetChanged(
    activity: PrefectureNewsListActivity,
    appBarLayout: AppBarLayout,
    verticalOffset: Int
  ) {
    // At full collapse the offset equals -totalScrollRange. For example, with a range of 300 and
    // an offset of -300, the button is shown; at -299 it is hidden.
    if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
      activity.binding.ivReturnTop.visibility = View.VISIBLE
    } else {
      activity.binding.ivReturnTop.visibility = View.GONE
    }
  }

  private fun initView() {
    titleBar.addBackButton(this)
    titleBar.setTitle(ResourceUtil.getString(R.string.home_head_grid_news))
    titleBar.addRightIcon(R.mipmap.title_search) { v -> onSearchClick(this, v) }

    //解析传入的分类json
    if (newsCategorys.isNotEmpty()) {
      JsonUtil.readList(newsCategorys, NewsCategory::class.java).takeIf {
        it.isNotEmpty()
      }?.let {
        categories.clear()
        categories.addAll(it)
      }
    }
    // More than four tabs switch to scrolling. Five categories give MODE_SCROLLABLE, while four or
    // fewer share the width in MODE_FIXED.
    binding.tabLayout.tabMode = if (categories.size > 4) MODE_SCROLLABLE else MODE_FIXED
    for (category in categories) {
      val fragment = PrefectureBaseNewsFragment()
      // A null category id becomes 0, which is the same id the default category uses.
      fragment.setSearchType(dataId, dataType, category.id.orZero())
      fragments.add(fragment)
    }
    // A limit equal to the page count keeps every page alive in the pager instead of being torn
    // down when off-screen.
    binding.viewPager.offscreenPageLimit = categories.size
    binding.viewPager.adapter = NewsPagerAdapter()
    binding.tabLayout.setupWithViewPager(binding.viewPager)
    binding.vlHotNews.type = 2
    binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
      onAppBarOffsetChanged(this, layout, offset)
    })
    binding.ivReturnTop.setOnClickListener {
      binding.appBarLayout.setExpanded(true)
      // This loop walks the indices of categories, so it assumes fragments has exactly the same
      // size.
      for ((index, _) in categories.withIndex()) {
        fragments[index].listTop()
      }
    }
  }

  private fun getFragment(index: Int) = fragments[index]

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityPrefectureNewsListBinding.inflate(layoutInflater)
    // initView must run after the binding is set, because it reads binding views throughout.
    setContentView(binding.root)
    initView()
  }

  override fun onFirstResume() {
    super.onFirstResume()
    // Hot news is requested only on the first resume, not on every return to this screen.
    binding.vlHotNews.loadData(dataId, dataType)
  }

  private inner class NewsPagerAdapter :
    FragmentPagerAdapter(supportFragmentManager) {

    override fun getCount(): Int {
      return categories.size
    }

    override fun getItem(pos: Int): Fragment {
      // The adapter returns the prebuilt fragment for the position instead of creating a new one.
      return getFragment(pos) ?: BaseFragment()
    }

    override fun getPageTitle(position: Int): CharSequence? {
      val c = categories.safeGet(position)
      return c?.name
    }
  }
}
