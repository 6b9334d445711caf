/*
 * Runs the screen that creates or edits an article: a header view plus a RecyclerView of content
 * items (rich text, paragraph headings, images and videos) that all live in the shared contents
 * list. Loading starts in onFirstStart through initTravelArticleInfo, which chooses restored
 * state, a local draft, the server copy or the intent extras. Every successful path ends in
 * applyArticleInfo or initFromIntent, and initFromIntent also runs normalizeContents so that text
 * rows separate the media rows. Each edit sets contentLoaded, and every local cache write made
 * through cacheArticle checks it first. Publishing runs validateArticle, then publishArticle
 * uploads the local files and the JSON article in the background through buildArticleKey and
 * uploadArticle, and isEdited blocks a second run while one is in progress.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.TrackInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.android.model.MusicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.service.PostEditService
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.guide.GuideUtil
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.HashMap
import android.content.ServiceConnection
import android.graphics.Bitmap
import melvenix.toolbar.HorizontalRTToolbar
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.util.GeoUtils
import app.util.MainHandler
import app.util.NetworkUtils
import app.toast.ToastManager
import app.bitmap.BitmapHelper
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil
import com.pelbevik.evrorel.tools.utils.StreamUtil
import com.amap.api.maps.model.LatLng
import com.githang.clipimage.ClipImageActivity
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PostCacheUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.VideoLocationUtil
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import com.evrorel.common.region.RegionManager
import com.evrorel.model.ResultCallback
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import java.io.File
import java.util.LinkedList
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.widget.RelativeLayout
import com.pelbevik.evrorel.domain.events.EventCatchExceptionAndWillExistSoon
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.VideoMusicSelectActivity
import com.pelbevik.evrorel.tools.ui.dialog.ParagraphEditDialog
import com.pelbevik.evrorel.tools.ui.dialog.ParagraphListDialog
import com.pelbevik.evrorel.tools.ui.dialog.PicSourceSelectDialog
import com.pelbevik.evrorel.tools.ui.dialog.SortParagraphDialog
import kotlinx.android.synthetic.main.activity_post_edit.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import melvenix.RTManager
import melvenix.api.RTApi
import melvenix.api.RTProxyImpl
import android.content.ComponentName
import android.os.IBinder
import app.util.DelayedRunner
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleApi
import com.pelbevik.evrorel.tools.login.business.proxy.TravelArticleProxy
import com.pelbevik.evrorel.tools.utils.AppUtil
import kotlinx.android.synthetic.main.view_post_edit_head.view.*
import org.jetbrains.anko.uiThread
import android.graphics.BitmapFactory
import android.widget.LinearLayout
import app.util.NumberUtils
import com.pelbevik.android.entity.input.travelarticl.TravelPlate
import com.pelbevik.android.model.ProgressCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.video.VideoCompressConfig
import com.pelbevik.evrorel.tools.utils.video.VideoCompressListener
import com.pelbevik.evrorel.tools.utils.video.VideoCompressManager
import java.util.LinkedHashMap
import android.net.Uri
import app.util.DateUtil
import bolts.Continuation
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.business.managers.FileDownloadManager
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.progresss.LoadingDialog
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ThumbnailUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import java.util.concurrent.Callable
import androidx.core.content.ContextCompat
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.utils.TrackPathUtil
import com.pelbevik.evrorel.tools.utils.TravelArticleInfoCache
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import org.jetbrains.anko.textColor
import melvenix.RTEditText
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.config.AppWebUrls
import com.pelbevik.evrorel.domain.events.EventGenerateTravelsChanged
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleAPI
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.EventUtil
import android.view.ViewGroup
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.extensions.loadVideoThumb
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.evrorel.common.region.Region
import android.content.Context
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.filetype.FileType

/**
 * 创建帖子
 *
 */
class PostEditActivity : TemplateActivity() {

    /**
     * Server id of the article. A value above 0 means the article exists on the server, and
     * onBackPressed, setupTitleBarButtons and initTravelArticleInfo branch on that.
     * applyArticleInfo overwrites it whenever a loaded baseInfo carries an articleId above 0.
     */
    private var postId: Long = 0//帖子id

    private var articleInfo: TravelArticleInfo? = null
    private var articleBaseInfo: TravelArticleBaseInfo? = null
    private var contentAdapter: DelegatingListAdapter<TravelContent>? = null
    /**
     * The list the adapter renders, because ContentAdapter is built on this same instance, and
     * also the article body. Writers change it under synchronized(contents) and then call
     * notifyDataSetChanged, and most of them pass it through normalizeContents.
     */
    private val contents = ArrayList<TravelContent>()//文章内容
    private val postIds = ArrayList<Long>()
    private var articleTitle: String = "游记"
    /**
     * Related post ids. deleteMediaIds sets them from the post picker result or from the intent
     * extra, and setPostSelection shows them in the header.
     */
    private var articleIds: ArrayList<Long> = ArrayList()
    private var bgMusic: MusicInfo? = null//背景音乐
    private lateinit var mPostEditHeadView: PostEditHeadView//头部view
    /**
     * Recomputed by normalizeContents. It decides whether btnHaveParagraph is visible, both after
     * normalizing and whenever scrolling goes idle.
     */
    private var haveParagraph = false
    private var isContentChanged = false
    private var isServiceBound = false

    private val hisPoints: ArrayList<Any> by lazy { ArrayList<Any>() }
    /** 已加入路线图的轨迹id */
    private val trackIds = ArrayList<Long>()
    /** 轨迹标注点（startWithTrack 缓存在 intent 之外） */
    private val hisPoints2: ArrayList<TrackPoint>? by lazy {
        // Read once, on first access, from the object that startWithTrack stored with
        // IntentUtil.cacheIntentObject under the same class and key, and null when nothing was
        // stored. A non-empty list sends initTravelArticleInfo straight to initFromIntent and
        // skips the local draft.
        IntentUtil.getCachedIntentObject<ArrayList<TrackPoint>?>(PostEditActivity::class.java, "EXTRA_TRACK_POINTS", null)
    }

    fun hostActivity(): PostEditActivity = this

    /** 文章内容（段落编辑等分出去的部分读写它） */
    var paragraphs: ArrayList<TravelContent>
        get() = contents
        set(value) = setContents(value)
    /**
     * The wrapping DelegatingListAdapter, which stays null until onCreate builds it.
     */
    val adapter get() = contentAdapter

    /** 内容有改动：标记为已改，改动的不是整个列表时刷新列表 */
    private fun setContents(changed: List<TravelContent>) {
        // Every change to the content goes through here so that later cacheArticle calls are not
        // skipped. A list other than contents triggers a refresh here. Callers that pass contents
        // itself call notifyDataSetChanged afterwards.
        markContentDirty()
        if (changed !== contents) contentAdapter?.notifyDataSetChanged()
    }

    /** 把载入的文章（云端、本地缓存或草稿）显示到编辑页 */
    private fun applyArticleInfo(info: TravelArticleInfo) {
        articleInfo = info
        // baseInfo becomes the loaded object itself, so later edits in the header and calls to
        // buildArticleInfo write into this same instance.
        baseInfo = info.baseInfo
        trackInfos = info.trackInfo
        outingBriefInfo = info.activityInfo
        // Every header field comes from baseInfo. When baseInfo is null the header keeps its
        // current values, but the contents below are still replaced.
        info.baseInfo?.let { base ->
            if (base.articleId > 0) postId = base.articleId
            articleType = base.type
            mPostEditHeadView.title = base.title ?: ""
            mPostEditHeadView.travelPlate = base.plate
            mPostEditHeadView.isOpenReward = base.isopen_reward == 1
            mPostEditHeadView.outingId = base.activityId
            mPostEditHeadView.setTags(base.tags)
            mPostEditHeadView.setTrackIds(base.trackIds)
            mPostEditHeadView.setPostSelection(base.articleId, base.articleIds)
            // queryRegion can return null for an unknown cityId, and the shown city is then left
            // as it was.
            RegionManager.getInstance().queryRegion(base.cityId.toLong())?.let { mPostEditHeadView.setCity(it) }
            // The cover is shown through fileLoadUrl, the same URL form that onActivityResult uses
            // for a cover chosen from the cloud.
            base.cover?.let { mPostEditHeadView.setCover(UriUtil.parseDataUri(it.fileLoadUrl(121.toByte()))) }
        }
        // The list is refilled in place because the adapter holds this instance. The lock matches
        // the other writers of contents.
        synchronized(contents) {
            contents.clear()
            info.contents?.let { contents.addAll(it) }
        }
        contentAdapter?.notifyDataSetChanged()
        // setData reassigns baseInfo on a background thread and then prepares the background music
        // on the UI thread.
        setData(info)
        showContentView()
        // Title-bar buttons are added only after loading, because their labels depend on the
        // postId and draftOnly values set before this point.
        setupTitleBarButtons()
    }

    /**
     * Only 1 and 2 are branched on in this class. Type 1 switches typeName to the topic name and
     * uses its own reward preference key. validateArticle asks for a plate when the type is not 2
     * and for a cover when it is 2. The type is also the key of the local draft in PostCacheUtil.
     */
    private var articleType = 2//游记类型
    /**
     * Holds the post id that onCreate restores from BUNDLE_KEY_POST_ID. initTravelArticleInfo uses
     * it as postId when it is 0 or above. -1 means the key was missing, and null means there was
     * no saved state.
     */
    private var cityId: Long? = null//所属城市id
    private var trackInfos: Array<TrackInfo>? = null//所属轨迹
    /**
     * Not read in the shown code. The outing data that applyArticleInfo loads goes into
     * outingBriefInfo instead.
     */
    private var outingInfo: OutingBriefInfo? = null//行迹info
    private var isOuting = true//是否为行迹

    /**
     * True when the loaded article has status 0. Together with postId it chooses the back-press
     * dialog, the action word and whether the save button appears.
     */
    private var draftOnly = false
    /**
     * The toast text, read through postTag, shown when a cloud draft save fails and the article is
     * cached locally instead.
     */
    private val draftSaveFailedTip = "保存到云端草稿失败，已保存到本地，下次发布或编辑会自动恢复"

    private var rtManager: RTManager? = null
    //当前正在编辑的段落及其输入框
    private var editingContent: TravelContent? = null
    private var editingText: EditText? = null
    private var tvTitle: TextView? = null
    private var tvTip: TextView? = null
    private var tvCount: TextView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var postEditService: PostEditService? = null
    private var serviceConnection: ServiceConnection? = null
    /**
     * Guide bubble that showTipGuide shows over sendButton, which holds the sort button.
     */
    private val sortGuide = GuideUtil("GuidePostEditSort", R.layout.guide_view_post_edit_sort, Gravity.BOTTOM)
    private val paragraphGuide = GuideUtil("GuidePostEditParagraph",
            R.layout.guide_view_post_edit_paragraph, Gravity.TOP)
    /**
     * Decoded thumbnails, keyed by image path or by the video key built in ItemDelegateVideo.
     * SoftReference lets the runtime reclaim them, so getCachedBitmap can return null for a key
     * that was cached earlier.
     */
    private val bitmapCache = HashMap<String, SoftReference<Bitmap>>()


    /**
     * 将输入框中的内容写回当前编辑的段落
     */
    private fun saveEditingText() {
        // Does nothing unless both editingText and editingContent are set. The text is stored in
        // the form readEditText returns, which is HTML for an RTEditText.
        editingText?.let {
            editingContent?.text = readEditText(it)
        }
    }

    /**
     * A touch-down outside both the format toolbar and btnFormat closes the toolbar and deselects
     * the button. The event still goes on to super, so the touch also reaches its own target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val rteToolbar = findViewById(R.id.rte_toolbar) as HorizontalRTToolbar
        val btnFormat = findViewById(R.id.btnFormat) as ImageView
        // The raw coordinates of the event are screen-based, so both rectangles are built from
        // getLocationOnScreen to compare in the same space.
        val rect = getViewRect(rteToolbar)
        val rect1 = getViewRect(btnFormat)
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            if ((!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) && !rect1.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                if (rteToolbar.visibility == View.VISIBLE) {
                    rteToolbar.visibility = View.GONE
                    btnFormat.isSelected = false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 获取view在屏幕中的位置
     */
    private fun getViewRect(v: View): Rect {
        // Example: a 200×80 view whose top-left is at screen point (10, 500) gives Rect(10, 500,
        // 210, 580).
        val loc = IntArray(2)
        v.getLocationOnScreen(loc)
        val r = Rect(loc[0], loc[1], loc[0] + v.width, loc[1] + v.height)
        return r
    }


    // ---- moved from PostEditActivity.2.kt ----
    private var baseInfo: TravelArticleBaseInfo? = null
    /**
     * A value above 0 means the post is already saved to the cloud, which onBackPressed relies on.
     */
    // Same member as above (kept there):
    //private var postId: Long = 0 //帖子Id
    // Same member as above (kept there):
    //private lateinit var mPostEditHeadView: PostEditHeadView
    // Same member as above (kept there):
    //private var draftOnly = false
    private var isEdited = false

    // Same member as above (kept there):
    //private var articleIds = ArrayList<Long>()

    inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(mActivity, contents) {
        /**
         * Each delegate key equals the TravelContent.type it renders: 0 rich text, 1 paragraph, 2
         * image, 3 video. The same values appear in each delegate's isForViewType.
         */
        init {
            addItemViewDelegate(0, RichTextEditorHost())
            addItemViewDelegate(1, ItemDelegateParagraph())//段落
            addItemViewDelegate(2, ItemDelegateImage())//图片
            addItemViewDelegate(3, ItemDelegateVideo())//视频
        }

        override fun getViewType(item: TravelContent?, position: Int): Int {
            return item?.type ?: Int.MAX_VALUE
        }
    }

