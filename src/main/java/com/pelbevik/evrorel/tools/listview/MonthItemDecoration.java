/*
 * Draws month section headers for a RecyclerView that uses a LinearLayoutManager. Items whose
 * provider titles are equal form one group, and a title change starts a new group. getItemOffsets
 * reserves headerHeight pixels above each group's first item. onDraw paints the header inside that
 * gap through drawHeaders, and onDrawOver paints a pinned header at the top for the group of the
 * first visible item. The pinned header is pushed up as the last item of its group scrolls away.
 * Every header is drawn from the same parts: a background band, a spot drawable, the title, the
 * "月" character and the subtitle.
 */
package com.pelbevik.evrorel.tools.listview;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

/**
 * 列表按月分区装饰类
 */
public class MonthItemDecoration extends RecyclerView.ItemDecoration {

    /** 月份标题提供者 */
    public interface MonthTextProvider {
        /**
         * 获取月份标题
         * @param position 当前列表项位置
         * @return 月份标题
         */
        String getTitle(int position);
        /**
         * 获取月份标题内容
         * @param position 当前列表项位置
         * @return 月份标题内容
         */
        String getSubtitle(int position);
    }

    /** 装饰标题画笔 */
    private TextPaint titlePaint;
    /** 装饰内容画笔 */
    private TextPaint subtitlePaint;
    /** 装饰背景画笔 */
    private Paint headerPaint;
    /** 装饰前缀画笔 */
    private Paint accentPaint;
    /** 字体度量参数 */
    private Paint.FontMetrics fontMetrics;
    /** 装饰栏高度 */
    private int headerHeight;
    /** 月份标题提供者 */
    private MonthTextProvider provider;
    /** 上下文 */
    private Context context;

