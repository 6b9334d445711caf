/*
 * Static Android drawing and view helpers. Some build rounded background drawables, and some draw
 * marker shapes, labelled pills, cropped or fitted bitmaps and wrapped text onto a Canvas. Others
 * capture views or whole list adapters into bitmaps, read list scroll state through reflection,
 * and handle small text-field and view-tree chores. The class keeps no state of its own, but many
 * methods change the Paint they are given (alignment, style, alpha, stroke width), so callers
 * reusing a Paint should reset it. Text placement shares one rule: getDrawTextHeight feeds
 * getDrawTextY, which moves a centre y down to a baseline.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrorel.appcore.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OutingProxy {

    /**
     * Builds a single rounded, optionally stroked shape. A strokeColor of 0 means no stroke, so a
     * fully transparent stroke cannot be asked for.
     */
    public static GradientDrawable getRoundStateDrawable(
        int color, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        d.setColor(color);
        if (strokeColor != 0) {
            d.setStroke(strokeWidth, strokeColor);
        }
        return d;
    }

    /**
     * Turns each StateStyle into a rounded GradientDrawable and registers it in list order.
     * StateListDrawable uses the first entry whose state set matches, so more specific styles must
     * come first, and an empty states array matches every state.
     */
    public static StateListDrawable getRoundStateDrawable(@NonNull List<StateStyle> styles) {
        StateListDrawable d = new StateListDrawable();
        for (StateStyle style : styles) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(style.cornerRadius);
            gd.setColor(style.color);
            if (style.strokeColor != 0) {
                gd.setStroke(style.strokeWidth, style.strokeColor);
            }
            d.addState(style.states, gd);
        }
        return d;
    }

    /**
     * Draws a rounded box with a downward arrow centred on its bottom edge, filled and then
     * outlined with the same path. The body's bottom edge sits cornerRadius above drawRect.bottom
     * and the arrow tip touches drawRect.bottom, so rect must leave room for both.
     */
    public static void drawMapMarkerBackground(Canvas canvas, Rect rect, int cornerRadius, int color, Paint paint) {
        // The arrow base is 1.5 corner radii wide, e.g. 15 px for a radius of 10.
        int arrowWidth = (int)(cornerRadius * 1.5f);

        int strokeWidth = (int) DensityUtils.dpToPx(1);

        // Inset by a one-dp stroke on each side so the outline stays inside rect.
        Rect drawRect = new Rect(
            rect.left + strokeWidth, rect.top + strokeWidth, rect.right - strokeWidth, rect.bottom - strokeWidth);

        Path path = new Path();
        path.moveTo(drawRect.left + cornerRadius, drawRect.top);
        path.lineTo(drawRect.right - cornerRadius, drawRect.top);
        path.arcTo(new RectF(drawRect.right - cornerRadius - cornerRadius, drawRect.top,
            drawRect.right - cornerRadius + cornerRadius, drawRect.top + cornerRadius + cornerRadius), 270, 90);

        // The right edge runs down to two radii above the bottom, because the body ends one radius
        // above it.
        path.lineTo(drawRect.right, drawRect.bottom - cornerRadius - cornerRadius);
        path.arcTo(new RectF(drawRect.right - cornerRadius - cornerRadius,
            drawRect.bottom - cornerRadius - cornerRadius - cornerRadius,
            drawRect.right - cornerRadius + cornerRadius,
            drawRect.bottom - cornerRadius - cornerRadius + cornerRadius), 0, 90);

        // Centres the arrow: for a 100 px wide drawRect, radius 10 and arrow 15, margin =
        // (100-20-15)/2 = 32. The arrow then spans right-42 to right-57, with its tip at right-49
        // after integer halving.
        int margin = (drawRect.width() - cornerRadius - cornerRadius - arrowWidth) / 2;
        path.lineTo(drawRect.right - cornerRadius - margin, drawRect.bottom - cornerRadius);
        path.lineTo(drawRect.right - cornerRadius - margin - arrowWidth / 2, drawRect.bottom);
        path.lineTo(drawRect.right - cornerRadius - margin - arrowWidth, drawRect.bottom - cornerRadius);

        path.lineTo(drawRect.left + cornerRadius, drawRect.bottom - cornerRadius);
        path.arcTo(new RectF(drawRect.left,
            drawRect.bottom - cornerRadius - cornerRadius - cornerRadius, drawRect.left + cornerRadius + cornerRadius,
            drawRect.bottom - cornerRadius - cornerRadius + cornerRadius), 90, 90);
        path.lineTo(drawRect.left, drawRect.top + cornerRadius);
        path.arcTo(new RectF(drawRect.left,
            drawRect.top, drawRect.left + cornerRadius + cornerRadius,
            drawRect.top + cornerRadius + cornerRadius), 180, 90);

        // 填充颜色
        paint.setColor(color);
        // Setting the colour also sets the Paint's alpha from that colour, which the stroke alpha
        // below is derived from.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        // 填充边框
        paint.setStyle(Paint.Style.STROKE);
        // The outline is drawn 1.3 times more opaque than the fill, capped at 255. For example, a
        // colour alpha of 128 gives 166.
        int alphaStroke = (int) (paint.getAlpha() * 1.3D);
        paint.setAlpha(alphaStroke >= 255 ? 255 : alphaStroke);
        paint.setStrokeWidth(2f);
        canvas.drawPath(path, paint);
        // 还原到原来的设置
        paint.setStyle(Paint.Style.FILL);
        // Style and alpha are reset to FILL and opaque, whatever they were before. The stroke
        // width stays at 2.
        paint.setAlpha(0xff);
    }

    /**
     * Mirror of drawMapMarkerBackground with the arrow on top, pointing up. The body starts
     * cornerRadius below drawRect.top, and the inset here is two dp.
     */
    public static void drawMapMarkerBackgroundDown(Canvas canvas, Rect rect, int cornerRadius, int color, Paint paint) {
        int arrowWidth = (int)(cornerRadius * 1.5f);

        int strokeWidth = (int) DensityUtils.dpToPx(2);

        Rect drawRect = new Rect(
            rect.left + strokeWidth, rect.top + strokeWidth, rect.right - strokeWidth, rect.bottom - strokeWidth);

        Path path = new Path();
        // The path starts at the body's top-left, one radius down, so the arrow rises from there
        // to drawRect.top.
        path.moveTo(drawRect.left + cornerRadius, drawRect.top + cornerRadius);
        // Same centring rule as the downward marker, so the arrow sits at the same horizontal
        // spot.
        int margin = (drawRect.width() - cornerRadius - cornerRadius - arrowWidth) / 2;
        path.lineTo(drawRect.right - cornerRadius - margin - arrowWidth, drawRect.top + cornerRadius);
        path.lineTo(drawRect.right - cornerRadius - margin - arrowWidth / 2, drawRect.top);

        path.lineTo(drawRect.right - cornerRadius - margin, drawRect.top + cornerRadius);
        path.lineTo(drawRect.right - cornerRadius, drawRect.top + cornerRadius);

        path.arcTo(new RectF(drawRect.right - cornerRadius - cornerRadius,
            drawRect.top + cornerRadius, drawRect.right - cornerRadius + cornerRadius,
            drawRect.top + cornerRadius + cornerRadius + cornerRadius), 270, 90);

        path.lineTo(drawRect.right, drawRect.bottom - cornerRadius);
        path.arcTo(new RectF(drawRect.right - cornerRadius - cornerRadius,
            drawRect.bottom - cornerRadius - cornerRadius,
            drawRect.right - cornerRadius + cornerRadius,
            drawRect.bottom - cornerRadius + cornerRadius), 0, 90);

        path.lineTo(drawRect.left + cornerRadius, drawRect.bottom);
        path.arcTo(new RectF(drawRect.left,
            drawRect.bottom - cornerRadius - cornerRadius, drawRect.left + cornerRadius + cornerRadius,
            drawRect.bottom - cornerRadius + cornerRadius), 90, 90);
        path.lineTo(drawRect.left, drawRect.top + cornerRadius + cornerRadius);
        path.arcTo(new RectF(drawRect.left,
            drawRect.top + cornerRadius, drawRect.left + cornerRadius + cornerRadius,
            drawRect.top + cornerRadius + cornerRadius + cornerRadius), 180, 90);

        // 填充颜色
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        // 填充边框
        paint.setStyle(Paint.Style.STROKE);
        int alphaStroke = (int) (paint.getAlpha() * 1.3D);
        paint.setAlpha(alphaStroke >= 255 ? 255 : alphaStroke);
        paint.setStrokeWidth(2f);
        canvas.drawPath(path, paint);
        // 还原到原来的设置
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(0xff);
    }

    /**
     * 文本描述（前景）
     */
    public static void drawTextAlignCenterWithRoundBackground(
        Canvas canvas, Paint paint, String label, float x, float y, int bgColor) {
        // The pill is text height plus 4 dp tall and text width plus 6 dp wide, and never narrower
        // than tall, so a one-character label gets a circle.
        int bgHeight = OutingProxy.getDrawTextHeight(paint) + DensityUtils.dpToPxInt(4);
        int bgWidth = OutingProxy.getDrawTextWidth(paint, label) + DensityUtils.dpToPxInt(6);
        bgWidth = bgWidth < bgHeight ? bgHeight : bgWidth;
        // 背景
        Paint bp = new Paint();
        bp.setAntiAlias(true);
        bp.setColor(bgColor);
        // The half sizes are integer-divided before becoming floats, so an odd size loses half a
        // pixel on each side. A radius of half the height makes the ends fully round.
        canvas.drawRoundRect(new RectF(x - (bgWidth / 2), y - (bgHeight / 2), x + (bgWidth / 2), y + (bgHeight / 2)),
            bgHeight / 2, bgHeight / 2, bp);
        // 前景文字
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, x, OutingProxy.getDrawTextY((int) y, paint), paint);
    }

    /**
     * 居中描述（圆形）
     */
    public static void drawTextAlignCenterInCicle(
        Canvas canvas, Paint paint, String label, float x, float y, int bgColor,
        int strokeColor, int strokeWidth) {
        // Uses 2 dp of padding in each direction.
        drawTextAlignCenterInCicle(canvas, paint, label, x, y, bgColor, strokeColor, strokeWidth,
            DensityUtils.dpToPxInt(2), DensityUtils.dpToPxInt(2));
    }

    /**
     * 居中描述（圆形）
     */
    public static void drawTextAlignCenterInCicle(
        Canvas canvas, Paint paint, String label, float x, float y, int bgColor,
        int strokeColor, int strokeWidth, int paddingWidth, int paddingHeight) {
        // The background is at least as wide as tall, and then grows by twice the stroke width in
        // each dimension.
        int bgHeight = OutingProxy.getDrawTextHeight(paint) + paddingHeight;
        int bgWidth = OutingProxy.getDrawTextWidth(paint, label) + paddingWidth;
        bgWidth = bgWidth < bgHeight ? bgHeight : bgWidth;

        bgWidth += (strokeWidth * 2);
        bgHeight += (strokeWidth * 2);

        // 背景
        Paint bp = new Paint();
        bp.setAntiAlias(true);
        bp.setColor(bgColor);
        bp.setStyle(Paint.Style.FILL);

        // For a 20 px tall, 10 px wide text with 2 px padding and a 3 px stroke, this gives 22x22
        // before the stroke and 28x28 after it.
        RectF bgRect = new RectF(x - (bgWidth / 2), y - (bgHeight / 2), x + (bgWidth / 2), y + (bgHeight / 2));

        // 背景
        canvas.drawRoundRect(bgRect, bgHeight / 2, bgHeight / 2, bp);

        // 边框
        bp.setColor(strokeColor);
        bp.setStyle(Paint.Style.STROKE);
        bp.setStrokeWidth(strokeWidth);

        float offset = strokeWidth;
        // The outline rectangle sits a further strokeWidth outside the fill, e.g. 34x34 in the
        // case above. Its radius grows by the same amount so it stays concentric.
        RectF stokeRect = new RectF(bgRect.left - offset, bgRect.top - offset, bgRect.right + offset, bgRect.bottom + offset);
        canvas.drawRoundRect(stokeRect, bgHeight / 2 + strokeWidth, bgHeight / 2 + strokeWidth, bp);

        // 前景文字
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, x, OutingProxy.getDrawTextY((int) y, paint), paint);
    }

    /**
     * 居中描述
     */
    public static void drawTextAlignCenter(Canvas canvas, Paint paint, String label, float x, float y) {
        // Changes the caller's Paint alignment, which stays set after the call. The same holds for
        // the left and right variants.
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, x, OutingProxy.getDrawTextY((int) y, paint), paint);
    }

    /**
     * 居左描述
     */
    public static void drawTextAlignLeft(Canvas canvas, Paint paint, String label, float x, float y) {
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(label, x, OutingProxy.getDrawTextY((int) y, paint), paint);
    }

    /**
     * 居右描述
     */
    public static void drawTextAlignRight(Canvas canvas, Paint paint, String label, float x, float y){
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(label, x, OutingProxy.getDrawTextY((int) y, paint), paint);
    }

    /**
     * The full font line height from ascent to descent, rounded up. It depends only on the Paint,
     * not on any string.
     */
    public static int getDrawTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    public static int getDrawTextWidth(Paint paint, String name) {
        // Truncated toward zero, so a 12.7 px measurement reports 12.
        return (int) paint.measureText(name);
    }

    /**
     * Converts a vertical centre into a baseline by moving down 30% of the line height. For
     * example, a 20 px line drawn at y=100 gets its baseline at 106.
     */
    public static int getDrawTextY(int y, Paint paint) {
        return (int) (y + getDrawTextHeight(paint) * 0.3);
    }

    /**
     * Only the group and its direct children are changed, not deeper descendants. The same holds
     * for enableViewgroup.
     */
    public static void selectedViewgroup(ViewGroup vg, boolean selected) {
        vg.setSelected(selected);
        int cnt = vg.getChildCount();
        if (cnt > 0) {
            for (int i = 0; i < cnt; ++i) {
                vg.getChildAt(i).setSelected(selected);
            }
        }
    }

    public static void enableViewgroup(ViewGroup vg, boolean enable) {
        vg.setEnabled(enable);

        int cnt = vg.getChildCount();
        if (cnt > 0) {
            for (int i = 0; i < cnt; ++i) {
                vg.getChildAt(i).setEnabled(enable);
            }
        }
    }

    public static void animate(View view, int animId) {
        // Cancels any running animation first so the new one starts from the view's resting
        // position.
        view.clearAnimation();
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animId));
    }

    /**
     * setCompoundDrawables draws nothing for drawables without bounds, so each non-null drawable
     * is given its intrinsic size first. Null sides are cleared.
     */
    public static void setTextViewDrawable(TextView tv, Drawable left,
                                           Drawable top, Drawable right, Drawable bottom) {
        if (left != null) {
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }

        if (top != null) {
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
        }

        if (right != null) {
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        }

        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
        }
        tv.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Forces every existing compound drawable to a size x size square, regardless of its aspect
     * ratio. The array order is left, top, right, bottom.
     */
    public static void limitTextViewDrawableSize(TextView tv, int size) {
        Drawable[] dra = tv.getCompoundDrawables();
        for (int i = 0; i < 4; ++i) {
            if (dra[i] != null) {
                dra[i].setBounds(0, 0, size, size);
            }
        }

        tv.setCompoundDrawables(dra[0], dra[1], dra[2], dra[3]);
    }

    /**
     * Only a view that has not been laid out (zero width or height) is laid out at the origin to
     * width x height.
     */
    public static Bitmap viewToBitmap(View view, int width, int height) {
        // Only a view that has not been laid out is laid out to width x height; otherwise its
        // current layout is used.
        if (view.getWidth() < 1 || view.getHeight() < 1) {
            view.layout(0, 0, width, height);
        }
        return viewToBitmap(view);
    }

    /**
     * Renders through the view's drawing cache. The cache bitmap is copied before the cache is
     * disabled, because disabling it releases that bitmap. Returns null when no cache could be
     * built.
     */
    public static Bitmap viewToBitmap(View view) {
        // enable drawing cache
        view.setDrawingCacheEnabled(true);
        // force drawing cache build
        view.buildDrawingCache();
        // get bitmap from the drawing cache
        Bitmap drawingCache = view.getDrawingCache();
        if (drawingCache != null) {
            drawingCache = drawingCache.copy(Bitmap.Config.ARGB_8888, false);
        }
        // disable drawing cache
        view.setDrawingCacheEnabled(false);
        return drawingCache;
    }

    /**
     * Reads RecyclerView's private scroll state field through reflection. On any failure it logs
     * the stack trace and returns 0, which equals SCROLL_STATE_IDLE, so callers treat the view as
     * not scrolling.
     */
    public static int getRecyclerViewScrollState(RecyclerView rv) {
        try {
            Field f = RecyclerView.class.getDeclaredField("mScrollState");
            f.setAccessible(true);
            return f.getInt(rv);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Walks up the parent chain and returns the nearest AdapterView, RecyclerView or ScrollView
     * ancestor, or null if the top of the tree is reached first.
     */
    public static ViewGroup getScrollParentView(View v) {
        ViewParent vp = v.getParent();
        while (true) {
            if (vp == null) {
                return null;
            }
            if (vp instanceof AdapterView) {
                return (ViewGroup) vp;
            }
            if (vp instanceof RecyclerView) {
                return (ViewGroup) vp;
            }
            if (vp instanceof ScrollView) {
                return (ViewGroup) vp;
            }

            vp = vp.getParent();
        }
    }

    /**
     * Same reflection approach for AbsListView, with the same idle-on-failure result of 0.
     */
    public static int getAbsListViewScrollState(AbsListView alv) {
        try {
            Field f = AbsListView.class.getDeclaredField("mLastScrollState");
            f.setAccessible(true);
            return f.getInt(alv);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reports whether the nearest list ancestor of host is scrolling. The list is found either by
     * walking up the parents or, when the view is detached from its list, through a view id stored
     * as a tag on the topmost ancestor reached.
     */
    public static boolean isParentScrolling(View host) {

        View list = null;
        Object prev = host;
        ViewParent vp = host.getParent();
        while (true) {
            if (vp == null) {
                break;
            }
            if (vp instanceof AbsListView) {
                list = (View) vp;
                break;
            }
            if (vp instanceof RecyclerView) {
                list = (View) vp;
                break;
            }
            // prev always holds the last ancestor visited, so after a failed walk it is the
            // topmost reachable parent.
            prev = vp;
            vp = vp.getParent();
        }

        // no list parent found: look up the list by the id stored on the topmost parent
        if (list == null && prev != null && prev instanceof View) {
            View pView = (View) prev;
            // The tag must hold an Integer id of the list, which is then searched for from host's
            // root view.
            Object idObj = pView.getTag(R.id.ItemViewHolderId);
            if (idObj != null && idObj instanceof Integer) {
                int id = (Integer) idObj;
                if (host.getRootView() != null) {
                    list = host.getRootView().findViewById(id);
                }
            }
        }

        boolean isScrolling = false;
        if (list != null) {
            if (list instanceof AbsListView) {
                int scrollState = getAbsListViewScrollState((AbsListView) list);
                // For AbsListView, both touch scrolling and flinging count as scrolling.
                isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            } else if (list instanceof RecyclerView) {
                int scrollState = getRecyclerViewScrollState((RecyclerView) list);
                // For RecyclerView, only settling counts; a list being dragged by a finger is
                // reported as not scrolling.
                isScrolling = scrollState != RecyclerView.SCROLL_STATE_IDLE
                    && scrollState != RecyclerView.SCROLL_STATE_DRAGGING;
            }
        }

        if (isScrolling) {
            String msg = host + "  ParentScrolling     " + list;
        }
        return isScrolling;
    }

    /**
     * 绘制9-patch图片
     */
    public static void drawNinePatchDrawable(Canvas c, int drawableId, Rect b) {
        // Decodes the resource on every call. The chunk is only present when the resource is a
        // compiled nine-patch. The padding is zero, and bounds b decide how it stretches.
        Bitmap patch = BitmapFactory.decodeResource(AppContext.getContext().getResources(), drawableId);
        byte[] chunk = patch.getNinePatchChunk();
        NinePatchDrawable ninepatch = new NinePatchDrawable(patch, chunk, new Rect(0, 0, 0, 0), null);
        ninepatch.setBounds(b);
        ninepatch.draw(c);
    }

    public static Bitmap getBitmapFromView(View v) {
        // A view with a measured size is drawn as it is. Otherwise it is measured unconstrained to
        // its content size and laid out at the origin before drawing.
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();

        if (width < 1 || height < 1) {
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(measureSpec, measureSpec);

            width = v.getMeasuredWidth();
            height = v.getMeasuredHeight();
            v.layout(0, 0, width, height);
        }

        // Bitmap.createBitmap throws IllegalArgumentException if the view still measures zero in
        // either direction.
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Starts transparent so areas the view does not paint stay see-through.
        returnedBitmap.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Renders every adapter row, not just the visible ones, into one tall bitmap. Each row is
     * inflated fresh with no convertView and no parent, then measured at the list's width.
     */
    public static Bitmap getBitmapFromListView(ListView listview) {
        ListAdapter adapter;
        int width = listview.getMeasuredWidth();
        int listHeight = 0;
        List<View> itemViews = new ArrayList<View>();
        adapter = listview.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, null);
            // Rows get exactly the list width and whatever height their content needs.
            int w = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            itemView.measure(w, h);
            itemViews.add(itemView);
            listHeight += itemView.getMeasuredHeight();
        }

        // Adds 10 px per row, including after the last one. For example, three rows of 50 px give
        // 150 + 30 = 180 px.
        listHeight += (itemViews.size() * 10);
        // ARGB_4444 halves memory compared with ARGB_8888 at the cost of colour depth.
        Bitmap bitmap = Bitmap.createBitmap(width, listHeight, Bitmap.Config.ARGB_4444);
        // 默认设置白色背景
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // 依次绘制每个条目，条目之间间隔10px
        int top = 0;
        for (View itemView : itemViews) {
            int height = itemView.getMeasuredHeight();
            // These rows were never laid out, so this overload lays each one out to its measured
            // size before capture.
            Bitmap b = viewToBitmap(itemView, width, height);
            if (b != null) {
                canvas.drawBitmap(b, 0f, top, null);
            }
            top += (height + 10);
        }

        return bitmap;
    }

    /**
     * 截取左上角部分
     */
    public static void drawBitmapLifeTop(Canvas canvas, Bitmap bitmap, Rect dst, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float w1 = bitmap.getWidth();
        float h1 = bitmap.getHeight();
        float ratio1 = w1 / h1;

        float w2 = dst.width();
        float h2 = dst.height();
        float ratio2 = w2 / h2;

        Rect rect = new Rect();
        // A wider source keeps its full height. For example, a 200x100 bitmap into a 100x100 dst
        // uses the source region 0,0,100,100.
        if (ratio1 > ratio2) {
            rect.top = 0;
            rect.bottom = (int) (rect.top + h1);


            rect.left = 0;
            rect.right = (int) (rect.left + h1 * ratio2);
        } else {
            rect.top = 0;
            // A taller source keeps its full width. For example, a 100x200 bitmap into a 100x50
            // dst (ratio 2) uses the top 100x50 strip.
            rect.bottom = (int) (rect.top + w1 / ratio2);

            rect.left = 0;
            rect.right = (int) (rect.left + w1);
        }

        canvas.drawBitmap(bitmap, rect, dst, paint);
    }


    /**
     * 从图片中截取居中部分内容（居中）
     */
    public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bitmap, Rect dst, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        float ratio1 = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        float ratio2 = (float) dst.width() / (float) dst.height();

        Rect rect = new Rect();
        if (ratio1 > ratio2) {
            rect.top = 0;
            rect.bottom = bitmap.getHeight();

            // For a 200x100 bitmap into a 100x100 dst, the kept width is 100, so left = 50 and
            // right = 150.
            rect.left = (bitmap.getWidth() - (int) (bitmap.getHeight() * ratio2)) / 2;
            rect.right = rect.left + (int) (bitmap.getHeight() * ratio2);
        } else {
            rect.left = 0;
            rect.right = bitmap.getWidth();

            // For a taller source, the excess height is split evenly above and below the kept
            // band.
            rect.top = (bitmap.getHeight() - (int) (bitmap.getWidth() / ratio2)) / 2;
            rect.bottom = rect.top + (int) (bitmap.getWidth() / ratio2);
        }

        canvas.drawBitmap(bitmap, rect, dst, paint);
    }

    /**
     * (居中)
     */
    public static void drawBitmapFitCenter(Canvas canvas, Bitmap bitmap, Rect dst, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        // 居中
        int left = dst.centerX();
        int top = dst.centerY();

        float scale;
        if (bitmap.getWidth() < dst.width() && bitmap.getHeight() < dst.height()) {
            scale = Math.min((float) dst.width() / (float) bitmap.getWidth(), ((float) dst.height()) / (float) bitmap.getHeight());
        } else {
            scale = Math.min((float) dst.width() / (float) bitmap.getWidth(), ((float) dst.height()) / (float) bitmap.getHeight());
        }

        // For a 200x100 bitmap in a 100x100 dst, the scale is min(0.5, 1) = 0.5, giving 100x50
        // centred on dst's centre.
        int newWidth = (int) (bitmap.getWidth() * scale);
        int newHeight = (int) (bitmap.getHeight() * scale);
        // The source rectangle is the whole bitmap.
        Rect dstBase = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dstRect = new Rect(left - newWidth / 2, top - newHeight / 2,
            left + newWidth / 2, top + newHeight / 2);
        canvas.drawBitmap(bitmap, dstBase, dstRect, paint);

    }

    /**
     * 图片中间裁减
     */
    public static Bitmap imageCrop(Bitmap bitmap, int newWidth, int newHeight, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        int retX, retY;
        int nw, nh;
        // Landscape source. First try the full width; if the needed height exceeds h, use the full
        // height instead. For example, 400x300 at 1:1 fails at a height of 400, so the result is
        // 300x300 taken from x = 50.
        if (w > h) {
            nw = w;
            nh = w * newHeight / newWidth;
            if (h > nh) {
                retX = 0;
                retY = (h - nh) / 2;
            } else {
                nw = newWidth * h / newHeight;
                nh = h;
                retX = (w - nw) / 2;
                retY = 0;
            }
        } else {
            // Portrait or square source. For example, 300x400 at 1:1 gives a cropWidth of 400 ≥
            // 300, so the result is 300x300 taken from y = 50.
            int cropWidth = h * newWidth / newHeight;
            if (w <= cropWidth) {
                nw = w;
                nh = w * newHeight / newWidth;
                retX = 0;
                retY = (h - nh) / 2;
            } else {
                nw = cropWidth;
                nh = h;
                retX = (w - nw) / 2;
                retY = 0;
            }
        }

        // createBitmap can return the source itself when the region covers all of it, so the
        // equals check below prevents recycling the bitmap being returned.
        Bitmap bb = Bitmap.createBitmap(bitmap, retX, retY, nw, nh, null, false);
        if (recycle) {
            if (bitmap != null && !bitmap.equals(bb) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return bb;
    }

    public static double getDoubleFromEditText(EditText et) {
        return getDoubleFromEditable(et.getText());
    }

    /**
     * Returns 0 for a null Editable, empty text, or a lone ".". Other text goes to Double.valueOf,
     * so ".5" gives 0.5 and "5." gives 5.0, while non-numeric text such as "abc" throws an
     * uncaught NumberFormatException.
     */
    public static double getDoubleFromEditable(Editable e) {
        if (e != null) {
            String s = e.toString();
            if (s != null && s.length() >= 1) {
                if ((s.startsWith(".") && s.length() > 1) || !s.startsWith(".")) {
                    return Double.valueOf(s);
                } else {
                    return 0.00d;
                }
            } else {
                return 0.00d;
            }
        } else {
            return 0.00d;
        }
    }

    /**
     * Returns an empty string instead of throwing when et is null or reading its text fails.
     */
    public static String getStringFromEditText(EditText et) {
        String s = "";
        try {
            s = et.getText().toString();
        } catch (Exception e) {

        }

        return s;
    }

    /**
     * Assumes any parent is a ViewGroup. Does nothing for a null or detached view.
     */
    public static void removeFromParent(View v) {
        if (v != null && v.getParent() != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.removeView(v);
        }
    }

    /**
     * 绘制多行文字(超出行数将被裁减)
     */
    public static int drawStaticLayout(Canvas c, int x, int y, int maxwidth, int maxRows, @NonNull String msg, Layout.Alignment align, int size, int colorId, boolean isBold, float lineSpace) {
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setTextSize(size);
        tp.setColor(colorId);
        if (isBold) {
            tp.setTypeface(Typeface.DEFAULT_BOLD);
        }

        StaticLayout layout = new StaticLayout(msg, tp, maxwidth,
            align, 1.0F, lineSpace, false);

        // save and restore keep the translate and the clip from affecting later drawing on the
        // canvas.
        c.save();
        c.translate(x, y);
        int bottom;
        // Clipping at the bottom of the last allowed line hides the rest. For example, 5 lines
        // with maxRows 3 clip at the bottom of line index 2. maxRows must be at least 1.
        if (layout.getLineCount() > maxRows) {
            bottom = layout.getLineBottom(maxRows - 1);
            c.clipRect(0, 0, maxwidth, bottom);
        } else {
            bottom = layout.getLineBottom(layout.getLineCount() - 1);
        }
        layout.draw(c);
        c.restore();
        return bottom;
    }

    /**
     * Same as the overload above, but uses the caller's TextPaint unchanged.
     */
    public static int drawStaticLayout(Canvas c, int x, int y, int maxwidth, int maxRows, @NonNull String msg, Layout.Alignment align, TextPaint tp, float lineSpace) {
        StaticLayout layout = new StaticLayout(msg, tp, maxwidth,
            align, 1.0F, lineSpace, false);

        c.save();
        c.translate(x, y);
        int bottom;
        if (layout.getLineCount() > maxRows) {
            bottom = layout.getLineBottom(maxRows - 1);
            c.clipRect(0, 0, maxwidth, bottom);
        } else {
            bottom = layout.getLineBottom(layout.getLineCount() - 1);
        }
        layout.draw(c);
        c.restore();
        return bottom;
    }

    /**
     * 在矩形中垂直居中绘制多行文字
     */
    public static void drawStaticLayoutCenterRect(Canvas c, Rect rect, @NonNull String msg, Layout.Alignment align, int size, int colorId, boolean isBold, float lineSpace) {
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setTextSize(size);
        tp.setColor(colorId);
        if (isBold) {
            tp.setTypeface(Typeface.DEFAULT_BOLD);
        }

        drawStaticLayoutCenterRect(c, rect, msg, align, tp, lineSpace);
    }

    /**
     * 在矩形中垂直居中绘制多行文字
     */
    public static void drawStaticLayoutCenterRect(Canvas c, Rect rect, @NonNull String msg, Layout.Alignment align,
                                                  TextPaint tp, float lineSpace) {
        // Text wraps to the rectangle's width, and the whole block is centred vertically.
        StaticLayout layout = new StaticLayout(msg, tp, rect.width(),
            align, 1.0F, lineSpace, false);

        int bottom = layout.getHeight();
        c.save();
        // For a rect with centre y 100 and a 60 px tall layout, the text starts at y = 70. Text
        // taller than rect is not clipped and spills out equally above and below.
        int y = rect.centerY() - bottom / 2;
        c.translate(rect.left, y);
        layout.draw(c);
        c.restore();
    }

    /**
     * 显示Toast(动画)
     *
     * 注意 该view 不能是 visibility_gone
     */
    public static void showErrorToast(final TextView textView, String error) {
        // A view that has not been measured yet has no height to slide by, so the call is retried
        // once after the next global layout. The listener removes itself first so it runs only
        // once.
        final int textViewHeight = textView.getMeasuredHeight();
        if (textViewHeight < 1){
            ViewTreeObserver observer = textView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    showErrorToast(textView, error);
                }
            });
            return;
        }

        // Slides in from one view-height above its place over 300 ms. fillAfter keeps it at the
        // end position.
        final TranslateAnimation transAnim1 = new TranslateAnimation(0, 0, -textViewHeight, 0);
        transAnim1.setDuration(300);
        transAnim1.setFillAfter(true);

        final TranslateAnimation transAnim2 = new TranslateAnimation(0, 0, 0, -textViewHeight);
        transAnim2.setDuration(300);
        transAnim2.setFillAfter(true);

        textView.setText(error);
        if (textView.getVisibility() != View.VISIBLE) {
            textView.setVisibility(View.VISIBLE);
        }
        textView.startAnimation(transAnim1);
        // The 1500 ms delay counts from the start of the slide-in, so the message rests for about
        // 1.2 s before sliding back up. The view stays VISIBLE afterwards, just shifted out of
        // place.
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.startAnimation(transAnim2);
            }
        }, 1500);
    }

    /**
     * Immutable description of one state's rounded background for getRoundStateDrawable. The
     * states array is stored as given, so later changes to it by the caller show through. A
     * strokeColor of 0 means no stroke.
     */
    public static class StateStyle {
        public final int[] states;
        public final int cornerRadius;
        public final int color;
        public final int strokeWidth;
        public final int strokeColor;

        /**
         * @param states      状态
         * @param cornerRadius 圆角
         * @param color       填充颜色
         * @param strokeWidth 边框宽度
         * @param strokeColor 边框颜色
         */
        public StateStyle(int[] states, int cornerRadius, int color,
                          int strokeWidth, int strokeColor) {
            this.states = states;
            this.cornerRadius = cornerRadius;
            this.color = color;
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
        }
    }
}
