package com.pelbevik.evrorel.tools.login.activity;

import java.util.TimerTask;

/**
 * Ticks the resend countdown once a second on the UI thread; at 0 the send button comes back.
 */
class CountdownTask extends TimerTask {
    final PhoneValidateActivity activity;

    CountdownTask(PhoneValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.countdownSeconds--;
                if (activity.countdownSeconds <= 0) {
                    activity.stopCountdown();
                } else {
                    activity.sendCodeButton.setText(activity.countdownSeconds + "秒后重发");
                }
            }
        });
    }
}
