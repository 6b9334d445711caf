package com.pelbevik.evrorel.tools.ui.activity

import android.view.View
import app.util.AppContext
import app.util.OutingProxy as ViewUtils
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import java.io.File

/**
 * Saves the shown selfie as a picture and opens the picture share screen with it.
 */
internal object ShareClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = AppContext.getActivity(v?.context) ?: return
        val image = activity.findViewById<View>(R.id.intensify_image) ?: return
        val sharePath = AppPaths.getPicCacheOtherPath() + "/selfie_" + System.currentTimeMillis() + ".png"
        BitmapUtils.savePngBitmap(ViewUtils.getBitmapFromView(image), sharePath, 100)
        // Nothing is shared when the picture could not be written.
        if (File(sharePath).exists()) {
            InviterFriendActivity.startShare(activity, ShareData("", activity.getString(R.string.app_names), "", sharePath, 1015, ShareData.SHARE_PICTURE))
        }
    }
}
