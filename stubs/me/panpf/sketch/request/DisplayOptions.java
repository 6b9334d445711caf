// Stand-in for Sketch's DisplayOptions (me.panpf.sketch.request): how a SketchImageView shows
// its images.
package me.panpf.sketch.request;

public class DisplayOptions {
    private boolean decodeGifImage;

    /** Plays GIF images instead of showing their first frame. */
    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    public boolean isDecodeGifImage() {
        return decodeGifImage;
    }
}
