/*
 * A horizontal rich-text toolbar that inflates its own layout of bold, italic and underline
 * toggles, three font-size labels and a color picker, and turns each user choice into an effect
 * plus value sent to a RichTextToolbarListener. Clicks first change the widget state, then report
 * the new state to toolbarListener and finally notify effectListener. The set methods go the other
 * way, pushing editor state into the widgets without calling either listener. Button and label
 * clicks do nothing until setToolbarListener has been called, and releaseToolbarListener detaches
 * the listener again.
 */
package melvenix.toolbar

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelbevik.evrorel.tools.R

import melvenix.RichTextToolbarListener
import melvenix.RichTextToolbarView
import melvenix.effects.RichTextEffects
import melvenix.utils.TextSizeUtils

class HorizontalRTToolbar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), View.OnClickListener, RichTextToolbarView {

    /**
     * When null, onClick returns at once, so buttons and size labels neither change nor report.
     */
    private var toolbarListener: RichTextToolbarListener? = null
    // Font sizes for the small, default and big buttons, in that order
    private val fontSizes: IntArray = resources.getIntArray(R.array.rte_toolbar_fontsizes_values)
    /**
     * Notified after any handled click or color pick, always after toolbarListener has been told.
     */
    private var effectListener: EffectSelectListener? = null

    init {
        // Inflating with this as the root attaches the children directly under this layout, which
        // is why findViewById on this finds them.
        LayoutInflater.from(context).inflate(com.pelbevik.evrorel.tools.R.layout.view_horizontal_tr_toolbar, this)
        findViewById<FontColorSelectView>(com.pelbevik.evrorel.tools.R.id.fontColorSelectView).setColorSelectLister(
                object : FontColorSelectView.ColorSelectListener {
                    override fun onColorSelected() {
                        // Both calls are safe calls, so a color pick still notifies effectListener
                        // even when no toolbarListener is set.
                        toolbarListener?.onEffectChanged(RichTextEffects.FONT_COLOR,
                                findViewById<FontColorSelectView>(com.pelbevik.evrorel.tools.R.id.fontColorSelectView).getSelectColor())
                        effectListener?.onSelected()
                    }
                }
        )
    }

