/*
 * Lists the saved history versions of one travel article, identified by the article id passed at
 * launch. On the first resume it requests the version list through ArticleProxy and shows a
 * loading indicator until the callback returns. It then shows either a toast or a list built by
 * the inner adapter. Tapping the button on a row opens that version in PostEditActivity for
 * editing and closes this list.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.HistoryArticleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityTravelArticleHistoryListBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 游记历史版本列表
 */
class TravelArticleHistoryListActivity : TemplateActivity() {
    
    companion object {
        private const val EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID" // 游记id(非历史id)
        
        fun launch(context: Context, articleId: Long) {
            val intent = Intent()
            intent.setClass(context, TravelArticleHistoryListActivity::class.java)
            intent.putExtra(EXTRA_ARTICLE_ID, articleId)
            IntentUtil.startActivity(context, intent)
        }
    }
    
    /**
     * Read once from the launch Intent. It is 0 if the extra is missing.
     */
    private val articleId: Long by lazy { getIntentLong(EXTRA_ARTICLE_ID, 0) }
    
    private lateinit var binding: ActivityTravelArticleHistoryListBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTravelArticleHistoryListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.historical_version))
        
    }

    /**
     * The list is loaded on the first resume only, so coming back to this screen later does not
     * reload it.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        loadData()
    }
    
    private fun loadData() {
        showLoading("")
        ArticleProxy.queryArticleHistory(articleId, object : HttpCallback<List<HistoryArticleInfo>>() {
            override fun onAfterUIThread(t: List<HistoryArticleInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                dismissLoading()
                // A result code of 0 means the request worked. Any other code means it failed and
                // goes to the generic failure toast.
                if (resultCode == 0) {
                    // An empty list or a null one counts as "no versions". The toast shows the
                    // server's message if it sent one, and otherwise the default text.
                    if (t.isNullOrEmpty()) {
                        val defaultInfo = ResourceUtil.getString(R.string.no_historical_versions_available)
                        ToastUtil.showToastInfo(errorInfo?.orDefault(defaultInfo) ?: defaultInfo, true)
                    } else {
                        // The adapter is set only when there is data. On a failure or an empty
                        // result, the list stays as it was.
                        binding.rlHistoryList.adapter = TravelArticleHistoryAdapter(mActivity, t)
                    }
                } else {
                    val defaultInfo = ResourceUtil.getString(R.string.calendarfileinfolistview_1701866221431_0)
                    ToastUtil.showToastInfo(errorInfo?.orDefault(defaultInfo) ?: defaultInfo, true)
                }
            }
        })
    }
    
    /**
     * Binds each HistoryArticleInfo to a row that shows its creation time, device, word count and
     * picture count.
     */
    inner class TravelArticleHistoryAdapter(context: Context, datas: List<HistoryArticleInfo>?) : CommonAdapter<HistoryArticleInfo>(context, R.layout.itemview_travel_article_history, datas) {
        override fun convert(holder: ViewHolder?, info: HistoryArticleInfo?, position: Int) {
            // A null holder or null item leaves the row unbound instead of throwing an error.
            holder ?: return
            info ?: return
            val activity = this@TravelArticleHistoryListActivity
            // A missing create_time becomes 0 before it is formatted. Missing counts are shown as
            // "0".
            holder.setText(R.id.tvTime, DateFormatUtil.getFormatedDateYMDHMS2(info.create_time.orZero()))
            holder.setText(R.id.tvTerminal, info.device_name.orEmpty())
            holder.setText(R.id.tvNumberWords, info.content_length.orZero().toString())
            holder.setText(R.id.tvPicture, info.img_count.orZero().toString())
            holder.setOnClickListener(R.id.sbOperation) {
                // Passes both the history entry id and the parent article id, then finishes this
                // list.
                PostEditActivity.launchForEdit(activity.mActivity, info.id.orZero(), info.article_id.orZero())
                activity.finish()
            }
        }
    }
}
