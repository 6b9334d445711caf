/*
 * Builds state-dependent rounded button backgrounds, finds the innermost vertically scrollable
 * view under a touch point, and draws a view through a colour-filtered hardware layer. Each colour
 * method fills a list of StateStyle entries in a fixed order and passes it to
 * getRoundStateDrawable, which turns each entry into a GradientDrawable. The touch lookup walks
 * the view tree from a root using raw screen coordinates and returns a view or null. The class
 * keeps no state, so all methods can be called in any order.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.ViewDrawUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ScrollingView;

import com.pelbevik.evrorel.tools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * StateStyle and the other helpers used without a class prefix are inherited from ViewDrawUtils.
 */
public class ViewUtilExt extends ViewDrawUtils {

    /**
     * 获得带绿色背景的按钮的状态图
     *
     * @param solidStrokePx   实心边框宽度
     * @param unsolidStrokePx 空心边框宽度
     * @param radiusPx        按钮4个角的圆角大小
     */
    public static StateListDrawable getGreenRoundStateDrawable(Context ctx, int solidStrokePx, int unsolidStrokePx,
                                                               int radiusPx) {
        // Colours are read from the given Context's resources at call time, so the result follows
        // that Context's configuration.
        Resources res = ctx.getResources();
        List<StateStyle> styles = new ArrayList<ViewDrawUtils.StateStyle>();
        // A StateListDrawable uses the first entry whose state set matches, so the disabled entry
        // comes first and a disabled button never shows the pressed or focused colour. The
        // negative attribute means "not enabled".
        styles.add(new StateStyle(new int[]{-android.R.attr.state_enabled},
                solidStrokePx, res.getColor(R.color.btn_unable), unsolidStrokePx, radiusPx));
        // Pressed and focused share one colour; pressed is listed first, so a view that is both
        // pressed and focused matches here.
        styles.add(new StateStyle(new int[]{android.R.attr.state_pressed},
                solidStrokePx, res.getColor(R.color.btn_green_pressed), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{android.R.attr.state_focused},
                solidStrokePx, res.getColor(R.color.btn_green_pressed), unsolidStrokePx, radiusPx));
        // An empty state set matches every state, so it must stay last; anything added after it
        // could never be chosen.
        styles.add(new StateStyle(new int[]{},
                solidStrokePx, res.getColor(R.color.btn_green_normal), unsolidStrokePx, radiusPx));
        return getRoundStateDrawable(styles);
    }

    /**
     * 获得带亮绿色背景的按钮的状态图
     *
     * @param solidStrokePx   实心边框宽度
     * @param unsolidStrokePx 空心边框宽度
     * @param radiusPx        按钮4个角的圆角大小
     */
    public static StateListDrawable getLightGreenRoundStateDrawable(Context ctx, int solidStrokePx,
                                                                    int unsolidStrokePx, int radiusPx) {
        // Same four-entry order as the green variant; only the resource colours differ.
        Resources res = ctx.getResources();
        List<StateStyle> styles = new ArrayList<ViewDrawUtils.StateStyle>();
        styles.add(new StateStyle(new int[]{-android.R.attr.state_enabled},
                solidStrokePx, res.getColor(R.color.btn_unable), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{android.R.attr.state_pressed},
                solidStrokePx, res.getColor(R.color.btn_light_green_pressed), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{android.R.attr.state_focused},
                solidStrokePx, res.getColor(R.color.btn_light_green_pressed), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{},
                solidStrokePx, res.getColor(R.color.btn_light_green_normal), unsolidStrokePx, radiusPx));
        return getRoundStateDrawable(styles);
    }

    /**
     * 获得带橙色背景的按钮的状态图
     *
     * @param solidStrokePx   实心边框宽度
     * @param unsolidStrokePx 空心边框宽度
     * @param radiusPx        按钮4个角的圆角大小
     */
    public static StateListDrawable getOrangeRoundStateDrawable(Context ctx, int solidStrokePx,
                                                                int unsolidStrokePx, int radiusPx) {
        // Same four-entry order as the green variant, with the orange colours.
        Resources res = ctx.getResources();
        List<StateStyle> styles = new ArrayList<ViewDrawUtils.StateStyle>();
        styles.add(new StateStyle(new int[]{-android.R.attr.state_enabled},
                solidStrokePx, res.getColor(R.color.btn_unable), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{android.R.attr.state_pressed},
                solidStrokePx, res.getColor(R.color.btn_orange_pressed), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{android.R.attr.state_focused},
                solidStrokePx, res.getColor(R.color.btn_orange_pressed), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{},
                solidStrokePx, res.getColor(R.color.btn_orange_normal), unsolidStrokePx, radiusPx));
        return getRoundStateDrawable(styles);
    }

