/*
 * Shows a paged list of discovery content in which each entry is drawn by one of three row
 * layouts. TopicDataSource asks BuddyActivityProxy for each page, and TopicListCallback turns the
 * raw DiscoryContentVo page into FoundNewListInfo rows through buildItems before passing the
 * result on. Each row carries a displayType, and SpecialListAdapter uses it to choose the delegate
 * registered under the same number. onCreate installs the data source and adapter, then the first
 * refresh runs in onFirstResume.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.os.Bundle
import com.pelbevik.android.entity.input.DiscoryCommVo
import com.pelbevik.android.entity.input.DiscoryContentVo
import com.pelbevik.android.entity.input.DiscoryTopicVo
import com.pelbevik.android.entity.input.DiscoryUserVo
import com.pelbevik.android.entity.input.DisplayTypeTitle
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivitySpecialListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.list.multitype.HomePageSpecialHorizontalDelegate as DiscoryCommItemDelegate
import com.pelbevik.evrorel.tools.list.multitype.HomePageSpecialTagSubjectDelegate as DiscoryTopicItemDelegate
import com.pelbevik.evrorel.tools.list.multitype.HomePageSpecialUserDelegate as DiscoryUserItemDelegate
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.evrorel.utils.ResourceUtil

class SpecialListActivity : TemplateActivity() {

    private lateinit var binding: ActivitySpecialListBinding

    /**
     * Counter that gives every built row its id across all pages; it is never reset, so a refresh
     * keeps counting from the last page loaded.
     */
    private var nextId = 0L

    /**
     * A null result gives an empty list. Each entry's JSON data field is read into the typed list
     * that suits its kind, for example discoryType 8 becomes displayType 28 with discoryUserVos
     * filled. The chosen displayType must match a key registered in SpecialListAdapter.
     */
    fun buildItems(result: List<DiscoryContentVo>?): List<FoundNewListInfo> {
        val list = ArrayList<FoundNewListInfo>()
        result?.forEach {
            val info = FoundNewListInfo()
            info.id = nextId++
            // discoryType 7: topics (display type 26), 8: users (28), otherwise common content (25)
            when (it.discoryType) {
                7 -> {
                    info.displayType = 26
                    info.discoryContentVo = it
                    info.discoryContentVo?.discoryTopicVos = JsonUtil.readList(info.discoryContentVo?.data, DiscoryTopicVo::class.java)
                }
                8 -> {
                    info.displayType = 28
                    info.discoryContentVo = it
                    info.discoryContentVo?.discoryUserVos = JsonUtil.readList(info.discoryContentVo?.data, DiscoryUserVo::class.java)
                }
                else -> {
                    info.displayType = 25
                    info.discoryContentVo = it
                    info.discoryContentVo?.discoryCommVos = JsonUtil.readList(info.discoryContentVo?.data, DiscoryCommVo::class.java)
                }
            }
            // The header title falls back through orDefault to the same string used as the screen
            // title, and the link text and href are copied as they are.
            info.displayTypeTitle = DisplayTypeTitle(it.title.orDefault(ResourceUtil.getString(R.string.home_head_grid_project)), it.hrefTitle, it.href)
            list.add(info)
        }
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpecialListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.addBackButton(this)
        titleBar.setTitle(getString(R.string.home_head_grid_project))
        binding.rvListView.setLinearLayout(true, ResourceUtil.getString(R.string.speciallistactivity_1701866224571_0))
        // The data source and adapter are set here but nothing is fetched yet; loading starts in
        // onFirstResume.
        binding.rvListView.autoLoadMore()
        binding.rvListView.mvcHelper.setDataSource(TopicDataSource())
        binding.rvListView.mvcHelper.setAdapter(SpecialListAdapter(mActivity))
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Runs the first load only after onCreate has given mvcHelper its data source and adapter.
        binding.rvListView.mvcHelper.refresh()
    }

    inner class TopicDataSource : HttpPagedDataSource<FoundNewListInfo>() {

        /**
         * Each request asks for 20 items.
         */
        override fun getPageSize(): Short = 20

        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<FoundNewListInfo>>) {
            // The caller's listener is wrapped so that raw content is converted to rows before it
            // reaches the list.
            BuddyActivityProxy.getTopicList(this, pageInfo, TopicListCallback(this@SpecialListActivity, listener))
        }

        /**
         * No caching: nothing is read here and saveToCache discards what it is given.
         */
        override fun loadFromCache(): List<FoundNewListInfo>? = null

        override fun saveToCache(newDatas: List<FoundNewListInfo>?) {

        }

        inner class TopicListCallback(private val activity: SpecialListActivity, private val callback: HttpCallback<PageData<FoundNewListInfo>>) : HttpCallback<PageData<DiscoryContentVo>?>() {

            /**
             * resultCode, errorInfo and error are passed on unchanged. When pageData is null, for
             * example on failure, an empty PageData still goes to the listener along with the
             * error.
             */
            override fun onAfterUIThread(pageData: PageData<DiscoryContentVo>?, resultCode: Int, errorInfo: String?, error: Exception?) {
                val items = activity.buildItems(pageData?.pageDatas)
                callback.onAfterUIThread(PageData(items), resultCode, errorInfo, error)
            }

        }
    }

    inner class SpecialListAdapter(context: Context) : MVCMultiItemTypeAdapter<FoundNewListInfo>(context, ArrayList()) {

        override fun getViewType(data: FoundNewListInfo?, position: Int): Int {
            // A null row maps to Int.MAX_VALUE, which has no delegate registered in this adapter.
            return data?.displayType ?: Int.MAX_VALUE
        }

        init {
            // Keys 25, 26 and 28 must stay in step with the displayType values set in buildItems.
            addItemViewDelegate(25, DiscoryCommItemDelegate(true))
            addItemViewDelegate(26, DiscoryTopicItemDelegate(true))
            addItemViewDelegate(28, DiscoryUserItemDelegate(true))

        }
    }

    companion object {
        /**
         * Returns a fixed route to this screen that carries no parameters.
         */
        fun generateUrlWithParms(): String {
            val url = ("evrorel://com.pelbevik.evrorel.tools/SpecialListActivity")
            return url
        }
    }

}