    /**
     * Every branch needs RESULT_OK and non-null data, so a cancelled picker changes nothing. The
     * request codes are the companion's generated values, so a branch only fires for a request
     * that was started with that same field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_SELECT_COVER) {
                // 取得选择的图片，并裁剪
                val images = SelectImagesByAllTimeActivity.getReturnImages(data)
                // Only the first returned image is used. An empty result does nothing, and a first
                // image without a path shows a toast.
                if (images.size > 0) {
                    val pathName = images[0].localFilePath
                    if (!TextUtils.isEmpty(pathName)) {
                        cropImage(pathName!!)
                    } else {
                        ToastManager.showText("封面图片获取失败", false)
                    }
                }
            } else if (requestCode == REQUEST_CROP_LOCAL || requestCode == REQUEST_CROP_CLOUD) {
                val clipOptions = ClipImageActivity.ClipOptions.createFromBundle(data)
                val path = clipOptions.cropPath
                // setArticleTitle turns the cropped file into a local cover with fileId 0, which
                // is not uploaded yet, and shows it in the header.
                setArticleTitle(path)

            } else if (requestCode == REQUEST_CROP_COVER) {
                //设置封面
                val clipOptions = ClipImageActivity.ClipOptions.createFromBundle(data)
                val path = clipOptions.cropPath
                setArticleTitle(path)
                ToastManager.showText("设置封面成功", false)

            } else if (requestCode == REQUEST_CLOUD_COVER) {
                //封面，图片来源于云端
                val dto = data.getSerializableExtra("EXTRA_DATA") as? FileDto
                // A cloud file needs a fileId above 0. It becomes the cover directly, with no
                // crop, and buildArticleKey does not upload it again because it only uploads
                // covers whose fileId is below 1.
                if (dto != null && dto.fileId > 0) {
                    baseInfo?.cover = dto
                    MainHandler.post {
                        mPostEditHeadView.setCover(UriUtil.parseDataUri(dto.fileLoadUrl(121.toByte())))
                    }
                } else {
                    ToastManager.showText("封面云端图片获取失败", false)
                }

            } else if (requestCode == REQUEST_CITY) {
                //帖子城市
                val cityId = data.getIntExtra("RESULT_REGION_ID_INT", 0)
                // The extra defaults to 0 when missing, so only a positive id changes the city.
                if (cityId > 0) {
                    val city = RegionManager.getInstance().queryRegion(cityId.toLong())
                    baseInfo?.cityId = city.id.toInt()
                    mPostEditHeadView.setCity(city)
                }

            } else if (requestCode == REQUEST_TRACK_CITY) {
                //选择城市，通过事件通知
                val cityId = data.getIntExtra("RESULT_REGION_ID_INT", 0)
                if (cityId > 0) {
                    val city = RegionManager.getInstance().queryRegion(cityId.toLong())
                    // This city is not stored in the article. It is posted as a CityHolder event
                    // for any subscriber to pick up.
                    EventBus.getDefault().post(CityHolder(city))
                }

            } else if (requestCode == REQUEST_TRACKS) {
                //选择轨迹
                val tracks = data.getStringExtra("result_return_track")
                if (!TextUtils.isEmpty(tracks)) {
                    val trackIds = JsonUtil.readList(tracks, Long::class.java)
                    // trackIdList ends up holding only the newly chosen ids. Example: previous ids
                    // [1, 2] and returned ids [2, 3] leave [3], so only the marks of track 3 are
                    // queried below.
                    val trackIdList = LinkedList<Long>()
                    trackIdList.addAll(trackIds)
                    baseInfo?.trackIds?.let { trackIdList.removeAll(it) }
                    // The full returned list replaces the article's track ids, so a track left out
                    // of the new choice is dropped.
                    baseInfo?.trackIds = trackIds
                    mPostEditHeadView.setTrackIds(trackIds)
                    if (trackIds?.isNotEmpty() == true) {
                        // Route images are generated first for all returned ids, and
                        // addTrackPictures skips ids that already have one. Only after that step
                        // finishes are media marks offered, and only for new ids while the network
                        // is usable.
                        addTrackPictures(trackIds, object : ResultCallback<Void> {
                            override fun onResult(t: Void?) {
                                if (trackIdList.isNotEmpty() && NetworkUtils.isUseable()) {
                                    //有新增的轨迹，查询其标注点
                                    showLoading("查询轨迹标注点...")
                                    loadTravelContents(trackIdList, object : ResultCallback<List<TravelContent>> {
                                        override fun onResult(t: List<TravelContent>?) {
                                            dismissLoading()
                                            if (t?.isNotEmpty() == true) {
                                                // Nothing is offered when no marks were found.
                                                // Accepting appends the marks after all existing
                                                // content.
                                                MessageDialog.showTwoButtonDialog(
                                                        mActivity, "添加图片/视频", "是否同时添加关联轨迹的图片/视频标注点到$title" + "中？",
                                                        "添加", "不添加", object : ButtonDialog.ButtonListener {
                                                    override fun ok() {
                                                        //添加新的图片/视频标注
                                                        synchronized(contents) {
                                                            contents.addAll(t)
                                                            setContents(contents)
                                                            contentAdapter?.notifyDataSetChanged()
                                                        }
                                                    }

                                                    override fun cancel() {

                                                    }
                                                })
                                            }
                                        }
                                    })
                                }
                            }
                        })
                    }

                }
            } else if (requestCode == REQUEST_OUTING) {
                //选择活动
                val outingId = data.getLongExtra("RESULT_RETURN_OUTING", 0)
                // A missing extra gives 0, and that value is stored as it is.
                baseInfo?.activityId = outingId
                mPostEditHeadView.outingId = outingId

            } else if (requestCode == REQUEST_LOCAL_IMAGES) {
                //图片，本地导入
                val images = SelectImagesByAllTimeActivity.getReturnImages(data)
                if (images.isNotEmpty()) {
                    val articles = ArrayList<TravelContent>()
                    for (image in images) {
                        val article = TravelContent()
                        // The coordinates come from the picker. Width and height are read from the
                        // file below only when the file exists, and are not set here otherwise.
                        article.fileInfo = FileDto(image.localFilePath, image.fileType.toByte(), image.latitude, image.longitude)
                        if (!image.localFilePath.isNullOrEmpty()) {
                            val file = File(image.localFilePath)
                            if (file.exists()) {
                                // The outWidth and outHeight of the returned options feed the
                                // height calculation in ItemDelegateImage, so the row can be sized
                                // before its thumbnail loads.
                                val options = BitmapHelper.getImageBoundsFromFile(image.localFilePath)
                                article.fileInfo.width = options?.outWidth ?: 0
                                article.fileInfo.height = options?.outHeight ?: 0
                            }
                        }
                        articles.add(article)
                    }
                    // insertContents places the new items at the caret of the focused text item,
                    // or at the end of the list when no text item has focus.
                    insertContents(articles)

                } else {
                    ToastManager.showText("图片获取失败", false)
                }

            } else if (requestCode == REQUEST_CLOUD_IMAGES) {
                //图片，云端导入
                val filesDto = data.getParcelableArrayListExtra<FileDto>("EXTRA_DATA")
                if (filesDto?.isNotEmpty() == true) {
                    val articles = ArrayList<TravelContent>()
                    for (dto in filesDto) {
                        val article = TravelContent()
                        // Cloud files keep their server fileId, so buildArticleKey does not upload
                        // them again.
                        article.fileInfo = dto
                        articles.add(article)
                    }
                    insertContents(articles)
                } else {
                    ToastManager.showText("添加云端图片失败", false)
                }

            } else if (requestCode == REQUEST_VIDEO) {
                //视频
                val files = SelectImagesByAllTimeActivity.getReturnImages(data)
                if (files.isNotEmpty()) {
                    val image = files.first()
                    // Only the first result is used, and only when its fileType is 2. Any other
                    // type is ignored without a message.
                    if (image.fileType == 2) {
                        val url = image.localFilePath
                        if (url != null && url.isNotEmpty()) {
                            val article = TravelContent()

                            // Picker coordinates are used when they are valid. Otherwise
                            // VideoLocationUtil reads a location from the video itself, and
                            // 0.0/0.0 is stored when neither gives one.
                            val location: LatLng? = if (GeoUtils.isValidCoordinate(image.latitude, image.longitude)) {
                                LatLng(image.latitude, image.longitude, false)
                            } else {
                                VideoLocationUtil.queryVideoLatlng(url)
                            }
                            article.fileInfo = FileDto(url, 2.toByte(), location?.latitude ?: 0.0, location?.longitude ?: 0.0)

                            // FileType.isVideo runs on a background thread. A file that fails the
                            // check is dropped without a message, and a file that passes is
                            // inserted back on the UI thread.
                            doAsync {
                                if (!FileType.isVideo(url)) {
                                    return@doAsync
                                }
                                runOnUiThread {
                                    insertContent(article)
                                }
                            }
                        }
                    }

                } else {
                    ToastManager.showText("视频获取失败", false)
                }

            } else if (requestCode == REQUEST_MUSIC) {
                //背景音乐
                val selectMusic = data.getSerializableExtra("musicInfo") as? MusicInfo
                // A null MusicInfo, from a missing extra or a failed cast, clears the background
                // music through applyBgMusic.
                applyBgMusic(selectMusic)

            } else if (requestCode == REQUEST_SELECT_POSTS) {
                //选择帖子
                val deletedIds = data.getSerializableExtra("RESULT_POST_SELECT") as? ArrayList<Long>
                // deleteMediaIds stores the returned list as the related post ids, and a null list
                // becomes an empty one. The header then shows that selection.
                deleteMediaIds(deletedIds)

                mPostEditHeadView.setPostSelection(baseInfo?.articleId, articleIds)
            }
        }
    }

    /**
     * While an upload runs (isEdited), back only repeats the progress text and never leaves the
     * page. After that, the buildArticleInfo(true) check writes the header values into baseInfo,
     * and an article with no non-empty item closes without any prompt.
     */
    override fun onBackPressed() {
        if (isEdited) {
            // Example: articleId 12 gives the update word. articleId 0 with draftOnly gives the
            // save word, and anything else gives the publish word.
            val string: String = if ((baseInfo?.articleId ?: 0L) > 0L) "更新" else if (draftOnly) "保存" else "发布"
            showLoading("正在${string}中，请稍等")
            return
        }
        //如果没有内容，直接退出页面
        if (buildArticleInfo(true).contents.isNullOrEmpty()) {
            finish()
            return
        }
        // Three cases follow: a saved draft, a saved published article, and an article never
        // saved. The published one is only asked whether to discard the changes. The other two get
        // the cloud draft prompt.
        if (postId > 0) {
            //已保存至云端
            if (draftOnly) {
                //草稿，提示保存
                if (validateArticle(false, false) != null) {
                    // With forSave false, validateArticle only checks for content, and the early
                    // return above has already passed that check, so the prompt appears.
                    MessageDialog(mActivity, "保存", "是否保存当前编辑内容到云端草稿箱？", object : ButtonDialog.ButtonListener {
                        override fun cancel() {
                            // Declining removes the local draft of this type and resets
                            // contentLoaded, so the delayed cache write from onStop does not store
                            // it again.
                            PostCacheUtil.removeCache(articleType)
                            contentLoaded = false
                            finish()
                        }

                        override fun ok() {
                            // Without network nothing is saved, and the page stays open.
                            if (!NetworkUtils.isUseable()) {
                                ToastManager.showText("网络不可用，请检查网络连接", true)
                                return
                            }
                            saveArticle(true, object : ResultCallback<Boolean> {
                                override fun onResult(t: Boolean?) {
                                    // Only a failed save is handled here: the article is cached
                                    // locally as a draft and the page closes with the tip. On
                                    // success, publishArticle has already finished the page.
                                    if (t != true) {
                                        cacheArticle(true)
                                        ToastManager.showText(postTag, true)
                                        finish()
                                    }
                                }
                            })
                        }

                    }).show()
                }

            } else {
                //非草稿，提示是否忽略改动
                MessageDialog(mActivity, "提醒", "确定要忽略此次改动，离开编辑页面吗？", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        // Discarding removes the local draft of this type and clears
                        // contentLoaded, so no later cacheArticle call stores the dropped edits.
                        PostCacheUtil.removeCache(articleType)
                        contentLoaded = false
                        finish()
                    }

                    override fun cancel() {

                    }
                }).show()
            }

        } else {
            //未保存至云端
            if (validateArticle(false, false) != null) {
                // An article that was never saved gets the same save-or-discard prompt as a saved
                // draft.
                MessageDialog(mActivity, "保存", "是否保存当前编辑内容到云端草稿箱？", object : ButtonDialog.ButtonListener {
                    override fun cancel() {
                        PostCacheUtil.removeCache(articleType)
                        contentLoaded = false
                        finish()
                    }

                    override fun ok() {
                        if (!NetworkUtils.isUseable()) {
                            ToastManager.showText("网络不可用，请检查网络连接", true)
                            return
                        }
                        saveArticle(true, object : ResultCallback<Boolean> {
                            override fun onResult(t: Boolean?) {
                                if (t != true) {
                                    cacheArticle(true)
                                    ToastManager.showText(postTag, true)
                                    finish()
                                }
                            }
                        })
                    }

                }).show()
            }
        }
    }



    // ---- moved from PostEditActivity.3.kt ----

    private var richEditor: RTManager? = null

    // Same member as above (kept there):
    //private var contentAdapter: DelegatingListAdapter<TravelContent>? = null

    // Same member as above (kept there):
    //private lateinit var mPostEditHeadView: PostEditHeadView

    // Same member as above (kept there):
    //private var trackInfos: Array<TrackInfo>? = null

    private var sendButton: TextView? = null

    // Same member as above (kept there):
    //private var layoutManager: LinearLayoutManager? = null

    //历史游记的对象，继续编辑时使用
    // Same member as above (kept there):
    //private var articleInfo: TravelArticleInfo? = null

    // Same member as above (kept there):
    //private var cityId: Long? = null
    private var autoCacheEnabled = true

    /**
     * Builds the views and the adapter but loads no article data. Loading happens in onFirstStart
     * through initTravelArticleInfo, which needs the mPostEditHeadView and contentAdapter created
     * here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_edit)
        //创建RTEditor
        richEditor = RTManager(RTApi(this, RTProxyImpl(this)), savedInstanceState)
        //创建RTToolbar
        val toolbar = this.findViewById<HorizontalRTToolbar>(R.id.rte_toolbar)
        // The toolbar is registered with the rich-text manager before any content row binds an
        // RTEditText.
        richEditor?.registerToolbar(toolbar)
        rte_toolbar.setEffectSelectedChangeListener(object : HorizontalRTToolbar.EffectSelectListener {
            override fun onSelected() {
                val focusEdit = contentEdit
                // When a format effect is picked over a non-empty selection, the focused editor's
                // HTML is copied into currentContent at once. This is needed because the text
                // watcher in RichTextEditorHost only writes when the length changes, and
                // formatting does not change the length.
                if (focusEdit != null && focusEdit.selectionStart != focusEdit.selectionEnd) {
                    currentContent?.text = readEditText(focusEdit)
                }
            }

        })
        // The toolbar starts hidden. btnFormat toggles it, and dispatchTouchEvent hides it on taps
        // outside.
        rte_toolbar.visibility = View.GONE
        if (savedInstanceState != null) {
            // Restored state holds the article JSON and the post id written by
            // onSaveInstanceState. Both are present only when the article had content.
            val articleInfoStr = savedInstanceState.getString("BUNDLE_KEY_ARTICLEINFO")
            if (articleInfoStr != null && articleInfoStr.isNotEmpty()) {
                articleInfo = JsonUtil.readClass(articleInfoStr, TravelArticleInfo::class.java)
                // The restored post id is kept in cityId, and -1 marks a missing value.
                cityId = savedInstanceState.getLong("BUNDLE_KEY_POST_ID", -1L)
            }
        }
        // mPostEditHeadView is lateinit and must exist before onFirstStart loads data into it.
        mPostEditHeadView = PostEditHeadView(this)
        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).listener = object : TravelNotesBgMusicView.MusicListener {
            override fun onStateChanged(musicBgView: TravelNotesBgMusicView, state: Int) {
            }

            override fun onNameClick(musicBgView: TravelNotesBgMusicView) {
                // Tapping the music name opens the picker with the current music, and the choice
                // comes back under REQUEST_MUSIC.
                VideoMusicSelectActivity.start(this@PostEditActivity, bgMusic, REQUEST_MUSIC)
            }

            override fun onDelete(musicBgView: TravelNotesBgMusicView) {
                applyBgMusic(null)
            }

        }
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // With stackFromEnd, short content fills the list from the bottom.
        layoutManager?.stackFromEnd = true
        rvContent.layoutManager = layoutManager
        // The delegating adapter adds the header as row 0, so the item at contents index i shows
        // at row i + 1. The scroll calls in this class add 1 for that reason.
        contentAdapter = DelegatingListAdapter(ContentAdapter())
        contentAdapter?.addHeaderView(mPostEditHeadView)
        rvContent.adapter = contentAdapter
        titleBar.addBackButton(this)
        val imageSize = resources.getDimensionPixelSize(R.dimen.titlebar_height)
        // This title button is the sort action, but it is stored in sendButton. normalizeContents
        // enables it only when at least two items have content, and showTipGuide anchors the sort
        // guide to it.
        sendButton = titleBar.addRightTextWithMargin("排序", R.mipmap.titlebar_post_sort, 0, {
            // The dialog gets only items that have content, and its result replaces all contents.
            // A sort therefore drops empty text rows.
            val nonEmptyContents = getNonEmptyContentList()
            SortParagraphDialog(mActivity, nonEmptyContents, object : SortParagraphDialog.SortResultListener {
                override fun onSorted(sortedContent: List<TravelContent>) {
                    synchronized(contents) {
                        contents.clear()
                        contents.addAll(sortedContent)
                        setContents(contents)
                        contentAdapter?.notifyDataSetChanged()
                    }
                }
            }).show()
        }, 0, (imageSize * 0.2).toInt())
        //图片
        btnAddImage.setOnClickListener {
            PicSourceSelectDialog(mActivity, "选择照片", object : PicSourceSelectDialog.PicSourceListener {
                override fun onPhonePicture() {
                    // Local picks come back under REQUEST_LOCAL_IMAGES and cloud picks under
                    // REQUEST_CLOUD_IMAGES.
                    SelectImagesByAllTimeActivity.launchForResult(mActivity, 50, -1, false, REQUEST_LOCAL_IMAGES, false, null, null, false)
                }

                override fun onCloudPicture() {
                    SelectCloudImageActivity.start(mActivity, true, 50, -1, REQUEST_CLOUD_IMAGES)
                }

            }).show()
        }
        //视频
        btnAddVideo.setOnClickListener {
            PicSourceSelectDialog(mActivity, "选择视频", object : PicSourceSelectDialog.PicSourceListener {
                override fun onPhonePicture() {
                    // Cloud videos also come back under REQUEST_CLOUD_IMAGES, so the same branch
                    // as cloud images inserts them.
                    SelectImagesByAllTimeActivity.launchForResult(mActivity, 1, -1, true, REQUEST_VIDEO, true, null, null, false)
                }

                override fun onCloudPicture() {
                    SelectCloudImageActivity.start(mActivity, false, 1, -1, REQUEST_CLOUD_IMAGES)
                }
            }).show()
        }
        //添加段落
        btnAddParagraph.setOnClickListener {
            ParagraphEditDialog(mActivity, null, object : ParagraphEditDialog.ParagraphEditListener {
                override fun onDelete() {

                }

                override fun onSave(newContent: String) {
                    // An empty heading is ignored. A non-empty one becomes a new item holding the
                    // paragraph text, inserted the same way as media.
                    if (newContent.isNotEmpty()) {
                        val radioContent = TravelContent()
                        radioContent.paragraph = newContent
                        insertContent(radioContent)
                    }
                }

            }).show()
        }
        //段落列表
        btnHaveParagraph.setOnClickListener {
            // Only type 1 items are listed, each with its index in contents. A selection scrolls
            // to index + 1 because the header is row 0.
            val contentList = LinkedList<ParagraphListDialog.ParagraphListInfo>()
            synchronized(contents) {
                for (index in 0 until contents.size) {
                    val content = contents[index]
                    if (content.type == 1) {
                        val paragraphInfo = ParagraphListDialog.ParagraphListInfo(content.paragraph, index)
                        contentList.add(paragraphInfo)
                    }
                }
            }
            ParagraphListDialog(mActivity,
                    contentList,
                    object : ParagraphListDialog.OnParagraphSelectListener {
                        override fun onParagraphSelected(selectionIndex: Int) {
                            scrollToContent(selectionIndex + 1)
                        }
                    }
            ).show()
        }
        //显示/隐藏格式工具栏
        btnFormat.setOnClickListener {
            // btnFormat's selected state follows the toolbar's visibility.
            findViewById<RelativeLayout>(R.id.rte_toolbar).apply {
                if (visibility == View.GONE) {
                    btnFormat.isSelected = true
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                    btnFormat.isSelected = false
                }
            }
        }
        // The content area stays hidden until a load path calls showContentView.
        hideContentView()
        //滚动时隐藏段落列表按钮，停止后按需显示
        rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Settling and dragging hide the paragraph button. Going idle shows it again only
                // when normalizeContents found a paragraph. Dragging also calls restore on the
                // music view.
                when (newState) {
                    RecyclerView.SCROLL_STATE_SETTLING ->
                        if (btnHaveParagraph.visibility == View.VISIBLE) btnHaveParagraph.visibility = View.GONE
                    RecyclerView.SCROLL_STATE_IDLE ->
                        btnHaveParagraph.visibility = if (haveParagraph) View.VISIBLE else View.GONE
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).restore()
                        if (btnHaveParagraph.visibility == View.VISIBLE) btnHaveParagraph.visibility = View.GONE
                    }
                }
            }
        })
        // The service is bound through the single connection from getServiceConnection, and
        // onDestroy passes that same object to stop.
        PostEditService.start(this, getServiceConnection(), title)
    }

    override fun onDestroy() {
        // The music view is stopped before super.onDestroy, while the header is still in place.
        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).stop()
        super.onDestroy()
        richEditor?.onDestroy()
        PostEditService.stop(this, serviceConnection)
    }

    /**
     * The text passed to PostEditService.start in onCreate. The dialog about track marks in
     * onActivityResult also puts it into its question.
     */
    private var title = "游记"

    /**
     * 富文本  内容适配器
     */
    // Same member as above (kept there):
    //inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(mActivity, contents) {
    //    override fun getItemType(t: TravelContent?, position: Int): Int {
    //        // A null item maps to Integer.MAX_VALUE, which matches none of the four types
    //        // registered below (0 to 3).
    //        return t?.type ?: Integer.MAX_VALUE
    //    }
