// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.biz.widget.CountdownAnimatorListener): clears a
// RingCountDownView's ring when its count-down is cancelled.
package cn.zalretro.adsuyi.biz.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CountdownAnimatorListener extends AnimatorListenerAdapter {
    private final RingCountDownView view;

    CountdownAnimatorListener(RingCountDownView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.progress = 0f;
        view.invalidate();
    }
}
