/*
 * Settings screen with two checkboxes that control whether pictures and videos are saved locally,
 * backed by SpUtils flags. Each toggle is written through at once by a shared listener object.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import kotlinx.android.synthetic.main.activity_picture_and_video_save_setting.*

/**
 *     desc   : 图片与视频保存到本地数据
 */
class PictureAndVideoSaveSettingActivity : TemplateActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_and_video_save_setting)
        initView()
        // This runs after the listeners are attached, so restoring a checked state fires its
        // listener. That listener writes back the value just read, which leaves the flag
        // unchanged.
        loadCheckStates()
    }

    private fun loadCheckStates() {
        cbPicture.isChecked = SpUtils.isSavePicture()
        cbVideo.isChecked = SpUtils.isSaveVideo()
    }

    private fun initView() {
        cbPicture.setOnCheckedChangeListener(PictureCheckedListener)
        cbVideo.setOnCheckedChangeListener(VideoCheckedListener)
        titleBar.addBackButton(this)
        titleBar.setTitle(R.string.picture_video)
    }
}
