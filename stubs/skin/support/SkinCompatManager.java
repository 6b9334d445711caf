// Stand-in for skin-support's SkinCompatManager (skin.support): loads a skin (an APK file found by
// a registered strategy) in the background and makes SkinCompatResources resolve from it.
package skin.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import skin.support.content.res.SkinCompatResources;
import skin.support.load.SkinLoaderStrategy;

public class SkinCompatManager {
    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static volatile SkinCompatManager instance;

    private final Context context;
    private final SparseArray<SkinLoaderStrategy> strategies = new SparseArray<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Sets the manager up for the app; call once before getInstance. */
    public static SkinCompatManager init(Context context) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) instance = new SkinCompatManager(context);
            }
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        if (instance == null) throw new IllegalStateException("SkinCompatManager.init was not called");
        return instance;
    }

    /** Registers a strategy under its type, replacing any with the same type. */
    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    /**
     * Loads the skin [skinName] with the strategy of type [strategy]. The listener hears onStart,
     * then onSuccess or onFailed, on the main thread.
     */
    public void loadSkin(final String skinName, final SkinLoaderListener listener, final int strategy) {
        if (listener != null) main.post(listener::onStart);
        executor.execute(() -> {
            String error = load(skinName, strategy);
            if (listener == null) return;
            if (error == null) main.post(listener::onSuccess);
            else main.post(() -> listener.onFailed(error));
        });
    }

    /** Loads the skin; returns null on success, else why it failed. */
    private String load(String skinName, int type) {
        SkinLoaderStrategy strategy = strategies.get(type);
        if (strategy == null) return "no skin loader strategy of type " + type;
        String path = strategy.getSkinPath(context, skinName);
        if (path == null || !new File(path).isFile()) return "skin file not found: " + path;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) return "not a skin package: " + path;
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = path;
        app.publicSourceDir = path;
        try {
            Resources resources = pm.getResourcesForApplication(app);
            SkinCompatResources.setSkinResources(resources, info.packageName);
            return null;
        } catch (Exception e) {
            return "cannot load skin resources: " + e;
        }
    }

    /** Goes back to the app's own resources. */
    public void restoreDefaultTheme() {
        SkinCompatResources.setSkinResources(null, null);
    }
}
