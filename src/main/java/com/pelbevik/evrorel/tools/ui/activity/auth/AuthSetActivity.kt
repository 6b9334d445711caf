/*
 * Shows an authorization settings screen with a back button and one row, rlHuawei, which opens
 * HuaweiAuthActivity.
 */
package com.pelbevik.evrorel.tools.ui.activity.auth

import android.os.Bundle

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityAuthSetBinding
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.evrorel.utils.ResourceUtil

class AuthSetActivity : TemplateActivity() {

    private lateinit var binding: ActivityAuthSetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAuthSetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(ResourceUtil.getString(R.string.authsetactivity_1701866223112_0))
        titleBar.addBackButton(this)

        // This row is the only one with a click handler, and tapping it opens HuaweiAuthActivity
        // from this screen.
        binding.rlHuawei.setOnClickListener {
            launchActivity(this, HuaweiAuthActivity::class.java)
        }

    }

}
