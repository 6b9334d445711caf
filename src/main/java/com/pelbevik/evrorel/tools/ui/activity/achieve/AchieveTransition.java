/*
 * Plays an opening animation for the achievement detail screen, split across two activities
 * through one shared instance. On the calling activity, startWithTransition inflates the detail
 * layout with no parent and renders it at screen size into a snapshot. It then starts the target
 * activity with no window animation and keeps the caller's decor view. showOverlay, called later
 * with the new activity, turns the kept decor view into an overlay background and runs an
 * AchieveAnimView centred on the source view. It returns the inflated content view and clears
 * every field, so each start pairs with one overlay call.
 */
package com.pelbevik.evrorel.tools.ui.activity.achieve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.business.models.AchievementExt;

import java.lang.reflect.Field;

/**
 * 勋章详情页转场动画控制类
 */
public class AchieveTransition {

    /**
     * State held only between startWithTransition and showOverlay; `context` is the launching
     * activity.
     */
    private Context context;
    private View contentView;

    private View sourceView;
    private View decorView;

    private Bitmap snapshot;

    /**
     * Holder idiom: the instance is created when SingletonHolder is first loaded, on the first
     * call here.
     */
    public static AchieveTransition getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private int getScreenHeight(Context activity){
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    private int getScreenWidth(Context activity){
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private AchieveTransition() {
    }

    public View showOverlay(Activity activity) {
        int[] location = new int[2];
        // Centre of the source view in screen coordinates, e.g. location (100, 200) with size
        // 80×40 gives (140, 220).
        sourceView.getLocationOnScreen(location);

        //动画View覆盖层
        final RelativeLayout overlay = new RelativeLayout(context);
        int centerX = (int) (location[0] + sourceView.getWidth() / 2f);
        int centerY = (int) (location[1] + sourceView.getHeight() / 2f);

        View animView = new AchieveAnimView(context, centerX, centerY, snapshot, new AchieveAnimView.OnAnimFinishListener() {
            @Override
            public void onFinish() {
                // The finished overlay is hidden, not removed, from the decor view.
                overlay.setVisibility(View.GONE);
            }
        });
        animView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Top padding of the status-bar height keeps the animation below the status bar.
        overlay.setPadding(0, getStatusBarHeight(context), 0, 0);
        overlay.addView(animView);

        // The caller's decor view, rendered at screen size, becomes the overlay's backdrop.
        Bitmap bitmap = captureView(decorView, getScreenWidth(context), getScreenHeight(context));
        overlay.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));

        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay);

        // Clearing the fields keeps the singleton from holding the old activity, its views or the
        // snapshot.
        View result = contentView;
        this.context = null;
        this.sourceView = null;
        this.decorView = null;
        this.snapshot = null;
        this.contentView = null;
        return result;
    }

    /**
     * Temporarily enables the drawing cache with a transparent background and full alpha, then
     * lays the view out exactly width by height. It copies the cache and restores the original
     * settings. A null view gives null.
     */
    private Bitmap captureView(final View sourceView, final int width, final int height) {
        Bitmap result = null;
        if (sourceView != null) {
            final View view = sourceView;
            view.clearFocus();
            view.setPressed(false);

            boolean willNotCache = view.willNotCacheDrawing();
            view.setWillNotCacheDrawing(false);

            int color = view.getDrawingCacheBackgroundColor();
            view.setDrawingCacheBackgroundColor(0);

            float alpha = view.getAlpha();
            view.setAlpha(1.0f);

            // When a cache background colour was set, any existing cache is dropped so the new one
            // is built with transparency.
            if (color != 0) {
                view.destroyDrawingCache();
            }

            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            view.buildDrawingCache();
            final Bitmap cacheBitmap = view.getDrawingCache();
            // The cache is copied because it is destroyed right after.
            final Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

            view.setAlpha(alpha);
            view.destroyDrawingCache();
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);

            result = bitmap;
        }
        return result;
    }

    public void startWithTransition(View sourceView, int contentLayout, Context context, boolean isClick, AchievementExt achievement, Class clazz) {
        this.context = context;
        this.sourceView = sourceView;

        contentView = View.inflate(context, contentLayout, null);
        Intent intent = new Intent(context, clazz);
        // These literal keys must match AchieveDetailActivity's extra keys.
        intent.putExtra("EXTRA_ISCLICK", isClick);
        intent.putExtra("EXTRA_ACHIEVEMENTEXT", achievement);

        snapshot = captureView(contentView, getScreenWidth(this.context), getScreenHeight(this.context));

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
        decorView = ((Activity) context).getWindow().getDecorView();
    }

    private static class SingletonHolder {
        public static AchieveTransition INSTANCE = new AchieveTransition();
    }

    /**
     * Looks up the status-bar height resource id by reflection on the internal dimension class;
     * any exception leaves 0.
     */
    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

}
