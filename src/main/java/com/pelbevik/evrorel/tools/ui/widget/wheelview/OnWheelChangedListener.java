/*
 * WheelView.setCurrentItem calls this only when the index really changes, passing the old and new
 * index.
 */
package com.pelbevik.evrorel.tools.ui.widget.wheelview;

/**
 * 滚轮当前条目变化时回调。
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
