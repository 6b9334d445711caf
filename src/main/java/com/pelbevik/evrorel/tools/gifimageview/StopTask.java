package com.pelbevik.evrorel.tools.gifimageview;

/**
 * Runs on the main thread after the decoding thread was told to stop: releases the last frame and
 * the decoder.
 */
class StopTask implements Runnable {
    private final GifImageView view;

    StopTask(GifImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.frameBitmap != null && !view.frameBitmap.isRecycled()) {
            view.setImageBitmap(null);
            view.frameBitmap.recycle();
        }
        view.frameBitmap = null;
        view.decoder = null;
        view.thread = null;
    }
}
