// Stand-in for Daimajia's SwipeLayout (com.daimajia.swipe): a layout whose last child (the
// surface) slides left under a horizontal drag to uncover the first child (the bottom view),
// with listeners told of each stage.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;
    private boolean open;
    private VelocityTracker velocity;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** How far the surface can slide: the bottom view's width. */
    private int range() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    public boolean isOpen() {
        return open;
    }

    public void open(boolean smooth) {
        moveTo(-range(), smooth, true);
    }

    public void close(boolean smooth) {
        moveTo(0, smooth, false);
    }

    private void moveTo(int offset, boolean smooth, boolean opening) {
        final View surface = surface();
        if (surface == null) return;
        for (SwipeListener l : listeners) {
            if (opening) l.onStartOpen(this);
            else l.onStartClose(this);
        }
        Runnable done = () -> {
            open = opening;
            for (SwipeListener l : listeners) {
                l.onUpdate(this, offset, 0);
                if (opening) l.onOpen(this);
                else l.onClose(this);
            }
        };
        if (smooth) {
            surface.animate().translationX(offset).setDuration(200).withEndAction(done).start();
        } else {
            surface.animate().cancel();
            surface.setTranslationX(offset);
            done.run();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && range() > 0) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        if (surface == null || range() == 0) return super.onTouchEvent(ev);
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float base = open ? -range() : 0;
                float x = Math.max(-range(), Math.min(0, base + ev.getX() - downX));
                surface.setTranslationX(x);
                for (SwipeListener l : listeners) l.onUpdate(this, (int) x, 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocity.computeCurrentVelocity(1000);
                float xvel = velocity.getXVelocity(), yvel = velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                dragging = false;
                for (SwipeListener l : listeners) l.onHandRelease(this, xvel, yvel);
                if (surface.getTranslationX() < -range() / 2f) open(true);
                else close(true);
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }
}
