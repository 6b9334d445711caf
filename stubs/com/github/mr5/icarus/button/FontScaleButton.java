// Stand-in for Icarus's FontScaleButton (com.github.mr5.icarus.button): the button whose popover
// picks a text size.
package com.github.mr5.icarus.button;

import android.widget.TextView;

import com.github.mr5.icarus.Icarus;

public class FontScaleButton extends TextViewButton {
    public FontScaleButton(TextView textView, Icarus icarus) {
        super(textView, icarus);
    }
}
