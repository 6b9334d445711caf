/*
 * Shows the connection page for one device. It fetches the device's details by id or source, shows
 * them, and lets the user connect, disconnect or run a manual data sync. loadData runs on every
 * resume, so coming back from the authorization web page reloads the state. Its result is kept in
 * deviceInfo, which setData and updateConnectView read. updateConnectView rebuilds the labels,
 * colors and click handlers of the connect and sync buttons each time it runs, based on isConnect
 * and hasManualSync. A successful manual sync swaps the connect panel for the sync panel, and the
 * back key swaps it back before leaving the page.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.AuthorizeInfo
import com.pelbevik.evrorel.domain.DeviceInfo
import com.pelbevik.evrorel.domain.events.EventWatchAuthStatus
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.ExtraWatchAuthManager
import com.pelbevik.evrorel.tools.databinding.ActivityWatchConnectBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.DeviceSyncApi
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.HtmlUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class WatchConnectActivity: TemplateActivity() {

    companion object {

        /**
         * Intent keys that extraId and extraSource read lazily. Each launch sets only one of them,
         * so the other falls back to 0 or an empty string.
         */
        const val EXTRA_ID = "EXTRA_ID"
        const val EXTRA_SOURCE = "EXTRA_SOURCE"

        @JvmStatic
        fun launch(context: Context, id: Long) {
            val intent = Intent()
            intent.setClass(context, WatchConnectActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            IntentUtil.startActivity(context, intent)
        }

        @JvmStatic
        fun launch(context: Context, source: String) {
            val intent = Intent()
            intent.setClass(context, WatchConnectActivity::class.java)
            intent.putExtra(EXTRA_SOURCE, source)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * Internal so that ManualSyncCallback can switch between the sync and connect panels.
     */
    internal lateinit var binding: ActivityWatchConnectBinding
    private val extraId by lazy { getIntentLong(EXTRA_ID, 0) }
    private val extraSource by lazy { getIntentString(EXTRA_SOURCE, "") }
    /**
     * Null until the first successful loadData. While it is null, setData and updateConnectView do
     * nothing.
     */
    private var deviceInfo: DeviceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWatchConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The sync button stays hidden until updateConnectView finds a connected device that has a
        // manual sync URL.
        binding.btnSyncData.visibility = View.GONE
    }

    override fun onFirstStart() {
        super.onFirstStart()
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.connect_bluetooth))
    }

    override fun onResume() {
        super.onResume()
        // The web view is resumed, paused and destroyed together with the activity.
        binding.wvExplain.onResume()
        // Reloading here lets the page pick up any authorization done in CommonWebviewActivity
        // once the user returns.
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.wvExplain.destroy()
    }

    override fun onPause() {
        super.onPause()
        binding.wvExplain.onPause()
    }

    private fun loadData() {
        UserAPI.getDeviceInfo(mActivity, extraId, extraSource,
                object : HttpCallback<DeviceInfo>() {
                    override fun onAfterUIThread(data: DeviceInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                        // Success needs both a zero code and non-null data. Anything else shows
                        // the error and closes the page, because nothing can be shown without
                        // device info.
                        if (resultCode == 0 && data != null) {
                            deviceInfo = data
                            val source = data.source ?: ""
                            // Stores the server's connection flag under the device source. A
                            // missing flag counts as not connected.
                            ExtraWatchAuthManager.saveAuthed(source, data.isConnect ?: false)
                            setData()
                        } else {
                            ToastUtil.showToastInfo(errorInfo?.orDefault(), true)
                            finish()
                        }
                    }
                })
    }

    private fun setData() {
        deviceInfo?.let { deviceInfo ->
            binding.ivPic.loadImageById(deviceInfo.thridIcon.orZero())
            binding.tvConnectSuccessTip.text = deviceInfo.successText ?: ""
            binding.tvConnectSuccessTitle.text = deviceInfo.text ?: ""
            binding.wvExplain.initWebView(HtmlUtil.getHtmlText(deviceInfo.description ?: ""))
            // The first render always passes hasManualSync as false, so the sync button starts out
            // enabled.
            updateConnectView(false, deviceInfo.isConnect ?: false)
        }
    }

    /**
     * Called from setData, refreshAuthStatus and unAuthorize. Click listeners are replaced on
     * every call, so they use the isConnect and deviceInfo of the latest call.
     */
    private fun updateConnectView(hasManualSync: Boolean, isConnect: Boolean) {
        deviceInfo?.let { deviceInfo ->
            if (!isConnect) {
                //未已连接
                binding.btnConnect.setText(ResourceUtil.getString(R.string.watchconnectactivity_1701866224579_6))
                binding.btnConnect.setBackgroundColor(ContextCompat.getColor(this, R.color.green_19ba1d))
                binding.btnConnect.setFocusBackgroundColor(ContextCompat.getColor(this, R.color.found_green_pre))
                binding.btnConnect.setOnClickListener {
                    // Only a logged-in user starts the flow. The connect view moves to status 1
                    // and the auth status is fetched with refresh true, which may open the
                    // authorization page.
                    if (AuthManager.getInstance().checkLogin(this)) {
                        binding.cvConnect.setConnectStatus(1)
                        refreshAuthStatus(true)
                    }
                }
                binding.btnSyncData.visibility = View.GONE
                binding.cvConnect.setConnectStatus(0)
            } else {
                //已经连接过
                binding.btnConnect.setText(ResourceUtil.getString(R.string.msg_cancel_connecting))
                binding.btnConnect.setBackgroundColor(0xfffd4f46.toInt())
                binding.btnConnect.setFocusBackgroundColor(ContextCompat.getColor(this, R.color.btn_red_pressed))
                binding.btnConnect.setOnClickListener {
                    //取消授权
                    ConfirmDialog2.showTwoButton(this, ResourceUtil.getString(R.string.watchconnectactivity_1701866224579_10),
                            ResourceUtil.format(ResourceUtil.getString(R.string.watchconnectactivity_1701866224580_113), deviceInfo.nameEn),
                            ResourceUtil.getString(R.string.confirm), getString(R.string.cancel), UnAuthConfirmListener(this))
                            .setOkButtonWarnColor()
                }
                // A null or empty manualUrl leaves the sync button's visibility as it was.
                if (deviceInfo.manualUrl?.isNotEmpty() == true) {
                    binding.btnSyncData.visibility = View.VISIBLE
                }
                binding.cvConnect.setConnectStatus(2)
            }
            //是否进行过手动同步
            binding.btnSyncData.isEnabled = !hasManualSync
            // Example: after a successful unAuthorize, hasManualSync is true, so the button is
            // disabled and shows string _17. With false it is enabled and shows _18.
            binding.btnSyncData.setText(ResourceUtil.getString(
                    if (hasManualSync) R.string.watchconnectactivity_1701866224580_17 else R.string.watchconnectactivity_1701866224580_18))
            // A disconnected device only gets a prompt. A connected one posts to manualUrl (an
            // empty string when missing), and ManualSyncCallback handles the reply.
            binding.btnSyncData.setOnClickListener {
                //手动同步
                if (!isConnect) {
                    ConfirmDialog2.showKnownButton(mActivity, getString(R.string.prompt),
                            ResourceUtil.getString(R.string.watchconnectactivity_1701866224580_19), null)
                } else {
                    DeviceSyncApi.manualSync(this, deviceInfo.manualUrl ?: "", ManualSyncCallback(this))
                }
            }
        }
    }

    private fun refreshAuthStatus(refresh: Boolean) {
        // The callback dismisses this loading indicator first, whatever the result.
        showLoading("")
        // A missing source or authorization URL is passed as an empty string.
        ExtraWatchAuthManager.updateAuthStatus(deviceInfo?.source ?: "", deviceInfo?.authorizeUrl ?: "",
                object : HttpCallback<AuthorizeInfo>() {
                    override fun onAfterUIThread(authorizeInfo: AuthorizeInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                        dismissLoading()
                        if (resultCode == 0 && authorizeInfo != null) {
                            // With refresh true and authorization needed, the user is sent to the
                            // authorization URL in a web view, or gets a toast when there is no
                            // URL. In every other success case, only a non-empty privacy
                            // description is shown in a dialog.
                            if (refresh && authorizeInfo.needAuthorize) {
                                if (!TextUtils.isEmpty(authorizeInfo.authorizeUrl)) {
                                    CommonWebviewActivity.launch(mActivity, authorizeInfo.authorizeUrl, "")
                                } else {
                                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.watchconnectactivity_1701866224580_21), false)
                                }
                            } else {
                                if (!authorizeInfo.privacyDesc.isNullOrEmpty()) {
                                    ConfirmDialog2.showKnownButton(mActivity, getString(R.string.prompt), authorizeInfo.privacyDesc.toString(), null)
                                }
                            }
                        }
                        // Runs on failure too. A null authorizeInfo counts as no manual sync,
                        // which re-enables the sync button, while the connection state still comes
                        // from deviceInfo.
                        updateConnectView(authorizeInfo?.hasManualSync ?: false, deviceInfo?.isConnect ?: false)
                    }
                })
    }

    /**
     * Called by UnAuthConfirmListener after the user confirms the disconnect dialog.
     */
    internal fun unAuthorize() {
        showLoading("")
        // The first argument is a fixed string, not the source stored in deviceInfo.
        ExtraWatchAuthManager.unAuth(
                "HUAWEI",
                deviceInfo?.deAuthorizeUrl ?: "",
                object : HttpCallback<HttpResult>() {
                    override fun onAfterUIThread(data: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                        dismissLoading()
                        if (resultCode == 0) {
                            ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.watchconnectactivity_1701866224580_22)), true)
                            // The local flag is cleared and the view redrawn at once, with the
                            // sync button disabled, before loadData replaces deviceInfo with fresh
                            // data from the server.
                            deviceInfo?.isConnect = false
                            updateConnectView(true, deviceInfo?.isConnect ?: false)
                            loadData()
                            val source = deviceInfo?.source ?: ""
                            // Posts an EventWatchAuthStatus for this source through EventUtil so
                            // that listeners can react.
                            EventUtil.post(EventWatchAuthStatus(source, true))
                        } else {
                            ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.watchconnectactivity_1701866224580_23)), true)
                        }
                    }
                })
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // While the sync panel is showing, back returns to the connect panel and fetches the auth
        // status again with refresh false, so no authorization page opens. Only when the sync
        // panel is hidden does back leave the page.
        if (binding.rlSyncData.visibility == View.VISIBLE) {
            refreshAuthStatus(false)
            binding.rlSyncData.visibility = View.GONE
            binding.llConnectData.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

}
