/*
 * Shows a full-screen image for a number passed in the launch intent, closes when the image is
 * tapped, and handles save and share buttons for it. launch stores the number as an extra. The
 * lazy numberCloth reads it back, and fileLoadUrl turns it into a load URL that onFirstResume
 * hands to the picture view. Screen orientation follows a rotation setting: it is applied once
 * after a delay, then again whenever the RotationObserver fires.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View

import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.softwarecenter.utils.RotationObserver
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.databinding.ActivityLookNumberClothBinding
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.utils.DocumentCreateInfo
import com.pelbevik.evrorel.tools.utils.DocumentUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.MimeTypeUtil
import com.pelbevik.evrorel.tools.utils.SaveToOutputStream
import com.evrorel.utils.AppContextHolder
import com.pelbevik.evrorel.tools.utils.HandlerUtil

class LookNumberClothActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityLookNumberClothBinding
    private var observer: RotationObserver? = null
    /**
     * Defaults to 0 when the extra is missing; a value of 0 or less makes the save button do
     * nothing.
     */
    private val numberCloth by lazy {
        getIntentLong(extraNumberClothKey, 0L)
    }
    /**
     * Built from the number's decimal text; a null result makes the share button do nothing.
     */
    private val fileLoadUrl by lazy {
        HttpUrlUtil.getUrlFromIdOrUrl("$numberCloth", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLookNumberClothBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Applies the orientation once, a second after creation, without waiting for the rotation
        // setting to change.
        HandlerUtil.postDelayed({ updateOrientation() }, 1000)
        // Re-applies the orientation each time the observer fires; it is started in onResume and
        // stopped in onPause, so changes are only handled while resumed.
        observer = RotationObserver(this, Handler()) { updateOrientation() }
        binding.picView.setOnClickListener {
            finish()
        }


    }

    private fun updateOrientation() {
        // If the rotation setting lookup throws SettingNotFoundException, the current orientation
        // is left unchanged.
        try {
            requestedOrientation = if (TrackMapLoader.rotateOnOff()) {
                // 跟随传感器旋转
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            } else {
                // 只允许竖屏
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSave -> {
                if (numberCloth <= 0L) {
                    return
                }
                // Saving uses the file the view currently holds for the image, not the URL; if
                // there is no such file yet, the tap is ignored.
                val file = binding.picView.getCurrentImageFile()
                if (file == null || !file.exists()) {
                    return
                }
                val fileName = file.name
                // The MIME type is derived from the file name; when it is unknown, an empty type
                // is passed on.
                val mimeType = MimeTypeUtil.getMimeType(fileName)
                val createInfo = DocumentCreateInfo(fileName, mimeType.orEmpty())
                    .withSaveToOutputStream(SaveToOutputStream.fromFile(file))
                // Starts document creation, with the file's bytes supplied through
                // SaveToOutputStream.fromFile.
                DocumentUtil.createFile(this, createInfo)
            }

            R.id.btnShare -> {
                if (fileLoadUrl == null) {
                    return
                }

                // Sharing prefers the local image file. Without one, the remote URL is shared
                // instead, with 1008 rather than 1000 as the last ShareData argument.
                val path = binding.picView.getCurrentImageFile()
                if (path == null || !path.exists()) {
                    InviterFriendActivity.startShare(
                        mActivity, ShareData(
                            "",
                            AppContextHolder.context.getString(R.string.app_names),
                            "",
                            fileLoadUrl,
                            -1,
                            1008
                        )
                    )
                    return
                }


                // 分享本地图片文件
                InviterFriendActivity.startShare(
                    mActivity, ShareData(
                        "",
                        AppContextHolder.context.getString(R.string.app_names),
                        "",
                        path.absolutePath,
                        -1,
                        1000
                    )
                )

            }
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()

        // Runs only on the first resume, so returning to the activity does not reload the image.
        binding.picView.showImage(Uri.parse(fileLoadUrl))
    }

    override fun onPause() {
        observer?.stopObserver()
        super.onPause()
    }

    override fun onResume() {
        observer?.startObserver()
        super.onResume()
    }

    companion object {

        private const val extraNumberClothKey = "EXTRA_NUMBER_CLOTH"

        /**
         * The activity reads the number only from this extra, so callers should start it through
         * this method.
         */
        fun launch(context: Context, numberCloth: Long) {
            val intent = Intent(context, LookNumberClothActivity::class.java)
            intent.putExtra(extraNumberClothKey, numberCloth)
            IntentUtil.startActivity(context, intent)
        }
    }
}
