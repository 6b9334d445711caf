/*
 * Shows a paged list of previously submitted feedback entries and offers a button that opens the
 * feedback form. onCreate inflates the binding, then wires the list widget to a data source and a
 * row adapter; nothing loads until the first resume calls refresh. After that the list's helper
 * asks FeedbackDataSource for pages of 20 and hands the items to FeekdbackListAdapter. Each row
 * parses its attachment ids from a comma-separated string into its own three-column image grid,
 * and tapping a cell opens a preview of that row's images.
 */
package com.pelbevik.evrorel.tools.ui.activity.feedback

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.output.FeedbackData
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.databinding.ActivityFeedbackListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.LinkedList

/**
 * @description: 问题反馈列表
 */
class FeedbackListActivity : TemplateActivity(){

    /**
     * Assigned in onCreate before initView runs; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityFeedbackListBinding

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.feedbackactivity_1701866224095_0))

        binding.trvFeekdbackList.setLinearLayout(true, ResourceUtil.getString(R.string.feedbacklistactivity_1701866224097_0))
        binding.trvFeekdbackList.autoLoadMore()
        // The data source and adapter are only attached here; the first request waits for the
        // refresh in onFirstResume.
        binding.trvFeekdbackList.mvcHelper.setDataSource(FeedbackDataSource())
        binding.trvFeekdbackList.mvcHelper.adapter = FeekdbackListAdapter()
        binding.btnReply.setOnClickListener {
            FeedbackActivity.launch(mActivity, 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and initView, because initView reads
        // its views.
        binding = ActivityFeedbackListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The initial load is tied to the first resume rather than to every resume, so returning
        // to the screen does not reload the list by itself.
        binding.trvFeekdbackList.mvcHelper.refresh()
    }

    //历史反馈数据源
    inner class FeedbackDataSource : PagedDataSource<FeedbackData>(){
        /**
         * Returning null, together with the empty saveToCache below, means every page comes from
         * the network request in fetchPage.
         */
        override fun loadFromCache(): List<FeedbackData>? {
            return null
        }

        override fun saveToCache(newDatas: List<FeedbackData>?) {

        }

        override fun fetchPage(pageInfo: PageInfo, listener: OnResultTListener<PageData<FeedbackData>>) {
            UserAPI.hisFeedback(this@FeedbackListActivity, pageInfo, object : HttpCallback<List<FeedbackData>>() {
                override fun onAfterUIThread(
                    t: List<FeedbackData>?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: java.lang.Exception?
                ) {
                    // The first argument is always 0. The resultCode and errorInfo are forwarded
                    // unchanged, and t is wrapped even when the request returned no list.
                    listener.onResponse(0, resultCode, errorInfo, PageData(t))
                }
            })
        }

