/*
 * Renders one entry in a user's dynamic list whose body is a shared line card, plus an
 * upload-status label for entries that are still local drafts. bindItem hands the data to the base
 * class and the content view, then parses the line info from a JSON field and shows it in the line
 * card. For a DynamicDraft it then calls updateUploadStatus, which styles the label from the
 * draft's syncStatus and wires a tap to an action sheet. Each action-sheet choice calls
 * DynamicDraftUploader and then re-runs updateUploadStatus, so the label follows the draft's new
 * state.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.pelbevik.android.entity.input.LineShareInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft
import com.pelbevik.evrorel.tools.databinding.ItemviewUserDynamicListLineBinding
import com.pelbevik.evrorel.tools.databinding.ViewDynamicUploadStatusBinding
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class UserDynamicLineItemView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : UserDynamicBaseItemView(context, attrs) {
    /**
     * Inflated into the base class's contentContainer (lvContainer) and attached right away, so
     * the layout sits inside the shared item frame.
     */
    private var lineBinding = ItemviewUserDynamicListLineBinding.inflate(
        LayoutInflater.from(
            context
        ), contentContainer, true
    )
    /**
     * Taken from the layout included in lineBinding, so it must be declared after lineBinding;
     * Kotlin runs property initializers in order, and swapping them would read an uninitialized
     * binding.
     */
    private var uploadStatusBinding: ViewDynamicUploadStatusBinding = lineBinding.inUploadStatus

    init {
        // Starts hidden, and stays hidden unless bindItem later receives a DynamicDraft.
        uploadStatusBinding.tvDynamicUploadStatus.visibility = View.GONE
    }

    /**
     * The base class's refresh hook only re-reads the upload status; the line card and content are
     * not rebound here.
     */
    override fun refreshStatus() {
        updateUploadStatus()
    }

    /**
     * Does nothing unless the bound data is a DynamicDraft. Each visible branch sets icon, text,
     * colour and click action together, so a rebound view never keeps styling left over from an
     * earlier status.
     */
    fun updateUploadStatus() {
        val dynamicDraft = this.data
        if (dynamicDraft is DynamicDraft) {
            // Statuses 0, 2 and 3 have their own branches; every other value, for example 1, falls
            // through to the uploading branch.
            when (dynamicDraft.syncStatus.toInt()) {
                0 -> { //等待同步
                    uploadStatusBinding.tvDynamicUploadStatus.visibility = View.VISIBLE
                    val drawable = resources.getDrawable(R.drawable.icon_dynamic_upload_wait)
                    //设置图片宽高
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    // setCompoundDrawables draws the icon at its current bounds, which is why
                    // setBounds to the intrinsic size runs first; without it the icon would have
                    // zero size.
                    uploadStatusBinding.tvDynamicUploadStatus.setCompoundDrawables(
                        drawable,
                        null,
                        null,
                        null
                    )
                    uploadStatusBinding.tvDynamicUploadStatus.text =
                        ResourceUtil.getString(R.string.userdynamicimagetext_1701866221311_0)
                    uploadStatusBinding.tvDynamicUploadStatus.setTextColor(
                        resources.getColor(
                            R.color.btn_yellow_nor
                        )
                    )
                    // A tap while the draft is waiting offers to cancel the queued upload.
                    uploadStatusBinding.tvDynamicUploadStatus.setOnClickListener { v: View? ->
                        showCancelUploadDialog(this, dynamicDraft, v)
                    }
                }

                // Status 2 shows no label at all.
                2 ->
                    uploadStatusBinding.tvDynamicUploadStatus.visibility = View.GONE

                3 -> { //上传失败
                    uploadStatusBinding.tvDynamicUploadStatus.visibility = View.VISIBLE
                    val drawableFail = resources.getDrawable(R.drawable.icon_dynamic_upload_fail)
                    //设置图片宽高
                    drawableFail.setBounds(
                        0,
                        0,
                        drawableFail.intrinsicWidth,
                        drawableFail.intrinsicHeight
                    )
                    uploadStatusBinding.tvDynamicUploadStatus.setCompoundDrawables(
                        drawableFail,
                        null,
                        null,
                        null
                    )
                    uploadStatusBinding.tvDynamicUploadStatus.text =
                        ResourceUtil.getString(R.string.upload_failed)
                    uploadStatusBinding.tvDynamicUploadStatus.setTextColor(
                        resources.getColor(R.color.little_red)
                    )
                    // A tap on a failed draft offers a retry, which showRetryUploadDialog only
                    // allows while a network is available.
                    uploadStatusBinding.tvDynamicUploadStatus.setOnClickListener { v: View? ->
                        showRetryUploadDialog(
                            this, dynamicDraft,
                            v
                        )
                    }
                }

                else -> { //同步中
                    // Any status other than 0, 2 or 3 gets the green uploading style, and a tap
                    // offers to cancel through cancelUploadForRetry instead of cancelUpload.
                    uploadStatusBinding.tvDynamicUploadStatus.visibility = View.VISIBLE
                    val drawableUploading: Drawable =
                        resources.getDrawable(R.drawable.icon_dynamic_uploading)
                    //设置图片宽高
                    drawableUploading.setBounds(
                        0,
                        0,
                        drawableUploading.intrinsicWidth,
                        drawableUploading.intrinsicHeight
                    )
                    uploadStatusBinding.tvDynamicUploadStatus.setCompoundDrawables(
                        drawableUploading,
                        null,
                        null,
                        null
                    )
                    uploadStatusBinding.tvDynamicUploadStatus.text =
                        ResourceUtil.getString(R.string.userdynamicimagetext_1701866221311_2)
                    uploadStatusBinding.tvDynamicUploadStatus.setTextColor(
                        resources.getColor(R.color.classify_green)
                    )
                    uploadStatusBinding.tvDynamicUploadStatus.setOnClickListener { v: View? ->
                        showCancelNotCheckDialog(this, dynamicDraft, v)
                    }
                }
            }
        }
    }

    /**
     * 弹出提示，是否要重试上传
     */
    private fun showRetryUploadDialog(
        dynamicItemView: UserDynamicLineItemView,
        dynamicDraft: DynamicDraft,
        v: View?
    ) {
        // When there is no usable network, a toast is shown and no dialog opens, so a retry is
        // never started offline.
        if (!NetworkUtil.isNetworkUseable()) {
            ToastUtil.showToastInfo(
                dynamicItemView.context.getString(R.string.emergency_call_text4),
                false
            )
        } else {
            val dialog = ActionSheetDialog(
                dynamicItemView.context
            ).buildView()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
            // Choosing the item restarts the upload for the whole draft object, then refreshes the
            // label from whatever syncStatus the uploader has set by then.
            dialog.addSheetItem(
                ResourceUtil.getString(R.string.reset_upload),
                ActionSheetDialog.SheetItemColor.Blue
            ) { i: Int ->
                DynamicDraftUploader.getInstance().uploadDraft(dynamicDraft)
                dynamicItemView.updateUploadStatus()
            }
            dialog.show()
        }
    }


    private fun showCancelUploadDialog(
        dynamicItemView: UserDynamicLineItemView,
        dynamicDraft: DynamicDraft,
        v: View?
    ) {
        val dialog = ActionSheetDialog(dynamicItemView.context).buildView().setCancelable(false)
            .setCanceledOnTouchOutside(true)
        // The uploader finds the draft to cancel by its time value, not by the object itself.
        dialog.addSheetItem(
            ResourceUtil.getString(R.string.userdynamicimagetext_1701866221311_1),
            ActionSheetDialog.SheetItemColor.Blue
        ) { i: Int ->
            DynamicDraftUploader.getInstance().cancelUpload(dynamicDraft.time)
            dynamicItemView.updateUploadStatus()
        }
        dialog.show()
    }


    private fun showCancelNotCheckDialog(
        dynamicItemView: UserDynamicLineItemView,
        dynamicDraft: DynamicDraft,
        v: View?
    ) {
        val dialog = ActionSheetDialog(dynamicItemView.context).buildView().setCancelable(false)
            .setCanceledOnTouchOutside(true)
        // Same action-sheet text as the waiting case, but it calls cancelUploadForRetry on the
        // draft's time value.
        dialog.addSheetItem(
            ResourceUtil.getString(R.string.userdynamicimagetext_1701866221311_1),
            ActionSheetDialog.SheetItemColor.Blue
        ) { i: Int ->
            DynamicDraftUploader.getInstance().cancelUploadForRetry(dynamicDraft.time)
            dynamicItemView.updateUploadStatus()
        }
        dialog.show()
    }

    /**
     * Base binding and the content view receive every data type; only DynamicDraft and DynamicInfo
     * also fill the line card, and only a draft shows the status label.
     */
    override fun bindItem(data: Any, showDate: Boolean, isLast: Boolean) {
        super.bindItem(data, showDate, isLast)
        lineBinding.dcwtjContent.setData(data)
        if (data is DynamicDraft) {
            // For drafts the line info is the JSON string in typeExtraInfo, parsed into
            // LineShareInfo.
            val lineShareInfo =
                JsonUtil.readClass(
                    data.typeExtraInfo, LineShareInfo::class.java
                )
            lineBinding.lyLine.setData(lineShareInfo, 0)
            // Turned off after setData, so taps on the embedded line card are not handled by the
            // card itself.
            lineBinding.lyLine.isClickable = false
            updateUploadStatus()
        } else if (data is DynamicInfo) {
            val lineShareInfo = JsonUtil.readClass(
                data.extInfo.data, LineShareInfo::class.java
            )
            lineBinding.lyLine.setData(lineShareInfo, 0)
            lineBinding.lyLine.isClickable = false
            // Published entries never show the label; hiding it here also clears a label left from
            // when this view last showed a draft.
            uploadStatusBinding.tvDynamicUploadStatus.visibility = View.GONE
        }
    }
}
