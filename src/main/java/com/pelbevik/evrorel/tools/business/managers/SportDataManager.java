package com.pelbevik.evrorel.tools.business.managers;

import com.pelbevik.evrorel.tools.ui.activity.SportActivity;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;

/**
 * State of the sport pages.
 */
public class SportDataManager {

    private static final SportDataManager instance = new SportDataManager();

    public static SportDataManager getInstance() {
        return instance;
    }

    /**
     * True while the sport page is the screen on top.
     */
    public boolean isSportPageShowing() {
        return ActivityLifecycleListener.INSTANCE.getTopActivity() instanceof SportActivity;
    }
}
