/*
 * Lets the user edit the widths of the navigation, record and other track lines and the colors of
 * the navigation, record and history tracks, keeping each edit pending in a field until it is
 * saved. On create, setupViews sets up the title bar and applyTrackStyles paints the preview views
 * from the values stored in SpUtils. Color rows launch SetUpTrackColorActivity and width rows open
 * TrackWidthDialog; each result updates a preview, stores the pending value and raises
 * changeCount. Leaving while changeCount is above zero shows an exit dialog: its OK writes the
 * non-zero pending values through SpUtils, and its cancel closes the screen without saving.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackdisplay

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity

class TrackDisplayActivity : TemplateActivity(), View.OnClickListener {
    /**
     * Number of edits made since the screen opened or since the last commit. It is raised once per
     * accepted pick, so it can exceed the number of settings actually changed. Any value above
     * zero makes back navigation show the exit dialog instead of finishing.
     */
    private var changeCount = 0
    /**
     * This field and the five below hold the pending values. A value of 0 means "not edited", so
     * readers fall back to the saved SpUtils value, and commitPendingSettings skips it.
     */
    private var historyColor = 0
    private var navigationColor = 0
    private var navigationHeight = 0
    private var otherHeight = 0
    private var recordColor = 0
    private var recordHeight = 0
    /**
     * Scratch holder reused by every method that resizes a preview. It is reassigned from the
     * target view before each use, so no value carries over between views.
     */
    private var trackLayoutParams: RelativeLayout.LayoutParams? = null

    /**
     * Reads only saved values, never the pending fields, so it shows the stored state. The
     * other-track preview gets only a height here and no background color.
     */
    private fun applyTrackStyles() {
        trackLayoutParams = findViewById<View>(R.id.vNavigationTrackWide).getLayoutParams() as RelativeLayout.LayoutParams
        trackLayoutParams?.height = SpUtils.getLineNavigationStrokeWidth()
        findViewById<View>(R.id.vNavigationTrackWide).setBackgroundColor(SpUtils.getNavigationTrackColor())
        findViewById<View>(R.id.vNavigationTrackWide).setLayoutParams(trackLayoutParams)
        trackLayoutParams = findViewById<View>(R.id.vRecordTrackWide).getLayoutParams() as RelativeLayout.LayoutParams
        findViewById<View>(R.id.vRecordTrackWide).setBackgroundColor(SpUtils.getRecordTrackColor())
        trackLayoutParams?.height = SpUtils.getLineRecordWidth()
        findViewById<View>(R.id.vRecordTrackWide).setLayoutParams(trackLayoutParams)
        trackLayoutParams = findViewById<View>(R.id.vOtherTrackWide).getLayoutParams() as RelativeLayout.LayoutParams
        trackLayoutParams?.height = SpUtils.getLineStrokeWidth()
        findViewById<View>(R.id.vOtherTrackWide).setLayoutParams(trackLayoutParams)
        findViewById<View>(R.id.vNavigationTrackColor).setBackgroundColor(SpUtils.getNavigationTrackColor())
        findViewById<View>(R.id.vRecordTrackColor).setBackgroundColor(SpUtils.getRecordTrackColor())
        findViewById<View>(R.id.vHistoryTrackColor).setBackgroundColor(SpUtils.getHistoryTrackColor())
    }

    /**
     * A pending value of 0 is treated as unset, so a height or color that equals 0 can never be
     * saved through this path. Each setting is written on its own, and unset ones keep their
     * stored value.
     */
    private fun commitPendingSettings() {
        if (navigationHeight != 0) {
            SpUtils.setNavigationHeight(navigationHeight)
        }
        if (recordHeight != 0) {
            SpUtils.setRecordHeight(recordHeight)
        }
        if (otherHeight != 0) {
            SpUtils.setOtherHeight(otherHeight)
        }
        if (navigationColor != 0) {
            SpUtils.setNavigationTrackColor(navigationColor)
        }
        if (recordColor != 0) {
            SpUtils.setRecordTrackColor(recordColor)
        }
        if (historyColor != 0) {
            SpUtils.setHistoryTrackColor(historyColor)
        }
    }

    /**
     * Both listeners use changeCount the same way onBackPressed does, so the title bar back button
     * and the system back key act alike.
     */
    private fun setupViews() {
        titleBar.setTitle(getString(R.string.track_display))
        titleBar.addBackButton(View.OnClickListener {
            if (this@TrackDisplayActivity.changeCount > 0) {
                showExitDialog()
            } else {
                finish()
            }
        })
        // Confirming this dialog only changes the previews and the pending fields through
        // resetTrackStyles. Nothing is stored until the exit dialog's OK runs
        // commitPendingSettings.
        titleBar.addRightText(getString(R.string.track_display_text_1), View.OnClickListener {
            MessageDialog.showTextDialog(this@TrackDisplayActivity, this@TrackDisplayActivity.getString(R.string.prompt), this@TrackDisplayActivity.getString(R.string.track_display_text_2), object : ButtonDialog.ButtonListener {

                override fun ok() {
                    resetTrackStyles()
                }

                override fun cancel() {}
            })
        })
        applyTrackStyles()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored. The color defaults to 0 when the extra is missing, and
        // extra_type carries back the 11, 12 or 13 code that onClick passed when it launched the
        // picker.
        if (data != null && requestCode == TrackDisplayActivity.trackColorRequestCode) {
            val color = data.getIntExtra("color", 0)
            // 11 is navigation, 12 is record and 13 is history, matching the codes used in
            // onClick. Any other code changes nothing.
            when (data.getIntExtra("extra_type", 0)) {
                11 -> {
                    // Compared with the pending color if one is set, otherwise with the saved one.
                    // Picking the color already shown again changes nothing here.
                    if ((if (navigationColor != 0) navigationColor else SpUtils.getNavigationTrackColor()) != color) {
                        findViewById<View>(R.id.vNavigationTrackColor).setBackgroundColor(color)
                        findViewById<View>(R.id.vNavigationTrackWide).setBackgroundColor(color)
                        navigationColor = color
                        changeCount++
                        return
                    }
                    return
                }
                12 -> {
                    if ((if (recordColor != 0) recordColor else SpUtils.getRecordTrackColor()) != color) {
                        findViewById<View>(R.id.vRecordTrackColor).setBackgroundColor(color)
                        findViewById<View>(R.id.vRecordTrackWide).setBackgroundColor(color)
                        recordColor = color
                        changeCount++
                        return
                    }
                    return
                }
                13 -> {
                    if ((if (historyColor != 0) historyColor else SpUtils.getHistoryTrackColor()) != color) {
                        findViewById<View>(R.id.vHistoryTrackColor).setBackgroundColor(color)
                        historyColor = color
                        changeCount++
                        return
                    }
                    return
                }
                else -> return
            }
        }
    }

    /**
     * Same rule as the title bar back button: with no counted edits the screen just finishes.
     */
    override fun onBackPressed() {
        if (changeCount > 0) {
            showExitDialog()
        } else {
            finish()
        }
    }

    /**
     * Every click is logged before dispatch. Color rows open the picker with the pending color, or
     * with the saved color when nothing is pending. Width rows open TrackWidthDialog with a type
     * code (1 navigation, 2 other, 0 record) and the current pending height.
     */
    override fun onClick(v: View) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v.getId()) {
            R.id.lyHistoryTrackColor -> if (historyColor == 0) {
                SetUpTrackColorActivity.startForResult(this, SpUtils.getHistoryTrackColor(), 13, TrackDisplayActivity.trackColorRequestCode)
                return
            } else {
                SetUpTrackColorActivity.startForResult(this, historyColor, 13, TrackDisplayActivity.trackColorRequestCode)
                return
            }
            R.id.lyNavigationTrackColor -> if (navigationColor == 0) {
                SetUpTrackColorActivity.startForResult(this, SpUtils.getNavigationTrackColor(), 11, TrackDisplayActivity.trackColorRequestCode)
                return
            } else {
                SetUpTrackColorActivity.startForResult(this, navigationColor, 11, TrackDisplayActivity.trackColorRequestCode)
                return
            }
            // The dialog receives navigationHeight, which is 0 until the user edits the width,
            // together with type 1. The listener ignores callbacks whose type is not 1.
            R.id.lyNavigationTrackWide -> {
                TrackWidthDialog(mActivity, navigationColor, navigationHeight, 1, object : TrackWidthDialog.OnTrackWidthSetListener {

                    override fun onWidthSet(type: Int, imageType: Int) {
                        if (type == 1) {
                            // The new width is compared with the saved value, not the pending one,
                            // so choosing a different width twice counts two changes. Choosing the
                            // saved width again counts none, but it still becomes the pending
                            // height.
                            if (imageType != SpUtils.getLineNavigationStrokeWidth()) {
                                changeCount++
                            }
                            trackLayoutParams = findViewById<View>(R.id.vNavigationTrackWide).getLayoutParams() as RelativeLayout.LayoutParams
                            trackLayoutParams?.height = imageType
                            findViewById<View>(R.id.vNavigationTrackWide).setLayoutParams(trackLayoutParams)
                            navigationHeight = imageType
                            // Requests a redraw of the whole window after the layout params
                            // change, so the resized preview is drawn again.
                            getWindow().getDecorView().postInvalidate()
                        }
                    }
                }).show()
                return
            }
            R.id.lyOtherTrackWide -> {
                TrackWidthDialog(mActivity, navigationColor, otherHeight, 2, object : TrackWidthDialog.OnTrackWidthSetListener {

                    override fun onWidthSet(type: Int, imageType: Int) {
                        if (type == 2) {
                            if (imageType != SpUtils.getLineStrokeWidth()) {
                                changeCount++
                            }
                            trackLayoutParams = findViewById<View>(R.id.vOtherTrackWide).getLayoutParams() as RelativeLayout.LayoutParams
                            trackLayoutParams?.height = imageType
                            findViewById<View>(R.id.vOtherTrackWide).setLayoutParams(trackLayoutParams)
                            otherHeight = imageType
                            getWindow().getDecorView().postInvalidate()
                        }
                    }
                }).show()
                return
            }
            R.id.lyRecordTrackColor -> if (recordColor == 0) {
                SetUpTrackColorActivity.startForResult(this, SpUtils.getRecordTrackColor(), 12, TrackDisplayActivity.trackColorRequestCode)
                return
            } else {
                SetUpTrackColorActivity.startForResult(this, recordColor, 12, TrackDisplayActivity.trackColorRequestCode)
                return
            }
            // Record width uses type 0 and the same flow as the navigation case. The dialog gets
            // recordColor, which is 0 until the user picks a record color.
            R.id.lyRecordTrackWide -> {
                TrackWidthDialog(mActivity, recordColor, recordHeight, 0, object : TrackWidthDialog.OnTrackWidthSetListener {

                    override fun onWidthSet(type: Int, imageType: Int) {
                        if (type == 0) {
                            if (imageType != SpUtils.getLineRecordWidth()) {
                                changeCount++
                            }
                            trackLayoutParams = findViewById<View>(R.id.vRecordTrackWide).getLayoutParams() as RelativeLayout.LayoutParams
                            trackLayoutParams?.height = imageType
                            findViewById<View>(R.id.vRecordTrackWide).setLayoutParams(trackLayoutParams)
                            recordHeight = imageType
                            getWindow().getDecorView().postInvalidate()
                        }
                    }
                }).show()
                return
            }
            else -> return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_display)
        setupViews()
    }

    /**
     * Restores fixed default widths and colors in the previews and copies them into the pending
     * fields so a later commit saves them. Each block counts a change when either the saved or the
     * pending value differs from the default.
     */
    private fun resetTrackStyles() {
        findViewById<View>(R.id.vNavigationTrackWide).setBackgroundColor(-11158948)
        // A pending field stays 0 until it is set, so on a first reset this test passes even when
        // the saved width already equals the default, unless that default is itself 0. For
        // example, saved width equal to the default with navigationHeight at 0 still raises
        // changeCount.
        if (SpUtils.getLineNavigationStrokeWidth() != SpUtils.LINE_STROKE_WIDTH_DEFAULT || navigationHeight != SpUtils.LINE_STROKE_WIDTH_DEFAULT) {
            trackLayoutParams = findViewById<View>(R.id.vNavigationTrackWide).getLayoutParams() as RelativeLayout.LayoutParams
            trackLayoutParams?.height = SpUtils.LINE_STROKE_WIDTH_DEFAULT
            findViewById<View>(R.id.vNavigationTrackWide).setLayoutParams(trackLayoutParams)
            navigationHeight = SpUtils.LINE_STROKE_WIDTH_DEFAULT
            changeCount++
        }
        findViewById<View>(R.id.vRecordTrackWide).setBackgroundColor(-5762840)
        if (SpUtils.getLineRecordWidth() != SpUtils.LINE_RECORD_WIDTH_DEFAULT || recordHeight != SpUtils.LINE_RECORD_WIDTH_DEFAULT) {
            trackLayoutParams = findViewById<View>(R.id.vRecordTrackWide).getLayoutParams() as RelativeLayout.LayoutParams
            trackLayoutParams?.height = SpUtils.LINE_RECORD_WIDTH_DEFAULT
            findViewById<View>(R.id.vRecordTrackWide).setLayoutParams(trackLayoutParams)
            recordHeight = SpUtils.LINE_RECORD_WIDTH_DEFAULT
            changeCount++
        }
        if (SpUtils.getLineStrokeWidth() != SpUtils.LINE_RECORD_WIDTH_DEFAULT || otherHeight != SpUtils.LINE_RECORD_WIDTH_DEFAULT) {
            trackLayoutParams = findViewById<View>(R.id.vOtherTrackWide).getLayoutParams() as RelativeLayout.LayoutParams
            trackLayoutParams?.height = SpUtils.LINE_RECORD_WIDTH_DEFAULT
            findViewById<View>(R.id.vOtherTrackWide).setLayoutParams(trackLayoutParams)
            otherHeight = SpUtils.LINE_RECORD_WIDTH_DEFAULT
            changeCount++
        }
        // The color previews are repainted only inside these branches. The wide navigation and
        // record previews were already given the same colors above, whatever the result of these
        // tests.
        if (SpUtils.getNavigationTrackColor() != -11158948 || navigationColor != -11158948) {
            findViewById<View>(R.id.vNavigationTrackColor).setBackgroundColor(-11158948)
            navigationColor = -11158948
            changeCount++
        }
        if (SpUtils.getRecordTrackColor() != -5762840 || recordColor != -5762840) {
            findViewById<View>(R.id.vRecordTrackColor).setBackgroundColor(-5762840)
            recordColor = -5762840
            changeCount++
        }
        if (SpUtils.getHistoryTrackColor() != -1559536 || historyColor != -1559536) {
            findViewById<View>(R.id.vHistoryTrackColor).setBackgroundColor(-1559536)
            historyColor = -1559536
            changeCount++
        }
        getWindow().getDecorView().postInvalidate()
    }

    /**
     * Shown only when changeCount is positive. OK saves and starts TabTrackActivity.start3 without
     * finishing this screen here, while cancel discards the pending edits by finishing.
     */
    fun showExitDialog() {
        MessageDialog(this, getString(R.string.prompt), getString(R.string.track_display_text_3), object : ButtonDialog.ButtonListener {

            override fun ok() {
                commitPendingSettings()
                // Cleared after the commit so a later back press finishes directly, unless new
                // edits are made first.
                changeCount = 0
                TabTrackActivity.start3(mActivity)
            }

            override fun cancel() {
                finish()
            }
        }).show()
    }

    /**
     * The same request code is used to launch every color picker and to match its result in
     * onActivityResult. The setter is private, so only this class can change it.
     */
    companion object {
        var trackColorRequestCode = 11
            private set
    }
}