        /**
         * Each request asks for 20 items, as a Short.
         */
        override fun getPageSize(): Short {
            return 20
        }
    }

    /**
     * Starts with an empty LinkedList; rows are supplied through the list helper once pages
     * arrive.
     */
    inner class FeekdbackListAdapter : MVCCommonAdapter<FeedbackData>(this@FeedbackListActivity, R.layout.itemview_feekdback_list, LinkedList<FeedbackData>()) {
        override fun convert(holder: ViewHolder?, info: FeedbackData?, position: Int) {
            if (info == null) {
                return
            }
            // Both lazy locals are created anew on every convert call, so each bound row gets its
            // own id list and grid adapter. The list is first touched by clear() and the adapter
            // when it is assigned to rvImages.
            val imageDatas by lazy { arrayListOf<Long>() }
            val adapter by lazy {
                object : MVCCommonAdapter<Long>(mActivity, R.layout.itemview_one_imageview, imageDatas) {
                    override fun convert(holder: ViewHolder?, info: Long?, position: Int) {
                        if (holder == null || info == null) return
                        // Ids of 0 or below leave the cell as inflated. A positive id hides
                        // tvOriginalImage and loads that file id into the image view.
                        if (info > 0) {
                            holder.getView<View>(R.id.tvOriginalImage).visibility = View.GONE
                            holder.getView<AutoLoadImageView>(R.id.imageview).loadFileImage(info)
                        }
                    }
                }
            }
            holder?.apply {
                val tvUserName = holder!!.getView<TextView>(R.id.tvUserName)
                val rvImages = holder!!.getView<RecyclerView>(R.id.rvImages)
                // A reportType of 1 shows a fixed label in green. Any other value shows the
                // nikeName and userName of the account currently held by AuthManager, not data
                // from the feedback item.
                if (info.reportType == 1) {
                    tvUserName.text = ResourceUtil.getString(R.string.feedbacklistactivity_1701866224098_1)
                    tvUserName.setTextColor(ContextCompat.getColor(mActivity, R.color.green_19ba1d))
                } else {
                    val authInfo = AuthManager.getInstance().authInfo
                    tvUserName.text = "${authInfo?.nikeName}（${authInfo?.userName}）"
                    tvUserName.setTextColor(ContextCompat.getColor(mActivity, R.color.black_44))
                }
                setText(R.id.tvTime, DateFormatUtil.getFormatedDateYMDHM(info.createTime))
                val tvBugType = holder!!.getView<TextView>(R.id.tvBugType)
                val tvBugTypeTitle = holder!!.getView<TextView>(R.id.tvBugTypeTitle)
                // bugType values 1 to 3 map to labels. A larger value shows the title with empty
                // text, and 0 or below hides both views.
                if (info.bugType > 0) {
                    showViews(tvBugType, tvBugTypeTitle)
                    tvBugType.text = when(info.bugType) {
                        1 -> ResourceUtil.getString(R.string.feedbacklistactivity_1701866224098_2)
                        2 -> ResourceUtil.getString(R.string.feedbacklistactivity_1701866224098_3)
                        3 -> ResourceUtil.getString(R.string.feedbacklistactivity_1701866224098_4)
                        else ->""
                    }
                } else {
                    hideViews(tvBugType, tvBugTypeTitle)
                }
                val tvErrorTime = holder!!.getView<TextView>(R.id.tvErrorTime)
                val tvErrorTimeTitle = holder!!.getView<TextView>(R.id.tvErrorTimeTitle)
                // Same pattern as bugType: errorTime values 1 to 4 map to labels, larger values
                // show empty text, and 0 or below hides both views.
                if (info.errorTime > 0) {
                    showViews(tvErrorTime, tvErrorTimeTitle)
                    tvErrorTime.text = when(info.errorTime) {
                        1 -> ResourceUtil.getString(R.string.feedbacklistactivity_1701866224098_5)
                        2 -> ResourceUtil.getString(R.string.feedbacklistactivity_1701866224098_6)
                        3 -> ResourceUtil.getString(R.string.feedbacklistactivity_1701866224098_7)
                        4 -> ResourceUtil.getString(R.string.feedbacklistactivity_1701866224098_8)
                        else ->""
                    }
                } else {
                    hideViews(tvErrorTime, tvErrorTimeTitle)
                }
                val vLine2 = holder!!.getView<View>(R.id.vLine2)
                // The divider is hidden only when both the bug-type row and the error-time row are
                // hidden.
                if (info.bugType <= 0 && info.errorTime <= 0) {
                    vLine2.visibility = View.GONE
                } else {
                    vLine2.visibility = View.VISIBLE
                }
                setText(R.id.tvContent, info.content)
                
                imageDatas.clear()
                // An attachIds of "12,34" yields [12, 34] and "56" yields [56]. A null or empty
                // string leaves the grid empty, and any segment that is not a number makes toLong
                // throw NumberFormatException.
                if (info.attachIds?.isNotEmpty() == true) {
                    if (info.attachIds.contains(",")) {
                        info.attachIds.split(",").forEach {
                            imageDatas.add(it.toLong())
                        }
                    } else {
                        imageDatas.add(info.attachIds.toLong())
                    }
                }
                rvImages.apply {
                    // A new three-column GridLayoutManager and adapter are set on every bind.
                    layoutManager = GridLayoutManager(mActivity, 3)
                    this.adapter = adapter
                    adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                        override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                            // Every parsed id becomes a FileIdPath with its other fields set to 0,
                            // and position is the index of the tapped cell. The last argument is
                            // the id count capped at 3: five ids pass 3, two ids pass 2.
                            val paths = arrayListOf<FileIdPath>()
                            for (id in imageDatas) {
                                paths.add(FileIdPath(id, 0, 0, 0))
                            }
                            ImagePreviewActivity.startPreview(mActivity, paths, position, imageDatas.take(3).size)
                        }

                        // Returning false leaves the long press unconsumed.
                        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                            return false
                        }
                    })
                }
                val tvErrorFile = holder!!.getView<View>(R.id.tvErrorFile)
                // A positive errorLogFileId only makes the indicator visible; this method attaches
                // no click handler to it.
                if (info.errorLogFileId > 0) {
                    tvErrorFile.visibility = View.VISIBLE
                } else {
                    tvErrorFile.visibility = View.GONE
                }
            }
        }
    }
}
