/*
 * Renders a map marker image: an optional icon on the left, up to two lines of bold white text
 * (title above info) to its right, and an optional count badge at the icon's top-right corner.
 * Callers set state through the chained icon, text and setIconOverlapCounts methods, then call
 * getBitmap, which measures the text, scales the icon, allocates one bitmap of the combined size
 * and draws everything onto it. Text is shortened when it is set, not when it is drawn, so
 * getBitmap only ever sees trimmed strings.
 */
package com.evrorel.map.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import app.util.OutingProxy;

import constants.MapConstants;

public class MarkerBitmapBuilder {

    /**
     * Also acts as the layout unit: the minimum text width, the text block height and the vertical
     * margin around the icon are all multiples of it.
     */
    private final int titleTextSize = MapConstants.MarkerTitleTextSize;

    private final int overlapCountTextSize = MapConstants.MarkerOverlapCountTextSize;

    private String title;
    private String info;

    /**
     * Badge text colour, replaced by either setIconOverlapCounts overload.
     */
    private int overlapCountColor = 0xFFF9203F;

    public static final int DefaultOverlapCountBgColor = 0xCCFFFFFF;


    private int overlapCountBgColor = DefaultOverlapCountBgColor;

    private Bitmap icon;
    private int iconMaxSize = MapConstants.MarkerIconMaxSize;
    /**
     * The badge is drawn only when this exceeds 1 and an icon is set.
     */
    private int iconOverlapCounts = 0;


    /**
     * Cuts str so its weighted length stays within chineseCount, where characters from 0x4E00 to
     * 0x9FBB weigh 1 and all others weigh 0.5. A string no longer than chineseCount returns
     * unchanged, and null becomes "".
     */
    private static String limitedChineseCharLength(String str, int chineseCount) {
        if (str == null) {
            return "";
        }
        if (chineseCount >= str.length()) return str;
        int i = 0;
        double count = 0;
        char[] chars = str.toCharArray();
        for (Character c : chars) {
            // The limit is checked before the current character is weighed, so the character that
            // pushed the total over it is dropped; with a limit of 12 and Latin text only, the
            // check trips at the 26th character with a total of 12.5, and i falls from 25 to 24,
            // keeping a weight of exactly 12.
            if (count > chineseCount) {
                i--;
                break;
            }
            if (c >= 0x4E00 && c <= 0x9FBB) {
                count++;
            } else {
                count += 0.5;
            }
            i++;
        }
        return str.substring(0, i);
    }


    /**
     * Result pair: the drawn bitmap and where the icon lies inside it, in bitmap pixels.
     */
    public class MarkerBitmap {
        public Bitmap bitmap;
        public Rect iconRect;

        public MarkerBitmap(Bitmap b, Rect r) {
            bitmap = b;
            iconRect = r;
        }
    }

    public MarkerBitmap getBitmap() {
        boolean haveTitle = false;
        boolean haveInfo = false;
        if (!TextUtils.isEmpty(title)) {
            haveTitle = true;
        }
        if (!TextUtils.isEmpty(info)) {
            haveInfo = true;
        }
        boolean haveText = haveTitle || haveInfo;
        // With nothing to draw the result is null, not an empty bitmap, so callers must handle
        // null.
        if (!haveText && icon == null) {
            return null;
        }

        // Text style is set only when there is text; the same paint is then used both to measure
        // and to draw.
        TextPaint paint = new TextPaint();
        if (haveText) {
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.LEFT);
            paint.setColor(Color.WHITE);
            paint.setTextSize(titleTextSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }

        int textWidth = 0, textHeight = 0;
        if (haveTitle) {
            // Each measured width gets 2 dip of slack, and the wider of title and info sets the
            // text column.
            textWidth = OutingProxy.getDrawTextWidth(paint, title) + (int) (2 * MapConstants.Dip1);
        }
        if (haveInfo) {
            textWidth = Math.max(textWidth, OutingProxy.getDrawTextWidth(paint, info) + (int) (2 * MapConstants.Dip1));
        }
        // With a badge, the column is at least two title sizes wide even when there is no text,
        // leaving room right of the icon for the badge drawn at its corner.
        if (textWidth < (titleTextSize * 2) && iconOverlapCounts > 1) {
            textWidth = titleTextSize * 2;
        }

        if (haveText) {
            // 2.2 title sizes hold two lines.
            textHeight = (int) (titleTextSize * 2.2);
        }

        int iconWidth = 0, iconHeight = 0;
        if (icon != null && iconMaxSize > 0) {
            // Scales so the longer side equals iconMaxSize, keeping the aspect ratio; 200x100 with
            // a max of 50 gives s = 0.25 and 50x25. Smaller icons keep their size, and a max of 0
            // or less leaves both sizes at 0.
            int maxLength = Math.max(icon.getWidth(), icon.getHeight());
            if (maxLength > iconMaxSize) {
                double s = iconMaxSize / (double) maxLength;
                iconWidth = (int) (icon.getWidth() * s);
                iconHeight = (int) (icon.getHeight() * s);
            } else {
                iconWidth = icon.getWidth();
                iconHeight = icon.getHeight();
            }
        }

        int textLeft = iconWidth;
        if (haveText) {
            // The 5 dip gap between icon and text is added only when there is text.
            textLeft += (int) (5 * MapConstants.Dip1);
        }
        int finalWidth = textLeft + textWidth;
        // The icon gets 0.7 title sizes of margin above and below; title size 20 and icon height
        // 40 give max(44, 28 + 40) = 68.
        int finalHeight = Math.max(textHeight, (int) (titleTextSize * 1.4) + iconHeight);
        Bitmap finalBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        // Without an icon the rect is 0 tall; with one it is centred vertically, so height 68 and
        // icon 40 give top 14 and bottom 54.
        Rect iconRect = new Rect(0, 0, iconWidth, 0);
        if (icon != null) {
            iconRect.top = (finalHeight - iconHeight) / 2;
            iconRect.bottom = finalHeight - iconRect.top;
            Paint p = new Paint();
            p.setAntiAlias(true);
            OutingProxy.drawBitmapFitCenter(canvas, icon, iconRect, p);
            if (iconOverlapCounts > 1) {
                Paint textPaint = new Paint();
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Align.CENTER);
                textPaint.setColor(overlapCountColor);
                textPaint.setTextSize(overlapCountTextSize);
                OutingProxy.drawTextAlignCenterInCicle(canvas, textPaint,
                        iconOverlapCounts + "", iconRect.right, iconRect.top, overlapCountBgColor, 0xffCCCCCC, 1,
                        (int) (1 * MapConstants.Dip1),
                        (int) (1 * MapConstants.Dip1));
            }
        }


