package com.pelbevik.evrorel.tools.ui.activity.trackdisplay;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The colour picker of the track colour screen (activity_set_up_track_color): the transverse
 * picker under the name that layout and its listener use.
 */
public class ColorPickerView extends ColorTransversePickerView {

    public interface OnColorPickerChangedListener extends OnColorChangedListener {
    }

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
