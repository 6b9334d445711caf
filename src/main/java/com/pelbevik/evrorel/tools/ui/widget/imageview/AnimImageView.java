/*
 * An image view whose start and stop calls run the current drawable's frame animation, if it is an
 * AnimationDrawable, after a 100 ms delay posted to the view. The drawable is looked up when the
 * delayed task runs, not when start or stop is called. So a drawable set within that delay is the
 * one that gets started or stopped.
 */
package com.pelbevik.evrorel.tools.ui.widget.imageview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimImageView extends ImageView {
    public AnimImageView(Context context) {
        super(context);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            }
        }, 100);
    }

    public void stop() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
            }
        }, 100);
    }
}
