/*
 * Shows one checkbox tied to the send-message preference in SpUtils and saves each toggle right
 * away.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityChatSettingBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.evrorel.utils.ResourceUtil

class CharSettingActivity : TemplateActivity() {


    private lateinit var binding: ActivityChatSettingBinding


    private fun loadSendMessageSetting() {
        binding.cbSendMessage.isChecked = SpUtils.getKeySendMessage()
    }

    private fun initView() {
        binding.cbSendMessage.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.saveKeySendMessage(isChecked)
        }
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.charsettingactivity_1701866224568_0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatSettingBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        initView()
        // This runs after initView has registered the listener, so restoring a stored true value
        // fires the listener and saves that same value again.
        loadSendMessageSetting()
    }
}
