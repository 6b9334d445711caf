/*
 * Shows a notification card at the top of an activity's content area, with an icon, a title, an
 * optional follow label and a message. The card slides down from above and slides back up after
 * five seconds. showCustomToast stores the card's data in fields, and initHeadView builds the card
 * from them in a new container that replaces the previous one. setHeadViewAnim then slides the
 * card in, and animDismiss slides it out and removes it. Both the timer and the slide-out check
 * that headView is still the card they started with, so an old timer or animation never removes a
 * newer card.
 */
package com.pelbevik.evrorel.tools.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.activity.ResetPwdAndBindingActivity;
import com.pelbevik.evrorel.tools.login.activity.SetNewPwdActivity;
import com.pelbevik.evrorel.tools.login.activity.ThirdPlatformLoginActivity;
import com.pelbevik.evrorel.tools.login.activity.VerificationCodeActivity;
import com.pelbevik.evrorel.tools.ui.activity.AddressPolmerizationActivity;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.SportRecordOptimumShareActivity;
import com.pelbevik.evrorel.tools.ui.activity.achieve.AchieveDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureHomePageActivity;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.ScenicSpotDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordListActivity;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;

public class WindowHeadView {

    private LinearLayout container;
    private View headView;
    private final Activity activity;
    private static final int ANIM_DURATION = 600;
    /**
     * Picture id for the icon; null shows the app launcher icon instead.
     */
    private Long picId;
    private String title;
    private String msg;
    /**
     * Makes tvFollow visible when true; the four-argument overload always passes false.
     */
    private boolean showFollow = false;
    /**
     * Attached to rlData as is, so a tap on the card hides it only if this listener calls
     * animDismiss.
     */
    private View.OnClickListener listener;

    public WindowHeadView(Activity activity) {
        this.activity = activity;
    }

    private void dismiss() {
        if(headView != null && headView.getParent() != null){
            container.removeView(headView);
        }
    }

    private void initHeadView() {
        if (ActivityLifecycleListener.INSTANCE.isForeground() && activity != null) {
            FrameLayout contentView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // Removing the previous container takes any old card with it at once, without a
            // slide-out, so this object keeps at most one container in the content view.
            if (container != null) {
                contentView.removeView(container);
            }
            // No gravity is set here, so the LinearLayout keeps its default top-start placement,
            // which puts the card at the top.
            container = new LinearLayout(activity);
            contentView.addView(container);

            headView = View.inflate(activity, R.layout.custom_notification, null);
            RelativeLayout rlData = headView.findViewById(R.id.rlData);
            // these screens need a larger top margin for the notification card
            if ((activity instanceof MainActivity) || (activity instanceof OtherUserInfoActivity)
                    || (activity instanceof VideoListActivity) || (activity instanceof PrefectureHomePageActivity)
                    || (activity instanceof AchieveDetailActivity) || (activity instanceof ScenicSpotDetailActivity)
                    || (activity instanceof LineDetailActivity) || (activity instanceof OutingDetailActivity)
                    || (activity instanceof BusinessOutingDetailActivity) || (activity instanceof AddressPolmerizationActivity)
                    || (activity instanceof VerificationCodeActivity) || (activity instanceof ThirdPlatformLoginActivity)
                    || (activity instanceof SetNewPwdActivity) || (activity instanceof ResetPwdAndBindingActivity)
                    || (activity instanceof SportRecordListActivity) || (activity instanceof TabTrackActivity)
                    || (activity instanceof SportRecordOptimumShareActivity)){
                // The cast requires rlData's parent in the layout to be a RelativeLayout. If dp_10
                // resolves to 30 px, the card gets 30 px margins on the left, right and bottom,
                // and 90 px on top.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlData.getLayoutParams();
                int margin = this.activity.getResources().getDimensionPixelSize(R.dimen.dp_10);
                int margin2 = margin * 3;
                lp.setMargins(margin, margin2, margin, margin);
                rlData.setLayoutParams(lp);
            }

            rlData.setOnClickListener(listener);
            CircleAvatarImageView ivIcon = headView.findViewById(R.id.ivIcon);
            // A null picId falls back to the launcher icon; otherwise the image is loaded by id
            // through CircleAvatarImageView.
            if(picId == null)
                ivIcon.setImageResource(R.mipmap.ic_launcher);
            else
                ivIcon.loadByPicId(picId);
            TextView tvTitle = (TextView)headView.findViewById(R.id.tvTitle);
            // Set on every build, so a null title shows empty text rather than the layout's own
            // text.
            tvTitle.setText(title);
            TextView tvFollow = (TextView)headView.findViewById(R.id.tvFollow);
            if(showFollow)
                tvFollow.setVisibility(View.VISIBLE);
            else
                tvFollow.setVisibility(View.GONE);

            TextView tvText = (TextView)headView.findViewById(R.id.tvText);
            // The message goes through TextSpanUtil.spanText instead of a plain setText.
            TextSpanUtil.spanText(tvText, msg);

            container.addView(headView);

        }
    }

    private void setHeadViewAnim(){
        // The card starts 700 px above its place and moves down to 0 over 600 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(headView, "translationY", new float[]{-700,  0f});
        alpha.setDuration(ANIM_DURATION);
        alpha.start();
    }

    public void animDismiss(){
        if (headView != null && headView.getParent() != null){
            // The card being hidden is captured here, so the end callback can tell whether a newer
            // card has replaced it.
            final View view = headView;
            ObjectAnimator alpha = ObjectAnimator.ofFloat(headView, "translationY", new float[]{0f,  -700});
            alpha.setDuration(ANIM_DURATION);
            alpha.start();

            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A newer card built during the 600 ms slide-out is left in place.
                    if (headView == view) {
                        dismiss();
                    }
                }
                // The remaining overrides only call super and add no behaviour; a cancelled
                // animation does not remove the card.
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }
                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                }
                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                }
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }
            });
        }
    }

    /**
     * Same as the five-argument form with the follow label hidden.
     */
    public void showCustomToast(@Nullable Long picId, String title, String msg, View.OnClickListener listener) {
        showCustomToast(picId, title, msg, false, listener);
    }
    public void showCustomToast(@Nullable Long picId, String title, String msg, boolean showFollow, View.OnClickListener listener) {

        this.picId = picId;
        this.title = title;
        this.msg = msg;
        this.showFollow = showFollow;
        this.listener = listener;
        // initHeadView must run first, because setHeadViewAnim animates the headView that it has
        // just built.
        initHeadView();
        setHeadViewAnim();
        // The timer is not kept and cannot be cancelled. Once the card is removed or replaced, the
        // later timer does nothing.
        final View shown = headView;
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (headView == shown) {
                    animDismiss();
                }
            }
        }, 5000);

    }
}
