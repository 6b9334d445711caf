package com.pelbevik.evrorel.tools.ui.activity

import android.view.View
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil

/**
 * Takes a new selfie; the result comes back through SelfieShareActivity.onActivityResult.
 */
internal class TakePhotoClickListener(private val activity: SelfieShareActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        PhotoPickUtil.checkStorageAndTakePic(activity)
    }
}
