/*
 * A single-line marquee text view for messages. setMsgText styles and sets the text, slides the
 * view in with an animation if it is not shown yet, and then restarts a Timer that runs
 * MarqueeTask every 5 seconds. The timer is cancelled whenever the view leaves its window.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.util.Timer;

public class ZTeamMsgTextView extends TextView{
    private Timer timer;
    Handler msgHandler = new MsgHandler(this);

    public ZTeamMsgTextView(Context context) {
        super(context);
        initView(context);
    }

    public ZTeamMsgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZTeamMsgTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        setOnClickListener(new MsgClickListener(this, context));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    public void setMsgText(String msg) {
        TextSpanUtil.spanText(this, msg);
        if (!this.isShown()) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.from_above_down);
            startAnimation(anim);
            setVisibility(View.VISIBLE);
        }
        // Stopping before starting resets the schedule, so the first task run comes 5 seconds
        // after the latest message instead of continuing the old period.
        stopTimer();
        startTimer();
    }


    public void startTimer() {
        // Does nothing while a timer exists; stopTimer has to clear the field before a later call
        // can create a new timer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new MarqueeTask(this), 5000, 5000);
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
