/*
 * Shows a paged list of tag subjects loaded over HTTP, 20 per page, with no cache. onCreate wires
 * a data source and an adapter into the list's mvcHelper. The first load is then triggered from
 * onResume. Tapping an item opens that tag's detail screen. Tapping the search bar opens a topic
 * selection dialog instead of filtering this list. A return-to-top button appears and hides as the
 * list scrolls.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.android.entity.input.dynamic.TagSubject
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TopicSelectDialog
import com.pelbevik.evrorel.tools.ui.views.TagSubjectInfoView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil

import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.activity_tag_subject_list.*

import java.util.LinkedList

/**
 * 标签列表
 */
class TagSubjectListActivity : TemplateActivity() {

    var adapter: TagSubjectAdapter? = null
    var keyword: String = ""
    
    //数据源
    private lateinit var mTagSubjectListDataSource: HttpPagedDataSource<TagSubject>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_subject_list)
        titleBar.addBackButton(this)
        titleBar.setTitle("标签")

        // Each page request sends the current keyword and page info through DynamicApi.
        // saveToCache does nothing and loadFromCache returns null, so every refresh comes from the
        // network.
        mTagSubjectListDataSource = object : HttpPagedDataSource<TagSubject>() {

            override fun fetchPage(pageInfo: PageInfo?, callback: HttpCallback<PageData<TagSubject>>) {
                DynamicApi.getTagSubjects(this, keyword, pageInfo, callback)
            }

            override fun saveToCache(data: List<TagSubject>?) {}

            override fun loadFromCache(): List<TagSubject>? = null

            override fun getPageSize(): Short {
                return 20
            }
        }

        lySearch.setInputHintText("搜索标签")
        lySearch.setSearchClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            TopicSelectDialog(this, 1, null, true).show()
        }
        // The return-to-top button starts hidden, and stickyTopView changes its visibility from
        // the scroll listener below.
        ivReturnTop.visibility = View.GONE
        val context = mActivity
        adapter = TagSubjectAdapter(context)

        //初始化adapter
        rvListView.setLinearLayout(true, "没有搜索到相关的标签")
        // The data source must be set on mvcHelper before the refresh in onResume, because that
        // refresh pulls pages through it.
        rvListView.mvcHelper.setDataSource(mTagSubjectListDataSource)
        rvListView.setKeepHeaderWhenRefresh(false)
        rvListView.mvcHelper.setAdapter(adapter)
        // Extends the list with the next page as the user scrolls toward the end.
        rvListView.autoLoadMore()

        //回顶部
        rvListView.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(mActivity) {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll event, so the return-to-top button tracks the current
                // scroll position.
                RecyclerViewUtil.stickyTopView(rvListView, ivReturnTop, 20)
            }

        })
        ivReturnTop.setOnClickListener {
            // Ignores rapid repeat taps so a second click does not scroll again.
            if (AppUtil.isFastClick()) return@setOnClickListener
            rvListView.scrollToPosition(rvListView.recyclerView, 0)
            // The button is hidden right after the jump, so it does not stay visible while the
            // list is already at the top.
            ivReturnTop.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is refreshed only on the first resume. Coming back to this screen later keeps
        // the loaded pages and scroll position.
        if (isFirstResume) {
            rvListView.mvcHelper.refresh()
        }
    }

    /**
     * Starts with an empty LinkedList, and rows are bound through convert.
     */
    inner class TagSubjectAdapter(context: Context) : BaseListAdapter<TagSubject>(context, R.layout.itemview_tag_subject_info_self, LinkedList()) {

        override fun convert(viewHolder: ViewHolder, info: TagSubject, position: Int) {
            val view = viewHolder.getView<TagSubjectInfoView>(R.id.vTagSubjectInfo)
            view.setData(info)
            // Opens the tag's detail screen using only the subject's id and title.
            view.setOnClickListener {
                TagSubjectActivity.start(view.context, TagInfo(info.id, info.title))
            }
        }
    }
}
