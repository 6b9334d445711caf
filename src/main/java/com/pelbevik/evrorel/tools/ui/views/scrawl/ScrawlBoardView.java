/*
 * Finger-drawing canvas that paints strokes onto a transparent layer bitmap laid over a background
 * image. setBackgroud must run first: it stores the background and creates the layer that
 * bitmapCanvas draws into, and onDraw, touch drawing and export all rely on that layer. Each touch
 * gesture builds a Path, draws it live onto the layer and, on release, stores it with its color
 * and width as a ScrawlStroke. Undo and redo move strokes between two stacks and rebuild the layer
 * from the remaining strokes, and getSrawBoardBitmap merges background and layer into a new
 * bitmap.
 */
package com.pelbevik.evrorel.tools.ui.views.scrawl;

import app.bitmap.BitmapHelper;
import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦视图
 */
public class ScrawlBoardView extends View {

    private float lastX, lastY;
    /**
     * strokes holds committed strokes in drawing order; undoneStrokes is a stack of undone ones
     * with its top at the end, emptied whenever a new gesture starts.
     */
    private List<ScrawlStroke> strokes, undoneStrokes; // 画笔线条集合
    /**
     * Raw pixels until setPaintWidth replaces it with a dp-converted value; it is copied into
     * paint only when a new path begins.
     */
    private float paintWidth = 10;
    /**
     * Set by any move or redo and cleared when undo empties strokes; undo also reads it to decide
     * whether to restore the pen settings.
     */
    private boolean hasChanges = false; // 是否有编辑

    private Canvas bitmapCanvas; // 绘制到图层上的画布
    private Path currentPath; // 当前画的路径
    private Bitmap backgroundBitmap; // 视图背景图片
    private Bitmap drawnBitmap; // 用来盛放所有动作的图层

    private Paint paint;
    /**
     * Pen color for the next stroke, kept apart from paint because redrawAll overwrites paint's
     * color with each stored stroke's color.
     */
    private int paintColor;

    public ScrawlBoardView(Context context) {
        this(context, null);
    }

