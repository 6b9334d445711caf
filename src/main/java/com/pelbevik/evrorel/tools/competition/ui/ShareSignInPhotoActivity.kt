/*
 * Displays a composed sign-in picture received through a sticky event and lets the user save it
 * locally or share it. onEvent stores the bitmap in shareBitmap and puts it into the image view.
 * The save and share title-bar buttons both pass that bitmap to
 * SignInSuccessPicCreator.saveSignInPic and keep the returned path in imagePath. Sharing then
 * hands that path to InviterFriendActivity inside a ShareData.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import com.pelbevik.evrorel.domain.events.ShareSignInPhotoEvent
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.competition.ui.views.SignInSuccessPicCreator
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil

import app.toast.ToastManager
import app.util.AppContext
import app.util.MainHandler

import kotlinx.android.synthetic.main.activity_share_sign_in_photo.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
 * 分享签到照片
 * */
class ShareSignInPhotoActivity : BaseActivity() {

    companion object {

        /**
         * Starts the screen with no extras; the picture arrives only through the sticky event.
         */
        fun launch(context: Context) {
            IntentUtil.startActivity(context, Intent(context, ShareSignInPhotoActivity::class.java))
        }

    }

    //合成的图片
    private var shareBitmap: Bitmap? = null

    //要分享的图片路径
    private var imagePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_sign_in_photo)
        titleBar.setTitleBackgroundResource(R.color.dark_translucent)
        titleBar.addLeftIcon(R.mipmap.commom_arrow_left_white) {
            finish()
        }
        //保存
        titleBar.addRightIcon(R.mipmap.ic_save_white) {
            // A null or empty returned path is treated as a failed save; otherwise the toast shows
            // the path.
            imagePath = SignInSuccessPicCreator.saveSignInPic(mActivity, shareBitmap)
            ToastManager.showText(if (imagePath.isNullOrEmpty()) "保存失败" else "已保存到本地文件夹$imagePath", true)
        }
        //分享
        titleBar.addRightIcon(R.mipmap.ic_share_white) {
            // Sharing is refused with a toast while no bitmap has arrived.
            if (shareBitmap == null) {
                ToastManager.showText("分享失败", false)
            } else {
                imagePath = SignInSuccessPicCreator.saveSignInPic(mActivity, shareBitmap)
                // The share screen is started only when saving produced a non-null path.
                imagePath?.let {
                    InviterFriendActivity.startShare(mActivity, ShareData("", AppContext.get().getString(R.string.app_names), "", it, 3006, 1000))
                }
            }
        }
    }

    /**
     * 合成图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: ShareSignInPhotoEvent) {
        // Being sticky, the handler also receives the last event posted before this activity
        // subscribed, so the picture can be produced before launch.
        shareBitmap = event.bmp
        shareBitmap?.let {
            MainHandler.post {
                ivSharePic.setImageBitmap(shareBitmap)
            }
        } ?: run {
            // A null bitmap in the event clears shareBitmap, so a later share attempt shows the
            // failure toast.
            ToastManager.showText("无合成图片", false)
        }
    }

}