    /**
     * Both text paints start at the sp_14 dimension and differ only in colour and boldness. The
     * header height defaults to 26dp converted to pixels.
     */
    public MonthItemDecoration(Context context,MonthTextProvider provider) {
    	this.context=context;
        this.provider = provider;
        titlePaint = new TextPaint();
        subtitlePaint=new TextPaint();
        titlePaint.setColor(0xFF19BA1D);
        subtitlePaint.setColor(0xFFA4A4A4);
        titlePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_14));
        subtitlePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_14));
        titlePaint.setAntiAlias(true);
        subtitlePaint.setAntiAlias(true);
        titlePaint.setFakeBoldText(true);
        subtitlePaint.setFakeBoldText(false);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        subtitlePaint.setTextAlign(Paint.Align.LEFT);
        accentPaint = new Paint();
        accentPaint.setAntiAlias(true);
        accentPaint.setStyle(Paint.Style.FILL);
        accentPaint.setStrokeWidth(4f);
        accentPaint.setColor(0xFF64DA36);
        headerHeight =DensityUtils.dpToPxInt(26);
        headerPaint = new Paint();
        headerPaint.setColor(Color.LTGRAY);
        // getFontHeight uses these cached metrics. setTitlePaint and setTitleSize refresh them.
        fontMetrics = titlePaint.getFontMetrics();
    }

    /**
     * 是否月份首部
     */
    private boolean isGroupStart(int position) {
        // Position 0 always starts a group. Otherwise, a group starts where this title differs
        // from the previous one. The previous title must be non-null, because equals is called on
        // it.
        if (position == 0) {
            return true;
        } else {
            String preTitle = provider.getTitle(position - 1);
            String curTitle = provider.getTitle(position);
            return !preTitle.equals(curTitle);
        }
    }

    /**
     * 是否月份尾部
     */
    private boolean isGroupEnd(int position) {
        // A position is a group end when the next title differs. If the provider throws
        // ArrayIndexOutOfBoundsException past the last position, that also counts as an end; any
        // other exception propagates. The current title must be non-null.
        String curTitle = provider.getTitle(position);
        try {
            String afterTitle = provider.getTitle(position + 1);
            return !curTitle.equals(afterTitle);
        } catch (ArrayIndexOutOfBoundsException e) {
            return true;
        }
    }

    /**
     * 设置标题加粗
     * @param bold true为加粗
     */
    public void setTitleBold(boolean bold) {
        titlePaint.setFakeBoldText(bold);
    }

    /**
     * 设置标题背景颜色id
     * @param colorRes 颜色id
     */
    public void setHeaderBackgroundRes(@ColorRes int colorRes) {
        headerPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * 设置标题颜色
     * @param color 颜色值
     */
    public void setTitleColor(@ColorInt int color) {
        titlePaint.setColor(color);
    }

    /**
     * 设置标题栏高度
     * @param headerHeight 高度值
     */
    public void setHeaderHeight(int headerHeight) {
        // The new height is read at the next getItemOffsets and draw pass. Nothing here asks the
        // RecyclerView to re-layout.
        this.headerHeight = headerHeight;
    }

    /**
     * 设置标题颜色id
     * @param colorRes 颜色id
     */
    public void setTitleColorRes(@ColorRes int colorRes) {
        titlePaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * 设置标题字体大小
     * @param size
     */
    public void setTitleSize(int size) {
        // Refreshes the cached metrics so that getFontHeight, and every baseline that uses it,
        // follows the new size.
        titlePaint.setTextSize(size);
        fontMetrics = titlePaint.getFontMetrics();
    }
    /**
     * 设置标题内容颜色值
     * @param color 颜色值
     */
    public void setSubtitleColor(@ColorInt int color) {
    	subtitlePaint.setColor(color);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A null title means the item belongs to no group and gets no gap. Only group starts get
        // the top offset that drawHeaders paints into.
        int position = parent.getChildAdapterPosition(view);
        if (provider.getTitle(position) == null) {
            return;
        }
        if (isGroupStart(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Headers span the RecyclerView's width between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        drawHeaders(c, parent, left, right, childCount);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        // The pinned header follows the first item that is even partly visible. A negative result,
        // meaning there are no items, draws nothing.
        int firstCompleteVisiblePos = manager.findFirstVisibleItemPosition();
        if (firstCompleteVisiblePos < 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String title = provider.getTitle((firstCompleteVisiblePos < 0 ? 0 : firstCompleteVisiblePos));
        String subtitle=provider.getSubtitle((firstCompleteVisiblePos < 0 ? 0 : firstCompleteVisiblePos));
        if (title == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The push-up case applies only when the top item is the last of its group. The first
            // child whose bottom lies within the header band then limits the band's height.
            if (isGroupEnd(firstCompleteVisiblePos)) {
                int bottom = child.getBottom();
                if (bottom <= headerHeight) {
                    // The band is drawn from 0 to bottom, and every y below is shifted up by
                    // headerHeight - bottom. For example, with headerHeight 78 and bottom 50, the
                    // title and spot rise by 28 px, so the next group's header appears to push
                    // this one off.
                    c.drawRect(left, 0, right, bottom, headerPaint);
                    Drawable drawableLevel = context.getResources().getDrawable(R.mipmap.ic_month_spot);
                    // The spot sits at one fifth of the header height from the left and is one
                    // quarter of it wide. With headerHeight 78, that gives left 15 and right 15 +
                    // 19 = 34.
                    int leftSpot = (int) headerHeight / 5;
                    int topSpot =(bottom - (int) headerHeight / 2 + (int) getFontHeight() / 4)-(headerHeight-bottom)+(int) headerHeight / 8;
                    int rightSpot = leftSpot + (int) headerHeight / 4;
                    int bottomSpot =(bottom - (int) headerHeight / 2 + (int) getFontHeight() / 4)+ (int) headerHeight / 8-(headerHeight-bottom)+ (int) headerHeight / 4;
                    drawableLevel.setBounds(leftSpot, topSpot, rightSpot, bottomSpot);
                    drawableLevel.draw(c);
                    c.drawText(title, headerHeight /1.5F, (int) headerHeight / 2 + (float) getFontHeight() / 4-(headerHeight-bottom)+ (int) headerHeight/7, titlePaint);
                    // The "月" character and the subtitle start just after the measured title
                    // width. Here the "月" character sits a fifth of the height above the subtitle
                    // baseline, so the two are stacked.
                    float lWidth = titlePaint.measureText(title);
                    c.drawText("月",lWidth + (headerHeight / 1.4F), (int) headerHeight / 2 + (float) getFontHeight() / 4-(headerHeight-bottom)- (int) headerHeight/5, subtitlePaint);
                    
                    c.drawText(subtitle, lWidth + (headerHeight / 1.4F), (int) headerHeight / 2 + (float) getFontHeight() / 4-(headerHeight-bottom)+ (int) headerHeight/6.5f, subtitlePaint);
                    // Returns so that the full-height header below is not drawn over the shortened
                    // one.
                    return;
                }
            }
        }
        // This is the normal pinned header: a full band from 0 to headerHeight, with the same
        // parts as above but no upward shift.
        c.drawRect(left, 0, right, headerHeight, headerPaint);
        Drawable drawableLevel = context.getResources().getDrawable(R.mipmap.ic_month_spot);
        int leftSpot = (int) headerHeight / 5;
        int topSpot =  (int) headerHeight / 2 + (int) getFontHeight() / 4-  (int) headerHeight / 16-  (int) headerHeight / 8;
        int rightSpot = leftSpot + (int) headerHeight / 4;
        int bottomSpot =  (int) headerHeight / 2 + (int) getFontHeight() / 4  +              (int) headerHeight / 16;
        drawableLevel.setBounds(leftSpot, topSpot, rightSpot, bottomSpot);
        drawableLevel.draw(c);
        c.drawText(title, headerHeight /1.5F,     (int) headerHeight / 2 + (float) getFontHeight() / 4+ (int) headerHeight/7, titlePaint);
        float lWidth = titlePaint.measureText(title);
        c.drawText("月", lWidth + (headerHeight / 1.4F),  (int) headerHeight / 3 + (float) getFontHeight() / 4- (int) headerHeight/12, subtitlePaint);
        c.drawText(subtitle, lWidth + (headerHeight / 1.4F), (int) headerHeight / 2 + (float) getFontHeight() / 4+ (int) headerHeight/7, subtitlePaint);
    }

    /**
     * 设置标题对齐方式
     * @param align 标题对齐方位
     */
    public void setTitleAlign(Paint.Align align) {
        titlePaint.setTextAlign(align);
    }

    /**
     * 设置粗细字体加载标题
     * @param titlePaint 标题画笔
     */
    public void setTitlePaint(@NonNull TextPaint titlePaint) {
        this.titlePaint = titlePaint;
        fontMetrics = titlePaint.getFontMetrics();
    }

    /**
     * 设置标题背景色
     * @param color 色值
     */
    public void setHeaderBackground(@ColorInt int color) {
        headerPaint.setColor(color);
    }

    /**
     * Draws each visible group header into the gap above its first item, so every y is measured
     * upward from the view's top. For example, with viewTop 400 and headerHeight 78, the title
     * baseline is 400 - 39 + fontHeight/4 + 13.
     */
    private void drawHeaders(Canvas c, RecyclerView parent, int left, int right, int childCount) {
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // Position 0 is skipped. Its header area is covered by the pinned header drawn in
            // onDrawOver.
            if (position == 0) {
                continue;
            }
            if (isGroupStart(position)) {
                String title = provider.getTitle(position);
                String subtitle = provider.getSubtitle(position);
                if (title == null) {
                    // A null title stops the loop, so no later group in this pass gets a header.
                    break;
                }
                int viewTop = view.getTop();
                Drawable drawableLevel = context.getResources().getDrawable(R.mipmap.ic_month_spot);
                int leftSp = left + (int) headerHeight / 5;
                int topSp = viewTop - (int) headerHeight / 2 + (int) getFontHeight() / 4 - (int) headerHeight / 16 - (int) headerHeight / 8;
                int rightSp = leftSp + (int) headerHeight / 4;
                int bottomSp = viewTop - (int) headerHeight / 2 + (int) getFontHeight() / 4 + (int) headerHeight / 16;
                drawableLevel.setBounds(leftSp, topSp, rightSp, bottomSp);
                drawableLevel.draw(c);
                c.drawText(title, left + headerHeight /1.5F, viewTop - (int) headerHeight / 2 + (float) getFontHeight() / 4 + (int) headerHeight/6, titlePaint);
                float lWidth = titlePaint.measureText(title);
                // The "月" character and the subtitle are placed after the title width, at
                // different heights above viewTop: a twelfth and about two ninths of the header
                // height.
                c.drawText("月",left + (headerHeight / 1.4F) + lWidth, viewTop - (int) headerHeight / 2 -(int)headerHeight/12, subtitlePaint);
                c.drawText(subtitle, left + (headerHeight / 1.4F) + lWidth, viewTop -(int)headerHeight/4.5F, subtitlePaint);
            }
        }
    }

    private double getFontHeight() {
        // top is negative and bottom positive, so this gives the full line height rounded up. For
        // example, top -15.2 and bottom 4.1 give 19.3, which rounds up to 20.
        return Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }
}
