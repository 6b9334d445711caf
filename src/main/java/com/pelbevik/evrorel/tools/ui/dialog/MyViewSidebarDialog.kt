/*
 * Builds a left-side sliding menu dialog whose entries open app screens, web pages or further
 * dialogs. The constructor inflates the layout, attaches one click handler per entry and then
 * starts loading the wallet's identity status. That load fills the shared myWalletInfo field,
 * which the real-name entry reads later. Most handlers close the sidebar once they act, but
 * several open nothing and leave it open when checkLogin returns false. The browsing-history
 * dialog is kept in a field so that only one exists at a time, and its dismiss listener clears
 * that field.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import com.pelbevik.android.entity.input.GuideAuthentications
import com.pelbevik.android.entity.input.WalletInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.bluetooth.ui.ExtraDevicesActivity
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogMyViewSidebarBinding
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.proxy.WalletProxy
import com.pelbevik.evrorel.tools.qrcode.activity.QRCodeActivity
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.ui.activity.AboutToolsActivity
import com.pelbevik.evrorel.tools.ui.activity.MyOrderActivity
import com.pelbevik.evrorel.tools.ui.activity.classroom.ClassroomActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineEntranceActivity
import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineManager
import com.pelbevik.evrorel.tools.ui.activity.money.IdentityAuthenticationActivity
import com.pelbevik.evrorel.tools.ui.activity.money.MyWalletActivity
import com.pelbevik.evrorel.tools.ui.activity.rankinglist.RankingListActivity
import com.pelbevik.evrorel.tools.ui.activity.setup.SetUpActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.LeftEnterExitDialog
import com.pelbevik.evrorel.tools.utils.BitmapUtils
import com.pelbevik.evrorel.tools.utils.PermissionReasons
import com.pelbevik.evrorel.tools.utils.checkAndRequestPermission
import com.evrorel.utils.ResourceUtil
import app.analytics.keys.UmengReporter as EventStatistics

/**
 * 侧边栏布局
 */
