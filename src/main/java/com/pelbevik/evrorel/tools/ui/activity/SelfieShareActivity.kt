/*
 * Screen that shows a selfie and offers share and take-photo actions in its title bar. Photo
 * results come back through onActivityResult, which hands them to PhotoPickUtil with a
 * PhotoPickHandler; the companion setImagePath lets outside code push a path into the private
 * loadImage.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Intent
import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import kotlinx.android.synthetic.main.activity_selfie_share.*
import java.io.File

/**
 * Description: 自拍分享界面
 */
class SelfieShareActivity:BaseActivity() {
    companion object {
        fun setImagePath(activity:SelfieShareActivity,imagePath:String) = activity.loadImage(imagePath)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selfie_share)
        // Must run after setContentView, because titleBar is resolved from the inflated layout.
        initTitleBar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PhotoPickUtil.onPhotoPickActivityResult(this,requestCode,resultCode,data,PhotoPickHandler(this))
    }

    private fun loadImage(imagePath: String) {
        // A path with no file on disk is ignored, leaving the shown image unchanged.
        if(File(imagePath).exists())
            intensify_image.setUrlOrPath(imagePath)
    }

    private fun initTitleBar() {
        titleBar.addBackButton(this)
        titleBar.setLineVisible(false)
        titleBar.setTitleBackgroundResource(R.color.dark_translucent)
        titleBar.addRightIcon(R.mipmap.ic_share_green, ShareClickListener)
        titleBar.addRightIcon(R.mipmap.ic_takephoto_green, TakePhotoClickListener(this))
    }
}
