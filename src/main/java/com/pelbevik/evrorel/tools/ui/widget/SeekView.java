/*
 * A slider that maps a SeekBar's progress onto a piecewise-linear distance scale and back. Each
 * change of progress is converted by getDistance and passed to the optional SeekProgressListener.
 * setValue runs the inverse mapping to place the thumb for a given distance. When the view is
 * resized, the bar's padding and thumb offset are scaled to the new width.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pelbevik.evrorel.tools.R;

public class SeekView extends LinearLayout {

    private SeekBar seekBar = null;
    /** 进度变化监听 */
    private SeekProgressListener progressListener = null;
    /**
     * These steps are static but assigned in the constructor. They read as 0 until the first
     * instance is built, and every instance rewrites the same values.
     */
    private static float STEP_SMALL;
    private static final int LIMIT_10 = 10;
    private static final int LIMIT_200 = 200;
    private static float STEP_MEDIUM;
    private static final int LIMIT_500 = 500;
    private static float STEP_LARGE;
    private static final int LIMIT_5000 = 5000;
    private static float STEP_XLARGE;
    private static final int LIMIT_10000 = 10000;
    private static float STEP_XXLARGE;
    private static final int LIMIT_20000 = 20000;

    public SeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.seekview, this);
        // step
        STEP_SMALL = 9.5f;
        STEP_MEDIUM = 15f;
        STEP_LARGE = 225;
        STEP_XLARGE = 250;
        STEP_XXLARGE = 500;

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // 设置seekBar改变监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (progressListener != null) {
                    // The listener receives the mapped distance, not the raw progress value.
                    progressListener.onProgress(getDistance());
                }
            }
        });
    }


    /**
     * 获取对应的距离
     */
    public int getDistance() {
        float result = 0;
        int progress = seekBar.getProgress();
        // Each band of 20 progress units adds its own step to the band's base distance. For
        // example, progress 30 gives 200 + 10 × 15 = 350, and progress 50 gives 500 + 10 × 225 =
        // 2750. The float result is truncated by the int cast.
        if (progress <= 20) {
            result = LIMIT_10 + progress * STEP_SMALL;
        } else if (progress > 20 && progress <= 40) {
            result = LIMIT_200 + (progress - 20) * STEP_MEDIUM;
        } else if (progress > 40 && progress <= 60) {
            result = LIMIT_500 + (progress - 40) * STEP_LARGE;
        } else if (progress > 60 && progress <= 80) {
            result = LIMIT_5000 + (progress - 60) * STEP_XLARGE;
        } else if (progress > 80) {
            // Everything above 80 uses the largest step. Progress 100 gives 10000 + 20 × 500 =
            // 20000.
            result = LIMIT_10000 + (progress - 80) * STEP_XXLARGE;
        }
        return (int) result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyPadding(w);
    }

    public void setOnSeekProgressListener(SeekProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface SeekProgressListener {
        void onProgress(int progress);
    }

    public void setValue(int value) {
        int progress = 0;
        if (value <= LIMIT_10) {
            progress = 0;
        } else if (value > LIMIT_10 && value <= LIMIT_200) {
            // The division truncates, so a round trip can land lower. setValue(100) gives (100 −
            // 10) / 9.5 = 9.47, which becomes progress 9, and getDistance then returns 95.
            progress = (int) ((value - LIMIT_10) / STEP_SMALL);
        } else if (value > LIMIT_200 && value <= LIMIT_500) {
            progress = 20 + (int) ((value - LIMIT_200) / STEP_MEDIUM);
        } else if (value > LIMIT_500 && value <= LIMIT_5000) {
            progress = 40 + (int) ((value - LIMIT_500) / STEP_LARGE);
        } else if (value > LIMIT_5000 && value <= LIMIT_10000) {
            progress = 60 + (int) ((value - LIMIT_5000) / STEP_XLARGE);
        } else if (value > LIMIT_10000 && value <= LIMIT_20000) {
            progress = 80 + (int) ((value - LIMIT_10000) / STEP_XXLARGE);
        } else {
            // Anything above 20000 pins progress to 100.
            progress = 100;
        }
        seekBar.setProgress(progress);
    }

    private void applyPadding(int w) {
        // Padding and thumb offset are fixed fractions of width relative to 624. At w = 624 they
        // are 33, 25 and 21 px. At w = 312, integer division gives 16, 12 and 10.
        int leftPadding = w * 33 / 624;
        int rightPadding = w * 25 / 624;
        int thumbOffset = w * 21 / 624;
        seekBar.setPadding(leftPadding, 0, rightPadding, 0);
        seekBar.setThumbOffset(thumbOffset);
    }
}
