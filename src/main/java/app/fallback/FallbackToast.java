/*
 * Builds a text view styled like a toast, adds it at the bottom centre of the Activity's decor
 * view, and schedules its own removal; make and makeText do the same thing.
 */
package app.fallback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 系统 Toast 不可用时的提示：在 Activity 的窗口上方显示一段文字，到时自动移除
 * <p>
 * duration is Toast.LENGTH_SHORT / Toast.LENGTH_LONG or a time in milliseconds.
 */
public class FallbackToast {

    private final Activity activity;
    private final CharSequence text;
    private final long durationMillis;

    private FallbackToast(Activity activity, CharSequence text, int duration) {
        this.activity = activity;
        this.text = text;
        // Toast.LENGTH_SHORT (0) and LENGTH_LONG (1) become 2000 and 3500 ms, and any other value
        // is taken as milliseconds, so 5000 shows for five seconds; durations of exactly 0 or 1 ms
        // cannot be requested.
        if (duration == Toast.LENGTH_SHORT) {
            durationMillis = 2000;
        } else if (duration == Toast.LENGTH_LONG) {
            durationMillis = 3500;
        } else {
            durationMillis = duration;
        }
    }

    public static FallbackToast make(Activity activity, CharSequence text, int duration) {
        return new FallbackToast(activity, text, duration);
    }

    public static FallbackToast makeText(Activity activity, CharSequence text, int duration) {
        return new FallbackToast(activity, text, duration);
    }

    public void show() {
        // Without a live Activity or text, no view is added, so nothing is left to remove.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final TextView view = new TextView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density: at density 2 the padding is 32 by 20 px and the
        // bottom margin is 160 px.
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        view.setPadding(padH, padV, padH, padV);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        GradientDrawable bg = new GradientDrawable();
        // ARGB with alpha 0xCC gives black at about 80% opacity.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(6 * density);
        view.setBackground(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.bottomMargin = (int) (80 * density);
        root.addView(view, lp);
        // After durationMillis the view is taken off the same decor view it was added to.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(view);
            }
        }, durationMillis);
    }
}
