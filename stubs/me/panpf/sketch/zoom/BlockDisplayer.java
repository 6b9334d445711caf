// Stand-in for Sketch's BlockDisplayer (me.panpf.sketch.zoom): Sketch shows very large images in
// blocks; this stand-in decodes the whole image at once, so it only keeps the pause flag and
// tells its listener when the shown image changes.
package me.panpf.sketch.zoom;

public class BlockDisplayer {

    public interface OnBlockChangedListener {
        void onBlockChanged(BlockDisplayer blockDisplayer);
    }

    private OnBlockChangedListener onBlockChangedListener;
    private boolean paused;

    public void setOnBlockChangedListener(OnBlockChangedListener listener) {
        this.onBlockChangedListener = listener;
    }

    /** Pauses (true) or resumes block loading, e.g. while the view is hidden. */
    public void setPause(boolean pause) {
        this.paused = pause;
    }

    public boolean isPaused() {
        return paused;
    }

    void notifyChanged() {
        if (onBlockChangedListener != null) {
            onBlockChangedListener.onBlockChanged(this);
        }
    }
}
