/*
 * Lets the user review a captured picture, sound or video attachment, give it a name and
 * description, scrawl on or retake a picture, and then store it as a history point on the current
 * track. onCreate reads the file path and attach type from the intent, builds the title bar and
 * views, then draws the preview. Results from the scrawl, text-edit and camera screens come back
 * through onActivityResult, which replaces picPath or the name and description and refreshes the
 * views. Saving takes a track point from LocationCache or LocationManager2, fills it from the
 * activity state and the shown text, and writes it through TrackPointDB on a background thread
 * while the screen closes. picPath, attachType, pointName and pointDesc are the state that
 * preview, playback and save all read.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import bolts.Continuation

import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.HisPointMarkerStatus
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.extensions.isNotEmptyText
import com.pelbevik.evrorel.tools.extensions.textOrDefault
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.storage.LocationCache
import com.pelbevik.evrorel.tools.ui.activity.EditOrAddTextHisPointsActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.FileDetailDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil
import com.pelbevik.evrorel.tools.R

import app.bitmap.PublishHelper
import app.util.MainHandler
import app.util.StringFormatUtil
import app.toast.ToastManager
import app.analytics.keys.UmengReporter

import java.sql.SQLException
import java.io.File
import java.util.concurrent.Callable

import kotlinx.android.synthetic.main.activity_create_his_point.*

import org.jetbrains.anko.doAsync

/**
 * 编辑历史点(绘制，编辑文字)
 */
