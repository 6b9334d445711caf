/*
 * Counts calls to onClick and fires onThirdClickTriggered on the third call in a row where each
 * gap from the previous call is under one second. The count then starts over. The count and last
 * time are plain per-instance fields. For example, calls at 0, 400 and 900 ms fire once, and a
 * fourth call at 1300 ms starts a new count at 1.
 */
package com.pelbevik.evrorel.tools.utils;

/**
 *          3击类
 * 
 *          该类抽象了由于频繁点击对于应用的影响，通常是由于用户连续双击或者3击某个按钮的时候
 *          导致该点击做了多次处理。 该类封装了该问题，用户如果确实需要3击来处理一件事情，
 *          应该创建该类，然后重写其中的onThirdClickTriggered()方法
 */
public abstract class ThirdClickListener {
    private long lastClickTime = 0;
    private int clickNum = 0;

    protected abstract void onThirdClickTriggered();

    /**
     * 两次点击间隔小于1秒时累加点击计数，否则计数重置为1。如果点击次数达到3次，
     * 则触发onThirdClickTriggered()处理事件，并将计数置为0
     */
    public void onClick() {
        long curClickTime = System.currentTimeMillis();
        // The very first call compares against 0, so it always takes the reset branch and gets a
        // count of 1.
        if (curClickTime - lastClickTime < 1000) {
            clickNum++;
            if (clickNum == 3) {
                onThirdClickTriggered();
                clickNum = 0;
            }
        } else {
            clickNum = 1;
        }
        lastClickTime = curClickTime;
    }
}
