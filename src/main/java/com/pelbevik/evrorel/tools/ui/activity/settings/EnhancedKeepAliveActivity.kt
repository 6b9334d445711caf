/*
 * Shows one toggle for the enhanced keep-alive setting and stores it through the companion object.
 * onCreate loads the stored value into the toggle. onDestroy writes the toggle state back through
 * setEnabled, which also asks the application to recheck whether its keep-alive music should
 * start.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.os.Build
import android.os.Bundle
import android.widget.ToggleButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.RomUtil

class EnhancedKeepAliveActivity : TemplateActivity() {
    companion object KeepAliveSettings {
        val tag = "EnhancedKeepAlive"

        val prefsKey: String = "prefs.enhancedkeepalive"

        /**
         * The default passed to SpUtils is true only on Huawei or Samsung ROMs running Android 8.0
         * (API 26) or later.
         */
        val isEnabled: Boolean
            get() = SpUtils.getBoolean(tag, (RomUtil.isHuaweiRom() || RomUtil.isSamSungRom()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O, prefsKey)

        fun setEnabled(value: Boolean) {
            SpUtils.setBooleanInFile(tag, value, prefsKey)
            EvrorelApplication.getInstance().checkKeepAliveMusicNeedStart()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_enhanced_keep_alive)
        titleBar.setTitle("增强保活")
        titleBar.addBackButton(this)

        val tbEnhance = findViewById<ToggleButton>(R.id.tbEnhance)
        tbEnhance.isChecked = isEnabled
    }

    override fun onDestroy() {
        super.onDestroy()

        val tbEnhance = findViewById<ToggleButton>(R.id.tbEnhance)
        setEnabled(tbEnhance.isChecked)
    }
}
