/*
 * A bare service that, once created, hands itself and LocateService's notification id to
 * ServiceForegroundUtil.innerServiceCreate, and refuses binding by returning null from onBind.
 */
package com.pelbevik.evrorel.tools.locateprocess.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.utils.ServiceForegroundUtil;

public class InnerService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        ServiceForegroundUtil.innerServiceCreate(this,LocateService.NOTIFICATION_ID);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
