// Stand-in for Sketch's SketchImageView (me.panpf.sketch): an ImageView that shows an image from a
// uri (a file path, file:// or content:// uri, or an http(s) url downloaded into Sketch's disk
// cache) or from a resource, decoding in the background.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.DownloadProgressListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.request.RequestLevel;
import me.panpf.sketch.zoom.ImageZoomer;

public class SketchImageView extends ImageView {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DisplayOptions options = new DisplayOptions();
    private String displayedUri;
    private DisplayListener displayListener;
    private DownloadProgressListener downloadProgressListener;
    private ImageZoomer zoomer;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    /** Shows a drawable resource (played when it is a GIF and GIFs are asked for). */
    public void displayResourceImage(int resId) {
        displayedUri = null;
        if (options.isDecodeGifImage()) {
            try {
                Drawable d = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
                setImageDrawable(d);
                if (d instanceof AnimatedImageDrawable) ((AnimatedImageDrawable) d).start();
                return;
            } catch (Exception ignored) {
                // not decodable this way: fall back to the plain drawable
            }
        }
        setImageResource(resId);
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setDownloadProgressListener(DownloadProgressListener downloadProgressListener) {
        this.downloadProgressListener = downloadProgressListener;
    }

    /** Turns the zoomer on or off; getZoomer() is null while it is off. */
    public void setZoomEnabled(boolean enabled) {
        zoomer = enabled ? (zoomer != null ? zoomer : new ImageZoomer(this)) : null;
    }

    public boolean isZoomEnabled() {
        return zoomer != null;
    }

    public ImageZoomer getZoomer() {
        return zoomer;
    }

    /** Shows the image at [uri]; a later call wins over one still loading. */
    public void displayImage(final String uri) {
        displayedUri = uri;
        if (uri == null || uri.isEmpty()) {
            setImageDrawable(null);
            if (displayListener != null) displayListener.onError(ErrorCause.URI_INVALID);
            return;
        }
        if (displayListener != null) displayListener.onStarted();
        final Context context = getContext();
        final RequestLevel level = options.getRequestLevel();
        final int maxWidth = options.getMaxWidth();
        final int maxHeight = options.getMaxHeight();
        final DownloadProgressListener progressListener = downloadProgressListener;
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            ImageFrom from = ImageFrom.LOCAL;
            CancelCause cancel = null;
            ErrorCause error = null;
            String mimeType = null;
            try {
                File file = null;
                if (uri.startsWith("http://") || uri.startsWith("https://")) {
                    file = Sketch.with(context).getConfiguration().getDiskCache().fileFor(uri);
                    if (file.exists()) {
                        from = ImageFrom.DISK_CACHE;
                    } else if (level == RequestLevel.NET) {
                        download(uri, file, uri, progressListener);
                        from = ImageFrom.NETWORK;
                    } else {
                        cancel = level == RequestLevel.LOCAL ? CancelCause.PAUSE_DOWNLOAD : CancelCause.PAUSE_LOAD;
                    }
                } else if (level == RequestLevel.MEMORY) {
                    // Nothing is kept in memory in this stub, so MEMORY level cancels every
                    // non-http request with PAUSE_LOAD, while Sketch would still show an image
                    // already in its memory cache.
                    cancel = CancelCause.PAUSE_LOAD;
                }
                if (cancel == null) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    decode(context, uri, file, bounds);
                    mimeType = bounds.outMimeType;
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
                    // Uri images are always decoded here as still bitmaps, even with GIF decoding
                    // on, whereas Sketch plays GIFs from a uri as animated drawables when that
                    // option is set.
                    bitmap = decode(context, uri, file, decodeOptions);
                    if (bitmap == null) error = ErrorCause.DECODE_FAIL;
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = from == ImageFrom.LOCAL ? ErrorCause.DECODE_FAIL : ErrorCause.DOWNLOAD_EXCEPTION;
            }
            final Bitmap result = bitmap;
            final ImageFrom imageFrom = from;
            final CancelCause cancelCause = cancel;
            final ErrorCause errorCause = error;
            final ImageAttrs attrs = result == null ? null : new ImageAttrs(mimeType, result.getWidth(), result.getHeight());
            MAIN.post(() -> {
                if (!uri.equals(displayedUri)) {
                    if (displayListener != null) displayListener.onCanceled(CancelCause.BE_REPLACED);
                    return;
                }
                if (result != null) {
                    Drawable drawable = new BitmapDrawable(getResources(), result);
                    if (options.getImageDisplayer() != null) {
                        options.getImageDisplayer().display(this, drawable);
                    } else {
                        setImageDrawable(drawable);
                    }
                    if (zoomer != null) zoomer.notifyChanged();
                    if (displayListener != null) displayListener.onCompleted(drawable, imageFrom, attrs);
                } else if (cancelCause != null) {
                    if (displayListener != null) displayListener.onCanceled(cancelCause);
                } else if (displayListener != null) {
                    displayListener.onError(errorCause != null ? errorCause : ErrorCause.DECODE_FAIL);
                }
            });
        });
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (width / (sample * 2) >= maxWidth || height / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        return sample;
    }

    private static Bitmap decode(Context context, String uri, File file, BitmapFactory.Options options) throws Exception {
        if (file != null) {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        if (uri.startsWith("content://") || uri.startsWith("file://") || uri.startsWith("android.resource://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
        return BitmapFactory.decodeFile(uri, options);
    }

    private void download(String url, File target, String uri, DownloadProgressListener progressListener) throws Exception {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
            final int total = connection.getContentLength();
            byte[] buffer = new byte[8192];
            int n;
            int done = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (progressListener != null) {
                    final int completed = done;
                    MAIN.post(() -> {
                        if (uri.equals(displayedUri)) progressListener.onUpdateDownloadProgress(total, completed);
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(target)) throw new java.io.IOException("cannot save " + target);
    }
}