        if (haveText) {
            paint.setColor(Color.WHITE);
            // A 1 dip black shadow outlines the white text.
            paint.setShadowLayer((int) (1 * MapConstants.Dip1), 0.0f, 0.0f, Color.BLACK);
            paint.setStyle(Style.FILL);
            if (haveTitle) {
                // The title sits at a quarter of the height when info follows, and at half the
                // height when it is the only line.
                OutingProxy.drawTextAlignLeft(canvas, paint, title, textLeft, haveInfo ? (float) (finalHeight * 0.25) : (float) (finalHeight * 0.5));
                OutingProxy.drawTextAlignLeft(canvas, paint, title, textLeft, haveInfo ? (float) (finalHeight * 0.25) : (float) (finalHeight * 0.5));
                OutingProxy.drawTextAlignLeft(canvas, paint, title, textLeft, haveInfo ? (float) (finalHeight * 0.25) : (float) (finalHeight * 0.5));
            }
            if (haveInfo) {
                // Info sits at three quarters of the height under a title, otherwise at half the
                // height.
                OutingProxy.drawTextAlignLeft(canvas, paint, info, textLeft, haveTitle ? (float) (finalHeight * 0.75) : (float) (finalHeight * 0.5));
                OutingProxy.drawTextAlignLeft(canvas, paint, info, textLeft, haveTitle ? (float) (finalHeight * 0.75) : (float) (finalHeight * 0.5));
                OutingProxy.drawTextAlignLeft(canvas, paint, info, textLeft, haveTitle ? (float) (finalHeight * 0.75) : (float) (finalHeight * 0.5));
            }
        }
        MarkerBitmap bitmap = new MarkerBitmap(finalBitmap, iconRect);
        return bitmap;
    }

    /**
     * A maxSize below 1 is replaced by the image's longer side, so the icon keeps its natural
     * size; with a null image the value is kept, but getBitmap then skips the icon.
     */
    public MarkerBitmapBuilder icon(Bitmap image, int maxSize) {
        this.icon = image;
        iconMaxSize = maxSize;
        if (iconMaxSize < 1 && icon != null) {
            iconMaxSize = Math.max(icon.getWidth(), icon.getHeight());
        }
        return this;
    }

    /**
     * Leaves the badge background as it was: DefaultOverlapCountBgColor unless the three-argument
     * overload set another.
     */
    public MarkerBitmapBuilder setIconOverlapCounts(int overlapCount, int overlapCountColor) {
        this.iconOverlapCounts = overlapCount;
        this.overlapCountColor = overlapCountColor;
        return this;
    }

    public MarkerBitmapBuilder setIconOverlapCounts(int overlapCount, int overlapCountColor, int overlapCountBgColor) {
        this.iconOverlapCounts = overlapCount;
        this.overlapCountColor = overlapCountColor;
        this.overlapCountBgColor = overlapCountBgColor;
        return this;
    }

    /**
     * Each string is cut to a weighted length of 12 and gets "..." only when something was
     * removed; null stays null, and getBitmap treats it as absent.
     */
    public MarkerBitmapBuilder text(String title, String info) {
        String subfix = "...";
        if (title != null) {
            int titleLen = title.length();
            title = limitedChineseCharLength(title, 12);
            if (titleLen > title.length()) {
                title += subfix;
            }
        }
        if (info != null) {
            int infoLen = info.length();
            info = limitedChineseCharLength(info, 12);
            if (infoLen > info.length()) {
                info += subfix;
            }
        }
        this.title = title;
        this.info = info;
        return this;
    }

}
