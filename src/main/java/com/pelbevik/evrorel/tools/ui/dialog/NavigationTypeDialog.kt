/*
 * A full-screen chooser for how to navigate: pick a destination on the map, or pick a track to
 * follow. Each choice starts its activity, records analytics, and then closes this dialog and the
 * optional listener. The destination picker carries the companion's request code, so the hosting
 * activity can tell its result apart. A tap on llData closes both without starting anything.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.analytics.keys.UmengReporter
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.search.TrackSearchAndSelectActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator

/**
 * 主页--导航
 */
class NavigationTypeDialog(context: Context, private val listener: OnDismissListener? = null) :
    FullscreenBaseDialog(context) {

    companion object {
        /**
         * This code is separate from MapToolsDialog3's, even though both start the same picker, so
         * the caller can tell which dialog the result came from.
         */
        private val REQUEST_CODE = RequestCodeGenerator.generate()

        fun getRequestCode() = REQUEST_CODE
    }


    init {
        setContentView(R.layout.dialog_navigation_type_view)
        //地图选点
        findViewById<LinearLayout>(R.id.llMapSelectPoint).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UmengReporter.onEventNumAdd("TabHomeHeadViewNavigation")
                // With no stored destination, the picker opens at 0.0, 0.0.
                val destination = SpUtils.getDestination()
                LocationSelectMapActivity.startForResultAnalytical(BaseActivity.fromContext(this@NavigationTypeDialog.context),
                        destination?.endLat ?: 0.0,
                        destination?.endLon ?: 0.0,
                        R.mipmap.point_cur_dest,
                        context.resources.getString(R.string.record_set_destination),
                        context.resources.getString(R.string.destination_text_2),
                        context.resources.getString(R.string.destination_text_1),
                        false,
                        false,
                        getRequestCode())
                UmengReporter.onEventNumAdd("ButtonSetDestination")
                // The listener is closed before this dialog; if no listener was given, only this
                // dialog closes.
                listener?.dismiss()
                this@NavigationTypeDialog.dismiss()
            }
        })
        //指定轨迹
        findViewById<LinearLayout>(R.id.llAppointTrack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UmengReporter.onEventNumAdd("ButtonSetNavigationTrack")
                // The track picker is started with null as its second argument.
                TrackSearchAndSelectActivity.start(BaseActivity.fromContext(this@NavigationTypeDialog.context), null)
                listener?.dismiss()
                this@NavigationTypeDialog.dismiss()
            }

        })
        //关闭
        findViewById<LinearLayout>(R.id.llData).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closes the dialog without starting anything, calling the listener in the same
                // order as the other handlers.
                listener?.dismiss()
                this@NavigationTypeDialog.dismiss()
            }
        })
    }

    /**
     * Lets the creator close its own UI together with this dialog whenever any choice is made or
     * the dialog is dismissed.
     */
    interface OnDismissListener {
        fun dismiss()
    }

}
