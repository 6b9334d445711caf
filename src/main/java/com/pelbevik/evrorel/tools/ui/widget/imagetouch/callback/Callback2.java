/*
 * A single callback that takes no arguments and returns nothing.
 */
package com.pelbevik.evrorel.tools.ui.widget.imagetouch.callback;

public interface Callback2 {
    public void onCallback();
}
