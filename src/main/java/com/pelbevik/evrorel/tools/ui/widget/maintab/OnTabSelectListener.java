/*
 * Callback that receives the index of the newly selected tab.
 */
package com.pelbevik.evrorel.tools.ui.widget.maintab;

public interface OnTabSelectListener {
    void selectTab(int targetId);
}
