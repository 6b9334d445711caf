/*
 * Reveals a bitmap through a circle that grows from the point (x, y) until it covers the whole
 * screen, then calls a listener once. The constructor works out the largest radius needed and
 * starts a 1200 ms Scroller whose x value serves as the radius. Each computeScroll copies that
 * value into progress and invalidates the view. Each onDraw then clips the canvas to a circle of
 * that radius before drawing the bitmap at the origin.
 */
package com.pelbevik.evrorel.tools.ui.activity.achieve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.Scroller;

import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil;

//水波纹按钮的效果
public class WalterView extends View {
    private Paint paint;
    private Bitmap bitmap;
    private int centerX;
    private int centerY;
    private int maxRadius = 0;
    private float progress = 0;
    private Path clipPath;
    private Scroller scroller;
    private OnFinishListener finishListener;

    public WalterView(Context context, int x, int y, Bitmap bitmap, OnFinishListener finish) {
        super(context);
        centerX = x;
        centerY = y;
        this.bitmap = bitmap;
        paint = new Paint();
        //计算波纹的最大半径
        int w = getScrrenWidth();
        int h = getScrrenHeight();
        int py = Math.max(Math.abs(y), Math.abs(h - y));
        int px = Math.max(Math.abs(x), Math.abs(w - x));
        // The radius reaches the farthest screen corner from the centre, e.g. 1080x1920 with
        // centre (200, 300): px = 880, py = 1620, sqrt(3398800) ≈ 1843.
        maxRadius = (int) Math.sqrt(px * px + py * py);
        //里面的半径
        clipPath = new Path();
        progress = 0;
        //裁剪的圆形路径
        clipPath.addCircle(x, y, 0, Path.Direction.CW);
        finishListener = finish;
        //开启动画
        scroller = new Scroller(context);
        // Only the x axis moves, from 0 to maxRadius, so getCurrX() reads directly as the current
        // radius.
        scroller.startScroll((int) progress, 0, (int) (maxRadius - progress), 0, 1200);
    }

    private int getScrrenHeight() {
        return ScreenSizeUtil.INSTANCE.getCurrentWindowSize(null).getSecond();
    }

    private int getScrrenWidth() {
        return ScreenSizeUtil.INSTANCE.getCurrentWindowSize(null).getFirst();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // This stays true while the animation runs; once it turns false the finish branch fires on
        // the next computeScroll.
        if (scroller.computeScrollOffset()) {
            progress = scroller.getCurrX();
            invalidate();
        } else {
            if (finishListener != null) {
                // The listener is cleared before it runs, so it runs once per animation.
                OnFinishListener listener = finishListener;
                finishListener = null;
                listener.onFinish();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw adds another circle to the same path without resetting it, so the clip is the
        // union of every radius drawn so far.
        clipPath.addCircle(centerX, centerY, progress, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
