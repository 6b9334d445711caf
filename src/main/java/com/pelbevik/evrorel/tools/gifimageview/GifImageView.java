/*
 * Plays an animated GIF inside an ImageView. setBytes parses the file into a Glide
 * StandardGifDecoder. A worker thread, running this object's run, then loops over the frames,
 * stores each one in frameBitmap, posts frameUpdateRunnable to the main looper and sleeps between
 * frames. Playback needs both a decoder and running set, so setBytes and start may be called in
 * either order, and the second of the two launches the thread. stop clears running and the thread
 * reference and interrupts the sleep; recycle also marks the view recycled and posts stopRunnable.
 * An optional FrameFilter can replace each frame before it is posted.
 */
package com.pelbevik.evrorel.tools.gifimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

/**
 * An ImageView that decodes GIF frames on a background thread and posts them to the main thread.
 *
 * @see GifDecoder
 */
public class GifImageView extends ImageView implements Runnable {
    private static final String TAG = "GifDecoderView";
    /**
     * Bound to the main looper, so posted frame updates run on the UI thread whichever thread
     * posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameUpdateRunnable = new FrameUpdateTask(this);
    private final Runnable stopRunnable=new StopTask(this);

    Bitmap frameBitmap;
    GifDecoder decoder;
    /**
     * Volatile because stop clears it from the caller's thread while the worker compares it with
     * itself in isActive.
     */
    volatile Thread thread;
    private volatile boolean running;
    private FrameFilter frameFilter = null;
    boolean recycled;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param bytes bytes of the gif file
     */
    public void setBytes(byte[] bytes) {
        // A fresh decoder per call; an OutOfMemoryError while reading leaves decoder null, so
        // shouldStartThread stays false and no thread starts.
        decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        try {
            decoder.read(bytes);
            // Steps onto the first frame, so the worker's first getNextFrame has a current frame
            // to decode.
            decoder.advance();
        }catch (OutOfMemoryError e){
            decoder=null;
            e.printStackTrace();
            return;
        }

        // Starts here only if start already set running; otherwise a later start call launches the
        // thread.
        if (shouldStartThread()) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public long getFramesDisplayDuration() {
        return framesDisplayDuration;
    }

    /**
     * A positive value replaces the frame delays of the gif file.
     *
     * @param milliseconds the amount of time in ms a frame should be visible
     */
    public void setFramesDisplayDuration(long milliseconds) {
        framesDisplayDuration = milliseconds;
    }

    public void start() {
        running = true;
        if (shouldStartThread()) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        // Interrupting wakes the worker from Thread.sleep, and clearing the reference makes
        // isActive false for that old thread, so it exits even if start runs again at once and
        // sets running back to true.
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void recycle() {
        running = false;
        recycled = true;
        stop();
        handler.post(stopRunnable);
    }

    private boolean shouldStartThread() {
        return running && decoder != null && thread == null;
    }

    private boolean isActive() {
        // Ties the loop to the thread that is current in the field, so a worker that has been
        // replaced by stop then start ends its loop instead of running beside the new one.
        return running && thread == Thread.currentThread();
    }

    /**
     * Called on the worker thread with each decoded frame; whatever bitmap it returns is the one
     * stored and posted.
     */
    public interface FrameFilter {
        Bitmap process(Bitmap frame);
    }

    public int getGifWidth() {
        return decoder.getWidth();
    }

    public int getGifHeight() {
        return decoder.getHeight();
    }

    public void run() {
        // A view recycled before its thread runs posts stopRunnable and decodes nothing.
        if (recycled) {
            handler.post(stopRunnable);
            return;
        }

        final int n = decoder.getFrameCount();
        // A decoder reporting no frames ends the thread without posting anything.
        if (n <= 0) {
            return;
        }
        do {
            for (int i = 0; i < n&& isActive(); i++) {
                long extime = 0;
                try {
                    long lastTime = System.nanoTime();
                    frameBitmap = decoder.getNextFrame();

                    // Decode time converted from nanoseconds to milliseconds, e.g. 12,000,000 ns
                    // gives 12 ms; it is later subtracted from the frame delay.
                    extime = (System.nanoTime() - lastTime) / 1000000;

                    if (frameFilter != null) {
                        frameBitmap = frameFilter.process(frameBitmap);
                    }

                    // Checked again after decoding, so a stop that arrives mid-decode does not
                    // lead to a late frame post.
                    if (!isActive()) {
                        break;
                    }
                    handler.post(frameUpdateRunnable);
                } catch (final ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                if (!isActive()) {
                    break;
                }

                decoder.advance();

                try {
                    // The wait is the file's delay minus the decode time, e.g. 100 ms − 12 ms = 88
                    // ms. A positive framesDisplayDuration replaces that wait, but only when the
                    // difference is above zero. An interrupt from stop lands in the empty catch,
                    // after which isActive is false and the loops end.
                    int delay = (int) (decoder.getNextDelay() - extime);
                    if (delay > 0) {
                        Thread.sleep(framesDisplayDuration  > 0 ? framesDisplayDuration  : delay);
                    }
                } catch (final Exception e) {
                }
            }
        } while (isActive());
    }

    public FrameFilter getOnFrameAvailable() {
        return frameFilter;
    }

    public void setOnFrameAvailable(FrameFilter frameFilter) {
        this.frameFilter = frameFilter;
    }

    /**
     * Any value of zero or below, including this default of -1, keeps the delays taken from the
     * GIF file.
     */
    private long framesDisplayDuration = -1;

}
