/*
 * Shows a sport-type picker over a half-transparent black backdrop by inflating a layout into this
 * view and wrapping the RecordTypeChoiceView found in it. A selection made in that child goes to
 * whichever of two listeners are set: the general one gets the raw value, and the
 * SportTypeChangeListener gets it cast to SportType. An id-to-View map, created on first use,
 * saves repeated findViewById lookups.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType

class SportTypeSelectView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private var listener: RecordTypeChoiceView.OnRecordTypeChangeListener? = null
    private var sportTypeChangeListener: SportTypeChangeListener? = null
    //设置可选的运动类型
    private var typeChoiceView: RecordTypeChoiceView? = null

    private var viewCache: HashMap<Int, View>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_track_type_select, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_half_transparent))
        // This lookup only works after the inflate above, because the choice view exists only once
        // the layout is attached to this view.
        typeChoiceView = findViewById<View>(R.id.vTrackTypeSelect) as RecordTypeChoiceView?
        typeChoiceView?.setRecordType(1)
        typeChoiceView?.setRecordTypeChangeListener(object : RecordTypeChoiceView.OnRecordTypeChangeListener {
            override fun onRecordTypeChanged(type: Any) {
                listener?.onRecordTypeChanged(type)
                // Both listeners are optional and both fire for the same change. This cast expects
                // the choice view to report SportType values.
                sportTypeChangeListener?.onTypeChanged(type as SportType)
            }
        })
    }

    fun setChoiceType(choiceType: SportType) {
        typeChoiceView?.setRecordType(choiceType)
    }

    /**
     * This overload and the next are told apart by parameter type. Each replaces only its own
     * listener and leaves the other in place.
     */
    fun setSportTypeChangeListener(sportTypeChangeListener: RecordTypeChoiceView.OnRecordTypeChangeListener) {
        listener = sportTypeChangeListener
    }

    fun setSportTypeChangeListener(sportTypeChangeListener: SportTypeChangeListener) {
        this.sportTypeChangeListener = sportTypeChangeListener
    }

    /**
     * A child is looked up in the hierarchy once, and later calls for the same id are served from
     * the map.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    /**
     * After clearing, later findViewCached calls query the hierarchy again, for example after
     * children are replaced.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    interface SportTypeChangeListener {
        fun onTypeChanged(type: SportType)
    }
}
