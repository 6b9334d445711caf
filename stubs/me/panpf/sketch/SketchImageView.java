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

import me.panpf.sketch.request.DisplayOptions;

public class SketchImageView extends ImageView {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DisplayOptions options = new DisplayOptions();
    private String displayedUri;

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

    /** Shows the image at [uri]; a later call wins over one still loading. */
    public void displayImage(final String uri) {
        displayedUri = uri;
        if (uri == null || uri.isEmpty()) {
            setImageDrawable(null);
            return;
        }
        final Context context = getContext();
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = load(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                if (uri.equals(displayedUri) && result != null) {
                    setImageDrawable(new BitmapDrawable(getResources(), result));
                }
            });
        });
    }

    private static Bitmap load(Context context, String uri) throws Exception {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            File file = Sketch.with(context).getConfiguration().getDiskCache().fileFor(uri);
            if (!file.exists()) download(uri, file);
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (uri.startsWith("content://") || uri.startsWith("file://") || uri.startsWith("android.resource://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
                return BitmapFactory.decodeStream(in);
            }
        }
        return BitmapFactory.decodeFile(uri);
    }

    private static void download(String url, File target) throws Exception {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(target)) throw new java.io.IOException("cannot save " + target);
    }
}
