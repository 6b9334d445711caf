/*
 * A three-tab horizontal header built from an inflated binding whose three text views each call
 * selectTab with index 0, 1 or 2 when clicked. selectTab restyles every tab so that only the
 * matching one is large and bold, stores the index and reports it through onCallback. setTabCounts
 * can hide the third tab.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewTrackTitleTabBinding

import org.jetbrains.anko.dimen

class TrackTitleTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ViewTrackTitleTabBinding

    /**
     * Starts at 0 without any tab being restyled; only selectTab changes it.
     */
    private var selectedIndex = 0

    init {
        binding = ViewTrackTitleTabBinding.inflate(LayoutInflater.from(context), this@TrackTitleTabView)
        orientation = HORIZONTAL
        binding.tvLocal.setOnClickListener { selectTab(0) }
        binding.tvClaud.setOnClickListener { selectTab(1) }
        binding.tvAlbum.setOnClickListener { selectTab(2) }
    }

    /**
     * An index outside 0 to 2 leaves all tabs unselected but is still stored and sent to the
     * callback, which also fires when the same tab is chosen again.
     */
    internal fun selectTab(data: Int) {
        updateTabStyle(binding.tvLocal, data == 0)
        updateTabStyle(binding.tvClaud, data == 1)
        updateTabStyle(binding.tvAlbum, data == 2)
        selectedIndex = data
        onCallback?.invoke(selectedIndex)
    }

    var onCallback: ((position: Int) -> Unit)? = null

    private fun updateTabStyle(textView: TextView, isSelected: Boolean) {
        // dimen yields pixels, so the unit must be COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(if (isSelected) R.dimen.dp_17 else R.dimen.dp_12).toFloat())
        textView.typeface = (if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
    }

    fun setSelected(data: Int) {
        selectTab(data)
    }

    /**
     * Only exactly 2 hides the third tab; any other count, including 0 or 1, shows it, and
     * selectedIndex is left unchanged.
     */
    fun setTabCounts(counts: Int) {
        if (counts == 2) {
            binding.tvAlbum.visibility = View.GONE
        } else {
            binding.tvAlbum.visibility = View.VISIBLE
        }
    }
}
