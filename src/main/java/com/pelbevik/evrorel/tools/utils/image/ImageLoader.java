/*
 * A fixed thread pool downloads each picture with HttpURLConnection and decodes it in two passes:
 * bounds first, then with a sample size from BitmapUtils. The result is posted to a main-looper
 * handler. The volatile released flag is shared by callers, workers and the main thread: loadImage
 * refuses new work once it is set, and each posted result checks it again before calling the
 * listener. The fileId overloads build a URL with HttpUrlUtil, and load, display, destroy and
 * shutdown are plain aliases.
 */
package com.pelbevik.evrorel.tools.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures (by server file id or by URL) on its own threads, scaled down to the requested
 * size, and hands each bitmap to its listener on the main thread. A failed load hands over null.
 * After release no more results are delivered.
 */
public class ImageLoader {

    public interface ImageLoadListener {
        void onImageLoaded(Bitmap bitmap);
    }

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that a release on one thread is seen by the workers and the main thread without
     * locks.
     */
    private volatile boolean released;

    public ImageLoader() {
        this(1);
    }

    public ImageLoader(int threadCount) {
        // Clamped to at least 1, so a count of 0 or less still gives one worker.
        executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
    }

    /** A picture the server keeps under fileId, in the size fileType names. */
    public void loadImage(long fileId, byte fileType, ImageLoadListener listener) {
        loadImage(fileId, fileType, listener, -1, -1);
    }

    /**
     * minSideLength and maxNumOfPixels bound the decoded size (-1: no bound), e.g. 120 and
     * 120 * 120 for an avatar.
     */
    public void loadImage(long fileId, byte fileType, ImageLoadListener listener, int minSideLength, int maxNumOfPixels) {
        loadImage(HttpUrlUtil.getDownloadFileUrl(fileId, fileType), listener, minSideLength, maxNumOfPixels);
    }

    public void loadImage(final String url, final ImageLoadListener listener, final int minSideLength, final int maxNumOfPixels) {
        // Without this check, execute on the shut-down pool would throw
        // RejectedExecutionException.
        if (released) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A failed download gives null bytes, and decode passes that on as a null bitmap.
                final Bitmap bitmap = decode(download(url), minSideLength, maxNumOfPixels);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because release may happen while the download is running.
                        // A null listener is skipped.
                        if (!released && listener != null) {
                            listener.onImageLoaded(bitmap);
                        }
                    }
                });
            }
        });
    }

    public void load(long fileId, byte fileType, ImageLoadListener listener, int minSideLength, int maxNumOfPixels) {
        loadImage(fileId, fileType, listener, minSideLength, maxNumOfPixels);
    }

    public void display(long fileId, byte fileType, ImageLoadListener listener, int minSideLength, int maxNumOfPixels) {
        loadImage(fileId, fileType, listener, minSideLength, maxNumOfPixels);
    }

    /** Stops the threads; pending results are dropped. */
    public void release() {
        released = true;
        // shutdownNow interrupts running workers and drops queued tasks.
        executor.shutdownNow();
        // A null token removes every result already posted to the main thread that has not run
        // yet.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        release();
    }

    public void shutdown() {
        release();
    }

    private static byte[] download(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts of 15 s to connect and 30 s per read surface as IOException, which yields
            // null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies the response body in 8 KB chunks until read returns -1 at the end of the
            // stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the non-200 return and the exception return.
                connection.disconnect();
            }
        }
    }

    private static Bitmap decode(byte[] data, int minSideLength, int maxNumOfPixels) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, the call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = BitmapUtils.computeSampleSize(options.outWidth, options.outHeight, minSideLength, maxNumOfPixels);
        options.inJustDecodeBounds = false;
        // BitmapFactory rounds the sample size down to a power of two; for example, 4 on a
        // 4000x3000 picture gives 1000x750. Bytes that are not an image give null.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
