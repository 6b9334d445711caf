/*
 * Builds a single bitmap for a map label: an optional icon on the left, up to two lines of bold
 * white shadowed text to its right, and an optional count badge at the icon's top-right corner.
 * Callers set the icon, texts and badge through chained setters and then call build, which
 * measures everything, sizes the bitmap and draws into it. setTexts shortens each text by display
 * width before storing it. The result pairs the bitmap with the rectangle where the icon was
 * drawn.
 */
package com.evrorel.map.view;

import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Decription:
 * 绘制生成标注Bitmap系统
 */
public class MapLabelBuilder {
    /**
     * 0xcc in the alpha byte gives about 80 percent opacity.
     */
    public static final int DEFAULT_BADGE_COLOR = 0xccffffff;//半透明白色
    private final int textSize = (int) DensityUtils.dpToPx(13);
    private final int badgeTextSize = (int) DensityUtils.dpToPx(9);
    /**
     * Upper bound in pixels for the icon's longer side; larger icons are scaled down to fit it in
     * build.
     */
    private int iconSize = (int) DensityUtils.dpToPx(40);
    private Bitmap icon;
    private int badgeCount = 0;
    private int badgeTextColor = 0xfff9203f;
    private int badgeColor = DEFAULT_BADGE_COLOR;
    private String mainText, subText;

    /**
     * 按显示宽度截取文字，中文字符计1个宽度，其他字符计0.5个宽度
     */
    private static String truncate(String text, int lineWidth) {
        if (text == null)
            return "";
        // A character never counts more than 1, so a text whose length is within lineWidth can
        // never overflow and is returned whole.
        if (lineWidth >= text.length())
            return text;
        char[] cs = text.toCharArray();
        double currentWidth = 0;
        int i = 0;
        for (char c : cs) {
            // The check runs before each character is counted, so the character that pushed the
            // width past lineWidth is dropped. For example, 30 Latin letters with lineWidth 12: 25
            // letters reach 12.5, the next pass steps back one, and the first 24 letters are kept.
            if (currentWidth > lineWidth) {
                i--;
                break;
            }
            if (c >= 0x4e00 && c <= 0x9fbb) {
                //中文
                currentWidth += 1;
            } else {
                //英文，数字,平均长宽1:2
                currentWidth += 1 / 2.0;
            }
            i++;
        }
        return text.substring(0, i);
    }

    /**
     * 生成标注图片，无文字且无图标时返回null
     */
    public BuildResult build() {
        final boolean hasMainText = !TextUtils.isEmpty(mainText);
        final boolean hasSubText = !TextUtils.isEmpty(subText);
        final boolean hasText = (hasMainText || hasSubText);
        // Returns null when there is neither text nor icon, so callers must check for null before
        // using the result.
        if (!hasText && icon == null)
            return null;
        TextPaint p = new TextPaint();
        // The paint keeps its defaults when there is no text; both measured widths are then zero
        // anyway.
        if (hasText) {
            p.setFakeBoldText(true);
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.LEFT);
            p.setColor(0xffffffff);
            p.setTextSize(textSize);
            p.setTypeface(Typeface.DEFAULT_BOLD);
        }
        final int mainTextWidth = !hasMainText ? 0 :
                ViewDrawUtils.getDrawTextWidth(p, mainText) + DensityUtils.dpToPxInt(2);
        final int subTextWidth = !hasSubText ? 0 :
                ViewDrawUtils.getDrawTextWidth(p, subText) + DensityUtils.dpToPxInt(2);
        int textWidth = Math.max(mainTextWidth, subTextWidth);//文字真实长度
        // Reserves room to the right of the icon for the badge, which is drawn at the icon's right
        // edge, even when there is no text at all.
        if (textWidth < textSize * 2 && badgeCount > 1) {//有徽标数字时文字宽度至少为两倍字体大小
            final int rectSize = textSize * 2;
            textWidth = rectSize;
        }
        // 2.2 times the font size is enough height for two stacked lines.
        final int textHeight = !hasText ? 0 : (int) (textSize * 2.2);
        final int iconRealWidth;
        final int iconRealHeight;

