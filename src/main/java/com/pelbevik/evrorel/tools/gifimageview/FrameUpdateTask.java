package com.pelbevik.evrorel.tools.gifimageview;

/**
 * Runs on the main thread: shows the frame the decoding thread has just produced.
 */
class FrameUpdateTask implements Runnable {
    private final GifImageView view;

    FrameUpdateTask(GifImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.frameBitmap != null && !view.frameBitmap.isRecycled()) {
            view.setImageBitmap(view.frameBitmap);
        }
    }
}
