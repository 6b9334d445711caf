/*
 * Static helpers for custom views and canvas drawing: rounded state-list backgrounds, recursive
 * enabling, capturing a view as a bitmap, and drawing text, badges, circles, wrapped text, marker
 * bubbles and scaled bitmaps. Text methods go through drawText, which sets the alignment and turns
 * the wanted vertical centre into a baseline. Methods that change the caller's Paint put the
 * earlier colour, style, alignment or stroke width back, so one Paint can be reused.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * 画布绘制与视图辅助方法
 * <p>
 * Text positions name the point the text is aligned on: x is its left, centre or right edge,
 * y the vertical centre of the text line.
 */
public class ViewDrawUtils {

    /**
     * 一种状态下的圆角背景样式
     */
    public static class StateStyle {
        public int[] states;
        public int strokeWidth;
        public int color;
        public int strokeColor;
        public int cornerRadius;

        public StateStyle(int[] states, int strokeWidth, int color, int strokeColor, int cornerRadius) {
            this.states = states;
            this.strokeWidth = strokeWidth;
            this.color = color;
            this.strokeColor = strokeColor;
            this.cornerRadius = cornerRadius;
        }
    }

    /**
     * 按下时变暗一些的圆角背景，strokeColor 为 0 时不画边框
     */
    public static StateListDrawable getRoundStateDrawable(int color, int radius, int strokeWidth, int strokeColor) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters: a StateListDrawable uses the first entry whose states match, and the
        // empty set matches every state, so the pressed entry has to come first.
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundDrawable(darker(color), radius, strokeWidth, strokeColor));
        drawable.addState(new int[]{}, roundDrawable(color, radius, strokeWidth, strokeColor));
        return drawable;
    }

    private static GradientDrawable roundDrawable(int color, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        d.setColor(color);
        // A strokeColor of 0 means no border at all, and strokeWidth is then ignored.
        if (strokeColor != 0) {
            d.setStroke(strokeWidth, strokeColor);
        }
        return d;
    }

    private static int darker(int color) {
        // Alpha is kept and each colour channel drops to four fifths with integer division:
        // 0xFF3366CC becomes 0xFF2851A3.
        int a = color >>> 24;
        int r = ((color >> 16) & 0xff) * 4 / 5;
        int g = ((color >> 8) & 0xff) * 4 / 5;
        int b = (color & 0xff) * 4 / 5;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * 启用或禁用 ViewGroup 及其所有子视图
     */
    public static void enableViewgroup(View view, boolean enabled) {
        // Parent first, then each child recursively, so every descendant ends up with the same
        // flag whatever it had before.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                enableViewgroup(group.getChildAt(i), enabled);
            }
        }
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 输入内容转为 double，空或不是数字时为 0
     */
    public static double getDoubleFromEditable(Editable s) {
        if (s == null) {
            return 0;
        }
        try {
            // An empty field gives "", which throws NumberFormatException and so returns 0.
            return Double.parseDouble(s.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double getDoubleFromEditText(EditText editText) {
        return getDoubleFromEditable(editText.getText());
    }

    /**
     * 把视图按当前大小画成位图
     */
    public static Bitmap getBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // A view not laid out yet reports 0; measuring with UNSPECIFIED lets it take its wanted
        // size, and layout at 0,0 gives draw real bounds, which also changes the view's layout.
        if (w <= 0 || h <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            w = view.getMeasuredWidth();
            h = view.getMeasuredHeight();
            view.layout(0, 0, w, h);
        }
        // Bitmap.createBitmap rejects a zero width or height, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int getDrawTextWidth(Paint paint, String text) {
        // Rounding up makes a box sized from this hold the whole text; null measures as empty,
        // giving 0.
        return (int) Math.ceil(paint.measureText(text == null ? "" : text));
    }

    public static int getDrawTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so e.g. ascent -28.5 and descent 7.5 give ceil(36.0) = 36.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 让文字竖直居中于 y 时的基线
     */
    private static float baseline(Paint paint, float y) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The text's middle sits (ascent + descent) / 2 from the baseline; with ascent -28 and
        // descent 8 that is -10, so the baseline goes to y + 10.
        return y - (fm.ascent + fm.descent) / 2;
    }

    private static void drawText(Canvas canvas, Paint paint, String text, float x, float y, Paint.Align align) {
        Paint.Align old = paint.getTextAlign();
        paint.setTextAlign(align);
        canvas.drawText(text, x, baseline(paint, y), paint);
        paint.setTextAlign(old);
    }

    public static void drawTextAlignCenter(Canvas canvas, Paint paint, String text, float x, float y) {
        drawText(canvas, paint, text, x, y, Paint.Align.CENTER);
    }

    public static void drawTextAlignLeft(Canvas canvas, Paint paint, String text, float x, float y) {
        drawText(canvas, paint, text, x, y, Paint.Align.LEFT);
    }

    public static void drawTextAlignRight(Canvas canvas, Paint paint, String text, float x, float y) {
        drawText(canvas, paint, text, x, y, Paint.Align.RIGHT);
    }

    /**
     * 在圆角背景（徽标）上居中绘制文字
     */
    public static void drawTextAlignCenterWithRoundBackground(Canvas canvas, Paint paint, String text, float x, float y, int bgColor) {
        float textHeight = getDrawTextHeight(paint);
        // Two extra pixels above and below; halfH is also the corner radius, giving round ends,
        // and halfW never drops below halfH. With text 20 high and 10 wide: halfH 12, halfW
        // max(11, 12) = 12, a circle; 40 wide gives halfW 26, a 52 by 24 pill.
        float halfH = textHeight / 2 + 2;
        float halfW = Math.max(getDrawTextWidth(paint, text) / 2f + halfH / 2, halfH);
        int textColor = paint.getColor();
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x - halfW, y - halfH, x + halfW, y + halfH), halfH, halfH, paint);
        paint.setColor(textColor);
        paint.setStyle(style);
        drawTextAlignCenter(canvas, paint, text, x, y);
    }

    public static void drawTextAlignCenterInCicle(Canvas canvas, Paint paint, String text, float cx, float cy,
                                                  int circleColor, int strokeColor, int padding) {
        // The single padding value is passed as the stroke width and as both paddings.
        drawTextAlignCenterInCicle(canvas, paint, text, cx, cy, circleColor, strokeColor, padding, padding, padding);
    }

    /**
     * 在带边框的圆上居中绘制文字，圆的半径按文字大小加留白计算
     */
    public static void drawTextAlignCenterInCicle(Canvas canvas, Paint paint, String text, float cx, float cy,
                                                  int circleColor, int strokeColor, int strokeWidth,
                                                  int paddingX, int paddingY) {
        // The radius must clear the text both ways: width 30, height 20 and paddings 4 give
        // max(19, 14) = 19.
        float radius = Math.max(getDrawTextWidth(paint, text) / 2f + paddingX, getDrawTextHeight(paint) / 2f + paddingY);
        int textColor = paint.getColor();
        Paint.Style style = paint.getStyle();
        float oldStroke = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // The border is drawn on the same radius, centred on the circle's edge, so half its width
        // lies outside the fill.
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        paint.setStrokeWidth(oldStroke);
        // Text is always drawn filled; the caller's style is put back only after the text.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        drawTextAlignCenter(canvas, paint, text, cx, cy);
        paint.setStyle(style);
    }

    /**
     * 在矩形内按对齐方式绘制可换行的文字，整体竖直居中
     */
    public static void drawStaticLayoutCenterRect(Canvas canvas, Rect rect, String text, Layout.Alignment alignment,
                                                  int textSize, int textColor, boolean bold, float spacingAdd) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(bold);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(rect.width(), 1))
                .setAlignment(alignment)
                .setLineSpacing(spacingAdd, 1f)
                .build();
        canvas.save();
        // Shifts by half the leftover height: a 100-pixel rect and a 60-pixel layout give 20; a
        // taller layout gives a negative shift and spills out both ends equally, unclipped.
        canvas.translate(rect.left, rect.top + (rect.height() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * 向下的气泡背景：顶部中间一个高 padding 的尖角指向上方，下面是圆角矩形
     */
    public static void drawMapMarkerBackgroundDown(Canvas canvas, Rect bounds, int padding, int color, Paint paint) {
        int oldColor = paint.getColor();
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // For bounds 0,0,100,60 and padding 10: the triangle is (50,0), (40,10), (60,10) and the
        // rounded rectangle 0,10,100,60 with corner radius 10.
        float cx = bounds.exactCenterX();
        Path arrow = new Path();
        arrow.moveTo(cx, bounds.top);
        arrow.lineTo(cx - padding, bounds.top + padding);
        arrow.lineTo(cx + padding, bounds.top + padding);
        arrow.close();
        canvas.drawPath(arrow, paint);
        canvas.drawRoundRect(new RectF(bounds.left, bounds.top + padding, bounds.right, bounds.bottom), padding, padding, paint);
        paint.setColor(oldColor);
        paint.setStyle(style);
    }

    /**
     * 等比缩放位图，完整放入矩形并居中
     */
    public static void drawBitmapFitCenter(Canvas canvas, Bitmap bitmap, Rect rect, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The smaller ratio makes both sides fit: a 200x100 bitmap in a 100x100 rect gives scale
        // 0.5, a 100x50 image at top 25.
        float scale = Math.min(rect.width() / (float) bitmap.getWidth(), rect.height() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = rect.exactCenterX() - w / 2;
        float top = rect.exactCenterY() - h / 2;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), paint);
    }

    /**
     * 等比缩放位图铺满矩形，居中裁掉多出的部分
     */
    public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bitmap, Rect rect, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The larger ratio covers the rect; the source crop is the rect size mapped back into
        // bitmap pixels and centred, e.g. 200x100 into 100x100 gives scale 1 and source
        // 50,0,150,100.
        float scale = Math.max(rect.width() / (float) bitmap.getWidth(), rect.height() / (float) bitmap.getHeight());
        int srcW = Math.round(rect.width() / scale);
        int srcH = Math.round(rect.height() / scale);
        int srcLeft = (bitmap.getWidth() - srcW) / 2;
        int srcTop = (bitmap.getHeight() - srcH) / 2;
        canvas.drawBitmap(bitmap, new Rect(srcLeft, srcTop, srcLeft + srcW, srcTop + srcH), rect, paint);
    }

    /**
     * 等比缩放位图铺满矩形，保留左上部分，裁掉右边或下边多出的部分
     */
    public static void drawBitmapLifeTop(Canvas canvas, Bitmap bitmap, Rect rect, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float scale = Math.max(rect.width() / (float) bitmap.getWidth(), rect.height() / (float) bitmap.getHeight());
        int srcW = Math.round(rect.width() / scale);
        int srcH = Math.round(rect.height() / scale);
        // Same crop size as drawBitmapCenterCrop but anchored at 0,0, so the top-left region is
        // kept.
        canvas.drawBitmap(bitmap, new Rect(0, 0, srcW, srcH), rect, paint);
    }
}
