/*
 * Lists the user's posts so several can be picked, and returns the picked post IDs to the caller.
 * The launching intent supplies one ID to exclude and a list of already selected IDs.
 * MyPostDataSource fetches pages of 10 through ArticleApi and drops the excluded post. PostAdapter
 * draws each post and toggles its ID in the shared selectedList when tapped. The title bar's
 * confirm button returns that same list, and the scroll listener loads more pages near the end of
 * the list.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DateUtil
import app.util.NetworkUtils
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.hasMore
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleApi
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.GuideDialog
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_my_post.*
import org.jetbrains.anko.dip

/**
 * 我的发帖(选择帖子)
 */
class MyPostActivity : TemplateActivity() {
    /**
     * Lazy, so the inner data source is built only when onCreate first hands it to the list
     * helper.
     */
    private val postDataSource: MyPostActivity.MyPostDataSource by lazy {
        MyPostDataSource()
    }

    /**
     * Defaults to 0L when the caller passes no ID.
     */
    private val curId: Long by lazy {//列表中需排除的帖子ID
        intent.getLongExtra(EXTRA_CUR_ID, 0L)
    }
    /**
     * The safe cast yields null when the extra is absent or not an ArrayList. Taps then still
     * toggle the highlight, but no ID is recorded and the returned extra is null.
     */
    private val selectedList: ArrayList<Long>? by lazy {//已选中的帖子ID(可能为null)
        intent.getSerializableExtra(EXTRA_POST_SELECT) as? ArrayList<Long>
    }

    /**
     * The flag defaults to true and is cleared before the dialog is shown, so the guide appears
     * only on the first visit.
     */
    private fun showMyPostTipDialog() {
        if (SpUtils.getBoolean("KEY_MY_POST", true)) {
            SpUtils.setBoolean("KEY_MY_POST", false)
            safeShowDialog(GuideDialog(this, 11, 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_post)
        titleBar.setTitle(R.string.my_post)
        titleBar.addBackButton(this)
        // Returns the same list instance that taps have been editing, including any IDs it held on
        // entry.
        titleBar.addRightText(getString(R.string.confirm)) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(RESULT_POST_SELECT, selectedList)
            })
            finish()//选中的帖子选择结束
        }
        ptrRv.setLinearLayout(true, "您还未创建帖子")
        // Must be set before the first refresh call further down.
        ptrRv.mvcHelper.setDataSource(postDataSource)
        //设置分隔线
        ptrRv.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                1,
                dip(1),
                ContextCompat.getColor(this, R.color.gray_f4f4f4)
            )
        )
        //设置帖子适配器
        ptrRv.mvcHelper.setAdapter(PostAdapter(this, R.layout.item_my_post, listOfNotNull()))
        //设置列表滚动监听
        ptrRv.recyclerView.addOnScrollListener(object :
            PauseImageLoaderRecycleViewScrollListener(this) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //有更多数据
                val lastItem = ptrRv.linearLayoutManager.findLastVisibleItemPosition()
                val visibleItemCount = ptrRv.linearLayoutManager.itemCount
                // Example: with 30 items loaded and item 25 the last visible, 25 >= 30 - 5, so a
                // downward scroll loads more if the source reports more pages.
                if (ptrRv.hasMore() && lastItem >= visibleItemCount - 5 && dy > 0) {//下滚
                    // With no usable network the load is skipped; a later scroll checks again.
                    if (NetworkUtils.isUseable())//网络正常，才加载更多
                        ptrRv.mvcHelper.loadMore()
                }
            }
        })
        // Loads the first page once the data source, adapter and listeners are in place.
        ptrRv.mvcHelper.refresh()
        //显示选择帖子的提示
        showMyPostTipDialog()
    }

    inner class PostAdapter(context: Context, layoutId: Int, data: List<TravelArticleBaseInfo>) : BaseListAdapter<TravelArticleBaseInfo>(context, layoutId, data) {
        /**
         * A null info renders an empty title, zero counts and the date formatted from 0.
         */
        override fun convert(holder: ViewHolder?, info: TravelArticleBaseInfo?, position: Int) {
            holder?.apply {
                val llPostItem = getView<LinearLayout>(R.id.llPostItem)
                val tvPostTitle = getView<TextView>(R.id.tvPostTitle)
                val tvBrowseNum = getView<TextView>(R.id.tvBrowseNum)
                val tvPraiseNum = getView<TextView>(R.id.tvPraiseNum)
                val tvCommentNum = getView<TextView>(R.id.tvCommentNum)
                val tvDate = getView<TextView>(R.id.tvDate)
                //赋值
                tvPostTitle.text = info?.title ?: ""
                tvBrowseNum.text = info?.viewCount.orZero().toString()
                tvPraiseNum.text = info?.zanCount.orZero().toString()
                tvCommentNum.text = info?.replyCount.orZero().toString()
                tvDate.text = DateUtil.formatDateMinuteDot(info?.createTime.orZero())
                // The highlight comes from selectedList on every bind, so recycled rows show the
                // right state; a null list means nothing is highlighted.
                tvPostTitle.isSelected = selectedList?.contains(info?.articleId.orZero()).orFalse()
                //点击事件
                llPostItem.setOnClickListener {
                    // The highlight flips first, and the list is then updated to match the new
                    // state.
                    tvPostTitle.isSelected = !tvPostTitle.isSelected
                    info?.apply {
                        if (tvPostTitle.isSelected)
                            selectedList?.add(articleId)
                        else
                            selectedList?.remove(articleId)
                    }
                }
            }
        }

    }

    inner class MyPostDataSource : PagedDataSource<TravelArticleBaseInfo>() {
        /**
         * Caching is off; with a null cache every list load comes from the network.
         */
        override fun saveToCache(list: MutableList<TravelArticleBaseInfo>?) = Unit

        override fun loadFromCache(): MutableList<TravelArticleBaseInfo>? = null

        override fun getPageSize() =
            10.toShort()

        override fun fetchPage(pageInfo: PageInfo, listener: OnResultTListener<PageData<TravelArticleBaseInfo>>?) {
            ArticleApi.queryArticleList(pageInfo, object : HttpCallback<PageData<TravelArticleBaseInfo>>() {
                // A failed or empty response still reaches the listener, with null data replaced
                // by an empty PageData and the HTTP code and message passed on.
                override fun onAfterUIThread(data: PageData<TravelArticleBaseInfo>?, httpCode: Int, errMsg: String?, exception: Exception?) {
                    listener?.onResponse(0, httpCode, errMsg, data ?: PageData(ArrayList()))
                }
            })
        }

        //过滤掉需排除的帖子
        override fun filterData(newDatas: List<TravelArticleBaseInfo>?): List<TravelArticleBaseInfo> {
            // Only a null page falls through to the parent's filterData.
            return newDatas?.filter {
                it.articleId != curId
            } ?: super.filterData(newDatas)
        }

    }

    /**
     * Keys shared with callers: the two inputs to put in the launching intent, and the result key
     * to read in the returned intent.
     */
    companion object {
        const val EXTRA_CUR_ID = "EXTRA_CUR_ID"
        const val EXTRA_POST_SELECT = "EXTRA_POST_SELECT"
        const val RESULT_POST_SELECT = "RESULT_POST_SELECT"
    }
}
