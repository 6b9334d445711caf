/*
 * Shows one video post: it inflates the player layout, loads a thumbnail from the post's first
 * file and passes the post data to the bottom view, which draws the text, tags and praise, comment
 * and share controls. Clicks from that bottom view and from the love view come back here. Praise
 * requests and the share menu are handled in this class, and the other actions go out through the
 * listener the host sets. Setting dynamicInfo runs the dynamicBaseInfo setter and then the
 * thumbnailUrl setter, so one assignment refreshes the whole item. While attached to a window, the
 * view takes bus events that carry updated details for the same post.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.evrorel.tools.utils.ContextHolder
import app.util.NetworkUtils
import app.toast.ToastManager
import app.config.AppWebUrls
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.SiteInfo
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.domain.events.EventUpdateVideoDynamicDetail
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.TagUrlSpan
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.orZeroByte
import com.pelbevik.evrorel.tools.io.file.DebugPrefs
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.share.ShareItem
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.views.VideoDynamicBottomView
import com.pelbevik.evrorel.tools.ui.views.video.Love
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import java.util.LinkedList
import kotlinx.android.synthetic.main.item_player_layout.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicVideoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Callbacks the host gives for actions this view passes on instead of handling; every call
     * site uses a safe call, so a null listener drops them.
     */
    interface DynamicVideoItemListener {
        fun getShareUtil(): ShareUtil?
        fun onFileSave(fileId: Long, filePath: String?)
        fun onSiteSelected(pos: SiteInfo)
        fun onExpandClicked(text: CharSequence?, callback: TagUrlSpan.IClickTagCallback)
        fun onClickTag(tag: String?)
        fun onCommentClicked(dynamicId: Long)
        /**
         * Reported only when the bottom view's measured height differs from the last reported
         * value.
         */
        fun onHeightChanged(height: Int)
    }

    var listener: DynamicVideoItemListener? = null

    /**
     * Recommend state used by the share menu: 1 shows the cancel item, and any other value shows
     * the recommend item. It is set only after a successful recommend call.
     */
    var status: Int=0

    init {
        LayoutInflater.from(context).inflate(R.layout.item_player_layout, this, true)


        videoDynamicBottomView.clickTagCallback = object : TagUrlSpan.IClickTagCallback {
            override fun onClickExpand(text: CharSequence?) {
                listener?.onExpandClicked(text, this)
            }

            override fun onClickTag(tag: String?) {
                listener?.onClickTag(tag)
            }
        }

        // Global layout fires on every layout pass, so the last height is cached to report only
        // changes. Since it starts at 0, heights 0, 120, 120, 180 report 120 and then 180, and an
        // initial 0 is never reported.
        videoDynamicBottomView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            var lastHeight = 0
            override fun onGlobalLayout() {
                val height = this@DynamicVideoItemView.videoDynamicBottomView.height
                if (lastHeight != height) {
                    listener?.onHeightChanged(height)
                    lastHeight = height
                }
            }
        })

        // A praise from the love view goes through the same praise() path and guards as the bottom
        // view's praise button; multi-clicks do nothing.
        loveView.clickListener = object : Love.ClickListener {
            override fun onPraise() {
                praise()
            }

            override fun onMultiClick() {
            }
        }
        videoDynamicBottomView.callback = object : VideoDynamicBottomView.VideoDynamicBottomViewCallback {
            override fun onTagClick(detailText: String, simpleText: String) {
            }

            override fun onPositionClick(pos: SiteInfo) {
                listener?.onSiteSelected(pos)
            }

            override fun onPraiseClick() {
                praise()
            }

            override fun onShareClick() {
                listener?.getShareUtil()?.apply {
                    // Builds nothing when no post is bound, so no share dialog opens.
                    val info = dynamicInfo?: return
                    val picUrl = info.baseInfo.getSharePicUrl()
                    val title = info.getShareTitle()
                    val userId = AuthManager.getInstance().userId
                    val webUrl = AppWebUrls.personalDynamicUrl(userId, info.baseInfo.dynamicId)
                    val content = ContextHolder.getContext().getString(R.string.dynamic_share_content)

                    // Copies defaultPlatforms into a new list before appending the extra items, so
                    // the source list is not changed.
                    val platformList = LinkedList(defaultPlatforms)
                    platformList.add(ShareUtil.FOLLOW_ITEM)
                    platformList.add(ShareUtil.FRIEND_ITEM)
                    platformList.add(ShareUtil.TEAM_ITEM)
                    platformList.add(ShareUtil.DYNAMIC_ITEM)
                    val dropdownList = LinkedList<ShareItem>()
                    dropdownList.add(ShareUtil.SAVE_TO_LOCAL_ITEM)
                    dropdownList.add(ShareUtil.COPY_LINK_ITEM)
                    dropdownList.add(ShareUtil.REPORT_ITEM)
                    // Recommend and cancel items appear only when this debug preference is on.
                    if(DebugPrefs.isOperatRecommend()){
                        // status 1: the dynamic is currently recommended
                        if(status==1){
                            dropdownList.add(ShareUtil.CANCEL_RECOMMEND_ITEM)
                        }else{
                            dropdownList.add(ShareUtil.RECOMMEND_ITEM)
                        }
                    }


                    shareWithExtraList(webUrl, title, content, picUrl, platformList, dropdownList, object : ShareUtil.ShareItemClickListener<ShareItem> {
                        override fun onDismiss() {

                        }

                        override fun itemClicked(item: ShareItem?) {

                            item?.also {

                                when {
                                    item.shareKey.equals("SaveToLocal") -> {
                                        // Only the first file is saved, and its fileName is passed
                                        // as the path argument; a post without files does nothing.
                                        info.baseInfo?.files?.firstOrNull()?.let { file ->
                                            listener?.onFileSave(file.fileId, file.fileName)
                                        }
                                    }

                                    item.shareKey.equals("Report") -> {
                                        info.baseInfo?.apply {
                                            // A missing creator falls back to user id 0 through
                                            // orZero.
                                            MessageDialog.showReportDialog(context, dynamicId, info.extInfo?.creater?.userId.orZero(), 21)
                                        }
                                    }
                                    item.shareKey.equals("Recommend")||item.shareKey.equals("CancelRecommend")->{
                                        // Recommend sends operation 2 and cancel sends 1; the
                                        // local status changes only in the callback below.
                                        val opertionType = if(item.shareKey.equals("Recommend")) 2 else 1
                                        DynamicApi.operateDynamicStatus(
                                                this,
                                                1,
                                                opertionType.toByte(),
                                                1,
                                                info.baseInfo?.dynamicId.orZero().toString(),
                                                object : HttpCallback<HttpResult>() {
                                                    override fun onAfterUIThread(result: HttpResult?, code: Int, msg: String?, e: Exception?) {
                                                        // On any non-zero code, status keeps its old value
                                                        // and the server message is shown, or a default text
                                                        // if it is null.
                                                        if (code == 0) {
                                                            status = if(item.shareKey.equals("Recommend")) 1 else 0
                                                            val resultStr = if(item.shareKey.equals("Recommend")) "推荐成功！" else "已取消推荐！"
                                                            ToastManager.showText(resultStr, true)
                                                        } else {
                                                            ToastManager.showText(msg.orDefault("操作失败，请重试！"), true)
                                                        }
                                                    }
                                                })
                                    }

                                }
                            }
                        }

                    })
                }
            }

            override fun onCommentClick() {
                // With no base info bound, dynamic id 0 is passed.
                listener?.onCommentClicked(dynamicBaseInfo?.dynamicId.orZero())
            }
        }
    }

    val videoContainer: FrameLayout
        get() {
            return flVideoContainer
        }

    /**
     * The bus registration follows the window attachment, so detached or recycled items get no
     * update events.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventUpdateVideoDynamicDetail) {
        val dynamicId = event.dynamicInfo.baseInfo.dynamicId
        // Only the post shown here is replaced. Updates for other ids, or any update while nothing
        // is bound, are ignored.
        if (dynamicBaseInfo != null && dynamicId == dynamicBaseInfo?.dynamicId) {
            dynamicInfo = event.dynamicInfo
        }
    }

    /**
     * Every assignment starts an image load, even a repeat or a null URL.
     */
    private var thumbnailUrl: String? = null
        set(value) {
            field = value
            ImageLoadUtil.loadImageIntoView(context, ivVideoThumb, value, 0, 0, 800, 800)
        }

    /**
     * Assigning here also sets dynamicBaseInfo, which loads the thumbnail, before the bottom view
     * gets the full info. Setting dynamicBaseInfo alone leaves this field unchanged.
     */
    var dynamicInfo: DynamicInfo? = null
        set(value) {
            field = value
            dynamicBaseInfo=field?.baseInfo
            videoDynamicBottomView.dynamicInfo = field
        }

    var dynamicBaseInfo: DynamicBaseInfo? = null
        set(value) {
            field = value
            val dto = field?.files?.firstOrNull()


            // A null base info or no files leaves thumbnailUrl null.
            thumbnailUrl = dto?.firstPicUrl(91)
            videoDynamicBottomView.dynamicBaseInfo = field
        }


    /**
     * Stays true from the send until the response arrives, so repeated taps cannot start a second
     * request.
     */
    private var praiseSending = false
    /**
     * Tries to praise the post once. The login check and the network check return early. The
     * button is updated before the request is sent and is restored if the request fails.
     */
    private fun praise() {
        if (!AuthManager.getInstance().checkLogin(context)) {
            return
        }

        if (!NetworkUtils.isUseable()) {
            ToastManager.showText("网络异常，请稍候重试!", false)
            return
        }
        // Skips posts the user has already praised and any call while a request is in flight.
        if (dynamicInfo?.extInfo?.isZan.orZeroByte() == 0.toByte() && !praiseSending) {
            praiseSending = true

            // The button shows the red icon and the count plus one right away, though dynamicInfo
            // itself is not changed until success. For zanNum 7 it shows 8.
            videoDynamicBottomView.findViewById<TextView>(R.id.tvPraise).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_praise_red_44, 0, 0)
            videoDynamicBottomView.findViewById<TextView>(R.id.tvPraise).text = (dynamicInfo?.extInfo?.zanNum.orZero() + 1).toString()

            // Praise is sent as a comment of type 1 with empty text.
            DynamicApi.sendCommentBySocket(dynamicInfo?.baseInfo?.dynamicId.orZero(), CommentInfo(1, "", 0), object : OnResultTListener<Any> {
                override fun onResponse(whatRequest: Short, result: Int, errorInfo: String, t: Any?) {
                    context.dismissLoading()
                    // Loading is dismissed and the in-flight flag is cleared on every response,
                    // success or failure.
                    praiseSending = false
                    // 12003 is handled the same as success
                    if (result == 0 || result == 12003) {
                        // On success, the first element of the result array is read as the new
                        // praise count.
                        val resultDto = t as Array<Any>
                        val auth = AuthManager.getInstance().authInfo
                        dynamicInfo?.let { info ->
                            info.extInfo.zanNum = if ((resultDto[0] as Int) > 0) resultDto[0] as Int else 1
                            info.extInfo.isZan = 1
                            val simpleUserList = info.zanUsers
                            val list = ArrayList<SimpleUserInfo>()
                            if (simpleUserList != null && simpleUserList.isNotEmpty()) {
                                list.addAll(simpleUserList)
                            }
                            // The current user is added to the front of the praise users, and the
                            // change event is posted, only when auth info exists. Without it, only
                            // the count and the praised flag change.
                            if (auth != null) {
                                list.add(0, SimpleUserInfo(auth.userId, auth.nikeName, auth.picId))
                                info.zanUsers = list.toTypedArray()
                                EventUtil.post(EventDynamicPraiseCommentChanged(0, info.baseInfo.dynamicId, dynamicInfo?.extInfo?.zanNum.orZero(), 0, true))
                            }
                        }
                    } else {
                        // On failure, the white icon and the count stored before the tap are
                        // restored, undoing the early update above.
                        ToastManager.showText("点赞失败：" + errorInfo, true)
                        videoDynamicBottomView.findViewById<TextView>(R.id.tvPraise).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_praise_white_48, 0, 0)
                        videoDynamicBottomView.findViewById<TextView>(R.id.tvPraise).text = (dynamicInfo?.extInfo?.zanNum.orZero()).toString()
                    }
                }
            })
        }
    }
}