//
    //    init {
    //        // These keys match TravelContent.type. Type 1, the paragraph item, is also the type
    //        // the paragraph list filters on.
    //        addItemViewDelegate(0, RichTextEditorHost())
    //        addItemViewDelegate(1, ItemDelegateParagraph())
    //        addItemViewDelegate(2, ItemDelegateImage())
    //        addItemViewDelegate(3, ItemDelegateVideo())
    //    }
//
//
    //}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCatchExceptionAndWillExistSoon) {
        // Cached as a draft with critical false, so the write runs on this thread and finishes
        // before the handler returns.
        cacheArticle(true, false)
    }

    // ---- moved from PostEditActivity.4.kt ----

    // Same member as above (kept there):
    //private var haveParagraph = false
    /**
     * 标记内容是否有更改。
     */
    private var contentLoaded = false

    /**
     * 游记头部视图。
     */
    // Same member as above (kept there):
    //private lateinit var mPostEditHeadView : PostEditHeadView
    /**
     * 背景音乐。
     */
    // Same member as above (kept there):
    //private var bgMusic : MusicInfo? = null
    /**
     * 文章id
     */
    // Same member as above (kept there):
    //private var postId : Long = 0
    /**
     * 文章是否为草稿状态
     */
    // Same member as above (kept there):
    //private var draftOnly = false
    /**
     * 保存草稿按钮
     */
    private var saveButton : TextView? = null
    /**
     * 发布按钮
     */
    private var hintView : TextView? = null

    // Same member as above (kept there):
    //private var articleInfo : TravelArticleInfo? = null

    private var typeName = "游记"

    // Same member as above (kept there):
    //private val contents = ArrayList<TravelContent>()

    // Same member as above (kept there):
    //private var trackInfos : Array<TrackInfo>? = null

    private val postTag : String get() = draftSaveFailedTip


    /**
     * 服务
     */
    private var service : PostEditService? = null

    // Same member as above (kept there):
    //private var serviceConnection : ServiceConnection? = null

    private fun getServiceConnection(): ServiceConnection {
        // Created once and then reused, so PostEditService.start and PostEditService.stop receive
        // the same connection object.
        if (serviceConnection == null) {
            serviceConnection = object : ServiceConnection{
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    if (service is PostEditService.EditBinder){
                        this@PostEditActivity.service = service.getService()
                        // startEditing gets typeName at connect time. initTravelArticleInfo calls
                        // it again when a new article turns out to be type 1 after the service has
                        // connected.
                        this@PostEditActivity.service?.startEditing(typeName)
                    }
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    this@PostEditActivity.service = null
                }
            }
        }
        return serviceConnection!!
    }

    // Same member as above (kept there):
    //private var cityId : Long? = null

    override fun onFirstStart() {
        // initTravelArticleInfo is called right after the community request is sent, not after its
        // reply, so the two run side by side.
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
                // The scroll is posted so that it runs after the notice has changed the layout.
                rvContent.post {
                    rvContent.scrollToPosition(0)
                }
            }

            override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // A non-zero result code shows the review notice for types 1 and 2 and hides it
                // for any other type. Code 0 hides it.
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
        // Pausing calls restore on the music view, and onResume resumes playback only when music
        // is set.
        mPostEditHeadView.bgMusicView.restore()
    }

    override fun onResume() {
        super.onResume()
        if (bgMusic != null)
            mPostEditHeadView.bgMusicView.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // buildArticleInfo also writes the header values into baseInfo. Only an article with
        // content is saved, as JSON plus postId.
        val articleInfo = buildArticleInfo(draftOnly)
        if (articleInfo.contents?.isNotEmpty() == true){ //有内容才保存
            outState?.putString("BUNDLE_KEY_ARTICLEINFO", JsonUtil.getJsonString(articleInfo))
            outState?.putLong("BUNDLE_KEY_POST_ID", postId)
        }
    }

    override fun onStop() {
        super.onStop()
        // Checks again one second later. When AppUtil reports that the app is not in the
        // foreground, the article is cached as a draft on a background thread.
        DelayedRunner.runDelayedOnMain(Runnable {
            if (!AppUtil.isAppForeground()) {//1秒后应用不在前台则缓存内容
                cacheArticle(true)
            }
        }, 1000, true)
    }

    /**
     * 标记内容有改变。
     */
    private fun markContentDirty(){
        // Until this runs, cacheArticle and cacheArticleInfo write nothing.
        contentLoaded = true
    }

    /**
     * Returns a new list, so callers can reorder or serialize it without changing contents. The
     * items themselves are shared with contents.
     */
    private fun getNonEmptyContentList() : List<TravelContent>{
        //同步当前图文内容文字
        saveEditingText()
        synchronized(contents){
            val result = ArrayList<TravelContent>(contents.size)
            //过滤无内容项
            contents.filter { it.isHaveContent }.forEach { result.add(it) }
            return result
        }
    }

    /**
     * Three sources are tried in order: state restored in onCreate, then an existing article given
     * by EXTRA_POST_ID, then a new article built from a track, a local draft or the intent extras.
     */
    private fun initTravelArticleInfo(){
        val articleInfo = this.articleInfo
        if (articleInfo!=null){
            val savedPostId = cityId
            // Example: a restored post id of 0 is used as 0. A missing one (-1) or no saved state
            // (null) falls back to the article's own articleId.
            postId = if (savedPostId != null && savedPostId >= 0) savedPostId else articleInfo.baseInfo.articleId
            this@PostEditActivity.draftOnly = articleInfo.baseInfo.status ==0
            applyArticleInfo(articleInfo)
            showTipGuide()
            // articleInfo is cleared so that this restored copy is applied only once.
            this.articleInfo = null
        }else {
            // An EXTRA_POST_ID above 0 edits an existing article. The local cache is tried first
            // and used only when its articleId matches.
            postId = getIntentLong("EXTRA_POST_ID", 0L)
            if (postId > 0) {//编辑已有文章
                showLoading(getString(R.string.tips_msg_loading))
                doAsync {
                    // The cache read runs on a background thread, and the result is applied on the
                    // UI thread.
                    val cachedInfo = PostCacheUtil.getCache(true)?.articleInfo
                    uiThread {
                        dismissLoading()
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
                // EXTRA_TRAVEL_TYPE defaults to 1. Type 1 renames the editor to the topic name and
                // tells a service that is already connected.
                if (articleType == 1) {
                    typeName = "话题"
                    service?.startEditing(typeName)
                }
                mPostEditHeadView.travelType = articleType
                val collection = hisPoints2
                // Track points passed by startWithTrack come before any stored draft. Otherwise a
                // draft of this type is used when one exists, and initFromIntent runs only when
                // there is none.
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
                            } else {
                                initFromIntent()
                            }
                            showTipGuide()
                        }
                    }
                }
            }
        }
    }

    // Same member as above (kept there):
    //inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(getActivity(), contents) {
    //    init {
    //        addItemViewDelegate(0, RichTextEditorHost())
    //        addItemViewDelegate(1, ItemDelegateParagraph())
    //        addItemViewDelegate(2, ItemDelegateImage())
    //        addItemViewDelegate(3, ItemDelegateVideo())
    //    }
    //    override fun getViewType(t: TravelContent?, position: Int): Int {
    //        // A null item gets Integer.MAX_VALUE, which matches none of the types 0–3 registered
    //        // above.
    //        return t?.type ?: Integer.MAX_VALUE
    //    }
    //}

    /**
     * 游记文章类别
     */
    // Same member as above (kept there):
    //private var articleType = 2

    private fun loadArticleFromServer(){
        // Success needs errorCode 0 and a baseInfo. Any failure shows the server's message, or a
        // generic one, and closes the page.
        showLoading(getString(R.string.tips_msg_loading))
        ArticleApi.queryArticle(postId, object : HttpCallback<TravelArticleInfo>() {
            override fun onAfterUIThread(info: TravelArticleInfo?, errorCode: Int, errorDesc: String?, e: Exception?) {
                dismissLoading()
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
        // isUpdate means an article already published on the server. Example: postId 30 with
        // draftOnly false gives the update label and no save button. postId 0 gives the publish
        // label plus a save button.
        val isUpdate = postId > 0 && !draftOnly
        val action = if (isUpdate) "更新" else "发布"
        // Each button is added at most once, and later calls add nothing. The publish label chosen
        // on the first call therefore stays.
        if (!isUpdate && saveButton == null) {
            saveButton = titleBar.addRightTextWithMargin("保存", R.mipmap.titlebar_post_save, 0, View.OnClickListener {
                // validateArticle(false, …) only requires content, so a draft may lack a cover,
                // title or city.
                val baseInfo = validateArticle(false, true)
                if (baseInfo != null) {
                    MessageDialog(getActivity(), "保存", "是否保存${typeName}到云端草稿箱？", object : ButtonDialog.ButtonListener {
                        override fun ok() {
                            publishArticle(baseInfo, true, object : ResultCallback<Boolean> {
                                override fun onResult(result: Boolean?) {
                                    // A failed cloud save keeps the article as a local draft
                                    // instead.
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
                // A long press offers the stored local draft of this type, read on the UI thread.
                // Nothing appears when none is stored.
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
            true}
        }
        if (hintView == null) {
            hintView = titleBar.addRightTextWithMargin(action, R.mipmap.titlebar_post_commit, 0, View.OnClickListener {
                // validateArticle(true, …) runs the full checks: a plate or a cover depending on
                // the type, then title, city and content.
                val baseInfo =  validateArticle(true, true)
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

    // ---- moved from PostEditActivity.5.kt ----

    /**文章的一些基本信息*/
    // Same member as above (kept there):
    //private var baseInfo: TravelArticleBaseInfo? = null

    /**关联的组局信息*/
    // Same member as above (kept there):
    //private var outingInfo: OutingBriefInfo? = null

    /**文章的内容*/
    // Same member as above (kept there):
    //private val contents = ArrayList<TravelContent>()

    /**列表适配器*/
    // Same member as above (kept there):
    //private var contentAdapter: DelegatingListAdapter<TravelContent>? = null

    /**标题头*/
    // Same member as above (kept there):
    //private lateinit var mPostEditHeadView: PostEditHeadView

    /**当前正在编辑的文章内容*/
    private var currentContent: TravelContent? = null

    /**当前内容的编辑框*/
    private var contentEdit: EditText? = null

    // Same member as above (kept there):
    //private var draftOnly = false

    /**发布文章按钮*/
    // Same member as above (kept there):
    //private var sendButton: TextView? = null

    /**内容列表布局管理器*/
    // Same member as above (kept there):
    //private var layoutManager: LinearLayoutManager? = null

    /**文章是否有编辑过*/
    // Same member as above (kept there):
    //private var isEdited = false

    /**发帖内容类型*/
    // Same member as above (kept there):
    //private var articleType: Int = 2

    /**发布按钮上的引导提示*/
    // Same member as above (kept there):
    //private val sortGuide: GuideUtil

    /**添加段落块引导提示*/
    private val addGuide: GuideUtil get() = paragraphGuide

    /**显示添加到的新手引导提示*/
    private fun showAddButtonGuide() {
        val lyAdd = findViewById<LinearLayout>(R.id.lyAdd)
        //是否显示了添加的视图
        if (lyAdd.visibility == View.VISIBLE) {
            val addButton = findViewById<ImageView>(R.id.btnAddParagraph)
            addButton?.run {
                addGuide.show(this)
            }
        }
    }

    /**显示发布按钮上的新手提示*/
    private fun showTipGuide() {
        sendButton?.run { sortGuide.show(this) }
    }

    /**
     * Builds a new baseInfo from the intent extras, turns any track points into content and then
     * normalizes the list. The closing markContentDirty makes the new article count as changed, so
     * it can be cached.
     */
    private fun initFromIntent() {
        showContentView()
        applyBgMusic(null)
        //创建文章基础信息对象
        baseInfo = TravelArticleBaseInfo()
        baseInfo?.type = articleType

        //是否开启支持打赏
        val isOpenReward = if (articleType == 1) {
            // The reward switch starts from the choice that publishArticle stores after a success.
            // The default is false for type 1 and true for other types.
            SpUtils.getBoolean(SpUtils.KEY_OPEN_REWARD_TYPE_ONE, false)
        } else {
            SpUtils.getBoolean(SpUtils.KEY_OPEN_REWARD_OTHER_TYPES, true)
        }
        baseInfo?.isopen_reward = if (isOpenReward) 1 else 0
        mPostEditHeadView.isOpenReward = isOpenReward

        //关联的组局id
        baseInfo?.activityId = getIntentLong( PostEditActivity.EXTRA_OUTIONG_ID, 0L)
        mPostEditHeadView.outingId = baseInfo?.activityId?:0

        //如果有城市数据则显示
        baseInfo?.cityId = getIntentInteger( PostEditActivity.EXTRA_CITY_ID, 0)
        // An intent city of 0 or an unknown id gives no region, and the located city is tried
        // instead.
        val region = RegionManager.getInstance().queryRegion((baseInfo?.cityId?:0).toLong())
        region?.let {
            //显示城市数据
            mPostEditHeadView.setCity(it)
        }?: fillCityFromLocation()

        //标签名称
        if (articleType == 1) {
            // A plate is taken only for type 1, and only when the id is positive and the name is
            // not empty.
            val id = getIntentInteger("plateId", 0)
            if (id > 0) {
                val name = getIntentString("plateName", "")
                if (!name.isNullOrEmpty()) {
                    baseInfo?.plate = TravelPlate(id, name)
                    mPostEditHeadView.travelPlate = baseInfo?.plate
                }
            }
        }
        //行迹id数据
        val trackId = getIntentLong("EXTRA_TRACK_ID", 0)
        // A single track id from the intent starts the track list.
        if (trackId > 0) {
            baseInfo?.trackIds = ArrayList()
            baseInfo?.trackIds?.add(trackId)
            mPostEditHeadView.setTrackIds(baseInfo?.trackIds)
        }

        //标题
        baseInfo?.title = getIntentString("EXTRA_TRACK_NAME", "")
        mPostEditHeadView.title = baseInfo?.title?:""

        //初始化一个没有音乐的数据
        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).musicInfo = null

        //轨迹点中带图片或视频的点转为文章内容
        if (!hisPoints2.isNullOrEmpty()) {
            hisPoints2?.let { points ->
                val size: Int = points.size
                val list = ArrayList<TravelContent>(size)
                for (point in points) {
                    // Only picture and video points become content. Each one adds a media item
                    // followed by a text item holding the point's name, its distance from the
                    // start and its altitude.
                    if (point.attachType === PointAttachType.PICTURE || point.attachType === PointAttachType.VIDEO) {
                        // A point with neither a server file nor an existing local file is
                        // skipped.
                        if (point.serverFileId <= 0 && (TextUtils.isEmpty(point.attachPath) || !File(point.attachPath).exists())) {
                            continue
                        }
                        val content = TravelContent()
                        val dto = FileDto()
                        // A server file id takes precedence: the path is left empty, so the file
                        // is loaded from the server.
                        dto.fileId = point.serverFileId.toLong()
                        //如果是网络上的图片，不用设置路径
                        dto.pathOrUrl = if (point.serverFileId > 0) "" else point.attachPath
                        dto.fileType = point.attachType.value.toByte()
                        dto.latitude = point.latitude
                        dto.longtitude = point.longitude
                        //获取图片的宽高
                        if (!TextUtils.isEmpty(point.attachPath) && File(point.attachPath).exists()) {
                            // Width and height come from the local file whenever it exists, even
                            // when a server id is set.
                            val options: BitmapFactory.Options? = BitmapHelper.getImageBoundsFromFile(point.attachPath)
                            dto.width = options?.outWidth ?: 0
                            dto.height = options?.outHeight ?: 0
                        }
                        content.fileInfo = dto
                        list.add(content)
                        //点名称和距离和海拔信息
                        val name = if (TextUtils.isEmpty(point.name)) "" else point.name
                        // Example: name "Peak", a distance above 0 and altitude 1234.7 give
                        // "Peak", a newline, then the distance label with the formatted distance,
                        // a space, the altitude label and "1234m". With no name, the newline is
                        // left out.
                        var distInfo = if (point.getDistanceToFirstPoint() > 0) {
                            getString(R.string.distance_starting_point) + StringUtils.getFormatDistance(NumberUtils.toInt(point.getDistanceToFirstPoint())) + " " + getString(R.string.current_altitude) + point.altitude.toInt() + "m"
                        } else {
                            getString(R.string.current_altitude) + point.altitude.toInt() + "m"
                        }
                        val blank = if (name.isNullOrBlank() || distInfo.isBlank()) { "" } else { "\n" }
                        distInfo = "$name$blank$distInfo"
                        list.add(TravelContent(distInfo))
                    }
                }
                synchronized(contents) {
                    contents.addAll(list)
                }
            }
        }
        //封面数据
        val cover = getIntentLong( PostEditActivity.EXTRA_COVER_ID, 0L)
        // A positive EXTRA_COVER_ID becomes an already uploaded cover, so it is not uploaded
        // again.
        if (cover > 0) {
            val dto = FileDto(cover, 0.toByte(), 0.0, 0.0)
            baseInfo?.cover = dto
            mPostEditHeadView.setCover(UriUtil.parseDataUri(dto.fileLoadUrl(121.toByte())))
        }
        //文章相关的帖子
        val mediaIds = intent.getSerializableExtra( PostEditActivity.EXTRA_RELATION_POSTS) as? ArrayList<Long>?
        deleteMediaIds(mediaIds)
        mPostEditHeadView.setPostSelection(baseInfo?.articleId, baseInfo?.articleIds)
        synchronized(contents) {
            // normalizeContents adds the empty text rows between and around media and recomputes
            // haveParagraph and the sort button state.
            normalizeContents(contents)
            contentAdapter?.notifyDataSetChanged()
        }
        setupTitleBarButtons()
        if (contents.isNotEmpty()) {
            // The first row is scrolled into view only when the list holds nothing but one empty
            // text item, or nothing at all.
            if (contents.size == 1 && contents[0].type == 0 && TextUtils.isEmpty(contents[0].text)) {
                scrollToContent(0)
            }
        } else {
            scrollToContent(0)
        }
        markContentDirty()
    }

    /**填充标题头的城市数据*/
    private fun fillCityFromLocation() {
        // Used only when no city is set. LocationManager2 may have no address, and then nothing
        // happens. The character "市" is removed from the located city name before the region
        // lookup.
        if ((baseInfo?.cityId?:0) < 1) {
            //获取当前位置的数据
            LocationManager2.getInstance().addressInfo?.run {
                val region = RegionManager.getInstance().queryRegion(city.replace("市", ""), -1)
                if (region != null) {
                    baseInfo?.cityId = region.id.toInt()
                    mPostEditHeadView.setCity(region)
                }
            }
        }
    }

    /**
     * 上传文章中的本地文件（封面、背景音乐、图片和视频）
     * 全部成功返回null，失败返回错误提示
     */
    private fun buildArticleKey(info: TravelArticleInfo): String? {
        //先上传封面和背景音乐数据
        info.baseInfo.cover?.run {
            val localUri = fileLocalPathOrUrl
            // Runs on the background thread of publishArticle, and every upload here blocks until
            // it ends. A cover counts as local when its fileId is below 1 and it has a path.
            if (fileId < 1 && localUri != null) {
                // A path that cannot be turned into a file stops publishing with a message, and no
                // article is sent without its cover.
                val file = UriUtil.uriToFile(localUri) ?: return "封面文件异常，请重新设置封面"
                val cover = OkHttpUtil.uploadFileToEvrorelSync(this@PostEditActivity, file, fileType.toInt(), object : ProgressCallback {
                    override fun progress(current: Long, total: Long, percent: Int, speed: Long) {
                        showLoading("上传封面 $percent%")
                    }
                })
                // An upload id below 1 means failure. The first failure returns its message, and
                // the remaining files are not tried.
                if (cover < 1) { return "封面上传失败，请重新设置封面，或者检查网络是否正常" }
                // The new id is written into the cover object, so a later attempt does not upload
                // it again.
                this.fileId = cover
            }
        }
        //上传背景音乐
        info.baseInfo.bgMusic?.run {
            // Music is uploaded with file type 1 when it has no server id but has a path.
            if (fileId < 1 && !musicPath.isNullOrEmpty()) {
                val uri = UriUtil.parseDataUri(musicPath)
                val music = OkHttpUtil.uploadFileToEvrorelSync(this@PostEditActivity, UriUtil.uriToFile(uri), 1, object : ProgressCallback {
                    override fun progress(current: Long, total: Long, percent: Int, speed: Long) { showLoading("上传背景音乐 $percent%") }
                })
                if (music < 1) { return "背景音乐上传失败，请重新设置背景音乐，或者检查网络是否正常" }
                this.fileId = music
            }
        }
        // LinkedHashMap keeps the upload order equal to the content order, and the "(index /
        // size)" progress text follows that order.
        val total = LinkedHashMap<FileDto, File>()
        //视频和图片文件
        info.contents.forEach {
            val fileInfo = it.fileInfo
            // Only items that have a file and no server id are queued. A path that yields no file
            // is skipped here.
            if (fileInfo != null && fileInfo.fileId < 1) {
                //帖子内容中，没有服务器文件id,有本地路径的进行压缩和上传
                val localUri = fileInfo.fileLocalPathOrUrl
                val file = UriUtil.uriToFile(localUri)
                if (file != null) { total[fileInfo] = file }
            }
        }
        val size = total.size
        var index = 1
        total.forEach {
            // key 表示需要上传的文件数据
            val key = it.key
            // value 表示需要上传的文件对象
            val value = it.value
            var uploadId = 0L
            // Type 0 uploads as it is. Type 2 is compressed first, and the compressed path
            // replaces pathOrUrl. Any other type uploads nothing, so uploadId stays 0 and the
            // method returns the failure message below.
            when (key.fileType.toInt()) {
                0 -> {
                    //图片数据直接上传
                    uploadId = OkHttpUtil.uploadFileToEvrorelSync(this@PostEditActivity, value, key.fileType.toInt(), object : ProgressCallback {
                        override fun progress(current: Long, total: Long, percent: Int, speed: Long) { showLoading("上传图片 $percent%  ($index / $size)") }
                    })
                }
                2 -> {
                    //视频文件先进行压缩
                    val config = VideoCompressConfig(value).buildVideoOriginalSound(true)
                    // compress is called synchronously and returns the output path. An empty path
                    // leaves uploadId at 0.
                    val path = VideoCompressManager.compress(config, object : VideoCompressListener {
                        override fun onExecProgress(current: Int, total: Int) { showLoading("视频压缩中 $current%  ($index / $size)") }
                        override fun onExecSuccess(destVideoPath: String) {}
                        override fun onExecFail() {}
                    })
                    if (!path.isNullOrEmpty()) {
                        key.pathOrUrl = path
                        uploadId = OkHttpUtil.uploadFileToEvrorelSync(this@PostEditActivity, File(key.pathOrUrl), key.fileType.toInt(), object : ProgressCallback {
                            override fun progress(current: Long, total: Long, percent: Int, speed: Long) { showLoading("上传视频 $percent%  ($index / $size)") }
                        })
                    }
                }
            }
            if (uploadId < 1) { return "文件上传失败，请检查文章中是否有加载异常的图片或者视频，或者检查网络是否正常" }
            key.fileId = uploadId
            // After each upload the article, now carrying the new id, is cached again when caching
            // is allowed. The ids obtained so far are then kept locally.
            cacheArticleInfo(info, false)
            index++
        }
        return null
    }

    /** For ParseVideoInfoTask: the item is redrawn with the content's new size. */
    fun replaceContent(content: TravelContent) {
        contentAdapter?.notifyDataSetChanged()
    }

    private fun scrollToContent(index: Int) {
        val rvContent = findViewById<RecyclerView>(R.id.rvContent)
        RecyclerViewUtil.scrollToPosition(rvContent, index, layoutManager)
    }


    // ---- moved from PostEditActivity.6.kt ----
    // Same member as above (kept there):
    //private var trackInfos: Array<TrackInfo>? = null
    // Same member as above (kept there):
    //private var outingInfo: OutingBriefInfo? = null
    // Same member as above (kept there):
    //private var baseInfo: TravelArticleBaseInfo? = null

    /**
     * 文章id
     */
    // Same member as above (kept there):
    //private var postId: Long = 0
    // Same member as above (kept there):
    //private var richEditor: RichTextEditor? = null
    // Same member as above (kept there):
    //private lateinit var mPostEditHeadView: PostEditHeadView
    // Same member as above (kept there):
    //private var bgMusic: MusicInfo? = null
    // Same member as above (kept there):
    //private var postEditService: PostEditService? = null
    // Same member as above (kept there):
    //private var articleType = 2
    // Same member as above (kept there):
    //private var articleIds = ArrayList<Long>()
    private var editable = true
    private var articleTypeName = "游记"

    /**
     * The delegate keys 0 to 3 must equal the TravelContent.type values they render.
     */
    // Same member as above (kept there):
    //inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(mActivity, contents) {
    //    init {
    //        addItemViewDelegate(0, RichTextEditorHost())
    //        addItemViewDelegate(1, ItemDelegateParagraph())
    //        addItemViewDelegate(2, ItemDelegateImage())
    //        addItemViewDelegate(3, ItemDelegateVideo())
    //    }
//
    //    /**
    //     * The content type is used directly as the delegate key, so types must stay within 0 to 3.
    //     * A null item maps to Int.MAX_VALUE, which no delegate is registered for.
    //     */
    //    override fun getItemType(content: TravelContent?, position: Int): Int {
    //        return content?.type ?: Int.MAX_VALUE
    //    }
    //}

    // Same member as above (kept there):
    //private var contentAdapter: DelegatingListAdapter<TravelContent>? = null

    private fun setData(articleInfo: TravelArticleInfo) {
        // The loading indicator covers the background step. loadBgMusic then runs on the UI thread
        // because it changes the music view.
        showLoading("")
        doAsync {
            baseInfo = articleInfo.baseInfo
            uiThread {
                loadBgMusic(articleInfo)
                dismissLoading()
            }
        }
    }

    /**
     * 更新文章id列表
     */
    private fun deleteMediaIds(articleIds: ArrayList<Long>?) {
        // The given ids become the related post list. A null list gives an empty local list, but
        // null is stored in baseInfo.
        this.articleIds = articleIds ?: ArrayList()
        baseInfo?.articleIds = articleIds
    }

    /**
     * 设置封面
     */
    private fun setArticleTitle(filePath: String) {
        // The file becomes a local cover with fileId 0, which buildArticleKey uploads on publish.
        // A path that cannot be parsed, or one that gives no file, is ignored.
        val uri = UriUtil.parseDataUri(filePath)
        if (uri == null) {
            return
        }
        var file = UriUtil.uriToFile(uri)
        if (file == null) {
            return
        }
        val fileDto = FileDto()
        fileDto.fileId = 0
        fileDto.pathOrUrl = file.absolutePath
        fileDto.fileType = 0
        baseInfo?.cover = fileDto
        mPostEditHeadView.setCover(Uri.fromFile(file))
    }

    /**
     * 压缩视频
     */
    private fun compressVideo(content: TravelContent) {
        val uri = content.fileInfo.fileLocalPathOrUrl
        val file = UriUtil.uriToFile(uri)
        if (file == null) {
            ToastManager.showText("视频导入失败", false)
            return
        }
        val config = VideoCompressConfig(file).buildVideoOriginalSound(true)
        val dialog = LoadingDialog.create(this)
        runOnUiThread(Runnable {
            dialog.setMessage("视频压缩中 0 %")
            dialog.show()
        })
        VideoCompressManager.compressAsync(config, object : VideoCompressListener {
            override fun onExecFail() {
                runOnUiThread(Runnable {
                    dialog.dismiss()
                    ToastManager.showText("视频导入失败", false)
                })
            }

            override fun onExecProgress(progress: Int, progressType: Int) {
                runOnUiThread(Runnable {
                    dialog.setMessage("视频压缩中 $progress %")
                })
            }

            override fun onExecSuccess(destVideoPath: String) {
                runOnUiThread(Runnable {
                    dialog.dismiss()
                    val list = ArrayList<TravelContent>()
                    list.add(content)
                    setContents(list)
                })
            }
        })
    }

    /**
     * 加载背景音乐，本地没有缓存时开始下载
     */
    private fun loadBgMusic(articleInfo: TravelArticleInfo) {
        // Example: music id 7 with fileId 42 looks for 7_42.mp3 in the app music directory, and
        // uses the file at once if it exists.
        val bgMusic = articleInfo.baseInfo.bgMusic
        if (bgMusic != null) {
            val musicPath = FilePaths.getAppMusicDir() + File.separator + bgMusic.id + "_" + bgMusic.fileId + ".mp3"
            if (File(musicPath).exists()) {
                bgMusic.musicPath = musicPath
                bgMusic.isBuffer = false
            } else {
                bgMusic.isBuffer = true
                // A download already running for the same fileId is not started again; only its
                // current progress is shown.
                if (FileDownloadManager.getInstance().isDownloading(bgMusic.fileId)) {
                    val task = FileDownloadManager.getInstance().getTask(bgMusic.fileId)
                    if (task != null) {
                        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView)
                                .musicName = "${task.getProgress()}%"
                    }
                } else {
                    // A new download shows 0% and disables the music view until
                    // BgMusicDownloadCallback enables it again.
                    val task = FileDownloadManager.DownloadTask(bgMusic.fileId, 1, 0L, musicPath)
                    task.setListener(BgMusicDownloadCallback(musicPath, articleInfo))
                    FileDownloadManager.getInstance().startDownload(task)
                    mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).musicName = "0%"
                    mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).setEnable(false)
                }
            }
        }
    }

    /**
     * Sets the music and shows it. One second later playback starts if the music has a local path
     * and is not already playing. The article is then cached on a background thread as a
     * non-draft.
     */
    private fun applyBgMusic(info: MusicInfo?) {
        bgMusic = info
        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).musicInfo = info
        MainHandler.postDelayed2(Runnable {
            if (info != null && info.musicPath != null
                    && !mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).isPlaying()) {
                mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).replay()
            }
        }, 1000)
        cacheArticle(false)
    }

    /**
     * 控件在屏幕上的区域
     */
    private fun getScreenRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /**
     * 从轨迹的图片、视频标注点生成内容项：本地有的轨迹读数据库，其余向服务器查询
     */
    private fun loadTravelContents(trackIds: List<Long>, callback: ResultCallback<List<TravelContent>>) {
        // Runs on a background thread. For tracks stored locally, the picture and video points are
        // read from the database. All other ids go into one server query for marks of file types 0
        // and 2. Each media item is followed by a caption item of the form "name  date-time".
        BoltsUtil.excuteInBackground(Callable<ArrayList<TravelContent>> {
            val items = ArrayList<TravelContent>()
            val remoteTrackIds = ArrayList<Long>(8)
            for (trackId in trackIds) {
                val localId = TrackDB.getInstace().getLocalIdByServerTrackId(trackId)
                if (localId > 0) {
                    val attachTypes = HashSet<PointAttachType>()
                    attachTypes.add(PointAttachType.PICTURE)
                    attachTypes.add(PointAttachType.VIDEO)
                    val points = TrackPointDB.getInstace().getHisPointsByLocalId(localId, attachTypes)
                    if (points != null) {
                        for (point in points) {
                            val attachType = point.attachType
                            if (attachType == PointAttachType.PICTURE) {
                                // A picture with a server id is measured by opening its download
                                // stream, so this branch needs the network. A local picture is
                                // measured from its file.
                                if (point.serverFileId > 0) {
                                    val content = TravelContent()
                                    val dto = FileDto(point.serverFileId.toLong(), 0.toByte(), point.latitude, point.longitude)
                                    val options = BitmapDecodeUtil.decodeImageBounds(StreamUtil.openRemoteInputStream(
                                            HttpUrlUtil.getDownloadFileUrl(point.serverFileId.toLong(), 0.toByte())), true)
                                    if (options != null) {
                                        dto.width = options.outWidth
                                        dto.height = options.outHeight
                                    }
                                    content.fileInfo = dto
                                    items.add(content)
                                    items.add(TravelContent("${point.name ?: ""}  ${DateUtil.formatDateTime(point.time)}"))
                                } else if (File(point.attachPath).exists()) {
                                    val content = TravelContent()
                                    val dto = FileDto(point.attachPath, 0.toByte(), point.latitude, point.longitude)
                                    val options = BitmapHelper.getImageBoundsFromFile(point.attachPath)
                                    if (options != null) {
                                        dto.width = options.outWidth
                                        dto.height = options.outHeight
                                    }
                                    content.fileInfo = dto
                                    items.add(content)
                                    items.add(TravelContent("${point.name ?: ""}  ${DateUtil.formatDateTime(point.time)}"))
                                }
                            } else if (attachType == PointAttachType.VIDEO) {
                                // Video size comes from a thumbnail, fetched by file id or made
                                // from the local file.
                                if (point.serverFileId > 0) {
                                    val content = TravelContent()
                                    val dto = FileDto(point.serverFileId.toLong(), 2.toByte(), point.latitude, point.longitude)
                                    val videoThumbnail = ThumbnailUtil.getVideoThumbnailByFileId(point.serverFileId.toLong())
                                    if (videoThumbnail != null) {
                                        dto.width = videoThumbnail.width
                                        dto.height = videoThumbnail.height
                                    }
                                    content.fileInfo = dto
                                    items.add(content)
                                    items.add(TravelContent("${point.name ?: ""}  ${DateUtil.formatDateTime(point.time)}"))
                                } else if (File(point.attachPath).exists()) {
                                    val content = TravelContent()
                                    val dto = FileDto(point.attachPath, 2.toByte(), point.latitude, point.longitude)
                                    val thumbnail = VideoThumbnailUtil.getVideoThumbnail(point.attachPath)
                                    if (thumbnail?.thumbnail != null) {
                                        dto.width = thumbnail.thumbnail.width
                                        dto.height = thumbnail.thumbnail.height
                                    }
                                    content.fileInfo = dto
                                    items.add(content)
                                    items.add(TravelContent("${point.name ?: ""}  ${DateUtil.formatDateTime(point.time)}"))
                                }
                            }
                        }
                    }
                } else {
                    remoteTrackIds.add(trackId)
                }
            }
            // Marks without a server file are skipped, and only types 0 and 2 are converted.
            if (!remoteTrackIds.isEmpty()) {
                val fileTypes = ArrayList<Int>()
                fileTypes.add(0)
                fileTypes.add(2)
                val marks = UserAPI.queryTrackMarks(mActivity, remoteTrackIds, fileTypes)
                if (marks != null) {
                    for (mark in marks) {
                        if (mark.fileId > 0L) {
                            val fileType = mark.fileType
                            if (fileType == 0) {
                                val content = TravelContent()
                                val dto = FileDto(mark.fileId, 0.toByte(), mark.latitude, mark.longitude)
                                val options = BitmapDecodeUtil.decodeImageBounds(StreamUtil.openRemoteInputStream(
                                        HttpUrlUtil.getDownloadFileUrl(mark.fileId, 0.toByte())), true)
                                if (options != null) {
                                    dto.width = options.outWidth
                                    dto.height = options.outHeight
                                }
                                content.fileInfo = dto
                                items.add(content)
                                items.add(TravelContent("${mark.name ?: ""}  ${DateUtil.formatDateTime(mark.time)}"))
                            } else if (fileType == 2) {
                                val content = TravelContent()
                                val dto = FileDto(mark.fileId, 2.toByte(), mark.latitude, mark.longitude)
                                val videoThumbnail = ThumbnailUtil.getVideoThumbnailByFileId(mark.fileId)
                                if (videoThumbnail != null) {
                                    dto.width = videoThumbnail.width
                                    dto.height = videoThumbnail.height
                                }
                                content.fileInfo = dto
                                items.add(content)
                                items.add(TravelContent("${mark.name ?: ""}  ${DateUtil.formatDateTime(mark.time)}"))
                            }
                        }
                    }
                }
            }
            items
        }, Continuation<ArrayList<TravelContent>, Any?> { task ->
            callback.onResult(task.result)
        })
    }

    /**
     * onSuccess passes the fileId of the article's music, or 0 when the article has no music, and
     * onFailure passes 0. onFinally treats any id above 0 as success.
     */
    private inner class BgMusicDownloadCallback(private val musicPath: String, private val articleInfo: TravelArticleInfo) : FileDownloadManager.DownloadListener {
        override fun onSuccess() = onFinally(articleInfo.baseInfo.bgMusic?.fileId ?: 0L, 1)

        override fun onFailure() = onFinally(0L, 1)

        private fun onFinally(fileId: Long, runNumber: Int) {
            if (runNumber == 1) {
                val bgMusicView = mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView)
                bgMusicView.setEnable(true)
                val bgMusic = articleInfo.baseInfo.bgMusic
                // On success the downloaded path is stored in the music and handed to the view. On
                // failure the view stays disabled, a toast is shown, the name is reset and the
                // partial file is deleted.
                if (fileId > 0 && bgMusic != null) {
                    bgMusic.musicPath = musicPath
                    bgMusic.isBuffer = false
                    bgMusicView.musicInfo = bgMusic
                } else {
                    bgMusicView.setEnable(false)
                    ToastManager.showText("下载失败", false)
                    bgMusicView.musicName = "未设置"
                    File(musicPath).delete()
                }
            }
        }

        /**
         * Progress is shown in place of the music name, for example "45%".
         */
        override fun onProgress(progress: Int, fileId: Long) {
            mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).musicName = "$progress%"
        }
    }


    // ---- moved from PostEditActivity.7.kt ----


    /**
     * 文章基本信息
     */
    // Same member as above (kept there):
    //private var baseInfo: TravelArticleBaseInfo? = null

    // Same member as above (kept there):
    //private var postId = 0L

    /**
     * 文章类型
     */
    // Same member as above (kept there):
    //private var articleType = 2

    // Same member as above (kept there):
    //private var trackInfos: Array<TrackInfo>? = null

    /**
     * 活动信息
     */
    private var outingBriefInfo: OutingBriefInfo? = null

    /**
     * 文章内容是否包含段落
     */
    // Same member as above (kept there):
    //private var haveParagraph = false

    /**
     * 文章内容
     */
    // Same member as above (kept there):
    //private val contents = ArrayList<TravelContent>()

    // Same member as above (kept there):
    //private var contentAdapter: DelegatingListAdapter<TravelContent>? = null

    // Same member as above (kept there):
    //private var contentLoaded = false

    // Same member as above (kept there):
    //private lateinit var mPostEditHeadView: PostEditHeadView

    // Same member as above (kept there):
    //private var bgMusic: MusicInfo? = null

    // Same member as above (kept there):
    //private var currentContent: TravelContent? = null

    // Same member as above (kept there):
    //private var contentEdit: EditText? = null

    private var draftMode = false

    // Same member as above (kept there):
    //private var sendButton: TextView? = null

    /**
     * 整理内容列表
     */
    private fun normalizeContents(contents: ArrayList<TravelContent>) {
        // Rebuilds the list so that text items (type 0) and non-text items alternate, and so that
        // it starts and ends with text. Two adjacent non-text items get an empty text between
        // them, and two adjacent texts merge into the first. Example: [image, image] becomes ["",
        // image, "", image, ""].
        haveParagraph=false
        if (contents.size > 0) {
            if (contents.size > 1) {
                var prev: TravelContent? = contents[0]
                if (prev?.type == 1) haveParagraph = true
                var preText = prev?.type == 0
                var index = 1
                while (index < contents.size) {
                    val cur = contents[index]
                    val curText = cur.type == 0
                    if (cur.type == 1) haveParagraph = true
                    if (!preText && !curText) {
                        //两条都不是文本,插入一条文本
                        contents.add(index, TravelContent(""))
                        // The inserted text now sits at index, so index moves on to the current
                        // item, which then becomes prev.
                        index++
                    } else if (preText && curText) {
                        //两条都是文本,合并到前一条
                        val pre2Text = (prev?.text ?: "") + (cur.text ?: "")
                        // Example: "a" followed by "b" becomes one item "ab". The loop stays on
                        // the same index to compare prev with the next item.
                        prev?.text = pre2Text
                        contents.removeAt(index)
                        continue
                    }
                    index++
                    prev = cur
                    preText = curText
                }
            }
            //添加结尾文本框
            val last = contents[contents.size - 1]
            if (last.type != 0) {
                contents.add(TravelContent(""))
            }
            //添加开头文本框
            val first = contents[0]
            if (first.type != 0) {
                contents.add(0, TravelContent(""))
            }
        } else {
            // An empty list gets one empty text item, so the list is never left empty.
            contents.add(TravelContent(""))
        }
        var haveContentCount = 0
        contents.forEach {
            if (it.isHaveContent) {
                haveContentCount += 1
            }
        }
        // The sort button is enabled only when at least two items have content. Otherwise it gets
        // a fixed color.
        sendButton?.isEnabled = haveContentCount > 1
        sendButton?.textColor = if(haveContentCount > 1)ContextCompat.getColor(mActivity,R.color.titlebar_button_icon_color)else 0xFFBAF1B9.toInt()

        findViewById<TextView>(R.id.btnHaveParagraph).visibility = if (haveParagraph) View.VISIBLE else View.GONE
        // Every normalization ends with a non-draft cache write on a background thread, which
        // happens only once contentLoaded is set.
        cacheArticle(false)
    }

    /**
     * 裁剪图片
     */
    private fun cropImage(fileName: String) {
        startClipImage(fileName, REQUEST_CROP_COVER)
    }

    /**
     * 验证游记信息
     */
    private fun validateArticle(forSave: Boolean, showToast: Boolean): TravelArticleInfo? {
        // forSave true runs the publish checks and builds with isSend false (status 1). forSave
        // false checks only the content and builds with status 0. Returns the built article, or
        // null at the first failed check.
        val travelInfo = buildArticleInfo(isSend = !forSave)
        if (forSave) {
            with(travelInfo.baseInfo) {
                // Articles not of type 2 need a plate with a non-blank name. Type 2 needs a cover
                // unless some item is of type 2, which uploadArticle can then use as the cover.
                if (articleType != 2) {
                    //版块
                    if (plate?.name?.isBlank() != false) {
                        if (showToast) ToastManager.showText("请选择版块！", false)
                        return null
                    }
                } else if (travelInfo.contents?.any { it.type == 2 } != true && (cover == null || (cover.fileId < 1 && TextUtils.isEmpty(cover.pathOrUrl)))) {
                    //封面
                    if (showToast) ToastManager.showText("您还没有选择封面！", false)
                    return null
                }
                //标题
                if (title.isNullOrEmpty()) {
                    if (showToast) ToastManager.showText("您还没有设置标题！", false)
                    return null
                }
                //城市
                if (cityId < 1) {
                    if (showToast) ToastManager.showText("您还没有设置在哪里！", false)
                    return null
                }
            }
        }
        //内容
        if (travelInfo.contents.isNullOrEmpty()) {
            // Content means at least one non-empty item, because buildArticleInfo filters out
            // empty ones.
            if (showToast) ToastManager.showText("您还没有添加正文！", false)
            return null
        }

        return travelInfo
    }

    private fun readEditText(editText: EditText): String {
        // A rich editor gives HTML with its raw newlines removed, so only the markup's own breaks
        // remain. A plain editor gives its plain text.
        return if (editText is RTEditText) {
            editText.getText(melvenix.api.RTFormat.HTML)?.replace("\n", "") ?: ""
        } else {
            editText.text.toString()
        }
    }

    /**
     * 启动图片裁剪
     */
    private fun startClipImage(path: String, requestCode: Int) {
        // A missing path does nothing. The crop output is a new jpg named by timestamp in the crop
        // directory, deleted first if it already exists, and the crop box is 5:3.
        if (!TextUtils.isEmpty(path) && File(path).exists()) {
            val newPath = FilePaths.getAvatarCropDir() + File.separator + System.currentTimeMillis() + ".jpg"
            if (File(newPath).exists()) {
                File(newPath).delete()
            }
            ClipImageActivity.prepare()
                .aspectX(5)
                .aspectY(3)
                .inputPath(path)
                .outputPath(newPath)
                .startForResult(this, requestCode)
        }
    }

    /**
     * 向内容中添加指定的轨迹id路线图
     */
    private fun addTrackPictures(trackIds: ArrayList<Long>, callback: ResultCallback<Void>) {
        // Runs on a background thread. Each id not yet in trackIds is fetched synchronously and
        // drawn as a route image saved as a jpg. That image becomes an item whose text is the
        // track name.
        BoltsUtil.excuteInBackground(object : Callable<List<TravelContent>> {
            override fun call(): List<TravelContent> {
                showLoading("图片生成中")
                //创建路线
                val result = ArrayList<TravelContent>(trackIds.size)
                trackIds.forEach {
                    // trackIds lists the tracks that already have a route image, so choosing a
                    // track again does not add a second image.
                    if (!this@PostEditActivity.trackIds.contains(it)) {
                        val trackInfo = UserAPI.reqTrackInfoSync(this@PostEditActivity, it, null)
                        if (trackInfo != null && trackInfo is KmlTrackInfo) {
                            val track = trackInfo.track
                            val points = trackInfo.segPoints.thinningPoints
                            val tileSource2 = TileSourceDB.getInstace().queryByName("GoogleSatellite")
                            val pathPicInfo = TrackPathUtil.PathPicInfo(points, tileSource2!!.getTileAttribute())
                            //生成路线图
                            val cachePath = TrackPathUtil.getCachePath(pathPicInfo)
                            val pathBitmap = TrackPathUtil.generatePathBitmap(mActivity, pathPicInfo)
                            // The image is used only if it was both generated and saved, and the
                            // track id is recorded only in that case.
                            if (pathBitmap != null && BitmapUtils.saveJpgBitmap(pathBitmap, cachePath, 100)) {
                                this@PostEditActivity.trackIds.add(track.serverTrackid.toLong())
                                val travelContent = TravelContent("<p>${track.name}</p>")
                                travelContent.fileInfo = FileDto(cachePath, 0.toByte(), 0.0, 0.0)
                                travelContent.fileInfo.width = pathBitmap.width
                                travelContent.fileInfo.height = pathBitmap.height
                                result.add(travelContent)
                            }
                        }
                    }
                }

                return result
            }
        }, Continuation<List<TravelContent>, Any?> {
            dismissLoading()
            try {
                val result = it.result
                if (result != null && result.isNotEmpty()) {
                    // An empty leading text is added and the route images are appended at the end.
                    // normalizeContents then sets the separators.
                    synchronized(contents) {
                        contents.add(0, TravelContent(""))
                        contents.addAll(result)
                        normalizeContents(contents)
                        contentAdapter?.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached after the image step, whether images were added, none were found, or an
            // exception was caught.
            callback.onResult(null)
            null
        })
    }

    private fun insertContent(content: TravelContent) {
        insertContents(arrayListOf(content))
    }

    private fun insertContents(contents: Collection<TravelContent>) {
        // With a focused text item, the new items go before it when the caret is at the start,
        // after it when the caret is at the end, or split it at the caret otherwise. With no
        // focused text item, they go at the end, followed by an empty text.
        var index = -1
        val editText = contentEdit
        val content = currentContent
        var text: String
        var postText: String
        if (editText != null && editText.isFocused && content != null) {
            synchronized(this@PostEditActivity.contents) {
                for (i in 0 until this@PostEditActivity.contents.size) {
                    // Compares by identity, so this exact item is found and not an equal copy.
                    if (this@PostEditActivity.contents[i] === content) {
                        index = i
                        break
                    }
                }
            }
            if(index>=0){
                when {
                    editText.selectionEnd == 0 -> {
                        synchronized(this@PostEditActivity.contents) {
                            //插入在当前内容之前
                            this@PostEditActivity.contents.addAll(index, contents)
                            normalizeContents(this@PostEditActivity.contents)
                            contentAdapter?.notifyDataSetChanged()
                            // The header shifts rows by one, so row index + size is the last
                            // inserted item, counted before normalizeContents adds separators.
                            scrollToContent(index + contents.size)
                        }
                    }
                    editText.selectionEnd == editText.length() -> {
                        synchronized(this@PostEditActivity.contents) {
                            //插入在当前内容之后
                            this@PostEditActivity.contents.addAll(index + 1, contents)
                            normalizeContents(this@PostEditActivity.contents)
                            contentAdapter?.notifyDataSetChanged()
                            // Row index + 1 + size is the last inserted item's row, with the
                            // header counted.
                            scrollToContent(index + 1 + contents.size)
                        }
                        // A trailing newline left in the item before the insertion point is
                        // removed.
                        if (content.text?.endsWith("\n") == true) {
                            content.text = content.text?.substringBeforeLast("\n")
                        }
                    }
                    else -> {
                        //插入在内容中间，拆成两段
                        val strs = splitTextAtSelection(editText)
                        // Example: a caret after "ab" in "abcd" gives "ab" and "cd". The item
                        // becomes "ab", the new items follow it, and then comes "cd".
                        text = strs[0]
                        postText = strs[1]
                        synchronized(this@PostEditActivity.contents) {
                            //修改当前项值为第一个新值
                            this@PostEditActivity.contents.removeAt(index)
                            this@PostEditActivity.contents.add(index, TravelContent(text))
                            //插入新内容项
                            this@PostEditActivity.contents.addAll(index + 1, contents)
                            //插入第二新值项
                            this@PostEditActivity.contents.add(index + 1 + contents.size, TravelContent(postText))
                            normalizeContents(this@PostEditActivity.contents)
                            contentAdapter?.notifyDataSetChanged()
                            scrollToContent(index + 1 + contents.size)
                        }
                    }
                }
                return
            }
        }
        //无焦点状态，放最后
        synchronized(this@PostEditActivity.contents) {
            this@PostEditActivity.contents.addAll(contents)
            // The trailing empty text gives a place to keep typing. normalizeContents keeps it or
            // merges it with a neighbouring text.
            this@PostEditActivity.contents.add(TravelContent(""))
            normalizeContents(this@PostEditActivity.contents)
            contentAdapter?.notifyDataSetChanged()
            scrollToContent(this@PostEditActivity.contents.size - 1)
        }
    }

    /**
     * 创建并返回文章实体类
     */
    private fun buildArticleInfo(isSend: Boolean): TravelArticleInfo {
        // baseInfo is the activity's own object, not a copy, so every call writes the header's
        // title, reward, plate and tags, plus the music and the status, into it. isSend true gives
        // status 0, which the loaders read as draftOnly.
        return TravelArticleInfo().apply {
            baseInfo = this@PostEditActivity.baseInfo
            baseInfo?.type = articleType
            baseInfo?.title = mPostEditHeadView.title
            baseInfo?.status = if (isSend) 0 else 1
            baseInfo?.isopen_reward = if (mPostEditHeadView.isOpenReward) 1 else 0 //是否打开赞赏0关闭1打开
            baseInfo?.plate = mPostEditHeadView.travelPlate
            baseInfo?.tags = mPostEditHeadView.tags
            baseInfo?.bgMusic=bgMusic
            trackInfo = trackInfos
            activityInfo = outingBriefInfo
            // contents receives a new filtered list that has no empty items.
            contents = getNonEmptyContentList()
        }
    }

    /**
     * 缓存文章信息到本地
     * @param critical 为true时在后台线程缓存，否则直接缓存
     */
    private fun cacheArticle(draftOnly: Boolean, critical: Boolean = true) {
        // Nothing is written until contentLoaded is set. The article is built with draftMode.
        if (!contentLoaded) return
        cacheArticleInfo(buildArticleInfo(draftMode), draftOnly, critical)
    }

    // Same member as above (kept there):
    //private var autoCacheEnabled = true

    private fun cacheArticleInfo(travelArticleInfo: TravelArticleInfo, draftOnly: Boolean, critical: Boolean = true) {
        // critical true writes on a background thread, and false writes on the calling thread. An
        // article without content is not written in either case.
        if (!autoCacheEnabled) return
        if (!contentLoaded) return
        if (critical) {
            doAsync {
                if (!travelArticleInfo.contents.isNullOrEmpty()) {
                    PostCacheUtil.cache(TravelArticleInfoCache(travelArticleInfo, System.currentTimeMillis(), draftOnly))
                }
            }
        } else if (!travelArticleInfo.contents.isNullOrEmpty()) {
            PostCacheUtil.cache(TravelArticleInfoCache(travelArticleInfo, System.currentTimeMillis(), draftOnly))
        }
    }

    /**
     * 保存文章或发送
     */
    private fun saveArticle(saveInDraft: Boolean, callback: ResultCallback<Boolean>? = null) {
        // saveInDraft true builds a status-0 article and publishes it as a draft.
        val travelInfo = buildArticleInfo(saveInDraft)
        publishArticle(travelInfo, saveInDraft, callback)
    }

    // ---- moved from PostEditActivity.8.kt ----

    // Same member as above (kept there):
    //private var isEdited = false
    // Same member as above (kept there):
    //private val hisPoints: ArrayList<TrackPoint> by lazy { ArrayList<TrackPoint>() }
    // Same member as above (kept there):
    //private val bitmapCache = HashMap<String, SoftReference<Bitmap>>()

    inner class RichTextEditorHost : ItemViewDelegate<TravelContent> {
        val activity get() = this@PostEditActivity
        override fun getItemViewLayoutId() = R.layout.itemview_post_content_text
        override fun isForViewType(item: TravelContent?, position: Int) = item != null && item.type == 0

        override fun convert(holder: ViewHolder?, item: TravelContent, pos: Int) {
            // Text rows are not recycled, so each text item keeps its own view and editor.
            holder?.setIsRecyclable(false)
            val editor = holder?.getView<RTEditText>(R.id.etTextEdit) ?: return

            // Drop the watcher left over from a previous binding of this view
            if (editor.tag != null) {
                // The previous watcher is kept in the editor's tag. Removing it stops edits from
                // being written into an item this view no longer shows.
                editor.removeTextChangedListener(editor.tag as TextWatcher)
                editor.tag = null
            }
            setRichText(editor, item.text)
            // Focus is cleared on every bind. RichTextFocusListener then handles focus for this
            // item and position.
            editor.clearFocus()
            // The row whose pos equals contents.size gets at least 20 lines, and every other text
            // row gets one.
            if (pos == contents.size) {
                editor.setMinLines(20)
            } else {
                editor.setMinLines(1)
            }
            editor.onFocusChangeListener = RichTextFocusListener(editor, this, item, pos)
            // The hint is shown only while the list has a single item.
            editor.hint = if (contents.size == 1) "请输入正文" else ""
            var textLength = item.text?.length ?: 0
            val newWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Writes back only when the length differs from the last length seen. Example:
                    // typing one character into "ab" (length 2) gives length 3, and the new text
                    // is stored.
                    if (s == null || s.length == textLength) return
                    textLength = s.length
                    item.text = s.toString()
                }
            }
            editor.addTextChangedListener(newWatcher)
            editor.tag = newWatcher
        }
    }

    inner class ItemDelegateParagraph : ItemViewDelegate<TravelContent> {
        val postEditActivity get() = this@PostEditActivity
        override fun getItemViewLayoutId() = R.layout.itemview_post_content_paragraph
        override fun isForViewType(item: TravelContent?, pos: Int) = item != null && item.type == 1

        override fun convert(holder: ViewHolder?, item: TravelContent, pos: Int) {
            val tv = holder?.getView<TextView>(R.id.tvParagraph) ?: return
            tv.text = item.paragraph
            // A tap hands the view, this delegate and the item to ParagraphEditClick.
            tv.setOnClickListener(ParagraphEditClick(tv, this, item))
        }
    }

    private fun publishArticle(info: TravelArticleInfo, draft: Boolean, resultCallback: ResultCallback<Boolean>?) {
        // Example: articleId 9 gives the update word, 0 with draft true gives the save word, and 0
        // with draft false gives the publish word.
        val actionText = if (info.baseInfo.articleId > 0) {
            "更新"
        } else if (!draft) {
            "发布"
        } else {
            "保存"
        }
        showLoading("正在" + actionText + "...")
        // isEdited blocks a second publish while one is running, and onBackPressed checks it too.
        // The loading text is shown before this check.
        if (isEdited) return
        isEdited = true
        setProgressLoadingCancelable(false)
        // uploadArticle runs on a background thread. The continuation resets isEdited and the
        // loading state, then reports success to resultCallback.
        BoltsUtil.excuteInBackground(Callable { uploadArticle(info) }, Continuation<ArticleAPI.CreateArticleResult, Void> { task ->
            setProgressLoadingCancelable(true)
            dismissLoading()
            isEdited = false
            val result = task?.result
            val success = result != null && result.isCreated
            try {
                if (success) {
                    editable = false
                    // On success the local draft of this type is removed, and the article id and
                    // URL are written back and posted with EventGenerateTravelsChanged. The page
                    // then finishes and the user's community page opens, with a different tab
                    // argument for a draft.
                    PostCacheUtil.removeCache(articleType)
                    editable = info.baseInfo.status == 0
                    ToastManager.showText("$actionText 成功", false)
                    info.baseInfo.articleId = result!!.articleId
                    info.baseInfo.url = result.articleUrl
                    EventUtil.post(EventGenerateTravelsChanged(info.baseInfo))
                    if (!draft) {
                        finish()
                        CommonWebviewActivity.start(this@PostEditActivity, AppWebUrls.myCommunityUrl(AuthManager.getInstance().userId, 1), "", false)
                    } else {
                        finish()
                        CommonWebviewActivity.start(this@PostEditActivity, AppWebUrls.myCommunityUrl(AuthManager.getInstance().userId, 4), "", false)
                    }
                    MainHandler.post(Runnable {
                        // The reward choice is stored per kind, so initFromIntent starts the next
                        // new article with it.
                        SpUtils.setBoolean(if (articleType == 1) SpUtils.KEY_OPEN_REWARD_TYPE_ONE else SpUtils.KEY_OPEN_REWARD_OTHER_TYPES, info.baseInfo.isopen_reward == 1)
                    })
                } else {
                    // The server's error message is shown when there is one.
                    val msg = result?.errorMessage ?: actionText + " 失败，请重试！"
                    ToastManager.showText(msg, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            resultCallback?.onResult(success)
            null
        })
    }

    private fun uploadArticle(info: TravelArticleInfo): ArticleAPI.CreateArticleResult {
        var key = buildArticleKey(info)
        // A non-empty key is an upload error message. It is returned as a failed result, and the
        // article is not sent.
        if (!key.isNullOrEmpty()) return ArticleAPI.CreateArticleResult(key)
        showLoading("上传正文...")
        // When there is no uploaded cover, the first item of type 2 that has a server id becomes
        // the cover.
        if (info.baseInfo.cover == null || info.baseInfo.cover!!.fileId < 1) {
            val c = info.contents
            if (c != null && !c.isEmpty()) {
                for (content in info.contents!!) {
                    if (content.type == 2) {
                        val fileInfo = content.fileInfo
                        if (fileInfo.fileId > 0) {
                            info.baseInfo.cover = fileInfo
                            break
                        }
                    }
                }
            }
        }

        if (info.contents != null && !info.contents!!.isEmpty()) {
            for (content in info.contents!!) {
                if (content.text != null && content.text.length > 0) {
                    // Newlines in the text become <br> in the copy that is sent.
                    content.text = content.text.replace("\n", "<br>")
                }
            }
        }
        // key is reused to hold the article JSON that is posted.
        key = JsonUtil.getJsonString(info)
        return ArticleAPI.createTravelArticle(this@PostEditActivity, key)
    }

    private fun setRichText(editor: EditText, replay: String?) {
        if (editor is RTEditText) {
            // A rich editor takes the HTML as it is. A plain editor gets its newlines turned into
            // <br> and the result parsed with Html.fromHtml.
            editor.setRichTextEditing(true, replay ?: "")
        } else {
            val content = Html.fromHtml(replay?.replace("\n", "<br>") ?: "")
            editor.setText(content)
        }
    }

    private fun splitTextAtSelection(editor: EditText): Array<String> {
        if (editor is RTEditText) {
            // The split is made at selectionEnd. A rich editor returns each side in its own text
            // form, and a plain editor returns plain strings.
            val selEnd = editor.getSelectionEnd()
            val left = editor.getText(0, selEnd) ?: ""
            val right = editor.getText(selEnd, editor.length()) ?: ""
            return arrayOf<String>(left, right)
        } else {

            val selEnd = editor.getSelectionEnd()
            val left = editor.getText()?.subSequence(0, selEnd)?.toString() ?: ""
            val right = editor.getText()?.subSequence(selEnd, editor.length())?.toString() ?: ""

            return arrayOf<String>(left, right)
        }
    }

    private fun cacheBitmap(path: String, bitmap: Bitmap?){
        if (bitmap!=null){
            // A null bitmap is not stored. A stored one can still be reclaimed, and
            // getCachedBitmap then returns null so the caller decodes again.
            bitmapCache.put(path,SoftReference(bitmap))
        }
    }
    private fun getCachedBitmap(path: String): Bitmap?{
        return  bitmapCache.get(path)?.get()
    }
    // Same member as above (kept there):
    //inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(activity, contents) {
//
    //    init {
    //        addItemViewDelegate(0, RichTextEditorHost())
    //        addItemViewDelegate(1, ItemDelegateParagraph())
    //        addItemViewDelegate(2, ItemDelegateImage())
    //        addItemViewDelegate(3, ItemDelegateVideo())
    //    }
//
    //    override fun getItemType(item: TravelContent?, pos: Int): Int {
//
    //        // Null items map to Int.MAX_VALUE, a type that no registered delegate uses.
    //        return if (item != null) item!!.type else Int.MAX_VALUE
    //    }
    //}


    // ---- moved from PostEditActivity.9.kt ----

    // Same member as above (kept there):
    //private var postId: Long = 0L
    // Same member as above (kept there):
    //private var articleType: Int = 2

    // Same member as above (kept there):
    //inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(mActivity, contents) {
    //    init {
    //        addItemViewDelegate(0, RichTextEditorHost())
    //        addItemViewDelegate(1, ItemDelegateParagraph())
    //        addItemViewDelegate(2, ItemDelegateImage())
    //        addItemViewDelegate(3, ItemDelegateVideo())
    //    }
//
    //    override fun getItemType(item: TravelContent?, position: Int): Int {
    //        // A null item or null type falls back to Int.MAX_VALUE, which matches none of the keys
    //        // 0–3 registered above.
    //        return item?.type?.toInt() ?: Int.MAX_VALUE
    //    }
    //}

    inner class ItemDelegateImage : ItemViewDelegate<TravelContent> {
        val postEditActivity get() = this@PostEditActivity
        override fun getItemViewLayoutId() = R.layout.itemview_post_content_image

        override fun isForViewType(item: TravelContent?, position: Int): Boolean {
            return item != null && item.type == 2
        }

        override fun convert(holder: ViewHolder?, content: TravelContent, position: Int) {
            // An uploaded image loads from fileLoadUrl and a local one from its uri string. The
            // same path serves as the cache key and as the view tag.
            val fileLocalPath: Uri? = content.fileInfo.fileLocalPathOrUrl
            holder?.getView<ImageView>(R.id.image)?.let { ivImage ->
                val path = if (content.fileInfo.fileId > 0L) {
                    content.fileInfo.fileLoadUrl(92.toByte())
                } else {
                    fileLocalPath.toString()
                }
                val bmp = getCachedBitmap(path)
                val lp = ivImage.layoutParams
                var screenWidth = ivImage.width
                // Before layout the view width is 0, so the width is estimated as the screen width
                // minus two medium-small paddings.
                if (screenWidth < 1) {
                    screenWidth = App.app.screenWidth - resources.getDimensionPixelSize(R.dimen.com_padding_medium_small) * 2
                }
                content.fileInfo.let { fileInfo ->
                    if (fileInfo.width > 0 && fileInfo.height > 0) {
                        // The height keeps the aspect ratio. Example: a width of 1000 and a
                        // 4000×3000 image give 750. Without a stored size, the cached bitmap's
                        // ratio is used, and otherwise wrap_content.
                        lp.height = screenWidth * fileInfo.height / fileInfo.width
                    } else if (bmp != null) {
                        lp.height = screenWidth * bmp.height / bmp.width
                    } else {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                ivImage.setImageBitmap(null)
                ivImage.layoutParams = lp
                // The tag guards the async load: a view recycled to another path ignores this
                // result.
                ivImage.tag = path
                if (bmp != null) {
                    ivImage.setImageBitmap(bmp)
                } else {
                    doAsync {
                        // The thumbnail is decoded off the main thread, sized by the view width. A
                        // failed decode shows the default picture.
                        val fullBmp = ThumbnailUtil.getImageThumbnail(path, screenWidth, screenWidth)
                        uiThread {
                            if (ivImage.tag == path) {
                                if (fullBmp != null) {
                                    ivImage.setImageBitmap(fullBmp)
                                    cacheBitmap(path, fullBmp)
                                } else {
                                    ivImage.setImageResource(R.drawable.ic_default_pic)
                                }
                            }
                        }
                    }
                }
                ivImage.setOnClickListener {
                    ImagePreviewActivity.startPreview(mActivity, content.fileInfo.let { arrayListOf(FileIdPath(it.fileId, it.pathOrUrl, it.fileType.toInt(), it.width, it.height)) }, 0, 0)
                }
            }
            holder?.getView<ImageView>(R.id.ivClose)?.setOnClickListener {
                MessageDialog.showTextDialog(mActivity, "删除", "确定删除此图片？", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        // Removing the item goes through setContents, which marks the content as
                        // changed.
                        synchronized(contents) {
                            contents.remove(content)
                            setContents(contents)
                            contentAdapter?.notifyDataSetChanged()
                        }
                    }

                    override fun cancel() {

                    }
                })
            }

            //添加景点标签
            val tvAddPos: TextView? = holder?.getView<TextView>(R.id.tvAddPos)
            val tvPosName: TextView? = holder?.getView<TextView>(R.id.tvPosName)
            // A set scenic name hides the add label and shows the name. Clicking the add label
            // clears the name and swaps which label is shown.
            if (content.scenicName != null) {
                tvAddPos?.visibility = View.GONE
                tvPosName?.visibility = View.VISIBLE
                tvPosName?.text = content.scenicName.name
            } else {
                tvAddPos?.visibility = View.VISIBLE
                tvPosName?.visibility = View.GONE
                tvPosName?.text = null
            }
            tvAddPos?.setOnClickListener {
                content.scenicName = null
                tvAddPos.visibility = View.GONE
                tvPosName?.visibility = View.VISIBLE
            }
            tvPosName?.setOnClickListener {
                tvAddPos?.visibility = View.GONE
            }

            //封面处理
            holder?.getView<TextView>(R.id.tvSetCover)?.setOnClickListener {
                content.fileInfo?.apply {
                    when (fileType) {
                        // Only images (fileType 0) can become the cover. An uploaded image is used
                        // directly by its server id. A local file-scheme image goes through
                        // setArticleTitle, which replaces it with a new local cover.
                        0.toByte() -> {
                            if (fileId > 0L) {//已经上传完成的
                                baseInfo?.cover = content.fileInfo
                                mPostEditHeadView.setCover(UriUtil.parseDataUri(content.fileInfo.fileLoadUrl(121.toByte())))
                                ToastManager.showText("设置封面成功", false)
                            } else if (fileLocalPath != null && "file" == fileLocalPath.scheme) {//已经选择的未上传的
                                val path = fileLocalPath.path
                                if (path != null && path.isNotEmpty() && File(path).exists()) {
                                    baseInfo?.cover = content.fileInfo
                                    setArticleTitle(path)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    inner class ItemDelegateVideo : ItemViewDelegate<TravelContent> {
        val postEditActivity get() = this@PostEditActivity
        override fun getItemViewLayoutId() = R.layout.itemview_post_content_video

        override fun isForViewType(item: TravelContent?, position: Int): Boolean {
            return item != null && item.type == 3
        }

        override fun convert(holder: ViewHolder?, content: TravelContent, position: Int) {
            holder?.getView<ImageView>(R.id.ivThumb)?.let { imageView ->
                val lp = imageView.layoutParams
                var screenWidth = imageView.width
                if (screenWidth < 1) {
                    screenWidth = App.app.screenWidth - resources.getDimensionPixelSize(R.dimen.com_padding_medium_small) * 2
                }
                content.fileInfo.let { fileInfo ->
                    if (fileInfo.width > 0 && fileInfo.height > 0) {
                        // The height keeps the aspect ratio up to half the screen height, and
                        // without a size it is 60% of the screen width. Example: a width of 1000
                        // and a 1080×1920 video give 1777, which is cut to 1000 on a screen 2000
                        // pixels high.
                        lp.height = screenWidth * fileInfo.height / fileInfo.width
                        if (lp.height > App.app.screenHeight / 2) {
                            lp.height = App.app.screenHeight / 2
                        }
                    } else {
                        lp.height = App.app.screenWidth * 6 / 10
                    }
                }
                imageView.setImageBitmap(null)
                imageView.layoutParams = lp
                // The position tag keeps a late thumbnail from landing on a view that has been
                // rebound to another position.
                imageView.tag = position
                // The key joins fileId and the local path, so an uploaded video and a local one
                // get different keys.
                val videoKey = "video-${content.fileInfo.fileId}-${content.fileInfo.fileLocalPathOrUrl}"

                getCachedBitmap(videoKey)?.let {
                    imageView.setImageBitmap(it)
                } ?: content.fileInfo.loadVideoThumb(mActivity) { bitmap ->
                    if (bitmap != null) {
                        cacheBitmap(videoKey, bitmap)
                        if (imageView.tag == position) {
                            imageView.setImageBitmap(bitmap)
                        }
                    }
                }

                imageView.setOnClickListener {
                    ImagePreviewActivity.startPreview(mActivity, content.fileInfo.let { arrayListOf(FileIdPath(it.fileId, it.pathOrUrl, it.fileType.toInt(), it.width, it.height)) }, 0, 0)
                }
            }
            holder?.getView<View>(R.id.ivClose)?.setOnClickListener {
                MessageDialog.showTextDialog(mActivity, "删除", "确定删除此视频？", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        synchronized(contents) {
                            // Removing a video marks the content as changed through setContents.
                            contents.remove(content)
                            setContents(contents)
                            contentAdapter?.notifyDataSetChanged()
                        }
                    }

                    override fun cancel() {
                    }
                })
            }
        }
    }

    data class EventScenicSpotCreateCity(val city: Region)

    // ---- moved from PostEditActivity.10.kt ----

    /** The request codes the head view (PostEditHeadView) starts its pickers with. */
    object PostDraftStore {
        /**
         * Each name returns one of the companion's generated request codes, so results from the
         * header's pickers reach the matching onActivityResult branch.
         */
        val REQUEST_SELECT_OUTING get() = REQUEST_OUTING
        val REQUEST_SELECT_POST get() = REQUEST_SELECT_POSTS
        val REQUEST_SELECT_TRACK get() = REQUEST_TRACKS
        val REQUEST_SELECT_CITY get() = REQUEST_CITY
        val REQUEST_SELECT_LOCAL_IMAGE get() = REQUEST_SELECT_COVER
        val REQUEST_SELECT_CLOUD_IMAGE get() = REQUEST_CLOUD_COVER
    }

    companion object {
        const val PLATE_ID = "plateId"
        const val EXTRA_POST_ID = "EXTRA_POST_ID"
        const val PLATE_NAME = "plateName"
        const val EXTRA_TRAVEL_TYPE = "EXTRA_TRAVEL_TYPE"//游记类型
        const val EXTRA_CITY_ID = "EXTRA_CITY_ID"//所属城市id
        /**
         * The value's spelling matches the EXTRA_OUTIONG_ID that initFromIntent reads and
         * startForOuting writes.
         */
        const val EXTRA_OUTING_ID = "EXTRA_OUTIONG_ID"//行迹id
        const val EXTRA_COVER_ID = "EXTRA_COVER_ID"//封面id
        const val EXTRA_TRACK_ID = "EXTRA_TRACK_ID"//轨迹id
        const val EXTRA_TRACK_NAME = "EXTRA_TRACK_NAME"//轨迹名字
        const val EXTRA_RELATION_POSTS = "EXTRA_RELATION_POSTS"//关联帖子
        /**
         * startWithTrack keeps this list in IntentUtil's cache, not in the intent, and hisPoints2
         * reads it back from there.
         */
        const val EXTRA_TRACK_POINTS = "EXTRA_TRACK_POINTS"//轨迹点
        const val BUNDLE_KEY_ARTICLEINFO = "BUNDLE_KEY_ARTICLEINFO"

        /** For BgMusicDownloadCallback: the downloaded music becomes the article's. */
        fun applyBgMusic(activity: PostEditActivity, info: MusicInfo?) = activity.applyBgMusic(info)

        /** For BgMusicDownloadCallback: the view that holds the music view (R.id.bgMusicView). */
        fun getBgMusicDialog(activity: PostEditActivity): View = activity.mPostEditHeadView

        /** For RichTextFocusListener: the editor that has the focus and the content it edits. */
        fun getFocusedEditor(activity: PostEditActivity): EditText? = activity.contentEdit

        fun setFocusedEditor(activity: PostEditActivity, editor: EditText?) {
            // contentEdit and currentContent, set by the focus listener, decide where
            // insertContents places new items and which item the toolbar listener saves into.
            activity.contentEdit = editor
        }

        fun setFocusedContent(activity: PostEditActivity, content: TravelContent?) {
            activity.currentContent = content
        }

        /** For RichTextFocusListener: the rich-text manager that applies the toolbar to the focused editor. */
        fun getRichEditor(activity: PostEditActivity): RTManager? = activity.richEditor

        /** For RichTextFocusListener: the editor's text as saved in the article. */
        fun extractHtml(activity: PostEditActivity, editor: EditText): String = activity.readEditText(editor)

        /** For RichTextFocusListener: brings the focused content into view (row 0 is the head view). */
        fun scrollToFocusedEditor(activity: PostEditActivity) {
            val content = activity.currentContent ?: return
            activity.scrollToContent(activity.contents.indexOf(content) + 1)
        }

        /** For the restore prompts (RestoreDialogAction, RestorePromptAction): the dialogs' context. */
        fun getDialogContext(activity: PostEditActivity): Activity = activity.mActivity

        /** For RestoreDialogAction: the name of the article type ("游记", "话题"). */
        fun getArticleTypeName(activity: PostEditActivity): String = activity.typeName

        /** For LoadCachedArticleTask: the id of the edited article and the key of its local draft. */
        fun getArticleId(activity: PostEditActivity): Long = activity.postId

        fun getDraftKey(activity: PostEditActivity): Int = activity.articleType

        /** Declining a restore: the local draft of the article type is dropped. */
        fun clearCachedDraft(activity: PostEditActivity) = PostCacheUtil.removeCache(activity.articleType)

        /** Accepting a restore: the cached article is applied to the editor. */
        fun restoreArticle(activity: PostEditActivity, info: TravelArticleInfo) = activity.applyArticleInfo(info)

        /** After a restore prompt, as the long-press restore does. */
        fun refreshEditor(activity: PostEditActivity) = activity.showTipGuide()

        /** Declining a restore: the content counts as unchanged again. */
        fun discardEditState(activity: PostEditActivity) {
            activity.contentLoaded = false
        }

        /** For LoadImageTask and VideoThumbnailCallback: keeps the decoded bitmap for later binds. */
        fun cacheBitmap(activity: PostEditActivity, path: String, bitmap: Bitmap?) = activity.cacheBitmap(path, bitmap)

        /** For TravelArticleHistoryListActivity: edits the article from the chosen history version. */
        const val EXTRA_HISTORY_ID = "EXTRA_HISTORY_ID"

        fun launchForEdit(context: Context, historyId: Long, articleId: Long) {
            // Opens the editor for articleId, which initTravelArticleInfo then loads as an
            // existing article, and adds the history id as an extra.
            val intent = Intent()
            intent.setClass(context, PostEditActivity::class.java)
            intent.putExtra(EXTRA_POST_ID, articleId)
            intent.putExtra(EXTRA_HISTORY_ID, historyId)
            IntentUtil.startActivity(context, intent)
        }

        //加载游记参数
        const val MODE_1 = 1
        const val MODE_0 = 0
        const val MODE_2 = 2
        const val MODE_3 = 3
        const val BUNDLE_KEY_POST_ID = "BUNDLE_KEY_POST_ID"

        /**
         * These request codes come from RequestCodeGenerator when the companion initializes, not
         * from literals. Compare results only against these fields.
         */
        private val REQUEST_CODE_1 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_2 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_3 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_4 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_5 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_6 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_7 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_8 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_9 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_10 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_11 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_12 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_13 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_14 = RequestCodeGenerator.generate()

        // ---- moved from PostEditActivity.2.kt ----
        private val REQUEST_SELECT_COVER = RequestCodeGenerator.generate()//封面
        private val REQUEST_CROP_LOCAL = RequestCodeGenerator.generate()//裁剪
        private val REQUEST_CROP_COVER = RequestCodeGenerator.generate()//设置封面，裁剪
        private val REQUEST_CLOUD_COVER = RequestCodeGenerator.generate()//选择封面，云端选择的图片
        private val REQUEST_CROP_CLOUD = RequestCodeGenerator.generate()//裁剪
        private val REQUEST_MUSIC = RequestCodeGenerator.generate()//背景音乐
        private val REQUEST_CITY = RequestCodeGenerator.generate()//城市
        private val REQUEST_TRACK_CITY = RequestCodeGenerator.generate()//城市，通过事件通知
        private val REQUEST_TRACKS = RequestCodeGenerator.generate()//选择轨迹
        private val REQUEST_OUTING = RequestCodeGenerator.generate()//选择活动
        private val REQUEST_SELECT_POSTS = RequestCodeGenerator.generate()//选择帖子
        private val REQUEST_LOCAL_IMAGES = RequestCodeGenerator.generate()//图片，本地导入
        private val REQUEST_CLOUD_IMAGES = RequestCodeGenerator.generate()//图片，云端选择
        private val REQUEST_VIDEO = RequestCodeGenerator.generate()//视频，本地导入

        // ---- moved from PostEditActivity.4.kt ----
        /**
         * 请求码
         */
        // Same member as above (kept there):
        //private val REQUEST_CODE_1 = RequestCodeGenerator.generate()

        val requestCode1: Int
            get() = REQUEST_CODE_1

        /**
         * 请求码
         */
        // Same member as above (kept there):
        //private val REQUEST_CODE_2 = RequestCodeGenerator.generate()

        val requestCode2: Int
            get() = REQUEST_CODE_2

        /**
         * 请求码
         */
        // Same member as above (kept there):
        //private val REQUEST_CODE_3 = RequestCodeGenerator.generate()

        val requestCode3: Int
            get() = REQUEST_CODE_3

        // Same member as above (kept there):
        //private val REQUEST_CLOUD_COVER = RequestCodeGenerator.generate()
        val requestCode4: Int
            get() = REQUEST_CLOUD_COVER

        /**
         * 请求码
         */
        // Same member as above (kept there):
        //private val REQUEST_CODE_5 = RequestCodeGenerator.generate()
        val requestCode5: Int
            get() = REQUEST_CODE_5

        /**
         * 请求码
         */
        // Same member as above (kept there):
        //private val REQUEST_CODE_6 = RequestCodeGenerator.generate()
        val requestCode6: Int
            get() = REQUEST_CODE_6

        // Same member as above (kept there):
        //private val REQUEST_CITY = RequestCodeGenerator.generate()
        val requestCode7: Int
            get() = REQUEST_CITY

        /**
         * 请求码
         */
        // Same member as above (kept there):
        //private val REQUEST_CODE_10 = RequestCodeGenerator.generate()
        val requestCode8: Int
            get() = REQUEST_CODE_10

        /**
         * 请求码
         */
        // Same member as above (kept there):
        //private val REQUEST_CODE_12 = RequestCodeGenerator.generate()
        val requestCode9: Int
            get() = REQUEST_CODE_12

        // Same member as above (kept there):
        //private val REQUEST_CLOUD_IMAGES = RequestCodeGenerator.generate()
        val requestCode10: Int
            get() = REQUEST_CLOUD_IMAGES

        /**
         * 请求码
         */
        // Same member as above (kept there):
        //private val REQUEST_CODE_14 = RequestCodeGenerator.generate()
        val requestCode11: Int
            get() = REQUEST_CODE_14

        // ---- moved from PostEditActivity.5.kt ----
        /**关联组局id*/
        private const val EXTRA_OUTIONG_ID = "EXTRA_OUTIONG_ID"

        /**文章关联帖子id*/
        // Same member as above (kept there):
        //private const val EXTRA_RELATION_POSTS = "EXTRA_RELATION_POSTS"

        /**城市id*/
        // Same member as above (kept there):
        //private const val EXTRA_CITY_ID = "EXTRA_CITY_ID"

        /**封面资源id*/
        // Same member as above (kept there):
        //private const val EXTRA_COVER_ID = "EXTRA_COVER_ID"

        // ---- moved from PostEditActivity.7.kt ----

        /**
         * This request code is generated at runtime by RequestCodeGenerator.
         */
        // Same member as above (kept there):
        //private val REQUEST_CODE_2 = RequestCodeGenerator.generate()

        // ---- moved from PostEditActivity.10.kt ----
        public fun getTypeEvent(): Int = REQUEST_CODE_1
        /**
         * Each getType function returns one of the generated codes. startWithType stores that code
         * as EXTRA_TRAVEL_TYPE, and initTravelArticleInfo reads it as articleType.
         */
        public fun getTypeVideo(): Int = REQUEST_CODE_2
        public fun getTypePhoto(): Int = REQUEST_CODE_3
        public fun getTypeDraft(): Int = REQUEST_CODE_4
        public fun getTypeShare(): Int = REQUEST_CODE_5
        public fun getTypeTrack(): Int = REQUEST_CODE_6
        public fun getTypeTravel(): Int = REQUEST_CODE_7
        public fun getTypeNote(): Int = REQUEST_CODE_8
        public fun getTypeArticle(): Int = REQUEST_CODE_9
        public fun getTypeOuting(): Int = REQUEST_CODE_10
        public fun getTypeRoute(): Int = REQUEST_CODE_11

        public fun getTypeReply(): Int = REQUEST_CODE_12

        public fun getTypeQuestion(): Int = REQUEST_CODE_13

        public fun getTypeVote(): Int = REQUEST_CODE_14

        public fun startWithType(context: Context, requestCode:Int) {
            val intent = Intent()
            intent.setClass(context, PostEditActivity::class.java)
            // The given value becomes articleType for a new article. The type 1 and type 2
            // branches in this class apply only when it equals one of those values.
            intent.putExtra("EXTRA_TRAVEL_TYPE", requestCode)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 打开约吗编辑页面
         */
        public fun startForOuting(context:Context, myOutingId:Long, cityId: Int) {
            val intent = Intent()
            intent.setClass(context, PostEditActivity::class.java)
            // Starts a new type 2 article with the outing and the city, both of which
            // initFromIntent reads.
            intent.putExtra("EXTRA_TRAVEL_TYPE", 2)
            intent.putExtra("EXTRA_OUTIONG_ID", myOutingId)
            intent.putExtra("EXTRA_CITY_ID", cityId)
            IntentUtil.startActivity(context, intent)
        }

        public fun startWithTrack(context:Context, trackId:Long, trackName: String, hisPoints: ArrayList<TrackPoint>, cityId: Int, coverId: Long) {
            val intent = Intent()
            intent.setClass(context, PostEditActivity::class.java)
            intent.putExtra("EXTRA_TRAVEL_TYPE", 2)
            intent.putExtra("EXTRA_TRACK_NAME", trackName)
            intent.putExtra("EXTRA_TRACK_ID", trackId)
            // The point list is passed through IntentUtil's cache, not through the intent extras.
            IntentUtil.cacheIntentObject(PostEditActivity::class.java, "EXTRA_TRACK_POINTS", hisPoints)
            intent.putExtra("EXTRA_CITY_ID", cityId)
            intent.putExtra("EXTRA_COVER_ID", coverId)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 编辑帖子，并绑定关联帖子
         */
        @JvmOverloads
        public fun startWithRelatedPosts(context:Context, postId:Long, relatedPosts: ArrayList<Long>? = null) {
            val intent = Intent()
            intent.setClass(context, PostEditActivity::class.java)
            // initTravelArticleInfo treats a postId above 0 as editing an existing article.
            intent.putExtra("EXTRA_POST_ID", postId)
            intent.putExtra("EXTRA_RELATION_POSTS", relatedPosts)
            IntentUtil.startActivity(context, intent)
        }

        public fun resumeLastEditPost(activity: Activity) {
            // The ResumeLastEditPost task is run through Anko's doAsync.
            doAsync(task = ResumeLastEditPost(activity))
        }
    }

    /** 选中的城市，经 EventBus 交给景点创建对话框 */
    class CityHolder(val city: Region)
}