    public ScrawlBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrawlBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmapCanvas = new Canvas();
        strokes = new ArrayList<>();
        undoneStrokes = new ArrayList<>();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE); // 画笔样式
        paint.setAntiAlias(true); // 抗锯齿
        paint.setDither(true); // 防抖动
        paint.setFilterBitmap(true); // 位图滤波
        paintColor = ContextCompat.getColor(context,R.color.scrawl7);
        paint.setColor(paintColor);
        paint.setStrokeWidth(paintWidth);
    }


    /**
     * 重画所有笔记
     */
    private void redrawAll() {
        // Wiping the layer to transparent before replaying is what makes undone strokes vanish; it
        // needs the layer bitmap that setBackgroud creates.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (ScrawlStroke stroke : strokes) {
            if (stroke != null) {
                // This leaves paint holding the last stroke's settings; onTouchEvent resets them
                // from paintColor and paintWidth when the next path starts.
                paint.setColor(stroke.getColor());
                paint.setStrokeWidth(stroke.getStrokeWidth());
                if (stroke.getPath() != null) {
                    bitmapCanvas.drawPath(stroke.getPath(), paint);
                }
            }
        }
        postInvalidate();
    }

    /**
     * 撤销
     */
    public void undo() {
        if (strokes != null && strokes.size() > 0) {
            int count = strokes.size();
            // Example: with strokes red then blue, undo moves blue to undoneStrokes, makes blue
            // and its width the pen for the next stroke, and redraws only red.
            if (hasChanges) {
                paintColor = strokes.get(count - 1).getColor();
                paintWidth = strokes.get(count - 1).getStrokeWidth();
            }
            undoneStrokes.add(strokes.get(count - 1));
            strokes.remove(count - 1);
            if (strokes.size() <= 0) {
                hasChanges = false;
            }
            redrawAll();
        } else {
            hasChanges = false;
        }
    }

    /**
     * 清空画面
     */
    public void clear() {
        // Only committed strokes are dropped; undoneStrokes and hasChanges are left as they are,
        // so redo can still bring back undone strokes.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        strokes.clear();
        postInvalidate();
    }


    /**
     * 重做
     */
    public void redo() {
        if (undoneStrokes != null && undoneStrokes.size() > 0) {
            hasChanges = true;
            int count = undoneStrokes.size();
            // Takes the most recently undone stroke, so two undos followed by two redos restore
            // strokes in their original order.
            strokes.add(undoneStrokes.get(count - 1));
            undoneStrokes.remove(count - 1);
            redrawAll();
        }
    }

    // 是否有改动
    public boolean hasChanges() {
        return hasChanges;
    }

    // 得到所有绘制
    public Bitmap getSrawBoardBitmap() {
        // The output has the background's pixel size and the screen-width layer is stretched onto
        // it; both bitmaps must already exist, that is, setBackgroud has run.
        Bitmap bitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        Rect srcRect = new Rect(0, 0, drawnBitmap.getWidth(), drawnBitmap.getHeight());
        Rect desRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        canvas.drawBitmap(drawnBitmap, srcRect, desRect, null);
        canvas.save();
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            Rect srcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            // The background is scaled into the layer's rectangle so both line up at the view's
            // top-left corner; drawnBitmap is set whenever backgroundBitmap is, since setBackgroud
            // assigns both.
            Rect desRect = new Rect(0, 0, drawnBitmap.getWidth(), drawnBitmap.getHeight());
            canvas.drawBitmap(backgroundBitmap, srcRect, desRect, null);
        }
        if (drawnBitmap != null && !drawnBitmap.isRecycled()) {
            canvas.drawBitmap(drawnBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下时
                lastX = event.getX();
                lastY = event.getY();
                if (titleShowListener != null) {
                    titleShowListener.onTitleVisible(false);
                }
                // Starting a new gesture discards the redo history.
                undoneStrokes.clear();
                break;
            case MotionEvent.ACTION_MOVE: // 移动时
                hasChanges = true;
                float x = event.getX();
                float y = event.getY();
                // The path is created on the first move only. A tap with no move reaches ACTION_UP
                // with currentPath null, and no stroke is stored for it.
                if (currentPath == null) {
                    currentPath = new Path();
                    currentPath.moveTo(lastX, lastY);
                    paint.setStrokeWidth(paintWidth);
                    paint.setColor(paintColor);
                }
                // 画了个贝塞尔曲线
                currentPath.quadTo(lastX, lastY, x, y);
                // 将路径画在画布上
                bitmapCanvas.drawPath(currentPath, paint);
                // The saved point becomes both the start and the control point of the next
                // quadratic segment, and the whole path is redrawn onto the layer on each move.
                lastX = x;
                lastY = y;
                postInvalidate();
                if (titleShowListener != null) {
                    titleShowListener.onTitleVisible(false);
                }
                break;
            case MotionEvent.ACTION_UP: // 放开时
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    // The stroke keeps the Path object itself, and nulling currentPath afterwards
                    // leaves the stroke as its only holder; color and width come from paint, set
                    // from paintColor and paintWidth when the path began.
                    strokes.add(new ScrawlStroke(currentPath, paint.getColor(), paint.getStrokeWidth()));
                }
                currentPath = null;
                if (titleShowListener != null) {
                    titleShowListener.onTitleVisible(true);
                }
                break;
        }
        // Always consuming the event keeps the whole gesture coming to this view.
        return true;
    }


    /**
     * 设置背景图
     */
    public void setBackgroud(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;

        // rW comes from the background's width and height; the layer is screen width wide and
        // screen width divided by rW tall, truncated to int.
        float rW = BitmapHelper.divideToFloat(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        drawnBitmap = Bitmap.createBitmap(App.app.getScreenWidth(),
                (int) (App.app.getScreenWidth() / rW), Bitmap.Config.ARGB_8888);
        // Later drawing goes to the new layer; strokes already stored are not replayed onto it
        // here.
        bitmapCanvas.setBitmap(drawnBitmap);
    }


    /**
     * 设置颜色
     */
    public void setPaintColor(int color) {
        // Takes effect at the next stroke's first move, not on a stroke in progress.
        if (paint != null) {
            paintColor = color;
        }
    }

    /**
     * 设置画笔宽度
     */
    public void setPaintWidth(int width) {
        if (paint != null) {
            // width is in dp and converted to pixels; like the color, it applies from the next
            // stroke.
            paintWidth = DensityUtils.dpToPx(width);
        }
    }

    /**
     * 标题显示监听
     */
    private TitleShowListener titleShowListener;

    public void setTitleShowListener(TitleShowListener titleShowListener) {
        this.titleShowListener = titleShowListener;
    }

    /**
     * Receives false while the finger is down or moving and true on release or cancel.
     */
    public interface TitleShowListener {
        void onTitleVisible(boolean visible);
    }
}
