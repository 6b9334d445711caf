// Stand-in for Sketch (me.panpf.sketch): the image loader shared by the app's SketchImageViews.
package me.panpf.sketch;

import android.content.Context;

import java.io.File;

import me.panpf.sketch.cache.DiskCache;

public class Sketch {
    private static volatile Sketch instance;
    private final Configuration configuration;

    private Sketch(Context context) {
        // This stub configures only a disk cache; Sketch's Configuration also holds memory caches
        // and more.
        configuration = new Configuration(new DiskCache(new File(context.getCacheDir(), "sketch")));
    }

    public static Sketch with(Context context) {
        if (instance == null) {
            synchronized (Sketch.class) {
                if (instance == null) instance = new Sketch(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            }
        }
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
