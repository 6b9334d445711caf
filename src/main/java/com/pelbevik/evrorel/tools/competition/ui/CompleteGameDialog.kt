/*
 * Shows a full-screen completion dialog for a match, with the event name, group, result text and a
 * medal image loaded by callback. It also offers a share button and speaks an announcement. A
 * companion-level event id, shared by all instances, blocks a second show() for the same event
 * until dismiss() clears it. The views are filled and the listeners set on every successful
 * show().
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.AppContext
import app.util.DateUtil
import app.util.ViewDrawUtils
import com.pelbevik.evrorel.baidutts.TtsManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.evrorel.model.ResultCallback

/**
 * 赛事完赛对话框
 */
class CompleteGameDialog(val act: BaseActivity, var matchInfo: MatchInfo, var groupName: String, private val achievement: String) : FullscreenBaseDialog(act) {


    companion object {

        /**
         * Shared by all instances; set in show() and cleared in dismiss().
         */
        private var lastShownEventId : String? = null
    }

    /**
     * 关闭后清除记录，同一赛事可再次显示
     */
    override fun dismiss() {
        lastShownEventId = null
        super.dismiss()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_complete_game)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        // Returns before super.show() when this event is already recorded, so nothing is filled or
        // spoken twice.
        if (matchInfo.eventId == lastShownEventId) return
        super.show()

        lastShownEventId = matchInfo.eventId


        findViewById<TextView>(R.id.tvGameName).text = matchInfo.eventName
        findViewById<TextView>(R.id.tvGroupName).text = groupName
        findViewById<TextView>(R.id.tvNetResult).text = context.getString(R.string.net_result, achievement)
        matchInfo.loadPersonMedalPic(object : ResultCallback<Bitmap> {
            override fun onResult(result: Bitmap?) {
                // A null bitmap falls back to the unlit medal resource.
                if (result!=null) {
                    findViewById<ImageView>(R.id.ivMedalPic).setImageBitmap(result)
                } else {
                    findViewById<ImageView>(R.id.ivMedalPic).setImageResource(R.mipmap.medal_no_light)
                }
            }
        })
        findViewById<Button>(R.id.btnClose).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.btnShare).setOnClickListener {
            // Renders lyShare to a bitmap and saves it as a PNG under a timestamp name. The share
            // screen opens only if both steps succeed; otherwise the tap does nothing.
            val bitmap = ViewDrawUtils.getBitmapFromView(findViewById<FrameLayout>(R.id.lyShare))
            if (bitmap != null) {
                val imgPath = FilePaths.getOtherPictureDir() + "/" + DateUtil.formatFileMillis(System.currentTimeMillis())
                if (BitmapUtils.savePngBitmap(bitmap, imgPath, 90)) {
                    InviterFriendActivity.startShare(act, ShareData("", AppContext.getContext().getString(R.string.app_names), "", imgPath, 3006, 1000))
                }
            }
        }
        // The announcement is skipped when the event name is empty.
        if(matchInfo.eventName.isNotEmpty()){
            TtsManager.speak("赛事   “"+matchInfo.eventName+"”   已完赛")
        }
    }
}