class CreateHisPointActivity : BaseActivity(), View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise camera results; it is assigned in init, so it is
     * set before any result can arrive.
     */
    private val cameraRequestCode: Int

    /**
     * Toggled by taps on the image: it is passed to animateViewsSlide and replaced with that
     * call's return value.
     */
    private var isEditable = true

    /**
     * Path of the attachment file. Scrawl and camera results replace it; when it is empty,
     * hasValidPicFile is false, so preview and playback are skipped.
     */
    private var picPath = ""
    /**
     * When both name and description are null or blank, refreshPointInfo shows the tip instead of
     * the text.
     */
    private var pointName: String? = ""
    private var pointDesc: String? = ""

    /**
     * 历史点附件类型
     */
    private var attachType: Int = -1


    /**
     * The camera request code, like the scrawl and edit codes in the companion, is shared by all
     * instances.
     */
    init {
        cameraRequestCode = sharedCameraRequestCode
    }

    companion object {
        val typeExtraKey = "EXTRA_HIS_POINT_TYPE"
        val picPathExtraKey = "EXTRA_HISPOINT_PICPATH"
        /**
         * These codes are created once, when the companion is first initialised, so every instance
         * and onActivityResult compare against the same values.
         */
        private val scrawlRequestCode = RequestCodeGenerator.generate()
        private val editRequestCode = RequestCodeGenerator.generate()
        private val sharedCameraRequestCode = RequestCodeGenerator.generate()

        /**
         * Puts the path and type into the intent under the keys that readIntentExtras reads, and
         * starts the screen without asking for a result.
         */
        fun start(context: Context, picPath: String,attachtype:Int) {
            val starter = Intent()
            starter.setClass(context, CreateHisPointActivity::class.java)
            starter.putExtra(picPathExtraKey, picPath)
            starter.putExtra(typeExtraKey,attachtype)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras must be read first, because setupViews picks the title and the scrawl visibility
        // from attachType. updatePreview runs last because it uses views that exist only after
        // setContentView.
        readIntentExtras()
        setupViews()
        updatePreview()
    }

    private fun readIntentExtras() {
        // -1 matches no PointAttachType branch in updatePreview, so no preview is drawn, and
        // setupViews falls back to the picture title.
        attachType= getIntentInteger(typeExtraKey,-1)
        picPath = getIntentString(picPathExtraKey, null)
    }


    private fun updatePreview() {
        // The play button starts hidden and is shown only for sound or video. A missing file or an
        // unknown type leaves only the hidden button.
        hideViews(ivPlay)
        if (hasValidPicFile()) {
            when (attachType) {
                PointAttachType.PICTURE.value -> {
                    ivHisPointImg.urlOrPath=picPath
                }
                PointAttachType.SOUND.value -> {
                    ivHisPointImg.ivImagePreview.setImageResource(R.mipmap.bg_voice_play)
                    showViews(ivPlay)
                }
                PointAttachType.VIDEO.value -> {
                    ivHisPointImg.ivImagePreview.setImageResource(R.drawable.bg_loading_white_image)
                    showViews(ivPlay)
                    // Keeps the path this thumbnail is for. If a retake or scrawl changes picPath
                    // before loading ends, the check below drops the stale thumbnail.
                    val path = picPath
                    BoltsUtil.excuteInBackground(Callable { VideoThumbnailUtil.getVideoThumbnail(picPath) }, Continuation { task ->
                        if (StringFormatUtil.isEqual(path, picPath)) {
                            val videoThumbnail = task.result
                            if (videoThumbnail == null || videoThumbnail.thumbnail == null) {
                                ivHisPointImg.ivImagePreview.setImageResource(R.drawable.bg_loading_white_image)
                            } else {
                                ivHisPointImg.ivImagePreview.setImageBitmap(videoThumbnail.thumbnail)
                            }
                        }
                        // The continuation only updates the view, so it returns no value.
                        null
                    })
                }
            }
        }

    }

    private fun hasValidPicFile(): Boolean {
        // Needs both a non-empty path and a file that exists on disk; a deleted file counts as no
        // attachment.
        return !TextUtils.isEmpty(picPath) && File(picPath).exists()
    }

    private fun takePhoto() {
        // The camera opens only when a latest location point exists; otherwise a no-location toast
        // is shown. The event is counted in both cases.
        if (LocationManager2.getInstance().latestTrackPoint != null) {
            PhotoPickUtil.doTakePhotoFromCamera(this, cameraRequestCode)
        } else {
            ToastManager.showText(resources.getString(R.string.no_location_info), false)
        }
        UmengReporter.onEventNumAdd("HisPointPicture")
    }

    /**
     * 刷新历史点信息
     */
    private fun refreshPointInfo() {
        if (pointName.isNullOrBlank() && pointDesc.isNullOrBlank()){
            showViews(tvHisPointTip)
            hideViews(ivHisPointEdit,tvHisPointDesc)
            // With no text, the name view is made INVISIBLE and shows no text.
            tvHisPointName.visibility=View.INVISIBLE
        }else{
            showViews(tvHisPointName,ivHisPointEdit,tvHisPointDesc)
            hideViews(tvHisPointTip)
            // A blank name with a description shows the default label instead of nothing.
            tvHisPointName.text=pointName.textOrDefault("未命名")
            tvHisPointDesc.text=pointDesc
        }

    }


    private fun setupViews() {
        // Must come first: the synthetic view references used below resolve against this layout.
        setContentView(R.layout.activity_create_his_point)
        refreshPointInfo()
        //标题栏
        tTitleBar.setTitle(when(attachType){
            PointAttachType.SOUND.value -> getString(R.string.his_points_add_voice)
            PointAttachType.VIDEO.value -> getString(R.string.his_points_add_video)
            else->  getString(R.string.his_points_add_picture)
        })
        tTitleBar.setTitleBackgroundResource(R.color.black_half_transparent)

        tTitleBar.setTitleTextColorResId(R.color.titlebar_image_and_text_color_light)
        tTitleBar.hideLine()
        tTitleBar.addLeftIcon(R.mipmap.title_back, R.color.white, View.OnClickListener { onBackPressed() })
        //重拍
        val tvReCamera = tTitleBar.addRightText("重拍", View.OnClickListener { takePhoto() })
        //涂鸦只有图片有
        if (attachType==PointAttachType.PICTURE.value){
            showViews(ivScrawl,tvReCamera)
        }else{
            hideViews(ivScrawl,tvReCamera)
        }
        val imageView = ivHisPointImg.sketchImageView

        imageView.setOnClickListener {
            // Each tap slides rlContains and the title bar out or back in, depending on the
            // current state.
            isEditable = PublishHelper.animateViewsSlide(isEditable, rlContains, tTitleBar)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored entirely, so a cancelled camera or editor changes
        // nothing.
        data?.let {
            when(requestCode){
                scrawlRequestCode->{//涂鸦结束
                    // Posting to MainHandler runs updatePreview after this callback returns, not
                    // inside it.
                    picPath = it.getStringExtra("PIC_SCRAWL_URL")
                    //mainLooper
                    MainHandler.post { updatePreview() }
                }
                editRequestCode->{//编辑文字结束
                    pointName = data.getStringExtra("RESULT_HIS_POINT_NAME")
                    pointDesc = data.getStringExtra("RESULT_HIS_POINT_DESC")
                    refreshPointInfo()
                }
                cameraRequestCode->{//相机结束
                    val path = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
                    if (path.isNotEmptyText()) {
                        // The !! is covered by the non-empty check just above.
                        picPath =path!!
                        //mainLooper
                        MainHandler.post { updatePreview() }
                    }
                }
            }
            // Gives the let block an explicit Unit value, since the when branches are only there
            // for their effects.
            Unit
        }
    }

    override fun onBackPressed() {
        // Back always asks for confirmation. ok closes without saving, and cancel keeps the screen
        // open.
        MessageDialog.showTextDialog(this@CreateHisPointActivity, getString(R.string.prompt), "是否放弃本次修改！", object : ButtonDialog.ButtonListener {
            override fun ok() {
                finish()
            }

            override fun cancel() {

            }

        })
    }

    override fun onClick(v: View) {
        // Every click is logged before it is handled.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity,v)
        when (v.id) {
            R.id.ivHisPointEdit,R.id.tvHisPointTip ->{
                // Opens the text editor with the current name and description; its result returns
                // under editRequestCode.
                EditOrAddTextHisPointsActivity.startForResult(this@CreateHisPointActivity,attachType,false,pointName,pointDesc, editRequestCode)
            }
            R.id.ivScrawl->{//编辑涂鸦
                if (!TextUtil.isEmpty(picPath)){
                    ScrawlActivity.launchForResult(this,picPath, scrawlRequestCode)
                }
            }
            R.id.ivPlay->{//播放音频或视频
                // Playback needs an existing file of sound or video type. The dialog's player is
                // released whenever the dialog is dismissed.
                ButtonUtils.avoidClickRepeatly(ivPlay)
                if (hasValidPicFile() && (attachType == PointAttachType.SOUND.value || attachType == PointAttachType.VIDEO.value)) {
                    val attachFile = AttachFile(PointAttachType.getAttachType(attachType), picPath)
                    val dialog = FileDetailDialog(this@CreateHisPointActivity, attachFile,false,false, null)
                    dialog.setOnDismissListener { dialog.releasePlayer() }
                    dialog.show()
                }
            }
            R.id.btnSaveHisPoint -> {
                //如果连续点击，则直接返回
                if (AppUtil.isFastClick()) {
                    return
                }
                //获取点
                var point: TrackPoint? = LocationCache.lastTrackPoint
                if (point == null) {
                    point = LocationManager2.getInstance().latestTrackPoint
                } else {
                    LocationCache.lastTrackPoint = null
                }
                if (point == null) {
                    ToastManager.showText(App.app.getString(R.string.save_failure), false)
                    return
                }
                //保存到数据库
                doAsync {
                    point.attachPath=picPath
                    point.attachType= PointAttachType.getAttachType(attachType)

                    // Name and description come from the text shown on screen, not from pointName
                    // and pointDesc, so the default label can be stored as the name.
                    point.name=tvHisPointName.text.toString()
                    point.description=tvHisPointDesc.text.toString()

                    point.trackId=TrackRecorder.getInstance().currentTrackId
                    point.isHistory=true
                    point.isLocal=true
                    // A new point starts local and unsynced with no server file id. Its size is
                    // measured from the attachment file.
                    point.synchStatus=SynchStatus.UNSync
                    point.serverFileId=0
                    point.serverFileSize=FileUtil.getFileSize(picPath)

                    try {
                        // The marker status is saved before the database write. A SQLException is
                        // only printed, and the screen closes anyway.
                        SpUtils.saveHisPointMarkerStatus(HisPointMarkerStatus.WithTitle);
                        TrackPointDB.getInstace().recordAHisPointToCurTrack(point);
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    }
                }
                finish()

            }
        }
    }
}
