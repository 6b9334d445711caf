/*
 * Renders the bottom bar of a video dynamic post: the creator's avatar, name and follow button, a
 * description with tappable tags, a location, a linked track, and praise, comment, collect and
 * share buttons. Assigning dynamicInfo fills every widget from the post's baseInfo and extInfo.
 * Assigning dynamicBaseInfo fills only the position and the description. Follow and collect
 * requests are made here through FriendProxy and FavoriteProxy, and the results are broadcast with
 * EventUtil. Praise, comment and share taps go to callback. While attached to a window, the view
 * listens for follow, praise/comment and comment-delete events, matched by creatorUserId or
 * dynamicId, so its widgets stay in step with other screens.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.SiteInfo
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventCollectionChange
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.TagUrlSpan
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.orZeroByte
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy
import com.pelbevik.evrorel.tools.ui.activity.AddressPolmerizationActivity
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import app.util.GeoUtils
import app.util.NetworkUtils
import app.toast.ToastManager
import kotlinx.android.synthetic.main.layout_video_dynamic_bottom_view.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoDynamicBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Cached from creater.userId each time dynamicInfo is set. While it is not positive, avatar
     * taps and follow taps do nothing. The follow event handler also compares incoming user ids
     * against it.
     */
    private var creatorUserId = 0L

    /**
     * Read only inside setDescription, so it must be assigned before dynamicInfo or
     * dynamicBaseInfo for tag spans to use it.
     */
    var clickTagCallback: TagUrlSpan.IClickTagCallback? = null
    var callback: VideoDynamicBottomViewCallback? = null
    /**
     * Updates only the position and the description. It leaves the counters, follow button, track
     * and creatorUserId untouched.
     */
    var dynamicBaseInfo: DynamicBaseInfo? = null
        set(value) {
            field = value
            setPostion(value?.site)
            setDescription(value?.text)
        }
    var dynamicInfo: DynamicInfo? = null
        set(value) {
            field = value
            // The getter used here returns the field that was just assigned, so every read below
            // sees the new value.
            setPostion(dynamicInfo?.baseInfo?.site)
            val ext = dynamicInfo?.extInfo?.data
            val base = dynamicInfo?.baseInfo
            // The track link appears only when the ext JSON is non-empty, baseInfo is present and
            // its type is 1. Every other case hides it.
            if (TextUtils.isEmpty(ext) || base == null || base.type != 1) {
                tvTrack.visibility = View.GONE
            } else {
                // The ext data is parsed as TrackSimpleInfo JSON. A null parse result falls
                // through to the branch below that hides the link.
                val item = JsonUtil.readClass(ext, TrackSimpleInfo::class.java)
                if (item != null) {
                    tvTrack.visibility = View.VISIBLE
                    tvTrack.text = item.name
                    tvTrack.setOnClickListener {
                        // targetStatus is read when the tap happens, not when the value is set.
                        // Status 0 opens the track map, 1 and 2 show a toast, and null or any
                        // other value does nothing.
                        when (dynamicInfo?.extInfo?.targetStatus) {
                            0.toByte() -> {
                                TrackDownDetailMapActivity.start(context, item.trackid, false)
                            }

                            1.toByte() -> {
                                shortToast("该轨迹已被删除")
                            }
                            2.toByte() -> {
                                shortToast("该轨迹已被设为私有")
                            }
                        }
                    }
                } else {
                    tvTrack.visibility = View.GONE
                }
            }

            setDescription(dynamicInfo?.baseInfo?.text)
            // Null counts show as "0", because orZero maps a missing number to zero.
            tvPraise.text = dynamicInfo?.extInfo?.zanNum.orZero().toString()
            tvComment.text = dynamicInfo?.extInfo?.commentNum.orZero().toString()
            // A red icon means the current user has praised the post, which is isZan == 1. Any
            // other value, including null, shows the white icon.
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(
                0, if (dynamicInfo?.extInfo?.isZan == 1.toByte())
                    R.mipmap.ic_praise_red_44 else R.mipmap.ic_praise_white_48, 0, 0
            )
            // A non-zero favoriteId marks the post as collected. The collect click handler relies
            // on the same field to choose between delete and add.
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                0, if (dynamicInfo?.extInfo?.favoriteId.orZero() != 0L)
                    R.mipmap.ic_collect_green_48 else R.mipmap.ic_collect_white_48, 0, 0
            )
            var items = dynamicInfo?.extInfo?.creater
            creatorUserId = items?.userId.orZero()

            avatarView.setPicId(items?.picId.orZero())
            avatarView.setUserSex(items?.gender.orZeroByte())
            tvUserName.text = items?.nickName
            // In this setter, only fansType 1 or 3 counts as followed, which disables the button.
            // The event handler below instead treats every value except 0 and 2 as followed.
            if (items?.fansType == 1.toByte() || items?.fansType == 3.toByte()) {
                tvAttention.text = resources.getString(R.string.already_follow)
                tvAttention.setBackgroundResource(R.drawable.shape_darkfill_r2)
                tvAttention.isEnabled = false
            } else {
                tvAttention.text = "+" + resources.getString(R.string.follow)
                tvAttention.setBackgroundResource(R.drawable.shape_greenfill_r2)
                tvAttention.isEnabled = true
            }
        }

    init {
        // Inflation must come first, because the synthetic view references used below look up the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_video_dynamic_bottom_view, this, true)
        avatarView.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            // Taps made before a post with a positive creator id is bound are ignored.
            if (creatorUserId > 0) {
                OtherUserInfoActivity.start(context, creatorUserId)
            }
        }
        tvAttention.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            // Checks run in this order: login, creator id, network. Only then is the loading
            // dialog shown, and every response from the request dismisses it.
            if (!AuthManager.getInstance().checkLogin(context)) {
                return@setOnClickListener
            }
            if (creatorUserId <= 0) {
                return@setOnClickListener
            }
            if (!NetworkUtils.isUseable()) {
                ToastManager.showText("网络异常，请稍候重试!", false)
                return@setOnClickListener
            }
            context.showLoading()
            FriendProxy.requestAddFollow(
                creatorUserId,
                object : OnResultTListener<Any> {
                    override fun onResponse(
                        shortCode: Short,
                        code: Int,
                        message: String?,
                        data: Any?
                    ) {
                        context.dismissLoading()

                        // Codes 0 and 721 both count as success. The new type is 3 if the
                        // creator's current fansType is non-zero, otherwise 1. For example, 2
                        // becomes 3 and 0 becomes 1. The button is not changed here. Because this
                        // view is registered while attached, the posted event reaches onEvent
                        // below, which disables the button.
                        if (code == 0 || code == 721) {
                            val type =
                                if (dynamicInfo?.extInfo?.creater?.fansType.orZeroByte() != 0.toByte()) 3.toByte() else 1.toByte()
                            dynamicInfo?.extInfo?.fansType = type
                            dynamicInfo?.extInfo?.creater?.fansType = type
                            EventUtil.post(
                                EventFollowStateChanged(
                                    type,
                                    creatorUserId
                                )
                            )
                        } else {
                            // Shows the server message, or the friend_request_send_fail string
                            // when that message is null or empty.
                            ToastManager.showText(
                                if (TextUtils.isEmpty(
                                        message
                                    )
                                ) this@VideoDynamicBottomView.context.resources.getString(R.string.friend_request_send_fail) else message, true
                            )
                        }
                    }
                }
            )
        }
        // Comment, praise and share taps only go to callback. Nothing happens while callback is
        // null.
        tvComment.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.onCommentClick()
        }
        tvPraise.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.onPraiseClick()
        }
        tvCollect.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            // Unlike follow, the collect handler checks the network before login.
            if (!NetworkUtils.isUseable()) {
                ToastManager.showText("网络异常，请稍候重试", false)
                return@setOnClickListener
            }
            if (!AuthManager.getInstance().checkLogin(context)) {
                return@setOnClickListener
            }
            var fid = dynamicInfo?.extInfo?.favoriteId
            // A positive favoriteId means the post is already collected, so the tap deletes the
            // favorite. The icon turns white at once, before the server answers.
            if (fid.orZero() > 0) {
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.ic_collect_white_48,
                    0, 0
                )
                FavoriteProxy.deleteFavoriteByIds(arrayListOf(fid.orZero()),
                    object : HttpCallback<HttpResult?>() {
                        override fun onAfterUIThread(
                            result: HttpResult?,
                            code: Int,
                            failMsg: String?,
                            e: Exception?
                        ) {
                            // On success, favoriteId is reset to 0 so the next tap takes the add
                            // branch. The event carries 0 as the favorite id.
                            if (result != null && result.isSuccess) {
                                shortToast("收藏删除成功")
                                dynamicInfo?.extInfo?.favoriteId = 0L
                                tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    R.mipmap.ic_collect_white_48,
                                    0, 0
                                )
                                EventUtil.post(
                                    EventCollectionChange(
                                        0L,
                                        dynamicInfo?.baseInfo?.dynamicId
                                    )
                                )
                            } else {
                                // On failure, the icon is set back to green to match the unchanged
                                // favoriteId.
                                shortToast("收藏删除失败")
                                tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    R.mipmap.ic_collect_green_48,
                                    0, 0
                                )
                            }
                        }
                    })
            } else {
                // The add branch also updates the icon first, turning it green, and reverts it if
                // the request fails.
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.ic_collect_green_48,
                    0, 0
                )
                // Sends 2 as the first argument and the post's dynamicId, or 0 when baseInfo is
                // missing.
                FavoriteProxy.addFavorite(
                    2,
                    dynamicInfo?.baseInfo?.dynamicId.orZero(),
                    object : HttpCallback<Long?>() {
                        override fun onAfterUIThread(
                            l: Long?,
                            code: Int,
                            failMsg: String?,
                            e: java.lang.Exception?
                        ) {
                            // Success requires both code 0 and a positive returned id. The id is
                            // stored so that the next tap deletes this favorite.
                            if (code == 0 && l.orZero() > 0) {
                                dynamicInfo?.extInfo?.favoriteId = l
                                tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    R.mipmap.ic_collect_green_48,
                                    0, 0
                                )
                                EventUtil.post(
                                    EventCollectionChange(
                                        l,
                                        dynamicInfo?.baseInfo?.dynamicId
                                    )
                                )
                            } else {
                                // Any failure, including code 0 with a null or zero id, restores
                                // the white icon.
                                tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    R.mipmap.ic_collect_white_48,
                                    0, 0
                                )
                            }
                        }
                    })
            }
        }
        // Share taps are forwarded to callback, like comment and praise.
        tvShare.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.onShareClick()
        }
    }

    /**
     * Null or empty text hides the description. Otherwise TextSpanUtil fills it, using whatever
     * clickTagCallback holds at that moment.
     */
    private fun setDescription(text: String?) {
        if (TextUtils.isEmpty(text)) {
            tvDescription.visibility = View.GONE
        } else {
            tvDescription.visibility = View.VISIBLE
            TextSpanUtil.spanText(tvDescription, text, clickTagCallback)
        }
    }

    /**
     * The location shows only when pos is non-null, GeoUtils accepts the coordinates, and siteName
     * is non-empty. Each call replaces the click listener, so a tap opens
     * AddressPolmerizationActivity with the most recently bound site and 1.
     */
    private fun setPostion(site: SiteInfo?) {
        if (site?.pos == null ||
            !GeoUtils.isValidCoordinate(site.pos.latitude, site.pos.longitude) ||
            TextUtils.isEmpty(site.siteName)
        ) {
            tvPosition.visibility = View.GONE
        } else {
            tvPosition.visibility = View.VISIBLE
            tvPosition.text = site.siteName
            tvPosition.setOnClickListener { v ->
                AddressPolmerizationActivity.start(
                    context,
                    site,
                    1
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration here is paired with unregistration on detach, so the @Subscribe handlers
        // below only run while the view is attached.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * Events for other users are ignored. Here every type except 0 and 2 counts as followed. For
     * example, type 3 disables the button, while type 2 re-enables the green follow button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventFollowStateChanged) {
        if (event.userId != creatorUserId)
            return

        dynamicInfo?.extInfo?.fansType = event.type
        dynamicInfo?.extInfo?.creater?.fansType = event.type
        if (event.type != 0.toByte() && event.type != 2.toByte()) {
            tvAttention.text = resources.getString(R.string.already_follow)
            tvAttention.setBackgroundResource(R.drawable.shape_darkfill_r2)
            tvAttention.isEnabled = false
        } else {
            tvAttention.text = "+" + resources.getString(R.string.follow)
            tvAttention.setBackgroundResource(R.drawable.shape_greenfill_r2)
            tvAttention.isEnabled = true
        }
    }

    /**
     * Events for other posts, or events arriving before dynamicInfo is set, are ignored. Type 0
     * updates the praise count, and any other type updates the comment count. isZan is not changed
     * by the event, so the icon is recomputed from the stored flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventDynamicPraiseCommentChanged) {
        val item = dynamicInfo ?: return
        if (event.dynamicId != item.baseInfo?.dynamicId) {
            return
        }
        if (event.type == 0) {
            item.extInfo?.zanNum = event.num
            tvPraise.text = event.num.toString()

            tvPraise.setCompoundDrawablesWithIntrinsicBounds(
                0, if (item.extInfo?.isZan == 1.toByte())
                    R.mipmap.ic_praise_red_44 else R.mipmap.ic_praise_white_48, 0, 0
            )
        } else {
            item.extInfo?.commentNum = event.num
            tvComment.text = event.num.toString()
        }
    }

    /**
     * Decrements the stored comment count by one when a comment on this post is deleted. The
     * positive-count check keeps the count from going below zero. A positive count also implies
     * extInfo is non-null, which is what the !! relies on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCommentDelete) {
        val item = dynamicInfo ?: return
        if (event.dataId == item.baseInfo?.dynamicId) {
            if (item.extInfo?.commentNum.orZero() > 0) {
                item.extInfo!!.commentNum -= 1
                tvComment.text = item.extInfo?.commentNum.toString()
            }
        }
    }

    // Consume all touches so they don't pass through to views underneath
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Children with click listeners still receive their taps first. This method only sees
        // touches that no child consumed.
        return true
    }

    /**
     * Implemented by the host. This view calls the praise, comment and share methods from the
     * matching buttons.
     */
    interface VideoDynamicBottomViewCallback {
        fun onPraiseClick()

        fun onCommentClick()

        fun onShareClick()

        fun onTagClick(tagName: String, id: String)

        fun onPositionClick(siteInfo: SiteInfo)
    }
}
