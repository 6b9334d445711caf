/*
 * Lets the user choose between two app logo options, saving the choice as type 1 (default) or 2
 * (red) through SpUtils and showing it on two selection indicators. onCreate sets up binding and
 * shows the saved type; onClick needs that binding and updates both the stored type and the
 * indicators.
 */
package com.pelbevik.evrorel.tools

import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.tools.databinding.ActivityChangeAppLogoBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class ChangeAppLogoActivity : TemplateActivity(), View.OnClickListener {

    private lateinit var binding: ActivityChangeAppLogoBinding

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlLogoDefault -> {
                // Tapping the option that is already saved does nothing: no write, no toast and no
                // indicator change.
                if (SpUtils.getChangeAppLogoType() != 1) {
                    SpUtils.saveChangeAppLogoType(1)
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.changeapplogoactivity_1703847507874_0), true)
                    binding.ivSelectDefault.isSelected = true
                    binding.ivSelectRed.isSelected = false
                }
            }
            R.id.rlLogoRed -> {
                if (SpUtils.getChangeAppLogoType() != 2) {
                    SpUtils.saveChangeAppLogoType(2)
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.changeapplogoactivity_1703847507874_0), true)
                    binding.ivSelectDefault.isSelected = false
                    binding.ivSelectRed.isSelected = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeAppLogoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.addBackButton(mActivity)
        titleBar.setTitle(ResourceUtil.getString(R.string.changeapplogoactivity_1701866228761_0))

        val type = SpUtils.getChangeAppLogoType()
        // Any saved value other than 2, including one never set, shows the default option as
        // selected; for example type 0 marks default, not red.
        binding.ivSelectDefault.isSelected = type != 2
        binding.ivSelectRed.isSelected = type == 2
    }
}
