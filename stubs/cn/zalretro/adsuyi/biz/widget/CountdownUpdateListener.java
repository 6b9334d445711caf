// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.biz.widget.CountdownUpdateListener): moves a
// RingCountDownView's progress with its animator.
package cn.zalretro.adsuyi.biz.widget;

import android.animation.ValueAnimator;

class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final RingCountDownView view;

    CountdownUpdateListener(RingCountDownView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
