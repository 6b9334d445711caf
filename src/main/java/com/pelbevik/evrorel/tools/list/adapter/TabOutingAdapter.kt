/*
 * Feeds a RecyclerView with a mixed list of ShowInfo rows, where each row's integer type picks one
 * of the item-view delegates registered in init. MultiItemTypeAdapter asks getViewType for a row,
 * and the delegate whose isForViewType matches inflates its layout; its convert then pushes that
 * row's list (outings, companions, matches, places, themes, ads) into a custom view. Most
 * delegates tag their root view with a statistics section name. The "more" and item clicks report
 * an analytics event and then, inside doAsync, open a search screen or a URL. The delegates share
 * nothing but the adapter's data list, and all are registered in init before any row is bound.
 */
package com.pelbevik.evrorel.tools.list.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo
import com.pelbevik.evrorel.tools.extensions.launchSearch
import com.pelbevik.evrorel.tools.extensions.loadPic
import com.pelbevik.evrorel.tools.extensions.nameOrDefault
import com.pelbevik.evrorel.tools.list.datasource.TabOutingDataSource
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.pelbevik.evrorel.tools.list.itemview.tabouting.ThemeOutingInfoView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.appendStatisticsSourceView
import com.pelbevik.evrorel.tools.login.business.proxy.putStatisticsSourceView
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.views.adv.AdInfo
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView
import com.pelbevik.evrorel.tools.ui.views.horizontal.BusinessOutingHorizontalScrollView
import com.pelbevik.evrorel.tools.ui.views.horizontal.FreeOutingHorizontalScrollView
import com.pelbevik.evrorel.tools.ui.views.horizontal.OutingEventHorizontalScrollView
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.BusinessOutingItemView
import com.pelbevik.evrorel.tools.ui.views.outing.BusiOutingBriefInfoFullWidthView
import com.pelbevik.evrorel.tools.ui.views.outing.CompaionBriefInfoFullWidthView
import com.pelbevik.evrorel.tools.ui.views.outing.SpecialCutOffView
import com.pelbevik.evrorel.tools.ui.views.outing.TargetPlaceView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import app.analytics.keys.UmengReporter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.apache.commons.httpclient.NameValuePair
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync

/**
 * A null list is replaced by a new empty ArrayList, so the base adapter always gets a non-null
 * list.
 */
