/*
 * Moves data from external storage into the app's private storage once and shows the progress.
 * checkAndLaunch runs off the main thread, decides from saved preferences, the OS level and
 * version codes whether this screen is needed, and opens it on the UI thread. onCreate starts the
 * transfer with a ProgressListener, which shows the current file and the percentage, then switches
 * to a success or failure panel and marks the transfer as done. While the transfer runs, back
 * presses show a toast, and the restart buttons exit the app.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.databinding.ActivityExternalToPrivitestorageDataTransferBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.External2PriviteStorageDataTransfer
import com.evrorel.common.NumUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 数据迁移中界面
 */
class External2PriviteStorageDataTransferActivity : TemplateActivity() {

    private lateinit var binding: ActivityExternalToPrivitestorageDataTransferBinding

    /**
     * 检查是否需要转移旧版本App数据，需要时打开迁移界面
     */
    companion object {
        /** 标记旧版的数据是否已转移到新的存储文件夹下面*/
        const val SpKeyIsStorageDataHaveTransfered = "IsStorageDataHaveTransfered"
        fun checkAndLaunch(activity: Activity) {
            doAsync {
                // Without read permission nothing is checked or launched, and the re-transfer flag
                // stays as it is.
                if (External2PriviteStorageDataTransfer.isHaveReadPermission()) {
                    //需要重新转移时直接打开迁移界面
                    var reTransfer = SpUtils.isReTransfer()
                    var transfering = false
                    // A pending re-transfer request takes priority over the version checks and is
                    // cleared before the launch, so it opens the screen only once.
                    if (reTransfer) {
                        SpUtils.setReTransfer(false)
                        uiThread {
                            BaseActivity.launchActivity(activity, External2PriviteStorageDataTransferActivity::class.java)
                        }
                    } else if (!SpUtils.getBoolean(SpKeyIsStorageDataHaveTransfered, false)) {
                        //Android R,即Android 11起，低于1146版本的都需要迁移数据
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            //Android R
                            var isLower230 =
                                SpUtils.getLastLaunchVersion() in 501..1145 && SpUtils.isUpdated()
                            //版本号1232前的，都需要迁移数据，如果系统版本比30小需要迁移
                            //新下载的APP并打开
                            var isFirstInstallTransfer =
                                !SpUtils.isUpdated() && SpUtils.getLastLaunchSystemVersion() > 0 && SpUtils.getLastLaunchSystemVersion() < 30 && AppUtil.getVerCode() in 501..1231
                            // Example: on Android 11 with last launch version 900 and the updated
                            // flag set, isLower230 is true. A fresh install that is not updated,
                            // whose previous OS level was 1 to 29 and whose current version code
                            // is in 501..1231, also qualifies.
                            if (isLower230 || isFirstInstallTransfer) transfering = true
                        } else {
                            // Below Android 11 the upper bound is 1231 instead of 1145, and only
                            // updated installs qualify.
                            var isLower230 =
                                SpUtils.getLastLaunchVersion() in 501..1231 && SpUtils.isUpdated()
                            if (isLower230) transfering = true
                        }
                        //大于128K才开启数据转移界面
                        if (transfering && External2PriviteStorageDataTransfer.getOldTransferFileSize() > 128 * 1024)
                            // The screen opens only when there are more than 131072 bytes of old
                            // data. Otherwise the done flag stays false, so the same check runs
                            // again on the next call.
                            uiThread {
                                BaseActivity.launchActivity(activity, External2PriviteStorageDataTransferActivity::class.java)
                            }
                    }
                }
            }
        }
    }

    /**是否转移中了*/
    @Volatile
    private var transferring: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExternalToPrivitestorageDataTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(ResourceUtil.getString(R.string.external2privitestoragedatatransferactivity_1701866224731_0))
        // The flag is set before the transfer starts, so back presses are blocked as soon as the
        // first callbacks can arrive.
        transferring = true
        // transferListener is a property initialized when the object is constructed, so it already
        // exists here even though it is declared further down.
        External2PriviteStorageDataTransfer.transferData(transferListener)
        // Resets tvProgress to the starting message and leaves only the transferring panel
        // visible.
        showTransferringView()
    }

    private val transferListener = ProgressListener()

    private inner class ProgressListener :
        External2PriviteStorageDataTransfer.TransferProgressListener {
        override fun onFileChange(filePath: String) {
            run {
                binding.tvCurFile.setText(filePath)
            }
        }

        override fun onFinish(success: Boolean) {
            run {
                // The flag is cleared first so that later onProgress calls no longer write
                // progress text and back presses stop showing the toast.
                transferring = false
                // The flag is recorded for both outcomes, so later checkAndLaunch calls skip the
                // version path and only the re-transfer flag can open this screen again.
                SpUtils.setBoolean(SpKeyIsStorageDataHaveTransfered, true)
                if (success) {
                    showSuccessView()
                } else showFailView()
            }
        }

        override fun onProgress(progress: Float) {
            run {
                // Progress updates are ignored once onFinish has cleared transferring, so progress
                // text is not written after the result panel appears.
                if (transferring)
                    binding.tvProgress.setText(
                        "数据迁移中 " + NumUtil.roundHalfUp(
                            progress * 100,
                            1
                        ) + "%"
                    )
            }
        }
    }

    /**
     * After each of the three show methods, exactly one of the transferring, success and failure
     * panels is visible.
     */
    private fun showFailView() {
        binding.lyTransfering.setVisibility(View.GONE)
        binding.lyTransferSuccess.setVisibility(View.GONE)
        binding.lyTransferFail.setVisibility(View.VISIBLE)
    }

    private fun showSuccessView() {
        binding.lyTransfering.setVisibility(View.GONE)
        binding.lyTransferSuccess.setVisibility(View.VISIBLE)
        binding.lyTransferFail.setVisibility(View.GONE)
    }

    private fun showTransferringView() {
        binding.lyTransfering.setVisibility(View.VISIBLE)
        binding.lyTransferSuccess.setVisibility(View.GONE)
        binding.lyTransferFail.setVisibility(View.GONE)
        binding.tvProgress.setText(ResourceUtil.getString(R.string.external2privitestoragedatatransferactivity_1701866224731_2))
    }

    /**
     * super is never called, so back presses do not close this screen; while the transfer runs
     * they also show a toast.
     */
    override fun onBackPressed() {
        //转移中不能返回
        if (transferring) {
            ToastUtil.showToastInfo(
                ResourceUtil.getString(R.string.external2privitestoragedatatransferactivity_1701866224731_1),
                true
            )
        }
    }

    /**
     * Both restart buttons exit the whole app through EvrorelApplication.exitApp, and any other id
     * or a null view is ignored.
     */
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSuccessReStart, R.id.btnFailReStart -> {
                EvrorelApplication.exitApp()
            }
        }
    }
}
