/*
 * Custom-drawn tab cell that paints an icon above a centred title and switches to the selected
 * icon and colour while pressed or selected. init fixes the size and loads three text colours.
 * setup must run before the first draw, since its tab index picks the icon pair. onSizeChanged
 * derives the margins, icon size and text size from the height, and onDraw uses them, drawing
 * nothing until the size is non-zero. setShowNotify toggles a red dot near the icon's top-right
 * corner.
 */
package com.pelbevik.evrorel.tools.ui.widget.maintab;

import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.R;

/**
 * 定义Tab
 */
public class TabItemView extends View {
    private int viewWidth;
    private int viewHeight;

    private int iconSize;
    private int textSize;
    private Paint paint;
    private Drawable iconNormal;
    private Drawable iconSelected;
    private int textColorNormal;
    private int textColorSelected;
    private int textColorHighlight;
    private String title;
    private int tabIndex;
    private boolean highlighted = false;

    /**
     * Top margin
     */
    private int topMargin;

    /**
     * Gap between icon and title
     */
    private int gap;

    public TabItemView(Context context) {
        super(context);
        init();
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors; the width is 60 dp converted to pixels and the height fills
     * the parent.
     */
    private void init() {
        //设置高度为MATCH_PARENT表示填满父控件
        setLayoutParams(new ViewGroup.LayoutParams((int) DensityUtils.dpToPx(getContext(), 60.0F), ViewGroup.LayoutParams.MATCH_PARENT));
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        textColorNormal = getResources().getColor(R.color.text_color_gray);
        textColorSelected = getResources().getColor(R.color.tab_bg_pre);
        textColorHighlight = getResources().getColor(R.color.btn_orange_normal);
    }

    /**
     * Icons are picked only while null, so only the first call chooses them; later calls replace
     * title, index and highlight but keep those icons. Any index other than 0 to 3 falls into the
     * last branch and gets the TAB_ME icons.
     */
    public void setup(String title, boolean highlight, int tabIndex) {
        this.title = title;
        this.tabIndex = tabIndex;
        this.highlighted = highlight;
        if (iconNormal == null) {
            if (tabIndex == MainTabBar.TAB_DISCOVERY) {
                iconNormal = getResources().getDrawable(R.mipmap.skin_find_tabicon_nor);
            } else if (tabIndex == MainTabBar.TAB_OUTING) {
                iconNormal = getResources().getDrawable(R.mipmap.skin_outing_tabicon_nor);
            } else if (tabIndex == MainTabBar.TAB_MAP) {
                iconNormal = getResources().getDrawable(R.mipmap.skin_track_tabicon_nor);
            } else if (tabIndex == MainTabBar.TAB_EQUIPMENT) {
                iconNormal = getResources().getDrawable(R.mipmap.skin_equipmemt_tabicon_nor);
            } else {
                iconNormal = getResources().getDrawable(R.mipmap.skin_myself_tabicon_nor);
            }
        }
        if (iconSelected == null) {
            if (tabIndex == MainTabBar.TAB_DISCOVERY) {
                iconSelected = getResources().getDrawable(R.mipmap.skin_find_tabicon_pre);
            } else if (tabIndex == MainTabBar.TAB_OUTING) {
                iconSelected = getResources().getDrawable(R.mipmap.skin_outing_tabicon_pre);
            } else if (tabIndex == MainTabBar.TAB_MAP) {
                iconSelected = getResources().getDrawable(R.mipmap.skin_track_tabicon_pre);
            } else if (tabIndex == MainTabBar.TAB_EQUIPMENT) {
                iconSelected = getResources().getDrawable(R.mipmap.skin_equipmemt_tabicon_pre);
            } else {
                iconSelected = getResources().getDrawable(R.mipmap.skin_myself_tabicon_pre);
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // When either side is zero the sizes are left as they are, and onDraw's own guard skips
        // drawing.
        if (viewWidth > 0 && viewHeight > 0) {
            // Example for a height of 160 px: topMargin = 20, gap = (int) 12.32 = 12, space left =
            // 160 − 40 − 12 = 108, iconSize = (int) 77.76 = 77 and textSize = (int) 30.24 = 30, a
            // 72:28 split between icon and text.
            topMargin = (int) (viewHeight * 0.125);
            gap = (int) (viewHeight * 0.077);
            iconSize = (int) ((viewHeight - topMargin * 2 - gap) * 0.72f);
            textSize = (int) ((viewHeight - topMargin * 2 - gap) * 0.28f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth <= 0 || viewHeight <= 0)
            return;

        Rect contentRect = new Rect(0, 0, viewWidth, viewHeight);

        // Pressed counts as selected, so the selected look shows while a finger is down.
        boolean selected = isPressed() || isSelected();

        // The icon is a square of iconSize centred on the middle of the view with its top at
        // topMargin. For centerX 90 and iconSize 77, the half width 77 / 2 = 38 gives bounds 52 to
        // 128, so integer halving can lose one pixel.
        Drawable drawable;
        if (selected) {
            drawable = iconSelected;
        } else {
            drawable = iconNormal;
        }
        //draw icon
        drawable.setBounds(contentRect.centerX() - iconSize / 2, topMargin, contentRect.centerX() + iconSize / 2, topMargin + iconSize);
        drawable.draw(canvas);

        // Highlight colour takes priority over both the selected and normal colours.
        if (highlighted) {
            paint.setColor(textColorHighlight);
        } else
            paint.setColor(selected ? textColorSelected : textColorNormal);
        // The title's vertical centre is viewHeight − topMargin − textSize / 2. For example, 160 −
        // 20 − 15 = 125, the middle of the band from 110 to 140 above the bottom margin.
        paint.setTextSize(textSize);

        //draw title
        //文字垂直居中，向上移动大于textSize/2的距离
        ViewDrawUtils.drawTextAlignCenter(canvas, paint, title, contentRect.centerX(), viewHeight - topMargin - textSize / 2);

        //draw notification icon
        if (notifyVisible) {
            // The dot is centred at height topMargin on the icon's right edge. For the map tab it
            // moves left by topMargin / 2: with centerX 90, iconSize 77 and topMargin 20, x is
            // 128, or 118 for the map tab.
            paint.setColor(Color.RED);
            //地图tab时，图标向左偏移
            canvas.drawCircle(tabIndex == MainTabBar.TAB_MAP
                            ? (contentRect.centerX() + iconSize / 2 - topMargin / 2) :
                            (contentRect.centerX() + iconSize / 2), topMargin,
                    notifyRadius, paint);
        }
    }


    /**
     * Off by default and package-visible; setShowNotify also forces a redraw.
     */
    boolean notifyVisible = false;
    /**
     * A fixed radius in raw pixels, not scaled by screen density or view height.
     */
    private float notifyRadius = 9.5f;

    public void setShowNotify(boolean visibleOrNot) {
        notifyVisible = visibleOrNot;
        invalidate();
    }
}
