/*
 * Starts the icon load for a news notification on the main handler. A positive id registers a
 * kind-1 BitmapTarget in the manager's pendingTargets and requests a scaled bitmap, so the manager
 * shows the notification when it arrives. Otherwise it posts FallbackNotifyTask, which shows the
 * notification with no bitmap.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import android.content.Context;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

import app.util.AppContext;
import app.util.MainHandler;

class IconLoadTask implements Runnable {
    final long outingId;
    final String title;
    final String content;
    final String url;
    final OutingNoticeManager2 manager;

    IconLoadTask(OutingNoticeManager2 manager, long outingId, String title, String content, String url) {
        this.manager = manager;
        this.outingId = outingId;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    @Override
    public void run() {
        // handleOuting79Notice passes saved.icon into outingId.
        if (outingId > 0) {
            // On load, the target reads the manager's shared title, content and url, not this
            // task's own fields.
            OutingNoticeManager2.BitmapTarget target = manager.new BitmapTarget(1);
            manager.pendingTargets.add(target);
            Context context = AppContext.getContext();
            String url = HttpUrlUtil.getDownloadFileUrl(outingId, (byte) 34);
            int sizeSmall = ImageLoadUtil.ImageSize8ofScreen;
            ImageLoadUtil.loadBitmapScale(context, url, sizeSmall, sizeSmall, target,false);
        } else {
            MainHandler.post(new FallbackNotifyTask(this));
        }
    }
}
