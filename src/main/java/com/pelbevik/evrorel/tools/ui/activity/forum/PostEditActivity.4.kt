package com.pelbevik.evrorel.tools.ui.activity.forum

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.util.DelayedRunner
import app.toast.ToastManager
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.TrackInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.MusicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleApi
import com.pelbevik.evrorel.tools.login.business.proxy.TravelArticleProxy
import com.pelbevik.evrorel.tools.service.PostEditService
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PostCacheUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.evrorel.model.ResultCallback
import kotlinx.android.synthetic.main.activity_post_edit.*
import kotlinx.android.synthetic.main.view_post_edit_head.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PostEditActivity : TemplateActivity() {

    private var haveParagraph = false
    /**
     * 标记内容是否有更改。
     */
    private var contentLoaded = false

    /**
     * 游记头部视图。
     */
    private lateinit var mPostEditHeadView : PostEditHeadView
    /**
     * 背景音乐。
     */
    private var bgMusic : MusicInfo? = null
    /**
     * 文章id
     */
    private var postId : Long = 0
    /**
     * 文章是否为草稿状态
     */
    private var draftOnly = false
    /**
     * 保存草稿按钮
     */
    private var saveButton : TextView? = null
    /**
     * 发布按钮
     */
    private var hintView : TextView? = null

    private var articleInfo : TravelArticleInfo? = null

    private var typeName = "游记"

    private val contents = ArrayList<TravelContent>()

    private var trackInfos : Array<TrackInfo>? = null

    private val postTag : String

    companion object {
        /**
         * 请求码
         */
        private val REQUEST_CODE_1 = RequestCodeGenerator.generate()

        val requestCode1: Int
            get() = REQUEST_CODE_1

        /**
         * 请求码
         */
        private val REQUEST_CODE_2 = RequestCodeGenerator.generate()

        val requestCode2: Int
            get() = REQUEST_CODE_2

        /**
         * 请求码
         */
        private val REQUEST_CODE_3 = RequestCodeGenerator.generate()

        val requestCode3: Int
            get() = REQUEST_CODE_3

        private val REQUEST_CLOUD_COVER = RequestCodeGenerator.generate()
        val requestCode4: Int
            get() = REQUEST_CLOUD_COVER

        /**
         * 请求码
         */
        private val REQUEST_CODE_5 = RequestCodeGenerator.generate()
        val requestCode5: Int
            get() = REQUEST_CODE_5

        /**
         * 请求码
         */
        private val REQUEST_CODE_6 = RequestCodeGenerator.generate()
        val requestCode6: Int
            get() = REQUEST_CODE_6

        private val REQUEST_CITY = RequestCodeGenerator.generate()
        val requestCode7: Int
            get() = REQUEST_CITY

        /**
         * 请求码
         */
        private val REQUEST_CODE_10 = RequestCodeGenerator.generate()
        val requestCode8: Int
            get() = REQUEST_CODE_10

        /**
         * 请求码
         */
        private val REQUEST_CODE_12 = RequestCodeGenerator.generate()
        val requestCode9: Int
            get() = REQUEST_CODE_12

        private val REQUEST_CLOUD_IMAGES = RequestCodeGenerator.generate()
        val requestCode10: Int
            get() = REQUEST_CLOUD_IMAGES

        /**
         * 请求码
         */
        private val REQUEST_CODE_14 = RequestCodeGenerator.generate()
        val requestCode11: Int
            get() = REQUEST_CODE_14
    }

    /**
     * 服务
     */
    private var service : PostEditService? = null

    private var serviceConnection : ServiceConnection? = null

    private fun getServiceConnection(): ServiceConnection {
        if (serviceConnection == null) {
            serviceConnection = object : ServiceConnection{
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    if (service is PostEditService.EditBinder){
                        this@PostEditActivity.service = service.getService()
                        this@PostEditActivity.service?.startEditing(typeName)
                    }
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    this@PostEditActivity.service = null
                }
            }
        }
        return serviceConnection!!
    }

    private var cityId : Long? = null

    override fun onFirstStart() {
        super.onFirstStart()
        TravelArticleProxy.isCommunityNotOpen(this, object : HttpCallback<HttpResult>() {
            private fun test() {
                tvTips.visibility = View.VISIBLE
                tvTips.text = when (articleType) {
                    1 -> {
                        "温馨提示：新用户首次发布话题，需审核通过后才会对其他用户公开展示，否则仅可通过链接访问详情；审核时间：发布成功后1个工作日内。"
                    }
                    2 -> {
                        "温馨提示：新用户首次发布游记，需审核通过后才会对其他用户公开展示，否则仅可通过链接访问详情；审核时间：发布成功后1个工作日内。"
                    }
                    else -> {
                        tvTips.visibility = View.GONE
                        ""
                    }
                }
                // Posted so the list scrolls back to the top after the notice has been laid out,
                // keeping it in view.
                rvContent.post {
                    rvContent.scrollToPosition(0)
                }
            }

            // A non-zero resultCode shows the review notice that matches articleType: 1 is a
            // topic, 2 a travelogue, and any other type keeps the notice hidden. Code 0 hides it.
            override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (resultCode != 0) {
                    test()
                } else {
                    tvTips.visibility = View.GONE
                }
            }
        })
        initTravelArticleInfo()
    }

    override fun onPause() {
        super.onPause()
        mPostEditHeadView.bgMusicView.pause()
    }

    override fun onResume() {
        super.onResume()
        if (bgMusic == null)
            mPostEditHeadView.bgMusicView.resume()
    }

    /**
     * Nothing is saved when the article has no content; postId is saved together with it so the
     * two are always restored as a pair.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        val articleInfo = buildArticleInfo(draftOnly)
        if (articleInfo.contents?.isNotEmpty() == true){ //有内容才保存
            outState?.putString("BUNDLE_KEY_ARTICLEINFO", JsonUtil.getJsonString(articleInfo))
            outState?.putLong("BUNDLE_KEY_POST_ID", postId)
        }
    }

    override fun onStop() {
        super.onStop()
        DelayedRunner.runDelayedOnMain(Runnable {
            // Checked only when the second is up, so a stop that is followed by a return to the
            // foreground within that time does not write the cache.
            if (!AppUtil.isAppForeground()) {//1秒后应用不在前台则缓存内容
                cacheArticle(true)
            }
        }, 1000, true)
    }

    /**
     * 标记内容有改变。
     */
    private fun markContentDirty(){
        // Despite its name, this flag records that the content has changed.
        contentLoaded = true
    }

    private fun getNonEmptyContentList() : List<TravelContent>{
        //同步当前图文内容文字
        syncContentText()
        // Filtering runs under the contents lock and returns a new list, so callers never hold the
        // live contents.
        synchronized(contents){
            val result = ArrayList<TravelContent>(contents.size)
            //过滤无内容项
            contents.filter { it.isHaveContent }.forEach { result.add(it) }
            return result
        }
    }

    private fun initTravelArticleInfo(){
        val articleInfo = this.articleInfo
        if (articleInfo!=null){
            // A cityId that is non-null and not negative, including 0, replaces the article's own
            // id.
            val savedPostId = cityId
            postId = if (savedPostId != null && savedPostId >= 0) savedPostId else articleInfo.baseInfo.articleId
            // Status 0 means the article is a draft.
            this@PostEditActivity.draftOnly = articleInfo.baseInfo.status ==0
            applyArticleInfo(articleInfo)
            showTipGuide()
            // Cleared so that any later call takes the intent path instead of applying the same
            // article again.
            this.articleInfo = null
        }else {
            postId = getIntentLong("EXTRA_POST_ID", 0L)
            // A postId of 0 or less means a new article.
            if (postId > 0) {//编辑已有文章
                showLoading(getString(R.string.tips_msg_loading))
                doAsync {
                    val cachedInfo = PostCacheUtil.getCache(articleType, true)?.articleInfo
                    uiThread {
                        dismissLoading()
                        // The cached copy is used only if it belongs to this postId; otherwise the
                        // server copy is loaded.
                        if (cachedInfo != null && cachedInfo.baseInfo?.articleId == postId) {
                            draftOnly = cachedInfo.baseInfo.status == 0
                            applyArticleInfo(cachedInfo)
                            showTipGuide()
                        } else {
                            // 本地没有时从服务器获取
                            loadArticleFromServer()
                        }
                    }
                }
            } else {//新建
                //获取游记类别
                articleType = getIntentInteger("EXTRA_TRAVEL_TYPE", 1)
                if (articleType == 1) {
                    typeName = "话题"
                    // A service that is already bound is told the new type; if it binds later,
                    // onServiceConnected picks up "话题" from typeName.
                    service?.startEditing(typeName)
                }
                mPostEditHeadView.setTravelType(articleType)
                val collection = getHisPoints2()
                // If history points were passed in, the intent is used and the local draft is not
                // read.
                if (collection != null && collection.isNotEmpty()) {
                    initFromIntent()
                    showTipGuide()
                } else {//先看看本地有没有草稿
                    showLoading(getString(R.string.tips_msg_loading))
                    doAsync {
                        val cachedInfo = PostCacheUtil.getCache(articleType, false)?.articleInfo
                        uiThread {
                            dismissLoading()
                            if (cachedInfo != null) {
                                applyArticleInfo(cachedInfo)
                            }
                            showTipGuide()
                        }
                    }
                }
            }
        }
    }

    inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(getActivity(), contents) {
        init {
            addItemViewDelegate(0, RichTextEditorHost())
            addItemViewDelegate(1, ItemDelegateParagraph())
            addItemViewDelegate(2, ItemDelegateImage())
            addItemViewDelegate(3, ItemDelegateVideo())
        }
        override fun getViewType(t: TravelContent?, position: Int): Int {
            // A null item gets Integer.MAX_VALUE, which matches none of the types 0–3 registered
            // above.
            return t?.type ?: Integer.MAX_VALUE
        }
    }

    /**
     * 游记文章类别
     */
    private var articleType = 2

    private fun loadArticleFromServer(){
        showLoading(getString(R.string.tips_msg_loading))
        ArticleApi.queryArticle(postId, object : HttpCallback<TravelArticleInfo>() {
            override fun onAfterUIThread(info: TravelArticleInfo?, errorCode: Int, errorDesc: String?, e: Exception?) {
                dismissLoading()
                // baseInfo is required because draftOnly is read from it. On failure there is
                // nothing to edit, so the screen closes after the toast.
                if (errorCode == 0 && info != null && info.baseInfo != null) {
                    draftOnly = info.baseInfo.status ==0
                    applyArticleInfo( info)
                    showTipGuide()
                }else{
                    ToastManager.showText(if (TextUtils.isEmpty(errorDesc)) "获取数据失败，请重试！" else errorDesc, true)
                    finish()
                }
            }
        })
    }
    /**
     * 标题栏按钮
     */
    private fun setupTitleBarButtons(){
        // Only a published existing article counts as an update. New articles and drafts also get
        // the save button.
        val isUpdate = postId > 0 && !draftOnly
        val action = if (isUpdate) "更新" else "发布"
        // The null checks stop repeated calls from adding duplicate buttons. The action label is
        // fixed when the button is first created.
        if (!isUpdate && saveButton == null) {
            saveButton = titleBar.addRightTextWithMargin("保存", R.mipmap.titlebar_post_save, 0, View.OnClickListener {
                val baseInfo = buildArticle(false, true)
                if (baseInfo != null) {
                    MessageDialog(getActivity(), "保存", "是否保存${typeName}到云端草稿箱？", object : ButtonDialog.ButtonListener {
                        override fun ok() {
                            publishArticle(baseInfo, true, object : ResultCallback<Boolean> {
                                override fun onResult(result: Boolean?) {
                                    // A null result is also treated as failure, and the article
                                    // falls back to the local cache.
                                    if (result != true)
                                        cacheArticle(true)
                                }
                            })
                        }

                        override fun cancel() {

                        }
                    }).setButtons("保存${typeName}", "再想想").show()
                }
            }, 0, (resources.getDimensionPixelSize(R.dimen.titlebar_height) * 0.2).toInt())
            saveButton?.setOnLongClickListener {
                // A long press offers to restore the local cache with the same flag used when
                // editing an existing article. When there is no cache it does nothing.
                PostCacheUtil.getCache(articleType, true)?.articleInfo?.let { articleInfo ->
                    MessageDialog(getActivity(), getString(R.string.resume), "是否恢复上次编辑内容？", object : ButtonDialog.ButtonListener {
                        override fun ok() {
                            applyArticleInfo(articleInfo)
                            showTipGuide()
                        }

                        override fun cancel() {

                        }
                    }).show()
                }
            // Returning true consumes the long press, so the click listener's save dialog does not
            // open as well.
            true}
        }
        if (hintView == null) {
            hintView = titleBar.addRightTextWithMargin(action, R.mipmap.titlebar_post_commit, 0, View.OnClickListener {
                val baseInfo =  buildArticle(true, true)
                if (baseInfo != null) {
                    MessageDialog(getActivity(), action, "您已完成了${typeName}的创作，确认${action}${typeName}吗？", object : ButtonDialog.ButtonListener {
                        override fun ok() {
                            publishArticle(baseInfo, false, object  : ResultCallback<Boolean> {
                                override fun onResult(result: Boolean?) {
                                    if (result != true)
                                        cacheArticle(true)
                                }
                            })
                        }

                        override fun cancel() {

                        }
                    }).setButtons(action+typeName, "再想想").show()
                }
                }, 0, (resources.getDimensionPixelSize(R.dimen.titlebar_height) * 0.2).toInt())
        }
    }
}
