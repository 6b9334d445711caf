/*
 * Lets the user draw over a picture and save the result, working either on a file path passed in
 * the launch intent or on the attachment of a track point. The track point is handed over through
 * a companion field rather than the intent, and that field outlives each activity instance.
 * onCreate builds the toolbars and listeners, then loadPicture decodes the image off the main
 * thread and sizes the board to it. Tapping the right title text runs SaveBitmapTask, which writes
 * a PNG in the background. It then either returns the new path to the caller or rewrites the track
 * point's database row and removes the old file.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.AsyncTask
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import bolts.Continuation
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.extensions.bottomIn
import com.pelbevik.evrorel.tools.extensions.bottomOut
import com.pelbevik.evrorel.tools.extensions.topIn
import com.pelbevik.evrorel.tools.extensions.topOut
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.scrawl.ScrawlBoardView
import com.pelbevik.evrorel.tools.ui.views.scrawl.ScrawlColorView
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import app.bitmap.BitmapHelper
import app.toast.ToastManager
import app.util.DateUtil
import app.util.DensityUtils
import app.util.MainHandler
import kotlinx.android.synthetic.main.activity_scrawl.*
import java.io.File
import java.sql.SQLException
import java.util.concurrent.Callable

/**
 * Lets the user scrawl over a picture given by path or over the attached picture of a track point.
 */
class ScrawlActivity : BaseActivity() {

