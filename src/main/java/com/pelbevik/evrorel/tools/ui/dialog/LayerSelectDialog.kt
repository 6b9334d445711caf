/*
 * Shows a side panel that lists map tile sources and reports which one the user picks. The tile
 * sources are built off the main path by TileSourceLoader, which merges the database sources with
 * two built-in ones, and the result fills the vpBaseMaps pager. The list is loaded in onCreate and
 * loaded again whenever an EventTileSourceDBChanged arrives. The dialog is registered on the event
 * bus in onCreate and unregistered in dismiss. A pick is forwarded to the caller's callback, and
 * then the panel closes.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import bolts.Continuation
import com.pelbevik.evrorel.domain.events.EventTileSourceDBChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.views.LeftAndRightSlidingView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList
import java.util.concurrent.Callable

/**
 * selectedIndex defaults to the stored tile source id and is passed to the pager as the entry to
 * mark as chosen.
 */
class LayerSelectDialog (private val context: Context, private var selectedIndex: Int = SpUtils.getTileSourceId(), private val callback: MapLayerSetBaseMapPageView.BaseMapSelectListener): Dialog(context, R.style.MapSettingDialog)  {
    /**
     * Starts the slide-out animation on the panel, stops receiving database change events, then
     * closes the window.
     */
    override fun dismiss() {
        val pop = AnimationUtils.loadAnimation(context, R.anim.pop_left_out)
        findViewById<LeftAndRightSlidingView>(R.id.llData).startAnimation(pop)
        EventUtil.unregister(this)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here pairs with the unregister in dismiss.
        EventUtil.register(this)
        setContentView(R.layout.dialog_layer_select)
        // A return gesture on the sliding panel closes the dialog through the same dismiss path.
        findViewById<LeftAndRightSlidingView>(R.id.llData).setReturnListener(object : LeftAndRightSlidingView.OnReturnListener {
            override fun onReturn() {
                dismiss()
            }
        })
        findViewById<LeftAndRightSlidingView>(R.id.llData).setParent(findViewById<LinearLayout>(R.id.llDatas))
        dismissLoading3()
    }

    /**
     * POSTING runs the handler on whatever thread posted the event; it only starts another
     * background load.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEventMainThread(event: EventTileSourceDBChanged) {
        dismissLoading3()
    }


    /**
     * super.show() comes first because it runs onCreate on the first show, so the content view
     * exists before the window is adjusted and llData is animated.
     */
    override fun show() {
        super.show()
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        // Pins the window to the top-left, sized to its content across and full height down, so it
        // acts as a left-edge drawer.
        lp?.gravity = Gravity.START or Gravity.TOP
        lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT // 宽度
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT // 高度
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        if (lp != null) {
            dialogWindow?.setAttributes(lp)
        }

        val pop = AnimationUtils.loadAnimation(context, R.anim.pop_left_in)
        findViewById<LeftAndRightSlidingView>(R.id.llData).startAnimation(pop)
    }

    /**
     * Loads the list through TileSourceLoader with BoltsUtil and hands the result to the pager in
     * the continuation.
     */
    private fun dismissLoading3() {
        BoltsUtil.excuteInBackground(TileSourceLoader, Continuation<List<TileSource.TileSourceList>, Void> {
            val tileSourceList = it.result
            // The inner listener wraps the caller's callback so that a pick also closes the
            // dialog.
            findViewById<MapLayerSetBaseMapPageView>(R.id.vpBaseMaps).setData(tileSourceList, selectedIndex, false, object : MapLayerSetBaseMapPageView.BaseMapSelectListener {
                override fun onSelected(index: Int) {
                    callback.onSelected(index)
                    dismiss()
                }
            })
            // The continuation is typed to Void, so it returns null.
            null
        })
    }


    /**
     * Turns every TileSource into its TileSourceList form, with the two built-in sources inserted
     * into the database list.
     */
    object TileSourceLoader : Callable<List<TileSource.TileSourceList>> {
        override fun call(): List<TileSource.TileSourceList> {
            // The two built-in Gaode sources go first when the DB has nothing, otherwise after the first two entries
            val list = TileSourceDB.getInstace().getAllTileSources()?.apply {
                // Because both adds use the same index, Standard ends up ahead of Satellite: a
                // database list [A, B, C] becomes [A, B, Standard, Satellite, C], and the fallback
                // list becomes [Standard, Satellite].
                add(2, TileSource.GaodeSatelliteTileSource)
                add(2, TileSource.GaodeStandardTileSource)
            } ?: LinkedList<TileSource>().apply {
                add(0, TileSource.GaodeSatelliteTileSource)
                add(0, TileSource.GaodeStandardTileSource)
            }
            // The result is sized to the merged list, which holds one entry per source.
            val result = ArrayList<TileSource.TileSourceList>(list.size)
            list.forEach { result.add(it.getTileSourceList()) }
            return result
        }
    }
}
