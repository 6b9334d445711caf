/*
 * Fills the header above one module of global search results. The first setData maps module.type
 * to a title, an icon and a SearchView type, and it reads module.data as the flag for whether more
 * results exist. The second setData applies those values and attaches the click action only when
 * there are more results. Depending on the type, a click opens SearchActivity with the matching
 * type, an article search page, or an equipment search page, each carrying the search text.
 * Unknown types and null modules hide the header.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.config.AppWebUrls
import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout
import com.pelbevik.evrorel.tools.ui.widget.SearchView

class GlobalSearchTitleView(context: Context, attrs: AttributeSet?) : ShapeLinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_global_search_title, this, true)
    }

    /**
     *
     * @param module GlobalSearchModule
     * module.data 为 true 时表示有更多数据
     * @param searchContent String
     */
    fun setData(module: GlobalSearchModule?, searchContent: String) {
        if (module != null) {
            val type: Int = module.type
            val data: Any? = module.data
            // Only a Boolean true counts as having more results. Null, false or a value of any
            // other type gives false.
            val hasMore = (data as? Boolean) == true

            // Types that do not reassign searchType keep TYPE_TRACK. Of those, only type 1 passes
            // it to SearchActivity.
            var searchType = SearchView.TYPE_TRACK
            val title: String
            val iconRes: Int
            when (type) {
                1/*轨迹*/ -> {
                    title = context.resources.getString(R.string.track)
                    iconRes = R.mipmap.ic_search_track
                }
                2/*文章*/ -> {
                    title = context.resources.getString(R.string.title_posts)
                    iconRes = R.mipmap.ic_search_posts
                }
                3/*活动*/ -> {
                    searchType = SearchView.TYPE_ACTIVITY
                    title = context.resources.getString(R.string.outing)
                    iconRes = R.mipmap.icon_business_outing
                }
                4/*队伍*/ -> {
                    searchType = SearchView.TYPE_TEAM
                    title = context.resources.getString(R.string.myteam_title)
                    iconRes = R.mipmap.ic_search_team
                }
                5/*商城*/ -> {
                    title = context.resources.getString(R.string.equipment)
                    iconRes = R.mipmap.ic_search_equipment
                }
                6/*用户*/ -> {
                    searchType = SearchView.TYPE_USER
                    title = context.resources.getString(R.string.user)
                    iconRes = R.mipmap.ic_search_user
                }
                9/*专辑*/ -> {
                    searchType = SearchView.TYPE_ALBUM
                    title = context.getString(R.string.album)
                    iconRes = R.mipmap.ic_search_album
                }
                10/*动态*/ -> {
                    searchType = SearchView.TYPE_DYNAMIC
                    title = context.getString(R.string.dynamic_tile)
                    iconRes = R.mipmap.ic_search_dynamic
                }
                else -> {
                    // The method returns before the second setData runs, so the title, icon and
                    // listener from any earlier bind stay on the hidden view.
                    visibility = View.GONE
                    return
                }
            }
            visibility = View.VISIBLE
            // The lambda is only attached when hasMore is true. Otherwise the second setData
            // installs an empty listener instead.
            setData(title, iconRes, hasMore = hasMore) {
                // The list matches exactly the types that open SearchActivity. Types 2 and 5 open
                // web pages, so they are left out.
                if (arrayListOf(1, 3, 4, 6, 9, 10).contains(type)) {// 轨迹、活动、队伍、用户、专辑、动态
                    SearchActivity.startWithTypeAndContent(BaseActivity.fromContext(context), searchType, searchContent)
                } else if (type == 2) { // 文章
                    // The search text is URL-encoded and appended to the query, e.g. "abc" gives
                    // ART_SEARCH_URL + "?key=abc".
                    val url = AppWebUrls.ART_SEARCH_URL + "?key=" + Uri.encode(searchContent)
                    // The article page opens with an empty title.
                    CommonWebviewActivity.start(context, url, "")
                } else if (type == 5) { // 商城
                    // The equipment search prefix is read from SpUtils on every click, not when
                    // the header is bound.
                    val equipmentSearchPrefix = SpUtils.getEquipmentSearchPrefix()
                    // The prefix read from SpUtils is joined directly to the URL-encoded search
                    // text, with no separator added.
                    val url = equipmentSearchPrefix + Uri.encode(searchContent)
                    // For the equipment page, the raw search text is also passed as the page
                    // title.
                    CommonWebviewActivity.start(context, url, searchContent)
                }
            }

        } else {
            visibility = View.GONE
        }
    }

    /**
     * Applies an icon, a title and a more-results state to the header. When hasMore is true, the
     * listener handles clicks anywhere on the header, not only on tvMore.
     */
    fun setData(title: String, iconRes: Int, hasMore: Boolean, listener: (View?) -> Unit) {
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // intrinsic size first. If the resource yields no drawable, the old icon is left in place.
        ContextCompat.getDrawable(context, iconRes)?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            findViewById<TextView>(R.id.tvTitle).setCompoundDrawables(it, null, null, null)
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        if (hasMore) {
            findViewById<TextView>(R.id.tvMore).visibility = View.VISIBLE
            // The label is the fixed prefix followed by the title. For example, a title of "X"
            // gives "更多X".
            findViewById<TextView>(R.id.tvMore).text = "更多$title"
            setOnClickListener(listener)
        } else {
            findViewById<TextView>(R.id.tvMore).visibility = View.GONE
            // Setting an empty lambda instead of null replaces any earlier listener. The header
            // stays clickable, but a click does nothing.
            setOnClickListener {}
        }
    }
}
