package com.pelbevik.evrorel.tools.ui.activity.forum

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.util.GeoUtils
import app.util.MainHandler
import app.util.NetworkUtils
import app.toast.ToastManager
import app.bitmap.BitmapHelper
import com.amap.api.maps.model.LatLng
import com.githang.clipimage.ClipImageActivity
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.android.model.MusicInfo
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PostCacheUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.VideoLocationUtil
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import com.evrorel.common.region.RegionManager
import com.evrorel.model.ResultCallback
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import java.io.File
import java.util.LinkedList

class PostEditActivity : TemplateActivity() {
    private var baseInfo: TravelArticleBaseInfo? = null
    /**
     * A value above 0 means the post is already saved to the cloud, which onBackPressed relies on.
     */
    private var postId: Long = 0 //帖子Id
    private lateinit var mPostEditHeadView: PostEditHeadView
    private var draftOnly = false
    private var isEdited = false

    private var articleIds = ArrayList<Long>()

    inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(mActivity, contents) {
        init {
            addItemViewDelegate(0, RichTextEditorHost())
            addItemViewDelegate(1, ItemDelegateParagraph())//段落
            addItemViewDelegate(2, ItemDelegateImage())//图片
            addItemViewDelegate(3, ItemDelegateVideo())//视频
        }

        override fun getViewType(item: TravelContent?, position: Int): Int {
            // A null item or any unknown type maps to Int.MAX_VALUE, which has no registered
            // delegate. Only types 0 to 3 have views.
            return item?.type ?: Int.MAX_VALUE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_SELECT_COVER) {
                // 取得选择的图片，并裁剪
                val images = SelectImagesByAllTimeActivity.getReturnImages(data)
                // An empty selection is ignored without a toast.
                if (images.size > 0) {
                    val pathName = images[0].localFilePath
                    if (!TextUtils.isEmpty(pathName)) {
                        cropImage(pathName!!)
                    } else {
                        ToastManager.showText("封面图片获取失败", false)
                    }
                }
            } else if (requestCode == REQUEST_CROP_LOCAL || requestCode == REQUEST_CROP_CLOUD) {
                // Local and cloud crops are handled identically: the cropped path goes to
                // setArticleTitle.
                val clipOptions = ClipImageActivity.ClipOptions.createFromBundle(data)
                val path = clipOptions.cropPath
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
                // Only a cloud file with a positive fileId becomes the cover.
                if (dto != null && dto.fileId > 0) {
                    baseInfo?.cover = dto
                    // The cover image is updated through MainHandler.
                    MainHandler.post {
                        mPostEditHeadView.setCover(UriUtil.parseDataUri(dto.fileLoadUrl(121.toByte())))
                    }
                } else {
                    ToastManager.showText("封面云端图片获取失败", false)
                }

            } else if (requestCode == REQUEST_CITY) {
                //帖子城市
                val cityId = data.getIntExtra("RESULT_REGION_ID_INT", 0)
                // 0 is the default when no region id is returned, so nothing changes.
                if (cityId > 0) {
                    val city = RegionManager.getInstance().queryRegion(cityId)
                    baseInfo?.cityId = city.id.toInt()
                    mPostEditHeadView.setCity(city)
                }

            } else if (requestCode == REQUEST_TRACK_CITY) {
                //选择城市，通过事件通知
                val cityId = data.getIntExtra("RESULT_REGION_ID_INT", 0)
                if (cityId > 0) {
                    val city = RegionManager.getInstance().queryRegion(cityId)
                    // The chosen city is handed to EventBus wrapped in CityHolder instead of being
                    // stored in baseInfo.
                    EventBus.getDefault().post(CityHolder(city))
                }

            } else if (requestCode == REQUEST_TRACKS) {
                //选择轨迹
                val tracks = data.getStringExtra("result_return_track")
                if (!TextUtils.isEmpty(tracks)) {
                    val trackIds = JsonUtil.readList(tracks, Long::class.java)
                    // trackIdList ends up holding only the newly added tracks: it copies the new
                    // selection and then drops the ids already in baseInfo. For example, previous
                    // [1, 2] and new [2, 3] leave [3]. This must run before baseInfo.trackIds is
                    // overwritten on the next line.
                    val trackIdList = LinkedList<Long>()
                    trackIdList.addAll(trackIds)
                    baseInfo?.trackIds?.let { trackIdList.removeAll(it) }
                    baseInfo?.trackIds = trackIds
                    mPostEditHeadView.trackIds = trackIds
                    if (trackIds?.isNotEmpty() == true) {
                        addTrackPictures(trackIds, object : ResultCallback<Void> {
                            override fun onResult(t: Void?) {
                                // Annotation points are queried only for newly added tracks, and
                                // only when the network is usable. Re-selecting the same tracks
                                // never prompts.
                                if (trackIdList.isNotEmpty() && NetworkUtils.isUseable()) {
                                    //有新增的轨迹，查询其标注点
                                    showLoading("查询轨迹标注点...")
                                    addContents(trackIdList, object : ResultCallback<List<TravelContent>> {
                                        override fun onResult(t: List<TravelContent>?) {
                                            dismissLoading()
                                            if (t?.isNotEmpty() == true) {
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
                // A missing outing extra stores 0 as activityId.
                baseInfo?.activityId = outingId
                mPostEditHeadView.outingId = outingId

            } else if (requestCode == REQUEST_LOCAL_IMAGES) {
                //图片，本地导入
                val images = SelectImagesByAllTimeActivity.getReturnImages(data)
                if (images.isNotEmpty()) {
                    val articles = ArrayList<TravelContent>()
                    for (image in images) {
                        val article = TravelContent()
                        // The FileDto is built even for an empty path. Width and height are set
                        // only when the file exists, and are 0 when its bounds cannot be read.
                        article.fileInfo = FileDto(image.localFilePath, image.fileType.toByte(), image.latitude, image.longitude)
                        if (!image.localFilePath.isNullOrEmpty()) {
                            val file = File(image.localFilePath)
                            if (file.exists()) {
                                val options = BitmapHelper.getImageBoundsFromFile(image.localFilePath)
                                article.fileInfo.width = options?.outWidth ?: 0
                                article.fileInfo.height = options?.outHeight ?: 0
                            }
                        }
                        articles.add(article)
                    }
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
                    // Only fileType 2 is accepted. Other picked files are dropped without a toast.
                    if (image.fileType == 2) {
                        val url = image.localFilePath
                        if (url != null && url.isNotEmpty()) {
                            val article = TravelContent()

                            // Coordinates stored on the picked file are preferred. Otherwise the
                            // location is queried from the video itself.
                            val location: LatLng? = if (GeoUtils.isValidCoordinate(image.latitude, image.longitude)) {
                                LatLng(image.latitude, image.longitude, false)
                            } else {
                                VideoLocationUtil.queryVideoLatlng(url)
                            }
                            // With no location found, the file is stored at 0.0, 0.0.
                            article.fileInfo = FileDto(url, 2.toByte(), location?.latitude ?: 0.0, location?.longitude ?: 0.0)

                            // checkVideoInvalid runs off the main thread. The video is inserted
                            // back on the UI thread, and only if the check passes.
                            doAsync {
                                if (checkVideoInvalid(url)) {
                                    return@doAsync
                                }
                                runOnUiThread {
                                    insertVideo(article)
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
                applyBgMusic(selectMusic)

            } else if (requestCode == REQUEST_SELECT_POSTS) {
                //选择帖子
                val deletedIds = data.getSerializableExtra("RESULT_POST_SELECT") as? ArrayList<Long>
                // The returned ids are passed to deleteMediaIds before the selection view is
                // refreshed from articleIds.
                deleteMediaIds(deletedIds)

                mPostEditHeadView.setPostSelection(baseInfo?.articleId, articleIds)
            }
        }
    }

    override fun onBackPressed() {
        if (isEdited) {
            // While isEdited is true, back only shows a waiting message. The label is 更新 when
            // articleId > 0, else 保存 for a draft, else 发布.
            val string: String = if ((baseInfo?.articleId ?: 0L) > 0L) "更新" else if (draftOnly) "保存" else "发布"
            showLoading("正在${string}中，请稍等")
            return
        }
        //如果没有内容，直接退出页面
        if (buildArticleInfo(true).contents.isNullOrEmpty()) {
            finish()
            return
        }
        if (postId > 0) {
            //已保存至云端
            if (draftOnly) {
                //草稿，提示保存
                if (validateArticle(false, false) != null) {
                    MessageDialog(mActivity, "保存", "是否保存当前编辑内容到云端草稿箱？", object : ButtonDialog.ButtonListener {
                        override fun cancel() {
                            // Declining discards the local cache for this sortMode and clears the
                            // edited flag before leaving.
                            PostCacheUtil.removeCache(sortMode)
                            setEdited(false)
                            finish()
                        }

                        override fun ok() {
                            // Without a network nothing is published or cached, and the page stays
                            // open.
                            if (!NetworkUtils.isUseable()) {
                                ToastManager.showText("网络不可用，请检查网络连接", true)
                                return
                            }
                            publishWithCallback(true, object : ResultCallback<Boolean> {
                                override fun onResult(t: Boolean?) {
                                    // Only a result other than true caches the article locally,
                                    // shows postTag and leaves. A true result does not finish
                                    // here.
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
                        PostCacheUtil.removeCache(sortMode)
                        setEdited(false)
                        finish()
                    }

                    override fun cancel() {

                    }
                }).show()
            }

        } else {
            //未保存至云端
            if (validateArticle(false, false) != null) {
                MessageDialog(mActivity, "保存", "是否保存当前编辑内容到云端草稿箱？", object : ButtonDialog.ButtonListener {
                    override fun cancel() {
                        PostCacheUtil.removeCache(sortMode)
                        setEdited(false)
                        finish()
                    }

                    override fun ok() {
                        if (!NetworkUtils.isUseable()) {
                            ToastManager.showText("网络不可用，请检查网络连接", true)
                            return
                        }
                        publishWithCallback(true, object : ResultCallback<Boolean> {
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

    companion object {
        /**
         * Each picker result is told apart only by these codes in onActivityResult.
         */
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
    }

}
