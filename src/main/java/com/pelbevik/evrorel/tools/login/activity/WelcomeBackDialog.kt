/*
 * Shows a greeting dialog from a view binding: onCreate inflates the layout, makes the close
 * button dismiss, loads the avatar from the picture id, formats the greeting with the name, and
 * starts the background animation.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.app.Activity
import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogWelcomeBackBinding
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.evrorel.utils.ResourceUtil

class WelcomeBackDialog(val activity: Activity, private val userPic: Long, val name: String) : BaseDialog2(activity) {

    /**
     * This is assigned only in onCreate, so touching it before the dialog is created throws.
     */
    private lateinit var binding : DialogWelcomeBackBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogWelcomeBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnClose.setOnClickListener { dismiss() }
        binding.ivAvatar.loadByPicId(userPic)
        binding.tvName.text = ResourceUtil.format(R.string.hi_hello, name)
        binding.loginBgView.startAnimations()
    }
}
