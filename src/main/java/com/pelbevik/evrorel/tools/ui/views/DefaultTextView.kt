/*
 * Defines a TextView whose text colour is set to the gray_4a4a4a resource when it is built.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import org.jetbrains.anko.textColorResource

class DefaultTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): TextView(context, attrs, defStyle){

    /**
     * This runs after the TextView constructor has applied the XML attributes, so it replaces any
     * textColor set in the layout.
     */
    init {
        textColorResource = R.color.gray_4a4a4a
    }
}
