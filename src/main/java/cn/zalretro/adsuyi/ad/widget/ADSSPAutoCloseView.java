/*
 * A clickable close bar for an ad that shows a label and, when countdown is on, a ring animation
 * with a per-second countdown. The constructor picks countdown mode from its seconds argument,
 * inflates the layout into this view, and then builds the timer. start restarts both the timer and
 * the ring, and stop cancels both. A tap reports onClose and the end of the timer reports onSkip.
 * Detaching from the window calls release, which stops both and drops the timer and listener.
 */
package cn.zalretro.adsuyi.ad.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.R;
import cn.zalretro.adsuyi.biz.widget.RingCountDownView;

/**
 * Title: ADSSPAutoCloseView<br>
 * Description: 自动关闭广告View<br>
 */
public class ADSSPAutoCloseView extends FrameLayout {

    private View rootView;
    private TextView closeText;
    private RingCountDownView ringView;

    private int countdownSeconds;
    private boolean countdownEnabled;

    private CountDownTimer countDownTimer;
    private AutoCloseListener autoCloseListener;


    public ADSSPAutoCloseView(@NonNull Context context, int countdownSeconds) {
        super(context);
        // 0 turns the countdown off. Any other value, negatives included, turns it on with a floor
        // of 3 seconds, e.g. -2 or 1 becomes 3.
        if (countdownSeconds == 0){
            countdownEnabled = false;
        }else {
            countdownEnabled = true;
            if (countdownSeconds < 3){
                countdownSeconds = 3;
            }
        }
        // One second is added to the stored value. For example, 5 becomes 6, so the timer runs
        // 6000 ms and the ring and first label use 6. With countdown off the stored value is 1 and
        // is never read.
        this.countdownSeconds = countdownSeconds + 1;
        initView();
        createTimer();
    }

    private void createTimer(){
        if (!countdownEnabled){
            return;
        }
        // Ticks every 1000 ms. Each tick shows the whole seconds left by integer division, so 5999
        // ms remaining displays 5.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (closeText != null){
                    closeText.setText("\u70b9\u51fb\u5173\u95ed\u5e7f\u544a " + (int)(millisUntilFinished / 1000) + "S");
                }
            }

            @Override
            public void onFinish() {
                // The end of the countdown reports onSkip rather than onClose, so the listener can
                // tell an automatic close from a tap.
                if (autoCloseListener != null){
                    autoCloseListener.onSkip();
                }
            }
        };
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.adsuyi_auto_close_view, this, true);
        closeText = (TextView) rootView.findViewById(R.id.adsuyi_tv_auto_close_text);
        ringView = (RingCountDownView) rootView.findViewById(R.id.adsuyi_rcd_ring_bg);
        if (countdownEnabled){
            // Before the first tick, the ring and label start from the stored seconds, which
            // already include the added second.
            ringView.setCountdownTime(countdownSeconds);
            closeText.setText("\u70b9\u51fb\u5173\u95ed\u5e7f\u544a " + countdownSeconds + "S");
        }else {
            closeText.setText("\u70b9\u51fb\u5173\u95ed\u5e7f\u544a");
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoCloseListener != null){
                    autoCloseListener.onClose();
                }
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping and clearing here keeps the timer from firing into a listener after the view
        // has left the window.
        release();
    }

    public void release(){
        stop();
        countDownTimer = null;
        autoCloseListener = null;
    }

    /**
     * The tap handler and the timer read this field when the event happens, so the listener may be
     * set after construction but before start.
     */
    public void setAutoCloseListener(AutoCloseListener autoCloseListener) {
        this.autoCloseListener = autoCloseListener;
    }

    public void start(){
        if (countdownEnabled && (countDownTimer != null)){
            // Cancelling first makes start a restart from the full duration rather than a second
            // countdown running over the first.
            countDownTimer.cancel();
            countDownTimer.start();
        }
        if (countdownEnabled && (ringView != null)){
            ringView.start();
        }
    }

    public void stop(){
        if (countdownEnabled && (countDownTimer != null)){
            countDownTimer.cancel();
        }
        if (countdownEnabled && (ringView != null)){
            ringView.stop();
        }
    }

    public interface AutoCloseListener{

        void onClose();

        void onSkip();

    }

}