    /**
     * 获得带浅灰色背景的按钮的状态图
     *
     * @param solidStrokePx   实心边框宽度
     * @param unsolidStrokePx 空心边框宽度
     * @param radiusPx        按钮4个角的圆角大小
     */
    public static StateListDrawable getLightGreyRoundStateDrawable(Context ctx, int solidStrokePx,
                                                                   int unsolidStrokePx, int radiusPx) {
        // Same four-entry order as the green variant, with the light grey colours.
        Resources res = ctx.getResources();
        List<StateStyle> styles = new ArrayList<ViewDrawUtils.StateStyle>();
        styles.add(new StateStyle(new int[]{-android.R.attr.state_enabled},
                solidStrokePx, res.getColor(R.color.btn_unable), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{android.R.attr.state_pressed},
                solidStrokePx, res.getColor(R.color.btn_light_grey_pressed), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{android.R.attr.state_focused},
                solidStrokePx, res.getColor(R.color.btn_light_grey_pressed), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{},
                solidStrokePx, res.getColor(R.color.btn_light_grey_normal), unsolidStrokePx, radiusPx));
        return getRoundStateDrawable(styles);
    }

    /**
     * 获得带红色背景的按钮的状态图
     *
     * @param solidStrokePx   实心边框宽度
     * @param unsolidStrokePx 空心边框宽度
     * @param radiusPx        按钮4个角的圆角大小
     */
    public static StateListDrawable getRedRoundStateDrawable(Context ctx, int solidStrokePx,
                                                             int unsolidStrokePx, int radiusPx) {
        // Same four-entry order as the green variant, with the red colours.
        Resources res = ctx.getResources();
        List<StateStyle> styles = new ArrayList<ViewDrawUtils.StateStyle>();
        styles.add(new StateStyle(new int[]{-android.R.attr.state_enabled},
                solidStrokePx, res.getColor(R.color.btn_unable), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{android.R.attr.state_pressed},
                solidStrokePx, res.getColor(R.color.btn_red_pressed), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{android.R.attr.state_focused},
                solidStrokePx, res.getColor(R.color.btn_red_pressed), unsolidStrokePx, radiusPx));
        styles.add(new StateStyle(new int[]{},
                solidStrokePx, res.getColor(R.color.btn_red_normal), unsolidStrokePx, radiusPx));
        return getRoundStateDrawable(styles);
    }

    /**
     * 获得Round状态Drawable
     *
     * @param styles 状态样式
     */
    public static StateListDrawable getRoundStateDrawable(@NonNull List<StateStyle> styles) {
        // Each style becomes one GradientDrawable, added in list order, so the caller's list order
        // decides which state wins. An empty list gives a drawable with no states.
        StateListDrawable renturnDrawable = new StateListDrawable();
        for (StateStyle style : styles) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(style.cornerRadius);
            drawable.setColor(style.color);
            // A strokeColor of 0 skips the border entirely, so strokeWidth is ignored for that
            // state.
            if (style.strokeColor != 0)
                drawable.setStroke(style.strokeWidth, style.strokeColor);
            renturnDrawable.addState(style.states, drawable);
        }
        return renturnDrawable;
    }


    /**
     * 触摸点下最内层的可竖向滚动的视图（ScrollView 或 ScrollingView，且能上下滚动）；没有时为 null
     */
    @Nullable
    public static View findVerticalScrollViewAt(@NonNull View root, @NonNull MotionEvent ev) {
        // Raw coordinates are used because each candidate is tested against its on-screen
        // location, not against its parent.
        return findVerticalScrollViewAt(root, ev.getRawX(), ev.getRawY());
    }

    /**
     * Depth-first search: children are tried before the view itself, so the deepest matching view
     * is returned rather than an outer container.
     */
    @Nullable
    private static View findVerticalScrollViewAt(View view, float rawX, float rawY) {
        // A view that is invisible or gone is skipped together with its whole subtree, and any
        // view that does not contain the point cuts off its subtree.
        if (view.getVisibility() != View.VISIBLE || !isPointInView(view, rawX, rawY)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children are drawn on top, so they are tried first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                // The first non-null result from a child ends the search, so a sibling further
                // down the list is not examined.
                View found = findVerticalScrollViewAt(group.getChildAt(i), rawX, rawY);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached only when no child matched. A scroll view whose content cannot move up or down
        // is passed over, so the search falls back to an outer scrollable ancestor. For example,
        // an inner ScrollView whose content fits yields the outer one.
        if ((view instanceof ScrollView || view instanceof ScrollingView)
                && (view.canScrollVertically(1) || view.canScrollVertically(-1))) {
            return view;
        }
        return null;
    }

    private static boolean isPointInView(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The bounds are half-open. A view at x = 100 with width 50 contains 100 but not 150, so
        // two touching views never both claim one edge.
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }

    /**
     * 以饱和度 saturation（0 为灰色，1 为原色）和透明度 alpha（0-255）绘制整个视图
     */
    public static void setSaturation(@NonNull View view, int saturation, int alpha) {
        // The saturation is an int, so only whole values reach setSaturation: 0 gives greyscale, 1
        // the original colours.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        paint.setAlpha(alpha);
        // The filter and alpha are applied when the hardware layer is composited, covering the
        // view and all its children until the layer type is changed again.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