    companion object {

        const val EXTRA_PIC_PATH_URL_KEY = "EXTRA_PICPATH_URL"
        /**
         * Assigned only by launch and read by both loadPicture and SaveBitmapTask; launchForResult
         * leaves whatever value it already holds.
         */
        private var currentTrackPoint: TrackPoint? = null

        /**
         * The caller gets the saved path back in the result extras under "PIC_SCRAWL_URL".
         */
        fun launchForResult(activity: Activity, picPath: String, requestCode: Int) {
            val intent = Intent()
            intent.setClass(activity, ScrawlActivity::class.java)
            intent.putExtra(EXTRA_PIC_PATH_URL_KEY, picPath)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * No result is delivered in this mode; the edited picture is written straight into the
         * track point's database row.
         */
        fun launch(activity: Activity, trackPoint: TrackPoint) {
            val intent = Intent()
            intent.setClass(activity, ScrawlActivity::class.java)
            currentTrackPoint = trackPoint
            activity.startActivity(intent)
        }
    }

    private var picPath: String? = null
    private var buttonDrawable: GradientDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scrawl)
        //强制设置画笔模式
        scrawRadiusView.setType(1)
        iniView()
        loadPicture()
    }

    /**
     * A path from the intent wins over the track point. If neither gives an existing file, the
     * board gets no background. The paint colour and width below are set at once, before any
     * background decode finishes.
     */
    private fun loadPicture() {
        picPath = getIntentString(EXTRA_PIC_PATH_URL_KEY, null)
        if (picPath != null && File(picPath!!).exists()) {
            showLoading("请稍候...")
            BoltsUtil.excuteInBackground(Callable {
                // Runs off the main thread; a null result leaves the board as it was.
                return@Callable BitmapDecodeUtil.decodeBitmapFromFile(mActivity, File(picPath!!), 1000 * 1040)
            }, Continuation<Bitmap?, Void> {
                if (it.result != null) {
                    val bitmap = it.result!!
                    val divToF = BitmapHelper.divideToFloat(bitmap.width, bitmap.height)
                    // The board is screen-wide, and its height is the screen width divided by the
                    // bitmap's ratio. For example, a ratio of 2.0 on a 1080 px wide screen gives a
                    // 540 px high board.
                    val layoutParams = RelativeLayout.LayoutParams(App.app.screenWidth, (App.app.screenWidth / divToF).toInt())
                    layoutParams.alignWithParent = true
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    boardView.layoutParams = layoutParams
                    boardView.setBackgroud(bitmap)
                }
                // Runs whether or not decoding produced a bitmap, so the loading dialog never
                // stays up.
                dismissLoading()
                null
            })

        } else if (currentTrackPoint != null) {
            if (!TextUtils.isEmpty(currentTrackPoint?.attachPath) && File(currentTrackPoint?.attachPath).exists()) {
                showLoading("请稍候...")
                BoltsUtil.excuteInBackground(Callable {
                    val attachPath = currentTrackPoint?.attachPath
                    // The companion field is read again here because it can change between the
                    // check on the main thread and the background run.
                    if (attachPath.isNullOrEmpty()){
                        return@Callable null
                    }else{
                        return@Callable BitmapDecodeUtil.decodeBitmapFromFile(mActivity, File(currentTrackPoint?.attachPath), 1000 * 1040)
                    }
                }, Continuation<Bitmap?, Void> {
                    if (it.result != null) {
                        val bitmap = it.result!!
                        val divToF = BitmapHelper.divideToFloat(bitmap.width, bitmap.height)
                        val layoutParams = RelativeLayout.LayoutParams(App.app.screenWidth, (App.app.screenWidth / divToF).toInt())
                        layoutParams.alignWithParent = true
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                        boardView.layoutParams = layoutParams
                        boardView.setBackgroud(bitmap)
                    }
                    dismissLoading()
                    null
                })
            }
        }
        boardView.setPaintColor(ContextCompat.getColor(this, scrawlColorView.selectColor))
        //强制设置画笔宽度
        boardView.setPaintWidth(scrawRadiusView.selectRadius.toInt() * 2)
    }


    /**
     * Each pick updates both the board's paint and the round preview button, so the two stay in
     * step.
     */
    private fun setupColorListeners() {
        scrawlColorView.setColorSelectLister(object : ScrawlColorView.ColorSelectListener {
            override fun onColorSelected() {
                boardView.setPaintColor(ContextCompat.getColor(this@ScrawlActivity, scrawlColorView.selectColor))
                updateScrawlButton()
            }
        })
        scrawRadiusView.setRadiusSelectLister(object : ScrawlColorView.RadiusSelectListener {
            override fun onRadiusSelected() {
                boardView.setPaintWidth(scrawRadiusView.selectRadius.toInt() * 2)
                updateScrawlButton()
            }
        })
    }

    /**
     * The preview diameter is twice the radius in pixels plus 2. For example, 5 dp at density 2
     * gives 10 px, so the button is 22 px with a 10 px corner radius, which makes it round.
     */
    private fun updateScrawlButton() {
        if (buttonDrawable != null) {
            buttonDrawable?.setColor(ContextCompat.getColor(this, scrawlColorView.selectColor))
        }
        val layoutParams = ivScrawlButton.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = (DensityUtils.dpToPxInt(scrawRadiusView.selectRadius) * 2) + 2
        layoutParams.height = (DensityUtils.dpToPxInt(scrawRadiusView.selectRadius) * 2) + 2
        if (buttonDrawable != null) {
            buttonDrawable?.cornerRadius = DensityUtils.dpToPx(scrawRadiusView.selectRadius)
        }
        // The same drawable instance is set again so the view picks up the new colour and corner
        // radius.
        ivScrawlButton.setImageDrawable(buttonDrawable)
        ivScrawlButton.layoutParams = layoutParams
    }

    private fun iniView() {
        tTitleBar.setTitleBackgroundResource(R.color.black_half_transparent)
        tTitleBar.setTitleTextColorResId(R.color.titlebar_image_and_text_color_light)
        tTitleBar.hideLine()
        tTitleBar.addLeftText(getString(R.string.cancel), View.OnClickListener { finish() })
        tTitleBar.addRightText("完成", View.OnClickListener {
            // The whole board bitmap is handed to the task. Whether anything is written depends on
            // hasChanges, not on this call.
            val srawBoardBitmap = boardView.srawBoardBitmap
            SaveBitmapTask().execute(srawBoardBitmap)
        })
        // The board reports when the toolbars should show or hide, for example while the user is
        // drawing.
        boardView.setTitleShowListener(object : ScrawlBoardView.TitleShowListener {
            override fun onTitleVisible(isTitleVisible: Boolean) {
                toggleToolbars(isTitleVisible)
            }
        })

        rlSelect.visibility = View.GONE
        setupColorListeners()
        // Swaps the two bottom panels so that only one slides in at a time.
        rlScrawlButton.setOnClickListener(View.OnClickListener {
            if (rlScrawPart.getVisibility() == View.VISIBLE) {
                rlSelect.bottomIn()
                rlScrawPart.bottomOut()
            } else {
                rlSelect.bottomOut()
                rlScrawPart.bottomIn()
            }
        })
        // Must be created before updateScrawlButton, which skips colour and corner setup while
        // this is null.
        buttonDrawable = GradientDrawable()
        updateScrawlButton()
        ivScrawlBack.setOnClickListener({
            boardView.undo()
        })
        ivScrawlRestore.setOnClickListener(RestoreClickListener(ivScrawlRestore, this@ScrawlActivity))
    }

    /**
     * Showing waits 500 ms, but hiding is immediate. Each view animates only if it is not already
     * in the target state. Showing also forces the selector panel to GONE, so the tool strip
     * returns instead of the selector.
     */
    private fun toggleToolbars(visible: Boolean) {
        if (visible) {
            MainHandler.postDelayed2({
                if (tTitleBar.getVisibility() == View.GONE) {
                    tTitleBar.topIn()
                }
                if (rlScrawPart.getVisibility() == View.GONE) {
                    rlScrawPart.bottomIn()
                    rlSelect.setVisibility(View.GONE)
                }
            }, 500)
        } else {
            if (tTitleBar.getVisibility() == View.VISIBLE) {
                tTitleBar.topOut()
            }
            if (rlScrawPart.getVisibility() == View.VISIBLE) {
                rlScrawPart.bottomOut()
            }
            if (rlSelect.getVisibility() == View.VISIBLE) {
                rlSelect.bottomOut()
            }
        }
    }

    /**
     * Calls redo on the board of the activity it holds. It works like the undo button but lives in
     * its own class.
     */
    internal class RestoreClickListener(private val anchor: View, private val activity: ScrawlActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.boardView.redo()
        }
    }

    /**
     * onPreExecute shows the loading dialog on the main thread. doInBackground writes the file,
     * and onPostExecute decides what to do with the path.
     */
    private inner class SaveBitmapTask : AsyncTask<Bitmap, Void, String>() {

        /**
         * Saves the board bitmap as PNG if the board was changed; returns its path, or an empty string.
         */
        override fun doInBackground(vararg bitmaps: Bitmap): String {
            var picPath: String = ""
            try {
                if (boardView.hasChanges()) {
                    // The name is a timestamp under the watermark directory, with no extension
                    // appended.
                    picPath = FilePaths.getWaterMarkDir() + "/" + DateUtil.formatFileTimestamp(System.currentTimeMillis())
                    // An empty string is the single failure signal; exceptions are caught and
                    // mapped to it as well.
                    return if (BitmapUtils.savePngBitmap(bitmaps[0], picPath, 100))
                        picPath else ""
                }
                return ""
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            showLoading("图片处理中...")
        }

        override fun onPostExecute(picPath: String) {
            super.onPostExecute(picPath)
            // An unchanged board just closes. No result is set, so a caller that launched for a
            // result sees RESULT_CANCELED.
            if (!boardView.hasChanges()) {
                finish()
                dismissLoading()
                return
            }
            // Saving failed: the activity stays open so the user can tap again.
            if (TextUtils.isEmpty(picPath)) {
                ToastManager.showText("图片处理错误，请重试", false)
                dismissLoading()
                return
            }
            // The path mode is identified by the intent path still existing on disk; only then is
            // the new path returned.
            if (this@ScrawlActivity.picPath != null && File(this@ScrawlActivity.picPath!!).exists()) {
                val bundle = Bundle()
                bundle.putString("PIC_SCRAWL_URL", picPath)
                val resultIntent = Intent()
                resultIntent.putExtras(bundle)
                setResult(Activity.RESULT_OK, resultIntent)
            } else if (currentTrackPoint != null) {
                if (!TextUtils.isEmpty(currentTrackPoint?.attachPath) && File(currentTrackPoint?.attachPath).exists()) {
                    // The new timestamped path normally differs from the current attachment, so
                    // the row is rewritten.
                    if (currentTrackPoint?.attachPath != picPath) {
                        //原文件
                        val oldPicFile = File(currentTrackPoint?.attachPath)
                        // Marks the point as unsynced and clears the server file id, then records
                        // the new file's size, so the point is treated as not yet uploaded.
                        currentTrackPoint?.synchStatus = SynchStatus.UNSync
                        currentTrackPoint?.attachPath = picPath
                        currentTrackPoint?.serverFileId = 0
                        currentTrackPoint?.serverFileSize = FileUtil.getFileSize(picPath!!)
                        try {
                            // The old file is deleted only when the update reports at least one
                            // affected row. After an SQLException, the old file stays and the
                            // activity still closes.
                            val allAffect = TrackPointDB.getInstace().updateTrackPointForSaveHisPoint(currentTrackPoint)
                            if (allAffect > 0)
                            //如果更新成功
                                if (oldPicFile.exists())
                                    oldPicFile.delete()
                        } catch (e: SQLException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Reached for both modes and for a track point whose attachment has gone missing.
            finish()
            dismissLoading()
        }
    }
}
