package com.pelbevik.evrorel.tools.business.managers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.analytics.keys.UmengReporter;

/**
 * 页面控件点击统计：以“页面类名_控件 id 名”为事件名提交点击量
 */
public class ViewClickManager {

    private static final ViewClickManager instance = new ViewClickManager();

    public static ViewClickManager getInstance() {
        return instance;
    }

    private ViewClickManager() {
    }

    public void onViewClick(Context context, View v) {
        // Views without an id, or with an id that has no resource name, are not counted.
        if (context == null || v == null || v.getId() == View.NO_ID) {
            return;
        }
        try {
            String idName = v.getResources().getResourceEntryName(v.getId());
            UmengReporter.onEventNumAdd(context.getClass().getSimpleName() + "_" + idName);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
