/*
 * Shows recent log lines in an overlay window across the top of the screen that cannot be touched.
 * enable creates or removes the single shared LogWindow. showLog appends to a shared list capped
 * at 15 entries and asks for a redraw. onDraw paints the entries newest first and fades each older
 * line. The list is guarded by its own lock, while window creation and removal lock
 * FloatLogUtil.class.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.text.Layout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import app.util.OutingProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import kotlin.Pair;

/**
 * 添加一个窗口用来输出log的工具类
 */
public class FloatLog {

    /**
     * Null while disabled, and also after addView has failed.
     */
    private static LogWindow window = null;

    public static final int LogTypeDebug = 0;
    public static final int LogTypeWarn = 1;
    public static final int LogTypeError = 2;
    private static final int MaxItem = 15;
    /**
     * Shared by showLog callers and the drawing thread, so every access locks on the list itself.
     */
    private static final List<FloatLogInfo> logs = new LinkedList<>();

    public @interface LogType {
    }

    /**
     * The work runs in a Runnable posted through HandlerUtil, so isEnable can still report the old
     * state right after this call. Enabling twice keeps the existing window. Disabling clears the
     * stored lines first, so a later enable starts empty.
     */
    public void enable(final Context context, final boolean enable) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FloatLogUtil.class) {
                    if (enable) {
                        if (window == null) {
                            window = new LogWindow(context);
                            window.show();
                        }
                    } else {
                        if (window != null) {
                            synchronized (logs) {
                                logs.clear();
                            }
                            window.dismiss();
                            window = null;
                        }
                    }
                }
            }
        });
    }

    public boolean isEnable() {
        return window != null;
    }

    public static class FloatLogInfo {
        public long time;
        public
        @LogType
        int logType;

        public String content;
        /**
         * Formats minutes and seconds only, so a time of 12:03:07 shows as 03:07.
         */
        static SimpleDateFormat formater = new SimpleDateFormat("mm:ss");

        public FloatLogInfo(@LogType int logType, String content) {
            this.logType = logType;
            this.content = content;
            this.time = System.currentTimeMillis();
        }

        /**
         * The 0xbb alpha is overwritten by setAlpha in onDraw, so only the RGB part matters: red
         * for errors, blue for warnings, black otherwise.
         */
        public int getColor() {
            if (logType == LogTypeError) {
                return 0xbbff0000;
            } else if (logType == LogTypeWarn) {
                return 0xbb0000ff;
            } else {
                return 0xbb000000;
            }
        }

        public String getString() {
            return formater.format(new Date(time)) + " : " + content;
        }

    }

    /**
     * 绘制用的view
     */
    private static class LogWindow extends View {
        protected WindowManager mWindowManager;
        private TextPaint paint;
        private Paint.FontMetrics fm = null;
        private int height = 100;

        public LogWindow(Context context) {
            super(context.getApplicationContext());
            setBackground(null);
            paint = new TextPaint();
            paint.setTextSize(dip2px(9));
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setShadowLayer(2, 1, 1, 0xbbffffff);
            fm = paint.getFontMetrics();
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            // At density 2 this is 180*2+0.5 = 360.5, stored as 360 px.
            height = (int) dip2px(180);
        }

        private WindowManager.LayoutParams createLayoutParams() {
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            // Draws above other apps. Because it is neither focusable nor touchable, input goes to
            // whatever lies underneath.
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            wmParams.format = PixelFormat.RGBA_8888;
            // 设置Window flag
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

            wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            wmParams.gravity = Gravity.TOP;
            wmParams.x = 6;
            wmParams.y = 6;
            return wmParams;
        }

        private float dip2px(float dpValue) {
            final float scale = getResources().getDisplayMetrics().density;
            return dpValue * scale + 0.5f;
        }

        private int getDrawTextHeight() {
            return (int) Math.ceil(fm.descent - fm.ascent);
        }

        public void dismiss() {
            if (getParent() != null) {
                mWindowManager.removeView(this);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(0xAAFFFFFF);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            // Starts almost opaque and drops by 8 for each older line, so with 15 entries the
            // oldest is drawn at 250-14*8 = 138.
            int alpha = 250;
            int offsetY = 0;
            synchronized (logs) {
                // Walks back from the newest entry and stops once the drawn height reaches the
                // view height, so older lines that don't fit are skipped.
                for (int i = logs.size() - 1; i >= 0 && offsetY < height; i--) {
                    FloatLogInfo log = logs.get(i);
                    paint.setColor(log.getColor());
                    paint.setAlpha(alpha);
                    // The height returned by drawStaticLayout moves offsetY down to where the next
                    // line starts.
                    offsetY += OutingProxy.drawStaticLayout(canvas, 0, offsetY, getWidth(), Gravity.LEFT, log.getString(), Layout.Alignment.ALIGN_NORMAL, paint, 0);
                    alpha -= 8;
                }
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            // Ignores the measure specs, so the view always spans the current window width at the
            // fixed height.
            Pair<Integer, Integer> screen = ScreenSizeUtil.INSTANCE.getCurrentWindowSize(null);
            setMeasuredDimension(screen.getFirst(), height);
        }

        /**
         * Adding is skipped when the view is already attached. If addView fails, the error is
         * printed, and window is cleared so a later enable can try again.
         */
        public void show() {
            if (getParent() == null) {
                try {
                    mWindowManager.addView(this, createLayoutParams());
                } catch (Exception e) {
                    e.printStackTrace();
                    window = null;
                }
            }
        }
    }

    public void showLog(FloatLogInfo logInfo) {
        // Reads the shared field once, so a disable on another thread cannot null it between the
        // check and postInvalidate. Lines sent while disabled are discarded.
        LogWindow logWindow = window;
        if (logWindow != null) {
            synchronized (logs) {
                logs.add(logInfo);
                if (logs.size() > MaxItem) {
                    logs.remove(0);
                }
            }
            logWindow.postInvalidate();
        }
    }
}
