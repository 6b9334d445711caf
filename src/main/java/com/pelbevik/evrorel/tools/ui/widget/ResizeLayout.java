/*
 * Infers when the soft keyboard opens or closes from changes in this layout's bottom edge, and
 * reports each change together with the latest touch event. onInterceptTouchEvent keeps a copy of
 * every touch passing through and forwards its coordinates to the SpaceClickListener. onLayout
 * remembers the largest bottom value seen so far. A smaller bottom counts as the keyboard showing,
 * and a return to that maximum counts as it hiding. The show branch needs a stored touch, so
 * layouts before the first touch never report a keyboard.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout  {
    private OnResizeListener resizeListener;
    // 标记全屏幕是否渲染完成
    private boolean laidOut = false;
    // 标记键盘是否显示出来
    private boolean keyboardShown = false;
    // 最后触摸的事件点
    private MotionEvent lastTouchEvent;
    // 全屏Rect的最大Bottom值，用于与键盘弹出后的值做比对
    private int maxBottom;
    private SpaceClickListener spaceClickListener;
    // 键盘的高度
    private int keyboardHeight;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取键盘的真实高度
     *
     * @return
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * 功能描述：控件空白地方的触摸监听，以便关闭打开的窗口
     */
    public interface SpaceClickListener {

        /**
         * Receives the coordinates of every intercepted event, relative to this layout, not only
         * touches on empty space.
         */
        void OnSpaceClickListener(float x, float y);
    }

    public interface OnResizeListener {

        /**
         * 功能描述：监听键盘的弹出与隐藏
         *
         * @param isShowKeyboard 键盘是否已收起
         * @param event          触屏事件
         */
        void onResizeChanged(boolean isShowKeyboard, MotionEvent event);
    }

    /*********************************************************************
     * 事件处理
     ********************************************************************/

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lastTouchEvent != null) {
            // The previous copy is recycled before a new one is obtained, because each
            // MotionEvent.obtain copy belongs to this view and would otherwise leak from the pool.
            lastTouchEvent.recycle();
        }
        lastTouchEvent = MotionEvent.obtain(ev);
        if (spaceClickListener != null) {
            spaceClickListener.OnSpaceClickListener(ev.getX(), ev.getY());
        }
        // Interception itself is left to the default, so children still receive the events.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 判断键盘显示的逻辑：当键盘弹出、收起时均会触发 onLayout，则可通过Rect.bottom完成对比，bottom小于
     * 全屏时的值则代表键盘弹出
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!laidOut) {
            // The first layout's bottom becomes the full-screen baseline for later comparisons.
            laidOut = true;
            maxBottom = b;
        } else {
            // Later layouts can only raise the baseline, so a taller layout becomes the new
            // full-height reference.
            maxBottom = maxBottom < b ? b : maxBottom;
        }

        // 当键盘弹出时回调
        if (lastTouchEvent != null && laidOut && maxBottom > b) {
            keyboardShown = true;
            // With a baseline of 1920 and a bottom of 1100, the keyboard height is 820. The
            // listener gets false on every layout while the bottom stays below the baseline, not
            // just the first.
            keyboardHeight = maxBottom - b;
            if (resizeListener != null) {
                resizeListener.onResizeChanged(false, lastTouchEvent);
            }
        }

        // 当键盘关闭时回调
        if (laidOut && keyboardShown && maxBottom == b) {
            // A close is detected only when the bottom returns exactly to the baseline after a
            // show; the listener then gets true.
            keyboardShown = false;
            if (lastTouchEvent != null && resizeListener != null) {
                resizeListener.onResizeChanged(true, lastTouchEvent);
            }
        }
    }

    public void setOnResizeListener(OnResizeListener rl) {
        this.resizeListener = rl;
    }

    /**
     * 功能描述：
     *
     * @param spaceClickListener 控件的空白位置点击时回调，以便打开的窗口可以关闭起来
     */
    public void setOnSpaceClickListener(SpaceClickListener spaceClickListener) {
        this.spaceClickListener = spaceClickListener;
    }

}
