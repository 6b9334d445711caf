/*
 * Screen for one dynamic's details, built as a RecyclerView. Its headers are the detail view, an
 * ad, a like-title view (only for published dynamics) and a comment preview, followed by a paged
 * two-column grid of related recommendations. Data comes either as a DynamicInfo in the intent or
 * as a bare id; with a bare id, the first resume fetches the dynamic, copies it into mDynamicInfo
 * and binds it. Local dynamics are drafts read from databases on a background thread. The comment
 * box saves its text to an input draft on every change. Likes and comments go through DynamicApi
 * and then reload the comment preview. The title-bar popup menu is rebuilt by clearViewCache
 * whenever ownership or favorite state changes. EventBus handlers refresh comments, replies and
 * like counts.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import bolts.Continuation
import cn.jzvd.JZVideoPlayer
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.dynamic.RelativeInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventCollectionChange
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.domain.events.EventDynamicDelete
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.ClosureManager
import com.pelbevik.evrorel.tools.business.models.Emoticon
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.behaviorlog.StatisticsBean
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile
import com.pelbevik.evrorel.tools.extensions.hideKeyBoard
import com.pelbevik.evrorel.tools.extensions.orEmpty
import com.pelbevik.evrorel.tools.extensions.showKeyBoard
import com.pelbevik.evrorel.tools.extensions.slideIn
import com.pelbevik.evrorel.tools.extensions.slideOut
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftFileDB
import com.pelbevik.evrorel.tools.io.db.access.InputDraftDao
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.db.entity.InputDraft
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy
import com.pelbevik.evrorel.tools.share.ShareItem
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.CheckBoxDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem as ActionItem
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow as TitlePopup
import com.pelbevik.evrorel.tools.ui.views.DynamicCommentView
import com.pelbevik.evrorel.tools.ui.views.EmoticonItemView
import com.pelbevik.evrorel.tools.ui.views.adv.feed.BaseAdView as AdViewBase
import com.pelbevik.evrorel.tools.ui.views.adv.feed.InformationAdView as OwnAdView
import com.pelbevik.evrorel.tools.ui.views.adv.feed.NativeExpressAdView as ThirdPartyAdView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicDetailsView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicZanTitleView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.utils.sound.MusicPlayManager
import kotlinx.android.synthetic.main.activity_dynamic_details.*
import app.config.AppWebUrls
import com.pelbevik.evrorel.tools.utils.ContextHolder
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import app.util.NetworkUtils as NetworkUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.Callable
import app.util.MainHandler
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.evrorel.tools.list.adapter.RelativeRecommendAdapter
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.ui.views.adv.feed.BaseAdView

/**
 * 动态详情
 */
class DynamicDetailActivity : TemplateActivity(), View.OnClickListener {
    /**
     * Accumulated vertical scroll offset of the recommendation list, kept at zero or above by the
     * scroll listener. It drives the return-to-top button and is reset when that button is tapped.
     */
    private var scrollY: Int = 0
    /**
     * Loaded in onResume from InputDraftDao with key 1 and the dynamic id. updateDraft writes the
     * typed text back only while this is non-null.
     */
    private var commentDraft: InputDraft? = null
    /**
     * submitComment treats content whose length equals this prefix as empty. For example, a
     * 6-character mention prefix with nothing typed after it is rejected.
     */
    private var atUserPrefix = "" //回复谁前缀
    /**
     * Trimmed box text taken right after a reply mention is inserted. isReplyingToContent checks
     * that the box still contains it before a comment is sent as a reply.
     */
    private var replyContent: String? = null
    /**
     * Id of the comment being replied to. It is set by the EventFoundViewHairComment handler and
     * attached by buildCommentInfo only while the reply text is still in the box.
     */
    private var commentId: Long = 0L

    /**
     * 分享标记,0 表示 没有被推荐,1表示 已经被推荐
     */
    var shareType = 0
    /**
     * Loaded in iniView and started on the like icon when a like is sent optimistically.
     */
    private var praiseAnimation: Animation? = null
    /**
     * Created on first use in setupViews, where it becomes the first header of the list.
     */
    private val dynamicDetailsView by lazy {
        DynamicDetailsView(this)
    }

    /**
     * 只有动态ID、需要从网络加载动态详情时为true
     */
    private var onlyHasDynamicId = true