class MyViewSidebarDialog(context: Context, mAuthentications: GuideAuthentications?) :
    LeftEnterExitDialog(context) {
    //最近浏览X条数据
    var recentlyViewHistoryDialog: RecentlyViewHistoryDialog? = null

    private val guideAuthentications: GuideAuthentications?
    private val binding: DialogMyViewSidebarBinding

    init {
        guideAuthentications = mAuthentications
        // The binding must exist before setLeftContentView and before any listener below touches
        // its views.
        binding = DialogMyViewSidebarBinding.inflate(layoutInflater)
        setLeftContentView(binding.root)

        binding.btnSetUp.setOnClickListener {
            // 设置
            BaseActivity.launchActivity(context, SetUpActivity::class.java)
            // Each handler dismisses only after the launch call, so the launch still has the
            // dialog's context.
            dismiss()
        }

        binding.btnHelp.setOnClickListener {
            // 帮助入口
            BaseActivity.launchActivity(context, AboutToolsActivity::class.java)
            dismiss()
        }

        binding.btnScanIt.setOnClickListener {
            // 扫一扫
            checkAndRequestPermission(
                binding.btnScanIt,
                Manifest.permission.CAMERA,
                PermissionReasons.cameraReasonScan
            ) { granted: Boolean ->
                if (granted) {
                    QRCodeActivity.launchActivity(context)
                }
                // This sits inside the permission callback, so the sidebar closes only after the
                // permission result arrives, whether or not it was granted.
                dismiss()
            }
        }

        binding.tvMyQrCode.setOnClickListener {
            //登录状态判断
            if (AuthManager.getInstance().checkLogin(context)) {
                //显示个人二维码
                val authInfo = AuthManager.getInstance().authInfo
                // When the user is logged in but authInfo is null, no QR dialog appears, yet the
                // sidebar still closes.
                if (authInfo != null) {
                    showMyQrCode(authInfo)
                }
                dismiss()
            }
        }

        binding.tvRealNameAuthentication.setOnClickListener {
            //实名认证
            //登录状态判断
            if (AuthManager.getInstance().checkLogin(context)) {
                //跳转实名认证页面
                if (myWalletInfo != null) {
                    // myWalletInfo is filled only by the asynchronous wallet request in
                    // refreshIdentityStatus. If that request has not returned or has failed, this
                    // tap opens nothing but still closes the sidebar.
                    val status = myWalletInfo!!.identityAuthStatus
                    val activity = BaseActivity.fromContext(context)
                    // fromContext can give null here, for example when the dialog's context is not
                    // a BaseActivity. In that case the page is skipped.
                    if (activity != null) {
                        IdentityAuthenticationActivity.start(activity, status)
                    }
                }
                dismiss()
            }
        }

        binding.tvBrowsingHistory.setOnClickListener {
            //打开浏览历史页面
            //登录状态判断
            if (AuthManager.getInstance().checkLogin(context)) {
                //跳转最近浏览X页面
                EventStatistics.onEventNumAdd("TabHomeHeadViewRecentlyViewHistory")
                // A second tap while the history dialog is open creates nothing new. The field
                // becomes null again only in onRecentlyViewHistoryDismissed, so after that dismiss
                // a later tap builds a fresh dialog.
                if (recentlyViewHistoryDialog == null) {
                    //单例创建并显示
                    recentlyViewHistoryDialog = RecentlyViewHistoryDialog(context)
                    // The listener is what resets the single-instance guard. Without it, the entry
                    // would stop working after the first history dialog closed.
                    recentlyViewHistoryDialog?.setOnDismissListener { dialog: DialogInterface ->
                        this@MyViewSidebarDialog.onRecentlyViewHistoryDismissed(
                            dialog
                        )
                    }
                    recentlyViewHistoryDialog?.show()
                }
                dismiss()
            }
        }

        binding.tvOfflineMap.setOnClickListener {
            //跳转到离线地图页面
            GaodeOfflineManager.getInstance()
            BaseActivity.launchActivity(context, OfflineEntranceActivity::class.java)
            dismiss()
        }

        binding.tvExtraDevices.setOnClickListener {
            BaseActivity.launchActivity(context, ExtraDevicesActivity::class.java)
            dismiss()
        }

        binding.tvRanking.setOnClickListener {
            //排行榜
            RankingListActivity.launch(
                context,
                "Discovery.Discovery.EnterRankingListInterface",
                "Discovery.Discovery"
            )
            dismiss()
        }

        //我的订单
        binding.tvMyOrder.setOnClickListener {
            //登录状态判断
            if (AuthManager.getInstance().checkLogin(context)) {
                BaseActivity.launchActivity(context, MyOrderActivity::class.java)
                dismiss()
            }
        }

        //我的钱包
        binding.tvMyWallet.setOnClickListener {
            //登录状态判断
            if (AuthManager.getInstance().checkLogin(context)) {
                BaseActivity.launchActivity(context, MyWalletActivity::class.java)
            }
            // Unlike My Order, this dismiss sits outside the login check, so the sidebar closes
            // even when checkLogin returns false.
            dismiss()
        }

        //户外课堂
        binding.tvOutdoorClassroom.setOnClickListener {
            BaseActivity.launchActivity(context, ClassroomActivity::class.java)
            dismiss()
        }

        //使用教程
        binding.tvUseTutorial.setOnClickListener {
            CommonWebviewActivity.launch(
                context, AppConstants.RankUrls.courseUrl,
                ResourceUtil.getString(R.string.use_tutorial), false
            )
            dismiss()
        }

        //行业版试用版入口
        binding.tvIndustryVersion.setOnClickListener {
            CommonWebviewActivity.launch(
                context, AppConstants.RankUrls.IndustryVersionTrialAppUrl,
                ""
            )
            dismiss()
        }

        //行业版认证申请入口
        binding.tvAuthApply.setOnClickListener {
            //登录状态判断
            if (AuthManager.getInstance().checkLogin(context)) {
                CommonWebviewActivity.launch(
                    context,
                    "https://mp.weixin.qq.com/s/hdYQYKEZRXWD-XguFLtdQw", ""
                )
                dismiss()
            }
        }
        // This runs once, during construction, so the status label reflects login and wallet state
        // only as they were when the sidebar was built.
        refreshIdentityStatus() //显示认证信息及数据
        showAuthApplyEntry() //显示身份申请入口
    }

    private fun refreshIdentityStatus() { //显示认证信息及数据
        // A positive userId is treated as logged in. Otherwise the status label is hidden and no
        // request is made.
        if (AuthManager.getInstance().userId > 0) {
            WalletProxy.myWallet(object : HttpCallback<WalletInfo?>() {
                override fun onAfterUIThread(walletInfo: WalletInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    // The label is made visible on both success and failure, so a logged-in user
                    // always sees either the status text or the fallback string.
                    binding.tvIdentificationStatus.visibility = View.VISIBLE
                    // resultCode 0 together with a non-null wallet counts as success. Any other
                    // code, or a null body, shows the fallback text and leaves myWalletInfo as it
                    // was.
                    if (resultCode == 0 && walletInfo != null) {
                        myWalletInfo = walletInfo
                        binding.tvIdentificationStatus.text = walletInfo.identityAuthStatusStr()
                    } else {
                        binding.tvIdentificationStatus.text = ResourceUtil.getString(R.string.peataskinfoview_1701866221526_18)
                    }
                }
            })
        } else {
            binding.tvIdentificationStatus.visibility = View.GONE
        }
    }

    /**
     * Kotlin runs this initializer after the init block above because it is declared later. Any
     * value stored during construction would be reset to null, so it must be assigned only by
     * callbacks that arrive afterwards.
     */
    var myWalletInfo: WalletInfo? = null


    /**
     * 显示个人二维码的dialog
     */
    internal fun showMyQrCode(authInfo: AuthInfo) {
        // The dialog only reports the user's choices through this callback, and cancel needs no
        // cleanup.
        val qrDlg = AuthQrCodeDialog(context, authInfo, object : AuthQrCodeDialog.AuthQrCodeCallback {
            override fun cancel() {}
            override fun saveQRCode(qrcode: Bitmap) {
                // The same 60 is passed to both the save and the share paths, so the exported
                // image and the shared image are produced with the same setting.
                BitmapUtils.saveJpgBitmapToExportPath(qrcode, 60)
            }

            override fun shareQRCode(qrcode: Bitmap) {
                BitmapUtils.saveJpgBitmapToCachePathAndShare(
                    ShareUtil(BaseActivity.fromContext(context)),
                    qrcode, 60
                )
            }
        })
        qrDlg.show()
    }

    private fun showAuthApplyEntry() { //显示身份申请入口
        // The entry is shown unconditionally, but tapping it still requires login.
        binding.tvAuthApply.setVisibility(View.VISIBLE)
    }

    //把最近浏览X条 dialog置空
    private fun onRecentlyViewHistoryDismissed(dialog: DialogInterface) {
        // The dialog argument is unused. Clearing the field is enough to let the browsing-history
        // entry create a new dialog next time.
        recentlyViewHistoryDialog = null
    }

}
