package com.pelbevik.evrorel.outing.publish;

import android.content.Context;

import app.bitmap.PublishHelper;

/**
 * 发起活动的入口
 */
public class OutingPublisher {

    /**
     * Shows the outing publish menu; login, phone binding and the publish qualification are
     * checked there.
     */
    public static void open(Context context) {
        PublishHelper.showOutingPublishMenu(context);
    }
}
