/*
 * WheelView uses getItemsCount and getItem to draw. getMaximumLength, multiplied by the width of
 * "0", sets the wheel's measured width.
 */
package com.pelbevik.evrorel.tools.ui.widget.wheelview;

/**
 * 滚轮的数据：条目数、每条的文字和最长文字的字符数（用来定滚轮宽度）。
 */
public interface WheelViewAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