    /**
     * Reading this lazy value sets onlyHasDynamicId as a side effect, so it must be read before
     * anything relies on that flag; setupViews touches it first for that reason. Without a
     * DynamicInfo extra, an empty DynamicInfo is used. loadDynamicInfo later copies the server
     * data into this same object.
     */
    private val mDynamicInfo: DynamicInfo by lazy {
        val ds = intent.getSerializableExtra(EXTRA_DYNAMIC_INFO)
        val info = if (ds is DynamicInfo) {
            onlyHasDynamicId = false
            ds
        } else {
            onlyHasDynamicId = true
            DynamicInfo()
        }
        // This also covers a passed DynamicInfo that has no base info. Afterwards baseInfo is
        // non-null, so dynamicId() can read it safely from the first access on.
        if (info.baseInfo == null) {
            info.baseInfo = DynamicBaseInfo()
            info.baseInfo.dynamicId = getIntentLong(EXTRA_DYNAMIC_ID, 0L)
        }
        info
    }
    private val mSensorManager by lazy {
        getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    /**
     * Created at the end of onCreate, registered for the accelerometer in each onResume and
     * unregistered in each onPause.
     */
    private var videoSensorListener: JZVideoPlayer.JZAutoFullscreenListener? = null
    /**
     * Read from the launch intent. True means the screen shows a locally stored draft instead of a
     * published dynamic, which changes loading, headers, menu and delete behaviour.
     */
    private val isLocalDynamic by lazy {
        getIntentBoolean(EXTRA_IS_LOCAL, false)
    }

    /**
     * Filled on a background thread by loadDraft and cleared at the start of each run, so repeated
     * loads do not accumulate entries.
     */
    private val draftFiles = ArrayList<DynamicDraftFile>()
    /**
     * Menu items are matched by their title text. These strings must therefore stay equal to the
     * labels added in clearViewCache and updateFavoriteMenu, or a tap does nothing.
     */
    private val titlePopupListener = object : TitlePopup.ItemSelectedListener {
        override fun onItemSelected(item: ActionItem, position: Int) {
            when (item.title.toString()) {
                "分享" -> {
                    // A fast repeated tap is ignored, so a double tap cannot open two share
                    // sheets.
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    shareDynamic()
                }

                "删除" -> {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    // A local draft gets a plain confirm dialog. A published dynamic with files
                    // gets a checkbox dialog whose state goes to deleteDynamic. A published
                    // dynamic without files gets the plain dialog, which passes false.
                    if (isLocalDynamic) {
                        MessageDialog(mActivity, getString(R.string.prompt), getString(R.string.delete_dynamic_tip), object : ButtonDialog.ButtonListener {
                            override fun ok() {
                                deleteDynamic(false)
                            }

                            override fun cancel() {
                            }
                        }).show()
                    } else {
                        // orFalse turns a missing base info or file list into false, so those
                        // cases fall through to the plain dialog.
                        if (mDynamicInfo.baseInfo?.files?.isNotEmpty().orFalse()) {
                            CheckBoxDialog(mActivity, "删除", "同时删除我的云端照片/视频", getString(R.string.delete_dynamic_tip), true, object : CheckBoxDialog.CheckBoxDialogListener {
                                override fun ok(isCheck: Boolean) {
                                    deleteDynamic(isCheck)
                                }

                                override fun cancel() {
                                }

                            }).show()
                        } else {
                            MessageDialog(mActivity, getString(R.string.prompt), getString(R.string.delete_dynamic_tip), object : ButtonDialog.ButtonListener {
                                override fun ok() {
                                    deleteDynamic(false)
                                }

                                override fun cancel() {
                                }
                            }).show()
                        }
                    }
                }

                "收藏", "取消收藏" -> {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    toggleFavorite()
                }
            }
        }
    }

    private val titlePopup by lazy {
        val popup = TitlePopup(this, -2, -2)
        // The listener is attached once here. Items are added and replaced later by clearViewCache
        // and updateFavoriteMenu.
        popup.setOnItemSelectedListener(titlePopupListener)
        popup.setMaxLineText("取消收藏")
        popup
    }

    /**
     * Supplies recommendation pages to the list's mvcHelper. It is set as the data source in
     * setupViews and reads mDynamicInfo whenever a page is fetched.
     */
    private val relativeRecommendDynamicDataSource by lazy {
        RelativeRecommendDynamicDataSource()
    }

    /**
     * 推荐动态的适配器
     */
    private val headerAndFooterWrapper by lazy {
        // Headers are added to this wrapper in setupViews, and they appear in the order they are
        // added.
        MVCHeaderAndFooterWrapper<RelativeInfo>(RelativeRecommendAdapter())
    }

    private val mDynamicCommentView by lazy {
        DynamicCommentView(this)
    }

    /**
     * Created only for published dynamics, so every use goes through a safe call.
     */
    private var zanTitleView: DynamicZanTitleView? = null

    private var adView: AdViewBase? = null // 广告的View

    /**
     * Safe once mDynamicInfo is initialised, because its initialiser guarantees that baseInfo is
     * set.
     */
    private fun dynamicId() = mDynamicInfo.baseInfo.dynamicId

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window format is set before super.onCreate and setContentView.
        window.setFormat(PixelFormat.TRANSLUCENT)
        super.onCreate(savedInstanceState)
        mActivity = this
        setContentView(R.layout.activity_dynamic_details)
        rvRecommendList.setTag(R.id.statistics_page, "DynamicDetilsPage")
        // iniView must run before setupViews. It wires the scroll listener, title bar, comment box
        // and emoticon panel; setupViews then reads mDynamicInfo and builds the headers.
        iniView()
        setupViews()
        // Builds the first menu. With only an id and html false, the popup is left empty. A passed
        // DynamicInfo gets share plus the favorite item matching its favoriteId.
        clearViewCache(html = false)
        videoSensorListener = JZVideoPlayer.JZAutoFullscreenListener()
    }

    private val emoticonListener = object : EmoticonItemView.OnEmoticonClickListener {

        @SuppressLint("SwitchIntDef")
        override fun onEmoticonClick(emoticon: Emoticon) {
            // Type -1 calls TextSpanUtil.animDelDown on the comment box. Every other type inserts
            // the emoticon's resource at the cursor.
            when (emoticon.type) {
                -1 -> TextSpanUtil.animDelDown(etCommentContent)

                else ->
                    TextSpanUtil.insertSystemEmoticon(etCommentContent, emoticon.resId)

            }
        }
    }

