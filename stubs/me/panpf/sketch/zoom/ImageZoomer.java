// Stand-in for Sketch's ImageZoomer (me.panpf.sketch.zoom): the zoom state of a SketchImageView.
// This stand-in has no pinch zoom: the image is shown whole (fit center), so the visible rect is
// the whole image and location() only reports the change to the listener.
package me.panpf.sketch.zoom;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageZoomer {

    public interface OnMatrixChangeListener {
        void onMatrixChanged(ImageZoomer imageZoomer);
    }

    private final ImageView imageView;
    private final BlockDisplayer blockDisplayer = new BlockDisplayer();
    private OnMatrixChangeListener onMatrixChangeListener;

    public ImageZoomer(ImageView imageView) {
        this.imageView = imageView;
    }

    public BlockDisplayer getBlockDisplayer() {
        return blockDisplayer;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        this.onMatrixChangeListener = listener;
    }

    /** The size of the shown image, 0x0 when none. */
    public Size getImageSize() {
        Drawable drawable = imageView.getDrawable();
        return drawable == null ? new Size(0, 0) : new Size(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** The part of the image that is visible, in image pixels. */
    public void getVisibleRect(Rect rect) {
        Size size = getImageSize();
        rect.set(0, 0, size.getWidth(), size.getHeight());
    }

    /** Centres the view on the image point (x, y). */
    public void location(float x, float y, boolean animate) {
        notifyChanged();
    }

    /** The shown image changed. */
    public void notifyChanged() {
        blockDisplayer.notifyChanged();
        if (onMatrixChangeListener != null) {
            onMatrixChangeListener.onMatrixChanged(this);
        }
    }
}
