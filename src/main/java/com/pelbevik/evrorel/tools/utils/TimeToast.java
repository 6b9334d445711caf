/*
 * Shows a view as a floating, non-focusable window at the bottom center and removes it after a set
 * number of milliseconds. The string constructor borrows the view of a platform Toast built from
 * the message, and both constructors fill in the same layout params. show() adds the view and
 * schedules cancel() through DelayUtil, tagging each showing with a counter value. isShowing links
 * show() and cancel(), so a second show() while visible does nothing.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 支持设置自定义消失时间的Toast
 */
public class TimeToast
{
    private WindowManager windowManager ;
    private WindowManager.LayoutParams params;
    private int timeMs;
    private View mView;
    private boolean isShowing=false;
    private int showId=0;

    public TimeToast(Context context, String msg, int timeMs)
    {
        this(context, Toast.makeText(context,msg,Toast.LENGTH_SHORT).getView(),timeMs);
    }

    public TimeToast(Context context, View view, int timeMs)
    {
        windowManager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.mView=view;
        params=new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        // TYPE_PHONE is a system window type, so adding this window needs the overlay permission.
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.gravity= Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.timeMs=timeMs;
    }

    public void show()
    {
        if (!isShowing)
        {
            isShowing=true;
            // The captured id lets the delayed task tell whether its showing is still the latest
            // one.
            final int id=++showId;
            windowManager.addView(mView, params);
            //timeMs毫秒后自动销毁
            DelayUtil.delay(new Runnable()
            {
                @Override
                public void run()
                {
                    // cancel() can be called any number of times. After a manual cancel, this
                    // delayed call finds isShowing false or a newer show() and does nothing.
                    if (id == showId)
                    {
                        cancel();
                    }
                }
            }, timeMs, true);
        }
    }

    public void cancel()
    {
        if (isShowing)
        {
            // removeView throws for a view that is not attached, so removal is skipped once the
            // view has no parent.
            if (mView.getParent() != null)
            {
                windowManager.removeView(mView);
            }
            isShowing=false;
        }
    }

    public boolean isShowing()
    {
        return isShowing;
    }
}
