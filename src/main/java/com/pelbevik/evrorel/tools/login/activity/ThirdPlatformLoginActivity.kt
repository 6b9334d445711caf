/*
 * Offers a quick third-party re-login for the platform code passed in the intent, showing the last
 * user's avatar while the user decides. onCreate builds the title bar, adds a skip button only
 * when launched from the launch screen, loads the avatar in the background and wires the main
 * button to authorizePlatform. Authorization runs in three steps: SharePlatformUtil authorizes
 * with the platform, UserAPI.checkBinded asks the server whether that platform account is bound,
 * and then either loginWithPlatform authenticates through AuthManager or the user is sent to the
 * binding screen. A loading dialog is shown at each step and dismissed in each callback.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.keys.UmengReporter
import app.toast.ToastManager
import cn.sharesdk.facebook.Facebook
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.weibo.TencentWeibo
import cn.sharesdk.wechat.friends.Wechat
import com.pelbevik.android.entity.input.ThirdpartyAccount
import com.pelbevik.android.entity.input.UserAuthentication
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.AccountType
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.share.SharePlatformUtil
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_third_platform_login.*
import org.apache.commons.io.FileUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ThirdPlatformLoginActivity : TemplateActivity() {

    /**
     * 登录方式 @AccountType.Account
     */
    private val loginPlatform by lazy {
        // Falls back to 6 when the extra is missing; the button label in onCreate treats 6 and any
        // unknown value as "QQ", but authorizePlatform still receives the raw value.
        intent.getIntExtra(KEY_LOGIN_PLATFORM, 6)
    }

    /**
     * True only when the WeChat app is installed and reports a supported API level above zero;
     * onError calls it only to choose which failure message to show.
     */
    private fun checkWxAppAvailable(): Boolean {
        val wxApi = WXAPIFactory.createWXAPI(this, null)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        return wxApi.isWXAppInstalled && (wxApi.wxAppSupportAPI > 0)
    }

    /**
     * Opens the main screen and finishes this one first, then removes the stored account of each
     * of the five platforms via SharePlatformUtil off the main thread.
     */
    private fun skipLogin() {
        MainActivity.launchMain(mActivity)
        finish()
        doAsync {
            SharePlatformUtil.removePlatformAccount(mActivity, QQ.NAME)
            SharePlatformUtil.removePlatformAccount(mActivity, Wechat.NAME)
            SharePlatformUtil.removePlatformAccount(mActivity, TencentWeibo.NAME)
            SharePlatformUtil.removePlatformAccount(mActivity, SinaWeibo.NAME)
            SharePlatformUtil.removePlatformAccount(mActivity, Facebook.NAME)
        }
    }


    /**
     * 加载上次登录用户的头像
     */
    private fun updateAvatar() {
        // Tries four sources in order and keeps the first non-null result: the in-memory
        // AuthManager, the database, shared preferences, then the JSON file at
        // FilePaths.getAuthInfoPath().
        doAsync {
            var authInfo = AuthManager.getInstance().authInfo
            if (authInfo == null) {
                //数据库
                authInfo = AuthInfoDB.getInstance().authInfo
            }
            if (authInfo == null) {
                //sp
                authInfo = SpUtils.getAuthInfo()
            }
            if (authInfo == null) {//sdcard
                val authInfoFile = File(FilePaths.getAuthInfoPath())
                // If the file is missing or empty, authInfo stays null and the default avatar set
                // in onCreate remains.
                if (authInfoFile.exists()) {
                    val strAuthInfo = FileUtils.readFileToString(authInfoFile)
                    if (!TextUtils.isEmpty(strAuthInfo)) {
                        authInfo = JsonUtil.readClass(strAuthInfo, AuthInfo::class.java)
                    }
                }
            }

            // The view is touched only on the UI thread; when every source gave null, nothing is
            // changed.
            uiThread {
                authInfo?.apply {
                    avatarView.loadAvatar(picId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_platform_login)
        StatusBarUtil.setViewTopMargin(this, mTitleBar)
        titleBar.visibility = View.GONE
        // The close icon opens LoginActivity640 with true and does not finish this screen.
        val leftImageView = mTitleBar.addLeftIcon(R.mipmap.btn_close_navigation, R.color.white) {
            LoginActivity640.launch(this@ThirdPlatformLoginActivity,true)
        }
        leftImageView.maxWidth = resources.getDimensionPixelSize(R.dimen.dp_20)
        leftImageView.maxHeight = resources.getDimensionPixelSize(R.dimen.dp_20)
        // The skip button exists only when launch() was called with isComeFromLaunch set to true.
        if (intent.getBooleanExtra("IS_COME_FROM_LAUNCH_ACTIVITY", false)){
            //从启动页带过来的
            val rightTv = mTitleBar.addRightText(resources.getString(R.string.skip),
                    ContextCompat.getColor(this, R.color.white)) {
                UmengReporter.onEventNumAdd("LoginGuidanceDirectUse")
                (it as TextView).text = "载入中..."
                // The button text is swapped first so the tap shows feedback before the main
                // screen opens.
                skipLogin()
            }
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.dp_20)
            rightTv.layoutParams = layoutParams
            rightTv.setBackgroundResource(R.drawable.shape_fillet_white_stroke_transl_fill_r13)
            rightTv.setPadding(resources.getDimensionPixelSize(R.dimen.dp_8),
                    resources.getDimensionPixelSize(R.dimen.dp_2), resources.getDimensionPixelSize(R.dimen.dp_8),
                    resources.getDimensionPixelSize(R.dimen.dp_2))
            rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_12))
        }
        mTitleBar.setTitleBackgroundResource(R.color.transparent)
        mTitleBar.hideLine()
        avatarView.setDefaultResId(R.mipmap.bg_avatar)
        updateAvatar()
        // For example, 8 gives the WeChat string, 2 gives "新浪", and 6 or any other value gives
        // "QQ".
        btnOtherLogin.text = getString(R.string.use_other_login, when (loginPlatform) {
            8 -> getString(R.string.wechat)
            2 -> "新浪"
            6 -> "QQ"
            else -> "QQ"
        })
        btnOtherLogin.setOnClickListener {
            authorizePlatform(loginPlatform)
        }
        // Started here and stopped in onDestroy before super, so the animation runs only while
        // this screen exists.
        loginBgView.startAnimations()
    }

    override fun onDestroy() {
        loginBgView.stopAnimations()
        super.onDestroy()
    }

    /**
     * 设置状态栏颜色
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this)
    }

    /**
     * 授权平台
     *
     * @param accountType 平台标识
     */
    private fun authorizePlatform(@AccountType.Account accountType: Int) {
        // Every exit path dismisses this dialog: a null platform here, and the onComplete, onError
        // and onCancel callbacks.
        showLoading(getString(R.string.authorization) + "...")
        val platform = SharePlatformUtil.createPlatform(this, accountType)
        if (platform == null) {
            //授权失败
            dismissLoading()
            ToastManager.showResource(R.string.authorization_failure, false)
            return
        }
        SharePlatformUtil.authorizePlatform(platform, object : PlatformActionListener {
            override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
                val db = platform.db
                // The platform's own user id becomes the openId for both the binding check and the
                // login.
                val userId = db.userId
                val platformInfo = SharePlatformUtil.buildPlatformInfo(platform, accountType)
                UserAPI.checkBinded(mActivity, userId, accountType, platformInfo.unionid, 0, "", object : HttpCallback<ThirdpartyAccount>() {
                    override fun onAfterUIThread(result: ThirdpartyAccount?, i: Int, s: String?, e: Exception?) {
                        dismissLoading()
                        // Only a zero code with a non-null result counts as a server answer;
                        // isExist equal to byte 1 means the account is bound, while null or any
                        // other value leads to ResetPwdAndBindingActivity in mode 3.
                        if (i == 0 && result != null) {
                            if (result.isExist != null && result.isExist == 1.toByte()) {
                                //已经绑定
                                loginWithPlatform(userId, null, null, accountType, "", platformInfo)
                            } else {
                                //未绑定
                                ResetPwdAndBindingActivity.start(this@ThirdPlatformLoginActivity, 3, platformInfo, result)
                            }
                        } else {
                            // Any non-zero code or null result shows the server-error text
                            // followed by the message s, which can read "null".
                            ToastManager.showText(getString(R.string.server_abnormal) + ":" + s, true)
                        }
                    }

                    // Replaces the authorization text with the account-check text; the
                    // dismissLoading call at the start of onAfterUIThread ends it.
                    override fun onBeforeUIThread() {
                        showLoading(getString(R.string.detection_accounts) + "...")
                    }
                })

            }

            override fun onError(platform: Platform, action: Int, t: Throwable) {
                // For type 8, the label case for WeChat, a missing WeChat app gets its own install
                // hint, and every other failure gets the generic text.
                if (accountType == 8){
                    //查看是否安装微信
                    if (checkWxAppAvailable()){
                        ToastManager.showResource(R.string.authorization_failure, false)
                    }else {
                        ToastManager.showText("您还未安装微信，安装后再来试试吧~", false)
                    }
                }else {
                    ToastManager.showResource(R.string.authorization_failure, false)
                }
                dismissLoading()
            }

            override fun onCancel(platform: Platform, action: Int) {
                //授权取消
                dismissLoading()
                ToastManager.showResource(R.string.authorization_cancel, false)
            }
        })
    }

    /**
     * 用第三方平台登录
     *
     * @param openId          平台的用户ID
     * @param userToken       用户的token
     * @param refreshToken    刷新用的token
     * @param accountType     平台类型@AccountType.Account
     * @param newUserNikeName 用户的昵称
     * @param platformInfo    平台用户信息
     */
    private fun loginWithPlatform(openId: String, userToken: String?, refreshToken: String?, accountType: Int, newUserNikeName: String, platformInfo: PlatformInfo?) {
        // Both tokens are passed as null, and the unionid is passed as "" when platformInfo is
        // null.
        AuthManager.getInstance().authenticate(mActivity, openId, userToken, refreshToken, accountType, if (platformInfo != null) platformInfo.unionid else "", newUserNikeName, object : HttpCallback<UserAuthentication>() {
            override fun onAfterUIThread(t: UserAuthentication?, i: Int, desc: String?, e: Exception?) {
                dismissLoading()
                // Success is judged by AuthManager holding authInfo after the call, not by the
                // callback's result or code.
                val authInfo = AuthManager.getInstance().authInfo
                if (authInfo != null) {
                    SpUtils.saveAuthInfo(authInfo)
                    ToastManager.showText(authInfo.nikeName + getString(R.string.login_succeed), false)
                    // A picId of 0 combined with a platform icon makes AuthManager download that
                    // icon and upload it as the avatar.
                    if (authInfo.picId == 0L && platformInfo != null && platformInfo.icon != null) {
                        AuthManager.getInstance().downloadAvatarAndUpload(this@ThirdPlatformLoginActivity, platformInfo.icon)
                    }
                    // Always opens the main screen on tab 4 and posts EventLoginFinished; this
                    // screen finishes only when ActivityLifecycleListener reports the main
                    // activity launched.
                    MainActivity.startMainActivityWithTab(mActivity, 4)
                    EventUtil.post(EventLoginFinished())
                    if (ActivityLifecycleListener.isMainActivityLaunched())
                        finish()
                } else {
                    // When no authInfo exists after the call, the server description is shown in a
                    // centered toast and the user stays here to retry.
                    showCenterToastInfo(desc, true)
                }
            }

            override fun onBeforeUIThread() {
                showLoading(getString(R.string.login))
            }
        })
    }

    companion object {

        /**
         * 登录方式
         */
        const val KEY_LOGIN_PLATFORM = "loginPlatform"


        @JvmStatic
        fun launch(context: Context, loginPlatform: Int, isComeFromLaunch: Boolean = false) {
            val intent = Intent(context, ThirdPlatformLoginActivity::class.java)
            intent.putExtra(KEY_LOGIN_PLATFORM, loginPlatform)
            intent.putExtra("IS_COME_FROM_LAUNCH_ACTIVITY", isComeFromLaunch)
            IntentUtil.startActivity(context, intent)
        }
    }


}
