/*
 * Shows a tip card that slides up at the bottom of an activity's content area, then slides back
 * down after two seconds or when its close button is tapped. showCustomToast cancels any pending
 * timer, removes any current card, builds a new card through initView, slides it in and posts a
 * timer that calls animDismiss. The headView and dismissRunnable fields are shared across these
 * steps, so each new call replaces the card and the old timer before arming its own.
 */
package com.pelbevik.evrorel.tools.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;

public class WindowBottomTipView {

    private LinearLayout container;
    private View headView;
    private final Activity activity;
    private Runnable dismissRunnable;
    private static final int ANIM_DURATION = 500;

    /**
     * Title for the next card to be built; null or empty keeps the text the layout already has.
     */
    private String title = null;

    public WindowBottomTipView(Activity activity) {
        this.activity = activity;
    }

    private void dismiss() {
        if (headView != null && headView.getParent() != null) {
            container.removeView(headView);
        }
    }

    private void initView() {
        // Nothing is built when the app is not in the foreground or there is no activity, so
        // headView keeps whatever value it had before.
        if (ActivityLifecycleListener.INSTANCE.isForeground() && activity != null) {
            FrameLayout contentView = (FrameLayout)activity.getWindow().getDecorView().findViewById(android.R.id.content);
            container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.BOTTOM);
            // A new bottom-aligned vertical container is added to android.R.id.content on each
            // build, and the card goes inside it.
            contentView.addView(container);

            headView = View.inflate(activity, R.layout.custom_tip_toast, null);
            ImageView btnClose = (ImageView)headView.findViewById(R.id.btnClose);
            TextView tvTitle = (TextView)headView.findViewById(R.id.tvTitle);
            if (this.title != null && !TextUtils.isEmpty(this.title)) {
                tvTitle.setText(this.title);
            }
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button only hides the card; the listener passed to showCustomToast
                    // is not run on this path, only when the timer fires.
                    animDismiss();
                }
            });
            container.addView(headView);

        }
    }

    private void setViewAnim(){
        // Translation is in pixels: the card starts 700 px below its place and moves up to 0 over
        // 500 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(headView, "translationY", new float[]{700,  0f});
        alpha.setDuration(ANIM_DURATION);
        alpha.start();
    }

    public void animDismiss(){
        if (headView != null && headView.getParent() != null) {
            // Clearing the timer here stops the listener from also firing two seconds after the
            // user has already closed the card.
            if (dismissRunnable != null) {
                HandlerUtil.removeCallbacks(dismissRunnable);
                dismissRunnable = null;
            }
            final View view = headView;
            ObjectAnimator alpha = ObjectAnimator.ofFloat(headView, "translationY", new float[]{0f,  700});
            alpha.setDuration(ANIM_DURATION);
            alpha.start();

            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The card is captured in view, so if showCustomToast has built a newer card
                    // by the time this animation ends, the newer card stays.
                    if (headView == view) {
                        dismiss();
                    }
                }
            });
        }
    }

    public boolean isShowing(){
        return headView != null && headView.getParent() != null;
    }

    public void showCustomToast(@Nullable String title, @Nullable final View.OnClickListener listener) {
        this.title = title;
        if (dismissRunnable != null) {
            HandlerUtil.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
        // Any card still showing is removed at once, with no slide-out, before its replacement is
        // built.
        dismiss();
        initView();
        setViewAnim();
        // On timeout the card starts sliding out and the listener then receives the card view; a
        // null headView skips the listener.
        dismissRunnable = ()-> {
            animDismiss();
            if (listener != null && headView != null) {
                listener.onClick(headView);
            }
        };
        // With 2000 ms, the card is fully in after 500 ms, rests for about 1.5 s, then takes 500
        // ms to slide out.
        HandlerUtil.postDelayed(dismissRunnable, 2000L);
    }
}
