/*
 * Renders one feed row for either a published dynamic (bindInfo) or a local draft (bindDraft).
 * Only drafts get the upload-status chip, which refreshStatus builds from the draft's syncStatus.
 * Tapping the chip opens an action sheet whose items call DynamicDraftUploader or the shared
 * delete path. While attached to a window, the view listens on the event bus so that sync events
 * for its draft redraw the chip. viewType 1 gives a compact row: no user header, no praise/comment
 * part and a plain white background.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.pelbevik.android.entity.input.LineShareInfo
import com.pelbevik.android.entity.input.Pos
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.SiteInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus
import app.bitmap.PublishHelper
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft
import com.pelbevik.evrorel.tools.databinding.ItemviewDynamicLineBinding
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicLineView(context: Context, attrs: AttributeSet?) : DynamicBaseView(context, attrs) {
    /**
     * Inflated with attachToParent set to true, so the layout's views are already children when
     * the init block below runs.
     */
    private val binding = ItemviewDynamicLineBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * bindInfo and bindDraft read this value, so setViewType must be called before binding for it
     * to take effect. 0 enables the delete button, and 1 selects the compact layout.
     */
    private var viewType: Int = 0
    private var data: DynamicInfo? = null
    /**
     * Holds the row's draft. bindInfo resets it to null, so refreshStatus and every cancel or
     * retry action do nothing for published rows.
     */
    private var draft: DynamicDraft? = null
    /**
     * Stored by setTipView and read only by bindInfo, which passes it to TextSpanUtil.spanText.
     */
    private var isTop: Boolean = false

    init {
        bindDeleteClick(context)
    }

    private fun bindDeleteClick(context: Context) {
        binding.tvLineDelete.setOnClickListener {
            // Taps that AppUtil.isFastClick reports as rapid repeats are dropped before the delete
            // starts.
            if (AppUtil.isFastClick()) return@setOnClickListener
            deleteDynamic()
        }
    }

    private fun deleteDynamic() {
        // Hands over both data and draft, and which one is set depends on the last bind call.
        // PublishHelper decides how the row is actually removed.
        PublishHelper.deleteDynamicOrDraft(context, data, draft)
    }

    /**
     * Does nothing when no draft is bound, leaving the chip as the last bind left it. Each visible
     * branch sets the icon, text, colour and click action together, so a new status fully replaces
     * the old one. Example: syncStatus 1 fails the first test and is neither 2 nor 3, so it gets
     * the uploading chip with the cancel/delete sheet.
     */
    private fun refreshStatus() {
        val dynamicDraft = draft
        if (dynamicDraft != null) {
            // 0: 等待上传, 2: 不显示状态, 3: 上传失败, 其余: 上传中
            if (dynamicDraft.syncStatus == 0) {
                binding.tvLineStatus.setVisibility(View.VISIBLE)
                val drawable = resources.getDrawable(R.drawable.icon_dynamic_upload_wait)
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its intrinsic size first; without this the icon would not appear.
                drawable.setBounds(
                    0,
                    0,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
                binding.tvLineStatus.setCompoundDrawables(drawable, null, null, null)
                binding.tvLineStatus.text = ResourceUtil.getString(R.string.userdynamicimagetext_1701866221311_0)
                binding.tvLineStatus.setTextColor(resources.getColor(R.color.btn_yellow_nor))
                binding.tvLineStatus.setOnClickListener {
                    onWaitingStatusClick()
                }
            } else if (dynamicDraft.syncStatus != 2 && dynamicDraft.syncStatus != 3) {
                binding.tvLineStatus.setVisibility(View.VISIBLE)
                val drawable1 = resources.getDrawable(R.drawable.icon_dynamic_uploading)
                drawable1.setBounds(
                    0,
                    0,
                    drawable1.intrinsicWidth,
                    drawable1.intrinsicHeight
                )
                binding.tvLineStatus.setCompoundDrawables(drawable1, null, null, null)
                binding.tvLineStatus.text = ResourceUtil.getString(R.string.userdynamicimagetext_1701866221311_2)
                binding.tvLineStatus.setTextColor(resources.getColor(R.color.classify_green))
                binding.tvLineStatus.setOnClickListener {
                    onUploadingStatusClick()
                }
            } else if (dynamicDraft.syncStatus == 3) {
                binding.tvLineStatus.setVisibility(View.VISIBLE)
                val drawable2 = resources.getDrawable(R.drawable.icon_dynamic_upload_fail)
                drawable2.setBounds(
                    0,
                    0,
                    drawable2.intrinsicWidth,
                    drawable2.intrinsicHeight
                )
                binding.tvLineStatus.setCompoundDrawables(drawable2, null, null, null)
                binding.tvLineStatus.text = ResourceUtil.getString(R.string.upload_failed)
                binding.tvLineStatus.setTextColor(resources.getColor(R.color.little_red))
                binding.tvLineStatus.setOnClickListener {
                    onFailedStatusClick()
                }
            } else {
                binding.tvLineStatus.setVisibility(View.GONE)
            }
        }
    }

    /**
     * 上传失败时点击监听
     */
    private fun onFailedStatusClick() {
        // With no usable network, the toast is the only response and the retry/delete sheet never
        // opens.
        if (false == NetworkUtil.isNetworkUseable()) {
            ToastUtil.showToastInfo(
                context!!.getString(R.string.emergency_call_text4),
                false
            )
            return
        }
        val dialog = ActionSheetDialog(context).buildView().setCancelable(false)
            .setCanceledOnTouchOutside(true)
        dialog.addSheetItem(
            ResourceUtil.getString(R.string.reset_upload), ActionSheetDialog.SheetItemColor.Blue
        ) { retryUpload() }
        dialog.addSheetItem(
            ResourceUtil.getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue
        ) { deleteAfterFailure() }
        dialog.show()
    }

    /**
     * 上传失败时重新触发上传
     */
    private fun retryUpload() {
        val dynamicDraft = draft
        if (null != dynamicDraft) {
            // Hands the same draft object back to the uploader, then redraws. refreshStatus
            // re-reads syncStatus from this object, so the chip shows whatever value it holds at
            // that moment.
            DynamicDraftUploader.getInstance().uploadDraft(dynamicDraft)
            refreshStatus()
        }
    }

    /**
     * 上传失败时删除数据
     */
    private fun deleteAfterFailure() {
        deleteDynamic()
    }

    /**
     * 上传中时点击事件监听
     */
    private fun onUploadingStatusClick() {
        // Offers the same two choices as the waiting sheet, but cancelling here goes through
        // cancelUploadForRetry instead of cancelUpload.
        val dialog = ActionSheetDialog(context).buildView().setCancelable(false)
            .setCanceledOnTouchOutside(true)
        dialog.addSheetItem(
            ResourceUtil.getString(R.string.userdynamicimagetext_1701866221311_1), ActionSheetDialog.SheetItemColor.Blue
        ) { cancelUncheckedUpload() }
        dialog.addSheetItem(
            ResourceUtil.getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue
        ) { deleteAfterUploading() }
        dialog.show()
    }

    /**
     * 上传中时删除数据
     */
    private fun deleteAfterUploading() {
        deleteDynamic()
    }

    /**
     * 上传中时取消上传
     */
    private fun cancelUncheckedUpload() {
        val dynamicDraft = draft
        if (null != dynamicDraft) {
            val instance = DynamicDraftUploader.getInstance()
            // Uploading drafts are cancelled with cancelUploadForRetry and queued ones with
            // cancelUpload. Both are keyed by draft.time.
            instance.cancelUploadForRetry(dynamicDraft.time)
            refreshStatus()
        }
    }

    /**
     * 排队等待中时点击事件监听
     */
    private fun onWaitingStatusClick() {
        val dialog = ActionSheetDialog(context).buildView().setCancelable(false)
            .setCanceledOnTouchOutside(true)
        dialog.addSheetItem(
            ResourceUtil.getString(R.string.userdynamicimagetext_1701866221311_1), ActionSheetDialog.SheetItemColor.Blue
        ) { cancelUpload() }
        dialog.addSheetItem(
            ResourceUtil.getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue
        ) { deleteAfterWaiting() }
        dialog.show()
    }

    /**
     * 等待上传时取消上传
     */
    private fun cancelUpload() {
        val dynamicDraft = draft
        if (null != dynamicDraft) {
            val instance = DynamicDraftUploader.getInstance()
            // The draft's time is the key. onEventMainThread matches it against event.dynamicId.
            instance.cancelUpload(dynamicDraft.time)
            refreshStatus()
        }
    }

    /**
     * 等待上传时删除数据
     */
    private fun deleteAfterWaiting() {
        deleteDynamic()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows window attachment, so a row that is removed or detached stops
        // getting sync events. This call and the unregister below must stay paired.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * Runs on the main thread because it touches views. Only an event whose dynamicId equals the
     * bound draft's time is applied: its server id is copied onto the draft and the chip is
     * redrawn. Events for other drafts, or any event while a published item is bound, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDynamicSyncStatus) {
        val dynamicDraft = draft
        if (dynamicDraft != null && event.dynamicId == dynamicDraft.time) {
            dynamicDraft.dynamicServerId = event.dynamicServerId
            refreshStatus()
        }
    }

    fun setTipView(isTop: Boolean) {
        this.isTop = isTop
    }

    /**
     * Only the user header is toggled here. The other effects of viewType are applied by the next
     * bindInfo or bindDraft.
     */
    override fun setViewType(viewType: Int) {
        this.viewType = viewType
        if (viewType == 1) {
            binding.userInfoPart.visibility = View.GONE
        } else {
            binding.userInfoPart.visibility = View.VISIBLE
        }
    }

    fun setData(dynamicInfo: DynamicInfo?, userInfo: SimpleUserInfo?, unReadMsgTime: Long) {

    }

    override fun setData(dynamicInfo: DynamicInfo?) {
        // An empty highlight string is passed, so spanText gets no keyword to mark.
        bindInfo(dynamicInfo, "")
    }

    /**
     * 数据显现(显示动态项)
     * @param data DynamicInfo
     * @param content String 诸如高亮关键字等内容
     */
    override fun bindInfo(data: DynamicInfo?, content: String?) {
        // A null item leaves the row showing whatever it held before.
        if (null == data) {
            return
        }
        this.data = data
        this.draft = null
        if (null != data.baseInfo && null != data.extInfo && null != data.extInfo.creater) {
            // The header is filled only when baseInfo, extInfo and the creator are all present.
            // Home-page items pass 0 in place of the issue time.
            binding.userInfoPart.bindData(
                data.extInfo.creater.userId,
                data.extInfo.creater.picId,
                data.extInfo.creater.nickName,
                data.extInfo.creater.userName,
                data.extInfo.creater.vipLevel,
                data.extInfo.creater.gender,
                if (data.isHomePage) 0L else data.baseInfo.issueTime,
                viewType
            )
        }
        binding.userInfoPart.setUserInfo(data.extInfo)
        if (null == data.extInfo || null == data.extInfo.creater) {
            binding.tvLineDelete.setVisibility(View.INVISIBLE)
        } else {
            // Delete is offered only when the signed-in user created the item and viewType is 0.
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            if (AuthManager.getInstance().userId == data.extInfo.creater.userId && viewType == 0) {
                binding.tvLineDelete.setVisibility(View.VISIBLE)
            } else {
                binding.tvLineDelete.setVisibility(View.INVISIBLE)
            }
        }
        // Published items never show the upload chip, even if a draft was bound to this row
        // before.
        binding.tvLineStatus.setVisibility(View.GONE)

        // Non-empty text shows the content block. Outside viewType 1 it is capped at 3 lines, and
        // content goes to spanText as the keyword to highlight.
        if (null != data.baseInfo && null != data.baseInfo.text && data.baseInfo.text.length > 0) {
            binding.llDynamicContentPart.setVisibility(View.VISIBLE)
            if (viewType != 1) {
                binding.tvDynamicContent.maxLines = 3
            }
            TextSpanUtil.spanText(binding.tvDynamicContent, data.baseInfo.text, true, isTop, content)
        } else {
            binding.llDynamicContentPart.setVisibility(View.GONE)
        }

        //如果有轨迹
        if (null != data.baseInfo && 11.toByte().toInt() == data.baseInfo.type && null != data.extInfo && !TextUtils.isEmpty(
                data.extInfo.data
            )
        ) {
            // Reached only for type 11 with non-empty extInfo.data, which is parsed as
            // LineShareInfo. A null parse result still passes targetStatus, while every other item
            // passes null with status -1.
            val readClass = JsonUtil.readClass(this.data!!.extInfo.data, LineShareInfo::class.java)
            if (null != readClass) {
                binding.lineItemView.setData(readClass, this.data!!.extInfo.targetStatus)
            } else {
                binding.lineItemView.setData(null, this.data!!.extInfo.targetStatus)
            }
        } else {
            binding.lineItemView.setData(null, (-1).toByte())
        }
        // Compact mode hides the praise part and clears any background resource before painting
        // plain white.
        if (viewType == 1) {
            binding.praiseCommentPart.visibility = View.GONE
            binding.tvDynamicContent.minLines = -1
            binding.lyData.setBackgroundResource(0)
            binding.lyData.setBackgroundColor(Color.WHITE)
        } else {
            // The praise part gets its data before its display mode. The wonderfulState flag is
            // passed only when extInfo exists, and otherwise the mode call is skipped.
            binding.praiseCommentPart.setDataWithSourceType(this.data, viewType)
            binding.praiseCommentPart.visibility = View.VISIBLE
            if (null != data.extInfo) {
                binding.praiseCommentPart.setDisplayModeWithFlags(
                    viewType,
                    3,
                    11,
                    data.extInfo.wonderfulState.toInt()
                )
            }
        }
    }

    /**
     * 数据显现(显示草稿)
     * @param dynamicDraft DynamicDraft?
     * @param imgPaths ArrayList<FileIdPath>
     */
    override fun bindDraft(dynamicDraft: DynamicDraft?, imgPaths: ArrayList<FileIdPath>?) {
        if (null == dynamicDraft) {
            return
        }
        // Storing the draft is what lets refreshStatus and the chip's actions work on it.
        this.draft = dynamicDraft
        val authInfo = AuthManager.getInstance().authInfo
        // The header uses the signed-in user's auth info plus the draft's time. With no auth info,
        // the header, the delete button and the status chip are all left untouched.
        if (null != authInfo) {
            binding.userInfoPart.bindData(
                authInfo.userId,
                authInfo.picId,
                authInfo.nikeName,
                authInfo.userName,
                (AuthManager.getInstance().authInfo?.vipLevel ?: 0),
                authInfo.sex.toByte(),
                dynamicDraft.time,
                viewType
            )
            if (viewType == 0) {
                binding.tvLineDelete.setVisibility(View.VISIBLE)
            } else {
                binding.tvLineDelete.setVisibility(View.INVISIBLE)
            }
            refreshStatus()
        }
        // Empty draft text hides the content block. Otherwise the text is spanned without a
        // highlight keyword.
        if (TextUtil.isEmpty(dynamicDraft.text)) {
            binding.llDynamicContentPart.setVisibility(View.GONE)
        } else {
            if (viewType != 1) {
                binding.tvDynamicContent.maxLines = 3
            }
            binding.llDynamicContentPart.setVisibility(View.VISIBLE)
            TextSpanUtil.spanText(binding.tvDynamicContent, dynamicDraft.text, true)
        }
        // The location label is built from the draft's stored coordinates and names, with altitude
        // narrowed to Float for Pos.
        binding.tvPosition.updateSiteInfo(
            SiteInfo(
                Pos(
                    dynamicDraft.latitude,
                    dynamicDraft.longitude,
                    dynamicDraft.altitude.toFloat()
                ), dynamicDraft.siteName, dynamicDraft.cityName
            ), viewType
        )

        // Only type 11 with non-empty typeExtraInfo parses a LineShareInfo and forces the line
        // card visible. Every path passes status 0, and the parsed value may be null.
        if (11.toByte().toInt() == dynamicDraft.type) {
            if (!TextUtils.isEmpty(dynamicDraft.typeExtraInfo)) {
                val readClass = JsonUtil.readClass(dynamicDraft.typeExtraInfo, LineShareInfo::class.java)
                binding.lineItemView.setData(readClass, 0)
                binding.lineItemView.visibility = View.VISIBLE
            } else {
                binding.lineItemView.setData(null, 0)
            }
        } else {
            binding.lineItemView.setData(null, 0)
        }

        if (viewType == 1) {
            binding.praiseCommentPart.visibility = View.GONE
            binding.tvDynamicContent.minLines = -1
            binding.lyData.setBackgroundResource(0)
            binding.lyData.setBackgroundColor(Color.WHITE)
        } else {
            // A draft has no DynamicInfo yet, so the praise part gets null and the wonderful flag
            // is 0.
            binding.praiseCommentPart.setData(null)
            binding.praiseCommentPart.visibility = View.VISIBLE
            binding.praiseCommentPart.setDisplayModeWithFlags(
                viewType,
                3,
                11,
                0
            )
        }
    }
}
