/*
 * Shows one appraisal (reviewer, time, outing, text and impression tags) and lets the user write
 * an appeal reason, attach uploaded proof pictures and submit the appeal through
 * LeaderProxy.authenticateAppeal. The appeal draft (a LeaderAppealInfo) is loaded lazily from
 * SpUtils under a key built from the user id and the appraisal id, and it is written back in
 * onDestroy, so an unfinished reason and picture list survive leaving the screen. Picture ids live
 * in one shared list that both the grid adapter and the upload, delete and submit paths change in
 * place. Long.MIN_VALUE in that list stands for the add-picture tile, and updateAddButton must run
 * after every change to it.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import android.view.View
import android.widget.Toast
import app.util.DateUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.android.entity.input.LeaderAppealInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RecordVideoUtils
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.view.flowlayout.LimitLinesFlowLayout
import kotlinx.android.synthetic.main.activity_leader_appraise_appeal.*
import kotlinx.android.synthetic.main.dialog_appraise_appeal_success.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

class LeaderAppraiseAppealActivity : TemplateActivity() {

    companion object {
        /**
         * Passes the appraisal as the "EXTRA_PARAM" extra, which appraiseInfo reads back with a
         * cast, so callers must go through here or use the same key.
         */
        fun start(context: Activity, order: AppraiseInfo) {
            context.startActivity<LeaderAppraiseAppealActivity>("EXTRA_PARAM" to order)
        }
    }

    /**
     * Request codes handed to PhotoPickUtil and told apart in onActivityResult.
     */
    private val requestTakePhoto = 11
    private val requestSelectImages = 12

    private val appraiseInfo: AppraiseInfo by lazy { intent.getSerializableExtra("EXTRA_PARAM") as AppraiseInfo }
    /**
     * Builds the draft key from the user id and the appraisal id, so each user keeps a separate
     * draft per appraisal. If parsing gives null, a fresh draft bound to this appraisal id is
     * created instead.
     */
    private val orderCancelInfo: LeaderAppealInfo by lazy {
        json = SpUtils.getString("KEY_APPRAISE_APPEAL_INFO-" + BusinessConst.getUserId() + "-" + appraiseInfo.appraiseBaseInfo.id,
                "")
        var tmp = JsonUtil.readClass(json, LeaderAppealInfo::class.java)
        if (tmp == null) {
            tmp = LeaderAppealInfo()
            tmp.appraiseId = appraiseInfo.appraiseBaseInfo.id
        }
        tmp
    }

    /**
     * Assigned inside the orderCancelInfo initializer and again in onDestroy before each read.
     */
    private lateinit var json: String

    private lateinit var adapter: CommonAdapter<Long>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_appraise_appeal)
        titleBar.setTitle("\u7533\u8bc9")
        titleBar.addBackButton(this)
        // Defaults used when the appraisal or its user info is null.
        var name = ""
        var picId = 0L
        var sex: Byte = 0
        var time = ""
        var activity = ""
        var score = 0f
        var comment = ""
        appraiseInfo.appraiseBaseInfo?.let {
            it.userInfo?.let { user ->
                name = user.nickName
                picId = user.picId
                sex = user.gender
            }
            time = DateUtil.getFormatedDateYMDHM(it.createTime)
            activity = it.outingName ?: ""
            score = it.score
            comment = it.text ?: ""
        }

        upvAvatar.setPicId(picId)
        upvAvatar.setUserSex(sex)
        tvName.text = name
        tvTime.text = time
        tvOutingName.text = "\u6d3b\u52a8\uff1a$activity"
        btnAppeal.visibility = View.GONE
        tvComment.text = comment
        ivComment.visibility = if (comment.isBlank()) View.GONE else View.VISIBLE

        val impressions = appraiseInfo.outingImpressions
        val tags = ArrayList<String>()
        impressions.forEach { tags.add(it.content) }
        tflTag.setDoneListener(object : LimitLinesFlowLayout.DoneListener {
            // When z is true, keeps fewer tags and appends a label tag. It drops two lines' worth
            // if the tag at index realLines has at most 4 characters, otherwise one. Example:
            // realLines 5 and a 3-character tags[5] give maxLimit 3, so tags 0 to 2 plus the label
            // are shown.
            override fun onDone(z: Boolean, realLines: Int) {
                if (z) {
                    val tagList = ArrayList<String>()
                    val maxLimit = if (tags[realLines].length <= 4) realLines - 2 else realLines - 1
                    tags.forEachIndexed { index, s ->
                        if (index < maxLimit)
                            tagList.add(s)
                    }
                    tagList.add("\u67e5\u770b\u66f4\u591a")
                    refreshTags(tagList, tflTag, impressions)
                }
            }
        })

        tflTag.isClickable = false
        if (tags.isNotEmpty()) {
            tflTag.visibility = View.VISIBLE
            refreshTags(tags, tflTag, impressions)
        } else {
            tflTag.visibility = View.GONE
        }

        edtAppealReason.setText(orderCancelInfo.reason)

        rvUploadCert.layoutManager = GridLayoutManager(this, 3)
        // uploadPics is captured below as one list object, so it must be non-null before the
        // adapter and updateAddButton share it.
        if (orderCancelInfo.uploadPics == null) {
            orderCancelInfo.uploadPics = ArrayList()
        }
        val uploadPics = orderCancelInfo.uploadPics
        // Runs before the adapter is built so the add tile is there on first render.
        updateAddButton()
        adapter = object : CommonAdapter<Long>(this, R.layout.auto_load_image_view, uploadPics) {
            override fun convert(holder: ViewHolder?, item: Long?, position: Int) {
                holder?.let {
                    val image = it.getView<View>(R.id.alivPic) as AutoLoadImageView
                    item?.let { id ->
                        if (position == uploadPics.lastIndex && id == Long.MIN_VALUE) {
                            image.setImageResource(R.mipmap.ic_upload_cert_pic_tips)
                            // Consumes the long press so the add tile never offers delete.
                            image.setOnLongClickListener { true }
                            image.setOnClickListener {
                                ButtonUtils.avoidClickRepeatly(it)
                                PhotoPickUtil.doPickPhoto(this@LeaderAppraiseAppealActivity, requestTakePhoto,
                                        requestSelectImages, 1)
                            }
                        } else {
                            image.loadFileImage(id)
                            // Confirming removes this id from the shared list and refreshes the
                            // grid, which adds the tile back once fewer than 3 pictures remain.
                            image.setOnLongClickListener {
                                MessageDialog.showTwoButtonDialog(this@LeaderAppraiseAppealActivity, "\u5220\u9664\u51ed\u8bc1", "\u5220\u9664\u5f53\u524d\u7b2c" + (position + 1) + "\u5f20\u51ed\u8bc1\u5417\uff1f",
                                        "\u5220\u9664", "\u4e0d\u5220\u9664",
                                        object : ButtonDialog.ButtonListener {
                                            override fun ok() {
                                                uploadPics.remove(id)
                                                refreshUploadGrid()
                                            }

                                            override fun cancel() {

                                            }
                                        })
                                true
                            }
                            image.setOnClickListener {
                            }
                        }
                    }
                }
            }
        }
        rvUploadCert.adapter = adapter

        tvCommit.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            val reason = edtAppealReason.text?.toString()
            // A blank reason stops submission. A filled one is stored in the draft before the
            // picture check, so onDestroy saves it either way.
            if (reason.isNullOrBlank()) {
                MessageDialog.showTextDialogWithoutNeutral(this, "\u7533\u8bc9\u539f\u56e0", "\u60a8\u8fd8\u6ca1\u6709\u586b\u5199\u7533\u8bc9\u539f\u56e0\uff0c\u8bf7\u8ba4\u771f\u586b\u5199\uff0c\u80fd\u589e\u52a0\u6210\u529f\u7684\u53ef\u80fd\u6027\u54e6\uff01",
                        null)
                return@setOnClickListener
            }
            orderCancelInfo.reason = reason
            // Counts real picture ids only. With none, a confirmation dialog is shown and only its
            // ok() submits.
            if (uploadPics.filterNotNull().filterNot { it == Long.MIN_VALUE }.isEmpty()) {
                MessageDialog.showTwoButtonDialog(this, "\u51ed\u8bc1\u7167\u7247", "\u60a8\u8fd8\u6ca1\u6709\u4e0a\u4f20\u51ed\u8bc1,\u786e\u8ba4\u8981\u7533\u8bc9\u5417\uff1f", "\u4e0d\u7528\u4e0a\u4f20",
                        "\u4e0a\u4f20\u51ed\u8bc1", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        submitAppeal()
                    }

                    override fun cancel() {

                    }
                })
            } else {
                submitAppeal()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including after a successful submit, so the saved draft then
        // holds the submitted reason and ids without the sentinel.
        json = JsonUtil.getJsonString(orderCancelInfo)
        SpUtils.setString("KEY_APPRAISE_APPEAL_INFO-" + BusinessConst.getUserId() + "-" + appraiseInfo.appraiseBaseInfo.id
                , json)
    }

    /**
     * Long.MIN_VALUE marks the add-picture entry at the end of the list; it is shown while fewer than 3 pictures are added.
     */
    private fun updateAddButton() {
        // Example: [a, b, c, MIN] counts 3, so the tile is removed. [a, b] counts 2 and has no
        // sentinel, so MIN is appended.
        val added = (if (orderCancelInfo.uploadPics == null)
            0
        else {
            orderCancelInfo.uploadPics!!.filterNot { it == Long.MIN_VALUE }.size
        })
        if (added >= 3) {
            orderCancelInfo.uploadPics.remove(Long.MIN_VALUE)
        } else if (!orderCancelInfo.uploadPics.contains(Long.MIN_VALUE)) {
            orderCancelInfo.uploadPics.add(Long.MIN_VALUE)
        }
    }

    private fun refreshUploadGrid() {
        updateAddButton()
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only one picture is uploaded per result: the first camera item if its fileType is 0, or
        // the first selected image with a non-empty path, because the return stops the loop.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestTakePhoto) {
                val media = RecordVideoUtils.onTakePhotoOrVideoResult(resultCode, data)
                if (media.isNotEmpty()) {
                    val info = media[0]
                    if (info.fileType == 0) {
                        uploadPicture(info.filePath)
                    }
                }
            } else if (requestCode == requestSelectImages) {
                val imgs = SelectImagesByAllTimeActivity.getReturnImages(data)
                if (!imgs.isNullOrEmpty()) {
                    imgs.forEach {
                        if (!it.localFilePath.isNullOrEmpty()) {
                            uploadPicture(it.localFilePath!!)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads the image file and inserts the returned id in front of the add-picture entry.
     */
    private fun uploadPicture(filePath: String) {
        showLoading("\u56fe\u7247\u4e0a\u4f20\u4e2d")
        // The upload runs off the main thread. The id check and list changes run back on the UI
        // thread, where the adapter data may be touched.
        doAsync {
            val useId = SyncFileUploader.getInstance().uploadFile(filePath, 0)
            uiThread {
                dismissLoading()
                // An id above zero counts as success.
                if (useId > 0) {
                    // Inserting at lastIndex puts the id just before the sentinel. Example: [5,
                    // MIN] becomes [5, new, MIN], and a third picture then removes the tile.
                    orderCancelInfo.uploadPics.add(orderCancelInfo.uploadPics.lastIndex, useId)
                    refreshUploadGrid()
                } else {
                    shortToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\u4e86")
                }
            }
        }
    }

    private fun submitAppeal() {
        showLoading("\u8d44\u6599\u63d0\u4ea4\u4e2d")
        // Removes the sentinel so only real ids are sent. On failure refreshUploadGrid puts the
        // tile back.
        orderCancelInfo.uploadPics.remove(Long.MIN_VALUE)
        LeaderProxy.authenticateAppeal(orderCancelInfo, object : HttpCallback<HttpResult?>() {
            override fun onAfterUIThread(result: HttpResult?, errorCode: Int, message: String?, throwable: Exception?) {
                dismissLoading()
                // Error code 0 counts as success and leads to the success dialog. Any other code
                // shows the returned message.
                if (errorCode == 0) {
                    Toast.makeText(this@LeaderAppraiseAppealActivity, "\u8bc4\u4ef7\u7533\u8bc9\u7684\u7533\u8bf7\u5df2\u53d1\u9001\uff01", Toast.LENGTH_LONG).show()
                    AppraiseAppealSuccessDialog().show()
                } else {
                    refreshUploadGrid()
                    shortToast(message)
                }
            }
        })
    }

    /**
     * Built on the activity as context. Its layout shows the success message, and the button only
     * dismisses it.
     */
    inner class AppraiseAppealSuccessDialog : TemplateActivity2(this@LeaderAppraiseAppealActivity) {
        init {
            setContentView(R.layout.dialog_appraise_appeal_success)
            titleBar.setTitle("\u63d0\u4ea4\u6210\u529f")
            titleBar.addBackButton(this)
            btnKnown.setOnClickListener {
                dismiss()
            }
        }

        /**
         * Any dismissal, by button or back, also finishes the activity, which triggers the draft
         * save in onDestroy.
         */
        override fun dismiss() {
            super.dismiss()
            finish()
        }
    }
}
