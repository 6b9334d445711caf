package com.pelbevik.evrorel.tools.ui.activity.forum

import android.graphics.BitmapFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.NumberUtils
import app.bitmap.BitmapHelper
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.android.entity.input.travelarticl.TravelPlate
import com.pelbevik.android.model.ProgressCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.guide.GuideUtil
import com.pelbevik.evrorel.tools.utils.video.VideoCompressConfig
import com.pelbevik.evrorel.tools.utils.video.VideoCompressListener
import com.pelbevik.evrorel.tools.utils.video.VideoCompressManager
import com.evrorel.common.region.RegionManager
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

class PostEditActivity : TemplateActivity() {

    /**文章的一些基本信息*/
    private var baseInfo: TravelArticleBaseInfo? = null

    /**关联的组局信息*/
    private var outingInfo: OutingBriefInfo? = null

    /**文章的内容*/
    private val contents = ArrayList<TravelContent>()

    /**列表适配器*/
    private var contentAdapter: DelegatingListAdapter<TravelContent>? = null

    /**标题头*/
    private lateinit var mPostEditHeadView: PostEditHeadView

    /**当前正在编辑的文章内容*/
    private var currentContent: TravelContent? = null

    /**当前内容的编辑框*/
    private var contentEdit: EditText? = null

    private var draftOnly = false

    /**发布文章按钮*/
    private var sendButton: TextView? = null

    /**内容列表布局管理器*/
    private var layoutManager: LinearLayoutManager? = null

    /**文章是否有编辑过*/
    private var isEdited = false

    /**发帖内容类型*/
    private var articleType: Int = 2

    /**发布按钮上的引导提示*/
    private val sortGuide: GuideUtil

    /**添加段落块引导提示*/
    private val addGuide: GuideUtil

