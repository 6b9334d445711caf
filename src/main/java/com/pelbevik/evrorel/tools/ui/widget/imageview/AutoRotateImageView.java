/*
 * Draws one drawable on a translucent SurfaceView placed above its window, centred as a square and
 * rotated by an angle that grows step by step. startRotate or startTimer schedules RotateTimerTask
 * every 30 ms on a Timer. setDrawEnable and stopRotate post tasks to a single-thread executor that
 * exists only between attach and detach. rotateAndDraw advances the angle, then locks, paints and
 * posts one frame at the size last reported by surfaceChanged.
 */
package com.pelbevik.evrorel.tools.ui.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutoRotateImageView extends SurfaceView implements SurfaceHolder.Callback {

    private ExecutorService executor;

    private Drawable drawable;
    private SurfaceHolder surfaceHolder;
    private int viewWidth, viewHeight;
    private float rotationAngle;
    /**
     * Measured in turns per second: each 30 ms step adds 30 × speed × 0.36 degrees, which is speed
     * × 360 degrees per second. The field is volatile so that a write from one thread is seen by
     * the others.
     */
    private volatile float rotateSpeed = 0.5f;
    private PaintFlagsDrawFilter drawFilter;
    private Timer rotateTimer;

    private boolean drawEnabled = true;
    /**
     * 自动旋转间隔毫秒数
     */
    private static final int rotateIntervalMs = 30;

    public AutoRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoRotateImageView);
        // Index 0 is the first attribute of the AutoRotateImageView styleable. It may be null, and
        // then drawFrame draws nothing.
        drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Places the surface above the window, so the pixels cleared to transparent show whatever
        // lies behind it.
        this.setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is cancelled first, and then the executor is shut down and cleared; the next
        // attach creates a new one.
        stopRotate();
        executor.shutdownNow();
        executor = null;
    }

    final void drawFrame() {
        if (!drawEnabled) return;
        if (drawable == null) return;
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            // Retries every 300 ms until the surface hands out a canvas, blocking the calling
            // thread until then, or until the view leaves its window or the thread is interrupted.
            while (canvas == null) {
                if (getWindowToken() == null) return;
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    LogUtil.e(getClass(), e.toString());
                    Thread.currentThread().interrupt();
                    return;
                }
                canvas = surfaceHolder.lockCanvas();
            }
            // CLEAR mode wipes the previous frame to full transparency before the new one is
            // drawn.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.setDrawFilter(drawFilter);

            int beginx = viewWidth;
            int beginy = viewHeight;

            // The pivot is the surface centre, computed with integer halves; for example, a width
            // of 201 pivots at x 100.
            canvas.rotate(rotationAngle, beginx / 2, beginy / 2);

            // 让图在canvas的中间，且图的宽高以空间宽高的最小值作为参考对象，防止图被拉伸/压缩
            int edgeSize = Math.min(beginx, beginy);
            // 图左右的边框
            int left = (beginx - edgeSize) / 2;
            // For example, a 200×100 surface gives edgeSize 100, left 50, top 0 and bounds (50, 0,
            // 150, 100).
            int top = (beginy - edgeSize) / 2;

            drawable.setBounds(left, top, beginx - left, beginy - top);
            drawable.draw(canvas);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 保证锁定的canvas总会被解锁
            if (canvas != null)
                surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    public boolean isRunning() {
        // Running is judged by the timer alone, whatever drawEnabled says.
        return rotateTimer != null;
    }

    public void setDrawEnable(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
        if (executor != null && !executor.isShutdown()){
            // Queues a redraw so the change shows without waiting for the timer. This is skipped
            // before attach and after detach.
            executor.execute(new RotateRedrawTask(this));
        }
    }

    /**
     * 开始转动方法
     *
     * @param rotateSpeed 转动速度
     */
    public void startRotate(float rotateSpeed) {
        setRotateSpeed(rotateSpeed);
        // 当定时器为null时即可开始启动，防止重复启动转盘
        startTimer();
    }

    /**
     * 开始计时器
     */
    public void startTimer() {
        if (rotateTimer == null) {
            rotateTimer = new Timer();
            rotateTimer.schedule(new RotateTimerTask(this), 0, rotateIntervalMs);
        }
    }

    /**
     * 停止转动
     */
    public void stopRotate() {
        if (rotateTimer != null) {
            rotateTimer.cancel();
            rotateTimer = null;
        }
        if (executor != null && !executor.isShutdown())
            executor.execute(new StopRotateTask(this));
    }

    /**
     * 设置自动旋转速度
     * @param newSpeed
     */
    public void setRotateSpeed(float newSpeed) {
        this.rotateSpeed = newSpeed;
    }

    /**
     * 设置下一帧的旋转角度
     */
    private void advanceRotation() {
        // At or below 0, or at or above 33, the angle stays unchanged. Below 33 a step stays under
        // 360 degrees (30 × 33 × 0.36 = 356.4), so one subtraction keeps the angle below 360.
        if (rotateSpeed <= 0f || rotateSpeed >= 33f)
            return;
        // For example, speed 0.5 gives 5.4 degrees per step.
        float stepAngle = rotateIntervalMs * rotateSpeed * 0.36f;
        rotationAngle += stepAngle;
        if (rotationAngle >= 360) rotationAngle -= 360;

    }

    public void rotateAndDraw() {
        advanceRotation();
        drawFrame();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Every frame takes its size from the latest surface change. Before the first call both
        // values are 0, so the drawable gets empty bounds.
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
