/*
 * Shows a three-column grid of menu items, each an icon with a title, that flies out from the
 * bottom center of the view as an animation runs, and reports taps by item index. expand and
 * collapse flip the expanded flag and start a 500 ms animator whose update listener invalidates
 * the view. onDraw reads the animated value to place each item between the bottom center and its
 * grid slot, and stores the item's hit rectangle in itemRects. The touch listener searches
 * itemRects, so taps resolve only after a frame has been drawn while expanded. onMeasure sets the
 * height to rows × item height.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import android.animation.ValueAnimator;
import app.util.AppContext;
import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import com.pelbevik.evrorel.tools.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GridMenuView extends View {
    
    private final int columns = 3;
    private int imageSize;
    private int textColor;
    private int textSize;
    private int textPadding;
    private final List<MenuItem2> items;
    /**
     * Maps an index to its hit rectangle (icon plus title) from the latest onDraw; only setDatas
     * clears it, and the touch listener reads it.
     */
    private HashMap<Integer, Rect> itemRects;
    private Paint textPaint;
    private OnItemClickListener itemClickListener;
    private boolean expanded;
    private ValueAnimator animator;
    /**
     * Shared by every animator that expand and collapse create; each frame posts an invalidate so
     * onDraw reads the new value.
     */
    private final ValueAnimator.AnimatorUpdateListener animatorListener;

    public GridMenuView(Context context) {
        this(context, null);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.expanded) {
            return;
        }
        if (!this.items.isEmpty()) {
            int width = getWidth();
            int itemWidth = width / 3;
            int height = getHeight();
            // One row is the icon, a padding, the title height and another padding, e.g. 150 + 30
            // + 42 + 30 = 252 px.
            int itemHeight = ((this.imageSize + this.textPadding) + this.textSize) + this.textPadding;
            // Ceiling of items / 3: 7 items give 2 + 1 = 3 rows.
            int rows = (this.items.size() / 3) + (this.items.size() % 3 > 0 ? 1 : 0);
            // items move out from the bottom center according to the animation progress
            float centerX = (float) (width / 2);
            float bottomY = (float) height;
            float progress = 100.0F;
            if (this.animator != null) {
                // In expand this runs from 0 to 1. At 0 every item sits at the bottom center; at 1
                // each is at its grid slot.
                progress = (float) this.animator.getAnimatedValue();
            }

            for (int i = 0; i < this.items.size(); i++) {
                MenuItem2 item = this.items.get(i);
                // 1-based ceiling of (i + 1) / 3: i = 0, 1 and 2 give row 1, and i = 3 gives 1 + 1
                // = 2.
                int currentRow = (i + 1) / 3 + ((i + 1) % 3 > 0 ? 1 : 0);
                // Only the last row can be short. With 7 items, index 6 is in row 3, which equals
                // rows, so it gets 7 % 3 = 1 column.
                int currentRowColumns = currentRow < rows || this.items.size() % 3 == 0 ? 3 : this.items.size() % 3;
                // Centers a short row. With width 900 and itemWidth 300, one column gives (900 −
                // 300) / 2 + 0.5 × 300 = 450, and two columns put items at 300 and 600.
                float originX = (width - itemWidth * currentRowColumns) / 2 + (i % 3 + 0.5F) * itemWidth;
                float x = centerX + ((originX - centerX) * progress);
                // Icon center for the slot: the top of its row plus half the icon size.
                float originY = (float) (((currentRow - 1) * itemHeight + this.imageSize / 2));
                float y = bottomY + ((originY - bottomY) * progress);
                // The title center sits half an icon, one padding and half a text size below the
                // icon center, and is pulled toward the bottom edge the same way as y.
                float textY = bottomY + (((((originY + ((float) (this.imageSize / 2))) + ((float) this.textPadding)) + ((float) (this.textSize / 2))) - bottomY) * progress);
                Rect rect = new Rect((int) (x - ((float) (this.imageSize / 2))), (int) (y - ((float) (this.imageSize / 2))), (int) (x + ((float) (this.imageSize / 2))), (int) (y + ((float) (this.imageSize / 2))));
                ViewDrawUtils.drawBitmapFitCenter(canvas, item.icon, rect, this.textPaint);
                ViewDrawUtils.drawTextAlignCenter(canvas, this.textPaint, item.title, x, textY);
                // the clickable area also covers the title below the icon
                rect.bottom += this.textSize + this.textPadding;
                // Overwrites this index's entry every frame, so the map holds the latest animated
                // positions.
                this.itemRects.put(Integer.valueOf(i), rect);
            }
        }

    }

    /**
     * Width is whatever the parent offers; height is exactly rows × itemHeight, so an empty list
     * measures 0 tall.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int itemHeight = ((this.imageSize + this.textPadding) + this.textSize) + this.textPadding;
        int rows = (this.items.size() / 3) + (this.items.size() % 3 > 0 ? 1 : 0);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * itemHeight);
    }

    /**
     * Drops stale hit rectangles along with the items, so taps cannot resolve to removed indexes;
     * layout is requested because the row count may change.
     */
    public void setDatas(List<MenuItem2> menuItems) {
        this.items.clear();
        this.itemRects.clear();
        if (menuItems != null) {
            this.items.addAll(menuItems);
        }

        this.requestLayout();
    }

    public void setImageSize(int size) {
        this.imageSize = size;
        this.requestLayout();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Changes only the paint; unlike the size setters, this requests no layout.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        this.textPaint.setColor(this.textColor);
    }

    public void setTextPadding(int padding) {
        this.textPadding = padding;
        this.requestLayout();
    }

    /**
     * The text size feeds itemHeight, so layout is requested as well.
     */
    public void setTextSize(int size) {
        this.textSize = size;
        this.textPaint.setTextSize((float) this.textSize);
        this.requestLayout();
    }

    public GridMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Defaults are read through AppContext's context, not the context passed to this
        // constructor.
        this.imageSize = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.dp_50);
        this.textColor = Color.BLACK;
        this.textSize = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.com_textsize_medium_small);
        this.textPadding = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small);
        this.items = new ArrayList();
        this.itemRects = new HashMap();
        this.textPaint = new Paint();
        this.expanded = false;
        this.animatorListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator floatAnimator) {
                GridMenuView.this.postInvalidate();
            }
        };
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize((float) this.textSize);
        this.textPaint.setColor(this.textColor);
        this.setOnTouchListener(new OnTouchListener() {
            private int touchSlop;
            private long downTime;
            private int downX;
            private int downY;
            private long upTime;
            private int upX;
            private int upY;

            {
                // 5 dp in pixels: the most a finger may move on either axis for the touch to count
                // as a click.
                this.touchSlop = DensityUtils.dpToPxInt(5.0F);
            }

            public boolean onTouch(View v, MotionEvent event) {
                if (!GridMenuView.this.expanded) {
                    return false;
                } else {
                    // 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; other actions change
                    // nothing.
                    if (event.getAction() == 0) {
                        this.downX = (int) event.getX();
                        this.downY = (int) event.getY();
                        this.downTime = System.currentTimeMillis();
                    } else if (event.getAction() == 1) {
                        this.upX = (int) event.getX();
                        this.upY = (int) event.getY();
                        this.upTime = System.currentTimeMillis();
                        // treat a short touch without movement as a click
                        if (this.upTime - this.downTime < 500L && Math.abs(this.upX - this.downX) < this.touchSlop && Math.abs(this.upY - this.downY) < this.touchSlop) {
                            int i = -1;
                            Iterator iterator = GridMenuView.this.itemRects.entrySet().iterator();

                            while (iterator.hasNext()) {
                                Map.Entry<Integer, Rect> entry = (Map.Entry) iterator.next();
                                // Hit-tests the down position, not the up position; if rectangles
                                // overlap, the last match in HashMap iteration order wins.
                                if (((Rect) entry.getValue()).contains(this.downX, this.downY)) {
                                    i = (Integer) entry.getKey();
                                }
                            }

                            // With no listener the tap is consumed and ignored; a point outside
                            // every rectangle goes to onBlankClick.
                            if (GridMenuView.this.itemClickListener != null) {
                                if (i >= 0) {
                                    GridMenuView.this.itemClickListener.onItemClick(i);
                                } else {
                                    GridMenuView.this.itemClickListener.onBlankClick();
                                }
                            }
                        }
                    }

                    // While expanded, every action is consumed, which keeps the gesture on this
                    // view so the ACTION_UP arrives; while collapsed, touches pass through.
                    return true;
                }
            }
        });
    }

    

    /**
     * Does nothing unless expanded. The flag is cleared at once, so touches stop being handled
     * right away, and the value then runs from 1 back to 0 over 500 ms.
     */
    public void collapse() {
        if (this.expanded) {
            this.expanded = false;
            this.animator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
            this.animator.setDuration(500L);
            this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.animator.addUpdateListener(this.animatorListener);
            this.animator.start();
        }

    }

    /**
     * Does nothing if already expanded. The flag is set before the animation starts, so drawing
     * begins at value 0 and touches are accepted at once.
     */
    public void expand() {
        if (!this.expanded) {
            this.expanded = true;
            this.animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            this.animator.setDuration(500L);
            this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.animator.addUpdateListener(this.animatorListener);
            this.animator.start();
        }

    }

    public static class MenuItem2 {
        public String title;
        public Bitmap icon;

        public MenuItem2(Bitmap icon, String title) {
            this.icon = icon;
            this.title = title;
        }
    }

    /**
     * position is the index into the list last passed to setDatas; onBlankClick fires for a click
     * outside every item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onBlankClick();
    }
}
