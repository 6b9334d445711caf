// Stand-in for Sketch's DisplayOptions (me.panpf.sketch.request): how a SketchImageView shows
// its images.
package me.panpf.sketch.request;

import me.panpf.sketch.display.ImageDisplayer;

public class DisplayOptions {
    private boolean decodeGifImage;
    private int maxWidth;
    private int maxHeight;
    private RequestLevel requestLevel = RequestLevel.NET;
    private ImageDisplayer imageDisplayer;

    /** Plays GIF images instead of showing their first frame. */
    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    public boolean isDecodeGifImage() {
        return decodeGifImage;
    }

    /** Images larger than this are decoded scaled down (by powers of two) to fit; 0 = no limit. */
    public DisplayOptions setMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public DisplayOptions setRequestLevel(RequestLevel requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public RequestLevel getRequestLevel() {
        return requestLevel;
    }

    /** How the finished image is put into the view; null sets it directly. */
    public DisplayOptions setImageDisplayer(ImageDisplayer imageDisplayer) {
        this.imageDisplayer = imageDisplayer;
        return this;
    }

    public ImageDisplayer getImageDisplayer() {
        return imageDisplayer;
    }
}