class TabOutingAdapter(context: Context, list: List<TabOutingDataSource.ShowInfo>?) : MultiItemTypeAdapter<TabOutingDataSource.ShowInfo>(context, list
        ?: ArrayList()) {

    /**
     * Each registration pairs a type constant with its delegate. The names cross over:
     * TYPE_TARGET_PLACE goes to TabRecommendOutingView, which binds recommendOutings, while
     * TYPE_TARGET goes to TargetPlaceDelegate, which binds placeRecommends.
     */
    init {
        addItemViewDelegate(TYPE_AROUND_BIG, AroundBigDelegate())
        addItemViewDelegate(TYPE_BUSINESS_LEFT, BusinessLeftDelegate())
        addItemViewDelegate(TYPE_BUSINESS_RIGHT, BusinessRightDelegate())
        addItemViewDelegate(TYPE_AD, AdDelegate())
        addItemViewDelegate(TYPE_TARGET_PLACE, TabRecommendOutingView())
        addItemViewDelegate(TYPE_COMPANION, TabCompanionView())
        addItemViewDelegate(TYPE_EVENTS, EventsDelegate())
        addItemViewDelegate(TYPE_THEME, ThemeDelegate())
        addItemViewDelegate(TYPE_TARGET, TargetPlaceDelegate())
        addItemViewDelegate(TYPE_CUT_OFF, CutOffDelegate())
        addItemViewDelegate(TYPE_SEARCH, SearchDelegate())
        addItemViewDelegate(TYPE_TITLE, TitleDelegate())

        addItemViewDelegate(TYPE_GAP, GapDelegate())
        addItemViewDelegate(TYPE_NO_MORE, NoMoreDelegate())
        addItemViewDelegate(TYPE_NO_DATA, NoDataDelegate())
    }

    /**
     * Content rows use the values 0 to 11 and status rows use 100 to 102. A row's type must equal
     * one of these values, or no registered delegate's isForViewType returns true for it.
     */
    companion object {
        //附近-大
        const val TYPE_AROUND_BIG = 0
        //商家左
        const val TYPE_BUSINESS_LEFT = 1
        //商家右
        const val TYPE_BUSINESS_RIGHT = 2
        //活动推荐
        const val TYPE_TARGET_PLACE = 4
        //广告
        const val TYPE_AD = 3
        //约伴
        const val TYPE_COMPANION = 5
        //赛事
        const val TYPE_EVENTS = 6
        //标题
        const val TYPE_TITLE = 11
        //目的地
        const val TYPE_TARGET = 8
        //主题户外
        const val TYPE_THEME = 7
        //特惠活动
        const val TYPE_CUT_OFF = 9
        //搜索头部
        const val TYPE_SEARCH = 10


        //没有更多搜索结果
        const val TYPE_NO_MORE = 101
        //间隔提示
        const val TYPE_GAP = 100
        //当前城市暂未找到活动
        const val TYPE_NO_DATA = 102
    }

    /**
     * A null row maps to Int.MAX_VALUE, which equals none of the type constants.
     */
    override fun getViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Int = item?.type ?: Int.MAX_VALUE

    /**
     * Binds a business outing into the left-hand layout. It differs from BusinessRightDelegate
     * only in the layout id.
     */
    inner class BusinessLeftDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_BUSINESS_LEFT
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_view_business_outing_brief_left
        }

        /**
         * The safe cast means a root view that is not a BusinessOutingItemView is left unbound
         * instead of throwing. The section tag is still set in that case.
         */
        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (holder != null) {
                holder.convertView.setTag(R.id.statistics_section, "Around")
                (holder.convertView as? BusinessOutingItemView)?.setData(item?.outingBriefInfo)
            }
        }
    }

    /**
     * Same as BusinessLeftDelegate except that it inflates the right-hand layout.
     */
    inner class BusinessRightDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_BUSINESS_RIGHT
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_view_business_outing_brief_right
        }

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (holder != null) {
                holder.convertView.setTag(R.id.statistics_section, "Around")
                (holder.convertView as? BusinessOutingItemView)?.setData(item?.outingBriefInfo)
            }

        }
    }

    /**
     * Full-width variant of the nearby business row. It calls bind on
     * BusiOutingBriefInfoFullWidthView rather than setData, and it uses the same "Around" section
     * tag.
     */
    inner class AroundBigDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_AROUND_BIG
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.view_outing_tab_big
        }

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (holder != null) {
                holder.convertView.setTag(R.id.statistics_section, "Around")
                val view = holder.convertView as? BusiOutingBriefInfoFullWidthView
                view?.bind(item?.outingBriefInfo)
            }
        }
    }

    /**
     * Companion-outing block: a title bar with a "more" link, one full-width companion card and a
     * horizontal strip for the rest.
     */
    inner class TabCompanionView : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_COMPANION
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_tabouting_free
        }

        /**
         * The section tag is set before the list check. A row without companionOutings therefore
         * still gets tagged, but its child views keep whatever an earlier bind of this recycled
         * holder put there.
         */
        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (holder == null) return
            holder.convertView.setTag(R.id.statistics_section, "AAMeets")
            val list = item?.companionOutings ?: return
            // The title text is nameOrDefault over the row's name and a fixed fallback label. The
            // same value is also sent with the analytics event.
            val name = nameOrDefault(item.name, "约伴活动")
            // The "more" click reports the event with the title name. It then launches
            // CompanionOutingSearchActivity, passing the clicked view as the statistics source and
            // the whole companion list, including the first entry, as its data.
            val moreClick: (View?) -> Unit = { view ->
                holder.doAsync {
                    UmengReporter.onEvent("TaboutingMoreFreeOuting", NameValuePair("name", name))
                    CompanionOutingSearchActivity.launchSearch(holder.convertView.context) { ops ->
                        ops.putStatisticsSourceView(view)
                        setDatas(ops, list)
                    }
                }
            }
            // The title gets the companion icon, the name and a "更多" link wired to moreClick.
            holder.getView<TabTitleView>(R.id.ttvTitle).setData(TabOutingTitleInfo(R.mipmap.ic_compaion, name, "更多", onMoreClick = moreClick))
            // The first companion fills the full-width card and the rest go to the strip. For
            // example, with 4 entries, index 0 is shown in cbifwvInfo and subList(1, 4), which
            // holds 3 entries, goes to lyTitle.
            holder.getView<CompaionBriefInfoFullWidthView>(R.id.cbifwvInfo).bindData(list.first(), "TabOutingListAll")
            holder.getView<FreeOutingHorizontalScrollView>(R.id.lyTitle).setDatas(list.subList(1, list.size))
        }
    }

    /**
     * Recommended business outings, registered under TYPE_TARGET_PLACE. The layout is the same
     * pattern as the companion block: title, full-width first item, then a strip.
     */
    inner class TabRecommendOutingView : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_TARGET_PLACE
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_tabouting_business
        }

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (holder == null) return
            holder.convertView.setTag(R.id.statistics_section, "AvailableRecommend")
            val list = item?.recommendOutings ?: return
            val name = nameOrDefault(item.name, "活动推荐")
            // The click does nothing when the view is null. Otherwise it reports the event and
            // chooses a target. A null or blank titleInfo.moreUrl opens BusiOutingSearchActivity
            // with the full recommended list. Any other value is opened as a URL with the clicked
            // view appended as the statistics source.
            val moreClick: (View?) -> Unit = { view ->
                holder.doAsync {
                    if (view == null) return@doAsync
                    UmengReporter.onEvent("TaboutingMoreBusinessOuting", NameValuePair("name", name))
                    val moreUrl = item.titleInfo?.moreUrl
                    if (moreUrl.isNullOrBlank()) {
                        BusiOutingSearchActivity.launchSearch(view.context) { ops ->
                            ops.putStatisticsSourceView(view)
                            putOutings(ops, list)
                        }
                    } else {
                        // The URL is read again from item.titleInfo at this point rather than
                        // reusing moreUrl, and an empty string is passed as the title.
                        IntentUtil.launchWebBrowserOrOtherActivity(view.context, item.titleInfo?.moreUrl?.appendStatisticsSourceView(view), "")
                    }
                }
            }
            // The title is bound even when the list is empty, so the "more" link works with no
            // outings shown.
            holder.getView<TabTitleView>(R.id.ttvTitle).setData(TabOutingTitleInfo(R.mipmap.ic_activity_recommend, name, "更多"
                    , onMoreClick = moreClick))
            // With an empty list, the full-width view and the strip are not rebound and keep their
            // previous content.
            if (!list.isEmpty()) {
                // The callback reports the fixed name TabOutingBussRecommend0 for the first card,
                // whatever the row's name is.
                holder.getView<BusiOutingBriefInfoFullWidthView>(R.id.bobifwvOuting).bind(list.first(), callback = {
                    UmengReporter.onEvent("TabOutingListAll", NameValuePair("name", "TabOutingBussRecommend0"))
                })
                // takeLast(size - 1) drops only the first entry. With 5 outings the strip gets the
                // last 4. With 1 outing it gets takeLast(0), an empty list.
                holder.getView<BusinessOutingHorizontalScrollView>(R.id.lyTitle).setDatas(list.takeLast(list.size - 1))
            }
        }

    }

    /**
     * Sports matches row. The layout's root must itself be an OutingEventHorizontalScrollView
     * because the cast is unchecked.
     */
    inner class EventsDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_EVENTS
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_tabouting_events
        }

        /**
         * A row whose matches is null leaves the view as it was, but the section tag is still set.
         */
        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (holder != null) {
                holder.convertView.setTag(R.id.statistics_section, "Matches")
                item?.matches?.let {
                    (holder.convertView as OutingEventHorizontalScrollView).setDatas(it)
                }
            }
        }
    }

    /**
     * Destination row under TYPE_TARGET. placeRecommends goes straight into the root view, which
     * must be a TargetPlaceView.
     */
    inner class TargetPlaceDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_TARGET
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_target_place
        }

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (holder != null) {
                holder.convertView.setTag(R.id.statistics_section, "HotDestinations")
                item?.placeRecommends?.let {
                    (holder.convertView as TargetPlaceView).setDatas(it)
                }
            }

        }
    }

    /**
     * Theme row. themeOutings goes to the root view, which must be a ThemeOutingInfoView because
     * of the unchecked cast.
     */
    inner class ThemeDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_THEME
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_tabouting_theme
        }

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (holder != null) {
                holder.convertView.setTag(R.id.statistics_section, "ActivityTopics")
                item?.themeOutings?.let {
                    (holder.convertView as ThemeOutingInfoView).setData(it)
                }
            }
        }
    }

    /**
     * Matches the same TYPE_THEME rows as ThemeDelegate. It renders them differently: it builds a
     * three-column grid with its own nested adapter inside a plain RecyclerView layout.
     */
    inner class TabThemeOutingsView : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_THEME
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.vertical_recycler_view
        }

        /**
         * If the root view is not a RecyclerView, or themeOutings is null, nothing is bound.
         */
        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            val recyclerView = holder?.convertView as? RecyclerView
            if (recyclerView != null) {
                recyclerView.setTag(R.id.statistics_section, "ActivityTopics")
                item?.themeOutings?.let {
                    // Padding is dp_5 on the left and right, none on top and dp_12 at the bottom.
                    // The background is set to white.
                    recyclerView.setPadding(recyclerView.context.dimen(R.dimen.dp_5), 0,
                            recyclerView.context.dimen(R.dimen.dp_5), recyclerView.context.dimen(R.dimen.dp_12));
                    recyclerView.backgroundColorResource = R.color.white
                    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
                    // 最多展示前 6 个主题
                    recyclerView.adapter = (object : BaseListAdapter<AdvertisementInfo>(recyclerView.context,
                            R.layout.itemview_main_topic_activity, it.filterIndexed { index, _ -> index < 6 }) {
                        // Nested binder for one theme cell in the grid.
                        override fun convert(holder: ViewHolder?, info: AdvertisementInfo?, i: Int) {
                            if (holder == null) return
                            val coverImage = info?.pic?.fileLoadUrl(91.toByte())
                            holder.loadPic(R.id.ivCover, coverImage, R.drawable.bg_busi_cover)
                            // The cell title falls back from name to subtitle, then to an empty
                            // string.
                            holder.setText(R.id.tvTitle, info?.name ?: info?.subtitle
                            ?: "")
                            // Since i is already an index into data, the modulo leaves it
                            // unchanged. With 6 themes, cells 0 to 5 are tagged 0 to 5.
                            holder.convertView.setTag(R.id.statistics_target_id, i % data.size)
                            // The view is handed to ButtonUtils.avoidClickRepeatly before any
                            // work. Then, inside doAsync, the code reports the event, records the
                            // view with Statistics.trackView and opens target_url with the view
                            // appended, using the theme name as the title.
                            val onItemClick: (View?) -> Unit = { view ->
                                ButtonUtils.avoidClickRepeatly(view)
                                holder.doAsync {
                                    UmengReporter.onEvent("TabOutingListAll", NameValuePair("name", "TabOutingSubtitle"))
                                    Statistics.trackView(view)
                                    IntentUtil.launchWebBrowserOrOtherActivity(recyclerView.context, info?.target_url?.appendStatisticsSourceView(view), info?.name)
                                }
                            }
                            holder.convertView.setOnClickListener(onItemClick)

                        }
                    })
                }

            }
        }
    }

    /**
     * Discount row. Unlike most other delegates it sets no statistics section tag. The root view
     * must be a SpecialCutOffView.
     */
    inner class CutOffDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_CUT_OFF
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_special_cut_off
        }

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (holder != null) {
                item?.specialCutoffOutings?.let {
                    (holder.convertView as SpecialCutOffView).setDatas(it)
                }
            }
        }
    }

    /**
     * Standalone title row. It binds titleInfo only when both it and a TabTitleView root are
     * present, and does nothing otherwise.
     */
    inner class TitleDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_TITLE
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.view_tab_title_view
        }

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            item?.titleInfo?.let {
                (holder?.convertView as? TabTitleView)?.setData(it)
            }
        }
    }

    /**
     * Search header. The layout is inflated as is, and convert binds nothing from the row.
     */
    inner class SearchDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_SEARCH
        }

        override fun getItemViewLayoutId(): Int = R.layout.inflate_view_outing_fragment_search

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {

        }
    }

    /**
     * Ad carousel. Each advertisement is converted with AdInfo.fromAdvertisement. When advInfo is
     * null, setDatas receives null rather than an empty list.
     */
    inner class AdDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_AD
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_tabouting_ad
        }

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (holder != null) {
                val asv = holder.getView<AdvScrollView>(R.id.asvAdv)
                asv?.setDatas(item?.advInfo?.map { AdInfo.fromAdvertisement(it) })
            }
        }
    }

    /**
     * Divider row. Its only content is the tip text, which is the row's name or a fixed fallback.
     */
    inner class GapDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_GAP
        }

        override fun getItemViewLayoutId(): Int = R.layout.view_gap_view

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (item == null || holder == null) return
            holder.setText(R.id.tvSearchTips, nameOrDefault(item.name, "看看周边活动"))
        }
    }

    /**
     * "No more results" footer. The layout's root view is used directly as the TextView, and the
     * row's name replaces the default message when nameOrDefault picks it.
     */
    inner class NoMoreDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_NO_MORE
        }

        override fun getItemViewLayoutId(): Int = R.layout.view_no_more_view

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (item == null) return
            (holder?.convertView as TextView).text = nameOrDefault(item.name, "没有更多搜索结果")
        }
    }

    /**
     * "No data in this city" placeholder. It is bound the same way as NoMoreDelegate, with its own
     * fallback text.
     */
    inner class NoDataDelegate : ItemViewDelegate<TabOutingDataSource.ShowInfo> {
        override fun isForViewType(item: TabOutingDataSource.ShowInfo?, position: Int): Boolean {
            return item != null && item.type == TYPE_NO_DATA
        }

        override fun getItemViewLayoutId(): Int = R.layout.view_no_data_view

        override fun convert(holder: ViewHolder?, item: TabOutingDataSource.ShowInfo?, position: Int) {
            if (item == null) return
            (holder?.convertView as TextView).text = nameOrDefault(item.name, "抱歉，当前城市暂未找到活动~")
        }
    }
}
