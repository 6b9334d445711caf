package com.pelbevik.evrorel.tools.ui.activity.forum

import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import bolts.Continuation
import com.githang.clipimage.ClipImageActivity
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.TrackInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.android.model.MusicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.PostCacheUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.TrackPathUtil
import com.pelbevik.evrorel.tools.utils.TravelArticleInfoCache
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.evrorel.model.ResultCallback
import app.toast.ToastManager
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor
import melvenix.RTEditText
import java.io.File
import java.util.concurrent.Callable

class PostEditActivity : TemplateActivity() {

    companion object {

        /**
         * This request code is generated at runtime by RequestCodeGenerator.
         */
        private val REQUEST_CODE_2 = RequestCodeGenerator.generate()
    }

    /**
     * 文章基本信息
     */
    private var baseInfo: TravelArticleBaseInfo? = null

    private var postId = 0L

    /**
     * 文章类型
     */
    private var articleType = 2

    private var trackInfos: Array<TrackInfo>? = null

    /**
     * 活动信息
     */
    private var outingBriefInfo: OutingBriefInfo? = null

    /**
     * 文章内容是否包含段落
     */
    private var haveParagraph = false

    /**
     * 文章内容
     */
    private val contents = ArrayList<TravelContent>()

    private var contentAdapter: DelegatingListAdapter<TravelContent>? = null

    private var contentLoaded = false

    private lateinit var mPostEditHeadView: PostEditHeadView

    private var bgMusic: MusicInfo? = null

    private var currentContent: TravelContent? = null

    private var contentEdit: EditText? = null

    private var draftMode = false

    private var sendButton: TextView? = null

    /**
     * 整理内容列表
     */
    private fun normalizeContents(contents: ArrayList<TravelContent>) {
        // Afterwards the list is never empty, starts and ends with a text item, and text and
        // non-text items alternate. For example, [image, image] becomes ["", image, "", image,
        // ""], and ["a", "b"] becomes ["ab"].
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
                    // Two non-text items in a row get an empty text between them. The extra
                    // index++ moves past the inserted item, so prev then becomes cur.
                    if (!preText && !curText) {
                        //两条都不是文本,插入一条文本
                        contents.add(index, TravelContent(""))
                        index++
                    } else if (preText && curText) {
                        //两条都是文本,合并到前一条
                        val pre2Text = (prev?.text ?: "") + (cur.text ?: "")
                        prev?.text = pre2Text
                        contents.removeAt(index)
                        // Index is not advanced, so the merged prev is compared again with the
                        // item that now sits at index.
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
            contents.add(TravelContent(""))
        }
        var haveContentCount = 0
        contents.forEach {
            if (it.isHaveContent) {
                haveContentCount += 1
            }
        }
        // Send is enabled only when more than one item reports content.
        sendButton?.isEnabled = haveContentCount > 1
        sendButton?.textColor = if(haveContentCount > 1)ContextCompat.getColor(mActivity,R.color.titlebar_button_icon_color)else 0xFFBAF1B9.toInt()

        findViewById<TextView>(R.id.btnHaveParagraph).visibility = if (haveParagraph) View.VISIBLE else View.GONE
        // Every normalization also writes the article to the cache in the background, once content
        // has loaded.
        cacheArticle(false)
    }

    /**
     * 裁剪图片
     */
    private fun cropImage(fileName: String) {
        startClipImage(fileName, REQUEST_CODE_2)
    }

    /**
     * 验证游记信息
     */
    private fun validateArticle(forSave: Boolean, showToast: Boolean): TravelArticleInfo? {
        // Building with isSend = !forSave writes status into the shared baseInfo before any check
        // runs.
        val travelInfo = buildArticleInfo(isSend = !forSave)
        if (forSave) {
            with(travelInfo.baseInfo) {
                if (articleType != 2) {
                    //版块
                    if (plate?.name?.isBlank() != false) {
                        if (showToast) ToastManager.show("请选择版块！", false)
                        return null
                    }
                } else if (travelInfo.contents?.any { it.type == 2 } != true && (cover == null || (cover.fileId < 1 && TextUtils.isEmpty(cover.pathOrUrl)))) {
                    //封面
                    if (showToast) ToastManager.show("您还没有选择封面！", false)
                    return null
                }
                //标题
                if (title.isNullOrEmpty()) {
                    if (showToast) ToastManager.show("您还没有设置标题！", false)
                    return null
                }
                //城市
                if (cityId < 1) {
                    if (showToast) ToastManager.show("您还没有设置在哪里！", false)
                    return null
                }
            }
        }
        //内容
        if (travelInfo.contents.isNullOrEmpty()) {
            if (showToast) ToastManager.show("您还没有添加正文！", false)
            return null
        }

        return travelInfo
    }

    private fun readEditText(editText: EditText): String {
        return if (editText is RTEditText) {
            // Newlines are stripped from rich-text output only.
            editText.O00000Oo(melvenix.api.O00000Oo.O00000Oo_2.O00000o0)?.replace("\n", "") ?: ""
        } else {
            editText.text.toString()
        }
    }

