/*
 * A service that cannot be bound; when created, it hands itself and KeepAliveService's
 * notification ID to ServiceForegroundUtil.innerServiceCreate and does nothing else.
 */
package com.pelbevik.evrorel.tools.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.utils.ServiceForegroundUtil;

public class KeepAliveInnerService extends Service {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ServiceForegroundUtil.innerServiceCreate(KeepAliveInnerService.this, KeepAliveService.NOTIFICATION_ID);
    }
}
