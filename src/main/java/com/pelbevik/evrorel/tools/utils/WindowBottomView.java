/*
 * Shows a card that slides up at the bottom of an activity's content area, and whose two tap
 * targets lead to MyCollectionsActivity unless a listener is given. showCustomToast stores title,
 * type and listener in fields, and initView reads those fields when it inflates the card. It then
 * starts the slide-in and posts a timer that calls animDismiss after five seconds. animDismiss
 * slides the card down and removes it once the animation ends.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.MyCollectionsActivity;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;

public class WindowBottomView {

    private LinearLayout container;
    private View headView;
    private final Activity activity;
    private static final int ANIM_DURATION = 600;

    private String title = null;
    /**
     * Passed to MyCollectionsActivity.launchActivity by the default tap handlers.
     */
    private int type;
    /**
     * When set, replaces both default tap handlers; it is never called on timeout.
     */
    private View.OnClickListener listener;

    public WindowBottomView(Activity activity) {
        this.activity = activity;
    }

    private void dismiss() {
        if (headView != null && headView.getParent() != null) {
            container.removeView(headView);
        }
    }

    private void initView() {
        if (ActivityLifecycleListener.INSTANCE.isForeground() && activity != null) {
            FrameLayout contentView = (FrameLayout)activity.getWindow().getDecorView().findViewById(android.R.id.content);
            container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.BOTTOM);
            contentView.addView(container);

            headView = View.inflate(activity, R.layout.custom_toast, null);
            RelativeLayout rlToastButton = (RelativeLayout) headView.findViewById(R.id.rlToastButton);
            ShapeButton tvToSee = (ShapeButton) headView.findViewById(R.id.tvToSee);
            TextView tvTitle = (TextView)headView.findViewById(R.id.tvTitle);
            if (this.title != null && !TextUtils.isEmpty(this.title)) {
                tvTitle.setText(this.title);
            }

            // A given listener is attached as is to both the row and the button, so the card is
            // hidden by a tap only if that listener calls animDismiss itself.
            if (listener != null) {
                rlToastButton.setOnClickListener(listener);
                tvToSee.setOnClickListener(listener);
            }else {
                rlToastButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Activity ac = ActivityLifecycleListener.INSTANCE.getPreActivity();
                        // When the previous activity's simple class name contains
                        // "MyCollectionsActivity", finishing this activity goes back to it;
                        // otherwise a new one is opened with the stored type. Either way the card
                        // then slides out.
                        if (ac != null && ac.getClass().getSimpleName().contains("MyCollectionsActivity")) {
                            activity.finish();
                        }else {
                            MyCollectionsActivity.launchActivity(activity, type);
                        }
                        animDismiss();
                    }
                });

                // Same routing as the row handler, so a tap on the button or anywhere on the row
                // behaves alike.
                tvToSee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Activity ac = ActivityLifecycleListener.INSTANCE.getPreActivity();
                        if (ac != null && ac.getClass().getSimpleName().contains("MyCollectionsActivity")) {
                            activity.finish();
                        }else {
                            MyCollectionsActivity.launchActivity(activity, type);
                        }
                        animDismiss();
                    }
                });
            }

            container.addView(headView);

        }
    }

    private void setViewAnim(){
        // The card starts 700 px below its place and moves up to 0 over 600 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(headView, "translationY", new float[]{700,  0f});
        alpha.setDuration(ANIM_DURATION);
        alpha.start();
    }

    public void animDismiss(){
        // Once the card has been removed, a later call does nothing, so a timer that fires after a
        // tap has already hidden the card has no effect.
        if (headView != null && headView.getParent() != null){
            ObjectAnimator alpha = ObjectAnimator.ofFloat(headView, "translationY", new float[]{0f,  700});
            alpha.setDuration(ANIM_DURATION);
            alpha.start();

            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // dismiss removes whatever card headView holds when the animation ends.
                    dismiss();
                }
            });
        }
    }

    public boolean isShowing(){
        return headView != null && headView.getParent() != null;
    }

    public void showCustomToast(@Nullable String title, int type, @Nullable View.OnClickListener listener) {
        this.title = title;
        this.type = type;
        this.listener = listener;
        initView();
        setViewAnim();
        // The timer is not stored and cannot be cancelled; each call posts its own, and it fires
        // 5000 ms after that call.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                animDismiss();
            }
        }, 5000);
    }
}