    /**
     * 启动图片裁剪
     */
    private fun startClipImage(path: String, requestCode: Int) {
        // Nothing is started if the source path is empty or the file is missing.
        if (!TextUtils.isEmpty(path) && File(path).exists()) {
            // The output name comes from the current time in milliseconds. Any existing file with
            // that name is deleted first.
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
        BoltsUtil.excuteInBackground(object : Callable<List<TravelContent>> {
            override fun call(): List<TravelContent> {
                showLoading("图片生成中")
                //创建路线
                val result = ArrayList<TravelContent>(trackIds.size)
                trackIds.forEach {
                    // Track ids already in the article are skipped, so each route image is added
                    // once.
                    if (!this@PostEditActivity.trackIds.contains(it)) {
                        val trackInfo = UserAPI.reqTrackInfoSync(this, it, null)
                        if (trackInfo != null && trackInfo is KmlTrackInfo) {
                            val track = trackInfo.track
                            val points = trackInfo.segPoints.thinningPoints
                            val tileSource2 = TileSourceDB.getInstace().queryByName("GoogleSatellite")
                            // Fails with an exception if no tile source named GoogleSatellite
                            // exists.
                            val pathPicInfo = TrackPathUtil.PathPicInfo(points, tileSource2!!.getTileAttribute())
                            //生成路线图
                            val cachePath = TrackPathUtil.getCachePath(pathPicInfo)
                            val pathBitmap = TrackPathUtil.generatePathBitmap(mActivity, pathPicInfo)
                            if (pathBitmap != null && BitmapUtils.saveJpgBitmap(pathBitmap, cachePath, 100)) {
                                // The id is recorded only after the JPG is saved at quality 100,
                                // so tracks whose image fails are not marked as added.
                                this@PostEditActivity.trackIds.add(track.serverTrackid)
                                // Each route becomes a text item holding the track name in a
                                // paragraph, with the image file and its pixel size attached.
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
        }, Continuation<List<TravelContent>, Void> {
            dismissLoading()
            try {
                val result = it.result
                if (result != null && result.isNotEmpty()) {
                    synchronized(contents) {
                        // The leading empty text is merged into the existing first text by
                        // normalization. The route items are appended at the end.
                        contents.add(0, TravelContent(""))
                        contents.addAll(result)
                        normalizeContents(contents)
                        contentAdapter?.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The callback runs whether or not anything was added, and even after an exception.
            callback.onResult(null)
            null
        })
    }

    private fun insertContent(content: TravelContent) {
        insertContents(arrayListOf(content))
    }

    private fun insertContents(contents: Collection<TravelContent>) {
        var index = -1
        val editText = contentEdit
        val content = currentContent
        var text: String
        var postText: String
        // The item is found by identity, not equality, because several items (for example empty
        // texts) can be equal.
        if (editText != null && editText.isFocused && content != null) {
            synchronized(this@PostEditActivity.contents) {
                for (i in 0 until this@PostEditActivity.contents.size) {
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
                            // Scroll positions are computed from the pre-normalization indices.
                            scrollToContent(index + contents.size)
                        }
                    }
                    editText.selectionEnd == editText.length() -> {
                        synchronized(this@PostEditActivity.contents) {
                            //插入在当前内容之后
                            this@PostEditActivity.contents.addAll(index + 1, contents)
                            normalizeContents(this@PostEditActivity.contents)
                            contentAdapter?.notifyDataSetChanged()
                            scrollToContent(index + 1 + contents.size)
                        }
                        // When inserting after the current text, one trailing newline is dropped
                        // from that text.
                        if (content.text?.endsWith("\n") == true) {
                            content.text = content.text?.substringBeforeLast("\n")
                        }
                    }
                    else -> {
                        //插入在内容中间，拆成两段
                        val strs = splitTextAtSelection(editText)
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
        // baseInfo is the activity's own object, so these assignments change it in place. When it
        // is null, the header values are dropped.
        return TravelArticleInfo().apply {
            baseInfo = this@PostEditActivity.baseInfo
            baseInfo?.type = articleType
            baseInfo?.title = mPostEditHeadView.title
            // A status of 0 marks sending, and 1 marks anything else.
            baseInfo?.status = if (isSend) 0 else 1
            baseInfo?.isopen_reward = if (mPostEditHeadView.isOpenReward) 1 else 0 //是否打开赞赏0关闭1打开
            baseInfo?.plate = mPostEditHeadView.travelPlate
            baseInfo?.tags = mPostEditHeadView.tags
            baseInfo?.bgMusic=bgMusic
            trackInfo = trackInfos
            activityInfo = outingBriefInfo
            contents = getNonEmptyContentList()
        }
    }

    /**
     * 缓存文章信息到本地
     * @param critical 为true时在后台线程缓存，否则直接缓存
     */
    private fun cacheArticle(draftOnly: Boolean, critical: Boolean = true) {
        // Nothing is cached until content has loaded.
        if (!contentLoaded) return
        cacheArticleInfo(buildArticleInfo(draftMode), draftOnly, critical)
    }

    private var autoCacheEnabled = true

    private fun cacheArticleInfo(travelArticleInfo: TravelArticleInfo, draftOnly: Boolean, critical: Boolean = true) {
        if (!autoCacheEnabled) return
        if (!contentLoaded) return
        if (critical) {
            doAsync {
                // Articles with no content are never cached.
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
        val travelInfo = buildArticleInfo(saveInDraft)
        submitArticle(travelInfo, saveInDraft, callback)
    }
}
