package com.pelbevik.evrorel.tools.ui.activity;

import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.softwarecenter.model.Apps;
import com.pelbevik.evrorel.tools.utils.async.ResultCallback;

/**
 * Fetches the recommended app list (XML) from the app upgrade server in the background and hands
 * the parsed list, or null on failure, to the callback.
 */
class AppsLoadTask implements Runnable {

    static final String LIST_URL = "https://app-upgrade.example/list";

    private final RecommendedProductsActivity activity;
    private final ResultCallback<Apps> callback;

    AppsLoadTask(RecommendedProductsActivity activity, ResultCallback<Apps> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        Apps apps = null;
        try {
            byte[] data = OkHttpUtil.getBodyData(activity, LIST_URL);
            if (data != null) {
                apps = Apps.parse(new String(data, "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.deliver(apps);
    }
}
