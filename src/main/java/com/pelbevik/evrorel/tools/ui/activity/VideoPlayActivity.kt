/*
 * Plays a video whose URI string arrives in the launch intent, using a JZVideoPlayer view.
 * onCreate reads and checks the URI, onFirstResume starts playback, and onDestroy stops and
 * releases the player. Web URIs are swapped for a proxy URL on a background thread first, while
 * other URIs play directly.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.jzvd.JZVideoPlayer
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import kotlinx.android.synthetic.main.activity_video_play.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class VideoPlayActivity : BaseActivity() {
    /**
     * Holds the intent's URI string; for http and https it is replaced by the proxy URL before
     * playback starts.
     */
    private lateinit var uri: String

    override fun onBackPressed() {
        JZVideoPlayer.backPress()
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_video_play)
        btnBack.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                finish()
            }

        })
        // A missing extra yields an empty string, and the screen is then finished.
        uri = getIntentString(EXTRA_URI_KEY, "")
        if (uri.isEmpty()) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        jzVideoplayer.stopPlayback()
        jzVideoplayer.cancelProgressTimer()
        JZVideoPlayer.releaseAllVideos()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // This local shadows the field; a null result from parseDataUri means the player is never
        // set up.
        val uri = UriUtil.parseDataUri(uri)
        if (null != uri) {
            if ("http" == uri.scheme || "https" == uri.scheme) {
                // Remote videos are played through the caching proxy
                doAsync {
                    // The proxy is given the field's raw string rather than the parsed Uri, and
                    // setUpVideo then runs back on the UI thread.
                    this@VideoPlayActivity.uri = EvrorelApplication.getProxy().getProxyUrl(this@VideoPlayActivity.uri)
                    uiThread {
                        jzVideoplayer.setUpVideo(this@VideoPlayActivity.uri, 1, 0, null, true, "")
                    }
                }

            } else {
                jzVideoplayer.setUpVideo(uri.toString(), 1, 0, null, true, "")
            }
        }
    }

    companion object VideoPlayLauncher {

        const val EXTRA_URI_KEY = "EXTRA_URI"

        /**
         * Both start overloads end here; the string is stored under EXTRA_URI_KEY for onCreate to
         * read.
         */
        fun start(context: Context, uri: String) {
            val launchIntent = Intent()
            launchIntent.setClass(context, VideoPlayActivity::class.java)
            launchIntent.putExtra(EXTRA_URI_KEY, uri)
            IntentUtil.startActivity(context, launchIntent)
        }


        fun start(context: Context, urlOrPath: Uri) {
            start(context, urlOrPath.toString())
        }

    }
}
