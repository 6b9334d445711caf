package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonYellowRound
import mehdi.sakout.fancybuttons.FancyButton
import java.util.HashMap

/**
 * 地图上增加POI和航迹
 */

class MapAddButtonView : LinearLayout {
    /**
     * Filled lazily by findCachedView, keyed by view id.
     */
    private var viewCache: HashMap<((Int)), View>? = null
    var clickListener: ClickListener? = null
    internal var type = 0 // 0 : 图点  1 : 航迹

    /**
     * The click lambdas read clickListener and type when clicked, so values assigned later by the
     * other constructor still reach them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_map_add_button, this, true)
        orientation = VERTICAL
        (findCachedView(R.id.btnConfirm) as FancyButtonGreenRound).setOnClickListener { clickListener?.onButtonClick(type, 0) }
        (findCachedView(R.id.btnUndo) as FancyButtonYellowRound).setOnClickListener { clickListener?.onButtonClick(type, 0) }
        (findCachedView(R.id.btnReset) as FancyButtonRedRound).setOnClickListener { clickListener?.onButtonClick(type, 1) }
    }

    /**
     * Type 0 shows the confirm button and hides llDownFile; type 1 does the reverse; any other
     * value leaves the inflated layout unchanged.
     */
    constructor(context: Context, type: Int, clickListener: ClickListener) : this(context, null) {
        this.clickListener = clickListener
        this.type = type

        when (type) {
            0 -> {
                findCachedView(R.id.btnConfirm).visibility = View.VISIBLE
                findCachedView(R.id.llDownFile).visibility = View.GONE
            }
            1 -> {
                findCachedView(R.id.btnConfirm).visibility = View.GONE
                findCachedView(R.id.llDownFile).visibility = View.VISIBLE
            }
        }
    }

    fun setBtnText(text: String) {
       (findCachedView(R.id.btnConfirm) as FancyButtonGreenRound).setText(text)
    }

    /**
     * Only the confirm button's enabled state is set here.
     */
    override fun setEnabled(isEnablad: Boolean) {
        val button = findCachedView(R.id.btnConfirm) as FancyButton
        button.isEnabled = isEnablad
    }

    /**
     * Each id goes through findViewById once, then is served from the cache.
     */
    fun findCachedView(id: Int): View {
        val cache = if(viewCache == null) HashMap<(Int), View>().also{viewCache = it} else viewCache as HashMap<(Int), View>
        return cache[id] ?: findViewById<View>(id).also{cache[id] = it}
    }

    /**
     * After clearing, the next lookup of each id calls findViewById again.
     */
    fun clearViewCache() {
        if(viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * type is the mode this view was built with; button is 0 for confirm and undo, 1 for reset.
     */
    interface ClickListener {
        fun onButtonClick(type: Int, button: Int)
    }

}
