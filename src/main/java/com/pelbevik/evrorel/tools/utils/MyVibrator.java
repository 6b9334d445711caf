/*
 * Lazily created singleton that wraps the system vibrator service, fetched once from the
 * application context, and exposes a vibrate call taking milliseconds and a cancel call.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.content.Context;
import android.os.Vibrator;

public class MyVibrator {

    private final Vibrator vibrator;

    private volatile static MyVibrator instance;

    public static MyVibrator getInstance() {

        if (instance == null) {
            synchronized (MyVibrator.class) {
                if (instance == null) {
                    instance = new MyVibrator();
                }
            }
        }

        return instance;
    }

    private MyVibrator() {
        super();
        // Looked up once in the private constructor, so every caller shares this service handle.
        vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void cancel() {
        vibrator.cancel();
    }

    public void vibrate(int milliseconds) {
        vibrator.vibrate(milliseconds);
    }
}