    /**
     * 初始化推荐列表及其头部视图
     */
    private fun setupViews() {
        // 访问动态信息以完成其初始化
        val baseInfo = mDynamicInfo.baseInfo
        // Passed to bindComments later. It stays -1 when launched through start, which never puts
        // this extra.
        type = getIntentInteger(EXTRA_GET_TYPE, -1)
        // Header order: details first, then the ad container, then the like-title view (published
        // only), and last the comment preview.
        headerAndFooterWrapper.addHeaderView(dynamicDetailsView)
        val mvcHelper = rvRecommendList.mvcHelper
        mvcHelper.setAdapter(headerAndFooterWrapper)
        rvRecommendList.mvcHelper.setDataSource(relativeRecommendDynamicDataSource)
        // 广告
        val layout = FrameLayout(this)
        // A tripartiteAdType of 0 selects the third-party express ad view. Any other value selects
        // the in-house ad view.
        if (EntranceConfigManager.tripartiteAdType == 0) {
            adView = ThirdPartyAdView(this, "YOUR_AD_PLACEMENT_ID")
        } else {
            adView = OwnAdView(this, 4)
        }
        // Closing the ad hides its whole container, so the header collapses instead of leaving a
        // blank gap.
        adView?.setAdListener(object : AdViewBase.AdListener {
            override fun onADClose() {
                layout.visibility = View.GONE
            }
        })
        layout.addView(adView)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the ad spans the full width at its
        // natural height, below a top margin.
        val templateParentLayoutParams = FrameLayout.LayoutParams(-1, -2)
        templateParentLayoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.dp_10), 0, 0)
        adView?.layoutParams = templateParentLayoutParams
        adView?.loadAd()
        headerAndFooterWrapper.addHeaderView(layout)
        // Drafts hide the comment bar and its divider with INVISIBLE, which keeps their space, and
        // get no like-title header. Published dynamics show both and add the like-title view
        // before the comment preview.
        if (isLocalDynamic) {
            lyIssueComment.visibility = View.INVISIBLE
            line.visibility = View.INVISIBLE
        } else {
            lyIssueComment.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
            zanTitleView = DynamicZanTitleView(this)
            headerAndFooterWrapper.addHeaderView(zanTitleView)
        }
        headerAndFooterWrapper.addHeaderView(mDynamicCommentView)
    }

    /**
     * Called from onFirstResume for published dynamics. Without passed data it needs a positive id
     * and a network connection, and it finishes the screen with a toast otherwise. With passed
     * data it binds immediately.
     */
    private fun loadDynamicData() {
        if (onlyHasDynamicId) {
            if (dynamicId() > 0) {
                if (NetworkUtil.isNetworkAvailable()) {
                    showLoading("加载中...")
                    loadDynamicInfo(dynamicId())
                } else {
                    shortToast(R.string.network_text_1)
                    finish()
                }
            } else {
                shortToast("动态详情请求失败")
                finish()
            }
        } else {
            //已经有动态的数据,直接显示
            showLoading("加载中...")
            bindDynamicData()
        }
    }

    /**
     * 绑定动态数据
     */
    private fun bindDynamicData() {
        // Shows the details and like state, rebuilds the menu, loads the comment preview and then
        // triggers the first recommendation page. An isAuto of 0 turns the recommendation section
        // on.
        val baseInfo = mDynamicInfo.baseInfo
        if (baseInfo != null) {
            mDynamicInfo.extInfo?.let {
                zanTitleView?.setCommentNum(it.commentNum)

            }
            dynamicDetailsView.setData(mDynamicInfo)
            updatePraiseView(mDynamicInfo, false)
            // Ownership is known at this point, and onlyHasDynamicId is already false. Own
            // dynamics therefore get share plus delete, and everyone else's get share plus the
            // favorite item.
            clearViewCache(isOwnDynamic())
            loadComments()
            if (mDynamicInfo.extInfo.isAuto == 0) {
                mDynamicCommentView.setRelativeRecommend(true)
            } else {
                mDynamicCommentView.setRelativeRecommend(false)
            }
            // Loading is shown again for the recommendation refresh. The comment callback
            // dismisses it, and so does the recommendation callback when recommendations are
            // fetched.
            showLoading("")
            rvRecommendList.mvcHelper.refresh()
        }
    }

    /**
     * Returns false when no reply is pending or the reply text was blank. Otherwise it returns
     * true only while the box still contains that text. If the user deleted the inserted mention,
     * the comment goes out without a commentId.
     */
    private fun isReplyingToContent(): Boolean {
        val replyContent = replyContent?.takeIf { it.isNotBlank() } ?: return false
        return etCommentContent.text.toString().contains(replyContent)
    }

    /**
     * 判断是否为自己的动态
     */
    private fun isOwnDynamic(): Boolean {
        // Compares the creator's user id with the signed-in user's id. This needs extInfo and its
        // creator to be loaded.
        return mDynamicInfo.extInfo.creater.userId == AuthManager.getInstance().userId
    }

    /**
     * 加载草稿
     */
    private fun loadDraft() {
        // Runs on a background thread through BoltsUtil and hands the draft plus its file
        // descriptors to the continuation. A draft of type 1 with a positive targetId and no
        // stored files falls back to the picture points of the local track with that id. Other
        // drafts use their stored files as they are.
        BoltsUtil.excuteInBackground(Callable<Pair<DynamicDraft, ArrayList<FileIdPath>>> {
            val draftInfo = DynamicDraftDB.getInstace().query(dynamicId())
            draftFiles.clear()
            if (draftInfo.type == 1 && draftInfo.targetId > 0) {
                draftFiles.addAll(DynamicDraftFileDB.getInstace().query(dynamicId()).orEmpty())
                //草稿来自行动，并且草稿中没有文件
                //查询对应本地行动中图片，有则添加到草稿中
                if (draftFiles.size <= 0) {
                    TrackPointDB.getInstace().getHisPointsByLocalId(draftInfo.targetId.toInt())?.let { trackPoints ->
                        if (trackPoints.size > 0) {
                            //只取图片类属性路书点
                            val imployPoints = trackPoints.filter { point -> point.attachType == PointAttachType.PICTURE }
                            // Each picture point becomes a file entry with fileType 0 and fileId
                            // 0, carrying the point's attachment path and coordinates.
                            for (point in imployPoints) {
                                val file = DynamicDraftFile()
                                file.filePath = point.attachPath
                                file.fileType = 0
                                file.fileId = 0
                                file.latitude = point.latitude
                                file.longtitude = point.longitude
                                draftFiles.add(file)
                            }
                        }
                    }
                }
            } else {
                draftFiles.addAll(DynamicDraftFileDB.getInstace().query(dynamicId()))
            }
            //组装 文件信息
            val uploadFiles = ArrayList<FileIdPath>()
            for (file in draftFiles) {
                val f = FileIdPath()
                f.fileId = file.fileId
                f.fileType = file.fileType
                f.uri = file.listItemFilePathOrUrl
                // Only the image bounds are read, to fill width and height. When the uri cannot be
                // opened, the size keeps FileIdPath's defaults.
                var options: BitmapFactory.Options? = null
                UriUtil.uriToInputStream(f.uri)?.let {
                    options = BitmapDecodeUtil.decodeImageBounds(it, true)
                }
                options?.let {
                    it.inJustDecodeBounds = true
                    f.width = it.outWidth
                    f.height = it.outHeight
                }
                f.videoMusicPath = file.videoMusicPath
                f.videoOriginalSound = file.videoOriginalSound
                uploadFiles.add(f)
            }
            // This is android.util.Pair, which the continuation reads as first and second.
            Pair(draftInfo, uploadFiles)
        }, Continuation<Pair<DynamicDraft, ArrayList<FileIdPath>>, Void?> { task ->
            val pair = task.result
            // A null result shows an error toast instead of binding the draft.
            if (pair != null) {
                dynamicDetailsView.setDraft(pair.first, pair.second)
                // Passes true so the menu shows delete. Since a draft has only an id, delete is
                // the sole item.
                clearViewCache(true)
            } else shortToast("数据获取失败")
            null
        })
    }

    /**
     * Loading waits for the first resume instead of onCreate. Drafts also switch the
     * recommendation section off.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        if (isLocalDynamic) {
            loadDraft()
            mDynamicCommentView.setRelativeRecommend(false)
        } else {
            loadDynamicData()
        }
    }

    /**
     * Stops accelerometer updates, clears saved video progress, pauses video and stops audio while
     * the screen is not in front.
     */
    override fun onPause() {
        super.onPause()
        mSensorManager.unregisterListener(videoSensorListener)
        JZVideoPlayer.clearSavedProgress(this, null)
        JZVideoPlayer.goOnPlayOnPause()
        MusicPlayManager.getInstace().stopAudioPlay()
    }

    override fun onResume() {
        super.onResume()

        // Accelerometer events feed the video player's auto-fullscreen listener. The listener is
        // registered on every resume to match the unregister in onPause.
        val mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        mSensorManager.registerListener(videoSensorListener, mSensor, SensorManager.SENSOR_DELAY_GAME)

        // The draft is reloaded on every resume. Its text is restored only when the box is empty,
        // so text already in the box is not overwritten.
        commentDraft = InputDraftDao.instance.queryById(1, dynamicId())
        if (etCommentContent.text.isNullOrEmpty()) TextSpanUtil.spanText(etCommentContent, commentDraft!!.content)
        JZVideoPlayer.goOnPlayOnResume()
        // The focus request and the recommend-status query run only on the first resume.
        if (isFirstResume) {
            if (getIntentBoolean(EXTRA_IS_COMMENT, false)) {
                etCommentContent.requestFocus()
            }
            if (SpUtils.isDynamicListShowAll()) {
                // When the show-all setting is on, the first element of a successful non-empty
                // result becomes shareType. shareDynamic uses it to choose between the recommend
                // and cancel-recommend items.
                DynamicApi.getDynamicStatus(this, 1, dynamicId().orZero().toString(), object : HttpCallback<List<Int>>() {
                    override fun onAfterUIThread(origin: List<Int>?, code: Int, tips: String?, emt: Exception?) {
                        if (code == 0 && origin != null && origin.isNotEmpty()) {
                            shareType = origin[0]
                        }
                    }
                })
            }
        }
    }

    /**
     * Set from EXTRA_GET_TYPE in setupViews and passed to mDynamicCommentView.bindComments each
     * time comments load.
     */
    private var type = -1
    private fun iniView() {
        // Two-column grid for the recommendation items.
        rvRecommendList.setGridLayout(2)
        rvRecommendList.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(mActivity) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The offset is kept at zero or above: a scroll of 30 followed by -50 gives 0, not
                // -20.
                scrollY = maxOf(0, scrollY + dy)
                // Paging example: with 40 items and more available, loadMore fires once the last
                // visible position reaches 35 while scrolling down with a network connection.
                val h = rvRecommendList.gridLayoutManager.findLastVisibleItemPosition()
                var layoutCount = rvRecommendList.gridLayoutManager.itemCount
                // 当列表滑动到倒数第五个Item的时候(快到底的时候),就开始加载下一页,有更多的数据,才加载
                if (relativeRecommendDynamicDataSource.hasMore()) {
                    layoutCount -= 5
                    if (h >= layoutCount && dy > 0 && NetworkUtil.isNetworkAvailable()) {
                        rvRecommendList.mvcHelper.loadMore()
                    }
                }
                // Any scroll of more than one pixel in either direction hides the keyboard.
                if (dy > 1 || dy < -1) {
                    etCommentContent.hideKeyBoard()
                }
                val intArrayOf = IntArray(2)
                dynamicDetailsView.getLocationOnScreen(intArrayOf)
                val h2 = resources.displayMetrics.heightPixels
                val view = findViewById<View>(R.id.ivReturnTop)
                // The return-to-top button appears once the list has scrolled more than one screen
                // height, for example scrollY 2500 on a 2400-pixel screen.
                if (scrollY - h2 > 0) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.INVISIBLE
                }
            }
        })
        ivReturnTop.setOnClickListener(this)
        titleBar.setTitle(R.string.moment_detail)
        titleBar.addBackButton(mActivity)
        // The more icon opens the popup whose items clearViewCache maintains.
        titleBar.addRightIcon(R.mipmap.ic_other_more_nor, View.OnClickListener { titlePopup.show(titleBar, true) })

        // Every text change goes to updateDraft, which persists it only when it differs from the
        // stored draft.
        etCommentContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateDraft(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // The send action or the Enter key only hides the keyboard and consumes the event. Nothing
        // is sent from here.
        etCommentContent.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                etCommentContent.hideKeyBoard()
                return@OnEditorActionListener true
            }
            false
        })
        llDynamicDetailPraise.setOnClickListener(this)
        praiseAnimation = AnimationUtils.loadAnimation(this, com.pelbevik.evrorel.tools.R.anim.anim_praise)
        val sendEmotion = findViewById<ImageView>(com.pelbevik.evrorel.tools.R.id.send_emotion)
        // Toggles the emoticon panel. Opening it hides the keyboard first and delays the slide-in
        // by 100 ms. Closing it slides out after 10 ms.
        sendEmotion.setOnClickListener {
            if (lyEmoticon.visibility == View.VISIBLE) {
                HandlerUtil.postDelayed(Runnable {
                    lyEmoticon.slideOut()
                }, 10L)
            } else {
                etCommentContent.hideKeyBoard()
                HandlerUtil.postDelayed(Runnable {
                    lyEmoticon.slideIn()
                }, 100L)
            }

        }

        // Tapping the box slides the emoticon panel out and gives the box focus.
        etCommentContent.setOnClickListener {
            lyEmoticon.slideOut()
            etCommentContent.requestFocus()
        }

        // The panel starts hidden. Its clicks go to emoticonListener, which inserts or deletes in
        // the comment box.
        lyEmoticon.visibility = View.GONE
        lyEmoticon.setItemListener(emoticonListener)
    }

    /**
     * Video and audio are released in finish as well as in onDestroy, so playback stops as soon as
     * the screen starts closing.
     */
    override fun finish() {
        super.finish()
        JZVideoPlayer.releaseAllVideos()
        MusicPlayManager.getInstace().stopAudioPlay()
    }

    override fun onBackPressed() {
        // Back first closes the emoticon panel. When JZVideoPlayer.backPress() returns true,
        // the press is consumed there.
        if (lyEmoticon.visibility == View.VISIBLE) {
            HandlerUtil.postDelayed(Runnable {
                lyEmoticon.slideOut()
            }, 10L)
            return
        }
        if (JZVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * 动态数据Loader
     */
    inner class RelativeRecommendDynamicDataSource : PagedDataSource<RelativeInfo>() {
        /**
         * Recommendations are fetched ten per page.
         */
        override fun getPageSize(): Short {
            return 10
        }

        /**
         * Only dynamics with isAuto 0 fetch recommendations. Others get an empty successful page
         * right away, without a network call.
         */
        override fun fetchPage(pageInfo: PageInfo, listener: OnResultTListener<PageData<RelativeInfo>>) {
            if (mDynamicInfo.extInfo.isAuto == 0) {
                DynamicApi.getRelativeRecommends(this, mDynamicInfo.baseInfo.dynamicId, 0, pageInfo,
                        object : HttpCallback<PageData<RelativeInfo>>() {

                            override fun onAfterUIThread(origin: PageData<RelativeInfo>?, code: Int, tips: String?, emt: Exception?) {
                                dismissLoading()
                                //第一页 且推荐为0条时
                                if (pageInfo.CurrPageIndex.toInt() == 1 && code == 0) {
                                    if (origin?.pageDatas?.size.orZero() == 0) {
                                        mDynamicCommentView.setRelativeRecommend(false)
                                    }
                                }
                                // The response is forwarded whatever the code, so the data source
                                // also receives failures.
                                listener.onResponse(0, code, tips, origin)
                            }
                        })
                return
            }
            listener.onResponse(0, 0, "", PageData<RelativeInfo>(LinkedList()))
        }

        /**
         * Caching is disabled: there is nothing to load and saveToCache stores nothing, so pages
         * always come from the network.
         */
        override fun loadFromCache(): List<RelativeInfo>? {
            return null
        }

        override fun saveToCache(newDatas: MutableList<RelativeInfo>) {

        }
    }

    /**
     * 点赞
     */
    private fun praise() {
        // A like is sent only when isZan is not 1, so tapping an already-liked dynamic does
        // nothing.
        mDynamicInfo.extInfo?.let {
            if (it.isZan.toInt() != 1) {
                sendPraiseOrComment(1)
            }
        }
    }

    /**
     * Builds the share sheet: the default platforms plus four in-app targets, then copy-link and
     * report. When the show-all setting is on, a recommend or cancel-recommend item is added,
     * chosen by shareType.
     */
    private fun shareDynamic() {
        val dynamicDetails = mDynamicInfo
        val baseInfo = dynamicDetails.baseInfo
        if (baseInfo == null) {
            shortToast("动态正在上传或者动态详情请求失败")
            return
        }
        val picUrl = baseInfo.sharePicUrl
        // The share link is built from the signed-in user's id and the dynamic id.
        val shareUrl = AppWebUrls.personalDynamicUrl(AuthManager.getInstance().userId, baseInfo.dynamicId)
        val shareTitle = dynamicDetails.shareTitle
        val shareContent = ContextHolder.getContext().getString(R.string.dynamic_share_content)
        val shareUtil = ShareUtil(mActivity)
        val platforms = LinkedList(shareUtil.defaultPlatforms)
        platforms.add(ShareUtil.FOLLOW_ITEM)
        platforms.add(ShareUtil.FRIEND_ITEM)
        platforms.add(ShareUtil.TEAM_ITEM)
        platforms.add(ShareUtil.DYNAMIC_ITEM)
        val extraList = LinkedList<ShareItem>()
        extraList.add(ShareUtil.COPY_LINK_ITEM)
        extraList.add(ShareUtil.REPORT_ITEM) //举报
        if (SpUtils.isDynamicListShowAll()) {
            if (shareType == 1) {
                extraList.add(ShareUtil.CANCEL_RECOMMEND_ITEM) //取消推荐
            } else {
                extraList.add(ShareUtil.RECOMMEND_ITEM) //推荐
            }
        }
        shareUtil.shareWithExtraList(shareUrl, shareTitle, shareContent, picUrl, platforms, extraList, object : ShareUtil.ShareItemClickListener<ShareItem> {
            override fun itemClicked(shareItem: ShareItem?) {
                // Items in the sheet are told apart by their shareKey strings.
                when (shareItem?.shareKey) {
                    "Report" -> {
                        MessageDialog.showReportDialog(mActivity, baseInfo.dynamicId, mDynamicInfo.extInfo?.creater?.userId.orZero(), 21)
                    }

                    "Recommend", "CancelRecommend" -> {
                        // 2 推荐   1 取消推荐
                        val type = if (shareItem?.shareKey == "Recommend") 2 else 1
                        // On success shareType is flipped, so the next share sheet offers the
                        // opposite item. On failure the toast shows the server tips or a fallback
                        // text.
                        DynamicApi.operateDynamicStatus(this, 1, type.toByte(), 1, baseInfo.dynamicId.orZero().toString(), object : HttpCallback<HttpResult>() {

                            override fun onAfterUIThread(origin: HttpResult?, code: Int, tips: String?, emt: Exception?) {
                                if (code == 0) {
                                    val text: String
                                    if (shareItem?.shareKey == "Recommend") {
                                        shareType = 1
                                        text = "推荐成功！"
                                    } else {
                                        shareType = 0
                                        text = "已取消推荐！"
                                    }
                                    ToastUtil.showToastInfo(text, true)
                                } else {
                                    ToastUtil.showToastInfo(tips.orEmpty("操作失败，请重试！"), true)
                                }
                            }
                        })
                    }
                }
            }

            override fun onDismiss() {}
        })
    }

    /**
     * Type 0 sends a comment and type 1 sends a like. A comment is blocked when ClosureManager
     * reports a ban for MODULE_TYPE_ONE. On success, a comment clears the box and reply state, a
     * like sets isZan, and both reload comments. On failure, a like is rolled back by
     * updatePraiseView from mDynamicInfo.
     */
    private fun sendPraiseOrComment(type: Byte) {
        if (type.toInt() == 0 && ClosureManager.getInstance().checkBanned(ClosureManager.MODULE_TYPE_ONE)) {
            dismissLoading()
            return
        }
        if (type.toInt() == 1) {
            // The like is shown optimistically: a zanNum of 7 displays 8 at once, while
            // extInfo.zanNum itself stays 7.
            tvDynamicDetailPraiseNum?.text = (mDynamicInfo.extInfo.zanNum + 1).toString()
            ivDynamicDetailPraise?.setImageResource(R.mipmap.ic_has_praised_pre)
            ivDynamicDetailPraise?.startAnimation(praiseAnimation)
        }
        val comment = buildCommentInfo(type)
        DynamicApi.sendCommentBySocket(mDynamicInfo.baseInfo.dynamicId, comment, object : OnResultTListener<Any?> {
            // The socket callback is posted to the main thread before it touches any views.
            override fun onResponse(s: Short, code: Int, tips: String?, origin: Any?) { MainHandler.post {

                if (code == 0) {
                    if (type.toInt() == 1) {
                        mDynamicInfo.extInfo.isZan = 1
                    } else {
                        shortToast("评论成功")
                        etCommentContent.setText("")
                        replyContent = null
                        atUserPrefix = ""
                    }
                    loadComments()
                } else {
                    if (type.toInt() == 0) shortToast("评论失败:" + (tips ?: "评论失败")) else shortToast("点赞失败:" + (tips ?: "点赞失败"))
                    if (type.toInt() == 1) updatePraiseView(mDynamicInfo, false)
                }
                dismissLoading()
            } }
        })
    }

    /**
     * 构建 点赞/评论信息
     */
    private fun buildCommentInfo(type: Byte): CommentInfo {
        // businessType is fixed at 0. A like carries only its type. A comment adds the box text
        // and, while the reply text is still present, the id of the replied comment.
        val comment = CommentInfo()
        comment.type = type
        comment.businessType = 0
        if (type.toInt() == 1) {    //点赞
            return comment
        } else {
            //非点赞
            // 回复的谁
            if (isReplyingToContent()) comment.commentId = this.commentId
            // 回复的内容
            comment.commentContent = EditTextUtil.getText(etCommentContent)
            return comment
        }
    }

    /**
     * 插入回复 @Xxx
     */
    private fun insertReplyTo(info: DynamicCommentInfo) {
        // Removes any earlier mention and inserts one for the replied user. It stores the trimmed
        // box text for isReplyingToContent, then moves the cursor to the end, focuses the box and
        // opens the keyboard.
        val editText = etCommentContent
        if (editText != null) {
            removeAtUserSpans(editText)
            val commentUser = info.commentUser
            atUserPrefix = TextSpanUtil.getAtUserString(commentUser.userId, commentUser.nickName) + " "
            TextSpanUtil.spanText(editText, atUserPrefix)
            replyContent = editText.text.toString().trim { it <= ' ' }
            editText.setSelection(editText.length())
            editText.requestFocus()
            editText.showKeyBoard(true)
        }
    }

    // 删除EditText中的AtUserSpan
    private fun removeAtUserSpans(editText: EditText) {
        // Deletes the text under each AtUserSpan. Each span's position is read right before its
        // delete, because earlier deletes shift the text after them.
        val text = editText.editableText
        val start = 0
        val end = editText.length()
        val type = TextSpanUtil.AtUserSpan::class.java
        val spans = text.getSpans(start, end, type)
        if (spans == null || spans.isEmpty()) return
        for (span in spans) {
            val spanStart = editText.editableText.getSpanStart(span)
            val spanEnd = editText.editableText.getSpanEnd(span)
            editText.editableText.delete(spanStart, spanEnd)
        }
    }

    /**
     * 发送评论前检查
     */
    private fun submitComment() {
        // Content with the same length as the reply prefix counts as empty, for example a
        // 6-character prefix with nothing typed after it.
        val content = EditTextUtil.getText(etCommentContent)
        if (TextUtils.isEmpty(content) || atUserPrefix.length == content.length) {
            shortToast(getString(R.string.app_comment_0))
        } else {
            if (NetworkUtil.isNetworkAvailable()) {
                // Closes the emoticon panel, shows sending progress and sends the comment.
                // sendPraiseOrComment dismisses the progress when the reply arrives.
                HandlerUtil.postDelayed(Runnable {
                    lyEmoticon.slideOut()
                }, 10L)
                showLoading(getString(R.string.message_send_text_1))
                sendPraiseOrComment(0)
            } else {
                shortToast(mActivity.getString(R.string.network_connection_failure))
            }
        }
    }

    private fun loadComments() {
        // Fetches the default first page of comments, updates the comment count and hands at most
        // five comments to the preview, together with the total, the dynamic id and type.
        DynamicApi.getDynamicComments(mActivity, mDynamicInfo.baseInfo.dynamicId, PageInfo(), object : HttpCallback<PageData<DynamicCommentInfo>>() {
            override fun onAfterUIThread(database: PageData<DynamicCommentInfo>?, code: Int, tips: String?, emt: Exception?) {
                dismissLoading()
                if (code == 0) {
                    database?.let {
                        val totalCount = it.totalCount
                        zanTitleView?.setCommentNum(totalCount)
                        val list = it.pageDatas
                        val result = ArrayList<DynamicCommentInfo>(5)
                        if (list != null) {
                            // With more than five comments only the first five are kept, so 12 in
                            // total gives indexes 0 to 4.
                            if (totalCount > 5) {
                                for (i in 0..4) {
                                    result.add(list[i])
                                }
                            } else {
                                result.addAll(list)
                            }
                        }
                        mDynamicCommentView.bindComments(totalCount, result, mDynamicInfo.baseInfo.dynamicId, type)
                    }
                } else {
                    // A failure only shows the server tips as a toast, and the preview keeps what
                    // it already showed.
                    shortToast(tips)
                }
            }
        })
    }

    override fun onDestroy() {
        JZVideoPlayer.releaseAllVideos()
        MusicPlayManager.getInstace().stopAudioPlay()
        // Ad resources are released before super.onDestroy.
        adView?.destroyAd()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        // Every click is logged before it is handled.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v.id) {

            R.id.ivReturnTop -> {
                rvRecommendList.recyclerView.scrollToPosition(0)
                // scrollY is reset along with the jump to the top, so the button's visibility
                // logic starts over.
                scrollY = 0
                ivReturnTop.visibility = View.GONE
            }
            // 发送评论
            2131296724 -> {
                // Sending a comment needs a signed-in user. checkLogin gates it before the content
                // checks in submitComment.
                if (AuthManager.getInstance().checkLogin(this)) {
                    submitComment()
                }
            }
            R.id.llDynamicDetailPraise -> {
                // A like needs login and a network connection. Without a network, only a toast is
                // shown.
                if (AuthManager.getInstance().checkLogin(this)) {
                    if (NetworkUtil.isNetworkAvailable()) {
                        praise()
                    } else {
                        shortToast(mActivity.getString(R.string.network_connection_failure))
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCommentDelete) {
        // A deleted comment on this dynamic reloads the preview. Events for other dynamics are
        // ignored.
        if (event.dataId == mDynamicInfo.baseInfo.dynamicId) {
            loadComments()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventFoundViewHairComment) {
        // Only events with currentViewType 1 start a reply here. The mention is inserted first,
        // and then commentId is taken from the event's comment.
        if (event.currentViewType == 1) {
            event.info?.let {
                insertReplyTo(it)
                commentId = event.info.commentInfo.commentId
            }
        }
    }

    /**
     * delete a dynamic
     *
     * @param ignoreCloud 对应删除弹框中“同时删除我的云端照片/视频”的勾选状态
     */
    private fun deleteDynamic(ignoreCloud: Boolean) {
        // A draft is removed from the local database on a background thread, and the screen then
        // closes. A published dynamic is deleted on the server, sending 1 when ignoreCloud is true
        // and 0 otherwise. On success EventDynamicDelete is posted before finishing, and loading
        // is dismissed in either case.
        showLoading(resources.getString(com.pelbevik.evrorel.tools.R.string.delete_ing))
        if (isLocalDynamic) {
            doAsync {
                DynamicDraftDB.getInstace().remove(dynamicId())
                uiThread {
                    dismissLoading()
                    finish()
                }
            }
            return
        }
        val dynamicIds = ArrayList<Long>()
        dynamicIds.add(mDynamicInfo.baseInfo.dynamicId)
        DynamicApi.deleteDynamics(mActivity, if (ignoreCloud) 1 else 0, dynamicIds, object : HttpCallback<Long>() {
            override fun onAfterUIThread(origin: Long?, code: Int, tips: String?, emt: java.lang.Exception?) {
                if (code == 0) {
                    EventUtil.post(EventDynamicDelete(mDynamicInfo.baseInfo.dynamicId, 1, mDynamicInfo))
                    finish()
                } else {
                    shortToast(resources.getString(com.pelbevik.evrorel.tools.R.string.delete_failure))
                }
                dismissLoading()
            }
        })
    }

    /**
     * Needs loaded extInfo, a network connection and login. A favoriteId above zero means a
     * favorite exists, and it is deleted by id. Otherwise a favorite is added with type 2 and the
     * returned id is stored. Either success calls clearViewCache(false), which swaps the favorite
     * item's label.
     */
    private fun toggleFavorite() {
        if (mDynamicInfo.extInfo != null) {
            if (!NetworkUtil.isNetworkAvailable()) {
                shortToast(getString(R.string.network_text_0))
                return
            }
            if (AuthManager.getInstance().checkLogin(mActivity)) {
                //删除收藏
                if (mDynamicInfo.extInfo.favoriteId > 0) {
                    val ids = ArrayList<Long>()
                    ids.add(mDynamicInfo.extInfo.favoriteId)
                    showLoading("正在删除收藏数据，请稍后")
                    FavoriteProxy.deleteFavoriteByIds(ids, object : HttpCallback<HttpResult?>() {
                        override fun onAfterUIThread(origin: HttpResult?, code: Int, tips: String?, emt: Exception?) {
                            dismissLoading()
                            if (origin != null && origin.isSuccess) {
                                shortToast("收藏删除成功")
                                mDynamicInfo.extInfo.favoriteId = 0
                                clearViewCache(false)
                            } else {
                                shortToast("收藏删除失败")
                            }
                        }
                    })
                } else {
                    //未收藏
                    showLoading("正在添加收藏数据，请稍后")
                    FavoriteProxy.addFavorite(2, mDynamicInfo.baseInfo.dynamicId, object : HttpCallback<Long?>() {
                        override fun onAfterUIThread(id: Long?, code: Int, tips: String?, emt: Exception?) {
                            dismissLoading()
                            // Success requires code 0 and a positive id. Anything else shows the
                            // server tips or a fallback text.
                            if (code == 0 && null != id && id > 0) {
                                shortToast("收藏成功，可在我的收藏中查看！")
                                mDynamicInfo.extInfo.favoriteId = id
                                clearViewCache(false)
                            } else {
                                shortToast(tips.orEmpty("收藏失败，请重新点击收藏"))
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Adds the favorite item with the label and icon that match the state. It then posts
     * EventCollectionChange with the favorite id and dynamic id.
     */
    private fun updateFavoriteMenu(favoriteId: Long) {
        if (favoriteId > 0) {
            titlePopup.addItem(ActionItem(1, this, "取消收藏", R.drawable.icon_collection_pre))
        } else {
            titlePopup.addItem(ActionItem(1, this, "收藏", R.drawable.icon_collection_nor))
        }
        EventUtil.post(EventCollectionChange(favoriteId, mDynamicInfo.baseInfo?.dynamicId))
    }

    /**
     * 初始化标题栏更多菜单的菜单项
     */
    private fun clearViewCache(html: Boolean) {
        // Rebuilds the popup from scratch. With only an id, html true adds just delete. Otherwise
        // share comes first, followed by delete when html is true or by the favorite item when it
        // is false. For example, another user's loaded dynamic gets share and favorite.
        titlePopup.clearItems()
        if (onlyHasDynamicId) {
            if (html) {
                titlePopup.addItem(ActionItem(0, this, R.string.delete, R.drawable.btn_more_delete))
            }
        } else {
            titlePopup.addItem(ActionItem(0, this, R.string.share, R.drawable.btn_more_share))
            if (html) {
                titlePopup.addItem(ActionItem(1, this, R.string.delete, R.drawable.btn_more_delete))
            } else {
                updateFavoriteMenu(if (mDynamicInfo.extInfo != null) mDynamicInfo.extInfo.favoriteId else 0)
            }
        }
    }

    /**
     * 更新草稿
     */
    private fun updateDraft(content: String) {
        // Writes only when a draft is loaded and the text has actually changed, stamping the
        // current time.
        val draft = commentDraft
        if (draft != null && draft.content != content) {
            draft.content = content
            draft.time = System.currentTimeMillis()
            InputDraftDao.instance.createOrUpdate(draft)
        }
    }

    /**
     * 加载动态数据
     */
    private fun loadDynamicInfo(dynamicId: Long) {
        // copyFrom fills the existing mDynamicInfo in place, so code holding that object sees the
        // server data. onlyHasDynamicId is cleared before binding, so the menu gains share. A
        // failure toasts and closes the screen.
        DynamicApi.getDynamicInfo(this, dynamicId, object : HttpCallback<DynamicInfo>() {
            override fun onAfterUIThread(origin: DynamicInfo?, code: Int, tips: String?, emt: Exception?) {
                if (code == 0 && origin != null) {
                    mDynamicInfo.copyFrom(origin)
                    onlyHasDynamicId = false
                    bindDynamicData()
                } else {
                    shortToast(tips.orEmpty("动态详情请求失败"))
                    finish()
                }
            }
        })
    }

    /**
     * 点赞/评论变化：刷新评论列表或推荐列表中对应动态的点赞数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDynamicPraiseCommentChanged) {
        // Type 1 for this dynamic reloads comments. Type 0 updates a like count in the
        // recommendation grid: the TextView tagged with that dynamic id is looked up first, and
        // the count is written only when that id is among the adapter's items.
        if (event.type == 1 && event.dynamicId == mDynamicInfo.baseInfo.dynamicId) {
            loadComments()
        } else if (event.type == 0) {
            val textView = rvRecommendList.findViewWithTag<View>("dynamic_praise_num_tv" + event.dynamicId) as? TextView ?: return
            @Suppress("UNCHECKED_CAST")
            val datas = headerAndFooterWrapper.data as MutableList<RelativeInfo>
            if (datas.size > 0) {
                for (i in datas.indices) {
                    if (datas[i].targetId == event.dynamicId) {
                        textView.text = event.num.toString()
                        return
                    }
                }
            }
        }
    }

    /**
     * 设置动态点赞评论
     *
     * @param isPraise 是否有点赞动画
     */
    private fun updatePraiseView(dynamicInfo: DynamicInfo?, isPraise: Boolean) {
        // zanTitleView is updated even when the like views are missing. Null info resets the count
        // to 0 with the unliked icon. Otherwise the count and icon follow extInfo, and the icon
        // animates only when isPraise is true.
        zanTitleView?.bindDynamicInfo(dynamicInfo)
        val praise = findViewById<ImageView>(com.pelbevik.evrorel.tools.R.id.ivDynamicDetailPraise) ?: return
        if (dynamicInfo == null) {
            findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvDynamicDetailPraiseNum)?.text = "0"
            praise.setImageResource(com.pelbevik.evrorel.tools.R.drawable.ic_found_praise)
            return
        }
        findViewById<TextView>(R.id.tvDynamicDetailPraiseNum)?.text = dynamicInfo.extInfo.zanNum.toString()
        val isZan = dynamicInfo.extInfo.isZan.toInt() == 1
        if (isZan) {
            praise.setImageResource(com.pelbevik.evrorel.tools.R.mipmap.ic_has_praised_pre)
        } else {
            praise.setImageResource(com.pelbevik.evrorel.tools.R.drawable.ic_found_praise)
        }
        if (isPraise) {
            praise.startAnimation(praiseAnimation)
        }
    }

    /**
     * start passes only an id and the local flag, so the screen fetches the dynamic or reads the
     * draft. startWithInfo passes the whole DynamicInfo, a type and whether to focus the comment
     * box. The view-based variants take the context and the statistics source from the clicked
     * view.
     */
    companion object DynamicDetailLauncher {
        private const val EXTRA_GET_TYPE = "GETTYPE" //获取动态的类型
        private const val EXTRA_DYNAMIC_INFO = "DYNAMICINFO"
        private const val EXTRA_IS_LOCAL = "ISLOCAL"
        private const val EXTRA_IS_COMMENT = "EXTRA_IS_COMMENT"
        private const val EXTRA_DYNAMIC_ID = "DYNAMICID"

        /**
         * 跳转到动态详情的页面
         *
         * @param context
         * @param isLocal  显示草稿还是显示已上传
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, dynamicId: Long, isLocal: Boolean, statisticsSource: StatisticsBean? = null) {
            val intent = Intent()
            intent.setClass(context, DynamicDetailActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_ID, dynamicId)
            intent.putExtra(EXTRA_IS_LOCAL, isLocal)
            // The statistics source is stored under a literal key, not under one of the constants
            // above.
            intent.putExtra("EXTRA_STATISTICS_SOURCE", (statisticsSource))
            IntentUtil.startActivity(context, intent)
        }

        @JvmStatic
        @JvmOverloads
        fun startWithInfo(context: Context, dynamicInfo: DynamicInfo, type: Int = -1, statisticsSource: StatisticsBean? = null, isComment: Boolean? = false) {
            val intent = Intent()
            intent.setClass(context, DynamicDetailActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_INFO, dynamicInfo)
            intent.putExtra(EXTRA_GET_TYPE, type)
            intent.putExtra("EXTRA_STATISTICS_SOURCE", (statisticsSource))
            intent.putExtra(EXTRA_IS_COMMENT, isComment)
            IntentUtil.startActivity(context, intent)
        }

        @JvmStatic
        @JvmOverloads
        fun startFromView(vClick: View, dynamicId: Long, isLocal: Boolean = false) {
            start(vClick.context, dynamicId, isLocal, StatisticsBean.fromView(vClick))
        }

        @JvmStatic
        @JvmOverloads
        fun startFromViewWithInfo(vClick: View, dynamicInfo: DynamicInfo, type: Int = -1, isComment: Boolean? = false) {
            startWithInfo(vClick.context, dynamicInfo, type, StatisticsBean.fromView(vClick), isComment)
        }
    }

    /**
     * 滚动过的高度
     */
    fun getScrollY(): Int {
        // Returns the offset tracked by the list's scroll listener.
        return scrollY
    }

    fun setScrollY(scrollY: Int) {
        this.scrollY = scrollY
    }

    // ---- moved from DynamicDetailActivity.kt ----

    // Same member as the MVCHeaderAndFooterWrapper one above, which the calls here need (addHeaderView, data):
    //private val headerAndFooterWrapper by lazy {
    //    DelegatingListAdapter<RelativeInfo>(RelativeRecommendAdapter())
    //}

    /**
     * 评论、点赞回调
     */
    private inner class CommentResponseListener<T> internal constructor(
            private val commentType: Byte, private val commentInfo: CommentInfo
    ) : OnResultTListener<Any> {

        /**
         * 处理主线程的操作
         */
        private inner class ResponseRunnable(private val responseData: Any?) : Runnable {
            /**
             * responseData must be an array. For a comment, index 1 becomes the new comment id and
             * index 0 goes into the event as its number. For a like, index 0 becomes zanNum and
             * the current user is put first in zanUsers.
             */
            override fun run() {
                val os = responseData as Array<Any>
                if (commentType == 0.toByte()) {//评论
                    etCommentContent.setText("");
                    commentInfo.commentId = os[1] as Long
                    EventUtil.post(EventDynamicPraiseCommentChanged(1, mDynamicInfo.baseInfo.dynamicId, os[0] as Int, scrollY, commentInfo, true));
                } else {//点赞
                    val authManager = AuthManager.getInstance()
                    authManager.getAuthInfo()?.let { authInfo ->
                        if (mDynamicInfo.extInfo != null) {//如果动态详情已经加载完成才可以更改
                            mDynamicInfo.extInfo.zanNum = os[0] as Int
                            mDynamicInfo.extInfo.isZan = 1

                            val simpleUserInfo = SimpleUserInfo(authInfo.userId, authInfo.nikeName, authInfo.picId)
                            val simpleUserInfos = mDynamicInfo.zanUsers
                            val simpleUserInfosList = mutableListOf<SimpleUserInfo>()
                            simpleUserInfos?.let { simpleUserInfosList.addAll(it) }
                            simpleUserInfosList.add(0, simpleUserInfo)
                            mDynamicInfo.zanUsers = simpleUserInfosList.toTypedArray()
                            updatePraiseView(mDynamicInfo, false)
                            EventUtil.post(EventDynamicPraiseCommentChanged(0, mDynamicInfo.baseInfo.dynamicId, mDynamicInfo.extInfo.zanNum, scrollY, true));
                        }
                    }
                }
            }
        }

        override fun onResponse(code: Short, response: Int, responseMsg: String?, responseData: Any?) {
            // Both 0 and 12003 are handled as success. Any other code shows the failure message,
            // and a failed like restores the stored count and the unliked icon.
            if (response == 0 || response == 12003) {
                MainHandler.post(ResponseRunnable(responseData))
            } else {
                if (commentType == 0.toByte()) {//评论
                    shortToast("评论失败:$responseMsg")
                } else if (commentType == 1.toByte()) {//点赞
                    shortToast("点赞失败:$responseMsg")
                    if (commentType == 1.toByte()) {

                        //当点赞动作失败时，用户需要看到点赞按钮的状态是未点赞的
                        tvDynamicDetailPraiseNum?.text = mDynamicInfo.extInfo.zanNum.toString()
                        ivDynamicDetailPraise?.setImageResource(R.drawable.ic_found_praise)
                    }
                }
            }
            // Loading is dismissed on every response, on success before the posted runnable runs.
            dismissLoading()
        }
    }

    /**
     * Hides the layout it was given when the ad is closed, the same as the inline listener in
     * setupViews.
     */
    class AdCloseListener(private val layout: FrameLayout) : BaseAdView.AdListener{
        override fun onADClose() {
            layout.visibility = View.GONE
        }
    }

}
