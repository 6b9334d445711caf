/*
 * Both constructors end in the two-argument one, which forces indeterminate mode after the XML
 * attributes are applied.
 */
package com.pelbevik.evrorel.tools.progresss;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 旋转的加载图标(不定进度)
 */
public class SpinView extends ProgressBar {

    public SpinView(Context context) {
        this(context, null);
    }

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
