/*
 * Queues toasts with custom durations and shows them one at a time as windows added through the
 * window manager. All timing runs on one static Handler. show() appends to a static queue and
 * starts an activeQueue pass if none is pending. Each pass posts the head's show, then after its
 * duration posts its hide and the next pass. handleHide polls the head, so the next pass finds the
 * following toast. The message text lives in a static field shared by every instance and holds the
 * value from the latest setText call.
 */
package com.pelbevik.evrorel.tools.utils.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.PxUtil;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class EToast implements IToast {
    private static String text;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private Context mContext;
    private long mDurationMillis;
    /**
     * Bound to the looper of the thread that first loads this class; all show, hide and queue
     * passes run there.
     */
    private static Handler mHandler = new Handler();
    private static BlockingQueue<EToast> mQueue = new LinkedBlockingQueue<>();
    private View mView;
    /**
     * Zero means no activeQueue pass is pending. show() raises it to one when it posts the first
     * pass, and activeQueue lowers it when it finds the queue empty.
     */
    protected static AtomicInteger mAtomicInteger = new AtomicInteger(0);

    /**
     * The y offset lifts the toast 64dp above the bottom edge.
     */
    public static IToast makeText(Context context, String text, long duration) {
        return new EToast(context).setText(text).setDuration(duration)
                .setGravity(Gravity.BOTTOM, 0, (int) PxUtil.dip2px(context, 64));
    }

    /**
     * One shared runnable, so cancel() can drop a pending pass with removeCallbacks.
     */
    private static final Runnable mActivite = new Runnable() {
        @Override
        public void run() {
            activeQueue();
        }
    };

    public EToast(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.windowAnimations = android.R.style.Animation_Toast;
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.setTitle("Toast");
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Turns relative START/END into absolute LEFT/RIGHT, using the layout direction of
            // the context's configuration.
            gravity = Gravity.getAbsoluteGravity(gravity, mContext.getResources().getConfiguration().getLayoutDirection());
        }
        mParams.gravity = gravity;
        // FILL_HORIZONTAL gets weight 1 so the window stretches across the width; FILL_VERTICAL is
        // handled the same way below.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            mParams.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            mParams.verticalWeight = 1.0f;
        }
        mParams.y = yOffset;
        mParams.x = xOffset;
        return this;
    }

    @Override
    public IToast setDuration(long mDuration) {
        if (mDuration < 0) {
            mDurationMillis = 0;
        }
        // Toast.LENGTH_SHORT (0) becomes 2500 ms and LENGTH_LONG (1) becomes 5000 ms. Any other
        // value is kept as milliseconds, so 3000 stays 3000.
        if (mDuration == Toast.LENGTH_SHORT) {
            mDurationMillis = 2500L;
        } else if (mDuration == Toast.LENGTH_LONG) {
            mDurationMillis = 5000;
        } else {
            mDurationMillis = mDuration;
        }
        return this;
    }

    @Override
    public IToast setView(View mView) {
        this.mView = mView;
        return this;
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        mParams.horizontalMargin = horizontalMargin;
        mParams.verticalMargin = verticalMargin;
        return this;
    }

    @Override
    public IToast setText(String s) {
        // Writes the shared static text, which activeQueue reads when a queued toast has no view.
        text = s;
        View view = Toast.makeText(mContext, s, Toast.LENGTH_SHORT).getView();
        if (view != null) {
            // android.R.id.message is the TextView inside the platform toast layout.
            TextView messageTv = (TextView) view.findViewById(android.R.id.message);
            messageTv.setText(s);
            setView(view);
        }else {
            // When the first platform toast has no view, a second one is built and tried. If that
            // one has none either, mView keeps its previous value.
            View miuiToast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT).getView();
            if (miuiToast != null) {
                TextView messageTv = (TextView) miuiToast.findViewById(android.R.id.message);
                messageTv.setText(s);
                setView(miuiToast);
            }
            LogUtil.e("miuiToast.mView", text+"       11");
        }
        return this;
    }

    @Override
    public void show() {
        // Keeps the queue short: with two or more queued, the oldest entry after the head is
        // dropped first. For example, [A, B] plus show(C) gives [A, C].
        if (mQueue.size() > 1) {
            Iterator<EToast> it = mQueue.iterator();
            it.next();
            it.next();
            it.remove();
        }
        mQueue.offer(this);
        LogUtil.e("miuiToast.mView", mQueue.size() + "  显示"+text);
        // Only the first show() while no pass is pending posts one. Later calls just queue, and
        // the running passes reach them.
        if (mAtomicInteger.get() == 0) {
            mAtomicInteger.incrementAndGet();
            mHandler.post(mActivite);
        }
    }

    @Override
    public void cancel() {
        if (mAtomicInteger.get() == 0 && mQueue.isEmpty()) {
            return;
        }
        // Acts only when this toast is at the head. It drops the pending pass, hides this toast,
        // then posts a new pass so the next entry shows right away. A toast still waiting in the
        // queue is left there.
        if (this.equals(mQueue.peek())) {
            mHandler.removeCallbacks(mActivite);
            mHandler.post(mHide);
            mHandler.post(mActivite);
        }
    }

    final synchronized void handleShow() {
        try {
            if (mView != null) {
                // A view still attached to an earlier window is removed first, because addView
                // would throw for a view that already has a parent.
                if (mView.getParent() != null) {
                    try {
                        mWindowManager.removeView(mView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mWindowManager.addView(mView, mParams);
                LogUtil.e("miuiToast.mView", text+"  显示");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final synchronized void handleHide() {
        try {
            if (mView != null) {
                try {
                    mWindowManager.removeView(mView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Polls the head, the entry whose show this pass posted, so the next pass moves
                // on.
                mQueue.poll();
                // Clearing mView makes a second hide for the same toast skip the poll. This
                // matters after cancel(), since the delayed hide still runs later.
                mView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final private Runnable mShow = new Runnable() {
        @Override
        public void run() {
            handleShow();
        }
    };

    final private Runnable mHide = new Runnable() {
        @Override
        public void run() {
            handleHide();
        }
    };

    static void activeQueue() {
        EToast toast = mQueue.peek();
        if (toast == null) {
            // An empty queue ends the loop, which lets the next show() start a new pass.
            mAtomicInteger.decrementAndGet();
        } else {
            if (toast.mView == null) {
                // The view is rebuilt from the shared static text with the application context, so
                // it shows the most recent setText value.
                View view = Toast.makeText(ContextHolder.getContext(), text, Toast.LENGTH_SHORT).getView();
                if (view != null) {
                    TextView messageTv = (TextView) view.findViewById(android.R.id.message);
                    messageTv.setText(text);
                    toast.setView(view);
                    mHandler.post(toast.mShow);
                    // Hide and next pass share one delay but are posted in this order, so the hide
                    // runs first and the next pass sees the following toast at the head.
                    mHandler.postDelayed(toast.mHide, toast.mDurationMillis);
                    mHandler.postDelayed(mActivite, toast.mDurationMillis);
                } else {
                    // With no view to show, the head is dropped and a pass is posted at once to
                    // try the next entry.
                    mQueue.poll();
                    mHandler.post(mActivite);
                }
                LogUtil.e("miuiToast.mView", text+"  2222222222222");
            } else {
                mHandler.post(toast.mShow);
                mHandler.postDelayed(toast.mHide, toast.mDurationMillis);
                mHandler.postDelayed(mActivite, toast.mDurationMillis);
            }
        }
    }
}
