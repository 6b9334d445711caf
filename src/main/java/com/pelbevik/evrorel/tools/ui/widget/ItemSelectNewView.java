/*
 * Draws a horizontal tab selector and turns taps into tab changes. The titles given to setInitView
 * split the width into equal tabs. onDraw fills the selected tab with colorBg, lays a translucent
 * white layer over the whole strip, then centers each title, bolding the current one. A touch-down
 * picks the tab under the finger, stores it through setCurTab and tells the listener only when the
 * tab changes.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.evrorel.utils.DensityUtil;
import app.util.OutingProxy;

public class ItemSelectNewView extends View {
    /**
     * Keys are the positions 0..n-1 put by setInitView, so get(i) in onDraw and the tab width both
     * depend on this count.
     */
    private SparseArray<String> tabTitles = new SparseArray<>();
    /**
     * The chained assignment starts text and highlight with the same color until either setter
     * changes it.
     */
    private int colorBg = this.textColor = getContext().getResources().getColor(R.color.green_19ba1d);
    private int textColor;
    private int curTab = 0;
    private int strokeWidth = 2;
    private OnTabChangedListener listener;
    private Paint paint;
    private boolean roundCorner;

    public ItemSelectNewView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * The layout constructor uses a 1dp stroke in place of the 2px default of the code-only
     * constructor; the stroke width sets the inset of the full-width layer in onDraw.
     */
    public ItemSelectNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = (int) DensityUtil.dip2px(1);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
    }

    private void drawRoundRectCorners(float left, float top, float right, float bottom, float leftTopRaidus, float rightTopRaidus, float rightBottomRadius, float leftBottomRadius, Canvas canvas) {
        Path path = new Path();
        float rad[] = new float[]{leftTopRaidus, leftTopRaidus, rightTopRaidus, rightTopRaidus, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius};
        path.addRoundRect(new RectF(left, top, right, bottom), rad, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * The radius is half the height, so a type with all corners rounded gives pill-shaped ends.
     */
    private void drawRoundRectWithRadius(float left, float top, float right, float bottom, int roundCornerType, Canvas canvas) {
        Path path = new Path();
        float r = (bottom - top) / 2;

        path.addRoundRect(new RectF(left, top, right, bottom), getRoundRectRadius(roundCornerType, r), Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    public int getCurTab() {
        return curTab;
    }

    /**
     * Returns eight values, an x and y radius for the top-left, top-right, bottom-right and
     * bottom-left corners in turn, as Path.addRoundRect expects. Type 0 rounds the left side, 3
     * the right side, 2 the right side only when there are three titles, 1 no corner, and any
     * other value all four.
     */
    public float[] getRoundRectRadius(int roundCornerType, float d) {
        switch (roundCornerType) {
            case 2: {
                if (tabTitles.size() == 3) {
                    return new float[]{0, 0, d, d, d, d, 0, 0};
                } else {
                    return new float[]{0, 0, 0, 0, 0, 0, 0, 0};
                }
            }
            case 1: {
                return new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            }
            case 0: {
                return new float[]{d, d, 0, 0, 0, 0, d, d};
            }
            case 3: {
                return new float[]{0, 0, d, d, d, d, 0, 0};
            }
        }
        return new float[]{d, d, d, d, d, d, d, d};
    }

    public boolean isRoundCorner() {
        return roundCorner;
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        if (width > 0 && height > 0) {
            // Integer division drops the remainder, so with a width of 301 and three tabs each tab
            // is 100 wide and the last pixel column is left out.
            int tabW = width / tabTitles.size();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorBg);

            int halfStroke;
            if (roundCorner) {
                // Rounded mode insets the highlight by 5dp on every side and passes -1, which
                // falls to the all-corners default.
                halfStroke = (int) DensityUtil.dip2px(5);
                drawRoundRectWithRadius(tabW * curTab + halfStroke, halfStroke, tabW * (curTab + 1) - halfStroke, height - halfStroke, -1, canvas);
            } else {
                canvas.drawRect(tabW * curTab, 0, tabW * (curTab + 1), height, paint);
            }

            paint.setStyle(Paint.Style.FILL);
            // Drawn after the highlight, this translucent white layer also lightens the selected
            // tab's color.
            paint.setColor(0x66ffffff);
            halfStroke = strokeWidth / 2;
            if (roundCorner) {
                drawRoundRectWithRadius(halfStroke, halfStroke, width - halfStroke, height - halfStroke, -1, canvas);
            } else {
                canvas.drawRect(halfStroke, halfStroke, width - halfStroke, height - halfStroke, paint);
            }

            for (int i = 0; i < tabTitles.size(); ++i) {
                int startX = i * tabW;
                int stopX = startX + tabW;

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(textColor);
                if (curTab == i) {
                    //当前tab
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    paint.setTypeface(Typeface.DEFAULT);
                }
                OutingProxy.drawTextAlignCenter(canvas, paint, tabTitles.get(i), (startX + stopX) / 2, height / 2);
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(width, height);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (h > 0) {
            // Text size follows the view height, for example a 40px-high view gets 18px text.
            this.paint.setTextSize((int) (h * 0.45f));
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN, so only the first touch of a gesture selects a tab.
        if (event.getAction() == 0) {
            int x = (int) event.getX();
            int width = this.getWidth();
            int tabW = width / tabTitles.size();
            // With tabW 100, x = 150 gives 1 + 1 - 1 = 1; Math.max keeps x = 0 at tab 0.
            int tabIndex = Math.max(0, x / tabW + (x % tabW > 0 ? 1 : 0) - 1);
            if (tabIndex != curTab) {
                // The tab is stored before the listener runs, so getCurTab already returns the new
                // index inside the callback.
                this.setCurTab(tabIndex);
                if (listener != null) {
                    listener.changed(tabIndex);
                }
            }
        }

        // Returning true for every event keeps the whole gesture with this view.
        return true;
    }

    public void setColorBg(int colorBg) {
        this.colorBg = colorBg;
    }

    public void setCurTab(int curTab) {
        this.curTab = curTab;
        // postInvalidate queues the redraw, so this can be called off the UI thread.
        this.postInvalidate();
    }

    /**
     * The titles are replaced, but no redraw is requested here.
     */
    public void setInitView(String[] tabTitles) {
        this.tabTitles.clear();
        int i = 0;

        for (int len$ = tabTitles.length; i < len$; ++i) {
            String tabTitle = tabTitles[i];
            this.tabTitles.put(i, tabTitle);
        }

    }

    public void setListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    public void setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
        this.invalidate();
    }

    public void setTextColor(int textColor) {
        // Like setColorBg, this only takes effect at the next redraw.
        this.textColor = textColor;
    }

    public interface OnTabChangedListener {
        void changed(int i);
    }
}
