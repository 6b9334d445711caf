/*
 * Shows one recommended user with a button to follow them or open their details. setData stores
 * the DiscoryUserVo, fills the views and sets the click handlers, and updateFollowButton derives
 * the button's look from userType and fansType. A successful follow updates fansType on the stored
 * object and posts EventFollowStateChanged, which each attached instance receives, so items for
 * that user refresh their button.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.util.MainHandler
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.DiscoryUserVo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderInfoActivity
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.itemview_home_page_special_user.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePageSpecialUserItemView constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Set by setData, even to null, and read by the click handlers, the follow request and the
     * event handler.
     */
    var info: DiscoryUserVo? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_home_page_special_user, this, true)
    }

    private fun requestFollow() {
        context?.apply { showLoading("") }
        // Captured locally so the response updates the object that was requested, even if setData
        // swaps info meanwhile.
        val followed = info
        FriendProxy.requestAddFollow(followed?.userId.orZero(), object : OnResultTListener<Any?> {
            override fun onResponse(resultType: Short, code: Int, message: String?, data: Any?) {
                context?.apply { dismissLoading() }
                // Codes 0 and 721 are both handled as success; any other code shows the server
                // message as a toast.
                if (code == 0 || code == 721) {
                    MainHandler.post {
                        // A fansType of 2 becomes 3, and any other value, including null, becomes
                        // 1; for example, a not-followed 0 turns into 1.
                        when (followed?.fansType) {
                            2 -> followed?.fansType = 3
                            else -> followed?.fansType = 1
                        }
                        // While this view is attached and still shows that user, the event
                        // refreshes its own button through onEventMainThread.
                        EventUtil.post(EventFollowStateChanged(followed?.fansType.orZero().toByte(), followed?.userId.orZero()))
                        ToastManager.showText("关注成功", false)
                    }
                } else {
                    ToastManager.showText(message, true)
                }
            }
        })
    }

    /**
     * With userType 0, a fansType of 0 or 2 shows the follow label in green, and any other
     * fansType shows the followed label in z_color. userType 1 shows the details label. Any other
     * userType keeps the previous text and color.
     */
    private fun updateFollowButton() {
        when (info?.userType) {
            0 -> {
                if (info?.fansType == 0 || info?.fansType == 2) {
                    sbFollowAndSee.text = "＋ 关注"
                    sbFollowAndSee.setMFillColor(context.resources.getColor(R.color.green_19ba1d))
                } else {
                    sbFollowAndSee.text = "已关注"
                    sbFollowAndSee.setMFillColor(context.resources.getColor(R.color.z_color))
                    sbFollowAndSee.updateShape()
                    return
                }
            }

            1 -> {
                sbFollowAndSee.text = "查看详情"
                sbFollowAndSee.setMFillColor(context.resources.getColor(R.color.green_19ba1d))
            }
        }
        sbFollowAndSee.updateShape()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so detached views receive no follow events.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventFollowStateChanged) {
        // Only userType 0 items for the event's user react, and event.type is stored as the new
        // fansType.
        if (info?.userType == 0 && info?.userId == event.userId) {
            info?.fansType = event.type.toInt()
            updateFollowButton()
        }
    }

    fun setData(info: DiscoryUserVo?) {
        // Stored before the null check, so a null argument clears info but keeps the views and
        // listeners from the previous call.
        this.info = info
        info ?: return

        ivUserPic.loadAvatar(info.fileId)
        tvUserName.text = info.userName
        tvTopicTravelNum.text = info.showData.orDefault("")

        updateFollowButton()

        sbFollowAndSee.setOnClickListener {
            when (info.userType) {
                0 -> {
                    // With userType 0, a fansType of 1 or 3 means the user is already followed, so
                    // the tap does nothing.
                    if (info.fansType == 0 || info.fansType == 2) {
                        requestFollow()
                    }
                }
                1 -> {
                    LeaderInfoActivity.start(context) { it.userId = info.userId.orZero() }
                }
            }
        }

        rlUserInfo.setOnClickListener {
            when (info.userType) {
                0 -> {
                    OtherUserInfoActivity.start(rlUserInfo.context, info.userId.orZero())
                }
                1 -> {
                    LeaderInfoActivity.start(rlUserInfo.context) { it.userId = info.userId.orZero() }
                }
            }

        }
    }
}
