/*
 * Lets the user toggle dynamic-feed settings through three checkboxes. loadAuthInfo seeds them
 * from the cached AuthInfo. Each click sends a single key=0/1 pair to the server through
 * UserAPI.updateUserInfo. On success the cached AuthInfo field is updated and stored back through
 * AuthManager. On a failed request, or with no usable network, the checkbox is set back to its
 * previous state. Six setting types are defined, but only types 1, 2 and 6 have a checkbox here.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import android.widget.CheckBox
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import kotlinx.android.synthetic.main.activity_dynamic_setting.*
import app.util.NetworkUtils
import app.toast.ToastManager

class DynamicSettingActivity : TemplateActivity() {
    /**
     * Local copy of the session's auth info. It is mutated on a successful update and then handed
     * back to AuthManager.
     */
    private var authInfo: AuthInfo? = null

    private fun loadAuthInfo() {
        authInfo = AuthManager.getInstance().getAuthInfo()
        val info = authInfo
        if (info != null) {
            // Any non-zero flag counts as checked, so a stored value of 2 also shows as checked.
            cbFollow.isChecked = info.dynamicShowOnlyFriends != 0
            cbTrackAutoBackups.isChecked = info.autoDynamicByTrack != 0
            cbLocationPictureSyncToDynamic.isChecked = info.autoDynamicByPai != 0
        }
    }

    private fun initView() {
        // By the time the click listener runs, the CheckBox has already toggled, so isChecked() is
        // the new value the user asked for.
        cbFollow.setOnClickListener { v -> updateUserSetting(DYNAMIC_TYPE_CB_FOLLOW, (v as CheckBox).isChecked()) }
        cbTrackAutoBackups.setOnClickListener { v -> updateUserSetting(DYNAMIC_TYPE_CB_TRACK_AUTO_BACKUPS, (v as CheckBox).isChecked()) }
        cbLocationPictureSyncToDynamic.setOnClickListener { v -> updateUserSetting(DYNAMIC_TYPE_CB_LOCATION_PICTURE_SYNC_TO_DYNAMIC, (v as CheckBox).isChecked()) }
        titleBar.addBackButton(this)
        titleBar.setTitle(R.string.dynamic_set_up)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_setting)
        initView()
        // Setting isChecked in code does not fire OnClickListener, so seeding the checkboxes here
        // sends no update requests.
        loadAuthInfo()
    }

    /**
     * 未更新用户信息时，更改checkbox状态
     */
    private fun updateCheckBox(type: Int, isCheck: Boolean) {
        // Types 3, 4 and 5 match no branch and change nothing.
        if (type == DYNAMIC_TYPE_CB_FOLLOW) {
            cbFollow.isChecked = isCheck
        } else if (type == DYNAMIC_TYPE_CB_TRACK_AUTO_BACKUPS) {
            cbTrackAutoBackups.isChecked = isCheck
        } else if (type == DYNAMIC_TYPE_CB_LOCATION_PICTURE_SYNC_TO_DYNAMIC) {
            cbLocationPictureSyncToDynamic.isChecked = isCheck
        }
    }

    private fun updateUserSetting(type: Int, isCheck: Boolean) {
        if (NetworkUtils.isUseable()) {
            // The loading indicator is dismissed in the callback, whatever the result.
            showLoading("")
            var suffix = ""
            when (type) {
                // The suffix is built from the type and the new state. For example, type 2 with
                // isCheck true gives "autoDynamicByTrack=1". An unknown type leaves the suffix
                // empty.
                DYNAMIC_TYPE_CB_FOLLOW -> suffix = "dynamicShowOnlyFriends=" + if (isCheck) "1" else "0"
                DYNAMIC_TYPE_CB_TRACK_AUTO_BACKUPS -> suffix = "autoDynamicByTrack=" + if (isCheck) "1" else "0"
                DYNAMIC_TYPE_CB_OUTING_AUTO_BACKUPS -> suffix = "autoDynamicByOuting=" + if (isCheck) "1" else "0"
                DYNAMIC_TYPE_CB_ZTEAM_AUTO_BACKUPS -> suffix = "autoDynamicByZTeam=" + if (isCheck) "1" else "0"
                DYNAMIC_TYPE_CB_ALBUM_AUTO_BACKUPS -> suffix = "autoDynamicByAlbum=" + if (isCheck) "1" else "0"
                DYNAMIC_TYPE_CB_LOCATION_PICTURE_SYNC_TO_DYNAMIC -> suffix = "autoDynamicByPai=" + if (isCheck) "1" else "0"
            }
            // Any spaces are stripped from the key=value fragment before it is sent.
            val pattern = Regex(" ")
            UserAPI.updateUserInfo(this, pattern.replace(suffix, ""), object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(result: HttpResult?, errorCode: Int, msg: String?, ret: Exception?) {
                    dismissLoading()
                    // An errorCode of 0 is treated as success. Any other code counts as failure
                    // and reports msg.
                    if (errorCode == 0) {
                        when (type) {
                            DYNAMIC_TYPE_CB_FOLLOW -> authInfo?.dynamicShowOnlyFriends = if (isCheck) 1 else 0
                            DYNAMIC_TYPE_CB_TRACK_AUTO_BACKUPS -> authInfo?.autoDynamicByTrack = if (isCheck) 1 else 0
                            DYNAMIC_TYPE_CB_OUTING_AUTO_BACKUPS -> authInfo?.autoDynamicByOuting = if (isCheck) 1 else 0
                            DYNAMIC_TYPE_CB_ZTEAM_AUTO_BACKUPS -> authInfo?.autoDynamicByZTeam = if (isCheck) 1 else 0
                            DYNAMIC_TYPE_CB_ALBUM_AUTO_BACKUPS -> authInfo?.autoDynamicByAlbum = if (isCheck) 1 else 0
                            DYNAMIC_TYPE_CB_LOCATION_PICTURE_SYNC_TO_DYNAMIC -> authInfo?.autoDynamicByPai = if (isCheck) 1 else 0
                        }
                        ToastManager.showText(resources.getString(R.string.update_succeed), false)
                        // Saving the mutated AuthInfo lets later readers of AuthManager see the
                        // new flag.
                        AuthManager.getInstance().setAuthInfo(authInfo)
                    } else {
                        // Restores the state from before the click, because the user's toggle was
                        // not applied on the server.
                        updateCheckBox(type, !isCheck)
                        ToastManager.showText(resources.getString(R.string.update_failure) + ":" + msg, false)
                    }
                }
            })
        } else {
            // With no usable network, no request is made and the toggle is undone at once.
            updateCheckBox(type, !isCheck)
            ToastManager.showText(resources.getString(R.string.network_abnormal_text), false)
        }
    }

    /**
     * Setting types passed from the click listeners through updateUserSetting and into the server
     * callback. Each one picks both the request key and the AuthInfo field to update.
     */
    companion object {

        /**关注*/
        private val DYNAMIC_TYPE_CB_FOLLOW = 1

        /**轨迹自动同步*/
        private val DYNAMIC_TYPE_CB_TRACK_AUTO_BACKUPS = 2

        /**户外活动自动同步*/
        private val DYNAMIC_TYPE_CB_OUTING_AUTO_BACKUPS = 3

        /**Z队自动同步*/
        private val DYNAMIC_TYPE_CB_ZTEAM_AUTO_BACKUPS = 4

        /**相册自动同步*/
        private val DYNAMIC_TYPE_CB_ALBUM_AUTO_BACKUPS = 5

        /**定位图片同步动态*/
        private val DYNAMIC_TYPE_CB_LOCATION_PICTURE_SYNC_TO_DYNAMIC = 6
    }
}
