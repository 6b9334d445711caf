/*
 * Tracks whether the soft keyboard is shown by handling each global layout of a root view. Each
 * pass measures how much of the root lies outside the visible window frame. Only when the open or
 * closed state flips does each registered listener get one callback. Listeners can be added or
 * removed at any time, even from inside a callback.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 监听软键盘弹出和收起：比较界面可见区域与根View高度，差值超过屏幕高度的1/4视为键盘弹出
 */
public class SoftKeyBroadManager implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * A plain list; callbacks run on the UI thread, so changes to it should come from there as
     * well.
     */
    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyBroadManager(View activityRootView) {
        this.activityRootView = activityRootView;
        // With a null root nothing is registered, and no change is ever reported.
        if (activityRootView != null) {
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = activityRootView.getRootView().getHeight();
        // Root 2000 high with a 1200 high visible frame gives 800, which is above 2000 / 4 = 500,
        // so the keyboard counts as opened with height 800. Any other part of the root outside the
        // frame is counted in this height too.
        int heightDiff = rootHeight - (r.bottom - r.top);
        // The flag suppresses repeats, so further layouts while the keyboard stays open send
        // nothing.
        if (!isSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            isSoftKeyboardOpened = true;
            // Iterating over a copy lets a listener add or remove listeners during its callback
            // without a ConcurrentModificationException.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < rootHeight / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}
