package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.evrorel.tools.utils.PhotoPickUtil

/**
 * Shows the photo just taken in the selfie screen.
 */
internal class PhotoPickHandler(private val activity: SelfieShareActivity) : PhotoPickUtil.ResultCallback {
    override fun onResult(vararg imagePath: String) {
        // Only the first path is used; an empty result leaves the current image.
        if (imagePath.isNotEmpty()) {
            SelfieShareActivity.setImagePath(activity, imagePath[0])
        }
    }
}