        if (icon != null && iconSize > 0) {
            final int iconSquareSize = (int) Math.max(icon.getWidth(), icon.getHeight());
            // Scales by the longer side and keeps the aspect ratio; for example an 80x40 icon with
            // iconSize 40 gives a scale of 0.5 and a 40x20 result. Smaller icons are never scaled
            // up.
            if (iconSquareSize > iconSize) {
                final double iconScale = iconSize / (double) iconSquareSize;
                iconRealWidth = (int) (iconScale * icon.getWidth());
                iconRealHeight = (int) (iconScale * icon.getHeight());
            } else {
                iconRealWidth = icon.getWidth();
                iconRealHeight = icon.getHeight();
            }
        } else {
            iconRealWidth = 0;
            iconRealHeight = 0;
        }
        // The 5 dp gap separates the icon from the text and is added only when text is drawn.
        final int iconBoxWidth = iconRealWidth + (!hasText ? 0 : DensityUtils.dpToPxInt(5));//图标与文字间距
        final int destWidth = textWidth + iconBoxWidth;
        // The extra 1.4 times the font size around the icon leaves vertical space for the badge,
        // which sits over the icon's top edge.
        final int destHeight = Math.max(textHeight, iconRealHeight + (int) (textSize * 1.4));
        Bitmap destBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        Rect rectIcon = new Rect(0, 0, iconRealWidth, 0);
        if (icon != null) {
            // Centres the icon vertically; bottom is taken as the mirror of top, so the icon box
            // is symmetric in the bitmap.
            rectIcon.top = (int) ((destHeight - iconRealHeight) / 2.0);
            rectIcon.bottom = destHeight - rectIcon.top;
            Paint iconPaint = new Paint();
            iconPaint.setAntiAlias(true);
            ViewDrawUtils.drawBitmapFitCenter(canvas, icon, rectIcon, iconPaint);
            //绘制徽标数字
            if (badgeCount > 1) {
                Paint p2 = new Paint();
                p2.setAntiAlias(true);
                p2.setTextAlign(Paint.Align.CENTER);
                p2.setColor(badgeTextColor);
                p2.setTextSize(badgeTextSize);
                ViewDrawUtils.drawTextAlignCenterInCicle(canvas, p2, "" + badgeCount, rectIcon.right, rectIcon.top, badgeColor, 0xffcccccc,
                        1, DensityUtils.dpToPxInt(1), DensityUtils.dpToPxInt(1));
            }
        }
        if (hasText) {
            //绘制文字阴影
            p.setColor(0xffffffff);
            int shadowRadius = DensityUtils.dpToPxInt(1);
            // Black shadow with a 1 dp radius and no offset keeps the white text readable on light
            // map tiles.
            p.setShadowLayer(shadowRadius, 0, 0, 0xff000000);
            p.setStyle(Paint.Style.FILL);
            //绘制文字
            if (hasMainText) {
                //主文字阴影
                ViewDrawUtils.drawTextAlignLeft(canvas, p, mainText, iconBoxWidth, (float) (hasSubText ? (destHeight * 0.25) : (destHeight * 0.5)));
                ViewDrawUtils.drawTextAlignLeft(canvas, p, mainText, iconBoxWidth, (float) (hasSubText ? (destHeight * 0.25) : (destHeight * 0.5)));
                ViewDrawUtils.drawTextAlignLeft(canvas, p, mainText, iconBoxWidth, (float) ((hasSubText ? destHeight * 0.25 : destHeight * 0.5)));
            }
            if (hasSubText) {
                //副文字阴影
                ViewDrawUtils.drawTextAlignLeft(canvas, p, subText, iconBoxWidth, (float) (hasMainText ? (destHeight * 0.75) : (destHeight * 0.5)));
                ViewDrawUtils.drawTextAlignLeft(canvas, p, subText, iconBoxWidth, (float) (hasMainText ? (destHeight * 0.75) : (destHeight * 0.5)));
                ViewDrawUtils.drawTextAlignLeft(canvas, p, subText, iconBoxWidth, (float) (hasMainText ? (destHeight * 0.75) : (destHeight * 0.5)));
            }
        }
        // When there is no icon, rect has zero width and zero height at the origin.
        return new BuildResult(destBitmap, rectIcon);
    }

    public MapLabelBuilder setBadge(int badgeCount, int badgeTextColor) {
        this.badgeCount = badgeCount;
        this.badgeTextColor = badgeTextColor;
        return this;
    }

    public MapLabelBuilder setBadgeStyle(int badgeCount, int badgeTextColor, int badgeColor) {
        this.badgeCount = badgeCount;
        this.badgeTextColor = badgeTextColor;
        this.badgeColor = badgeColor;
        return this;
    }

    /**
     * A size below 1 means the icon's own longer side is used as the limit, so the icon is drawn
     * unscaled.
     */
    public MapLabelBuilder setIcon(Bitmap icon, int size) {
        this.icon = icon;
        this.iconSize = (size < 1 && icon != null) ? (int) Math.max(icon.getWidth(), icon.getHeight()) : size;
        return this;
    }

    public MapLabelBuilder setTexts(String mainText, String subText) {
        // Width 12 allows 12 Chinese characters or 24 other characters before the text is cut and
        // "..." is appended.
        final int lineWidth = 12;
        if (mainText != null) {
            int originalLength = mainText.length();
            mainText = truncate(mainText, lineWidth);
            if (originalLength > mainText.length())
                mainText += "...";
        }
        if (subText != null) {
            int originalLength = subText.length();
            subText = truncate(subText, lineWidth);
            if (originalLength > subText.length())
                subText += "...";
        }
        this.mainText = mainText;
        this.subText = subText;
        return this;
    }

    /**
     * rect is the icon's box within bitmap, in the bitmap's own pixel coordinates.
     */
    public class BuildResult {
        public Bitmap bitmap;
        public Rect rect;

        public BuildResult(Bitmap bitmap, Rect rect) {
            this.bitmap = bitmap;
            this.rect = rect;
        }
    }
}
