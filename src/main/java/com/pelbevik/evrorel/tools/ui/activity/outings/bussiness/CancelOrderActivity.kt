/*
 * Lets the user cancel an outing order by showing its summary, collecting a cancel reason and up
 * to three proof pictures, and submitting them through OutingApi. The draft CancelOutingOrderInfo
 * is read from SpUtils in onCreate and written back in onDestroy, so the reason and pictures are
 * still there when the screen is reopened. Picture file ids are kept in uploadPics, a list the
 * grid adapter shares, with a Long.MIN_VALUE placeholder at the end that opens the photo picker.
 * Picker results come back in onActivityResult and are uploaded on a background thread. The
 * returned id is then inserted before the placeholder.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.CancelOutingOrderInfo
import com.pelbevik.android.entity.input.guideauthentication.OutingOrder
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.LeaderAuthCache
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import com.pelbevik.evrorel.tools.extensions.getBriefTimeText2
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RecordVideoUtils
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.uiThread

class CancelOrderActivity : TemplateActivity() {
    companion object {
        /**
         * Passes the order as the "EXTRA_PARAM" extra that orderInfo reads, and the caller gets
         * the outcome in its onActivityResult under requestCode.
         */
        fun startForResult(activity: Activity, requestCode: Int, order: OutingOrder) {
            AnkoInternals.internalStartActivityForResult(activity, CancelOrderActivity::class.java, requestCode, arrayOf("EXTRA_PARAM" to order))
        }

        /**
         * Works like startForResult, but the result goes to the fragment instead of its activity.
         */
        fun startForResultFromFragment(fragment: Fragment, requestCode: Int, order: OutingOrder) {
            val paramArray = arrayOf("EXTRA_PARAM" to order)
            fragment.startActivityForResult(AnkoInternals.createIntent(fragment.requireActivity(), CancelOrderActivity::class.java, paramArray), requestCode)
        }
    }

    /**
     * Reads the extra on first use, and the cast throws if the extra is missing or is not an
     * OutingOrder.
     */
    private val orderInfo by lazy { intent.getSerializableExtra("EXTRA_PARAM") as OutingOrder }

    /**
     * Holds the draft being edited, which onCreate assigns and onDestroy saves.
     */
    private lateinit var orderCancelInfo: CancelOutingOrderInfo
    private lateinit var adapter: CommonAdapter<Long>

    /**
     * These codes are passed to PhotoPickUtil.doPickPhoto and matched again in onActivityResult.
     */
    private val takePhotoRequestCode = 11
    private val pickPhotoRequestCode = 12

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks change nothing.
        if (resultCode != Activity.RESULT_OK) return
        when {
            requestCode == takePhotoRequestCode -> {//获取新拍照实例
                val files = RecordVideoUtils.onTakePhotoOrVideoResult(resultCode, data)
                // Only the first result with a non-empty path is uploaded, and the return leaves
                // onActivityResult once that upload has started.
                files
                        .forEach {
                            val filePath = it.filePath
                            if (filePath != null && filePath.isNotEmpty()) {
                                uploadPicture(filePath)
                                return
                            }
                        }
            }
            requestCode == pickPhotoRequestCode -> {
                val files = SelectImagesByAllTimeActivity.getReturnImages(data)
                if (files == null || files.isEmpty()) {
                    return
                }
                // As with the camera branch, only the first usable path is uploaded, and
                // doPickPhoto asks for a single image.
                for (photoFile in files) {
                    val localFilePath = photoFile.localFilePath
                    if (localFilePath != null && localFilePath.isNotEmpty()) {
                        uploadPicture(localFilePath)
                        return
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_order)
        titleBar.setTitle(getString(R.string.cancel_order))
        titleBar.addBackButton(this)

        orderInfo.let {
            findViewById<AutoLoadImageView>(R.id.aivPic).loadFileImage(it.coverId)
            findViewById<TextView>(R.id.tvTitle).text = it.outingName
            findViewById<TextView>(R.id.tvBriefInfo).text = it.getBriefTimeText2()
            findViewById<TextView>(R.id.tvReward).text = "¥${it.totalMoney}"

            // The key joins the current user id and the order id, so each user keeps a separate
            // draft for each order. If readClass yields null, a new draft for this order is
            // created.
            orderCancelInfo = JsonUtil.readClass(SpUtils.getString("KEY_CANCEL_ORDER_INFO-${BusinessConst.getUserId()}-${orderInfo.orderId}", ""), CancelOutingOrderInfo::class.java)
                    ?: CancelOutingOrderInfo().apply { orderId = orderInfo.orderId }

            findViewById<EditText>(R.id.edtCancelReason).setText(orderCancelInfo.cancelReason)

            findViewById<RecyclerView>(R.id.rvUploadCert).run {
                layoutManager = GridLayoutManager(this@CancelOrderActivity, 3)
                // A stored draft may have no list, and the placeholder logic and the adapter both
                // need one.
                if (orderCancelInfo.uploadPics == null) {
                    orderCancelInfo.uploadPics = ArrayList()
                }
                val uploadPics = orderCancelInfo.uploadPics
                // Adding the placeholder before the adapter is built makes the grid open with the
                // add tile whenever fewer than three pictures exist.
                updateAddPlaceholder()
                // The adapter holds this same list, so later edits to uploadPics appear after
                // notifyDataSetChanged.
                this@CancelOrderActivity.adapter = object : CommonAdapter<Long>(this@CancelOrderActivity, R.layout.auto_load_image_view, uploadPics) {
                    override fun convert(holder: ViewHolder?, data: Long?, position: Int) {
                        holder ?: return
                        val iv = holder.getView<android.view.View>(R.id.alivPic) as AutoLoadImageView
                        if (data == null) return

                        // The add tile is chosen by both value and position, so only
                        // Long.MIN_VALUE in the last slot shows it, and any other id is loaded as
                        // an uploaded picture.
                        if (position == uploadPics.lastIndex && data == Long.MIN_VALUE) {
                            iv.setImageResource(R.mipmap.ic_upload_cert_pic_tips)
                            // Consuming the long press makes it do nothing on the add tile.
                            iv.setOnLongClickListener {
                                true
                            }
                            iv.setOnClickListener {
                                //跳转到拍照/去相册
                                ButtonUtils.avoidClickRepeatly(it)
                                PhotoPickUtil.doPickPhoto(this@CancelOrderActivity, takePhotoRequestCode, pickPhotoRequestCode, 1)
                            }
                        } else {
                            iv.loadFileImage(data)
                            iv.setOnLongClickListener {
                                // The dialog shows a 1-based index, so position 0 reads as picture
                                // 1.
                                MessageDialog.showTwoButtonDialog(this@CancelOrderActivity, "删除凭证", "删除当前第${position + 1}张凭证吗？",
                                        "删除", "不删除", object : ButtonDialog.ButtonListener {
                                    override fun ok() {
                                        // Removes the id by value from the shared list, and
                                        // refreshPicAdapter brings the placeholder back once fewer
                                        // than three pictures remain.
                                        uploadPics.remove(data)
                                        refreshPicAdapter()
                                    }

                                    override fun cancel() {
                                    }
                                })
                                true
                            }
                            iv.setOnClickListener {
                                //点击已上传的凭证不做处理
                            }
                        }
                    }
                }

                adapter = this@CancelOrderActivity.adapter
            }

            findViewById<TextView>(R.id.tvCommit).setOnClickListener {
                //提交凭证审核
                ButtonUtils.avoidClickRepeatly(it)
                // If the reason is blank, a warning is shown and nothing is submitted.
                val reason = findViewById<EditText>(R.id.edtCancelReason).text?.toString()
                if (reason.isNullOrBlank()) {
                    MessageDialog.showTextDialogWithoutNeutral(this@CancelOrderActivity, "取消原因", "您还没有填写取消原因，如果强行取消订单，可能造成严重后果！", null)
                    return@setOnClickListener
                }
                // The reason is stored before the picture check, so it is saved on exit even if
                // the user backs out of the prompt below.
                orderCancelInfo.cancelReason = reason

                //列表中只有添加占位项时视为未上传凭证
                if (orderCancelInfo.uploadPics.none { pic -> pic != Long.MIN_VALUE }) {
                    //提示
                    MessageDialog.showTwoButtonDialog(this@CancelOrderActivity, "凭证照片", "您还没有上传凭证,确认要取消订单吗？", "不用上传", "上传凭证", object : ButtonDialog.ButtonListener {
                        // The "不用上传" button submits with no pictures, while the other button only
                        // closes the dialog so the user can add some.
                        override fun ok() {
                            submitCancel()
                        }

                        override fun cancel() {

                        }

                    })
                } else {
                    submitCancel()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including after a successful submit, which saves the draft with
        // its placeholder already removed.
        SpUtils.setString("KEY_CANCEL_ORDER_INFO-${BusinessConst.getUserId()}-${orderInfo.orderId}", JsonUtil.getJsonString(orderCancelInfo))
    }

    private fun updateAddPlaceholder() {
        // Counts only real ids, so [5, 9, MIN] gives 2 and keeps the placeholder, while [5, 9, 12,
        // MIN] gives 3 and removes it.
        var validPicCount = orderCancelInfo.uploadPics?.filter { it != Long.MIN_VALUE }?.size ?: 0
        if (validPicCount >= 3) {
            orderCancelInfo.uploadPics.remove(Long.MIN_VALUE)
        } else {
            if (!orderCancelInfo.uploadPics.contains(Long.MIN_VALUE)) {
                orderCancelInfo.uploadPics.add(Long.MIN_VALUE)
            }
        }
    }

    /**
     * Call this after every list change so the placeholder rule holds before the grid redraws.
     */
    private fun refreshPicAdapter() {
        updateAddPlaceholder()
        adapter.notifyDataSetChanged()
    }

    /**
     * 提交取消订单
     */
    private fun submitCancel() {
        // Submits the draft and, on failure, restores the grid so the user can keep editing.
        showLoading("资料提交中")
        // Strips the placeholder so only real file ids are sent.
        orderCancelInfo.uploadPics.remove(Long.MIN_VALUE)
        OutingApi.cancelOutingOrder(orderCancelInfo, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(result: HttpResult?, code: Int, message: String?, error: Exception?) {
                dismissLoading()
                // A code of 0 means success, which reloads LeaderAuthCache, shows the
                // pending-review toast and closes the screen.
                if (code == 0) {
                    LeaderAuthCache.reload()
                    Toast.makeText(this@CancelOrderActivity, "订单取消成功，等待平台审核！", Toast.LENGTH_LONG).show()
                    finish()
                } else {
                    // Re-adds the placeholder that was stripped before sending, so the add tile
                    // comes back.
                    refreshPicAdapter()
                    shortToast(message)
                }

            }
        })
    }

    /**
     * 上传图片
     */
    private fun uploadPicture(path: String) {
        // Uploads one file on a background thread, and a returned id above zero counts as success.
        showLoading("图片上传中")
        doAsync {
            val fileId = SyncFileUploader.getInstance().uploadFile(path, 0)
            uiThread {
                dismissLoading()
                if (fileId > 0) {
                    // Inserting at lastIndex places the new id just before the placeholder, so [5,
                    // MIN] becomes [5, 42, MIN]. The refresh then drops the placeholder once three
                    // real ids exist.
                    orderCancelInfo.uploadPics.add(orderCancelInfo.uploadPics.lastIndex, fileId)
                    refreshPicAdapter()
                } else {
                    shortToast("图片上传失败了")
                }
            }
        }
    }
}
