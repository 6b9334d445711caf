/*
 * A started, unbound service owns one FloatLog and drives it from intents. The companion's
 * setEnabled and sendLog build explicit intents for the action and package and start or stop the
 * service through AppContext. onCreate enables the log from the KEY_DEVELOP_MODE preference, which
 * defaults to false, and onDestroy disables it. In onStartCommand an enable extra wins over log
 * extras, and a log is shown only while the log is enabled and its text is non-empty.
 */
package com.pelbevik.evrorel.tools.floatlog

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils

import com.pelbevik.evrorel.tools.utils.FloatLog
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil
import app.util.AppContext

class FloatLogService : Service() {

    private val floatLog = FloatLog()

    override fun onCreate() {
        super.onCreate()
        floatLog.enable(this, MultiProcessPreferenceUtil.getBoolean("KEY_DEVELOP_MODE", false))
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        floatLog.enable(this, false)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // When the enable extra is present, any type and info extras in the same intent are
            // ignored.
            if(intent.hasExtra(enableKey)) {
                floatLog.enable(this, intent.getBooleanExtra(enableKey, false))
            } else
            if(floatLog.isEnable && intent.hasExtra(typeKey) && intent.hasExtra(infoKey)) {
                val type = intent.getIntExtra(typeKey, 0)
                val info = intent.getStringExtra(infoKey)
                // isEmpty rejects both a null and an empty string.
                if(!TextUtils.isEmpty(info)) {
                    floatLog.showLog(FloatLog.FloatLogInfo(type, info))
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        val action = "com.pelbevik.evrorel.tools.floatlog.FloatLogService"
        val typeKey = "FloatLogType"
        val infoKey = "FloatLogInfo"
        val enableKey = "FloatLogEnable"

        fun setEnabled(isEnable: Boolean) {
            val intent = Intent(action)
            intent.setPackage("com.pelbevik.evrorel.tools")
            intent.putExtra(enableKey, isEnable)
            // Enabling starts the service, so the enable extra reaches onStartCommand. Disabling
            // stops it, and onDestroy then turns the log off, since stopService does not deliver
            // the extra.
            if(isEnable) {
                try {
                    AppContext.get().startService(intent)
                } catch (e: Exception) {
                    //服务无法启动时不显示浮窗日志
                }
            } else {
                AppContext.get().stopService(intent)
            }
        }

        /**
         * If the service is not running, startService creates it first, so onCreate sets isEnable
         * from the preference before this log is checked against it.
         */
        fun sendLog(@FloatLog.LogType type: Int, msg: String) {
            val intent = Intent(action)
            intent.setPackage("com.pelbevik.evrorel.tools")
            intent.putExtra(typeKey, type)
            intent.putExtra(infoKey, msg)
            try {
                AppContext.get().startService(intent)
            } catch (e: Exception) {
                //服务无法启动时不显示浮窗日志
            }
        }
    }
}
