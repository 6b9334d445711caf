// Stand-in for Sketch's FadeInImageDisplayer (me.panpf.sketch.display): shows the image fading in.
package me.panpf.sketch.display;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class FadeInImageDisplayer implements ImageDisplayer {
    private static final int DURATION = 400;

    @Override
    public void display(ImageView imageView, Drawable newDrawable) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(DURATION);
        imageView.clearAnimation();
        imageView.setImageDrawable(newDrawable);
        imageView.startAnimation(animation);
    }
}
