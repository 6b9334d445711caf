/*
 * Shows one forum article and its paged comments in a single RecyclerView, with a head view as the
 * first adapter row and bottom buttons for like, collect and comment counts. ArticleDataSource
 * first supplies the article's content items plus a title marker string, fetching the article by
 * postId when none is set. Comment pages are then appended to contentAndComments, which
 * ForumArticleAdapter maps to one delegate per view type. Network callbacks change the flags and
 * counters in articleInfo and then call the refresh methods to redraw the buttons. EventBus
 * handlers keep the rows and counts in step when comments are posted or deleted, or when a
 * collection is removed.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventDeleteCollection
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.bumptech.glide.Glide
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.models.CommunityComment
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.databinding.FragmentForumArticleDetailBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.showOrNotByContent
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimalRoundHalfUp
import com.pelbevik.evrorel.tools.list.datasource.common.BaseListDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleProxy
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy as FavoriteApi
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.evrorel.tools.ui.activity.VideoPlayActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.ui.activity.prefecture.MapLineListItemView
import com.pelbevik.evrorel.tools.ui.dialog.ArticleCommentDialog
import com.pelbevik.evrorel.tools.ui.dialog.ParagraphListDialog
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.views.ForumNewsItemView
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.pay.PayUtils
import com.pelbevik.evrorel.tools.utils.pay.SimpleOnPayListener
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.append
import org.jetbrains.anko.buildSpanned
import melvenix.RTEditText
import melvenix.RTManager
import melvenix.api.RTApi
import melvenix.api.RTProxyImpl
import java.lang.ref.WeakReference
import java.util.LinkedList

class ForumArticleDetailFragment : BaseFragment() {

    /**
     * Created in onActivityCreated and handed to the list helper before the first refresh.
     */
    private lateinit var dataSource: ArticleDataSource
    /**
     * Added as the only header of adapterWrapper, so it takes adapter position 0. Every index i of
     * contentAndComments is shown at adapter position i + 1, and every scroll and notify call in
     * this class adds that 1. Its commentCount decides when the no-more-comments row is appended
     * after the first comment page.
     */
    private lateinit var headView: ForumArticleHeadView
    /**
     * Wraps ForumArticleAdapter with the header. The callbacks and event handlers notify through
     * this wrapper after changing contentAndComments, so any position passed to it must include
     * the header offset.
     */
    private lateinit var adapterWrapper: MVCHeaderAndFooterWrapper<Any>
    private var shareButton: ImageView? = null

    /**
     * Backing list of ForumArticleAdapter, shared by reference, holding TravelContent rows,
     * CommunityComment rows and the marker strings from the companion object. The expected order
     * is content, then the reward-and-comment title marker, then comments, then a trailing hint or
     * no-more marker. The comment callbacks and event handlers edit it in place and then notify
     * the adapter.
     */
    val contentAndComments = ArrayList<Any>()
    val counters = intArrayOf(0, 0, 0)

    lateinit var binding: FragmentForumArticleDetailBinding
    /**
     * Created in onActivityCreated from the saved state and released in onDestroy, where any
     * exception from its teardown is printed instead of thrown.
     */
    private var melveNix: RTManager? = null



    /**
     * The setter gets its own JVM name because the public method setArticleInfo(TravelArticleInfo)
     * would otherwise have the same JVM signature as the generated property setter. Assigning the
     * property only stores the value, while the method also redraws the header, title, music bar
     * and buttons.
     */
    var articleInfo: TravelArticleInfo? = null
        @JvmName("setArticleInfoField") set
    /**
     * Read from the EXTRA_POST_ID argument just before the first refresh and defaults to 0. Both
     * the article request and every comment page request use it.
     */
    var postId: Long = 0
    /**
     * Root-comment counter for this screen. It is seeded from replyCount when the article arrives,
     * then raised by a posted root comment and lowered by a deleted one. Reaching 1 adds the
     * no-more-comments row, and reaching 0 swaps that row back to the empty hint.
     */
    var commentCount: Int = 0

    /**
     * Null until an article has been set; the share button sends it with the status request.
     */
    val articleUrl: String?
        get() = if (articleInfo != null) articleInfo!!.baseInfo.url else null

    /**
     * Asks the server for a reward order for the current article and hands the returned order
     * string to PayUtils. Nothing happens before an article is loaded. A loading indicator covers
     * the request and is dismissed in the callback. A result code other than 0, or a blank string,
     * only hides the indicator.
     */
    private fun payReward(moneyInYuan: Double) {
        if (articleInfo == null) return
        context?.showLoading("")
        ArticleProxy.queryArticleRewardOrder(this, articleInfo!!.baseInfo.articleId, moneyInYuan, object : HttpCallback<String>() {

            override fun onAfterUIThread(t: String?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                context?.dismissLoading()
                if (resultCode == 0 && !t.isNullOrBlank()) {
                    var tInfo = t!!
                    //订单字符串没有协议头时补上
                    if (!tInfo.contains("://")) {
                        // An order string without a scheme gets the fixed prefix, so "abc" becomes
                        // the prefix followed by "abc". A string that already holds "://" is
                        // passed on unchanged. Loading is shown again before the payment starts.
                        tInfo = "outdoorsassistant.lolapays://$tInfo"
                    }
                    context?.showLoading("")
                    PayUtils.parseLolapayAndPay(mActivity, tInfo, object : SimpleOnPayListener() {
                    })
                }
            }
        })
    }

    /**
     * Callback through which a reward amount in yuan leads to payReward.
     */
    interface PayResultListener {
        fun onJump2Pay(moneyInYuan: Double)
    }

    /**
     * Keeps the fragment only through a weak reference, so whoever holds this listener does not
     * keep the fragment alive. Once the fragment is collected, onJump2Pay does nothing.
     */
    internal class PayResultListenerImpl(fragment: ForumArticleDetailFragment) : PayResultListener {
        var fragmentWR = WeakReference(fragment)
        override fun onJump2Pay(moneyInYuan: Double) {
            val fragment = fragmentWR.get()
            fragment?.payReward(moneyInYuan)
        }
    }

    /** 设置文章信息并刷新界面  */
    fun setArticleInfo(articleInfo: TravelArticleInfo) {
        // Applies freshly loaded article data. It schedules the view record for 10 seconds later
        // (10 * 1000 ms), stores the info, and seeds commentCount from replyCount, reading null as
        // 0. It then redraws the title, head view, music bar, paragraph button and all four bottom
        // counters. Each call posts the task again, and onDestroy removes any pending run.
        HandlerUtil.post(viewCountTask, 10 * 1000L)
        this.articleInfo = articleInfo
        this.commentCount = articleInfo.baseInfo.replyCount.orZero().toInt()
        binding.titleBar.setTitle(articleInfo.baseInfo.title)
        headView.setData(articleInfo)

        // The music bar is shown and replayed only when the article has background music.
        // Otherwise restore is called on it before it is hidden.
        if (articleInfo.baseInfo.bgMusic != null) {
            binding.bgMusicView.visibility = View.VISIBLE
            binding.bgMusicView.musicInfo = articleInfo.baseInfo.bgMusic
            binding.bgMusicView.replay()
        } else {
            binding.bgMusicView.restore()
            binding.bgMusicView.visibility = View.GONE
        }

        // Shown only when isHaveParagraph is true; the click handler set in onActivityCreated then
        // lists the type 1 rows.
        binding.btnHaveParagraph.visibility = if (articleInfo.isHaveParagraph()) View.VISIBLE else View.GONE


        refreshCommentCount()
        refreshLikeState()
        refreshLikeCount()
        refreshCollectState()
        refreshCollectCount()
    }

    fun refreshCollectCount() {
        // A missing article or a null count shows "0".
        binding.ctvCollect.text = articleInfo?.baseInfo?.collectionCount.orZero().toString()
    }

    /**
     * Builds the preview gallery from every content item of type 2 or 3 that has fileInfo, in
     * article order, and opens it at the tapped file. Example: contents [text, image 5, video 9,
     * image 7] and a tap on file 7 give the list [5, 9, 7] with initPosition 2. If no file id
     * matches, the preview starts at 0. Video thumbnails call this too, so videos appear in the
     * same gallery.
     */
    fun previewImages(imageFileId: Long) {
        val articleInfo = this.articleInfo
        //获取图片文件列表
        val list = ArrayList<FileIdPath>()
        //要预览的图片位置
        var initPosition = 0
        articleInfo?.contents?.forEach {
            if (it.fileInfo != null && (it.type == 2 || it.type == 3)) {
                if (imageFileId == it.fileInfo.fileId) {
                    initPosition = list.size
                }
                list.add(FileIdPath(it.fileInfo.fileId, it.fileInfo.pathOrUrl, it.fileInfo.fileType.toInt(), it.fileInfo.width, it.fileInfo.height, it.fileInfo.originId, it.fileInfo.originSize, it.fileInfo.firstPicId))
            }
        }

        // The author's nickname is passed as an empty string when the article or author is
        // missing.
        ImagePreviewActivity.startPreview(mActivity, list, initPosition, 0, articleInfo?.baseInfo?.author?.nickName ?: "")
    }

    /** 更新收藏状态  */
    fun refreshCollectState() {
        // Any isCollection above 0 counts as collected and gets the filled icon with a yellow
        // tint. A missing article shows the plain gray state.
        if (articleInfo != null && articleInfo!!.isCollection > 0) {
            binding.ctvCollect.setVectorDrawableTop(R.drawable.icon_collection_pre)
            binding.ctvCollect.setIconColor(ContextCompat.getColor(mActivity, R.color.yellow_f3ae00))
        } else {
            binding.ctvCollect.setVectorDrawableTop(R.mipmap.ic_list_collection)
            binding.ctvCollect.setIconColor(ContextCompat.getColor(mActivity, R.color.text_color_gray_nor))
        }
    }


    /** 更新评论数量显示  */
    private fun refreshCommentCount() {
        // Shows replyCount from the article, not the local commentCount, so replies added by the
        // event handlers are counted here too.
        binding.ctvComment.text = articleInfo?.baseInfo?.replyCount.orZero().toString()
    }

    /** 更新点赞状态  */
    fun refreshLikeState() {
        // Same rule as the collect button: isPraise above 0 means liked and gets the red filled
        // icon.
        if (articleInfo != null && articleInfo!!.isPraise > 0) {
            binding.ctvLike.setVectorDrawableTop(R.drawable.icon_like)
            binding.ctvLike.setIconColor(ContextCompat.getColor(mActivity, R.color.btn_deep_red_nor))
        } else {
            binding.ctvLike.setVectorDrawableTop(R.mipmap.ic_found_praise)
            binding.ctvLike.setIconColor(ContextCompat.getColor(mActivity, R.color.text_color_gray_nor))
        }
    }

    /** 更新点赞数量显示  */
    fun refreshLikeCount() {
        // A count of 0 or below, or a missing article, shows "0". For example, a zanCount of -1
        // reads "0", while 12 reads "12".
        var text = "0"
        //更新点赞按钮数量
        if (articleInfo?.baseInfo?.zanCount.orZero() > 0) {
            text = articleInfo?.baseInfo?.zanCount.orZero().toString()
        }
        binding.ctvLike.text = text
    }


    /**
     * Kept as one Runnable field so the same instance can be posted in setArticleInfo and removed
     * in onDestroy. A new lambda at each call would not match when removing.
     */
    private val viewCountTask = Runnable { openArticleViewer() }

    /**
     * 增加观看帖子的人
     */
    private fun openArticleViewer() {
        // Records a view of this article through TrackMapLoader. It passes articleId 0 and a null
        // viewId when no article is set.
        TrackMapLoader.addViewActivity(mActivity, 2, articleInfo?.baseInfo?.articleId.orZero(), articleInfo?.viewId)
    }

    /**
     * Wires the whole screen once the view exists: editor manager, title bar, list helper with
     * data source and header adapter, and the scroll and click listeners. It then reads postId and
     * starts the first refresh. The binding used here is created in onCreateView, which runs
     * before this method.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //初始化编辑器
        val activity = mActivity
        // The rich text manager is built from the activity and the saved state; the text rows are
        // bound through RTEditText.
        val rtProxy = RTProxyImpl(activity)
        val rtApi = RTApi(activity, rtProxy)
        melveNix = RTManager(rtApi, savedInstanceState)


        // True shows the title bar and also keeps the empty-comment hint row out of the rows built
        // when the article is fetched. showShop is only stored here.
        isActivity = arguments?.getBoolean("isActivity", false) ?: false
        showShop = arguments?.getBoolean("EXTRA_SHOW_SHOP", false) ?: false

        binding.titleBar.visibility = if (isActivity) View.VISIBLE else View.GONE
        binding.titleBar.addBackButton(activity)
        // Sharing does nothing until the article is loaded. articleUrl is sent with the status
        // query, and ShareCountCallback receives the fragment.
        shareButton = binding.titleBar.addRightIcon(R.mipmap.title_share, object : View.OnClickListener {
            override fun onClick(v: View) {
                if (articleInfo != null)
                    DynamicApi.getDynamicStatus(this, 2.toByte(), articleUrl, ShareCountCallback(this@ForumArticleDetailFragment))
            }
        })

        binding.rvArticle.setLinearLayout(true, "")

        dataSource = ArticleDataSource()
        // The data source is attached before the adapter and before the refresh at the end of this
        // method.
        binding.rvArticle.mvcHelper.dataSource = dataSource

        // The header is added through the wrapper instead of as a row of contentAndComments, so
        // the adapter's item logic only sees content, markers and comments.
        headView = ForumArticleHeadView(activity)
        //详情界面的Adapter逻辑和头尾分开，
        adapterWrapper = MVCHeaderAndFooterWrapper(ForumArticleAdapter())
        //添加头视图
        adapterWrapper.addHeaderView(headView)

        binding.rvArticle.mvcHelper.setAdapter(adapterWrapper)
        binding.rvArticle.autoLoadMore()

        //滑动时，对已经滚走的图片暂停加载工作
        binding.rvArticle.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(activity) {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Position 0 is the header. The return-to-top button appears whenever a row
                    // below the header is the first visible one after scrolling stops, and hides
                    // when the header is back in view. The state is only checked when scrolling
                    // goes idle.
                    if (binding.rvArticle.linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                        binding.ivReturnTop.visibility = View.VISIBLE
                    } else {
                        binding.ivReturnTop.visibility = View.GONE
                    }
                }
            }
        })
        binding.ivReturnTop.setOnClickListener {
            // Jumps straight to the header without animation and hides the button at once.
            binding.rvArticle.recyclerView.scrollToPosition(0)//如果是返回顶部，那就直接回顶部。
            it.visibility = View.GONE
        }

        /** 出段落列表事件  */
        binding.btnHaveParagraph.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // Collects every type 1 row with its paragraph text and its index in
                // contentAndComments. On selection, the list scrolls to index + 1 because of the
                // header. Example: a paragraph at index 3 is scrolled to adapter position 4 with
                // no offset. With no paragraph rows, the dialog is not opened.
                val list = LinkedList<ParagraphListDialog.ParagraphListInfo>()
                contentAndComments.forEachIndexed { index, any ->
                    if (any is TravelContent && any.type == 1) {
                        list.add(ParagraphListDialog.ParagraphListInfo(any.paragraph, index))
                    }
                }

                if (!list.isEmpty())
                    ParagraphListDialog(activity, list, object : ParagraphListDialog.OnParagraphSelectListener {
                        override fun onParagraphSelected(position: Int) {
                            binding.rvArticle.linearLayoutManager.scrollToPositionWithOffset(position + 1, 0)
                        }
                    }).show()
            }
        })
        // The music bar on this screen never offers deletion.
        binding.bgMusicView.setDeleteAble(false)



        //监听评论点击
        binding.tvComment.setOnClickListener {
            // Writing a comment needs a loaded article, a logged-in user, and an article that
            // tagLocked does not block. The checks run left to right, so checkLogin only runs once
            // the article exists. The same gate guards the button in the empty-comment row.
            if (articleInfo == null || !AuthManager.getInstance().checkLogin(activity) || TrackMapLoader.tagLocked(articleInfo!!.baseInfo.isLock == 1)) {
                return@setOnClickListener
            }
            ArticleCommentDialog(activity, articleInfo!!.baseInfo.articleId, articleInfo?.defaultComment).show()
        }
        //监听查看评论点击
        binding.ctvComment.setOnClickListener {
            // Jumps to the first CommunityComment row, adding 1 for the header. With no comments
            // loaded, nothing scrolls.
            for (i in 0 until contentAndComments.size) {
                if (contentAndComments[i] is CommunityComment) {
                    binding.rvArticle.recyclerView.scrollToPosition(i + 1)//头部有1个位置
                    break
                }
            }
        }
        //设置点赞状态
        refreshLikeState()
        //监听点赞
        binding.ctvLike.setOnClickListener {
            // Liking toggles on isPraise: 0 sends an add request, and any other value sends a
            // delete. Loading is shown here and dismissed by whichever callback answers. The local
            // flag and count change only after a success code.
            if (!AuthManager.getInstance().checkLogin(activity) || articleInfo == null) {
                return@setOnClickListener
            }

            context?.showLoading("")
            if (articleInfo!!.isPraise == 0) {
                ArticleProxy.addArticleZan(this, articleInfo!!.baseInfo.articleId, PraiseCallbackImpl(this))
            } else {
                ArticleProxy.delCommunityPraise(activity, articleInfo!!.baseInfo.articleId, PraiseCancelCallbackImpl(this))
            }
        }

        //设置收藏状态
        refreshCollectState()
        //监听收藏
        binding.ctvCollect.setOnClickListener {
            if (articleInfo == null || !AuthManager.getInstance().checkLogin(activity)) {
                return@setOnClickListener
            }

            // Collecting toggles on isCollection above 0. Removal sends a one-element id list with
            // the article's favoriteType, and adding sends the single id. Both show loading here
            // and leave the state change to the callbacks.
            if (articleInfo!!.isCollection > 0) {
                context?.showLoading("")
                //取消收藏
                val indexIds = arrayListOf(articleInfo!!.baseInfo.articleId)
                FavoriteApi.deleteFavorite(articleInfo!!.baseInfo.favoriteType, indexIds, CollectionCancelCallbackImpl(this, indexIds))
            } else {
                context?.showLoading("")
                //添加收藏
                FavoriteApi.addFavorite(articleInfo!!.baseInfo.favoriteType, articleInfo!!.baseInfo.articleId, CollectionAddCallbackImpl(this))
            }
        }

        // postId must be read before the refresh below, because loadRefreshData fetches the
        // article by postId when none is set yet.
        postId = arguments?.getLong("EXTRA_POST_ID", 0) ?: 0

        binding.rvArticle.mvcHelper.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned root.
        binding = FragmentForumArticleDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stops the background music and then cancels any pending view record so it cannot run after
     * teardown. Finally it releases the editor manager, printing instead of rethrowing any
     * exception.
     */
    override fun onDestroy() {
        binding.bgMusicView.stop()
        super.onDestroy()
        HandlerUtil.removeCallbacks(viewCountTask)

        try {
            melveNix?.onDestroy()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Set from the isActivity argument. It shows the title bar and drops the empty-comment hint
     * from the rows built on an article fetch.
     */
    var isActivity = false
    var showShop = false

    /**
     * View type ids. TravelContent rows use their own type field directly as view type, so 0, 1,
     * 2, 3, 6 and 10 must equal the content type codes. 4, 5, 7 and 8 are for rows with no content
     * type, and the three strings are the marker objects placed in contentAndComments for them.
     */
    companion object {
        const val ViewTypeText = 0
        const val ViewTypeParagraph = 1
        const val ViewTypeImage = 2
        const val ViewTypeVideo = 3
        const val ViewTypeRewardAndCommentTitle = 4
        const val ViewTypeComment = 5
        const val ViewTypeNotComment = 7
        const val ViewTypeNotMoreComment = 8
        /** 商品  */
        const val ViewTypeShop = 6
        /**轨迹  */
        const val ViewTypeLine = 10
        const val ViewTypeStringRewardAndCommentTitle = "rewardAndCommentTitle"
        const val ViewTypeStringNotComment = "notComment"
        const val ViewTypeStringNotMoreComment = "notMoreComment"
    }

    //<editor-fold desc="adapter">

    inner class ForumArticleAdapter : MVCMultiItemTypeAdapter<Any>(mActivity, contentAndComments) {
        /**
         * Registers one delegate per view type; each delegate's isForViewType repeats the test
         * that getViewType applies.
         */
        init {
            addItemViewDelegate(ViewTypeText, TextItemDelegate())
            addItemViewDelegate(ViewTypeParagraph, ParagraphItemDelegate())
            addItemViewDelegate(ViewTypeImage, ItemDelegateImage())
            addItemViewDelegate(ViewTypeVideo, ItemDelegateVideo())
            addItemViewDelegate(ViewTypeRewardAndCommentTitle, RewardAndCommentTitleItemDelegate())
            addItemViewDelegate(ViewTypeComment, CommentItemDelegate())
            addItemViewDelegate(ViewTypeNotComment, ItemDelegateNotComment())
            addItemViewDelegate(ViewTypeNotMoreComment, NotMoreCommentItemDelegate())
            addItemViewDelegate(ViewTypeShop, ItemDelegateShop())
            addItemViewDelegate(ViewTypeLine, LineItemDelegate())
        }

        /**
         * Maps a row to its view type. A TravelContent uses its type field, a comment uses
         * ViewTypeComment, and the marker strings map to their ids. Any other object or string
         * gets Int.MAX_VALUE, which none of the registered delegates uses.
         */
        override fun getViewType(item: Any?, position: Int): Int {
            var viewType = Int.MAX_VALUE
            if (item is TravelContent) {
                viewType = item.type
            } else if (item is CommunityComment) {
                viewType = ViewTypeComment
            } else if (item is String) {
                if (item == ViewTypeStringRewardAndCommentTitle) {
                    viewType = ViewTypeRewardAndCommentTitle
                } else if (item == ViewTypeStringNotComment) {
                    viewType = ViewTypeNotComment
                } else if (item == ViewTypeStringNotMoreComment) {
                    viewType = ViewTypeNotMoreComment
                }
            }

            return viewType
        }
    }

    inner class TextItemDelegate : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId() = R.layout.itemview_forum_article_text

        override fun isForViewType(item: Any?, position: Int) = item is TravelContent && item.type == ViewTypeText

        /**
         * The text is trimmed, with null read as empty. It is set before emoticon images and URL
         * spans are added, because both act on the text already in the view.
         */
        override fun convert(holder: ViewHolder?, item: Any, position: Int) {
            holder?.getView<RTEditText>(R.id.tvText)?.let {
                val zip = (item as TravelContent).text
                setRichOrHtmlText(it, (zip ?: "").trim().toString())
                TextSpanUtil.handleEmoticonImg(it, it.editableText)
                AutoLinkTextView.addUrlSpans(it)
            }
        }

        /**
         * 设置文章文本框内容
         */
        private fun setRichOrHtmlText(etText: EditText, info: String?) {
            // An RTEditText loads the string as rich text in editing mode. Any other EditText
            // turns newlines into <br> so Html.fromHtml keeps the line breaks, with null shown as
            // empty.
            when (etText) {
                is RTEditText -> etText.setRichTextEditing(true, info ?: "")
                else -> etText.setText(Html.fromHtml(info?.replace("\n", "<br>") ?: ""))
            }
        }
    }

    inner class ParagraphItemDelegate : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId() = R.layout.itemview_forum_article_paragraph

        override fun isForViewType(item: Any?, position: Int) = item is TravelContent && item.type == ViewTypeParagraph

        override fun convert(holder: ViewHolder?, item: Any, position: Int) {
            holder?.getView<TextView>(R.id.tvParagraph)?.let {
                // Shows the paragraph text of a type 1 row.
                it.text = (item as TravelContent).paragraph
            }
        }
    }

    inner class ItemDelegateImage : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId() = R.layout.itemview_forum_article_image

        override fun isForViewType(item: Any?, position: Int) = item is TravelContent && item.type == ViewTypeImage

        override fun convert(holder: ViewHolder?, item: Any, position: Int) {
            item as TravelContent
            holder?.getView<AutoLoadImageView>(R.id.ivImage)?.let {
                val layoutParams = it.layoutParams

                // Before layout the view reports width 0, so the fallback is the screen width
                // minus the small padding on both sides.
                var width = it.width
                if (width < 1) {
                    //如果长度没有测量出来，那就直接用标准长度
                    width = App.app.screenWidth - resources.getDimensionPixelSize(R.dimen.com_padding_small) * 2
                }
                if (item.fileInfo.width > 0 && item.fileInfo.height > 0) {
                    // Height follows the file's aspect ratio, using integer division. Example: a
                    // width of 1000 and an 800 x 600 file give 1000 * 600 / 800 = 750. Without
                    // both sizes, the height wraps the loaded image.
                    layoutParams?.height = width * item.fileInfo.height / item.fileInfo.width
                } else {
                    layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                it.layoutParams = layoutParams
                // The image URL is built from the file id, and tapping the image opens the gallery
                // at this file.
                val imageUrl = HttpUrlUtil.getUrlFromIdOrUrl(item.fileInfo.fileId.toString(), 125.toByte())
                Glide.with(mActivity).load(imageUrl).into(it)
                it.setOnClickListener { previewImages(item.fileInfo.fileId) }
            }
            holder?.getView<TextView>(R.id.tvPosName)?.let {
                // The location label is shown only when scenicName is set, and is cleared
                // otherwise because holders are reused for other rows.
                item.scenicName?.let { scenicName ->
                    it.visibility = View.VISIBLE
                    it.text = scenicName.name
                } ?: run {
                    it.visibility = View.GONE
                    it.text = null
                }
            }
        }
    }

    inner class ItemDelegateVideo : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId() = R.layout.itemview_forum_article_video

        override fun isForViewType(item: Any?, position: Int) = item is TravelContent && item.type == ViewTypeVideo

        override fun convert(holder: ViewHolder?, item: Any, position: Int) {
            item as TravelContent

            holder?.getView<AutoLoadImageView>(R.id.ivThumb)?.let {
                // The thumbnail comes from the video's firstPicId, not its fileId.
                it.loadFileImageScaled(item.fileInfo.firstPicId, 1200, 1200, 125.toByte())

                val layoutParams = it.layoutParams
                var width = it.width
                if (width < 1) {
                    width = App.app.screenWidth - resources.getDimensionPixelSize(R.dimen.com_padding_small) * 2
                }
                if (item.fileInfo.width > 0 && item.fileInfo.height > 0) {
                    layoutParams.height = width * item.fileInfo.height / item.fileInfo.width
                } else {
                    // Unknown video sizes fall back to 6/10 of the screen width; for example, 1080
                    // px gives 648 px. Unlike images, the thumbnail never wraps its content.
                    layoutParams.height = App.app.screenWidth * 6 / 10
                }
                it.layoutParams = layoutParams

                it.setOnClickListener { previewImages(item.fileInfo.fileId) }
            }
            // Play opens the player only when the file has a path or URL; tapping the thumbnail
            // opens the gallery instead.
            holder?.setOnClickListener(R.id.ivPlay) {
                item.fileInfo.listItemFilePathOrUrl()?.let { uri ->
                    VideoPlayActivity.start(mActivity, uri)
                }
            }
        }
    }

    inner class ItemDelegateShop : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId() = R.layout.itemview_forum_article_shop

        override fun isForViewType(p0: Any?, p1: Int) = p0 is TravelContent && p0.type == ViewTypeShop

        override fun convert(holder: ViewHolder?, item: Any, position: Int) {
            holder ?: return
            item as TravelContent

            val ivImage = holder.getView<AutoLoadImageView>(R.id.ivImage)
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)

            val tvShopType = holder.getView<TextView>(R.id.tvShopType)
            val tvDiscountType = holder.getView<TextView>(R.id.tvDiscountType)
            val tvDiscountType1 = holder.getView<TextView>(R.id.tvDiscountType1)

            val tvUnderlinePrice = holder.getView<TextView>(R.id.tvUnderlinePrice)
            val tvPrice = holder.getView<TextView>(R.id.tvPrice)
            val btnGoBuy = holder.getView<Button>(R.id.btnGoBuy)
            val ivDelete = holder.getView<ImageView>(R.id.ivDelete)
            // The delete icon of the shared product layout is hidden in an article.
            ivDelete.visibility = View.GONE
            var isFillTag = false
            //最多显示3个促销标签
            if (item.goodsDetail.umpPromotionList != null && item.goodsDetail.umpPromotionList!!.isNotEmpty()) {
                // Up to three promotion labels fill the three tag views in list order, after the
                // views are cleared because holders are reused. Example: ["A", "B"] fills the
                // first two and leaves the third empty, and entries past index 2 are ignored. With
                // no promotions, all three are hidden.
                tvShopType.text = null
                tvDiscountType.text = null
                tvDiscountType1.text = null
                item.goodsDetail.umpPromotionList?.forEachIndexed { index, s ->
                    if (index < 3) {
                        if (0 == index) tvShopType.text = s
                        if (1 == index) tvDiscountType.text = s
                        if (2 == index) tvDiscountType1.text = s
                    }
                }
                isFillTag = true
                tvShopType.showOrNotByContent(true)
                tvDiscountType.showOrNotByContent(true)
                tvDiscountType1.showOrNotByContent(true)
            }
            if (!isFillTag) {
                tvShopType.visibility = View.GONE
                tvDiscountType.visibility = View.GONE
                tvDiscountType1.visibility = View.GONE
            }
            ivImage.loadScaledImage(item.goodsDetail.image, 200, 200)

            tvTitle.text = item.goodsDetail.title

            when {
                // Prices are in cents and divided by 100 before formatting. With a discount above
                // 0, the discount price is shown large and the original price struck through. For
                // example, discountPrice 1990 and price 2990 give 19.9 over a crossed 29.9 before
                // formatting. Otherwise only the price is shown and the struck line is hidden.
                item.goodsDetail.discountPrice > 0 -> {

                    tvPrice.text = buildSpanned {
                        append("￥", RelativeSizeSpan(0.8f))
                        append(item.goodsDetail.discountPrice.div(100f).toStrWithoutZeroDecimalRoundHalfUp())
                    }

                    tvUnderlinePrice.visibility = View.VISIBLE
                    tvUnderlinePrice.text = "￥" + item.goodsDetail.price.div(100f).toStrWithoutZeroDecimalRoundHalfUp()
                    // Assigning flags replaces all paint flags with strike-through plus
                    // anti-alias.
                    tvUnderlinePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }
                else -> {

                    tvPrice.text = buildSpanned {
                        append("￥", RelativeSizeSpan(0.8f))
                        append(item.goodsDetail.price.div(100f).toStrWithoutZeroDecimalRoundHalfUp())
                    }

                    tvUnderlinePrice.visibility = View.GONE
                }
            }

            // Both the card area and the buy button open the product's detailUrl in the web view.
            holder.setOnClickListener(R.id.flDatas) { CommonWebviewActivity.launch(mActivity, item.goodsDetail.detailUrl, "") }
            btnGoBuy.setOnClickListener { CommonWebviewActivity.launch(mActivity, item.goodsDetail.detailUrl, "") }
        }
    }

    inner class LineItemDelegate : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId() = R.layout.itemview_forum_article_line

        override fun isForViewType(p0: Any?, p1: Int) = p0 is TravelContent && p0.type == ViewTypeLine

        override fun convert(holder: ViewHolder?, item: Any, position: Int) {
            val vData = holder?.getView<MapLineListItemView>(R.id.vData)
            item as TravelContent
            // A route row hands its route to MapLineListItemView.
            vData?.setData(item.route)
        }
    }

    inner class RewardAndCommentTitleItemDelegate : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId() = R.layout.itemview_forum_article_reward_and_commenttitle

        override fun isForViewType(item: Any?, position: Int) = item is String && item == ViewTypeStringRewardAndCommentTitle

        override fun convert(holder: ViewHolder?, item: Any, position: Int) {
            //相关帖子列表
            holder?.getView<LinearLayout>(R.id.lyLinkedArticles)?.let {
                // Linked articles are rebuilt on every bind, so views from an earlier bind are
                // removed first. Each one opens its article in a new detail screen, and with none
                // the block is hidden.
                it.removeAllViews()
                if (articleInfo?.articles.isNullOrEmpty()) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    articleInfo?.articles?.forEach { article ->
                        val view = ForumArticleHeadView.createLinkedViews(mActivity, "相关帖子：${article.title}", R.mipmap.icon_article_linked_track)
                        view.setOnClickListener { ForumArticleDetailActivity.launch(mActivity, article.articleId) }
                        it.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }
            }

            //帖子编辑时间
            holder?.getView<TextView>(R.id.tvUpdateTime)?.let {
                // A missing or non-positive updateTime leaves the label empty.
                val updateTime = articleInfo?.baseInfo?.updateTime.orZero()
                if (updateTime > 0) it.text = "编辑于 " + DateFormatUtil.getFormatedDateYMD(updateTime)
                else it.text = ""
            }

            //推荐列表
            val lyRecommendedReading = holder?.getView<RelativeLayout>(R.id.rlRecommendedReading)
            val recommendNews = articleInfo?.recommendNews
            var isRecommendFill = false
            // Fills at most three fixed recommendation slots. A slot with a news item is shown and
            // bound, the rest are hidden, and items past the third are not shown. Example: two
            // items show slots 1 and 2 and hide slot 3. With no items, the whole block is hidden.
            if (holder != null && !recommendNews.isNullOrEmpty()) {
                isRecommendFill = true
                lyRecommendedReading?.visibility = View.VISIBLE
                val vRecommendedList = arrayListOf<View>(
                        holder.getView(R.id.vRecommended1),
                        holder.getView(R.id.vRecommended2),
                        holder.getView(R.id.vRecommended3)
                )
                for (index in 0..2) {
                    if (index < recommendNews.size) {
                        vRecommendedList[index].visibility = View.VISIBLE
                        (vRecommendedList[index] as ForumNewsItemView).setNewsData(recommendNews[index])
                    } else {
                        vRecommendedList[index].visibility = View.GONE
                    }
                }
            }
            if (!isRecommendFill) {
                lyRecommendedReading?.visibility = View.GONE
            }

            //评论标记
            holder?.getView<TextView>(R.id.tvCommentNum)?.let {
                // Shows the local root-comment counter, with any value of 0 or below shown as "0".
                var commentCountText = "0"
                if (commentCount > 0) {
                    commentCountText = commentCount.toString()
                }
                it.text = commentCountText
            }

        }
    }

    inner class CommentItemDelegate : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId() = R.layout.itemview_forum_article_comment

        override fun isForViewType(item: Any?, position: Int) = item is CommunityComment

        override fun convert(holder: ViewHolder?, item: Any, position: Int) {
            // Needs articleInfo to be set, because the non-null assertions throw otherwise. Each
            // comment row gets the article id, the default comment text, the lock flag and the
            // author's user id.
            holder?.getView<ForumArticleCommentItemView>(R.id.itemViewComment)?.setCommentData(articleInfo!!.baseInfo.articleId, articleInfo?.defaultComment, articleInfo!!.baseInfo.isLock, articleInfo!!.baseInfo.author.userId, item as CommunityComment)
        }
    }

    inner class ItemDelegateNotComment : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId() = R.layout.itemview_forum_article_not_comment

        override fun isForViewType(item: Any?, position: Int) = item is String && item == ViewTypeStringNotComment

        override fun convert(holder: ViewHolder?, item: Any, position: Int) {
            // Applies the same checks as the comment box in the bottom bar before the comment
            // dialog opens.
            holder?.getView<ShapeButton>(R.id.btnCommentNow)?.setOnClickListener {
                if (articleInfo != null && AuthManager.getInstance().checkLogin(mActivity) && !TrackMapLoader.tagLocked(articleInfo!!.baseInfo.isLock == 1)) {
                    ArticleCommentDialog(mActivity, articleInfo!!.baseInfo.articleId, articleInfo?.defaultComment).show()
                }
            }

        }
    }

    inner class NotMoreCommentItemDelegate : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId() = R.layout.itemview_forum_article_not_more_comment

        override fun isForViewType(item: Any?, position: Int) = item is String && item == ViewTypeStringNotMoreComment

        /**
         * The no-more-comments row is static, so there is nothing to bind.
         */
        override fun convert(holder: ViewHolder?, item: Any, position: Int) {

        }
    }
    //</editor-fold>

    //<editor-fold desc="数据绑定">

    /**
     * 文章信息回调回调实现
     */
    internal inner class ArticleInfoCallbackImpl(private val fragment: ForumArticleDetailFragment, l: HttpCallback<PageData<Any>>?) : HttpCallback<TravelArticleInfo>() {
        /**
         * Holds the list listener weakly. On success it stores the article through setArticleInfo.
         * If the listener is still alive, it then emits one page of content rows, the title marker
         * and, when isActivity is false, the empty-comment hint, with a total of 0. On failure,
         * the error goes to the listener with null data.
         */
        var lWR: WeakReference<HttpCallback<PageData<Any>>?>

        init {
            lWR = WeakReference(l)
        }

        override fun onAfterUIThread(info: TravelArticleInfo?, resultCode: Int, resultDesc: String?, e: Exception?) {
            context?.dismissLoading()
            val l = lWR.get()
            if (resultCode == 0 && info != null) {
                fragment.setArticleInfo(info)
                if (l != null) {
                    val list = ArrayList<Any>(1 + info.contents?.size.orZero())
                    if (info.contents != null) {
                        list.addAll(info.contents)
                    }
                    list.add(ForumArticleDetailFragment.ViewTypeStringRewardAndCommentTitle)
                    // Example: with isActivity false and 3 content items, 5 rows are emitted; with
                    // isActivity true, 4 are emitted.
                    if (!fragment.isActivity) {
                        list.add(ForumArticleDetailFragment.ViewTypeStringNotComment)
                    }
                    l.onAfterUIThread(PageData(list, 0), 0, null, null)
                }
            } else {
                l?.onAfterUIThread(null, resultCode, resultDesc, e)
            }
        }
    }

    /**
     * 获取评论对象列表实现
     */
    internal inner class CommentPageCallbackImpl(private val fragment: ForumArticleDetailFragment, cp: PageInfo?, l: HttpCallback<PageData<Any>>?) : HttpCallback<PageData<CommunityComment>>() {
        /**
         * Holds the page info and listener weakly, and merges each comment page into
         * contentAndComments itself before forwarding it. On the first page, the trailing
         * empty-comment hint is dropped and the comments appended; the no-more row is added when
         * the comment count matches. Later pages only append. The listener receives only the
         * comments with totalCount, and a failed request forwards the error to a listener that is
         * still alive.
         */
        var cpWR: WeakReference<PageInfo?>
        var lWR: WeakReference<HttpCallback<PageData<Any>>?>

        init {
            cpWR = WeakReference(cp)
            lWR = WeakReference(l)
        }

        override fun onAfterUIThread(result: PageData<CommunityComment>?, resultCode: Int, resultDesc: String?, e: Exception?) {
            val cp = cpWR.get()
            var success = false
            if (resultCode == 0 && result != null) {
                val l = lWR.get()
                if (l != null) {
                    //成功，加入评论列表
                    if (cp?.isFirstPage() == true) {
                        //去掉hint布局
                        if (fragment.contentAndComments.get(fragment.contentAndComments.size - 1) as? String == ForumArticleDetailFragment.ViewTypeStringNotComment) {
                            // Only the last row is checked, so the hint is removed only while it
                            // is still the final row.
                            fragment.contentAndComments.removeAt(fragment.contentAndComments.size - 1)
                        }
                        //加数据
                        fragment.contentAndComments.addAll(result.pageDatas.orEmpty())
                        // The list holds the header-free data rows: content items, the title
                        // marker, then comments. When the number of comment rows equals
                        // headView.commentCount, the footer saying there are no more comments is
                        // appended after the first page.
                        if (fragment.contentAndComments.count { it is CommunityComment } == fragment.headView.commentCount) {
                            //显示“没有更多评论”
                            fragment.contentAndComments.add(ForumArticleDetailFragment.ViewTypeStringNotMoreComment)
                        }
                    } else {
                        // Later pages go straight onto the end, after any rows already there.
                        fragment.contentAndComments.addAll(result.pageDatas.orEmpty())
                    }

                    //返回
                    l.onAfterUIThread(PageData(result.pageDatas as List<Any>?, result.totalCount), resultCode, resultDesc, e)
                    success = true
                }
                // The adapter is redrawn only when the page holds at least one item; an empty page
                // leaves the rows as they are.
                if (result.pageDataNum > 0) {
                    fragment.adapterWrapper.notifyDataSetChanged()
                }
            }
            if (!success) {
                lWR.get()?.onAfterUIThread(null, resultCode, resultDesc, e)
            }
        }
    }

    /**
     * 数据对接
     */
    inner class ArticleDataSource : BaseListDataSource<Any>() {

        /**
         * Comments are requested 10 per page.
         */
        override val pageSize: Short
            get() = 10.toShort()
        /**
         * There is no local cache: nothing is read before loading, and saveLocalDatas stores
         * nothing.
         */
        override val localDatas: List<Any>?
            get() = null

        override fun saveLocalDatas(newDatas: MutableList<Any>?) {

        }

        /**
         * With an article already set, the content rows and the title marker are delivered at
         * once, with no request and without the empty-comment hint. Otherwise a loading message is
         * shown and the article is fetched by postId, and ArticleInfoCallbackImpl builds the rows.
         */
        override fun loadRefreshData(listener: HttpCallback<PageData<Any>>?) {
            if (articleInfo != null) {//文章信息不为空，那就先出文章信息，然后获取评论
                val list = ArrayList<Any>(1 + articleInfo?.contents?.size.orZero())
                if (articleInfo?.contents != null) {
                    list.addAll(articleInfo?.contents?.toMutableList()!!)
                }
                list.add(ForumArticleDetailFragment.ViewTypeStringRewardAndCommentTitle)
                listener?.onAfterUIThread(PageData(list, 0), 0, null, null)
            } else {
                context?.showLoading(getString(R.string.tips_msg_loading))
                //先加载文章信息
                ArticleProxy.queryTravelArticle(mActivity, postId, ArticleInfoCallbackImpl(this@ForumArticleDetailFragment, listener))
            }
        }

        /**
         * Each comment page is fetched for postId with the page info from the helper; the callback
         * merges the rows and forwards the page.
         */
        override fun loadPageData(pageInfo: PageInfo?, listener: HttpCallback<PageData<Any>>?) {
            //通过文章列表获取评论条目
            ArticleProxy.queryArticleCommentList(mActivity, this@ForumArticleDetailFragment.postId, 0, pageInfo, 0, CommentPageCallbackImpl(this@ForumArticleDetailFragment, pageInfo, listener))
        }
    }
    //</editor-fold>

    //<editor-fold desc="点赞">
    /**
     * 文章点赞回调实现
     */
    internal inner class PraiseCallbackImpl(fragment: ForumArticleDetailFragment) : HttpCallback<Any>() {
        /**
         * Answers the like request and dismisses loading on every result. The weak reference only
         * decides whether to go on; the flag and count are then changed on the enclosing
         * fragment's articleInfo. Success sets isPraise to 1 and adds 1 to the count, so 4 becomes
         * 5, with null counted as 0.
         */
        val fragmentWR: WeakReference<ForumArticleDetailFragment>

        init {
            this.fragmentWR = WeakReference(fragment)
        }

        override fun onAfterUIThread(t: Any?, resultCode: Int, errorInfo: String?, e: Exception?) {
            context?.dismissLoading()
            if (fragmentWR.get() == null) {
                return
            }
            if (resultCode == 0) {
                //更新信息
                articleInfo!!.isPraise = 1
                //更新文章信息的点赞数量
                articleInfo!!.baseInfo.zanCount = articleInfo!!.baseInfo.zanCount.orZero() + 1
                //更新显示
                refreshLikeState()
                refreshLikeCount()
            }
        }
    }

    /**
     * 取消点赞回调实现
     */
    internal inner class PraiseCancelCallbackImpl(fragment: ForumArticleDetailFragment) : HttpCallback<Any>() {
        /**
         * On success, clears isPraise and subtracts 1 from zanCount, so 5 becomes 4. A null count
         * becomes -1, which the like button shows as "0".
         */
        val fragmentWR: WeakReference<ForumArticleDetailFragment>

        init {
            this.fragmentWR = WeakReference(fragment)
        }

        override fun onAfterUIThread(t: Any?, resultCode: Int, errorInfo: String?, e: Exception?) {
            context?.dismissLoading()
            if (fragmentWR.get() == null) {
                return
            }
            if (resultCode == 0) {
                //更新信息
                articleInfo!!.isPraise = 0
                //更新显示
                articleInfo?.baseInfo?.zanCount = articleInfo!!.baseInfo.zanCount.orZero() - 1
                refreshLikeState()
                refreshLikeCount()
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="收藏">
    /**
     * 取消收藏回调实现
     */
    internal inner class CollectionCancelCallbackImpl(fragment: ForumArticleDetailFragment, var indexIds: ArrayList<Long>) : HttpCallback<HttpResult?>() {
        /**
         * On success, marks the article uncollected and subtracts 1 from collectionCount before
         * redrawing. A failure only dismisses loading.
         */
        val fragmentWR: WeakReference<ForumArticleDetailFragment>

        init {
            this.fragmentWR = WeakReference(fragment)
        }

        override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
            context?.dismissLoading()
            if (fragmentWR.get() == null) {
                return
            }
            if (resultCode == 0) {
                //更新信息
                articleInfo!!.isCollection = 0
                //更新显示
                articleInfo?.baseInfo?.collectionCount = articleInfo!!.baseInfo.collectionCount.orZero()  - 1
                refreshCollectState()
                refreshCollectCount()
            }
        }
    }

    /**
     * 收藏添加回调实现
     */
    internal inner class CollectionAddCallbackImpl(fragment: ForumArticleDetailFragment) : HttpCallback<Long?>() {
        /**
         * On success, marks the article collected, adds 1 to collectionCount with null counted as
         * 0, and redraws the collect button.
         */
        val fragmentWR: WeakReference<ForumArticleDetailFragment>

        init {
            this.fragmentWR = WeakReference(fragment)
        }

        override fun onAfterUIThread(t: Long?, resultCode: Int, errorInfo: String?, e: Exception?) {
            context?.dismissLoading()
            if (fragmentWR.get() == null) {
                return
            }
            if (resultCode == 0) {
                //更新信息
                articleInfo!!.isCollection = 1
                //更新显示
                articleInfo?.baseInfo?.collectionCount = articleInfo?.baseInfo?.collectionCount.orZero() + 1
                refreshCollectState()
                refreshCollectCount()
            }
        }
    }
    //</editor-fold>

    /** 评论发布事件处理逻辑  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommentPostedEvent) {
        // Handles a posted comment for this article and ignores events for other articles. A
        // comment whose quote_id is null, 0 or below is a root comment; any other is a reply added
        // to its root. replyCount rises by 1 in both cases.
        if (event.articleId != articleInfo?.baseInfo?.articleId.orZero()) {
            return
        }
        //区分下是根评论还是子评论
        if (event.comment.quote_id.orZero() <= 0) {
            //找到第一条评论
            var firstCommentIndex = 0
            // Finds the first comment row. Index 0 is never a comment because the title marker
            // comes before all comments, so 0 here means there is none.
            for ((index, any) in contentAndComments.withIndex()) {
                if (any is CommunityComment) {
                    firstCommentIndex = index
                    break
                }
            }
            //去掉hint布局
            if (contentAndComments.get(contentAndComments.size - 1) as? String == ForumArticleDetailFragment.ViewTypeStringNotComment) {
                contentAndComments.removeAt(contentAndComments.size - 1)
            }
            //插入数据
            if (firstCommentIndex > 0) {
                // A new root comment goes above the first loaded comment. Example: rows [text,
                // text, title, c1, c2] give firstCommentIndex 3, and the new comment is inserted
                // there. With no comments, it is appended after the title once the hint is
                // removed. commentCount then rises, and going from 0 to 1 appends the
                // no-more-comments row below it.
                contentAndComments.add(firstCommentIndex, event.comment)
            } else {
                contentAndComments.add(event.comment)
            }
            //更新计数
            if (++commentCount == 1) {
                //显示“没有更多评论”
                contentAndComments.add(ForumArticleDetailFragment.ViewTypeStringNotMoreComment)
            }

            //刷新显示
            adapterWrapper.notifyDataSetChanged()
        } else {
            //是子评论，那就要找到指定的根评论，添加子评论了,
            for ((index, any) in contentAndComments.withIndex()) {
                // A reply is attached to the root whose id equals quote_id, and only that row is
                // redrawn, at index + 1. If the root is not loaded, the reply is not shown, but
                // replyCount still rises.
                if (any is CommunityComment && event.comment.quote_id.orZero() == any.id?.toLong()) {
                    //找到了，要让根评论添加子评论
                    any.addChildComment(event.comment)

                    //刷新显示，头部有1个位置
                    adapterWrapper.notifyItemChanged(index + 1)
                    break
                }
            }
        }

        //更新评论数量
        articleInfo?.baseInfo?.replyCount = articleInfo?.baseInfo?.replyCount.orZero() + 1
        // The bottom comment count reads replyCount, so it changes for both root comments and
        // replies.
        refreshCommentCount()
    }

    /** 文章评论删除事件处理逻辑  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ArticleCommentDeletedEvent) {
        // Handles a deleted comment for this article. A reply (parentCommentId above 0) only
        // redraws its root row and lowers replyCount by 1. A root comment is removed, commentCount
        // drops, and replyCount drops by 1 plus the root's reply count. Example: a root with 3
        // replies and a replyCount of 10 leaves 6. A root that is not in the list changes only the
        // redrawn count.
        if (event.articleId != articleInfo?.baseInfo?.articleId.orZero()) {
            return
        }

        //是子评论，那就要找到指定的根评论并刷新
        if (event.parentCommentId > 0) {
            // The root's row is redrawn at index + 1 for the header; the row's own data is not
            // changed here.
            for ((index, any) in contentAndComments.withIndex()) {
                if (any is CommunityComment && event.parentCommentId == any.id?.toLong()) {
                    //刷新显示，头部有1个位置
                    adapterWrapper.notifyItemChanged(index + 1)
                    break
                }
            }
            //更新评论数量
            articleInfo?.baseInfo?.replyCount = articleInfo?.baseInfo?.replyCount.orZero() - 1

        } else {//否则是删除根评论
            //找到根评论
            var targetRootCommentIndex = -1
            // Searches the loaded rows for the root by id; the index stays -1 when it is not
            // loaded.
            for ((index, any) in contentAndComments.withIndex()) {
                if (any is CommunityComment && event.commentId == any.id?.toLong()) {
                    targetRootCommentIndex = index
                    break
                }
            }
            if (targetRootCommentIndex >= 0) {
                //删除根评论
                val rootComment = contentAndComments.removeAt(targetRootCommentIndex) as CommunityComment

                //更新评论数量
                commentCount--

                if (commentCount == 0) {
                    //去掉“没有更多评论”布局
                    if (contentAndComments.get(contentAndComments.size - 1) as? String == ForumArticleDetailFragment.ViewTypeStringNotMoreComment) {
                        // When the last root comment goes, the trailing no-more row is swapped for
                        // the empty-comment hint.
                        contentAndComments.removeAt(contentAndComments.size - 1)
                    }
                    //再后加上hint布局
                    contentAndComments.add(ForumArticleDetailFragment.ViewTypeStringNotComment)
                }

                //刷新显示
                adapterWrapper.notifyDataSetChanged()
                //更新评论数量，包括根评论下的子评论
                articleInfo?.baseInfo?.replyCount = articleInfo?.baseInfo?.replyCount.orZero() - 1 - rootComment.communityComments?.size.orZero()
            }

        }

        //更新评论数量显示
        refreshCommentCount()
    }

    /**
     * 收藏删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventDeleteCollection: EventDeleteCollection) {
        // Reacts only to events of type 0 whose non-empty id list contains this article's id. The
        // article is then marked uncollected, its count is lowered by 1, and the collect button is
        // redrawn.
        if (eventDeleteCollection.result?.size.orZero() > 0 && eventDeleteCollection.type == 0 && eventDeleteCollection.result?.contains(articleInfo?.baseInfo?.articleId) == true) {
            articleInfo?.isCollection = 0
            articleInfo?.baseInfo?.collectionCount = articleInfo?.baseInfo?.collectionCount.orZero() - 1
            refreshCollectState()
            refreshCollectCount()
        }
    }
}