    override fun onClick(v: View) {
        // Returning here also skips the effectListener notification at the end.
        if (toolbarListener == null) return
        when (v.id) {
            com.pelbevik.evrorel.tools.R.id.toolbar_bold -> {
                // The checked state is flipped first and the new value is sent, so an unchecked
                // button reports true after the click.
                findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_bold).isChecked = !findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_bold).isChecked
                toolbarListener?.onEffectChanged(RichTextEffects.BOLD,
                        findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_bold).isChecked)
            }
            com.pelbevik.evrorel.tools.R.id.toolbar_italic -> {
                findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_italic).isChecked = !findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_italic).isChecked
                toolbarListener?.onEffectChanged(RichTextEffects.ITALIC,
                        findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_italic).isChecked)
            }
            com.pelbevik.evrorel.tools.R.id.toolbar_underline -> {
                findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_underline).isChecked = !findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_underline).isChecked
                toolbarListener?.onEffectChanged(RichTextEffects.UNDERLINE,
                        findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_underline).isChecked)
            }
            // The three size labels act as a radio group: each branch selects exactly one and
            // clears the other two.
            com.pelbevik.evrorel.tools.R.id.tvTextSmall -> {
                findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextSmall).isSelected = true
                findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextDefault).isSelected = false
                findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextBig).isSelected = false
                // The size is passed through TextSizeUtils.convert, the same conversion
                // setFontSize compares against, so a reported size maps back to the same label.
                toolbarListener?.onEffectChanged(RichTextEffects.FONT_SIZE, TextSizeUtils.convert(fontSizes[0]))
            }
            com.pelbevik.evrorel.tools.R.id.tvTextDefault -> {
                findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextSmall).isSelected = false
                findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextDefault).isSelected = true
                findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextBig).isSelected = false
                toolbarListener?.onEffectChanged(RichTextEffects.FONT_SIZE, TextSizeUtils.convert(fontSizes[1]))
            }
            com.pelbevik.evrorel.tools.R.id.tvTextBig -> {
                findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextSmall).isSelected = false
                findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextDefault).isSelected = false
                findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextBig).isSelected = true
                toolbarListener?.onEffectChanged(RichTextEffects.FONT_SIZE, TextSizeUtils.convert(fontSizes[2]))
            }
        }
        // Runs for any click that passed the null check, even one whose id matches no branch.
        effectListener?.onSelected()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Nothing is done beyond the superclass, so the widgets keep their state across the
        // change.
        super.onConfigurationChanged(newConfig)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This view is the single click listener for all six widgets, and onClick tells them apart
        // by id.
        findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_bold).setOnClickListener(this)
        findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_italic).setOnClickListener(this)
        findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_underline).setOnClickListener(this)
        findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextSmall).setOnClickListener(this)
        findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextDefault).setOnClickListener(this)
        findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextBig).setOnClickListener(this)
    }

    override fun setBold(enabled: Boolean) {
        // Sets the checked state directly from the editor, without reporting it to either
        // listener.
        findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_bold).isChecked = enabled
    }

    override fun setFontColor(color: Int) {
        // Compare only the RGB part, ignoring alpha
        val clr: Int = color and 0xFFFFFF
        // Scans colorListIds in order, parsing each entry as hex; for example, 0xFF336699 masks to
        // 0x336699 and matches an entry "336699".
        val colorCount = findViewById<FontColorSelectView>(com.pelbevik.evrorel.tools.R.id.fontColorSelectView).colorListIds.size
        for (i in 0 until colorCount) {
            if (clr == Integer.parseInt(findViewById<FontColorSelectView>(com.pelbevik.evrorel.tools.R.id.fontColorSelectView).colorListIds[i], 16) and 0xFFFFFF) {
                findViewById<FontColorSelectView>(com.pelbevik.evrorel.tools.R.id.fontColorSelectView).setSelectIndex(i)
                // The first match wins, and if nothing matches, the picker's current selection is
                // left unchanged.
                break
            }
        }
    }

    fun setEffectSelectedChangeListener(listener: EffectSelectListener) {
        effectListener = listener
    }

    override fun setFontSize(size: Int) {
        // Only the small and big sizes are matched exactly; any other value, including one between
        // them, selects the default label.
        if (size == TextSizeUtils.convert(fontSizes[0])) {
            findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextSmall).isSelected = true
            findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextDefault).isSelected = false
            findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextBig).isSelected = false
        } else if (size == TextSizeUtils.convert(fontSizes[2])) {
            findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextSmall).isSelected = false
            findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextDefault).isSelected = false
            findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextBig).isSelected = true
        } else {
            findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextSmall).isSelected = false
            findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextDefault).isSelected = true
            findViewById<TextView>(com.pelbevik.evrorel.tools.R.id.tvTextBig).isSelected = false
        }
    }

    override fun setItalic(enabled: Boolean) {
        // Like setBold, this mirrors editor state without reporting it.
        findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_italic).isChecked = enabled
    }

    override fun setToolbarListener(listener: RichTextToolbarListener) {
        // Must be called before clicks on the toggles or size labels have any effect.
        toolbarListener = listener
    }

    override fun setUnderline(enabled: Boolean) {
        findViewById<RTToolbarImageButton>(com.pelbevik.evrorel.tools.R.id.toolbar_underline).isChecked = enabled
    }

    override fun releaseToolbarListener() {
        // After this, clicks on the toggles and size labels are ignored, while color picks still
        // reach effectListener.
        toolbarListener = null
    }

    /**
     * Does nothing, so the widgets keep whatever state they last showed.
     */
    override fun clearState() {
    }

    /**
     * Callback fired after any effect change made from this toolbar, carrying no details of which
     * effect changed.
     */
    interface EffectSelectListener {
        fun onSelected()
    }
}
