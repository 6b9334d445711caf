/*
 * Shows the Garmin connection state and lets the user start or cancel authorization.
 * updateConnectStatus reads GarminManager.getConnectStatus() and redraws the button, cvConnect and
 * the success tip. It runs once in onFirstStart and again for each EventGarminAuthStatus delivered
 * on the main thread. The button's click action depends on the state: bind after a login check
 * when not connected, or unbind after a confirmation dialog once authorized. Tapping the Garmin
 * image feeds a ThirdClickListener whose trigger shows and copies the local access token under the
 * conditions noted below.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.pelbevik.evrorel.domain.GarminAccessToken
import com.pelbevik.evrorel.domain.events.EventGarminAuthStatus
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.GarminManager
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.ClipboardUtil
import com.pelbevik.evrorel.tools.utils.ThirdClickListener
import kotlinx.android.synthetic.main.activity_garmin_connect.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor

/**
 * GARMIN 连接设备页面
 */
class GarminConnectActivity : TemplateActivity() {

    /**
     * Any status other than 1 or 2 falls into the first branch and is treated as not connected.
     * The same button is reused across states, so each branch sets what it needs. The connecting
     * branch only disables the button and changes its text, so it keeps the colors and listener
     * from the previous render.
     */
    private fun updateConnectStatus(){
        when (GarminManager.getConnectStatus()) {
            !in 1..2 -> {        //未连接
                btnConnect.isEnabled = true
                btnConnect.text = "授权连接"
                btnConnect.backgroundColor = 0xFF19BA1D.toInt()
                btnConnect.setFocusBackgroundColor(0xFFBAF1B9.toInt())
                btnConnect.setOnClickListener {
                    // Binding starts only when checkLogin returns true; otherwise the click does
                    // nothing further here.
                    if (AuthManager.getInstance().checkLogin(this@GarminConnectActivity)) {
                        GarminManager.startBinding(this@GarminConnectActivity)
                    }
                }
                cvConnect.setConnectStatus(0)    //设置显示为未连接显示状态
                tvConnectSuccessTip.visibility = View.GONE
            }
            1 -> {     //已连接，正在授权
                btnConnect.isEnabled = false
                btnConnect.text = "连接中"
                cvConnect.setConnectStatus(1)    //设置显示为连接中状态
                tvConnectSuccessTip.visibility = View.GONE
            }
            2 -> {     //已连接，并授权成功
                btnConnect.isEnabled = true
                btnConnect.text = "取消连接"
                btnConnect.backgroundColor = 0xFFFD4F46.toInt()
                btnConnect.setFocusBackgroundColor(0xFFF69FB0.toInt())
                btnConnect.setOnClickListener {
                    // Unbinding happens only after the user confirms, and cancel does nothing.
                    // This listener does not redraw the screen; the UI changes only when
                    // updateConnectStatus runs again, for example from onEvent.
                    MessageDialog.showTwoButtonDialog(this@GarminConnectActivity,"解除关联","您确定要解除与Garmin手表的连接吗？","确定",getString(R.string.cancel),object :ButtonDialog.ButtonListener{
                        override fun cancel() {
                        }

                        override fun ok() {
                            GarminManager.unbind(this@GarminConnectActivity)
                        }
                    })
                }
                cvConnect.setConnectStatus(2)     //设置显示为已连接显示状态
                tvConnectSuccessTip.visibility = View.VISIBLE   //连接成功，显示同步记录提示
            }
        }
    }

    override fun onFirstStart() {
        super.onFirstStart()
        titleBar.addBackButton(this)
        titleBar.setTitle("连接设备")
        // This is the initial render; every later render comes from onEvent.
        updateConnectStatus()
    }

    /**
     * 佳明授权状态改变通知，更新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventGarminAuthStatus){
        // The event's contents are ignored and the status is re-read from GarminManager, so
        // repeated events just redraw the current state.
        updateConnectStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_garmin_connect)
        // One instance is created per onCreate and shared by every ivGarmin click, so whatever it
        // tracks between clicks lasts for this activity's lifetime.
        val clickTrigger = object : ThirdClickListener() {//--------------连续点击，触发事件
            override fun onThirdClickTriggered() {
                //*******  拷贝UserAccessToken到剪切板上  ********//
                GarminAccessToken.getLocalToken()?.let {
                    // The token dialog and clipboard copy only happen in a debuggable build when a
                    // local token exists and is bound. Otherwise the taps do nothing.
                    if (it.isBinded() && (this@GarminConnectActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        MessageDialog.showTextDialogWithoutNeutral(mActivity, "UserAccessToken", it.accessToken, null)
                        ClipboardUtil.copy(it.accessToken)
                        Toast.makeText(this@GarminConnectActivity, "UserAccessToken已拷贝到剪切板", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        ivGarmin.setOnClickListener {
            clickTrigger.onClick()
        }
    }

}
