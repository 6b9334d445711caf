/*
 * Visitor list screen for a dataId and dataType pair passed as intent extras: initView attaches
 * VisitingUserDataSource and VisitingUserAdapter to the list's mvcHelper, and onFirstResume starts
 * the first refresh. The data source asks EventSearchProxy for pages of 20 with the activity's
 * dataId and dataType, and keeps no cache. The adapter wraps each SimpleUserInfoExt in a FansInfo
 * for a FollowInfoItemView that opens the user's profile on click.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelbevik.android.entity.input.FansInfo
import com.pelbevik.android.entity.input.SimpleUserInfoExt
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityVisitingUserBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.FollowInfoItemView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.LinkedList

/**
 * 访问用户列表页面
 * @param dataId 关联数据的唯一标识
 * @param dataType 关联数据类型
 */
class VisitingUserActivity : TemplateActivity() {

    companion object {
        fun launch(context: Context, dataId: Long, dataType: Int) {
            val intent = Intent(context, VisitingUserActivity::class.java)
            intent.putExtra("dataId", dataId)
            intent.putExtra("dataType", dataType)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * Builds the deep-link form of launch's parameters; the query names match the extra keys
         * read by the lazy properties below.
         */
        fun generateUrlWithParms(dataId: Long, dataType: Int) =
                "evrorel://com.pelbevik.evrorel.tools/VisitingUserActivity?dataId=$dataId&dataType=$dataType"
    }

    private lateinit var binding: ActivityVisitingUserBinding

    /**
     * Both extras fall back to 0 when missing.
     */
    private val dataId by lazy { getIntentLong("dataId", 0L) }
    private val dataType by lazy { getIntentInteger("dataType", 0) }
    private var dataSource: VisitingUserDataSource? = null
    private var adapter: VisitingUserAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVisitingUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * The first load starts here, after initView in onCreate has already set the data source and
     * adapter it depends on.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        binding.rvVisitingUserList.mvcHelper.refresh()
    }

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(getString(R.string.visiting_user))
        binding.rvVisitingUserList.setLinearLayout(true)
        dataSource = VisitingUserDataSource()
        binding.rvVisitingUserList.mvcHelper.setDataSource(dataSource)
        adapter = VisitingUserAdapter(this)
        binding.rvVisitingUserList.mvcHelper.setAdapter(adapter)
        //自动加载更多
        binding.rvVisitingUserList.autoLoadMore()
        binding.rvVisitingUserList.addDivider()
    }

    /**
     * 访问用户列表数据源
     */
    inner class VisitingUserDataSource : HttpPagedDataSource<SimpleUserInfoExt>() {
        /**
         * Passes this data source plus the activity's dataId and dataType, so every page request
         * carries the ids from the intent.
         */
        override fun fetchPage(page: PageInfo, listener: HttpCallback<PageData<SimpleUserInfoExt>>) {
            EventSearchProxy.reqVisitingUserList(this, dataId, dataType, page, listener)
        }

        /**
         * Together with the empty saveToCache, nothing is read from or written to a cache here.
         */
        override fun loadFromCache(): MutableList<SimpleUserInfoExt>? = null

        override fun getPageSize(): Short = 20

        override fun saveToCache(newDatas: MutableList<SimpleUserInfoExt>?) {}
    }

    /**
     * 访问用户列表适配器
     */
    private inner class VisitingUserAdapter(context: Context) : MVCCommonAdapter<SimpleUserInfoExt>(context, R.layout.itemview_follow_info, LinkedList()) {
        override fun convert(holder: ViewHolder, item: SimpleUserInfoExt?, position: Int) {
            val itemView: FollowInfoItemView = holder.getView(R.id.vFollowInfo)
            // A null item leaves the recycled view with its previous content and click listener.
            if (item != null) {
                // FollowInfoItemView.bind takes a FansInfo, so a new one is built on each bind,
                // copying simpleUserInfo and mapping fansType to type.
                itemView.bind(FansInfo().apply { simpleUserInfo = item.simpleUserInfo; type = item.fansType }, 0, 0, position)
                itemView.setOnClickListener {
                    // Only a positive userId opens the profile; for 0 or below the click does
                    // nothing.
                    if (item.simpleUserInfo.userId > 0) {
                        OtherUserInfoActivity.start(this@VisitingUserActivity, item.simpleUserInfo.userId)
                    }
                }
            }
        }
    }
}