    /**显示添加到的新手引导提示*/
    private fun showAddButtonGuide() {
        // The add-paragraph guide is shown only while the add area is visible, so it never points
        // at a hidden button.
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

    private fun initFromIntent() {
        showContentView()
        applyBgMusic(null)
        //创建文章基础信息对象
        baseInfo = TravelArticleBaseInfo()
        baseInfo?.type = articleType

        //是否开启支持打赏
        val isOpenReward = if (articleType == 1) {
            SpUtils.getBoolean(SpUtils.KEY_OPEN_REWARD_TYPE_ONE, false)
        } else {
            SpUtils.getBoolean(SpUtils.KEY_OPEN_REWARD_OTHER_TYPES, true)
        }
        baseInfo?.isopen_reward = if (isOpenReward) 1 else 0
        mPostEditHeadView.setOpenReward(isOpenReward)

        //关联的组局id
        baseInfo?.activityId = getIntentLong( PostEditActivity.EXTRA_OUTIONG_ID, 0L)
        mPostEditHeadView.setOutingId(baseInfo?.activityId?:0)

        //如果有城市数据则显示
        baseInfo?.cityId = getIntentInteger( PostEditActivity.EXTRA_CITY_ID, 0)
        val region = RegionManager.getInstance().queryRegion(baseInfo?.cityId?:0)
        // The city id from the intent is used only if it resolves to a region; otherwise the city
        // is taken from the current location.
        region?.let {
            //显示城市数据
            mPostEditHeadView.setCity(it)
        }?: fillCityFromLocation()

        //标签名称
        if (articleType == 1) {
            // A plate is set only for type 1 articles, and only when both a positive id and a
            // non-empty name are passed in.
            val id = getIntentInteger("plateId", 0)
            if (id > 0) {
                val name = getIntentString("plateName", "")
                if (!name.isNullOrEmpty()) {
                    baseInfo?.plate = TravelPlate(id, name)
                    mPostEditHeadView.setTravelPlate(baseInfo?.plate)
                }
            }
        }
        //行迹id数据
        val trackId = getIntentLong("EXTRA_TRACK_ID", 0)
        if (trackId > 0) {
            baseInfo?.trackIds = ArrayList()
            baseInfo?.trackIds?.add(trackId)
            mPostEditHeadView.setTrackIds(baseInfo?.trackIds)
        }

        //标题
        baseInfo?.title = getIntentString("EXTRA_TRACK_NAME", "")
        mPostEditHeadView.setTitle(baseInfo?.title?:"")

        //初始化一个没有音乐的数据
        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).setMusicInfo(null)

        //轨迹点中带图片或视频的点转为文章内容
        if (!hisPoints2.isNullOrEmpty()) {
            hisPoints2?.let { points ->
                val size: Int = points.size
                val list = ArrayList<TravelContent>(size)
                for (point in points) {
                    if (point.attachType === PointAttachType.PICTURE || point.attachType === PointAttachType.VIDEO) {
                        // A media point is dropped only when it has neither a server file id nor
                        // an existing local file.
                        if (point.serverFileId <= 0 && (TextUtils.isEmpty(point.attachPath) || !File(point.attachPath).exists())) {
                            continue
                        }
                        val content = TravelContent()
                        val dto = FileDto()
                        dto.fileId = point.serverFileId.toLong()
                        //如果是网络上的图片，不用设置路径
                        dto.pathOrUrl = if (point.serverFileId > 0) "" else point.attachPath
                        dto.fileType = point.attachType.value.toByte()
                        dto.latitude = point.latitude
                        dto.longtitude = point.longitude
                        //获取图片的宽高
                        if (!TextUtils.isEmpty(point.attachPath) && File(point.attachPath).exists()) {
                            val options: BitmapFactory.Options? = BitmapHelper.getImageBoundsFromFile(point.attachPath)
                            dto.width = options?.outWidth ?: 0
                            dto.height = options?.outHeight ?: 0
                        }
                        content.fileInfo = dto
                        list.add(content)
                        //点名称和距离和海拔信息
                        val name = if (TextUtils.isEmpty(point.name)) "" else point.name
                        // The distance from the start point is shown only when it is greater than
                        // 0; otherwise the text holds the altitude alone.
                        var distInfo = if (point.getDistanceToFirstPoint() > 0) {
                            getString(R.string.distance_starting_point) + StringUtils.getFormatDistance(NumberUtils.toInt(point.getDistanceToFirstPoint())) + " " + getString(R.string.current_altitude) + point.altitude.toInt() + "m"
                        } else {
                            getString(R.string.current_altitude) + point.altitude.toInt() + "m"
                        }
                        // The newline goes in only when both parts have text, e.g. name "A" gives
                        // "A\n" followed by the altitude text, while an empty name gives the
                        // altitude text alone.
                        val blank = if (name.isNullOrBlank() || distInfo.isBlank()) { "" } else { "\n" }
                        distInfo = "$name$blank$distInfo"
                        // Every kept media point adds two contents: the file, then a text block
                        // for its name, distance and altitude.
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
        // A cover passed by id is treated as already on the server, so buildArticleKey will not
        // upload it again.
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
            insertContents(contents)
            contentAdapter?.notifyDataSetChanged()
        }
        setupTitleBarButtons()
        if (contents.isNotEmpty()) {
            // The list scrolls to the top only when it is empty or holds just one empty text
            // block, so a list filled from track points keeps its position.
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
        // Location is used only when no valid city id is set yet; the "市" character is removed
        // from the city name before the region lookup.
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
            if (fileId < 1 && localUri != null) {
                // A cover that has no server id and whose local URI cannot be turned into a file
                // is reported as an error instead of being sent without a cover.
                val file = UriUtil.uriToFile(localUri) ?: return "封面文件异常，请重新设置封面"
                val cover = OkHttpUtil.uploadFileToEvrorelSync(this@PostEditActivity, file, fileType, object : ProgressCallback {
                    override fun progress(current: Long, total: Long, percent: Int, speed: Long) {
                        showLoading("上传封面 $percent%")
                    }
                })
                if (cover < 1) { return "封面上传失败，请重新设置封面，或者检查网络是否正常" }
                this.fileId = cover
            }
        }
        //上传背景音乐
        info.baseInfo.bgMusic?.run {
            if (fileId < 1 && !musicPath.isNullOrEmpty()) {
                val uri = UriUtil.parseDataUri(musicPath)
                val music = OkHttpUtil.uploadFileToEvrorelSync(this, UriUtil.uriToFile(uri), 1, object : ProgressCallback {
                    override fun progress(current: Long, total: Long, percent: Int, speed: Long) { showLoading("上传背景音乐 $percent%") }
                })
                if (music < 1) { return "背景音乐上传失败，请重新设置背景音乐，或者检查网络是否正常" }
                this.fileId = music
            }
        }
        // LinkedHashMap keeps the files in content order, so the "(index / size)" progress count
        // follows the article, e.g. "(2 / 5)" for the second of five local files.
        val total = LinkedHashMap<FileDto, File>()
        //视频和图片文件
        info.contents.forEach {
            val fileInfo = it.fileInfo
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
            when (key.fileType.toInt()) {
                0 -> {
                    //图片数据直接上传
                    uploadId = OkHttpUtil.uploadFileToEvrorelSync(this@PostEditActivity, value, key.fileType, object : ProgressCallback {
                        override fun progress(current: Long, total: Long, percent: Int, speed: Long) { showLoading("上传图片 $percent%  ($index / $size)") }
                    })
                }
                2 -> {
                    //视频文件先进行压缩
                    val config = VideoCompressConfig(value).buildVideoOriginalSound(true)
                    val path = VideoCompressManager.compress(config, object : VideoCompressListener {
                        override fun onExecProgress(current: Int, total: Int) { showLoading("视频压缩中 $current%  ($index / $size)") }
                        override fun onExecSuccess(destVideoPath: String) {}
                        override fun onExecFail() {}
                    })
                    if (!path.isNullOrEmpty()) {
                        // The entry's path is switched to the compressed file before upload, so
                        // the compressed video, not the original, is what gets sent.
                        key.pathOrUrl = path
                        uploadId = OkHttpUtil.uploadFileToEvrorelSync(this@PostEditActivity, File(key.pathOrUrl), key.fileType, object : ProgressCallback {
                            override fun progress(current: Long, total: Long, percent: Int, speed: Long) { showLoading("上传视频 $percent%  ($index / $size)") }
                        })
                    }
                }
            }
            // Any type other than 0 (image) or 2 (video), or a video whose compression gave no
            // path, leaves uploadId at 0 and ends the whole upload with this message.
            if (uploadId < 1) { return "文件上传失败，请检查文章中是否有加载异常的图片或者视频，或者检查网络是否正常" }
            // The id is written into the entry before the next file starts, so after a failure
            // midway the files already sent keep fileId >= 1 and are skipped on a later call,
            // because only entries with fileId < 1 are collected.
            key.fileId = uploadId
            cacheArticleInfo(info, false)
            index++
        }
        return null
    }

    private fun scrollToContent(index: Int) {
        val rvContent = findViewById<RecyclerView>(R.id.rvContent)
        RecyclerViewUtil.scrollToPosition(rvContent, index, layoutManager)
    }

    companion object {
        /**关联组局id*/
        private const val EXTRA_OUTIONG_ID = "EXTRA_OUTIONG_ID"

        /**文章关联帖子id*/
        private const val EXTRA_RELATION_POSTS = "EXTRA_RELATION_POSTS"

        /**城市id*/
        private const val EXTRA_CITY_ID = "EXTRA_CITY_ID"

        /**封面资源id*/
        private const val EXTRA_COVER_ID = "EXTRA_COVER_ID"
    }
}
