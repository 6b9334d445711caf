// Stand-in for Sketch's ImageDisplayer (me.panpf.sketch.display): puts a finished image into the
// view, possibly with an animation.
package me.panpf.sketch.display;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageDisplayer {
    void display(ImageView imageView, Drawable newDrawable);
}
