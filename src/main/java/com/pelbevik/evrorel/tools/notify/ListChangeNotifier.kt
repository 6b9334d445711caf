package com.pelbevik.evrorel.tools.notify

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.util.NetworkUtils
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView

/**
 * Told when a list screen changed its rows without the user scrolling (e.g. a refresh put new
 * rows on top). On Wi-Fi it runs the video auto-play check on the fragment's list, as a stopped
 * scroll does, so a video now in view starts.
 */
object ListChangeNotifier {

    @JvmStatic
    fun onDataChanged(fragment: Fragment) {
        val list = findList(fragment.view) ?: return
        if (NetworkUtils.isWifi()) {
            // Posted so the new rows are laid out before the visible player is looked for.
            list.post { VideoAutoPlayView.postAutoPlay(list) }
        }
    }

    private fun findList(view: View?): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findList(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
