/*
 * Shows a user's avatar and nickname in a row with an optional follow button, and opens that
 * user's profile on click. Setting userInfo refreshes the avatar and name and toggles the view's
 * visibility. Setting fansType decides whether the follow button appears. While attached, the view
 * listens on the event bus. Follow changes for the shown user update fansType, and account changes
 * recheck the button against the new current user.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.AvatarHorizontalViewBinding
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.FollowAPI
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.rightPadding

class AvatarHorizontalView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    /**
     * This setter does not refresh the follow button; that happens only when fansType is set or an
     * account event arrives.
     */
    var userInfo: SimpleUserInfo? = null
        set(value) {
            field = value
            updateUserInfoView()
        }

    var fansType: Byte? = null
        set(value) {
            field = value
            updateAttentionView()
        }

    private val binding = AvatarHorizontalViewBinding.inflate(LayoutInflater.from(context), this)

    companion object {
        /**
         * 跳转到用户详情
         */
        private fun AvatarHorizontalView.openUserInfo(value: View) {
            ButtonUtils.avoidClickRepeatly(value)
            userInfo?.let {
                // Does nothing while userInfo is null.
                OtherUserInfoActivity.start(context, it.userId)
            }
        }

        private fun AvatarHorizontalView.onFollowClicked(value: View) {
            ButtonUtils.avoidClickRepeatly(value)
            // A null fansType is sent as 0, and the completion callback is empty, so the button
            // changes only through the follow-state event handler.
            FollowAPI.requestAddFollow(context, userInfo!!.userId, fansType.orZero(), true) {
            }
        }

    }

    private fun updateUserInfoView() {
        val userInfo = this.userInfo
        if (userInfo != null) {
            visibility = View.VISIBLE
            binding.avatarView.apply {
                // Missing picture IDs and gender fall back to 0.
                loadAvatar(userInfo.picId.orZero(), userInfo.headWidgetPicId.orZero())
                setUserSex(userInfo.gender.orZero())
            }
            binding.tvUserName.text = userInfo.nickName
        } else {
            visibility = View.GONE
        }
    }

    private fun updateAttentionView() {
        val userInfo = this.userInfo
        val fansType = this.fansType
        // The button shows only for another user's entry with fansType 0 or 2. For example,
        // fansType 1 or the signed-in user's own entry hides it.
        if (userInfo != null && fansType != null && userInfo.userId != AuthManager.getInstance().userId && (fansType == 0.toByte() || fansType == 2.toByte())) {
            binding.ivAttention.visibility = View.VISIBLE
            // The name row keeps less right padding while the button is visible.
            binding.lyNameAndAttention.rightPadding = resources.getDimensionPixelSize(R.dimen.dp_1)
        } else {
            binding.ivAttention.visibility = View.GONE
            binding.lyNameAndAttention.rightPadding = resources.getDimensionPixelSize(R.dimen.com_padding_small)
        }
    }

    init {
        setOnClickListener { openUserInfo(it) }
        binding.ivAttention.setOnClickListener { onFollowClicked(it) }
        // The view stays hidden until userInfo is set to a non-null value.
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events arrive only between attach and detach, so changes made while detached are not
        // reflected.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventFollowStateChanged) {
        // Events for other users are ignored; assigning fansType reruns updateAttentionView
        // through its setter.
        if (userInfo?.userId == event.userId) {
            fansType = event.type
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventAccountChanged) {
        // The current user ID may have changed, and that decides whether this is the user's own
        // entry.
        updateAttentionView()
    }

}
